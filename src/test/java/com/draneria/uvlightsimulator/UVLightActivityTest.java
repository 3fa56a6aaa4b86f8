/*
 * Robolectric tests for UVLightActivity's light screen. The colour button steps through
 * backgroundColors and wraps round. The seek bar sets the gradient radius and the window
 * brightness and is remembered for the next start. The timer keeps the screen on until it ends,
 * and tapping the light toggles the controls. Timed behaviour is driven by idling the main looper
 * forward, not by waiting in real time.
 */
package com.draneria.uvlightsimulator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UVLightActivityTest {
    private final UVLightActivity activity = Robolectric.setupActivity(UVLightActivity.class);
    private final View main = activity.findViewById(R.id.main);

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void colourButtonMovesToTheNextBackgroundAtTheRestoredSizeAndBrightness() {
        activity.colorButton.performClick(); // the seek value restored at start is the default 50
        int[] gradient = ((GradientDrawable) main.getBackground()).getColors();
        // The gradient's last colour is the newly chosen background, index 1 after one click from
        // index 0.
        assertEquals(activity.backgroundColors[1], gradient[gradient.length - 1]);
        // Brightness is (progress + 1) / 300, so the default 50 gives 51 / 300 ≈ 0.17.
        assertEquals(51 / 300f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        for (int i = 1; i < activity.backgroundColors.length; i++) {
            activity.colorButton.performClick();
        }
        // After backgroundColors.length clicks in total the index wraps back to 0.
        assertEquals(0, activity.colorIndex);
    }

    @Test
    public void seekBarSetsRadiusAndBrightnessAndIsRestoredOnTheNextStart() {
        activity.seekBar.setProgress(100);
        int shorter = Math.min(activity.screenWidth, activity.screenHeight);
        // Traced for a shorter side of 1046 px at progress 100: (int)(104600 / 1046.5) + 1 = 99 +
        // 1 = 100, and the radius is four times that, 400.
        int level = (int) (shorter * 100 / 1046.5) + 1;
        assertEquals(level * 4f, ((GradientDrawable) main.getBackground()).getGradientRadius(), 0.01f);
        // 101 / 300 ≈ 0.337 for progress 100.
        assertEquals(101 / 300f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        activity.seekBar.setProgress(0);
        // Progress 0 swaps the gradient for a plain colour and uses brightness 0.1 rather than 1 /
        // 300.
        assertTrue(main.getBackground() instanceof ColorDrawable);
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        activity.seekBar.setProgress(120);
        // A new activity restores 120, so the value must be stored beyond the first instance's
        // life.
        UVLightActivity next = Robolectric.setupActivity(UVLightActivity.class);
        assertEquals(120, next.seekBar.getProgress());
        assertEquals(121 / 300f, next.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void timerCountsDownThenLetsTheScreenSleepWithTheToast() {
        activity.timerText.performClick(); // changeTime, joined in the layout
        // The option chosen here must give five minutes: after 61 s the display reads 00:03:59,
        // that is 300 − 61 = 239 s.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.timerText.isShown());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        idle(Duration.ofSeconds(61));
        assertEquals("00:03:59", activity.timerText.getText().toString());

        // Four more minutes pass the end. The keep-screen-on flag is cleared, the timer text is
        // hidden and the custom toast layout shows toast_screen_disabled.
        idle(Duration.ofMinutes(4));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.GONE, activity.timerText.getVisibility());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(activity.getString(R.string.toast_screen_disabled), toast.getText().toString());
    }

    @Test
    public void closingTheScreenStopsItsTimer() {
        ActivityController<UVLightActivity> controller = Robolectric.buildActivity(UVLightActivity.class).setup();
        // A five-minute timer is started directly; six idle minutes after destroy must bring no
        // toast, so destroy must cancel the countdown.
        controller.get().startScreenTimer(5 * 60 * 1000);
        controller.pause().stop().destroy();
        idle(Duration.ofMinutes(6));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tappingTheLightShowsAndHidesTheControls() {
        main.performClick();
        for (View control : new View[]{activity.seekBar, activity.colorButton, activity.brightnessButton, activity.timerButton}) {
            assertTrue(control.isShown());
        }
        // The three buttons must show these drawable resources, in this order.
        int[] words = {R.drawable.colourbutton, R.drawable.brightnessbutton, R.drawable.timerbutton};
        ImageView[] buttons = {activity.colorButton, activity.brightnessButton, activity.timerButton};
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], shadowOf(buttons[i].getDrawable()).getCreatedFromResId());
        }
        main.performClick();
        assertFalse(activity.seekBar.isShown());
        assertFalse(activity.timerButton.isShown());

        // The brightness button toggles the seek bar between VISIBLE and INVISIBLE, never GONE.
        activity.brightnessButton.performClick();
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        activity.brightnessButton.performClick();
        assertEquals(View.INVISIBLE, activity.seekBar.getVisibility());
    }
}

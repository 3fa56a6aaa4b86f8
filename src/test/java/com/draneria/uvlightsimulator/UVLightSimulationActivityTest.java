/*
 * Drives the UV light screen under Robolectric as a user would, with taps on the window, clicks on
 * the bottom bar's children, back presses and seek-bar moves, then reads the result from the view
 * fields the activity exposes. Which picture shows is checked by the drawable resource id it was
 * built from. Timed behaviour, the blink frames and the seek bar hiding, runs on the paused main
 * looper, so tests move its clock on by set spans and check the state after each.
 */
package com.draneria.uvlightsimulator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UVLightSimulationActivityTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own activity, already
     * created, started and resumed.
     */
    private final UVLightSimulationActivity activity = Robolectric.setupActivity(UVLightSimulationActivity.class);

    /** A tap as the screen delivers it, down then up, in the middle of the window. */
    private void tap() {
        View decor = activity.getWindow().getDecorView();
        // Both events go to the decor view at its centre, so the tap reaches whatever view the
        // activity lays out there.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, decor.getWidth() / 2f, decor.getHeight() / 2f, 0));
        }
    }

    private int image() {
        // Gives the resource id the shown drawable was built from, so it can be compared with
        // R.drawable ids.
        return shadowOf(activity.lightImage.getDrawable()).getCreatedFromResId();
    }

    private void button(int index) {
        activity.bottomLayout.getChildAt(index).performClick();
    }

    private static void idle(int millis) {
        // Moves the paused main looper's clock on by millis and runs every post that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tapTurnsTheLightOnAndAnotherOff() {
        tap();
        assertEquals(R.drawable.onimage, image());
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(View.GONE, activity.tapToStartText.getVisibility());
        tap();
        assertEquals(R.drawable.offimage, image());
        assertEquals(View.VISIBLE, activity.tapToStartText.getVisibility());
    }

    @Test
    public void filterShowsTheSeekBarAndSavesTheOpacityOnRelease() {
        button(0);
        assertEquals(R.drawable.onimage, image());
        assertEquals(View.VISIBLE, activity.opacitySeekBar.getVisibility());
        activity.opacitySeekBar.setProgress(51);
        // The expected alpha 0.2 equals 51 / 255.
        assertEquals(0.2f, activity.opacityView.getAlpha(), 0.001f);
        activity.onStopTrackingTouch(activity.opacitySeekBar);
        assertEquals(51, activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).getInt("newProgress", 0));
        // The seek bar must be gone within one second of the release.
        idle(1000);
        assertEquals(View.GONE, activity.opacitySeekBar.getVisibility());
    }

    @Test
    public void blinkingLoopsRunTheirFramesUntilTheLightIsTurnedOff() {
        button(1);
        assertEquals(R.drawable.oneled, image());
        ViewGroup anchor = (ViewGroup) activity.lightImage.getParent();
        assertEquals(View.VISIBLE, activity.blinkImage.getVisibility());
        // A higher child index draws later, so the lit image must sit above the blink image.
        assertTrue(anchor.indexOfChild(activity.lightImage) > anchor.indexOfChild(activity.blinkImage));
        // Frames swap every 700 ms: oneled, then twoled, then oneled again.
        idle(700);
        assertEquals(R.drawable.twoled, image());
        idle(700);
        assertEquals(R.drawable.oneled, image());

        tap();
        // Two more seconds pass with no new frame, which shows the tap cancelled the queued blink.
        idle(2000);
        assertEquals(R.drawable.offimage, image());

        button(2);
        // Three-part frames come 500 ms apart and wrap, so the first frame shows again on the
        // fourth check.
        int[] frames = {R.drawable.onethirdled, R.drawable.secondthirdled, R.drawable.lastthirdled, R.drawable.onethirdled};
        for (int frame : frames) {
            assertEquals(frame, image());
            idle(500);
        }
    }

    @Test
    public void aBlinkButtonReplacesTheRunningChainAndClosingStopsIt() {
        ActivityController<UVLightSimulationActivity> controller = Robolectric.buildActivity(UVLightSimulationActivity.class).setup();
        UVLightSimulationActivity screen = controller.get();
        screen.halfBlinking(null);
        // After the second call twoled shows, and 700 ms later oneled, the test's sign that a
        // single chain runs.
        screen.halfBlinking(null);
        assertEquals(R.drawable.twoled, shadowOf(screen.lightImage.getDrawable()).getCreatedFromResId());
        idle(700);
        assertEquals(R.drawable.oneled, shadowOf(screen.lightImage.getDrawable()).getCreatedFromResId());

        screen.threePartBlinking(null);
        // Starting the three-part loop must leave no half-blink post queued on the handler.
        assertFalse(screen.handler.hasCallbacks(screen.blinkRunnable));
        // Destroying the activity must leave no three-part post behind on the handler.
        controller.pause().stop().destroy();
        assertFalse(screen.handler.hasCallbacks(screen.threePartRunnable));
    }

    @Test
    public void backTurnsTheLightOffThenLeaves() {
        tap();
        // The first back press only turns the light off; the second, with the light already off,
        // finishes.
        activity.onBackPressed();
        assertEquals(R.drawable.offimage, image());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric tests for the main screen: its buttons, the navigation drawer, the overflow popup,
 * the rate and share intents, opening the photos and camera screens, the camera permission flow
 * and the exit confirmation. The click helper runs the main looper in 20 ms steps so the drawer
 * settles. A second helper finds the newest window's ListView to pick a popup entry. Each test
 * gets its own activity from the field initialiser.
 */
package com.draneria.uvlightsimulator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;

import cn.nekocode.camerafilter.MainActivityCamera;

import com.draneria.uvlightsimulator.photos.PhotoActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Depth-first search that returns the first view of the given type, checking the root before
     * its children; null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Fifty 20 ms steps give the drawer one simulated second. Each step runs the queued
        // main-thread work and then advances the drawer's scroll, as a display frame would.
        for (int frame = 0; frame < 50; frame++) { // the display's part: it settles the drawer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.drawerLayout.computeScroll();
        }
        // Null when the click started nothing; a returned intent is consumed.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void clickPopupItem(int position) {
        // The popup is the most recently added window, so the search starts from the last window
        // view.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        // With a null view, performItemClick still fires the list's item-click listener with that
        // position and its id.
        items.performItemClick(null, position, items.getItemIdAtPosition(position));
    }

    @Test
    public void appStartsToMainScreenWithItsButtons() {
        // The application object must be created before the activity and must store itself in
        // MyApplication.appContext.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.appContext);
        for (int id : new int[]{R.id.UvCamera, R.id.UvLight, R.id.UvSimulation, R.id.imgpopup, R.id.navigation}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void navigationOpensDrawerAndAnEntryClosesIt() {
        click(R.id.navigation);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        click(R.id.nav_share);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void popupPrivacyPolicyShowsTheWebViewDialog() {
        click(R.id.imgpopup);
        clickPopupItem(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getView() instanceof WebView);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void popupExitFinishes() {
        click(R.id.imgpopup);
        clickPopupItem(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndShare() {
        Intent rate = click(R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.draneria.uvlightsimulator", rate.getDataString());
        Intent chooser = click(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.draneria.uvlightsimulator"));
    }

    @Test
    public void photosEntryOpensPhotoActivity() {
        assertEquals(PhotoActivity.class.getName(), click(R.id.Uvimagess).getComponent().getClassName());
    }

    @Test
    public void uvCameraAsksOnlyForMissingPermissions() {
        click(R.id.UvCamera);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 100, with both missing permissions asked for in one request, CAMERA first.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Once CAMERA is granted the next click asks only for storage; once both are granted, the
        // camera screen opens with no request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.UvCamera);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(MainActivityCamera.class.getName(), click(R.id.UvCamera).getComponent().getClassName());
    }

    @Test
    public void permissionResultOpensCameraOrTellsWhatIsMissing() {
        // Grant results use 0 for granted and -1 for denied. One granted result opens the camera,
        // a denied one opens nothing, and an empty result opens nothing and shows the
        // camera-access toast.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(MainActivityCamera.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to access camera"));
    }

    @Test
    public void backAsksExitScreenAndItsQuitEndsTheTask() {
        // Back does not finish at once; it opens ExitActivity for a result with request code 302.
        activity.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(302, exit.requestCode);
        assertFalse(activity.isFinishing());

        // RESULT_CANCELED keeps the main screen open, while RESULT_OK finishes it.
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}

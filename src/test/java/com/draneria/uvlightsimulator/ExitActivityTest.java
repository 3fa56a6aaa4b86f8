/*
 * Robolectric tests for ExitActivity's three choices: quit finishes with RESULT_OK, cancel
 * finishes with RESULT_CANCELED, and rate-us leaves the screen open. MainActivityTest relies on
 * these result codes to decide whether the main screen finishes.
 */
package com.draneria.uvlightsimulator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * JUnit makes a new test instance per method, so every test gets a freshly set-up activity.
     */
    private final ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);

    @Test
    public void quitFinishesWithResultOk() {
        activity.findViewById(R.id.viewQuit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelFinishesWithNoResult() {
        activity.findViewById(R.id.viewCancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void rateUsLeavesTheScreenOpen() {
        activity.findViewById(R.id.viewRateUs).performClick();
        assertFalse(activity.isFinishing());
    }
}

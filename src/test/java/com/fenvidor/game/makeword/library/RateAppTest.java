/*
 * Tests the rate prompt that the riddle screen can open at launch, steering it by moving the
 * first-launch time stored in the apprater preferences. launchForPrompt opens a fresh screen and
 * returns the prompt only if it is showing. column and press reach the prompt's message and
 * buttons by position and label.
 */
package com.fenvidor.game.makeword.library;

import static com.fenvidor.game.makeword.WordActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvidor.game.makeword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    static void firstLaunchDaysAgo(long days) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // For days 2, this stores now minus 172,800,000 ms.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
    }

    /** Launches the riddle screen and returns the rate dialog it opened, or null. */
    static Dialog launchForPrompt() {
        // Clears recorded dialogs so that one from an earlier launch is not returned.
        ShadowDialog.reset();
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The prompt's column: its message, then its three buttons. */
    static ViewGroup column(Dialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void press(Dialog dialog, String label) {
        ViewGroup buttons = column(dialog);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && ((Button) buttons.getChildAt(i)).getText().toString().equals(label)) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        // A missing label fails the test, naming that label.
        throw new AssertionError(label);
    }

    @Test
    public void promptComesFromTheSecondLaunchTwoDaysAfterTheFirstAndRateOpensTheStore() {
        assertNull(launchForPrompt());
        assertNull(launchForPrompt());
        firstLaunchDaysAgo(1);
        // One day is too soon, even on the third launch.
        assertNull(launchForPrompt());
        firstLaunchDaysAgo(2);
        // Two days after the first launch, the prompt shows.
        Dialog dialog = launchForPrompt();
        press(dialog, "Rate Make Word With Letters");
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the package name.
        assertEquals("market://details?id=com.fenvidor.game.makeword", store.getDataString());
    }

    @Test
    public void remindLaterAsksAgainAndNoThanksNeverDoes() {
        launch();
        firstLaunchDaysAgo(3);
        // Remind me later closes the prompt, but the next launch asks again.
        press(launchForPrompt(), "Remind me later");
        Dialog again = launchForPrompt();
        assertTrue(again != null);
        press(again, "No, thanks");
        // After No, thanks, the next launch shows nothing.
        assertNull(launchForPrompt());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void promptTextIsSixSdpAndRateWithNoStoreAppJustCloses() {
        launch();
        firstLaunchDaysAgo(2);
        Dialog dialog = launchForPrompt();
        TextView text = (TextView) column(dialog).getChildAt(0);
        // The message size must equal the _6sdp dimension in pixels, cut to an int, on this xhdpi
        // screen.
        assertEquals((int) dialog.getContext().getResources().getDimension(R.dimen._6sdp), text.getTextSize(), 0);
        // Makes starting an activity fail when nothing can handle the intent, as with no store
        // app; pressing Rate must still close the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        press(dialog, "Rate Make Word With Letters");
        assertFalse(dialog.isShowing());
    }
}

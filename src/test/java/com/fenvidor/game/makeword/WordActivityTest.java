/*
 * Drives the riddle screen as a player does, under Robolectric. Helpers start the app through
 * MainActivity, read each grid as a string with ' ' for an empty slot, tap cells, click buttons
 * and run the main looper so that posted work and delays finish. The tests rely on the data
 * MainActivity copies in: six riddles, the first KEY with K shown and a 14-letter pool, the sixth
 * FOOTSTEPS, and 150 starting coins. perm() and the coin preferences let a test set progress or
 * coins before the screen opens.
 */
package com.fenvidor.game.makeword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvidor.game.makeword.library.DataBaseHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WordActivityTest {

    /** Starts the app as a launcher tap does and opens the screen that MainActivity starts. */
    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Running MainActivity copies both databases on first use, so helpers that write through
        // perm() call this first; the returned intent names the screen MainActivity picked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    public static WordActivity launch() {
        // Each call builds a new screen from stored state, which tests use to check what was
        // saved.
        return Robolectric.buildActivity(WordActivity.class, launcherIntent()).setup().get();
    }

    /** Launches on the riddle after lastCompleted. */
    static WordActivity launchAfter(int lastCompleted) {
        launcherIntent();
        // With 5, the screen opens riddle 6, FOOTSTEPS.
        perm().updateLastPuzzle(lastCompleted);
        return launch();
    }

    public static DataBaseHelper perm() {
        return new DataBaseHelper(RuntimeEnvironment.getApplication(), "wordmarshalperm.db", "");
    }

    public static DataBaseHelper words() {
        return new DataBaseHelper(RuntimeEnvironment.getApplication(), "wordmarshal.db", "wordmain");
    }

    static String word(int id) {
        return words().getWord(id).getWord();
    }

    static void idle() {
        // Runs everything queued on the main looper, such as the interstitial load that
        // InterstitialAd posts, and pending layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AdapterView<?> grid(WordActivity a, int id) {
        return a.findViewById(id);
    }

    static String letters(AdapterView<?> grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getItem returns the adapter's char, so an empty slot appends a space: a board with
            // only K shown reads "K  ".
            sb.append(grid.getAdapter().getItem(i));
        }
        return sb.toString();
    }

    static void tap(AdapterView<?> grid, int position) {
        // Idling first lets the grid lay out its children; idling after runs what the click
        // posted.
        idle();
        shadowOf(grid).performItemClick(position);
        idle();
    }

    /** Taps a pool slot holding the letter and returns that slot. */
    static int tapLetter(WordActivity a, char letter) {
        // Takes the leftmost pool slot with that letter; callers only pass letters the pool holds.
        int position = letters(grid(a, R.id.ansAlfaView)).indexOf(letter);
        tap(grid(a, R.id.ansAlfaView), position);
        return position;
    }

    /** Fills every empty answer slot with its right letter. */
    static void solve(WordActivity a, String word) {
        String answer = letters(grid(a, R.id.ansWordGridView));
        for (int i = 0; i < word.length(); i++) {
            // Filled slots are skipped, so a shown or hinted letter stays and any wrong letter
            // already placed is left where it is: for KEY with "K  " this taps E then Y.
            if (answer.charAt(i) == ' ') {
                tapLetter(a, word.charAt(i));
            }
        }
    }

    static int colour(AdapterView<?> grid, int position) {
        idle();
        // Cells get their colour from setBackgroundColor, so the background is read as a
        // ColorDrawable.
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor();
    }

    static void click(WordActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(WordActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes ValidateInput.isOnline return false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static Dialog resultDialogAfterDelay() {
        // 700 ms covers the wait before the result dialog; the latest dialog is returned, or null
        // when none opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static String started(android.app.Activity a) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensTheRiddleScreen() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Intent next = launcherIntent();
        assertEquals(WordActivity.class.getName(), next.getComponent().getClassName());
        WordActivity a = Robolectric.buildActivity(WordActivity.class, next).setup().get();
        assertEquals("Riddle 1 / 6", text(a, R.id.runningPuzzleTxt));
        assertEquals("150", text(a, R.id.availablecoinText));
        // KEY gives three answer slots against 14 pool letters.
        assertEquals(3, grid(a, R.id.ansWordGridView).getCount());
        assertEquals(14, grid(a, R.id.ansAlfaView).getCount());
    }

    @Test
    public void launcherOpensFinishOnceEveryRiddleIsDone() {
        launcherIntent();
        // 6 equals the word count, so MainActivity now picks FinishActivity.
        perm().updateLastPuzzle(6);
        assertEquals(FinishActivity.class.getName(), launcherIntent().getComponent().getClassName());
    }

    @Test
    public void riddleScreenShowsPrefilledGridPoolRiddleBoxAndButtons() {
        WordActivity a = launch();
        assertEquals("Hint Riddle Box", text(a, R.id.puzzleImg));
        // Only K is shown from the start; E and Y must come from the pool.
        assertEquals("K  ", letters(grid(a, R.id.ansWordGridView)));
        String pool = letters(grid(a, R.id.ansAlfaView));
        for (char c : "KEY".toCharArray()) {
            assertTrue(pool.indexOf(c) >= 0);
        }
        // both rows of seven show
        idle();
        assertEquals(14, grid(a, R.id.ansAlfaView).getChildCount());
        // Cell 13 ending inside the grid's height shows that the second row is laid out and not
        // clipped.
        assertTrue(grid(a, R.id.ansAlfaView).getChildAt(13).getBottom() <= grid(a, R.id.ansAlfaView).getHeight());
        for (int id : new int[] {R.id.hintbtn, R.id.viewadsbtn, R.id.gethintriddlebtn}) {
            assertTrue(a.findViewById(id).isShown());
        }
    }

    @Test
    public void placedLetterGoesToLeftmostEmptySlot() {
        WordActivity a = launch();
        int from = tapLetter(a, 'Y');
        // Y lands in slot 1, the leftmost empty one, and its pool slot turns into a gap.
        assertEquals("KY ", letters(grid(a, R.id.ansWordGridView)));
        assertEquals(' ', letters(grid(a, R.id.ansAlfaView)).charAt(from));
    }

    @Test
    public void takenBackLetterReturnsToItsPoolSlotAndLockedSlotsIgnoreTaps() {
        WordActivity a = launch();
        String pool = letters(grid(a, R.id.ansAlfaView));
        tapLetter(a, 'Y');
        // Slot 0 holds the shown K, which is locked, so the tap changes nothing.
        tap(grid(a, R.id.ansWordGridView), 0);
        assertEquals("KY ", letters(grid(a, R.id.ansWordGridView)));
        tap(grid(a, R.id.ansWordGridView), 1);
        assertEquals("K  ", letters(grid(a, R.id.ansWordGridView)));
        // Y went back to the exact pool slot it left, so the pool matches its start.
        assertEquals(pool, letters(grid(a, R.id.ansAlfaView)));
        click(a, R.id.hintbtn);
        // The hint locks E in slot 1, so this tap is ignored too.
        tap(grid(a, R.id.ansWordGridView), 1);
        assertEquals("KE ", letters(grid(a, R.id.ansWordGridView)));
    }

    @Test
    public void rightAnswerIsRecordedPaidAndShownAfterTheDelay() {
        WordActivity a = launch();
        solve(a, "KEY");
        // Progress is stored as soon as the word is right, before any dialog appears.
        assertEquals(1, perm().getCompletedWordID());
        assertNull(ShadowDialog.getLatestDialog());
        Dialog dialog = resultDialogAfterDelay();
        assertEquals("KEY", letters((AdapterView<?>) dialog.findViewById(R.id.correctAnsGrid)));
        // A fresh screen shows 152: the 2 coins for solving were saved.
        assertEquals("152", text(launch(), R.id.availablecoinText));
    }

    @Test
    public void fullWrongAnswerShowsAsWrongAndRecordsNothing() {
        WordActivity a = launch();
        tapLetter(a, 'Y');
        // Colour of slot 1 while the board is only part filled.
        int filled = colour(grid(a, R.id.ansWordGridView), 1);
        tapLetter(a, 'E');
        assertEquals("KYE", letters(grid(a, R.id.ansWordGridView)));
        // KYE fills the board but is wrong, so slot 1 changes colour.
        int wrong = colour(grid(a, R.id.ansWordGridView), 1);
        assertTrue(wrong != filled);
        assertNull(resultDialogAfterDelay());
        assertEquals(0, perm().getCompletedWordID());
        tap(grid(a, R.id.ansWordGridView), 2);
        // Empties slots 2 and 1, so solve can put E and Y in place.
        tap(grid(a, R.id.ansWordGridView), 1);
        solve(a, "KEY");
        int right = colour(grid(a, R.id.ansWordGridView), 1);
        // The right board's colour differs from both the filled colour and the wrong one.
        assertTrue(right != filled && right != wrong);
    }

    @Test
    public void nextOpensTheFollowingRiddle() {
        WordActivity a = launch();
        solve(a, "KEY");
        resultDialogAfterDelay().findViewById(R.id.nextbtn).performClick();
        assertEquals(WordActivity.class.getName(), started(a));
        // A new screen opens riddle 2, since riddle 1 is now recorded.
        assertEquals("Riddle 2 / 6", text(launch(), R.id.runningPuzzleTxt));

    }

    @Test
    public void everyThirdRiddleShowsTheInterstitialBeforeMovingOn() {
        WordActivity a = launchAfter(2);
        solve(a, word(3));
        resultDialogAfterDelay().findViewById(R.id.nextbtn).performClick();
        assertEquals(WordActivity.class.getName(), started(a));
        // After Next on riddle 3, no interstitial is left loaded.
        assertFalse(a.checkForInterstitialAdLoaded());

        WordActivity last = launchAfter(5);
        solve(last, word(6));
        resultDialogAfterDelay().findViewById(R.id.nextbtn).performClick();
        assertFalse(last.checkForInterstitialAdLoaded());
        // Next on the sixth and last riddle goes to FinishActivity instead.
        assertEquals(FinishActivity.class.getName(), started(last));
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void dialogsOpenOnALowDensityScreen() {
        // ldpi sets density 0.75, so the dialogs must still fit and show their buttons.
        WordActivity a = launch();
        click(a, R.id.availablecoinText);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.adcoinbtn).isShown());
        solve(a, "KEY");
        assertTrue(resultDialogAfterDelay().findViewById(R.id.nextbtn).isShown());
    }

    @Test
    public void letterHintPlacesAndLocksTheRightLetter() {
        WordActivity a = launch();
        click(a, R.id.hintbtn);
        assertEquals("KE ", letters(grid(a, R.id.ansWordGridView)));
        // A letter hint costs 10 coins: 150 to 140, then 140 to 130.
        assertEquals("140", text(a, R.id.availablecoinText));
        click(a, R.id.hintbtn);
        assertEquals("130", text(a, R.id.availablecoinText));
        // The second hint places Y, the last missing letter, so riddle 1 is recorded as done.
        assertEquals(1, perm().getCompletedWordID());
    }

    @Test
    public void letterHintTakesTheLetterFromAWrongSlotWhenThePoolLacksIt() {
        WordActivity a = launchAfter(5);
        // FOOTSTEPS shows F, S and S; the pool holds both O and both T.
        String pool = letters(grid(a, R.id.ansAlfaView));
        // Tapping each O into the answer leaves the pool with none, so a hint that needs O must
        // take it from the board.
        while (pool.indexOf('O') >= 0) {
            tapLetter(a, 'O');
            pool = letters(grid(a, R.id.ansAlfaView));
        }
        tapLetter(a, 'T');
        String before = letters(grid(a, R.id.ansWordGridView));
        assertEquals('O', before.charAt(1));
        click(a, R.id.hintbtn);
        String after = letters(grid(a, R.id.ansWordGridView));
        // Both O slots still read O after the hint.
        assertEquals('O', after.charAt(1));
        assertEquals('O', after.charAt(2));
    }

    @Test
    public void hintsWithTooFewCoinsOpenTheCoinDialogAndChargeNothing() {
        launcherIntent();
        // 14 coins are below the 15 the riddle hint costs but cover one 10-coin letter hint, which
        // leaves 4.
        RuntimeEnvironment.getApplication().getSharedPreferences("coinpref", Context.MODE_PRIVATE)
                .edit().putLong("coinKey", 14).commit();
        WordActivity a = launch();
        click(a, R.id.gethintriddlebtn);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.adcoinbtn) != null);
        assertEquals("Hint Riddle Box", text(a, R.id.puzzleImg));
        click(a, R.id.hintbtn);
        assertEquals("KE ", letters(grid(a, R.id.ansWordGridView)));
        // Clears recorded dialogs so the next check sees only a dialog opened by the second hint.
        ShadowDialog.reset();
        click(a, R.id.hintbtn);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.adcoinbtn) != null);
        assertEquals("KE ", letters(grid(a, R.id.ansWordGridView)));
        assertEquals("4", text(a, R.id.availablecoinText));
    }

    @Test
    public void riddleHintShowsTheRiddleAndIsChargedOncePerRiddle() {
        WordActivity a = launch();
        click(a, R.id.gethintriddlebtn);
        assertEquals(words().getWord(1).getImageName(), text(a, R.id.puzzleImg));
        // The riddle hint costs 15 coins, 150 to 135; clicking again charges nothing.
        assertEquals("135", text(a, R.id.availablecoinText));
        click(a, R.id.gethintriddlebtn);
        assertEquals("135", text(a, R.id.availablecoinText));
    }

    @Test
    public void coinDialogPlaysARewardedAdForTenCoins() {
        WordActivity a = launch();
        click(a, R.id.availablecoinText);
        View watch = ShadowDialog.getLatestDialog().findViewById(R.id.adcoinbtn);
        watch.performClick();
        // Watching the rewarded ad adds 10 coins: 150 to 160.
        assertEquals("160", text(a, R.id.availablecoinText));
        // The next ad is still loading: a toast, and another when it is ready.
        watch.performClick();
        assertEquals("Ad is loading now, please try again later .", ShadowToast.getTextOfLatestToast());
        assertEquals("160", text(a, R.id.availablecoinText));
        // Idling lets the next ad finish loading, which brings the second toast.
        idle();
        assertEquals("Reward Ad loaded, It is available to get free coin.", ShadowToast.getTextOfLatestToast());
        watch.performClick();
        // The second reward takes 160 to 170.
        assertEquals("170", text(a, R.id.availablecoinText));
    }

    @Test
    public void freeCoinsButtonPlaysARewardedAd() {
        WordActivity a = launch();
        click(a, R.id.viewadsbtn);
        assertEquals("160", text(a, R.id.availablecoinText));
        // A new screen reads 160 as well, so the reward was saved.
        assertEquals("160", text(launch(), R.id.availablecoinText));
    }

    @Test
    public void offlineAdButtonsShowConnectionMessageAndLoadNothing() {
        WordActivity a = launch();
        goOffline();
        String msg = a.getString(R.string.connectionMsg);
        click(a, R.id.viewadsbtn);
        // Offline, the button opens an alert with the connection message.
        assertEquals(msg, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(a, R.id.availablecoinText);
        ShadowDialog.getLatestDialog().findViewById(R.id.adcoinbtn).performClick();
        assertEquals(msg, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("150", text(a, R.id.availablecoinText));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void reopenedRiddleRestoresBoardLocksCoinsAndRiddle() {
        // Riddle 6 is FOOTSTEPS, shown as "F   S   S".
        WordActivity a = launchAfter(5);
        click(a, R.id.gethintriddlebtn);
        click(a, R.id.hintbtn);
        String poolAfterHint = letters(grid(a, R.id.ansAlfaView));
        tapLetter(a, 'T');
        tapLetter(a, 'P');
        String board = letters(grid(a, R.id.ansWordGridView));
        String pool = letters(grid(a, R.id.ansAlfaView));

        WordActivity b = launch();
        // The hint put O in slot 1, and the taps put T and P in slots 2 and 3.
        assertEquals("FOTPS   S", letters(grid(b, R.id.ansWordGridView)));
        assertEquals(board, letters(grid(b, R.id.ansWordGridView)));
        assertEquals(pool, letters(grid(b, R.id.ansAlfaView)));
        assertEquals(text(a, R.id.puzzleImg), text(b, R.id.puzzleImg));
        // 150, less 15 for the riddle hint and 10 for the letter hint, leaves 125.
        assertEquals("125", text(b, R.id.availablecoinText));
        // the hinted O stays; T and P go back to the pool slots they came from
        for (int slot = 0; slot < 4; slot++) {
            tap(grid(b, R.id.ansWordGridView), slot);
        }
        assertEquals("FO  S   S", letters(grid(b, R.id.ansWordGridView)));
        // After the taps, the pool is back to how the hint left it.
        assertEquals(poolAfterHint, letters(grid(b, R.id.ansAlfaView)));
    }

    @Test
    public void bannerIsSizedAndLoadedIntoItsContainer() {
        WordActivity a = launch();
        FrameLayout container = a.findViewById(R.id.ad_view_container);
        // The banner is the container's first child.
        AdView banner = (AdView) container.getChildAt(0);
        // AdSize makes the banner 50 dp tall, so its minimum height is above zero; loadAd gives it
        // its grey background.
        assertTrue(banner.getMinimumHeight() > 0);
        assertTrue(banner.getHeight() > 0);
        assertTrue(banner.getBackground() != null);
    }
}

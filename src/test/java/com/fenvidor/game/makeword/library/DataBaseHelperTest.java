/*
 * Checks DataBaseHelper on the files MainActivity copies from assets: copying on first run only,
 * reading and updating riddle and progress rows, and the version upgrade. It borrows
 * launcherIntent, perm and words from WordActivityTest, so both suites open the same files in the
 * same way.
 */
package com.fenvidor.game.makeword.library;

import static com.fenvidor.game.makeword.WordActivityTest.launcherIntent;
import static com.fenvidor.game.makeword.WordActivityTest.perm;
import static com.fenvidor.game.makeword.WordActivityTest.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvidor.game.makeword.PuzzleWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void databasesAreCopiedOnceAndNeverOverAnExistingFile() throws Exception {
        DataBaseHelper perm = perm();
        // No progress file exists until the launcher has run.
        assertFalse(perm.checkDataBase());
        launcherIntent();
        assertTrue(perm().checkDataBase());
        perm().updateLastPuzzle(3);
        launcherIntent();
        // A second launch kept progress 3, so an existing file is not copied over.
        assertEquals(3, perm().getCompletedWordID());

        perm = perm();
        perm.db_delete();
        assertFalse(perm.checkDataBase());
        // With the file deleted, createDatabase copies the asset again, back to progress 0.
        perm.createDatabase("wordmarshalperm.db");
        assertEquals(0, perm().getCompletedWordID());
    }

    @Test
    public void recordsAreReadAndUpdated() throws Exception {
        launcherIntent();
        PuzzleWord word = words().getWord(2);
        assertEquals("CANDLE", word.getWord());
        assertEquals("1,4", word.getLettersToDisplay());
        assertTrue(word.getImageName().length() > 0);
        assertEquals(6, words().getWordCount());

        DataBaseHelper words = words();
        assertEquals(0, words.getCompletedWordCount());
        // Marking riddle 2 completed moves the completed count from 0 to 1.
        words.updateStatus(2);
        assertEquals(1, words.getCompletedWordCount());

        DataBaseHelper perm = perm();
        assertEquals(1, perm.getDatabaseVer());
        perm.updateDataBaseVer(4);
        assertEquals(4, perm.getDatabaseVer());
        perm.updateLastPuzzle(2);
        assertEquals(2, perm.getCompletedWordID());

        perm.openDatabase();
        perm.closeDataBase();
        // Opening and closing a helper leaves the stored 2 intact for a new helper.
        assertEquals(2, perm().getCompletedWordID());
    }

    @Test
    public void upgradeDeletesOnlyTheUpgradedFileAndKeepsProgress() {
        launcherIntent();
        perm().updateLastPuzzle(2);
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("wordmarshal.db").getPath(), null, 0);
        // Setting the stored version of the riddle file to 1 makes the next helper treat it as
        // old.
        old.setVersion(1);
        old.close();
        DataBaseHelper words = words();
        perm();
        words.getWordCount();
        assertEquals(2, perm().getCompletedWordID());
        // Only the riddle file is gone; progress 2 survived.
        assertFalse(words().checkDataBase());
    }
}

package com.fenvidor.game.makeword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvidor.game.makeword.library.DataBaseHelper;

import java.io.IOException;

/**
 * The launcher. Copies both databases from assets on first run, then opens the riddle screen, or
 * FinishActivity once every riddle is completed.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DataBaseHelper myDb = new DataBaseHelper(this, "wordmarshal.db", "wordmain");
        try {
            myDb.createDatabase("wordmarshal.db");
            final DataBaseHelper myDbRMS = new DataBaseHelper(this, "wordmarshalperm.db", "");
            myDbRMS.createDatabase("wordmarshalperm.db");
            // The last completed id equal to the word count means every riddle is done, as
            // DialogueBuild decides.
            if (myDbRMS.getCompletedWordID() == myDb.getWordCount()) {
                startActivity(new Intent(this, FinishActivity.class));
            } else {
                startActivity(new Intent(this, WordActivity.class));
            }
        } catch (IOException e) {
            throw new Error(e);
        }
        finish();
    }
}

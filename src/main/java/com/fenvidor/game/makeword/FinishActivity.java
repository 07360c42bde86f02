/*
 * Shows one centred congratulation line, built in code with no layout, as the whole screen
 * MainActivity opens once every riddle is done.
 */
package com.fenvidor.game.makeword;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown after the last riddle is solved.
 */
public class FinishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        // The one-argument setTextSize takes sp units.
        message.setTextSize(22);
        message.setText("Well done! You have solved every riddle.");
        setContentView(message);
    }
}

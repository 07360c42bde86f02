/*
 * Turns a char array into grid cells, one bold centred TextView per char, coloured by the grid
 * kind, the letter and two flags fixed at construction. Pool cells are amber with black text, or a
 * transparent gap once their letter is taken. Answer cells are grey when empty and blue when
 * filled. They are red when isCompleted is set without isAnsRight, and green when both are set or
 * in the result dialog.
 */
package com.fenvidor.game.makeword.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One letter cell per char; ' ' is an empty cell. Kind "ans" is the answer grid, "apha" the
 * letter pool and "ansFromDialogue" the solved word in the result dialog.
 */
public class TextAdapter extends BaseAdapter {

    static final int EMPTY_SLOT = Color.parseColor("#BDBDBD");
    static final int FILLED_SLOT = Color.parseColor("#1565C0");
    static final int WRONG_ANSWER = Color.parseColor("#C62828");
    static final int RIGHT_ANSWER = Color.parseColor("#2E7D32");
    static final int POOL_LETTER = Color.parseColor("#FFC107");

    private final Context mContext;
    /**
     * Kept as passed, not copied, so the grid shows whatever the array holds when getView runs.
     */
    private final char[] letters;
    private final String kind;
    private final boolean isCompleted;
    private final boolean isAnsRight;

    public TextAdapter(Context c, char[] letters, String kind, boolean isCompleted, boolean isAnsRight) {
        this.mContext = c;
        this.letters = letters;
        this.kind = kind;
        this.isCompleted = isCompleted;
        this.isAnsRight = isAnsRight;
    }

    @Override
    public int getCount() {
        return letters.length;
    }

    @Override
    public Object getItem(int position) {
        return letters[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call builds a new cell.
        TextView cell = new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        // Height is 40 dp turned into pixels: at density 2.0 that is 80 px.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        cell.setTypeface(Typeface.DEFAULT_BOLD);
        char letter = letters[position];
        // A blank keeps its cell with no text, so positions stay matched to the array.
        cell.setText(letter == ' ' ? "" : String.valueOf(letter));
        if (kind.equals("apha")) {
            // A pool slot whose letter was taken stays as an empty gap.
            cell.setBackgroundColor(letter == ' ' ? Color.TRANSPARENT : POOL_LETTER);
            cell.setTextColor(Color.BLACK);
            return cell;
        }
        cell.setTextColor(Color.WHITE);
        // The dialog kind is green whatever the letters; on the board both flags must be true, and
        // that wins over the empty and filled colours.
        if (kind.equals("ansFromDialogue") || (isCompleted && isAnsRight)) {
            cell.setBackgroundColor(RIGHT_ANSWER);
        } else if (letter == ' ') {
            cell.setBackgroundColor(EMPTY_SLOT);
        } else {
            // A full board that is not the answer shows every slot as wrong.
            cell.setBackgroundColor(isCompleted ? WRONG_ANSWER : FILLED_SLOT);
        }
        return cell;
    }
}

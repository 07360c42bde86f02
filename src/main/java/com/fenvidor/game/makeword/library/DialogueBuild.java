/*
 * Builds the dialog shown after a word is solved: it spells the correct answer in a grid of
 * letters and offers a next button. onCreateDialog needs a "correctAns" string in its arguments,
 * scales each view's size and margins against baseDeviceWidth and baseDeviceHeight, then fills
 * correctAnsGrid through TextAdapter with one column per letter. Pressing next reads the word
 * count and the last completed id from two DataBaseHelper databases. It may show an interstitial
 * ad when that id is a multiple of three, and otherwise opens FinishActivity after the last word
 * or a fresh WordActivity.
 */
package com.fenvidor.game.makeword.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvidor.game.makeword.FinishActivity;
import com.fenvidor.game.makeword.R;
import com.fenvidor.game.makeword.WordActivity;

public class DialogueBuild extends DialogFragment {

    ExpandableGridview correctAnsGrid;
    ImageView nextbtn;
    LinearLayout dailoguebackLay, btnlinearlay;
    ImageView excellent;
    /**
     * Reference sizes; each dimension below is a fixed size times the screen's pixel extent on
     * that axis, divided by the matching value here.
     */
    float baseDeviceHeight = 683.4286f, baseDeviceWidth = 411.42856f;
    LinearLayout backofdialogue;
    ImageView thewordwas;
    ImageView coinplus1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Because the dialog is not cancelable, back presses and outside taps leave it open, so
        // the next button is the only way on.
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Whole-number density, so 2.625 becomes 2 and 0.75 becomes 1. The dp values and every
        // size below use it.
        int density = Math.max(1, (int) dm.density);
        // Integer division, as both operands are int, so 1080 pixels at density 2 gives 540 and
        // any remainder is lost.
        float screenWidthDp = dm.widthPixels / density;
        float screenHeightDp = dm.heightPixels / density;
        View view = inflater.inflate(R.layout.dialogue_comp, null);
        // The caller must supply this key before showing the dialog; if it is missing, this is
        // null and toCharArray further down throws NullPointerException.
        String correctAnswer = this.getArguments().getString("correctAns");

        correctAnsGrid = view.findViewById(R.id.correctAnsGrid);
        nextbtn = view.findViewById(R.id.nextbtn);
        dailoguebackLay = view.findViewById(R.id.dailoguebackLay);
        excellent = view.findViewById(R.id.excellent);
        backofdialogue = view.findViewById(R.id.backofdialogue);
        thewordwas = view.findViewById(R.id.thewordwas);
        coinplus1 = view.findViewById(R.id.coinplus1);
        btnlinearlay = view.findViewById(R.id.btnlinearlay);


        //correctAnsGrid
        int gridcellsize = (int) (60 * density * screenHeightDp / baseDeviceHeight);
        correctAnsGrid.getLayoutParams().height = gridcellsize;

        int gridcellsize1 = (int) (350 * density * screenWidthDp / baseDeviceWidth);
        // This width is provisional and is overwritten further down once the answer length is
        // known.
        correctAnsGrid.getLayoutParams().width = gridcellsize1;
        // The cast truncates, so on a density-1 screen 683 pixels tall this is 683 / 683.4286 =
        // 0.999…, which gives 0 spacing.
        int vigrid = (int) (1 * density * screenHeightDp / baseDeviceHeight);
        int higrid = (int) (3 * density * screenWidthDp / baseDeviceWidth);
        correctAnsGrid.setVerticalSpacing(vigrid);
        correctAnsGrid.setHorizontalSpacing(higrid);
        correctAnsGrid.setPadding(0, (int) (5 * density * screenHeightDp / baseDeviceHeight), 0, 0);


        //nextbtn
        LinearLayout.LayoutParams nextlayoutParams = (LinearLayout.LayoutParams) nextbtn.getLayoutParams();
        // Margins are cleared explicitly, so any margin set in the layout file for the button is
        // dropped.
        nextlayoutParams.setMargins(0, 0, 0, 0);
        nextbtn.setLayoutParams(nextlayoutParams);

        int nextwd1 = (int) (140 * density * screenWidthDp / baseDeviceWidth);
        int nextht1 = (int) (50 * density * screenHeightDp / baseDeviceHeight);
        nextbtn.getLayoutParams().height = nextht1;
        nextbtn.getLayoutParams().width = nextwd1;


        //dailoguebackLay
        dailoguebackLay.getLayoutParams().height = (int) (335 * density * screenHeightDp / baseDeviceHeight);


        //excellent
        LinearLayout.LayoutParams layoutParamsmarginlogo = (LinearLayout.LayoutParams) excellent.getLayoutParams();
        layoutParamsmarginlogo.setMargins(0, (int) (10 * density * screenHeightDp / baseDeviceHeight), 0, 0);
        excellent.setLayoutParams(layoutParamsmarginlogo);

        int logowidth = (int) (200 * density * screenWidthDp / baseDeviceWidth);
        int logoheig = (int) (60 * density * screenHeightDp / baseDeviceHeight);
        excellent.getLayoutParams().height = logoheig;
        excellent.getLayoutParams().width = logowidth;


        //backofdialogue
        LinearLayout.LayoutParams layoutParamsmarginlogo1 = (LinearLayout.LayoutParams) backofdialogue.getLayoutParams();
        layoutParamsmarginlogo1.setMargins(0, (int) (10 * density * screenHeightDp / baseDeviceHeight), 0, 0);
        backofdialogue.setLayoutParams(layoutParamsmarginlogo1);

        int logoheig1 = (int) (400 * density * screenHeightDp / baseDeviceHeight);
        backofdialogue.getLayoutParams().height = logoheig1;

        //thewordwas
        int logoheig11 = (int) (60 * density * screenHeightDp / baseDeviceHeight);
        int logowidth11 = (int) (280 * density * screenWidthDp / baseDeviceWidth);
        thewordwas.getLayoutParams().height = logoheig11;
        thewordwas.getLayoutParams().width = logowidth11;

        //coinplus1
        LinearLayout.LayoutParams layoutParamscoin = (LinearLayout.LayoutParams) coinplus1.getLayoutParams();
        layoutParamscoin.setMargins(0, (int) (10 * density * screenHeightDp / baseDeviceHeight), 0, 0);
        coinplus1.setLayoutParams(layoutParamscoin);

        int logowidth2 = (int) (180 * density * screenWidthDp / baseDeviceWidth);
        int logoheig2 = (int) (60 * density * screenHeightDp / baseDeviceHeight);
        coinplus1.getLayoutParams().height = logoheig2;
        coinplus1.getLayoutParams().width = logowidth2;


        //btnlinearlay
        LinearLayout.LayoutParams layoutParamscoin1 = (LinearLayout.LayoutParams) btnlinearlay.getLayoutParams();
        int backlay = (int) (2 * density * screenWidthDp / baseDeviceWidth);
        layoutParamscoin1.setMargins(backlay, (int) (10 * density * screenHeightDp / baseDeviceHeight), backlay, (int) (5 * density * screenHeightDp / baseDeviceHeight));
        btnlinearlay.setLayoutParams(layoutParamscoin1);


        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // These are two separate helpers: one counts the rows of wordmain, the other reads
                // the last completed id from the CURRENT_VERSION row of the second file, and each
                // call opens and closes its database.
                DataBaseHelper myDb = new DataBaseHelper(getActivity(), "wordmarshal.db", "wordmain");
                DataBaseHelper myDbRMS = new DataBaseHelper(getActivity(), "wordmarshalperm.db", "");
                int wordCount = myDb.getWordCount();
                int lastCompWordId = myDbRMS.getCompletedWordID();
                WordActivity activity = (WordActivity) getActivity();
                // Ids that are multiples of three, 0 included, try the interstitial first. With 30
                // words and id 12 the ad shows if loaded, otherwise 12 ≠ 30 starts WordActivity,
                // while at id 30 a missing ad leads to FinishActivity. When the ad is shown, this
                // listener starts no activity itself.
                if (lastCompWordId % 3 == 0) {
                    if (activity.checkForInterstitialAdLoaded()) {
                        activity.showInterstitialAd(view);
                    } else {
                        if (wordCount == lastCompWordId) {
                            Intent i = new Intent(getActivity(), FinishActivity.class);
                            // CLEAR_TOP means that if the target activity is already in the task,
                            // the activities above it are finished instead of stacking another
                            // copy.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(getActivity(), WordActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    }
                } else {
                    // The same finish-or-continue choice as the no-ad branch above, reached when
                    // the id is not a multiple of three.
                    if (wordCount == lastCompWordId) {
                        Intent i = new Intent(getActivity(), FinishActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getActivity(), WordActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                }

            }
        });
        char[] correctAnsArray = correctAnswer.toCharArray();
        correctAnsGrid.setNumColumns(correctAnsArray.length);
        // Replaces the earlier width with 350 scaled units times length / 9, where the grouped
        // division keeps a float ratio; for a 5-letter answer at 1080 pixels and density 2 this is
        // 700 × 1.3125 × 5 / 9 ≈ 510 pixels.
        correctAnsGrid.getLayoutParams().width = (int) (350 * density * (screenWidthDp / baseDeviceWidth) * correctAnsArray.length / 9);
        // Each char of the answer becomes one grid cell, and the string tag and two false flags
        // are passed to TextAdapter unchanged.
        correctAnsGrid.setAdapter(new TextAdapter(getActivity(), correctAnsArray, "ansFromDialogue", false, false));
        correctAnsGrid.setExpanded(true);
        builder.setView(view);
        return builder.create();

    }


}

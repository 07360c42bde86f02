/*
 * Builds a cancelable dialog from the dialogue_shopcoin layout whose button asks the hosting
 * activity to play a rewarded ad. onCreateDialog reads the display metrics, sizes and places four
 * views by scaling fixed sizes against baseDeviceWidth and baseDeviceHeight, wires the button,
 * then returns the built AlertDialog. The click handler checks connectivity through ValidateInput,
 * then shows a loaded ad, starts a new load on the activity, or shows a connection message.
 */
package com.fenvidor.game.makeword.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvidor.game.makeword.R;
import com.fenvidor.game.makeword.WordActivity;

public class CoinDialogueBuild extends DialogFragment {
    /**
     * Reference width and height for every size in onCreateDialog: a size is multiplied by the
     * screen's extent on the same axis and divided by the matching reference.
     */
    float baseDeviceHeight = 683.4286f, baseDeviceWidth = 411.42856f;
    LinearLayout mainLayout, adcoinback;
    ImageView shop, adcoinbtn;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // The cast drops the fraction, so 2.625 becomes 2, and a density below 1 counts as 1. The
        // pixel-to-dp divisions below use that whole number.
        int density = Math.max(1, (int) dm.density);
        // Both operands are int, so this is integer division and any remainder is dropped before
        // widening to float; 1080 pixels at density 2 gives 540.
        float screenWidthDp = dm.widthPixels / density;
        float screenHeightDp = dm.heightPixels / density;
        View view = inflater.inflate(R.layout.dialogue_shopcoin, null);
        mainLayout = view.findViewById(R.id.mainLayout);
        adcoinback = view.findViewById(R.id.adcoinback);
        shop = view.findViewById(R.id.shop);
        adcoinbtn = view.findViewById(R.id.adcoinbtn);

        //mainLayout
        mainLayout.getLayoutParams().height = (int) (150 * density * screenHeightDp / baseDeviceHeight);

        //adcoinback
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adcoinback.getLayoutParams();
        // The cast only works while adcoinback's parent is a LinearLayout; any other parent type
        // throws ClassCastException here.
        int sideMargin = (int) (2 * density * screenWidthDp / baseDeviceWidth);
        int topMargin = (int) (10 * density * screenHeightDp / baseDeviceHeight);
        layoutParams.setMargins(sideMargin, topMargin, sideMargin, 0);
        adcoinback.setLayoutParams(layoutParams);

        //shop
        LinearLayout.LayoutParams layoutParamsmarginlogo = (LinearLayout.LayoutParams) shop.getLayoutParams();
        layoutParamsmarginlogo.setMargins(0, (int) (10 * density * screenHeightDp / baseDeviceHeight), 0, 0);
        shop.setLayoutParams(layoutParamsmarginlogo);

        // Since density times screenWidthDp gives back widthPixels, less any dropped remainder,
        // the width is about 170 × widthPixels / baseDeviceWidth: on a 1080-pixel-wide screen that
        // is 170 × 2.625 = 446.25, stored as 446 pixels.
        int logowidth1 = (int) (170 * density * screenWidthDp / baseDeviceWidth);
        int logoheig1 = (int) (60 * density * screenHeightDp / baseDeviceHeight);
        shop.getLayoutParams().height = logoheig1;
        shop.getLayoutParams().width = logowidth1;


        //adcoinbtn
        LinearLayout.LayoutParams layoutParamsBtn = (LinearLayout.LayoutParams) adcoinbtn.getLayoutParams();
        // The button is offset 245 scaled units from the left of its row and 20 from the right.
        int btnBacklMar = (int) (245 * density * screenWidthDp / baseDeviceWidth);
        int btnBacklMar1 = (int) (20 * density * screenWidthDp / baseDeviceWidth);
        layoutParamsBtn.setMargins(btnBacklMar, 0, btnBacklMar1, 0);
        adcoinbtn.setLayoutParams(layoutParamsBtn);

        int wordbackwt = (int) (110 * density * screenWidthDp / baseDeviceWidth);
        int wordbackht = (int) (45 * density * screenHeightDp / baseDeviceHeight);
        adcoinbtn.getLayoutParams().height = wordbackht;
        adcoinbtn.getLayoutParams().width = wordbackwt;


        adcoinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                ValidateInput validateInput = new ValidateInput();
                // Only when online does the handler touch the activity, and the cast requires the
                // host to be a WordActivity, otherwise it throws ClassCastException.
                if (validateInput.isOnline(view.getContext())) {
                    WordActivity activity = (WordActivity) getActivity();
                    if (activity.checkForRewardedAdLoaded()) {
                        activity.showRewardedAd(view);
                    } else {
                        // When no ad is ready, the player is told to retry, and the activity's
                        // flag is set before it is asked to load another ad.
                        Toast.makeText(getActivity(), "Ad is loading now, please try again later .", Toast.LENGTH_LONG).show();
                        boolean checkInternet = validateInput.isOnline(view.getContext());
                        if (checkInternet) {
                            activity.isAdLoadedAfterBtn = true;
                            activity.loadRewardedVideoAd();
                        }
                    }
                } else {
                    // When offline, a plain dialog on the button's context shows the connectionMsg
                    // string, and nothing else happens.
                    AlertDialog dlg = new AlertDialog.Builder(view.getContext()).create();
                    String msg = getResources().getString(R.string.connectionMsg);
                    dlg.setMessage(msg);
                    dlg.show();

                }
            }
        });


        // The resized view becomes the whole dialog content, and a new Builder and dialog are made
        // on each call.
        builder.setView(view);
        return builder.create();

    }


}

/*
 * Counts app launches in the "apprater" preferences and, once enough launches and days have
 * passed, shows a dialog asking the user to rate the app in the store. app_launched is meant to
 * run on each start: it bumps the counter, stamps the first launch time, decides whether to
 * prompt, then commits. showRateDialog builds the dialog in code and is handed the same editor, so
 * its "No, thanks" button can set the flag that makes app_launched return at once from then on.
 */
package com.fenvidor.game.makeword.library;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvidor.game.makeword.R;

public class RateApp {


    /**
     * Both thresholds must be met before prompting: at least LAUNCHES_UNTIL_PROMPT launches, and
     * DAYS_UNTIL_PROMPT days since the first launch.
     */
    private static final int DAYS_UNTIL_PROMPT = 2;
    private static final int LAUNCHES_UNTIL_PROMPT = 2;
    private static final String APP_TITLE = "Make Word With Letters";
    private static final String APP_PNAME = "com.fenvidor.game.makeword";

    public static float baseDeviceHeight = 683.4286f, baseDeviceWidth = 411.42856f;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means nothing was stored yet; the current time is recorded, so the day check cannot
        // pass on that same launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
            showRateDialog(mContext, editor);
        }

        // show() returns without waiting for a button, so the count and date are committed while
        // the dialog is still open.
        editor.commit();
    }


    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate " + APP_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Unlike in the dialog fragments, density stays a float here, so density × screenWidthDp
        // equals widthPixels and the text width is 240 × widthPixels / baseDeviceWidth, which is
        // 630 pixels on a 1080-pixel-wide screen.
        float density = dm.density;
        float screenWidthDp = dm.widthPixels / density;
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(mContext);
        tv.setText("If you enjoy using " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
        int width = (int) (240 * density * screenWidthDp / RateApp.baseDeviceWidth);
        tv.setWidth(width);
        int pad1 = (int) (4 * density * screenWidthDp / RateApp.baseDeviceWidth);
        // The bottom padding is a fixed 10 pixels and is not scaled with the screen.
        int pad2 = 10;
        tv.setPadding(pad1, 0, pad1, pad2);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen._6sdp));
        tv.setTextColor(Color.BLACK);
        ll.addView(tv);
        Button b1 = new Button(mContext);
        b1.setText("Rate " + APP_TITLE);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If no app can handle the store link, the exception is swallowed and the dialog
                // still closes.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                } catch (ActivityNotFoundException e) {
                    // No app on the device opens the store link.
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This only dismisses and saves nothing, so on the next app_launched the
                // thresholds are still met and the prompt appears again.
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);

        b3.setText("No, thanks");
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The null check lets the method be called with no editor, in which case declining
                // only closes the dialog.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }

}

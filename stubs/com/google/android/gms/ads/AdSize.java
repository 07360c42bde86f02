// Stand-in for the ads SDK, which no registry here serves: a banner is as wide as asked and 50 dp
// tall.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    final int widthDp;
    final int heightDp = 50;

    AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}

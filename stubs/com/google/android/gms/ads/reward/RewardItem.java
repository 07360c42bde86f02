// Stand-in for the ads SDK, which no registry here serves: the reward that a watched ad hands
// over.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

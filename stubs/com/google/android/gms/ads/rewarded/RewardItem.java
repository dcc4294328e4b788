// Stand-in for AdMob's rewarded.RewardItem (no members are called).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}

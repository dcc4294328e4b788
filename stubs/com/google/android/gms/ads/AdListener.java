// Stand-in for AdMob's AdListener (native-loader events); a no-op by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}

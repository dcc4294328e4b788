// Stand-in for AdMob's mediation.admob.AdMobAdapter: only used as the key of
// AdRequest.Builder.addNetworkExtrasBundle (e.g. collapsible banners).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}

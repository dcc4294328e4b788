// Stand-in for AdMob's banner AdView: an empty FrameLayout in which no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    /** No ad fills the banner: it stays empty. */
    public void loadAd(AdRequest request) {}

    /**
     * Does nothing here; AdMob's AdView.destroy releases the banner's resources.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {}
}

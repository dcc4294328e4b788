// Stand-in for AdMob's MediaContent (a native ad's image or video); no members are called.
package com.google.android.gms.ads;

public interface MediaContent {
}

// Stand-in for AdMob's LoadAdError: what every load reports here ("no fill": no ad is ever served).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

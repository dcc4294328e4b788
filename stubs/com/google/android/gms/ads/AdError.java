// Stand-in for AdMob's AdError, handed to the failure callbacks (no members are called).
package com.google.android.gms.ads;

public class AdError {
}

// Stand-in for AdMob's initialization.InitializationStatus (no members are called).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

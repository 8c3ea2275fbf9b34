// Stand-in for the Google Mobile Ads SDK (not served here, and no ad server can be reached):
// the listener's callbacks, which the stand-in ads never call.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

// Stand-in for the Facebook Audience Network SDK (no ad server can be reached here):
// an interstitial that never loads, so isAdLoaded() stays false and no listener callback comes.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }
}

// Stand-in for the Facebook Audience Network SDK (no ad server can be reached here):
// a native ad that never loads, so no listener callback comes.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(NativeAdListener adListener) {
    }
}

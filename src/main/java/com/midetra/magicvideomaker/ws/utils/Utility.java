/*
 * Static helpers: a network check that defers to Globals, and a native ad loader that puts the
 * rendered ad into a container only after the ad network reports it loaded.
 */
package com.midetra.magicvideomaker.ws.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.midetra.magicvideomaker.global.Globals;

public class Utility {

    public static boolean isConnected(Context context) {
        return Globals.CheckNet(context);
    }

    /**
     * Loads a Facebook native ad and shows its rendered view in the container, in place of an earlier
     * ad, once it has loaded.
     */
    public static void loadFBLatestVideo(final Activity activity, final RelativeLayout container, String placementId) {
        // The listener captures this same nativeAd so onAdLoaded renders the instance that loaded;
        // on an error nothing happens and the container keeps what it held.
        final NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.BLACK)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);
                // Clearing first leaves a single ad in the container when the method runs again
                // for it.
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd, viewAttributes));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // loadAd only starts the request; the container changes later, in onAdLoaded.
        nativeAd.loadAd();
    }
}

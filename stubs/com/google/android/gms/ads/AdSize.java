// Stand-in for the Google Mobile Ads SDK (not served here, and no ad server can be reached):
// the banner size constant.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

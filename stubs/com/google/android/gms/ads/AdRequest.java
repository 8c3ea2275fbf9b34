// Stand-in for the Google Mobile Ads SDK (not served here, and no ad server can be reached):
// a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Facebook Audience Network SDK (no ad server can be reached here):
// the native banner type that an adapter declares and never loads.
package com.facebook.ads;

public class NativeBannerAd implements Ad {
}

// Stand-in for the Facebook Audience Network SDK (no ad server can be reached here):
// the ad type that its listeners receive.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here:
// only the members the app calls, no network access.
package com.facebook.ads;

/** Any loaded ad, passed back to the listener. */
public interface Ad {
}

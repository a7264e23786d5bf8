// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here:
// only the members the app calls, no network access.
package com.facebook.ads;

/** Why a load failed; the stand-in's loads never fail. */
public interface AdError {
    int getErrorCode();

    String getErrorMessage();
}

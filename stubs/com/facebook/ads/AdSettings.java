// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here:
// only the members the app calls, no network access.
package com.facebook.ads;

import android.content.Context;

/** Test-device settings. The stand-in serves test ads to every device, so it is always in test mode. */
public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }

    public static boolean isTestMode(Context context) {
        return true;
    }
}

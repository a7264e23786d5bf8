/*
 * Writes the ad engine's debug messages to logcat under the tag "adengine".
 */
package ads.mediation;

import android.util.Log;

public class AdLog {
    public static void log(String msg) {
        Log.d("adengine", msg);
    }
}

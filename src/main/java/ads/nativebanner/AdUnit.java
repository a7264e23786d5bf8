/*
 * Contract for one network's ad: load it with a context, timeout and callback, check readiness,
 * then read its text fields or build its view from a set of layout ids.
 */
package ads.nativebanner;

import android.content.Context;
import android.view.View;

import ads.mediation.AdLayoutIds;

public interface AdUnit {
    /**
     * The ad network behind the unit, as returned by getNetwork.
     */
    enum AdSource{
        admob,
        fb,
        mopub
    }


    AdSource  getNetwork();
    void load(Context context, int timeout, AdLoadCallback callback);
    void show();
    boolean isReady();

    String getTypeId();

    long getLoadTime();

    String getTitle();
    String getImageUrl();
    String getSocialContext();
    String getPrivacyUrl();

    /**
     * Get view of an ad
     */
    View createView(Context context, AdLayoutIds layoutIds);
}

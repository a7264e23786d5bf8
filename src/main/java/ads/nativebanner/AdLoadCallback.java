/*
 * Receives an ad unit's load failure or success, then its display, impression and click events.
 */
package ads.nativebanner;

public interface AdLoadCallback {

    void onError(String adTag);
    void onAdLoaded(AdUnit ad);
    void onAdShown(AdUnit ad);
    void onAdImpression(AdUnit ad);
    void onAdClicked(AdUnit ad);
}

package ads.engine.core;

import ads.nativebanner.AdUnit;

/**
 * Told when a load started through AdManager.Loader has put a ready unit in its placement's pool.
 */
public interface AdListener {
    void onAdLoaded(AdUnit ad);
}

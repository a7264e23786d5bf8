package ads.nativebanner;

import android.content.Context;
import android.view.View;

/**
 * Shared state of an ad unit: the placement, the load callback and the load time. A subclass
 * starts its network load, then calls trackLoadStart() and startTimeout(), and ends the load with
 * notifyLoaded() or notifyError() followed by finishLoad().
 */
public abstract class AdBase implements AdUnit {
    /**
     * A load with no answer after this long fails with "timeout".
     */
    public static final long LOAD_TIMEOUT_MS = 15000;

    /** The network's placement id. */
    public final String placementId;
    public AdLoadCallback callback;
    /** 0 until the unit has loaded. */
    public long loadTime;
    public boolean loadFinished;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!loadFinished) {
                notifyError("timeout");
                finishLoad();
            }
        }
    };

    public AdBase(Context context, String placementId, String adKey) {
        this.placementId = placementId;
    }

    public void notifyLoaded() {
        if (callback != null) callback.onAdLoaded(this);
    }

    public void notifyError(String msg) {
        if (callback != null) callback.onError(msg);
    }

    public void notifyClicked() {
        if (callback != null) callback.onAdClicked(this);
    }

    public void notifyImpression() {
        if (callback != null) callback.onAdImpression(this);
    }

    /** The load's start is not timed here; only its end (loadTime) is kept. */
    public void trackLoadStart() {
    }

    /**
     * Does nothing when the load has already ended, since the network may answer before this runs.
     */
    public void startTimeout() {
        if (!loadFinished) AdManager.getMainHandler().postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
    }

    public void finishLoad() {
        loadFinished = true;
        AdManager.getMainHandler().removeCallbacks(timeoutRunnable);
    }

    /** The unit keeps no view: the caller adds it to its container. */
    public void bindView(View adView) {
    }

    /** Nothing calls it: a screen shows the unit's view and AdManager.markShown takes it out. */
    @Override
    public void show() {
    }

    @Override
    public boolean isReady() {
        return loadTime > 0;
    }

    @Override
    public long getLoadTime() {
        return loadTime;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }
}

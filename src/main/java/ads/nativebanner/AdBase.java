package ads.nativebanner;

import android.content.Context;
import android.view.View;

/**
 * Shared state of an ad unit: the load callback, the load timing and the shown flag. A subclass
 * starts its network load, then calls trackLoadStart() and startTimeout(), and ends the load with
 * notifyLoaded() or notifyError() followed by finishLoad().
 */
public abstract class AdBase implements AdUnit {
    /**
     * A load with no answer after this long fails with "timeout".
     */
    public static final long LOAD_TIMEOUT_MS = 15000;

    public final Context context;
    /** The network's placement id. */
    public final String placementId;
    /** The engine placement the unit was loaded for. */
    public final String adKey;
    public AdLoadCallback callback;
    /** 0 until the unit has loaded. */
    public long loadTime;
    public long loadStartTime;
    public boolean loadFinished;
    public boolean shown;
    public View adView;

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
        this.context = context;
        this.placementId = placementId;
        this.adKey = adKey;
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

    public void trackLoadStart() {
        loadStartTime = System.currentTimeMillis();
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

    public void bindView(View adView) {
        this.adView = adView;
    }

    @Override
    public void show() {
        shown = true;
        if (callback != null) callback.onAdShown(this);
    }

    @Override
    public boolean isReady() {
        return loadTime > 0 && !shown;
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

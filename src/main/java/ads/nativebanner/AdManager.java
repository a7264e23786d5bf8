package ads.nativebanner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.engine.core.AdListener;
import ads.mediation.AdLog;

/**
 * The ad engine: each placement keeps a pool of loaded units. A loader fills a placement's pool,
 * a screen picks a ready unit from its own placement or borrows one from the others it names, and
 * marks it shown so no other screen shows it again.
 */
public final class AdManager {
    /**
     * The ad types each placement loads, in order of preference. A type with no unit class here
     * (the mopub types and the interstitials) never fills.
     */
    private static final Map<String, List<String>> PLACEMENT_TYPES = new HashMap<>();

    static {
        List<String> banner = Arrays.asList("fb_media_native_banner", "mp_media");
        List<String> interstitial = Arrays.asList("fb_media_interstitial", "mp_media_interstitial");
        PLACEMENT_TYPES.put("ad_player_banner", banner);
        PLACEMENT_TYPES.put("ad_listen_banner", banner);
        PLACEMENT_TYPES.put("ad_play_exit", interstitial);
        PLACEMENT_TYPES.put("ad_trim_save", interstitial);
        PLACEMENT_TYPES.put("ad_save_record", interstitial);
    }

    private static final Map<String, List<AdUnit>> pools = new HashMap<>();
    private static Handler mainHandler;
    private static Context appContext;

    private AdManager() {
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * No placement is switched off on its own here (there is no remote ad config), so the
     * caller's condition decides.
     */
    public static boolean isEnabled(String placement, boolean condition) {
        return condition;
    }

    /**
     * The first ready unit of one of the given types, searching the placements in order; null when
     * none is ready.
     */
    public static AdUnit pickAd(Context context, List<String> typeIds, String[] placements) {
        appContext = context.getApplicationContext();
        for (String placement : placements) {
            List<AdUnit> pool = pools.get(placement);
            if (pool == null) continue;
            for (AdUnit unit : pool) {
                if (typeIds.contains(unit.getTypeId()) && unit.isReady()) return unit;
            }
        }
        return null;
    }

    /**
     * The unit was taken for showing: it leaves every pool.
     */
    public static void markShown(String placement, AdUnit unit) {
        AdLog.log("shown " + unit.getTypeId() + " for " + placement);
        for (List<AdUnit> pool : pools.values()) pool.remove(unit);
    }

    /**
     * Starts filling a placement's pool. No caller shows what the flag means; it is not used.
     */
    public static void preload(Activity activity, String placement, boolean flag) {
        loaderFor(placement, activity).load(activity, null);
    }

    public static Loader loaderFor(String placement, Context context) {
        appContext = context.getApplicationContext();
        return new Loader(placement);
    }

    static AdUnit createUnit(String typeId, String placement) {
        if ("fb_media_native_banner".equals(typeId)) {
            return new FbNativeBannerAd(appContext, placement, placement);
        }
        return null;
    }

    public static final class Loader {
        private final String placement;

        Loader(String placement) {
            this.placement = placement;
        }

        /**
         * Loads one unit of the placement's first type that has a unit class. The unit joins the
         * pool before the listener hears of it, so the listener can pick it.
         */
        public void load(Context context, final AdListener listener) {
            List<String> types = PLACEMENT_TYPES.get(placement);
            if (types == null) return;
            for (String typeId : types) {
                AdUnit unit = createUnit(typeId, placement);
                if (unit == null) continue;
                unit.load(context, (int) AdBase.LOAD_TIMEOUT_MS, new AdLoadCallback() {
                    @Override
                    public void onError(String adTag) {
                        AdLog.log("load failed for " + placement + ": " + adTag);
                    }

                    @Override
                    public void onAdLoaded(AdUnit ad) {
                        List<AdUnit> pool = pools.get(placement);
                        if (pool == null) pools.put(placement, pool = new ArrayList<>());
                        pool.add(ad);
                        if (listener != null) listener.onAdLoaded(ad);
                    }

                    @Override
                    public void onAdShown(AdUnit ad) {
                    }

                    @Override
                    public void onAdImpression(AdUnit ad) {
                    }

                    @Override
                    public void onAdClicked(AdUnit ad) {
                    }
                });
                return;
            }
        }
    }
}

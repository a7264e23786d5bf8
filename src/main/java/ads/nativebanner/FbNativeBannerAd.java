/*
 * Wraps a Facebook Audience Network native banner as an ad unit. load creates a fresh
 * NativeBannerAd for the placement, stores the callback and starts the request. SDK listener
 * events become the base class's notify calls: success stamps the load time, errors are formatted
 * and reported, and both then call finishLoad. After a successful load, createView inflates the
 * caller's layout, fills it from the ad's text fields and registers it with the SDK for clicks and
 * impressions. The bannerAd field is shared state: each load replaces it, and the getters read
 * whichever instance is current.
 */
package ads.nativebanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.AdConfig;
import ads.mediation.AdLayoutIds;
import ads.mediation.AdLog;
import mediation.ad.view.StarLevLayoutView;

public class FbNativeBannerAd extends AdBase{
    /**
     * Null until the first load; replaced by every later load, so it always refers to the most
     * recent request.
     */
    public NativeBannerAd bannerAd ;

    public FbNativeBannerAd(Context context, String placementId, String adKey) {
        super(context,placementId,adKey);
    }

    /******************************************
     * Ad Overrides
     ******************************************/

    @Override
    public View createView(final Context context, AdLayoutIds layoutIds) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // If the NativeAdLayout constructor throws, the method returns null and inflates nothing.
        NativeAdLayout nativeAdLayout =null;
        try {
            nativeAdLayout= new NativeAdLayout(context);
        }catch (Exception e){

        }
        if(nativeAdLayout!=null) {

            // The inflated view is placed inside the NativeAdLayout, and all later lookups search
            // from that wrapper.
            View adView = inflater.inflate(layoutIds.layoutId, null);
            nativeAdLayout.addView(adView);

            // Create native UI using the ad metadata.
            MediaView nativeAdMedia=null;
            try {
                // The generic findViewById cast runs inside the try, so an id that resolves to
                // something other than a MediaView is caught and the image view id is tried next.
                nativeAdMedia =  nativeAdLayout.findViewById(layoutIds.mediaViewId);
            }catch (Exception e){

            }
            if(nativeAdMedia==null){
                try {
                    nativeAdMedia = nativeAdLayout.findViewById(layoutIds.imageViewId);
                }catch (Exception e){

                }
            }

            // The title, body and call-to-action views are dereferenced without a null check, so
            // the layout must contain all three ids.
            TextView nativeAdTitle = nativeAdLayout.findViewById(layoutIds.titleId);
            View nativeAdIconView = nativeAdLayout.findViewById(layoutIds.iconId);

            // Setting the Text
            nativeAdTitle.setText(getTitle());

            TextView nativeAdBody = nativeAdLayout.findViewById(layoutIds.bodyId);
            nativeAdBody.setText(getBody());

            // Setting the CTA
            TextView nativeAdCallToAction = nativeAdLayout.findViewById(layoutIds.callToActionId);
            nativeAdCallToAction.setText(getCallToAction());

            StarLevLayoutView starLevLayoutView;
            // Stars are set only when the id is not View.NO_ID, the view exists and the rating is
            // non-zero; the cast truncates, so 4.7 shows as 4.
            if(layoutIds.starLevelId != View.NO_ID &&
                    (starLevLayoutView=nativeAdLayout.findViewById(layoutIds.starLevelId))!=null && getStarRating()!=0)
                starLevLayoutView.setRate((int)getStarRating());

            // Make title, body and media clickable; the CTA and icon are registered for clicks.
            List<View> clickableViews = new ArrayList<>();
            nativeAdTitle.setClickable(true);
            nativeAdBody.setClickable(true);
            if (nativeAdMedia != null)
                nativeAdMedia.setClickable(true);
            if (nativeAdCallToAction != null)
                clickableViews.add(nativeAdCallToAction);
            if (nativeAdIconView != null)
                clickableViews.add(nativeAdIconView);

            // Create a AdOptionsView
            LinearLayout adChoicesContainer = nativeAdLayout.findViewById(layoutIds.adChoicesId);
            if (adChoicesContainer != null) {
                // AdOptionsView needs the loaded ad and the enclosing NativeAdLayout.
                AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, nativeAdLayout);
                adChoicesContainer.addView(adOptionsView);
            }

            // Register the native ad views for interaction.
            bannerAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    clickableViews);

            // Add the Ad view into the ad container.
            bindView(nativeAdLayout);
            nativeAdLayout.requestLayout();
        }
        // Returns the wrapper, not the inflated view, or null when the wrapper could not be built.
        return nativeAdLayout;
    }

    @Override
    public AdUnit.AdSource getNetwork() {
        return AdUnit.AdSource.fb;
    }

    @Override
    public void load(Context context, int timeout, AdLoadCallback callback) {
        // In debug mode register this device as a test device
        if(AdConfig.isDebug) {
            // Mode 0 is Context.MODE_PRIVATE; the stored hash is passed to the SDK's test-device
            // list.
            String deviceIdHash = context.getSharedPreferences("FBAdPrefs", 0).getString("deviceIdHash", "");
            AdSettings.addTestDevice(deviceIdHash);
            AdLog.log( "is FB Test Device ? "+deviceIdHash+" "+ AdSettings.isTestMode(context));
        }

        // Create a BannerAd instance associated with the placement
        bannerAd = new NativeBannerAd(context, placementId);

        // The callback is stored before loadAd so that listener events raised from this request
        // can reach it.
        this.callback=callback;

        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of the load.
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        AdLog.log("FB onMediaDownloaded");
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        AdLog.log("FB onError");
                        // Without an AdError object, code stays null and msg is the literal text
                        // "null", so showError reports "null null".
                        Integer code=null;
                        String msg="null";
                        if(adError!=null) {
                            code=adError.getErrorCode();
                            msg=adError.getErrorMessage();
                        }
                        showError( code,msg);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        AdLog.log( "FB onAdLoaded");
                        // Native ad is loaded and ready to be displayed. An earlier load's ad is not
                        // this load's: it ends nothing, and the current ad reports for itself.
                        if (ad == null || ad != getBannerAd(FbNativeBannerAd.this)) {
                            AdLog.log( "FB onAdLoaded race condition");
                            return;
                        }
                        recordLoadTime();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        AdLog.log( "FB onAdClicked");
                        // Native ad clicked
                        notifyClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        AdLog.log( "FB onLoggingImpression");
                        // Native ad impression
                        notifyImpression();
                    }
                })
                .build());

        // Load tracking and the timeout are started only after the request has been issued.
        trackLoadStart();
        startTimeout();
    }

    @Override
    public void bindView(View adView) {
        super.bindView(adView);
    }


    /******************************************
     * implement
     ******************************************/
    public final void showError(Integer code,String msg) {
        // The code is appended after a space. For example, msg "No fill" with code 1001 gives "No
        // fill 1001", and a null code gives "No fill null".
        msg+=" "+code;
        notifyError(msg);
        if(AdConfig.isDebug) {
            // A final copy is needed because msg was reassigned and the anonymous Runnable can
            // capture only effectively final locals.
            final String finalMsg = msg;
            // The Toast is posted through the main handler so that it is created on the main
            // thread.
            AdManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AdManager.getAppContext(), finalMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // finishLoad runs after the error has been reported, on both debug and release paths.
        finishLoad();
    }

    @Override
    public String getTypeId() { return "fb_media_native_banner"; }

    @Override
    public String getImageUrl() {
        // This ad type exposes no image URL or social context; both getters return null.
        return null;
    }

    @Override
    public String getSocialContext() {
        return null;
    }

    @Override
    public String getTitle() {
        return bannerAd == null ? null : bannerAd.getAdHeadline();
    }

    public String getBody() {
        return bannerAd == null ? null : bannerAd.getAdBodyText();
    }

    public String getCallToAction() {
        return bannerAd == null ? null : bannerAd.getAdCallToAction();
    }

    public double getStarRating() {
        // A missing ad or missing rating yields 0, which makes createView skip the star view.
        return bannerAd == null || bannerAd.getAdStarRating() ==null? 0 : bannerAd.getAdStarRating().getValue();
    }
    /******************************************
     * Event Handling
     ******************************************/

    public final void recordLoadTime() {
        // The wall-clock time is stamped before notifyLoaded, so it is already set when the loaded
        // notification runs.
        loadTime = System.currentTimeMillis();
        notifyLoaded();
        finishLoad();
    }

    /**
     * Used by the listener to compare the reporting Ad with this unit's current instance.
     */
    public static NativeBannerAd getBannerAd(FbNativeBannerAd instance) { return instance.bannerAd; }

    /**
     * Static entry points that delegate to the instance methods for success and error.
     */
    public static void handleLoaded(FbNativeBannerAd instance) { instance.recordLoadTime(); }

    public static void reportError(FbNativeBannerAd instance, Integer code, String msg) { instance.showError(code, msg); }
}

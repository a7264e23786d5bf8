/*
 * Shows a paywall screen with three plans (yearly, monthly, lifetime), a swiping image banner and
 * a purchase button. onCreate binds views, builds the banner, wires clicks and connects an
 * AppSettings instance that reports back through this PurchaseCallback. onResume then calls
 * refreshUi, which reads prices and premium status from the app-wide billing manager and fills the
 * price views and the button. Clicking a plan row sets selectedPlan and selectedPlanIndex together
 * and redraws the badges, and the purchase button passes that index to AppSettings.purchase. The
 * back control starts a one-time purchase check, and later taps repeat its result as a toast.
 */
package com.bralazo.voicerecorder.purchase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralazo.voicerecorder.App;
import com.bralazo.voicerecorder.R;
import com.bralazo.voicerecorder.activities.BaseActivity;
import com.bralazo.voicerecorder.billing.StorySkuDetails;
import com.bralazo.voicerecorder.view.VipPriceView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import com.gyf.immersionbar.ImmersionBar;
import app.adapter.ImageBannerAdapter;
import app.billing.AppSettings;
import app.billing.PurchaseCallback;
import app.analytics.Analytics;
import app.model.BannerItem;
import app.util.DeviceUtils;
import app.util.ScreenUtil;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VipVerticalDetailActivity extends BaseActivity implements PurchaseCallback, View.OnClickListener {
    public AppSettings purchaseManager;
    /**
     * Default selection is yearly; kept in step with selectedPlanIndex, which onClick sets to 0
     * for yearly, 1 for monthly and 2 for lifetime.
     */
    public String selectedPlan = "subscription_yearly";
    public int selectedPlanIndex = 0;
    /**
     * Set once the purchase check in onClick has been started, so later back taps reuse the stored
     * result instead of starting another check.
     */
    public boolean callbackRegistered = false;
    /**
     * Written by the check callback and read by later back taps to choose the toast text.
     */
    public boolean purchased = false;
    
    // UI elements
    public VipPriceView monthlyPriceView;
    public TextView monthlyPriceText;
    public VipPriceView yearlyPriceView;
    public TextView yearlyPriceText;
    public VipPriceView lifetimePriceView;
    public TextView lifetimePriceText;
    public TextView purchaseButton;
    public View monthlyBadgeView;
    public View yearlyBadgeView;
    public View lifetimeBadgeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(DeviceUtils.statusBarColor(this));
        // Whether the layout fits system windows follows the dark-theme flag from BaseActivity.
        immersionBar.fitsSystemWindows(isDarkThemeEnabled());
        immersionBar.titleBar(findViewById(R.id.xa));
        immersionBar.init();
        // Initialize views
        bindViews();
        
        // Initialize banner
        setupBanner();
        
        // Initialize UI elements
        monthlyBadgeView = findViewById(R.id.xi);
        yearlyBadgeView = findViewById(R.id.xt);
        lifetimeBadgeView = findViewById(R.id.xo);
        
        View closeBtn = findViewById(R.id.cz);
        View backBtn = findViewById(R.id.q0);
        purchaseButton = findViewById(R.id.xe);
        
        // Set click listeners
        closeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        
        // Setup purchase manager
        purchaseManager = new AppSettings(this);
        // The callback is set before connect, and onDestroy sets it back to null so the manager no
        // longer holds this activity.
        purchaseManager.setPurchaseCallback(this);
        purchaseManager.connect();
        
        // Log analytics
        Analytics.getInstance().logEvent("vip_pg_show");
        Analytics.getInstance().logEvent("vip_pg_show_c");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception while clearing the callback is swallowed so destruction still completes.
        try {
            if (purchaseManager != null) {
                purchaseManager.setPurchaseCallback(null);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so prices and premium state that changed while the screen was away
        // appear on return.
        refreshUi();
    }

    /**
     * A non-empty price goes to the styled VipPriceView when its setPrice returns true, otherwise
     * into the plain TextView; only one of the two stays visible.
     */
    public final void showMonthlyPrice(String price) {
        if (price == null || price.length() <= 0) {
            yearlyPriceText.setVisibility(View.GONE);
            monthlyPriceView.setVisibility(View.GONE);
            return;
        }
        
        if (monthlyPriceView.setPrice(price)) {
            monthlyPriceView.setVisibility(View.VISIBLE);
            monthlyPriceText.setVisibility(View.GONE);
        } else {
            monthlyPriceText.setVisibility(View.VISIBLE);
            monthlyPriceView.setVisibility(View.GONE);
            monthlyPriceText.setText(price);
        }
    }

    /**
     * Same choice as the monthly variant, but hides with INVISIBLE instead of GONE, so the
     * lifetime row keeps its space in the layout when no price is known.
     */
    public final void showLifetimePrice(String price) {
        if (price == null || price.length() <= 0) {
            lifetimePriceText.setVisibility(View.INVISIBLE);
            lifetimePriceView.setVisibility(View.INVISIBLE);
            return;
        }
        
        if (lifetimePriceView.setPrice(price)) {
            lifetimePriceView.setVisibility(View.VISIBLE);
            lifetimePriceText.setVisibility(View.INVISIBLE);
        } else {
            lifetimePriceText.setVisibility(View.VISIBLE);
            lifetimePriceView.setVisibility(View.INVISIBLE);
            lifetimePriceText.setText(price);
        }
    }

    /**
     * Null or empty input hides both yearly price views with GONE.
     */
    public final void showYearlyPrice(String price) {
        if (price == null || price.length() <= 0) {
            yearlyPriceText.setVisibility(View.GONE);
            yearlyPriceView.setVisibility(View.GONE);
            return;
        }
        
        if (yearlyPriceView.setPrice(price)) {
            yearlyPriceView.setVisibility(View.VISIBLE);
            yearlyPriceText.setVisibility(View.GONE);
        } else {
            yearlyPriceText.setVisibility(View.VISIBLE);
            yearlyPriceView.setVisibility(View.GONE);
            yearlyPriceText.setText(price);
        }
    }

    // View.OnClickListener implementation
    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        // Close returns RESULT_OK to the caller; the event is logged after finish(), which only
        // schedules the activity to close.
        if (id == R.id.cz) {
            // Close button clicked
            setResult(RESULT_OK);
            finish();
            Analytics.getInstance().logEvent("vip_close");
            
        } else if (id == R.id.q0) {
            // Handled below, after the chain
            
        } else if (id == R.id.xe) {
            // Purchase button clicked
            purchaseManager.purchase(selectedPlanIndex);
            Analytics.getInstance().logEvent("vip_buy_click_" + AppSettings.source);
            Analytics.getInstance().logEvent("vip_buy_click");
            Analytics.getInstance().logEvent("vip_buy_click_c");
            return;
            
        } else if (id == R.id.xk) {
            // Monthly plan selected
            selectedPlan = "subscription_monthly";
            selectedPlanIndex = 1;
            updatePlanViews();
            return;
            
        } else if (id == R.id.xx) {
            // Yearly plan selected
            selectedPlan = "subscription_yearly";
            selectedPlanIndex = 0;
            updatePlanViews();
            return;
            
        } else if (id == R.id.xq) {
            // Lifetime plan selected
            selectedPlan = "lifetime_purchase";
            selectedPlanIndex = 2;
            updatePlanViews();
            return;
            
        } else {
            // Clicks from any other view do nothing.
            return;
        }
        
        // Check existing purchases once, afterwards report the last result
        if (!callbackRegistered) {
            purchaseManager.checkPurchases(new AppSettings.BillingCallback() {

                @Override
                public void onSuccess() {
                    purchased = true;
                    Toast.makeText(VipVerticalDetailActivity.this, R.string.b4, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure() {
                    purchased = false;
                    Toast.makeText(VipVerticalDetailActivity.this, R.string.b3, Toast.LENGTH_LONG).show();
                }
            });
            callbackRegistered = true;
        } else {
            // Show appropriate message based on purchase status
            int messageId;
            // Later taps repeat the stored outcome: purchased true gives b4, false gives b3.
            if (purchased) {
                messageId = R.string.b4;
            } else {
                if (purchased) {
                    return;
                }
                messageId = R.string.b3;
            }
            Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
        }
    }
    
    public void refreshUi() {
        // Returns early while purchaseButton is null, meaning the views have not been bound yet.
        if (purchaseButton == null) {
            return;
        }

        String monthlyPrice = "";
        String yearlyPrice = "";
        List<StorySkuDetails> subscriptionDetails = App.appState.billingManager.getSubscriptionDetails();
        
        // Parse subscription prices
        for (StorySkuDetails details : subscriptionDetails) {
            String skuId = details.getSkuId();
            String price = details.getPrice();
            String priceText = price;
            if (StringUtils.isEmpty(price)) {
                priceText = "";
            }
            if ("subscription_monthly".equals(skuId) && priceText != null) {
                monthlyPrice = priceText;
            }
            if ("subscription_yearly".equals(skuId) && priceText != null) {
                yearlyPrice = priceText;
            }
        }
        
        // Both subscription prices are shown only when a monthly price exists; for example,
        // monthly "" with yearly "$9.99" leaves both rows untouched.
        if (!TextUtils.isEmpty(monthlyPrice)) {
            showMonthlyPrice(monthlyPrice);
            showYearlyPrice(yearlyPrice);
        }
        
        // Parse lifetime price
        String lifetimePrice = "";
        List<StorySkuDetails> lifetimeDetails = App.appState.billingManager.getLifetimeDetails();
        for (StorySkuDetails details : lifetimeDetails) {
            String skuId = details.getSkuId();
            String price = details.getPrice();
            String priceText = price;
            if (StringUtils.isEmpty(price)) {
                priceText = "";
            }
            if ("lifetime_purchase".equals(skuId) && priceText != null) {
                lifetimePrice = priceText;
            }
        }
        
        // Without a lifetime price the lifetime views keep whatever state they already had.
        if (!TextUtils.isEmpty(lifetimePrice)) {
            showLifetimePrice(lifetimePrice);
        }
        
        // Update purchase button based on premium status
        boolean isPremium = App.appState.billingManager.isPremium();
        String buttonText;
        boolean isEnabled;
        
        if (isPremium) {
            buttonText = getString(R.string.kd);
            isEnabled = false;
            onPremiumActive();
            purchaseButton.setBackgroundResource(R.drawable.ht);
        } else {
            buttonText = getString(R.string.bg);
            isEnabled = true;
            purchaseButton.setBackgroundResource(R.drawable.hs);
            onPremiumInactive();
        }
        
        purchaseButton.setText(buttonText);
        purchaseButton.setEnabled(isEnabled);
        purchaseButton.setAlpha(isEnabled ? 1.0f : 0.54f);
        
        // Clear price texts
        monthlyPriceText.setText("");
        yearlyPriceText.setText("");
        lifetimePriceText.setText("");
    }
    
    /**
     * An unrecognised plan leaves all three badges unchanged.
     */
    public final void updatePlanViews() {
        // Shows the badge of the selected plan and hides the other two.
        if ("subscription_yearly".equals(selectedPlan)) {
            // Show yearly plan selected
            ScreenUtil.setVisibility(yearlyBadgeView, View.VISIBLE);
            ScreenUtil.setVisibility(monthlyBadgeView, View.GONE);
            ScreenUtil.setVisibility(lifetimeBadgeView, View.GONE);
        } else if ("subscription_monthly".equals(selectedPlan)) {
            // Show monthly plan selected
            ScreenUtil.setVisibility(yearlyBadgeView, View.GONE);
            ScreenUtil.setVisibility(monthlyBadgeView, View.VISIBLE);
            ScreenUtil.setVisibility(lifetimeBadgeView, View.GONE);
        } else if ("lifetime_purchase".equals(selectedPlan)) {
            // Show lifetime plan selected
            ScreenUtil.setVisibility(yearlyBadgeView, View.GONE);
            ScreenUtil.setVisibility(monthlyBadgeView, View.GONE);
            ScreenUtil.setVisibility(lifetimeBadgeView, View.VISIBLE);
        }
    }

    /**
     * Hook called by refreshUi whenever premium is off; empty here, and a subclass may override
     * it.
     */
    public void onPremiumInactive() {
        // Does nothing here
    }

    /**
     * Hook called by refreshUi whenever premium is on, before the button background is set.
     */
    public void onPremiumActive() {
        // Does nothing here
    }

    public void setupBanner() {
        // Five slides, each pairing a drawable with a string resource, shown in list order.
        List<BannerItem> bannerData = new ArrayList<>();
        
        // Add banner items
        bannerData.add(new BannerItem(R.drawable.ma, R.string.i1));
        bannerData.add(new BannerItem(R.drawable.mc, R.string.ey));
        bannerData.add(new BannerItem(R.drawable.md, R.string.fc));
        bannerData.add(new BannerItem(R.drawable.mb, R.string.jk));
        bannerData.add(new BannerItem(R.drawable.m_, R.string.jl));
        
        // Setup banner
        CircleIndicator indicator = (CircleIndicator) LayoutInflater.from(this)
                .inflate(R.layout.ae, null);
        Banner banner = findViewById(R.id.xg);
        banner.setIndicator(indicator);
        banner.setAdapter(new ImageBannerAdapter(bannerData), true);
    }

    /**
     * Looks up the price views and badges and makes the three plan rows clickable; the final
     * updatePlanViews call shows the badge for the default yearly plan.
     */
    public final void bindViews() {
        monthlyPriceText = findViewById(R.id.xj);
        yearlyPriceText = findViewById(R.id.xw);
        lifetimePriceText = findViewById(R.id.xp);
        monthlyPriceView = findViewById(R.id.xl);
        yearlyPriceView = findViewById(R.id.xy);
        lifetimePriceView = findViewById(R.id.xr);
        View monthlyPlan = findViewById(R.id.xk);
        View yearlyPlan = findViewById(R.id.xx);
        View lifetimePlan = findViewById(R.id.xq);
        yearlyBadgeView = findViewById(R.id.xt);
        monthlyBadgeView = findViewById(R.id.xi);
        lifetimeBadgeView = findViewById(R.id.xo);

        monthlyPlan.setOnClickListener(this);
        yearlyPlan.setOnClickListener(this);
        lifetimePlan.setOnClickListener(this);
        updatePlanViews();
    }
}

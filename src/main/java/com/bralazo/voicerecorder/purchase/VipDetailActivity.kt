/*
 * Shows a purchase screen that lets the user pick one of three plans, buy it through an
 * AppSettings billing helper, or restore earlier purchases. onCreate wires the click handlers,
 * fills the price views with fixed text, starts the billing connection and measures the slide
 * distance. onResume then replaces those prices with SKU prices read from
 * App.instance.billingManager. The chosen plan index lives in selectedPlan and is read only when
 * the buy button is tapped. startSlideAnimation loops through slideRunnable and handler, sliding
 * animatedView by the distance that computeSlideDistance stores.
 */
package com.bralazo.voicerecorder.purchase

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import android.widget.Toast


import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.billing.StorySkuDetails

import com.gyf.immersionbar.ImmersionBar

import app.ViewIds
import app.analytics.Analytics
import app.billing.AppSettings
import app.util.ScreenUtil
import app.util.DeviceUtils
import app.util.StringUtils

import java.util.Locale

class VipDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Plan index passed to billingHelper.purchase; wq sets 1, wr sets 0 and ws sets 2, and
     * onCreate starts it at 0.
     */
    private var selectedPlan = 0

    private var billingHelper: AppSettings? = null

    /**
     * Set once the first restore request is sent, so later taps on q0 replay purchaseResult
     * instead of sending another request.
     */
    private var purchaseStarted = false

    /**
     * Stays null until the restore callback fires; true after onSuccess and false after onFailure.
     */
    private var purchaseResult: Boolean? = null

    private var animatedView: View? = null

    /**
     * Horizontal offset in pixels used by both slide animators; it stays 0 until
     * computeSlideDistance runs.
     */
    private var slideDistance = 0f

    private var handler = Handler()

    private val slideRunnable: Runnable = object : Runnable {
        override fun run() {
            // Any exception from starting the animation is caught and dropped, so a failing cycle
            // just stops the loop.
            try {
                startSlideAnimation()
            } catch (throwable: Exception) {
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks an id up once and keeps the view in a lazily created map. A null result is stored too,
     * but the next call sees null and queries findViewById again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onBackPressed() {
        // Set before super, because super finishes the activity and the result has to be in place
        // by then.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        Analytics.EventTracker.getInstance().logEvent("vip_close")
    }

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac)
        findViewById<View>(R.id.xa)
        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(DeviceUtils.statusBarColor(this))
        immersionBar.fitsSystemWindows(isDarkThemeEnabled)
        immersionBar.titleBar(findCachedView(ViewIds.view_place))
        immersionBar.init()
        this.animatedView = findViewById(R.id.jm)
        findViewById<View?>(R.id.cz).setOnClickListener(this)
        findViewById<View?>(R.id.q0).setOnClickListener(this)
        findViewById<View?>(R.id.wq).setOnClickListener(this)
        findViewById<View?>(R.id.wr).setOnClickListener(this)
        findViewById<View?>(R.id.ws).setOnClickListener(this)
        // All three price views get this fixed text first; onResume overwrites them when
        // billingManager has prices.
        var priceView = findCachedView(ViewIds.vip_month_realprice) as TextView?
        priceView?.setText("IDR43,000")
        priceView = findCachedView(ViewIds.vip_year_realprice) as TextView?
        priceView?.setText("IDR43,000")
        priceView = findCachedView(ViewIds.vip_one_time_realprice) as TextView?
        priceView?.setText("IDR43,000")
        // When isVip() is true, the buy button shows string kd on drawable ht and gets no click
        // listener, so it cannot start a purchase.
        if (App.instance.billingManager.isVip()) {
            (findCachedView(ViewIds.ad_buy_now) as TextView).setText(getString(R.string.kd))
            (findCachedView(ViewIds.ad_buy_now) as TextView)
                .setBackground(getDrawable(R.drawable.ht))
        } else {
            val buyButton = findCachedView(ViewIds.ad_buy_now) as TextView?
            if (buyButton != null) {
                buyButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // billingHelper is read when the click happens, not when the listener is
                        // made, so the helper created further down in onCreate is already set by
                        // then.
                        val billingHelper = billingHelper
                        billingHelper?.purchase(selectedPlan)
                        Analytics.EventTracker.getInstance().logEvent("vip_buy_click_" + AppSettings.eventSuffix)
                        Analytics.EventTracker.getInstance().logEvent("vip_buy_click")
                        Analytics.EventTracker.getInstance().logEvent("vip_buy_click_a")
                    }
                })
            }
        }
        selectedPlan = 0
        // The helper is created and connected after the listeners are attached; restore and
        // purchase reach it only through the nullable field.
        billingHelper = AppSettings(this)
        billingHelper?.startConnection()
        // Needs ad_buy_now to be inflated, since its paint is used to measure the button text.
        computeSlideDistance()
        Analytics.EventTracker.getInstance().logEvent("vip_pg_show")
        Analytics.EventTracker.getInstance().logEvent("vip_pg_show_a")
    }

    public override fun onResume() {
        super.onResume()
        App.instance.billingManager.isVip()
        // Checked again so the button changes once the user becomes VIP while this screen is
        // paused.
        if (App.instance.billingManager.isVip()) {
            (findCachedView(ViewIds.ad_buy_now) as TextView).setText(getString(R.string.kd))
            (findCachedView(ViewIds.ad_buy_now) as TextView)
                .setBackground(getDrawable(R.drawable.ht))
        }
        val originalPrice = "subscription_yearly_no_discount"
        val yearlyDetails = "subscription_yearly"
        val monthlyDetails = "subscription_monthly"
        var monthPrice = ""
        var yearPrice = ""
        var yearOriPrice = ""
        var skuDetails: StorySkuDetails?
        var skuId: String?
        var skuPrice: String?
        val skuList: List<StorySkuDetails?> = App.instance.billingManager.subscriptionSkuDetails!!
        val skuListItor = skuList.iterator()
        while (skuListItor.hasNext()) {
            skuDetails = skuListItor.next()
            skuId = if (skuDetails != null) skuDetails.sku else null
            skuPrice = if (skuDetails != null) skuDetails.price else null
            // A null or empty price becomes "", and any other price is trimmed. If a SKU id
            // appears more than once, the last entry wins.
            skuPrice = if (StringUtils.isEmpty(skuPrice)) "" else skuPrice?.trim()
            if (monthlyDetails == skuId && skuPrice != null) {
                monthPrice = skuPrice
            }
            if (yearlyDetails == skuId && skuPrice != null) {
                yearPrice = skuPrice
            }
            if (originalPrice == skuId && skuPrice != null) {
                yearOriPrice = skuPrice
            }
        }
        // Only a monthly price triggers the update, and the yearly views are filled in the same
        // block. If yearPrice stayed "", the yearly view shows just "/" plus string kk. Example:
        // monthPrice "Rp 43.000" gives "Rp 43.000/" followed by string kh.
        if (!TextUtils.isEmpty(monthPrice)) {
            var priceView = findCachedView(ViewIds.vip_month_realprice) as TextView?
            priceView?.setText(monthPrice + "/" + getString(R.string.kh))
            priceView = findCachedView(ViewIds.vip_year_realprice) as TextView?
            priceView?.setText(yearPrice + "/" + getString(R.string.kk))
            priceView = findCachedView(ViewIds.vip_year_oriprice) as TextView?
            priceView?.setText("(" + yearOriPrice + ")")
        }
        // The in-app list goes through the same !! and trim rules; only the lifetime_purchase SKU
        // is used.
        val inAppDetails = App.instance.billingManager.inAppSkuDetails!!
        var inAppPrice = ""
        val inListItor = inAppDetails.iterator()
        while (inListItor.hasNext()) {
            skuDetails = inListItor.next()
            skuId = (skuDetails?.sku)
            skuPrice = if (skuDetails != null) skuDetails.price else null
            skuPrice = if (StringUtils.isEmpty(skuPrice)) "" else skuPrice?.trim()
            if ("lifetime_purchase" == skuId && skuPrice != null) {
                inAppPrice = skuPrice
            }
        }
        // Without a lifetime price, the fixed text from onCreate stays in place.
        if (!TextUtils.isEmpty(inAppPrice)) {
            val priceView = findCachedView(ViewIds.vip_one_time_realprice) as TextView?
            priceView?.setText(inAppPrice + "/" + getString(R.string.kg))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cz -> {
                setResult(Activity.RESULT_OK)
                finish()
                Analytics.EventTracker.getInstance().logEvent("vip_close")
            }

            R.id.q0 -> {
                // The first tap sends one restore request. Later taps show the stored result, and
                // they show nothing while the callback is still pending (purchaseResult null).
                if (!purchaseStarted) {
                    billingHelper?.restore(object : AppSettings.BillingCallback {
                        override fun onFailure() {
                            purchaseResult = false
                            Toast.makeText(this@VipDetailActivity, R.string.b3, Toast.LENGTH_LONG)
                                .show()
                        }

                        override fun onSuccess() {
                            purchaseResult = true
                            Toast.makeText(this@VipDetailActivity, R.string.b4, Toast.LENGTH_LONG)
                                .show()
                        }
                    })
                    // Set right after restore is called, whatever the callback later reports.
                    purchaseStarted = true
                } else if (purchaseResult == true) {
                    Toast.makeText(this, R.string.b4, Toast.LENGTH_LONG).show()
                } else if (purchaseResult == false) {
                    Toast.makeText(this, R.string.b3, Toast.LENGTH_LONG).show()
                }
            }

            R.id.wq -> {
                // Each option gives i0 to its own view and hu to the other two, so exactly one of
                // v1, v2, v3 has i0 at a time.
                findCachedView(ViewIds.v1)!!.setBackgroundResource(R.drawable.i0)
                findCachedView(ViewIds.v2)!!.setBackgroundResource(R.drawable.hu)
                findCachedView(ViewIds.v3)!!.setBackgroundResource(R.drawable.hu)
                selectedPlan = 1
            }

            R.id.wr -> {
                findCachedView(ViewIds.v1)!!.setBackgroundResource(R.drawable.hu)
                findCachedView(ViewIds.v2)!!.setBackgroundResource(R.drawable.i0)
                findCachedView(ViewIds.v3)!!.setBackgroundResource(R.drawable.hu)
                selectedPlan = 0
            }

            R.id.ws -> {
                findCachedView(ViewIds.v1)!!.setBackgroundResource(R.drawable.hu)
                findCachedView(ViewIds.v2)!!.setBackgroundResource(R.drawable.hu)
                findCachedView(ViewIds.v3)!!.setBackgroundResource(R.drawable.i0)
                selectedPlan = 2
            }
        }
    }

    /**
     * Slides and fades the view in, then back out, and schedules the next cycle.
     */
    fun startSlideAnimation() {
        // Removes any pending run first, so repeated calls never leave two loops queued.
        handler.removeCallbacks(this.slideRunnable)
        val locale = Locale.getDefault()
        val language = locale.language
        val slideIn: ObjectAnimator
        val slideOut: ObjectAnimator
        // For the languages ur, ar and fa, the view comes in from the positive side; for all
        // others it comes from the negative side, by the same distance.
        if ("ur" == language || "ar" == language || "fa" == language) {
            slideIn = ObjectAnimator.ofFloat(animatedView, "translationX", slideDistance, 0f)
            slideOut = ObjectAnimator.ofFloat(animatedView, "translationX", 0f, slideDistance)
        } else {
            slideIn = ObjectAnimator.ofFloat(animatedView, "translationX", -slideDistance, 0f)
            slideOut = ObjectAnimator.ofFloat(animatedView, "translationX", 0f, -slideDistance)
        }
        // Alpha goes from 0.1 to 1 while sliding in and back to 0.1 while sliding out, so the view
        // never fully disappears.
        val fadeIn = ObjectAnimator.ofFloat(animatedView, "alpha", .1f, 1f)
        val fadeOut = ObjectAnimator.ofFloat(animatedView, "alpha", 1f, .1f)
        val slideSet = AnimatorSet()
        val reverseSet = AnimatorSet()
        slideSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            // The reverse set is built and started only after the forward slide ends. The next
            // cycle is posted 400 ms later, which is 100 ms after the 300 ms reverse finishes.
            override fun onAnimationEnd(animator: Animator) {
                reverseSet.play(slideOut).with(fadeOut)
                reverseSet.setInterpolator(AccelerateDecelerateInterpolator())
                reverseSet.setDuration(300)
                reverseSet.start()
                handler.postDelayed(slideRunnable, 400L)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        slideSet.play(slideIn).with(fadeIn)
        slideSet.setInterpolator(AccelerateDecelerateInterpolator())
        // Each full cycle is 300 ms in, 300 ms out and a 100 ms pause, about 700 ms in total.
        slideSet.setDuration(300)
        slideSet.start()
    }

    /**
     * Example: on a 1080 px wide screen with 200 px of text, padding 16, and margins 8, 4 and 2,
     * the distance is 540 - 100 - 16 - 8 - 4 - 2 = 410.
     */
    fun computeSlideDistance() {
        // Half the screen width minus half the button text width and the surrounding margins
        val btnText = App.instance.resources.getString(R.string.bg)
        val screenWidth = ScreenUtil.getScreenWidth(this)
        val margin_8 = App.instance.resources.getDimension(
            R.dimen.ld
        )
        val margin_4 = App.instance.resources.getDimension(
            R.dimen.lc
        )
        val margin_half = App.instance.resources.getDimension(
            R.dimen.l4
        )
        val padding = App.instance.resources.getDimension(
            R.dimen.l7
        )
        val btnPaint = (findCachedView(ViewIds.ad_buy_now) as TextView).paint
        // The text is uppercased with the default locale before measuring, so the width matches
        // text shown in capitals; mixed-case text would measure narrower.
        val btnTextWidth = btnPaint.measureText(btnText.uppercase(Locale.getDefault()))
        slideDistance =
                    screenWidth / 2 - btnTextWidth / 2 - padding - margin_8 - margin_4 - margin_half
    }
}

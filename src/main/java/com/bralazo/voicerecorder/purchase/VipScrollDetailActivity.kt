/*
 * Shows a subscription screen with three selectable plan cards, a sideways auto-scrolling item
 * list, a buy button and a restore action, and can run a looping slide-and-fade animation on one
 * text view. onCreate wires the clicks, builds the list, creates the AppSettings helper and asks
 * it to query products. It also computes slideDistance, which the animation later reads. onResume
 * reads subscription and lifetime product prices from the app billing object and writes them into
 * the price labels. The plan picked in onClick is kept in selectedTab and passed to purchase when
 * the buy button is tapped, and the animation restarts itself through the shared handler and
 * animationRunnable.
 */
package com.bralazo.voicerecorder.purchase

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.billing.StorySkuDetails
import com.bralazo.voicerecorder.view.AutoPollRecyclerView

import com.gyf.immersionbar.ImmersionBar

import app.ViewIds
import app.recorder.core.adapter.VipItemAdapter
import app.billing.AppSettings
import app.analytics.Analytics
import app.util.ScreenUtil
import app.util.DeviceUtils
import app.util.StringUtils

import java.util.Locale

class VipScrollDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Plan index handed to purchase; set by the three plan cards in onClick and reset to 0 in
     * onCreate.
     */
    private var selectedTab = 0

    private var purchaseHelper: AppSettings? = null
    /**
     * Becomes true once the first restore request is sent, so later taps never start a second
     * restore. purchaseResult stays null until a callback answers, then holds true for success or
     * false for failure.
     */
    private var purchaseRequested = false
    private var purchaseResult: Boolean? = null

    //动效
    private var slideDistance = 0f

    //文本视图
    private var animatedView //唯一参与动效的文本view
            : View? = null

    //主线程handler，切换动效开启时机
    private val handler = Handler()

    /**
     * Restarts the entrance animation. It is posted at the end of each entrance, which makes the
     * animation loop. Any exception is swallowed, and because the next restart is only posted when
     * an entrance ends, an exception here ends the loop.
     */
    private val animationRunnable = Runnable {
        try {
            playEntranceAnimation()
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller gets RESULT_OK on
        // back just as it does from the close button.
        setResult(RESULT_OK)
        super.onBackPressed()
        Analytics.instance.logEvent("vip_close")
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The close button ends the screen the same way back does: RESULT_OK, finish, and the
            // vip_close event.
            R.id.cz -> {
                setResult(RESULT_OK)
                finish()
                Analytics.instance.logEvent("vip_close")
            }

            // Each plan card gives the tapped card the i0 background and the other two hu. The
            // cards map to indices as v1 to 1, v2 to 0 and v3 to 2.
            R.id.wq -> {

                findViewById<ConstraintLayout>(ViewIds.v1).setBackgroundResource(R.drawable.i0)
                findViewById<ConstraintLayout>(ViewIds.v2).setBackgroundResource(R.drawable.hu)
                findViewById<ConstraintLayout>(ViewIds.v3).setBackgroundResource(R.drawable.hu)
                selectedTab = 1
            }

            R.id.wr -> {
                findViewById<ConstraintLayout>(ViewIds.v1).setBackgroundResource(R.drawable.hu)
                findViewById<ConstraintLayout>(ViewIds.v2).setBackgroundResource(R.drawable.i0)
                findViewById<ConstraintLayout>(ViewIds.v3).setBackgroundResource(R.drawable.hu)
                selectedTab = 0
            }

            R.id.ws -> {
                findViewById<ConstraintLayout>(ViewIds.v1).setBackgroundResource(R.drawable.hu)
                findViewById<ConstraintLayout>(ViewIds.v2).setBackgroundResource(R.drawable.hu)
                findViewById<ConstraintLayout>(ViewIds.v3).setBackgroundResource(R.drawable.i0)
                selectedTab = 2
            }

            R.id.q0 -> {
                // Only the first tap calls restorePurchases, and the flag is set right after the
                // call, before any callback runs. Each callback stores its outcome and shows b3 on
                // failure or b4 on success.
                if (!purchaseRequested) {
                    purchaseHelper?.restorePurchases(object : AppSettings.BillingCallback {
                        override fun onFailure() {
                            purchaseResult = false
                            Toast.makeText(
                                this@VipScrollDetailActivity,
                                R.string.b3,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onSuccess() {
                            purchaseResult = true
                            Toast.makeText(
                                this@VipScrollDetailActivity,
                                R.string.b4,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    })
                    purchaseRequested = true
                } else if (purchaseResult == true) {
                    Toast.makeText(this, R.string.b4, Toast.LENGTH_LONG).show()
                } else if (purchaseResult == false) {
                    Toast.makeText(this, R.string.b3, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a8)
        findViewById<View>(R.id.xa)
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true)
        mImmersionBar.statusBarColor(DeviceUtils.statusBarColor(this))

        // Status bar insets are fitted only when isDarkThemeEnabled is true; view_place is handed
        // to ImmersionBar as the title bar.
        mImmersionBar.fitsSystemWindows(isDarkThemeEnabled)
        mImmersionBar.titleBar(findViewById<View>(ViewIds.view_place))
        mImmersionBar.init()

        animatedView = findViewById(R.id.jm)
        findViewById<View>(R.id.cz).setOnClickListener(this)
        findViewById<View>(R.id.q0).setOnClickListener(this)
        findViewById<View>(R.id.wq).setOnClickListener(this)
        findViewById<View>(R.id.wr).setOnClickListener(this)
        findViewById<View>(R.id.ws).setOnClickListener(this)

        // The horizontal manager and the adapter are kept in fields declared at the end of the
        // class; startAutoPoll starts the list's automatic scrolling.
        layoutManager = LinearLayoutManager(this)
        layoutManager?.setOrientation(LinearLayoutManager.HORIZONTAL)
        val mRvVipItems = findViewById<AutoPollRecyclerView>(ViewIds.rv_vip_items)
        mRvVipItems?.setLayoutManager(layoutManager)
        vipItemAdapter = VipItemAdapter(this)
        mRvVipItems?.setAdapter(vipItemAdapter)
        mRvVipItems?.startAutoPoll()

        // The three price labels start empty and stay empty until onResume finds a price for them.
        val mVipMonthRealprice = findViewById<TextView>(ViewIds.vip_month_realprice)
        mVipMonthRealprice?.setText("")
        val mVipYearRealprice = findViewById<TextView>(ViewIds.vip_year_realprice)
        mVipYearRealprice?.setText("")
        val mVipOneTimeRealprice = findViewById<TextView>(ViewIds.vip_one_time_realprice)
        mVipOneTimeRealprice?.setText("")

        // For a VIP the buy button only changes to the kd text and ht background and gets no click
        // handler, so tapping it does nothing.
        if (App.instance.context().billing().isVip) {
            findViewById<TextView>(ViewIds.ad_buy_now).setText(getString(R.string.kd))
            (findViewById<TextView>(ViewIds.ad_buy_now)).background =
                getDrawable(R.drawable.ht)
        } else {
            val mAdBuyNow = findViewById<TextView>(ViewIds.ad_buy_now)
            // The handler reads purchaseHelper and selectedTab at click time, so it is enough that
            // purchaseHelper is created a few lines below. Each tap logs three analytics events.
            mAdBuyNow?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    purchaseHelper?.purchase(selectedTab)
                    Analytics.instance.logEvent("vip_buy_click_" + AppSettings.buyEventSuffix)
                    Analytics.instance.logEvent("vip_buy_click")
                    Analytics.instance.logEvent("vip_buy_click_b")
                }
            })
        }
        selectedTab = 0
        purchaseHelper = AppSettings(this)
        purchaseHelper?.queryProducts()

        // Must run after setContentView, because it measures text with the paint of ad_buy_now.
        computeSlideDistance()

        Analytics.instance.logEvent("vip_pg_show")
        Analytics.instance.logEvent("vip_pg_show_b")
    }

    override fun onResume() {
        super.onResume()
        val bVip: Boolean = App.instance.context().billing().isVip
        // Repeats the VIP styling from onCreate, so a VIP state gained after onCreate shows each
        // time the screen resumes.
        if (App.instance.context().billing().isVip) {
            findViewById<TextView>(ViewIds.ad_buy_now).setText(getString(R.string.kd))
            (findViewById<TextView>(ViewIds.ad_buy_now)).background =
                getDrawable(R.drawable.ht)
        }
        // The !! throws NullPointerException if the billing object returns no list. Null entries
        // inside the list are handled by the safe calls below.
        val subscriptionSkus: List<StorySkuDetails?> =
            App.instance.context().billing().subscriptionSkus()!!
        var monthlyPrice = ""
        var yearlyPrice = ""
        var yearlyPriceNodis = ""
        for (details in subscriptionSkus) {
            val productId = details?.sku
            var price = details?.price

            // Empty prices become "". Otherwise the loop trims every char <= ' ' from both ends.
            // For example, " $4.99 " moves st to 1, then len drops from 6 to 5, and subSequence(1,
            // 6) gives "$4.99". An all-blank price pushes st past len and yields "".
            if (StringUtils.isEmpty(price)) {
                price = ""
            } else if (price != null) {
                var len = price.length - 1
                var st = 0
                var trimmingEnd = false
                while (st <= len) {
                    val ch = price[if (trimmingEnd) len else st]
                    if (!trimmingEnd) {
                        if (ch <= ' ') st++ else trimmingEnd = true
                    } else {
                        if (ch > ' ') break
                        len--
                    }
                }
                val trimmed = price.subSequence(st, len + 1)
                price = trimmed.toString()
            }

            // Each known product id fills its own variable. If an id repeats, the last entry wins;
            // unknown ids are ignored.
            if ("subscription_monthly" == productId && price != null) {
                monthlyPrice = price
            }
            if ("subscription_yearly" == productId && price != null) {
                yearlyPrice = price
            }
            if ("subscription_yearly_no_discount" == productId && price != null) {
                yearlyPriceNodis = price
            }
        }
        // The yearly label and the bracketed original yearly label are written only when a monthly
        // price exists. With no monthly product, none of the three subscription labels changes.
        if (!TextUtils.isEmpty(monthlyPrice)) {
            val mTvMonthPrice = findViewById<TextView>(ViewIds.vip_month_realprice)
            mTvMonthPrice?.setText(monthlyPrice + "/" + getString(R.string.kh))
            val mTvYearPrice = findViewById<TextView>(ViewIds.vip_year_realprice)
            mTvYearPrice?.setText(yearlyPrice + "/" + getString(R.string.kk))
            val mTvOriYearPrice = findViewById<TextView>(ViewIds.vip_year_oriprice)
            mTvOriYearPrice?.setText("($yearlyPriceNodis)")
        }

        // The lifetime list gets the same !! null check, the same trimming and the same
        // last-match-wins rule, keyed on lifetime_purchase.
        val mLifetimePriceList: List<StorySkuDetails?> = App.instance.context().billing().lifetimeSkus()!!
        var lifetimePrice = ""
        for (details in mLifetimePriceList) {
            val productId = details?.sku
            var price = details?.price

            if (StringUtils.isEmpty(price)) {
                price = ""
            } else if (price != null) {
                var len = price.length - 1
                var st = 0
                var trimmingEnd = false
                while (st <= len) {
                    val ch = price[if (trimmingEnd) len else st]
                    if (!trimmingEnd) {
                        if (ch <= ' ') st++ else trimmingEnd = true
                    } else {
                        if (ch > ' ') break
                        len--
                    }
                }
                val trimmed = price.subSequence(st, len + 1)
                price = trimmed.toString()
            }

            if ("lifetime_purchase" == productId && price != null) {
                lifetimePrice = price
            }
        }
        // The one-time label is filled only when a lifetime price was found; otherwise it keeps
        // the empty text set in onCreate.
        if (!TextUtils.isEmpty(lifetimePrice)) {
            val mTvOneTimePrice = findViewById<TextView>(ViewIds.vip_one_time_realprice)
            mTvOneTimePrice?.setText(lifetimePrice + "/" + getString(R.string.kg))
        }
    }

    //文字动画
    @SuppressLint("ObjectAnimatorBinding")
    fun playEntranceAnimation() { //移除原有的动效
        // Drops a restart already queued on the handler, so a direct call made between cycles does
        // not add a second loop.
        handler.removeCallbacks(animationRunnable)

        //属性动效
        var entrance: ObjectAnimator? = null
        var movBack: ObjectAnimator? = null

        val locale = Locale.getDefault()
        val language = locale.language
        // For Urdu, Arabic and Persian the text enters from +slideDistance and leaves toward it;
        // other languages use -slideDistance. In both cases it passes through its laid-out
        // position at 0.
        if (language == "ur" || language == "ar" || language == "fa") {
            entrance = ObjectAnimator.ofFloat(animatedView, "translationX", slideDistance, 0f)
            movBack = ObjectAnimator.ofFloat(animatedView, "translationX", 0f, slideDistance)
        } else {
            entrance = ObjectAnimator.ofFloat(animatedView, "translationX", -slideDistance, 0f)
            movBack = ObjectAnimator.ofFloat(animatedView, "translationX", 0f, -slideDistance)
        }
        // Alpha runs between 0.1 and 1, so the text never fully disappears.
        val fadeIn = ObjectAnimator.ofFloat(animatedView, "alpha", 0.1f, 1f)
        val fadeOut = ObjectAnimator.ofFloat(animatedView, "alpha", 1f, 0.1f)
        val entranceAnimation = AnimatorSet()
        val movBackAnimation = AnimatorSet()

        entranceAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // When the entrance ends, the text slides back out and fades over 300 ms. The restart
            // is posted at 400 ms, so the text rests about 100 ms at the offset, and each full
            // cycle lasts about 700 ms.
            override fun onAnimationEnd(animation: Animator) {
                movBackAnimation.play(movBack).with(fadeOut)
                movBackAnimation.setInterpolator(AccelerateDecelerateInterpolator())
                movBackAnimation.setDuration(300)
                movBackAnimation.start()
                handler.postDelayed(animationRunnable, 400)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        entranceAnimation.play(entrance).with(fadeIn)
        entranceAnimation.setInterpolator(AccelerateDecelerateInterpolator())
        entranceAnimation.setDuration(300)
        entranceAnimation.start()
    }

    /**
     * 计算合适的移动距离
     */
    fun computeSlideDistance() {
        val primaryText =
            App.instance.context().resources
                .getString(R.string.bg)
        val mScreenWidth = ScreenUtil.getScreenWidth(this)
        val iconWidth = App.instance.context().resources.getDimension(R.dimen.ld)
        val iconPaddingEnd = App.instance.context().resources.getDimension(R.dimen.lc)
        val textPaddingEnd = App.instance.context().resources.getDimension(R.dimen.l4)
        val padding16 = App.instance.context().resources.getDimension(R.dimen.l7)
        val mTextPaint = (findViewById<TextView>(ViewIds.ad_buy_now)).paint
        val textWidth = mTextPaint.measureText(primaryText.uppercase(Locale.getDefault()))
        // Half the screen minus half the uppercased text width and the fixed paddings and icon
        // width. For example, screen 1080, text 300, l7 48, ld 72, lc 24, l4 24 gives 540 − 150 −
        // 48 − 72 − 24 − 24 = 222. Wide text can make the result negative, which reverses the
        // slide direction.
        slideDistance =
            mScreenWidth / 2 - textWidth / 2 - padding16 - iconWidth - iconPaddingEnd - textPaddingEnd
    }

    /**
     * These fields are null from construction and are assigned in onCreate, before the list uses
     * them.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var vipItemAdapter: VipItemAdapter?=null
}

/*
 * Opens the paywall from the main screen's premium entry for each of the three variants stored in
 * settings. For each one it checks the screen class, plan selection, buying and restoring, first
 * with an empty store and then with priced products and a paid state. openPaywall builds whichever
 * activity the main screen started, so the mapping from variant to screen comes from the app, not
 * from the test. The store is reset after each test so that a paid state does not carry over.
 */
package com.bralazo.voicerecorder.purchase

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ViewIds
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.ui.activities.MainActivity
import com.bralazo.voicerecorder.view.VipPriceView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import store.billing.StoreBilling

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    @After
    fun resetStore() = StoreBilling.reset()

    /** Opens the paywall, with this install's variant set to [variant], from the main screen's premium entry. */
    private fun openPaywall(variant: Int): Activity {
        // Writing vipVariant before the main screen starts fixes which variant is shown, because
        // the stored value is -1 only until a variant is drawn.
        App.instance.settings().vipVariant = variant
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.draw_remove)
        val intent = shadowOf(main).nextStartedActivity
        // Robolectric only records the started intent, so the class it names is loaded and built
        // with that same intent, which passes its extras on.
        return Robolectric.buildActivity(intent.component!!.className.let { Class.forName(it) as Class<Activity> }, intent)
            .setup().get()
    }

    /**
     * performClick returns false when the view has no click listener, so a control that does
     * nothing fails the assert.
     */
    private fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun eachVariantSelectsAPlanBuyEndsUnpaidAndRestoreFindsNothing() {
        // List order follows the variant number, so screens[variant] is the class expected for
        // that variant.
        val screens = listOf(VipDetailActivity::class.java, VipScrollDetailActivity::class.java, VipVerticalDetailActivity::class.java)
        for (variant in 0..2) {
            val paywall = openPaywall(variant)
            assertSame(screens[variant], paywall.javaClass)
            // The vertical variant uses its own layout ids, so its buy button and plan controls
            // differ from the other two.
            val buy = if (variant == 2) R.id.xe else ViewIds.ad_buy_now
            if (variant == 2) {
                paywall.click(R.id.xk)
                assertEquals(View.VISIBLE, paywall.findViewById<View>(R.id.xi).visibility)
                assertEquals(View.GONE, paywall.findViewById<View>(R.id.xt).visibility)
            } else {
                paywall.click(R.id.wq)
                // Comparing constant states checks that v1's background became drawable i0; two
                // drawables loaded from one resource share that state.
                assertSame(paywall.getDrawable(R.drawable.i0)!!.constantState,
                    paywall.findViewById<View>(ViewIds.v1).background.constantState)
            }

            paywall.click(buy)
            // With no products in the reset store the purchase cannot complete, so the user stays
            // unpaid and the buy label reads R.string.bg.
            assertFalse(App.instance.billingManager.isVip())
            assertEquals(paywall.getString(R.string.bg), paywall.text(buy))

            paywall.click(R.id.q0)
            // With nothing bought, the q0 control toasts R.string.b3.
            assertEquals(paywall.getString(R.string.b3), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun withProductsAndPaidPricesShowAndBuyShowsPremium() {
        // Prices are given as the store formats them, and the screens add a per-period suffix, so
        // "$1.99" shows as "$1.99/" plus R.string.kh.
        StoreBilling.addProduct(StoreBilling.SUBS, "subscription_monthly", "$1.99")
        StoreBilling.addProduct(StoreBilling.SUBS, "subscription_yearly", "$9.99")
        StoreBilling.addProduct(StoreBilling.SUBS, "subscription_yearly_no_discount", "$19.99")
        StoreBilling.addProduct(StoreBilling.INAPP, "lifetime_purchase", "$29.99")
        StoreBilling.setPaid(true)
        App.instance.billingManager.refresh()

        // Variants 0 and 1 share the price view ids, so one loop checks both; the vertical variant
        // is checked on its own below.
        for (variant in 0..1) {
            val paywall = openPaywall(variant)
            assertEquals("variant $variant", "$1.99/" + paywall.getString(R.string.kh), paywall.text(ViewIds.vip_month_realprice))
            assertEquals("$9.99/" + paywall.getString(R.string.kk), paywall.text(ViewIds.vip_year_realprice))
            // The no-discount yearly product is shown in parentheses as the original yearly price.
            assertEquals("($19.99)", paywall.text(ViewIds.vip_year_oriprice))
            assertEquals("$29.99/" + paywall.getString(R.string.kg), paywall.text(ViewIds.vip_one_time_realprice))
            assertEquals(paywall.getString(R.string.kd), paywall.text(ViewIds.ad_buy_now))
        }

        val vertical = openPaywall(2)
        for (id in intArrayOf(R.id.xl, R.id.xy, R.id.xr)) {
            assertEquals(View.VISIBLE, vertical.findViewById<View>(id).visibility)
        }
        // VipPriceView shows the amount without the currency sign, so "$29.99" appears as "29.99".
        assertEquals("29.99", vertical.findViewById<VipPriceView>(R.id.xr).amountView.text.toString())
        assertEquals(vertical.getString(R.string.kd), vertical.text(R.id.xe))
        // Once paid, the vertical buy button shows R.string.kd and is disabled, and q0 toasts
        // R.string.b4 instead of b3.
        assertFalse(vertical.findViewById<View>(R.id.xe).isEnabled)
        vertical.click(R.id.q0)
        assertEquals(vertical.getString(R.string.b4), ShadowToast.getTextOfLatestToast())
    }
}

package app.billing

import android.app.Activity
import com.bralazo.voicerecorder.App

/**
 * A paywall's link to the store: loads the products and the purchase state into the app's billing
 * manager, buys a plan and restores purchases. Also keeps which entry opened the paywall, read
 * and written under several names.
 */
class AppSettings(private val activity: Activity) {

    interface BillingCallback {
        fun onSuccess()
        fun onFailure()
    }

    private var purchaseCallback: PurchaseCallback? = null

    fun setPurchaseCallback(callback: PurchaseCallback?) {
        purchaseCallback = callback
    }

    fun connect() {
        App.instance.billingManager.refresh()
        purchaseCallback?.refreshUi()
    }

    fun startConnection() = connect()

    fun queryProducts() = connect()

    /** Buys a plan: 0 yearly, 1 monthly, 2 lifetime. */
    fun purchase(planIndex: Int) {
        App.instance.billingManager.purchase(activity, PLAN_SKUS[planIndex])
        purchaseCallback?.refreshUi()
    }

    /** Asks the store for owned purchases: onSuccess when the user is VIP, else onFailure. */
    fun checkPurchases(callback: BillingCallback) {
        val billing = App.instance.billingManager
        billing.refresh()
        if (billing.isVip()) callback.onSuccess() else callback.onFailure()
        purchaseCallback?.refreshUi()
    }

    fun restore(callback: BillingCallback) = checkPurchases(callback)

    fun restorePurchases(callback: BillingCallback) = checkPurchases(callback)

    companion object {
        private val PLAN_SKUS = arrayOf("subscription_yearly", "subscription_monthly", "lifetime_purchase")

        /** The entry that opened the paywall; the suffix of its analytics events. */
        @JvmField
        var source: String = ""

        var vipEntrySource: String
            get() = source
            set(value) {
                source = value
            }

        val eventSuffix: String get() = source

        val buyEventSuffix: String get() = source
    }
}

package com.bralazo.voicerecorder

import android.app.Activity
import android.app.Application
import android.content.Context
import ads.nativebanner.AdManager
import app.settings.display.DisplayConfig
import com.bralazo.voicerecorder.billing.BillingManager
import common.core.app.prefs.Settings

/**
 * The application. Every access form the screens use (instance, getInstance(), appState,
 * appContext(), context()) gives this one object; settings, config and preferences are one store.
 */
class App : Application() {

    @JvmField
    val billingManager = BillingManager()

    @JvmField
    val preferences = Settings(this)

    /** The settings under the name the dialogs use: `App.instance.component.settings`. */
    val component: App get() = this

    val settings: Settings get() = preferences

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        appState = this
        preferences.markFirstRun()
        DisplayConfig.applyTheme()
    }

    fun appContext(): App = this

    fun context(): App = this

    fun applicationContext(): Context = this

    fun settings(): Settings = settings

    fun getConfig(): Settings = settings

    fun remoteConfig(): Settings = settings

    fun billing(): BillingManager = billingManager

    fun isPremium(): Boolean = billingManager.isVip()

    fun isPro(): Boolean = isPremium()

    fun isAdFree(): Boolean = isPremium()

    fun isAdEnabled(): Boolean = !isPremium()

    fun canShowAds(): Boolean = isAdEnabled()

    /** Loads the ad for a placement ahead of its use; paid users get no ads. */
    fun preloadAd(activity: Activity, placement: String, interstitial: Boolean) {
        if (isAdEnabled()) AdManager.preload(activity, placement, interstitial)
    }

    fun register(activity: Activity, placement: String, interstitial: Boolean) = preloadAd(activity, placement, interstitial)

    companion object {
        private var sInstance: App? = null

        lateinit var appState: App

        val instance: App
            @JvmName("instanceRef") get() = sInstance!!

        @JvmStatic
        fun getInstance(): App = instance

        @JvmStatic
        fun getContext(): Context = instance

        fun appContext(): Context = instance
    }
}

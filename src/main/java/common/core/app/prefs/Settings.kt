package common.core.app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import com.bralazo.voicerecorder.App
import java.io.File

/**
 * The one settings store: every settings name the screens and the recorder read is kept here,
 * in one SharedPreferences file. Several names stand for one value (the record folder, the
 * interstitial switch); the paid state is read from billing, not stored.
 */
class Settings(private val context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    }

    /** Hz. */
    var sampleRate: Int
        get() = prefs.getInt("sample_rate", 48000)
        set(value) = prefs.edit().putInt("sample_rate", value).apply()

    fun sampleRate(): Int = sampleRate

    /** Bits per second. */
    var bitRate: Int
        get() = prefs.getInt("bit_rate", 192000)
        set(value) = prefs.edit().putInt("bit_rate", value).apply()

    fun bitRate(): Int = bitRate

    /** 0 light, 1 dark, 2 follow the system. */
    var theme: Int
        get() = prefs.getInt("theme", 2)
        set(value) = prefs.edit().putInt("theme", value).apply()

    /** Index into RecordingConfig.audioSources(). */
    fun audioSourceIndex(): Int = prefs.getInt("audio_source", 0)

    /** Index into RecordingConfig.channelCounts(). */
    fun channelIndex(): Int = prefs.getInt("channel", 0)

    /** 0 mp3, 1 m4a, 2 aac, 3 amr. */
    fun recordFormat(): Int = prefs.getInt("record_format", 1)

    val isPremium: Boolean get() = App.instance.billingManager.isVip()

    fun isVip(): Boolean = isPremium

    /** The paywall variant this install shows (0, 1 or 2), drawn once; -1 before that. */
    var vipVariant: Int
        get() = prefs.getInt("vip_variant", -1)
        set(value) = prefs.edit().putInt("vip_variant", value).apply()

    /** The record folder; it never is null. */
    fun recordFolder(): String = prefs.getString("storage_location", null)
        ?: File(Environment.getExternalStorageDirectory(), "MyRecorder").absolutePath

    fun setStorageLocation(path: String) = prefs.edit().putString("storage_location", path).apply()

    /** Where an unlocked recording goes back to. */
    fun unlockDirectory(): String = recordFolder()

    fun isPinSet(): Boolean = pin() != null

    fun pin(): String? = prefs.getString("pin", null)

    fun setPin(pin: String?) = prefs.edit().putString("pin", pin).apply()

    fun isIconHintShown(): Boolean = prefs.getBoolean("icon_hint_shown", false)

    /** When the app first ran (epoch ms): the lock-icon hint waits a day from then. */
    fun iconHintTime(): Long = prefs.getLong("first_run", 0L)

    fun markFirstRun() {
        if (!prefs.contains("first_run")) prefs.edit().putLong("first_run", System.currentTimeMillis()).apply()
    }

    fun setLockClicked(clicked: Boolean) = prefs.edit().putBoolean("icon_hint_shown", clicked).apply()

    fun isInterstitialEnabled(): Boolean = true

    fun isAdSwitchOn(): Boolean = isInterstitialEnabled()

    fun showPlayExitAd(): Boolean = true
}

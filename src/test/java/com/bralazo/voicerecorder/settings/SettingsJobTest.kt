/*
 * Robolectric tests that drive the main screen's settings entries and check what each choice
 * stores, reading it back through a new Settings as a recording would. Each test builds its own
 * MainActivity with main(), then opens an entry with open(), which clicks it, runs the main looper
 * and takes the latest dialog, and then clicks inside that dialog. Screens that a choice starts,
 * such as the theme restart or the folder picker, are taken from the shadow's next started intent
 * and built by hand from it, in the order the app starts them.
 */
package com.bralazo.voicerecorder.settings

import android.app.Dialog
import android.os.Environment
import android.os.Looper
import android.view.View
import app.billing.AppSettings
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.display.DisplayConfig
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.storage.LocationSelectionActivity
import com.bralazo.voicerecorder.ui.activities.MainActivity
import com.bralazo.voicerecorder.ui.activities.ThemeActivity
import common.core.app.prefs.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    /**
     * Each call drives a new MainActivity through its whole start-up lifecycle, so no two tests
     * share an activity.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens a settings entry of the main screen and returns the dialog it shows. */
    private fun open(main: MainActivity, id: Int): Dialog {
        main.findViewById<View>(id).performClick()
        // The click may only post the dialog's showing, so idling the main looper runs it before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !! throws
     * there instead of clicking some other view.
     */
    private fun rateRow(dialog: Dialog, position: Int): View =
        dialog.findViewById<RecyclerView>(R.id.qd).findViewHolderForAdapterPosition(position)!!.itemView

    /** What a new recording reads: RecorderService builds its own Settings. */
    private fun recorderSettings() = Settings(App.instance)

    @Test
    fun chosenSampleRateIsWhatTheNextRecordingUses() {
        val dialog = open(main(), R.id.quality_layout)
        rateRow(dialog, 1).performClick() // 16 kHz
        dialog.findViewById<View>(R.id.v7).performClick()
        assertEquals(16000, recorderSettings().sampleRate())
    }

    @Test
    fun chosenPresetSetsBothRates() {
        val dialog = open(main(), R.id.cl_hifi)
        dialog.findViewById<View>(R.id.dm).performClick() // 32 kHz / 128 kbps
        dialog.findViewById<View>(R.id.v7).performClick()
        assertEquals(32000, recorderSettings().sampleRate())
        assertEquals(128000, recorderSettings().bitRate())
    }

    @Test
    fun unpaidVipChoicesOpenThePaywallAndKeepTheRate() {
        val main = main()
        // This is taken before any click, so the last check shows that neither dialog changed the
        // stored rate.
        val before = recorderSettings().sampleRate()
        val rates = open(main, R.id.quality_layout)
        rateRow(rates, 6).performClick() // 96 kHz
        // nextStartedActivity takes the intent off the shadow's queue, so the second check below
        // sees only the intent started by the preset.
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.contains(".purchase.Vip"))
        rates.findViewById<View>(R.id.v7).performClick()
        val presets = open(main, R.id.cl_hifi)
        presets.findViewById<View>(R.id.dn).performClick() // Hi-Fi 96 kHz / 320 kbps
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.contains(".purchase.Vip"))
        assertEquals("hi_fi_setting", AppSettings.eventSuffix)
        presets.findViewById<View>(R.id.v7).performClick()
        assertEquals(before, recorderSettings().sampleRate())
    }

    @Test
    fun themeChangeRestartsIntoTheNewTheme() {
        // Theme 0 is stored and applied before the activity is built, so every run starts from the
        // same theme whatever an earlier test left.
        App.instance.settings().theme = 0
        DisplayConfig.applyTheme()
        val main = main()
        val dialog = open(main, R.id.draw_theme)
        dialog.findViewById<View>(R.id.dj).performClick() // dark
        dialog.findViewById<View>(R.id.v7).performClick()
        assertTrue(main.isFinishing)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(ThemeActivity::class.java.name, restart.component!!.className)
        val theme = Robolectric.buildActivity(ThemeActivity::class.java, restart).setup().get()
        // Running a second of main-looper time lets whatever ThemeActivity posted run before its
        // next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = shadowOf(theme).nextStartedActivity
        // The new MainActivity is built from the intent ThemeActivity started, so its theme id
        // shows what the restart applied.
        val newMain = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.style.AppTheme_Dark, newMain.themeId)
    }

    @Test
    fun chosenFolderBecomesTheRecordFolder() {
        // The folder must exist on disk before the picker lists the storage root.
        val folder = File(Environment.getExternalStorageDirectory(), "Voice").apply { mkdirs() }
        val main = main()
        main.findViewById<View>(R.id.storage_layout).performClick()
        val picker = Robolectric.buildActivity(LocationSelectionActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        picker.breadcrumbContainer.getChildAt(0).performClick() // the storage root
        // Idling lets the root's listing run before its entries are clicked; clicking the first
        // child relies on Voice being listed first.
        shadowOf(Looper.getMainLooper()).idle()
        (picker.findViewById<ViewGroup>(R.id.hc)).getChildAt(0).performClick() // Voice
        picker.findViewById<View>(R.id.mx).performClick()
        assertTrue(picker.isFinishing)
        assertEquals(folder.absolutePath, recorderSettings().recordFolder())
    }
}

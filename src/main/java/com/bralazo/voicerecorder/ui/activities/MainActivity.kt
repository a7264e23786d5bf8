package com.bralazo.voicerecorder.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.recording.dialog.HiFiPopup
import app.recording.dialog.QualityDialog
import app.recording.dialog.ThemeDialog
import app.recording.util.AudioConstants
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.storage.LocationSelectionActivity

/**
 * The main screen: record controls, the recordings list and the entries to the settings dialogs,
 * the storage picker and the paywall.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Recording controls.

        // Recordings list.

        // Settings entries.
        for (id in intArrayOf(R.id.quality_layout, R.id.cl_hifi, R.id.draw_theme, R.id.storage_layout, R.id.draw_remove)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.quality_layout -> QualityDialog(this, object : QualityDialog.QualityListener {
                override fun onSelect(level: Int) {
                    if (level != -1) App.instance.component.settings.sampleRate = AudioConstants.sampleRates()[level]
                }
                override fun onDismissed() {}
            }).showDialog()
            R.id.cl_hifi -> HiFiPopup(this, false, object : HiFiPopup.HiFiListener {
                override fun onConfirm(bitRate: Int, sampleRate: Int) {
                    App.instance.component.settings.bitRate = bitRate
                    App.instance.component.settings.sampleRate = sampleRate
                }
                override fun onDismissed() {}
            }).show()
            // ThemeDialog restarts this screen through ThemeActivity when the theme changes.
            R.id.draw_theme -> ThemeDialog(this, object : ThemeDialog.ThemeListener {
                override fun onThemeConfirmed() {}
                override fun onDismissed() {}
            }).showDialog()
            R.id.storage_layout -> startActivity(Intent(this, LocationSelectionActivity::class.java))
        }
    }

    companion object {
        /** When the running recording started (ms); 0 when none is running. */
        var recordingStartTime = 0L
            private set

        @JvmStatic
        fun setStartTime(time: Long) {
            recordingStartTime = time
        }
    }
}

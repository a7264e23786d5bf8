package com.bralazo.voicerecorder.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.display.DisplayConfig
import app.recording.dialog.HiFiPopup
import app.recording.dialog.QualityDialog
import app.recording.dialog.ThemeDialog
import app.recording.util.AudioConstants
import app.refresh.RefreshListener
import app.ui.recordings.adapter.RecordingListAdapter
import app.utils.MediaInfo
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.models.Recording
import com.bralazo.voicerecorder.storage.LocationSelectionActivity
import com.bralazo.voicerecorder.views.FastScroller
import com.bralazo.voicerecorder.views.MyRecyclerView
import java.io.File

/**
 * The main screen: record controls, the recordings list and the entries to the settings dialogs,
 * the storage picker and the paywall.
 */
class MainActivity : BaseActivity(), View.OnClickListener, RefreshListener {

    private lateinit var recordingAdapter: RecordingListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Recording controls.

        // Recordings list.
        val recordingsList = findViewById<MyRecyclerView>(R.id.recordings_list)
        val fastScroller = findViewById<FastScroller>(R.id.recordings_fastscroller)
        recordingsList.layoutManager = LinearLayoutManager(this)
        fastScroller.setViews(recordingsList)
        recordingAdapter = RecordingListAdapter(this, ArrayList(), this, recordingsList, fastScroller) {}
        recordingsList.adapter = recordingAdapter

        // Settings entries.
        for (id in intArrayOf(R.id.quality_layout, R.id.cl_hifi, R.id.draw_theme, R.id.storage_layout, R.id.draw_remove)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /** Reloads the recordings (the record folder and the locked folder, newest first). */
    override fun onRefresh() {
        val files = listOf(App.instance.settings().recordFolder(), DisplayConfig.lockDirectory())
            .flatMap { File(it).listFiles()?.asList() ?: emptyList() }
            .filter { it.isFile && !it.isHidden && !it.extension.startsWith("temp") }
            .sortedByDescending { it.lastModified() }
        val recordings = files.mapTo(ArrayList()) {
            Recording(it.hashCode(), it.name, it.absolutePath, (it.lastModified() / 1000).toInt(),
                MediaInfo.duration(this, it.absolutePath) ?: 0, it.length(), null)
        }
        recordingAdapter.updateItems(recordings)
        findViewById<View>(R.id.recordings_placeholder).visibility = if (recordings.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Makes the recording the selected one. */
    override fun onRecordingAdded(recording: Recording) {
        recordingAdapter.selectedId = recording.id
        recordingAdapter.notifyDataSetChanged()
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

/*
 * Drives the recorder service only through intents whose actions name commands, and follows it
 * through EventBus events handled on the main thread. State events switch which control buttons
 * are shown. Elapsed-time and amplitude events update the timer and the level bar. A file-saved
 * event opens the save dialog. The list is rebuilt from disk on each resume and after each save,
 * and saving moves the temporary file to its chosen name and records its tag in the metadata
 * store.
 */
package com.bralazo.voicerecorder.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.MetadataStore
import app.display.DisplayConfig
import app.files.FileOps
import app.model.MarkerSet
import app.models.RecordingTag
import app.recording.dialog.RecordingSaveDialog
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
import com.bralazo.voicerecorder.services.RecorderService
import com.bralazo.voicerecorder.storage.LocationSelectionActivity
import app.utils.FileUtils
import app.utils.TimeFormatter
import com.bralazo.voicerecorder.views.FastScroller
import com.bralazo.voicerecorder.views.MyRecyclerView
import common.core.app.events.AmplitudeEvent
import common.core.app.events.ElapsedTimeEvent
import common.core.app.events.FileSavedEvent
import common.core.app.events.RecordingStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The main screen: record controls, the recordings list and the entries to the settings dialogs,
 * the storage picker and the paywall.
 */
class MainActivity : BaseActivity(), View.OnClickListener, RefreshListener {

    /**
     * Set in onCreate, then read by onRefresh and onRecordingAdded.
     */
    private lateinit var recordingAdapter: RecordingListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Recording controls.
        for (id in intArrayOf(R.id.toggle_recording_button, R.id.ib_pause, R.id.ib_resume, R.id.btn_stop, R.id.play_delete)) {
            findViewById<View>(id).setOnClickListener(this)
        }
        // Draws the controls from the service's current state before any event arrives, because
        // the screen may open while a recording is running or paused.
        showRecorderState(RecorderService.isRecordingState(), RecorderService.isPausedState())
        // Paired with the unregister in onDestroy, so events stop reaching a destroyed screen.
        EventBus.getDefault().register(this)
        // Runs only on a fresh start: after a restore the intent is the same one, and handling it
        // again would send the stop a second time.
        if (savedInstanceState == null) saveFromTile(intent)
        // A recording stopped from the notification while this screen was gone left its temporary file.
        if (!RecorderService.isServiceRunning()) File(App.instance.settings().recordFolder()).listFiles()
            ?.firstOrNull { it.extension.startsWith("temp") }?.let { showSaveDialog(it.path) }

        // Recordings list.
        val recordingsList = findViewById<MyRecyclerView>(R.id.recordings_list)
        val fastScroller = findViewById<FastScroller>(R.id.recordings_fastscroller)
        recordingsList.layoutManager = LinearLayoutManager(this)
        fastScroller.setViews(recordingsList)
        // The list starts empty and onRefresh fills it from onResume. The trailing callback does
        // nothing here.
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
        // Merges the files of both folders. It drops subfolders, hidden files and files whose
        // extension begins with "temp", then sorts the rest by last change, newest first. A folder
        // that cannot be listed adds nothing.
        val files = listOf(App.instance.settings().recordFolder(), DisplayConfig.lockDirectory())
            .flatMap { File(it).listFiles()?.asList() ?: emptyList() }
            .filter { it.isFile && !it.isHidden && !it.extension.startsWith("temp") }
            .sortedByDescending { it.lastModified() }
        // For each file, the id is File.hashCode, the creation time is the last change in epoch
        // seconds, and the duration is in seconds, read from the file's metadata (0 when
        // unreadable). The tag stays null.
        val recordings = files.mapTo(ArrayList()) {
            Recording(it.hashCode(), it.name, it.absolutePath, (it.lastModified() / 1000).toInt(),
                MediaInfo.duration(this, it.absolutePath) ?: 0, it.length(), null)
        }
        recordingAdapter.updateItems(recordings)
        // Tags and covers live in the store, not in the list: the rows are bound again either way.
        recordingAdapter.notifyDataSetChanged()
        findViewById<View>(R.id.recordings_placeholder).visibility = if (recordings.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Makes the recording the selected one. */
    override fun onRecordingAdded(recording: Recording) {
        // Selection is kept by id, which File.hashCode derives from the path, so it survives a
        // refresh while the file keeps its path.
        recordingAdapter.selectedId = recording.id
        recordingAdapter.notifyDataSetChanged()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A tile tap while this screen already exists arrives here rather than in onCreate.
        saveFromTile(intent)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The tile was tapped while recording: stop, and the saved file leads to the save dialog. */
    private fun saveFromTile(intent: Intent?) {
        // Any other action, or a null intent, does nothing.
        if (intent?.action == "com.myrecorder.service.QS_SAVE_RECORDING") {
            sendRecorderAction("com.myrecorder.service.STOP_RECORDING")
        }
    }

    private fun sendRecorderAction(action: String) {
        // Each control is sent as an action to the service, and the resulting state comes back as
        // events rather than return values.
        RecorderService.startServiceCompat(this, Intent(this, RecorderService::class.java).setAction(action))
    }

    private fun startRecording() {
        // The start time is set before the service is asked to start. showRecorderState resets it
        // to 0 once a non-recording state arrives.
        setStartTime(System.currentTimeMillis())
        sendRecorderAction("com.myrecorder.service.START_RECORDING")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Recording starts only if every requested permission was granted. An empty result, as
        // from a cancelled request, does nothing. The request code is not checked because 1 is the
        // only one this screen sends.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) startRecording()
    }

    /**
     * When idle, only the record button shows. When recording, pause, stop and delete show. When
     * paused, resume, stop and delete show. Resume follows paused alone, whatever recording says.
     */
    private fun showRecorderState(recording: Boolean, paused: Boolean) {
        findViewById<View>(R.id.toggle_recording_button).visibility = if (recording) View.GONE else View.VISIBLE
        findViewById<View>(R.id.ib_pause).visibility = if (recording && !paused) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ib_resume).visibility = if (paused) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_stop).visibility = if (recording) View.VISIBLE else View.GONE
        findViewById<View>(R.id.play_delete).visibility = if (recording) View.VISIBLE else View.GONE
        if (!recording) setStartTime(0L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onElapsedTime(event: ElapsedTimeEvent) {
        findViewById<TextView>(R.id.recording_duration).text = TimeFormatter.formatDuration(event.ticks / 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAmplitude(event: AmplitudeEvent) {
        // The level is used unscaled; the ProgressBar clamps it to its own range.
        findViewById<ProgressBar>(R.id.recorder_visualizer).progress = event.level
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordingState(event: RecordingStateEvent) {
        showRecorderState(event.isRecording, event.isPaused)
    }

    /** The recorder finished its temporary file (unless it was deleted): name it and tag it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFileSaved(event: FileSavedEvent) {
        if (File(event.path).exists()) showSaveDialog(event.path)
    }

    /** Save moves the temporary file to its name and keeps its tag; Cancel discards it. */
    private fun showSaveDialog(tempPath: String) {
        // lateinit lets the listener, which is built inside the constructor call, refer to its own
        // dialog. The dialog is read only when the user saves, which is after the assignment.
        lateinit var dialog: RecordingSaveDialog
        dialog = RecordingSaveDialog(this, null, object : RecordingSaveDialog.SaveDialogListener {
            override fun onSaved(filename: String?, tag: RecordingTag?) {
                // The dialog turns the entered name into a full path. A save is assumed to bring a
                // non-null name.
                val path = dialog.buildFilePath(filename!!)
                FileOps.move(this@MainActivity, tempPath, path)
                // The tag is recorded under the new path, so this step must come after the move.
                MetadataStore.get().save(MarkerSet().also { it.path = path; it.tag = tag })
                onRefresh()
            }

            override fun onCancelled() {
                // Cancel deletes the temporary recording for good.
                FileUtils.deleteFile(tempPath)
            }
        })
        dialog.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toggle_recording_button ->
                if (RECORD_PERMISSIONS.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
                    startRecording()
                } else {
                    // The result arrives in onRequestPermissionsResult, which starts recording if
                    // every permission is granted.
                    ActivityCompat.requestPermissions(this, RECORD_PERMISSIONS, 1)
                }
            R.id.ib_pause -> sendRecorderAction("com.myrecorder.service.PAUSE_RECORDING")
            R.id.ib_resume -> sendRecorderAction("com.myrecorder.service.RESUME_RECORDING")
            R.id.btn_stop -> sendRecorderAction("com.myrecorder.service.STOP_RECORDING")
            R.id.play_delete -> sendRecorderAction("com.myrecorder.service.DELETE_RECORDING")
            R.id.quality_layout -> QualityDialog(this, object : QualityDialog.QualityListener {
                override fun onSelect(level: Int) {
                    // -1 means nothing was chosen. Any other level is an index into the
                    // sample-rate table.
                    if (level != -1) App.instance.component.settings.sampleRate = AudioConstants.sampleRates()[level]
                }
                override fun onDismissed() {}
            }).showDialog()
            R.id.cl_hifi -> HiFiPopup(this, false, object : HiFiPopup.HiFiListener {
                override fun onConfirm(bitRate: Int, sampleRate: Int) {
                    // Both values go straight into the shared settings.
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
            // Opens the paywall in the variant stored for this install.
            R.id.draw_remove -> BaseActivity.openVip(this)
        }
    }

    /**
     * The start time lives in the companion, so it is shared by every instance and outlives a
     * recreated screen.
     */
    companion object {
        /** The microphone, and the record folder on external storage (writing covers reading). */
        private val RECORD_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /** When the running recording started (ms); 0 when none is running. */
        var recordingStartTime = 0L
            private set

        @JvmStatic
        fun setStartTime(time: Long) {
            recordingStartTime = time
        }
    }
}

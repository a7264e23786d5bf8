/*
 * Runs the recording service end to end under Robolectric with a fake microphone and a
 * MediaRecorder that cannot prepare, so the fallback recorder is the path exercised. Robolectric
 * only records startService calls. deliver() therefore replays each recorded intent into one
 * ServiceController, which it creates on first use, and taps, notification actions and the tile
 * reach the service only through it. After a stop, endService destroys the service that stopped
 * itself and polls for the save dialog. tearDown sends a stop if a recording is still running,
 * then destroys the service and the activity.
 */
package com.bralazo.voicerecorder.services

import android.Manifest
import android.content.Intent
import android.media.MediaRecorder
import android.os.Looper
import android.service.quicksettings.Tile
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.data.MetadataStore
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.ui.activities.MainActivity
import common.core.app.events.FileSavedEvent
import common.core.app.prefs.Settings
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.io.IOException

/** Record, pause, resume, stop and save; the notification's actions; the quick-settings tile. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordTest.BrokenMediaRecorder::class])
class RecordTest {

    /** A device whose MediaRecorder cannot prepare, so the service records with AudioRecorder. */
    @Implements(MediaRecorder::class)
    class BrokenMediaRecorder : ShadowMediaRecorder() {
        @Implementation
        override fun prepare() {
            // Every prepare() fails, so no MediaRecorder can start in these tests.
            throw IOException("no encoder")
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private var service: ServiceController<RecorderService>? = null
    private var activity: ActivityController<MainActivity>? = null
    /**
     * Each delivered command gets the next start id, as successive starts of one service do.
     */
    private var startId = 0

    @Before
    fun microphone() {
        // About 10 ms of a loud tone per read.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each read fills the whole requested size, so reads never come up short, and the 10
            // ms sleep paces them like a live source.
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(10)
                // Samples rise in steps of 300 and wrap every 100 values; index 99 gives 29,700,
                // which is below 32,767, so toShort() never overflows.
                for (i in 0 until size) data[offset + i] = (i % 100 * 300).toShort()
                return size
            }
        })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // A test that fails midway can leave the service recording; the stop intent ends the
        // recording before the controllers are destroyed.
        if (RecorderService.isRecordingState()) send("com.myrecorder.service.STOP_RECORDING")
        service?.destroy()
        activity?.destroy()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Hands every intent the app started (Robolectric only records them) to the one service. */
    private fun deliver() {
        while (true) {
            // nextStartedService removes each intent as it is read. The loop therefore ends only
            // once every recorded start, including any made while a command was handled, has been
            // delivered.
            val intent = shadowOf(app).nextStartedService ?: break
            val controller = service ?: Robolectric.buildService(RecorderService::class.java).create().also { service = it }
            controller.withIntent(intent).startCommand(0, ++startId)
            // Idling after each command runs the main-thread work that command posted before the
            // next intent is handled.
            idle()
        }
    }

    private fun send(action: String) {
        RecorderService.startServiceCompat(app, Intent(app, RecorderService::class.java).setAction(action))
        deliver()
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { activity = it }.setup().get()

    private fun click(view: View) {
        view.performClick()
        deliver()
    }

    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** The system destroys a service that stopped itself; the fallback recorder then reports its file. */
    private fun endService() {
        // The stop must have made the service stop itself; Robolectric leaves the destroy that
        // follows to the test.
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        service!!.destroy()
        service = null
        // Polls for at most 100 × 20 ms, about 2 s, and returns at the first dialog; if none
        // appears it simply ends, and the later asserts fail.
        for (i in 0 until 100) {
            Thread.sleep(20)
            idle()
            if (ShadowDialog.getLatestDialog() != null) return
        }
    }

    @Test
    fun recordPauseResumeStopThenSaveUnderNameWithNewTag() {
        val main = main()
        click(main.findViewById(R.id.toggle_recording_button))
        assertTrue(RecorderService.isRecordingState())
        // 150 ms is about 15 reads of the fake microphone, so the level bar has had input before
        // it is checked.
        Thread.sleep(150)
        idle()
        assertTrue(main.findViewById<ProgressBar>(R.id.recorder_visualizer).progress > 0)

        click(main.findViewById(R.id.ib_pause))
        assertTrue(RecorderService.isPausedState())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ib_resume).visibility)
        click(main.findViewById(R.id.ib_resume))
        assertFalse(RecorderService.isPausedState())
        // 1100 ms after resume plus about 150 ms before the pause comes to roughly 1.25 s, which
        // the clock shows as 00:01.
        Thread.sleep(1100)
        idle()
        assertEquals("00:01", main.findViewById<TextView>(R.id.recording_duration).text.toString())
        click(main.findViewById(R.id.btn_stop))
        assertFalse(RecorderService.isRecordingState())
        endService()

        val save = latestDialog()
        save.findViewById<EditText>(R.id.qq)!!.setText("meeting")
        val tags = save.findViewById<AutoCompleteTextView>(R.id.b9)!!
        // The last item in the tag list opens the add-tag dialog, which becomes the latest dialog
        // while the save dialog stays open.
        tags.onItemClickListener.onItemClick(null, null, tags.adapter.count - 1, 0)
        val addTag = latestDialog()
        addTag.findViewById<EditText>(R.id.h6)!!.setText("Client")
        // flag_layout2 picks the colour that is later expected as R.color.bq, and h5 confirms the
        // new tag.
        addTag.findViewById<View>(R.id.flag_layout2)!!.performClick()
        addTag.findViewById<View>(R.id.h5)!!.performClick()
        // qp saves the recording; the folder listing then holds only meeting.m4a, so no temp file
        // is left behind.
        save.findViewById<View>(R.id.qp)!!.performClick()

        val folder = File(Settings(app).recordFolder())
        val file = File(folder, "meeting.m4a")
        assertTrue(file.length() > 0)
        assertEquals(listOf(file.name), folder.list()!!.toList())
        val tag = MetadataStore.get().findByPath(file.absolutePath)!!.tag!!
        assertEquals("Client", tag.label)
        assertEquals(ContextCompat.getColor(app, R.color.bq), tag.textColor)
    }

    @Test
    fun startWhileRecordingKeepsTheOneRecording() {
        val main = main()
        click(main.findViewById(R.id.toggle_recording_button))
        Thread.sleep(1100)
        idle()
        // A tile not yet told of the recording sends start again: the time runs on from where it was.
        send("com.myrecorder.service.START_RECORDING")
        assertNotEquals("00:00", main.findViewById<TextView>(R.id.recording_duration).text.toString())
        click(main.findViewById(R.id.btn_stop))
        endService()
        // One file in the folder shows that the repeated start began no second recording, and no
        // thread named AudioRecorder remains after the save.
        assertEquals(1, File(Settings(app).recordFolder()).list()!!.size)
        assertFalse(Thread.getAllStackTraces().keys.any { it.name == "AudioRecorder" })
    }

    @Test
    fun saveWithEmptyNameKeepsTheDialogOpen() {
        main()
        val temp = File(app.cacheDir, "x.tempm4a").apply { writeText("pcm") }
        // Posting FileSavedEvent for a cache file opens the save dialog without any recording
        // having run.
        EventBus.getDefault().post(FileSavedEvent(temp.path))
        idle()
        val save = latestDialog()
        save.findViewById<EditText>(R.id.qq)!!.setText("")
        save.findViewById<View>(R.id.qp)!!.performClick()
        // An empty name is refused: the dialog stays open and the temp file is kept.
        assertTrue(save.isShowing)
        assertTrue(temp.exists())
    }

    @Test
    fun recordAsksForTheMicrophoneFirst() {
        // With RECORD_AUDIO denied, the record button asks for permissions instead of starting the
        // service, so nothing is delivered and service stays null.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val main = main()
        click(main.findViewById(R.id.toggle_recording_button))
        assertNull(service)
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(main).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun notificationPausesResumesAndStopsThenMainScreenAsksForTheName() {
        send("com.myrecorder.service.START_RECORDING")
        // A lambda is used so that each action is taken from the latest foreground notification,
        // not the first one.
        val notification = { shadowOf(service!!.get()).lastForegroundNotification }
        // Action 0 toggles between pause and resume, and action 1 stops, as the following asserts
        // show.
        notification().actions[0].actionIntent.send()
        deliver()
        assertTrue(RecorderService.isPausedState())
        notification().actions[0].actionIntent.send()
        deliver()
        assertFalse(RecorderService.isPausedState())
        notification().actions[1].actionIntent.send()
        deliver()
        assertFalse(RecorderService.isRecordingState())
        // No screen was there to ask for a name: the main screen asks when it opens.
        endService()
        // A main screen opened after the stop shows the save dialog for the recording that no
        // screen had asked about.
        main()
        assertTrue(latestDialog().isShowing)
    }

    @Test
    fun tileStartsRecordingThenOpensTheSaveDialog() {
        val tile = Robolectric.buildService(QsRecordService::class.java).create().get()
        // onStartListening comes before any click, so the tile can show its state from the start.
        tile.onStartListening()
        // The first click starts recording through deliver(), and the tile turns active.
        tile.onClick()
        deliver()
        assertTrue(RecorderService.isRecordingState())
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)

        // While recording, the tile opens the main screen, which stops and asks for a name.
        tile.onClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals("com.myrecorder.service.QS_SAVE_RECORDING", open.action)
        // The main screen is built from the recorded QS_SAVE_RECORDING intent; it stops the
        // recording, and deliver() hands that stop to the service.
        activity = Robolectric.buildActivity(MainActivity::class.java, open).setup()
        deliver()
        assertFalse(RecorderService.isRecordingState())
        // After the stop the tile goes back to inactive.
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
        endService()
        assertTrue(latestDialog().isShowing)
        tile.onStopListening()
    }
}

/*
 * Robolectric tests of the trim and cut screens over a 3 s TestAudio recording whose 30 buffers
 * carry levels 1 to 30, so any saved range can be compared byte for byte with a slice of the
 * input. open() installs the file, hands it to PlaybackHelper, builds the screen and waits for the
 * WaveView at R.id.c3 to show. The tests then nudge or drag the range lines, save, and read the
 * new file, the stored markers or the MediaPlayer. Saving and waveform loading finish on other
 * threads, so waitFor polls for up to 15 s while idling the main looper.
 */
package com.bralazo.voicerecorder.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ViewIds
import app.data.MetadataStore
import app.model.MarkerSet
import app.util.PlaybackHelper
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.models.Recording
import com.bralazo.voicerecorder.view.AudioRangeSeekBar
import com.bralazo.voicerecorder.view.WaveView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestAudio.TimedExtractor::class])
class TrimCropTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** 3 s in 30 samples of 100 ms, each with its own level. */
    private val data = TestAudio.pcm(*IntArray(30) { it + 1 })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun <T : Activity> open(screen: Class<T>): T {
        // 30 buffers at 100,000 µs each give the 3,000 ms duration passed alongside.
        val file = TestAudio.install(File(tmp.root, "memo.m4a"), data, 8000, 1, 100_000, 3000)
        PlaybackHelper.prepare(Recording(1, file.name, file.path, 0, 3, file.length()))
        val activity = Robolectric.buildActivity(screen).setup().get()
        waitFor { activity.findViewById<View>(R.id.c3).visibility == View.VISIBLE }
        return activity
    }

    private fun click(activity: Activity, id: Int, times: Int = 1) = repeat(times) {
        activity.findViewById<View>(id).performClick()
    }

    /** Moves the start line to 0.5 s and the end line to 2.5 s, saves, and returns the new file's bytes. */
    private fun saveMiddle(activity: Activity, name: String): ByteArray {
        // Each nudge moves a line by 100 ms, one buffer: five up from 0 s reach 0.5 s, and five
        // down from 3 s reach 2.5 s.
        click(activity, ViewIds.iv_start_plus, 5)
        click(activity, ViewIds.iv_end_less, 5)
        click(activity, ViewIds.save)
        // The save ends by starting MainActivity; peeking leaves the intent queued for the class
        // check below.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val saved = File(App.instance.settings().recordFolder(), name)
        // The current recording in PlaybackHelper is switched to the saved file.
        assertEquals(saved.path, PlaybackHelper.currentRecording()!!.path)
        return saved.readBytes()
    }

    @Test
    fun trimKeepsOnlyTheChosenRangeWithItsMarkers() {
        // Markers count 10 ms ticks: 0.2 s, 1 s, 2 s and 2.8 s.
        MetadataStore.get().save(MarkerSet().apply { path = File(tmp.root, "memo.m4a").path; markers = mutableListOf(20, 100, 200, 280) })
        val saved = saveMiddle(open(TrimActivity::class.java), "trimmemo.m4a")
        // Buffers 5 to 24 are the 20 buffers from 0.5 s to 2.5 s.
        assertArrayEquals(data.copyOfRange(5 * 4096, 25 * 4096), saved)
        val path = File(App.instance.settings().recordFolder(), "trimmemo.m4a").path
        // The new file's markers may be stored later than the screen change, so the test waits for
        // them.
        waitFor { MetadataStore.get().findByPath(path) != null }
        // 0.2 s and 2.8 s fall outside the kept range and are dropped; 1 s and 2 s shift back by
        // 0.5 s, to ticks 50 and 150.
        assertEquals(listOf(50, 150), MetadataStore.get().findByPath(path)!!.markers)
    }

    @Test
    fun cutRemovesTheChosenRange() {
        val saved = saveMiddle(open(CropActivity::class.java), "cropmemo.m4a")
        // The cut keeps buffers 0–4 and 25–29, ten buffers or 1 s.
        assertArrayEquals(data.copyOfRange(0, 5 * 4096) + data.copyOfRange(25 * 4096, 30 * 4096), saved)
    }

    @Test
    fun nudgeBelowTheMinimumLengthIsRefused() {
        val activity = open(TrimActivity::class.java)
        // Twenty nudges bring the start to 2.0 s and leave 1.0 s. The last five would leave less
        // and are refused, so the shown times stop there.
        click(activity, ViewIds.iv_start_plus, 25)
        assertEquals("00:02.0", activity.findViewById<TextView>(ViewIds.tv_start_time).text)
        assertEquals("00:01.0", activity.findViewById<TextView>(ViewIds.tv_trim_total_time).text)
    }

    @Test
    fun backAfterMovingALineAsksBeforeDiscarding() {
        val activity = open(TrimActivity::class.java)
        val bar = activity.findViewById<ViewGroup>(R.id.ib).getChildAt(0) as AudioRangeSeekBar
        val y = bar.height / 2f
        // This x is halfway along the track between the thumb paddings. Dragging the start thumb
        // there from 0 s gives half of 3 s, 1.5 s.
        val half = bar.thumbPadding + (bar.width - 2 * bar.thumbPadding) / 2
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to bar.thumbPadding, MotionEvent.ACTION_MOVE to half, MotionEvent.ACTION_UP to half)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        assertEquals("00:01.5", activity.findViewById<TextView>(ViewIds.tv_start_time).text)

        click(activity, ViewIds.back)
        // With a line moved, back does not finish the screen but shows a dialog, whose positive
        // button confirms the discard.
        assertFalse(activity.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs what the button click posted before isFinishing is read.
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun theWaveformFreesItsDecoderAndATagTapSeeksToThatTag() {
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { mp, _ -> player = mp }
        // Markers (10 ms ticks) at 1.00 s, 1.01 s and 2 s: the first two share a waveform line.
        MetadataStore.get().save(MarkerSet().apply { path = File(tmp.root, "memo.m4a").path; markers = mutableListOf(100, 101, 200) })
        val activity = open(TrimActivity::class.java)
        // Once the waveform shows, every extractor it opened has been released.
        assertTrue(TestAudio.TimedExtractor.open.isEmpty())

        // Paused, after a few frames, a tap on each tag seeks to that tag.
        activity.findViewById<View>(ViewIds.iv_play).performClick()
        idle()
        val wave = activity.findViewById<WaveView>(R.id.c3)
        val root = activity.window.decorView
        // Three draws lay out the view's tags before the taps.
        repeat(3) { root.draw(Canvas()) }
        // 2,000 is tapped first, then 1,000, and the 1 s tap must land on the 1.00 s tag, not on
        // the 1.01 s tag that shares its line.
        for (ms in intArrayOf(2000, 1000)) {
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // A down and an up at the tag's playback x make a tap on that tag.
                wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, wave.playbackX(ms.toLong()).toFloat(), wave.height / 2f, 0))
            }
            idle()
            assertEquals(ms, player!!.currentPosition)
        }
    }
}

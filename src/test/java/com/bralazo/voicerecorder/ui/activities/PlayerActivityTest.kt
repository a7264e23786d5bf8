/*
 * Robolectric tests of the player screen over a recording that TestAudio installs into the media
 * shadows, with TimedExtractor in place so extracted buffers carry times. start() writes the file,
 * hands it to PlaybackHelper and builds PlayerActivity. The tests then click its controls and read
 * the MediaPlayer caught by ShadowMediaPlayer's create listener, the popups kept by the
 * application shadow, or the waveform view. Decoding and cache writing finish off the main looper,
 * so waitFor polls while idling it, and cache checks use the name "play" plus the File's hashCode.
 */
package com.bralazo.voicerecorder.ui.activities

import android.content.Intent
import android.graphics.Canvas
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ViewIds
import app.audio.FileStorage
import app.data.MetadataStore
import app.model.MarkerSet
import app.util.PlaybackHelper
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.models.Recording
import com.bralazo.voicerecorder.view.ScrollWaveView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestAudio.TimedExtractor::class])
class PlayerActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * levels sets one PCM level per 4096-byte buffer. Stereo 16-bit gives 1024 frames a buffer,
     * and 1024 / 44100 is about 23.22 ms, which is the 23220 µs given as each buffer's time.
     */
    private fun start(levels: IntArray): ActivityController<PlayerActivity> {
        // 44.1 kHz stereo in 4096-byte buffers: the player's decoder takes a waveform frame every 4 buffers.
        val file = TestAudio.install(File(tmp.root, "memo.m4a"), TestAudio.pcm(*levels), 44100, 2, 23220, 20_000)
        PlaybackHelper.prepare(Recording(1, file.name, file.path, 0, 20, file.length()))
        val controller = Robolectric.buildActivity(PlayerActivity::class.java).setup()
        // Idling runs whatever the activity posted during setup before a test reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun open(levels: IntArray): PlayerActivity = start(levels).get()

    /**
     * Polls for up to 10 s, sleeping 20 ms and idling the main looper each round so that results
     * posted from other threads are delivered. It returns quietly on timeout and leaves the
     * failure to the assertion that follows.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun playsPausesSeeksFiveSecondsSetsSpeedAndVolumeOpensTrimAndCut() {
        var player: MediaPlayer? = null
        // The listener keeps the MediaPlayer the activity creates, so its shadow and position can
        // be checked.
        ShadowMediaPlayer.setCreateListener { mp, _ -> player = mp }
        val activity = open(intArrayOf(100))
        val shadowPlayer = shadowOf(player!!)
        fun click(id: Int) {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Playback is already running right after the screen opens, so the first play click pauses
        // it.
        assertTrue(shadowPlayer.isReallyPlaying)
        click(ViewIds.iv_play)
        assertFalse(shadowPlayer.isReallyPlaying)

        val start = player!!.currentPosition
        click(ViewIds.forward)
        assertEquals(start + 5000, player!!.currentPosition)
        click(ViewIds.forward)
        click(ViewIds.backward)
        // Two forwards and one backward net one step: start + 10,000 - 5,000 = start + 5,000.
        assertEquals(start + 5000, player!!.currentPosition)

        click(ViewIds.iv_play)
        assertTrue(shadowPlayer.isReallyPlaying)

        click(ViewIds.speed)
        // The speed control opens a PopupWindow, which the application shadow keeps as its latest
        // one.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.w9).performClick()
        assertEquals("0.5x", activity.findViewById<TextView>(ViewIds.speed).text.toString())
        click(ViewIds.speed)
        // Reopened, the popup marks the speed the player now reports.
        assertEquals(activity.getColor(R.color.c4), popup.contentView.findViewById<TextView>(R.id.w9).currentTextColor)

        // Dragging the volume slider to its top sets the media volume to its maximum.
        val audio = activity.getSystemService(AudioManager::class.java)
        // Volume starts at 0, so reaching the maximum can only come from the slider touch.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        click(ViewIds.volume)
        val slider = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.qt)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.width / 2f, 0f, 0))
        }
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        click(ViewIds.trim)
        // Each intent is removed as it is read, so the cut check sees only the intent from the
        // crop click.
        assertEquals(TrimActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click(ViewIds.crop)
        assertEquals(CropActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun waveformShowsTheGainsOfTheFileSamples() {
        // Four frames of four buffers each; a frame's gain is the square root of its peak.
        val activity = open(IntArray(16) { intArrayOf(400, 2500, 10000, 1)[it / 4] })
        val cache = File(FileStorage.getCacheDir(activity), "play" + File(tmp.root, "memo.m4a").hashCode())
        val end = System.currentTimeMillis() + 10_000
        // The loop only sleeps while waiting for the cache file; the single idle afterwards
        // delivers the loaded waveform to the view.
        while (!cache.exists() && System.currentTimeMillis() < end) Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()

        val wave = activity.findViewById<ScrollWaveView>(ViewIds.audioWaveform)
        assertEquals(View.VISIBLE, wave.visibility)
        // For buffers 0–3, 4–7, 8–11 and 12–15 the roots are √400 = 20, √2500 = 50, √10000 = 100
        // and √1 = 1.
        assertArrayEquals(intArrayOf(20, 50, 100, 1, 0), wave.frameGains[0])
    }

    @Test
    fun markersShowOnceEachAfterReturningFromTrimAndOnANewIntent() {
        val players = ArrayList<MediaPlayer>()
        // Every created player is kept, so the first one can be checked after the screen comes
        // back.
        ShadowMediaPlayer.setCreateListener { mp, _ -> players.add(mp) }
        // Ticks 50 and 150 put two tags on the waveform, at 0.5 s and 1.5 s.
        MetadataStore.get().save(MarkerSet().apply { path = File(tmp.root, "memo.m4a").path; markers = mutableListOf(50, 150) })
        val controller = start(intArrayOf(100))
        val activity = controller.get()
        val wave = activity.findViewById<ScrollWaveView>(ViewIds.audioWaveform)
        val flags = activity.findViewById<ViewGroup>(ViewIds.cl_flag_container)
        waitFor { wave.visibility == View.VISIBLE }
        assertEquals(2, flags.childCount)

        activity.findViewById<View>(ViewIds.trim).performClick()
        // A full pause, stop, restart and resume round stands for coming back from TrimActivity
        // without a new intent.
        controller.pause().stop().restart().resume()
        // The player screen is single-top: opening a recording again hands it the new intent.
        controller.pause().newIntent(Intent(activity, PlayerActivity::class.java)).resume()
        waitFor { wave.visibility == View.VISIBLE }
        // Still two children after both returns means the tags were not added again on top of the
        // old ones.
        assertEquals(2, flags.childCount)
        // The first player in END shows it was released by the time the screen was back.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.first()).state)
    }

    @Test
    fun recordingWithoutAFilePathOpensStillLoading() {
        PlaybackHelper.prepare(Recording(1, "memo.m4a", "", 0, 20, 0))
        val activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.loading_anim).visibility)
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun backOnTheScreenTheCachedWaveformFreesItsDecoderAndATagTapSeeksToThatTag() {
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { mp, _ -> player = mp }
        // 200 buffers of 92.88 ms, one waveform frame each; markers (10 ms ticks) at 2 s, 12 s and
        // 12.01 s, the last two in one frame.
        val file = TestAudio.install(File(tmp.root, "memo.m4a"), TestAudio.pcm(*IntArray(200) { 1000 }), 11025, 1, 92880, 18_576)
        MetadataStore.get().save(MarkerSet().apply { path = file.path; markers = mutableListOf(200, 1200, 1201) })
        PlaybackHelper.prepare(Recording(1, file.name, file.path, 0, 18, file.length()))
        val screen = Robolectric.buildActivity(PlayerActivity::class.java).setup()
        val activity = screen.get()
        val wave = activity.findViewById<ScrollWaveView>(ViewIds.audioWaveform)
        val looper = shadowOf(Looper.getMainLooper())
        val root = activity.window.decorView
        // Drawing the decor view onto a bare Canvas runs the views' onDraw as a real frame would.
        fun frame() = root.draw(Canvas())
        // A first frame lays the screen out.
        looper.idleFor(Duration.ofMillis(100))
        val cache = File(FileStorage.getCacheDir(activity), "play" + file.hashCode())
        // Both conditions together mean the first decode wrote its cache and released every
        // extractor it opened.
        waitFor { cache.exists() && TestAudio.TimedExtractor.open.isEmpty() }

        // Coming back to the screen loads the waveform again, from the cache.
        val first = wave.soundFile
        screen.pause().stop().restart().start().resume()
        // Identity, not equality, shows that a new sound file object was loaded.
        waitFor { wave.soundFile !== first }
        assertTrue(TestAudio.TimedExtractor.open.isEmpty())

        // Paused ten seconds on, the waveform has scrolled past the 2 s tag; a tap on the 12 s tag seeks to it.
        frame()
        // The first click pauses the running playback, and the two forwards move it 10 s on.
        for (id in intArrayOf(ViewIds.iv_play, ViewIds.forward, ViewIds.forward)) {
            activity.findViewById<View>(id).performClick()
            looper.idle()
        }
        // The scroll passing 9 s confirms the view has followed the seek before the tag position
        // is computed.
        waitFor { wave.scrollX > wave.progressToPixel(9_000) }
        repeat(2) { frame() }
        // This is the on-screen x of the 12 s tag: its offset in the content, minus the scroll,
        // plus half the view's width.
        val x = wave.width / 2f + wave.progressToPixel(12_000) - wave.scrollX
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, wave.height / 2f, 0))
        }
        looper.idle()
        // The seek lands on exactly 12,000 ms, the 12 s tag, not the 12.01 s tag in the same
        // frame.
        assertEquals(12_000, player!!.currentPosition)
    }
}

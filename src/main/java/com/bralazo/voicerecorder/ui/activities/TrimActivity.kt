/*
 * Trims the current recording: it plays the file, decodes its waveform on a worker thread, and
 * lets the user set start and end lines before writing that range to a new file. onCreate loads
 * and prepares the player and starts the decode. When the decode ends, onSoundFileReady takes the
 * duration from the player and builds the range bar with the full length selected. A Timer ticks
 * every 33 ms through uiHandler into refreshPlayback, which moves the cursor and keeps playback
 * between the lines. The step buttons, the range bar, refreshPlayback and the save all share
 * startMs and endMs. In RTL these count from the right end and are mirrored against duration
 * before use as playback times.
 */
package com.bralazo.voicerecorder.ui.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.AudioWaveform
import app.ViewIds
import app.analytics.Analytics
import app.util.ClockUtils
import app.util.ConfirmDialogs
import app.util.DeviceUtils
import app.util.PlaybackHelper
import app.util.ScreenUtil
import app.util.StringUtils
import app.data.MetadataStore
import app.model.MarkerSet
import app.player.PlaybackController
import app.theme.ThemeManager
import app.utils.FileNameUtil
import app.utils.MediaInfo
import app.utils.TimeFormatter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gyf.immersionbar.ImmersionBar
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.models.Recording
import com.bralazo.voicerecorder.view.AudioRangeSeekBar
import com.bralazo.voicerecorder.view.CircleProgressBar
import com.bralazo.voicerecorder.view.IndicatorSeekBar
import com.bralazo.voicerecorder.view.ToolbarView
import com.bralazo.voicerecorder.view.WaveView
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import ads.nativebanner.AdManager

/**
 * Serves as its own click, player, playback and wave tag listener, so the views and
 * PlaybackController call straight back into the methods below.
 */
class TrimActivity : BaseActivity(), View.OnClickListener,
    PlaybackController.PlayerListener, PlaybackController.PlaybackCallback, WaveView.OnTagClickListener {
    private var waveView: WaveView? = null
    /**
     * True from the start of a decode until onDestroy. The decode's progress listener returns it,
     * and the finished waveform is only posted to the screen while it is still true.
     */
    private var loading = false
    /**
     * Time of the last progress dialog update, so the decode updates the dialog at most once per
     * 100 ms.
     */
    private var lastUpdate: Long = 0L
    private var loadingDialog: ProgressDialog? = null
    /**
     * Decoded waveform, null until the decode thread sets it. saveTrimmedAudio writes from it, so
     * it must be set before a save can produce a file.
     */
    private var soundFile: AudioWaveform? = null
    /**
     * Media length in milliseconds, taken from the player in onSoundFileReady. It stays 0 until
     * then, and refreshPlayback checks for that before moving playback.
     */
    private var duration: Long = 0
    private var density = 0f
    private var player: PlaybackController? = null
    private var timer: Timer = Timer()
    /**
     * Bound to the looper of the thread that creates the activity, so the Timer's background ticks
     * become refreshPlayback calls on the main thread. Any exception a tick throws is dropped.
     */
    val uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                refreshPlayback()
            } catch (e: Exception) {
            }
        }
    }
    /**
     * Set only when a drag on the progress bar paused a playing player, so the end of that drag
     * resumes playback only in that case.
     */
    private var canSeek = false
    /**
     * True while the progress bar is being dragged. refreshPlayback then leaves the player where
     * the drag puts it, even outside the lines.
     */
    private var dragging = false
    /**
     * Set by any change from the range bar. When true, the back button asks for confirmation
     * before leaving. The 100 ms step buttons do not set it.
     */
    private var hasEdits = false
    /**
     * Start of onCreate, used to report how long the screen took to show the waveform.
     */
    private var createTime: Long? = 0L
    /**
     * Marker positions in milliseconds, as loaded by loadTags and drawn by the wave view.
     */
    private var tagList = ArrayList<Int>()

    /**
     * Drives the 400 ms progress loop: each message of progressMessage runs scheduleProgressTick,
     * which posts the next one, until onDestroy removes pending messages.
     */
    private val progressHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == progressMessage) {
                scheduleProgressTick()
            }
        }
    }

    companion object {
        /**
         * Shortest selection the range bar allows. The step buttons keep the same 1000 ms floor
         * through their 1100 ms checks.
         */
        private val minCutTimeMs = 1000L  // 最小剪辑时长（毫秒）
        /**
         * Kept in the companion so it is shared across instances. It is set 300 ms after an
         * interstitial is shown and makes the next onResume open the list screen.
         */
        private var returnToListPending = false
        fun setReturnToList(value: Boolean) { returnToListPending = value }
    }

    private var filePath: String? = null
    private var repeatExecutor: ScheduledExecutorService? = null
    private var sourceFile: File? = null
    /**
     * What code of the progress loop messages, and the code onDestroy removes.
     */
    private var progressMessage = 0
    private var scrubbing = false
    private var startMs = 0L
    private var endMs = 0L
    private var offsetMs = 0L
    private var rangeContainer: LinearLayout? = null
    private var rangeSeekBar: AudioRangeSeekBar? = null
    /**
     * Ring in the save dialog; saveRange receives it to report write progress.
     */
    private var progressBar: CircleProgressBar? = null
    private var saveDialog: AlertDialog? = null
    private var saveProgress = 0.0
    private var adShownOnExit = false

    /**
     * Builds and shows the save progress dialog around the circle progress view, filling the
     * screen on API levels above 23. A failure to show is ignored.
     */
    private fun showSaveDialog() {

        val inflater = LayoutInflater.from(App.instance)

        val customView: View = inflater.inflate(R.layout.b2, null, false)
        progressBar = customView.findViewById<CircleProgressBar>(R.id.e_)

        saveDialog = AlertDialog.Builder(this).create()
        if (Build.VERSION.SDK_INT > 23) {
            saveDialog?.window!!.decorView.setPadding(0, 0, 0, 0)
            val lp: WindowManager.LayoutParams? = saveDialog?.window?.attributes
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            saveDialog?.window?.attributes = lp
        }
        val window: Window = saveDialog?.window!!
        window.setBackgroundDrawableResource(R.color.ag)
        saveDialog?.setView(customView)

        try {
            saveDialog?.show()
        } catch (e: Exception) {
        }
    }

    /**
     * 有可用插屏广告时安排展示并返回 true。
     */
    private fun tryShowInterstitial(): Boolean {
        // No ad unless ads are on globally and the trim save placement is enabled, which also
        // needs interstitials turned on in settings and a non-Pro user.
        if (!App.instance.isAdEnabled()) return false
        if (!AdManager.isEnabled(
                "ad_trim_save",
                App.instance.settings().isInterstitialEnabled() && !App.instance.isPro()
            )
        ) return false

        // Interstitial sources handed to AdManager.pickAd, together with the placement keys it may
        // take an ad for.
        val adSources: MutableList<String> = ArrayList()
        adSources.add("fb_media_interstitial")
        adSources.add("mp_media_interstitial")
        val adUnit = AdManager.pickAd(
            this,
            adSources,
            arrayOf("ad_trim_save", "ad_play_exit", "ad_save_record")
        )
        // On a pick, the loading overlay shows at once and the ad 500 ms later. Then, 300 ms after
        // that, the overlay hides and returnToListPending is set, so the next onResume opens the
        // list.
        if (adUnit != null) {
            findViewById<LinearLayout>(ViewIds.load_ad).post {
                findViewById<LinearLayout>(ViewIds.load_ad).setVisibility(View.VISIBLE)
            }
            findViewById<LinearLayout>(ViewIds.load_ad).postDelayed({
                try {
                    adUnit.show()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                findViewById<LinearLayout>(ViewIds.load_ad).postDelayed({
                    findViewById<LinearLayout>(ViewIds.load_ad).setVisibility(View.GONE)
                    overridePendingTransition(0, 0)
                    setReturnToList(true)
                }, 300)
            }, 500)
            // Marked as shown as soon as it is scheduled, before the delayed show runs.
            AdManager.markShown("ad_trim_save", adUnit)
            return true
        }
        return false
    }

    /**
     * The first finish may show an exit interstitial instead of closing. If one is scheduled, it
     * sets adShownOnExit and returns, and the next finish closes at once. Only the direct path
     * stops the player here; onDestroy also pauses and stops it.
     */
    override fun finish() {
        if (adShownOnExit) { super.finish(); return }
        if (tryShowInterstitial()) { adShownOnExit = true; return }
        super.finish()
        player?.pause()
        player?.stop()
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View?) {

        val id: Int? = view?.id
        if(id !=null&& id==ViewIds.backward){

            //播放开始
            player?.seekTo(startMs.toInt())
            scheduleProgressTick()
            player?.play()
            findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)

            Analytics.instance.track("trim_pg_play_start_line")

        }else if (id !=null&& id==ViewIds.iv_play){

            //暂停播放
            val playing = player?.isPlaying()!!
            // 继续播放
            if (!playing) {
                player?.play()
                findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)
            } else {
                // 暂停播放
                player?.pause()
                findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.en)
                Analytics.instance.track("trim_pg_pause")

            }

        }else if (id !=null&& id==ViewIds.forward){

            //播放截止线
            player?.seekTo(endMs.toInt())
            scheduleProgressTick()
            player?.pause()
            findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.en)
            Analytics.instance.track("trim_pg_play_end_line")

        }else if(id !=null&&id==ViewIds.back) {

            //用户模拟返回按键
            Analytics.instance.report("trim_pg_back")
            if(hasEdits){
                // Only a result of 0 leaves the screen; any other result just closes the dialog.
                ConfirmDialogs.show(this, R.string.cg, R.string.b7, R.string.ch, 0.6f, 1f,false,object : ConfirmDialogs.ConfirmCallback {
                    override fun onResult(dialog: AlertDialog?, which: Int) {
                        try {
                            if (dialog != null && dialog.isShowing()) dialog.dismiss()
                            if (which == 0){
                                this@TrimActivity.finish()
                                dialog?.dismiss()
                                Analytics.instance.report("trim_pg_back_discard")
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
            }else{
                finish()
            }

        }else if (id !=null&& id==ViewIds.save){


            //保存音频文件
            player?.pause()
            saveTrimmedAudio()
            Analytics.instance.report("trim_pg_save")

        }else if(id !=null&& id==ViewIds.iv_feedback){

            //发送反馈文件
            sendFeedback()
            Analytics.instance.track("trim_pg_feedback")

        } else if (id != null && id == ViewIds.iv_start_less) {
            Analytics.instance.track("trim_pg_start_line_click")
            // Steps are 100 ms. In LTR this button moves the start earlier and is refused below
            // 100 ms. In RTL the timeline is mirrored, so it moves the start later and is refused
            // unless the gap is at least 1100 ms, which keeps the selection at 1000 ms or more.
            // Example: start 500 and end 1600 allow one step to 600; the gap is then 1000 and the
            // next press returns.
            if (!StringUtils.isRtl()) {
                if (startMs < 100) return
                startMs -= 100
            } else {
                if (endMs - startMs < 1100) return
                startMs += 100
            }
            updateRangeViews()
        } else if (id != null && id == ViewIds.iv_start_plus) {
            Analytics.instance.track("trim_pg_start_line_click")
            // Mirror of the start-less button: the two directions swap between RTL and LTR.
            if (StringUtils.isRtl()) {
                if (startMs < 100) return
                startMs -= 100
            } else {
                if (endMs - startMs < 1100) return
                startMs += 100
            }
            updateRangeViews()
        } else if (id != null && id == ViewIds.iv_end_plus) {
            Analytics.instance.track("trim_pg_end_line_click")
            // Moving the end later is refused when it would pass duration: with duration 5050 and
            // end 5000, 5100 is over and the press returns. Moving it earlier follows the same
            // 1100 ms gap rule as the start buttons.
            if (!StringUtils.isRtl()) {
                if (endMs + 100 > duration) return
                endMs += 100
            } else {
                if (endMs - startMs < 1100) return
                endMs -= 100
            }
            updateRangeViews()
        } else if (id != null && id == ViewIds.iv_end_less) {
            Analytics.instance.track("trim_pg_end_line_click")
            // Mirror of the end-plus button, with the directions swapped.
            if (StringUtils.isRtl()) {
                if (endMs + 100 > duration) return
                endMs += 100
            } else {
                if (endMs - startMs < 1100) return
                endMs -= 100
            }
            updateRangeViews()
        }
    }

    /**
     * The player is created and loaded before the views, and loadTags fills tagList before the
     * decode starts, because the decode's result passes tagList to the wave view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()
        this.player = PlaybackController(this, this, this)

        setContentView(R.layout.ew)

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(DeviceUtils.statusBarColor(this))
        immersionBar.fitsSystemWindows(isDarkThemeEnabled())
        immersionBar.titleBar(findViewById<ToolbarView>(ViewIds.toolbar_main))
        immersionBar.init()

        if (PlaybackHelper.currentRecording() != null) {
            val recordingItem = PlaybackHelper.currentRecording()
            val recordingPath = recordingItem!!.path
            if (!TextUtils.isEmpty(recordingPath)) {
                player?.load(recordingPath)
            }
        }

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        density = metrics.density

        initViews()

        loadTags()

        // Once the player reports it is prepared, onPrepared starts playback.
        this.player?.prepare()
        findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)
        if (PlaybackHelper.currentRecording() != null) {
            val recordingItem = PlaybackHelper.currentRecording()
            this.filePath = recordingItem?.path
        }

        // Without a path no decode runs, so onSoundFileReady never sets up the range bar or the
        // duration.
        if (!TextUtils.isEmpty(this.filePath)) {
            loadAudioFile(this.filePath!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        player?.pause()
        player?.stop()
        // Cancels a waveform decode still running, and keeps its result off the closed screen.
        loading = false
        // Stops the 400 ms progress loop.
        this.progressHandler.removeMessages(this.progressMessage)
        if (this.soundFile != null) {
            // Tells the waveform object to stop.
            this.soundFile?.stop()
        }
    }

    /**
     * Starts playback as soon as the player is ready and starts the progress loop.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        if (this.player != null) {
            player?.play()
        }
        scheduleProgressTick()
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen for the trim save ad placement each time it comes to the front.
        App.instance.register(this, "ad_trim_save", true)
        // Set once an interstitial has been shown, so returning from the ad opens the main screen
        // with extra_main_to_list.
        if (returnToListPending) {
            returnToListPending = false
            startActivity(Intent(this, MainActivity::class.java)
                .putExtra("extra_main_to_list", true))
            overridePendingTransition(0, 0)
        }
        // First tick after 10 ms, then one every 33 ms, about 30 refreshes a second. A timer left
        // running by a pause without onStop is replaced, so only one task ticks.
        timer.cancel()
        timer = Timer()
        timer.schedule(PlaybackTimerTask(), 10, 33)
    }

    override fun onStop() {
        super.onStop()
        // A cancelled Timer cannot take new tasks, so a fresh one replaces it for the next
        // onResume.
        timer.cancel()
        timer = Timer()
    }

    @Synchronized
    private fun seekToPlayerPosition() {
        val playerPositionMs: Long = player?.position()!!
        updatePlaybackPosition(playerPositionMs)
    }


    /**
     * Runs on the main thread for each timer tick. It syncs the cursor, progress bar and time
     * label, keeps playback between the lines and sets the play icon.
     */
    private fun refreshPlayback() {
        val playerPositionMs: Long = player?.position()!!
        updatePlaybackPosition(playerPositionMs)

        val indicatorSeekBar = findViewById<IndicatorSeekBar?>(ViewIds.sdb_progress)

        indicatorSeekBar?.progress = playerPositionMs.toInt()

        findViewById<TextView>(ViewIds.tv_cur_time)?.setText(PlaybackHelper
            .formatTime(findViewById<IndicatorSeekBar>(ViewIds.sdb_progress)?.progress!!))


        // Width of the wave line: screen width minus 20 dp on each side.
        var waveLineWidth = (ScreenUtil.width(App.instance) - ScreenUtil.dpToPx(20) * 2).toFloat()
        // Label position as the played fraction of that width, counted from the right in RTL.
        // Example: width 1000 px, duration 10000 ms and position 2500 ms give 250 px, or 750 px in
        // RTL.
        val seekBarOffset = if (StringUtils.isRtl()) waveLineWidth - playerPositionMs.toInt() * waveLineWidth / duration else waveLineWidth * playerPositionMs.toInt() / duration
        // Centers the label on that point and shifts it by the 20 dp margin.
        findViewById<TextView>(ViewIds.tv_cur_time).x= seekBarOffset - findViewById<TextView>(ViewIds.tv_cur_time).width / 2+ScreenUtil.dpToPx(20)

        var startPosition = startMs
        var endPosition = endMs
        // In RTL the lines count from the right end, so they are mirrored into playback time: with
        // duration 10000, start 1000 and end 4000, the playback range is 6000 to 9000.
        if (StringUtils.isRtl()) {
            startPosition = duration - endMs
            endPosition = duration - startMs
        }
        // Until the waveform has set the range (duration still 0), playback is left alone.
        if (!dragging && duration > 0) {
            // Positions up to 50 ms before the start line are accepted; earlier ones jump to the
            // start line.
            if (playerPositionMs + 50 < startPosition) {
                player?.seekTo(startPosition.toInt())
            }
            // Past the end line, a tick pauses playing audio. A later tick, with the player no
            // longer playing, seeks back to the start line, so the next play begins there.
            if (playerPositionMs > endPosition) {
                if (player != null && player!!.isPlaying() && player != null && !player!!.isPaused()) {
                    player?.pause()
                } else {
                    player?.seekTo(startPosition.toInt())
                }
            }
        }
        val isPlaying = player?.isPlaying()!!
        if (isPlaying) {
            findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)
        } else {
            findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.en)
        }
    }

    /**
     * Computes the played percentage (3000 of 12000 ms gives 25) and posts the next tick in 400
     * ms.
     */
    private fun scheduleProgressTick() {
        val duration = player?.mediaDuration()!!
        val position: Long = player?.position()!!
        if (duration > 0) {
            setProgressPercent(((position * 100) / duration).toInt())
        }
        this.progressHandler.sendEmptyMessageDelayed(this.progressMessage, 400)
    }

    private fun setProgressPercent(percent: Int) {
    }

    /**
     * Builds a path in the record folder, creating it if missing, by joining prefix, name and
     * extension with nothing between: prefix trim, name memo(2) and extension .m4a give
     * trimmemo(2).m4a.
     */
    private fun buildOutputPath(prefix: String, ext: String, name: String): String {
        val album = File(App.instance.settings().recordFolder())
        if (!album.exists()) {
            album.mkdir()
        }

        val dirPath: String = album.absolutePath + File.separator
        File(dirPath).mkdirs()
        val fileName = (prefix + name)+ext
        return dirPath + fileName
    }

    /**
     * Decodes the waveform of path on a new thread behind a progress dialog that only the back key
     * can close. Back closes both the dialog and the screen.
     */
    private fun loadAudioFile(path: String) {
        this.sourceFile = File(path)
        lastUpdate = ClockUtils.now()
        loading = true

        // Dialog style follows the dark or light theme.
        if (ThemeManager.isDarkMode()) {
            this.loadingDialog = ProgressDialog(this, R.style.ii)
        } else {
            this.loadingDialog = ProgressDialog(this, R.style.ij)
        }
        this.loadingDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        this.loadingDialog?.setTitle(R.string.aw)
        this.loadingDialog?.setCancelable(false)

        this.loadingDialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog != null) dialog.dismiss()
                    this@TrimActivity.finish()
                    return true
                } else {
                    return false
                }
            }
        })
        try {
            this.loadingDialog?.show()
        } catch (e: Exception) {
        }

        // Called with a fraction from 0 to 1 and updates the dialog at most every 100 ms. With the
        // dialog's max of 100, a fraction of 0.42 shows 42. It returns loading to the decoder.
        val progressListener = object : AudioWaveform.ProgressListener {
            override fun onProgress(progress: Double): Boolean {
                val now = ClockUtils.now()
                if (now - this@TrimActivity.lastUpdate > 100) {
                    if (this@TrimActivity.loadingDialog != null) {
                        this@TrimActivity.loadingDialog!!.progress = (this@TrimActivity.loadingDialog!!.max * progress).toInt()
                    }
                    this@TrimActivity.lastUpdate = now
                }
                return loading
            }
        }

        // The progress bar and wave stay hidden until onSoundFileReady shows them.
        findViewById<IndicatorSeekBar>(ViewIds.sdb_progress)?.visibility = View.INVISIBLE
        waveView?.visibility = View.INVISIBLE

        Thread(Runnable {
            try {
                soundFile = AudioWaveform.create(sourceFile?.absolutePath, progressListener, false)

                // No waveform: the dialog closes and the views stay hidden.
                if (soundFile == null) {
                    if (!this@TrimActivity.isFinishing()) {
                        if (this@TrimActivity.loadingDialog != null) {
                            try {
                                this@TrimActivity.loadingDialog?.dismiss()
                            } catch (e: Exception) {
                            }
                        }
                    }
                    return@Runnable
                }
            } catch (e: Exception) {
                // On a decode error the exception is reported and the dialog closed, leaving the
                // screen without a waveform.
                FirebaseCrashlytics.getInstance().recordException(e)
                if (!this@TrimActivity.isFinishing()) {
                    if (this@TrimActivity.loadingDialog != null) {
                        try {
                            this@TrimActivity.loadingDialog?.dismiss()
                        } catch (e1: Exception) {
                        }
                    }
                }
                e.printStackTrace()
                Log.e("tttt", "error2" + e.toString())
                return@Runnable
            }

            // 处理正常流程
            if (!this@TrimActivity.isFinishing()) {
                if (this@TrimActivity.loadingDialog != null) {
                    try {
                        this@TrimActivity.loadingDialog?.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }

            Log.e("tttt", "mProgressDialog dismiss: " + loading)
            // The result reaches the main thread through waveView.post, and only while loading is
            // still true.
            if (loading) {
                val runnable = Runnable { this@TrimActivity.onSoundFileReady(this@TrimActivity.soundFile, 0) }
                this@TrimActivity.waveView?.post(runnable)
            }
        }).start()
    }

    /**
     * Shows the decoded waveform and takes the duration from the player, not the decoder. It then
     * selects the full length with initSeekBar, draws the cursor and reports the time since
     * onCreate.
     */
    private fun onSoundFileReady(soundFile: AudioWaveform?, markerId: Int) {
        this.waveView?.visibility = View.VISIBLE
        findViewById<SeekBar?>(ViewIds.sdb_progress)?.visibility = View.VISIBLE

        this.waveView?.setSoundFile(soundFile)
        this.waveView?.setTextScale(this.density)
        this.duration = player?.duration()!!.toLong()

        this.waveView?.setMaxProgress(this.duration.toInt())
        this.waveView?.setTagData(this.tagList)

        initSeekBar(duration)
        seekToPlayerPosition()

        Analytics.instance.trackTiming(System.currentTimeMillis() - createTime!!)
    }

    /**
     * Resets the lines to the whole recording, then creates the range bar and adds it to its
     * container.
     */
    private fun initSeekBar(duration: Long) {
        startMs = 0
        endMs = duration
        val progressSeekBar = findViewById<IndicatorSeekBar>(ViewIds.sdb_progress)
        progressSeekBar.max = duration.toInt()
        this.rangeSeekBar = AudioRangeSeekBar(this, startMs, endMs, 0)

        updateRangeViews()

        this.rangeSeekBar?.setMin_cut_time(minCutTimeMs)
        this.rangeSeekBar?.setNotifyWhileDragging(true)
        this.rangeSeekBar?.setOnRangeSeekBarChangeListener(this.rangeListener)
        rangeContainer?.addView(this.rangeSeekBar)
        // TimeFormatter receives tenths of a second: 12345 ms is passed as 123.
        findViewById<TextView?>(ViewIds.tv_start_time)?.text = TimeFormatter.format(startMs.toInt() / 100)
        findViewById<TextView?>(ViewIds.tv_end_time)?.text = TimeFormatter.format(endMs.toInt() / 100)
        findViewById<TextView?>(ViewIds.tv_trim_total_time)?.text = TimeFormatter.format(((endMs - startMs) / 100).toInt())
    }

    /**
     * Seeks to the tapped marker; an index outside tagList is ignored.
     */
    override fun onTagClick(tagIndex: Int) {
        val playbackTimes = this.tagList
        if (playbackTimes.size > 0 && tagIndex < playbackTimes.size) {
            player?.seekTo(playbackTimes.get(tagIndex))
        }
    }

    /**
     * At the end of the file, playback is paused unless it already is, and the play icon restored.
     */
    override fun onPlaybackCompleted(mediaPlayer: MediaPlayer) {
        if (player != null) {
            if (!player!!.isPaused()) {
                player?.pause()
                findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.en)
            }
        }
    }

    /**
     * Moves the wave cursor and converts the same time into the wave's x coordinate for the range
     * bar's play marker.
     */
    private fun updatePlaybackPosition(positionMs: Long) {
        this.waveView?.setPlayback(positionMs.toInt())
        this.waveView?.invalidate()
        val waveView = this.waveView
        if (waveView != null) {
            this.rangeSeekBar?.setPlayback(waveView.playbackX(positionMs))
        }
    }

    /**
     * Stored markers count 10 ms ticks and are scaled to milliseconds: a tag of 250 becomes 2500
     * ms. Nothing is added without a current recording or markers.
     */
    private fun loadTags() {
        if (PlaybackHelper.currentRecording() != null) {
            val markerSet = MetadataStore.get().findByPath(PlaybackHelper.currentRecording()?.path)
            if (markerSet != null && markerSet.tags.size > 0) {
                for (item in markerSet.tags) {
                    this.tagList.add(item * 10)
                }
            }
        }
    }

    /**
     * After 300 ms of holding, the held button's click repeats every 100 ms. The shared flag
     * starts true so only the first repeat logs the long press event.
     */
    private fun startPressRepeat(view: View) {
        val first = Ref.BooleanRef()
        first.element = true
        // A new single-thread executor per press; cancelPressRepeat shuts it down on release, or
        // here when another press starts first.
        cancelPressRepeat()
        repeatExecutor = Executors.newSingleThreadScheduledExecutor()
        repeatExecutor?.scheduleWithFixedDelay(
            PressRepeatTask(this, first, view),
            300, 100, TimeUnit.MILLISECONDS
        )
    }

    /**
     * shutdownNow stops further repeats, and the field is cleared so the next press makes a new
     * executor.
     */
    private fun cancelPressRepeat() {
        if (repeatExecutor != null) {
            repeatExecutor?.shutdownNow()
            repeatExecutor = null
        }
    }

    private fun initViews() {
        rangeContainer = findViewById<LinearLayout>(R.id.ib)
        waveView = findViewById<WaveView>(R.id.c3)
        waveView?.setTagClickListener(this)

        findViewById<ImageView?>(ViewIds.backward)?.setOnClickListener(this)
        findViewById<ImageView?>(ViewIds.forward)?.setOnClickListener(this)
        findViewById<ImageView?>(ViewIds.iv_play)?.setOnClickListener(this)
        findViewById<TextView?>(ViewIds.save)?.setOnClickListener(this)
        findViewById<ImageView?>(ViewIds.back)?.setOnClickListener(this)

        findViewById<IndicatorSeekBar>(ViewIds.sdb_progress).setOnSeekBarChangeListener(

            object : SeekBar.OnSeekBarChangeListener {
                // Drags by the user seek the player directly and redraw the cursor.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        player?.seekTo(progress)
                        updatePlaybackPosition(progress.toLong())
                        waveView?.setPlayback(progress)
                    }
                }

                // A drag pauses playing audio and records that in canSeek, so the end of the drag
                // resumes it.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    Analytics.instance.track("trim_pg_move_pointer")
                    dragging = true
                    if (player != null && player!!.isPlaying()) {
                        canSeek = true
                        player?.pause()
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    dragging = false
                    if (canSeek) {
                        canSeek = false
                        player?.play()
                    }
                }
            })
        val imIconFeedback = findViewById<ImageView>(ViewIds.iv_feedback)
        imIconFeedback.visibility= View.GONE

        findViewById<ImageView>(ViewIds.iv_start_less).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_start_plus).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_end_less).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_end_plus).setOnClickListener(this)

        // Returning false lets the normal click still fire on release, so a quick tap steps once
        // while a longer hold also repeats.
        val pressRepeatListener = View.OnTouchListener { view, event ->
            if (event != null && event.action==MotionEvent.ACTION_DOWN) {
                startPressRepeat(view)
            } else if (event != null && (event.action==MotionEvent.ACTION_UP || event.action==MotionEvent.ACTION_CANCEL)) {
                cancelPressRepeat()
            }
            false
        }
        findViewById<ImageView>(ViewIds.iv_start_less).setOnTouchListener(pressRepeatListener)
        findViewById<ImageView>(ViewIds.iv_start_plus).setOnTouchListener(pressRepeatListener)
        findViewById<ImageView>(ViewIds.iv_end_less).setOnTouchListener(pressRepeatListener)
        findViewById<ImageView>(ViewIds.iv_end_plus).setOnTouchListener(pressRepeatListener)
    }

    /**
     * Pushes startMs and endMs into the range bar and time labels. It then sets the wave region in
     * frames, mirrored against duration in RTL, with one added to each frame index.
     */
    private fun updateRangeViews() {
        this.rangeSeekBar?.setSelectedMinValue(startMs)
        this.rangeSeekBar?.setSelectedMaxValue(endMs)
        findViewById<TextView?>(ViewIds.tv_start_time)?.text = TimeFormatter.format(startMs.toInt() / 100)
        findViewById<TextView?>(ViewIds.tv_end_time)?.text = TimeFormatter.format(endMs.toInt() / 100)
        findViewById<TextView?>(ViewIds.tv_trim_total_time)?.text = TimeFormatter.format((endMs - startMs).toInt() / 100)


        val waveView = this.waveView ?: return
        var startPosition = 0
        var endPosition = 0
        if (StringUtils.isRtl()) {
            startPosition = waveView.progressToFrame((duration - endMs).toInt()) + 1
            endPosition = waveView.progressToFrame((duration - startMs).toInt()) + 1
        } else {
            startPosition = waveView.progressToFrame((startMs).toInt()) + 1
            endPosition = waveView.progressToFrame((endMs).toInt()) + 1
        }
        waveView.setRegion(startPosition, endPosition, 0, false)
    }

    /**
     * Range bar changes set the lines (plus offsetMs), mark the screen as edited and redraw the
     * wave region the same way updateRangeViews does.
     */
    private val rangeListener: AudioRangeSeekBar.OnRangeSeekBarChangeListener = object : AudioRangeSeekBar.OnRangeSeekBarChangeListener {
            override fun onRangeChanged(seekbar: AudioRangeSeekBar, minValue: Long, maxValue: Long, action: Int, isMin: Boolean, pressedThumb: AudioRangeSeekBar.Thumb?) {

                hasEdits = true
                startMs = minValue + offsetMs
                endMs = maxValue + offsetMs

                var startPos: Int
                var endPos: Int
                if (StringUtils.isRtl()){
                    if (waveView != null) {
                        startPos=waveView?.progressToFrame((duration - endMs).toInt())!!+ 1
                        endPos=waveView?.progressToFrame((duration - startMs).toInt())!!+ 1
                        waveView?.setRegion(startPos, endPos, 0, false)
                    }
                }else {
                    if (waveView != null) {
                        startPos=waveView?.progressToFrame(startMs.toInt())!!+ 1
                        endPos=waveView?.progressToFrame(endMs.toInt())!!+ 1
                        waveView?.setRegion(startPos, endPos, 0, false)
                    }
                }

                // Action 0 logs which thumb moved; action 2 refreshes the time labels on every
                // change.
                if (action == 0) {
                    if (pressedThumb == AudioRangeSeekBar.Thumb.MIN) {
                        Analytics.instance.track("trim_pg_move_start_line")
                    } else {
                        Analytics.instance.track("trim_pg_move_end_line")
                    }
                    scrubbing = false

                } else if (action == 2) {
                    scrubbing = true

                    findViewById<TextView?>(ViewIds.tv_start_time)?.text = TimeFormatter.format(startMs.toInt() / 100)
                    findViewById<TextView?>(ViewIds.tv_end_time)?.text = TimeFormatter.format(endMs.toInt() / 100)
                    findViewById<TextView?>(ViewIds.tv_trim_total_time)?.text = TimeFormatter.format((endMs - startMs).toInt() / 100)
                } else if (action == 1) {
                    scrubbing = false

                }

            }

            // Moving the play marker on the range bar pauses playback and seeks there.
            override fun onPlayPositionChanged(playbackMs: Long) {

                player?.pause()
                findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.en)

                player?.seekTo(playbackMs.toInt())
                updatePlaybackPosition(playbackMs)
            }
        }


    private fun saveTrimmedAudio() {
        // Seconds as floats for the writer: 2500 ms becomes 2.5. In RTL the lines are mirrored into
        // playback time first, as for playback.
        val startTime = (if (StringUtils.isRtl()) duration - endMs else startMs) / 1000.0f
        val endTime = (if (StringUtils.isRtl()) duration - startMs else endMs) / 1000.0f

        showSaveDialog()
        // The file is written on a worker thread while the dialog shows progress.
        Thread(Runnable {
            try {
                val recordingItem = PlaybackHelper.currentRecording()
                val fileName = recordingItem?.name!!

                // The first candidate keeps the full name, extension included. If that file
                // exists, the extension is taken after the first dot and numbered names are tried:
                // memo.m4a gives trimmemo.m4a, then trimmemo(2).m4a, trimmemo(3).m4a and so on.
                var count = 1
                var outputPath = buildOutputPath("trim", "", fileName)
                while (File(outputPath).exists()) {
                    count++
                    val nameExt: String = PlaybackHelper.currentRecording()?.name!!.substring(PlaybackHelper.currentRecording()?.name!!.indexOf(".",0,false) + 1)
                    val dottedExt: String = "." + nameExt
                    val nameWithoutExt = PlaybackHelper.currentRecording()?.name!!.replace(dottedExt,"", false)
                    outputPath = buildOutputPath("trim", dottedExt, "${nameWithoutExt}(${count})")
                }

                val outputFile = File(outputPath)
                // Writes the audio from startTime to endTime seconds into the new file, updating
                // the circle as it goes.
                soundFile!!.saveRange(outputFile, startTime, endTime, progressBar)

                progressBar?.setProgress(100)
                // The dialog closes 500 ms later on the main thread.
                progressHandler.postDelayed({
                    this@TrimActivity.runOnUiThread {
                        progressBar?.setProgress(100)
                        dismissSaveDialog()
                    }
                }, 500)

                // The new file is indexed by the media scanner, then added to the recordings,
                // which may also show an ad or open the list.
                scanFile(outputPath)
                addRecording(outputPath)

                // Markers of the source recording are copied to the new file's path, moved back by
                // the trim start (markers count 10 ms ticks); those outside the kept range are dropped.
                // addRecording has made the new file current, so the source is recordingItem.
                val oldMarker = MetadataStore.get().findByRecording(recordingItem)
                if (oldMarker != null) {
                    val newMarker = MarkerSet()
                    // Example: a start of 2.5 s gives tick 250, so a marker at 300 becomes 50.
                    // With an end of 6.0 s, any marker past 350 after the shift is dropped.
                    val startTick = Math.round(startTime * 100)
                    newMarker.markers = oldMarker.markers.map { it - startTick }
                        .filter { it >= 0 && it <= Math.round(endTime * 100) - startTick }.toMutableList()
                    newMarker.path = outputPath
                    MetadataStore.get().save(newMarker)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
                dismissSaveDialog()
            }
            saveProgress = 1.0
        }).start()
    }

    /**
     * Asks the media scanner to index the file with the MIME type derived from its path; the
     * result is ignored.
     */
    private fun scanFile(path: String) {
        MediaScannerConnection.scanFile(
            this@TrimActivity,
            arrayOf<String>(path),
            arrayOf<String>(FileNameUtil.mimeType(path)),
            EmptyScanListener
        )
    }

    /**
     * Builds a Recording for the new file and adds it. It uses the File's hash code as id, the
     * modification time in seconds, and duration 0 when MediaInfo gives none. If no interstitial
     * is scheduled, the list screen opens directly.
     */
    private fun addRecording(outputPath: String) {
        val file = File(outputPath)
        val recordingItem = Recording(
            file.hashCode(),
            file.name,
            file.absolutePath,
            (file.lastModified() / 1000).toInt(),
            MediaInfo.duration(this@TrimActivity, file.absolutePath)?:0,
            file.length(),
            null
        )
        PlaybackHelper.addRecording(recordingItem)

        if (!tryShowInterstitial()) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("extra_main_to_list", true)
            startActivity(intent)
        }
    }

    /**
     * Any error while dismissing is ignored.
     */
    private fun dismissSaveDialog() {
        try {
            if (saveDialog != null) {
                saveDialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the Timer's thread and only posts a message, so all UI work happens in uiHandler.
     */
    private inner class PlaybackTimerTask : TimerTask() {
        override fun run() {
            val msg: Message = uiHandler.obtainMessage(0)
            uiHandler.sendMessage(msg)
        }
    }

    /**
     * Opens an email through sendEmail with a fixed subject and a body made of two string
     * resources and the device model.
     */
    private fun sendFeedback() {

        sendEmail(this,"MyRecorder_1.01.28.0112.1","${getString(R.string.e2)}\n${getString(R.string.e3)} ${Build.MODEL}")

    }
}

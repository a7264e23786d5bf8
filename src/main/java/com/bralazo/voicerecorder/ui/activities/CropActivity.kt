/*
 * Lets the user select a time range on a decoded waveform of the current recording, play the
 * recording, and write the range to a new file in the record folder. onCreate loads the recording
 * named by PlaybackHelper into PlaybackController, reads its markers and starts a background
 * decode. The decode's result is posted back to the main thread, where it sizes the waveform, the
 * range bar and the bottom progress bar. From then on startMs and endMs are the shared selection:
 * the range bar listener, the step buttons and refreshRangeUi write them and mirror them into the
 * waveform and labels, while a 33 ms timer drives refreshPlaybackUi, which moves the cursor and
 * makes playback jump past the selection. cropAndSave writes the file on a worker thread and
 * saveRecording then opens the list, unless an interstitial is shown first; in that case the
 * static returnToList flag makes the next onResume open the list.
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
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.models.Recording
import com.bralazo.voicerecorder.view.AudioRangeSeekBar
import com.bralazo.voicerecorder.view.CircleProgressBar
import com.bralazo.voicerecorder.view.IndicatorSeekBar
import com.bralazo.voicerecorder.view.ToolbarView
import com.bralazo.voicerecorder.view.WaveView
import androidx.appcompat.app.AlertDialog
import com.gyf.immersionbar.ImmersionBar
import app.AudioWaveform
import app.ViewIds
import app.player.PlaybackController
import app.utils.FileNameUtil
import app.utils.MediaInfo
import app.utils.TimeFormatter
import app.analytics.Analytics
import app.data.MetadataStore
import app.util.PlaybackHelper
import app.util.ClockUtils
import app.util.ConfirmDialogs
import app.util.ScreenUtil
import app.util.StringUtils
import app.util.DeviceUtils
import app.theme.ThemeManager
import ads.nativebanner.AdManager
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The suppression covers the deprecated ProgressDialog, no-argument Handler and defaultDisplay
 * calls below; the activity receives its own button clicks, player callbacks and waveform tag taps
 * through the interfaces it implements.
 */
@Suppress("DEPRECATION")
class CropActivity : BaseActivity(), View.OnClickListener,
    PlaybackController.PlayerListener,
    PlaybackController.PreparedListener, WaveView.OnTagClickListener {


    // ===== 常量 =====
    companion object {
        /**
         * Smallest selection width in milliseconds; the range bar receives it through
         * setMin_cut_time, and the step buttons refuse any step that would leave endMs - startMs
         * under it.
         */
        private const val MIN_CUT_TIME_MS: Long = 1000

        /**
         * Lives in the companion, so it outlives one activity instance; the ad flow in
         * maybeShowInterstitial sets it, and the next onResume clears it and opens the recording
         * list.
         */
        private var returnToList: Boolean = false

        /**
         * Only writes the flag; nothing happens until onResume reads it.
         */
        fun setReturnToList(resetList: Boolean) {
            returnToList = resetList
        }
    }

    // ===== 依赖 =====
    private var playerController: PlaybackController? = null

    // ===== 状态 =====
    private var startMs = 0L
    /**
     * Selection end in milliseconds, paired with startMs; both are range bar values plus
     * timeOffset. In RTL they count from the mirrored side, so the playback time is totalDuration
     * minus the value: total 10000, start 2000 and end 7000 cover playback 3000 to 8000.
     */
    private var endMs = 0L
    /**
     * Recording length in milliseconds, read from the player once the decode finishes; it stays 0
     * until then.
     */
    private var totalDuration = 0L
    /**
     * Set in onCreate; onSoundFileLoaded logs the time elapsed since then as the load time.
     */
    private var startTime: Long? = 0L

    // ===== 视图 =====
    private var rangeSeekBar: AudioRangeSeekBar? = null
    // 音频轨道（波形）引用
    private var waveView: WaveView? = null

    /**
     * Marker positions that onTagClick uses as seek targets and that are handed to the waveform;
     * loadRecordingMarkers fills it with each stored value multiplied by 10.
     */
    private var tagList = ArrayList<Int>()

    // 交互标志
    private var isRangeDragging = false
    /**
     * Set together with isRangeDragging when the bottom progress bar is grabbed. If the player was
     * playing, it is paused and this flag makes onStopTrackingTouch start it again. While
     * isRangeDragging is true, refreshPlaybackUi skips its jump over the selection.
     */
    private var shouldResumePlayback = false

    /**
     * Progress view inside the save dialog built by showLoadingDialog; cropAndSave passes it to
     * saveSelection and sets it to 100 when done.
     */
    private var progressCircle: CircleProgressBar? = null

    /**
     * Display density read in onCreate and passed to the waveform as its text scale.
     */
    private var screenDensity = 0f

    /**
     * Set when finish() shows an interstitial instead of closing; the next finish() call then
     * closes at once without trying another ad.
     */
    private var finishPending = false

    // ===== 定时器 =====
    private var timer = Timer()

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and refreshPlaybackUi runs there. An exception it throws, such as from the !! on a
     * missing player, is swallowed, so that tick is simply dropped.
     */
    private val uiUpdateHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                refreshPlaybackUi()
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }

    /**
     * Decode progress dialog from loadWaveFile; the decode thread dismisses it.
     */
    private var progressDialog: ProgressDialog? = null
    private var progressFraction = 0.0
    /**
     * Time of the last decode progress update; onProgress touches the dialog only when more than
     * 100 ms have passed since then, so about ten updates a second at most.
     */
    private var lastUpdateTime = 0L
    // 当前文件路径 / 时间同步
    private var filePath: String? = null
    /**
     * Added to the range bar's leftPx and rightPx before they become startMs and endMs.
     */
    private var timeOffset = 0L

    /**
     * Container that initRangeSeekBar adds the range bar to.
     */
    private var rangeContainer: LinearLayout? = null

    /**
     * Waveform decoded by the thread in loadWaveFile; cropAndSave saves from it and onDestroy
     * stops it.
     */
    private var soundFile: AudioWaveform? = null
    /**
     * Each message with id updateMessageId runs updateProgressTick, which posts the same message
     * again 400 ms later, so once started the chain runs until onDestroy removes the message.
     * cropAndSave also uses this handler for its delayed dismiss.
     */
    private var progressHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == updateMessageId) {
                updateProgressTick()
            }
        }
    }

    /**
     * The id that updateProgressTick posts and that onDestroy removes.
     */
    private var updateMessageId = 0
    /**
     * True while a decode may continue and its result may be shown; onProgress hands it back to
     * AudioWaveform, and onDestroy sets it false.
     */
    private var isLoading: Boolean = false
    private var isTrimming = false

    // 长按连续调整的线程池
    private var repeatExecutor: ScheduledExecutorService? = null

    /**
     * Save dialog created by showLoadingDialog and closed by dismissLoadingDialogInternal.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * 当前加载的音频文件
     */
    private var audioFile: File? = null


    /**
     * Takes the range bar's callbacks: a moved play marker seeks the player, and a moved thumb
     * updates the selection, the waveform region and the labels.
     */
    private val rangeListener: AudioRangeSeekBar.OnRangeSeekBarChangeListener =
        object : AudioRangeSeekBar.OnRangeSeekBarChangeListener {
            // The player is paused before the seek, and the play button image and the cursor are
            // set to match the new position.
            override fun onPlayPositionChanged(playPosition: Long) {
                playerController?.pause()
                findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.en)
                playerController?.seekTo(playPosition.toInt())
                updatePlayback(playPosition)
            }

            override fun onRangeChanged(
                bar: AudioRangeSeekBar?,
                leftPx: Long,
                rightPx: Long,
                actionType: Int,
                isMin: Boolean,
                changedThumb: AudioRangeSeekBar.Thumb
            ) {

                // Any thumb movement marks the edit as unsaved, which makes the back button ask
                // before leaving.
                hasChanges = true
                startMs = leftPx + timeOffset
                endMs = rightPx + timeOffset

                // Uses the same frame mapping as refreshRangeUi: in RTL the mirrored playback
                // range is shown, and one is added to each frame index.
                if (StringUtils.isRtl()) {
                    waveView?.setRegion(
                        waveView?.progressToFrame((totalDuration - endMs).toInt())!! + 1,
                        waveView?.progressToFrame((totalDuration - startMs).toInt())!! + 1,
                        0, true
                    )
                } else {
                    // 同步裁剪选区到波形
                    waveView?.setRegion(
                        waveView?.progressToFrame(startMs.toInt())!! + 1,
                        waveView?.progressToFrame((endMs).toInt())!! + 1,
                        0, true
                    )
                }

                // Action 2 refreshes the three labels during the drag; 1 and 0 only clear
                // isTrimming, and 0 also logs which thumb moved. The labels get tenths of a
                // second: with total 10000, start 2000 and end 7000, the total label gets (2000 +
                // 10000 - 7000) / 100 = 50, the time outside the selection.
                when (actionType) {
                    2 -> {
                        // 拖动中
                        isTrimming = true

                        findViewById<TextView?>(ViewIds.tv_start_time)
                            ?.text = TimeFormatter.formatTime((startMs / 100).toInt())

                        findViewById<TextView?>(ViewIds.tv_end_time)
                            ?.text = TimeFormatter.formatTime((endMs / 100).toInt())

                        findViewById<TextView?>(ViewIds.tv_trim_total_time)
                            ?.text = TimeFormatter.formatTime(((startMs + totalDuration - endMs) / 100).toInt())

                    }
                    1 -> {
                        isTrimming = false
                    }
                    0 -> {
                        if (changedThumb == AudioRangeSeekBar.Thumb.MIN) {
                            Analytics.getInstance().logEvent("trim_pg_move_start_line")
                        } else {
                            Analytics.getInstance().logEvent("trim_pg_move_end_line")
                        }
                        isTrimming = false
                    }
                }

            }
        }

    /**
     * Shared by the four step buttons in setupViews; startSeekRepeat receives the pressed view, so
     * each repeat re-runs onClick for that same button.
     */
    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            when {
                // Returning false lets the click still fire, so a tap moves a thumb once and
                // holding repeats the step until ACTION_UP or ACTION_CANCEL.
                event != null && event.action == MotionEvent.ACTION_DOWN -> {
                    startSeekRepeat(v)
                }

                event != null && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) -> {
                    cancelRepeatExecutor()
                }
            }
            return false
        }
    }

    /**
     * 反馈
     */
    fun showFeedbackEmail() {
        // Passes sendEmail the activity, a subject string, and a body built from two string
        // resources plus Build.MODEL.
        sendEmail(
            this, "MyRecorder_1.01.28.0112.1", getString(R.string.e2) + "\n" +
                    getString(R.string.e3) + " " + Build.MODEL
        )
    }

    /**
     * Builds the save dialog from layout b2 and keeps its progress view in progressCircle, which
     * cropAndSave's worker thread updates, so this runs before that thread starts. Above API 23
     * the window drops its padding and fills the screen. A failure to show the dialog is ignored.
     */
    fun showLoadingDialog() {
        val view =
            LayoutInflater.from(App.getInstance())
                .inflate(R.layout.b2, null, false)
        progressCircle = view.findViewById(R.id.e_)

        loadingDialog = AlertDialog.Builder(this)
            .create()


        if (Build.VERSION.SDK_INT > 23) {
            loadingDialog?.window!!.decorView.setPadding(0, 0, 0, 0)
            val lp = loadingDialog?.window?.attributes
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT

            loadingDialog?.window?.attributes = lp
        }
        loadingDialog?.window!!.setBackgroundDrawableResource(R.color.ag)
        loadingDialog?.setView(view)
        try {
            loadingDialog?.show()
        } catch (e: Exception) {
        }
    }

    /**
     * shutdownNow drops the pending fixed-delay repeats; clearing the field lets the next press
     * create a fresh executor and makes a second call do nothing.
     */
    fun cancelRepeatExecutor() {
        repeatExecutor?.let {
            it.shutdownNow()
            repeatExecutor = null
        }
    }

    /**
     * Pushes the player position to the waveform and range bar once; the !! throws if there is no
     * controller.
     */
    @Synchronized
    fun syncPlaybackPosition() {
        val cur = playerController?.position()!!
        updatePlayback(cur)
    }

    /**
     * Runs on each timer tick on the main thread. It places the cursor in the waveform, bottom bar
     * and time label, then makes playback jump past the selection, then sets the play button
     * image.
     */
    fun refreshPlaybackUi() {
        val cur = playerController?.position()!!
        updatePlayback(cur)
        findViewById<IndicatorSeekBar?>(ViewIds.sdb_progress)
            ?.setProgress(cur.toInt())
        findViewById<TextView?>(ViewIds.tv_cur_time)?.text =
            PlaybackHelper.formatDuration(findViewById<IndicatorSeekBar?>(ViewIds.sdb_progress)?.progress!!)

        // 进度条可用宽度 (screenW - start_margin - end_margin)
        val trackWidth = (ScreenUtil.getScreenWidth(App.getInstance()) - ScreenUtil.dpToPx(20) * 2).toFloat()
        // Example: a 1080 px screen with 20 dp = 60 px gives trackWidth 960; at cur 2500 of 10000,
        // x is 240, or 720 in RTL. The label is then centred on x and shifted right by the 20 dp
        // margin.
        val x = if (StringUtils.isRtl()) {
            trackWidth - cur.toInt() * trackWidth / totalDuration
        } else {
            trackWidth * cur.toInt() / totalDuration
        }
        findViewById<TextView>(ViewIds.tv_cur_time).x =
            x - findViewById<TextView>(ViewIds.tv_cur_time).width / 2 + ScreenUtil.dpToPx(20)

        // 播放进入被裁掉的区间时，跳到区间之后继续播放
        if (!isRangeDragging) {
            //根据左右手调整起止点
            var startLimit = startMs
            var endLimit = endMs
            // In RTL the limits are turned into playback time: start 2000 and end 7000 of 10000
            // become 3000 and 8000.
            if (StringUtils.isRtl()) {
                startLimit = totalDuration - endMs
                endLimit = totalDuration - startMs
            }
            // A selection covering the whole recording pauses playback on every tick. With limits
            // 3000 and 8000, a position of 3500 seeks to 8000 and plays, while 7960 lies within 50
            // ms of the limit and is left alone; if the upper limit equals the total, playback
            // restarts from 0 instead.
            if (startLimit == 0L && endLimit == totalDuration) {
                playerController?.pause()
            } else if (cur > startLimit) {
                if (cur + 50 < endLimit) {
                    // 区间延伸到结尾时从头播放
                    if (endLimit != totalDuration) {
                        playerController?.seekTo(endLimit.toInt())
                        playerController?.play()
                    } else {
                        playerController?.seekTo(0)
                        playerController?.play()
                    }
                }
            }
        }
        // The image follows the actual player state on every tick, so it overrides whatever image
        // a click set.
        if (playerController?.isPlaying()!!) {
            findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)
        } else {
            findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.en)
        }
    }

    /**
     * Reports the position as a percentage, for example 2500 of 10000 gives 25, then posts itself
     * again after 400 ms; onProgressPercent is called only when the duration is positive.
     */
    fun updateProgressTick() {
        val duration = playerController?.duration()!!.toLong()
        val cur = playerController?.position()!!
        if (duration > 0) onProgressPercent((cur * 100 / duration).toInt())
        progressHandler?.sendEmptyMessageDelayed(updateMessageId, 400)
    }

    /**
     * 构建输出文件绝对路径：<默认目录>/<base><split><ext>
     */
    fun buildOutputPath(base: String, ext: String, split: String): String {
        // Example from cropAndSave: base "crop", split "a.m4a" and ext "" give <folder>/cropa.m4a.
        // mkdir creates only the last folder level; mkdirs then creates any missing parents.
        val rootDir = App.getInstance().settings().recordFolder()
        val dir = File(rootDir)
        if (!dir.exists()) dir.mkdir()
        val outDir: String = dir.absolutePath + File.separator
        File(outDir).mkdirs()
        val fileName = base + split + ext
        return outDir + fileName
    }

    /**
     * WaveView -> 点击标签跳转
     */
    override fun onTagClick(index: Int) {
        // An index past the end of tagList is ignored; the stored value is passed to seekTo as it
        // is.
        if (tagList.isNotEmpty()) {
            // 将索引映射到具体毫秒位置
            if (index < tagList.size) {
                val targetMs = tagList[index]
                playerController?.seekTo(targetMs)
            }
        }
    }

    /**
     * 初始化裁剪条与底部进度条
     * - 输入时长 duration（ms）
     * - 设置初始起止点
     */
    fun initRangeSeekBar(duration: Long) {
        // The whole recording starts selected: duration 10000 gives start 0, end 10000 and a total
        // label of 0. The range bar is built and refreshed before its listener is attached, so
        // these initial values cannot reach rangeListener or set hasChanges.
        startMs = 0
        endMs = duration
        // 底部播放进度条
        findViewById<IndicatorSeekBar>(ViewIds.sdb_progress)
            .max = duration.toInt()

        // 裁剪条（左右拖动以设置起止点）
        rangeSeekBar = AudioRangeSeekBar(
            this,
            startMs,
            endMs,
            1
        )
        refreshRangeUi()
        // 设置最小区间与附加属性
        rangeSeekBar?.setMin_cut_time(MIN_CUT_TIME_MS)
        rangeSeekBar?.setNotifyWhileDragging(true)

        // 绑定监听 -> onRangeChanged(...)
        rangeSeekBar?.setOnRangeSeekBarChangeListener(rangeListener)

        // 挂载裁剪条视图
        rangeContainer?.addView(rangeSeekBar)

        findViewById<TextView?>(ViewIds.tv_start_time)?.text = TimeFormatter.formatTime((startMs / 100).toInt())
        findViewById<TextView?>(ViewIds.tv_end_time)?.text = TimeFormatter.formatTime((endMs / 100).toInt())
        findViewById<TextView?>(ViewIds.tv_trim_total_time)
            ?.text = TimeFormatter.formatTime(
            ((startMs + totalDuration - endMs) / 100).toInt()
        )
    }

    /**
     * 播放器回调：若未处于循环播放则暂停并更新播放按钮图标
     */
    override fun onPlayerPrepared(mediaPlayer: MediaPlayer?) {
        // Pauses a freshly prepared player unless it is looping, and sets the play button image to
        // match.
        if (playerController != null) {
            if (!playerController!!.isLooping()) {
                playerController?.pause()
                findViewById<ImageView?>(ViewIds.iv_play)
                    ?.setImageResource(R.drawable.en)
            }
        }
    }

    /**
     * Routes every button click; while a step button is held, startSeekRepeat also calls this for
     * that button.
     */
    @SuppressLint("SetTextI18n")
    override fun onClick(view: View?) {
        when (view?.id) {
            // 从头开始播放
            ViewIds.backward -> {
                // Rewinds to the start, starts a progress tick chain, then plays.
                playerController?.seekTo(0)
                // 同步一次进度
                updateProgressTick()
                // 播放
                playerController?.play()
                findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)
            }

            // 播放/暂停
            ViewIds.iv_play -> {
                // 当前是否正在播放
                val isPlaying: Boolean = playerController?.isPlaying()!!
                if (isPlaying) {
                    playerController?.pause()
                    findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.en)
                    Analytics.getInstance().logEvent("trim_pg_pause")
                } else {
                    playerController?.play()
                    findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)
                }
            }

            // 从裁剪终点开始播放
            ViewIds.forward -> {
                // Seeks to endMs as stored, then does the same as backward.
                playerController?.seekTo(endMs.toInt())
                updateProgressTick()
                playerController?.play()
                findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)
            }

            // 返回：如有未保存修改，弹出确认
            ViewIds.back -> {
                Analytics.getInstance().trackEvent("trim_pg_back")
                // hasChanges comes from rangeListener; without it, back closes at once.
                if (hasChanges) {
                    ConfirmDialogs.show(
                        this,
                        R.string.cg,
                        R.string.b7,
                        R.string.ch,
                        0.6f,
                        1.0f,
                        false,
                        object : ConfirmDialogs.ConfirmCallback {
                            override fun onResult(dialog: AlertDialog?, which: Int) {
                                try {
                                    if (dialog != null && dialog.isShowing) {
                                        dialog.dismiss()
                                    }

                                    // Answer 0 discards and closes the screen; any other answer
                                    // only closes the dialog and stays.
                                    if (which == 0) {
                                        // 点击“不保存”
                                        finish()
                                        dialog?.dismiss()
                                        Analytics.getInstance().trackEvent("trim_pg_back_discard")
                                    }
                                } catch (ignored: java.lang.Exception) {
                                }
                            }
                        })
                } else {
                    finish()
                }
            }

            // 保存裁剪
            ViewIds.save -> {
                // 把播放的暂停掉
                playerController?.pause()
                // Playback is paused before the save starts.
                cropAndSave()
                Analytics.getInstance().trackEvent("trim_pg_save")
            }

            ViewIds.iv_feedback -> {
                showFeedbackEmail()
                Analytics.getInstance().logEvent("cut_pg_feedback")
            }

            ViewIds.iv_start_less -> {
                Analytics.getInstance().logEvent("trim_pg_start_line_click")
                if (!StringUtils.isRtl()) {
                    // Step buttons move by 100 ms. In LTR this one lowers startMs but never below
                    // 0, so at 50 it does nothing. In RTL it raises startMs only while the
                    // selection is at least 1100 ms wide, so it never drops under MIN_CUT_TIME_MS:
                    // start 2000 with end 3100 steps to 2100, and the next press does nothing.
                    if (startMs < 100) return
                    startMs -= 100
                } else {
                    if (endMs - startMs < MIN_CUT_TIME_MS + 100) return
                    startMs += 100
                }
                refreshRangeUi()
            }

            // Mirror of iv_start_less: raises startMs in LTR and lowers it in RTL, with the same
            // limits.
            ViewIds.iv_start_plus -> {
                Analytics.getInstance().logEvent("trim_pg_start_line_click")
                if (StringUtils.isRtl()) {
                    if (startMs < 100) return
                    startMs -= 100
                } else {
                    if (endMs - startMs < MIN_CUT_TIME_MS + 100) return
                    startMs += 100
                }
                refreshRangeUi()
            }

            ViewIds.iv_end_plus -> {
                Analytics.getInstance().logEvent("trim_pg_end_line_click")
                // In LTR raises endMs by 100 unless that would pass totalDuration, so 9950 of
                // 10000 stays; in RTL it lowers endMs under the 1100 ms width rule.
                if (!StringUtils.isRtl()) {
                    if (endMs + 100 > totalDuration) return
                    endMs += 100
                } else {
                    if (endMs - startMs < MIN_CUT_TIME_MS + 100) return
                    endMs -= 100
                }
                refreshRangeUi()
            }

            ViewIds.iv_end_less -> {
                Analytics.getInstance().logEvent("trim_pg_end_line_click")
                // Mirror of iv_end_plus, with the same two limits swapped between LTR and RTL.
                if (StringUtils.isRtl()) {
                    if (endMs + 100 > totalDuration) return
                    endMs += 100
                } else {
                    if (endMs - startMs < MIN_CUT_TIME_MS + 100) return
                    endMs -= 100
                }
                refreshRangeUi()
            }
        }
    }

    // 音频解码完成，初始化波形与裁剪条
    fun onSoundFileLoaded(waveform: AudioWaveform?, index: Int) {
        // Runs on the main thread, posted by loadWaveFile. totalDuration comes from the player's
        // length, not from the waveform, so the player must already have the file; the !! throws
        // otherwise.
        waveView?.visibility = View.VISIBLE

        findViewById<IndicatorSeekBar?>(ViewIds.sdb_progress)?.visibility = View.VISIBLE
        waveView?.setSoundFile(waveform)
        waveView?.setTextScale(screenDensity)

        totalDuration = playerController?.length()!!.toLong()
        // 设置进度最大值
        waveView?.setMaxProgress(totalDuration.toInt())

        // 添加标签数据
        waveView?.setTagData(tagList)
        // Must come after totalDuration is set, because the range bar and its labels are built
        // from it.
        initRangeSeekBar(totalDuration)

        syncPlaybackPosition()
        Analytics.getInstance().logLoadTime(System.currentTimeMillis() - startTime!!)
    }

    /**
     * 更新当前位置到音轨区域
     * @param position 当前播放位置（毫秒）
     */
    fun updatePlayback(position: Long) {

        // 更新到WaveView
        waveView?.setPlayback(position.toInt())
        // The range bar's play marker is placed at the waveform's x for the same time, so the two
        // views line up; this step is skipped until both exist.
        waveView?.invalidate()
        waveView?.let { waveView ->
            rangeSeekBar?.let { rangeSeekBar ->
                val waveformPosition = waveView.playbackX(position)
                rangeSeekBar.setPlayback(waveformPosition)
            }
        }
    }


    fun scanMediaFile(path: String) {
        // Registers the new file with the media scanner, with the MIME type taken from its name;
        // the completion callback does nothing.
        MediaScannerConnection.scanFile(
            this,
            arrayOf(path), arrayOf(FileNameUtil.getMimeType(path))
        ) { _, _ -> }
    }

    // 保存录音并跳转回主页
    fun saveRecording(savePath: String) {
        // Builds a Recording for the saved file: hashCode as id, last-modified time in seconds,
        // duration from MediaInfo or 0 if it returns none, and size in bytes. It becomes
        // PlaybackHelper's current recording. If no interstitial is shown, MainActivity opens with
        // extra_main_to_list; otherwise returnToList does this from onResume.
        val file = File(savePath)
        val recording = Recording(
            file.hashCode(),
            file.name,
            file.absolutePath, (file.lastModified() / 1000).toInt(),
            MediaInfo.getDuration(
                this,
                file.absolutePath
            ) ?: 0, file.length(), null
        )
        PlaybackHelper.setCurrentRecording(recording)

        if (!maybeShowInterstitial()) {
            val intent = Intent(this@CropActivity, MainActivity::class.java)
            intent.putExtra("extra_main_to_list", true)
            startActivity(intent)
        }
    }


    /**
     * Shows a non-cancelable horizontal progress dialog, whose back key finishes the activity,
     * hides the waveform and progress bar, and decodes the file on a new thread.
     */
    fun loadWaveFile(recordingPath: String) {
        audioFile = File(recordingPath)
        lastUpdateTime = ClockUtils.now()
        isLoading = true
        // 夜间模式时需要修改主题
        progressDialog = if (ThemeManager.isDarkMode()) {
            ProgressDialog(this, R.style.ii)
        } else {
            ProgressDialog(this, R.style.ij)
        }
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog?.setTitle(R.string.aw)
        progressDialog?.setCancelable(false)
        progressDialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog?.dismiss()
                this@CropActivity.finish()
                return@OnKeyListener true
            }
            false
        })
        try {
            progressDialog?.show()
        } catch (e: Exception) {
        }

        val listener = object : AudioWaveform.ProgressListener {
            // With the dialog's default maximum of 100, a ratio of 0.42 sets 42. Returning
            // isLoading lets onDestroy ask the decode to stop.
            override fun onProgress(completionRatio: Double): Boolean {
                val now = ClockUtils.now()
                if (now - lastUpdateTime > 100) {
                    if (progressDialog != null) {
                        progressDialog?.setProgress(
                            (progressDialog!!.max * completionRatio).toInt()
                        )
                    }
                    lastUpdateTime = now
                }
                return isLoading
            }
        }

        findViewById<IndicatorSeekBar?>(ViewIds.sdb_progress)?.visibility = View.INVISIBLE
        waveView?.visibility = View.INVISIBLE
        // On a null result or an exception the dialog is dismissed, unless the activity is
        // finishing, and the views stay hidden. On success the dialog is dismissed and
        // onSoundFileLoaded is posted through waveView, but only if isLoading is still true.
        object : Thread() {
            override fun run() {
                try {
                    soundFile = AudioWaveform.create(
                        audioFile?.absolutePath,
                        listener,
                        false
                    )
                    if (soundFile == null) {
                        if (!this@CropActivity.isFinishing && progressDialog != null) {
                            try {
                                progressDialog?.dismiss()
                            } catch (_: Exception) {
                            }
                        }
                        return
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    if (!this@CropActivity.isFinishing && progressDialog != null) {
                        try {
                            progressDialog?.dismiss()
                        } catch (_: Exception) {
                        }
                    }
                    e.printStackTrace()
                    Log.e("tttt", "error2$e")
                    return
                }
                if (!this@CropActivity.isFinishing && progressDialog != null) {
                    try {
                        progressDialog?.dismiss()
                    } catch (_: Exception) {
                    }
                }

                Log.e("tttt", "mProgressDialog dismiss: $isLoading")
                if (isLoading) {
                    val runnable = Runnable { this@CropActivity.onSoundFileLoaded(soundFile, 0) }
                    waveView?.post(runnable)
                }
            }
        }.start()
    }

    /**
     * The first call tries an interstitial. If one is shown, the activity stays open and
     * finishPending makes the next call close it directly; otherwise it closes now and pauses and
     * releases the player.
     */
    override fun finish() {
        if (finishPending) {
            super.finish()
            return
        }
        val shown = maybeShowInterstitial()
        if (!shown) {
            super.finish()
            playerController?.pause()
            playerController?.release()
        } else {
            finishPending = true
        }
    }


    /**
     * Receives the percentage from updateProgressTick; its body is empty.
     */
    fun onProgressPercent(percent: Int) {
        // no-op by default
    }

    /**
     * Order matters here: the controller exists before the layout and loads the recording's path,
     * and setupViews finds the views before loadRecordingMarkers, prepare and loadWaveFile use
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startTime = System.currentTimeMillis()

        playerController = PlaybackController(this, this, this)

        setContentView(R.layout.ag)

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(DeviceUtils.statusBarColor(this))
        immersionBar.fitsSystemWindows(isDarkThemeEnabled())
        immersionBar.titleBar(findViewById<ToolbarView?>(ViewIds.toolbar_main))
        immersionBar.init()


        if (PlaybackHelper.getCurrentRecording() != null) {
            val mediaPath = PlaybackHelper.getCurrentRecording()!!.path
            if (!TextUtils.isEmpty(mediaPath)) playerController?.load(mediaPath)
        }
        val metrics = DisplayMetrics()

        windowManager.defaultDisplay.getMetrics(metrics)
        screenDensity = metrics.density
        setupViews()
        loadRecordingMarkers()
        playerController?.prepare()
        findViewById<ImageView?>(ViewIds.iv_play)?.setImageResource(R.drawable.em)

        if (PlaybackHelper.getCurrentRecording() != null) {
            val path = PlaybackHelper.getCurrentRecording()
            filePath = path?.path
        }

        // The decode starts only when the current recording has a non-empty path; otherwise the
        // waveform and the range bar are never set up.
        if (!TextUtils.isEmpty(filePath)) {
            loadWaveFile(filePath!!)
        }
    }

    /**
     * Stops playback, the decode and the 400 ms progress chain.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 退出处理
        playerController?.pause()
        playerController?.release()
        // Cancels a waveform decode still running, and keeps its result off the closed screen.
        isLoading = false

        progressHandler?.removeMessages(updateMessageId)
        soundFile?.stop()

    }

    /**
     * Starts playback as soon as the player is prepared, and starts the progress chain.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        playerController?.play()
        updateProgressTick()
    }

    override fun onResume() {
        super.onResume()
        // Preloads the ad slot that maybeShowInterstitial checks.
        App.getInstance().preloadAd(this, "ad_trim_save", true)

        // Consumes the flag set 300 ms after an interstitial is shown, opening the list with no
        // transition animation.
        if (returnToList) {
            returnToList = false
            val intent = Intent(this@CropActivity, MainActivity::class.java)
            intent.putExtra("extra_main_to_list", true)
            startActivity(intent)
            overridePendingTransition(0, 0)
        }

        // Starts after 10 ms, then every 33 ms (about 30 times a second). The Timer thread only
        // posts a message, so refreshPlaybackUi runs on the main thread. A timer left running by a
        // pause without onStop is replaced, so only one task ticks.
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val message = uiUpdateHandler.obtainMessage(0)
                uiUpdateHandler.sendMessage(message)
            }
        }, 10, 33)
    }

    override fun onStop() {
        super.onStop()
        // A cancelled Timer cannot schedule tasks again, so a fresh one is made for the next
        // onResume.
        timer.cancel()
        timer = Timer()
    }

    /**
     * 文件操作编辑标识
     */
    private var hasChanges = false

    fun dismissLoadingDialogInternal() {
        // Any exception from dismiss is ignored; cropAndSave calls this from its worker thread on
        // failure and from the main thread after a save.
        try {
            if (loadingDialog != null) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
            // 忽略
        }
    }

    fun loadRecordingMarkers() {
        // Refreshes the current recording and looks up its markers by path in MetadataStore;
        // tagList is appended to and not cleared.
        if (PlaybackHelper.getCurrentRecording() != null) {
            val recording = PlaybackHelper.getCurrentRecording()
            recording!!.refresh()
            val metadataStore =
                MetadataStore.getInstance()
            val markerSet = metadataStore.findByPath(PlaybackHelper.getCurrentRecording()?.path)
            if (markerSet != null && markerSet.tags.size > 0) {
                for (item in markerSet.tags) {
                    tagList.add(item * 10)
                }
            }
        }
    }

    fun setupViews() {
        // Wires the views; initRangeSeekBar later adds the range bar to rangeContainer.
        rangeContainer = findViewById(R.id.ib)
        // Initialize waveform view
        waveView =
            findViewById<WaveView>(R.id.c3)
        waveView?.setTagClickListener(this)
        findViewById<ImageView>(ViewIds.backward)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.forward)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_play)?.setOnClickListener(this)
        findViewById<TextView>(ViewIds.save)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.back)?.setOnClickListener(this)
        // onProgressChanged acts only on user drags: it seeks, then moves the cursors to the same
        // time.
        findViewById<IndicatorSeekBar>(ViewIds.sdb_progress)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        playerController?.seekTo(progress)
                        updatePlayback(progress.toLong())
                        waveView?.setPlayback(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    Analytics.getInstance().logEvent("trim_pg_move_pointer")
                    //以播放状态为准
                    isRangeDragging = true
                    if (playerController?.isPlaying() == true) {
                        shouldResumePlayback = true
                        playerController?.pause()
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isRangeDragging = false
                    if (shouldResumePlayback) {
                        shouldResumePlayback = false
                        playerController?.play()
                    }
                }
            })

        // The feedback button is hidden.
        findViewById<ImageView>(ViewIds.iv_feedback).visibility = View.GONE

        // Each step button gets a click listener for one step and touchListener for
        // hold-to-repeat.
        findViewById<ImageView>(ViewIds.iv_start_less).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_start_plus).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_end_less).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_end_plus).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_start_less).setOnTouchListener(touchListener)
        findViewById<ImageView>(ViewIds.iv_start_plus).setOnTouchListener(touchListener)
        findViewById<ImageView>(ViewIds.iv_end_less).setOnTouchListener(touchListener)
        findViewById<ImageView>(ViewIds.iv_end_plus).setOnTouchListener(touchListener)
    }

    fun startSeekRepeat(view: View?) {
        // The first repeat comes after 300 ms, then one every 100 ms, each running onClick on the
        // main thread. A one-second hold gives about eight steps plus the click on release,
        // roughly 900 ms. The analytics event is logged once per press because pressTick lives in
        // the single scheduled Runnable. A repeat still running from another press is ended first.
        cancelRepeatExecutor()
        repeatExecutor = Executors.newSingleThreadScheduledExecutor()
        repeatExecutor?.scheduleWithFixedDelay(object : Runnable {
            private var pressTick = true
            override fun run() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        if (pressTick) {
                            pressTick = false
                            Analytics.getInstance().logEvent("trim_pg_trim_line_long_press")
                        }
                        onClick(view)
                    }
                })
            }
        }, 300, 100, TimeUnit.MILLISECONDS)
    }

    /**
     * 刷新开始与结束时间显示与滑块位置
     */
    fun refreshRangeUi() {
        // Pushes startMs and endMs out to the range bar thumbs, the three labels in tenths of a
        // second and the waveform region. The step buttons and initRangeSeekBar call it after
        // changing the selection.
        rangeSeekBar?.setSelectedMinValue(startMs)
        rangeSeekBar?.setSelectedMaxValue(endMs)
        findViewById<TextView?>(ViewIds.tv_start_time)?.text = TimeFormatter.formatTime((startMs / 100).toInt())
        findViewById<TextView?>(ViewIds.tv_end_time)?.text = TimeFormatter.formatTime((endMs / 100).toInt())
        findViewById<TextView?>(ViewIds.tv_trim_total_time)
            ?.text = TimeFormatter.formatTime(
            ((startMs + totalDuration - endMs)
                    / 100).toInt()
        )
        if (StringUtils.isRtl()) {
            waveView?.setRegion(
                waveView?.progressToFrame((totalDuration - endMs).toInt())!! + 1,
                waveView?.progressToFrame((totalDuration - startMs).toInt())!! + 1,
                0, true
            )
        } else {
            // 同步裁剪选区到波形
            waveView?.setRegion(
                waveView?.progressToFrame(startMs.toInt())!! + 1,
                waveView?.progressToFrame(endMs.toInt())!! + 1,
                0, true
            )
        }
    }


    /**
     * Shows the save dialog on the main thread, then a worker thread picks an unused file name,
     * saves the selection, schedules the dialog's dismissal, scans the file and calls
     * saveRecording. Any exception only closes the dialog.
     */
    fun cropAndSave() {
        // Milliseconds to seconds: 12345 becomes 12.345f. In RTL the thumbs are mirrored into
        // playback time first, as for playback.
        val startSec = (if (StringUtils.isRtl()) totalDuration - endMs else startMs) / 1000.0f
        val endSec = (if (StringUtils.isRtl()) totalDuration - startMs else endMs) / 1000.0f
        showLoadingDialog()

        object : Thread() {
            override fun run() {
                try {
                    // With a recording named "a.m4a" this gives <folder>/cropa.m4a.
                    var newPath = buildOutputPath("crop", "", PlaybackHelper.getCurrentRecording()?.name!!)
                    var count = 1

                    // 文件已存在时在名字后追加序号
                    while (File(newPath).exists()) {
                        // On a collision the extension is taken from the first dot: "a.m4a" gives
                        // ".m4a" and base "a", so the next tries are cropa(2).m4a, cropa(3).m4a
                        // and so on.
                        count++
                        val ext = "." + PlaybackHelper.getCurrentRecording()?.name!!
                            .substring(PlaybackHelper.getCurrentRecording()?.name!!.indexOf(".") + 1)
                        val baseName = PlaybackHelper.getCurrentRecording()?.name!!.replace(ext, "")
                        newPath = buildOutputPath("crop", ext, baseName + "(" + count + ")")
                    }
                    val outFile = File(newPath)
                    // The end is shortened by 0.04 s, so 7.0 becomes 6.96, and the total length
                    // goes in seconds, so 10000 ms becomes 10.0. soundFile!! throws if no decode
                    // result exists, and the catch below handles it.
                    soundFile!!.saveSelection(
                        outFile, startSec, (endSec - 0.04).toFloat(), totalDuration / 1000f, progressCircle
                    )
                    progressCircle?.setProgress(100)
                    // progressHandler runs on the main looper, so after 500 ms the full circle is
                    // set again and the dialog is closed.
                    progressHandler?.postDelayed({
                            runOnUiThread {
                                progressCircle?.setProgress(100)
                                dismissLoadingDialogInternal()
                            }
                        }, 500)
                    scanMediaFile(newPath)
                    saveRecording(newPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    dismissLoadingDialogInternal()
                }
                progressFraction = 1.0
            }
        }.start()
    }

    /**
     * Returns true as soon as an ad is picked, although the ad appears 500 ms later behind the
     * load_ad overlay. 300 ms after show(), the overlay is hidden and returnToList is set, so the
     * next onResume opens the list. markShown runs right away.
     */
    fun maybeShowInterstitial(): Boolean {
        var adShown = false
        val app = App.getInstance()

        // Requires ads to be allowed app-wide and the ad_trim_save slot to be enabled, with the
        // config switch on and no ad-free status.
        val allowShow = (app.canShowAds() &&
                AdManager.isEnabled(
                    "ad_trim_save",
                    app.getConfig().isAdSwitchOn() && !app.isAdFree()
                ))

        if (allowShow) {
            // activeNetworks: ["fb_media_interstitial","mp_media_interstitial"]
            val activeNetworks = arrayListOf("fb_media_interstitial", "mp_media_interstitial")
            val counters = arrayOf("ad_trim_save", "ad_play_exit", "ad_save_record")

            val inter = AdManager.pickAd(
                this, activeNetworks, counters
            )

            if (inter != null) {
                findViewById<LinearLayout>(ViewIds.load_ad).post(Runnable {
                    findViewById<LinearLayout>(ViewIds.load_ad).visibility = View.VISIBLE
                })
                findViewById<LinearLayout>(ViewIds.load_ad).postDelayed(Runnable {
                    try {
                        inter.show()
                    } catch (e: Exception) {
                    }
                    findViewById<LinearLayout>(ViewIds.load_ad).postDelayed(Runnable {
                        findViewById<LinearLayout>(ViewIds.load_ad).visibility = View.GONE

                        overridePendingTransition(0, 0)
                        setReturnToList(true)
                    }, 300)
                }, 500)

                AdManager.markShown("ad_trim_save", inter)
                adShown = true
            }
        }

        return adShown
    }
}

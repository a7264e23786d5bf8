/*
 * Plays the recording that PlaybackHelper reports as current. It draws that recording's waveform,
 * marker tags, time labels and seek bar, and offers speed, volume, 5-second skip, trim, crop and
 * share actions, along with banner and exit ads. onCreate and onNewIntent run initPlayer, which
 * builds a PlaybackController, wires the listeners and reads the duration and markers. onResume
 * starts a 33 ms timer that moves the waveform cursor and loads the waveform on a background
 * thread, while onPrepared starts a self-rescheduling 500 ms loop for the time label and seek bar.
 * These paths share the seek flag, tagTimes, soundFile and the player, and setPlaying keeps
 * playback and the play icon in step. finish may first show an exit interstitial and close the
 * screen once it has run.
 */
package com.bralazo.voicerecorder.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.models.Recording
import com.bralazo.voicerecorder.view.AdContainer
import com.bralazo.voicerecorder.view.ScrollWaveView
import com.bralazo.voicerecorder.view.ToolbarView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.VerticalRangeSeekBar
import ads.mediation.AdLayoutIds
import ads.nativebanner.AdManager
import ads.engine.core.AdListener
import ads.nativebanner.AdUnit
import app.AudioWaveform
import app.ViewIds
import app.analytics.Analytics
import app.files.FileOps
import app.utils.TimeFormatter
import app.player.PlaybackController
import app.data.MetadataStore
import app.util.ConfirmDialogs
import app.util.DeviceUtils
import app.util.DrawableUtils
import app.audio.FileStorage
import app.util.PlaybackHelper
import app.shared.core.util.PlayerController
import app.util.ScreenUtil
import app.util.StringUtils
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Serves as the click listener for its own views and both popups, as the player's listener and
 * callback target, and as the waveform's tag click listener, so every event arrives through this
 * one object.
 */
class PlayerActivity : BaseActivity(), View.OnClickListener,
    PlaybackController.PlayerListener, PlaybackController.PlaybackCallback, ScrollWaveView.OnTagClickListener {
    /**
     * Set once an exit ad has been scheduled, so the next finish() call goes straight to
     * super.finish instead of trying another ad.
     */
    private var exitAdShown = false

    /**
     * Registered in onCreate and unregistered in onDestroy; its volume callback keeps the volume
     * icon and slider in step with the system volume.
     */
    private var playerController: PlayerController? = null

    /**
     * Reads the music stream volume and shows one icon for 0 and another for any other level. It
     * also moves the volume slider to that level. It is called from the volume callback, from the
     * popup's dismiss listener and after a slider drag ends.
     */
    fun syncVolume() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val ivVolume = findViewById<ImageView>(ViewIds.volume)
        if (currentVolume == 0) {
            ivVolume?.setImageResource(R.drawable.et)
        } else {
            ivVolume?.setImageResource(R.drawable.eu)
        }
        volumePopup?.setVolumeLevel(currentVolume)
    }

    /**
     * Replaced by initPlayer, which releases the previous instance. Most reads go through !!, so
     * methods that use it throw if it is still null.
     */
    private var player: PlaybackController? = null
    /**
     * Comes from the recording's metadata (seconds times 1000), not from the player, and is the
     * divisor that addTagViews uses to place tags.
     */
    private var durationMillis = 0L
    /**
     * The message code for the 500 ms progress loop. onDestroy removes messages with this code to
     * stop the loop.
     */
    private var progressMessage = 0
    /**
     * Written by the waveform thread in loadWaveform and read on the main thread by showWaveform
     * and the seek bar listener.
     */
    private var soundFile: AudioWaveform? = null
    /**
     * Set to true before each waveform load; the loader's progress listener returns it, and the
     * thread posts showWaveform only while it is still true.
     */
    private var waveformLoading = false
    /**
     * A cancelled java.util.Timer cannot schedule tasks again, so onResume and onStop replace it
     * after cancelling it.
     */
    private var timer = Timer()
    /**
     * Tag positions in the same units as player.seekTo. They are rebuilt by loadRecordingInfo and
     * used by the waveform, the tag views and onTagClick.
     */
    private var tagTimes: ArrayList<Int> = arrayListOf()
    /**
     * Taken from the player in showWaveform; it sets the waveform's scale and is the first value
     * passed to the load-time log.
     */
    private var maxProgress = 0L
    /**
     * 0 means the load time is not logged. loadWaveform sets it to the current time only when no
     * cached waveform exists.
     */
    private var loadStartTime = 0L
    private var speedPopup: SpeedPopup? = null
    private var volumePopup: VolumePopup? = null

    companion object {
        /**
         * Points at the live activity from onCreate until onDestroy. Only this class can assign
         * it.
         */
        var current: PlayerActivity? = null
            private set

        val instance: PlayerActivity?
            get() = current
    }

    /**
     * Playback is paused before anything else. When an exit ad is scheduled, the activity stays
     * open and the delayed callback in tryExitAd closes it later through super.finish.
     */
    override fun finish() {
        setPlaying(false)
        if (!exitAdShown && tryExitAd()) {
            exitAdShown = true
        } else {
            super.finish()
        }
    }

    /**
     * Returns true only when an interstitial was found and scheduled. The caller then must not
     * finish right away, because the delayed callbacks do it.
     */
    private fun tryExitAd(): Boolean {
        if (!App.getInstance().isAdEnabled()) return false
        // The placement switch falls back to the remote config value that is passed as its
        // default.
        var playExitEnabled = AdManager.isEnabled("ad_play_exit", App.getInstance().remoteConfig().showPlayExitAd())
        if (!playExitEnabled) return false

        // One ad may fill any of these placements, and either listed interstitial source may
        // supply it.
        val adPlacements = arrayOf("ad_play_exit", "ad_save_record", "ad_trim_save")

        val adSources = arrayListOf<String>()
        adSources.add("fb_media_interstitial")
        adSources.add("mp_media_interstitial")
        val ad: AdUnit? = AdManager.pickAd(this, adSources, adPlacements)

        if (ad != null) {
            // A loading overlay is shown for 500 ms before the ad. After the ad is shown, the
            // overlay is hidden 300 ms later and the activity finishes with no transition
            // animation.
            findViewById<LinearLayout>(ViewIds.load_ad).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.load_ad).postDelayed({
                ad.show()
                findViewById<LinearLayout>(ViewIds.load_ad).postDelayed({
                    findViewById<LinearLayout>(ViewIds.load_ad).visibility = View.GONE
                    super.finish()
                    overridePendingTransition(0, 0)
                }, 300)
            }, 500)
            // The ad is recorded as shown for the exit placement as soon as it is scheduled,
            // before its delayed display.
            AdManager.markShown("ad_play_exit", ad)
            return true
        }
        return false
    }


    /**
     * The banner container starts invisible and stays so for premium users or when no ad can be
     * shown.
     */
    private fun loadBannerAd() {
        findViewById<AdContainer>(ViewIds.listen_ad_layout)?.visibility = View.INVISIBLE
        if (App.getInstance().isPremium()) {
            findViewById<AdContainer>(ViewIds.listen_ad_layout)?.visibility = View.INVISIBLE
            return
        }
        var ad: AdUnit? = null
        // An ad is picked only when ads are on globally and the player placement is enabled for
        // non-premium users.
        if (App.getInstance().isAdEnabled() && AdManager.isEnabled("ad_player", !App.getInstance().isPremium())) {
            val adPlacements = arrayOf("ad_player_banner", "ad_listen_banner")
            val adSources = arrayListOf<String>()
            adSources.add("fb_media_native_banner")
            adSources.add("mp_media")
            ad = AdManager.pickAd(this, adSources, adPlacements)
        }
        // The container's intercept listener is cleared before any new ad view is attached.
        findViewById<AdContainer>(ViewIds.listen_ad_layout)?.setInterceptActionListener(null)
        try {
            var adView: View? = null
            if (ad != null) {
                // Maps each part of the native ad layout to its view id so the ad can fill its own
                // title, body, button, icon, media, choices, container and sponsored views.
                val builder = AdLayoutIds.Builder(R.layout.bu)
                builder.setTitleId(R.id.bm)
                builder.setBodyId(R.id.bk)
                builder.setCallToActionId(R.id.bf)
                builder.setIconId(R.id.bb)
                builder.setMediaId(R.id.be)
                builder.setAdChoicesId(R.id.ba)
                builder.setContainerId(R.id.ir)
                builder.setSponsoredId(R.id.bd)
                adView = ad.createView(this, builder.build())

                if (adView != null) {
                    // Old ad views are removed so that repeated calls (one on each resume) never
                    // stack banners.
                    findViewById<AdContainer>(ViewIds.listen_ad_layout).removeAllViews()
                    findViewById<AdContainer>(ViewIds.listen_ad_layout).addView(adView)
                    findViewById<AdContainer>(ViewIds.listen_ad_layout).visibility = View.VISIBLE
                    ConfirmDialogs.attachAd(this, ad, findViewById<AdContainer>(ViewIds.listen_ad_layout), adView, true)
                }
                AdManager.markShown("ad_player_banner", ad)
            } else {
                // When no ad is ready, a load is requested. Once it loads, this method runs again,
                // but only while the activity is resumed, and that call picks up the loaded ad.
                AdManager.loaderFor("ad_player_banner", this).load(this, object : AdListener {
                    override fun onAdLoaded(ad: AdUnit) {
                        if (isResumed()) {
                            loadBannerAd()
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // Any failure while building or attaching the banner is logged and leaves the
            // container invisible.
            e.printStackTrace()
            Log.e("adengine", "showAdCard e " + e.message)
        }
    }

    /**
     * Set by loadWaveform from the current recording and read by the waveform thread through
     * getFilePath.
     */
    private var filePath: String? = null

    /**
     * True while the user drags the seek bar; refreshProgress then leaves the waveform cursor
     * where it is.
     */
    private var seek = false

    /**
     * Drives the 500 ms time and seek bar loop; it also runs the posted showWaveform call on the
     * main thread.
     */
    private val progressHandler = object : android.os.Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null && msg.what == progressMessage) {
                updateTimeAndProgress()
            }
        }
    }

    /**
     * Receives a message from ProgressTimerTask on every timer tick and moves the waveform cursor
     * on the main thread.
     */
    private var updateHandler = object : android.os.Handler() {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            try {
                // Any exception from refreshProgress is swallowed, including the one thrown while
                // player is still null, so ticks go on.
                refreshProgress()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The waveform cursor is frozen while the seek bar is being dragged. Playback is paused, and
     * its icon with it, once the position reaches the duration.
     */
    fun refreshProgress() {
        // position and duration come from the player, and the !! throws when player is null.
        var position = player?.position!!
        if (!seek) {
            updateWaveformPlayback(position)
        }
        var duration = player?.duration!!
        if (position >= duration) {
            setPlaying(false)
        }
    }

    /**
     * Sets the elapsed-time label and seek bar from the player, then queues itself again 500 ms
     * later. onPrepared starts the loop and onDestroy stops it.
     */
    private fun updateTimeAndProgress() {
        val duration = player?.duration!!.toLong()
        val currentPosition = player?.position!!
        if (duration > 0) {
            // Long arithmetic gives a whole percent. For example, a position of 30_000 in a
            // duration of 120_000 gives 25.
            val progress = (100 * currentPosition / duration).toInt()
            // A position of 0 leaves the elapsed label as it was.
            if (currentPosition != 0L) {
                findViewById<TextView>(ViewIds.start_time)?.setText(PlaybackHelper.formatTime(currentPosition))
            }

            setProgressValue(progress)
        }
        progressHandler.sendEmptyMessageDelayed(progressMessage, 500L)
    }

    /**
     * position is an index into tagTimes. An index out of range, or an empty list, is ignored.
     */
    override fun onTagClick(position: Int) {
        if (tagTimes.size > 0) {
            if (position < tagTimes.size) {
                val intPos = tagTimes.get(position)
                player?.seekTo(intPos)
                findViewById<TextView>(ViewIds.start_time)?.setText(PlaybackHelper.formatTime(intPos.toLong()))
            }
        }
    }

    private fun updateWaveformPlayback(position: Long) {
        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.setPlayback(position.toInt())
        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.invalidate()
    }

    /**
     * Playback starts as soon as the file is prepared, and the 500 ms progress loop starts with
     * it.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        setPlaying(true)
        updateTimeAndProgress()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        if (player != null) {
            // The play icon is reset only when the player reports that it is not playing.
            if (!player!!.isPlaying) {
                setPlaying(false)
            }
        }
    }

    /**
     * Wraps the one recording in a list of file paths and hands the paths, with the app's package
     * string, to FileOps for sharing.
     */
    private fun shareRecording(selectedRecording: Recording) {
        var selectedRecordings = arrayListOf(selectedRecording)
        var selectedPaths: ArrayList<String> =
            ArrayList<String>(selectedRecordings.size)
        for (rec in selectedRecordings) {
            val p = rec.filePath()!!
            selectedPaths.add(p)
        }
        FileOps.shareFiles(this, selectedPaths, "com.bralazo.voicerecorder")
    }

    /**
     * Runs on the main thread, posted from the waveform thread. It sizes and fills the waveform
     * view, hides the loading views, logs the load time when loadStartTime is set, and rebuilds
     * the tag views.
     */
    private fun showWaveform(waveform: AudioWaveform, timeMs: Int) {
        maxProgress = player?.maxProgress?.toLong()!!
        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.setMaxProgress(maxProgress.toInt())
        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.setSoundFile(waveform)
        var outMetrics = DisplayMetrics()
        // Passes the screen density to the waveform so its text scales with the display.
        windowManager.defaultDisplay.getMetrics(outMetrics)
        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.setTextScale(outMetrics.density)
        if (tagTimes != null) {
            findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.setTagData(tagTimes)
        }

        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.visibility = View.VISIBLE

        findViewById<View>(ViewIds.v_loading_bg)?.visibility = View.GONE
        findViewById<LottieAnimationView>(ViewIds.loading_anim)?.visibility = View.GONE


        val endTime = System.currentTimeMillis()
        if (loadStartTime > 0) {
            Analytics.getInstance().logLoadTime(maxProgress.toInt(), endTime - loadStartTime)
        }
        // Tag views are added here because the layout is drawn by now, so the tag container has
        // its real width.
        addTagViews()
    }

    /**
     * The only method here that sets the play icon. The paused icon goes with pause() and the
     * other icon with play().
     */
    private fun setPlaying(playing: Boolean) {
        if (playing) {
            player?.play()
            findViewById<ImageView>(ViewIds.iv_play)?.setImageResource(R.drawable.e4)
        } else {
            player?.pause()
            findViewById<ImageView>(ViewIds.iv_play)?.setImageResource(R.drawable.e6)
        }
    }


    /**
     * Clamps a percent into 0..100 before setting the seek bar. For example, -3 becomes 0 and 130
     * becomes 100.
     */
    private fun setProgressValue(progress: Int) {
        var value = if (progress < 0) {
            0
        } else {
            progress
        }
        val currentValue = if (value > 100) {
            100
        } else {
            value
        }
        findViewById<SeekBar>(ViewIds.progressbar)?.progress = currentValue
    }


    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.trim -> {
                // Playback is paused before the trim screen opens and paused again after
                // startActivity returns.
                setPlaying(false)
                val intent = Intent(this, TrimActivity::class.java)
                startActivity(intent)
                Analytics.getInstance().logClick("play_pg_trim")
                setPlaying(false)
            }

            ViewIds.volume -> {
                // Measuring with 0 uses an unspecified spec, which gives the popup's natural size
                // before it is placed.
                volumePopup?.contentView?.measure(0, 0)
                val popupWidth = volumePopup?.contentView?.measuredWidth!!
                val popupHeight = volumePopup?.contentView?.measuredHeight!!
                val offsets = IntArray(2)
                val anchor = findViewById<View>(ViewIds.volume)
                anchor.getLocationOnScreen(offsets)
                // The popup is centred on the button, with its bottom edge level with the button's
                // bottom. For example, a button at (500, 1800) of 60 by 60 px with a 120 by 300 px
                // popup gives x 470 and y 1560.
                volumePopup?.showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    offsets[0] + anchor.width / 2 - popupWidth / 2,
                    offsets[1] - popupHeight + anchor.height
                )
                // When the popup closes, the icon and slider are synced again with the system
                // volume.
                volumePopup?.setOnDismissListener {
                    syncVolume()
                }
                Analytics.getInstance().logEvent("play_pg_volume_click")
            }

            // Each speed choice logs the choice, even below API 23, where it then stops. It sets
            // the player's speed, updates the speed label, resumes playback and closes the popup.
            R.id.w9 -> {
                Analytics.getInstance().logEventWithFloat("play_pg_speed_choose", "speed", 0.5f)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return
                }
                // playbackParams needs API 23, which is why the version check returns first.
                val params = player?.playbackParams
                params?.speed = 0.5f
                player?.setPlaybackParams(params)
                findViewById<TextView>(ViewIds.speed)?.text = "0.5x"
                setPlaying(true)
                speedPopup?.dismiss()
            }

            R.id.wa -> {
                Analytics.getInstance().logEventWithFloat("play_pg_speed_choose", "speed", 1f)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return
                }
                val params = player?.playbackParams
                params?.speed = 1f
                player?.setPlaybackParams(params)
                findViewById<TextView>(ViewIds.speed)?.text = "1x"
                setPlaying(true)
                speedPopup?.dismiss()
            }

            R.id.w_ -> {
                Analytics.getInstance().logEventWithFloat("play_pg_speed_choose", "speed", 1.5f)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return
                }
                val params = player?.playbackParams
                params?.speed = 1.5f
                player?.setPlaybackParams(params)
                findViewById<TextView>(ViewIds.speed)?.text = "1.5x"
                setPlaying(true)
                speedPopup?.dismiss()
            }

            R.id.wb -> {
                Analytics.getInstance().logEventWithFloat("play_pg_speed_choose", "speed", 2.0f)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return
                }
                val params = player?.playbackParams
                params?.speed = 2.0f
                player?.setPlaybackParams(params)
                findViewById<TextView>(ViewIds.speed)?.text = "2x"
                setPlaying(true)
                speedPopup?.dismiss()

            }

            ViewIds.backward -> {
                // 快速后退
                Analytics.getInstance().logEvent("play_pg_back_5s")
                // The target is 5000 ms before the current position. If that is below 0, the click
                // does nothing: at 3 s there is no seek to 0.
                val cpos = player?.position!!
                val targetPos = cpos - 5 * 1000
                if (targetPos < 0) {
                    return
                }
                player?.seekTo(targetPos.toInt())
                updateTimeAndProgress()
            }

            ViewIds.forward -> {
                // 快速快进，快进5秒
                Analytics.getInstance().logEvent("play_pg_forward_5s")
                // The target is 5000 ms after the current position. A target past the duration
                // makes the click do nothing.
                val maxDuration = player?.duration!!.toLong()
                val cpos = player?.position!!
                val targetPos = cpos + 5 * 1000
                if (targetPos > maxDuration) {
                    return
                }
                player?.seekTo(targetPos.toInt())
                updateTimeAndProgress()
            }

            ViewIds.iv_play -> {
                // A false result from togglePlayback makes this code force playback on and set its
                // icon. A true result logs a pause and forces pause.
                val currentPlaying = player?.togglePlayback()!!
                if (!currentPlaying) {
                    setPlaying(true)
                    return
                } else {
                    // pause
                    Analytics.getInstance().logEvent("play_pg_pause")
                }
                setPlaying(false)
            }

            ViewIds.speed -> {
                Analytics.getInstance().logEvent("play_pg_speed_click")
                // The speed button is hidden below API 23 by setupListeners, and this check stops
                // the popup opening there too.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return
                }
                speedPopup?.contentView?.measure(0, 0)
                val popupWidth = speedPopup?.contentView?.measuredWidth!!
                val popupHeight = speedPopup?.contentView?.measuredHeight!!
                val offsets = IntArray(2)
                val anchor = findViewById<View>(ViewIds.speed)
                anchor.getLocationOnScreen(offsets)
                // The popup is placed the same way as the volume popup, centred on its button, and
                // its showAtLocation first highlights the current speed.
                speedPopup?.showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    offsets[0] + anchor.width / 2 - popupWidth / 2,
                    offsets[1] - popupHeight + anchor.height
                )
            }

            ViewIds.back -> {
                finish()
            }

            // The current-speed label at the top of the speed popup closes the popup when clicked.
            R.id.v_ -> {
                // 点击关闭speedPopup
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return
                }
                val speedPopupWindow: PopupWindow = speedPopup ?: return
                speedPopupWindow.dismiss()
            }

            ViewIds.share -> {
                // Nothing happens when there is no current recording.
                if (PlaybackHelper.currentRecording() != null) {
                    val selectedRecording = PlaybackHelper.currentRecording()!!
                    shareRecording(selectedRecording)
                    Analytics.getInstance().logClick("play_pg_share")
                    Analytics.getInstance().logEventWithString("share_click", "channel", "player_menu")
                }
            }

            // Playback is paused before the crop screen opens and paused again after startActivity
            // returns.
            ViewIds.crop -> {
                // 开始裁切
                setPlaying(false)
                val intent = Intent(this, CropActivity::class.java)
                startActivity(intent)
                Analytics.getInstance().logClick("play_pg_cut")
                setPlaying(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // current is set before the early finish below, so it also names an activity that closes
        // at once.
        current = this
        setContentView(R.layout.activity_player)
        // The status bar gets dark icons and the app's colour, and the toolbar is padded below it.
        // Fitting to system windows applies only in dark theme.
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(DeviceUtils.statusBarColor(this))
        immersionBar.fitsSystemWindows(isDarkThemeEnabled())
        immersionBar.titleBar(findViewById<ToolbarView>(ViewIds.toolbar_layout))
        immersionBar.init()

        // With no current recording there is nothing to play. finish runs through the override
        // above, so an exit ad can still be tried here.
        if (PlaybackHelper.currentRecording() == null) {
            finish()
            return
        }

        // Must come after setContentView, because it looks up the views and attaches listeners to
        // them.
        initPlayer()

        findViewById<ImageView>(ViewIds.iv_play)?.setImageResource(R.drawable.e4)
        Analytics.getInstance().logPageShow("play_pg_show")

        // Both popups are built once here and reused for every display.
        speedPopup = SpeedPopup(this)
        volumePopup = VolumePopup(this)
        // Starts loading the exit interstitial now, so tryExitAd can find it when the screen
        // closes.
        App.getInstance().preloadAd(this, "ad_play_exit", true)

        playerController = PlayerController(this)
        playerController?.register()
        playerController?.setVolumeListener(object : PlayerController.VolumeListener {
            override fun onVolumeChanged(volume: Int) {
                syncVolume()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is paused and released, the 500 ms loop is stopped, and the static reference
        // is cleared.
        setPlaying(false)
        player?.release()
        progressHandler.removeMessages(progressMessage)
        current = null
        playerController?.unregister()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The player is rebuilt for whatever recording PlaybackHelper now reports; the intent
        // itself is not read here.
        initPlayer()
        setIntent(intent)
    }


    /**
     * The timer fires every 33 ms (about 30 times a second) after a 10 ms delay. The waveform and
     * banner load again on every resume. A timer left running by a pause without onStop is
     * replaced, so only one task ticks.
     */
    override fun onResume() {
        super.onResume()
        timer.cancel()
        timer = Timer()
        timer.schedule(ProgressTimerTask(), 10, 33)
        loadWaveform()
        loadBannerAd()
    }

    /**
     * Read from the waveform thread, which loads the file at this path.
     */
    fun getFilePath(): String? {
        return filePath
    }

    fun getUpdateHandler(): android.os.Handler {
        return updateHandler
    }

    /**
     * Runs on the Timer's background thread. It only sends a message, so refreshProgress runs on
     * the main thread where updateHandler was created.
     */
    inner class ProgressTimerTask : TimerTask() {
        override fun run() {
            var msg = getUpdateHandler().obtainMessage(0)
            getUpdateHandler().sendMessage(msg)
        }
    }

    /**
     * Lists four fixed speeds and a current-speed label, with the activity as the click listener
     * for all five.
     */
    class SpeedPopup(private val activity: PlayerActivity) : PopupWindow(activity) {
        init {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            // The focusable window closes when touched outside its area.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val view = LayoutInflater.from(activity).inflate(R.layout.dp, null, false)
            view.findViewById<View>(R.id.w9)?.setOnClickListener(activity)
            view.findViewById<View>(R.id.wa)?.setOnClickListener(activity)
            view.findViewById<View>(R.id.w_)?.setOnClickListener(activity)
            view.findViewById<View>(R.id.wb)?.setOnClickListener(activity)
            view.findViewById<View>(R.id.v_)?.setOnClickListener(activity)
            contentView = view
        }

        /**
         * Before each display, it colours the option that matches the current speed with one
         * colour and the rest with the secondary text colour, and sets the label.
         */
        override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
            val params = activity.player?.playbackParams
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only exact matches of 0.5, 1, 1.5 and 2 change the colours. Any other speed
                // leaves the colours and label from the last match.
                if (params?.speed == 0.5f) {
                    contentView?.findViewById<TextView>(R.id.v_)?.text = "0.5x"

                    contentView?.findViewById<TextView>(R.id.w9)
                        ?.setTextColor(activity.getColor(R.color.c4))
                    contentView?.findViewById<TextView>(R.id.wa)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.w_)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.wb)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                } else if (params?.speed == 1f) {
                    contentView?.findViewById<TextView>(R.id.v_)?.text = "1x"

                    contentView?.findViewById<TextView>(R.id.w9)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.wa)
                        ?.setTextColor(activity.getColor(R.color.c4))
                    contentView?.findViewById<TextView>(R.id.w_)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.wb)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                } else if (params?.speed == 1.5f) {
                    contentView?.findViewById<TextView>(R.id.v_)?.text = "1.5x"

                    contentView?.findViewById<TextView>(R.id.w9)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.wa)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.w_)
                        ?.setTextColor(activity.getColor(R.color.c4))
                    contentView?.findViewById<TextView>(R.id.wb)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                } else if (params?.speed == 2f) {
                    contentView?.findViewById<TextView>(R.id.v_)?.text = "2x"

                    contentView?.findViewById<TextView>(R.id.w9)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.wa)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.w_)
                        ?.setTextColor(DeviceUtils.secondaryTextColor(activity))
                    contentView?.findViewById<TextView>(R.id.wb)
                        ?.setTextColor(activity.getColor(R.color.c4))
                }

                // The label is laid out again because its text may have changed width.
                contentView?.findViewById<TextView>(R.id.v_)?.requestLayout()
            }
            super.showAtLocation(parent, gravity, x, y)
        }
    }

    /**
     * A vertical slider for the system music volume, anchored above the volume button.
     */
    class VolumePopup(private val host: PlayerActivity) : PopupWindow(host) {
        private var volumeSlider: VerticalRangeSeekBar? = null

        val activity: PlayerActivity
            get() = host

        init {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val inflated = LayoutInflater.from(host).inflate(R.layout.dq, null, false)
            volumeSlider = inflated.findViewById(R.id.qt)
            // Only drags by the user change the volume, so setVolumeLevel from syncVolume does not
            // feed back. Flags 0 show no system volume UI.
            volumeSlider?.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar?, min: Float, max: Float, fromUser: Boolean) {
                    if (fromUser) {
                        val audioManager =
                            activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, min.toInt(), 0)
                    }
                }

                // At the end of a drag the activity's icon is refreshed for the new level,
                // including the muted icon at 0.
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    activity.syncVolume()
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }
            })
            val audioManager = host.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // The slider covers 0 up to the stream's maximum in steps of 1, so each step is one
            // system volume level.
            volumeSlider?.setRange(0f, maxVolume.toFloat(), 1f)
            volumeSlider?.setProgress(currentVolume.toFloat())

            contentView = inflated
        }

        /**
         * Called by syncVolume to move the slider without changing the volume.
         */
        fun setVolumeLevel(volume: Int) {
            volumeSlider?.setProgress(volume.toFloat())
        }

        override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
            val params = host.player?.playbackParams
            super.showAtLocation(parent, gravity, x, y)
        }
    }

    /**
     * Sets the name and total time labels from the recording's metadata, then rebuilds tagTimes
     * from the markers stored for its path.
     */
    public fun loadRecordingInfo() {
        if (PlaybackHelper.currentRecording() != null) {
            findViewById<TextView>(ViewIds.audio_name)?.apply {
                setText(PlaybackHelper.currentRecording()?.displayName())
            }
            findViewById<TextView>(ViewIds.full_time)?.apply {
                setText(
                    if (PlaybackHelper.currentRecording() != null) TimeFormatter.formatDuration(
                        PlaybackHelper.currentRecording()!!.durationSeconds()
                    ) else null
                )
            }
            // For example, a recording of 125 seconds gives 125_000.
            durationMillis = PlaybackHelper.currentRecording()!!.durationSeconds().toLong() * 1000

            var markerSet = MetadataStore.getInstance().findByPath(PlaybackHelper.currentRecording()?.filePath())
            // Cleared first so a repeat call does not add the markers twice. With no marker set,
            // the list stays empty.
            tagTimes.clear()
            if (markerSet != null) {
                if (markerSet.markers().size > 0) {
                    for (markSecond in markerSet.markers()) {
                        tagTimes.add(markSecond * 10)
                    }
                }
            }
        }
    }

    /**
     * Each tag is placed in proportion to its time across the container width. With 30_000 of
     * 120_000 ms in an 800 px container, x is 200 minus 2 dp. In RTL the value is mirrored as 800
     * minus (200 minus 2 dp). durationMillis must be nonzero, and a container that is not yet laid
     * out has width 0. Tag views of an earlier call are removed first.
     */
    public fun addTagViews() {
        findViewById<ConstraintLayout>(ViewIds.cl_flag_container).removeAllViews()
        for (timeMillis in tagTimes) {
            var tagView = layoutInflater.inflate(R.layout.bi, null)
            var containerW =
                findViewById<ConstraintLayout>(ViewIds.cl_flag_container).width
            var pos = 0L
            if (StringUtils.isRtl()) {
                pos =
                    (containerW - (timeMillis * containerW / durationMillis - ScreenUtil.dpToPx(
                        2
                    ))).toLong()
            } else {
                pos =
                    (timeMillis * containerW / durationMillis - ScreenUtil.dpToPx(2)).toLong()
            }
            findViewById<ConstraintLayout>(ViewIds.cl_flag_container).addView(tagView)
            tagView.x = pos.toFloat()
        }
    }

    /**
     * Runs on every initPlayer. Clicks go to onClick and tag taps to onTagClick, and the
     * recording's label is shown only when its title is not empty.
     */
    public fun setupListeners() {
        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.setTagClickListener(this)
        findViewById<ImageView>(ViewIds.volume)?.setOnClickListener(this)
        findViewById<TextView>(ViewIds.speed)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.backward)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.forward)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_play)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.crop)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.trim)?.setOnClickListener(this)
        findViewById<ImageView>(ViewIds.share)?.setOnClickListener(this)

        // The label takes its text, text colour and background from the tag in the recording's
        // metadata.
        var markerSet = MetadataStore.getInstance().findByRecording(PlaybackHelper.currentRecording())
        val tag = markerSet?.tag
        if (TextUtils.isEmpty(tag?.title())) {
            findViewById<TextView>(ViewIds.audio_tag)?.visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.audio_tag)?.text = tag?.title()
            findViewById<TextView>(ViewIds.audio_tag)?.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.audio_tag).setTextColor(
                tag?.textColor()!!
            )

            // The background is a rounded rectangle in the tag's background colour, with 8 passed
            // as the corner size.
            findViewById<TextView>(ViewIds.audio_tag).setBackground(
                DrawableUtils.roundedRect(
                    tag?.backgroundColor(), 8
                )
            )
        }

        // Changing the speed needs playbackParams from API 23 on, so the speed control is hidden
        // on older systems.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById<TextView>(ViewIds.speed)?.visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.speed)?.setOnClickListener(this)
        }
        findViewById<ImageView>(ViewIds.back)?.setOnClickListener(this)
        // While dragging, the position is paused and the waveform cursor frozen, and playback
        // resumes when the drag ends.
        findViewById<SeekBar>(ViewIds.progressbar)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seek = true
                    val duration = player?.duration!!
                    // Each percent is duration / 100 ms, with the remainder dropped. For example,
                    // a duration of 120_000 gives 1200, so progress 25 seeks to 30_000.
                    val oneProgress = duration.toLong() / 100
                    player?.seekTo((progress * oneProgress).toInt())
                    findViewById<TextView>(ViewIds.start_time)?.text =
                        PlaybackHelper.formatTime(oneProgress * progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                setPlaying(false)
            }

            // The waveform cursor is moved at once to the new position instead of waiting for the
            // next timer tick.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                setPlaying(true)
                seek = false

                val pos = player?.position!!
                findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.setPlayback(pos.toInt())
                if (soundFile != null) {
                    val newPosition = player?.position!!
                    soundFile?.setSeekPosition(maxOf(newPosition * 1000 - 200 * 30000, 1))
                }


            }
        })
        // The waveform stays hidden until showWaveform makes it visible.
        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.visibility = View.INVISIBLE
    }

    /**
     * Shows the loading views until showWaveform hides them. An empty file path builds the player
     * but loads nothing. A player made for an earlier intent is released first.
     */
    private fun initPlayer() {
        val loadingView = findViewById<LottieAnimationView>(ViewIds.loading_anim)
        findViewById<ScrollWaveView>(ViewIds.audioWaveform)?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        findViewById<View>(ViewIds.v_loading_bg)?.visibility = View.VISIBLE
        // The previous player is released before a new one is built for the current recording.
        player?.release()
        player = PlaybackController(this, this, this)
        player?.initialize()
        val localPath = PlaybackHelper.currentRecording()?.filePath()
        if (!TextUtils.isEmpty(localPath)) {
            player?.load(localPath!!)
        }
        // These two calls find the recording through PlaybackHelper themselves; they do not take
        // the path read above.
        setupListeners()
        loadRecordingInfo()
    }

    /**
     * Starts a background thread that builds the waveform and posts showWaveform to the main
     * thread, then decides whether the load will be timed.
     */
    public fun loadWaveform() {
        // An empty path leaves filePath as it was.
        if (!TextUtils.isEmpty(PlaybackHelper.currentRecording()?.filePath())) {
            filePath = PlaybackHelper.currentRecording()?.filePath()
        }
        waveformLoading = true
        val listener: AudioWaveform.ProgressListener = object : AudioWaveform.ProgressListener {
            override fun onProgress(fractionComplete: Double): Boolean {
                return waveformLoading
            }
        }

        // A new thread is started on each call, and onResume calls this on every resume.
        Thread {
            try {
                soundFile = AudioWaveform.create(getFilePath(), listener, true)
                // If no waveform is built, the thread ends and the loading views stay visible.
                if (soundFile == null) {
                    return@Thread
                }
            } catch (e: Exception) {
                // A failed load is reported to Crashlytics and ends the thread with the loading
                // views still visible.
                FirebaseCrashlytics.getInstance().recordException(e)
                return@Thread
            }

            if (waveformLoading) {
                // showWaveform touches views, so it is posted to the main thread.
                progressHandler.post(Runnable {
                    showWaveform(soundFile!!, 0)
                })
            }
        }.start()

        // The cache key is "play" and the hashCode of the file path, as AudioWaveform writes it.
        // loadStartTime stays 0 for cached files, so showWaveform logs load time only for uncached loads.
        // With no file path there is nothing to look up.
        val key = File(filePath ?: return).hashCode().toString()
        val cacheDir = FileStorage.waveformCacheDir(App.getInstance())
        val cacheFile = File(cacheDir, "play$key")
        // The cache check and the start time are set on the calling thread right after the loader
        // thread starts.
        loadStartTime = if (cacheFile.exists()) 0L else System.currentTimeMillis()
    }

    /**
     * The timer stops with the activity, and the waveform is told to stop. onResume starts both
     * again.
     */
    override fun onStop() {
        super.onStop()
        // The timer is replaced so that onResume can cancel it and schedule a new one.
        timer.cancel()
        timer = Timer()
        soundFile?.stop()
    }
}

/*
 * Runs a foreground Android service that records audio into the configured folder, driven by
 * action strings in start intents. It first tries the platform MediaRecorder, and if configuring
 * or starting it throws, it falls back to an AudioRecorder. The companion flag useMediaRecorder
 * records which path owns the session, so pause, resume, stop and amplitude polling address the
 * right recorder. While recording, a 10 ms tick counter drives the elapsed-time event and the
 * notification text, and a 15 ms poll posts amplitude events. The companion fields isRecording,
 * isPaused and running are shared by every instance and readable from other classes, and state
 * changes are posted over EventBus as RecordingStateEvent together with a refreshed foreground
 * notification.
 */
package com.bralazo.voicerecorder.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.ui.activities.MainActivity
import common.audio.recorder.AudioRecorder
import common.audio.recorder.listener.AmplitudeListener
import common.audio.recorder.listener.RecordListener
import app.analytics.Analytics
import common.core.app.binder.ServiceBinder
import common.core.app.events.AmplitudeEvent
import common.core.app.events.ElapsedTimeEvent
import common.core.app.events.FileSavedEvent
import common.core.app.events.RecordingFlagEvent
import common.core.app.events.RecordingStateEvent
import app.utils.FileUtils
import app.util.PlaybackHelper
import common.core.app.notification.NotificationHelper
import common.core.app.platform.AsyncUtils
import common.core.app.platform.RecordingConfig
import common.core.app.prefs.Settings
import app.utils.MediaInfo
import app.utils.TimeFormatter
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.math.sqrt

class RecorderService : Service() {
    private var _mediaRecorder: MediaRecorder? = null

    /**
     * Full path of the current output file: record folder, generated name and a temporary
     * extension. Stop and release post it in FileSavedEvent, and deleteRecording removes the file
     * at this path.
     */
    private var _resultFilePath = ""
    /**
     * Last formatted duration put in the notification. updateTimeDisplay compares against it, so
     * the notification is rebuilt only when the visible text changes, roughly once a second
     * instead of on every 10 ms tick.
     */
    private var _timeStr = ""

    private var _notificationHelper: NotificationHelper? = null
    private var _notificationChannel: NotificationChannel? = null

    private val settings = Settings(App.appContext())

    /**
     * Reset from settings for each new recording and forced to 8000 or 16000 for AMR. The
     * amplitude scaling divides by it.
     */
    var _sampleRate = settings.sampleRate()
        private set
    /**
     * Written by the AudioRecorder amplitude listener and read only by the amplitude task in
     * fallback mode.
     */
    var _maxAmplitude: Int = 0

    private val _mainHandler = Handler(Looper.getMainLooper())
    /**
     * Empty callback, registered with AudioManager on API 24+ when a recording starts and
     * unregistered in onDestroy.
     */
    private val _recordingCallback = object : AudioManager.AudioRecordingCallback() {}

    var _recorder: AudioRecorder? = null

    private var _timerAmplitude: Timer? = null
    private val _intervalAmplitude = 15L

    /**
     * The notification helper must exist before onStartCommand runs, because every notification
     * update goes through it.
     */
    override fun onCreate() {
        super.onCreate()
        running = true
        createNotificationHelper()
    }

    /**
     * Hands bound clients a ServiceBinder attached to this instance.
     */
    override fun onBind(intent: Intent): IBinder {
        val binder = ServiceBinder()
        binder.attach(this)
        return binder
    }

    private var _timer: Timer? = null
    /**
     * Count of 10 ms progress ticks, reset to 0 when a recording starts; dividing by 100 gives
     * whole seconds.
     */
    private var _elapsedTicks = 0

    /**
     * Dispatches on the intent action, and a missing or unknown action starts a new recording.
     * Every branch returns START_NOT_STICKY, so the system does not recreate the service after
     * killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        when (intent.action) {
            "com.myrecorder.service.START_RECORDING" -> {
                // START_RECORDING on a paused session resumes it, and on a running one does
                // nothing. Otherwise it begins a new file.
                if (isRecording && isPaused) {
                    resumeRecording()
                } else if (!isRecording) {
                    startNewRecording()
                }
            }

            "com.myrecorder.service.NOTI_RESUME_RECORDING" -> {
                // Unlike START_RECORDING, any state that is not paused goes straight to
                // startNewRecording.
                if (isPaused) {
                    resumeRecording()
                } else {
                    startNewRecording()
                }

                Analytics.instance().track("noti_bar_continue")
            }

            "com.myrecorder.service.PAUSE_RECORDING" -> {
                pauseRecording()
            }

            "com.myrecorder.service.NOTI_PAUSE_RECORDING" -> {
                pauseRecording()
                Analytics.instance().track("noti_bar_pause")
            }

            "com.myrecorder.service.RESUME_RECORDING" -> {
                if (isPaused) {
                    resumeRecording()
                    resumeRecording()
                } else {
                    startNewRecording()
                    resumeRecording()
                }
            }

            "com.myrecorder.service.DELETE_RECORDING" -> {
                deleteRecording()
            }

            "com.myrecorder.service.STOP_RECORDING" -> {
                stopRecording()
            }

            "com.myrecorder.service.NOTI_STOP_RECORDING" -> {
                stopRecording()
            }

            "com.bralazo.voicerecorder.action.STOP_AMPLITUDE_UPDATE" -> {
                // Cancels only the amplitude poll, while the recorder and progress timer keep
                // running. Any later refreshAll or resume restarts the poll.
                _timerAmplitude?.cancel()
                _timerAmplitude = null
                return START_NOT_STICKY
            }

            "com.bralazo.voicerecorder.action.GET_RECORDER_INFO" -> refreshAll()
            else -> {
                startNewRecording()
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Clears the running flag first. releaseRecorder then stops whichever recorder is active,
     * cancels timers and calls stopSelf, and postStateEvent reports the final idle state.
     */
    override fun onDestroy() {
        super.onDestroy()
        running = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterAudioRecordingCallback(_recordingCallback)
        }
        releaseRecorder()
        postStateEvent()
    }

    /**
     * Picks the path, container and encoder from Settings, then configures MediaRecorder on the
     * main looper. If anything there throws, the same path and settings go to the AudioRecorder
     * fallback.
     */
    private fun startNewRecording() {
        // Assumes the MediaRecorder path; startRecording flips the flag to false if the fallback
        // ends up being used.
        useMediaRecorder = true
        // Calls startForeground at once via showNotification, which a service launched with
        // startForegroundService must do promptly.
        updateNotification(false, isPaused)
        var outputFormat = MediaRecorder.OutputFormat.MPEG_4
        val stDir = File(settings.recordFolder())
        if (!stDir.exists()) {
            stDir.mkdirs()
        }
        var audioEncoder = MediaRecorder.AudioEncoder.AAC

        val audioSource = RecordingConfig.audioSources()[settings.audioSourceIndex()]
        val bitRate: Int = settings.bitRate()

        _sampleRate = settings.sampleRate()
        // Passed only to the fallback AudioRecorder: 2 for the AAC formats and 3 for AMR.
        var audioEncoding = 2

        // get file name
        var fileNamePrefix = stDir.absolutePath + "/"
        // If name generation throws, the exception is logged and the current epoch milliseconds
        // become the file name, so recording can still proceed.
        fileNamePrefix += try {
            MediaInfo.createFileName(this)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            System.currentTimeMillis()
        }

        // set file extension
        when (settings.recordFormat()) {
            0 -> {
                audioEncoding = 2
                _resultFilePath = "$fileNamePrefix.tempmp3"
                outputFormat = MediaRecorder.OutputFormat.MPEG_4
                audioEncoder = MediaRecorder.AudioEncoder.AAC
            }

            1 -> {
                audioEncoding = 2
                _resultFilePath = "$fileNamePrefix.tempm4a"
                outputFormat = MediaRecorder.OutputFormat.MPEG_4
                audioEncoder = MediaRecorder.AudioEncoder.AAC
            }

            2 -> {
                audioEncoding = 2
                _resultFilePath = "$fileNamePrefix.tempaac"
                outputFormat = MediaRecorder.OutputFormat.MPEG_4
                audioEncoder = MediaRecorder.AudioEncoder.AAC
            }

            3 -> {
                audioEncoding = 3
                _resultFilePath = "$fileNamePrefix.tempamr"
                outputFormat = MediaRecorder.OutputFormat.THREE_GPP

                // For example, a 44100 setting gives AMR_WB at 16000 Hz, while 8000 gives AMR_NB
                // at 8000 Hz.
                if (settings.sampleRate() > 8000) {
                    _sampleRate = 16000
                    audioEncoder = MediaRecorder.AudioEncoder.AMR_WB
                } else {
                    _sampleRate = 8000
                    audioEncoder = MediaRecorder.AudioEncoder.AMR_NB
                }
            }
        }

        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioManager.registerAudioRecordingCallback(_recordingCallback, _mainHandler)
        }

        // Runs on the main looper after onStartCommand returns, so _mediaRecorder is assigned only
        // at the end of this block.
        _mainHandler.post {
            val stRecorder = MediaRecorder()
            try {
                recorderInitConfig(
                    audioSource,
                    stRecorder,
                    outputFormat,
                    audioEncoder,
                    bitRate,
                    _resultFilePath
                )

                recorderInitStart(stRecorder)

                Analytics.instance().logEvent("home_record_success")
                Analytics.instance().logEvent("record_mapi_call_success")
                Analytics.instance().logEvent("record_success_new")
                postRecordingState(true)

            } catch (e: Exception) {
                // Frees the half-configured MediaRecorder, then retries with AudioRecorder using
                // the same path. postRecordingState reports whether either attempt started
                // recording.
                stRecorder.release()
                try {
                    Analytics.instance().logEvent("record_rapi_call")
                    startRecording(
                        RecordingConfig.channelCounts()[settings.channelIndex()],
                        _sampleRate,
                        bitRate,
                        audioEncoding,
                        _resultFilePath
                    )
                    postRecordingState(true)
                    Analytics.instance().logEvent("record_rapi_call_success")
                    Analytics.instance().logEvent("record_success_new")
                } catch (e2: Exception) {
                    postRecordingState(false)
                    Analytics.instance().logEventWithParam("record_rapi_call_failed", "device_info", Build.MODEL)
                    Analytics.instance().logEvent("record_error")
                }

                // These error reports and the start-time reset in MainActivity run whether or not
                // the fallback succeeded.
                MediaInfo.reportError(this, e)
                Analytics.instance()
                    .logErrorEvent("error_when_click_record", "err_info", e.message + e.cause)
                Analytics.instance().logEventWithParam("record_mapi_call_failed", "device_info", Build.MODEL)
                MainActivity.setStartTime(0L)
            }

            postStateEvent()

            _mediaRecorder = stRecorder
        }
    }

    /**
     * start() comes first, so if it throws, no state or timers are set and startNewRecording's
     * catch takes the fallback.
     */
    private fun recorderInitStart(
        stRecorder: MediaRecorder,
    ) {
        stRecorder.start()
        _elapsedTicks = 0
        isRecording = true

        refreshAll()
        updateNotification(true, false)
        restartProgressTimer()
        restartAmplitudeTimer()
        PlaybackHelper.setRecordingPath(_resultFilePath)
    }

    /**
     * Follows MediaRecorder's required order: source, output format, encoder and parameters,
     * output file, then prepare. A failing configured source is retried with MIC; any exception
     * from the later calls propagates to startNewRecording.
     */
    private fun recorderInitConfig(
        audioSource: Int,
        stRecorder: MediaRecorder,
        outputFormat: Int,
        audioEncoder: Int,
        bitRate: Int,
        resultFilePath: String,
    ) {
        Analytics.instance().logEvent("record_mapi_call")
        try {
            stRecorder.setAudioSource(audioSource)
        } catch (e: Exception) {
            Analytics.instance().track("set_audio_source_fail_main" + audioSource)
            try {
                stRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            } catch (e2: Exception) {
                Analytics.instance().track("set_audio_source_fail_sec")
            }
        }
        stRecorder.setOutputFormat(outputFormat)
        stRecorder.setAudioEncoder(audioEncoder)

        stRecorder.setAudioEncodingBitRate(bitRate)
        stRecorder.setAudioSamplingRate(_sampleRate)
        stRecorder.setAudioChannels(RecordingConfig.channelCounts()[settings.channelIndex()])

        stRecorder.setOutputFile(resultFilePath)

        stRecorder.setOnErrorListener(ErrorListener)

        stRecorder.prepare()
    }

    /**
     * Flags and timers are cleared synchronously. MediaRecorder stop and release run in the
     * background on a captured reference, so nulling _mediaRecorder right after is fine, and
     * FileSavedEvent is posted only if stop succeeds. Fallback mode cancels the AudioRecorder
     * instead.
     */
    private fun stopRecording() {
        cancelTimers()
        isRecording = false
        isPaused = false
        if (useMediaRecorder) {
            _mediaRecorder?.let { mediaRecorder ->
                AsyncUtils.runInBackground {
                    try {
                        mediaRecorder.stop()
                        mediaRecorder.release()
                        EventBus.getDefault().post(FileSavedEvent(_resultFilePath))
                    } catch (e: Exception) {
                        mediaRecorder.release()
                    }
                }
            }
        } else {
            _recorder?.cancel()
        }
        _mediaRecorder = null
        postStateEvent()
        stopSelf()
    }

    /**
     * Cancels any earlier timer first, so repeated calls from refreshAll and resume never leave
     * two polls running. The first poll fires immediately, then every 15 ms.
     */
    private fun restartAmplitudeTimer() {
        _timerAmplitude?.cancel()
        _timerAmplitude = Timer()
        _timerAmplitude?.scheduleAtFixedRate(createAmplitudeTask(), 0, _intervalAmplitude)
    }

    /**
     * Pushes the current time and state and restarts amplitude polling; used on start, resume and
     * GET_RECORDER_INFO.
     */
    private fun refreshAll() {
        updateTimeDisplay()
        postStateEvent()
        restartAmplitudeTimer()
    }

    /**
     * Flags and timers are updated before the recorder resumes. MediaRecorder.resume exists only
     * from API 24, so older devices change just flags and timers. A resume failure releases the
     * recorder, which also stops the service.
     */
    private fun resumeRecording() {
        isRecording = true
        isPaused = false

        refreshAll()
        updateNotification(true, isPaused)
        restartProgressTimer()

        if (useMediaRecorder) {
            _mediaRecorder?.let {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        it.resume()
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    MediaInfo.reportError(this, e)
                    releaseRecorder()
                }
            }
        } else {
            _recorder?.start()
        }
        restartAmplitudeTimer()
        postStateEvent()
    }

    private fun startRecording(
        channelCount: Int,
        sampleRate: Int,
        bitRate: Int,
        audioEncoding: Int,
        filePath: String,
    ) {
        // Marks fallback mode so later pause, resume, stop and amplitude calls go to _recorder.
        // The channel config is fixed to mono while the channel count comes from settings.
        useMediaRecorder = false
        val outputFile = File(filePath)
        val builder = AudioRecorder.Builder(this)
        builder.setChannelConfig(AudioFormat.CHANNEL_IN_MONO)
        builder.setBitRate(bitRate)
        builder.setChannelCount(channelCount)
        builder.setSampleRate(sampleRate)
        builder.setAudioEncoding(audioEncoding)
        builder.setFolder(outputFile.parentFile.absolutePath)
        builder.setFileName(outputFile.name)
        _recorder = builder.build()
        // Stores the latest level for the amplitude task to read.
        _recorder?.setOnAmplitudeListener(object : AmplitudeListener {
            override fun onAmplitude(amplitude: Double) {
                _maxAmplitude = amplitude.toInt()
            }
        })
        _recorder?.setRecordListener(object : RecordListener {
            // Releases and clears the recorder when it reports completion.
            override fun onFinish(path: String, start: Long, end: Long) {
                _recorder?.release()
                _recorder = null
            }

            override fun onError(rawData: Int, errorMessage: String?) {
            }
        })
        _recorder?.start()
        _elapsedTicks = 0
        isRecording = true

        refreshAll()
        updateNotification(true, false)
        restartProgressTimer()
        restartAmplitudeTimer()
        PlaybackHelper.setRecordingPath(_resultFilePath)
    }

    fun restartProgressTimer() {
        _timer?.cancel()
        _timer = Timer()
        // Each tick adds 1 to _elapsedTicks every 10 ms. One second of recording therefore adds
        // about 100, and that count is what TimeFormatter and ElapsedTimeEvent receive.
        _timer?.scheduleAtFixedRate(createProgressTask(), 10, 10)
    }

    /**
     * isRecording stays true, so the state reads as recording plus paused, which is what
     * START_RECORDING checks to choose resume. Both timers are cancelled, so the elapsed ticks
     * freeze. Pause failures are logged but the recorder is kept.
     */
    private fun pauseRecording() {
        isPaused = true

        updateNotification(false, isPaused)
        cancelTimers()
        isRecording = true
        if (useMediaRecorder) {
            _mediaRecorder?.let {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        it.pause()
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    MediaInfo.reportError(this, e)
                }
            }
        } else {
            _recorder?.pause()
        }
        postStateEvent()
    }

    /**
     * Runs on the Timer thread, adding one tick and posting the time each time it fires.
     */
    private fun createProgressTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                _elapsedTicks++
                updateTimeDisplay()
            }
        }
    }

    private fun cancelTimers() {
        _timer?.cancel()
        _timerAmplitude?.cancel()
        _timer = null
        _timerAmplitude = null
    }

    /**
     * Reads MediaRecorder.getMaxAmplitude, the peak since the previous call, or the listener value
     * in fallback mode. It then scales by 48000/sampleRate and takes the square root. For example,
     * a peak of 3000 gives 54 at 48000 Hz and 94 at 16000 Hz.
     */
    private fun createAmplitudeTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                if (isMediaRecorderMode()) {
                    if (_mediaRecorder != null) {
                        EventBus.getDefault().post(
                            try {
                                AmplitudeEvent(sqrt(_mediaRecorder!!.maxAmplitude * 1.0 * 48000 / _sampleRate).toInt())
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        )
                    }
                } else {
                    if (_recorder != null) {
                        EventBus.getDefault().post(
                            try {
                                AmplitudeEvent(sqrt(_maxAmplitude * 1.0 * 48000 / _sampleRate).toInt())
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Every update calls startForeground with the same id, so the new notification replaces the
     * old one. When nothing has started yet, a check runs 200 ms later and stops the service if it
     * is still idle, so an idle service does not stay in the foreground.
     */
    private fun showNotification(text: String, emptyText: Boolean, pause: Boolean) {
        startForeground(
            58099, _notificationHelper?.buildNotification(
                MainActivity::class.java,
                RecorderService::class.java,
                text, pause
            )
        )

        if (_elapsedTicks == 0 && !isRecording && !isPaused) {
            _mainHandler.postDelayed({
                if (_elapsedTicks == 0 && !(isRecordingState() || isPausedState())) {
                    this.stopSelf()
                }
            }, 200)
        }
    }

    /**
     * Posts ElapsedTimeEvent on every call but refreshes the notification only when the text
     * changes. For example, ticks 200 through 299 all format as 2 seconds.
     */
    private fun updateTimeDisplay() {
        EventBus.getDefault().post(ElapsedTimeEvent(_elapsedTicks))
        val timeStr = TimeFormatter.formatDuration(_elapsedTicks / 100)
        if (TextUtils.isEmpty(_timeStr) || _timeStr != timeStr) {
            _timeStr = timeStr
            updateNotification(false, isPaused)
        }
    }

    /**
     * Posts the shared flags so the UI can mirror the recording state, then refreshes the
     * notification.
     */
    private fun postStateEvent() {
        val event = RecordingStateEvent(isRecording, isPaused)
        EventBus.getDefault().post(event)
        updateNotification(false, isPaused)
    }

    /**
     * Posts whether the latest start attempt produced a recording.
     */
    private fun postRecordingState(value: Boolean) {
        val flagEvent = RecordingFlagEvent(value)
        EventBus.getDefault().post(flagEvent)
        updateNotification(false, isPaused)
    }

    /**
     * Builds the notification text from whole seconds, _elapsedTicks / 100.
     */
    private fun updateNotification(timerEmpty: Boolean, pause: Boolean) {
        showNotification(TimeFormatter.formatDuration(_elapsedTicks / 100), timerEmpty, pause)
    }

    /**
     * Removes the file at the current path, then runs the normal stop, which posts state and stops
     * the service.
     */
    private fun deleteRecording() {
        FileUtils.deleteFile(_resultFilePath)
        stopRecording()
    }

    /**
     * Used by onDestroy and after a failed resume. It resets the same flags as stopRecording,
     * stops the active recorder in the background, logs failures, posts FileSavedEvent on success
     * and stops the service.
     */
    private fun releaseRecorder() {
        cancelTimers()
        isRecording = false
        isPaused = false

        if (useMediaRecorder) {
            _mediaRecorder?.let { mediaRecorder ->
                AsyncUtils.runInBackground {
                    try {
                        mediaRecorder.stop()
                        mediaRecorder.release()
                        EventBus.getDefault().post(FileSavedEvent(_resultFilePath))
                    } catch (e: Exception) {
                        mediaRecorder.release()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            _mediaRecorder = null
        } else {
            _recorder?.let { recorder ->
                AsyncUtils.runInBackground {
                    try {
                        recorder.stop()
                        EventBus.getDefault().post(FileSavedEvent(_resultFilePath))
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            _recorder?.stop()
        }
        stopSelf()
    }

    /**
     * Only reports the error code to analytics; recording is not stopped here.
     */
    private object ErrorListener : MediaRecorder.OnErrorListener {
        override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
            Analytics.instance().trackWithCode("error_when_click_record", "err_info", what)
        }
    }

    /**
     * On Oreo+ registers the "my_recorder" channel with sound disabled, so the once-a-second
     * updates stay silent. On older versions the helper receives a null channel.
     */
    private fun createNotificationHelper() {
        val notificationName = getString(R.string.app_name)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        if (AsyncUtils.isAtLeastOreo()) {
            val notificationChannel = NotificationChannel(
                "my_recorder",
                notificationName,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
            _notificationChannel = notificationChannel
        }

        _notificationHelper =
            NotificationHelper(App.appContext(), _notificationChannel, notificationManager)
    }

    /**
     * State lives here, so it is shared by every instance and can be read while no service exists;
     * only running is cleared in onDestroy.
     */
    companion object {
        /**
         * On O+ the service must call startForeground soon after starting; showNotification does
         * so.
         */
        fun startServiceCompat(context: Context, actionIntent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(actionIntent)
            } else {
                context.startService(actionIntent)
            }
        }

        private var useMediaRecorder = true

        /**
         * Lets other code set isRecording without touching any recorder.
         */
        fun setRecordingFlag(value: Boolean) {
            isRecording = value
        }

        fun isMediaRecorderMode(): Boolean {
            return useMediaRecorder
        }

        private var isPaused = false
        private var isRecording = false
        private var running = false

        /** True from onCreate to onDestroy. */
        fun isServiceRunning(): Boolean {
            return running
        }

        fun isRecordingState(): Boolean {
            return isRecording
        }

        fun isPausedState(): Boolean {
            return isPaused
        }
    }
}

package app.util

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import app.utils.TimeFormatter
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.models.Recording

/**
 * The recording the player, trim, cut and cover screens work on, the file being recorded, the
 * player's time labels, and setting a recording as the ringtone.
 */
class PlaybackHelper {

    /** Makes the file the phone's ringtone; first asks for the right to change system settings. */
    fun setRingtone(activity: Activity, path: String) {
        if (!Settings.System.canWrite(activity)) {
            activity.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)))
            return
        }
        MediaScannerConnection.scanFile(activity, arrayOf(path), null) { _, uri ->
            if (uri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri)
                activity.runOnUiThread { Toast.makeText(activity, R.string.ringtone_set, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    companion object {
        private val helper = PlaybackHelper()

        @Volatile
        private var current: Recording? = null

        @Volatile
        private var recordingPath: String? = null

        fun get(): PlaybackHelper = helper

        fun prepare(recording: Recording?) {
            current = recording
        }

        fun setCurrentRecording(recording: Recording?) {
            current = recording
        }

        fun currentRecording(): Recording? = current

        fun getCurrentRecording(): Recording? = current

        /** A new file was made from the current one (the main list rescans its folder); it becomes current. */
        fun addRecording(recording: Recording) {
            current = recording
        }

        /** The file the recorder is writing. */
        fun setRecordingPath(path: String) {
            recordingPath = path
        }

        /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
        fun formatTime(ms: Long): String = TimeFormatter.formatDuration(ms)

        @JvmStatic
        fun formatTime(ms: Int): String = formatTime(ms.toLong())

        fun formatDuration(ms: Int): String = formatTime(ms.toLong())
    }
}

package common.core.app.platform

import android.media.MediaRecorder

/** The choices the recording settings index into. */
object RecordingConfig {

    /** Audio sources, indexed by Settings.audioSourceIndex(). */
    fun audioSources(): IntArray = intArrayOf(
        MediaRecorder.AudioSource.MIC,
        MediaRecorder.AudioSource.CAMCORDER,
        MediaRecorder.AudioSource.VOICE_RECOGNITION,
        MediaRecorder.AudioSource.VOICE_COMMUNICATION,
        MediaRecorder.AudioSource.UNPROCESSED
    )

    /** Channel counts, indexed by Settings.channelIndex(). */
    fun channelCounts(): IntArray = intArrayOf(1, 2)
}

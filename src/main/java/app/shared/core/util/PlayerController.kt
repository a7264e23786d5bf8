/*
 * Registers a broadcast receiver with register() and removes it with unregister(). While it is
 * registered, each volume-change broadcast for the music stream makes it read that stream's
 * current level from AudioManager and pass the level to the one listener that is set.
 */
package app.shared.core.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * Reports changes of the media (STREAM_MUSIC) volume while registered.
 */
class PlayerController(private val context: Context) {

    interface VolumeListener {
        fun onVolumeChanged(volume: Int)
    }

    private var volumeListener: VolumeListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            // Volume broadcasts arrive for every stream, so any other stream type is ignored. A
            // missing extra reads as -1 and is ignored too.
            if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != AudioManager.STREAM_MUSIC) return
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            volumeListener?.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        }
    }

    /**
     * This replaces any earlier listener. With null the receiver stays registered, but its reports
     * are dropped.
     */
    fun setVolumeListener(listener: VolumeListener?) {
        volumeListener = listener
    }

    fun register() {
        context.registerReceiver(receiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    /**
     * Call this only after register(): the platform throws when asked to remove a receiver that is
     * not registered.
     */
    fun unregister() {
        context.unregisterReceiver(receiver)
    }
}

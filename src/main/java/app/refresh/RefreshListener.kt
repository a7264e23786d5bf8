package app.refresh

import com.bralazo.voicerecorder.models.Recording

/**
 * Implemented by the screen that hosts the recordings list.
 */
interface RefreshListener {
    /** Reloads the list from storage. */
    fun onRefresh()

    /** Makes this recording the selected one (after the selected row was deleted). */
    fun onRecordingAdded(recording: Recording)
}

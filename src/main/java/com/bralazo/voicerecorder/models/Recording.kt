package com.bralazo.voicerecorder.models

import app.models.RecordingTag
import app.utils.MediaInfo
import com.bralazo.voicerecorder.App
import java.io.File

/**
 * A recording file. createdAt is in epoch seconds and duration in seconds; id is the file's
 * hashCode when the list is read.
 */
data class Recording(
    val id: Int,
    var name: String,
    var path: String?,
    var createdAt: Int,
    var duration: Int,
    var sizeBytes: Long,
    val tag: RecordingTag? = null
) {
    val title: String get() = displayName()

    val filePath: String? get() = path

    val durationMs: Long get() = duration * 1000L

    fun filePath(): String? = path

    fun durationSeconds(): Int = duration

    /** The file name without its extension. */
    fun displayName(): String = name.substringBeforeLast('.')

    /** After the file moved: the new path and name. */
    fun updatePath(newPath: String) {
        path = newPath
        name = File(newPath).name
    }

    /** Re-reads size, date and duration from the file. */
    fun refresh() {
        val file = File(path ?: return)
        sizeBytes = file.length()
        createdAt = (file.lastModified() / 1000).toInt()
        duration = MediaInfo.duration(App.instance, file.absolutePath) ?: duration
    }
}

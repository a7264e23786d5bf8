package app.files

import android.content.Context
import app.audio.FileStorage
import java.io.File

/** The files that belong to one recording. */
object FileListHelper {

    /** The recording and its two cached waveforms (keyed by the path's hash, see AudioWaveform). */
    fun collect(file: File, context: Context): ArrayList<File> {
        val cache = FileStorage.getCacheDir(context)
        val key = file.hashCode().toString()
        return arrayListOf(file, File(cache, key), File(cache, "play$key"))
    }
}

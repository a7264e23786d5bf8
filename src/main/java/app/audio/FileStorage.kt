package app.audio

import android.content.Context
import java.io.File

/** The app's cache folders. */
object FileStorage {

    /** Where decoded waveforms are cached. */
    @JvmStatic
    fun getCacheDir(context: Context): File = File(context.cacheDir, "waveform").apply { mkdirs() }

    fun waveformCacheDir(context: Context): File = getCacheDir(context)
}

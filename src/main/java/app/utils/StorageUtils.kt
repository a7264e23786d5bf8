package app.utils

import android.content.Context
import android.os.Environment

/** Roots of the device storage. */
object StorageUtils {

    /** The primary storage root, e.g. /storage/emulated/0. */
    @JvmStatic
    fun getStoragePath(context: Context, primary: Boolean): String =
        Environment.getExternalStorageDirectory().absolutePath
}

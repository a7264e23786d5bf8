package app.utils

import android.content.Context
import java.io.File

/** Single-file checks and deletes. */
object FileUtils {

    fun deleteFile(path: String): Boolean = File(path).delete()

    /**
     * True when [path] is a writable folder. With [create] a missing folder is made first. The
     * context is unused: without one there is nobody to show an error to.
     */
    @JvmStatic
    fun validateLocation(path: String?, context: Context?, create: Boolean): Boolean {
        if (path == null) return false
        val dir = File(path)
        if (create && !dir.exists()) dir.mkdirs()
        return dir.isDirectory && dir.canWrite()
    }
}

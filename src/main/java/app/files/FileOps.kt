package app.files

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import app.utils.FileNameUtil
import java.io.File

/** Moves, deletes and shares recordings; also raises the keyboard for an input. */
object FileOps {

    /** Shares the files through the app's FileProvider ("<appId>.fileprovider"). */
    fun share(activity: Activity, paths: ArrayList<String>, appId: String) {
        val uris = ArrayList<Uri>()
        paths.forEach { uris.add(FileProvider.getUriForFile(activity, "$appId.fileprovider", File(it))) }
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = "audio/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    fun shareFiles(activity: Activity, paths: ArrayList<String>, appId: String) = share(activity, paths, appId)

    /** Renames [from] to [to], copying then deleting when the rename fails; rescans both. */
    fun move(activity: Activity, from: String, to: String) {
        val src = File(from)
        val dst = File(to)
        if (!src.renameTo(dst)) {
            src.copyTo(dst, true)
            src.delete()
        }
        scan(activity, from)
        scan(activity, to)
    }

    /**
     * Deletes the files on a background thread and then calls [success] there with whether all
     * went. Folders are deleted only when [folders] is true.
     */
    fun deleteFiles(activity: Activity, files: ArrayList<File>, folders: Boolean, success: ((Boolean) -> Unit)?) {
        Thread {
            var all = true
            files.forEach {
                if (it.exists() && (folders || !it.isDirectory)) {
                    all = (if (it.isDirectory) it.deleteRecursively() else it.delete()) && all
                }
                scan(activity, it.absolutePath)
            }
            success?.invoke(all)
        }.start()
    }

    fun showKeyboard(activity: Activity, view: View) {
        view.requestFocus()
        view.postDelayed({
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, 150)
    }

    private fun scan(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(FileNameUtil.mimeType(path)), null)
    }
}

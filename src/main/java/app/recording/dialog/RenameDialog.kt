package app.recording.dialog

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.files.FileOps
import app.data.MetadataStore
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.models.Recording
import java.io.File

/**
 * Shows itself: asks for a new name, renames the file (keeping folder and extension), re-keys the
 * recording's stored markers, tag and cover, and then runs the callback.
 */
class RenameDialog(activity: Activity, recording: Recording, callback: () -> Unit) {

    init {
        val file = File(recording.path!!)
        val input = EditText(activity)
        input.setSingleLine()
        input.setText(file.nameWithoutExtension)

        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.rename_title)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()

        // Set after show() so that an invalid name keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val name = input.text.toString().trim()
            val target = File(file.parentFile, if (file.extension.isEmpty()) name else name + "." + file.extension)
            if (name.isEmpty()) {
                Toast.makeText(activity, R.string.cp, Toast.LENGTH_SHORT).show()
            } else if (target.exists()) {
                Toast.makeText(activity, R.string.rename_exists, Toast.LENGTH_SHORT).show()
            } else {
                FileOps.move(activity, file.absolutePath, target.absolutePath)
                MetadataStore.get().updatePath(file.absolutePath, target.absolutePath)
                recording.updatePath(target.absolutePath)
                dialog.dismiss()
                callback()
            }
        }
    }
}

package app.util

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A two-button confirmation. The callback gets the shown dialog and the choice: 0 for the
 * positive button, 1 for the negative one.
 */
object ConfirmDialogs {

    interface ConfirmCallback {
        fun onResult(dialog: AlertDialog?, which: Int)
    }

    /** Texts given as strings; the second text, when not empty, is the title. */
    fun show(activity: Activity, message: String, title: String, positive: String, negative: String,
             dimAmount: Float, alpha: Float, callback: ConfirmCallback): AlertDialog =
        show(activity, message, title, positive, negative, dimAmount, alpha, true, callback)

    /** Texts given as string resources. */
    fun show(activity: Activity, message: Int, positive: Int, negative: Int, dimAmount: Float, alpha: Float,
             cancelable: Boolean, callback: ConfirmCallback): AlertDialog =
        show(activity, activity.getString(message), "", activity.getString(positive), activity.getString(negative),
            dimAmount, alpha, cancelable, callback)

    private fun show(activity: Activity, message: String, title: String, positive: String, negative: String,
                     dimAmount: Float, alpha: Float, cancelable: Boolean, callback: ConfirmCallback): AlertDialog {
        val dialog = AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable).create()
        if (title.isNotEmpty()) dialog.setTitle(title)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive) { _, _ -> callback.onResult(dialog, 0) }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative) { _, _ -> callback.onResult(dialog, 1) }
        dialog.show()
        dialog.window?.let {
            it.setDimAmount(dimAmount)
            it.attributes = it.attributes.apply { this.alpha = alpha }
        }
        return dialog
    }
}

package app.util

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import ads.nativebanner.AdUnit
import com.bralazo.voicerecorder.view.AdContainer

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

    /**
     * Shown ad: with the guard on, a tap that did not go down on one of the ad's clickable views
     * (call to action, icon, ...) is taken by the container, so a stray tap does not open the ad.
     */
    fun attachAd(activity: Activity, ad: AdUnit, container: AdContainer, adView: View, guard: Boolean) {
        if (!guard) return
        container.setInterceptActionListener { x, y -> !hitsClickable(adView, x - adView.left, y - adView.top) }
    }

    private fun hitsClickable(view: View, x: Float, y: Float): Boolean {
        if (x < 0 || y < 0 || x >= view.width || y >= view.height || view.visibility != View.VISIBLE) return false
        if (view.isClickable) return true
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (hitsClickable(child, x - child.left, y - child.top)) return true
            }
        }
        return false
    }
}

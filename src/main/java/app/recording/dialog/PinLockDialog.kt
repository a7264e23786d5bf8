/*
 * Builds a PIN dialog in code: a PasswordInputShowView above a 3×4 keypad. Taps add digits to a
 * buffer. At four digits evaluate() runs after a short delay: it stores a first entry, confirms
 * it, or compares the entry with the saved PIN. The finished flag makes the callback hear exactly
 * one result, whether the dialog ends in success or is closed some other way.
 */
package app.recording.dialog

import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.view.PasswordInputShowView

/**
 * Four-digit PIN pad. Mode 1 sets a new PIN (entered twice); any other mode checks the saved PIN
 * (4 before playing, 10 before an edit action), and sets one first if none is saved yet. Success
 * reports onSuccess and then onResult(true); closing the dialog otherwise reports onResult(false).
 */
class PinLockDialog(
    activity: BaseActivity,
    mode: Int,
    private val callback: PinLockCallback
) {

    interface PinLockCallback {
        fun onSuccess()
        fun onResult(success: Boolean)
    }

    private val settings = App.instance.appContext().settings()
    /**
     * Fixed when the dialog is built: setting mode applies for mode 1 or when no PIN is saved yet.
     */
    private val setting = mode == 1 || !settings.isPinSet()
    private val pin = StringBuilder()
    /**
     * Holds the first entry while a new PIN is being set; null means the dialog is waiting for
     * that first entry.
     */
    private var firstPin: String? = null
    /**
     * Set before the dialog is dismissed on success, so the dismiss listener does not also report
     * false. It also stops a delayed evaluate() from acting once the dialog has closed.
     */
    private var finished = false
    private val input = PasswordInputShowView(activity)
    private val dialog: AlertDialog

    init {
        val size = (64 * activity.resources.displayMetrics.density).toInt()
        val keypad = GridLayout(activity)
        keypad.columnCount = 3
        // Twelve keys fill the three-column grid row by row: the space leaves a gap left of 0, and
        // '<' becomes the delete key. Every cell is 64 dp square.
        for (key in "123456789 0<") {
            val button: View = when (key) {
                ' ' -> Space(activity)
                '<' -> ImageView(activity).apply {
                    setImageResource(android.R.drawable.ic_input_delete)
                    scaleType = ImageView.ScaleType.CENTER
                    setOnClickListener { onDelete() }
                }
                else -> TextView(activity).apply {
                    text = key.toString()
                    textSize = 24f
                    gravity = Gravity.CENTER
                    setOnClickListener { onDigit(key.toString()) }
                }
            }
            keypad.addView(button, size, size)
        }
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        content.setPadding(0, size / 4, 0, 0)
        content.addView(input)
        content.addView(keypad)

        dialog = AlertDialog.Builder(activity)
            .setTitle(if (setting) R.string.pin_set else R.string.pin_enter)
            .setView(content)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // Runs on every close, including cancel, back and the dismiss after success; only a close
        // that did not succeed reports false.
        dialog.setOnDismissListener {
            if (!finished) {
                finished = true
                callback.onResult(false)
            }
        }
    }

    fun show() {
        dialog.show()
    }

    private fun onDigit(digit: String) {
        // Further digits are ignored while four are waiting for the delayed check.
        if (pin.length == 4) {
            return
        }
        if (pin.isEmpty()) {
            input.setLineState(false)
        }
        pin.append(digit)
        input.setPassword(digit)
        if (pin.length == 4) {
            // The last digit shows before the cells are checked.
            input.postDelayed({ evaluate() }, 250)
        }
    }

    private fun onDelete() {
        if (pin.isNotEmpty()) {
            pin.deleteCharAt(pin.length - 1)
            input.removeDigit()
        }
    }

    private fun evaluate() {
        if (finished) {
            return
        }
        val entered = pin.toString()
        // The buffer is emptied before the check, so the next attempt starts from nothing.
        pin.setLength(0)
        // Setting 1234 then 1234 saves it. Setting 1234 then 5678 shows the mismatch and clears
        // firstPin, so both entries must be made again. In checking mode the entry is compared
        // with the saved PIN.
        if (setting && firstPin == null) {
            firstPin = entered
            input.reset()
            dialog.setTitle(R.string.pin_confirm)
        } else if ((if (setting) firstPin else settings.pin()) == entered) {
            if (setting) {
                settings.setPin(entered)
            }
            // The order is: mark finished, close the dialog, then report onSuccess followed by
            // onResult(true).
            finished = true
            dialog.dismiss()
            callback.onSuccess()
            callback.onResult(true)
        } else {
            firstPin = null
            input.showError()
            dialog.setTitle(if (setting) R.string.pin_mismatch else R.string.pin_wrong)
        }
    }
}

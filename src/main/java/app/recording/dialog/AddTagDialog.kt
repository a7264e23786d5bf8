/*
 * A modal dialog for entering a new tag name and picking its colour index. show() inflates the
 * layout, routes the confirm and cancel buttons to this object's onClick, and attaches a
 * TagColorPicker whose callback stores the chosen index in selectedIndex. It then shows the
 * dialog, opens the keyboard on the text field and sizes the window. onClick only works after
 * show() has bound the views. On confirm, non-empty text and the stored index go to the listener.
 */
package app.recording.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.files.FileOps
import app.util.ScreenUtil as ScreenUtils
import app.ui.recordings.adapter.TagColorPicker
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R

class AddTagDialog(
    private val context: Context,
    listener: TagDialogListener
) : View.OnClickListener {

    /**
     * Receives the typed tag text and the colour index last reported by the picker.
     */
    interface TagDialogListener {
        fun onTagEntered(tag: String, index: Int)
    }

    private var listener: TagDialogListener? = listener
    private var dialog: AlertDialog? = null
    private var tagInput: EditText? = null
    private var confirmButton: TextView? = null
    private var cancelButton: View? = null
    /**
     * Stays 0 when the user confirms without touching the colour picker, so index 0 is what the
     * listener gets by default.
     */
    private var selectedIndex: Int = 0

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun show() {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.b5, null, false)

        this.tagInput = view.findViewById(R.id.h6)
        this.confirmButton = view.findViewById(R.id.h5)
        this.cancelButton = view.findViewById(R.id.h4)

        confirmButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)

        dialog = AlertDialog.Builder(context).create()
        dialog?.setView(view)

        tagInput?.setText("")
        tagInput?.setFocusable(true)
        tagInput?.setFocusableInTouchMode(true)

        // The context must be an Activity, because the keyboard helper and screen-width lookup
        // need one; any other Context makes this cast throw ClassCastException.
        val activity = context as Activity
        TagColorPicker(view, object : TagColorPicker.SelectionListener {
            override fun onSelected(index: Int) {
                selectedIndex = index
            }
        })

        dialog?.show()
        FileOps.showKeyboard(activity, tagInput!!)

        val window = dialog?.window
        window!!.setBackgroundDrawableResource(R.drawable.gv)

        // Width is the screen width minus a margin on each side, e.g. a 1080 px screen with a 48
        // px margin gives a 984 px wide dialog, with height wrapping its content.
        val margin = activity.resources.getDimensionPixelOffset(R.dimen.lh)
        val dialogWidth = ScreenUtils.width(activity) - 2 * margin
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.h4) {
            dialog?.dismiss()
        } else if (v?.id == R.id.h5) {
            // Empty text shows a toast and leaves the dialog open. Whitespace-only text is not
            // empty, so it passes.
            if (tagInput?.text.toString().isEmpty()) {
                Toast.makeText(App.instance.applicationContext(), R.string.eh, Toast.LENGTH_SHORT).show()
            } else {
                // Dismissal happens before the callback, so the listener runs with this dialog
                // already closing.
                dialog?.dismiss()
                listener?.onTagEntered(tagInput?.text.toString(), selectedIndex)
            }
        }
    }
}

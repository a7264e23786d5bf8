/*
 * A dialog that asks for a file name and, for new recordings, a tag before a recording is saved.
 * show() proposes a name and installs a length counter. It also sets a dismiss listener that
 * reports onCancelled unless the saved flag was set, then calls setupTagAdapter to fill the tag
 * dropdown. Tag picks go through TagItemClickListener, where the last dropdown entry opens
 * AddTagDialog and TagAddedCallback reloads the list with the new tag selected. Pressing save
 * re-checks the name against existing files, sets saved before dismissing, and passes the final
 * name and tag to SaveDialogListener.onSaved.
 */
package app.recording.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.models.RecordingTag
import app.data.RecordingRepository
import app.analytics.Analytics
import app.util.ScreenUtil as ScreenUtils
import app.ui.recordings.adapter.TagAdapter
import app.ui.recordings.adapter.TagColorPicker
import app.keyboard.KeyboardUtils
import com.google.android.material.textfield.TextInputLayout
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.models.Recording
import java.io.File
import java.text.SimpleDateFormat

class RecordingSaveDialog(
    private val context: Context,
    private var recording: Recording?,
    private val listener: SaveDialogListener
) : View.OnClickListener {

    /**
     * onSaved gets the bare name without folder or extension; the tag is null if none was picked.
     */
    interface SaveDialogListener {
        fun onSaved(filename: String?, tag: RecordingTag?)
        fun onCancelled()
    }

    /**
     * Returns true only for events carrying KEYCODE_ENTER, consuming them. IME actions that arrive
     * without a KeyEvent return false and keep their default handling.
     */
    class EnterKeyListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        }
    }

    /**
     * Treats the adapter's last position as an "add tag" action and every other position as a
     * normal tag choice.
     */
    class TagItemClickListener(
        private val outer: RecordingSaveDialog,
        private val adapter: TagAdapter
    ) : android.widget.AdapterView.OnItemClickListener {

        /**
         * Last normal position picked, starting at 0. It is used to put the field back when the
         * add entry is chosen.
         */
        private var tagPosition: Int = 0

        class TagAddedCallback(private val clickListener: TagItemClickListener) : AddTagDialog.TagDialogListener {
            /**
             * Empty names are ignored. Otherwise the returned list is selected at size - 2, the
             * item just before the trailing add entry; e.g. a 5-item list selects position 3.
             */
            override fun onTagEntered(tagName: String, index: Int) {
                if (!TextUtils.isEmpty(tagName)) {
                    val tag = TagColorPicker.tag(clickListener.outer.context, tagName, index)
                    val tags = RecordingRepository.tagsWith(tag)
                    clickListener.adapter.setItems(tags)
                    clickListener.outer.tagInput?.listSelection = tags?.size!! - 2
                    clickListener.outer.tagInput?.setText(tagName)
                    clickListener.outer.selectedTag = clickListener.adapter.getItem(tags?.size!! - 2)
                    clickListener.tagPosition = tags.size - 2
                }
            }
        }

        override fun onItemClick(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
            Analytics.EventTracker.getInstance().track("rec_pg_save_dialog_tag_choose")
            // Assigned first for every click; the add branch below then overwrites it with the
            // remembered tag.
            this.outer.selectedTag = adapter.getItem(position)
            if (position == adapter.count - 1) {
                Analytics.EventTracker.getInstance().track("rec_pg_save_dialog_tag_add")
                // AddTagDialog.show() does not block, so the next two lines run at once and
                // restore the previously chosen tag. TagAddedCallback later replaces that choice
                // only if a name is confirmed.
                AddTagDialog(this.outer.context, TagAddedCallback(this)).show()
                this.outer.tagInput?.setText(adapter.getItem(this.tagPosition).toString())
                this.outer.selectedTag = adapter.getItem(this.tagPosition)
            } else {
                this.tagPosition = position
            }
        }
    }

    private var dialog: AlertDialog? = null
    private var nameInput: EditText? = null
    private var saveButton: View? = null
    private var cancelButton: View? = null
    private var tagInput: AppCompatAutoCompleteTextView? = null
    private var tagLayout: TextInputLayout? = null
    private var sizeCounter: TextView? = null
    /**
     * Set just before a save dismisses the dialog, so the dismiss listener knows not to report a
     * cancel.
     */
    private var saved: Boolean = false
    private var selectedTag: RecordingTag? = null
    private var repository: RecordingRepository = RecordingRepository(App.instance.applicationContext())
    /**
     * True until the first user edit or a save. It makes the rename event fire at most once, and
     * never for an existing recording.
     */
    private var autoName: Boolean = true

    /**
     * Builds "<default folder>/<name><ext>", creating the folder if needed. The extension follows
     * the audio format code: 1 gives .m4a, 2 .aac, 3 .amr, anything else .mp3. For example, name
     * "Rec_0102_0930" with format 2 ends in "Rec_0102_0930.aac".
     */
    fun buildFilePath(name: String): String {
        val folder = File(repository.defaultFolder())
        if (!folder.exists()) {
            folder.mkdir()
        }
        var path = folder.absolutePath + File.separator
        File(path).mkdirs()
        val ext = when (repository.audioFormat()) {
            1 -> ".m4a"
            2 -> ".aac"
            3 -> ".amr"
            else -> ".mp3"
        }
        path += name + ext
        return path
    }

    /**
     * Must run after show() has bound tagInput and nameInput. Tapping the tag field drops focus
     * from the name field and hides its keyboard.
     */
    fun setupTagAdapter() {
        val tags = RecordingRepository.tags()
        val adapter = TagAdapter(context, R.layout.eh, tags!!)
        tagInput?.setAdapter(adapter)
        tagInput?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                nameInput?.clearFocus()
                KeyboardUtils.hide(nameInput!!)
            }
        })
        tagInput?.setOnItemClickListener(TagItemClickListener(outer = this, adapter = adapter))
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun show() {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.b6, null, false)

        this.nameInput = view.findViewById(R.id.qq)
        this.saveButton = view.findViewById(R.id.qp)
        this.tagInput = view.findViewById(R.id.b9)
        this.tagLayout = view.findViewById(R.id.tt)
        val nameLayout = view.findViewById<TextInputLayout>(R.id.ts)
        this.sizeCounter = view.findViewById(R.id.vb)
        this.cancelButton = view.findViewById(R.id.qo)

        saveButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)

        dialog = AlertDialog.Builder(context).create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setView(view)

        // Month-day_hour-minute stamp for the proposed name; if formatting throws, the raw
        // millisecond count is used instead.
        val format = SimpleDateFormat("MMdd_HHmm")
        val timestamp = try {
            format.format(System.currentTimeMillis())
        } catch (error: Exception) {
            System.currentTimeMillis().toString()
        }

        // A new recording gets baseName_timestamp. If that file exists, "(1)", "(2)" and so on are
        // tried against the original text, not stacked; e.g. "Rec_0102_0930" becomes
        // "Rec_0102_0930(1)".
        if (this.recording == null) {
            nameInput?.setText(repository.baseName() + "_" + timestamp)
            var candidateName = nameInput?.text.toString()
            var i = 0
            // Append "(n)" until the name maps to a file that does not exist yet
            while (File(buildFilePath(candidateName)).exists()) {
                i++
                candidateName = nameInput?.text.toString() + "(" + i + ")"
            }
            nameInput?.setText(candidateName)
        } else {
            // An existing recording shows its path with only the last extension removed, and the
            // tag field is hidden because no tag is chosen here.
            nameInput?.setText(this.recording?.filePath?.substringBeforeLast('.'))
            tagLayout?.visibility = View.GONE
            this.autoName = false
        }

        nameInput?.setFocusable(true)
        nameInput?.setOnEditorActionListener(EnterKeyListener())

        val activity = context as Activity
        // Added after the name is prefilled, so the proposed name neither counts as a rename nor
        // updates the counter. The counter shows length/50, and a toast appears at 50 or more; the
        // watcher itself does not cut the text.
        nameInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                sizeCounter?.text = s.length.toString() + "/50"
                if (s.length >= 50) {
                    Toast.makeText(activity, R.string.co, Toast.LENGTH_SHORT).show()
                }
                if (autoName) {
                    Analytics.EventTracker.getInstance().track("rec_pg_save_dialog_rename")
                    autoName = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        dialog?.show()

        val window = dialog?.window
        window!!.setBackgroundDrawableResource(R.drawable.gv)

        val margin = activity.resources.getDimensionPixelOffset(R.dimen.lh)
        val dialogWidth = ScreenUtils.width(activity) - 2 * margin
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Runs on every dismissal, including the cancel button and back press; outside touches
        // cannot close the dialog.
        dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                if (!saved) {
                    listener.onCancelled()
                }
            }
        })

        setupTagAdapter()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.qo) {
            dialog?.dismiss()
        } else if (v?.id == R.id.qp) {
            // Cleared before the setText below, so the save's own name update is not tracked as a
            // rename.
            autoName = false
            if (TextUtils.isEmpty(nameInput?.text.toString())) {
                Toast.makeText(context as Activity, R.string.cp, Toast.LENGTH_SHORT).show()
                return
            }

            // Must be set before dismiss(), otherwise the dismiss listener would report
            // onCancelled for a successful save.
            saved = true
            dialog?.dismiss()

            // The free-name search is repeated here because the user may have typed a name that
            // already maps to an existing file.
            var candidateName = nameInput?.text.toString()
            var i = 0
            // Append "(n)" until the name maps to a file that does not exist yet
            while (File(buildFilePath(candidateName)).exists()) {
                i++
                candidateName = nameInput?.text.toString() + "(" + i + ")"
            }
            nameInput?.setText(candidateName)

            // Passes the possibly suffixed name, as now shown in the field, together with any
            // selected tag.
            listener.onSaved(nameInput?.text.toString(), selectedTag)
        }
    }
}

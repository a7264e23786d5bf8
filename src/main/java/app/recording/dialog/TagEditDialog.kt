/*
 * Shows the list of tags for one recording and saves the picked tag with that recording's stored
 * markers. show() takes the list from RecordingRepository.tags(), whose last entry opens
 * AddTagDialog. A new tag is stored through tagsWith() and then read back from the rebuilt list.
 * save() finds or creates the recording's MarkerSet, sets its tag, stores it and notifies the
 * callback.
 */
package app.recording.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.data.RecordingRepository
import app.data.MetadataStore
import app.model.MarkerSet
import app.models.RecordingTag
import app.ui.recordings.adapter.TagAdapter
import app.ui.recordings.adapter.TagColorPicker
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.models.Recording

/**
 * Lists the tags (the last entry adds a new one through AddTagDialog) and stores the chosen tag
 * with the recording's markers.
 */
class TagEditDialog(
    private val activity: Activity,
    private val recording: Recording,
    private val callback: TagEditCallback
) {

    interface TagEditCallback {
        fun onCancel()
        fun onTagSaved(title: String, tag: RecordingTag?)
    }

    fun show() {
        // The list from tags() always ends with the add entry, which is why position count - 1
        // opens AddTagDialog.
        val adapter = TagAdapter(activity, R.layout.eh, RecordingRepository.tags()!!)
        AlertDialog.Builder(activity)
            .setTitle(recording.title)
            .setAdapter(adapter) { _, position ->
                if (position == adapter.count - 1) {
                    AddTagDialog(activity, object : AddTagDialog.TagDialogListener {
                        override fun onTagEntered(tag: String, index: Int) {
                            // tagsWith() stores the new tag, coloured by TagColorPicker from the
                            // index given, and returns the rebuilt list. For example, with three
                            // preset tags and one user tag, the new tag lands at index 4 of 6.
                            val tags = RecordingRepository.tagsWith(TagColorPicker.tag(activity, tag, index))!!
                            // The new tag sits just before the trailing add entry.
                            save(tags[tags.size - 2])
                        }
                    }).show()
                } else {
                    save(adapter.getItem(position))
                }
            }
            .setOnCancelListener { callback.onCancel() }
            .show()
    }

    private fun save(tag: RecordingTag?) {
        val store = MetadataStore.get()
        // An existing record keeps its markers and cover and only its tag changes; otherwise a new
        // empty set is keyed by the recording's path.
        val marker = store.markerFor(recording) ?: MarkerSet().apply { path = recording.path }
        marker.tag = tag
        store.save(marker)
        callback.onTagSaved(recording.title, tag)
    }
}

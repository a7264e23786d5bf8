package app.data

import android.content.Context
import android.graphics.Color
import app.models.RecordingTag
import app.ui.recordings.adapter.TagColorPicker
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import common.core.app.prefs.Settings
import org.json.JSONArray
import org.json.JSONObject

/** Where and how recordings are saved, and the tags they can carry. */
class RecordingRepository(context: Context) {
    private val settings = Settings(context)

    fun defaultFolder(): String = settings.recordFolder()

    /** 0 mp3, 1 m4a, 2 aac, 3 amr. */
    fun audioFormat(): Int = settings.recordFormat()

    /** The start of a generated recording name. */
    fun baseName(): String = "Rec"

    companion object {
        private val prefs get() = App.instance.getSharedPreferences("tags", Context.MODE_PRIVATE)

        /** The predefined tags, the user's tags, then the entry that adds a tag. */
        fun tags(): List<RecordingTag>? {
            val context = App.instance
            val list = ArrayList<RecordingTag>()
            intArrayOf(R.string.tag_work, R.string.tag_personal, R.string.tag_ideas).forEachIndexed { i, id ->
                list.add(TagColorPicker.tag(context, context.getString(id), i))
            }
            val saved = JSONArray(prefs.getString("user", "[]"))
            for (i in 0 until saved.length()) {
                val o = saved.getJSONObject(i)
                list.add(RecordingTag(o.getString("label"), o.getInt("text"), o.getInt("bg")))
            }
            list.add(RecordingTag(context.getString(R.string.tag_add), Color.GRAY, null))
            return list
        }

        /** Keeps [tag] as a user tag; it is then the entry before the add entry. */
        fun tagsWith(tag: RecordingTag): List<RecordingTag>? {
            val saved = JSONArray(prefs.getString("user", "[]"))
            saved.put(JSONObject().put("label", tag.label).put("text", tag.textColor).put("bg", tag.backgroundColor))
            prefs.edit().putString("user", saved.toString()).apply()
            return tags()
        }
    }
}

package app.data

import android.content.Context
import app.model.MarkerSet
import app.models.RecordingTag
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.models.Recording
import org.json.JSONArray
import org.json.JSONObject

/**
 * Markers, tag and cover of each recording, kept on disk (a preferences file) under the
 * recording's path, so they survive a restart. Re-keyed when a file moves.
 */
object MetadataStore {

    fun get(): MetadataStore = this

    fun getInstance(): MetadataStore = this

    private val prefs by lazy { App.instance.getSharedPreferences("metadata", Context.MODE_PRIVATE) }

    @Synchronized
    fun findByPath(path: String?): MarkerSet? {
        val json = prefs.getString(path ?: return null, null) ?: return null
        val o = JSONObject(json)
        return MarkerSet().apply {
            this.path = path
            val list = o.getJSONArray("markers")
            for (i in 0 until list.length()) markers.add(list.getInt(i))
            o.optJSONObject("tag")?.let {
                tag = RecordingTag(
                    if (it.has("label")) it.getString("label") else null,
                    if (it.has("text")) it.getInt("text") else null,
                    if (it.has("bg")) it.getInt("bg") else null
                )
            }
            coverPath = if (o.has("cover")) o.getString("cover") else null
        }
    }

    fun findByRecording(recording: Recording?): MarkerSet? = findByPath(recording?.path)

    fun markerFor(recording: Recording): MarkerSet? = findByRecording(recording)

    /** Stores the set under its path, replacing what was there. */
    @Synchronized
    fun save(markerSet: MarkerSet) {
        val o = JSONObject().put("markers", JSONArray(markerSet.markers))
        markerSet.tag?.let {
            o.put("tag", JSONObject().put("label", it.label).put("text", it.textColor).put("bg", it.backgroundColor))
        }
        o.putOpt("cover", markerSet.coverPath)
        prefs.edit().putString(markerSet.path ?: return, o.toString()).commit()
    }

    /** The file was deleted: so is its entry. */
    @Synchronized
    fun remove(path: String?) {
        prefs.edit().remove(path ?: return).commit()
    }

    /** The file moved: its entry follows it. */
    @Synchronized
    fun updatePath(oldPath: String?, newPath: String?) {
        val json = prefs.getString(oldPath ?: return, null) ?: return
        prefs.edit().remove(oldPath).putString(newPath ?: return, json).commit()
    }
}

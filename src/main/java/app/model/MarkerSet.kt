package app.model

import app.models.RecordingTag

/**
 * What is kept about one recording file, keyed by its path: the markers (recorder ticks of
 * 10 ms), the tag and the cover picture.
 */
class MarkerSet {
    var path: String? = null

    var markers: MutableList<Int> = ArrayList()

    /** The markers under the name the trim and cut screens use. */
    val tags: MutableList<Int> get() = markers

    var tag: RecordingTag? = null

    var coverPath: String? = null

    fun markers(): MutableList<Int> = markers
}

package app.models

import android.graphics.Color

/** A recording's label, shown as a coloured chip. A tag made from a label alone gets the grey chip. */
class RecordingTag(
    val label: String?,
    val textColor: Int? = Color.WHITE,
    val backgroundColor: Int? = Color.GRAY
) {
    fun title(): String? = label

    fun textColor(): Int? = textColor

    fun backgroundColor(): Int? = backgroundColor

    override fun toString(): String = label ?: ""
}

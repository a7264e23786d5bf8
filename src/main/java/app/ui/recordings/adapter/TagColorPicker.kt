package app.ui.recordings.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.models.RecordingTag
import com.bralazo.voicerecorder.R

/**
 * The colour swatches of the add-tag dialog (flag_layout0..2). The chosen one is shown solid, the
 * others faded, and its index is reported; the first is chosen at the start.
 */
class TagColorPicker(view: View, listener: SelectionListener) {

    interface SelectionListener {
        fun onSelected(index: Int)
    }

    init {
        val swatches = intArrayOf(R.id.flag_layout0, R.id.flag_layout1, R.id.flag_layout2).map { view.findViewById<View>(it)!! }
        swatches.forEachIndexed { index, swatch ->
            swatch.alpha = if (index == 0) 1f else 0.3f
            swatch.setOnClickListener {
                swatches.forEach { it.alpha = if (it === swatch) 1f else 0.3f }
                listener.onSelected(index)
            }
        }
    }

    companion object {
        private val COLORS = intArrayOf(R.color.bl, R.color.bj, R.color.bq)

        /** A tag in the colour at [index]: that colour as text on a light tint of it. */
        fun tag(context: Context, label: String, index: Int): RecordingTag {
            val color = ContextCompat.getColor(context, COLORS[index])
            return RecordingTag(label, color, ColorUtils.setAlphaComponent(color, 0x33))
        }
    }
}

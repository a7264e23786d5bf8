package app.files

import java.util.Locale

/** File sizes for display. */
object SizeFormatter {

    /** Base 1024 with one decimal: 1258291 gives "1.2 MB". */
    fun format(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB")
        var value = bytes / 1024.0
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return String.format(Locale.US, "%.1f %s", value, units[i])
    }
}

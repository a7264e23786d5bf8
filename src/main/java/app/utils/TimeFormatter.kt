package app.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Time labels. Callers pass different units, so each method names its own: tenths of a second for
 * the trim and cut labels, whole seconds for durations, epoch seconds for dates.
 */
object TimeFormatter {

    /** Tenths of a second as "mm:ss.d": 123 gives "00:12.3". */
    fun format(tenths: Int): String {
        val seconds = tenths / 10
        return String.format(Locale.US, "%02d:%02d.%d", seconds / 60, seconds % 60, tenths % 10)
    }

    /** Tenths of a second, the same label as [format]. */
    fun formatTime(tenths: Int): String = format(tenths)

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    fun formatDuration(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds / 60 % 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }

    /** Milliseconds, shown like [formatDuration] in seconds. */
    fun formatDuration(ms: Long): String = formatDuration((ms / 1000).toInt())

    /** Epoch seconds in the given date pattern. */
    fun formatDate(seconds: Int, context: Context, pattern: String): String {
        val locale = context.resources.configuration.locales[0]
        return SimpleDateFormat(pattern, locale).format(seconds * 1000L)
    }
}

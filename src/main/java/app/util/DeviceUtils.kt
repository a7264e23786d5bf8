package app.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.theme.ThemeManager
import com.bralazo.voicerecorder.R

/** Theme-dependent colours of the screens. */
object DeviceUtils {

    /** The status bar's colour resource: the screen background of the current theme. */
    @JvmStatic
    fun statusBarColor(context: Context): Int = if (ThemeManager.isDarkMode()) R.color.b9 else R.color.ai

    /** The waveform's background colour. */
    @JvmStatic
    fun getBackgroundColor(context: Context): Int = ContextCompat.getColor(context, statusBarColor(context))

    /** The colour of the waveform's bars. */
    @JvmStatic
    fun getWaveColor(context: Context): Int = ContextCompat.getColor(context, R.color.rec_grey)

    /** The colour of secondary (unselected) text. */
    @JvmStatic
    fun secondaryTextColor(context: Context): Int = ContextCompat.getColor(context, R.color.rec_grey)
}

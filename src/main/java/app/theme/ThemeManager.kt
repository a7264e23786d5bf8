package app.theme

import android.content.res.Configuration
import app.settings.display.DisplayConfig
import com.bralazo.voicerecorder.App

/** Answers whether the screens are dark. */
object ThemeManager {

    @JvmStatic
    fun getInstance(): ThemeManager = this

    /** The mode is 0 light, 1 dark or 2 system; system follows the device's night mode. */
    fun isDarkTheme(mode: Int): Boolean = when (mode) {
        0 -> false
        1 -> true
        else -> App.instance.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun isDarkMode(): Boolean = isDarkTheme(DisplayConfig.getThemeMode())
}

package app.settings.display

import app.theme.ThemeManager
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R

/** The chosen theme mode and the theme style it resolves to. */
object DisplayConfig {

    /** The style applied to the screens: the light or the dark app theme. */
    @JvmStatic
    var savedTheme: Int = R.style.AppTheme_Light

    /** 0 light, 1 dark, 2 follow the system. */
    @JvmStatic
    fun getThemeMode(): Int = App.instance.settings().theme

    /** Resolves the stored mode into [savedTheme]. */
    @JvmStatic
    fun applyTheme() {
        savedTheme = if (ThemeManager.isDarkMode()) R.style.AppTheme_Dark else R.style.AppTheme_Light
    }
}

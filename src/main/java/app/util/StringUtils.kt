package app.util

import android.text.TextUtils
import android.view.View
import java.util.Locale

object StringUtils {

    /** Whether the current language is written right to left. */
    @JvmStatic
    fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /** Null or no characters; blanks are not empty. */
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.length == 0
}

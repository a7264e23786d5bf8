package app.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object DrawableUtils {

    /** A rectangle filled with the colour (transparent when null), corners rounded by radiusDp. */
    @JvmStatic
    fun roundedRect(color: Int?, radiusDp: Int): Drawable = GradientDrawable().apply {
        setColor(color ?: Color.TRANSPARENT)
        cornerRadius = ScreenUtil.dpToPx(radiusDp.toFloat())
    }

    @JvmStatic
    fun roundedBackground(color: Int?, radiusDp: Int): Drawable = roundedRect(color, radiusDp)
}

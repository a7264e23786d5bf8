/*
 * Converts dp to pixels using the system display density, not the density of any context passed
 * in.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.view.View

/** Screen metrics and dp conversion. */
object ScreenUtil {

    /** The screen width in pixels. */
    @JvmStatic
    fun width(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = width(context)

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
     * truncates to 26.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Returns the unrounded value, for float sizes such as corner radii.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }
}

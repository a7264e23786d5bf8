package app.util

object ClockUtils {

    /** The wall clock in milliseconds. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}

package app.recording.util

object AudioConstants {
    /** Sample rates in Hz, in the order of the labels in R.array.i (matched by position). */
    @JvmStatic
    fun sampleRates(): List<Int> = listOf(8000, 16000, 22050, 32000, 44100, 48000, 96000)
}

package app.display

import com.bralazo.voicerecorder.App
import java.io.File

/** The locked (private) folder: a hidden folder inside the record folder. */
object DisplayConfig {

    /** A recording is locked when its path contains this. */
    fun lockMarker(): String = "/.nomedia/"

    fun lockDirectory(): String = File(App.instance.settings().recordFolder(), ".nomedia").absolutePath
}

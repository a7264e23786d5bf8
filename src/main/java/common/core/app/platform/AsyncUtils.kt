package common.core.app.platform

import android.os.Build
import java.util.concurrent.Executors

/** Background work and platform checks. */
object AsyncUtils {
    private val executor = Executors.newCachedThreadPool()

    fun runInBackground(task: () -> Unit) {
        executor.execute(task)
    }

    fun isAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

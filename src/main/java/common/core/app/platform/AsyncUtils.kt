package common.core.app.platform

import android.os.Build
import app.task.TaskExecutor

/** Background work (on the app's one task pool) and platform checks. */
object AsyncUtils {
    fun runInBackground(task: () -> Unit) {
        TaskExecutor.getInstance().execute(task)
    }

    fun isAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

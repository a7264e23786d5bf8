package common.core.app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bralazo.voicerecorder.R

/** Builds the recorder's foreground notification with its pause/resume and stop actions. */
class NotificationHelper(
    private val context: Context,
    private val channel: NotificationChannel?,
    manager: NotificationManager
) {

    /**
     * [text] is the elapsed time. While [pause] the first action resumes, otherwise it pauses;
     * the actions go to [serviceClass], a tap on the notification opens [activityClass].
     */
    fun buildNotification(activityClass: Class<*>, serviceClass: Class<*>, text: String, pause: Boolean): Notification {
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val content = PendingIntent.getActivity(context, 0, Intent(context, activityClass), flags)
        val builder = NotificationCompat.Builder(context, channel?.id ?: "my_recorder")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(text)
            .setContentIntent(content)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
        if (pause) {
            builder.addAction(0, context.getString(R.string.main_resume),
                action(serviceClass, "com.myrecorder.service.NOTI_RESUME_RECORDING", 1, flags))
        } else {
            builder.addAction(0, context.getString(R.string.main_pause),
                action(serviceClass, "com.myrecorder.service.NOTI_PAUSE_RECORDING", 2, flags))
        }
        builder.addAction(0, context.getString(R.string.main_stop),
            action(serviceClass, "com.myrecorder.service.NOTI_STOP_RECORDING", 3, flags))
        return builder.build()
    }

    private fun action(serviceClass: Class<*>, action: String, code: Int, flags: Int): PendingIntent {
        val intent = Intent(context, serviceClass).setAction(action)
        // The service calls startForeground for every action, so it may be started from the
        // background as a foreground service.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, code, intent, flags)
        } else {
            PendingIntent.getService(context, code, intent, flags)
        }
    }
}

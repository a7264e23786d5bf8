/*
 * Replays a held button's click on the main thread, logging a long-press event only on the first
 * repeat.
 */
package com.bralazo.voicerecorder.ui.activities

import app.analytics.Analytics

class PressRepeatClick(val task: PressRepeatTask) : Runnable {

    override fun run() {

        if (task.pending.element) {
            task.pending.element = false
            Analytics.instance.track("trim_pg_trim_line_long_press")
        }
        task.activity.onClick(task.view)
    }
}

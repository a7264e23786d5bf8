/*
 * Runs on the repeat executor's thread and hands each tick to the main thread as a click.
 */
package com.bralazo.voicerecorder.ui.activities

import android.view.View
import kotlin.jvm.internal.Ref

class PressRepeatTask(val activity: TrimActivity, val pending: Ref.BooleanRef, val view: View) : Runnable {
    override fun run() {
        activity.runOnUiThread(PressRepeatClick(this))
    }
}

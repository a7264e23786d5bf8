package com.bralazo.voicerecorder.ui.activities

import android.os.Bundle
import android.view.View
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity

/**
 * The main screen: record controls, the recordings list and the entries to the settings dialogs,
 * the storage picker and the paywall.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Recording controls.

        // Recordings list.

        // Settings entries.
        for (id in intArrayOf(R.id.quality_layout, R.id.cl_hifi, R.id.draw_theme, R.id.storage_layout, R.id.draw_remove)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    companion object {
        /** When the running recording started (ms); 0 when none is running. */
        var recordingStartTime = 0L
            private set

        @JvmStatic
        fun setStartTime(time: Long) {
            recordingStartTime = time
        }
    }
}

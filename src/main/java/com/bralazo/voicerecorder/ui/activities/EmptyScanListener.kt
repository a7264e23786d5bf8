/*
 * A media scan completion listener that ignores every result it is given.
 */
package com.bralazo.voicerecorder.ui.activities

import android.media.MediaScannerConnection
import android.net.Uri

object EmptyScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {}
}

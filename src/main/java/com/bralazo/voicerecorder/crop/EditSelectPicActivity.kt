/*
 * Builds its layout in code, with the picture above an OK button. On OK it writes the cover path
 * into the metadata store's marker set for the current recording. If the store has no marker set
 * for that recording, it creates one keyed by the recording's path. It then brings MainActivity
 * back to the front.
 */
package com.bralazo.voicerecorder.crop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import app.data.MetadataStore
import app.model.MarkerSet
import app.util.PlaybackHelper
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.ui.activities.MainActivity
import com.bumptech.glide.Glide

/**
 * Shows the picked picture ("img_uri", a file Uri or "null") and, on confirm, makes it the cover
 * of the current recording, then returns to the recordings list.
 */
class EditSelectPicActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.getStringExtra("img_uri")
        // The string "null" is treated like a missing extra, so the screen closes before any view
        // is built.
        if (uri == null || uri == "null") {
            finish()
            return
        }

        val image = ImageView(this)
        val save = Button(this)
        save.setText(android.R.string.ok)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        // Height 0 with weight 1 gives the image all the height the button leaves free.
        content.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        content.addView(save)
        setContentView(content)
        Glide.with(this).load(Uri.parse(uri)).into(image)

        save.setOnClickListener {
            // This needs a current recording set in PlaybackHelper before the screen opened;
            // without one, the !! throws.
            val recording = PlaybackHelper.currentRecording()!!
            val store = MetadataStore.get()
            val marker = store.markerFor(recording) ?: MarkerSet().apply { path = recording.path }
            // Only the Uri's path part is stored, so a file Uri becomes a plain file path.
            marker.coverPath = Uri.parse(uri).path
            store.save(marker)

            val intent = Intent(this, MainActivity::class.java)
            // Together these flags close any screens above an existing MainActivity and deliver
            // this intent to its onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("extra_main_to_list", true)
            startActivity(intent)
            finish()
        }
    }
}

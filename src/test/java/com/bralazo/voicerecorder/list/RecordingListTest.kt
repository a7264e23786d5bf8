package com.bralazo.voicerecorder.list

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.display.DisplayConfig
import app.data.MetadataStore
import app.util.PlaybackHelper
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.crop.EditSelectPicActivity
import com.bralazo.voicerecorder.selectPhoto.SelectPhotoActivity
import com.bralazo.voicerecorder.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import store.billing.StoreBilling
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecordingListTest {

    private lateinit var folder: File

    @Before
    fun setUp() {
        folder = File(App.instance.settings().recordFolder())
        folder.mkdirs()
        File(folder, "older.m4a").apply { writeText("a"); setLastModified(1_000_000L) }
        File(folder, "newer.m4a").apply { writeText("b"); setLastModified(2_000_000L) }
        File(folder, "rec.tempm4a").writeText("c")
        StoreBilling.reset()
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun list(activity: MainActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recordings_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun titles(activity: MainActivity): List<String> {
        val list = list(activity)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(ViewIds.recording_title).text.toString()
        }
    }

    /** Opens the row's menu and taps the entry. */
    private fun menu(activity: MainActivity, row: Int, entry: Int) {
        list(activity).getChildAt(row).findViewById<View>(ViewIds.recording_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(entry).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Taps the first clickable view showing the text. */
    private fun tap(root: View, text: String) =
        all(root).first { it is TextView && it.isClickable && it.text.toString() == text }.performClick()

    private fun enterPin(pin: String) {
        val dialog = ShadowDialog.getLatestDialog()
        pin.forEach { tap(dialog.window!!.decorView, it.toString()) }
        idle()
    }

    @Test
    fun listShowsTheFolderNewestFirst() {
        assertEquals(listOf("newer", "older"), titles(start()))
    }

    @Test
    fun renameRenamesTheFile() {
        val activity = start()
        menu(activity, 0, R.id.ns)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        all(dialog.window!!.decorView).filterIsInstance<EditText>().first().setText("renamed")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(File(folder, "renamed.m4a").exists())
        assertFalse(File(folder, "newer.m4a").exists())
        assertTrue(titles(activity).contains("renamed"))
    }

    @Test
    fun deleteRemovesTheFile() {
        val activity = start()
        menu(activity, 1, R.id.nq)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        for (i in 0 until 50) {
            if (!File(folder, "older.m4a").exists()) break
            Thread.sleep(20)
        }
        idle()
        assertFalse(File(folder, "older.m4a").exists())
        assertEquals(listOf("newer"), titles(activity))
    }

    @Test
    fun unpaidLockOpensThePaywall() {
        val activity = start()
        menu(activity, 0, R.id.ks)
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.component!!.className.startsWith("com.bralazo.voicerecorder.purchase.Vip"))
        assertTrue(File(folder, "newer.m4a").exists())
    }

    @Test
    fun lockUnlockWithPinAndChangeCover() {
        StoreBilling.setPaid(true)
        val activity = start()
        menu(activity, 0, R.id.ks)
        enterPin("1234")
        enterPin("1234")
        val locked = File(DisplayConfig.lockDirectory(), "newer.m4a")
        assertTrue(locked.exists())
        assertFalse(File(folder, "newer.m4a").exists())

        // A private recording asks for the PIN before any menu action: a wrong one keeps it locked.
        menu(activity, 0, R.id.wm)
        enterPin("9999")
        assertTrue(locked.exists())
        enterPin("1234")
        assertTrue(File(folder, "newer.m4a").exists())

        // Change cover: the menu opens the photo picker; the picked picture becomes the cover.
        menu(activity, 0, R.id.no)
        assertEquals(SelectPhotoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val picture = File(activity.cacheDir, "cover.png").apply { writeBytes(ByteArray(4)) }
        val editor = Robolectric.buildActivity(EditSelectPicActivity::class.java,
            Intent().putExtra("img_uri", "file://" + picture.absolutePath)).setup().get()
        tap(editor.window.decorView, editor.getString(android.R.string.ok))
        assertEquals(picture.absolutePath, MetadataStore.get().markerFor(PlaybackHelper.currentRecording())!!.coverPath)
    }
}

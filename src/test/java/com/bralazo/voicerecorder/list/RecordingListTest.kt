/*
 * Drives the main screen's recordings list under Robolectric. Each test seeds the record folder
 * with two files that have fixed modified times, then starts the main activity and works the
 * per-row menu through the latest dialog. It then checks the files on disk, the row titles and the
 * stored metadata. Billing is reset before and after every test, so unpaid is the default and paid
 * tests opt in. Row indexes passed to menu() refer to the children that list() lays out.
 */
package com.bralazo.voicerecorder.list

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.display.DisplayConfig
import app.data.MetadataStore
import app.model.MarkerSet
import app.util.PlaybackHelper
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.crop.EditSelectPicActivity
import com.bralazo.voicerecorder.selectPhoto.SelectPhotoActivity
import com.bralazo.voicerecorder.ui.activities.CropActivity
import com.bralazo.voicerecorder.ui.activities.TrimActivity
import com.bralazo.voicerecorder.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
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
        // The folder comes from the same settings the app reads, so files placed here are the ones
        // the list loads.
        folder = File(App.instance.settings().recordFolder())
        folder.mkdirs()
        // Modified times of 1,000,000 and 2,000,000 ms sort newer.m4a first, so row 0 is "newer"
        // and row 1 is "older" in any test that adds no files.
        File(folder, "older.m4a").apply { writeText("a"); setLastModified(1_000_000L) }
        File(folder, "newer.m4a").apply { writeText("b"); setLastModified(2_000_000L) }
        StoreBilling.reset()
    }

    @After
    fun resetStore() = StoreBilling.reset()

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun list(activity: MainActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recordings_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // A RecyclerView binds no rows until it is measured and laid out; without this step
        // childCount would be 0 and titles() would be empty.
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun titles(activity: MainActivity): List<String> {
        val list = list(activity)
        // Titles are read from the laid-out children, so the list is in display order; the shown
        // title drops the extension, as "newer" for newer.m4a shows.
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(ViewIds.recording_title).text.toString()
        }
    }

    /** Opens the row's menu and taps the entry. */
    private fun menu(activity: MainActivity, row: Int, entry: Int) {
        // The entry id is looked up in ShadowDialog's latest dialog, which is this menu only if no
        // other dialog has opened since the click.
        list(activity).getChildAt(row).findViewById<View>(ViewIds.recording_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(entry).performClick()
        idle()
    }

    /**
     * Advances the main looper clock by 300 ms and runs whatever falls due, covering posted and
     * briefly delayed work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Returns the view and all its descendants depth first, parent before children, with hidden
     * views included.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Taps the first clickable view showing the text. */
    private fun tap(root: View, text: String) =
        all(root).first { it is TextView && it.isClickable && it.text.toString() == text }.performClick()

    private fun enterPin(pin: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // Taps one key per character on the latest dialog, so "1234" presses the keys labelled 1,
        // 2, 3 and 4 in order.
        pin.forEach { tap(dialog.window!!.decorView, it.toString()) }
        idle()
    }

    @Test
    fun listShowsTheFolderAndTheLockedFolderNewestFirst() {
        // The .tempm4a file is missing from the expected titles, so the list leaves it out. The
        // locked file at 1,500,000 ms lands between the two seeded files, which shows that both
        // folders are merged and sorted by modified time.
        File(folder, "rec.tempm4a").writeText("c")
        File(DisplayConfig.lockDirectory()).mkdirs()
        File(DisplayConfig.lockDirectory(), "private.m4a").apply { writeText("d"); setLastModified(1_500_000L) }
        assertEquals(listOf("newer", "private", "older"), titles(start()))
    }

    @Test
    fun renameRenamesTheFile() {
        // Metadata saved under the old path must follow the file: the last assert finds coverPath
        // "c" under the new path.
        MetadataStore.get().save(MarkerSet().apply { path = File(folder, "newer.m4a").absolutePath; coverPath = "c" })
        val activity = start()
        menu(activity, 0, R.id.ns)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Only the base name is typed; the extension is kept, so "renamed" becomes renamed.m4a.
        all(dialog.window!!.decorView).filterIsInstance<EditText>().first().setText("renamed")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(File(folder, "renamed.m4a").exists())
        assertFalse(File(folder, "newer.m4a").exists())
        assertTrue(titles(activity).contains("renamed"))
        assertEquals("c", MetadataStore.get().findByPath(File(folder, "renamed.m4a").absolutePath)!!.coverPath)
    }

    @Test
    fun editTagShowsItOnTheRow() {
        val activity = start()
        // Choosing item 0 in the tag dialog picks the first tag, and the row must then show
        // R.string.tag_work.
        menu(activity, 0, R.id.nr)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        val flag = list(activity).getChildAt(0).findViewById<TextView>(ViewIds.recording_flag)
        assertEquals(activity.getString(R.string.tag_work), flag.text.toString())
    }

    @Test
    fun menuSharesTheFileAndOpensTrimAndCut() {
        val activity = start()
        menu(activity, 0, R.id.nu)
        // The share entry starts a chooser whose EXTRA_INTENT holds the send intent; the stream
        // Uri inside it must use the app's file provider authority.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.bralazo.voicerecorder.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        menu(activity, 0, R.id.nv)
        assertEquals(TrimActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        menu(activity, 0, R.id.np)
        assertEquals(CropActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // After both screens start, PlaybackHelper's current recording is the row the menu acted
        // on.
        assertEquals("newer", PlaybackHelper.currentRecording()!!.title)
    }

    @Test
    fun deleteRemovesTheFile() {
        val older = File(folder, "older.m4a").absolutePath
        MetadataStore.get().save(MarkerSet().apply { path = older })
        val activity = start()
        // A delete put off with Back deletes nothing, then or with the next one confirmed.
        menu(activity, 0, R.id.nq)
        // Back cancels the first delete. The confirmed delete is on row 1 (older.m4a), so
        // newer.m4a must survive.
        ShadowDialog.getLatestDialog().onBackPressed()
        idle()
        menu(activity, 1, R.id.nq)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The files go on a worker thread, which then posts the row removal to the main thread.
        for (i in 0 until 100) {
            // Waits at most 100 × 20 ms, about 2 s, and stops as soon as the main looper has work
            // queued, meaning the worker's post has arrived.
            if (!shadowOf(Looper.getMainLooper()).isIdle) break
            Thread.sleep(20)
        }
        idle()
        assertFalse(File(folder, "older.m4a").exists())
        assertTrue(File(folder, "newer.m4a").exists())
        assertEquals(listOf("newer"), titles(activity))
        // Deleting also drops the metadata that was saved for the file.
        assertEquals(null, MetadataStore.get().findByPath(older))
    }

    @Test
    fun unpaidLockOpensThePaywall() {
        val activity = start()
        // With billing reset nothing has been bought, so the lock entry starts a paywall screen
        // instead of moving the file. The class-name prefix accepts any paywall variant.
        menu(activity, 0, R.id.ks)
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.component!!.className.startsWith("com.bralazo.voicerecorder.purchase.Vip"))
        assertTrue(File(folder, "newer.m4a").exists())
    }

    @Test
    fun lockUnlockWithPinAndChangeCover() {
        StoreBilling.setPaid(true)
        // refresh() makes the billing manager read the store again after setPaid, so
        // Settings.isVip sees the paid state before the screen starts.
        App.instance.billingManager.refresh()
        val activity = start()
        menu(activity, 0, R.id.ks)
        // With no PIN stored yet, the same PIN is entered twice to set it, and then the file moves
        // into the lock directory.
        enterPin("1234")
        enterPin("1234")
        val locked = File(DisplayConfig.lockDirectory(), "newer.m4a")
        assertTrue(locked.exists())
        assertFalse(File(folder, "newer.m4a").exists())
        // The moved file is still row 0, which now shows the lock icon.
        assertEquals(View.VISIBLE, list(activity).getChildAt(0).findViewById<View>(ViewIds.iv_lock).visibility)

        // A private recording asks for the PIN before any menu action: a wrong one keeps it locked.
        menu(activity, 0, R.id.wm)
        enterPin("9999")
        assertTrue(locked.exists())
        enterPin("1234")
        // The right PIN moves the file back to the record folder, which is where
        // Settings.unlockDirectory points.
        assertTrue(File(folder, "newer.m4a").exists())

        // Change cover: the menu opens the photo picker; the picked picture becomes the cover.
        menu(activity, 0, R.id.no)
        assertEquals(SelectPhotoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        // Four bytes are enough because only the picked path is checked, not the image.
        val picture = File(album.apply { mkdirs() }, "cover.png").apply { writeBytes(ByteArray(4)) }
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Robolectric only records the picker start from the menu, so the picker is built
        // directly, after read permission has been granted.
        val picker = Robolectric.buildActivity(SelectPhotoActivity::class.java).setup().get()
        all(picker.window.decorView).filterIsInstance<GridView>().first().performItemClick(null, 0, 0)
        val edit = shadowOf(picker).nextStartedActivity
        assertEquals("file://" + picture.absolutePath, edit.getStringExtra("img_uri"))
        val editor = Robolectric.buildActivity(EditSelectPicActivity::class.java, edit).setup().get()
        tap(editor.window.decorView, editor.getString(android.R.string.ok))
        // Confirming in the editor stores the picture path as the cover of PlaybackHelper's
        // current recording, which the menu set to row 0.
        assertEquals(picture.absolutePath, MetadataStore.get().findByRecording(PlaybackHelper.currentRecording())!!.coverPath)
    }

    @Test
    fun turnedPhotoPickerShowsOneGrid() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // recreate() destroys the picker and rebuilds it, as a configuration change does; the
        // rebuilt screen must still hold a single GridView.
        val picker = Robolectric.buildActivity(SelectPhotoActivity::class.java).setup().recreate().get()
        assertEquals(1, all(picker.window.decorView).filterIsInstance<GridView>().size)
    }
}

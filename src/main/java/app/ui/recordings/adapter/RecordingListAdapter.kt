/*
 * Turns a list of Recording objects into RecyclerView rows and wires each row's clicks to
 * playback, trimming and a bottom-sheet action menu. Each row shows the title, date, duration,
 * size, tag label, cover and lock badge. A recording whose path contains the lock marker counts as
 * private, so each tap on it first opens a PinLockDialog and runs the action only when the dialog
 * reports success. Menu taps go from showItemMenu through handleMenuAction to helpers that move
 * files between the lock and unlock folders, rename, tag, share, delete or set a ringtone.
 * Selection comes from the base class's selectedKeys, while selectedId marks the one highlighted
 * recording. File and metadata changes are followed by item notifications or a refreshListener
 * callback.
 */
package app.ui.recordings.adapter

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ViewIds
import app.adapters.BaseRecordingAdapter
import app.analytics.Analytics
import app.display.DisplayConfig
import app.files.FileListHelper
import app.files.FileOps
import app.utils.MediaInfo
import app.files.SizeFormatter
import app.utils.TimeFormatter
import app.data.MetadataStore
import app.models.RecordingTag
import app.recording.dialog.PinLockDialog
import app.recording.dialog.RenameDialog
import app.recording.dialog.TagEditDialog
import app.refresh.RefreshListener
import app.billing.AppSettings
import app.util.ConfirmDialogs
import app.util.DrawableUtils
import app.util.PlaybackHelper
import com.bumptech.glide.Glide
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.models.Recording
import com.bralazo.voicerecorder.selectPhoto.SelectPhotoActivity
import com.bralazo.voicerecorder.ui.activities.CropActivity
import com.bralazo.voicerecorder.ui.activities.PlayerActivity
import com.bralazo.voicerecorder.ui.activities.TrimActivity
import com.bralazo.voicerecorder.view.CustomRoundAngleImageView
import com.bralazo.voicerecorder.views.FastScroller
import com.bralazo.voicerecorder.views.MyRecyclerView
import java.io.File

/**
 * The recordings list is changed in place by adding, deleting, locking and unlocking, and replaced
 * as a whole by updateItems. The positions passed to the notify calls are indices into this list.
 */
class RecordingListAdapter(
    activity: BaseActivity,
    var recordings: ArrayList<Recording>,
    val refreshListener: RefreshListener,
    recyclerView: MyRecyclerView,
    fastScroller: FastScroller,
    itemClick: (Any) -> Unit
) : BaseRecordingAdapter(activity, recyclerView, fastScroller, itemClick) {

    /**
     * Id of the highlighted recording, 0 by default. bindItemViews gives its title the highlight
     * colour. When it is deleted, deleteSelected passes a neighbouring recording to
     * refreshListener.onRecordingAdded.
     */
    var selectedId: Int = 0

    init {
        // Passes true to the base class's drag setup as soon as the adapter is built.
        setupDragListener(true)
    }

    override fun getItemCount(): Int = recordings.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // Every row uses the same layout, so viewType is not consulted.
        return createViewHolder(R.layout.bs, parent)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        // position indexes recordings directly, so the list's size must match what the adapter
        // last reported.
        val item = recordings[position]

        // Recordings stored in the locked folder require the PIN before opening
        val isPrivate = item.path?.contains(DisplayConfig.lockMarker()) == true

        // The lambda fills the row view that bindView hands back, and runs on each bind of this
        // holder.
        holder.bindView(item, true, true) {
                itemView, layoutPosition ->
            bindItemViews(itemView, item, isPrivate)

            // Only the first row can get the hint icon on its more button. This needs the hint not
            // yet marked shown and more than 24*60*60*1000 = 86,400,000 ms (one day) since the
            // stored hint time. A hint time two days ago qualifies; one an hour ago does not.
            if (position == 0 && !App.instance.appContext().settings().isIconHintShown()
                && System.currentTimeMillis() - App.instance.appContext().settings().iconHintTime() > 24 * 60 * 60 * 1000) {
                itemView.findViewById<ImageView>(ViewIds.recording_more).apply {
                    setImageResource(R.drawable.dz)
                }
            }
        }

        // Runs the base class's own binding after the row's views have been filled.
        bindViewHolder(holder)

        // On the trim button, a private recording needs the PIN first. Both paths prepare
        // PlaybackHelper with the item before starting TrimActivity, so the item is handed over
        // before the screen opens.
        holder.itemView.findViewById<ImageView>(ViewIds.recording_trim).setOnClickListener {
            if (isPrivate) {
                PinLockDialog(activity, 10, object : PinLockDialog.PinLockCallback {
                    override fun onSuccess() {

                    }

                    // This dialog's outcome is acted on only here, and only when success is true.
                    override fun onResult(success: Boolean) {
                        if (success) {
                            PlaybackHelper.Companion.prepare(item)
                            activity.startActivity(Intent(activity, TrimActivity::class.java))
                            Analytics.EventTracker.getInstance().logCount("listen_pg_trim")
                        }
                    }

                }).show()
            } else {
                PlaybackHelper.Companion.prepare(item)
                activity.startActivity(Intent(activity, TrimActivity::class.java))
                Analytics.EventTracker.getInstance().logCount("listen_pg_trim")
            }
        }

        // Tapping the more button replaces its icon with a fixed drawable, clearing any hint icon
        // set during binding, then opens the menu for this row's recording.
        holder.itemView.findViewById<ImageView>(ViewIds.recording_more).setOnClickListener {
            val icon = holder.itemView.findViewById<ImageView>(ViewIds.recording_more)

            icon.apply {
                setImageResource(R.drawable.dy)
            }
            showItemMenu(item)
        }


        // A row tap plays the recording. For a private one, the attempt is logged first, and the
        // success event is logged only after the PIN check passes.
        holder.itemView.setOnClickListener {
            if (isPrivate) {
                Analytics.EventTracker.getInstance().logEvent("lock_recording_play")
                PinLockDialog(activity, 4, object : PinLockDialog.PinLockCallback {
                    override fun onSuccess() {

                    }

                    override fun onResult(success: Boolean) {
                        if (success) {
                            playRecording(item)
                            Analytics.EventTracker.getInstance().logEvent("lock_recording_play_success")
                        }
                    }

                }).show()
            } else {
                playRecording(item)
            }
        }
    }

    /**
     * Builds a full-width dialog pinned to the bottom of the screen from a menu layout. The action
     * entries share one listener. For a locked path it asks for the PIN and calls handleMenuAction
     * with isPrivate true only on success; otherwise it calls handleMenuAction directly.
     */
    private fun showItemMenu(
        recording: Recording
    ) {
        Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_click")

        val dialog = Dialog(activity, R.style.ff)

        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.ax, null) as ViewGroup

        val clickListener = View.OnClickListener { v ->
            if (recording.path?.contains(DisplayConfig.lockMarker()) == true) {
                PinLockDialog(activity, 10, object : PinLockDialog.PinLockCallback {
                    override fun onSuccess() {

                    }

                    override fun onResult(success: Boolean) {
                        if (success) {
                            handleMenuAction(v, recording, true)
                        }
                    }

                }).show()
            } else {
                handleMenuAction(v, recording, false)
            }

            // The menu closes as soon as the action runs or the PIN dialog appears; it does not
            // wait for the PIN result.
            dialog.dismiss()
        }

        // A path containing "nomedia" hides ks and shows wm, which handleMenuAction sends to
        // unlockRecording. Any other path shows ks, which starts the lock flow. Exactly one of the
        // two entries is ever visible.
        if (recording.path?.contains("nomedia") == true) {
            view.findViewById<View>(R.id.ks).visibility = View.GONE
            view.findViewById<View>(R.id.wm).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.ks).visibility = View.VISIBLE
            view.findViewById<View>(R.id.wm).visibility = View.GONE
        }

        view.findViewById<View>(R.id.no).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.ks).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.wm).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.nv).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.np).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.ns).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.nr).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.nu).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.nq).setOnClickListener(clickListener)
        // The lj entry only closes the menu and logs the cancel. It does not go through the shared
        // listener, so it never asks for a PIN.
        view.findViewById<View>(R.id.lj).setOnClickListener {
            dialog.dismiss()
            Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_cancel")
        }

        // Same one-day hint condition as in onBindViewHolder, but without the first-row check.
        // Here it swaps the j6 icon.
        if (!App.instance.appContext().settings().isIconHintShown() && System.currentTimeMillis() - App.instance.appContext().settings().iconHintTime() > 24 * 60 * 60 * 1000) {
            view.findViewById<ImageView>(R.id.j6).apply {
                setImageResource(R.drawable.du)
            }
        }
        view.findViewById<View>(R.id.nt).setOnClickListener(clickListener)

        dialog.setContentView(view)
        val dialogWindow = dialog.window
        // Bottom gravity with x and y set to 0 keeps the sheet on the lower edge, without an
        // offset.
        dialogWindow?.setGravity(Gravity.BOTTOM)

        val lp = dialogWindow?.attributes
        lp?.x = 0
        lp?.y = 0

        // The width is the full screen width in pixels. The height comes from measuring the
        // content with specs of 0, meaning unspecified, so the window is as tall as the menu's
        // natural height.
        val width = activity.resources.displayMetrics.widthPixels
        lp?.width = width
        view.measure(0, 0)
        lp?.height = view.measuredHeight
        lp?.alpha = 1.0f
        // The edited attributes only take effect once they are assigned back to the window.
        dialogWindow?.attributes = lp

        dialog.show()
    }

    private fun handleMenuAction(
        v: View,
        recording: Recording,
        isPrivate: Boolean
    ) {
        // Dispatches on the clicked view's id. Ids not listed fall into the empty else branch.
        when (v.id) {
            // Changing the cover is for VIP users only. Other users have source "change_cover"
            // stored in AppSettings, two counters logged, and the VIP screen opened.
            R.id.no -> {
                if (App.instance.appContext().settings().isVip()) {
                    PlaybackHelper.Companion.prepare(recording)
                    activity.startActivity(Intent(activity, SelectPhotoActivity::class.java))
                    Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_cover")
                } else {
                    AppSettings.source = "change_cover"
                    Analytics.EventTracker.getInstance().logCount("vip_entry_click_" + AppSettings.source)
                    Analytics.EventTracker.getInstance().logCount("vip_entry_click")
                    openVip()
                }
            }
            // The lock click is recorded in settings for every user. A VIP with a PIN already set
            // has the file moved at once. A VIP without one sets a PIN first, and the move and
            // toast happen in onSuccess. Non-VIP users go to the VIP screen with source
            // "lock_record".
            R.id.ks -> {
                App.instance.appContext().settings().setLockClicked(true)
                Analytics.EventTracker.getInstance().logEvent("listen_pg_lock_click")

                if (App.instance.appContext().settings().isVip()) {
                    if(App.instance.appContext().settings().isPinSet()) {
                        lockRecording(recording)

                        Toast.makeText(App.instance.appContext(),
                            R.string.ao,
                            Toast.LENGTH_SHORT).show()
                    } else {
                        PinLockDialog(activity, 1, object : PinLockDialog.PinLockCallback {
                            override fun onSuccess() {
                                lockRecording(recording)

                                Toast.makeText(App.instance.appContext(),
                                    R.string.ao,
                                    Toast.LENGTH_SHORT).show()
                            }

                            override fun onResult(success: Boolean) {

                            }
                        }).show()

                        Analytics.EventTracker.getInstance().logEvent("lock_pg_set_pin_show")
                    }
                } else {
                    AppSettings.source = "lock_record"
                    Analytics.EventTracker.getInstance().logCount("vip_entry_click_" + AppSettings.source)
                    Analytics.EventTracker.getInstance().logCount("vip_entry_click")
                    openVip()
                }
            }
            R.id.wm -> {
                unlockRecording(recording)
            }
            // Same prepare-then-start order as the row's trim button. Any PIN check for locked
            // paths was already done by the shared listener.
            R.id.nv -> {
                PlaybackHelper.Companion.prepare(recording)
                activity.startActivity(Intent(activity, TrimActivity::class.java))
                Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_trim")
            }
            R.id.np -> {
                PlaybackHelper.Companion.prepare(recording)
                activity.startActivity(Intent(activity, CropActivity::class.java))
                Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_cut")
            }
            R.id.ns -> {
                renameRecording(recording)
                Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_rename")
            }
            // Saving a tag reloads the whole list through refreshListener instead of rebinding
            // only this row. Cancelling does nothing.
            R.id.nr -> {
                TagEditDialog(
                    activity,
                    recording,
                    object : TagEditDialog.TagEditCallback {
                        override fun onCancel() { }
                        override fun onTagSaved(
                            title: String,
                            tag: RecordingTag?
                        ) {
                            refreshListener.onRefresh()
                        }
                    }
                ).show()
                Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_edit_tag")
            }
            // Each share logs two events: a general share_click with channel list_menu, and a
            // menu-specific one.
            R.id.nu -> {
                shareRecording(recording)
                Analytics.EventTracker.getInstance().logEvent("share_click", "channel", "list_menu")
                Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_share")
            }
            R.id.nq -> {
                confirmDelete(recording)
                Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_delete")
            }
            R.id.nt -> {
                // The ringtone is set from the path's string form through PlaybackHelper's shared
                // instance.
                PlaybackHelper.Companion.get().setRingtone(activity, recording.path.toString())
                Analytics.EventTracker.getInstance().logEvent("listen_pg_menu_set_rt")
            }
            else -> {

            }
        }
    }

    /**
     * Every recording counts as selectable, which matches getIsItemSelectable returning true for
     * all positions.
     */
    override fun getSelectableItemCount(): Int {
        return recordings.size
    }

    /**
     * This list has no action-mode menu: these four callbacks do nothing and getActionMenuId
     * returns 0.
     */
    override fun actionItemPressed(id: Int) = Unit

    override fun prepareActionMode(menu: Menu) = Unit

    override fun onActionModeCreated() = Unit

    override fun onActionModeDestroyed() = Unit

    override fun getIsItemSelectable(position: Int): Boolean {
        return true
    }

    /**
     * Linear search that maps a selection key, a recording id, back to its index, or -1 when no
     * recording has that id. With ids [7, 3, 9], key 3 gives 1 and key 5 gives -1.
     */
    override fun getItemKeyPosition(key: Int): Int {
        recordings.forEachIndexed { index, recording ->
            if (recording.id == key) {
                return index
            }
        }
        return -1
    }

    override fun getActionMenuId(): Int {
        return 0
    }

    override fun getItemSelectionKey(position: Int): Int? {
        // getOrNull returns null for an out-of-range position instead of throwing.
        return recordings.getOrNull(position)?.id
    }

    fun positionOf(recording: Recording): Int {
        // indexOf compares with Recording's equals and gives -1 when the object is no longer in
        // the list.
        return recordings.indexOf(recording)
    }

    /**
     * Wraps the single recording's path in a list for FileOps.share. A null path throws at the !!.
     * The third argument is passed through unchanged.
     */
    fun shareRecording(recording: Recording) {
        val files = ArrayList<Recording>()
        files.add(recording)

        val paths = ArrayList<String>(files.size)
        files.forEach {
            paths.add(it.path!!)
        }

        FileOps.share(activity, paths, "com.bralazo.voicerecorder")
    }

    /**
     * Moves the file into the settings' unlock directory under the same file name. It then gives
     * the new path to both the Recording and MetadataStore. The old path is read before updatePath
     * so the store knows which entry to rename. For example, a.m4a in the lock folder becomes
     * <unlock directory>/a.m4a, and the row is rebound in place.
     */
    fun unlockRecording(recording: Recording) {
        val path = recording.path
        val newPath = File(App.instance.appContext().settings().unlockDirectory(), File(recording.path)
            .name).absolutePath

        FileOps.move(activity, path!!, newPath)
        recording.updatePath(newPath)
        MetadataStore.get().updatePath(path, newPath)

        notifyItemChanged(positionOf(recording))
        Analytics.EventTracker.getInstance().logEvent("lock_recording_remove_lock")

        Toast.makeText(App.instance.appContext(), R.string.k8, Toast.LENGTH_SHORT).show()
    }

    fun openVip() {
        BaseActivity.launchVip(activity)
    }

    /**
     * Mirrors unlockRecording, moving the file into DisplayConfig.lockDirectory(). That directory
     * is created first if missing, so the move has a target. No toast is shown here; the lock
     * branch in handleMenuAction shows it.
     */
    private fun lockRecording(recording: Recording) {
        val path = recording.path
        val name = File(recording.path).name
        val lockDirectory = DisplayConfig.lockDirectory()
        val directory = File(lockDirectory)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val newPath = File(lockDirectory, name).absolutePath
        FileOps.move(activity, path!!, newPath)

        recording.updatePath(newPath)
        MetadataStore.get().updatePath(path, newPath)

        notifyItemChanged(positionOf(recording))

        Analytics.EventTracker.getInstance().logEvent("lock_recording_lock")
    }

    private fun playRecording(recording: Recording) {
        PlaybackHelper.Companion.prepare(recording)
        val intent = Intent(activity, PlayerActivity::class.java)
        // FLAG_ACTIVITY_NO_ANIMATION opens the player without a transition. As elsewhere, the
        // helper is prepared before the activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)
        Analytics.EventTracker.getInstance().logCount("listen_pg_play")
    }


    /**
     * The lambda given to RenameDialog clears the selection and asks refreshListener to reload, so
     * the list shows the new title.
     */
    fun renameRecording(recording: Recording) {
        RenameDialog(
            activity,
            recording
        ) {
            selectedDeselectAll()
            refreshListener.onRefresh()
        }
    }

    /**
     * Deletion goes through the selection set. The id is added to selectedKeys before the dialog
     * so that deleteSelected will find it. It is removed again if the user declines or cancels the
     * dialog.
     */
    fun confirmDelete(recording: Recording) {
        val selection = selectedKeys
        selection.add(recording.id)

        val template = resources.getString(R.string.bk)
        // The recording's title fills the placeholder in the message template.
        val message = String.format(template, recording.title)

        ConfirmDialogs.show(activity,
            message,
            "",
            activity.getString(R.string.b7),
            activity.getString(R.string.bj),
            0.6f, 1.0f, object : ConfirmDialogs.ConfirmCallback {
                override fun onResult(dialog: AlertDialog?, which: Int) {
                    try {
                        // A choice of 0 confirms the deletion. Any other choice logs that the
                        // deletion was put off and deselects the recording. Exceptions from
                        // deleting or dismissing are caught and dropped.
                        if (which == 0) {
                            deleteSelected()
                        } else {
                            selection.remove(recording.id)
                            Analytics.EventTracker.getInstance().logEvent("interrupted_popup_later")
                        }
                        if (dialog != null && dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
        ).setOnCancelListener { selection.remove(recording.id) }
    }

    /**
     * Picks a default cover from the tag's text colour. Three specific colours each map to their
     * own drawable; a null tag or any other colour gets a fourth. The match compares resolved
     * colour ints, so the tag must store exactly that value.
     */
    fun loadCover(coverView: ImageView, tag: RecordingTag?) {
        if (tag != null && tag.textColor == ContextCompat.getColor(App.instance.appContext(), R.color.bl)) {
            Glide.with(coverView).asDrawable()
                .load(R.drawable.l_)
                .into(coverView)
        } else if (tag != null && tag.textColor == ContextCompat.getColor(App.instance.appContext(), R.color.bj)) {
            Glide.with(coverView).asDrawable()
                .load(R.drawable.lc)
                .into(coverView)
        } else if (tag != null && tag.textColor == ContextCompat.getColor(App.instance.appContext(), R.color.bq)) {
            Glide.with(coverView).asDrawable()
                .load(R.drawable.la)
                .into(coverView)
        } else {
            Glide.with(coverView).asDrawable()
                .load(R.drawable.l9)
                .into(coverView)
        }
    }

    /**
     * Removes every selected recording from the list, then deletes its files through FileOps.
     * position, the highlighted row's index, is read before any removal so the highlight can later
     * move to the row that takes its place.
     */
    private fun deleteSelected() {
        val selections = selectedKeys
        // With nothing selected there is nothing to delete, so the rows are only redrawn.
        if (selections.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        val list = recordings
        val position = list.indexOfFirst {
            it.id == selectedId
        }

        // Recordings are collected in list order by matching ids. A selection key with no matching
        // recording adds nothing.
        val toDeleteItems = ArrayList<Recording>(selections.size)
        recordings.forEach {
            if (selectedKeys.contains(it.id)) {
                toDeleteItems.add(it)
            }
        }

        // Read while the doomed recordings are still in the list, and used later by
        // removeSelectedItems.
        val selectedPositions = getSelectedItemPositions()
        val prevCount = recordings.size
        recordings.removeAll(toDeleteItems)

        // A full redraw happens here only when nothing was removed or no selected positions were
        // found. Otherwise rows are taken out later through removeSelectedItems.
        if (recordings.size >= prevCount || selectedPositions.size == 0) {
            notifyDataSetChanged()
        }

        // Each recording is deleted together with the files FileListHelper collects for it. Its
        // metadata entry is dropped only when the deletion reports success.
        toDeleteItems.forEach {current ->
            val recordingFile = File(current.path)
            val files = FileListHelper.collect(recordingFile, activity)

            FileOps.deleteFiles(activity, files, false, success = { success ->
                if (success) {
                    MetadataStore.get().remove(current.path)
                    // Adapter and view updates are posted with runOnUiThread because this runs
                    // inside the deletion callback. This block runs once for each recording
                    // deleted successfully.
                    activity.runOnUiThread {
                        // An emptied list gets a full reload and loses its selection. Otherwise
                        // only the selected positions are removed.
                        if (recordings.isEmpty()) {
                            refreshListener.onRefresh()
                            selectedDeselectAll()
                            notifyDataSetChanged()
                        } else {
                            removeSelectedItems(selectedPositions)

                            val finalIDs: ArrayList<Int> = ArrayList(toDeleteItems.size)
                            toDeleteItems.forEach {
                                finalIDs.add(it.id)
                            }

                            // The selected recording was deleted, move the selection to a neighbour
                            if (finalIDs.contains(selectedId)) {
                                // Clamping keeps the index valid. With ids [1,2,3,4] and
                                // selectedId 3 at index 2, deleting 3 leaves [1,2,4], and
                                // min(2,2)=2 picks id 4. Deleting 3 from [1,2,3] gives min(2,1)=1,
                                // which picks id 2.
                                val newIndex = Math.min(position, recordings.size - 1)
                                val recording = recordings[newIndex]
                                refreshListener.onRecordingAdded(recording)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * A null recording is ignored. New recordings go to the top, index 0, and the fast scroller is
     * remeasured for the longer list.
     */
    fun addRecording(recording: Recording?) {
        if (recording == null) {
            return
        }

        recordings.add(0, recording)
        notifyItemInserted(0)
        fastScroller?.measureRecyclerView()
    }

    /**
     * The list is replaced only when the hash codes differ. ArrayList's hashCode is built from its
     * elements' hashes, so a list with equal content keeps the current list and its selection. The
     * fast scroller is remeasured in both cases, and the method returns false.
     */
    fun updateItems(newItems: ArrayList<Recording>): Boolean {
        if (newItems.hashCode() != recordings.hashCode()) {
            recordings = newItems

            notifyDataSetChanged()
            selectedDeselectAll()
        }

        fastScroller?.measureRecyclerView()

        return false
    }

    /**
     * Fills one row from the recording and from the marker MetadataStore holds for it. Views are
     * looked up by id on every bind.
     */
    private fun bindItemViews(itemView: View, recording: Recording, isPrivate: Boolean) {
        val frame = itemView.findViewById<FrameLayout>(ViewIds.recording_frame)
        frame?.apply {
            // The frame's selected state mirrors whether the recording's id is in selectedKeys.
            isSelected = selectedKeys.contains(recording.id)
        }

        // Only the recording whose id equals selectedId gets the highlight text colour; any
        // other row takes back the title's own look.
        if (recording.id == selectedId) {
            itemView.findViewById<TextView>(ViewIds.recording_title)?.apply {
                setTextColor(MediaInfo.textColor(itemView.context))
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.recording_title)?.apply {
                // Resetting the text appearance clears the highlight colour a recycled row may
                // still carry from earlier.
                setTextAppearance(R.style.TextAppearance_MaterialComponents_Subtitle1)
            }
        }

        // The lock badge follows isPrivate, which the caller works out from the lock marker in the
        // path.
        if (isPrivate) {
            itemView.findViewById<CustomRoundAngleImageView>(ViewIds.iv_lock).apply {
                visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<CustomRoundAngleImageView>(ViewIds.iv_lock).apply {
                visibility = View.GONE
            }
        }

        itemView.findViewById<TextView>(ViewIds.recording_title)?.apply {
            text = recording.title
        }

        itemView.findViewById<TextView>(ViewIds.recording_date)?.apply {
            // The date uses the pattern year/month/day with a four-digit year.
            text = TimeFormatter.formatDate(recording.createdAt, itemView.context, "yyyy/MM/dd")
        }

        val duration = itemView.findViewById<TextView>(ViewIds.recording_duration)
        duration?.apply {
            text = TimeFormatter.formatDuration(recording.durationMs)
        }

        val size = itemView.findViewById<TextView>(ViewIds.recording_size)
        size?.apply {
            text = SizeFormatter.format(recording.sizeBytes)
        }

        // Tag and cover both come from this marker; a missing marker leaves both null.
        val marker = MetadataStore.get().markerFor(recording)

        val tag = marker?.tag
        // No tag, or a tag with an empty label, hides the flag. A labelled tag shows its label,
        // text colour and a rounded background in its background colour, with 4 as the radius
        // argument.
        if (TextUtils.isEmpty(tag?.label)) {
            itemView.findViewById<TextView>(ViewIds.recording_flag).apply {
                visibility = View.GONE
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.recording_flag).apply {
                text = tag?.label
                visibility = View.VISIBLE
                setTextColor(tag?.textColor!!)
                setBackgroundDrawable(
                    DrawableUtils.roundedBackground(tag?.backgroundColor, 4)
                )
            }
        }

        val cover = marker?.coverPath
        // A stored cover is used only when it names a file that exists. Otherwise loadCover picks
        // a default from the tag's colour.
        if (cover != null && !TextUtils.isEmpty(cover) && File(cover).exists()) {
            Glide.with(itemView.context).asDrawable().load(cover).into(itemView.findViewById<CustomRoundAngleImageView>(ViewIds.iv_ablum))
        } else {
            loadCover(itemView.findViewById<CustomRoundAngleImageView>(ViewIds.iv_ablum), tag)
        }
    }
}

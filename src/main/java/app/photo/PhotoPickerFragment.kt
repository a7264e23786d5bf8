/*
 * Shows the pictures of one album in a three-column grid, with an album list laid over it as a
 * dropdown. onCreateView builds both views in code and asks for storage read permission when it is
 * missing; the permission result calls reload(). reload() rebuilds the album list by walking the
 * Pictures and DCIM folders, then shows the first album. showAlbum() refills the list that backs
 * the grid. Both lists stay empty until reload() runs with the view created and permission
 * granted.
 */
package app.photo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import java.io.File

/**
 * A grid of the pictures in one album, and a dropdown panel listing the albums: the folders that
 * hold pictures under the shared Pictures and DCIM folders. A tap on a picture hands its path to
 * the host activity (a PhotoPickListener).
 */
class PhotoPickerFragment : Fragment() {

    interface PhotoPickListener {
        fun onPhotoPicked(path: String)
    }

    var selectMode = 1
    lateinit var pickerPanel: View

    /**
     * Stays null when the host activity does not implement PhotoPickListener, and taps on pictures
     * then do nothing.
     */
    private var listener: PhotoPickListener? = null
    /**
     * Kept in the same order as the names put into albumAdapter, so a position in the dropdown
     * indexes straight back into this list.
     */
    private val albums = ArrayList<File>()
    /**
     * This is the grid adapter's own backing list, so showAlbum() changes it directly and then
     * calls notifyDataSetChanged().
     */
    private val photos = ArrayList<File>()
    private lateinit var albumAdapter: ArrayAdapter<String>
    private lateinit var photoAdapter: ArrayAdapter<File>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PhotoPickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The layout resource is 0 because getView builds its own ImageView and never inflates
        // anything.
        photoAdapter = object : ArrayAdapter<File>(context, 0, photos) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Recycled cells are reused. A new cell is one third of the grid's width tall, so
                // with three columns the cells come out near square: a 1080 px wide grid gives 360
                // px cells.
                val image = convertView as? ImageView ?: ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3)
                }
                // Glide loads the file for this position; a new request on a reused cell replaces
                // the old one.
                Glide.with(image).load(getItem(position)).into(image)
                return image
            }
        }
        val grid = GridView(context)
        grid.numColumns = 3
        grid.adapter = photoAdapter
        grid.setOnItemClickListener { _, _, position, _ -> listener?.onPhotoPicked(photos[position].absolutePath) }

        albumAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1)
        val panel = ListView(context)
        // Reads the theme's background colour so the panel hides the grid beneath it; it falls
        // back to 0 when the attribute is missing, and the TypedArray is recycled once read.
        val background = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        panel.setBackgroundColor(background.getColor(0, 0))
        background.recycle()
        panel.visibility = View.GONE
        panel.adapter = albumAdapter
        // Picking an album shows its pictures and folds the panel away.
        panel.setOnItemClickListener { _, _, position, _ ->
            showAlbum(albums[position])
            panel.visibility = View.GONE
        }
        pickerPanel = panel

        // The request code 1 is never checked: any permission result just calls reload(), and
        // reload() checks the permission again itself.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
        }

        val root = FrameLayout(context)
        root.addView(grid)
        // The panel is added after the grid so it draws on top, and it takes only the height its
        // rows need.
        root.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        reload()
    }

    fun setDropdownVisible(visible: Boolean) {
        pickerPanel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun reload() {
        // Returns early when the view is gone, for example before onCreateView or after the view
        // is destroyed, because the adapters are only set up in onCreateView.
        if (view == null || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        albums.clear()
        // Pictures comes before DCIM, and each tree is walked depth first, so that order sets the
        // order of the dropdown.
        collectAlbums(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
        collectAlbums(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))
        albumAdapter.clear()
        albumAdapter.addAll(albums.map { it.name })
        // With no albums, showAlbum(null) empties the grid.
        showAlbum(albums.firstOrNull())
    }

    /**
     * A folder counts as an album only when it directly holds a picture, but its visible
     * subfolders are searched either way. For example, Pictures holding a.jpg and
     * Screenshots/b.png gives the albums Pictures and Screenshots. When listFiles() returns null
     * the branch is skipped.
     */
    private fun collectAlbums(folder: File) {
        val files = folder.listFiles() ?: return
        if (files.any { isPhoto(it) }) {
            albums.add(folder)
        }
        files.filter { it.isDirectory && !it.isHidden }.forEach { collectAlbums(it) }
    }

    private fun showAlbum(album: File?) {
        photos.clear()
        // Takes only the album's own files, newest first by modification time.
        album?.listFiles()?.filter { isPhoto(it) }?.sortedByDescending { it.lastModified() }?.let { photos.addAll(it) }
        photoAdapter.notifyDataSetChanged()
    }

    private fun isPhoto(file: File): Boolean {
        // The extension is lower-cased first, so "IMG_1.JPG" counts as a picture.
        return file.isFile && file.extension.lowercase() in setOf("jpg", "jpeg", "png", "webp", "gif", "bmp")
    }
}

package app.ui.recordings.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.models.RecordingTag

/**
 * The tag dropdown of the save dialog; rows show each label in its tag's colour. The filter keeps
 * every tag, since the field shows a chosen tag's label rather than a search.
 */
class TagAdapter(context: Context, @LayoutRes resource: Int, items: List<RecordingTag>) :
    ArrayAdapter<RecordingTag>(context, resource, ArrayList(items)) {

    fun setItems(items: List<RecordingTag>?) {
        clear()
        if (items != null) addAll(items)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        getItem(position)?.textColor?.let { (view as TextView).setTextColor(it) }
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply { count = getCount() }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }
}

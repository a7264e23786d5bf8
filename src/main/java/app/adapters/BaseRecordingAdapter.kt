/*
 * Gives a recordings list its selection behaviour while subclasses supply the rows and each row's
 * key. Selection is stored as keys from getItemSelectionKey, not as positions, and turned back
 * into positions through getItemKeyPosition. The holder's bindView wires clicks and long presses,
 * and a long press also hands the row to MyRecyclerView for drag selection, whose listener from
 * setupDragListener receives the swept range. Every change to a single row goes through
 * toggleItemSelection, which skips unselectable rows and rows already in the asked state and
 * redraws only the row it changed.
 */
package app.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.views.FastScroller
import com.bralazo.voicerecorder.views.MyRecyclerView

/**
 * Row selection for the recordings list: a long press selects a row (and, with drag enabled,
 * every row the finger then passes over); while rows are selected a click toggles them.
 * The keys of the selected rows are kept in selectedKeys.
 */
abstract class BaseRecordingAdapter(
    val activity: BaseActivity,
    val recyclerView: MyRecyclerView,
    val fastScroller: FastScroller?,
    val itemClick: (Any) -> Unit
) : RecyclerView.Adapter<BaseRecordingAdapter.ItemViewHolder>() {

    val resources: Resources = activity.resources
    /**
     * LinkedHashSet keeps each key once and in the order it was selected.
     */
    val selectedKeys = LinkedHashSet<Int>()

    abstract fun getSelectableItemCount(): Int

    abstract fun actionItemPressed(id: Int)

    abstract fun prepareActionMode(menu: Menu)

    abstract fun onActionModeCreated()

    abstract fun onActionModeDestroyed()

    abstract fun getIsItemSelectable(position: Int): Boolean

    abstract fun getItemKeyPosition(key: Int): Int

    abstract fun getActionMenuId(): Int

    abstract fun getItemSelectionKey(position: Int): Int?

    fun setupDragListener(enable: Boolean) {
        // With enable false the recycler view gets null instead of a listener.
        recyclerView.setupDragListener(if (enable) object : MyRecyclerView.MyDragListener {
            override fun selectRange(initialSelection: Int, lastDraggedIndex: Int, minReached: Int, maxReached: Int) {
                // Press at 5, drag to 8, then back to 6: from..to is 5..6 and
                // minReached..maxReached is 5..8, so 5 and 6 end up selected and 7 and 8 are
                // deselected, even if they were selected before the drag.
                val from = minOf(initialSelection, lastDraggedIndex)
                val to = maxOf(initialSelection, lastDraggedIndex)
                for (position in minReached..maxReached) {
                    toggleItemSelection(position in from..to, position)
                }
            }
        } else null)
    }

    fun createViewHolder(@LayoutRes layoutId: Int, parent: ViewGroup): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ItemViewHolder(view)
    }

    fun bindViewHolder(holder: ItemViewHolder) {
        holder.itemView.tag = holder
    }

    fun selectedDeselectAll() {
        selectedKeys.clear()
        // Every row is redrawn because the cleared keys are not mapped back to positions.
        notifyDataSetChanged()
    }

    /**
     * Positions of the selected rows, highest first, so removing them in order shifts none of the
     * others.
     */
    fun getSelectedItemPositions(): ArrayList<Int> {
        val positions = ArrayList<Int>()
        selectedKeys.forEach {
            val position = getItemKeyPosition(it)
            // A key whose getItemKeyPosition is -1 is left out; keys at rows 2, 7 and 4 give [7,
            // 4, 2] after the sort.
            if (position != -1) {
                positions.add(position)
            }
        }
        positions.sortDescending()
        return positions
    }

    /**
     * Announces the removal of the selected rows once: a later call, with nothing left selected,
     * changes nothing.
     */
    fun removeSelectedItems(positions: ArrayList<Int>) {
        if (selectedKeys.isEmpty()) {
            return
        }
        positions.forEach {
            notifyItemRemoved(it)
        }
        selectedKeys.clear()
    }

    private fun toggleItemSelection(select: Boolean, position: Int) {
        // A row without a key can never be selected.
        val key = getItemSelectionKey(position) ?: return
        // Returning when the row is already in the asked state avoids a redundant redraw; a drag
        // sweeping over an already selected row changes nothing.
        if (!getIsItemSelectable(position) || selectedKeys.contains(key) == select) {
            return
        }
        if (select) {
            selectedKeys.add(key)
        } else {
            selectedKeys.remove(key)
        }
        notifyItemChanged(position)
    }

    open inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(
            any: Any,
            allowSingleClick: Boolean,
            allowLongClick: Boolean,
            callback: (itemView: View, layoutPosition: Int) -> Unit
        ): View {
            return itemView.apply {
                // The subclass fills the row before the listeners are attached; layoutPosition is
                // the row's position as last laid out.
                callback(this, layoutPosition)

                if (allowSingleClick) {
                    // The listeners are replaced on every bind, so the click lambda captures this
                    // bind's item and not an earlier row's.
                    setOnClickListener {
                        // With nothing selected, a click opens the item; once any row is selected,
                        // clicks toggle instead until the last row is deselected.
                        if (selectedKeys.isEmpty()) {
                            itemClick(any)
                        } else {
                            // adapterPosition is read at click time, not at bind time; a null key
                            // makes contains false, and the toggle then returns at its own key
                            // check.
                            val key = getItemSelectionKey(adapterPosition)
                            toggleItemSelection(!selectedKeys.contains(key), adapterPosition)
                        }
                    }
                }

                if (allowLongClick) {
                    setOnLongClickListener {
                        toggleItemSelection(true, adapterPosition)
                        // Hands this row to MyRecyclerView as the drag anchor; returning true
                        // consumes the long press, so no click follows it.
                        recyclerView.setDragSelectActive(adapterPosition)
                        true
                    }
                }
            }
        }
    }
}

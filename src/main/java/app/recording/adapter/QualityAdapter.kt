/*
 * Binds each sample-rate row's label, shows its pro badge only for VIP rows, and checks the radio
 * of the row whose position equals selectedIndex. selectIndex() redraws every row so the checkmark
 * moves.
 */
package app.recording.adapter

import android.widget.RadioButton
import app.recording.model.QualityItem
import com.bralazo.voicerecorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Sample-rate rows with one checked radio; selectedIndex is -1 when none is checked. */
class QualityAdapter : BaseQuickAdapter<QualityItem, BaseViewHolder>(R.layout.item_quality) {

    var selectedIndex = -1
        private set

    override fun convert(holder: BaseViewHolder, item: QualityItem) {
        holder.setText(R.id.tv_quality, item.label)
        holder.setGone(R.id.iv_pro, !item.isVip)
        // A row is checked only when its position equals selectedIndex, so -1 leaves every radio
        // clear.
        holder.getView<RadioButton>(R.id.rb_check).isChecked = holder.layoutPosition == selectedIndex
    }

    fun selectIndex(index: Int) {
        selectedIndex = index
        // Every row is redrawn so the previously checked radio is cleared as well.
        notifyDataSetChanged()
    }

    fun setItems(items: ArrayList<QualityItem>) {
        setList(items)
    }
}

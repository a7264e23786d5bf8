/*
 * Feeds the paywall's scrolling strip of VIP benefits. It builds each row in code as a 48 dp icon
 * above a centred caption. It reports a huge item count and maps every position back onto its
 * short fixed list, so the strip seems to repeat without end.
 */
package app.recorder.core.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.BannerItem
import com.bralazo.voicerecorder.R

/**
 * The paywall's row of VIP benefits, an icon over a caption each, repeated without end so the
 * auto-scrolling list never runs out.
 */
class VipItemAdapter(private val context: Context) : RecyclerView.Adapter<VipItemAdapter.ItemHolder>() {
    /**
     * Five benefits; positions wrap around them, so position 7 shows the entry at index 2.
     */
    private val items = listOf(
        BannerItem(R.drawable.ma, R.string.i1),
        BannerItem(R.drawable.mc, R.string.ey),
        BannerItem(R.drawable.md, R.string.fc),
        BannerItem(R.drawable.mb, R.string.jk),
        BannerItem(R.drawable.m_, R.string.jl)
    )

    class ItemHolder(view: LinearLayout, val icon: ImageView, val title: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        // 48 dp converted to pixels. At density 2.75 this is 132 px, and each side then gets 33 px
        // of padding.
        val size = (context.resources.displayMetrics.density * 48).toInt()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.gravity = Gravity.CENTER_HORIZONTAL
        row.setPadding(size / 4, 0, size / 4, 0)
        val icon = ImageView(context)
        row.addView(icon, LinearLayout.LayoutParams(size, size))
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        row.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ItemHolder(row, icon, title)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position % items.size]
        holder.icon.setImageResource(item.imageRes)
        holder.title.setText(item.titleRes)
    }

    /**
     * Int.MAX_VALUE positions are reported, and onBindViewHolder takes each one modulo the list
     * size.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE
}

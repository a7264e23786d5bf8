/*
 * Shows a list of sample-rate labels in a dialog, highlights the entry for the saved sample rate,
 * and on confirm passes the highlighted list position to QualityListener.onSelect. showDialog
 * fills the adapter through parseData, wires item taps, opens and sizes the dialog, and reports
 * onDismissed for any close other than confirm. Taps on VIP-marked items by non-premium users log
 * two analytics events and open the purchase screen instead of moving the highlight.
 */
package app.recording.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recording.adapter.QualityAdapter
import app.analytics.Analytics
import app.billing.AppSettings
import app.recording.model.QualityItem
import app.recording.util.AudioConstants
import app.util.ScreenUtil as ScreenUtils
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity

class QualityDialog(
    private val mContext: Context,
    private val listener: QualityListener
) : View.OnClickListener {
    
    interface QualityListener {
        fun onSelect(level: Int)
        fun onDismissed()
    }
    
    /**
     * Holds the list items and the highlighted index; lateinit, so onClick relies on showDialog
     * having assigned it first.
     */
    private lateinit var mQualityAdapter: QualityAdapter
    private var closeText: View? = null
    private var recyclerView: RecyclerView? = null
    private var dialog: AlertDialog? = null
    private var okClicked = false
    private var selectedSampleRate = 0
    private var selectedBitRate = 0
    
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun showDialog() {
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.e_, null, false)
        closeText = dialogView.findViewById(R.id.v7)
        closeText?.setOnClickListener(this)
        recyclerView = dialogView.findViewById(R.id.qd)
        mQualityAdapter = QualityAdapter()
        mQualityAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {}
        })
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        
        parseData(mQualityAdapter)
        recyclerView?.adapter = mQualityAdapter
        
        mQualityAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = mQualityAdapter.getItem(position)
                // VIP-only rates send non-premium users to the purchase screen
                if (item != null && item.isVip && !App.instance.component.settings.isPremium) {
                    AppSettings.vipEntrySource = "sample_rate"
                    Analytics.getInstance().logEvent("vip_entry_click_" + AppSettings.vipEntrySource)
                    Analytics.getInstance().logEvent("vip_entry_click")
                    openVip()
                } else {
                    // For every other tap only the highlight moves; nothing is saved until the
                    // caller acts on onSelect.
                    mQualityAdapter.selectIndex(position)
                }
            }
        })
        
        dialog = AlertDialog.Builder(mContext).create().apply {
            setCanceledOnTouchOutside(true)
            setView(dialogView)
            show()
        }
        
        // The context must be an Activity for this cast; the width is the screen width less the
        // margin on both sides.
        val activity = mContext as Activity
        dialog?.window!!.apply {
            setBackgroundDrawableResource(R.drawable.gv)
            val margin = activity.resources.getDimensionPixelOffset(com.bralazo.voicerecorder.R.dimen.lh)
            val width = ScreenUtils.getScreenWidth(activity) - margin * 2
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        
        // okClicked is set in onClick before dismiss, so a confirmed close skips onDismissed.
        dialog?.setOnDismissListener {
            if (!okClicked) {
                listener.onDismissed()
            }
        }
        
        selectedSampleRate = App.instance.component.settings.sampleRate
        selectedBitRate = App.instance.component.settings.bitRate
        
        closeText?.setOnClickListener(this)
    }
    
    fun parseData(adapter: QualityAdapter) {
        val qualities = ArrayList<QualityItem>()
        val labels = mContext.resources.getStringArray(com.bralazo.voicerecorder.R.array.i)
        // indexOf gives the position of the saved rate in the rate list, or -1 when it is not
        // listed; that position is used as the label index, so the label array and the rate list
        // must share one order.
        val curPosition = AudioConstants.sampleRates().indexOf(App.instance.component.settings.sampleRate)
        
        for (i in labels.indices) {
            val label = labels[i]
            // Only a label exactly equal to "96 kHz" is marked VIP; any other text is not.
            qualities.add(QualityItem(label, label == "96 kHz"))
        }
        adapter.setItems(qualities)
        adapter.selectIndex(curPosition)
    }
    
    fun openVip() {
        BaseActivity.openVip(mContext)
    }
    
    override fun onClick(v: View?) {
        if (v?.id == com.bralazo.voicerecorder.R.id.v7) {
            okClicked = true
            dialog?.dismiss()
            // Passes a list position, not a rate; e.g. position 2 means the third entry of the
            // label array.
            listener.onSelect(mQualityAdapter.selectedIndex)
        }
    }
}

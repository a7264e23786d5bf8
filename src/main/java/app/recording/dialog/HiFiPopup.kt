/*
 * Shows a recording-quality chooser with four fixed sample-rate and bit-rate pairs, pre-checks the
 * option matching the saved settings, and hands the pending pair to HiFiListener when the confirm
 * view is tapped. show() inflates and looks up the views, opens and sizes the dialog, seeds the
 * pending pair from settings and attaches this class as click handler. onClick updates the pending
 * pair and the radio state, with the top option gated on premium status. Closing any way other
 * than confirming calls onDismissed instead of onConfirm.
 */
package app.recording.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.analytics.Analytics
import app.billing.AppSettings
import app.util.ScreenUtil as ScreenUtils
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity

class HiFiPopup(
    private val mContext: Context,
    private val fromPopup: Boolean,
    private val listener: HiFiListener
) : View.OnClickListener {
    
    /**
     * onConfirm receives the pair pending when the confirm view is tapped; onDismissed fires when
     * the dialog closes any other way.
     */
    interface HiFiListener {
        fun onConfirm(bitRate: Int, sampleRate: Int)
        fun onDismissed()
    }
    
    private var titleText: TextView? = null
    private var okText: View? = null
    private var option1: RadioButton? = null
    private var option2: RadioButton? = null
    private var option3: RadioButton? = null
    private var option4: RadioButton? = null
    private var optionLayout1: View? = null
    private var optionLayout2: View? = null
    private var optionLayout3: View? = null
    private var optionLayout4: View? = null
    private var dialog: AlertDialog? = null
    /**
     * Set before the confirm path dismisses the dialog, so the dismiss listener can tell a
     * confirmation from a cancel and skip onDismissed.
     */
    private var okClicked = false
    /**
     * Pending choice, seeded from saved settings in show() and only passed to the listener on
     * confirm; this class never writes it to settings.
     */
    private var selectedBitRate = 0
    private var selectedSampleRate = 0
    
    // Index of the option matching the saved sample rate and bit rate (0 = highest quality)
    fun qualityLevel(): Int {
        val sampleRate = App.instance.component.settings.sampleRate
        val bitRate = App.instance.component.settings.bitRate
        // Only the exact pair 96000/320000 maps to level 0; the rest use lower bounds, so
        // 48000/192000 gives 1, 32000/128000 gives 2 and 16000/64000 falls through to 3.
        return if (sampleRate == 96000 && bitRate == 320000) {
            0
        } else if (sampleRate >= 44000 && bitRate >= 192000) {
            1
        } else if (sampleRate >= 22000 && bitRate >= 128000) {
            2
        } else {
            3
        }
    }
    
    /**
     * Clears all four buttons and then checks the given one, so at most one shows checked; a null
     * argument leaves all cleared.
     */
    fun checkStatus(button: RadioButton?) {
        option1?.isChecked = false
        option2?.isChecked = false
        option3?.isChecked = false
        option4?.isChecked = false
        button?.isChecked = true
    }
    
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun show() {
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.e7, null, false)
        okText = dialogView.findViewById(R.id.v7)
        okText?.setOnClickListener(this)
        titleText = dialogView.findViewById(R.id.wg)
        // The alternate title is used only when opened from a popup; the same flag picks the
        // analytics source in openVip.
        if (fromPopup) {
            titleText?.setText(com.bralazo.voicerecorder.R.string.ii)
        }
        
        dialog = AlertDialog.Builder(mContext).create().apply {
            setCanceledOnTouchOutside(true)
            setView(dialogView)
            option1 = dialogView.findViewById(com.bralazo.voicerecorder.R.id.pa)
            option2 = dialogView.findViewById(com.bralazo.voicerecorder.R.id.pb)
            option3 = dialogView.findViewById(com.bralazo.voicerecorder.R.id.p_)
            option4 = dialogView.findViewById(com.bralazo.voicerecorder.R.id.pd)
            optionLayout1 = dialogView.findViewById(com.bralazo.voicerecorder.R.id.dn)
            optionLayout2 = dialogView.findViewById(com.bralazo.voicerecorder.R.id.dp)
            optionLayout3 = dialogView.findViewById(com.bralazo.voicerecorder.R.id.dm)
            optionLayout4 = dialogView.findViewById(com.bralazo.voicerecorder.R.id.dr)
            show()
        }
        
        // The context must be an Activity or this cast throws; the window width is the screen
        // width minus the margin on each side, e.g. 1080 - 2 × 48 = 984 pixels.
        val activity = mContext as Activity
        dialog?.window!!.apply {
            setBackgroundDrawableResource(R.drawable.gv)
            val margin = activity.resources.getDimensionPixelOffset(com.bralazo.voicerecorder.R.dimen.lh)
            val width = ScreenUtils.getScreenWidth(activity) - margin * 2
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        
        dialog?.setOnDismissListener {
            if (!okClicked) {
                listener.onDismissed()
            }
        }
        
        // Confirming without touching an option returns exactly the saved pair, e.g. 44100/256000
        // is passed on unchanged even though option 2 is shown checked.
        selectedSampleRate = App.instance.component.settings.sampleRate
        selectedBitRate = App.instance.component.settings.bitRate
        
        when (qualityLevel()) {
            0 -> checkStatus(option1)
            1 -> checkStatus(option2)
            2 -> checkStatus(option3)
            3 -> checkStatus(option4)
        }
        
        optionLayout1?.setOnClickListener(this)
        optionLayout2?.setOnClickListener(this)
        optionLayout3?.setOnClickListener(this)
        optionLayout4?.setOnClickListener(this)
        okText?.setOnClickListener(this)
    }
    
    fun openVip() {
        AppSettings.vipEntrySource = if (fromPopup) "hi_fi_popup" else "hi_fi_setting"
        Analytics.getInstance().logEvent("vip_entry_click_" + AppSettings.vipEntrySource)
        Analytics.getInstance().logEvent("vip_entry_click")
        BaseActivity.openVip(mContext)
    }
    
    /**
     * Each option row and its radio button share one branch, so tapping either selects the same
     * pair.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.bralazo.voicerecorder.R.id.v7 -> {
                okClicked = true
                dialog?.dismiss()
                listener.onConfirm(selectedBitRate, selectedSampleRate)
            }
            com.bralazo.voicerecorder.R.id.pa, com.bralazo.voicerecorder.R.id.dn -> {
                // The highest quality is only available to premium users
                if (App.instance.component.settings.isPremium) {
                    selectedSampleRate = 96000
                    selectedBitRate = 320000
                    checkStatus(option1)
                } else {
                    openVip()
                }
            }
            com.bralazo.voicerecorder.R.id.pb, com.bralazo.voicerecorder.R.id.dp -> {
                selectedSampleRate = 48000
                selectedBitRate = 192000
                checkStatus(option2)
            }
            com.bralazo.voicerecorder.R.id.p_, com.bralazo.voicerecorder.R.id.dm -> {
                selectedSampleRate = 32000
                selectedBitRate = 128000
                checkStatus(option3)
            }
            com.bralazo.voicerecorder.R.id.pd, com.bralazo.voicerecorder.R.id.dr -> {
                selectedSampleRate = 16000
                selectedBitRate = 64000
                checkStatus(option4)
            }
        }
    }
}

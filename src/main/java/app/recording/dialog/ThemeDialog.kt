/*
 * Lets the user pick a light, dark or system theme with three radio rows and applies the choice
 * when the confirm view is tapped. showDialog opens and sizes the dialog, checks the button for
 * the theme read when the object was built, and attaches this class as click handler for the rows
 * and the confirm view. onClick moves the check mark for row taps; on confirm it notifies the
 * listener, stores the checked theme as 0, 1 or 2, logs it, applies it and restarts into
 * ThemeActivity when the host screen's theme id no longer matches.
 */
package app.recording.dialog

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import app.analytics.Analytics
import app.settings.display.DisplayConfig
import app.util.ScreenUtil as ScreenUtils
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.activities.BaseActivity
import com.bralazo.voicerecorder.ui.activities.ThemeActivity

class ThemeDialog(
    private val mContext: BaseActivity,
    private val listener: ThemeListener
) : View.OnClickListener {
    
    interface ThemeListener {
        fun onThemeConfirmed()
        fun onDismissed()
    }
    
    private var closeText: View? = null
    private var darkRadioButton: RadioButton? = null
    private var systemRadioButton: RadioButton? = null
    private var lightRadioButton: RadioButton? = null
    private var lightLinearLayout: View? = null
    private var darkLinearLayout: View? = null
    private var systemLinearLayout: View? = null
    private var dialog: AlertDialog? = null
    private var okClicked = false
    /**
     * Read once at construction, so a dialog object kept after the setting changes pre-checks the
     * older value.
     */
    private val currentTheme = App.instance.component.settings.theme
    
    /**
     * Clears all three buttons before checking the given one, keeping at most one checked.
     */
    fun checkStatusTheme(button: RadioButton?) {
        darkRadioButton?.isChecked = false
        systemRadioButton?.isChecked = false
        lightRadioButton?.isChecked = false
        button?.isChecked = true
    }
    
    fun showDialog() {
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.b8, null, false)
        val okText = dialogView.findViewById<View>(R.id.v7)
        closeText = okText
        okText?.setOnClickListener(this)
        
        dialog = AlertDialog.Builder(mContext).create().apply {
            setCanceledOnTouchOutside(true)
            setView(dialogView)
            lightRadioButton = dialogView.findViewById(R.id.pc)
            darkRadioButton = dialogView.findViewById(R.id.p9)
            systemRadioButton = dialogView.findViewById(R.id.pe)
            lightLinearLayout = dialogView.findViewById(R.id.dq)
            darkLinearLayout = dialogView.findViewById(R.id.dj)
            systemLinearLayout = dialogView.findViewById(R.id.dx)
            show()
        }
        
        val activity = this.mContext
        dialog?.window!!.apply {
            setBackgroundDrawableResource(R.drawable.gv)
            val margin = activity.resources.getDimensionPixelOffset(R.dimen.lh)
            val width = ScreenUtils.getScreenWidth(activity) - margin * 2
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        
        dialog?.setOnDismissListener {
            if (!okClicked) {
                listener.onDismissed()
            }
        }
        
        // A stored value outside 0 to 2 matches no branch and leaves all buttons unchecked;
        // confirming then writes nothing to settings.
        when (currentTheme) {
            0 -> checkStatusTheme(lightRadioButton)
            1 -> checkStatusTheme(darkRadioButton)
            2 -> checkStatusTheme(systemRadioButton)
        }
        
        lightLinearLayout?.setOnClickListener(this)
        darkLinearLayout?.setOnClickListener(this)
        systemLinearLayout?.setOnClickListener(this)
        closeText?.setOnClickListener(this)
    }
    
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pc, R.id.dq -> checkStatusTheme(lightRadioButton)
            R.id.p9, R.id.dj -> checkStatusTheme(darkRadioButton)
            R.id.pe, R.id.dx -> checkStatusTheme(systemRadioButton)
            R.id.v7 -> {
                okClicked = true
                dialog?.dismiss()
                // The listener runs before the new theme is written to settings, so anything it
                // reads from settings still holds the previous theme.
                listener.onThemeConfirmed()
                
                val settings = App.instance.component.settings
                // Buttons are tested in light, dark, system order; since checkStatusTheme keeps
                // only one checked, at most one branch applies.
                when {
                    lightRadioButton?.isChecked == true -> {
                        settings.theme = 0
                        Analytics.getInstance().trackEvent("darkmode_popup_select", "theme", "Light")
                    }
                    darkRadioButton?.isChecked == true -> {
                        settings.theme = 1
                        Analytics.getInstance().trackEvent("darkmode_popup_select", "theme", "Dark")
                    }
                    systemRadioButton?.isChecked == true -> {
                        settings.theme = 2
                        Analytics.getInstance().trackEvent("darkmode_popup_select", "theme", "System")
                    }
                }
                
                // Restart the screen when the applied theme differs from the one it was built with
                DisplayConfig.applyTheme()
                // The host BaseActivity's themeId is compared with the saved theme; when they
                // differ this screen is finished and ThemeActivity is started in its place.
                if (DisplayConfig.savedTheme != mContext.themeId) {
                    mContext.finish()
                    mContext.startActivity(Intent(mContext, ThemeActivity::class.java))
                }
            }
        }
    }
}

/*
 * Builds the About screen: it shows the installed version and wires each row to an action. Tapping
 * the version row runs an update check, guarded by a rapid-tap filter and a network check. The
 * website, service-agreement and privacy rows open web pages through stateless listener objects.
 * The contact row copies a fixed string to the clipboard. The only mutable state is the logo tap
 * counter and last-tap time, which together unlock a build-info page after a burst of fast taps.
 */
package com.talbevia.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.veltetor.base.util.ActivityUtils
import com.veltetor.base.util.NetworkUtil
import com.veltetor.base.util.ResourceUtils
import com.veltetor.base.util.AppInfoUtils
import com.talbevia.R
import com.talbevia.WebViewActivity
import com.talbevia.WifiApp
import com.talbevia.app.Browser
import com.talbevia.base.BaseActivity
import com.talbevia.upgrade.UpgradeSdkHelper
import com.talbevia.utils.ClipboardUtil
import com.talbevia.widget.CustomToast

/**
 * About page.
 */
class AboutActivity : BaseActivity() {

    /**
     * Timing and count thresholds for the hidden logo-tap gesture; both are read only by the logo
     * click listener.
     */
    companion object {
        private const val CLICK_INTERVAL_MS = 500L
        private const val TARGET_CLICK_COUNT = 10
    }

    /**
     * Number of consecutive logo taps that each came within CLICK_INTERVAL_MS of the previous tap;
     * reset to 0 on any slower tap.
     */
    private var clickCount = 0
    /**
     * Time of the previous logo tap in epoch milliseconds; starting at 0 makes the first tap's
     * interval huge, so that tap always resets the count.
     */
    private var lastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        updateImmersionBar()

        // The version name is shown with a leading "V", for example "V1.2.3".
        findViewById<TextView>(R.id.tv_version_name).text =
            "V" + AppInfoUtils.getVersionName(Browser.getApplication())

        findViewById<ImageView>(R.id.iv_about_back).setOnClickListener {
            finish()
        }

        // Version info → upgrade check
        findViewById<LinearLayout>(R.id.vg_version_info).setOnClickListener {
            // Taps flagged by ActivityUtils.isRapidClick(500L) are dropped so repeated taps don't start
            // overlapping update checks. When offline, a toast is shown and no check runs.
            if (ActivityUtils.isRapidClick(500L)) return@setOnClickListener
            if (NetworkUtil.isNetworkAvailable(WifiApp.getApplication())) {
                checkForUpdate()
            } else {
                CustomToast.makeToastById(R.string.app_update_network_unconnected, Toast.LENGTH_SHORT).show()
            }
        }

        // Official website link
        findViewById<LinearLayout>(R.id.vg_official_website).setOnClickListener(OfficialWebsiteListener)

        // WeChat number → copy to clipboard
        findViewById<LinearLayout>(R.id.vg_qq_wechat_number).setOnClickListener {
            // The copied text is a string resource, and a short toast confirms the copy.
            ClipboardUtil.copyToClipboard(
                Browser.getApplication(),
                ResourceUtils.getString(Browser.getApplication(), R.string.official_wechat_number)
            )
            CustomToast.showShort(
                applicationContext,
                ResourceUtils.getString(Browser.getApplication(), R.string.copy_to_clipboard)
            )
        }

        // Service protocol
        findViewById<LinearLayout>(R.id.vg_service_protocol).setOnClickListener(ServiceProtocolListener)

        // Privacy protocol
        findViewById<LinearLayout>(R.id.vg_privacy_protocol).setOnClickListener(PrivacyProtocolListener)

        // Developer mode: tap logo 10 times in quick succession to open debug page
        findViewById<ImageView>(R.id.iv_logo).setOnClickListener {
            // Trace: after a first tap resets the count to 0, each following tap within 500 ms
            // adds one, so the page opens on the tenth fast tap after that first one. Any gap of
            // 500 ms or more drops the count back to 0.
            val now = System.currentTimeMillis()
            val interval = now - lastClickTime
            lastClickTime = now
            if (interval < CLICK_INTERVAL_MS) {
                clickCount++
                if (TARGET_CLICK_COUNT == clickCount) {
                    // If starting the build-info page throws, the exception is ignored and this
                    // screen still closes.
                    try {
                        startActivity(Intent(this, BuildConfigActivity::class.java))
                    } catch (e: Exception) {
                    }
                    finish()
                }
            } else {
                clickCount = 0
            }
        }
    }

    /**
     * Starts the update check with this activity as host and the shared callback from
     * UpgradeSdkHelper.
     */
    private fun checkForUpdate() {
        UpgradeSdkHelper.checkUpdate(this, UpgradeSdkHelper.getUpgradeCallback())
    }

    /**
     * Stateless singleton listener, so it keeps no reference to this activity.
     */
    private object OfficialWebsiteListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WebViewActivity.startOfficialPage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER)
        }
    }

    private object ServiceProtocolListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WebViewActivity.startLicencePage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER)
        }
    }

    private object PrivacyProtocolListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WebViewActivity.startPrivacyPage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER)
        }
    }
}

/*
 * Shows a debug settings screen whose switch row mirrors the stored Wi-Fi debug-info flag from
 * WifiDebugSettings. Each tap on the row flips the switch and saves the new state, and a text view
 * shows the push regId.
 */
package com.talbevia.debugconfig

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.veltetor.base.widget.SwitchButton
import com.talbevia.R
import com.talbevia.base.BaseActivity
import com.talbevia.push.PushSdkManager

class DebugConfigActivity : BaseActivity() {

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_config)
        updateImmersionBar()
        init()
    }

    fun init() {
        // Seeds the switch from the stored flag, so the screen opens in the saved state.
        findViewById<SwitchButton>(R.id.sb_show_wifi_debug_info).isChecked = WifiDebugSettings.isEnabled()
        findViewById<LinearLayout>(R.id.vg_show_wifi_debug_info).setOnClickListener {
            findViewById<SwitchButton>(R.id.sb_show_wifi_debug_info).setAnimationDuration(300)
            findViewById<SwitchButton>(R.id.sb_show_wifi_debug_info).isChecked = !findViewById<SwitchButton>(R.id.sb_show_wifi_debug_info).isChecked
            // Saves the value read back from the switch after the flip, so the stored flag matches
            // what is shown.
            WifiDebugSettings.setEnabled(findViewById<SwitchButton>(R.id.sb_show_wifi_debug_info).isChecked)
        }

        findViewById<TextView>(R.id.tv_content_param).text = "regId: ${PushSdkManager.getPushRedId()}"
    }
}

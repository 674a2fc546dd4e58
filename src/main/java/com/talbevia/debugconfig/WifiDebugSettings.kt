/*
 * Keeps the Wi-Fi debug-info flag as one boolean preference under STATUS_KEY in the application
 * context; isEnabled reads it and setEnabled writes it.
 */
package com.talbevia.debugconfig

import com.veltetor.base.util.PreferenceUtils
import com.talbevia.app.Browser

/**
 * WIFI调式配置
 */
class WifiDebugSettings {

    companion object {

        private const val STATUS_KEY = "key_show_wifi_debug_info_status"

        /**
         * 是否显示调式配置信息
         */
        @JvmStatic
        fun isEnabled(): Boolean {

            // Returns false until setEnabled has stored a value.
            return PreferenceUtils.getBoolean(
                Browser.getApplication(),
                STATUS_KEY,
                false
            )
        }

        /**
         * 是否显示调式配置信息
         */
        @JvmStatic
        fun setEnabled(enabled: Boolean) {

            PreferenceUtils.putBoolean(
                Browser.getApplication(),
                STATUS_KEY, enabled
            )
        }
    }

}

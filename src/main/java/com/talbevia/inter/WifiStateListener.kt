/*
 * Callback contract for Wi-Fi item clicks, status text and progress-bar visibility.
 */
package com.talbevia.inter

import com.talbevia.wifi.bean.WifiBean

interface WifiStateListener {
    fun onWifiItemClicked(wifiBean: WifiBean)
    fun onWifiStateText(text: String)
    fun onWifiPbVisibility(visibility: Int)
}

/*
 * Wraps a list of saved network records. Each record's SSID, password, BSSID and capabilities
 * string is filled once by its constructor.
 */
package com.talbevia.wifi.bean;

import com.veltetor.base.model.INoProGuard;

import java.util.List;

public class WifiInfoSaveBean implements INoProGuard {

    public List<WifiInfo> data;

    static public class WifiInfo implements INoProGuard {
        public String ssid;
        public String passWord;
        public String wifiBssid;
        public String Capabilities;

        public WifiInfo(String ssid, String passWord, String wifiBssid,String capabilities) {
            this.ssid = ssid;
            this.passWord = passWord;
            this.wifiBssid = wifiBssid;
            // The parameter differs from the field only in case, so the field can be assigned
            // without a this prefix.
            Capabilities = capabilities;
        }
    }
}

/*
 * Holds a response made of an integer code, a message, and a list of networks, each with a name,
 * password, encryption mode and MAC.
 */
package com.talbevia.wifi.bean;

import com.veltetor.base.model.INoProGuard;

import java.util.List;

public class FreeWifiInfoBean implements INoProGuard {

    public int code;
    public String msg;
    public List<FreeWifiDetailBean> data;

    static public class FreeWifiDetailBean implements INoProGuard {
      public String wifiName;
      public String password;
      public String encryptionMode;
      public String mac;
    }
}

/*
 * Holds one scanned network as five strings (name, level, state, capabilities and BSSID) and
 * orders networks by signal level. Sorting a list of these puts the highest level first, because
 * compareState subtracts this bean's level from the other bean's level. Sorting therefore needs
 * every level to be an integer string.
 */
package com.talbevia.wifi.bean;

/**
 * Comparable is used raw, so compareTo casts its argument, and comparing against anything other
 * than a WifiBean throws ClassCastException.
 */
public class WifiBean implements Comparable {
    private String wifiName;
    /**
     * Kept as a string and parsed again on every comparison. For example, a bean at "-40" compared
     * with one at "-70" gives -70 - (-40) = -30, so the -40 bean sorts first.
     */
    private String level;
    private String state;
    private String capabilities;
    private String wifiBssid;

    @Override
    public int compareTo(Object o) {

        return compareState((WifiBean) o);
    }

    @Override
    public String toString() {
        return "WifiBean{" +
                "wifiName='" + wifiName + '\'' +
                ", level='" + level + '\'' +
                ", state='" + state + '\'' +
                ", capabilities='" + capabilities + '\'' +
                ", wifiBssid='" + wifiBssid + '\'' +
                '}';
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    // 按信号强度比较
    public int compareState(WifiBean o) {
        // Both levels must parse as decimal ints, or parseInt throws (null included). A higher
        // level is a stronger signal and sorts first.
        return Integer.parseInt(o.getLevel()) - Integer.parseInt(getLevel());
    }

}

// Stand-in for the upgrade SDK's reply bean (com.upgrade2345): what the update source names.
package com.upgrade2345.commonlib.bean;

public class UpgradeResponse {
    public int versionCode;
    public String versionName;
    public String description;
    public String downloadUrl;
}

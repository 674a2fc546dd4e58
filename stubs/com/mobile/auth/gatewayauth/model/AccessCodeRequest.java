// Stand-in for the one-tap login SDK's token request body.
package com.mobile.auth.gatewayauth.model;

public class AccessCodeRequest {
    public String accessCode;
    public String deviceType;
    public String osType;
    public String vendorKey;

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }
}

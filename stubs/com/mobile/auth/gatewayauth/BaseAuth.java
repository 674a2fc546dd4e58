// Stand-in for the one-tap login SDK's vendor base: keeps the request state, answers the token
// exchange from the request it is given, and reports to the listener that the flow set.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.Intent;

import com.mobile.auth.PreLoginCache;
import com.mobile.auth.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public abstract class BaseAuth {
    protected Context context;
    protected Intent intent;
    protected TokenResultListener tokenListener;
    protected PreLoginResultListener preLoginListener;
    protected OnLoginPhoneListener phoneListener;
    protected String appId;
    protected String appSecret;
    protected String vendorKey;
    protected String vendor;
    protected String accessCode;
    protected String phone;
    protected int timeout;
    protected int loginType;
    protected Map<String, Object> preLoginData;
    protected LogEntry logEntry;

    public static class LogEntry {
        private String action;
        private String startTime;
        private String endTime;
        private String wholeMS;
        private boolean success;

        public void setAction(String action) {
            this.action = action;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setWholeMS(String wholeMS) {
            this.wholeMS = wholeMS;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        @Override
        public String toString() {
            return action + " " + startTime + "-" + endTime + " " + wholeMS + "ms success=" + success;
        }
    }

    public void init() {
        logEntry = new LogEntry();
        preLoginData = PreLoginCache.load(context, vendorKey);
    }

    public void setAppInfo(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    protected boolean isPreLoginCached() {
        return preLoginData != null && preLoginData.get("preLoginPhone") != null
                && Long.parseLong(String.valueOf(preLoginData.get("preLoginValidData"))) > System.currentTimeMillis();
    }

    private void begin(int type) {
        loginType = type;
        logEntry = new LogEntry();
        logEntry.startTime = TimeUtils.now();
    }

    public void getLoginCode(Context context, String appId, Intent intent, String appSecret, TokenResultListener tokenListener) {
        this.context = context;
        this.intent = intent;
        setAppInfo(appId, appSecret);
        this.tokenListener = tokenListener;
        begin(1);
    }

    public void getLoginToken(TokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
        begin(3);
    }

    public void getToken(String accessCode, TokenResultListener tokenListener) {
        this.accessCode = accessCode;
        this.tokenListener = tokenListener;
        begin(3);
    }

    public void getPreLoginCode(String timeOut, int actionType, PreLoginResultListener preLoginListener) {
        this.preLoginListener = preLoginListener;
        begin(4);
    }

    public void getLoginPhone(String action, String appType, OnLoginPhoneListener phoneListener) {
        this.phoneListener = phoneListener;
        begin(5);
        logEntry.setAction(action);
    }

    protected void reportFailure(String raw, String code, String message) {
        if (loginType == 4 && preLoginListener != null) {
            preLoginListener.onTokenFailed(vendor, message);
        } else if (loginType == 5 && phoneListener != null) {
            phoneListener.onGetFailed(message);
        } else if (tokenListener != null) {
            tokenListener.onTokenFailed(json("code", code, "msg", message));
        }
    }

    /** The login service's exchange: the encrypted request for this app's token. */
    protected void requestToken(String encryptedRequest) {
        tokenListener.onTokenSuccess(json("token", UUID.nameUUIDFromBytes(encryptedRequest.getBytes()).toString()));
    }

    /** The token for a phone number the gateway confirmed. */
    protected void fetchToken(String vendorKey) {
        tokenListener.onTokenSuccess(json("token", UUID.nameUUIDFromBytes((vendorKey + phone).getBytes()).toString()));
    }

    /** The agreement page: the masked number with the terms the user accepts before login. */
    protected void showAgreementPage(String maskedPhone, String title, String url) {
        phoneListener.onGetLoginPhone(maskedPhone, title, url);
    }

    public void release() {
        tokenListener = null;
        preLoginListener = null;
        phoneListener = null;
    }

    private String json(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            object.put("vendor", vendor);
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }
}

/*
 * Holds the gateway's JSON reply, filled by fastjson through its setters in TelecomAuth's
 * preCodeListener. There, code 0 with non-null data counts as success. The nested TokenData
 * carries the access code or the phone number, depending on the login type.
 */
package com.mobile.auth;

public class TokenResponse {

    private int code;
    private String message;
    private TokenData data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public TokenData getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Static, so fastjson can create it without an outer TokenResponse; fields missing from the
     * JSON stay null, or 0 for validTime.
     */
    public static class TokenData {

        private String openId;
        private String phone;
        private String accessCode;
        private int validTime;

        public String getAccessCode() {
            return accessCode;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }

        public int getValidTime() {
            return validTime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOpenId() {
            return openId;
        }

        public String getPhone() {
            return phone;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }
}

// Stand-in for the user-center SDK (com.usercenter2345): its configuration. The stand-in reads the
// user-center id and key (init fails without them), the quiet-login switch and the login screen's
// button background and icon; the other settings are accepted and have no effect here.
package com.usercenter2345.config;

import com.usercenter2345.library1.model.UcLoginType;

import java.util.List;

public class UcDefaultConfig {
    public String mid;
    public String key;
    public boolean quietLoginEnable;
    public UiOption uiOption = new UiOption();

    public UcDefaultConfig setUserCenterInfo(String mid, String key) {
        this.mid = mid;
        this.key = key;
        return this;
    }

    public UcDefaultConfig setUserInfo(String cookie, String passid, String phone) {
        return this;
    }

    public UcDefaultConfig setUiOptions(UiOption option) {
        if (option != null) {
            uiOption = option;
        }
        return this;
    }

    public UcDefaultConfig setAppChannel(String channel) {
        return this;
    }

    public UcDefaultConfig setDebug(boolean debug) {
        return this;
    }

    public UcDefaultConfig setLogEnable(boolean enable) {
        return this;
    }

    public UcDefaultConfig setQuietLoginEnable(boolean enable) {
        quietLoginEnable = enable;
        return this;
    }

    public UcDefaultConfig setFastVerifyEnable(boolean enable) {
        return this;
    }

    public UcDefaultConfig setNeedRequestPermission(boolean need) {
        return this;
    }

    public UcDefaultConfig setLoginType(List<Enum<UcLoginType>> types) {
        return this;
    }

    public UcDefaultConfig setAutoRequest(boolean auto) {
        return this;
    }

    public UcDefaultConfig setUnionLoginEnable(boolean enable) {
        return this;
    }

    public static class UiOption {
        public int buttonResId;
        public int iconResId;

        public UiOption setButtonResId(int resId) {
            buttonResId = resId;
            return this;
        }

        public UiOption setIconResId(int resId) {
            iconResId = resId;
            return this;
        }

        public UiOption setNeedLoginBackIcon(boolean need) {
            return this;
        }

        public UiOption setTitleAlignLeft(boolean left) {
            return this;
        }

        public UiOption setUnionSelectionBgRes(int resId) {
            return this;
        }

        public UiOption setUnionSelectionIconRes(int resId) {
            return this;
        }
    }
}

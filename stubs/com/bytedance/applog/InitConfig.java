// Stand-in for ByteDance AppLog: keeps the configuration it is given.
package com.bytedance.applog;

public class InitConfig {
    public final String appId;
    public final String channel;
    public int intOption;
    public boolean boolOptionA;
    public boolean boolOptionB;
    public ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void O000000o(int value) {
        intOption = value;
    }

    public void O0000Oo(boolean value) {
        boolOptionA = value;
    }

    public void O000000o(boolean value) {
        boolOptionB = value;
    }

    public void O000000o(ILogger value) {
        logger = value;
    }
}

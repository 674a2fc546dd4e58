// Stand-in for the upgrade SDK's configuration (com.upgrade2345).
package com.upgrade2345.upgradecore.config;

public class UpgradeConfig {

    private final String appkey;
    private final boolean needReportIgnoreTime;

    private UpgradeConfig(UpgradeConfigBuilder builder) {
        appkey = builder.appkey;
        needReportIgnoreTime = builder.needReportIgnoreTime;
    }

    public String getAppkey() {
        return appkey;
    }

    public static class UpgradeConfigBuilder {
        private String appkey;
        private boolean needReportIgnoreTime;

        public UpgradeConfigBuilder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public UpgradeConfigBuilder setNeedReportIgnoreTime(boolean need) {
            this.needReportIgnoreTime = need;
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}

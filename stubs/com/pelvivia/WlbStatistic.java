// Stand-in for the statistics upload SDK's entry (com.pelvivia): hands out WlbClient instances
// that keep their events on this machine.
package com.pelvivia;

import android.app.Application;
import android.content.Context;

public class WlbStatistic {

    private static WlbClient sAppClient;

    public static void init(Application application) {
        getAppClient(application);
    }

    public static synchronized IWlbClient getAppClient(Application application) {
        if (sAppClient == null) {
            sAppClient = new WlbClient(application, application.getPackageName(), null, WlbConfigure.getMainChannel(), null, 0);
        }
        return sAppClient;
    }

    public static Builder newClientBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String projectName, appKey, channel, versionName;
        private int versionCode;

        Builder(Context context) {
            this.context = context;
        }

        public Builder projectName(String v) { projectName = v; return this; }
        public Builder appKey(String v) { appKey = v; return this; }
        public Builder versionName(String v) { versionName = v; return this; }
        public Builder versionCode(int v) { versionCode = v; return this; }
        public Builder channel(String v) { channel = v; return this; }

        public IWlbClient build() {
            return new WlbClient(context, projectName, appKey, channel, versionName, versionCode);
        }
    }
}

/*
 * Sends host statistics callbacks to a WlbStatistic client. The client is built once, using
 * CloudSdk's context, ShellConfig's project name, app key and stat version, and the given jar
 * channel.
 */
package com.zalbevan.shell;

import android.text.TextUtils;

import com.zalbevan.shell.sdk.CloudSdk;
import com.galdetix.host.library.OnStatisticListener;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbStatistic;

public class WlbStatisticListener implements OnStatisticListener {
    private final IWlbClient client;

    public WlbStatisticListener(String jarChannel) {
        client = WlbStatistic.newClientBuilder(CloudSdk.getContext())
                .projectName(ShellConfig.STAT_PROJECT_NAME)
                .appKey(ShellConfig.STAT_APP_KEY)
                .versionName(ShellConfig.STAT_VERSION_NAME)
                .versionCode(ShellConfig.STAT_VERSION_CODE)
                .channel(jarChannel)
                .build();
    }

    @Override
    public void onStatistic(String pageName, String type, String position, String propJson) {
        if (client != null) {
            // propJson is passed through as given. Page name, type and position are set on the
            // event before it is sent.
            client.newPropEvent(propJson).pageName(pageName).type(type).position(position).send();
        }
    }

    @Override
    public void onStatistic(String label) {
        if (client != null) {
            // Null or empty labels are dropped and nothing is sent.
            if (!TextUtils.isEmpty(label)) {
                client.onEvent(label);
            }
        }
    }
}

/*
 * Reads the SDK config JSON from the app's assets and turns it into a CloudSdkConfig. load buffers
 * the whole asset in memory, parses it and requires a non-empty appId. It writes the nested
 * sdkConfig object back out as a string, using "{}" when that object is absent. Any failure is
 * logged at error level and yields null.
 */
package com.zalbevan.shell.config;

import android.app.Application;
import android.text.TextUtils;

import com.zalbevan.shell.CloudSdkConfig;
import com.zalbevan.shell.log.ErrorLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取assets下的SDK配置文件：{"appId", "jarChannel", "sdkConfig": {...}}
 */
public final class ShellConfigLoader {

    public static final String CONFIG_FILE = "cloud_ad_sdk_config.json";

    private ShellConfigLoader() {
    }

    /**
     * 文件不存在、不是JSON或缺少appId时返回null
     */
    public static CloudSdkConfig load(Application app) {
        try (InputStream in = app.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The stream is read in 4096-byte chunks until read returns -1 at end of stream;
            // try-with-resources closes it on every path.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after the whole file is buffered, so a multi-byte UTF-8
            // character split across two chunks still decodes correctly.
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            String appId = json.optString("appId");
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            JSONObject sdkConfig = json.optJSONObject("sdkConfig");
            // For example, {"appId":"a1","sdkConfig":{"k":1}} gives app id a1 and config string
            // {"k":1}; a missing jarChannel passes through as optString's default.
            return new CloudSdkConfig(appId, json.optString("jarChannel"), sdkConfig == null ? "{}" : sdkConfig.toString());
        } catch (Exception e) {
            // A missing asset, a read error and malformed JSON all land here alike, and
            // ErrorLogger.error prints whatever the log switch says.
            ErrorLogger.error("load " + CONFIG_FILE + " failed: " + e.getMessage());
            return null;
        }
    }
}

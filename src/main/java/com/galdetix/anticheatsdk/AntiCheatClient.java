package com.galdetix.anticheatsdk;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.galdetix.anticheatsdk.system.PackageFilter;
import com.galdetix.anticheatsdk.system.TrafficStatsReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 反作弊SDK入口：在后台线程收集第三方应用及其流量，整理成一条报告交给EventReporter
 */
public final class AntiCheatClient {

    public static void init(boolean debug, final Application application, final EventReporter reporter) {
        AntiCheatLog.debug = debug;
        if (application == null || reporter == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    reporter.onReport(collect(application));
                } catch (Exception e) {
                    AntiCheatLog.log("report failed: " + e);
                }
            }
        }, "anticheat").start();
    }

    static JSONObject collect(Application application) throws Exception {
        JSONArray apps = new JSONArray();
        for (PackageInfo pack : PackageFilter.listThirdPartyPackages(application)) {
            JSONObject app = new JSONObject();
            app.put("packageName", pack.packageName);
            app.put("traffic", TrafficStatsReader.getUidTrafficBytes(pack.applicationInfo.uid));
            apps.put(app);
        }
        JSONObject report = new JSONObject();
        report.put("packageName", application.getPackageName());
        report.put("apps", apps);
        AntiCheatLog.log("collected " + apps.length() + " apps");
        return report;
    }
}

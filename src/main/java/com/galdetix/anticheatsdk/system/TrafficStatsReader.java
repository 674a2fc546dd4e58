/*
 * Returns the bytes received plus sent for one uid. It reaches the network stats service behind
 * TrafficStats through reflection and reads that uid's data layer snapshot. Any failure along the
 * way, such as a missing hidden method or field, yields -1 instead of a count.
 */
package com.galdetix.anticheatsdk.system;

import android.net.TrafficStats;

import com.galdetix.anticheatsdk.AntiCheatLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class TrafficStatsReader {

    public static long getUidTrafficBytes(int uid) {
        long traffic = 0;
        try {
            Method getDataLayerSnapshotForUid;
            Method getStatsService;
            Field rxBytesField;
            Field txBytesField;
            Class<?> statsServiceClass;

            getStatsService = TrafficStats.class.getDeclaredMethod("getStatsService");
            statsServiceClass = Class.forName("android.net.INetworkStatsService");

            // setAccessible lets the declared method be called even if it is not public. It is
            // invoked with a null receiver, which works only for a static method.
            getStatsService.setAccessible(true);

            Object statsService = getStatsService.invoke(null);
            getDataLayerSnapshotForUid = statsServiceClass.getDeclaredMethod("getDataLayerSnapshotForUid", int.class);

            Object snapshot = getDataLayerSnapshotForUid.invoke(statsService, uid);

            rxBytesField = snapshot.getClass().getDeclaredField("rxBytes");
            rxBytesField.setAccessible(true);
            txBytesField = snapshot.getClass().getDeclaredField("txBytes");
            txBytesField.setAccessible(true);

            // Both per-row arrays are summed, so rx {100, 50} with tx {20} gives 170, and empty
            // arrays give 0.
            long[] rxBytes = (long[]) rxBytesField.get(snapshot);
            long[] txBytes = (long[]) txBytesField.get(snapshot);

            for (long receivedTraffic : rxBytes) {
                traffic += receivedTraffic;
            }
            for (long sentTraffic : txBytes) {
                traffic += sentTraffic;
            }
        } catch (Exception ex) {
            AntiCheatLog.log("getUidTrafficBytesWidthReflect occur error");
            return -1;
        }
        return traffic;
    }

}

package com.galdetix.anticheatsdk.system;

import android.net.TrafficStats;

import com.galdetix.anticheatsdk.AntiCheatLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class TrafficStatsReader {

    /**
     * Returns the sum of received and sent bytes for the uid. Returns -1 on any failure, so a real
     * count of 0 can be told apart from an error.
     */
    public static long getUidTrafficBytes(int uid) {
        long traffic = 0;
        try {
            Method mGetDataLayerSnapshotForUid;
            Method mGetStatsService;
            Field mRxBytes;
            Field mTxBytes;
            Class<?> mNetworkStatsHistoryEntry;

            // getStatsService is not public on TrafficStats. It is looked up by name and opened
            // with setAccessible before the static call.
            mGetStatsService = TrafficStats.class.getDeclaredMethod("getStatsService");
            mNetworkStatsHistoryEntry = Class.forName("android.net.INetworkStatsService");

            mGetStatsService.setAccessible(true);

            Object mStatsServiceInstance = mGetStatsService.invoke(null);
            mGetDataLayerSnapshotForUid = mNetworkStatsHistoryEntry.getDeclaredMethod("getDataLayerSnapshotForUid", int.class);

            // The returned snapshot object is read through its rxBytes and txBytes fields. Both
            // are expected to be long arrays.
            Object mStatsHistoryEntryInstance = mGetDataLayerSnapshotForUid.invoke(mStatsServiceInstance, uid);

            mRxBytes = mStatsHistoryEntryInstance.getClass().getDeclaredField("rxBytes");
            mRxBytes.setAccessible(true);
            mTxBytes = mStatsHistoryEntryInstance.getClass().getDeclaredField("txBytes");
            mTxBytes.setAccessible(true);

            long[] mRxBytesInst = (long[]) mRxBytes.get(mStatsHistoryEntryInstance);
            long[] mTxBytesInst = (long[]) mTxBytes.get(mStatsHistoryEntryInstance);

            // Every entry of both arrays is added into one total. For example, rx {100, 50} and tx
            // {20} give 170.
            for (long recievedTraffic : mRxBytesInst) {
                traffic += recievedTraffic;
            }
            for (long sentTraffic : mTxBytesInst) {
                traffic += sentTraffic;
            }
        } catch (Exception ex) {
            AntiCheatLog.log("getUidTrafficBytesWidthReflect occur error");
            return -1;
        }
        return traffic;
    }

}

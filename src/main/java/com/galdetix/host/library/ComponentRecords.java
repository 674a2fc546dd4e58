package com.galdetix.host.library;

import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 宿主占位组件与插件组件的对应记录。标准模式的占位 Activity 可同时承载多个插件 Activity，
 * 不做记录；其余占位组件同一时间只承载一个插件组件，记录在组件销毁时移除
 */
public class ComponentRecords {

    public static class ComponentRecord {
        public String pluginTag;
        public String pluginComponentClass;

        ComponentRecord(String pluginTag, String pluginComponentClass) {
            this.pluginTag = pluginTag;
            this.pluginComponentClass = pluginComponentClass;
        }
    }

    // 占位 Activity -> 启动模式
    private static final Map<String, Integer> activities = new LinkedHashMap<>();
    private static final List<String> services = new ArrayList<>();
    // 占位组件类名 -> 承载的插件组件
    private static final ConcurrentHashMap<String, ComponentRecord> records = new ConcurrentHashMap<>();

    public static synchronized void addPlaceHolderActivity(Class<? extends Activity> activityClass, int launchMode) {
        activities.put(activityClass.getName(), launchMode);
    }

    public static synchronized void addPlaceHolderService(Class<? extends Service> serviceClass) {
        if (!services.contains(serviceClass.getName())) {
            services.add(serviceClass.getName());
        }
    }

    public static ComponentRecord getRecord(String className) {
        return records.get(className);
    }

    public static void removeRecord(String className) {
        records.remove(className);
    }

    /**
     * 为插件 Activity 选择启动模式相同的占位 Activity
     *
     * @return 占位类名，没有空闲的占位时返回null
     */
    static synchronized String obtainActivity(String pluginTag, String componentClass, int launchMode) {
        List<String> candidates = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : activities.entrySet()) {
            if (entry.getValue() == launchMode) {
                if (launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                    return entry.getKey();
                }
                candidates.add(entry.getKey());
            }
        }
        return obtain(candidates, pluginTag, componentClass);
    }

    static synchronized String obtainService(String pluginTag, String componentClass) {
        return obtain(services, pluginTag, componentClass);
    }

    /**
     * 已承载该插件组件的占位
     */
    static synchronized String findService(String pluginTag, String componentClass) {
        for (String stub : services) {
            ComponentRecord record = records.get(stub);
            if (null != record && TextUtils.equals(record.pluginTag, pluginTag)
                    && TextUtils.equals(record.pluginComponentClass, componentClass)) {
                return stub;
            }
        }
        return null;
    }

    private static String obtain(List<String> stubs, String pluginTag, String componentClass) {
        String free = null;
        for (String stub : stubs) {
            ComponentRecord record = records.get(stub);
            if (null == record) {
                free = null == free ? stub : free;
            } else if (TextUtils.equals(record.pluginTag, pluginTag) && TextUtils.equals(record.pluginComponentClass, componentClass)) {
                return stub;
            }
        }
        if (null != free) {
            records.put(free, new ComponentRecord(pluginTag, componentClass));
        }
        return free;
    }
}

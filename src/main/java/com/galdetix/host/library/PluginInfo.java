package com.galdetix.host.library;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.galdetix.host.library.parser.ComponentBean;
import com.galdetix.plugin.api.IBridgeProvider;

import java.util.List;

/**
 * 插件信息
 */
public class PluginInfo {
    /**
     * 插件上下文
     */
    public Context context;
    /**
     * 插件的应用层包信息
     */
    public PackageInfo packageInfo;
    /**
     * 插件接受者信息
     */
    public List<ComponentBean> receivers;

    /**
     * 桥接提供者
     */
    public IBridgeProvider pluginBridgeProvider;
}

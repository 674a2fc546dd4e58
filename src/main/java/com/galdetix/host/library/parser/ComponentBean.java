package com.galdetix.host.library.parser;

/**
 * 插件清单里声明的组件
 */
public class ComponentBean {
    public String className;

    public ComponentBean(String className) {
        this.className = className;
    }
}

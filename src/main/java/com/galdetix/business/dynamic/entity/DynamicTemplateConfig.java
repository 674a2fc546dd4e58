/*
 * Describes one module's remote package: its zip address, MD5 and version number.
 */
package com.galdetix.business.dynamic.entity;

/**
 * 模块的模版包配置
 */
public class DynamicTemplateConfig {
    public String module;
    public String zipMd5;
    public String zipUrl;
    public long versionCode;
}

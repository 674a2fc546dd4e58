/*
 * Describes one template file of a module: its name, MD5, cached path and JSON content.
 */
package com.galdetix.business.dynamic.entity;

/**
 * 单个模版文件
 */
public class DynamicTemplateEntity {
    public String module;
    public String name;
    public String md5;
    /** The unzipped file that is cached. */
    public String path;
    public String jsonData;
}

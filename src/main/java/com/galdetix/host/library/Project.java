/*
 * Describes one plugin package: its file name, app key, channel, package name, patch version and
 * host version. The fields are private and have no setters. ProjectBuilder, obtained from
 * getAppCreator or getSdkCreator, fills them in build. The two creators differ only in where the
 * host version comes from. The app creator reads it from HostVersion and ignores the builder's
 * host fields, while the SDK creator uses whatever was set on the builder.
 */
package com.galdetix.host.library;

import com.galdetix.host.library.storage.HostVersion;

/**
 * 工程，对应{@link com.galdetix.host.library.PluginManager#registerPlugin(Project)}
 * 有多个方式创建工程，按照SDK和App区分
 */
public class Project {
    // 原始的APK名字
    private String fileName;

    // app唯一值
    private String appKey;

    // 渠道号
    private String channel;

    // 包名
    private String packageName;

    // 包的内部版本code
    private int internalPatchVersionCode;

    // 包的内部版本name
    private String internalPatchVersionName;

    // 宿主版本code
    private int hostVersionCode;

    // 宿主版本name
    private String hostVersionName;

    /**
     * App mode: any host version set on the builder is discarded and replaced by the HostVersion
     * values at build time.
     */
    public static ProjectBuilder getAppCreator() {
        return new ProjectBuilder(false);
    }

    /**
     * SDK mode: the host version comes only from setHostVersionCode and setHostVersionName. Values
     * left unset stay 0 and null.
     */
    public static ProjectBuilder getSdkCreator() {
        return new ProjectBuilder(true);
    }

    public String getFileName() {
        return fileName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The key PluginManager uses for registration and lookup. Registration skips projects whose
     * value is null or empty.
     */
    public String getPackageName() {
        return packageName;
    }

    public int getInternalPatchVersionCode() {
        return internalPatchVersionCode;
    }

    public String getInternalPatchVersionName() {
        return internalPatchVersionName;
    }

    public int getHostVersionCode() {
        return hostVersionCode;
    }

    public String getHostVersionName() {
        return hostVersionName;
    }

    /**
     * The host version fields are left out of this string, so the registration log does not show
     * them.
     */
    @Override
    public String toString() {
        return "Project{" +
                "fileName='" + fileName + '\'' +
                ", appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", packageName='" + packageName + '\'' +
                ", internalPatchVersionCode=" + internalPatchVersionCode +
                ", internalPatchVersionName='" + internalPatchVersionName + '\'' +
                '}';
    }

    /**
     * 构建者
     */
    public static class ProjectBuilder {
        // 原始的APK名字
        String fileName;

        // app唯一值
        String appKey;

        // 渠道号
        String channel;

        // 包名
        String packageName;

        // 包的内部版本code
        int internalPatchVersionCode;

        // 包的内部版本name
        String internalPatchVersionName;

        // 宿主版本code，仅SDK方式使用
        int hostVersionCode;

        // 宿主版本name，仅SDK方式使用
        String hostVersionName;

        /**
         * Package-private, so callers outside the package go through getAppCreator or
         * getSdkCreator.
         */
        ProjectBuilder(boolean sdk) {
            this.sdk = sdk;
        }

        public ProjectBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public ProjectBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ProjectBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public ProjectBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ProjectBuilder setInternalPatchVersionCode(int internalPatchVersionCode) {
            this.internalPatchVersionCode = internalPatchVersionCode;
            return this;
        }

        public ProjectBuilder setInternalPatchVersionName(String internalPatchVersionName) {
            this.internalPatchVersionName = internalPatchVersionName;
            return this;
        }

        public ProjectBuilder setHostVersionCode(int hostVersionCode) {
            this.hostVersionCode = hostVersionCode;
            return this;
        }


        public ProjectBuilder setHostVersionName(String hostVersionName) {
            this.hostVersionName = hostVersionName;
            return this;
        }

        /**
         * This field is declared after the constructor, but its initializer runs before the
         * constructor body, so the value passed to the constructor is what remains.
         */
        boolean sdk = false;

        /**
         * Each call makes a new Project from the builder's current values. One builder can
         * therefore produce several projects, and later setter calls do not change projects
         * already built.
         */
        public Project build() {

            Project project = new Project();
            project.fileName = this.fileName;
            project.appKey = this.appKey;
            project.channel = this.channel;
            project.packageName = this.packageName;
            project.internalPatchVersionCode = this.internalPatchVersionCode;
            project.internalPatchVersionName = this.internalPatchVersionName;
            // Example: an SDK builder given setHostVersionCode(12) builds with 12, while an app
            // builder given the same call builds with HostVersion.getVersionCode() instead.
            if (sdk) {
                project.hostVersionCode = this.hostVersionCode;
                project.hostVersionName = this.hostVersionName;
            } else {
                project.hostVersionCode = HostVersion.getVersionCode();
                project.hostVersionName = HostVersion.getVersionName();
            }
            return project;
        }

    }

}

/*
 * Fixed build constants for the okhttp module: a release, non-debug build with no flavor, version
 * code -1 and an empty version name.
 */
package com.veltetor.okhttp;

public final class OkHttpBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.veltetor.okhttp";
  public static final String BUILD_TYPE = "release";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.veltetor.okhttp";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}

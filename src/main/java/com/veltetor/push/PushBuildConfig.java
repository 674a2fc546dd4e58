/*
 * Fixed build constants for the push module: a release, non-debug build with no flavor, version
 * code -1 and an empty name, plus the push SDK name sdkPush.
 */
package com.veltetor.push;

public final class PushBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.veltetor.push";
  public static final String BUILD_TYPE = "release";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.veltetor.push";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String PUSH_SDK_NAME = "sdkPush";
}

package com.ralbetec.jalnoren.ds.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.ds.base";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9656000;
  public static final String VERSION_NAME = "9.65.60.00";
  public static final String sdkVersion = "2.7.6";
  public static final String RELEASE_TIME = "2022-09-01 15:25:23";
}

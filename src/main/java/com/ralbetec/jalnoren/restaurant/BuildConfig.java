package com.ralbetec.jalnoren.restaurant;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.restaurant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productA002";
  public static final int VERSION_CODE = 9200000;
  public static final String VERSION_NAME = "9.20.00.00";
}

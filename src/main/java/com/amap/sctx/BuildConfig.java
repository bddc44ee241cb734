package com.amap.sctx;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.amap.sctx";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_VERSION = "5.3.5-23591";
}

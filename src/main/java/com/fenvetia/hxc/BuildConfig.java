package com.fenvetia.hxc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvetia.hxc";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1033;
  public static final String VERSION_NAME = "1.0.33";
  public static final String OAK = "YOUR_OAK";
  public static final String UTSVersion = "37413239324636";
}

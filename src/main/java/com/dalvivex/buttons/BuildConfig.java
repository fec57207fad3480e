package com.dalvivex.buttons;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dalvivex.buttons";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 60302;

  public static final String VERSION_NAME = "6.3.2";
}

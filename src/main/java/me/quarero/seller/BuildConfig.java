package me.quarero.seller;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.quarero.seller";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "22.01.18";
  public static final int VERSION_CODE = 220118;
}

package com.garnevik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.garnevik";
  public static final String BUILD_TYPE = "release";
  public static final String APP_SERVICE_HOST = "https://service.example";
  public static final String APP_SERVICE_HOST_API = "https://api.service.example";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_KEY = "YOUR_APP_KEY";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.0.2";
}

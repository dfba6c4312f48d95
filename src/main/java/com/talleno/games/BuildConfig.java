package com.talleno.games;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talleno.three";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "talleno_three";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.3";
  public static final String HOST = "http://app-server.example/";
  public static final String YANDEX_APPMETRICA_API_KEY = "YOUR_APPMETRICA_API_KEY";
}

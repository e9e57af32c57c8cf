package com.evdeno.lelife;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evdeno.tjdmainS2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lefun";
  public static final int VERSION_CODE = 271;
  public static final String VERSION_NAME = "3.59";
}

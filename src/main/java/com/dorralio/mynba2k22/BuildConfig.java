package com.dorralio.mynba2k22;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.dorralio.mynba2k22";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleMulti";
  public static final int VERSION_CODE = 6424259;
  public static final String VERSION_NAME = "4.4.0.6424259";
  // Field from product flavor: google
  public static final String FLAVOR_platform = "google";
  // Field from product flavor: Multi
  public static final String FLAVOR_abi = "Multi";
}

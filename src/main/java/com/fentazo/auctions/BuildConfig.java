package com.fentazo.auctions;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.fentazo.auctions.sampletenant";
  public static final boolean DEBUG = false;
  public static final boolean DEVELOPER_MODE = false;
  public static final boolean EXTRA_LOGGING = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sampletenant";
  public static final String CI_BUILD_COMMIT_TAG = "Example_Tenant_Production_1.0";
  public static final String CI_BUILD_COMMIT_HASH = "2380e74aa";
  public static final String CI_BUILD_NUMBER = "null";
  public static final int VERSION_CODE = 74;
  public static final String VERSION_NAME = "";
  public static final String ENV = "PROD";
  public static final String PRODUCT_FLAVOR = "sampletenant";
}

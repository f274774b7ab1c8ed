package com.dz.mandala.healthserviceresident;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dz.mandala.healthserviceresident";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xiaomi";
    public static final int VERSION_CODE = 16;
    public static final String VERSION_NAME = "4.2.1";
    public static final boolean DEBUG = false;
    public static final String SVN_REVISION = "61376";
    public static final String GIT_REVISION = "";
    public static final String BUILD_DATE = "2018-12-13 18:44:03";
}

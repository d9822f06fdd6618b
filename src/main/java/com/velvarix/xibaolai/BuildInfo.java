/*
 * Compile-time constants for a release build, with debug and test flags off; APPLICATION_ID is
 * matched against process names during startup.
 */
package com.velvarix.xibaolai;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.velvarix.xibaolai";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";
    public static final boolean IS_TEST_BUILD = false;
}

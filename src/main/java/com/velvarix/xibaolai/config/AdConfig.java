/*
 * Ad SDK identifiers as compile-time constants; SdkManager.preInit passes PANGLE_APP_ID to the
 * mediation SDK.
 */
package com.velvarix.xibaolai.config;

public class AdConfig {
    public static final String PANGLE_APP_ID = "YOUR_PANGLE_APP_ID";
    public static final String PANGLE_SPLASH_CODE_ID = "YOUR_PANGLE_SPLASH_CODE_ID";
}

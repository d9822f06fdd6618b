// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = code;
        // Copies code and message here; the real SDK reports the ad network's own error.
        this.thirdSdkErrorMessage = message;
    }
}

// Stand-in for the mediation ad SDK (not rebuilt here).
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}

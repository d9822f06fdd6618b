// Stand-in for the GDT ad SDK (not rebuilt here): an ad that lost a bidding; the loss notice that
// the real SDK sends to its network is logged under the tag "GDT".
package com.qq.e.ads.interstitial2;

import android.util.Log;

public class UnifiedInterstitialAD {
    private final String adNetWorkName;
    private final int ecpm;

    public UnifiedInterstitialAD(String adNetWorkName, int ecpm) {
        this.adNetWorkName = adNetWorkName;
        this.ecpm = ecpm;
    }

    public String getAdNetWorkName() {
        return adNetWorkName;
    }

    public int getECPM() {
        return ecpm;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        Log.i("GDT", "loss " + price + " " + reason + " " + adnId);
    }
}

// Stand-in for the GDT ad SDK (not rebuilt here): a reward video that lost a bidding; the loss
// notice that the real SDK sends to its network is logged under the tag "GDT".
package com.qq.e.ads.rewardvideo;

import android.util.Log;

public class RewardVideoAD {
    public void sendLossNotification(int price, int reason, String adnId) {
        Log.i("GDT", "loss " + price + " " + reason + " " + adnId);
    }
}

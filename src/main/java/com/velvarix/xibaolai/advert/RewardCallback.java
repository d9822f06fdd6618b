/*
 * Callbacks for a reward video: failure, click, finished playback, and a result that carries a
 * session id and an ecpm string.
 */
package com.velvarix.xibaolai.advert;

public interface RewardCallback {
    void onAdFailed();

    void onAdClicked();

    void onVideoComplete();

    void onRewardResult(String sessionId, String ecpm);
}

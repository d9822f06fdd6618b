// Stand-in for the mediation ad SDK (not rebuilt here).
// A load answers on the main thread after the call returns: an ad unit id of letters, digits and
// '_' fills, any other fails. Showing puts the ad's view over the container (a click on it is an
// ad click), shows at once, ends the video 3 s later and closes 5 s after the show.
package com.bytedance.msdk.api.v2.ad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.Random;
import java.util.function.Consumer;

public abstract class GMBaseAd {
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final String adUnitId;
    private boolean ready;
    private GMAdEcpmInfo showEcpm;

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected void load(Runnable filled, Consumer<AdError> failed) {
        main.post(() -> {
            ready = adUnitId.matches("\\w+");
            if (ready) {
                filled.run();
            } else {
                failed.accept(new AdError(40006, "no ad for ad unit " + adUnitId));
            }
        });
    }

    protected void play(ViewGroup container, Runnable shown, Runnable clicked, Runnable ended, Runnable closed) {
        ready = false;
        // A fixed network and a random price here; the real SDK reports the ad that actually won.
        showEcpm = new GMAdEcpmInfo(adUnitId, "pangle", 1, 1, String.valueOf(1 + new Random().nextInt(1000)));
        TextView view = new TextView(container.getContext());
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> clicked.run());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main.post(shown);
        main.postDelayed(ended, 3000);
        main.postDelayed(() -> {
            container.removeView(view);
            closed.run();
        }, 5000);
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}

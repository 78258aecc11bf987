/*
 * Stand-in for the game SDK's mediation ad service, which no registry serves (ad services are not
 * rebuilt): only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Ready from its load until shown or destroyed; its show plays show, complete, verify, close. */
public class LGMediationAdRewardVideoAd {
    protected InteractionCallback callback;
    private boolean used;

    public boolean isReady() {
        return !used;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void showRewardVideoAd(Activity activity) {
        used = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null) {
                callback.onRewardedAdShowFail(-2, "activity is null");
                return;
            }
            callback.onRewardedAdShow();
            callback.onVideoComplete();
            callback.onRewardVerify(true, 1, "reward");
            callback.onRewardedAdClosed();
        });
    }

    public void destroy() {
        used = true;
    }

    public interface InteractionCallback {
        void onRewardedAdShow();

        void onRewardedAdShowFail(int code, String message);

        void onRewardClick();

        void onRewardedAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean success, float amount, String name);

        void onSkippedVideo();
    }
}

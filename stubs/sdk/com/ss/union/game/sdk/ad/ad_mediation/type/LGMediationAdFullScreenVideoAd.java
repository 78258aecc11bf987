/*
 * Stand-in for the game SDK's mediation ad service, which no registry serves (ad services are not
 * rebuilt): only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Ready from its load until shown or destroyed; its show plays show, complete, close. */
public class LGMediationAdFullScreenVideoAd {
    private InteractionCallback callback;
    private boolean used;

    public boolean isReady() {
        return !used;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void showFullScreenVideoAd(Activity activity) {
        used = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null) {
                callback.onFullVideoAdShowFail(-2, "activity is null");
                return;
            }
            callback.onFullVideoAdShow();
            callback.onVideoComplete();
            callback.onFullVideoAdClosed();
        });
    }

    public void destroy() {
        used = true;
    }

    public interface InteractionCallback {
        void onFullVideoAdShow();

        void onFullVideoAdShowFail(int code, String message);

        void onFullVideoAdClick();

        void onFullVideoAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}

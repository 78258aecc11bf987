/*
 * Stand-in for the game SDK's mediation ad service, which no registry serves (ad services are not
 * rebuilt): only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows as a plain coloured view of the expected size at the given offset in the content. */
public class LGMediationAdBannerAd {
    private final int width;
    private final int height;
    private InteractionCallback callback;
    private View view;

    public LGMediationAdBannerAd(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, int x, int y) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null) {
            main.post(() -> callback.onAdShowFail(-2, "activity is null"));
            return;
        }
        remove();
        view = new View(activity);
        view.setBackgroundColor(Color.rgb(30, 136, 229));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        main.post(() -> callback.onAdShow());
    }

    public void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface InteractionCallback {
        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();

        void onAdClicked();

        void onAdShow();

        void onAdShowFail(int code, String message);
    }
}

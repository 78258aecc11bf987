/*
 * Stand-in for the game SDK, which no registry serves (ad and sign-in services are not rebuilt):
 * only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.core.personalProtection;

import android.os.Handler;
import android.os.Looper;

public class LGPersonalProtectionService {
    /** Shows the personal privacy window; the stand-in's window closes right after it shows. */
    public void openPersonalPrivacySettingWindow(final LGPersonalWindowCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onShow();
                callback.onClose();
            }
        });
    }
}

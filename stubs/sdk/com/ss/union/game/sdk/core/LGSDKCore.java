/*
 * Stand-in for the game SDK, which no registry serves (ad and sign-in services are not rebuilt):
 * only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.core;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.UUID;

public class LGSDKCore {
    private static AppLogAbConfigGetListener abConfigListener;

    /**
     * Answers on the main looper after it returns: success with ids it makes, or -1 when the
     * device has no active network. After a success the AB config listener hears the config.
     */
    public static void init(final Application application, final LGSdkInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    callback.onInitFailed(-1, "no network");
                    return;
                }
                callback.onInitSuccess(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                        UUID.randomUUID().toString(), UUID.randomUUID().toString());
                if (abConfigListener != null) {
                    abConfigListener.onRemoteAbConfigGet(true, AppLog.getAbConfigJson().toString());
                }
            }
        });
    }

    public static void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        abConfigListener = listener;
    }
}

/*
 * Gives a random identifier kept in the library's preferences, and the app's display label.
 */
package com.jp.commonsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CommonDeviceUtil {
    private static final String JPID_KEY = "jp_id";

    /**
     * The user id that ad requests carry: made once, then kept for the device.
     */
    public static String getJPID(Context context) {
        SharedPreferences sp = SpUtils.getSp(context);
        String jpid = sp.getString(JPID_KEY, null);
        // The first call stores a new random UUID under jp_id. apply updates the in-memory copy at
        // once, so later calls read the same value.
        if (jpid == null) {
            jpid = UUID.randomUUID().toString();
            sp.edit().putString(JPID_KEY, jpid).apply();
        }
        return jpid;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}

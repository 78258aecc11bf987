package com.jp.commonsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole library, whichever context (Application or Activity) is
 * passed.
 */
public class SpUtils {
    public static final String SP_NAME = "talnenix_sp";

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValueFromSP(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}

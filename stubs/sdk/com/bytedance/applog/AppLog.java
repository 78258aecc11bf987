/*
 * Stand-in for the SDK's AppLog, which no registry serves: the AB config that the game's console
 * would hand out, empty here, so every key gives its default.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public class AppLog {
    private static final JSONObject AB_CONFIG = new JSONObject();

    public static JSONObject getAbConfigJson() {
        return AB_CONFIG;
    }

    /** The config's value for key, else defaultValue. */
    @SuppressWarnings("unchecked")
    public static <T> T getAbConfig(String key, T defaultValue) {
        Object value = AB_CONFIG.opt(key);
        return value != null ? (T) value : defaultValue;
    }
}

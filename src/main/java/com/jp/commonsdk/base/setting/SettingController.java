/*
 * Reads the default ad setting JSON from the class path on first use, keeps the parsed
 * SettingEntity, and answers lookups of the third-party app ID and unit IDs from it. getInstance
 * and getDefSetting are synchronized, so one thread loads the file and the others reuse the
 * result. Each lookup walks detail, setting and unit, and answers null at the first missing level.
 */
package com.jp.commonsdk.base.setting;

import android.content.Context;

import com.jp.commonsdk.base.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The default ad setting, talnenix_default_setting.json, shipped on the class path.
 */
public class SettingController {
    private static final String TAG = "SettingController";
    private static final String DEFAULT_SETTING = "talnenix_default_setting.json";
    private static SettingController sInstance;
    private SettingEntity mDefSetting;

    public static synchronized SettingController getInstance() {
        if (sInstance == null) {
            sInstance = new SettingController();
        }
        return sInstance;
    }

    public synchronized SettingEntity getDefSetting() {
        if (mDefSetting == null) {
            // A missing resource gives a null stream, so the read throws. That error, read errors
            // and bad JSON are all logged and leave mDefSetting null, so the next call tries
            // again.
            try (InputStream in = SettingController.class.getClassLoader().getResourceAsStream(DEFAULT_SETTING)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                mDefSetting = SettingEntity.fromJson(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
            } catch (Throwable e) {
                LogUtils.e(TAG, "read " + DEFAULT_SETTING + " failed: " + e);
            }
        }
        return mDefSetting;
    }

    private SettingEntity.SettingBean getSetting() {
        SettingEntity setting = getDefSetting();
        return setting == null || setting.getDetail() == null ? null : setting.getDetail().getSetting();
    }

    public String getThridPartAppID(Context context) {
        SettingEntity.SettingBean setting = getSetting();
        return setting == null ? null : setting.getAppID();
    }

    /**
     * The unit id for adType of the unit named unitName; null when no such unit or type exists.
     */
    public String getThridPartUnitID(Context context, String adType, String unitName) {
        SettingEntity.SettingBean setting = getSetting();
        if (setting == null || setting.getUnit() == null) {
            return null;
        }
        // The first unit with a matching name decides. With units
        // [{"name":"main","ids":{"banner":"b1"}}], banner on main gives "b1", interstitial on main
        // gives null, and any other name gives null.
        for (SettingEntity.UnitBean unit : setting.getUnit()) {
            if (unit.getName() != null && unit.getName().equals(unitName)) {
                return unit.getUnitID(adType);
            }
        }
        return null;
    }
}

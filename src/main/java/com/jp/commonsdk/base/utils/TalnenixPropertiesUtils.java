/*
 * Loads the basic config properties from the class path once, in a lazily made synchronized
 * singleton, and returns values by key. The file is read as UTF-8, so values may hold non-ASCII
 * text without escapes.
 */
package com.jp.commonsdk.base.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The basic config, talnenix_basic_config.properties, shipped on the class path.
 */
public class TalnenixPropertiesUtils {
    private static final String BASIC_CONFIG = "talnenix_basic_config.properties";
    private static TalnenixPropertiesUtils sInstance;
    private final Properties mBasicConfig = new Properties();

    private TalnenixPropertiesUtils() {
        // If the file is missing or unreadable, the error is logged and the properties stay empty,
        // so every key answers null; the kept instance never retries.
        try (InputStream in = TalnenixPropertiesUtils.class.getClassLoader().getResourceAsStream(BASIC_CONFIG)) {
            mBasicConfig.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Throwable e) {
            LogUtils.e("TalnenixPropertiesUtils", "read " + BASIC_CONFIG + " failed: " + e);
        }
    }

    public static synchronized TalnenixPropertiesUtils getInstance() {
        if (sInstance == null) {
            sInstance = new TalnenixPropertiesUtils();
        }
        return sInstance;
    }

    public String getBasicConfigValue(String key) {
        return mBasicConfig.getProperty(key);
    }
}

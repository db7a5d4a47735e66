/*
 * Reads and writes the app configuration as one JSON string under a single key of the default MMKV
 * instance; AdActivity reads the ad code ids from it. Each read parses the string again, so
 * changes made to a returned object are kept only after they are passed back to setAppConfigInfo.
 * MMKV must be initialized before any call.
 */
package com.calvafen.base.utils;

import com.calvafen.base.entity.AppConfigInfo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

/** The app's stored configuration (ad code ids and the like), kept in MMKV as JSON. */
public class AppConfigInfoUtils {
    private static final String APP_CONFIG_INFO = "app_config_info";
    private static AppConfigInfoUtils instance;
    private final Gson gson = new Gson();

    public static synchronized AppConfigInfoUtils getInstance() {
        if (instance == null) {
            instance = new AppConfigInfoUtils();
        }
        return instance;
    }

    /** The stored configuration, or null when none is stored. */
    public AppConfigInfo getAppConfigInfo() {
        // Gson returns null for a null string, which is how a missing key becomes null here.
        return gson.fromJson(MMKV.defaultMMKV().decodeString(APP_CONFIG_INFO), AppConfigInfo.class);
    }

    /** Stores the configuration; null removes it. */
    public void setAppConfigInfo(AppConfigInfo appConfigInfo) {
        MMKV.defaultMMKV().encode(APP_CONFIG_INFO, appConfigInfo == null ? null : gson.toJson(appConfigInfo));
    }
}

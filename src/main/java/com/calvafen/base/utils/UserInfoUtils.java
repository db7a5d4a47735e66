/*
 * Keeps the player's game record, the signed-in user and a timestamp under separate keys of the
 * default MMKV instance, with the records stored as Gson JSON. Every read parses the stored string
 * again. A GameInfo that was changed must therefore go back through setGameInfo to be kept.
 */
package com.calvafen.base.utils;

import com.calvafen.base.entity.GameInfo;
import com.calvafen.base.entity.UserInfo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

/** The player's stored records, kept in MMKV as JSON. */
public class UserInfoUtils {
    private static final String GAME_INFO = "game_info";
    private static final String USER_INFO = "user_info";
    private static final String TODAY_TIME = "today_time";
    private static UserInfoUtils instance;
    private final Gson gson = new Gson();

    public static synchronized UserInfoUtils getInstance() {
        if (instance == null) {
            instance = new UserInfoUtils();
        }
        return instance;
    }

    /** The stored game record, or a new one when none is stored. */
    public GameInfo getGameInfo() {
        String json = MMKV.defaultMMKV().decodeString(GAME_INFO);
        // Unlike getUserInfo, a missing record yields a fresh GameInfo, so this never returns
        // null.
        return json == null ? new GameInfo() : gson.fromJson(json, GameInfo.class);
    }

    public void setGameInfo(GameInfo gameInfo) {
        MMKV.defaultMMKV().encode(GAME_INFO, gson.toJson(gameInfo));
    }

    /** The signed-in user, or null when nobody has signed in. */
    public UserInfo getUserInfo() {
        return gson.fromJson(MMKV.defaultMMKV().decodeString(USER_INFO), UserInfo.class);
    }

    /** When today's ad reward total was last restarted (ms). */
    public Long getTodayTime() {
        // Returns 0 when nothing has ever been stored.
        return MMKV.defaultMMKV().decodeLong(TODAY_TIME, 0L);
    }

    public void setTodayTime(Long todayTime) {
        // todayTime is unboxed for MMKV, so a null value throws here.
        MMKV.defaultMMKV().encode(TODAY_TIME, todayTime);
    }
}

package com.zaltatro.fanxing.allinone.base.facore.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON reading and writing of the base modules over Gson. Text that doesn't parse gives null.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The number under key, read from a number or a numeric string; 0 when absent or not a number.
     */
    public static long getLong(JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key, 0);
    }

    /**
     * The device's levels, 1 the best and 3 the lowest, as the server's table gives them: [0] the
     * OS, [1] the memory, [2] the system, [3] the last measured level, [4] the screen (1 when it
     * has at least deviceNumMaxResolution pixels, else 2), and [5] the whole device: the first
     * weightTableCount levels summed, scaled by weightFactor / weightSum and rounded.
     * A level outside 1..3 counts as unknown (0); an unknown whole level is -1.
     */
    public static int[] parseLevels(Context context, int deviceNum, int osVersionRank, int systemOsLevel,
                                    int systemOsRank, int systemLastLevel, int systemRamLevel,
                                    int systemSystemLevel, int deviceNumMaxResolution, int deviceNumMaxRank,
                                    int weightTableCount, int weightSum, int weightFactor) {
        int[] levels = new int[6];
        levels[0] = toLevel(systemOsLevel);
        levels[1] = toLevel(systemRamLevel);
        levels[2] = toLevel(systemSystemLevel);
        levels[3] = toLevel(systemLastLevel);
        if (context != null && deviceNumMaxResolution > 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            levels[4] = (long) dm.widthPixels * dm.heightPixels >= deviceNumMaxResolution ? 1 : 2;
        }
        int count = Math.min(Math.max(weightTableCount, 0), 5);
        long sum = 0;
        for (int i = 0; i < count; i++) {
            if (levels[i] == 0) {
                levels[5] = -1;
                return levels;
            }
            sum += levels[i];
        }
        if (count == 0 || weightSum <= 0) {
            levels[5] = -1;
            return levels;
        }
        levels[5] = toLevel(Math.round((float) sum * weightFactor / weightSum));
        if (levels[5] == 0) {
            levels[5] = -1;
        }
        return levels;
    }

    private static int toLevel(int value) {
        return value >= 1 && value <= 3 ? value : 0;
    }
}

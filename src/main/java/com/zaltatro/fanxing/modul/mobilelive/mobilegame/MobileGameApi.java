package com.zaltatro.fanxing.modul.mobilelive.mobilegame;

import android.os.Build;

import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * The game live's requests.
 */
public class MobileGameApi {

    private MobileGameApi() {
    }

    /**
     * Whether this phone model may cast its screen: the answer's "value" is "0" when it may.
     */
    public static void requestDeviceSupport(JsonHttpCallback callback) {
        HttpRequestBuilder.create().url("https://fx.service.example/mfx/mobilegame/screencast/deviceSupport")
                .addParam("brand", Build.BRAND)
                .addParam("model", Build.MODEL)
                .addParam("sdkVersion", String.valueOf(Build.VERSION.SDK_INT))
                .get()
                .execute(callback);
    }

    /** The games that a game live may be started with: "list" of {gameId, name, icon}. */
    public static void requestGameList(JsonHttpCallback callback) {
        HttpRequestBuilder.create().url("https://fx.service.example/mfx/mobilegame/prepare/gameList")
                .get()
                .execute(callback);
    }

    /**
     * The clarities that this star's game live may use: "list" of {legibility, bitrate} (bits a
     * second) and the "defaultLegibility".
     */
    public static void requestLegibilityOptions(JsonHttpCallback callback) {
        HttpRequestBuilder.create().url("https://fx.service.example/mfx/mobilegame/prepare/legibility")
                .addParam("model", Build.MODEL)
                .get()
                .execute(callback);
    }

    /** A game's heroes: "list" of {heroId, name, icon}. */
    public static void requestHeroList(String gameName, JsonHttpCallback callback) {
        HttpRequestBuilder.create().url("https://fx.service.example/mfx/mobilegame/hero/list")
                .addParam("gameName", gameName)
                .get()
                .execute(callback);
    }

    /** The star's heroes of a game (their ids, comma separated). */
    public static void commitHeroList(int gameId, String heroIds, JsonHttpCallback callback) {
        HttpRequestBuilder.create().url("https://fx.service.example/mfx/mobilegame/hero/commit")
                .addParam("gameId", String.valueOf(gameId))
                .addParam("heroIds", heroIds)
                .post()
                .execute(callback);
    }
}

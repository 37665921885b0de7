package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;

/**
 * The star card game: its switches per entrance, and the web page that it plays in.
 */
public class StarCardGameHelper {

    /** Where the last room entry from the card game came from (a link's cardFrom). */
    public static String cardFrom;

    /** Whether the game shows at the given entrance (2 is the user card). */
    public static boolean isGameEnabled(int entrance) {
        return FxConfig.ConfigReader.getInt("star_card_game_switch", 0) == 1
                && FxConfig.ConfigReader.getInt("star_card_game_entrance_" + entrance, 1) == 1;
    }

    /** The game page for the given view and user, at the configured game URL. */
    public static String buildGameUrl(String page, String kugouId, long roomId, String from, String extra) {
        String base = FxConfig.ConfigReader.getString("star_card_game_url",
                AppConfig.getApiDomain() + "/cterm/star_card_game/index.html");
        Uri.Builder builder = Uri.parse(base).buildUpon();
        if (!TextUtils.isEmpty(page)) {
            builder.appendQueryParameter("page", page);
        }
        if (!TextUtils.isEmpty(kugouId)) {
            builder.appendQueryParameter("kugouId", kugouId);
        }
        if (roomId > 0) {
            builder.appendQueryParameter("roomId", String.valueOf(roomId));
        }
        if (!TextUtils.isEmpty(from)) {
            builder.appendQueryParameter("from", from);
        }
        if (!TextUtils.isEmpty(extra)) {
            builder.appendQueryParameter("extra", extra);
        }
        return builder.build().toString();
    }

    /** A page of the game about a card (cardId) or a battle (id). */
    public static String buildUrl(String page, String kugouId, long cardId, String id, String extra) {
        String url = buildGameUrl(page, kugouId, 0L, "", extra);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (cardId > 0) {
            builder.appendQueryParameter("cardId", String.valueOf(cardId));
        }
        if (!TextUtils.isEmpty(id)) {
            builder.appendQueryParameter("id", id);
        }
        return builder.build().toString();
    }
}

/*
 * Static helper for the art PK feature. requestStatus asks ArtPkStatusProtocol about the current
 * user and stores the server's answer in the shared artPkEnabled flag. The isMatchEnabled,
 * isPkEnabled and isRecordEnabled checks require both that flag and a matching
 * MobileLiveStaticCache switch, so they return false until a status reply has set the flag. The
 * class also reads the match duration from the cached config and builds the rules page URL from
 * session data.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.artpk.protocol.ArtPkStatusProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtPkManager {
    /**
     * Shared by all three enabled checks. A parsed reply always overwrites it, and failed requests
     * leave the previous value in place.
     */
    public static boolean artPkEnabled = false;

    public static int getMatchMaxDuration() {
        ArtPkConfig config = MobileLiveStaticCache.getArtPkConfig();
        // Falls back to 300 when no ArtPkConfig is cached.
        return config != null ? config.matchMaxDuration : 300;
    }

    public static void requestStatus(Context context) {
        // The shared flag is still updated, but no one is told the result.
        requestStatus(context, null);
    }

    public static void requestStatus(final Context context, final ArtPkCallback callback) {
        ArtPkStatusProtocol mRequester = new ArtPkStatusProtocol(context);
        // The status is looked up by the logged-in user's Kugou id.
        mRequester.request(UserSession.getKugouId(), new NetworkCallback() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject data = new JSONObject(s);
                    // A reply without a boolean "ok" sets the flag to false.
                    artPkEnabled = data.optBoolean("ok", false);
                    if (callback != null) {
                        callback.onResult(artPkEnabled);
                    }
                } catch (JSONException e) {
                    // A malformed body leaves artPkEnabled unchanged and is reported to the
                    // callback as an error.
                    if (callback != null) {
                        callback.onError();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                // A server failure keeps the previous flag; only the callback hears of it.
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onNetworkError() {
                // A network error also keeps the previous flag.
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public static boolean isMatchEnabled() {
        // Both the server flag and the cached match switch must be true.
        return artPkEnabled && MobileLiveStaticCache.isArtPkMatchEnabled();
    }

    public static boolean isPkEnabled() {
        return artPkEnabled && MobileLiveStaticCache.isArtPkEnabled();
    }

    public static boolean isRecordEnabled() {
        return artPkEnabled && MobileLiveStaticCache.isArtPkRecordEnabled();
    }

    public static String getRulesUrl() {
        String rulesUrl = HttpConfigManager.getInstance().getUrl(HttpParams2.TALENT_PK_RULES_URL);
        // An empty configured URL falls back to the built-in rules page.
        if (TextUtils.isEmpty(rulesUrl)) {
            rulesUrl = "https://web.example/staticPub/rmobile/talentPKRules/views/index.html";
        }
        final StringBuilder urlBuilder = new StringBuilder(rulesUrl);
        // Guests get the bare URL. Logged-in users get the user id as starId, and their Kugou id
        // as both starKugouId and userKugouId.
        if (UserSession.isLogin()) {
            urlBuilder.append("?starId=");
            urlBuilder.append(UserSession.getUserId());
            urlBuilder.append("&starKugouId=");
            urlBuilder.append(UserSession.getKugouId());
            urlBuilder.append("&userKugouId=");
            urlBuilder.append(UserSession.getKugouId());
        }
        return urlBuilder.toString();
    }

    /**
     * onResult follows a parsed reply with the new flag. onError follows a parse failure, a server
     * failure or a network error.
     */
    public interface ArtPkCallback {
        void onError();
        void onResult(boolean enabled);
    }
}

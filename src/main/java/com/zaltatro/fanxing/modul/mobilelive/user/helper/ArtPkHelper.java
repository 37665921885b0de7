/*
 * Tracks whether the server allows art PK for the current user, and derives PK feature switches
 * and the rules page URL from that. requestArtPkStatus sends the user's kugou id through
 * ArtPkStatusProtocol, stores the response's ok flag in the static artPkEnabled, and then notifies
 * an optional callback. isMatchEnabled, isPkEnabled and isSpecialPkEnabled combine that flag with
 * switches read from MobileLiveStaticCache. They therefore stay false until a request has
 * succeeded with ok true.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.artpk.protocol.ArtPkStatusProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtPkHelper {
    /**
     * Process-wide cached answer, false until a status request succeeds; only the success path
     * writes it, so failed or unparseable requests keep the previous value.
     */
    public static boolean artPkEnabled;

    /**
     * Uses the cached config's matchMaxDuration, falling back to 300 when no ArtPkConfig has been
     * cached yet.
     */
    public static int getMatchMaxDuration() {
        ArtPkConfig artPkConfig = MobileLiveStaticCache.getArtPkConfig();
        return artPkConfig != null ? artPkConfig.matchMaxDuration : 300;
    }

    public static void requestArtPkStatus(Context context) {
        requestArtPkStatus(context, null);
    }

    /**
     * The callback may be null, in which case the request only refreshes artPkEnabled; with a
     * callback, exactly one of onResult or onError fires per request.
     */
    public static void requestArtPkStatus(
            Context context,
            final ArtPkStatusCallback callback) {
        new ArtPkStatusProtocol(context).request(UserSession.getKugouId(), new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A response without an ok key, or with a non-boolean value there, counts as
                    // disabled.
                    artPkEnabled = json.optBoolean("ok", false);
                    if (callback != null) {
                        callback.onResult(artPkEnabled);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is reported as an error, and artPkEnabled
                    // is left as it was.
                    if (callback != null) {
                        callback.onError();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Both the server flag and the cached match switch must be on; the two methods below follow
     * the same pattern with the general and special PK switches.
     */
    public static boolean isMatchEnabled() {
        return artPkEnabled && MobileLiveStaticCache.isArtPkMatchOpen();
    }

    public static boolean isPkEnabled() {
        return artPkEnabled && MobileLiveStaticCache.isArtPkOpen();
    }

    public static boolean isSpecialPkEnabled() {
        return artPkEnabled && MobileLiveStaticCache.isSpecialArtPkOpen();
    }

    public static String getPkRulesUrl() {
        String rulesUrl = FxConfigManager.getInstance().getConfig(FxConfigKey.TALENT_PK_RULES_URL);
        // An empty or missing remote config falls back to the rules page on the app's web host.
        if (TextUtils.isEmpty(rulesUrl)) {
            rulesUrl = AppConfig.getWebHost() + "/staticPub/rmobile/talentPKRules/views/index.html";
        }

        StringBuilder buffer = new StringBuilder(rulesUrl);
        // The query is only appended for a logged-in user; for example user id 7 and kugou id 99
        // give "?starId=7&starKugouId=99&userKugouId=99", with the kugou id used for both kugou
        // parameters.
        if (UserSession.hasLoginInfo()) {
            buffer.append("?");
            buffer.append("starId");
            buffer.append("=");
            buffer.append(UserSession.getUserId());
            buffer.append("&");
            buffer.append("starKugouId");
            buffer.append("=");
            buffer.append(UserSession.getKugouId());
            buffer.append("&");
            buffer.append("userKugouId");
            buffer.append("=");
            buffer.append(UserSession.getKugouId());
        }

        return buffer.toString();
    }

    public interface ArtPkStatusCallback {
        void onResult(boolean artPkEnabled);
        void onError();
    }
}

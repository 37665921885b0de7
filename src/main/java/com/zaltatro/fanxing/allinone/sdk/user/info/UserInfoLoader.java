package com.zaltatro.fanxing.allinone.sdk.user.info;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONObject;

/**
 * Loads a user's info from the server. The logged-in user's info goes into the session; the
 * callback that is set when the answer comes hears how the load ended.
 */
public class UserInfoLoader {

    private static final String USER_INFO_PATH = "/mfx-user/user/getUserInfo";
    private static final Gson GSON = new Gson();

    /** Told how a load ended. */
    public interface Callback {
        void onSuccess();

        void onFail(String message);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * force asks for the server's answer rather than a cached one; this loader keeps no cache, so
     * every load asks the server.
     */
    public void load(final long kugouId, boolean force) {
        String url = FxConfigManager.getInstance().getUrl(ConfigKeys.LOGIN_USER_INFO);
        if (TextUtils.isEmpty(url)) {
            url = USER_INFO_PATH;
        }
        new RequestAgent().url(url).get()
                .param("kugouId", kugouId)
                .param("token", UserSession.getKugouToken())
                .execute(new RequestCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject answer) {
                        JSONObject data = answer != null ? answer.optJSONObject("data") : null;
                        JSONObject body = data != null ? data : answer;
                        if (body != null && kugouId == UserSession.getKugouId()) {
                            UserSession.setUser(GSON.fromJson(body.toString(), UserEntity2.class));
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFail(errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                });
    }
}

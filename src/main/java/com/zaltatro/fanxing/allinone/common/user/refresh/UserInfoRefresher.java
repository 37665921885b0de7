package com.zaltatro.fanxing.allinone.common.user.refresh;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.modul.user.helper.LastAccountHelper;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Loads the logged-in user's info (or only the coin balance) again from the server, keeps it in the
 * session, and posts a UserRefreshEvent: type 1 after the info came, 2 after the balance came,
 * 0 after a failure. Without a logged-in user nothing is asked for.
 */
public class UserInfoRefresher {
    private static final String USER_INFO_PATH = "/mfx-user/user/getUserInfo";
    private static final String USER_COIN_PATH = "/mfx-user/user/getUserCoin";
    private static final UserInfoRefresher sInstance = new UserInfoRefresher();
    private static final Gson GSON = new Gson();

    public static UserInfoRefresher getInstance() {
        return sInstance;
    }

    public void refresh() {
        if (!UserSession.hasLoginInfo()) {
            return;
        }
        request(url(FxConfigManager.getInstance().getUrl(ConfigKeys.LOGIN_USER_INFO), USER_INFO_PATH), new RefreshCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                UserEntity2 user = GSON.fromJson(body(data).toString(), UserEntity2.class);
                UserSession.setUser(user);
                // The login pages offer this account again, now under its own name and avatar.
                LastAccountHelper.saveLastAccount(AppFacade.getContext(), UserSession.getKugouId(), user.nickName, user.userLogo);
                EventBus.getDefault().post(new UserRefreshEvent(1, 0, null));
            }
        });
    }

    /** Loads only the coin balance. */
    public void refreshCoins() {
        if (!UserSession.hasLoginInfo()) {
            return;
        }
        request(url(null, USER_COIN_PATH), new RefreshCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                UserSession.setBalance(body(data).optDouble("coin", UserSession.getBalance()));
                EventBus.getDefault().post(new UserRefreshEvent(2, 0, null));
            }
        });
    }

    /** A failure or no answer posts the type 0 event. */
    private abstract static class RefreshCallback extends RequestCallback<JSONObject> {
        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            EventBus.getDefault().post(new UserRefreshEvent(0, errorCode != null ? errorCode : -1, errorMessage));
        }

        @Override
        public void onNetworkError() {
            EventBus.getDefault().post(new UserRefreshEvent(0, -1, null));
        }
    }

    private static void request(String url, RequestCallback<JSONObject> callback) {
        new RequestAgent().url(url).get()
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }

    /** The answer's "data" object, or the answer itself when it has none. */
    private static JSONObject body(JSONObject answer) {
        JSONObject data = answer != null ? answer.optJSONObject("data") : null;
        return data != null ? data : answer != null ? answer : new JSONObject();
    }

    private static String url(String configured, String path) {
        if (!TextUtils.isEmpty(configured)) {
            return configured;
        }
        return System.getProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://127.0.0.1:8080") + path;
    }
}

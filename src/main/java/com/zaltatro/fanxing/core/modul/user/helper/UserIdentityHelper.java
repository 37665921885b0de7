package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.user.UserIdentityRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's identity as a star ("userIdentity", from the answer's data or its top level), and the
 * user's info asked for again after a change.
 */
public class UserIdentityHelper {

    public interface IdentityCallback {
        void onIdentity(int identity);

        void onFail();
    }

    public static void requestIdentity(Context context, final IdentityCallback callback) {
        new UserIdentityRequest(context).fetch(new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONObject answer = new JSONObject(TextUtils.isEmpty(text) ? "{}" : text);
                    JSONObject data = answer.optJSONObject("data");
                    callback.onIdentity((data != null ? data : answer).optInt("userIdentity", 0));
                } catch (JSONException e) {
                    callback.onFail();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail();
            }

            @Override
            public void onNetworkError() {
                callback.onFail();
            }
        });
    }

    /** The user's profile changed here: its info is asked for again. */
    public static void updateUserInfo(Context context, HostAppAdapter.Callback callback) {
        RegisterHelper.refreshUserInfo(context, callback);
    }

    public static void refreshUserInfo(Context context, long kugouId) {
        RegisterHelper.refreshUserInfo(context, null);
    }
}

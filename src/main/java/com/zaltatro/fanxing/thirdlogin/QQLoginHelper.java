/*
 * Runs QQ login through the Tencent SDK for one activity. login builds a listener, keeps it in
 * uiListener and starts the SDK login. The host activity must pass its results to
 * onActivityResult, which routes them to that same listener. On success the caller gets the access
 * token and openid, and fetchUserInfo then asks the SDK for the profile and stores the nickname
 * and avatar URL in SpHelper preferences. logout drops the listener and the activity, after which
 * login does nothing.
 */
package com.zaltatro.fanxing.thirdlogin;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.liveapi.account.QQHelper;
import com.zaltatro.fanxing.constants.SdkKeys;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginHelper implements QQHelper {
    private Tencent tencent;
    /**
     * Kept in a field so that onActivityResult can hand the SDK result to the listener of the
     * latest login call; each login replaces it.
     */
    private IUiListener uiListener;

    private Activity activity;

    public QQLoginHelper(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance(SdkKeys.qqAppId, activity.getApplicationContext());
    }


    @Override
    public void login(final QQHelper.QQLoginCallback callback) {
        // With a null or finishing activity no listener is set and the callback never fires.
        if (isActivityGone()) {
            return;
        }
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // A result that is not a JSONObject produces no callback at all.
                if (o instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) o;
                    try {
                        String token = jsonObject.getString("access_token");
                        String id = jsonObject.getString("openid");
                        // The value is only read so that a missing expires_in throws and is
                        // reported as an error, just like a missing token or openid.
                        jsonObject.getString("expires_in");
                        notifySuccess(token, id);
                        // The profile fetch starts after the caller has been told of success, and
                        // its outcome never reaches the callback.
                        fetchUserInfo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyError(e.getMessage());
                    }
                }
            }


            @Override
            public void onError(UiError uiError) {
                // Errors and cancels are dropped once the activity is gone, whereas onComplete has
                // no such check.
                if (isActivityGone()) {
                    return;
                }
                notifyError(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                if (isActivityGone()) {
                    return;
                }
                notifyCancel();
            }

            @Override
            public void onWarning(int i) {
            }

            protected void notifySuccess(String accessToken, String openId) {
                if (callback != null) {
                    callback.onSuccess(accessToken, openId);
                }
            }

            protected void notifyError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            protected void notifyCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

        };

        try {
            tencent.login(activity, SdkKeys.qqLoginScope, uiListener);
        } catch (Throwable e) {
            if (callback != null) {
                // Any throw from the SDK login call is reported as an error with a null message.
                callback.onError(null);
            }
        }
    }

    private void fetchUserInfo() {
        // Uses the token held by the Tencent instance after the login that just completed.
        UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    if (o instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) o;
                        String nickName = jsonObject.getString("nickname");
                        String headImg = jsonObject.getString("figureurl_qq_2");
                        SpHelper.putString(AccountJumpHelper.getContext(), "KEY_QQ_NICKNAME", nickName);
                        SpHelper.putString(AccountJumpHelper.getContext(), "KEY_QQ_HEAD_IMG_URL", headImg);
                    }
                } catch (JSONException e) {
                    // A missing nickname or avatar field clears both stored values instead of
                    // keeping older ones.
                    e.printStackTrace();
                    SpHelper.putString(AccountJumpHelper.getContext(), "KEY_QQ_NICKNAME", "");
                    SpHelper.putString(AccountJumpHelper.getContext(), "KEY_QQ_HEAD_IMG_URL", "");
                }
            }

            // Profile errors and cancels are ignored, so the stored values stay as they were.
            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWarning(int i) {
            }
        };

        userInfo.getUserInfo(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            // Hands the result to the listener from the latest login, which then fires the
            // callbacks above.
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    public void logout() {
        if (tencent != null) {
            // Only the listener is cleared; the Tencent instance stays in place.
            uiListener = null;
        }
        // With the activity null, isActivityGone is true, so later login, onError and onCancel
        // calls do nothing.
        activity = null;
    }

    /**
     * True when there is no activity or it is finishing; this guards login and the error and
     * cancel paths.
     */
    protected boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }
}

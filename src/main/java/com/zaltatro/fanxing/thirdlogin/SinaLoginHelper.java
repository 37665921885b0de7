/*
 * Handles Weibo login through the Weibo SDK's IWBAPI for one activity. login starts client
 * authorization when the Weibo app is installed; otherwise it posts a LoginErrorEvent on EventBus.
 * The host activity must forward its results to onActivityResult, which lets the SDK call the
 * listener. On success the caller gets the token and uid through SinaAuthCallback. fetchUserInfo
 * then calls the Weibo users/show API over FxHttp and stores the screen name and avatar URL in
 * SpHelper preferences. App registration with the SDK is done separately, in
 * SinaSdkUtil.initWeiboSdk.
 */
package com.zaltatro.fanxing.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.http.FxHttp;
import com.zaltatro.fanxing.core.common.http.handler.RequestParams;
import com.zaltatro.fanxing.core.common.http.handler.TextResponseHandler;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.user.event.LoginErrorEvent;
import com.zaltatro.fanxing.liveapi.account.SinaHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaLoginHelper implements SinaHelper {
    private Activity activity;

    /**
     * Created from the activity in the constructor; it serves authorization, result routing and
     * the installed check.
     */
    private IWBAPI wbApi;

    public SinaLoginHelper(Activity activity) {
        this.activity = activity;
        wbApi = WBAPIFactory.createWBAPI(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (wbApi != null) {
            // Lets the SDK match the result to the pending authorization and call the listener
            // built in login.
            wbApi.authorizeCallback(activity, requestCode, resultCode, data);
        }
    }

    public void login(final SinaAuthCallback callback) {
        // With a null or finishing activity nothing happens: no authorization, no event and no
        // callback.
        if (isActivityGone()) {
            return;
        }
        WbAuthListener listener = new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                Log.d("SinaHelper", "onComplete: ");
                if (callback != null) {
                    callback.onComplete3(token, token.getUid());
                }
                // The profile fetch starts after the caller's callback, and its result goes only
                // to preferences.
                fetchUserInfo(token.getAccessToken(), token.getUid());
            }

            @Override
            public void onCancel() {
                Log.d("SinaHelper", "onCancel: ");
                if (callback != null) {
                    callback.onCancel3();
                }
            }

            @Override
            public void onError(UiError uiError) {
                Log.d("SinaHelper", "onError:");
                if (uiError != null) {
                    Log.d("SinaHelper", "onError: errorCode=" + uiError.errorCode + ";" +
                            "errorMessage=" + uiError.errorMessage + ";" +
                            "errorDetail=" + uiError.errorDetail + ";");
                }
                if (callback != null) {
                    String msg = null;
                    // Only a negative SDK error code gets a message, the
                    // fx_thirdlogin_sina_error_update_sina string; other codes and a null uiError
                    // pass null.
                    if (uiError != null && uiError.errorCode < 0) {
                        msg = AccountJumpHelper.getContext().getString(R.string.fx_thirdlogin_sina_error_update_sina);
                    }
                    callback.onError5(msg);
                }
            }
        };
        try {
            if (wbApi.isWBAppInstalled()) {
                Log.d("SinaHelper", "sinaAuth: ");
                wbApi.authorizeClient(activity, listener);
            } else {
                // Without the Weibo app the callback is not called; the failure goes out as a
                // LoginErrorEvent carrying -1, 3 and the not-installed string.
                EventBus.getDefault().post((new LoginErrorEvent(
                        -1,
                        3,
                        AccountJumpHelper.getContext().getString(R.string.fx_thirdlogin_sina_error_not_installed)
                )));
            }
        } catch (Throwable e) {
            // A throw from the SDK is only printed, so the caller gets neither a callback nor an
            // event.
            e.printStackTrace();
        }
    }

    private void fetchUserInfo(String accessToken, String uid) {
        RequestParams params = new RequestParams();
        params.add("access_token", accessToken);
        params.add("uid", uid);
        // Sends access_token and uid as request parameters to the users/show endpoint and handles
        // the reply as text.
        FxHttp.get("https://api.weibo.com/2/users/show.json", params, new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // Failures are only logged, so any stored profile values are left as they were.
                Logger.d("SinaHelper", String.format("SinaAuth onFailure, statusCode=%s,responseString=%s", statusCode, responseString));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    String nickName = jsonObject.getString("screen_name");
                    String headImg = jsonObject.getString("profile_image_url");
                    SpHelper.putString(AccountJumpHelper.getContext(), "KEY_SINA_NICKNAME", nickName);
                    SpHelper.putString(AccountJumpHelper.getContext(), "KEY_SINA_HEAD_IMG_URL", headImg);
                } catch (JSONException e) {
                    // Unparsable JSON or a missing field clears both stored values instead of
                    // keeping older ones.
                    SpHelper.putString(AccountJumpHelper.getContext(), "KEY_SINA_NICKNAME", "");
                    SpHelper.putString(AccountJumpHelper.getContext(), "KEY_SINA_HEAD_IMG_URL", "");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean handleSsoResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // A missing extras key defaults to -1 and so counts as not handled; any code of zero
            // or more returns true whatever its value.
            int errCode = intent.getExtras().getInt("_weibo_resp_errcode", -1);
            if (errCode >= 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Receives the result of login: onComplete3 gets the token and its uid, onCancel3 a cancel,
     * and onError5 a message or null.
     */
    public interface SinaAuthCallback {
        void onComplete3(Oauth2AccessToken oauth2AccessToken, String id);

        void onCancel3();

        void onError5(String error);
    }

    /**
     * True when there is no activity or it is finishing; in this class it is checked only at the
     * start of login.
     */
    protected boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }
}

/*
 * Fetches medal lists as MobileMedalEntity objects and reports them through a MedalCallback.
 * fetchUserMedals routes either to requestUserMedals, which queries by userId, or to
 * requestSelfMedals, which sends the logged-in user's id and token. Each resolves its URL from
 * HttpConfigManager with a fixed fallback, runs the HTTP call on sCacheExecutor, and posts every
 * callback call to sUiHandler. Both parse responses the same way: an empty body, unparseable JSON,
 * a non-zero code or a null entity become onFail, and only code 0 with an entity reaches
 * onSuccess.
 */
package com.zaltatro.fanxing.allinone.user.medal;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.utils.JsonUtils;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.sdk.user.callback.MedalCallback;
import com.zaltatro.fanxing.allinone.sdk.user.entity.MobileMedalEntity;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Extends BaseHttpProtocol, the source of the sCacheExecutor and sUiHandler that both requests
 * use.
 */
public class MedalApi extends BaseHttpProtocol {
    /**
     * Only requestUserMedals passes this context to HttpRequest; requestSelfMedals makes its call
     * without it.
     */
    private Context context;

    public MedalApi(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Picks the endpoint for userId. The token endpoint is used only when LoginUser.isVip() is
     * true and userId equals LoginUser.getUserId(). Every other case goes to the public list.
     */
    public void fetchUserMedals(long userId, MedalCallback callback) {
        // The current user's own medals come from the token-authenticated endpoint
        if (!LoginUser.isVip() || userId != LoginUser.getUserId()) {
            requestUserMedals(userId, callback);
        } else {
            // No userId is passed here, because requestSelfMedals takes the identity from
            // LoginUser.
            requestSelfMedals(callback);
        }
    }

    /**
     * Returns at once, and the result arrives later through callback. A null callback is allowed:
     * the request still runs, but its outcome is dropped.
     */
    public void requestUserMedals(final long userId, final MedalCallback callback) {
        String starListUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.starUserMedalList);
        String cdnURL = "https://service.liveshow.example/biz/MedalVServices/Medal.MedalService.getStarUserMedalListForAn/";
        // A configured starUserMedalList URL takes precedence; an empty or missing one falls back
        // to the fixed address.
        if (!TextUtils.isEmpty(starListUrl)) {
            cdnURL = starListUrl;
        }
        final String serviceUrl = cdnURL;
        final RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        // The HTTP call starts on the executor thread, and every callback call is posted to
        // sUiHandler rather than made from the response thread.
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequest.request(context, serviceUrl, null, requestParams, new ResponseCallback() {
                    @Override
                    public void onFailure(int i, Header[] headerArr, final String str, final Throwable th) {
                        if (callback != null) {
                            sUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The failure status, body and throwable are forwarded
                                    // unchanged.
                                    callback.onFail(i, str, th);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headerArr, final String str) {
                        if (callback != null) {
                            try {
                                // An empty body counts as failure code 200001 with no message or
                                // cause, even when the HTTP status was a success.
                                if (TextUtils.isEmpty(str)) {
                                    sUiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFail(200001, null, null);
                                        }
                                    });
                                    return;
                                }
                                // getInt throws JSONException when the body is not a JSON object
                                // or has no integer code, and the catch below turns that into
                                // 200001.
                                final int i2 = new JSONObject(str).getInt("code");
                                if (i2 == 0) {
                                    // The body is parsed on the response thread, but the null
                                    // check runs inside the posted Runnable, where a null entity
                                    // becomes 200001.
                                    final MobileMedalEntity mobileMedalEntity = (MobileMedalEntity) JsonUtils.fromJson(str, (Type) MobileMedalEntity.class);
                                    sUiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mobileMedalEntity == null) {
                                                callback.onFail(200001, null, null);
                                            } else {
                                                callback.onSuccess(mobileMedalEntity);
                                            }
                                        }
                                    });
                                    return;
                                }
                                // A non-zero server code becomes the onFail code with the raw body
                                // attached; for example, code 1001 gives onFail(1001, body, null).
                                sUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(i2, str, null);
                                    }
                                });
                            } catch (final Exception th) {
                                // Any exception while reading the body, from JSONObject or
                                // JsonUtils, ends as 200001 with the exception as the cause.
                                // Exceptions thrown by the callback itself happen later on
                                // sUiHandler and are not caught here.
                                sUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(200001, null, th);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * All request fields are read from LoginUser on the calling thread before the task is queued,
     * so they reflect the login state at call time.
     */
    public void requestSelfMedals(final MedalCallback callback) {
        String starListMasterUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.starUserMedalListMaster);
        String serviceUrl = "https://service.liveshow.example/biz/MedalVServices/Medal.MedalService.getStarUserMedalListForAnMaster/";
        if (!TextUtils.isEmpty(starListMasterUrl)) {
            serviceUrl = starListMasterUrl;
        }
        RequestParams requestParams = new RequestParams();
        // pid and kugouId both carry LoginUser.getUserId().
        requestParams.put("pid", String.valueOf(LoginUser.getUserId()));
        requestParams.put("token", LoginUser.getToken());
        requestParams.put("appid", String.valueOf(AppConstants.APP_ID));
        requestParams.put("kugouId", String.valueOf(LoginUser.getUserId()));
        // Inside the callbacks below, the parameter str shadows this local, so there str is the
        // response body, not the URL.
        final String str = serviceUrl;
        final RequestParams requestParams2 = requestParams;
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // requestWithoutContext is used, so the stored context plays no part in this
                // request.
                HttpRequest.requestWithoutContext(str, requestParams2, new ResponseCallback() {
                    @Override
                    public void onFailure(int i, Header[] headerArr, final String str, final Throwable th) {
                        if (callback != null) {
                            sUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(i, str, th);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headerArr, final String str) {
                        // The response handling repeats requestUserMedals step for step: an empty
                        // body or a parse exception gives 200001, a non-zero code gives
                        // onFail(code, body, null), and code 0 with a parsed entity gives
                        // onSuccess.
                        if (callback != null) {
                            try {
                                if (TextUtils.isEmpty(str)) {
                                    sUiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFail(200001, null, null);
                                        }
                                    });
                                    return;
                                }
                                final int i2 = new JSONObject(str).getInt("code");
                                if (i2 == 0) {
                                    final MobileMedalEntity mobileMedalEntity = (MobileMedalEntity) JsonUtils.fromJson(str, (Type) MobileMedalEntity.class);
                                    sUiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mobileMedalEntity == null) {
                                                callback.onFail(200001, null, null);
                                            } else {
                                                callback.onSuccess(mobileMedalEntity);
                                            }
                                        }
                                    });
                                    return;
                                }
                                sUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(i2, str, null);
                                    }
                                });
                            } catch (final Exception th) {
                                sUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(200001, null, th);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }
}

/*
 * Requests an SMS verification code for a mobile number. sendCode rejects an empty number.
 * sendCodeInternal then checks the network and, on a background executor, builds a form body with
 * an encrypted part, a signed URL and a header set, and posts them. A picture verification code
 * given to setVerifyCode beforehand is added to every later request from the same instance. The
 * server's reply comes back through SendMobileCodeHandler, which turns it into onCount or onError.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.CloudUrlKeys;
import com.zaltatro.fanxing.allinone.common.utils.CryptoUtil;
import com.zaltatro.fanxing.allinone.common.utils.MobileNumberUtil;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.modul.user.entity.SendMobileCodeEntity;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;
import com.zaltatro.fanxing.res.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class SendMobileCodeProtocol extends BaseUserProtocol {
    private Context appContext;
    /**
     * Written by setVerifyCode and read on the executor thread. Nothing here clears these fields,
     * so once set they go with each later request.
     */
    private String verifyCode;
    private String verifyKey;

    public SendMobileCodeProtocol(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }

    public void sendCode(String mobile, int businessId, SendMobileCodeHandler handler) {
        if (TextUtils.isEmpty(mobile)) {
            if (handler != null) {
                // An empty or null number fails at once with code 0, and nothing is sent.
                handler.onError(0, "");
            }

        } else {
            // userId is null on this path, so neither a userid parameter nor a userid header is
            // added.
            sendCodeInternal(mobile, null, businessId, handler);
        }
    }

    /**
     * 图形验证码及其key，服务端要求图形校验后随发送请求带上
     */
    public void setVerifyCode(String code, String key) {
        verifyCode = code;
        verifyKey = key;
    }

    public void sendCodeInternal(final String mobile, final String userId, final int businessId, final SendMobileCodeProtocol.SendMobileCodeHandler handler) {
        // checkLogin is called with runNow true. When the network is down, the handler's onError
        // therefore runs on the calling thread before this method returns.
        if (checkLogin(handler, true)) {
            sCacheExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // A fresh random key is made for each request, with length 128 or 64 depending
                    // on AppConstants.useLongKey. The same key signs the timestamp and encrypts
                    // the plain parameters.
                    String key = CryptoUtil.randomKey(AppConstants.useLongKey() ? 128 : 64);
                    JSONObject plainParams = new JSONObject();
                    Map params = new HashMap();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Whole seconds for the signed URL, while clienttime_ms keeps the
                    // milliseconds. For example, 12345678 ms becomes 12345.
                    int clientTime = (int)(currentTimeMillis / 1000L);
                    String fingerprint = DeviceFingerprint.getFingerprint();//设备指纹
                    boolean fingerprintEmpty = TextUtils.isEmpty(fingerprint);

                    try {
                        if (fingerprintEmpty) {
                            // A missing fingerprint is replaced by a dash, so buildSignedUrl
                            // always receives a non-empty value.
                            fingerprint = "-";
                        }
                        //set all HTTP Request parameters
                        params.put("clienttime_ms", currentTimeMillis);
                        params.put("plat", 1);
                        params.put("businessid", businessId);
                        if (!TextUtils.isEmpty(userId)) {
                            params.put("userid", userId);
                        }

                        if (!TextUtils.isEmpty(mobile)) {
                            // The number is sent twice. The form carries MobileNumberUtil's
                            // encrypted form, and the plain number goes into the JSON that is
                            // encrypted with key below.
                            params.put("mobile", MobileNumberUtil.encryptMobile(mobile));
                            plainParams.put("mobile", mobile);
                        }
                        // The code itself travels only inside the encrypted JSON, while its key
                        // goes into the form. verifyKey is added whenever verifyCode is non-empty,
                        // even if the key is null.
                        if (!TextUtils.isEmpty(verifyCode)) {
                            plainParams.put("verifycode", verifyCode);
                            params.put("verifykey", verifyKey);
                        }

                        //Sign HTTP request parameter -> signature
                        params.put("", SignedLoginProtocol.sign(String.valueOf(currentTimeMillis), key));
                        // plainParams is serialized here, so every field meant for the encrypted
                        // part must be added before this line.
                        params.put("params", CryptoUtil.encrypt(plainParams.toString(), key));
                        String body = SendMobileCodeProtocol.buildParamString(params);

                        String url = FxConfigManager.getInstance().getUrl(CloudUrlKeys.SEND_MOBILE_CODE);//云控URL
                        if (TextUtils.isEmpty(url)) {
                            url = "https://loginservice.example/v8/send_mobile_code";
                        }
                        // The URL is signed over the exact body string that is then sent as the
                        // entity, so body must not change after this point.
                        url = SendMobileCodeProtocol.this.buildSignedUrl(url, clientTime, fingerprint, body);
                        StringEntity entity = new StringEntity(body);
                        String hex = Integer.toHexString(1449298767);
                        // Math.min keeps substring in range if the hex string is shorter than
                        // seven characters.
                        String headerValue = hex.substring(0, Math.min(hex.length(), 7));

                        // Slot 1 is left null in both arrays and filled just below. A third header
                        // carries userid only when a user id was given.
                        Header[] headers = TextUtils.isEmpty(userId)
                                           ? new Header[]{new BasicHeader("", "1"), null}
                                           : new Header[]{new BasicHeader("", "1"), null, new BasicHeader("userid", userId)};
                        headers[1] = new BasicHeader("", headerValue);
                        HttpClientFactory.newRequest().url(url).headers(headers).entity(entity).post().execute(handler);

                    } catch (Exception e) {
                        // Any exception while building or sending is printed and swallowed here,
                        // so the handler gets no call for it.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Tests only network availability. With no network it notifies the callback according to its
     * type: a SendMobileCodeHandler gets onError with code 0 and the no-network string, and a
     * SendMobileCodeDoneCallback gets onDone. Any other type gets nothing. The notice runs at once
     * when runNow is true, otherwise via sUiHandler, and the method returns false.
     */
    private static boolean checkLogin(final Object callback, boolean runNow) {
        if(!NetworkUtils.isNetworkAvailable()) {//没有网络
            if (callback != null) {
                Runnable notifyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if(callback instanceof SendMobileCodeHandler) {
                            ((SendMobileCodeHandler)callback).onError(0, ViewVisibilityUtil.getString(ResourceIds.string.no_network));
                        }else if(callback instanceof SendMobileCodeDoneCallback) {
                            ((SendMobileCodeDoneCallback)callback).onDone();
                        }
                    }
                };
                if(runNow) {
                    notifyRunnable.run();
                } else {
                    postToUi(notifyRunnable);
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private static void postToUi(Runnable runnable) {
        sUiHandler.post(runnable);
    }

    public static interface SendMobileCodeDoneCallback {
        void onDone();
    }

    /**
     * Maps a response to onCount or onError. Success needs status 1 and error_code 0. Then the
     * string form of data is parsed as JSON, and its count goes to onCount, with 0 if the field is
     * absent or not a number. Any other status goes to onFailure. A missing response or body, or
     * data that cannot be parsed, gives onError with 200001.
     */
    public abstract static class SendMobileCodeHandler implements ApiCallback<SendMobileCodeEntity> {
        @Override
        public void onSuccess(FxNetResponse<SendMobileCodeEntity> response) {
            if (response != null && response.body != null) {
                if (response.body.status == 1 && response.body.error_code == 0) {
                    try {
                        JSONObject jSONObject = new JSONObject(response.body.data.toString());
                        int optInt = jSONObject.optInt("count");
                        onCount(optInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(200001, "");
                    }
                } else {
                    onFailure(response);
                }
            } else {
                onError(200001, "");
            }
        }

        @Override
        public void onFailure(FxNetResponse<SendMobileCodeEntity> response) {
            if (response == null || response.body == null) {
                onError(200001, "");
                return;
            }
            // The message is chosen in order. Codes -1 and 20010 start empty, and other codes take
            // getErrorMessage's text. If that is empty, data's string is used unless it is blank,
            // equals null, or the code is one of the listed values or AppConfig.getAuthPort(). For
            // example, code 20010 with data wait yields wait, while code 30768 keeps only
            // getErrorMessage's text.
            int i = response.body.error_code;
            String err = i == -1 ? "" : i == 20010 ? "" : SendMobileCodeProtocol.getErrorMessage(i);
            if (response.body.data != null) {
                String obj = response.body.data.toString();
                if (TextUtils.isEmpty(err) && !TextUtils.isEmpty(obj) && !obj.trim().equals("null") && i != 30768 && i != 34216 && i != 34213 && i != AppConfig.getAuthPort()) {
                    err = obj;
                }
            }
            if (TextUtils.isEmpty(err)) {
                // Turns a null message into an empty string, so onError never receives null.
                err = "";
            }
            onError(i, err);
        }

        public abstract void onCount(int i);

        public abstract void onError(int i, String str);
    }
}

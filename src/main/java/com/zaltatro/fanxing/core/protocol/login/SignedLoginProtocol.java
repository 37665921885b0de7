/*
 * Shared base for login-style requests that sign a JSON body and post it. execute() runs in a
 * fixed order: fillCommonParams puts device, platform and time values into the shared params map
 * and sets clientTime. The subclass's fillParams then adds its own fields, the map is serialized,
 * the URL is signed with that string, and sendRequest posts it. Each instance draws a random
 * signKey in its constructor; subclasses use it to encrypt their params blob, and
 * LoginResponseHandler uses it to decrypt the reply's secu_params. Results reach the LoginCallback
 * on the UI handler.
 */
package com.zaltatro.fanxing.core.protocol.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.common.network.networkutils.ParamEncoder;
import com.zaltatro.common.player.kugouplayer.PlayerSecurityBridge;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public abstract class SignedLoginProtocol extends BaseUserProtocol {
	/**
	 * Generated once per instance and passed to the response handler, so the request's encryption
	 * and the reply's decryption use the same key.
	 */
	protected String signKey;
    /**
     * Whole seconds derived from clientTime, or from the device clock when clientTime is not a
     * number.
     */
    protected int serverTime;
    protected String clientTime;
	protected LoginCallback callback;
    /**
     * Never cleared between execute() calls. Repeated puts simply overwrite entries with the same
     * key.
     */
    protected Map<String, Object> params = new HashMap<>();

    public interface LoginCallback {
		void onSuccess3(long userId, String token, String userName);
        void onFailure2(Integer retCode, String errorMessage, String errorCode);
    }

    /**
     * Callbacks that implement this interface also receive the raw response body when a failure
     * arrives through handleErrorWithData.
     */
    public interface ExtendedLoginCallback extends LoginCallback {
		void onFailureWithData(Integer retCode, String errorMessage, String errorCode, String responseData);
    }
    /**
     * Parses a login reply in four steps. It stores profile fields in UserSession, resolves the
     * token, checks the token and user id, and then posts success or failure to the callback on
     * the UI handler.
     */
    public static class LoginResponseHandler extends BaseUserProtocol.JsonResponseHandler {
        private LoginCallback callback;
        private String signKey;

		LoginResponseHandler(LoginCallback callback) {
			this(callback, "");
        }

		LoginResponseHandler(LoginCallback callback, String signKey) {
            this.callback = callback;
            this.signKey = signKey;
        }

        @Override
        protected void handleJson(JSONObject json) {

            long userId = GsonUtil.optLong(json, "userid");
            String token = json.optString("token");
            String userName = json.optString("username");
            String nickName = json.optString("nickname");
            int channel = json.optInt("");

			// Session fields are written before the token and id checks, so they change even when
			// the login is then reported as failed.
			UserSession.setNickName(nickName);
            UserSession.setChannel(channel);
            UserSession.setVipType(json.optInt("vip_type"));
            UserSession.setVipToken(json.optString("vip_token"));
            UserSession.setFirstLogin(json.optInt("first_login") == 1);

			// When the reply carries secu_params, the token inside the decrypted JSON replaces the
			// plain token. A decrypt or parse failure is printed, and the plain token is kept.
			String encryptContent = json.optString("secu_params");
            try {
                if (!TextUtils.isEmpty(encryptContent)) {
					String decryptContent = AESUtils.decrypt(encryptContent, signKey);
                    token = new JSONObject(decryptContent).getString("token");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
			final String finalToken = token;
			// A missing token is reported as 100008 and a non-positive user id as 100009, each
			// through handleError. In either case success is not called.
			if (TextUtils.isEmpty(finalToken)) {
				handleError(100008, "");
				return;
			}
			if (userId <= 0) {
				handleError(100009, "");
                return;
            }
            if (callback != null) {
                BaseHttpProtocol.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
						callback.onSuccess3(userId, finalToken, userName);
                    }
                });
            }
        }

        @Override
        protected void handleError(final Integer retCode, final String errorMessage) {
            if (callback != null) {
                final String errorMessage2 = (retCode == -1 || TextUtils.isEmpty(errorMessage)) ? String.format("", retCode) : errorMessage;
                BaseHttpProtocol.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
						callback.onFailure2(retCode, errorMessage2, getErrorType());
                    }
                });
            }
        }

        @Override
        protected void handleErrorWithData(final Integer retCode, final String errorMessage, final String responseData) {
            if (callback != null) {
                final String errorMessage2 = (retCode == -1 || TextUtils.isEmpty(errorMessage)) ? String.format("", retCode) : errorMessage;
                BaseHttpProtocol.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Extended callbacks also get the raw response data. A plain LoginCallback
                        // falls back to onFailure2 with the same code, message and error type.
                        if (callback instanceof ExtendedLoginCallback) {
                            ((ExtendedLoginCallback) callback).onFailureWithData(retCode, errorMessage2, getErrorType(), responseData);
                        } else {
							callback.onFailure2(retCode, errorMessage2, getErrorType());
                        }
                    }
                });
            }
        }
    }
	public SignedLoginProtocol(Context context) {
        super(context);

        // The key length depends on AppConstants.useLongSignKey(): 128 when it returns true,
        // otherwise 64.
        signKey = AESUtils.randomKey(AppConstants.useLongSignKey() ? 128 : 64);
    }
    /**
     * The order matters. Common params come first because subclasses read clientTime set there.
     * The URL is signed from the same serialized string that becomes the body, so anything put
     * after toJson would be neither signed nor sent.
     */
    public void execute() {
        try {

            fillCommonParams();
            fillParams();

			String paramsStr = toJson(params);

			String url = buildSignedUrl(paramsStr);

			StringEntity entity = new StringEntity(paramsStr, "UTF-8");

            // A new handler is made on each call, capturing the current callback and signKey. An
            // UnsupportedEncodingException is only printed, and nothing is sent.
            sendRequest(url, getHeaders(), entity, new LoginResponseHandler(callback, signKey));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Default transport. It posts on the shared executor with the subclass headers plus a JSON
     * Content-Type. It forwards status, headers and bytes to the handler, and calls onFinish after
     * either outcome.
     */
    protected void sendRequest(final String url, final Header[] headers, final HttpEntity entity, final LoginResponseHandler callback) {
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RequestAgent requestAgent = HttpClientFactory.createRequestAgent();
                requestAgent.url(url).headers(headers).entity(entity).method("POST");
                requestAgent.header(new BasicHeader("Content-Type", "application/json"));
                requestAgent.execute(new ApiCallback<byte[]>() {
                    @Override
                    public void onSuccess(final FxNetResponse<byte[]> response) {
                        if (callback != null) {
                            callback.onSuccess(response.statusCode, response.headers, response.data);
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(final FxNetResponse<byte[]> response) {
                        if (callback != null) {
                            callback.onFailure(response.statusCode, response.headers, response.data, response.error);
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

	/**
	 * Signs the client time string and the key together through PlayerSecurityBridge.signParams.
	 */
	public static String sign(String time, String key) throws Exception {
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("clienttime_ms", time);
        signMap.put("key", key);

		return PlayerSecurityBridge.signParams(signMap);
    }

    /**
     * The config manager's URL takes precedence, with getUrl() as the fallback when it is empty.
     * The signature also covers the current time in whole seconds and the device fingerprint.
     */
    protected String buildSignedUrl(String paramsStr) {
        String link = FxConfigManager.getInstance().getConfigUrl(getConfigKey());
        if (TextUtils.isEmpty(link)) {
            link = getUrl();
        }
        return buildSignedUrl(link, (int)(System.currentTimeMillis() / 1000L), getFingerprint(), paramsStr);
    }

    protected String getFingerprint() {
        String dfid = DeviceFingerprint.getDfid();
        // A missing fingerprint is sent as "-".
        if (TextUtils.isEmpty(dfid)) {
            dfid = "-";
        }
        return dfid;
    }

    protected abstract String getUrl();

    protected abstract Header[] getHeaders();

    protected abstract void fillParams();

    private void fillCommonParams() {
        try {
            params.put("dev", ParamEncoder.encode(Build.MODEL));
            params.put("plat", 1);
            String deviceMid = PlayerSecurityBridge.getDeviceMid(null);
            String deviceId = PlayerSecurityBridge.getDeviceId(null);
            params.put("", deviceMid == null ? "" : deviceMid);
            params.put("", deviceId == null ? "" : deviceId);
            // When the bridge's time parses as milliseconds, its whole seconds become serverTime;
            // for example, "12345678" gives 12345. Otherwise the device clock in seconds is used
            // and sent as clienttime.
            clientTime = PlayerSecurityBridge.getClientTimeMs(null);
            try {
				serverTime = (int) (Long.parseLong(clientTime) / 1000);
                params.put("clienttime_ms", clientTime);
            } catch (Exception e) {
                serverTime = (int) (System.currentTimeMillis() / 1000);
                params.put("clienttime", serverTime);
            }
            params.put("", sign(clientTime, signKey));
            params.put("support_verify", 1);

        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

	/**
	 * Must be called before execute(), which passes the callback into the handler it creates.
	 */
	public SignedLoginProtocol setCallback(LoginCallback callback) {
        this.callback = callback;
        return this;
    }


    /**
     * 配置key
     */
    @Override
    protected abstract FxConfigKey getConfigKey();
}

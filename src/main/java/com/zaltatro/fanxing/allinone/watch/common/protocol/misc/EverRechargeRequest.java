/*
 * Checks whether a user counts as having recharged, using a GET that returns a single boolean.
 * checkEverRecharge reads the URL from the shared config under this class's key, falls back to a
 * built-in address when none is configured, and appends the two query parameters itself. The
 * HttpRequest reply is reduced to two outcomes on EverRechargeCallback: the parsed flag, or a
 * localized failure message. The stored context exists only so those callbacks can load that
 * message after the request returns.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.res.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class EverRechargeRequest extends BaseRequestProtocol {
    /**
     * Held so the response callbacks can read the failure string from resources once the reply
     * arrives.
     */
    private Context context;

    public EverRechargeRequest(Context context) {
        super(context);
        this.context = context;
    }

    public void checkEverRecharge(long kugouId, boolean isWeb, final EverRechargeRequest.EverRechargeCallback callback) {
        String baseUrl = this.getRequestUrl();
        // A missing or empty config entry falls back to the built-in address, so the check still
        // runs without config.
        if(TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://platform.example/platform_business_service/teaseAnchor/everRecharge";
        }

        // Values are appended without encoding, which works because both are a number and a
        // boolean: kugouId 42 with isWeb true gives ?kugouId=42&isWeb=true.
        String url = baseUrl + "?" + "kugouId" + "=" + kugouId + "&" + "isWeb" + "=" + isWeb;
        HttpRequest.get(url, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Any status other than exactly 200, even another 2xx, is reported through
                // onError.
                if(statusCode == 200) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optBoolean gives false when the key is missing or cannot be read as a
                        // boolean, so a body of {} reports not targeted instead of an error.
                        boolean targeted = json.optBoolean("targeted");
                        callback.onResult(targeted);
                    } catch (Exception e) {
                        callback.onError(EverRechargeRequest.this.context.getResources().getString(R.string.request_failed));
                    }
                } else {
                    callback.onError(EverRechargeRequest.this.context.getResources().getString(R.string.request_failed));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                // Transport failures get the same generic message; the status, body and error are
                // not passed on.
                callback.onError(EverRechargeRequest.this.context.getResources().getString(R.string.request_failed));
            }
        });
    }

    private String getRequestUrl() {
        return HttpConfigManager.getInstance().getUrl(this.getConfigKey());
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.teaseAnchorEverRecharge;
    }

    public interface EverRechargeCallback {
        void onResult(boolean targeted);

        void onError(String message);
    }
}

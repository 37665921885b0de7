/*
 * Recognises a payment-return deep link and turns it into an outcome for the hosting activity. The
 * intent URI must start with the app keyword followed by "://start.alipay", and the rest is
 * URL-decoded and parsed as JSON. Only a cmd of 310 with a non-empty nested jsonStr counts as
 * handled. A nested status of 1 also posts a RechargeSuccessEvent, but any status finishes the
 * activity and returns true.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.core.modul.recharge.entity.RechargeSuccessEvent;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 支付宝返回结果处理类
 */
public class AlipayResultHandler {

    private Activity activity;

    public AlipayResultHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 处理支付宝回调结果
     *
     * @param intent 跳转结果Intent
     * @return true 已处理并关闭页面，false 未处理
     */
    public boolean handleAlipayIntent(Intent intent) {
        String alipayScheme = AppConfig.getAppKeyword() + "://start.alipay";
        if (intent.getData() != null && intent.getData().toString().startsWith(alipayScheme)) {
            try {
                String alipayReturnJsonStr = intent.getData().toString();
                // The whole URI is decoded first, so the JSON after the scheme may arrive
                // percent-encoded.
                alipayReturnJsonStr = URLDecoder.decode(alipayReturnJsonStr, "UTF-8");
                if (!TextUtils.isEmpty(alipayReturnJsonStr)) {
                    if (alipayReturnJsonStr.length() > alipayScheme.length()) {
                        // Skips the scheme plus one separator character; with a 17-character
                        // scheme, parsing starts at index 18.
                        alipayReturnJsonStr = alipayReturnJsonStr.substring(alipayScheme.length() + 1);
                        JSONObject jsonObject = new JSONObject(alipayReturnJsonStr);
                        // getInt throws if cmd is not numeric, which lands in the catch and yields
                        // false.
                        if (!TextUtils.isEmpty(jsonObject.optString("cmd"))
                                && jsonObject.getInt("cmd") == 310
                                && !TextUtils.isEmpty(jsonObject.optString("jsonStr"))) {
                            String jsonStr = jsonObject.getString("jsonStr");
                            JSONObject jsonObject2 = new JSONObject(jsonStr);
                            if (jsonObject2.optInt("status") == 1) {
                                EventBus.getDefault().post(new RechargeSuccessEvent());
                                activity.finish();
                                return true;
                            } else {
                                activity.finish();
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any decode or JSON failure leaves the activity open and reports the intent as
                // unhandled.
                return false;
            }
        }
        return false;
    }
}

/*
 * Hands a payment or withholding-contract link to whichever app answers ACTION_VIEW for it, then
 * reads the result from the Intent that brings the page back. open() records the link, the
 * auto-withhold flag and the contract type, then calls start() to arm handleIntent. handleIntent
 * consumes one result and disarms itself; release() drops the Activity and callback and disarms as
 * well. Results and reports are only written to the debug log here.
 */
package com.zaltatro.fanxing.core.modul.recharge.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.recharge.RechargeAdapter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

import java.util.Map;

/**
 * 充值流程：把网页给出的支付链接（或代扣签约链接）交给能处理它的支付应用，并从页面的 intent
 * 取回支付应用的结果。支付本身由支付应用完成，这里不会自己认定支付成功：取回的结果里没有明确的
 * 成功状态时，一律按未支付处理。
 */
public class RechargeHelper {

    private static final String TAG = "RechargeHelper";

    private Activity activity;
    private RechargeAdapter.RechargeCallback callback;
    /**
     * Set by start() and open(), cleared by handleIntent() and release(); while false, incoming
     * intents are ignored.
     */
    private boolean started;
    private String pendingUrl;
    private String contractType;
    private boolean autoWithhold;

    public RechargeHelper(Activity activity) {
        this(activity, null);
    }

    public RechargeHelper(Activity activity, RechargeAdapter.RechargeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setCallback(RechargeAdapter.RechargeCallback callback) {
        this.callback = callback;
    }

    /** 开始接收支付应用的结果 */
    public void start() {
        started = true;
    }

    public void open(String url, boolean isAutoWithhold) {
        open(url, isAutoWithhold, null);
    }

    /**
     * 打开支付或签约链接；没有应用能处理时提示用户
     */
    public void open(String url, boolean isAutoWithhold, String contractType) {
        // For a finishing Activity or an empty link, the stored state stays as it was and nothing
        // is launched.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        this.pendingUrl = url;
        this.autoWithhold = isAutoWithhold;
        this.contractType = contractType;
        // Armed before launching, so it stays armed even when no app can take the link and the
        // toast is shown.
        start();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.debug(TAG, "no app for " + url);
            FxToast.show(activity, "未找到可完成支付的应用");
        }
    }

    /**
     * 支付应用回到页面时的结果：只有 intent 的数据里带 status=success（或 9000）才算已支付，记入日志
     */
    public void handleIntent(Intent intent) {
        // Only one result per arming is read: after the first intent with data, started is false
        // until the next open() or start().
        if (!started || intent == null || intent.getData() == null) {
            return;
        }
        Uri data = intent.getData();
        String status = data.getQueryParameter("status");
        if (status == null) {
            // Falls back to resultStatus; with neither parameter, status stays null and paid is
            // false.
            status = data.getQueryParameter("resultStatus");
        }
        boolean paid = "success".equalsIgnoreCase(status) || "9000".equals(status);
        started = false;
        Logger.debug(TAG, "pay result " + status + " paid=" + paid + " autoWithhold=" + autoWithhold + " contract=" + contractType);
    }

    /** 支付结果的上报：记入日志 */
    public void reportPayment(int type, double code, Map<String, String> params) {
        // pendingUrl is null here until open() has run with a non-empty link.
        Logger.debug(TAG, "reportPayment type=" + type + " code=" + code + " url=" + pendingUrl + " params=" + params);
    }

    public void release() {
        activity = null;
        callback = null;
        started = false;
    }
}

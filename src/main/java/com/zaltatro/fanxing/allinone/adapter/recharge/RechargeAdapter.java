package com.zaltatro.fanxing.allinone.adapter.recharge;

import android.content.Intent;

import java.util.Map;

/**
 * A recharge flow on an activity: starts it, takes the payment app's answer back from the
 * activity's intent, and reports a payment's outcome.
 */
public interface RechargeAdapter {

    /** Told how the recharge flow goes. */
    interface RechargeCallback {
    }

    void start();

    void handleIntent(Intent intent);

    void setCallback(RechargeCallback callback);

    void reportPayment(int type, double code, Map<String, String> params);
}

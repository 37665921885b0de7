/*
 * Implements RechargeAdapter by passing each call to one RechargeHelper, which is built in the
 * constructor with the given activity and callback. start, intent handling, callback changes and
 * payment reports all go to that helper.
 */
package com.zaltatro.fanxing.allinone.provider.recharge;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.adapter.recharge.RechargeAdapter;
import com.zaltatro.fanxing.core.modul.recharge.helper.RechargeHelper;

import java.util.Map;

public class RechargeProvider implements RechargeAdapter {
    private RechargeHelper rechargeHelper;
    public RechargeProvider(Activity activity, RechargeCallback callBacke){
        this.rechargeHelper = new RechargeHelper(activity, callBacke);
    }

    @Override
    public void start() {
        if (rechargeHelper != null){
            rechargeHelper.start();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (rechargeHelper != null) {
            rechargeHelper.handleIntent(intent);
        }
    }

    @Override
    public void setCallback(RechargeCallback callback) {
        if (rechargeHelper != null) {
            rechargeHelper.setCallback(callback);
        }
    }

    @Override
    public void reportPayment(int type, double code, Map<String, String> map) {
        if (rechargeHelper != null) {
            rechargeHelper.reportPayment(type, code, map);
        }
    }
}

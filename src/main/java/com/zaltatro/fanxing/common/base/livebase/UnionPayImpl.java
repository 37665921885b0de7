package com.zaltatro.fanxing.common.base.livebase;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.UPPayAssist;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Field;

public class UnionPayImpl implements UPPayAssist {

    @Override
    public int startPay(Context context, String tn, String savePicHead, String savePicBody, String mode) {
        return UPPayAssistEx.startPay(context, tn, savePicHead, savePicBody, mode);
    }

    @Override
    public void startPayByJar(Context context, String tn, String savePicHead, String savePicBody, String mode) {
        UPPayAssistEx.startPayByJAR(context, PayActivity.class, tn, savePicHead, savePicBody, mode);
    }

    //通过反射把应用Context写入UPPayAssistEx的静态字段
    @Override
    public void setupContext() {
        try {
            // The field "G" is found by name. If it is absent or cannot be set, the error is only
            // logged and the pay calls still run.
            Field uppayKey = UPPayAssistEx.class.getDeclaredField("G");
            uppayKey.setAccessible(true);
            // A null target is used because the field is static.
            uppayKey.set(null, LiveDelegateHolder.getDelegate().getApplication().getApplicationContext());
        } catch (Exception e) {
            Logger.e("moose", "G set fail: " + e.getMessage());
            e.printStackTrace();
        }
    }

}

package com.zaltatro.fanxing.modul.absdressup;

import com.zaltatro.fanxing.modul.absdressup.callback.DressupCheckCallback;
import com.zaltatro.fanxing.modul.absdressup.dressapi.ConfigListener;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressGiftApi;
import com.zaltatro.fanxing.modul.absdressup.manager.DressInfoManager;

/**
 * Checks that the dress-up data a role page builds on is there before it opens: the dress-up
 * config (asked of the server each time), then the logged-in user's own dress-up (asked only
 * while none is kept).
 */
public class DressupHelper {

    private DressupHelper() {
    }

    public static void checkDressupInfo(final DressupCheckCallback callback) {
        DressGiftApi.requestConfig(new ConfigListener() {
            @Override
            public void onSuccess() {
                checkMyDressInfo(callback);
            }

            @Override
            public void onFailure(int resultCode) {
                if (callback != null) {
                    callback.onFail(resultCode);
                }
            }
        });
    }

    private static void checkMyDressInfo(final DressupCheckCallback callback) {
        if (DressInfoManager.getInstance().getDressInfo() != null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        DressGiftApi.queryMyDressInfo(new ConfigListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int resultCode) {
                if (callback != null) {
                    callback.onFail(resultCode);
                }
            }
        });
    }
}

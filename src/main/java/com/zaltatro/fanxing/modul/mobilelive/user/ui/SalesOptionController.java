package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.SalesAuthHelper;

/**
 * What a star who may not sell yet is told: with status 1 the goods to put on sale, with status 2
 * the store to open (the server's guidance). Going on to do it asks for the status again on the
 * panel's next showing.
 */
public class SalesOptionController {

    /** The star went on to do what the guidance asks. */
    public interface SalesOptionCallback {
        void onAuthRequested();
    }

    public void handlePermission(Activity activity, int status, final SalesOptionCallback callback) {
        if (activity == null || activity.isFinishing() || (status != 1 && status != 2)) {
            return;
        }
        String guidance = SalesAuthHelper.getInstance().getGuidance(status);
        if (TextUtils.isEmpty(guidance)) {
            guidance = status == 1 ? "请先添加在售商品" : "请先开通店铺";
        }
        DialogUtils.showDialog(activity, "直播带货", guidance, "去完成", "取消", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onAuthRequested();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}

package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.base.FxNavigator;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * Asks a viewer without star VIP to open it (a gift that only star VIPs may send was chosen);
 * going on opens the star VIP club page.
 */
public class StarVipDialog {
    private final Context context;

    public StarVipDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage("开通星钻即可赠送该礼物")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FxNavigator.openWebPageWithOptions(context, AppConstants.getStarVipClubUrl(), "", true, false, true);
                    }
                })
                .show();
    }
}

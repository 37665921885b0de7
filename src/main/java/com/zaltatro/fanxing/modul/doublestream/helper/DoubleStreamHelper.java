package com.zaltatro.fanxing.modul.doublestream.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.PageJumpHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;
import com.zaltatro.fanxing.modul.doublestream.ui.DoubleStreamLiveStudioActivity;

/**
 * The flow after the phone scanned the PC's code (double stream, or an identity check): the
 * account the PC asked for, the scan result waiting for a login, and the dialogs that ask the user
 * to log in or to switch to that account. Once the accounts match, the live studio opens with
 * the scan's data.
 */
public class DoubleStreamHelper {
    public static long targetKugouId;
    public static String targetNickName;
    public static RScanResultEntity pendingRScanResult;
    private static Intent pendingIntent;
    /** The scan was started from a live room (else from the "mine" page). */
    public static boolean fromLiveRoom;

    /** Scans with the front camera, for a device whose back camera cannot be opened. */
    public static void startScan(Activity activity) {
        LiveDelegateHolder.getDelegate().enterScannerActivityNoResult(activity, true);
    }

    public static void init() {
        targetKugouId = 0L;
        targetNickName = null;
        pendingRScanResult = null;
        pendingIntent = null;
    }

    public static Dialog showLoginDialog(Activity activity, String nickName, boolean doubleStream, boolean identity) {
        String message = TextUtils.isEmpty(nickName) ? "请先登录电脑端对应的账号" : "请先登录账号“" + nickName + "”";
        return showJumpDialog(activity, message, "去登录");
    }

    public static Dialog showSwitchAccountDialog(Activity activity, String nickName, boolean doubleStream, boolean identity) {
        String message = TextUtils.isEmpty(nickName) ? "当前账号与电脑端不一致，请切换账号" : "请切换到账号“" + nickName + "”";
        return showJumpDialog(activity, message, "切换账号");
    }

    private static Dialog showJumpDialog(final Activity activity, String message, String okText) {
        return DialogUtil.showInternal(activity, null, message, okText, "取消", true, false,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        PageJumpHelper.startLogin(activity);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /** Keeps the scan's data until the accounts match. */
    public static void onResultIntent(Activity activity, Intent data) {
        pendingIntent = data;
    }

    /** Opens the live studio with the kept scan data. */
    public static void onAccountMatched(Activity activity) {
        Intent data = pendingIntent;
        pendingIntent = null;
        if (activity == null || data == null) {
            return;
        }
        Intent intent = new Intent(activity, DoubleStreamLiveStudioActivity.class);
        intent.putExtras(data);
        activity.startActivity(intent);
    }
}

package com.zaltatro.fanxing.modul.doublestream.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.PageJumpHelper;
import com.zaltatro.fanxing.allinone.common.log.LogReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;
import com.zaltatro.fanxing.modul.doublestream.state.DoubleStreamState;
import com.zaltatro.fanxing.modul.doublestream.ui.DoubleStreamLiveStudioActivity;

import java.util.ArrayList;
import java.util.List;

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

    /** At the main frame's start: no account is targeted yet, and the device's face module check is asked for. */
    public static void init() {
        targetKugouId = 0L;
        targetNickName = null;
        pendingRScanResult = null;
        pendingIntent = null;
        detect(null);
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

    /** Keeps the scan's data; the studio opens at once when the logged-in account is the PC's. */
    public static void startDoubleStream(Activity activity, Intent data) {
        pendingIntent = data;
        if (UserSession.hasLoginInfo() && (targetKugouId == 0 || targetKugouId == UserSession.getKugouId())) {
            onAccountMatched(activity);
        }
    }

    public static Dialog showConfirmDialog(Activity activity, String nickName, boolean doubleStream, boolean identity) {
        return showLoginDialog(activity, nickName, doubleStream, identity);
    }

    public static Dialog showTipDialog(Activity activity, String nickName, boolean doubleStream, boolean identity) {
        return showSwitchAccountDialog(activity, nickName, doubleStream, identity);
    }

    /** The accounts match now: the studio opens with the kept scan data. */
    public static void showGuide(Activity activity) {
        targetKugouId = 0;
        onAccountMatched(activity);
    }

    /** Drops the kept scan data. */
    public static void hideGuide(Activity activity) {
        pendingIntent = null;
    }

    /** The face module check of this device: null until the server has answered. */
    private static Integer faceModuleStatus;

    /** Whether the face module check of this device has an answer (see detect). */
    public static boolean isFaceModuleSupported() {
        return faceModuleStatus != null;
    }

    /** 1 when this device runs the face module, any other value when it is on the block list. */
    public static int getFaceModuleStatus() {
        return faceModuleStatus != null ? faceModuleStatus : 0;
    }

    /** Asks the server whether this device model runs the face module, and keeps the answer. */
    public static void detect(final com.zaltatro.fanxing.allinone.common.utils.callback.DetectCallback callback) {
        com.zaltatro.fanxing.core.common.http.HttpClientFactory.newRequest()
                .url("https://fx.service.example/platform/device/faceModuleStatus")
                .configKey(new com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey("api.fx.platform.device.face_module_status"))
                .param("mobileModel", android.os.Build.MODEL)
                .param("systemVersion", Integer.valueOf(android.os.Build.VERSION.SDK_INT))
                .post()
                .execute(new com.zaltatro.fanxing.allinone.network.callback.JsonCallback() {
                    @Override
                    public void onSuccess(org.json.JSONObject data) {
                        faceModuleStatus = data != null ? data.optInt("status", 0) : 0;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }
                });
    }

    /** 1 while a double stream live is on, else 0. */
    public static int getDoubleStreamMode() {
        return DoubleStreamState.active ? 1 : 0;
    }

    // ---- The live studio's dialogs: the studio shows them through one helper, which keeps
    // them so that a new one replaces the old and all close with the studio.
    private final List<Dialog> dialogs = new ArrayList<>();

    public void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        dismissAll();
        dialogs.add(dialog);
        dialog.show();
    }

    public boolean hasShowingDialog() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public void dismissAll() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }

    private static Dialog createTip(final Activity activity, String message, final boolean finish) {
        return DialogUtil.createConfirmDialog(activity, null, message, "确定", false,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        if (finish) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    public static Dialog createStopDialog(Activity activity) {
        return createTip(activity, "电脑端已停止直播，手机双摄像头直播已结束", true);
    }

    public static Dialog createMobileNetworkDialog(Activity activity) {
        return createTip(activity, "当前使用移动网络，直播将消耗流量", false);
    }

    public static Dialog createStreamErrorDialog(Activity activity) {
        return createTip(activity, "推流异常，请检查网络后重试", false);
    }

    public static Dialog createStreamWarningDialog(Activity activity) {
        return createTip(activity, "当前网络较差，直播可能卡顿", false);
    }

    public static Dialog createConnectTipDialog(Activity activity) {
        return createTip(activity, "请保持手机与电脑端的连接", false);
    }

    public static Dialog createConnectClosedDialog(Activity activity) {
        return createTip(activity, "与电脑端的连接已断开", false);
    }

    public static Dialog createConfirmDialog(Activity activity, boolean confirm) {
        return createTip(activity, confirm ? "电脑端已确认，双摄像头直播开始" : "电脑端已拒绝双摄像头直播", !confirm);
    }

    public static Dialog createNoticeDialog(Activity activity) {
        return createTip(activity, "电脑端切换了直播画面", false);
    }

    public static Dialog createAlertDialog(Activity activity) {
        return createTip(activity, "直播画面异常，请调整摄像头", false);
    }

    public static Dialog createConnectEndDialog(Activity activity) {
        return createTip(activity, "电脑端已结束连接", true);
    }

    public static Dialog createMessageDialog(Activity activity, String message) {
        return createTip(activity, message, false);
    }

    public static Dialog createNetworkErrorDialog(Activity activity) {
        return createTip(activity, "网络异常，正在重新连接", false);
    }

    public static void showNetworkTip(Activity activity) {
        FxToast.show(activity, "当前网络不稳定");
    }

    /** Reports a failure of the double stream live (2 stream address, 3 stream retry). */
    public static void reportError(int type, String message) {
        LogReporter.reportError("doublestream", "type" + type, message);
    }
}

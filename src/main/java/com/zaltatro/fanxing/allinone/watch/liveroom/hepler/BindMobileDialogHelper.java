/*
 * Decides whether to prompt a logged-in user to bind a mobile number, and shows that prompt.
 * requestNicknameCheck starts the chain: a nickname-validity request whose data of 0 leads to
 * checkBindMobile. That method skips the server call when this user's stored value equals today's,
 * and otherwise asks the server and shows the dialog if the account is unbound and the host is
 * alive. The checkingNickname and checkingBindMobile flags stop a second request of each kind from
 * starting while one is pending. The dialog's buttons and dismiss listener report statistics, and
 * cancel stores the date that suppresses the prompt for that day.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.CheckBindMobileProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.nickname.NicknameValidProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SCheckIsBindMobile;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.NicknameValidEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.DialogDismissEvent;

import java.util.Date;

/**
 * 未绑定手机时弹出绑定提示，选择"明天再说"后当天不再提示
 */
public class BindMobileDialogHelper extends MessageFactory {

    /**
     * The user id is appended, so each account on the device keeps its own "not today" record.
     */
    private static String nextDayKeyPrefix = "bind_mobile_click_next_day_date_";
    private Activity activity;
    /**
     * Reset on each show and set by either button, so the dismiss listener can tell a button press
     * from another dismissal.
     */
    private boolean actionTaken = false;
    private boolean checkingBindMobile = false;
    private boolean checkingNickname = false;
    private Dialog dialog;

    public BindMobileDialogHelper(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void requestNicknameCheck() {
        if (this.checkingNickname || !UserSession.isLoggedIn()) {
            return;
        }
        this.checkingNickname = true;
        new NicknameValidProtocol().request(UserSession.getAccountId(), new NicknameValidProtocol.Callback() {
            @Override
            public void onSuccess(int code, NicknameValidEntity entity) {
                checkingNickname = false;
                // Any data value other than 0 ends the chain here without checking the binding.
                if (!(entity.getData() == 0)) {
                    return;
                }
                checkBindMobile();
            }

            @Override
            public void onFail(int code, String message) {
                checkingNickname = false;
            }
        });
    }

    private void checkBindMobile() {
        if (checkingBindMobile || !UserSession.isLoggedIn()) {
            return;
        }
        checkingBindMobile = true;
        // The formatToday value is compared with the one onCancelClick stored; if they are equal
        // the method returns before any request.
        String clickTime = DateUtils.formatToday("");
        String record = PreferenceStore.getString(nextDayKeyPrefix + UserSession.getUserId(), "");
        if (clickTime.equals(record)) {
            return;
        }
        new CheckBindMobileProtocol(activity).request(new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleBindResult((SCheckIsBindMobile) response);
            }

            @Override
            public void onNetworkError() {
                Logger.log("pxfd-bind mobile", "request fail");
                // Failures only log and clear the flag, so a later requestNicknameCheck can retry.
                checkingBindMobile = false;
            }

            @Override
            public void onFail(Integer integer, String s) {
                Logger.log("pxfd-bind mobile", "request fail");
                checkingBindMobile = false;
            }

            public void handleBindResult(SCheckIsBindMobile response) {
                // Only a getIsBind value of 1 counts as bound, and the dialog is skipped when
                // isHostDestroyed reports true.
                boolean isBind = response.getIsBind() == 1;
                Logger.log("pxfd-bind mobile", "isbind = " + isBind);
                if (!isBind && !isHostDestroyed()) {
                    showBindMobileDialog();
                }
            }
        });
    }

    private void showBindMobileDialog() {
        // Also returns when the activity is gone or finishing, or when the live room suppresses
        // dialogs.
        if (activity == null || activity.isFinishing() || LiveRoomConfig.isDialogSuppressed()) {
            return;
        }
        actionTaken = false;
        StatisticsReporter.onEvent(activity, "fx3_chat_alert_bind_mobile_show");
        dialog = DialogUtil.showConfirmDialog(activity,
                activity.getString(ResourceIds.StringRes.bind_mobile_dialog_message),
                activity.getString(ResourceIds.StringRes.bind_mobile_dialog_confirm),
                activity.getString(ResourceIds.StringRes.bind_mobile_dialog_cancel),
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        actionTaken = true;
                        Intent intent = new Intent();
                        // Extras for the bind page marking that it was opened from this chat
                        // alert.
                        intent.putExtra("source", 0);
                        intent.putExtra("is_from_chat_alert", true);
                        UserSession.openBindMobilePage(getHostActivity(), intent, "");
                        dialog.dismiss();
                        StatisticsReporter.onEvent(activity, "fx3_chat_alert_bind_mobile_goto_bind");
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        actionTaken = true;
                        // Stores the current date under this user's key, which makes
                        // checkBindMobile return early for the rest of that day.
                        PreferenceStore.putString(nextDayKeyPrefix + UserSession.getUserId(),
                                DateUtils.format(new Date(), ""));
                        dialog.dismiss();
                        StatisticsReporter.onEvent(activity, "fx3_chat_alert_bind_mobile_next_day");
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Both buttons set actionTaken before dismissing, so the close event is reported
                // only for other dismissals, such as the one from onEventMainThread.
                if (!actionTaken) {
                    StatisticsReporter.onEvent(activity, "fx3_chat_alert_bind_mobile_close");
                }
            }
        });
    }

    public void onEventMainThread(DialogDismissEvent event) {
        // Nothing happens if no dialog was shown yet or it is already closed.
        if (event.shouldDismiss) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}

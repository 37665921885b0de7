/*
 * Shows a gift dialog for a star-diamond entity and, once it is dismissed, requests the gift send
 * and then asks the user about a birthday mode. A successful send shows a toast and posts a task
 * on a main-looper handler that opens a birthday-switch dialog after 2000 ms. Confirming that
 * dialog, or confirming the second prompt shown on cancel, sends a birthday-mode update request. A
 * response status of 2 offers a jump to UserPrivilegeActivity, and a status of 1 shows a toast.
 * onDestroy dismisses both dialogs and drops the pending delayed task.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.network.http.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.stardiamond.entity.StarDiamondEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.protocol.BirthdayModelUpdateProtocol;
import com.zaltatro.fanxing.modul.mainframe.protocol.GiftSendProtocol;
import com.zaltatro.fanxing.modul.mainframe.widget.BirthdayGiftDialog;
import com.zaltatro.fanxing.modul.mainframe.widget.BirthdaySwitchDialog;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.UserPrivilegeActivity;

import org.json.JSONObject;

public class PrivilegeGiftHelper extends MessageFactory {
    /**
     * Created on first use and then reused, so the dismiss listener is attached once and onDestroy
     * can find the dialog to close it.
     */
    private BirthdayGiftDialog giftDialog;
    private BirthdaySwitchDialog birthdayDialog;
    private StarDiamondEntity starDiamond;
    /**
     * Bound to the main looper, so the delayed birthday task runs on the UI thread whichever
     * thread the request callback uses.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PrivilegeGiftHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        if (birthdayDialog != null && birthdayDialog.isShowing()) {
            birthdayDialog.dismiss();
        }
        // Passing null removes every pending callback, including birthdayDialogTask, so the
        // birthday dialog cannot appear after the host is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void showGiftDialog(StarDiamondEntity starDiamondEntity) {
        // A null entity or an empty gift list shows nothing and changes no state.
        if (starDiamondEntity == null || starDiamondEntity.giftDatas == null || starDiamondEntity.giftDatas.isEmpty()) {
            return;
        }
        // A call made while the dialog is already showing is ignored, and starDiamond keeps the
        // earlier entity.
        if (giftDialog == null || !giftDialog.isShowing()) {
            starDiamond = starDiamondEntity;
            if (giftDialog == null) {
                giftDialog = BirthdayGiftDialog.create(getContext());
                // This listener fires on every dismissal, however it happens, so each time the
                // gift dialog closes a gift-send request is made.
                giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        requestGiftSend();
                    }
                });
            }
            giftDialog.bindGifts(starDiamond);
            giftDialog.show();
        }
    }

    private void requestGiftSend() {
        GiftSendProtocol protocol = new GiftSendProtocol(getHostActivity());
        protocol.request(UserSession.getKugouId(), new RequestCallbacks.StringCallback() {
            @Override
            public void onSuccess(String resp) {
                // If the host is no longer valid, the result is dropped, so no toast or delayed
                // dialog is started for a finished activity.
                if (isHostInvalid()) {
                    return;
                }
                FxToast.b(getHostActivity(), "礼包将在24小时内发放到您的账户", 1);
                // The birthday dialog follows 2000 ms after the success toast, through the shared
                // handler, so onDestroy can cancel it.
                handler.postDelayed(birthdayDialogTask, 2000);
            }

            @Override
            public void onFail(int code, String msg) {
                if (isHostInvalid()) {
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    FxToast.b(getHostActivity(), msg, 1);
                }
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse the onFail path with code 100000 and a fixed message, so
                // the user still gets a toast.
                onFail(100000, "当前没有网络,请检查网络设置");
            }
        });
    }

    private Runnable birthdayDialogTask = new Runnable() {
        @Override
        public void run() {
            showBirthdayDialog();
        }
    };

    private void showBirthdayDialog() {
        // The switch dialog and its listener are built once, and later calls only show the same
        // instance again.
        if (birthdayDialog == null) {
            birthdayDialog = BirthdaySwitchDialog.show(getContext(), new BirthdaySwitchDialog.DialogActionListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    // Confirm dismisses the dialog and sends the mode request at once, while
                    // cancel dismisses it and opens a second confirm prompt instead of giving up.
                    dialog.dismiss();
                    requestBirthdayMode();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    showOpenBirthdayConfirm();
                }
            });
        }
        birthdayDialog.show();
    }

    private void showOpenBirthdayConfirm() {
        DialogUtils.showDialog(getContext(), null, getResourcesCompat().getString(R.string.fx_birthday_tips_confire_second), "开启", "果断不开启", new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                // The second prompt's OK sends the same birthday-mode request, and its cancel only
                // closes the dialog.
                requestBirthdayMode();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void showPrivilegeConfirm() {
        DialogUtils.showDialog(getContext(), null, getResourcesCompat().getString(R.string.fx_birthday_tips_confire_second_mystery), "去关闭", "暂不关闭", new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                // The privilege screen is started from the host activity, so no result comes back
                // into this helper.
                getHostActivity().startActivity(new Intent(getHostActivity(), UserPrivilegeActivity.class));
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void requestBirthdayMode() {
        BirthdayModelUpdateProtocol birthdayModeProtocol = new BirthdayModelUpdateProtocol(getHostActivity());
        birthdayModeProtocol.request(UserSession.getKugouId(), 1, new RequestCallbacks.StringCallback() {
            @Override
            public void onSuccess(String resp) {
                if (isHostInvalid()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // getInt throws if the status is missing or not a number, and the catch below
                    // then only prints the stack trace, so no toast appears.
                    int status = jsonObject.getInt("status");
                    String msg = "";
                    // Status 2 opens the privilege prompt with no toast, status 1 sets the toast
                    // text, and any other status leaves msg empty, so nothing is shown.
                    if (status == 2) {
                        showPrivilegeConfirm();
                    } else if (status == 1) {
                        msg = "星钻专属生日模式开启～请小主前往直播间";
                    }

                    if (!TextUtils.isEmpty(msg)) {
                        FxToast.b(getHostActivity(), msg, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    FxToast.b(getHostActivity(), msg, 1);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(100000, "当前没有网络,请检查网络设置");
            }
        });
    }
}

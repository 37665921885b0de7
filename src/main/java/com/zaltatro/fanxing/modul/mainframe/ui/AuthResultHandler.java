/*
 * Routes results returned from a scan screen into one of three flows, chosen by result code:
 * starting a double stream, certifying a scan made from a PC, or opening an identity check page.
 * handleActivityResult filters by request code and passes the Intent to handleResult, which
 * compares the scanned account with the logged-in session. If there is no login or the accounts
 * differ, it shows a confirm or tip dialog from the shared LiveStartController and stores the scan
 * data on that controller. restoreDialogs later reads the stored data back and, once the session
 * matches, shows the guide or runs startCertify. The dialogs and the lazily built RetryAuthContext
 * are held in fields so that onDestroy can dismiss and release them.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.idauth.AuthEntity;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.livestart.LiveStartController;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthCallback;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity;

/**
 * 扫码结果处理：双流开播、PC端扫码认证
 */
public class AuthResultHandler extends MessageFactory {

    /**
     * Created by the first startCertify call and reused by later ones; released in onDestroy.
     */
    private RetryAuthContext authStrategy;
    private Dialog loadingDialog;

    /**
     * Tip dialog shown when the logged-in account differs from the scanned one; restoreDialogs
     * re-shows it, replaces it or clears it.
     */
    private Dialog streamInviteDialog;
    /**
     * Confirm dialog shown when there is no login; restoreDialogs always dismisses and clears it.
     */
    private Dialog streamRequestDialog;

    public AuthResultHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only if it is still showing; the fields themselves are not
        // cleared.
        if (authStrategy != null) {
            authStrategy.release();
        }
        if (streamInviteDialog != null && streamInviteDialog.isShowing()) {
            streamInviteDialog.dismiss();
        }
        if (streamRequestDialog != null && streamRequestDialog.isShowing()) {
            streamRequestDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a null Intent, is ignored, so result codes are only examined
        // for this one request.
        if (requestCode != 4369 || data == null) {
            return;
        }
        handleResult(data, resultCode);
    }

    private void handleResult(Intent data, int resultCode) {
        // The controller is looked up on every call; the values stored through setUserId,
        // setWebLoginNickName and setScanResult stay on it for restoreDialogs to read.
        LiveStartController helper = LiveApiLocator.getStartApi().getDoubleStreamHelper();
        if (resultCode == 4370) {
            String nickName = data.getStringExtra("KEY_NICK_NAME");
            long userId = data.getLongExtra("KEY_KUGOU_ID", 0);
            // Without a nickname nothing is stored and no double stream starts.
            if (nickName == null) {
                return;
            }
            // With no login the confirm dialog is shown; with a nonzero scanned id that differs
            // from the session id the tip dialog is shown; with a zero or matching id no dialog
            // appears. In all three cases the id and nickname are stored and the double stream is
            // started.
            if (!UserSession.hasLoginInfo()) {
                streamRequestDialog = helper.showConfirmDialog(getActivity(), nickName, true, false);
            } else if (userId != 0 && userId != UserSession.getKugouId()) {
                streamInviteDialog = helper.showTipDialog(getActivity(), nickName, true, false);
            }
            helper.setUserId(userId);
            helper.setWebLoginNickName(nickName);
            helper.startDoubleStream(getActivity(), data);
        } else if (resultCode == 4372) {
            Bundle extras = data.getExtras();
            RScanResultEntity entity = extras.getParcelable("key_r_auth_entity");
            // If there is no login, or the account id differs, the entity is stored on the
            // controller for restoreDialogs; only a matching id certifies at once, behind the
            // loading dialog.
            if (entity != null) {
                if (!UserSession.hasLoginInfo()) {
                    streamRequestDialog = helper.showConfirmDialog(getActivity(), entity.nickName, false, false);
                    helper.setScanResult(entity);
                } else if (UserSession.getKugouId() != entity.kugouId) {
                    streamInviteDialog = helper.showTipDialog(getActivity(), entity.nickName, false, false);
                    helper.setScanResult(entity);
                } else {
                    showLoadingDialog();
                    startCertify(entity);
                }
            }
        } else if (resultCode == 4884) {
            Bundle extras = data.getExtras();
            AuthEntity entity = (AuthEntity) extras.getParcelable("KEY_IDENTITY_ENTITY");
            long kugouId = extras.getLong("KEY_IDENTITY_KUGOUID");
            // The dialogs here pass a null nickname and true as the last flag, and they are not
            // kept in fields. Only a session id equal to KEY_IDENTITY_KUGOUID opens
            // AuthMiddleStateActivity.
            if (entity != null) {
                if (!UserSession.hasLoginInfo()) {
                    helper.showConfirmDialog(getActivity(), null, false, true);
                } else if (UserSession.getKugouId() != kugouId) {
                    helper.showTipDialog(getActivity(), null, false, true);
                } else {
                    // The Intent is built on the application context but started from the host
                    // activity. It carries the transaction id and app code as a
                    // CertificationEntity, plus a from-type of 6.
                    Intent intent = new Intent(LiveDelegateHolder.getDelegate().getApplication(), AuthMiddleStateActivity.class);
                    intent.putExtra("auth_cert_info", new CertificationEntity(entity.transactionId, entity.appCode));
                    intent.putExtra("auth_from_type", 6);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * PC端扫码后的认证流程
     */
    private void startCertify(RScanResultEntity entity) {
        if (entity == null) {
            return;
        }

        final RScanResultEntity scanResult = entity;
        // This is the authv2 AuthEntity, a different class from the imported idauth AuthEntity;
        // four scan fields are copied into it, and retry display is turned off.
        com.zaltatro.fanxing.modul.authv2.entity.AuthEntity authEntity = new com.zaltatro.fanxing.modul.authv2.entity.AuthEntity();
        authEntity.transactionId = scanResult.transactionId;
        authEntity.accessToken = scanResult.accessToken;
        authEntity.scene = scanResult.scene;
        authEntity.channel = scanResult.channel;
        authEntity.isShowRetry = false;
        if (authStrategy == null) {
            authStrategy = new RetryAuthContext(getActivity(), false);
        }
        // Every callback path dismisses the loading dialog that callers show before calling this
        // method.
        authStrategy.startWithAuthEntity(authEntity, 3, new AuthCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                String info = "";
                // After success, only the CERTIFY scene shows a confirmation; any other scene just
                // closes the loading dialog.
                if (scanResult != null && "CERTIFY".equals(scanResult.scene)) {
                    info = "认证成功，请在电脑完成后续操作";
                    DialogUtil.showDialog(getActivity(), null, info, resString(ResourceIds.string.confirm), false, new DialogCallbacks.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(int errCode, String errMessage) {
                dismissLoadingDialog();
                String info = errMessage;
                // A failure always shows a dialog. The CERTIFY scene uses a fixed message telling
                // the user to redo the step on the computer; other scenes show the server message,
                // or a fixed fallback when that message is null or empty.
                if (scanResult != null && "CERTIFY".equals(scanResult.scene)) {
                    info = "认证失败，请根据电脑提示重新操作";
                } else {
                    info = TextUtils.isEmpty(errMessage) ?
                            "请确保本人身份信息正确无误，若认证次数已用尽，请明日再试" : errMessage;
                }
                DialogUtil.showDialog(getActivity(), null, info, resString(ResourceIds.string.confirm), false, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {

                    }
                });
            }

            @Override
            public void onDismiss() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Re-checks the state stored on the controller against the current session: first the
     * double-stream user id, then the pending scan result. Both steps can show or clear the same
     * streamInviteDialog.
     */
    public void restoreDialogs() {
        if (streamRequestDialog != null) {
            streamRequestDialog.dismiss();
            streamRequestDialog = null;
        }

        LiveStartController helper = LiveApiLocator.getStartApi().getDoubleStreamHelper();
        // A user id of 0, the default when KEY_KUGOU_ID was absent, skips this step.
        if (helper.getUserId() > 0) {
            if (helper.getUserId() == UserSession.getKugouId()) {
                if (streamInviteDialog != null) {
                    streamInviteDialog.dismiss();
                    streamInviteDialog = null;
                }
                helper.showGuide(getActivity());
            } else {
                if (streamInviteDialog == null) {
                    streamInviteDialog = helper.showTipDialog(getActivity(), helper.getWebLoginNickName(), true, false);
                } else {
                    streamInviteDialog.show();
                }
            }
        }

        // The scan result is cleared right after certification starts, so a later call does not
        // certify the same scan again. On a mismatch it stays stored.
        if (helper.getScanResult() != null) {
            if (helper.getScanResult().kugouId == UserSession.getKugouId()) {
                if (streamInviteDialog != null) {
                    streamInviteDialog.dismiss();
                    streamInviteDialog = null;
                }
                showLoadingDialog();
                startCertify(helper.getScanResult());
                helper.setScanResult(null);
            } else {
                // If the double-stream step above already created streamInviteDialog, that dialog
                // is shown again instead of a new one with this scan's nickname.
                if (streamInviteDialog == null) {
                    streamInviteDialog = helper.showTipDialog(getActivity(), helper.getScanResult().nickName, false, false);
                } else {
                    streamInviteDialog.show();
                }
            }
        }
    }

    private void showLoadingDialog() {
        // Built once, cancelable by back press and by an outside touch, then reused by later
        // calls.
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(getActivity(), 0)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .build();
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private CharSequence resString(int resId) {
        return getActivity().getString(resId);
    }
}

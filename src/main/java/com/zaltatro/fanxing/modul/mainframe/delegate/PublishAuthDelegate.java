/*
 * Reacts to a single-video publish event by either toasting the published count or opening a tip
 * dialog with an authorization check box. When the box is checked and the user confirms,
 * requestAuth shows a loading dialog and asks DynamicVideoProtocol2 to turn the auto-publish
 * switch on. AuthCallback gets the result, clears the in-flight flag, hides the loading dialog and
 * toasts the outcome; on success it also closes the tip dialog. The authorized flag holds the
 * check box state for the current tip dialog, and authorizing blocks a second request until a
 * callback arrives.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.entity.UserHLVideoBatchPublishEntity;
import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol2;
import com.zaltatro.fanxing.allinone.common.base.Delegate;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.resource.R;

import java.lang.ref.WeakReference;

public class PublishAuthDelegate extends Delegate {
    /**
     * The most recent tip dialog; it is closed before a new one is built and closed again after a
     * successful authorization.
     */
    private Dialog tipDialog;
    /**
     * Built on the first request and reused on later ones, so only one loading dialog instance
     * exists.
     */
    private Dialog authDialog;
    private boolean authorized = false;
    /**
     * Set by requestAuth and cleared only in AuthCallback, so it stays true while a request is
     * pending.
     */
    private boolean authorizing = false;
    /**
     * One callback instance serves every request and holds this delegate only weakly.
     */
    private AuthCallback callback = new AuthCallback(this);
    private DynamicVideoProtocol2 protocol = new DynamicVideoProtocol2();

    public PublishAuthDelegate(Activity context) {
        super(context);
    }

    /**
     * Acts only when getCount is 1, getOp is 2 and getStartIndex is positive; for example a start
     * index of 3 with the tip switch off gives a toast with the number 3, while a switch that is
     * on with tip text opens the tip dialog instead.
     */
    public void onVideoListChanged(final UserHLVideoListChangeEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (rootView == null || event == null || event.getEntity() == null || event.getStartIndex() <= 0) {
            return;
        }
        if (event.getCount() == 1 && event.getOp() == 2) {
            if (event == null || event.getEntity() == null || event.getStartIndex() <= 0) {
                return;
            }
            UserHLVideoBatchPublishEntity entity = event.getEntity();
            if (!entity.isTipSwitch() || TextUtils.isEmpty(entity.getTipContent())) {
                FxToast.showText(getContext(), (CharSequence) ("已发布" + event.getStartIndex() + "个视频"), 1);
                return;
            }
            showTipDialog(event);
        }
    }

    private void showTipDialog(final UserHLVideoListChangeEvent event) {
        if (isHostInvalid()) {
            return;
        }
        // Closes any tip dialog already showing, so at most one is on screen.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (event == null || event.getEntity() == null || TextUtils.isEmpty(event.getEntity().getTipContent())) {
            return;
        }

        // Each new dialog starts unchecked, so a check made in an earlier dialog does not carry
        // over to this confirm.
        authorized = false;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.publish_tip_dialog, null);
        TextView tv = (TextView) contentView.findViewById(R.id.publish_tip_content);
        tv.setText(event.getEntity().getTipContent());
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.publish_auth_check);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // authorized lives on the delegate and is reset when a new tip dialog is
                // built.
                authorized = !authorized;
                if (authorized) {
                    imageView.setImageResource(R.drawable.publish_auth_checked);
                } else {
                    imageView.setImageResource(R.drawable.publish_auth_unchecked);
                }
            }
        });
        tipDialog = DialogUtil.showCustomDialog(getContext(), contentView, "已发布" + event.getStartIndex() + "个视频", "", "确定", "取消", false, true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface paramAnonymousDialogInterface) {
                // Taps the throttle rejects are dropped, so fast repeated taps on confirm do not
                // start extra requests.
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                // Without the check box set, confirm only shows a hint toast and sends no request.
                if (authorized) {
                    requestAuth();
                } else {
                    FxToast.showMessage((Context) activity, "你还没选中授权哦", 0, 1);
                }
            }

            @Override
            public void onCancelClick(DialogInterface paramAnonymousDialogInterface) {
            }
        });
    }

    private void requestAuth() {
        if (protocol != null) {
            // A request already pending turns this confirm into a no-op; the flag is set before
            // the loading dialog and the network call.
            if (authorizing) return;
            authorizing = true;
            showAuthDialog();
            protocol.setAutoPublishHighSwitch(true, callback);
        }
    }

    private void showAuthDialog() {
        if (isHostInvalid()) {
            return;
        }
        if (authDialog == null) {
            // The first build uses auto-show, so no separate show call is needed here; later calls
            // reuse and re-show this instance.
            authDialog = new DialogBuilder(activity, 977676876)
                    .setCancelable(false).setAutoShow(true).build();
            if (authDialog instanceof RedLoadingDialog) {
                ((RedLoadingDialog) authDialog).setLoadingId(977676876);
            }
        } else {
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    private void dismissAuthDialog() {
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
    }

    /**
     * A static class with a WeakReference, so a pending request does not keep the delegate
     * reachable; if the delegate is gone or its host is invalid, the result is dropped.
     */
    public static class AuthCallback implements DynamicVideoProtocol2.SwitchCallback {
        private WeakReference<PublishAuthDelegate> activityRef;

        public AuthCallback(PublishAuthDelegate activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSwitchUpdated(final boolean highQuality) {
            if (activityRef != null) {
                PublishAuthDelegate activity = activityRef.get();
                if (activity == null || activity.isHostInvalid()) {
                    return;
                }
                // Clearing the flag lets a later confirm send a new request.
                activity.authorizing = false;
                activity.dismissAuthDialog();
                FxToast.showMessage((Context) activity.activity, "授权成功", 0, 1);
                if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
                    activity.tipDialog.dismiss();
                }
            }
        }

        @Override
        public void onSwitchFailed(boolean highQuality, int errCode, String errMsg) {
            if (activityRef != null) {
                PublishAuthDelegate activity = activityRef.get();
                if (activity == null || activity.isHostInvalid()) {
                    return;
                }
                activity.authorizing = false;
                activity.dismissAuthDialog();
                // Uses the server's error text when there is one, otherwise a default retry
                // message; the tip dialog stays open so the user can confirm again.
                FxToast.showMessage((Context) activity.activity, TextUtils.isEmpty(errMsg) ? "授权失败,请重试" : errMsg, 0, 1);
            }
        }
    }
}

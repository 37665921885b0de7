/*
 * Asks the server whether to show a real-name certification prompt, and shows it once the host
 * page has resumed. requestCertificationPopup runs only when there is a login. A successful
 * response with popupFlag 1 on a live host goes to schedulePopup, which wraps it in a pending
 * task. That task runs at once if markResumed has already been called, or waits for that call.
 * showPopup replaces empty title and content with string resources, swaps out any previous dialog
 * and reports a show event. The confirm button reports a click and opens either the default
 * real-name page or the redirect URL from the server. onDestroy drops both the pending task and
 * the dialog.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.entity.ShowCertificationEntity;
import com.zaltatro.shortvideo.common.utils.ResourceUtils;

public class CertificationPopupHelper extends MessageFactory {

    private Dialog popupDialog;
    /**
     * Set by markResumed and never reset here, so after the first resume every later scheduled
     * popup shows at once.
     */
    private boolean resumed = false;
    /**
     * Holds at most one waiting popup; a second response before resume replaces the first.
     */
    private Runnable pendingPopupTask = null;

    public CertificationPopupHelper(Activity activity) {
        super(activity);
    }

    public void requestCertificationPopup() {
        if (!UserSession.hasLoginInfo()) {
            return;
        }
        HttpClientFactory.newRequest().setUrl("https://api.service.example/room/aggregation/user/showCertification")
                .setUrlConfigKey(com.zaltatro.fanxing.allinone.common.network.http.HttpConfig.ip)
                .withCommonParams()
                .setTag(getActivity().getClass())
                .execute(new RequestCallback<ShowCertificationEntity>() {
                    @Override
                    public void onSuccess(ShowCertificationEntity data) {
                        onResult(data);
                    }

                    public void onResult(ShowCertificationEntity entity) {
                        // The host is checked here and again when the task runs, because it can
                        // become invalid between the response and the resume.
                        if (!CertificationPopupHelper.this.isHostInvalid() && entity != null && entity.popupFlag == 1) {
                            schedulePopup(entity);
                        }
                    }

                    // A failure or network error shows no popup and is not retried.
                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // ignore
                    }

                    @Override
                    public void onNetworkError() {
                        // ignore
                    }
                });
    }

    private void showPopup(ShowCertificationEntity entity) {
        if (entity == null || entity.popupFlag != 1) {
            return;
        }

        // Null or empty server text falls back to the resource strings; the button texts are
        // passed through unchanged.
        String title = TextUtils.isEmpty(entity.title)
                ? ResourceUtils.getString(R.string.fx_real_name_guide_dialog_title, new Object[0])
                : entity.title;
        String content = TextUtils.isEmpty(entity.content)
                ? ResourceUtils.getString(R.string.fx_real_name_guide_dialog_content, new Object[0])
                : entity.content;
        String redirectUrl = entity.redirectUrl;
        // The old dialog is torn down before a new one is built, so popupDialog only ever refers
        // to one dialog.
        dismissPopupSafely();
        createPopupDialog(title, content, redirectUrl, entity.confirmBtnText, entity.cancelBtnText);
        popupDialog.show();
        StatisticsReporter.onEvent(getContext(), "fx_hmpg_certification_show");
    }

    private void createPopupDialog(String title, String content, final String redirectUrl, String okText, String cancelText) {
        popupDialog = DialogCallbacks.createConfirmDialog(getContext(), title, content, okText, cancelText, true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                StatisticsReporter.onEvent(CertificationPopupHelper.this.getContext(), "fx_hmpg_certification_click");
                // An empty redirect opens the built-in real-name flow; otherwise the URL is parsed
                // and routed through startByUri.
                if (TextUtils.isEmpty(redirectUrl)) {
                    AccountJumpHelper.startRealNameAuth(CertificationPopupHelper.this.getContext(), false, 1, null);
                } else {
                    Uri uri = Uri.parse(redirectUrl);
                    AccountJumpHelper.startByUri(CertificationPopupHelper.this.getContext(), null, uri);
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }


    private void dismissPopupSafely() {
        if (popupDialog != null) {
            // The dismiss listener is cleared before dismissing, so no listener on the old dialog
            // fires when the dialog is replaced or destroyed.
            popupDialog.setOnDismissListener(null);
            dismissPopup();
            popupDialog = null;
        }
    }
    private void dismissPopup() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }
    // 页面未恢复前先挂起，等 markResumed 时再弹出
    private void schedulePopup(final ShowCertificationEntity entity) {
        pendingPopupTask = new Runnable() {
            @Override
            public void run() {
                if (isHostInvalid()) {
                    return;
                }
                showPopup(entity);
            }
        };
        // Before the first resume, the task stays pending until markResumed runs it.
        if (resumed) {
            pendingPopupTask.run();
            pendingPopupTask = null;
        }
    }

    public void markResumed() {
        resumed = true;
        // Runs the waiting task at most once; the task itself checks the host again.
        if (pendingPopupTask != null) {
            pendingPopupTask.run();
            pendingPopupTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the task is cleared here, a later markResumed call shows nothing.
        pendingPopupTask = null;
        dismissPopupSafely();
    }
}

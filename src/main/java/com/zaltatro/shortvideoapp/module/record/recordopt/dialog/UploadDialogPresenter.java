/*
 * Gates the path into video upload. startUpload checks OS support, arms a 500 ms timer that shows
 * a loading dialog if the server check is slow, and asks the server for upload privilege, allowing
 * one request at a time through the checking flag. The reply leads to a blocked notice, a warning
 * that needs confirmation, or on to a network check and record permission check. After those come
 * recorder auth, a crash-session restore check, resource readiness and a publish-in-progress
 * check. The path ends in uploadChooseMaterial with the bundle kept by startRecordUpload.
 * setUploadStatus is a separate path that checks phone binding and opens the dynamic editor.
 */
package com.zaltatro.shortvideoapp.module.record.recordopt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.RationaleRequestCallback;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.core.modul.browser.bridge.BrowserBridge;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneBindHelper;
import com.zaltatro.fanxing.liveapi.check.RecordUploadEntryDelegate;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils;
import com.zaltatro.shortvideo.common.utils.CrashSessionUtils;
import com.zaltatro.shortvideo.common.utils.ShortVideoDialogs;
import com.zaltatro.shortvideo.song.entity.LocalUploadEntity;
import com.zaltatro.shortvideo.utils.ShortVideoPermissionHelper;
import com.zaltatro.shortvideoapp.module.record.recordopt.contract.ISvRecordContract;
import com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager;
import com.zaltatro.shortvideoapp.module.setting.ui.DKFeedBackActivity;

public class UploadDialogPresenter extends BaseRecordDialog<ISvRecordContract.View> implements RecordUploadEntryDelegate {
    @Override
    public void startRecordUpload(Bundle bundle) {
        // Only stores the bundle; openRecorder later hands it to uploadChooseMaterial, so it stays
        // null if this was never called.
        this.recordBundle = bundle;
    }

    private Bundle recordBundle;
    /**
     * True while a privilege request is in flight; startUpload returns early on it so two requests
     * never overlap.
     */
    private boolean checking = false;
    /**
     * At most one notice dialog is held: each new one replaces the old through
     * dismissNoticeDialog, and hide dismisses it.
     */
    private Dialog noticeDialog;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this presenter, so
     * timeoutTask runs on that thread.
     */
    private Handler handler = new Handler();
    // shows the loading dialog if the check is still pending after the delay
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Nothing is shown once the host is invalid, and cancelTimeout clears waiting, so a
            // tick that fires after the check has finished does nothing.
            if (!isHostInvalid()) {
                if (waiting) {
                    show();
                }
            }
        }
    };
    private boolean waiting = false;

    public UploadDialogPresenter(Activity activity) {
        super(activity);
    }

    private boolean isChecking() {
        return checking;
    }

    private void setChecking(boolean checking) {
        this.checking = checking;
        // Each change of the checking state also calls the click throttle; the boolean it returns
        // is not used here.
        ClickThrottle.tryAcquireEvery1000ms();
    }

    @Override
    protected void buildDialog() {
        // The dialog the parent builds is replaced by one from ShortVideoDialogs. The dismiss
        // listener set here is what stops the pending timeout when the loading dialog closes.
        super.buildDialog();
        dialog = ShortVideoDialogs.createDialog(getContext(), false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isHostInvalid()) return;
                cancelTimeout();
            }
        });
        // Cancelable, so back can close the loading dialog, and that dismissal runs the listener
        // above.
        dialog.setCancelable(true);
    }

    @Override
    public void hide() {
        // super.hide dismisses the loading dialog; the notice dialog is closed too so nothing
        // stays on screen.
        super.hide();
        dismissNoticeDialog();
    }

    private void dismissNoticeDialog() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    @Override
    protected View createContentView() {
        // Null means the parent sets no content view on the dialog it builds.
        return null;
    }

    @Override
    public void uploadWithCallback(DialogCallbacks.DialogClickListener dialogClickListener, boolean notShowRecord) {
        // On an unsupported OS, notShowRecord picks the two-button notice that passes
        // dialogClickListener; otherwise a single-button notice with no listener is shown. A
        // supported OS goes straight to startUpload.
        if (!DeviceUtils.isSupportedVersion()) {
            if (notShowRecord) {
                DialogUtil.showDialog((Context) activity, (CharSequence) null, "Android\u7cfb\u7edf\u7248\u672c\u8fc7\u4f4e\uff0c\u65e0\u6cd5\u6b63\u5e38\u4f20\u89c6\u9891\uff0c\u8bf7\u5347\u7ea7\u7cfb\u7edf", "\u62cd\u89c6\u9891", "\u6211\u77e5\u9053\u4e86", true, true, dialogClickListener);
            } else {
                DialogUtil.showDialog((Context) activity, (CharSequence) null, "Android\u7cfb\u7edf\u7248\u672c\u8fc7\u4f4e\uff0c\u65e0\u6cd5\u6b63\u5e38\u4f20\u89c6\u9891\uff0c\u8bf7\u5347\u7ea7\u7cfb\u7edf", "\u6211\u77e5\u9053\u4e86", true, true, (DialogCallbacks.DialogClickListener) null);
            }
        } else {
            startUpload();
        }
    }


    /**
     * Despite its name this overload displays nothing itself; it only forwards to setUploadStatus.
     */
    public void show(boolean syncToDynamic, int levelsPage) {
        setUploadStatus(syncToDynamic, levelsPage);
    }

    @Override
    public void setUploadStatus(final boolean syncToDynamic, final int levelsPage) {
        // Runs only when the throttle allows it, so repeated calls inside its window are dropped
        // before the phone-binding check.
        if (ClickThrottle.tryAcquireEvery1000ms()) {
            PhoneBindHelper.checkPhoneBound(getActivity(), phoneIsBound -> onPhoneBindChecked(levelsPage, syncToDynamic, phoneIsBound));
        }
    }

    /**
     * With a bound phone, opens the dynamic editor for the entry type and keeps whether the post
     * returns to the home page. Without one, it shows the bind prompt.
     */
    private void onPhoneBindChecked(int levelsPage, boolean syncToDynamic, boolean phoneIsBound) {
        if (phoneIsBound) {
            LiveDelegateHolder.getInstance().startDynamicEditActivity(getContext(), levelsPage);
            DynamicEditUtils.setEditing(syncToDynamic);
        } else {
            PhoneBindHelper.createBindDialog(getActivity());
        }
    }




    public void startUpload() {
        // Editing state is reset first, so even the unsupported-OS return leaves it cleared.
        DynamicEditUtils.reset();
        if (!DeviceUtils.isSupportedVersion()) {
            DialogUtil.showDialog((Context) activity, (CharSequence) null, "Android\u7cfb\u7edf\u7248\u672c\u8fc7\u4f4e\uff0c\u65e0\u6cd5\u6b63\u5e38\u4f20\u89c6\u9891\uff0c\u8bf7\u5347\u7ea7\u7cfb\u7edf", "\u6211\u77e5\u9053\u4e86", true, true, (DialogCallbacks.DialogClickListener) null);
            return;
        }
        // A loading dialog left from an earlier attempt is closed before the timer is re-armed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // cancelTimeout clears any earlier posted task, so only one 500 ms timeout is pending.
        // waiting is then set so that timeout shows the loading dialog.
        cancelTimeout();
        handler.postDelayed(timeoutTask, 500L);
        waiting = true;
        // With a request already in flight the timer is still re-armed, so a repeat tap can bring
        // up the loading dialog again. The in-flight reply's cancelTimeout then removes it.
        if (isChecking()) return;
        // When not logged in, the timer is cancelled again and nothing else happens.
        if (BrowserBridge.isLogin()) {
            final Context context = getContext();
            setChecking(true);
            BrowserBridge.getUploadPrivilege(new NetworkCallback<LocalUploadEntity>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleEntity((LocalUploadEntity) response);
                }

                @Override
                public void onNetworkError() {
                    // On a network error the timer stops, the loading dialog closes, a toast is
                    // shown and checking is released; the flow ends here.
                    cancelTimeout();
                    if (dialog != null) dialog.dismiss();
                    FxToast.show(getActivity(), R.string.no_network_tip_toast);
                    setChecking(false);
                }

                @Override
                public void onFail(Integer integer, String errorString) {
                    // A server failure still proceeds, as if there were no restriction, to the
                    // network and record checks with showRecord true.
                    cancelTimeout();
                    if (dialog != null) dialog.dismiss();
                    startStorageCheck(true);
                    setChecking(false);
                }

                public void handleEntity(LocalUploadEntity entity) {
                    cancelTimeout();

                    if (dialog != null) dialog.dismiss();

                    // A null entity shows nothing; the flow only releases checking below.
                    if (entity != null) {
                        // forbidUpload == 1 blocks upload. appealing == 1 then picks the
                        // appeal-in-progress notice; any other value picks the revoked notice with
                        // a tappable tail.
                        if (entity.forbidUpload == 1) {
                            if (entity.appealing == 1) {
                                dismissNoticeDialog();
                                noticeDialog = ShortVideoDialogs.createDialog(context, "\u7533\u8bc9\u63d0\u793a", "\u4f60\u7684\u4e0a\u4f20\u6743\u9650\u7533\u8bc9\u6b63\u5728\u5904\u7406\u4e2d\n\u6211\u4eec\u5c06\u4f1a\u57282\uff5e4\u4e2a\u5de5\u4f5c\u65e5\u5b8c\u6210\u5904\u7406", "\u6211\u77e5\u9053\u4e86", null);
                            } else {
                                SpannableString msg = new SpannableString("\u5982\u6709\u7591\u95ee\u70b9\u51fb\u8fd9\u91cc\u7533\u8bc9>");
                                // Colours only the last three characters of the message, the part
                                // that reads as the link.
                                msg.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dk_c_220000)), msg.length() - 3, msg.length(), 33);
                                dismissNoticeDialog();
                                noticeDialog = ShortVideoDialogs.createDialog(context, null, "\u4f60\u7684\u4e0a\u4f20\u89c6\u9891\u7684\u6743\u9650\u6682\u65f6\u88ab\u53d6\u6d88", msg, ContextCompat.getColor(context, R.color.dk_c_886666),
                                        null, "\u786e\u5b9a", true, ContextCompat.getColor(context, R.color.dk_c_bb9999),
                                        ContextCompat.getColor(context, R.color.skin_headline_text), null, new ShortVideoDialogs.ActionListener() {
                                            @Override
                                            public void onAction(DialogInterface dialog) {
                                                // The action opens DKFeedBackActivity with
                                                // KEY_FEEDBACK_TYPE 3 from the captured context,
                                                // then closes the notice.
                                                Intent intent = new Intent(context, DKFeedBackActivity.class);
                                                intent.putExtra("KEY_FEEDBACK_TYPE", 3);
                                                context.startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        } else if (entity.needWarn == 1) {
                            dismissNoticeDialog();
                            noticeDialog = ShortVideoDialogs.createDialog(context, null, "\u7ee7\u7eed\u4e0a\u4f20\u5e26\u6709\u5176\u4ed6\u5e73\u53f0\u6807\u8bb0\u6216\u975e\u539f\u521b\u89c6\u9891\uff0c\u4e0a\u4f20\u6743\u9650\u5c06\u4f1a\u88ab\u53d6\u6d88", "\u786e\u5b9a", new ShortVideoDialogs.ClipCallback() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    startStorageCheck(false);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            });
                        } else {
                            // No restriction flags set, so it goes straight on to the network and
                            // record checks.
                            startStorageCheck(true);
                        }
                    }
                    // Reached for every entity outcome, null included, so checking is always
                    // released after a reply.
                    setChecking(false);
                }

            });
        } else {
            cancelTimeout();
        }
    }

    private void startStorageCheck(boolean showRecord) {
        final Activity hostActivity = getActivity();
        // Without a host activity the flow stops silently.
        if (hostActivity == null) return;
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With network available the record page check runs at once; otherwise the user is
                // asked through NetworkHelper.requestNetwork first.
                if (NetworkHelper.isNetworkAvailable(hostActivity)) {
                    launchRecordPage(hostActivity);
                } else {
                    requestStoragePermission(hostActivity);
                }
            }
        });
    }

    private void requestStoragePermission(final Activity hostActivity) {
        // Both outcomes are posted to the UI thread and skipped if the host has become invalid by
        // the time the callback arrives.
        NetworkHelper.requestNetwork(hostActivity,
                new RationaleRequestCallback() {
                    @Override
                    public void onGranted() {
                        if (isHostInvalid()) return;
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                launchRecordPage(hostActivity);
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        if (isHostInvalid()) return;
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The settings hint appears only when PermissionUtils reports the
                                // external storage read/write permissions as denied; otherwise a
                                // denial ends the flow silently.
                                if (PermissionUtils.isPermissionDenied(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                                    DialogUtils.showConfirmDialog(hostActivity, "\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u754c\u9762\u5f00\u542f\u60a8\u7684\u5b58\u50a8\u6743\u9650",
                                            "\u77e5\u9053\u4e86", "\u53d6\u6d88", new DialogCallbacks.DialogClickListener() {
                                                @Override
                                                public void onOKClick(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancelClick(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                }
                                            }).setCanceledOnTouchOutside(false);
                                }
                            }
                        });
                    }
                });
    }

    private void launchRecordPage(Activity hostActivity) {
        // If the record permission check returns false, the flow stops here with nothing further
        // shown.
        if (ShortVideoPermissionHelper.checkRecordPermission(hostActivity)) {
            // DynamicResManager is initialised with the id from AppContext before the recorder
            // opens.
            DynamicResManager.getInstance().init(AppContext.getKugouId());
            // An initialised recorder opens at once; otherwise auth is requested and the recorder
            // opens only from its grant callback.
            if (BrowserBridge.isRecorderInit()) {
                openRecorder();
            } else {
                BrowserBridge.requestSvRecordAuth(new RecorderEntranceHelper.RecorderCallback() {
                    @Override
                    public void onGranted() {
                        openRecorder();
                    }
                });
            }
        }
    }

    /**
     * Returns true only when the user is logged in, nothing is publishing, and a recording session
     * left when the app stopped is restored. True makes openRecorder stop.
     */
    private boolean checkRecordState(CrashSessionUtils.CrashCallback callback) {
        if (BrowserBridge.isLogin()) {
            if (!BrowserBridge.isPublishNow()) {
                return BrowserBridge.enterCrashSession(getActivity(), callback);
            }
            return false;
        }
        return false;
    }


    private void openRecorder() {
        // A restored crash session takes over, so the chooser is not opened.
        if (checkRecordState(null)) return;
        // Missing resources start a download and a toast, then the flow stops; the user has to
        // start again once they are ready.
        if (!BrowserBridge.isSvDynamicResReady()) {
            BrowserBridge.initSvDynamicRes();
            FxToast.show((Context) getActivity(), R.string.sv_download_res_tips);
            return;
        }
        // A publish in progress blocks recording; a toast is shown and the flow stops.
        if (BrowserBridge.isPublishNow()) {
            FxToast.show((Context) getActivity(), "\u5f53\u524d\u89c6\u9891\u53d1\u5e03\u5b8c\u6210\u540e\u624d\u53ef\u4ee5\u7ee7\u7eed\u5f55\u5236\u54e6");
            return;
        }
        BrowserBridge.uploadChooseMaterial(getActivity(), recordBundle);
    }

    @Override
    public void onBackPressed() {
        // The parent hides the dialog and detaches the UI listener. The timer is cancelled
        // afterwards so a pending timeout cannot reopen the loading dialog.
        super.onBackPressed();
        cancelTimeout();
    }

    private void cancelTimeout() {
        waiting = false;
        // Passing null removes every pending callback and message on this handler, not just
        // timeoutTask.
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Opens the dress-up page once dress info and its resources are available, fetching the info or
 * downloading the resources first when needed. A cancellable progress dialog is shown while
 * waiting. Every asynchronous callback checks that this dialog is still showing, so once it is
 * dismissed or cancelled, late results are ignored. The time since loadDressUp started is passed
 * to the page as biTime.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.famultitask.core.TaskExecutor;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.modul.absdressup.manager.DressInfoManager;
import com.zaltatro.fanxing.modul.absdressup.dressapi.ConfigListener;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressGiftApi;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressResourceManager;
import com.zaltatro.fanxing.modul.absdressup.dressapi.TransferListener;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * 换装主题下载逻辑
 *
 */
public class ThemeDownloadDelegate {
    private Activity activity;
    private Dialog progressDialog;
    private TextView progressText;
    /**
     * Set at the start of each loadDressUp and used for the elapsed time passed to the page.
     */
    private long startTime;

    public ThemeDownloadDelegate(Activity activity) {
        this.activity = activity;
    }

    public void open() {
        loadDressUp();
    }

    //load主题
    public void loadDressUp() {
        startTime = SystemClock.elapsedRealtime();
        // With dress info already held, the page opens at once if resources are ready; otherwise
        // they are downloaded behind the dialog.
        if (DressInfoManager.getInstance().getDressInfo() != null) {
            if (DressResourceManager.getInstance().isResourceReady()) { //已经下载
                openDressUpPage();
            } else { //主题没下在资源
                showProgressDialog();
                DressResourceManager.getInstance().startDownload(downloadListener);
            }
            // Refreshes dress info in the background without a listener, whichever branch ran
            // above.
            DressGiftApi.queryMyDressInfo(null); //刷新主题装扮数据
        } else { //没有主题信息
            // The dialog is shown before the request so that its showing state can gate the reply.
            showProgressDialog();
            DressGiftApi.queryMyDressInfo(new ConfigListener() {
                @Override
                public void onSuccess() {
                    // A reply arriving after the user cancelled is dropped.
                    if (isProgressDialogShowing()) {
                        if (DressResourceManager.getInstance().isResourceReady()) { //已经下载
                            openDressUpPage();
                        } else { //主题没下在资源
                            DressResourceManager.getInstance().startDownload(downloadListener);
                        }
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (isProgressDialogShowing()) {
                        dismissProgressDialog();
                        if (activity != null && !activity.isFinishing()) {
                            FxToast.show(activity, "装扮信息异常！");
                        }
                    }
                }
            });
        }
    }

    //下载主题资源监听器
    private final TransferListener downloadListener = new TransferListener() {

        @Override
        public void onStart() {
            // Start of the transfer is treated as ready and opens the page, which also dismisses
            // the dialog.
            if (isProgressDialogShowing()) {
                openDressUpPage();
            }
        }

        @Override
        public void onFinish() {
            // Finishing while the dialog still shows means the page was never opened, so it is
            // reported as a download failure.
            if (isProgressDialogShowing()) {
                dismissProgressDialog();
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, "装扮资源下载失败");
                }
            }
        }

        @Override
        public void onProgress(final long bytesWritten, final long totalSize) {
            if (isProgressDialogShowing()) {
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressText != null) {
                            // Integer percentage: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                            // The update is posted to the UI thread because the TextView must be
                            // changed there.
                            progressText.setText("正在下载中，" + (bytesWritten * 100 / totalSize) + "%");
                        }
                    }
                });
            }
        }

    };

    private void showProgressDialog() {
        if (progressDialog == null) {
            // Created once with the current foreground activity and reused afterwards; its single
            // button both dismisses the dialog and cancels the download.
            progressDialog = ConfirmDialogs.createConfirmDialog(AppContext.getCurrentActivity(), "", "正在准备装扮资源",
                    "取消", false, new ConfirmDialogs.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            DressResourceManager.getInstance().cancelDownload(downloadListener);
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {

                        }
                    });
            // The dialog's standard message view, reused for progress text.
            progressText = (TextView) progressDialog.findViewById(android.R.id.message);
        }
        progressDialog.show();
    }

    /** The holder goes: the waiting dialog closes, and the download callbacks then do nothing. */
    public void dismiss() {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        // Dismissal is posted to the UI thread, so isProgressDialogShowing can still return true
        // until the posted task runs.
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void openDressUpPage() {
        dismissProgressDialog();
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putInt("source", 1);
            // A first-time flag of 1 picks one route; any other value picks the second route and
            // adds the elapsed time since loadDressUp.
            if (DressInfoManager.getInstance().getDressInfo().getIsFirstTime() == 1) {
                FARouterManager.getInstance().startActivity(activity, 447155143, bundle);
            } else {
                bundle.putLong("biTime", SystemClock.elapsedRealtime() - startTime);
                FARouterManager.getInstance().startActivity(activity, 157446874, bundle);
            }
        }
    }

    private boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}

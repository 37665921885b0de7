/*
 * Turns network-type changes and download events into host messages, toasts or a mobile-network
 * dialog on the playback screen. checkNetworkType shows the dialog through one lazily created
 * WeakDialogCallback. That callback records the shown Dialog so dismissDialog and the next check
 * can close it. The download handler reacts only to keys built from the ids given to setTaskIds,
 * so setTaskIds must be called before download events have any effect. Dialog choices send message
 * 10 or 11 to the host, or finish the activity, and each callback does nothing once the activity
 * is gone or finishing.
 */
package com.zaltatro.fanxing2.allinone.watch.mv.ui;

import android.app.Activity;
import android.app.Dialog;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.download.DownloadEvent;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.common.dialog.DialogUtils;
import com.zaltatro.fanxing.modul.loveshow.play.event.NetworkStateEvent;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络检测代理：
 * 1. 检测网络是否发生变化
 * 2. 检测下载状态
 */
public class NetworkCheckDelegate extends BaseMvDelegate {

    /**
     * Task ids whose download events are watched, held as this delegate's own list so later
     * changes to the caller's list don't alter matching.
     */
    private List<String> taskIds = new ArrayList<>();
    private long timestamp;

    private WeakDialogCallback dialogCallback;
    private Dialog dialog;

    public NetworkCheckDelegate(Activity activity, MvPassParam params) {
        super(activity, params);
    }

    @Override
    public void onHostPause() {
        super.onHostPause();
    }

    /**
     * A null list keeps the previous ids, while the timestamp is replaced either way.
     */
    public void setTaskIds(List<String> taskIds, long timestamp) {
        if (taskIds != null) {
            this.taskIds.clear();
            this.taskIds.addAll(taskIds);
        }
        this.timestamp = timestamp;
    }

    public void checkNetworkType() {
        Logger.debug("free_flow", "ProxyHelperDelegate: checkNetWorkType: ");
        // On non-mobile networks nothing is shown. An open dialog is closed first so repeated
        // checks don't stack two dialogs.
        if (NetworkUtils.isMobileNetwork()) {
            dismissDialog();
            DialogUtils.showNetworkDialog(getContext(), false, getContext().getString(ResIds.StringRes.network_dialog_title), getContext().getString(ResIds.StringRes.network_dialog_message), getDialogCallback());
        }
    }

    /**
     * One callback is created on first use and reused for every dialog shown afterwards.
     */
    private WeakDialogCallback getDialogCallback() {
        if (dialogCallback == null) {
            dialogCallback = new WeakDialogCallback(this);
        }
        return dialogCallback;
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
    }

    public void onEventMainThread(DownloadEvent event) {
        // Events are ignored after the host is destroyed, or while no task ids have been set.
        if (isHostDestroyed() || event == null || taskIds.isEmpty()) {
            return;
        }
        // The loop stops at the first task id whose download key matches. A toast appears only
        // when the proxy is enabled and the event status is 115.
        for (String taskId : taskIds) {
            if (event.key.equals(DialogUtils.toDownloadKey(taskId))) {
                if (HttpRequestHelper.getStaticRequestProtocol().isProxyEnabled() && event.status == 115) {
                    FxToast.showLong(getActivity(), getActivity().getString(ResIds.StringRes.download_network_error));
                }
                break;
            }
        }
    }

    public void onEventMainThread(NetworkStateEvent event) {
        // The event's content is not read; the current network type and the free-flow setting
        // decide whether message 9 goes to the host.
        if (NetworkUtils.isMobileNetwork() && HttpRequestHelper.getStaticRequestProtocol().isFreeFlowEnabled()) {
            sendMessage(obtainMessage(9));
        }
    }

    public void dismissDialog() {
        // The dialog reference is kept after dismissal, so the isShowing check guards repeated
        // calls.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dialog listener holding the delegate through a WeakReference. Every callback first checks
     * that the delegate and its activity are still usable.
     */
    private class WeakDialogCallback extends DialogUtils.DialogListener {

        private WeakReference<NetworkCheckDelegate> delegateRef;

        public WeakDialogCallback(NetworkCheckDelegate delegate) {
            this.delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onDialogShown(Dialog dialog) {
            if (!isActivityAlive(delegateRef)) {
                return;
            }
            NetworkCheckDelegate.this.sendMessage(BaseActivityPresenter.obtainMessage(11));
            // Stores the shown dialog so dismissDialog and the next checkNetworkType can close it.
            delegateRef.get().dialog = dialog;
        }

        @Override
        public void onRetry() {
            if (!isActivityAlive(delegateRef)) {
                return;
            }
            onConfirm();
        }

        @Override
        public void onConfirm() {
            if (!isActivityAlive(delegateRef)) {
                return;
            }
            // Turns off the network tip through DialogUtils before sending message 10 to the host.
            DialogUtils.setNetworkTipEnabled(NetworkCheckDelegate.this.getActivity(), false);
            NetworkCheckDelegate.this.sendMessage(BaseActivityPresenter.obtainMessage(10));
        }

        @Override
        public void onDismissed() {
            if (!isActivityAlive(delegateRef)) {
                return;
            }
            // A dismissal ends the host activity.
            delegateRef.get().getActivity().finish();
        }

        private boolean isActivityAlive(WeakReference<NetworkCheckDelegate> ref) {
            // False when the reference, the delegate or its activity is null, or when the activity
            // is finishing.
            return ref != null && ref.get() != null && ref.get().getActivity() != null && !ref.get().getActivity().isFinishing();
        }
    }
}

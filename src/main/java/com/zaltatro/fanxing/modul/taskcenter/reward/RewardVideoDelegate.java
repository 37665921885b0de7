/*
 * Runs a rewarded-video ad hosted in a separate container process and turns a finished view into a
 * reward. A confirmed reward dialog calls loadAndShowAd, which shows a loading dialog, arms a
 * 10-second timeout and asks ContainerProcessIpc to bind; once the binder connects, this object is
 * registered as the remote callback and the service is started. Remote events then drive the rest:
 * exposure hides the loader and closes the APM timer, while error or cancel tear down. onReward
 * asks the server for a reward or task completion depending on rewardType, then posts a
 * TaskStatusEvent, shows a toast and notifies the listener. The activity and reward dialog are
 * held weakly, and UI steps are skipped once the activity is gone or finishing.
 */
package com.zaltatro.fanxing.modul.taskcenter.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.taskcenter.IRewardVideoDelegate;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.event.TaskStatusEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterRewardProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.setting.helper.SettingHelper;
import com.zaltatro.fanxing.modul.taskcenter.api.TaskRewardApi;
import com.zaltatro.fanxing.modul.taskcenter.popup.RewardVideoAd;
import com.zaltatro.fanxing.modul.taskcenter.popup.TaskRewardDialog;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.BusinessCallback;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ContainerProcessIpc;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ContainerProcessManager;
import com.zaltatro.fanxing.modul.taskcenter.ui.TaskCenterPage;
import com.zaltatro.fanxing.ad.aidl.RewardAdCallback;
import com.zaltatro.fanxing.ad.aidl.RewardService;

import java.lang.ref.WeakReference;

/**
 * Because it extends RewardAdCallback.RewardVideoBase, the instance itself is the callback passed
 * to setCallback, so every remote ad event arrives through the overrides below.
 */
public class RewardVideoDelegate extends RewardAdCallback.RewardVideoBase implements IRewardVideoDelegate {
    /**
     * Request body for both server calls; while it is null, both request methods return at once
     * and no reward follows.
     */
    private TaskCenterGetRewardBO rewardParams;
    /**
     * 1 selects the reward protocol; 2 and any other value go to the task completion API, and 2
     * also picks its own toast.
     */
    private int rewardType;
    private WeakReference<Activity> activity;
    /**
     * Set only when the binder connects. Every remote call first checks it for null, so calls made
     * before binding do nothing.
     */
    private RewardService service;
    private BusinessCallback connection;
    private Dialog loadingDialog;
    private TaskRewardApi rewardRequest;
    private TaskCenterRewardProtocol rewardProtocol;
    /**
     * True from loadAndShowAd until abortLoading or onAdError clears it.
     */
    private boolean loading;
    /**
     * Posting and removing this one stored instance lets removeCallbacks match it; a new lambda at
     * each call would never be removed.
     */
    private Runnable timeoutTask = () -> onTimeout();

    private void onTimeout() {
        Logger.log("RewardVideoDelegate", "time out...");
        abortLoading();
    }

    /**
     * Kept so dismissLoading can close the reward dialog after the reward arrives.
     */
    private WeakReference<Dialog> rewardDialog;
    private IRewardVideoDelegate.OnRewardListener listener;
    /**
     * Filled by the server response or by fixed texts; showToast skips it while null or empty.
     */
    private String toast;

    /**
     * Only stores state; no binding happens until loadAndShowAd.
     */
    public RewardVideoDelegate(Activity activity, TaskCenterGetRewardBO rewardParams, int rewardType) {
        this.connection = new BusinessCallback() {
            @Override
            public void onBinderConnected(IBinder service) {
                // Turns the raw IBinder into a RewardService proxy. The ad code is set before
                // registerCallback, so it is already in place when start is called.
                RewardVideoDelegate.this.service = RewardService.BaseRewardAd.asInterface(service);
                Logger.log("RewardVideoDelegate", "onBind: " + RewardVideoDelegate.this.service);
                setRemoteCode(15);
                registerCallback();
            }

            @Override
            public void onUnbind() {
                Logger.log("RewardVideoDelegate", "onUnBind: " + RewardVideoDelegate.this.service);
                try {
                    // The callback is detached before the reference is dropped. If setCallback
                    // throws, the null assignment is skipped and the field keeps its value.
                    if (service != null) service.setCallback(null);
                    service = null;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        this.activity = new WeakReference<>(activity);
        this.rewardType = rewardType;
        this.rewardParams = rewardParams;
    }

    @Override
    public Dialog showRewardDialog(TaskGetRewardResultEntity data) {
        // The dialog may be null; then nothing is stored or shown and null is returned.
        Dialog dialog = TaskRewardDialog.showTaskRewardDialog(getActivity(), data, false, new TaskRewardDialog.SignDialogCallback() {
            @Override
            public void onConfirm() {
                loadAndShowAd();
            }
        });
        if (dialog != null) {
            this.rewardDialog = new WeakReference<>(dialog);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Closes the reward dialog, not loadingDialog; only the rewardType 1 path uses it.
     */
    private void dismissLoading() {
        try {
            Dialog dialog = getRewardDialog();
            if (!isActivityInvalid() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog getRewardDialog() {
        return rewardDialog != null ? rewardDialog.get() : null;
    }

    @Override
    public void loadAndShowAd() {
        Logger.log("RewardVideoDelegate", "loadAndShowAd");
        // Routes through onAdError so the same cleanup runs. With no bound service, the release
        // step does nothing.
        if (isActivityInvalid()) {
            onAdError(-1, "观看广告视频失败，请稍后重试");
            return;
        }
        showLoadingDialog();
        // The flag is set before the timeout is posted. abortLoading acts only while it is true,
        // so whichever of the timeout or onAdCancel runs first does the work, and the other does
        // nothing.
        loading = true;
        // 10 秒内未完成加载则中止
        ThreadHelper.postDelayed(timeoutTask, 10 * 1000L);
        // Carries the reward type and two session values under RewardVideoAd keys to the container
        // process.
        Bundle b = new Bundle();
        b.putInt(RewardVideoAd.rewardTypeKey, rewardType);
        b.putInt(RewardVideoAd.partnerIdKey, UserSession.getLevel());
        b.putString(RewardVideoAd.partnerOpenIdKey, UserSession.getPageName());
        // Binding is asynchronous; the service arrives later in onBinderConnected.
        ContainerProcessIpc.getInstance().registerRewardVideo(this.connection, b);
        // Started after the bind request. It is ended on exposure or discarded by
        // reportRewardError on failure.
        ApmDataEnum.APM_REWARD_VIDEO_TIME.startTimeConsuming();
    }

    @Override
    public void setListener(IRewardVideoDelegate.OnRewardListener listener) {
        this.listener = listener;
    }

    /**
     * Reached from onBinderConnected; a RemoteException from setCallback means start is never
     * called.
     */
    public void registerCallback() {
        if (this.service != null) {
            try {
                this.service.setCallback(this);
                this.service.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls requestAd on the bound service. In this code it is reached only through abortLoading.
     */
    public void unregisterCallback() {
        if (this.service != null) {
            try {
                this.service.requestAd();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the loader, which also disarms the timeout, then sends setAdState(true) and requestAd
     * to the service.
     */
    private void abortLoading() {
        if (loading) {
            loading = false;
            hideLoadingDialog();
            setRemoteFlag(true);
            unregisterCallback();
        }
    }

    /**
     * abortLoading passes true; with no bound service the call is skipped.
     */
    public void setRemoteFlag(boolean shutdownFlag) {
        if (this.service != null) {
            try {
                this.service.setAdState(shutdownFlag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRemoteCode(int code) {
        if (this.service != null) {
            try {
                this.service.setAdCode(code);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdPreload() {
        Logger.log("RewardVideoDelegate", "onADLoad");
    }

    @Override
    public void onAdCancel() {
        ThreadHelper.removeCallbacks(timeoutTask);
        abortLoading();
    }

    /**
     * Leaves the loading flag set, so a later onAdCancel still reaches the remote calls in
     * abortLoading.
     */
    @Override
    public void onAdExpose() {
        hideLoadingDialog();
        endRewardTimer();
    }

    /**
     * Does nothing when the activity is gone, but the caller still sets the flag and arms the
     * timeout.
     */
    private void showLoadingDialog() {
        if (isActivityInvalid()) {
            return;
        }
        if (loadingDialog == null) {
            // The dialog is built once and reused. Being non-cancelable, it is hidden only by the
            // timeout, expose, close, error or release paths.
            loadingDialog = new DialogBuilder(getActivity(), 0).build();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * Every path that hides the loader also removes the timeout. The dismissal itself is posted,
     * so it runs after the current step returns.
     */
    private void hideLoadingDialog() {
        ThreadHelper.removeCallbacks(timeoutTask);
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isActivityInvalid() && loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onReward() {
        // The reward dialog is dismissed right away, without waiting for the server response.
        if (rewardType == 1) {
            requestRewardResult();
            dismissLoading();
        } else if (rewardType == 2) {
            requestTaskCompletion();
        } else {//默认调用任务完成接口
            requestTaskCompletion();
        }
    }

    @Override
    public void onAdInfo(int event, long extra, boolean mute, float volume, double remaining, String data2) throws RemoteException {
    }

    /**
     * Reports first, while the APM timer is still running, then hides the loader, disarms the
     * timeout and releases the service.
     */
    @Override
    public void onAdError(int code, String msg) {
        reportRewardError(code);
        hideLoadingDialog();
        showToast("暂时没有广告视频返回，请稍后重试");
        ThreadHelper.removeCallbacks(timeoutTask);
        // Clearing the flag stops a later onAdCancel from calling requestAd or setting the shutdown flag
        // on a service that has already been released.
        loading = false;
        releaseService();
    }

    @Override
    public void onAdPlay(String message) {
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdComplete() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdReset() {
    }

    /**
     * Public teardown for the owner. It leaves the loading flag untouched, but the timeout is
     * removed by hideLoadingDialog.
     */
    @Override
    public void release() {
        hideLoadingDialog();
        releaseService();
    }

    /**
     * The protocol object is built on first use and reused. onFail and onNetworkError are empty,
     * so a failed request produces no event, toast or listener call.
     */
    private void requestRewardResult() {
        if (rewardParams == null) return;
        if (rewardProtocol == null) {
            rewardProtocol = new TaskCenterRewardProtocol();
        }
        rewardProtocol.request(rewardParams, new RequestCallback<TaskGetRewardResultEntity>() {
            @Override
            public void onSuccess(TaskGetRewardResultEntity result) {
                handleResult(result);
            }

            @Override
            public void onFail(Integer errCode, String msg) {
            }

            @Override
            public void onNetworkError() {
            }

            public void handleResult(TaskGetRewardResultEntity response) {
                // Checked again because the response can arrive after the activity has finished.
                if (isActivityInvalid() || rewardParams == null) {
                    return;
                }
                // A null response still finishes the reward, with whatever toast was stored
                // before.
                if (response != null) {
                    toast = response.getToast();
                }
                onRewardFinished();
            }
        });

    }

    private void requestTaskCompletion() {
        if (rewardParams == null) return;
        if (rewardRequest == null) {
            rewardRequest = new TaskRewardApi();
        }

        // The API gets only the task id from rewardParams.
        rewardRequest.requestTaskReward(rewardParams.getTaskId(), new ApiCallback<String>() {
            @Override
            public void onSuccess(FxNetResponse response) {
                if (isActivityInvalid()) return;
                // Type 2 always gets the return-to-list text. Other types get a text only inside
                // FALiveRoomInOneActivity; elsewhere the toast keeps its old value.
                if (rewardType == 2) {
                    toast = "请回到任务列表页面领取奖励";
                } else if (getActivity() instanceof FALiveRoomInOneActivity) {
                    toast = "任务已完成，请领取奖励";
                }
                onRewardFinished();
            }

            @Override
            public void onFailure(FxNetResponse response) {

            }
        });
    }

    /**
     * The event carries rewardType and status 1 for other subscribers.
     */
    private void onRewardFinished() {
        EventBus2.getInstance().post(new TaskStatusEvent(rewardType, 1));
        showToast(toast);
        // A TaskCenterPage host refreshes its list and header so the finished task shows at once.
        if (getActivity() instanceof TaskCenterPage) {
            ((TaskCenterPage) getActivity()).refreshTaskList();
            ((TaskCenterPage) getActivity()).refreshHeader();
        }

        if (listener != null && listener != null) {
            listener.onRewarded(rewardParams);
        }
    }

    /**
     * True when the weak reference has been cleared or the activity is finishing.
     */
    private boolean isActivityInvalid() {
        return getActivity() == null || getActivity().isFinishing();
    }

    private void showToast(String toast) {
        if (isActivityInvalid() || TextUtils.isEmpty(toast)) return;
        FxToast.show(getActivity(), toast);
    }

    private Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    /**
     * Runs only while a service is bound and does not clear the field. The container service is
     * stopped only when hosted by FALiveRoomInOneActivity.
     */
    private void releaseService() {
        if (this.service != null) {
            try {
                this.service.setCallback(null);
                ContainerProcessIpc.getInstance().unregisterRewardVideo();
                if (getActivity() instanceof FALiveRoomInOneActivity) {
                    ContainerProcessManager.getInstance().stopService2();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The isRunning guard makes a second exposure a no-op instead of ending the timer twice.
     */
    private void endRewardTimer() {
        if (ApmDataEnum.APM_REWARD_VIDEO_TIME.isRunning()) {
            ApmDataEnum.APM_REWARD_VIDEO_TIME.addParams("para1", SettingHelper.isSwitchOn() ? "1" : "0");
            ApmDataEnum.APM_REWARD_VIDEO_TIME.end();
        }
    }

    /**
     * Reports only while the timer runs. It discards the timing and records a failed rate sample
     * with the error code and the switch state.
     */
    private void reportRewardError(int code) {
        if (ApmDataEnum.APM_REWARD_VIDEO_TIME.isRunning()) {
            ApmDataEnum.APM_REWARD_VIDEO_TIME.remove();
            ApmDataEnum.APM_REWARD_VIDEO_RATE.startRate(false);
            ApmDataEnum.APM_REWARD_VIDEO_RATE.addParams("para1", SettingHelper.isSwitchOn() ? "1" : "0");
            ApmDataEnum.APM_REWARD_VIDEO_RATE.addError("E5", "01", code);
            ApmDataEnum.APM_REWARD_VIDEO_RATE.end();
        }
    }
}

/*
 * Runs a rewarded video ad on behalf of an H5 page. loadAndShowAd shows a blocking loading dialog,
 * arms a timeout and registers with the container process over IPC. When the binder connects, it
 * sends code 15, installs this object as the service callback and starts the service, which then
 * drives the onAd* lifecycle methods. onReward posts the ad's id and timing back to the page,
 * while close, error and reset release the service link. The loadingShowing and adShowing flags
 * reject overlapping requests, and rewardPending makes finishReward's cleanup run once per
 * request. APM timers record either the time from request to exposure or an error sample.
 */
package com.zaltatro.fanxing.allinone.provider.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.fanxing.ad.aidl.RewardAdCallback;
import com.zaltatro.fanxing.ad.aidl.RewardService;
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.H5CallbackEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.minigame.adapter.MinigameAdapter;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.BusinessCallback;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ContainerProcessIpc;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ContainerProcessManager;

import java.lang.ref.WeakReference;

public class RewardVideoAd extends RewardAdCallback.RewardVideoBase implements MinigameAdapter {

	private static final String TAG = RewardVideoAd.class.getSimpleName();
	private String adId = "";
	private long adStartTime;
	private RewardService taskService;
	private Dialog loadingDialog;
	private boolean loadingShowing;
	/**
	 * Overwritten with 5 in the constructor; it is sent to the container process as the reward
	 * type.
	 */
	private int taskType = 0;
	private boolean adShowing;
	private boolean rewardPending;
	private String pendingToast;
	private H5Bridge currentAd;

	public RewardVideoAd(Activity activity) {
		// A weak reference keeps this ad object from holding the activity alive, so every UI step
		// checks isActivityGone.
		activityRef = new WeakReference<>(activity);
		taskType = 5;
	}

	private Runnable timeoutRunnable = () -> onAdTimeout();

	private void onAdTimeout() {
		// Fires for both timeout and cancel, and it only acts while a reward is still pending.
		finishReward();
	}

	@Override
	public void loadAndShowAd(H5Bridge h5Bridge) {
		Logger.debug(TAG, "loadAndShowAd cmd = " + h5Bridge.getCmd() + ", isShowLoading: " + loadingShowing + ",  isAdShowing: "
				+ adShowing);
		if (isActivityGone()) {
			return;
		}
		// An ad already loading or playing makes new requests from the page silently ignored.
		if (loadingShowing || adShowing) {
			return;
		}
		currentAd = h5Bridge;
		showLoading();

		// This flag makes finishReward act once; onAdError clears it so a later timeout does
		// nothing.
		rewardPending = true;
		// Give up waiting for the ad after 10 seconds
		ThreadHelper.removeCallbacks(timeoutRunnable);
		// Removing any earlier post first leaves at most one timeout queued.
		ThreadHelper.postDelayed(timeoutRunnable, 10000);

		Bundle b = new Bundle();
		b.putInt(com.zaltatro.fanxing.modul.taskcenter.popup.RewardVideoAd.rewardTypeKey, taskType);
		b.putInt(com.zaltatro.fanxing.modul.taskcenter.popup.RewardVideoAd.partnerIdKey, UserSession.getLevel());
		b.putString(com.zaltatro.fanxing.modul.taskcenter.popup.RewardVideoAd.partnerOpenIdKey, UserSession.getPageName());
		// Registration is asynchronous; the flow continues in rewardCallback.onBinderConnected.
		ContainerProcessIpc.getInstance().registerRewardVideo(rewardCallback, b);

		// This timer is ended at first exposure in endRewardTimer, or discarded in reportAdError.
		ApmDataEnum.APM_REWARD_VIDEO_TIME.startTimeConsuming();
	}

	private void showLoading() {
		if (isActivityGone()) {
			return;
		}
		if (loadingDialog == null) {
			// The dialog is built once and reused; it is not cancelable, so the user cannot
			// dismiss it while waiting.
			loadingDialog = new DialogBuilder(getActivity(), 0).build();
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
		loadingShowing = true;
	}

	private void dismissLoading() {
		ThreadHelper.removeCallbacks(timeoutRunnable);
		// The dismissal is posted, but loadingShowing is cleared right away, so a new
		// loadAndShowAd can pass its guard before the dialog has actually closed.
		ThreadHelper.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (isActivityGone()) {
						return;
					}
					if (loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		loadingShowing = false;
	}

	private void showPendingToast() {
		showToast(pendingToast);
		// Clearing the text makes the same message show only once.
		pendingToast = "";
	}

	private boolean isActivityGone() {
		return getActivity() == null || getActivity().isFinishing();
	}

	private void showToast(String msg) {
		if (isActivityGone() || TextUtils.isEmpty(msg))
			return;
		FxToast.show(getActivity(), msg);
	}

	private WeakReference<Activity> activityRef;

	private Activity getActivity() {
		return activityRef != null ? activityRef.get() : null;
	}

	private BusinessCallback rewardCallback = new BusinessCallback() {
		@Override
		public void onBinderConnected(IBinder businessService) {
			taskService = RewardService.BaseRewardAd.asInterface(businessService);
			Logger.debug(TAG, ">>>>> onBind: " + taskService);
			// Code 15 is sent before the callback is installed and the service is started.
			sendAdCode(15);
			registerCallback();
		}

		@Override
		public void onUnbind() {
			try {
				Logger.debug(TAG, ">>>>> onUnBind: " + taskService);
				if (taskService != null) {
					// The remote callback is cleared before the reference is dropped, so the
					// service stops calling into this object.
					taskService.setCallback(null);
				}
				taskService = null;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onAdCancel() {
		ThreadHelper.removeCallbacks(timeoutRunnable);
		finishReward();
	}

	@Override
	public void onAdPreload() {
	}

	@Override
	public void onAdPlay(String adId) {
		Logger.debug(TAG, "onADPlay: " + adId);
		this.adId = adId;
		// Kept as the "start" field of the reward payload.
		adStartTime = System.currentTimeMillis();
	}

	@Override
	public void onAdShow() {
		Logger.debug(TAG, "onADShow");
		// Once the ad is visible, the timeout is cancelled so it cannot tear down a playing ad.
		// adShowing then blocks new loads until complete, close, error or reset.
		ThreadHelper.removeCallbacks(timeoutRunnable);
		adShowing = true;
	}

	@Override
	public void onAdExpose() {
		Logger.debug(TAG, "onADExpose");
		endRewardTimer();
	}

	@Override
	public void onAdInfo(int info, long videoSize, boolean trackUrlReported, float popTime, double registLevel,
			String schemaJson)
			throws RemoteException {
	}

	@Override
	public void onReward() {
		if (isActivityGone()) {
			return;
		}
		Logger.debug(TAG, "onReward: " + this.adId);
		if (currentAd != null) {
			H5CallbackEvent event = new H5CallbackEvent(currentAd, false);
			// The payload is built by string concatenation. For example, adId "a1" and start 1000
			// at time 5000 give
			// {"adId":"a1","start":1000,"end":5000,"kugouId":…,"uniqueId":"5000"}.
			event.data = "{\"adId\":\"" + this.adId + "\",\"start\":" + adStartTime + ",\"end\":" + System.currentTimeMillis()
					+ ",\"kugouId\":" + com.zaltatro.fanxing.core.modul.browser.helper2.BrowserAccountHelper.getKugouId() + ",\"uniqueId\":\""
					+ System.currentTimeMillis() + "\"}";
			EventBus2.getDefault().post(event);
		}
	}

	@Override
	public void onAdSkip() {
	}

	@Override
	public void onAdComplete() {
		Logger.debug(TAG, "onADComplete");
		adShowing = false;
	}

	@Override
	public void onAdClose() {
		dismissLoading();
		this.adId = "";
		Logger.debug(TAG, "onADClose");
		// Passing false stops the container service only when the host is FALiveRoomInOneActivity.
		reportAndRelease(false);
		adShowing = false;
	}

	@Override
	public void onAdError(int errorCode, String errorMessage) {
		reportAdError(errorCode);
		dismissLoading();
		showToast("暂时没有广告视频返回，请稍后重试");
		ThreadHelper.removeCallbacks(timeoutRunnable);
		// Clearing this here stops a later timeout from sending a finish state and requesting
		// another ad.
		rewardPending = false;
		reportAndRelease(false);
		Logger.debug(TAG, "观看广告视频失败: " + errorMessage);
		adShowing = false;
	}

	@Override
	public void onAdReset() {
		try {
			currentAd = null;
			showPendingToast();
			// Passing true always stops the container service, whatever the host activity is.
			reportAndRelease(true);
			loadingShowing = false;
			adShowing = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void reportAndRelease(boolean fromSDK) {
		// Nothing happens until the binder has connected. taskService itself is only cleared in
		// onUnbind.
		if (taskService != null) {
			try {
				taskService.setCallback(null);
				ContainerProcessIpc.getInstance().unregisterRewardVideo();
				if (fromSDK || (getActivity() instanceof FALiveRoomInOneActivity)) {
					ContainerProcessManager.getInstance().stopService2();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void endRewardTimer() {
		// Because of the isRunning check, only the first exposure after each load ends the timer;
		// para1 records the setting switch as "1" or "0".
		if (ApmDataEnum.APM_REWARD_VIDEO_TIME.isRunning()) {
			ApmDataEnum.APM_REWARD_VIDEO_TIME
					.addParams("para1", com.zaltatro.fanxing.modul.setting.helper.SettingHelper.isSwitchOn() ? "1" : "0");
			ApmDataEnum.APM_REWARD_VIDEO_TIME.end();
		}
	}

	private void reportAdError(int errorCode) {
		// The pending timing sample is dropped and replaced by a failed-rate sample that carries
		// the error code.
		if (ApmDataEnum.APM_REWARD_VIDEO_TIME.isRunning()) {
			ApmDataEnum.APM_REWARD_VIDEO_TIME.remove();

			ApmDataEnum.APM_REWARD_VIDEO_RATE.startRate(false);
			ApmDataEnum.APM_REWARD_VIDEO_RATE
					.addParams("para1", com.zaltatro.fanxing.modul.setting.helper.SettingHelper.isSwitchOn() ? "1" : "0");
			ApmDataEnum.APM_REWARD_VIDEO_RATE
					.addError("E5", "01", errorCode);
			ApmDataEnum.APM_REWARD_VIDEO_RATE.end();
		}
	}

	public void registerCallback() {
		if (taskService != null) {
			try {
				taskService.setCallback(this);
				taskService.start();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void requestAd() {
		if (taskService != null) {
			try {
				taskService.requestAd();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void finishReward() {
		if (rewardPending) {
			rewardPending = false;
			dismissLoading();
			// The service is told the ad has finished, and then a new ad is requested.
			sendAdState(true);
			requestAd();
		}
	}

	public void sendAdState(boolean finish) {
		if (taskService != null) {
			try {
				taskService.setAdState(finish);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void sendAdCode(int code) {
		if (taskService != null) {
			try {
				taskService.setAdCode(code);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}

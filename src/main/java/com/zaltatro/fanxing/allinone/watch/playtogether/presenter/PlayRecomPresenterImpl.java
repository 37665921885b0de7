/*
 * Drives the recommend page: it forwards user actions to a PlayRecommendModel it creates, and
 * forwards the model's tabs, rooms and errors to the view, checking for null first so that calls
 * made after destroy do nothing. Two timers that post themselves again run alongside. One asks the
 * view to auto refresh every refreshInterval milliseconds, and the other asks the model to refresh
 * the banner every bannerInterval milliseconds. Both timers obey the visible and paused flags, and
 * each showRooms restarts the room countdown. destroy cancels both timers and drops the model and
 * the view.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.presenter;

import android.app.Activity;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.RecomTabDataInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.model.PlayRecommendModel;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayRecomContract.PlayRecomModel;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayRecomContract.PlayRecomPresenter;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayRecomContract.PlayRecomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐Presenter，处理Model和View
 */
public class PlayRecomPresenterImpl implements PlayRecomPresenter {
	private final String logTag = "PlayRecommendPresenter";
	private PlayRecomView view;
	private PlayRecomModel model;
	/**
	 * Time of the last room delivery or auto refresh, in epoch milliseconds. It stays zero until
	 * the first one, and notifyDataAutoRefreshEnabled then has nothing to measure from.
	 */
	private long lastRefreshTime;
	/**
	 * Delay between auto refreshes in milliseconds; zero or less keeps the room timer from being
	 * posted, see canScheduleRefresh.
	 */
	private long refreshInterval = 30000;
	/**
	 * Acts as the auto refresh switch: pauseRefresh clears it, and only
	 * notifyDataAutoRefreshEnabled sets it back to true.
	 */
	private boolean visible = true;
	/**
	 * Set only by setPaused; while it is true, neither timer is posted and resume does not restart
	 * them.
	 */
	private boolean paused = false;
	/**
	 * Time the banner runnable last ran; zero means never, so the first refreshBannerIfDue runs
	 * the banner at once.
	 */
	private long lastBannerTime;
	private long bannerInterval = 10000;
	private Runnable refreshRunnable;
	private Runnable bannerw;

	public PlayRecomPresenterImpl(PlayRecomView view) {
		// Checks the gate again when it fires, since state may have changed after it was posted.
		// It then posts itself again, so one run keeps the cycle going until it is cancelled or
		// gated off.
		this.refreshRunnable = new Runnable() {
			@Override
			public void run() {
				if (canScheduleRefresh() && PlayRecomPresenterImpl.this.view != null) {
					lastRefreshTime = System.currentTimeMillis();
					Log.d(logTag, "auto refresh is call on runnable");
					PlayRecomPresenterImpl.this.view.onAutoRefresh();
					scheduleRefresh();
				}
			}
		};
		// Banner cycle: records the run time, asks the model for a banner refresh and posts itself
		// again for a full bannerInterval.
		this.bannerw = new Runnable() {
			@Override
			public void run() {
				if (!canScheduleBanner()) {
					return;
				}
				if (PlayRecomPresenterImpl.this.view == null) {
					return;
				}
				lastBannerTime = System.currentTimeMillis();
				if (model != null) {
					model.refreshBanner();
				}
				scheduleBanner(bannerInterval);
			}
		};
		this.view = view;
		this.model = new PlayRecommendModel(this);
	}

	private void scheduleRefresh() {
		// Cancelling first makes repeated calls restart the countdown instead of adding another
		// pending run.
		cancelRefresh();
		if (canScheduleRefresh()) {
			ThreadHelper.postDelayed(refreshRunnable, refreshInterval);
		}
	}

	private void cancelRefresh() {
		ThreadHelper.removeCallbacks(refreshRunnable);
	}

	private void scheduleBanner(long delay) {
		cancelBanner();
		if (canScheduleBanner()) {
			ThreadHelper.postDelayed(bannerw, delay);
		}
	}

	private void cancelBanner() {
		ThreadHelper.removeCallbacks(bannerw);
	}

	/**
	 * Runs the banner at once if more than bannerInterval has passed since its last run, and
	 * otherwise posts it for the time left. For example, with 10000 ms and a run 4000 ms ago,
	 * delta is 4000 and the runnable is posted with a 6000 ms delay.
	 */
	private void refreshBannerIfDue() {
		long delta = System.currentTimeMillis() - lastBannerTime;
		if (delta > this.bannerInterval) {
			cancelBanner();
			bannerw.run();
		} else {
			scheduleBanner(bannerInterval - delta);
		}
	}

	@Override
	public void refresh() {
		if (model != null) {
			model.refresh();
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	public void destroy() {
		// Timers go first so that a pending runnable cannot reach the model after it is released;
		// both runnables also return once view is null.
		cancelRefresh();
		cancelBanner();
		if (model != null) {
			model.release();
			model = null;
		}
		view = null;
	}

	@Override
	public boolean isLoading() {
		return model != null && model.isLoading();
	}

	@Override
	public boolean hasMore() {
		return model == null || model.hasMore();
	}

	/**
	 * 恢复刷新操作，尽快刷新
	 */
	@Override
	public void resume() {
		// When paused, it only clears visible and cancels the timers. Otherwise it restarts the
		// room countdown from a full interval and runs or schedules the banner through
		// refreshBannerIfDue. Nothing is posted while visible is false.
		if (paused) {
			pauseRefresh();
		} else {
			scheduleRefresh();
			refreshBannerIfDue();
		}
	}

	/**
	 * 暂停刷新操作
	 */
	@Override
	public void pause() {
		pauseRefresh();
	}

	@Override
	public Class<? extends Activity> getActivityClass() {
		return view == null || view.getActivity() == null ? null :
				view.getActivity().getClass();
	}

	@Override
	public void setPaused(boolean su) {
		// Passing false only clears the flag; the timers come back through later calls such as
		// resume or showRooms.
		paused = su;
		if (su) {
			pauseRefresh();
		}
	}

	@Override
	public void showTabs(List<RecomTabDataInfoEntity> dataInfos) {
		if (view != null) {
			view.showTabs(dataInfos);
		}
	}

	@Override
	public void showError(Integer errorCode, String message) {
		if (view != null) {
			view.showError(errorCode, message);
		}
	}

	@Override
	public void showRooms(boolean show_type, List<PlayRecomRoomEntity> dataList) {
		// Stamping the time before scheduleRefresh makes each delivered page restart the full auto
		// refresh countdown.
		lastRefreshTime = System.currentTimeMillis();
		if (view != null) {
			view.showRooms(show_type, dataList);
		}
		scheduleRefresh();
	}

	@Override
	public void showLoadError(Integer errorCode, String message) {
		if (view != null) {
			view.showLoadError(errorCode, message);
		}
	}

	public void pauseRefresh() {
		this.visible = false;
		cancelRefresh();
		cancelBanner();
	}

	/**
	 * 自动刷新开关状态改变
	 *
	 * @param auto_refresh_data 开关状态
	 * @param refresh 是否检查距上次刷新的时间
	 */
	@Override
	public void notifyDataAutoRefreshEnabled(boolean auto_refresh_data, boolean refresh) {
		// Returns when the switch already has the requested value, so a repeated notification with
		// the same state does nothing.
		if (this.visible && auto_refresh_data || !this.visible && !auto_refresh_data) {
			return;
		}
		this.visible = auto_refresh_data;
		// When asked to check, the room timer catches up. With a 30000 ms interval, a refresh
		// 45000 ms ago triggers onAutoRefresh now, while one 12000 ms ago posts the runnable in
		// 18000 ms. If the switch was just turned off, the immediate branch skips the refresh and
		// any posted runnable returns at its own gate.
		if (refresh && lastRefreshTime != 0 && this.refreshInterval > 0 && !paused) {
			long delta = System.currentTimeMillis() - lastRefreshTime;
			if (delta > this.refreshInterval) {
				if (this.visible && view != null) {
					Log.d(logTag, "auto refresh is call on notifyDataAutoRefreshEnabled: refreshTime = !" + this.refreshInterval);
					lastRefreshTime = System.currentTimeMillis();
					view.onAutoRefresh();
					scheduleRefresh();
				}
			} else {
				cancelRefresh();
				ThreadHelper.postDelayed(refreshRunnable, Math.max(0, refreshInterval - (System.currentTimeMillis() - lastRefreshTime)));
			}
		}
		// Runs even when refresh is false; with the switch off, canScheduleBanner fails on both
		// paths, so the banner neither runs nor is posted.
		refreshBannerIfDue();
	}

	/**
	 * 获取Tab数据
	 */
	@Override
	public List<RecomTabDataInfoEntity> getTabDataList() {
		// After destroy it returns a new empty list, so callers can iterate without a null check.
		return model == null ? new ArrayList<RecomTabDataInfoEntity>(0) :
				model.getTabDataList();
	}

	@Override
	public boolean isResultEmpty() {
		return getRoomList().isEmpty();
	}

	@Override
	public ArrayList<PlayRecomRoomEntity> getRoomList() {
		return model == null ? new ArrayList<PlayRecomRoomEntity>(0) :
				model.getRoomList();
	}

	@Override
	public PlayBroadcastHolder getBroadcastHolder() {
		return model == null ? null : model.getBroadcastHolder();
	}

	/**
	 * 获取tab对应的房间列表
	 *
	 * @param tab_id
	 */
	@Override
	public List<PlayRecomRoomEntity> getRoomsOfTab(int tab_id) {
		// Copies the rooms of the first tab whose id matches and whose list is not null into a new
		// list. No match gives an empty list, and adding to or removing from the result leaves the
		// tab's own list as it is.
		List<RecomTabDataInfoEntity> recomTabDataInfoEntityList = getTabDataList();
		List<PlayRecomRoomEntity> playRecomRoomEntityList = new ArrayList<PlayRecomRoomEntity>();
		for (RecomTabDataInfoEntity recomTabDataInfoEntity : recomTabDataInfoEntityList) {
			if (recomTabDataInfoEntity.tabId == tab_id && recomTabDataInfoEntity.dataList != null) {
				playRecomRoomEntityList.addAll(recomTabDataInfoEntity.dataList);
				break;
			}
		}

		return playRecomRoomEntityList;
	}

	/**
	 * 设置是否允许自动刷新数据
	 *
	 * @param enabled
	 */
	@Override
	public void setAutoRefreshEnabled(boolean enabled) {
		if (model != null) {
			model.setAutoRefreshEnabled(enabled);
		}
	}

	@Override
	public void switchTab(int tabId) {
		if (model != null) {
			model.switchTab(tabId);
		}
	}

	@Override
	public void loadMore() {
		if (model != null) {
			model.loadMore();
		}
	}

	@Override
	public void notifyRefreshState(boolean refreshing, boolean autoRefreshEnabled) {
		if (view != null) {
			view.updateRefreshState(refreshing, autoRefreshEnabled);
		}
	}

	@Override
	public void setRefreshTime(long refreshTime, boolean invoke) {
		// The interval is stored even while the switch is off and is used at the next scheduling.
		// invoke restarts the countdown now from a full interval.
		this.refreshInterval = refreshTime;
		if (this.visible && invoke) {
			cancelRefresh();
			scheduleRefresh();
		}
		Logger.log(logTag, "----设置刷新时间 setRefreshTime=" + refreshTime);
	}

	/**
	 * Used both before posting and inside the runnable, so a timer posted before a pause or
	 * switch-off does no work.
	 */
	private boolean canScheduleRefresh() {
		return this.visible && this.refreshInterval > 0 && !paused;
	}

	/**
	 * The banner also needs the app-wide banner setting from AppConstants.
	 */
	private boolean canScheduleBanner() {
		return this.visible && this.bannerInterval > 0 && !paused && AppConstants.isBannerRefreshEnabled();
	}
}

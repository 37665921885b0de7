/*
 * Drives the game square page for one game code. It creates a PlayTogetherV3Model for that code,
 * forwards loads and paging to it, and passes the model's pages, extra rooms, classify items and
 * errors to the view, skipping view calls after destroy. A timer that posts itself again reloads
 * the room page every refreshInterval milliseconds, using the stored page index and size and
 * obeying the visible and paused flags. Each showRoomPage or showRooms restarts the countdown from
 * the latest delivery.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareBannerEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;
import com.zaltatro.fanxing.allinone.watch.playtogether.model.PlayTogetherV3Model;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.SquareContract.SquareModel;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.SquareContract.SquarePresenter;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.SquareContract.SquareView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter，处理Model和View
 */
public class SquarePresenterImpl implements SquarePresenter {
	private final String logTag = "PlayTogetherPresenter";
	private SquareView view;
	private SquareModel model;
	private long lastRefreshTime;
	private long refreshInterval = 30000;
	/**
	 * Page index and page size reused by each timed reload. They are set by setPageParams or
	 * notifyDataAutoRefreshEnabled and stay zero until then.
	 */
	private int pageIndex;
	private int pageSize;
	private boolean visible = true;
	private boolean paused = false;

	private Runnable refreshRunnable;

	public SquarePresenterImpl(SquareView view, String gameCode) {
		// Reads pageIndex and pageSize when it fires, so a page change takes effect on the next
		// tick. It returns without posting again if the gate fails or the model is gone.
		this.refreshRunnable = new Runnable() {
			@Override
			public void run() {
				if (!canScheduleRefresh()) {
					return;
				}
				SquareModel model = SquarePresenterImpl.this.model;
				if (model == null) {
					return;
				}
				lastRefreshTime = System.currentTimeMillis();
				Logger.log(logTag, "auto refresh is call on runnable![" + pageIndex + ":" + pageSize + "]");
				// This gameCode is the constructor parameter, which shadows the field; both hold
				// the same value because the field is assigned only in the constructor.
				model.loadRooms(gameCode, pageIndex, pageSize);
				scheduleRefresh();
			}
		};
		this.view = view;
		this.gameCode = gameCode;
		this.model = new PlayTogetherV3Model(this, gameCode);
	}

	/**
	 * Cancelling first makes each call restart the countdown instead of adding another pending
	 * run.
	 */
	private void scheduleRefresh() {
		cancelRefresh();
		if (canScheduleRefresh()) {
			ThreadHelper.postDelayed(refreshRunnable, refreshInterval);
		}
	}

	public void pauseRefresh() {
		// Clearing visible turns auto refresh off until notifyDataAutoRefreshEnabled turns it back
		// on.
		visible = false;
		cancelRefresh();
	}

	private void cancelRefresh() {
		ThreadHelper.removeCallbacks(refreshRunnable);
	}

	private String gameCode;

	/**
	 * 刷新当前房间数据
	 */
	@Override
	public void refresh() {
		if (model != null) {
			model.refreshPage(gameCode);
		}
	}

	/**
	 * 加载更多房间数据
	 */
	@Override
	public void loadMore() {
		if (model != null) {
			model.loadMoreRooms(gameCode);
		}
	}

	/**
	 * 显示在Model类中已加载好的数据
	 *
	 * @param show_type
	 * @param dataList  列表数据
	 */
	@Override
	public void showRoomPage(boolean show_type, List<MPSquareGameRoom> dataList) {
		// Stamping the time marks the page as fresh for the catch-up check in
		// notifyDataAutoRefreshEnabled.
		lastRefreshTime = System.currentTimeMillis();
		if (view != null) {
			view.showRoomPage(show_type, dataList);
		}
		scheduleRefresh();
	}

	/**
	 * 显示向服务器请求数据错误
	 *
	 * @param reason 错误信息
	 */

	@Override
	public void showRoomPageError(int reason, String message) {
		if (view != null) {
			view.showRoomPageError(reason, message);
		}
	}

	@Override
	public void showMoreRooms(boolean hasNoMore, List<MPSquareGameRoom> dataList) {
		if (view != null) {
			view.showMoreRooms(hasNoMore, dataList);
		}
	}

	@Override
	public void showMoreRoomsError(int errorCode, String message) {
		if (view != null) {
			view.showMoreRoomsError(errorCode, message);
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	public void destroy() {
		// With view null, later model callbacks reach no view. Cancelling the timer keeps the
		// runnable from calling the released model, and the runnable also returns once model is
		// null.
		view = null;
		cancelRefresh();
		if (model != null) {
			model.release();
		}
		model = null;
	}

	/**
	 * 设置页码和每页数量
	 *
	 * @param square_page
	 * @param page_size
	 */
	@Override
	public void setPageParams(int square_page, int page_size) {
		pageIndex = square_page;
		pageSize = page_size;
	}

	@Override
	public void notifyDataAutoRefreshEnabled(boolean auto_refresh_data, int square_page, int page_size, boolean refresh) {
		// Returns when the switch already has the requested value; in that case the page index and
		// page size passed in are not applied either.
		if (this.visible && auto_refresh_data || !this.visible && !auto_refresh_data) {
			return;
		}
		this.visible = auto_refresh_data;
		// A value of -1 keeps the current setting. For example, (true, 2, -1, ...) from a
		// switched-off state sets the page index to 2 and keeps the page size.
		if (square_page != -1) {
			this.pageIndex = square_page;
		}
		if (page_size != -1) {
			this.pageSize = page_size;
		}
		// No catch-up happens without a request or before the first page was shown, because
		// lastRefreshTime is still zero.
		if (!refresh || lastRefreshTime == 0) {
			return;
		}
		if (this.refreshInterval <= 0) {
			return;
		}
		if (!paused) {
			long delta = System.currentTimeMillis() - lastRefreshTime;
			// With a 30000 ms interval, a page shown 40000 ms ago reloads now, while one 25000 ms
			// ago posts the runnable in 5000 ms. If the switch was just turned off, the reload is
			// skipped and a posted runnable returns at its gate.
			if (delta > this.refreshInterval) {
				SquareModel model = this.model;
				if (!visible || model == null) {
					return;
				}
				Logger.log(logTag, "auto refresh is call on notifyDataAutoRefreshEnabled: refreshTime = !" + this.refreshInterval +
						",[" + square_page + ":" + page_size + "]");
				lastRefreshTime = System.currentTimeMillis();
				model.loadRooms(gameCode, this.pageIndex, this.pageSize);
				scheduleRefresh();
			} else {
				cancelRefresh();
				ThreadHelper.postDelayed(refreshRunnable, Math.max(0, refreshInterval - (System.currentTimeMillis() - lastRefreshTime)));
			}

		}
	}

	@Override
	public Class<? extends Activity> getActivityClass() {
		return view == null || view.getActivity() == null ? null :
				view.getActivity().getClass();
	}

	@Override
	public void setPaused(boolean su) {
		paused = su;
		if (su) {
			pauseRefresh();
		}
	}

	@Override
	public void showRooms(List<MPSquareGameRoom> dataList, boolean hasNoMore, int square_page) {
		if (view != null) {
			view.showRooms(dataList, hasNoMore, square_page);
		}
		// Restarts the countdown but, unlike showRoomPage, leaves lastRefreshTime as it was.
		scheduleRefresh();
	}

	@Override
	public boolean isLoading() {
		return model != null && model.isLoading();
	}

	@Override
	public boolean isResultEmpty() {
		// Counts as empty only when both the rooms and the classify items are empty; after
		// destroy, both getters return empty lists.
		return getRooms().isEmpty() && getClassifyItems().isEmpty();
	}

	@Override
	public List<MPSquareGameRoom> getRooms() {
		// Collections.emptyList cannot be modified, unlike the ArrayList returned by
		// getClassifyItems, so callers must not add to it.
		return model == null ? Collections.<MPSquareGameRoom>emptyList() :
				model.getRooms();
	}

	@Override
	public void showClassifyItems(List<MPSquareClassifyItem> dataList) {
		if (view != null) {
			view.showClassifyItems(dataList);
		}
	}

	@Override
	public void showError(Integer errorCode, String message) {
		if (view != null) {
			view.showError(errorCode, message);
		}
	}

	/**
	 * 恢复刷新操作，尽快刷新
	 */
	@Override
	public void resume() {
		// Asks the model to load the page instead of scheduling; later deliveries such as
		// showRoomPage or showRooms restart the timer.
		if (!paused && model != null) {
			model.loadPage(gameCode);
		}
	}

	/**
	 * 暂停刷新操作
	 */
	@Override
	public void pause() {
		pauseRefresh();
	}

	/**
	 * 获取分类悬浮view的数据
	 */
	@Override
	public List<MPSquareClassifyItem> getClassifyItems() {
		return this.model == null ? new ArrayList<MPSquareClassifyItem>(0) :
				this.model.getClassifyItems();
	}

	/**
	 * 设置是否强制从服务端获取分类数据，强制从服务端获取设置参数为true
	 *
	 * @param enable
	 */
	@Override
	public void setCacheEnabled(boolean enable) {
		if (model != null) {
			model.setCacheEnabled(gameCode, enable);
		}
	}

	@Override
	public MPSquareBannerEntity getBanner() {
		return model == null ? null :
				model.getBanner();
	}

	@Override
	public boolean hasMore() {
		// Returns true after destroy.
		return model == null || model.hasMore();
	}

	@Override
	public void setRefreshTime(long refreshTime, boolean invoke) {
		// The interval is stored even while the switch is off. invoke restarts the countdown now
		// from a full interval.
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
}

package com.zaltatro.fanxing.allinone.watch.playtogether.presenter;

import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.RecomTabDataInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the recommend page. The presenter builds its own model and holds the view that is
 * passed in.
 */
public interface PlayRecomContract {

	/**
	 * Besides the calls that reach the view, the presenter forwards data getters to its model.
	 * After destroy these return an empty list or null. showRooms also restarts the auto-refresh
	 * countdown.
	 */
	interface PlayRecomPresenter extends PlayTogetherBase.RefreshablePresenter {

		/**
		 * 获取tab对应的房间列表
		 *
		 * @param tabId Tab标识
		 */
		List<PlayRecomRoomEntity> getRoomsOfTab(int tabId);

		/**
		 * 显示Tab数据列表
		 *
		 * @param dataInfos
		 */
		void showTabs(List<RecomTabDataInfoEntity> dataInfos);

		/**
		 * 显示房间列表
		 *
		 * @param show_type 展示方式
		 * @param dataList 房间数据列表
		 */
		void showRooms(boolean show_type, List<PlayRecomRoomEntity> dataList);

		/**
		 * 自动刷新开关状态改变
		 *
		 * @param enabled 是否允许自动刷新
		 * @param refresh 是否检查距上次刷新的时间
		 */
		void notifyDataAutoRefreshEnabled(boolean enabled, boolean refresh);

		// The recommend page's names for the calls above and the refreshable presenter's.

		default List<PlayRecomRoomEntity> getRoomsByTab(int tabId) {
			return getRoomsOfTab(tabId);
		}

		default void updateRefreshState(boolean refresh, boolean enabled) {
			notifyDataAutoRefreshEnabled(enabled, refresh);
		}

		default void setHidden(boolean hidden) {
			setPaused(hidden);
		}

		default void startRefresh() {
			resume();
		}

		default void stopRefresh() {
			pause();
		}

		default void autoRefreshRooms() {
			refresh();
		}

		default void release() {
			destroy();
		}

		/**
		 * 显示错误
		 * @param errorCode
		 * @param message
		 */
		void showError(Integer errorCode, String message);

		/**
		 * 显示加载错误
		 * @param errorCode
		 * @param message
		 */
		void showLoadError(Integer errorCode, String message);

		/**
		 * 切换Tab
		 * @param tabId 切换到Tab标识
		 */
		void switchTab(int tabId);

		/**
		 * 设置是否允许自动刷新数据
		 * @param enabled
		 */
		void setAutoRefreshEnabled(boolean enabled);

		/**
		 * 通知刷新View状态
		 *
		 * @param refreshing
		 * @param autoRefreshEnabled
		 */
		void notifyRefreshState(boolean refreshing, boolean autoRefreshEnabled);

		// Delegate for PlayRecomModel
		/**
		 * 获取Tab列表数据
		 */
		List<RecomTabDataInfoEntity> getTabDataList();

		/**
		 * 获取当前已缓存的房间列表数据
		 */
		ArrayList<PlayRecomRoomEntity> getRoomList();

		/**
		 * 获取当前最新的拉直播间页面信息
		 */
		PlayBroadcastHolder getBroadcastHolder();

		/**
		 * 加载更多
		 */
		void loadMore();
	}

	/**
	 * Results come back through the presenter's show methods. release() is called from the
	 * presenter's destroy, and the presenter drops the model afterwards.
	 */
	interface PlayRecomModel extends PlayTogetherBase.RefreshableModel {

		/**
		 * 定时刷新
		 */
		public void refreshBanner();

		/**
		 * 切换Tab
		 * @param tabId 切换到Tab标识
		 */
		public void switchTab(int tabId);

		/**
		 * 刷新
		 */
		public void refresh();

		/**
		 * 设置是否允许自动刷新数据
		 * @param enabled
		 */
		void setAutoRefreshEnabled(boolean enabled);

		/**
		 * 加载更多
		 */
		void loadMore();

		/**
		 * 获取全部列表数据，包括Tab和Tab对应的房间列表数据
		 */
		public List<RecomTabDataInfoEntity> getTabDataList();

		/**
		 * 获取当前缓存的房间列表数据
		 */
		ArrayList<PlayRecomRoomEntity> getRoomList();

		/**
		 * 获取当前最新的拉直播间页面信息
		 */
		public PlayBroadcastHolder getBroadcastHolder();
	}

	/**
	 * Timed refresh calls only onAutoRefresh, so the view decides what to reload. No view methods
	 * are called after the presenter is destroyed.
	 */
	interface PlayRecomView extends PlayTogetherBase.ActivityHolder {

		/**
		 * 显示Tab数据列表
		 *
		 * @param dataInfos
		 */
		void showTabs(List<RecomTabDataInfoEntity> dataInfos);

		/**
		 * 显示房间列表
		 * @param show_type 展示方式
		 * @param dataList 房间数据列表
		 */
		void showRooms(boolean show_type, List<PlayRecomRoomEntity> dataList);

		/**
		 * 通知刷新View状态
		 *
		 * @param refreshing
		 * @param autoRefreshEnabled
		 */
		void updateRefreshState(boolean refreshing, boolean autoRefreshEnabled);

		/**
		 * 显示错误
		 * @param errorCode
		 * @param message
		 */
		void showError(Integer errorCode, String message);

		/**
		 * 显示加载错误
		 * @param errorCode
		 * @param message
		 */
		void showLoadError(Integer errorCode, String message);

		/**
		 * 定时刷新触发调用对应的View方法
		 */
		void onAutoRefresh();


		// The recommend page's names for the calls above.

		void onTabDataLoaded(List<RecomTabDataInfoEntity> dataInfos);

		void onTabDataError(Integer errorCode, String message);

		void onRoomsLoaded(boolean refresh, List<PlayRecomRoomEntity> dataList);

		void onRoomsError(Integer errorCode, String message);

		void onRoomsChanged(boolean refreshing, boolean autoRefreshEnabled);
	}
}

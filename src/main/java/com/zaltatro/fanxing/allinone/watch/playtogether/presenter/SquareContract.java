package com.zaltatro.fanxing.allinone.watch.playtogether.presenter;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareBannerEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;

import java.util.List;

/**
 * Contract for the square page. The presenter passes the game code it was built with to every
 * model call that takes one.
 */
public interface SquareContract {
	/**
	 * setPageParams sets the page that timed refresh reloads. In notifyDataAutoRefreshEnabled a
	 * page index or size of -1 keeps the stored value. showRoomPage and showRooms both restart the
	 * refresh countdown.
	 */
	interface SquarePresenter extends PlayTogetherBase.RefreshablePresenter {

		/**
		 * 设置加载数据的页码和每页数量
		 * @param square_page
		 * @param page_size
		 */
		void setPageParams(int square_page, int page_size);

		/**
		 * 显示加载更多的房间列表
		 * @param dataList 房间数据列表
		 */
		void showMoreRooms(boolean hasMore, List<MPSquareGameRoom> dataList);

		/**
		 * 获取当前缓存的房间数据列表数据
		 */
		List<MPSquareGameRoom> getRooms();

		/**
		 * 显示分类数据
		 * @param dataList 分类数据
		 */
		void showClassifyItems(List<MPSquareClassifyItem> dataList);

		/**
		 * 显示错误指示器
		 * @param errorCode
		 * @param message
		 */
		void showError(Integer errorCode, String message);

		/**
		 * 加载更多房间数据
		 */
		void loadMore();

		/**
		 * 加载更多错误
		 * @param errorCode
		 * @param message
		 */
		void showMoreRoomsError(int errorCode, String message);

		/**
		 * 获取分类数据
		 */
		List<MPSquareClassifyItem> getClassifyItems();

		/**
		 * 获取Banner数据
		 */
		MPSquareBannerEntity getBanner();

		/**
		 * 设置是否强制从服务端获取分类数据
		 * @param enabled
		 */
		void setCacheEnabled(boolean enabled);

		/**
		 * 自动刷新开关状态改变
		 * @param enabled
		 * @param square_page 为-1时不修改
		 * @param page_size 为-1时不修改
		 * @param refresh 是否检查距上次刷新的时间
		 */
		void notifyDataAutoRefreshEnabled(boolean enabled, int square_page, int page_size, boolean refresh);

		/**
		 * 显示房间列表
		 *
		 * @param dataList 房间数据列表
		 */
		void showRoomPage(boolean square_page, List<MPSquareGameRoom> dataList);

		/**
		 * 显示错误指示器
		 *
		 * @param reason
		 */
		void showRoomPageError(int reason, String message);

		/**
		 * 显示房间列表
		 * @param dataList
		 * @param hasNoMore
		 * @param square_page
		 */
		void showRooms(List<MPSquareGameRoom> dataList, boolean hasNoMore, int square_page);
	}

	/**
	 * Every load takes the game code. loadRooms with a page index and size is the call the timed
	 * refresh makes.
	 */
	interface SquareModel extends PlayTogetherBase.RefreshableModel {

		/**
		 * 刷新当前Square数据
		 *
		 * @param newCode
		 */
		void refreshPage(String newCode);

		/**
		 * 加载更多房间数据
		 *
		 * @param newCode
		 */
		void loadMoreRooms(String newCode);

		/**
		 * 加载当前Square数据
		 *
		 * @param newCode
		 */
		void loadPage(String newCode);

		/**
		 * 加载房间数据
		 *
		 * @param newSquarePage
		 * @param newSquareSize
		 */
		void loadRooms(String newCode, int newSquarePage, int newSquareSize);

		/**
		 * 获取Banner数据
		 */
		MPSquareBannerEntity getBanner();

		/**
		 * 获取分类数据
		 */
		List<MPSquareClassifyItem> getClassifyItems();

		/**
		 * 获取房间Model缓存的列表数据
		 */
		List<MPSquareGameRoom> getRooms();

		/**
		 * 设置是否需要强制从服务端刷新分类数据
		 * @param enabled true强制从服务端获取
		 */
		void setCacheEnabled(String newCode, boolean enabled);
	}

	/**
	 * These mirror the presenter's display calls. The presenter forwards them only while it still
	 * holds the view, that is, until destroy.
	 */
	interface SquareView extends PlayTogetherBase.ActivityHolder {

		/**
		 * 显示加载更多的房间列表
		 * @param dataList 房间数据列表
		 */
		void showMoreRooms(boolean hasMore, List<MPSquareGameRoom> dataList);

		/**
		 * 显示分类数据
		 * @param dataList 分类数据
		 */
		void showClassifyItems(List<MPSquareClassifyItem> dataList);

		/**
		 * 显示错误指示器
		 * @param errorCode
		 * @param message
		 */
		void showError(Integer errorCode, String message);

		/**
		 * 加载更多错误
		 * @param errorCode
		 * @param message
		 */
		void showMoreRoomsError(int errorCode, String message);

		/**
		 * 显示房间列表
		 *
		 * @param dataList 房间数据列表
		 */
		void showRoomPage(boolean square_page, List<MPSquareGameRoom> dataList);

		/**
		 * 显示错误指示器
		 *
		 * @param reason
		 */
		void showRoomPageError(int reason, String message);

		/**
		 * 显示房间列表
		 * @param dataList
		 * @param hasNoMore
		 * @param square_page
		 */
		void showRooms(List<MPSquareGameRoom> dataList, boolean hasNoMore, int square_page);
	}
}

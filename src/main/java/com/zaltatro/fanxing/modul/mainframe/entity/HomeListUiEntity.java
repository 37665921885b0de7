/*
 * Wraps one row of the home list: a ui type string, an optional fixed position, a group and an
 * untyped data payload. Callers read the payload back through type-checked casts.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;

import java.util.List;

public class HomeListUiEntity implements BaseResponse {
	/**记录UITYPE
	 * @see com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper
	 * */
	private String uiType;
	/**
	 * 指定固定位置，>0 表示固定
	 */
	private int fixedPosition;
	/**
	 * 换一换组，小于0时按0处理
	 */
	private int group;
	/**UI数据模型*/
	private Object data;

	/**
	 * Data Cast Safe
	 * @param clazz target class
	 * @param <T> generate target type
	 * @return generat object
	 */
	public <T> T getDataCastSafe(Class<T> clazz) {
		// Returns null instead of throwing when data or clazz is null or data is not an instance
		// of clazz. For example, asking a HomeRoom payload for List gives null.
		return data != null && clazz != null && clazz.isInstance(data) ?
				clazz.cast(data) : null;
	}

	/**
	 * 是否是UI顶置位置
	 * @return 是否是UI顶置位置
	 */
	public boolean isFixed() {
		return fixedPosition > 0;
	}

	/**
	 * 非星位算法和定位算法的UI是否是UI顶置位置
	 * @see com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper
	 * @return 是否是UI顶置位置
	 */
	public boolean isNotValidRoomFixed() {
		// True only when the row is fixed and HomeListHelper.isStarOrLbs rejects its ui type.
		return !HomeListHelper.isStarOrLbs(uiType) && isFixed();
	}

	public boolean isRefreshBar() {
		// The literal comes first, so a null uiType gives false rather than an exception.
		return "refresh".equals(uiType);
	}

	public HomeRoom getRoomData() {
		return getDataCastSafe(HomeRoom.class);
	}

	public List getCityRankData() {
		// Only checks that data is a List; the element types are not checked.
		return getDataCastSafe(List.class);
	}

	public String getUiType() {
		return uiType;
	}

	public void setUiType(String uiType) {
		this.uiType = uiType;
	}

	public void setFixedPosition(int fixedPosition) {
		this.fixedPosition = fixedPosition;
	}

	public int getFixedPosition() {
		return fixedPosition;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setGroup(int group) {
		// Negative groups clamp to 0, so -3 is stored as 0 and 4 stays 4.
		this.group = Math.max(group, 0);
	}

	public int getGroup() {
		return group;
	}

	@Override
	public String toString() {
		return "HomeListUiEntity{" +
				"uiType='" + uiType + '\'' +
				", fixedPosition=" + fixedPosition +
				", data=" + data +
				'}';
	}

}

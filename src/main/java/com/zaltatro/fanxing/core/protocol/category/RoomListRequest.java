package com.zaltatro.fanxing.core.protocol.category;

import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

/**
 * The rooms of a category page under the name that the big-card list uses (see
 * {@link LoadCategoryProtocol}).
 */
public class RoomListRequest extends LoadCategoryProtocol {

    public RoomListRequest(LoadCategoryBO categoryBO) {
        super(categoryBO);
    }
}

/*
 * Holds one label: picture addresses, a RoomScale for the pictures, and text. The picture array
 * defaults to empty and the scale to RoomScale(1, 1); labelText may be null.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;

public class PlayLabelEntity implements BaseResponse {
    public String[] labelPicList = new String[0];
    public RoomScale picScale = new RoomScale(1, 1);
    public String labelText;
}

/*
 * Describes one recommended room: business type, room id, range and data types, cover and video
 * addresses with a video hash, extra info, position labels, owning tab id and link. Strings
 * default to ""; labelMap stays null until it is set.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class PlayRecomRoomEntity implements BaseResponse {
    public String bizType = "";
    public long roomId;
    public int rangeType;
    public String coverUrl = "";
    public String videoUrl = "";
    public String videoHash = "";
    public int dataType;
    public String extInfo = "";
    public PlayLabelMapEntity labelMap;
    public int tabId;// 数据所属的标签id
    public String link = "";
}

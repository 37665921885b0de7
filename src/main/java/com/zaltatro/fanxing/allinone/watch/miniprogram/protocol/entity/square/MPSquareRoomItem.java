package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

/**
 * 广场房间列表里的一项：进房需要的房间号与封面
 */
public class MPSquareRoomItem {
    /** 房间 ID */
    public long roomId;

    /** 主播封面 */
    public String starCover = "";
}

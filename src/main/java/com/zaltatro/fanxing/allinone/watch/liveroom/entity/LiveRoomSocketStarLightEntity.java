/*
 * A room socket message that carries the current star-light ranking under content, with the room
 * id as a string that starts empty.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomRankEntity;
import java.util.List;

/**
 * 星光榜变化的房间消息
 */
public class LiveRoomSocketStarLightEntity implements BaseEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 当前的星光榜 */
        public List<LiveRoomRankEntity> currentList;
    }

    public String roomid = "";
}

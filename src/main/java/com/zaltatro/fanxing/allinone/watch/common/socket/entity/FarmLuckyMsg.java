package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import java.util.List;

/**
 * 农场幸运奖的房间消息
 */
public class FarmLuckyMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public List<String> prizeList;
    }
}

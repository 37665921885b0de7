/*
 * Farm lucky-prize room message built on MobileSocketEntity. Its content holds the room, the user,
 * star and game names, a total and the list of prizes, each with a name, a count and a picture.
 * The drawables map is transient, so serialisation skips it, and it starts as an empty HashMap on
 * each Content.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 农场幸运奖的房间消息
 */
public class FarmLuckyMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long roomId;
        public String userName;
        public String starName;
        public String gameName;
        public long total;
        /**
         * This field has no default value, so it stays null unless the parser fills it.
         */
        public List<Prize> prizeList;
        /** The prizes' pictures by their index ("0", "1", ...), as loaded so far. */
        public transient Map<String, Drawable> drawables = new HashMap<>();
    }

    public static class Prize implements BaseEntity {
        public String prizeName;
        public int prizeNum;
        public String prizePic;
    }
}

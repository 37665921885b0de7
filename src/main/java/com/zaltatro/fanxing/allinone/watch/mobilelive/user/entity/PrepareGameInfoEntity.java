package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The games that a game live may be started with (the game prepare page's game list).
 */
public class PrepareGameInfoEntity implements BaseEntity {

    public List<GameInfo> list = new ArrayList<>();

    /** One game. */
    public static class GameInfo implements BaseEntity {
        public int gameId;
        public String name;
        public String icon;

        public String getName() {
            return name;
        }
    }
}

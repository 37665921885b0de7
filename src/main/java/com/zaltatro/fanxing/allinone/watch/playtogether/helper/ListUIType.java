/*
 * Declares the string keys that label each row of the play tab list, so list entities and view
 * holders can pair a row with its layout by comparing these strings.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ListUIType {

    /**
     * With SOURCE retention the annotation disappears after compiling; only its string constants
     * reach runtime, for example LAST_PAGE, which ViewLayoutHelper.createLastPageEntity uses.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UiType {
        /**
         * 玩一玩tab-全部 顶部文字
         */
        String ALL_GAMES = "all_games";
        /**
         * 玩一玩tab 分类名称
         */
        String CLASSIFY_TITLE = "classify_title";
        /**
         * 玩一玩tab 游戏列表
         */
        String GAMES = "games";
        /**
         * 玩一玩tab骨架屏
         */
        String SHIMMER_GAMES = "shimmer_games";
        /**
         * 玩一玩tab banner
         */
        String MPSQUARE_BANNER = "mp_square_banner";
        /**
         * 玩一玩tab 全部滚动公告
         */
        String CLASSIFY_BROADCAST = "classify_broadcast";
        /**
         * 玩一玩tab 分类下的房间
         */
        String CLASSIFY_ROOM = "classify_room";
        /**
         * 玩一玩tab 分类下的 banner
         */
        String CLASSIFY_BANNER = "classify_banner";
        /**
         * 玩一玩tab 推荐主播
         */
        String ROOM = "room";
        /**
         * 当前加载层
         */
        String LAST_PAGE = "lastPage";
        /**
         * 好房和头像列表骨架屏
         */
        String SHIMMER_ROOM_LIST = "shimmer_room_list";
    }
}

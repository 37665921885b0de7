/*
 * Holds the prize notice text lines for the lottery and, as a nested static class, the result of a
 * single draw: its grid id, prize flag, name and image path.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 中奖通知实体
 */
public class TaskGoldLuckGiftNoticeEntity implements BaseEntity {

    /**
     * 中奖通知信息文字列表
     */
    private String[] list;

    /**
     * list has neither an initializer nor a setter in this class, so on a new object this returns
     * null and callers must check for null before iterating.
     */
    public String[] getList() {
        return list;
    }

    /**
     * Description 抽奖结果实体对象
     */
    public static class TaskGoldLuckGiftResultEntity implements BaseEntity {

        /**
         * Starts at -1 rather than 0, so a result with no grid id assigned stays distinct from a
         * grid id of 0.
         */
        private long gridId = -1;

        private int hasPrize;

        private String name = "";

        private String imagePath = "";

        // Get and Set
        /////////////////////////////////////////////////////////////

        public long getGridId() {
            return gridId;
        }

        public void setGridId(long gridId) {
            this.gridId = gridId;
        }

        public int getHasPrize() {
            return hasPrize;
        }

        public void setHasPrize(int hasPrize) {
            this.hasPrize = hasPrize;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
        /////////////////////////////////////////////////////////////
    }
}

/*
 * Payload of an official recommendation slot: slot-level report data (unit, recomJson, entityId)
 * and a list of collections. Each collection carries display texts, a cover, a jump type with a
 * jump JSON, and a displayType drawn from the TYPE_* constants. For TYPE_TAB, jumpTabId names the
 * tab; for the cross-slot type, rooms holds the embedded room list.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.entity.OfficialRecommendEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveHallOfficialRecommendListEntity implements BaseEntity {

    /**
     * 直达房间
     */
    public static final int TYPE_ROOM = 0;
    /**
     * 跳转某个大厅tab
     */
    public static final int TYPE_TAB = 1;

    public static final int TYPE_H5 = 2;

    public static final int TYPE_QIANBAN = 3;

    public static final int TYPE_CATEGORY_LIST = 4;

    public String unit = "";

    public String recomJson = "";//上报参数

    public String entityId = "";//运营位id

    /**
     * Stays null unless the data supplies it.
     */
    public List<CollectionEntity> list;

    public static class CollectionEntity implements BaseEntity {

        public int cid;

        public int arId; // 合集id

        /**
         * 按钮名称
         */
        public String tagName = "";
        /**
         * 按钮背景色
         */
        public String tagColor = "";
        /**
         * All string fields here start as "" rather than null.
         */
        public String tagSubname = "";
        /**
         * 标题
         */
        public String title = "";
        /**
         * 标题2
         */
        public String subTitle = "";
        /**
         * 封面
         */
        public String coverPath = "";

        /**
         * 跳转类型
         */
        public int jumpType;
        /**
         * 跳转详情JSON
         */
        public String jumpUrl = "";

        /**
         * 页标题
         */
        public String pageTitle = "";

        public String recomJson = "";//上报参数

        /**
         * 直达房间 0 跳转某个大厅tab 1 跳h5 2进入跨版位 3
         */
        public int displayType;


        /**
         * 跨版位用到的运营位房间列表
         */
        public List<OfficialRecommendEntity> rooms;

        /**
         * 当displayType == 跳转某个大厅Tab的时候，这个字段表明现在要跳转的Tab的id
         */
        public int jumpTabId;

        /**
         * 入口上用来区分散招或者组队直播的
         * 0:
         * 1:散招
         * 2:组队
         */
        public int liveTypeFilter;

        /**
         * Starts as an empty list, while rooms has no initializer and stays null, so only rooms
         * needs a null check.
         */
        public List<String> starImgPathList = new ArrayList<>();

    }
}

/*
 * Describes one home module: id, name, background image, jump type with its jump data, order and
 * subtitle. objectEquals compares two modules on id, skipType, subtitle, bgImg and skipData,
 * leaving moduleName and sequence out. Strings go through the null-aware stringEquals, and the
 * nested SkipDataBean is compared by its own objectEquals over roomId, kugouId, skipUrl and
 * androidUrl.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class NewModuleEntity implements BaseEntity {
    /** 1.广场金曲，banner位直达 **/
    public static final int TYPE_SONGSQUARE = 1;
    /** 2.排行榜 **/
    public static final int TYPE_RANK = 2;
    /** 3.房间(瀑布流) **/
    public static final int TYPE_ROOM = 3;
    /** 4.H5 **/
    public static final int TYPE_H5 = 4;
    /** 5.逐梦赛 **/
    public static final int TYPE_YZPK = 5;
    /** 7.福利局，瀑布流  **/
    public static final int TYPE_REDSQUARE = 7;
    /** 8.猜你喜欢：本类型对应模块跳转到“猜你喜欢”原创特色模块 **/
    @Deprecated
    public static final int TYPE_AI_RECOMMEND = 8;
    /** 9.好友房：跳转到好友入房的房间列表 **/
    public static final int TYPE_FRIEND_APP = 9;
    /** 11.首页跳首页 */
    public static final int TYPE_ORIGIN_PAGE = 11;

    private int id;
    private String moduleName = "";
    private String bgImg = "";
    /**
     * Holds one of the TYPE_* values above; the meaning of skipData fields (skipUrl, roomId)
     * depends on it.
     */
    private int skipType; //跳转类型， 按TYPE_SONGSQUARE区分
    private SkipDataBean skipData;
    private int sequence; //模块排序位
    private String subTitle = "";

    public String getSubTitle() {
        return TextUtils.isEmpty(subTitle) ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModuleName() {
        return TextUtils.isEmpty(moduleName) ? "" : moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public SkipDataBean getSkipData() {
        return skipData;
    }

    public void setSkipData(SkipDataBean skipData) {
        this.skipData = skipData;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * A non-static inner class, so every SkipDataBean instance holds a reference to an enclosing
     * NewModuleEntity.
     */
    public class SkipDataBean implements BaseEntity {
        private String skipUrl = "";//跳转到h5页面的url
        private int roomId; //房间跳转
        private long kugouId;
        private String androidUrl = "";

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public long getKugouId() {
            return kugouId;
        }

        public void setKugouId(long kugouId) {
            this.kugouId = kugouId;
        }


        /**
         * other must be non-null, since other.roomId is read directly. For example, two beans with
         * the same roomId and kugouId but skipUrl "a" and "b" give false.
         */
        public boolean objectEquals(SkipDataBean other){
            return this.roomId == other.roomId
                    && this.kugouId == other.kugouId
                    && stringEquals(this.getSkipUrl(),other.getSkipUrl())
                    && stringEquals(this.getAndroidUrl(),other.getAndroidUrl());
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }
    }

    /**
     * other must be non-null. Subtitle is read through getSubTitle, so null and "" count as equal,
     * but bgImg is read raw, so null and "" differ. The skipData part is true when both are null,
     * false when exactly one is null, and otherwise the result of the nested comparison.
     */
    public boolean objectEquals(NewModuleEntity other){
        return this.id == other.id
                && this.skipType == other.skipType
                && stringEquals(other.getSubTitle(),this.getSubTitle())
                && stringEquals(other.getBgImg(),this.getBgImg())
                && ((this.getSkipData() == null && other.getSkipData() == null)
                || (this.getSkipData() != null && other.getSkipData() != null && this.getSkipData().objectEquals(other.getSkipData())));
    }


    /**
     * Null-safe equality: both null gives true, exactly one null gives false, otherwise
     * String.equals decides.
     */
    public static boolean stringEquals(String s1, String s2){
        return (s1 == null && s2 == null)||(s1!=null && s2!=null && s1.equals(s2));
    }
}

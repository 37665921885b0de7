/*
 * Describes one hot-song dynamic: content ids and title, the star's profile and the song. Its
 * strings and nested objects start as empty values rather than null.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class HotSongDynamicEntity implements BaseResponse {
    public String contentIds = "";
    public int contentType;
    public long kugouId;
    public String contentTitle = "";
    public StarInfo starInfo = new StarInfo();
    public DynamicsDetailEntity.DynamicsSong song = new DynamicsDetailEntity.DynamicsSong();

    /**
     * StarInfo is a non-static inner class, so each instance is tied to an enclosing
     * HotSongDynamicEntity.
     */
    public class StarInfo implements BaseResponse {
        public long userId;
        public String nickName = "";
        public String userLogo = "";
        public int liveStatus;
        public long roomId;
        public long kugouId;
        public int officialStatus; //认证状态

        public JsonElement singerExt = new JsonObject(); // 歌手信息

        public long singerId;
    }

}

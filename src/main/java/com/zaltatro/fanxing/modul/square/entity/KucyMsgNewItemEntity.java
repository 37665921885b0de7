/*
 * Pairs one user's action (nickname, avatar, content, time) with a snapshot of the dynamic it
 * concerns: id, owner, type, status, text, images and plot. Most fields are private behind getters
 * and setters. dynamicImages holds JSON that getFirstImageUrl parses on demand, caching the first
 * URL in mFirstImageUrl so later calls skip the parse.
 */
package com.zaltatro.fanxing.modul.square.entity;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.modul.square.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class KucyMsgNewItemEntity implements BaseEntity {


    private long msgId;
    private int type;
    private String nickname = "";//用户昵称
    private long kugouId;
    private String userLogo = "";//用户头像
    private String content = "";//用户评论
    /**
     * Read as a JSON array of Image objects, but only by getFirstImageUrl and only for the first
     * element's image.
     */
    private String dynamicImages = "";
    private String dynamicContent = "";
    private long addTime;
    private long dynamicId;
    private long dynamicKugouId;
    private int dynamicType; //动态类型
    /**
     * Public like dynamicStatus and contentExt, so these three are read directly instead of
     * through accessors.
     */
    public int illegal;
    public int dynamicStatus;
    private String errorContent = "";
    public String contentExt = "";
    private PlotInfo plotInfo = new PlotInfo();
    /**
     * Cache filled only by getFirstImageUrl. setDynamicImages leaves it as is, so once it is
     * non-empty it is returned no matter how the images change later.
     */
    private String mFirstImageUrl = "";

    /**
     * Private-field twin of KucyDynamicItem.PlotInfo with the same six fields, used through its
     * accessors.
     */
    public static class PlotInfo implements BaseEntity {
        private long scriptId;
        private String scriptName = "";
        private long plotId;
        private String plotDesc = "";
        private String seekRoleNickname = "";
        private String seekRoleUserLogo = "";

        public String getScriptName() {
            return scriptName;
        }

        public void setScriptName(String scriptName) {
            this.scriptName = scriptName;
        }

        public long getScriptId() {
            return scriptId;
        }

        public void setScriptId(long scriptId) {
            this.scriptId = scriptId;
        }

        public String getPlotDesc() {
            return plotDesc;
        }

        public void setPlotDesc(String plotDesc) {
            this.plotDesc = plotDesc;
        }

        public long getPlotId() {
            return plotId;
        }

        public void setPlotId(long plotId) {
            this.plotId = plotId;
        }

        public String getSeekRoleNickname() {
            return seekRoleNickname;
        }

        public void setSeekRoleNickname(String seekRoleNickname) {
            this.seekRoleNickname = seekRoleNickname;
        }

        public String getSeekRoleUserLogo() {
            return seekRoleUserLogo;
        }

        public void setSeekRoleUserLogo(String seekRoleUserLogo) {
            this.seekRoleUserLogo = seekRoleUserLogo;
        }
    }

    public PlotInfo getPlotInfo() {
        return plotInfo;
    }

    public void setPlotInfo(PlotInfo plotInfo) {
        this.plotInfo = plotInfo;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getErrorContent() {
        return errorContent;
    }

    /**
     * True only for illegal == 1; 0, 2 or any other value gives false.
     */
    public boolean getContentIsIllegal() {
        return illegal == 1;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getKugouId() {
        return kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDynamicImages() {
        return dynamicImages;
    }

    public void setDynamicImages(String dynamicImages) {
        this.dynamicImages = dynamicImages;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getDynamicKugouId() {
        return dynamicKugouId;
    }

    public void setDynamicKugouId(long dynamicKugouId) {
        this.dynamicKugouId = dynamicKugouId;
    }

    /**
     * Element type for parsing dynamicImages. getFirstImageUrl reads its private image field
     * directly, which the enclosing class may do.
     */
    public static class Image implements BaseEntity {
        private String image = "";
        private int height;
        private int width;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Returns the first image URL in dynamicImages, or an empty string when none is found.
     */
    public String getFirstImageUrl() {
        if (!TextUtils.isEmpty(mFirstImageUrl)) {
            return mFirstImageUrl;
        }
        // Null or empty dynamicImages gives an empty result with no parse; TextUtils.isEmpty
        // covers both cases.
        if (TextUtils.isEmpty(dynamicImages)) {
            return "";
        }

        // The anonymous TypeToken subclass keeps List<Image> as a runtime type, so the array
        // elements become Image objects.
        Type type = new TypeToken<List<Image>>() {
        }.getType();
        List<Image> list = JsonUtils.fromJson(dynamicImages, type);
        // A null result, an empty array or a null first element all return empty without caching,
        // so the next call parses again.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            // For [{"image":"a.jpg"},{"image":"b.jpg"}] this caches and returns a.jpg. An empty
            // first image caches nothing useful, so the next call parses again.
            mFirstImageUrl = list.get(0).image;
            return mFirstImageUrl;
        }
        return "";
    }
}

/*
 * Models one broadcast headline item: background and animation images, two lines of text with a
 * colour, type codes, a target room and link, extra info, and lists of users and icon pictures.
 * Value equality covers all fourteen fields. Lists are compared element by element, through
 * UserInfoEntity.equals for users and String equality for icons. So two items built from the same
 * data compare equal and hash alike.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;
import java.util.Objects;

public class PlayBroadcastEntity implements BaseResponse {

    public String backgroundUrl;//背景图片地址
    public String animationUrl;//动效图片地址
    public String unitId;//唯一标识
    public String mainTitle = "";//首行文案
    public String subTitle = "";//第二行文案
    public String textColor;//文案颜色
    public int dataType;//数据的类型
    public int iconClassType;
    public String bizType = "";//业务类型
    public long roomId;//房间id
    public long link;

    public String extInfo;//扩展信息

    public List<UserInfoEntity> userInfoList;//用户信息列表
    public List<String> iconPicList;//图标列表

    /**
     * Compares the primitive fields first, then each nullable reference through Objects.equals, so
     * two null fields count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayBroadcastEntity that = (PlayBroadcastEntity) o;
        return dataType == that.dataType &&
                roomId == that.roomId &&
                link == that.link &&
                iconClassType == that.iconClassType &&
                Objects.equals(backgroundUrl, that.backgroundUrl) &&
                Objects.equals(animationUrl, that.animationUrl) &&
                Objects.equals(unitId, that.unitId) &&
                Objects.equals(mainTitle, that.mainTitle) &&
                Objects.equals(subTitle, that.subTitle) &&
                Objects.equals(textColor, that.textColor) &&
                Objects.equals(bizType, that.bizType) &&
                Objects.equals(extInfo, that.extInfo) &&
                Objects.equals(userInfoList, that.userInfoList) &&
                Objects.equals(iconPicList, that.iconPicList);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal items always produce equal hash
        // codes.
        return Objects.hash(backgroundUrl, animationUrl, unitId, mainTitle, subTitle, textColor, dataType, bizType, roomId, link, extInfo, userInfoList, iconPicList, iconClassType);
    }

    /**
     * True only when both title lines are null or empty. A fresh instance qualifies because both
     * default to "". One non-empty line is enough to make it false.
     */
    public boolean isContentEmpty() {
        return TextUtils.isEmpty(mainTitle) && TextUtils.isEmpty(subTitle);
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * PlayBroadcastEntity. Its equality and hash use only kugouId and userLogo.
     */
    public class UserInfoEntity implements BaseResponse {
        public long kugouId;
        public String userLogo;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            UserInfoEntity that = (UserInfoEntity) o;
            return kugouId == that.kugouId &&
                    Objects.equals(userLogo, that.userLogo);
        }

        @Override
        public int hashCode() {
            return Objects.hash(kugouId, userLogo);
        }
    }
}

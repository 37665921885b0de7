/*
 * Holds one user's profile as public fields that callers read directly or through getters, with
 * setters for the fields a page changes in place. Plain values come first; nested objects hold
 * extended info, level progress, singer, social, boss-group and party-room data. String fields and
 * the tag list start filled, while the nested objects start null. It implements Serializable, as
 * do ExtUserInfo, RichInfo, StarInfo and its two nested classes.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import com.zaltatro.fanxing.allinone.common.module.liveroom.StarTag;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A user's profile as the user-info requests return it (parsed with Gson). */
public class UserInfo implements Serializable {
    public long kugouId;
    public long userId;
    /**
     * Strings start as empty text so an unfilled profile shows nothing rather than failing on
     * null; only a later assignment of null changes that.
     */
    public String nickName = "";
    public String userLogo = "";
    public String userName = "";
    /**
     * An int here, while ExtUserInfo keeps roomId as a long, so copying that value into this field
     * needs a cast.
     */
    public int roomId;
    public int shortRoomId;
    public int status;
    public int sex;
    public int age;
    public int height;
    public String location = "";
    public String constellation = "";
    public String birthdayStr = "";
    public int borthType;
    public int richLevel;
    public int starLevel;
    public int vip;
    public int starvipType;
    public int starvipLevel;
    public String kingName = "";
    public int fansCount;
    public int followCount;
    public String cerTxt = "";
    public String brandName = "";
    public boolean showBlueEnterpriseTag;
    public boolean ocStar;
    public boolean showSvMasterTag;
    /**
     * Starts as an empty list so getTags can be looped over on an unfilled profile; the getter
     * hands back this same list, so changes made through it change the profile.
     */
    public List<StarTag> tags = new ArrayList<>();
    public SingerInfoEntity singerInfo;
    public UserSocialInfo socialInfo;
    /**
     * ExtUserInfo repeats several fields held here (roomId, starvipType, starvipLevel, kingName,
     * borthType, vip); the two copies are separate and nothing here keeps them in step.
     */
    public ExtUserInfo extUserInfo;
    /**
     * richInfo and starInfo each carry three progress values and start null.
     */
    public RichInfo richInfo;
    public StarInfo starInfo;
    public BossGroup bossGroup;
    public PartyRoomInfo partyRoomInfo;

    public long getKugouId() {
        return kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getShortRoomId() {
        return shortRoomId;
    }

    public int getStatus() {
        return status;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public int getBorthType() {
        return borthType;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getVip() {
        return vip;
    }

    public int getStarvipType() {
        return starvipType;
    }

    public int getStarvipLevel() {
        return starvipLevel;
    }

    public String getKingName() {
        return kingName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getCerTxt() {
        return cerTxt;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /** Whether the page shows the blue enterprise (brand account) tag. */
    public void setShowBlueEnterpriseTag(boolean show) {
        this.showBlueEnterpriseTag = show;
    }

    public boolean isOcStar() {
        return ocStar;
    }

    public boolean isShowSvMasterTag() {
        return showSvMasterTag;
    }

    public void setShowSvMasterTag(boolean showSvMasterTag) {
        this.showSvMasterTag = showSvMasterTag;
    }

    public List<StarTag> getTags() {
        return tags;
    }

    public SingerInfoEntity getSingerInfo() {
        return singerInfo;
    }

    public void setSingerInfo(SingerInfoEntity singerInfo) {
        this.singerInfo = singerInfo;
    }

    public UserSocialInfo getSocialInfo() {
        return socialInfo;
    }

    /**
     * Like the other nested-object getters apart from getPartyRoomInfo, returns null when the
     * field was never filled.
     */
    public ExtUserInfo getExtUserInfo() {
        return extUserInfo;
    }

    public RichInfo getRichInfo() {
        return richInfo;
    }

    public StarInfo getStarInfo() {
        return starInfo;
    }

    public BossGroup getBossGroup() {
        return bossGroup;
    }

    /**
     * Never returns null: with no party room set it builds a fresh empty PartyRoomInfo on each
     * call without storing it, so its room id reads 0, isPartting is false, and changes made to
     * that object are lost.
     */
    public PartyRoomInfo getPartyRoomInfo() {
        return partyRoomInfo != null ? partyRoomInfo : new PartyRoomInfo();
    }

    /** The boss group that the user belongs to. */
    public static class BossGroup implements Serializable {
        public long groupId;
        public String groupName = "";
        /**
         * The public field and the method share the name isTeamFrozen, which Java allows because
         * fields and methods have separate namespaces.
         */
        public boolean isTeamFrozen;

        public boolean isTeamFrozen() {
            return isTeamFrozen;
        }
    }

    /** The party room that the user is in, if any. */
    public static class PartyRoomInfo implements Serializable {
        public int roomId;
        public int partting;

        /**
         * Only the value 1 counts; 0, 2 or any other number gives false.
         */
        public boolean isPartting() {
            return partting == 1;
        }

        public int getRoomId() {
            return roomId;
        }
    }
}

/*
 * Holds one viewer's profile as shown in a live room, optionally filled from a UserEntity2.
 * Identity is the pair of kugouId and userId, so instances work as keys in hash-based collections.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;

import java.io.Serializable;

public class MobileViewerEntity implements BaseResponse,Serializable {
    public long kugouId;// 酷狗ID
    public long userId;
    public String nickName = "";
    public String userLogo = "";
    public int richLevel;
    public boolean isFollow;//是否关注了该主播
    public int isStar;//是否是歌星
    public int starLevel;
    public int fansCount;//粉丝数
    public int followCount;//关注数
    public int isAdmin = -1;//是否是管理
    public String ckid = "";
    public String ckimg = "";
    public int from = 1;
    public int isSender = -1;//是否是发送过礼物的观众
    public boolean isHideOtherDialogs = true;//是否主动隐藏其他dialog
    public String mountName;   //座驾名称
    public String mountImageInRoom;  //座驾房间的图片
    public int mountId;  //座驾id
    public int mountPricePerMonth; //座驾价格
    public boolean isShowShortVideoTab = false; //是否显示看视频tab
    public int imperial;//是否是王权用户(会员)
    public boolean fromUserCard; //由资料卡里点开

    public MobileViewerEntity() {
    }

    /**
     * A null user leaves every field at its default, so nickName and userLogo stay empty strings
     * and the ids stay 0; fields such as fansCount are never copied here.
     */
    public MobileViewerEntity(UserEntity2 user) {
        if (user != null) {
            kugouId = user.getKugouId();
            userId = user.getUserId();
            nickName = user.getNickName();
            userLogo = user.getUserLogo();
            richLevel = user.getRichLevel();
            starLevel = user.getStarLevel();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MobileViewerEntity)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        MobileViewerEntity obj = (MobileViewerEntity) o;
        // Both kugouId and userId must match, so two entities whose ids are both 0 are
        // equal.
        return this.kugouId == obj.kugouId && this.userId == obj.userId;
    }

    @Override
    public int hashCode() {
        // Combines the same two ids that equals compares, with the usual 17 and 31 factors; each
        // long is folded to 32 bits by XOR of its halves, so when both ids are 0 the hash is 31 *
        // (31 * 17) = 16337.
        int result = 17;
        result = 31 * result + (int) (kugouId ^ (kugouId >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        return result;
    }
}

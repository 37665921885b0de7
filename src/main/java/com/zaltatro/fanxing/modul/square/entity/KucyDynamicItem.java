/*
 * Models one dynamic post for display: author fields, counters, follow and like flags, nested
 * comment, image, plot and live-room objects, and a UI tag. The only constructor takes the item
 * type, so no no-arg constructor exists and the type is set at creation unless the public field is
 * reassigned. Every string, list and nested object starts non-null.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KucyDynamicItem implements BaseEntity {

    public KucyDynamicItem(int type) {
        this.type = type;
    }

    public int type;

    public long id;
    public long kugouId;
    public String content = "";
    /**
     * imageList is a raw string kept beside imageBeanList; nothing in this class turns one into
     * the other.
     */
    public String imageList = "";
    public List<ImageBean> imageBeanList = new ArrayList<>();
    public String nickname = "";
    public String realNickname = "";
    public String userLogo = "";
    public long addTime;
    public int starLevel;
    public int arliveRichLevel;
    public long roomId;
    public int likeCnt;
    public int commentCnt;
    public String contentExt = "";
    public String userSelfLogo = "";
    public int status;//状态 0 正常 2提交审核---可用于UI展示不同状态的评论
    public int like; //是否已点赞
    public int titleId;
    public List<CommentItem> commentList = new ArrayList<>();
    public int hasFollow;
    public int isFollow;
    public String errorText = "";
    /**
     * plotInfo and starLiveInfo are created eagerly, so readers get a usable object even when
     * nothing has filled it.
     */
    public PlotInfo plotInfo = new PlotInfo();
    public StarLiveInfo starLiveInfo = new StarLiveInfo();

    //UI中使用的tag，0不显示，123为展示类型
    public static final int TAG_NONE = 0;
    public static final int TAG_PART = 1;
    public static final int TAG_ALL = 2;
    public static final int TAG_NORMAL = 3;//全局都是正常状态，仍然显示标签

    /**
     * Meant to hold one of the TAG_ constants; it defaults to 0, which equals TAG_NONE.
     */
    public int mContentShowType;//UI中使用的tag，0不显示，123为展示类型

    public static class ImageBean implements BaseEntity {
        public String image = "";
        public int height;
        public int width;
    }

    public static class StarLiveInfo implements BaseEntity {
        public String slogan = "";
        public String coverImage = "";
        public String starNickname = "";
        public String starLogo = "";
        public long starKugouId;
        public long roomId;
    }

    //分享剧本item
    public static class PlotInfo implements BaseEntity {
        public long scriptId;
        public String scriptName = "";
        public long plotId;
        public String plotDesc = "";
        public String seekRoleNickname = "";
        public String seekRoleUserLogo = "";
    }

    /**
     * A lighter comment shape than KucyDynamicCommentEntity.CommentItem: it has no avatar or reply
     * list, but adds the parental flag.
     */
    public static class CommentItem implements BaseEntity {
        public long id;
        public long kugouId;
        public String content = "";
        public long roleId;
        public String nickname = "";
        public long addTime;
        public int parental; //评论是否是授权的角色下的 0否 1是
        public int illegal;
    }

}

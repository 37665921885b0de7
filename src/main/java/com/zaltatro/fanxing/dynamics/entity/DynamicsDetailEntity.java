package com.zaltatro.fanxing.dynamics.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

import java.util.List;

/**
 * A page of a user's dynamics (the feed posts) as the dynamics service sends it: the posts, the
 * star they belong to, and the paging. Each post (DynamicsItem) has a content type that says what
 * it carries: 3 a short video, 5 a highlight video, 6 a song, 7 a song sheet, 8 a radio, 9 a red
 * packet, 11 an excellent video; the others are text and photos. Parsed with Gson.
 */
public class DynamicsDetailEntity implements BaseResponse {
    public static final int TYPE_SHORT_VIDEO = 3;
    public static final int TYPE_HIGHLIGHT = 5;
    public static final int TYPE_EXCELLENT_VIDEO = 11;

    public List<DynamicsItem> list;
    public int hasNext;
    public StarInfo starInfo;
    public int noPublishCount;
    public String noPublishImageUrl;
    public int isIdolFans;
    /** The ids of the paid posts that the user has bought, comma-joined. */
    public String hasBuyDynamicIds;
    public OfficialInfo officialInfo;

    /**
     * One post. It goes between pages as a Parcelable, written as its JSON.
     */
    public static class DynamicsItem implements BaseEntity, Parcelable {
        /** Audit states of a post that is waiting for or failed its review. */
        public static final int AUDIT_NONE = 0;
        public static final int AUDIT_PENDING = 1;
        public static final int AUDIT_FAILED = 2;
        public static final int AUDIT_DELETE = 3;

        public String id;
        public long kugouId;
        public long addTime;
        public int contentType;
        public String contentTypeDesc;
        public String contentTitle;
        public int status;
        public int publishStatus;
        public int showStatus;
        public int sourceType;
        public int gameType;
        public String parentId;
        public String attachedDynamicId;
        public long attachedDynamicTime;
        public String biExtra;
        public int isTop;
        public int isHot;
        /** 1 for the newest dynamics of a list. */
        public int isNewest;
        public int isLike;
        public long likeTime;
        public long likeCnt;
        public long commentCnt;
        public long giftCnt;
        public long viewCnt;
        public long playCount;
        public int heat;
        public int isPrivate;
        public boolean isRealPrivate;
        public int hasPriority;
        public int intimacyLevel;
        public int isIdolFans;
        public int isOfficialRecommend;
        public int isFromPush;
        public boolean isCache;
        public boolean followed;
        public boolean followStateChanged;
        public float playProgress;
        public int auditStatus;
        public String auditInfo;
        public StarInfo starInfo;
        public List<DynamicsPhoto> imgs;
        public List<DynamicAtInfo> atInfo;
        public List<DynamicsTopic> topics;
        public List<HighLightDetailEntity.HightLightTag> tags;
        public List<RelateStarInfo> relateStarInfos;
        public DynamicsComments replyDynamicsComments;
        public DynamicsShortVideo shortVideoEntity;
        public HighLightDetailEntity.HighDetail highDetail;
        /** The highlight vlog that the post opens. */
        public HighLightDetailEntity.HighDetail high;
        public DynamicsMv mv;
        public List<DynamicsComments> latestComments;
        public ExcellentVideo excellentVideo;
        public TimeMachineVideo timeMachineVideo;
        public DynamicsSong song;
        public SongSheet songSheet;
        public DynamicsRadio radio;
        public RedPacketEntity redPacket;
        public MessageEntranceEntity messageEntrance;
        public MoreEntity more;

        public DynamicsItem() {
        }

        /**
         * A row of the given type; the lists use types of their own (256 and up) for their
         * headers, footers and tips.
         */
        /** Reads the JSON that writeToParcel writes into this item (a subclass keeps its own defaults). */
        protected DynamicsItem(Parcel in) {
            readJson(in, this, DynamicsItem.class);
        }

        public DynamicsItem(int contentType) {
            this.contentType = contentType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<DynamicsItem> CREATOR = new Creator<DynamicsItem>() {
            @Override
            public DynamicsItem createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), DynamicsItem.class);
            }

            @Override
            public DynamicsItem[] newArray(int size) {
                return new DynamicsItem[size];
            }
        };

        public int getAuditStatus() {
            return auditStatus;
        }

        public boolean isShortVideo() {
            return contentType == TYPE_SHORT_VIDEO;
        }

        public boolean isHighLightVideo() {
            return contentType == TYPE_HIGHLIGHT && highDetail != null;
        }

        public boolean isExcellentVideo() {
            return contentType == TYPE_EXCELLENT_VIDEO && excellentVideo != null;
        }

        public boolean isTimeMachine() {
            return timeMachineVideo != null;
        }

        /** A post that plays a video in the feed: a short video, a highlight or a replay. */
        public boolean isVideo() {
            return isShortVideo() || isHighLightVideo() || isTimeMachine();
        }

        public boolean canJumpToFullScreen() {
            return isVideo() || isExcellentVideo();
        }

        /** The post's star can be followed from the post. */
        public boolean canFollow() {
            return !followed;
        }

        public boolean isPrivate() {
            return isPrivate == 1;
        }

        public boolean ishasPriority() {
            return hasPriority == 1;
        }

        public float getPlayProgress() {
            return playProgress;
        }

        /** No further videos follow this one in its "more" row. */
        public boolean noMoreVideos() {
            return more == null || more.count <= 0;
        }

        public String getDynamicAuditInfo() {
            return auditInfo;
        }

        /** The kind a card's tag shows: the server's text for the content type. */
        public String getContentTypeString() {
            return contentTypeDesc;
        }

        /** The view count as the cards show it. */
        public String getViewCountString() {
            return com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils.formatCount(viewCnt);
        }

        /** The content's cover: the short video's, the mv's or the excellent video's, else the first picture or the song's. */
        public String getCoverUrl() {
            if (shortVideoEntity != null && shortVideoEntity.list_cover != null) {
                return shortVideoEntity.list_cover;
            }
            if (mv != null && mv.coverUrl != null) {
                return mv.coverUrl;
            }
            if (excellentVideo != null && excellentVideo.imageUrl != null) {
                return excellentVideo.imageUrl;
            }
            if (imgs != null && !imgs.isEmpty() && imgs.get(0) != null) {
                return imgs.get(0).url;
            }
            return song != null ? song.cover : null;
        }

        /** Shown while the cover loads. */
        public int getCoverPlaceHolder() {
            return com.zaltatro.fanxing.R.color.cover_placeholder;
        }

        public boolean hasNoAuditStatus() {
            return auditStatus == AUDIT_NONE;
        }

        public void clearAuditStatus() {
            auditStatus = AUDIT_NONE;
            auditInfo = null;
        }

        public boolean isAuditFailedShortVideo() {
            return isShortVideo() && auditStatus == AUDIT_FAILED;
        }

        public boolean shouldDeleteAfterAudit() {
            return auditStatus == AUDIT_DELETE;
        }
    }

    /** The star a post belongs to. */
    public static class StarInfo implements BaseEntity, Parcelable {
        public long kugouId;
        public long userId;
        public long roomId;
        public String nickName;
        public String userLogo;
        public int liveStatus;
        public int officialStatus;
        public boolean followed;
        public String roomTitle;
        public long singerId;
        public SingerExtEntity singerExt;
        public PartyRoom partyRoom;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<StarInfo> CREATOR = new Creator<StarInfo>() {
            @Override
            public StarInfo createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), StarInfo.class);
            }

            @Override
            public StarInfo[] newArray(int size) {
                return new StarInfo[size];
            }
        };
    }

    /** The party room that a star is in, and whether a party is on in it. */
    public static class PartyRoom implements BaseEntity {
        public int roomId;
        public int status;

        public int getRoomId() {
            return roomId;
        }

        public boolean isPartting() {
            return status == 1;
        }
    }

    public static class DynamicsPhoto implements BaseEntity {
        public String photoId;
        public String url;
    }

    /** A user mentioned in a post. */
    public static class DynamicAtInfo implements BaseEntity {
        public long kugouId;
        public long userId;
        public long roomId;
        public String nickname;
        public int source;
        public int isLiving;

        public boolean isLiving() {
            return isLiving == 1;
        }
    }

    public static class DynamicsTopic implements BaseEntity, Parcelable {
        public String content;

        public DynamicsTopic() {
        }

        protected DynamicsTopic(Parcel in) {
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DynamicsTopic> CREATOR = new Creator<DynamicsTopic>() {
            @Override
            public DynamicsTopic createFromParcel(Parcel in) {
                return new DynamicsTopic(in);
            }

            @Override
            public DynamicsTopic[] newArray(int size) {
                return new DynamicsTopic[size];
            }
        };
    }

    /** Another star that a post is about. */
    public static class RelateStarInfo implements BaseEntity {
        public long relateKugouId;
        public String relateNickName;
    }

    /** The comment that a post answers. */
    public static class DynamicsComments implements BaseEntity {
        public String id;
        public long kugouId;
        public long userId;
        public String nickName;
        public String content;
        public long followKugouId;
        public String followNickName;
        public String followContent;
        public String atId;
        public long addTime;

        public DynamicsComments() {
        }

        /** type and flag come from the comment lists' own bookkeeping; the entity keeps neither. */
        public DynamicsComments(long type, String id, String atId, long kugouId, String nickName, String content,
                                long addTime, long followKugouId, String followNickName, String followContent, long flag) {
            this.id = id;
            this.atId = atId;
            this.kugouId = kugouId;
            this.nickName = nickName;
            this.content = content;
            this.addTime = addTime;
            this.followKugouId = followKugouId;
            this.followNickName = followNickName;
            this.followContent = followContent;
        }
    }

    public static class DynamicsShortVideo implements BaseEntity {
        public String id;
        public String title;
        public String link;
        public String b_link;
        public String ori_size_link;
        public String h265_link;
        public String list_cover;
        public String img;
        public String gif;
        public String gif_cover;
        public String gifCover;
        public String song;
        public String song_cover;
        public String hash;
        public String filename;
        public String nick_name;
        public long kugou_id;
        public long user_id;
        public String audio_id;
        public String user_audio_id;
        public String topic_id;
        public String topic_title;
        public String topic_mark;
        public int status;
        public int star_status;
        public int likes;
        public int fans;
        public int views;
        public long playCnt;
        public int is_heyan;
        public int allow_heyan;
        public int heyan_count;

        public DynamicsShortVideo() {
        }

        /** Reads a video parcelled as its JSON, as a DynamicsItem is. */
        protected DynamicsShortVideo(Parcel in) {
            readJson(in, this, DynamicsShortVideo.class);
        }

        /** The link to play: the original one when there is one, else the compressed one. */
        public String getLink() {
            return ori_size_link != null && !ori_size_link.isEmpty() ? ori_size_link : link;
        }

        /**
         * The link for the player: the compressed one first, and after a failed try (retryCount
         * above 0) the other one.
         */
        public String getSVPlayerLink(int retryCount) {
            if (retryCount <= 0 && b_link != null && !b_link.isEmpty()) {
                return b_link;
            }
            return getLink();
        }

        public String get_h265_link() {
            return h265_link;
        }
    }

    public static class DynamicsSong implements BaseEntity {
        public long audioId;
        public long albumAudioId;
        public long albumId;
        public String hash;
        public String songName;
        public String singerName;
        public String cover;
        public int isCollected;
        public int original;
        public int privilege;
    }

    public static class SongSheet implements BaseEntity {
        public String listId;
        public String name;
        public String pic;
        public int count;
    }

    public static class DynamicsRadio implements BaseEntity {
        public String radioId;
        public String name;
        public String radioName;
        public String pic;
    }

    /** The red packet of a post and the user's state with it. */
    public static class RedPacketEntity implements BaseEntity {
        public String packetId;
        public int type;
        public int received;
        public int isReceiver;
        public int finished;
        public int expired;
        public int fetchCnt;
        public String errorToast;
    }

    public static class ExcellentVideo implements BaseEntity {
        public String videoUrl;
        public String imageUrl;
        public int layout;
    }

    /** An MV that a post shares. */
    public static class DynamicsMv implements BaseEntity {
        public String mvId;
        public String title;
        public String description;
        public String directorName;
        public String coverUrl;
    }

    /** A replay of a live show. */
    public static class TimeMachineVideo implements BaseEntity {
        public String videoId;
        public int videoType;
        public String videoUrl;
        public int layout;

        public boolean isHorizontalLayout() {
            return layout == 1;
        }
    }

    /** The "messages" entry shown in the feed: how many are new and the latest one. */
    public static class MessageEntranceEntity implements BaseEntity {
        public int amount;
        public String content;
        public String userLogo;
        public long addTime;
        public int interval;

        public MessageEntranceEntity() {
        }

        /** The new-message count and the avatar of the latest sender. */
        public MessageEntranceEntity(int amount, String userLogo) {
            this.amount = amount;
            this.userLogo = userLogo;
        }
    }

    /** The "more" row under a post: how many more there are and of which type. */
    public static class MoreEntity implements BaseEntity {
        public int type;
        public int count;
        public String showDesc;
        public boolean isSelected;
        public boolean hasBeenSelected;
    }

    public static class OfficialInfo implements BaseEntity {
        public static final String DEFAULT_NICK_NAME = "官方";

        public long officialKugouId;
        public long officialUserId;
        public String recommendContent;
        public String officialNickName;
        public String officialUserLogo;
        public int hasFollow;
    }

    /**
     * The videos of the given "more" type among the page's posts.
     */
    public List<DynamicsItem> getVideoList(int type) {
        List<DynamicsItem> videos = new java.util.ArrayList<>();
        if (list != null) {
            for (DynamicsItem item : list) {
                if (item != null && item.contentType == type && item.isVideo()) {
                    videos.add(item);
                }
            }
        }
        return videos;
    }

    /** Fills target's fields (those of type) from the JSON string at the parcel's position. */
    private static <T> void readJson(Parcel in, final T target, Class<T> type) {
        String json = in.readString();
        if (json != null) {
            new GsonBuilder().registerTypeAdapter(type, (InstanceCreator<T>) t -> target).create()
                    .fromJson(json, type);
        }
    }
}

/*
 * Holds one short-video feed item as public fields: the star's profile with tags, a party room,
 * the video's own data and playback bookkeeping. Each class flattens itself to an Android Parcel
 * in writeToParcel and rebuilds from its Parcel constructor through its static CREATOR. StarInfo,
 * PartyRoom and Video nest inside the outer entity, and Tag lists nest inside StarInfo. Every
 * Parcel constructor reads values in exactly the order its writeToParcel writes them, which is not
 * always declaration order, so each pair must change together. All object and string fields start
 * non-null, so a freshly constructed object can be read without null checks.
 */
package com.zaltatro.fanxing.modul.video.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoEntity implements Parcelable,BaseResponse {

    //key starInfo
    public StarInfo starInfo = new StarInfo();
    //key partyRoom
    public PartyRoom partyRoom = new PartyRoom();
    //key video
    public Video video = new Video();
    //h5 url
    public String h5Url = "";

    /**
     * Set through setLastPlaybackId and read through getLastPlaybackId. It is written last in the
     * parcel, although it is declared first of the three plain fields.
     */
    public long lastPlaybackId;

    public int recommendType;

    public int videoType;

    public VideoEntity() {
    }

    /**
     * Reads in writeToParcel order: star info, party room, video, h5Url, recommendType, videoType,
     * then lastPlaybackId. Each nested object is read with its own class's loader so that
     * readParcelable can resolve its CREATOR.
     */
    protected VideoEntity(Parcel p) {
        //读出数据
        starInfo = p.readParcelable(StarInfo.class.getClassLoader());
        partyRoom = p.readParcelable(PartyRoom.class.getClassLoader());
        video = p.readParcelable(Video.class.getClassLoader());
        h5Url = p.readString();
        recommendType = p.readInt();
        videoType = p.readInt();
        lastPlaybackId = p.readLong();
    }

    /**
     * 0 means the parcel carries no file descriptors; every class here returns the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nested object written here as null comes back as null from readParcelable, replacing
        // the non-null default.
        dest.writeParcelable(starInfo, flags);
        dest.writeParcelable(partyRoom, flags);
        dest.writeParcelable(video, flags);
        dest.writeString(h5Url);
        dest.writeInt(recommendType);
        dest.writeInt(videoType);
        dest.writeLong(lastPlaybackId);
    }

    /**
     * Android looks this field up by name when unparcelling a VideoEntity. createFromParcel and
     * newArray just delegate to the two helper methods beside them.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        public VideoEntity parseVideoEntity(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return parseVideoEntity(source);
        }

        public VideoEntity[] newVideoEntityArray(int size) {
            return new VideoEntity[size];
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return newVideoEntityArray(size);
        }
    };

    public void setLastPlaybackId(long lastPlaybackId) {
        this.lastPlaybackId = lastPlaybackId;
    }

    public long getLastPlaybackId() {
        return lastPlaybackId;
    }

    /**
     * Star profile carried by a feed item. RightBarDelegate reads kugouId as the star id for
     * comment statistics.
     */
    public static class StarInfo implements Parcelable,BaseResponse {
        public long kugouId;
        public String nickName = "";
        public long roomId;
        public long userId;
        public String logo = "";
        public String distance = "";
        public String lastActive = "";
        public String cityName = "";
        public int sex;
        public int age;
        public int liveStatus;
        public int onlineStatus;
        public String views = "";
        public int followed;
        public int fromFollowed;
        public List<Tag> tags = new ArrayList<>();



        public StarInfo() {
        }

        /**
         * Reads kugouId, then sex and age, then the remaining strings and ids, ending with the tag
         * list. sex and age come early even though they are declared late, matching writeToParcel.
         */
        protected StarInfo(Parcel p) {
            //读出数据
            kugouId = p.readLong();
            sex = p.readInt();
            age = p.readInt();
            nickName = p.readString();
            roomId = p.readLong();
            userId = p.readLong();
            logo = p.readString();
            distance = p.readString();
            lastActive = p.readString();
            cityName = p.readString();
            liveStatus = p.readInt();
            onlineStatus = p.readInt();
            views = p.readString();
            followed = p.readInt();
            fromFollowed = p.readInt();
            // The tag list is rebuilt item by item through Tag.CREATOR, matching writeTypedList on
            // the write side.
            tags = p.createTypedArrayList(Tag.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(kugouId);
            dest.writeInt(sex);
            dest.writeInt(age);
            dest.writeString(nickName);
            dest.writeLong(roomId);
            dest.writeLong(userId);
            dest.writeString(logo);
            dest.writeString(distance);
            dest.writeString(lastActive);
            dest.writeString(cityName);
            dest.writeInt(liveStatus);
            dest.writeInt(onlineStatus);
            dest.writeString(views);
            dest.writeInt(followed);
            dest.writeInt(fromFollowed);
            dest.writeTypedList(tags);
        }

        public static final Creator<StarInfo> CREATOR = new Creator<StarInfo>() {
            public StarInfo parseStarInfo(Parcel source) {
                return new StarInfo(source);
            }

            @Override
            public StarInfo createFromParcel(Parcel source) {
                return parseStarInfo(source);
            }

            public StarInfo[] newStarInfoArray(int size) {
                return new StarInfo[size];
            }

            @Override
            public StarInfo[] newArray(int size) {
                return newStarInfoArray(size);
            }
        };

    }

    /**
     * A single label attached to a star; its one constructor takes a Parcel.
     */
    public static class Tag implements Parcelable, BaseResponse {
        public String tagName = ""; //标签信息
        public String tagId = "";

        /**
         * Reads tagName then tagId, the same order writeToParcel uses.
         */
        protected Tag(Parcel p) {
            //读出数据
            tagName = p.readString();
            tagId = p.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tagName);
            dest.writeString(tagId);
        }

        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            public Tag parseTag(Parcel source) {
                return new Tag(source);
            }

            @Override
            public Tag createFromParcel(Parcel source) {
                return parseTag(source);
            }

            public Tag[] newTagArray(int size) {
                return new Tag[size];
            }

            @Override
            public Tag[] newArray(int size) {
                return newTagArray(size);
            }
        };
    }

    /**
     * Party room details carried by a feed item. They are parcelled in declaration order: five
     * strings, then the online user count.
     */
    public static class PartyRoom implements Parcelable,BaseResponse {
        public String roomName = "";
        public String nickName = "";
        public String logo = "";
        public String tagName = "";
        public String roomNotice = "";
        public int onlineUserNum;

        public PartyRoom() {
        }

        public PartyRoom(Parcel p) {
            //读出数据
            roomName = p.readString();
            nickName = p.readString();
            logo = p.readString();
            tagName = p.readString();
            roomNotice = p.readString();
            onlineUserNum = p.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roomName);
            dest.writeString(nickName);
            dest.writeString(logo);
            dest.writeString(tagName);
            dest.writeString(roomNotice);
            dest.writeInt(onlineUserNum);
        }

        public static final Creator<PartyRoom> CREATOR = new Creator<PartyRoom>() {
            public PartyRoom parsePartyRoom(Parcel source) {
                return new PartyRoom(source);
            }

            @Override
            public PartyRoom createFromParcel(Parcel source) {
                return parsePartyRoom(source);
            }

            public PartyRoom[] newPartyRoomArray(int size) {
                return new PartyRoom[size];
            }

            @Override
            public PartyRoom[] newArray(int size) {
                return newPartyRoomArray(size);
            }
        };

    }

    /**
     * The video's own data. RightBarDelegate matches like events by shortVideoId and adjusts
     * likeCnt and isLike in place, treating isLike 1 as liked and any other value as not liked.
     */
    public static class Video implements Parcelable,BaseResponse {
        //视频播放地址
        public String videoUrl = "";
        //视频封面
        public String imgUrl = "";
        //视频ID
        public String videoId = "";
        //短视频ID
        public String shortVideoId = "";
        //视频Hash
        public String videoHash = "";
        public int videoSize;
        //视频类型
        public int videoType;
        //评论数
        public long commentCnt;
        //点赞数
        public long likeCnt;
        //礼物数
        public long giftCnt;
        //观看数
        public long views;
        //是否点赞 1是0否
        public int isLike = 0;
        public String title = "";
        //音乐
        public String song = "";
        //引用的话题
        public List<DynamicsDetailEntity.DynamicsTopic> topics = new ArrayList<>();

        public long addTime;

        public String audioId = "";
        public String userAudioId = "";

        public Video() {
        }

        /**
         * videoSize is read between imgUrl and videoId, and addTime comes last after the audio
         * ids. This mirrors writeToParcel rather than the field order.
         */
        public Video(Parcel p) {
            //读出数据
            videoUrl = p.readString();
            imgUrl = p.readString();
            videoSize = p.readInt();
            videoId = p.readString();
            shortVideoId = p.readString();
            videoHash = p.readString();
            videoType = p.readInt();
            commentCnt = p.readLong();
            likeCnt = p.readLong();
            giftCnt = p.readLong();
            views = p.readLong();
            isLike = p.readInt();
            title = p.readString();
            song = p.readString();
            // Topics are rebuilt with DynamicsTopic's CREATOR, matching writeTypedList(topics).
            topics =
                    p.createTypedArrayList(DynamicsDetailEntity.DynamicsTopic.CREATOR);
            audioId = p.readString();
            userAudioId = p.readString();
            addTime = p.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(videoUrl);
            dest.writeString(imgUrl);
            dest.writeInt(videoSize);
            dest.writeString(videoId);
            dest.writeString(shortVideoId);
            dest.writeString(videoHash);
            dest.writeInt(videoType);
            dest.writeLong(commentCnt);
            dest.writeLong(likeCnt);
            dest.writeLong(giftCnt);
            dest.writeLong(views);
            dest.writeInt(isLike);
            dest.writeString(title);
            dest.writeString(song);
            dest.writeTypedList(topics);
            dest.writeString(audioId);
            dest.writeString(userAudioId);
            dest.writeLong(addTime);
        }

        public static final Creator<Video> CREATOR = new Creator<Video>() {
            public Video parseVideo(Parcel source) {
                return new Video(source);
            }

            @Override
            public Video createFromParcel(Parcel source) {
                return parseVideo(source);
            }

            public Video[] newVideoArray(int size) {
                return new Video[size];
            }

            @Override
            public Video[] newArray(int size) {
                return newVideoArray(size);
            }
        };
    }
}

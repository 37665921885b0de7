/*
 * Holds one topic collection's detail, including its short-video list and audio list, and carries
 * it between Android components through Parcelable. The Parcel constructor, reached through
 * CREATOR, reads fields in exactly the order writeToParcel writes them, so the two must always
 * change together. Getters and setters give plain field access with no copying or checks.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.shortvideo.entity.OpusListEntity;
import com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity;

import java.util.List;

/**
 * 话题合辑的详情实体
 */
public class TopicDetailListEntity implements Parcelable, BaseEntity {
    private String id;
    private String title;
    private String mark;
    private int participants;// 参与人数
    private String originator;
    private long kugou_id;
    private long user_id;
    private String img;
    private String link;// 话题合辑链接
    private OpusListEntity videos;// 短视频实体
    public List<AudioEntity> audios;

    /**
     * Reads fields in the same sequence writeToParcel writes them. Parcel stores no field names,
     * so a read added, removed or swapped here without the matching write shifts every later value
     * and reads the wrong types.
     */
    protected TopicDetailListEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        mark = in.readString();
        participants = in.readInt();
        originator = in.readString();
        kugou_id = in.readLong();
        user_id = in.readLong();
        img = in.readString();
        link = in.readString();
        // OpusListEntity's class loader is passed so the nested Parcelable class can be resolved;
        // a null videos written by writeParcelable comes back as null.
        videos = in.readParcelable(OpusListEntity.class.getClassLoader());
        // Pairs with writeTypedList: a null list is written as length -1 and read back as null,
        // not as an empty list.
        audios = in.createTypedArrayList(AudioEntity.CREATOR);
    }

    /**
     * The Android framework uses this to rebuild instances; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<TopicDetailListEntity> CREATOR = new Creator<TopicDetailListEntity>() {
        @Override
        public TopicDetailListEntity createFromParcel(Parcel in) {
            return new TopicDetailListEntity(in);
        }

        @Override
        public TopicDetailListEntity[] newArray(int size) {
            return new TopicDetailListEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public long getKugou_id() {
        return kugou_id;
    }

    public void setKugou_id(long kugou_id) {
        this.kugou_id = kugou_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getParticipants() {
        return participants;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public OpusListEntity getVideos() {
        return videos;
    }

    public void setVideos(OpusListEntity videos) {
        this.videos = videos;
    }

    public List<AudioEntity> getAudioList() {
        return audios;
    }

    public void setAudioList(List<AudioEntity> audios) {
        this.audios = audios;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(mark);
        dest.writeInt(participants);
        dest.writeString(originator);
        dest.writeLong(kugou_id);
        dest.writeLong(user_id);
        dest.writeString(img);
        dest.writeString(link);
        // flags are passed through so the nested video entity writes under the same parcel
        // context.
        dest.writeParcelable(videos, flags);
        dest.writeTypedList(audios);
    }
}

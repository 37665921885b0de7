/*
 * Parcelable holder for a topic's id, title, mark, participant count, originator name and id, and
 * its linked AudioInfo songs. An instance comes from Gson, from one of two constructors, or from a
 * Parcel through CREATOR, and the Parcel constructor and writeToParcel must keep the same field
 * order. Only originatorId and the song list have setters, so the other fields change only through
 * construction.
 */
package com.zaltatro.fanxing.shortvideo.topic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.shortvideo.entity.TopicEntity;

import java.util.List;

public class VideoTopicExtraInfoEntity implements Parcelable, BaseEntity {
    /**
     * String fields start as empty strings, so a field that a constructor never assigns stays
     * empty rather than null.
     */
    private String id = "";//话题id
    private String title = "";//话题名称;
    private String mark = "";//话题描述
    private int participants;//参与者人数
    private String originator = "";//编辑或话题创建者
    /**
     * Gson reads this value from a JSON key whose name differs from the field, so keep the
     * annotation if the field is renamed.
     */
    @SerializedName("kugou_id")
    private long originatorId;//编辑者id
    private List<TopicEntity.AudioInfo> audioInfoList;//话题关联的歌曲列表
    /**
     * Assigns every field. The list reference is stored as given, so later changes to the caller's
     * list show through this object.
     */
    public VideoTopicExtraInfoEntity(String id, String title, String mark, int participants, String originator, long originatorId, List<TopicEntity.AudioInfo> audioList){
        this.id = id;
        this.title = title;
        this.mark = mark;
        this.participants = participants;
        this.originator = originator;
        this.originatorId = originatorId;
        this.audioInfoList = audioList;
    }
    /**
     * Leaves originator at its empty-string default and originatorId at 0.
     */
    public VideoTopicExtraInfoEntity(String id, String title, String mark, int participants, List<TopicEntity.AudioInfo> audioList){
        this.id = id;
        this.title = title;
        this.mark = mark;
        this.participants = participants;
        this.audioInfoList = audioList;
    }

    public String getId() {
        return id;
    }


    public String getTitle() {
        return title;
    }

    public String getMark() {
        return mark;
    }


    public int getParticipants() {
        return participants;
    }



    public long getOriginatorId() {
        return originatorId;
    }

    public void setOriginatorId(long originatorId) {
        this.originatorId = originatorId;
    }

    public List<TopicEntity.AudioInfo> getAudioInfoList() {
        return audioInfoList;
    }

    public void setAudioInfoList(List<TopicEntity.AudioInfo> audioInfoList) {
        this.audioInfoList = audioInfoList;
    }



    /**
     * Reads id, title, mark, participants, originator, originatorId and then the songs, in the
     * order writeToParcel writes them; a change on one side must be made on the other.
     */
    protected VideoTopicExtraInfoEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.mark = in.readString();
        this.participants = in.readInt();
        this.originator = in.readString();
        this.originatorId = in.readLong();
        // Each element is rebuilt through AudioInfo's own CREATOR, so AudioInfo's parcel format
        // governs what is read here.
        this.audioInfoList = in.createTypedArrayList(TopicEntity.AudioInfo.CREATOR);
    }



    public static final Creator<VideoTopicExtraInfoEntity> CREATOR = new Creator<VideoTopicExtraInfoEntity>() {
        @Override
        public VideoTopicExtraInfoEntity createFromParcel(Parcel source) {
            return new VideoTopicExtraInfoEntity(source);
        }

        @Override
        public VideoTopicExtraInfoEntity[] newArray(int size) {
            return new VideoTopicExtraInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.mark);
        dest.writeInt(this.participants);
        dest.writeString(this.originator);
        dest.writeLong(this.originatorId);
        dest.writeTypedList(this.audioInfoList);
    }
}

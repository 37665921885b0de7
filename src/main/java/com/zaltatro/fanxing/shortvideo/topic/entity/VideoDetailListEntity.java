/*
 * Gson-filled holder for a topic's id, title, mark, participant count, originator name and id, one
 * page of videos and a list of songs. Gson maps JSON keys to fields by field name, except
 * originatorId, whose key comes from its annotation. The setters let code build or patch an
 * instance by hand.
 */
package com.zaltatro.fanxing.shortvideo.topic.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity;

import java.util.List;

public class VideoDetailListEntity implements BaseEntity {
    private String id;
    private String title;
    private String mark;
    private int participants;
    private String originator;
    /**
     * This is a page object holding a hasNext flag and a VideoEntity list, not a bare list, so
     * callers read getVideos().getList().
     */
    private VideoListEntity videos;

    public List<AudioEntity> getAudioList() {
        return audios;
    }

    public void setAudioList(List<AudioEntity> audioList) {
        this.audios = audioList;
    }

    /**
     * Gson matches the JSON key audios to this field by its name. The accessors are named
     * audioList but read and write this same field.
     */
    public List<AudioEntity> audios;

    @SerializedName("kugou_id")
    private long originatorId;//编辑者id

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

    public int getParticipants() {
        return participants;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public VideoListEntity getVideos() {
        return videos;
    }

    public void setVideos(VideoListEntity videos) {
        this.videos = videos;
    }

    public long getOriginatorId() {
        return originatorId;
    }

    public void setOriginatorId(long originatorId) {
        this.originatorId = originatorId;
    }



}

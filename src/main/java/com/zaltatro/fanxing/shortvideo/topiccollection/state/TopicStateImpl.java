/*
 * Stores the topic collection page's state in plain fields behind TopicState. Each getter returns
 * exactly what the matching setter last stored, with no copying or validation.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.state;

import com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity;

import java.util.List;

/**
 * 话题合辑的状态管理类，实现相应的原型接口
 *
 */
public class TopicStateImpl implements TopicState {
    private String topicCode;
    /**
     * title and subtitle start as empty strings, so they are non-null until set. topicCode and
     * audioList start as null, and pageIndex starts at 0.
     */
    private String title = "";
    private String subtitle = "";
    private int pageIndex;
    private List<AudioEntity> audioList;

    @Override
    public String getTopicCode() {
        return topicCode;
    }

    @Override
    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setAudioList(List<AudioEntity> audioList) {
        this.audioList = audioList;
    }

    @Override
    public List<AudioEntity> getAudioList() {
        return audioList;
    }
}

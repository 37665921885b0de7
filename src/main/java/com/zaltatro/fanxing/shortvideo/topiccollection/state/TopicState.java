package com.zaltatro.fanxing.shortvideo.topiccollection.state;

import com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity;
import com.zaltatro.fanxing.shortvideo.song.mvp.IState;

import java.util.List;

/**
 * 话题合辑的状态原型
 *
 */
public interface TopicState extends IState {
    /**
     * 获取话题的标志码
     */
    String getTopicCode();

    /**
     * 设置话题的标志码
     */
    void setTopicCode(String topicCode);

    /**
     * 获取话题的标题
     */
    String getTitle();

    /**
     * 设置话题的标题
     */
    void setTitle(String title);

    /**
     * 获取话题的引题
     */
    String getSubtitle();

    /**
     * 设置话题的引题
     */
    void setSubtitle(String subtitle);

    /**
     * 获取页码
     */
    int getPageIndex();

    /**
     * 设置页码
     */
    void setPageIndex(int pageIndex);

    /**
     * 获取音乐列表
     */
    List<AudioEntity> getAudioList();

    /**
     * 设置音乐列表
     */
    void setAudioList(List<AudioEntity> audioList);
}

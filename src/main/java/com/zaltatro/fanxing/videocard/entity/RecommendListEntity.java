package com.zaltatro.fanxing.videocard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.entity.SelectedVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the stars recommended to choose from: each item is a star and the video that the
 * star's card shows.
 */
public class RecommendListEntity implements BaseEntity {
    public List<RecommendItem> list = new ArrayList<>();

    public static class RecommendItem implements BaseEntity {
        public StarInfoEntity starInfo;
        public SelectedVideoEntity selectedVideo;

        /** The item as the video card's opus; null without a star or a video. */
        public OpusInfo coverToOpusInfo() {
            if (starInfo == null || selectedVideo == null) {
                return null;
            }
            OpusInfo info = new OpusInfo();
            info.id = selectedVideo.videoId;
            info.title = selectedVideo.title;
            info.img = selectedVideo.cover;
            info.link = selectedVideo.link;
            info.kugou_id = starInfo.kugouId;
            info.starInfo = starInfo;
            info.selectedVideoEntity = selectedVideo;
            return info;
        }
    }
}

package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;

import java.util.List;

/**
 * A page of the stars that a room recommends while its star is offline; hasNextPage 1 means
 * another page follows.
 */
public class RecommendStarList implements BaseResponse {
    public List<RecommendStarEntity> list;
    public int hasNextPage;

    public static class RecommendStarEntity implements BaseResponse {
        public int roomId;
        public long kugouId;
        public String nickName = "";
        public String imgPath = "";
        public List<FAMusicTagEntity> tags;
        public int liveCast;
        public int roomCast;
        public String recomJson;
    }
}

/*
 * Parsed response data giving one category's recommended gift order.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 一个分类的推荐礼物：items 为推荐礼物的 id，按推荐顺序
 */
public class RecommendGiftList implements BaseResponse {
    public int classId;
    public List<Integer> items;
}

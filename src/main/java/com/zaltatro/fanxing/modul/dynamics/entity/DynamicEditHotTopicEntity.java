/*
 * Holds a hot-topic or search answer with the keyword and the time the client stored it, so a
 * cached copy's age can be checked before it is reused. Each row is marked by its kind.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发动态页的热门话题 / 话题搜索结果。keyword 和 cacheTime 由客户端填写，用于缓存。
 */
public class DynamicEditHotTopicEntity implements BaseEntity {

    /** 缓存的热门话题保留 5 分钟 */
    private static final long CACHE_DURATION = 5 * 60 * 1000L;

    private List<HotTopicContentEntity> list = new ArrayList<>();
    private String keyword;
    private long cacheTime;

    public List<HotTopicContentEntity> getList() {
        // A null list is replaced by an empty one, so callers always get a list they can iterate
        // or add to.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * The copy is expired only after more than CACHE_DURATION (300000 ms). A copy stored at t is
     * still fresh at t+300000 and expired at t+300001. If cacheTime is never set it stays 0, so
     * the copy counts as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - cacheTime > CACHE_DURATION;
    }

    /**
     * 一条话题。type 0 为普通话题，1 为"添加新话题"项（内容是输入的关键字），2 为热门话题的分组头。
     */
    public static class HotTopicContentEntity implements BaseEntity {
        private String content;
        private int type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isAddTopicType() {
            return type == 1;
        }

        /** Type 3 heads a search's answer when no topic matched the keyword. */
        public boolean isNoTopicType() {
            return type == 3;
        }
    }
}

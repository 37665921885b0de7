package com.zaltatro.fanxing2.allinone.watch.search.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The hot searches of the search page (second version).
 */
public class HotSearchEntityV2 implements BaseEntity {

    /**
     * One hot word: what it shows (showKeywords, showKeywordsDetail, hotIcon in hotIconColor) and
     * where a click leads by redirectType: a search for searchKeywords in tabType, the room
     * roomId, the category categoryId/categoryKey, the page h5URL, the topic topicId or the
     * classify tab cid (arId).
     */
    public static class HotKeywordList implements BaseEntity {
        public String id;
        public String showKeywords;
        public String showKeywordsDetail;
        public String hotIcon;
        public String hotIconColor;
        public String redirectType;
        public String searchKeywords;
        public String tabType;
        public long roomId;
        public int categoryId;
        public String categoryKey;
        public String h5URL;
        public String topicId;
        public int cid;
        public int arId;
    }
}

package com.zaltatro.fanxing2.allinone.watch.search.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server suggests while a keyword is typed: completed keywords (recommend.docs) and the
 * stars whose names match (search.starList).
 */
public class KeywordMatchrResult implements BaseEntity {
    public Recommend recommend = new Recommend();
    public Search search = new Search();

    public static class Recommend implements BaseEntity {
        public String[] docs;
    }

    public static class Search implements BaseEntity {
        public List<StarEntity> starList = new ArrayList<>();
    }
}

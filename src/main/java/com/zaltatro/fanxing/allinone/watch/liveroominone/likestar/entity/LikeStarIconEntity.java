package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.entity;

/**
 * A like icon the server hands out (its picture's url).
 */
public class LikeStarIconEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}

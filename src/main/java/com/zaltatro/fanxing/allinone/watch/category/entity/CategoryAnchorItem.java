package com.zaltatro.fanxing.allinone.watch.category.entity;

/**
 * Home list / category list room card: a HomeRoom as the main frame's lists hold it, with the
 * card's title, hour-rank flag and viewer count.
 */
public class CategoryAnchorItem extends HomeRoom {
    private String title;
    private int hourRank;
    private int viewerNum;

    public String getTitle() {
        return title;
    }

    public boolean isHourRank() {
        return hourRank == 1;
    }

    public int getViewerNum() {
        return viewerNum;
    }

    public String getLabel() {
        return label;
    }
}

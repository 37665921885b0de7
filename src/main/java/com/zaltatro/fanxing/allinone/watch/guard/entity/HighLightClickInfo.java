package com.zaltatro.fanxing.allinone.watch.guard.entity;

/**
 * A tap on a highlight clip (vlog) card of a dynamics list: what the vlog page opened for it needs.
 * isFollowList tells that the card was in the follow or hot feed, where each card has its own star.
 */
public class HighLightClickInfo {
    public String id;
    public long kugouId;
    public boolean isFollowList;
    public String vlogTitle;
    public String vlogTime;
    public int liveStatus;
    public String userLogo;
}

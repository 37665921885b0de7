package com.zaltatro.fanxing.allinone.watch.follow;

/**
 * Posted by a dynamic's detail page when the user followed its star (kugouId); hasBuyIds are the
 * star's paid dynamics the user bought, comma-joined. The star's list reloads its private
 * dynamics when it shows again.
 */
public class DynamicDetailFollowEvent {
    public long kugouId;
    public String hasBuyIds;
}

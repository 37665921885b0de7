package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A dynamic's comment (type 1) or like (type 2) count changed; needRefresh asks the detail page's
 * tab of that type to reload its list.
 */
public class CommentCountEvent {
    public int type;
    public String dynamicId;
    public long count;
    public boolean needRefresh;

    public CommentCountEvent(int type, String dynamicId) {
        this.type = type;
        this.dynamicId = dynamicId;
    }
}

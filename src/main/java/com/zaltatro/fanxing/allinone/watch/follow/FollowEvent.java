package com.zaltatro.fanxing.allinone.watch.follow;

import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;

import java.util.List;

/**
 * 关注状态变化：action（同 type）1 为关注、0 为取消关注，对象的 userId / kugouId，发起的页面与动态；
 * 关注引导弹窗的更新还带上新的推荐主播列表。
 */
public class FollowEvent {
    public int action;
    public int type;
    public long userId;
    public long kugouId;
    public String source;
    public String dynamicId;
    public List<HomeGuideStarEntity> list;
    /** Set by a follow list (type 1) so that other follow lists update in place instead of reloading. */
    public boolean refreshList;

    public FollowEvent(int action, long userId) {
        this.action = action;
        this.type = action;
        this.userId = userId;
    }

    public FollowEvent(int action, long userId, String source, String dynamicId, long kugouId) {
        this(action, userId);
        this.source = source;
        this.dynamicId = dynamicId;
        this.kugouId = kugouId;
    }
}

package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;

import java.util.List;

/**
 * A page that shows the message center's conversations: it is told of each new list and of each
 * refresh, and tells which page type and which target it shows.
 */
public interface RepoCallback {
    void onMsgListUpdate(List<BaseMsgCenterEntity> list);

    int getPageType();

    void onRefreshStart();

    boolean isVisibleToUser();

    void onRefreshFinish();

    long getTargetId();
}

/*
 * Contract for a message list registered with the repository; MsgListHandler uses getType to
 * choose which loaded list reaches onMsgsLoaded.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

import java.util.List;

public interface MsgRepoListener {
    void clear();

    long getLastTime();

    int getType();

    void onMsgsLoaded(List<MsgBoxEntity> list);

    void refresh();
}

package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;

/**
 * Draws one kind of chat message row for BaseMsgAdapter: makes the row's view once, then binds
 * each message that the row shows.
 */
public interface MsgItemHandler<DATA extends MsgEntityBaseForUI> {

    View createView(ViewGroup parent);

    void bind(DATA message);
}

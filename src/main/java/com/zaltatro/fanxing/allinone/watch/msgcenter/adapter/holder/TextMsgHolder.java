/*
 * Plain text chat bubble: createView inflates msg_text_item and wires its views through the base
 * bindViews. Binding casts the entity to ChatMsgEntityForUI and passes it to the base
 * onBindEntity, with no text handling in this class.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;

public class TextMsgHolder extends BaseMsgHolder {
    public TextMsgHolder(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Throws ClassCastException if the adapter supplies an entity that is not a chat message.
     */
    @Override
    public void bindEntity(MsgEntityBaseForUI msg) {
        bindChatMessage((ChatMsgEntityForUI) msg);
    }

    @Override
    public View createView(ViewGroup sqView) {
        View view = inflater.inflate(R.layout.msg_text_item, sqView, false);
        bindViews(view);
        return view;
    }

    public void bindChatMessage(ChatMsgEntityForUI msgEntity) {
        onBindEntity(msgEntity);
    }
}

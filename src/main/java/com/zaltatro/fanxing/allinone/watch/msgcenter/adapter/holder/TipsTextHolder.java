/*
 * Shows a tip in the chat item layout: the entity's tips string, or a shared unsupported-message
 * text when that is empty. initView must run through createView before any bind so the text view
 * is cached, and bindData and bindMsg both cast to ChatMsgEntityForUI and reach bindTipsContent.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds.IdRes;
import com.zaltatro.fanxing.allinone.res.ResIds.LayoutRes;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.UnsupportedMsgTips;

public class TipsTextHolder extends BaseMsgHolder {
    private TextView tipsView;

    @Override
    protected void bindData(MsgEntityBaseForUI entityBaseForUI) {
        bindTipsContent((ChatMsgEntityForUI) entityBaseForUI);
    }

    @Override
    public void bindMsg(MsgEntityBaseForUI entityBaseForUI) {
        bindChatEntity((ChatMsgEntityForUI) entityBaseForUI);
    }

    public TipsTextHolder(Context context, BaseMsgAdapter baseMsgAdapter) {
        super(context, baseMsgAdapter);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View inflate = inflater.inflate(LayoutRes.msg_chat_item, viewGroup, false);
        initView(inflate);
        return inflate;
    }

    public void bindChatEntity(ChatMsgEntityForUI chatMsgEntityForUI) {
        bindTipsContent(chatMsgEntityForUI);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView textView = (TextView) view.findViewById(IdRes.msg_text);
        this.tipsView = textView;
        // Width is capped by the base holder so long tips wrap.
        textView.setMaxWidth(getMaxMsgWidth());
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the bubble id is checked here; no other view forwards long presses to the item
        // listener.
        if (view.getId() == IdRes.msg_content && this.itemLongClickListener != null) {
            this.itemLongClickListener.onItemLongClick(view, this.msgEntity);
        }
        return super.onLongClick(view);
    }

    protected void bindTipsContent(ChatMsgEntityForUI datas) {
        super.bindData(datas);
        if (datas != null) {
            // Empty or null tips fall back to the shared unsupported text, and the chosen string
            // is written back into the entity so its text content matches what the row displays.
            String str = !TextUtils.isEmpty(datas.tips) ? datas.tips : UnsupportedMsgTips.unsupportedMsgTip;
            datas.setTextContent(str);
            this.tipsView.setText(str);
            this.tipsView.setTextColor(getMsgTextColor());
        }
    }
}

/*
 * Shows a server-wide gift chat message. bindData applies the selection text state to the
 * inherited message view and then sets the entity's content, and does nothing when the entity or
 * the view is null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllNetGIftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseChatViewHolder;

/**
 * 全服礼物 消息
 */
public class AllNetGiftMsgViewHolder extends BaseChatViewHolder {
    public AllNetGiftMsgViewHolder(View itemView) {
        super(itemView);
    }

    private void applyTextState(boolean isSelected, TextView textView) {
        TextHighlighter.apply(isSelected, textView);
    }

    public void bindData(boolean isSelected, AllNetGIftChatMsg entity) {
        if (entity != null && this.messageView != null) {
            applyTextState(isSelected, this.messageView);
            this.messageView.setText(entity.content);
        }
    }
}

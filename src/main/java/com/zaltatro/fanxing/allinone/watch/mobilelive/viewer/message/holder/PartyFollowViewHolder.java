/*
 * Shows a "user followed" line in a party room. bindData sets the follow text and applies the
 * highlight state with selection always false. setHighlight ignores its argument and gives every
 * state the same background and text color.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomUserFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseChatViewHolder;

public class PartyFollowViewHolder extends BaseChatViewHolder {

    public PartyFollowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setHighlight(boolean isSelected) {
        containerView.setBackgroundResource(ResourceIds.DrawableRes.UserFollow);
        messageView.setTextColor(messageView.getResources().getColor(ResourceIds.ColorRes.party_follow_text));
    }

    public void bindData(PartyRoomUserFollowMsg entity) {
        Logger.debug("公聊区用户关注用户消息 bindData");
        // Both the message and its content must be non-null; otherwise the view keeps whatever
        // text it already had.
        if (entity != null && entity.content != null) {
            messageView.setText(entity.content.followContent);
            TextHighlighter.apply(false, messageView);
        }
    }
}

/*
 * Shows a self-portrait chat message with an optional icon and opens the portrait when tapped.
 * bindData stores the message, picks the icon's visibility from the content type, sets the text
 * and registers the holder as the container's click listener. onClick reads the stored message
 * and, if ClickThrottle allows the click, prepares and opens the profile jump through
 * ProfileJumpHelper. setHighlight switches the background and text color according to selection.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ProfileJumpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseMsgViewHolder;

/**
 * 自画像消息
 */
public class SelfPortraitViewHolder extends BaseMsgViewHolder implements View.OnClickListener {
    final String separator = " ";
    private ImageView iconView;
    private TextView messageView;
    private View containerView;
    private SelfPortraitMsg message;

    public SelfPortraitViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(ResourceIds.IdRes.self_portrait_icon);
        messageView = itemView.findViewById(ResourceIds.IdRes.self_portrait_message);
        containerView = itemView.findViewById(ResourceIds.IdRes.self_portrait_container);
    }

    public void bindData(SelfPortraitMsg entity, boolean isSelect) {
        if (entity == null || this.itemView == null) {
            return;
        }
        // The message is stored before the content checks, so the click path uses this entity even
        // when the checks below return early.
        this.message = entity;
        if (entity.getContent() == null || TextUtils.isEmpty(entity.getContent().getMessage())) {
            return;
        }
        // Type 1 hides the icon with GONE, which frees its space; any other type shows the icon.
        if (entity.getContent().getType() == 1) {
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
        }

        messageView.setText(entity.getContent().getMessage());
        // The listener is attached only after the message text has passed the checks above.
        containerView.setOnClickListener(this);
    }

    @Override
    public void setHighlight(boolean isSelected) {
        if (isSelected) {
            containerView.setBackgroundResource(ResourceIds.DrawableRes.MessageSelected);
            messageView.setTextColor(messageView.getResources().getColor(ResourceIds.ColorRes.self_portrait_text_selected));
        } else {
            containerView.setBackgroundResource(ResourceIds.DrawableRes.UserFollow);
            messageView.setTextColor(messageView.getResources().getColor(ResourceIds.ColorRes.self_portrait_text));
        }
        TextHighlighter.apply(isSelected, messageView);
    }

    @Override
    public void onClick(View v) {
        openPortrait();
    }

    private void openPortrait() {
        // A click that ClickThrottle rejects does nothing.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (message == null || message.getContent() == null) {
            return;
        }
        // The content's portrait id is handed to ProfileJumpHelper before open is called, so
        // prepare has to run first.
        ProfileJumpHelper.prepare("", message.getContent().getPortraitId());
        if (itemView != null) {
            ProfileJumpHelper.open(itemView.getContext());
        }
    }
}

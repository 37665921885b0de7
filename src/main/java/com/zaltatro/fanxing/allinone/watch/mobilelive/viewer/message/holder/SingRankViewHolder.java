/*
 * Shows a singing-rank congratulation card with an avatar, a "恭喜 nickname" line, a title and an
 * optional detail button. The constructor finds the views, gives the detail button a translucent
 * gray rounded background and shrinks the title on narrow screens. bindData fills the views from
 * the message content and connects the button to the listener. setHighlight then recolors the
 * three texts, the card background and the button background according to selection.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseMsgViewHolder;

public class SingRankViewHolder extends BaseMsgViewHolder {
    private ImageView avatarView;
    private TextView congratsView;
    public TextView detailButton;
    private TextView titleView;

    /**
     * Set once in the constructor. When true, bindData hides the detail button and attaches no
     * click handler.
     */
    boolean hideDetailButton;

    public SingRankViewHolder(View itemView, boolean hideDetailButton) {
        super(itemView);
        avatarView = itemView.findViewById(ResourceIds.IdRes.sing_rank_avatar);
        congratsView = itemView.findViewById(ResourceIds.IdRes.sing_rank_congrats);
        detailButton = itemView.findViewById(ResourceIds.IdRes.sing_rank_detail);
        titleView = itemView.findViewById(ResourceIds.IdRes.sing_rank_title);

        this.hideDetailButton = hideDetailButton;
        Context context = itemView.getContext();
        // The corner radius is 8 dp converted to pixels for the screen's density.
        ShapeDrawableBuilder builder = new ShapeDrawableBuilder()
                .setColor(context.getResources().getColor(ResourceIds.ColorRes.GLOBAL_GRAY_TRANSLUCENT))
                .setCornerRadius(DisplayUtils.dip2px(context, 8.0F));

        SkinViewHelper.setBackground(detailButton, builder.build());
        // Screens 480 pixels wide or narrower get a 9 sp title; wider screens keep the size from
        // the layout.
        if (com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.getScreenWidth(context) <= 480) {
            titleView.setTextSize(9);
        }
    }

    public void bindData(final SingRankMsg entity, final MobileSocketListener.MessageListener<MobileSocketEntity> listener, boolean isSelect) {
        // Returns without touching any view when the entity, the item view or its context is
        // missing, so the previous bind's content stays visible.
        if (entity == null || this.itemView == null || this.itemView.getContext() == null) {
            return;
        }
        if (entity.content == null) {
            return;
        }
        Context context = this.itemView.getContext();

        // The logo URL is resolved and sized to 85x85 before loading. The image is cropped to a
        // circle, and the avatar placeholder shows while it loads.
        if (!TextUtils.isEmpty(entity.content.userLogo)) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.with(context)
                    .load(ImageUrlHelper.withSize(ImageUrlUtils.resolveUrl(context, entity.content.userLogo), "85x85"))
                    .circle().placeholder(ResourceIds.DrawableRes.ic_holder_avatar).into(avatarView);
        } else {
            // INVISIBLE rather than GONE keeps the avatar's layout space when the user has no
            // logo.
            avatarView.setImageResource(ResourceIds.DrawableRes.ic_holder_avatar);
            avatarView.setVisibility(View.INVISIBLE);
        }
        congratsView.setText("恭喜 " + entity.content.nickName);
        this.applyTextState(isSelect, congratsView);
        this.applyTextState(isSelect, titleView);
        if (hideDetailButton) {
            detailButton.setVisibility(View.GONE);
        } else {
            detailButton.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so that a click passes the entity currently
            // bound. If the listener is null, the click does nothing.
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMessageClick(entity);
                    }
                }
            });
            // The button's text state is applied only when the button is shown.
            this.applyTextState(isSelect, detailButton);
        }
    }

    @Override
    public void setHighlight(boolean isSelected) {
        // Both branches rebuild the button background with the same 8 dp radius. The fill is
        // general_blue when selected and fps_dialog_text when not.
        Context context = itemView.getContext();
        if (isSelected) {
            itemView.setBackgroundResource(ResourceIds.DrawableRes.MessageSelected);
            congratsView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.fan_star_on_host_name));
            titleView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.pk_message_black));
            detailButton.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.fps_dialog_text));
            ShapeDrawableBuilder builder = new ShapeDrawableBuilder()
                    .setColor(context.getResources().getColor(ResourceIds.ColorRes.general_blue))
                    .setCornerRadius(DisplayUtils.dip2px(context, 8.0F));
            SkinViewHelper.setBackground(detailButton, builder.build());
        } else {
            itemView.setBackgroundResource(ResourceIds.DrawableRes.UserFollow);
            congratsView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.fps_dialog_text));
            titleView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.pk_message_half_black));
            detailButton.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.fps_right_tip));
            ShapeDrawableBuilder builder = new ShapeDrawableBuilder()
                    .setColor(context.getResources().getColor(ResourceIds.ColorRes.fps_dialog_text))
                    .setCornerRadius(DisplayUtils.dip2px(context, 8.0F));
            SkinViewHelper.setBackground(detailButton, builder.build());
        }
    }

    private void applyTextState(boolean isSelected, TextView textView) {
        TextHighlighter.apply(isSelected, textView);
    }
}

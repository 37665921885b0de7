/*
 * Renders one chat row for a combined-membership message in one of two forms, depending on whether
 * the logged-in viewer is the member the message names. bind rebuilds the text in a reused
 * SpannableStringBuilder. The member sees their own tips and a visible button. Everyone else sees
 * the tips for others plus an inline tappable link. bind also loads the icon and reports a show
 * event. Both tap paths send a logged-out viewer to login first. setHighlight recolors the row,
 * text and button, and whichever of bind and setHighlight runs last decides the row background.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CombinedVipMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders;

/**
 * 联合会员互动信息
 */
public class CombinedVipViewHolder extends ChatViewHolders.BaseMsgViewHolder {
    /**
     * Placed on both sides of the inline link, so the link stands apart from the tips before it
     * and from anything after it.
     */
    protected final String separator = " ";
    /**
     * Reused on every bind rather than reallocated, which is why bind must clear both its spans
     * and its text first.
     */
    protected SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
    private ImageView iconView;
    private TextView contentView;
    private TextView followButton;

    public static CombinedVipViewHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false, so the list that owns the holder adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.fx_msg_combined_vip_layout, parent, false);
        return new CombinedVipViewHolder(view);

    }

    private CombinedVipViewHolder(View itemView) {
        super(itemView);

        contentView = itemView.findViewById(R.id.combined_vip_content_txv);
        followButton = itemView.findViewById(R.id.combined_vip_follow_txv);
        iconView = itemView.findViewById(R.id.combined_vip_icon_imv);
        // Without this movement method, the ClickableSpan that bind adds would be drawn but would
        // never receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // The button is only visible in the member's own message, as set in bind.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out viewer is only sent to login; no jump and no click event happen.
                if (!UserSession.isLogin()) {
                    FanxingAppFacade.startLogin(itemView.getContext());
                    return;
                }

                // The jump target comes from RoomStateHelper's current room state, not from the
                // bound message.
                RoomJumpHelper.jumpToRoom(itemView.getContext(), RoomStateHelper.getOnlineCount(),
                        RoomStateHelper.getUserId(),
                        RoomStateHelper.getSelfKugouId(),
                        RoomStateHelper.getNickName(), true, false, "21");
                // Click value "1" marks the button path, and the inline link reports "2", matching
                // the show event values.
                StatisticsReporter.onEvent(iconView.getContext(), FAStatisticsKey.fx_unitedmember_message_chatbox_click.getKey(), "1");

            }
        });
    }


    public void bind(CombinedVipMsg data, boolean isNumberIncluded) {
        // On any null here the row silently keeps whatever the previous bind put in it.
        if (itemView == null || itemView.getContext() == null || data == null || data.content == null) {
            return;
        }

        CombinedVipMsg.CombinedVipContentMsg content = data.content;
        // Spans go before the text, so the previous bind's clickable link cannot carry over into
        // the new text.
        messageBuilder.clearSpans();
        messageBuilder.clear();
        // Member case means logged in with a kugou id equal to content.fKid, so a logged-out
        // viewer always takes the other branch.
        boolean isVip = UserSession.isLogin() && UserSession.getKugouId() == content.fKid;
        if (isVip) {
            followButton.setVisibility(View.VISIBLE);
            messageBuilder.append(StringUtils2.safeText(content.selfTips));
        } else {

            followButton.setVisibility(View.GONE);
            messageBuilder.append(StringUtils2.safeText(content.otherTips));
            SpannableString subString = new SpannableString("我也要 >");
            // The span covers the whole link text. A logged-out viewer goes to login; otherwise it
            // reports click "2" and opens the guard page.
            subString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!UserSession.isLogin()) {
                        FanxingAppFacade.startLogin(itemView.getContext());
                        return;
                    }
                    StatisticsReporter.onEvent(iconView.getContext(), FAStatisticsKey.fx_unitedmember_message_chatbox_click.getKey(), "2");
                    GuardJumpHepler.jumpToGuardPage(contentView.getContext(), "21");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Gives the link its own color resource and removes the underline that
                    // ClickableSpan draws by default.
                    ds.setColor(itemView.getContext().getResources().getColor(R.color.fx_combined_vip_tips_link_color));
                    ds.setUnderlineText(false);
                }
            }, 0, subString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // For a non-member the text becomes otherTips, a space, the link and a trailing space,
            // e.g. "abc" becomes "abc <link> ".
            messageBuilder.append(separator).append(subString).append(separator);
        }
        // Fires on every bind, so a row that is rebound while scrolling reports again; "1" means
        // member and "2" means other.
        StatisticsReporter.onEvent(iconView.getContext(), FAStatisticsKey.fx_unitedmember_message_chatbox_show.getKey(), isVip ? "1" : "2");
        ImageLoader.with(iconView.getContext())
                   .placeholder(R.drawable.fa_default_icon)
                   .load(content.icon)
                   .into(iconView);

        // The text is set before TextHighlighter runs, so the span coloring applies to the new
        // text.
        contentView.setText(messageBuilder);
        TextHighlighter.applySpanTextColor(isNumberIncluded, contentView);
        // setHighlight also sets this background, so a later setHighlight call replaces it.
        itemView.setBackgroundResource(isNumberIncluded ? R.drawable.fx_chat_msg_elite_gugiftvip_background : R.drawable.fx_chat_msg_normal_background);
    }

    @Override
    public void setHighlight(boolean highlight) {
        Context context = itemView.getContext();
        // Highlighted: the elite background, the number color for the content, and an orange
        // button with 8 dp corners whose text uses the deputy color.
        if (highlight) {
            itemView.setBackgroundResource(R.drawable.fx_chat_msg_elite_gugiftvip_background);
            contentView.setTextColor(context.getResources().getColor(R.color.fx_msg_list_number_color));

            ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder()
                    .setColor(context.getResources().getColor(R.color.fx_color_fc9b4a))
                    .setCornerRadius(DisplayUtils.dip2px(context, 8.0f));
            SkinViewHelper.setBackground(followButton, shapeDrawableBuilder.build());
            followButton.setTextColor(context.getResources().getColor(R.color.fx_msg_item_highlight_deputy_color));
            return;
        }
        // Normal: the button swaps to the deputy color as its fill, and the row and content go
        // back to the normal background and default color.
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder()
                .setColor(context.getResources().getColor(R.color.fx_msg_item_highlight_deputy_color))
                .setCornerRadius(DisplayUtils.dip2px(context, 8.0f));
        SkinViewHelper.setBackground(followButton, shapeDrawableBuilder.build());
        followButton.setTextColor(context.getResources().getColor(R.color.fx_chat_room_tips_deputy));

        contentView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_content_default_color));
        itemView.setBackgroundResource(R.drawable.fx_chat_msg_normal_background);
    }
}

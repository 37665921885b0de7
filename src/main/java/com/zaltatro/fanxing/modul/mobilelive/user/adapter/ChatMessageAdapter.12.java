package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.GuildPkRoleEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumSalesMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetOnHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkResultMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarDiamondMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.span.OnSpanClickListener;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter {
    /**
     * This is the upper limit of stored chat messages, enforced by setStateAt before new ones are
     * added.
     */
    public static final int DEFAULT_MESSAGE_COUNT = 100;

    protected int chatContentColor;
    protected int avatarSize;
    protected int bubbleHeight;
    private Context context;
    private boolean isCompact;  //是否pc样式
    private List<MobileSocketEntity> messages;
    private MobileSocketListener.MessageListener<MobileSocketEntity> messageListener;

    private Handler handler;
    /**
     * This is 1 while a delayed comment-song notification is pending and 0 otherwise.
     */
    public int clickState = 0;
    private int highlightColor;

    /**
     * 系统文字
     */
    public static class SysTextHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder;

        public SysTextHolder(View itemView) {
            super(itemView);
            textBuilder = new SpannableStringBuilder();
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    /**
     * 系统消息
     */
    public static class BroadcastViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder;
        View topView;

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            builder = new SpannableStringBuilder();
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                // The shadow is only set in the non-compact style.
                textView.setShadowLayer(1, 0,1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }


    public static class SystemMsgViewHolder extends BaseMsgHolder {
        View topView;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isCompact) {

            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }


    /**
     * 专辑消息
     */
    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // The layout params can be null before the view is attached. When they exist, the
            // album row spans the full width with no side margins.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (lp != null) {
                lp.leftMargin = 0;
                lp.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class GuideMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder;
        View topView;

        public GuideMsgViewHolder(View itemView) {
            super(itemView);
            textBuilder = new SpannableStringBuilder();
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isCompact) {

            Context context = itemView.getContext();
            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class BlackCardViewHolder extends BaseMsgHolder {

        public BlackCardViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }


    /**
     * 星钻提醒
     **/
    public static class StarDiamondViewHolder extends BaseMsgHolder {

        View rootView;

        public StarDiamondViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }
    }


    /**
     * 加入新消息前，超出上限时移除最早的消息
     ***/
    private void setStateAt(int s, boolean n) {
        if (messages != null) {
            int totalSize = messages.size();
            // This is how many old entries must go so that adding s new ones stays within
            // DEFAULT_MESSAGE_COUNT. For example, s = 5 and 98 stored gives 3 removed, leaving 95,
            // and 95 + 5 = 100.
            int remove = s + totalSize - DEFAULT_MESSAGE_COUNT;
            if (remove > 0) {
                if (remove < messages.size()) {
                    // The subList is a live view of messages. It is copied first so that removeAll
                    // does not read the list it is modifying.
                    List<MobileSocketEntity> removeMsg = new ArrayList<>(messages.subList(0, remove));
                    messages.removeAll(removeMsg);
                } else {
                    // When the overflow is at least the whole list, everything is cleared. The
                    // count is capped at the list size so the removed range stays within the items
                    // that existed.
                    remove = messages.size();
                    messages.clear();
                }
                // n is false when the caller does its own notification. The removal is then made
                // silently.
                if (n) {
                    notifyItemRangeRemoved(0, remove);
                }

            }

        }
    }

    public void addEntity(MobileSocketEntity entity) {
        if (messages == null) return;
        // This removes the first stored element equal to entity. If none is stored, indexOf gives
        // -1 and removeAt ignores it.
        int s = messages.indexOf(entity);
        removeAt(s);

    }

    public void removeAt(int position) {
        if (messages == null) return;
        // Out-of-range positions, including -1, are ignored. The single-item notify keeps
        // RecyclerView positions in step with the list.
        if ((position >= 0) && (position < messages.size())) {
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The whole list changes at once, so a full refresh is used instead of a range notify.
     */
    public void clearMessages() {
        if (messages != null) {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    private void appendIcon(int rank, SpannableStringBuilder builder, int size, TextView textView) {
        // Non-positive ranks, or a hidden level-icon setting, add nothing, not even the trailing
        // space. size is in dp and is converted to px for the icon.
        if (rank <= 0 || MobileLiveStaticCache.isLevelIconHidden()) {
            return;
        }
        builder.append(EmojiSpanHelper.getImageSpan(RankIconUtils.getRankIcon(this.context, rank, textView,
                DisplayUtils.dip2px(this.context, size)), (OnSpanClickListener) null));
        builder.append(" ");
    }

    private void bindSupportMsg(BroadcastViewHolder holder, MobileSingSupportChatMsg entity, boolean isLarge) {
        if (holder == null || entity == null || entity.content == null) return;

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        SpannableStringBuilder builder = holder.builder;
        // The builder belongs to the holder and is reused on every bind. Both spans and text are
        // cleared so nothing from the previously bound message carries over.
        builder.clearSpans();
        builder.clear();

        builder.append(entity.content.nickName).append(" ");


        String nickName2 = "";
        // If there is no session nickname, an empty name is used instead of a missing value.
        if (UserSession.getUserNickname() != null) nickName2 = UserSession.getUserNickname();
        String songName = "";
        if (entity.content.songName != null) songName = entity.content.songName;
        builder.append("为").append(nickName2)
                .append("演唱的《").append(songName).append("》点了1个赞 ");

        TextPaint textPaint = holder.textView.getPaint();
        SpannableString span = EmojiSpanHelper.getIconSpan(context,
                R.drawable.fa_ic_sing_support_red, textPaint);
        builder.append(span).append(" ");
        holder.textView.setText(builder);
        // With a transparent highlight, tapping the icon span shows no press highlight.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);


    }


    private void bindAlbumSales(AlbumMsgViewHolder holder, AlbumSalesMsg msg, boolean isLarge) {
        if (holder == null || msg == null || msg.content == null) return;

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        String levetTip = "";
        // Only 1 and 2 have their own labels. Any other level, including 0, reads as 金钻.
        if (msg.content.level == 1)
            levetTip = "白金";
        else if (msg.content.level == 2)
            levetTip = "钻石";
        else
            levetTip = "金钻";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("恭喜主播的《" + msg.content.albumName + "》专辑本周销量突破" + msg.content.albumLevelNum + "张,成为周" + levetTip + "唱片");

        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);


    }

    /**
     * 团战PK MVP 消息
     **/
    private void bindPkMvp(GuideMsgViewHolder holder, GuildPkMvpMsg entity, boolean isLarge) {
        if (entity == null || entity.content == null || holder == null) return;
        SpannableStringBuilder builder = holder.textBuilder;
        builder.clear();

        // The icon uses the same size value as the text, so it lines up with the text height.
        int iconSize = mapSizeLevel(14, isLarge);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        SpannableString span = EmojiSpanHelper.getIconSpan(context, R.drawable.fx_icon_chat_offer, iconSize);
        builder.append(span).append(" ");
        builder.append("恭喜").append(" ")
                .append(entity.content.nickName)
                .append(" ")
                .append("成为本场团战");
        if (entity.content.pkType == 1) {
            builder.append("排位赛");
        } else {
            builder.append("友谊赛");
        }
        builder.append("MVP，共获")
                .append(String.valueOf(entity.content.votes))
                .append("票！");
        // The colour covers the whole text, icon included. The inclusive flags also extend it to
        // anything appended later.
        builder.setSpan(new ForegroundColorSpan(highlightColor), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        // The background follows the adapter's current isCompact here as well as in applyTheme, so
        // a rebind picks up a style change.
        holder.topView.setBackgroundResource(isCompact ? R.drawable.fa_pc_live_room_chat_item_bg : R.drawable.fa_mobile_live_room_chat_item_bg);
        applyMsgStyle(holder.textView);
    }

    /**
     * 团战PK 结果消息
     */
    private void bindPkResult(GuildPkResultHolder holder, GuildPkResultMsg entity, boolean isLarge) {
        if (entity == null || entity.content == null || holder == null) return;
        holder.redNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(10, isLarge));
        holder.blueNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(10, isLarge));
        holder.titleText.setText(String.format("团战%s赛", (entity.content.pkType == 1) ? "排位" : "友谊"));
        holder.resultText.setText(String.format("%d   %d", entity.content.redClanWinRound, entity.content.blueClanWinRound));
        holder.redNameText.setText(entity.content.redClanName);
        holder.blueNameText.setText(entity.content.blueClanName);
        // 状态为1时只显示公会图标，否则显示成员头像
        boolean redClanStatus = (entity.content.redClanStatus == 1);
        boolean blueClanStatus = (entity.content.blueClanStatus == 1);

        // INVISIBLE keeps the space of the hidden part, so the row keeps the same size in logo
        // mode and avatar mode.
        holder.redHeadLayout.setVisibility(redClanStatus ? View.INVISIBLE : View.VISIBLE);
        holder.redLogo.setVisibility(redClanStatus ? View.VISIBLE : View.INVISIBLE);
        holder.blueHeadLayout.setVisibility(blueClanStatus ? View.INVISIBLE : View.VISIBLE);
        holder.blueLogo.setVisibility(blueClanStatus ? View.VISIBLE : View.INVISIBLE);
        // A failure while loading avatars is caught, so the text styling below is still applied.
        try {
            //加载头像
            loadClanAvatars(true, entity.content, holder.redLogo, holder.redHeads);
            loadClanAvatars(false, entity.content, holder.blueLogo, holder.blueHeads);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyMsgStyle(holder.redNameText);
        applyMsgStyle(holder.blueNameText);
        applyMsgStyle(holder.titleText);
        applyMsgStyle(holder.resultText);
    }

    private void loadClanAvatars(boolean isRed, GuildPkResultMsg.Content content, RoundedImageView logoView, ImageView[] heads) {
        if (content == null || logoView == null || heads == null) {
            return;
        }

        // Status 1 loads only the clan emblem. Any other status fills the member avatar slots.
        boolean singleLogo = isRed ? (content.redClanStatus == 1) : (content.blueClanStatus == 1);
        if (singleLogo) {
            String emblem = isRed ? content.redClanIcon : content.blueClanIcon;
            ImageLoader.with(context).load(emblem).into(logoView);
        } else {
            List<GuildPkRoleEntity> roles = content.roles;

            for (int i = 0; i < heads.length; i++) {
                ImageView head = heads[i];
                if (head == null) {
                    continue;
                }

                String avatar = "";
                // The role at index i supplies both the red and the blue avatar for slot i. With
                // no role, or a null role, the URL stays empty and the placeholder shows.
                if (roles != null && roles.size() > i) {
                    GuildPkRoleEntity role = roles.get(i);
                    if (role != null) {
                        avatar = isRed ? role.redUserLogo : role.blueUserLogo;
                    }
                }

                avatar = ImageUrlHelper.getSizedUrl(avatar, "100x100");
                ImageLoader.with(context).load(avatar)
                        .placeholder(R.drawable.fa_default_user_circle)
                        .circle()
                        .border(
                                DisplayUtils.dip2px(context, 1.0F),
                                context.getResources().getColor(R.color.fa_white)
                        )
                        .into(head);
            }
        }
    }

    private void bindStarDiamond(StarDiamondViewHolder holder, StarDiamondMsg entity, boolean isLarge) {
        if (entity == null || entity.content == null || holder == null) return;
        int iconSize = mapSizeLevel(10, isLarge);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // msgType 3 is the expiry notice. Every other type is a congratulation built from
        // popupType and the level.
        if (entity.content.msgType == 3) {
            builder.append("您的星钻积分等多项特权即将于").append(entity.content.lostDate).append("逾期，前往星钻俱乐部查看详情");
        } else {
            builder.append("恭喜 ").append(entity.content.nickName);
            if (entity.content.popupType == 3) {
                builder.append(" 点亮星钻俱乐部特权，当前等级为星钻");
            } else if (entity.content.popupType == 2) {
                builder.append(" 在星钻俱乐部成功升级为星钻");
            } else if (entity.content.popupType == 1) {
                builder.append("加入星钻俱乐部，当前等级为星钻");
            }
            // Level 99 is shown as 王者; every other level is shown as its number.
            builder.append(entity.content.starvipLevel == 99 ? "王者" : String.valueOf(entity.content.starvipLevel));
            builder.append("，前往了解更多专属特权");
        }

        SpannableString span2 = EmojiSpanHelper.getIconSpan(context, R.drawable.fa_liveroom_chat_icon_geshouarrow, iconSize);
        builder.append(" ").append(" ")
                .append(span2);
        // The listener is replaced on each bind, so a reused row always opens for its current
        // message.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap inside the throttle window only resets the large text and does not open
                // the page.
                if (!ClickThrottle.tryAcquireEvery300ms()) {
                    resetLargeText();
                    return;
                }
                //跳星钻界面
                AccountJumpHelper.startWebPage(context, AppConstants.getStarDiamondUrl(), "", true, false, true);
            }
        });
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    /**
     * 增加上榜提示
     **/
    private void bindGetOnHour(BroadcastViewHolder holder, GetOnHourListMsg entity, boolean isLarge) {
        // The builder is cleared before the checks below. On an early return the row is left
        // without new text.
        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();

        if (entity == null || entity.content == null) return;

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));

        GetOnHourListMsg.Content content = entity.content;
        if (StringUtils2.isEmpty(content.nickName)) return;
        String areaName;
        if (content.inCountry == 1) {
            areaName = "全国";
        } else {
            areaName = content.converAreaName();
        }
        // If the area name comes back empty, 小时 is used in its place.
        if (TextUtils.isEmpty(areaName)) areaName = "小时";
        try {
            // The format arguments are nickname, area, rank. A formatting error is caught, and the
            // builder then stays empty.
            builder.append(context.getString(R.string.fa_hour_list_get_on_tips,
                    content.nickName,
                    areaName,
                    content.rank));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    /**
     * 增加冲榜提示
     **/
    private void bindRushHour(BroadcastViewHolder holder, RushHourListMsg entity, boolean isLarge) {

        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();

        if (entity == null || entity.content == null) return;

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        RushHourListMsg.Content content = entity.content;
        if (StringUtils2.isEmpty(content.nickName)) return;
        String areaName;
        if (content.inCountry == 1) {
            areaName = "全国";
        } else {
            // A blank areaName gives an empty area without calling converAreaName. Unlike the
            // get-on tip, there is no fallback text.
            areaName = TextUtils.isEmpty(content.areaName) ? "" : content.converAreaName();
        }
        try {
            // The format arguments are diffPreCoin, nickname, area, in that order.
            builder.append(context.getString(R.string.fa_hour_list_rush_tips,
                    content.diffPreCoin,
                    content.nickName,
                    areaName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextPaint textPaint = holder.textView.getPaint();
        SpannableString span = EmojiSpanHelper.getIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
        builder.append(" ");
        builder.append(span);
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }


    /**
     * 歌曲评论消息，非本人发出的消息点击后延迟通知监听
     */
    private void bindCommentSong(BroadcastViewHolder broadcastViewHolder, CommentSongMsg entity, boolean isLarge) {
        if (broadcastViewHolder == null || entity == null) return;
        final boolean owner;
        final CommentSongMsg msg = entity;
        broadcastViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));

        broadcastViewHolder.builder.clear();
        broadcastViewHolder.builder.append(msg.getKgName());
        broadcastViewHolder.builder.append(" ");
        broadcastViewHolder.builder.append(msg.getContent());

        // The message counts as the current user's own when its kgId equals the session id. Own
        // messages get no arrow icon and their taps never notify.
        owner = msg.getKgId() == UserSession.getKugouId();
        if (!owner) {
            TextPaint textPaint = broadcastViewHolder.textView.getPaint();
            SpannableString span = EmojiSpanHelper.getIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
            broadcastViewHolder.builder.append(" ").append(span).append(" ");
        }
        broadcastViewHolder.textView.setText(broadcastViewHolder.builder);
        applyMsgStyle(broadcastViewHolder.textView);

        broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap (throttle acquired, or no notification pending) schedules the
                // notification 350 ms later, just past the 300 ms throttle window. A second tap
                // inside that window while one is pending takes the else branch and cancels it, so
                // a double tap never notifies.
                if (ClickThrottle.tryAcquireEvery300ms() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickState = 0;
                            // The owner check is repeated here, so the commenter's own messages
                            // never reach the listener even though the row is still clickable.
                            if (messageListener == null || owner) return;
                            messageListener.onNotified(msg);
                        }
                    }, 350);

                } else {
                    // This drops every pending callback and message on the shared handler, not
                    // only this row's runnable. clickState stays 1 afterwards, so the next tap
                    // only proceeds once the throttle admits it.
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }
        });
    }


}

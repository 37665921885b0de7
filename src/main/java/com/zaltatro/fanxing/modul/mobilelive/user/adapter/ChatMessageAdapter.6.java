package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmoticonTextHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.global.GlobalUser;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.BossLabelUtils;
import com.zaltatro.fanxing.allinone.common.utils.CeremonyPlateIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.common.widget.CenterImageSpan;
import com.zaltatro.fanxing.allinone.common.widget.ClickableText;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLabelHelper;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLabelSpan;
import com.zaltatro.fanxing.allinone.watch.intimacy.util.IntimacyUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MyBeanFanNameplateEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CeremonyCommonPlateVoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LongPressHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.NameplateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.CommonPlateSpan;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.FansPlateSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatBubbleManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShadeForegroundColorSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ZombieKillerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.TextHighlighter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IntimacySpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.StarVipNameSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.TextLabelDrawable;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import java.util.Arrays;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter {
    private int maskColor;
    private boolean compactMode;
    private ProgramInfoEntity programInfo;
    private ItemChangeListener actionListener;
    private OnChatMsgClickListener chatClickListener;
    protected int avatarSize;
    protected int bubbleHeight;
    protected int chatContentColor;
    protected int chatContentVipColor;
    private MessageActionListener listener;
    private ActionListener clickListener;
    private boolean isCompact;
    private int contentBgColor;
    private int atBgColor;
    private int atBgVipColor;
    private int atTextColor;
    private int highlightColor;
    /**
     * Shared double-tap state for every clickable span in the list. 0 means idle. 1 means a
     * single-tap action has been posted and is waiting out its 350 ms delay.
     */
    public int clickState = 0;
    private final List<Integer> presetValues = Arrays.asList(new Integer[]{0, 12, 20});
    private Context context;
    private List<MobileSocketEntity> messages;
    private Handler handler;
    private int baseTextSize;

    /**
     * Receives a quick-reply tap with the message and its adapter position.
     */
    public interface OnChatMsgClickListener {
        void onChatMsgClick(MobileChatMsg mobileChatMsg, int position);
    }

    /**
     * Receives badge taps as action strings such as "VIP" or "GUARDIAN". BOSS taps also pass a
     * TeamPacketEntity.
     */
    public interface ActionListener {
        void onMessage(String action);

        void onMessageWithData(String action, Object data);
    }

    public interface ItemChangeListener {
        void onActionClick();
    }

    /**
     * Entity-level callbacks. isLongPressable decides whether a message row may be long-pressed.
     */
    public interface MessageActionListener {
        void onEntityClick(MobileSocketEntity mobileSocketEntity);

        void onEntityLongClick(MobileSocketEntity mobileSocketEntity);

        void onEntityAvatarClick(MobileSocketEntity mobileSocketEntity);

        boolean isLongPressable(MobileSocketEntity mobileSocketEntity);
    }

    public static class BlackCardViewHolder extends BaseMsgHolder {
        public BlackCardViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }

    public static class GuideMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        public GuideMsgViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            this.topView = itemView.findViewById(R.id.fa_top);
        }

        /**
         * PC rooms and mobile rooms use different row backgrounds and guide text colors.
         */
        @Override
        public void applyTheme(boolean isPcRoom) {
            Context context = this.itemView.getContext();
            if (isPcRoom) {
                this.topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                this.textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
                return;
            }
            this.topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            this.textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
        }
    }

    public static class SysMsgWhiteViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public SysMsgWhiteViewHolder(View itemView) {
            super(itemView);
            this.topView = itemView.findViewById(R.id.fa_top);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            // White text is set once here. This holder does not override applyTheme.
            this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_white));
        }
    }

    public static class AlbumMsgViewHolder extends BaseMsgHolder {
        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Horizontal margins are zeroed only when the view already has layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            this.textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isPcRoom) {
            if (isPcRoom) {
                this.itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
                return;
            }
            this.itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
            this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
        }
    }

    public static class SysMsgViewHolder extends BaseMsgHolder {
        public SysMsgViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class SystemMsgViewHolder extends BaseMsgHolder {
        View topView;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);
            this.topView = itemView.findViewById(R.id.fa_top);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isPcRoom) {
            if (isPcRoom) {
                this.topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
                return;
            }
            this.topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
        }
    }

    public static class ClipDollHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        ClickableText clickableText;

        public ClipDollHolder(View itemView, ClickableText.ChatMessageFilter filter) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_content_text);
            // The clickable text helper starts with an empty string and uses the filter given by
            // the adapter.
            this.clickableText = new ClickableText(filter, "");
        }

        @Override
        public void applyTheme(boolean isPcRoom) {
            if (isPcRoom) {
                this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    /**
     * Binds one chat message into a BubbleViewHolder. It returns early when the holder, the
     * message or its content is null. hasLargeSpan selects the size level used for icons and text.
     * Room state decides which badges appear: video live shows only the admin label.
     */
    private void renderMessage(final BubbleViewHolder holder, final MobileChatMsg chatMsg, boolean hasLargeSpan) {
        int size = mapSizeLevel(14, hasLargeSpan);
        holder.textView.setTextSize(1, mapSizeLevel(14, hasLargeSpan));
        if (holder == null || chatMsg == null || chatMsg.content == null) {
            return;
        }
        final MobileChatMsg.Content content = chatMsg.content;
        final SpannableStringBuilder textSpan = holder.contentBuilder;
        // contentBuilder is reused for every bind of this holder, so both its spans and its text
        // are cleared. Otherwise badges and click handlers from the previously bound message would
        // carry over.
        textSpan.clearSpans();
        textSpan.clear();
        final TextPaint paint = holder.textView.getPaint();
        // The byte form of ext takes precedence when present; the string form is parsed only when
        // extByteString is null. ext can still be null, so every later use checks it.
        LiveRoomExtObject ext = chatMsg.extByteString != null ? LiveRoomExtObject.parse(chatMsg.extByteString) : LiveRoomExtObject.parse(chatMsg.ext);
        int textSpanColor = this.avatarSize;
        int categoryColor = this.chatContentColor;
        // Fans-light members at or above the configured minimum level get the VIP nickname and
        // content colors. This only applies in a pure live room, and only when the plate is lit
        // up.
        if (RoomStateHelper.isPureLiveRoom() && ext != null && ext.getIntimacyVo() != null) {
            IntimacyVo intimacyVo = ext.getIntimacyVo();
            if (intimacyVo.isFansTeamMember() && intimacyVo.level >= AppConstants.getFansLightMinLevel() && intimacyVo.isLightUp()) {
                textSpanColor = this.bubbleHeight;
                categoryColor = this.chatContentVipColor;
            }
        }
        int richLevel = 0;
        if (ext != null) {
            richLevel = ext.getVipLevel();
        }
        // Snapshot of the VIP level. It drives the VIP icon, the VIP color override, the
        // @-highlight background and EmoticonTextHelper.buildContent. It is 0 when ext is null.
        int richLevel2 = richLevel;
        boolean isFansPlateFlag = false;
        // In video live only the admin label is added; every other badge in the else branch is
        // skipped. The bubble block further down is also disabled for video live.
        if (RoomStateHelper.isVideoLive()) {
            if (ext != null && ext.isAdmin()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_liveroom_viewer_admin, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            // Double-tap rule used by most badge handlers. A tap is accepted when
                            // the 300 ms throttle grants it or no action is pending: it sets
                            // clickState to 1 and posts the real action 350 ms later. A second tap
                            // that lands inside the throttle window while clickState is 1 counts
                            // as a double tap. It cancels every pending callback on the adapter
                            // handler, not just this badge's, so the posted single-tap action
                            // never runs, and then calls resetLargeText().
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("ADMINISTRATION");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                })).append(" ");
            }
        } else {
            if (ext != null && ext.isOldFriend()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_label_friend, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            ChatMessageAdapter.this.clickListener.onMessage("OLD_FRIEND");
                        }
                    }
                })).append(" ");
            }
            if (ext != null && ext.isStarFriend()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fx_chat_label_starfriend, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            ChatMessageAdapter.this.clickListener.onMessage("OLD_FRIEND");
                        }
                    }
                })).append(" ");
            }
            if (ext != null && ext.isNewLevel() && AppConstants.isNewUserLabelEnabled()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_liveroom_new, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            ChatMessageAdapter.this.clickListener.onMessage("NEW_LEVEL");
                        }
                    }
                })).append(" ");
            }
            // Badge precedence: a star-diamond icon replaces the rich-level icon. In Kucy rooms
            // the Kucy level badge is shown instead of the rich level. Outside Kucy rooms the
            // rich-level icon appears only for levels above 2.
            if (chatMsg.sinfo != null && StarDiamondUtils.isStarDiamond(chatMsg.sinfo.svip, chatMsg.sinfo.svipl, chatMsg.sinfo.ck)) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fanxing_rich_35, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        // Same double-tap gate, but the posted runnable only clears clickState and
                        // sends no action. Tapping this icon does nothing alone; it still takes
                        // part in double-tap detection.
                        if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                            return;
                        }
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageAdapter.this.clickState = 0;
                            }
                        }, 350L);
                    }
                })).append(" ");
            } else if (!MobileLiveStaticCache.isKucyRoom()) {
                if (content.senderrichlevel > 2) {
                    // The icon is sized to the same size level, converted to pixels, as the other
                    // badges.
                    textSpan.append(EmojiSpanHelper.createImageSpan(RankIconUtils.getRichLevelDrawable(this.context, content.senderrichlevel, holder.textView, DisplayUtils.dip2px(this.context, size)), new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View v) {
                            if (ChatMessageAdapter.this.clickListener != null) {
                                if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                    ChatMessageAdapter.this.clickState = 1;
                                    ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatMessageAdapter.this.clickState = 0;
                                            ChatMessageAdapter.this.clickListener.onMessage("RICHLEVEL");
                                        }
                                    }, 350L);
                                    return;
                                }
                                ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                ChatMessageAdapter.this.resetLargeText();
                            }
                        }
                    })).append(" ");
                }
            } else if (ext != null && ext.getKucyLevel() > 0) {
                // The Kucy badge is taken only from DrawableCache. If the icon for this level has
                // not been cached, no badge is added and nothing is fetched here.
                Drawable kucyDrawable = DrawableCache.getInstance(this.context).getDrawable(KucyBadgeLoader.getLevelIconKey(ext.getKucyLevel()));
                if (kucyDrawable != null) {
                    textSpan.append(EmojiSpanHelper.createImageSpan(this.context, kucyDrawable, size, new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View v) {
                        }
                    })).append(" ");
                }
            }
            // A star VIP with a non-empty skname gets a styled name span. Without a name, the
            // level icon is shown instead, unless the star-diamond icon was already added above.
            if (chatMsg.sinfo != null && chatMsg.sinfo.svip > 0) {
                if (!TextUtils.isEmpty(chatMsg.sinfo.skname)) {
                    SpannableString starVipString = new SpannableString(chatMsg.sinfo.skname);
                    StarVipNameSpan starVipSpan = new StarVipNameSpan(this.context, chatMsg.sinfo.skname, true, hasLargeSpan);
                    starVipSpan.clickListener = new StarVipNameSpan.OnNameClickListener() {
                        @Override
                        public void onNameClick(View v) {
                            if (ChatMessageAdapter.this.clickListener != null) {
                                if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                                    ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                    ChatMessageAdapter.this.resetLargeText();
                                    return;
                                }
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("STARVIP");
                                    }
                                }, 350L);
                            }
                        }
                    };
                    // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so the span covers the whole
                    // name and does not grow over the space appended after it.
                    starVipString.setSpan(starVipSpan, 0, starVipString.length(), 17);
                    textSpan.append(starVipString).append(" ");
                } else if (!StarDiamondUtils.isStarDiamond(chatMsg.sinfo.svip, chatMsg.sinfo.svipl, chatMsg.sinfo.ck)) {
                    textSpan.append(EmojiSpanHelper.createImageSpan(this.context, RankIconUtils.getStarVipIconRes(chatMsg.sinfo.svipl), size, new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View v) {
                            if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                                ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                ChatMessageAdapter.this.resetLargeText();
                                return;
                            }
                            ChatMessageAdapter.this.clickState = 1;
                            ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ChatMessageAdapter.this.clickState = 0;
                                    if (ChatMessageAdapter.this.clickListener != null) {
                                        ChatMessageAdapter.this.clickListener.onMessage("STARVIP");
                                    }
                                }
                            }, 350L);
                        }
                    })).append(" ");
                }
            }
            if (RoomStateHelper.isPureLiveRoom()) {
                if (ext != null) {
                    IntimacyVo intimacyVo2 = ext.getIntimacyVo();
                    if (intimacyVo2 != null && intimacyVo2.isShowPlate()) {
                        FansPlateSpan.BadgeClickListener badgeListener = new FansPlateSpan.BadgeClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ChatMessageAdapter.this.clickListener != null) {
                                    if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                        ChatMessageAdapter.this.clickState = 1;
                                        ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ChatMessageAdapter.this.clickState = 0;
                                                ChatMessageAdapter.this.clickListener.onMessage("FANS_PLATE");
                                            }
                                        }, 350L);
                                        return;
                                    }
                                    ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                    ChatMessageAdapter.this.resetLargeText();
                                }
                            }
                        };
                        // start marks where the fans plate will go. A single space is appended now
                        // as a placeholder, because the plate is built asynchronously and arrives
                        // after the synchronous part of the line is done.
                        final int start = textSpan.length();
                        textSpan.append(" ");
                        final long currentTag = System.currentTimeMillis();
                        // The timestamp tag lets the async callback detect that this holder was
                        // rebound before the plate arrived. If the tag is missing, the callback
                        // still applies the plate.
                        holder.textView.setTag(R.id.fa_chat_fans_plate_tag, Long.valueOf(currentTag));
                        // The Kucy guard level is used directly only when that feature is enabled
                        // and the level is positive. Otherwise a level is derived from the little,
                        // month and year guard flags.
                        boolean isKucy = KucyBadgeLoader.isGuardLevelEnabled() && intimacyVo2.guardLevel > 0;
                        int guardLevel = isKucy ? intimacyVo2.guardLevel : ChatStatHelper.getGuardLevel(intimacyVo2.isLittleGuard(), intimacyVo2.isMonthGuard(), intimacyVo2.isYearGuard());
                        FansPlateSpanHelper.buildFansPlate(holder.itemView.getContext(), intimacyVo2.plateId, intimacyVo2.level, guardLevel, intimacyVo2.nameplate, badgeListener, isKucy, new FansPlateSpanHelper.SpanCallback() {
                            @Override
                            public void onSpanReady(SpannableStringBuilder fansSpan) {
                                // The holder may have been rebound to another message in the meantime
                                if (holder.textView.getTag(R.id.fa_chat_fans_plate_tag) != null && currentTag != ((Long) holder.textView.getTag(R.id.fa_chat_fans_plate_tag)).longValue()) {
                                    Logger.log("new_fans", "StarChatAdapter: onResult: tag不一致");
                                    return;
                                }
                                // This inserts at start rather than replacing, so the placeholder
                                // space stays after the plate as a separator. The last character
                                // of fansSpan is dropped. Example: with start 12 and a 6-char
                                // fansSpan, chars 0..4 are inserted at 12 and the space moves to
                                // 17.
                                textSpan.replace(start, start, fansSpan, 0, fansSpan.length() - 1);
                                holder.textView.setText(textSpan);
                            }
                        });
                    }
                }
            } else if (IntimacyUtils.isEnabled(1) && ext != null && ext.getIntimacyLevel() > 0) {
                IntimacySpan.OnIntimacyClickListener intimacyListener = new IntimacySpan.OnIntimacyClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("INTIMACY");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                };
                textSpan.append(IntimacyUtils.createIntimacySpan(ext.getIntimacyLevel(), this.context, size, intimacyListener)).append(" ");
            }
            MyBeanFanNameplateEntity nameplate = null;
            // The sender's id string is compared with the current user's id. The user's own
            // messages never show the fan nameplate from ext.
            boolean isSelf = String.valueOf(UserSession.getKugouId()).equals(chatMsg.senderid);
            if (ext != null && !isSelf) {
                nameplate = ext.getFanNameplate();
            }
            // isFansPlateFlag is set only when the fallback nameplate label is appended. Together
            // with a positive VIP level, it switches the @-mention background to atBgVipColor.
            // Pure live, audio-only and supported-mode rooms never set it.
            if (RoomStateHelper.isPureLiveRoom() || RoomStateHelper.isAudioOnly() || RoomStateHelper.isSupportedMode()) {
                isFansPlateFlag = false;
            } else if (ext == null || (ext.getGuardLevel() < 0 && !ext.isFan())) {
                isFansPlateFlag = false;
                if (nameplate != null) {
                    final MyBeanFanNameplateEntity nameplateValue = nameplate;
                    GuardLabelHelper.appendLabel(this.context, textSpan, nameplate.isGuard(), nameplate.isAnnualFee(), nameplate.level, nameplate.plateName, nameplate.level, new GuardLabelSpan.OnLabelClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ChatMessageAdapter.this.clickListener != null) {
                                if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                    ChatMessageAdapter.this.clickState = 1;
                                    ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatMessageAdapter.this.clickState = 0;
                                            if (nameplateValue.isGuard()) {
                                                ChatMessageAdapter.this.clickListener.onMessage("GUARDIAN");
                                            } else {
                                                ChatMessageAdapter.this.clickListener.onMessage("FUN");
                                            }
                                        }
                                    }, 350L);
                                    return;
                                }
                                ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                ChatMessageAdapter.this.resetLargeText();
                            }
                        }
                    }, size);
                    isFansPlateFlag = true;
                }
            } else {
                // Here the sender is a guard (level >= 0) or a fan. The same level decides both
                // the label style and whether a click reports GUARDIAN or FUN.
                boolean isAnnualFee = ext.isAnnualFee();
                final int level = ext.getGuardLevel();
                String name = ext.getPlateName();
                int id = ext.getFanLevel();
                GuardLabelHelper.appendLabel(this.context, textSpan, level >= 0, isAnnualFee, level, name, id, new GuardLabelSpan.OnLabelClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        if (level >= 0) {
                                            ChatMessageAdapter.this.clickListener.onMessage("GUARDIAN");
                                        } else {
                                            ChatMessageAdapter.this.clickListener.onMessage("FUN");
                                        }
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                }, size);
                isFansPlateFlag = false;
            }
            // The boss team label is shown only when team creation is disabled, the team has an id
            // and a name, and the sender is not a star diamond. A frozen team changes the label
            // style and is passed on as bossTeamIsFrozen = 1.
            if (!BossTeamHelper.isCreateEnabled() && ext != null && ext.getBossGroupId() > 0 && !TextUtils.isEmpty(ext.getBossGroupName())) {
                boolean isMyStarVip = false;
                if (chatMsg.sinfo != null && StarDiamondUtils.isStarDiamond(chatMsg.sinfo.svip, chatMsg.sinfo.svipl, chatMsg.sinfo.ck)) {
                    isMyStarVip = true;
                }
                if (!isMyStarVip) {
                    boolean isDismiss = false;
                    TeamExtEntity teamValue = ext.getTeamExt();
                    if (teamValue != null && teamValue.isTeamFrozen()) {
                        isDismiss = true;
                    }
                    final TeamPacketEntity packetEntity = new TeamPacketEntity();
                    packetEntity.bossGroupId = ext.getBossGroupId();
                    packetEntity.bossGroupName = ext.getBossGroupName();
                    packetEntity.bossTeamIsFrozen = isDismiss ? 1 : 0;
                    SpannableString bossString = new SpannableString(ext.getBossGroupName());
                    GuardLabelSpan bossSpan = BossLabelUtils.createBossSpan(this.context, size, isDismiss);
                    bossSpan.clickListener = new GuardLabelSpan.OnLabelClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ChatMessageAdapter.this.clickListener != null) {
                                if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                    ChatMessageAdapter.this.clickState = 1;
                                    ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatMessageAdapter.this.clickState = 0;
                                            ChatMessageAdapter.this.clickListener.onMessageWithData("BOSS", packetEntity);
                                        }
                                    }, 350L);
                                    return;
                                }
                                ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                ChatMessageAdapter.this.resetLargeText();
                            }
                        }
                    };
                    bossString.setSpan(bossSpan, 0, bossString.length(), 17);
                    textSpan.append(bossString).append(" ");
                }
            }
            if (ext != null && ext.isBlackCard()) {
                // The black-card icon is shown only when ext marks the sender as a black-card
                // holder.
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_game_miner_label_74x28, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                            return;
                        }
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageAdapter.this.clickState = 0;
                                if (ChatMessageAdapter.this.clickListener != null) {
                                    ChatMessageAdapter.this.clickListener.onMessage("BLACKCARD");
                                }
                            }
                        }, 350L);
                    }
                })).append(" ");
            }
            if (ext != null && ext.isStarCard()) {
                // As with star diamond, tapping the star-card icon sends no action and only takes
                // part in double-tap detection.
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_fanxing_starcard, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                            return;
                        }
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageAdapter.this.clickState = 0;
                            }
                        }, 350L);
                    }
                })).append(" ");
            }
            if (ext != null && richLevel2 > 0) {
                int resIdVip = RankIconUtils.getVipIconRes(this.context, richLevel2);
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, resIdVip, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("VIP");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                })).append(" ");
                // Any positive VIP level overrides the nickname and content colors, including the
                // fans-light colors chosen earlier. A chat bubble with id above 1 can override
                // them again.
                textSpanColor = this.bubbleHeight;
                categoryColor = this.chatContentVipColor;
            }
            // Level 0 also gets an icon; only negative contribution levels are skipped.
            if (content.contributeLevel >= 0) {
                int resId = RankIconUtils.getContributionIconRes(content.contributeLevel);
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, resId, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("CONTRIBUTION");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                })).append(" ");
            }
            if (ext != null && ext.getCeremonyPlateLevel() > 0) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, CeremonyPlateIconUtils.getIconRes(ext.getCeremonyPlateLevel()), size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("CEREMONYPLATE");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                })).append(" ");
            }
            if (ext != null) {
                final CommonPlateVo vo = ext.getCommonPlate();
                if (vo != null && vo.id > 0) {
                    // The sender id is written into the plate object from ext so that the click
                    // event carries whose plate was tapped.
                    vo.kugouId = chatMsg.senderkugouid;
                    // Plate id 2020 without a title uses a fixed local icon. All other plates are
                    // drawn by CeremonyCommonPlateVoHelper.
                    if (vo.id == 2020 && TextUtils.isEmpty(vo.showTitle)) {
                        textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_icon_ceremony_2020, size, v -> sendCeremonyPlate(vo, v))).append(" ");
                    } else {
                        CeremonyCommonPlateVoHelper.appendPlate(this.context, textSpan, vo, new CommonPlateSpan.OnPlateClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatMessageAdapter.this.sendDelayedEvent("CEREMONY_COMMON_PLATE", vo);
                            }
                        });
                    }
                }
                final CommonNameplate plate = ext.getCommonNameplate();
                if (plate != null && plate.id > 0) {
                    // NumberFormatUtils parses the sender id string into the long kugouId field
                    // this plate expects.
                    plate.kugouId = NumberFormatUtils.parseLong(chatMsg.senderkugouid);
                    NameplateHelper.appendNameplate(this.context, textSpan, plate, new CommonPlateSpan.OnPlateClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatMessageAdapter.this.sendDelayedEvent("COMMON_NAMEPLATE", plate);
                        }
                    });
                }
            }
            if (ext != null && ext.isAdmin()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_liveroom_viewer_admin, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("ADMINISTRATION");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                })).append(" ");
            }
            if (MobileLiveStaticCache.isKucyRoom() && ext != null && ext.getKucyTitleId() > 0) {
                String url = KucyBadgeLoader.getTitleUrl(this.context, true, ext.getKucyTitleId());
                if (!TextUtils.isEmpty(url)) {
                    // Three placeholder spaces are appended, and start2 points at the first. When
                    // the title image loads, it replaces start2..start2+2, so two spaces become
                    // the image span and the third stays as a separator. The offsets are fixed at
                    // append time, so they only hit the placeholders if nothing before start2 has
                    // changed length by then.
                    final int start2 = textSpan.length();
                    textSpan.append(" ").append(" ").append(" ");
                    final SpannableStringBuilder finalText = textSpan;
                    ImageLoader.with(this.context).load(url).setCallback(new ImageLoadCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            applyBitmap(bitmap);
                        }

                        public void applyBitmap(Bitmap bitmap) {
                            try {
                                // The title icon uses a fixed size of 14 instead of the size level
                                // used by the other badges.
                                SpannableString span = EmojiSpanHelper.createImageSpan(ChatMessageAdapter.this.context, new BitmapDrawable(ChatMessageAdapter.this.context.getResources(), bitmap), 14, new ClickableImageSpan.OnImageClickListener() {
                                    @Override
                                    public void onImageClicked(View v) {
                                        if (ChatMessageAdapter.this.clickListener != null) {
                                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                                ChatMessageAdapter.this.clickState = 1;
                                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ChatMessageAdapter.this.clickState = 0;
                                                        ChatMessageAdapter.this.clickListener.onMessage("KUCY_TITLE");
                                                    }
                                                }, 350L);
                                                return;
                                            }
                                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                            ChatMessageAdapter.this.resetLargeText();
                                        }
                                    }
                                });
                                // If the builder has changed so that these offsets no longer fit,
                                // replace throws. The catch logs the error and leaves the
                                // placeholders as plain spaces.
                                finalText.replace(start2, start2 + 2, span);
                                holder.textView.setText(finalText);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(boolean isErrorImageShow) {
                            super.onError(isErrorImageShow);
                        }
                    }).preload();
                }
            }
            if (ext != null && ext.isZombieKiller()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_zombie_killer_ic, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        ChatMessageAdapter.this.sendDelayedEvent("ZOMBIE_KILLER", null);
                    }
                })).append(" ");
                ZombieKillerHelper.logZombieEvent("主播端公聊消息设置杀手标签成功");
            }
        }
        // Bubble state is reset on every bind because holders are recycled. It is enabled again
        // below only when this message has a valid bubble style.
        holder.bubbleLayout.setBubbleEnabled(false);
        holder.bubbleLayout.reset();
        String bubble = "";
        boolean itemHasBubble = false;
        // Chat bubbles are skipped in video live and when bubble id is 0 or below. An id the
        // manager does not know also leaves the item without a bubble.
        if (ext != null && ext.getBubbleId() > 0 && !RoomStateHelper.isVideoLive()) {
            ChatBubbleEntity bubbleModel = ChatBubbleManager.getInstance().getBubble(ext.getBubbleId());
            if (bubbleModel != null) {
                // The mobile style is requested unless the room uses PC styling.
                ChatBubbleEntity.ChatBubbleEntityStyle bubbleStyle = ChatBubbleManager.selectStyle(!MobileLiveStaticCache.isPcStyle(), bubbleModel.styles);
                if (bubbleStyle != null && !TextUtils.isEmpty(bubbleStyle.styleContent)) {
                    ChatBubbleEntity.BubbleContent bubbleContent = ChatBubbleEntity.getContent(bubbleStyle.styleContent);
                    if (bubbleContent != null) {
                        holder.bubbleLayout.setBubbleEnabled(true);
                        // Missing or unparseable colors fall back to the given color resources.
                        holder.bubbleLayout.setBubbleColor(ColorUtils.parseColor(bubbleContent.backgroundColor, R.color.fa_white));
                        holder.bubbleLayout.setBorder(ColorUtils.parseColor(bubbleContent.borderTopColor, R.color.fa_c_666666), ColorUtils.parseColor(bubbleContent.borderBottomColor, R.color.fa_c_666666), DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 1.0f));
                        holder.bubbleLayout.setCorner(DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 11.0f));
                        // Bubble id 1 keeps the default text colors. Higher ids may override the
                        // content and nickname colors when the style supplies them.
                        if (ext.getBubbleId() > 1) {
                            if (!StringUtils2.isEmpty(bubbleContent.textColor)) {
                                categoryColor = ColorUtils.parseColor(bubbleContent.textColor, R.color.fa_c_666666);
                            }
                            if (!StringUtils2.isEmpty(bubbleContent.nickColor)) {
                                textSpanColor = ColorUtils.parseColor(bubbleContent.nickColor, R.color.fa_c_666666);
                            }
                        }
                        // Only a non-empty bottom-right icon turns on the placeholder and icon
                        // loading after the message body.
                        if (!TextUtils.isEmpty(bubbleContent.bottomRightIcon)) {
                            bubble = bubbleContent.bottomRightIcon;
                            itemHasBubble = true;
                        }
                        // The top-left bubble icon is drawn by bubbleLayout, not inserted into the
                        // text, so it needs no placeholder or tag check.
                        ImageLoader.with(holder.bubbleLayout.getContext()).load(bubbleContent.topLeftIcon).setThumbnailSize(DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 22.0f), DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 22.0f)).setCallback(new ImageLoadCallback<Bitmap>() {
                            @Override
                            public void onResult(Bitmap bitmap) {
                                applyBitmap(bitmap);
                            }

                            public void applyBitmap(Bitmap bitmap) {
                                if (holder.bubbleLayout != null) {
                                    holder.bubbleLayout.setTopLeftIcon(bitmap);
                                }
                            }
                        }).preload();
                    }
                }
            }
        }
        String msgContent = chatMsg.content.chatmsg;
        // With a receiver the line reads "sender : @receiver content". Without one it reads
        // "sender : content".
        if (!TextUtils.isEmpty(content.receivername)) {
            final int finalNickColor = textSpanColor;
            textSpan.append(colorClickableText(chatMsg.content.sendername, textSpanColor, new ClickableSpan() {
                // The sender-name click passes true to onChatMsgAction, and both @receiver clicks
                // pass false. The stats key depends on whether the sender is the room's star.
                private void delayedClick(BubbleViewHolder holder2, MobileChatMsg.Content content2) {
                    ChatMessageAdapter.this.clickState = 0;
                    ChatMessageAdapter.this.onChatMsgAction(holder2, true);
                    if (content2.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        ChatIconClickHelper.reportClick(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                    } else {
                        ChatIconClickHelper.reportClick(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                    }
                }

                @Override
                public void onClick(View widget) {
                    if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(() -> delayedClick(holder, content), 350L);
                        return;
                    }
                    ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                    ChatMessageAdapter.this.resetLargeText();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(finalNickColor);
                    ds.setUnderlineText(false);
                }
            }));
            SpannableString textString = new SpannableString(" : ");
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE. The separator takes the nickname color with the
            // compact-mode shading.
            textString.setSpan(new ShadeForegroundColorSpan(textSpanColor, this.isCompact, this.maskColor), 0, textString.length(), 18);
            textSpan.append(textString);
            String receiverName = "@" + chatMsg.content.receivername;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(receiverName);
            // The @receiver text is highlighted with a background only when the message is
            // addressed to the current user. It uses the VIP background when the sender has a VIP
            // level or the fallback nameplate.
            if (content.receiverid == UserSession.getKugouId()) {
                int textUserId = this.atBgColor;
                if (ext != null && (richLevel2 > 0 || isFansPlateFlag)) {
                    textUserId = this.atBgVipColor;
                }
                spannableStringBuilder.setSpan(new BackgroundColorSpan(textUserId), 0, spannableStringBuilder.length(), 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.atTextColor), 0, spannableStringBuilder.length(), 33);
                final int finalSelectNameColor = this.atTextColor;
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    private void delayedClick(BubbleViewHolder holder2, MobileChatMsg.Content content2) {
                        ChatMessageAdapter.this.clickState = 0;
                        ChatMessageAdapter.this.onChatMsgAction(holder2, false);
                        if (content2.senderid == MobileLiveStaticCache.getStarKugouId()) {
                            ChatIconClickHelper.reportClick(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                        } else {
                            ChatIconClickHelper.reportClick(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                        }
                    }

                    @Override
                    public void onClick(View widget) {
                        if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                            ChatMessageAdapter.this.clickState = 1;
                            ChatMessageAdapter.this.getHandler().postDelayed(() -> delayedClick(holder, content), 350L);
                            return;
                        }
                        ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                        ChatMessageAdapter.this.resetLargeText();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(finalSelectNameColor);
                        ds.setUnderlineText(false);
                        // The shadow is cleared so the highlighted @ text stays crisp on its
                        // background.
                        ds.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                    }
                }, 0, spannableStringBuilder.length(), 33);
                textSpan.append(spannableStringBuilder).append(" ");
            } else {
                final int finalContentColor = categoryColor;
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    private void delayedClick(BubbleViewHolder holder2, MobileChatMsg.Content content2) {
                        ChatMessageAdapter.this.clickState = 0;
                        ChatMessageAdapter.this.onChatMsgAction(holder2, false);
                        if (content2.senderid == MobileLiveStaticCache.getStarKugouId()) {
                            ChatIconClickHelper.reportClick(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                        } else {
                            ChatIconClickHelper.reportClick(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                        }
                    }

                    @Override
                    public void onClick(View widget) {
                        if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                            ChatMessageAdapter.this.clickState = 1;
                            ChatMessageAdapter.this.getHandler().postDelayed(() -> delayedClick(holder, content), 350L);
                            return;
                        }
                        ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                        ChatMessageAdapter.this.resetLargeText();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(finalContentColor);
                        ds.setUnderlineText(false);
                        // This styles the TextView's own paint, captured above, rather than ds.
                        TextHighlighter.applyPaintStyle(ChatMessageAdapter.this.isCompact, paint, ChatMessageAdapter.this.maskColor);
                    }
                }, 0, spannableStringBuilder.length(), 33);
                textSpan.append(spannableStringBuilder).append(" ");
            }
        } else {
            final int finalNickColor = textSpanColor;
            textSpan.append(colorClickableText(chatMsg.content.sendername, textSpanColor, new ClickableSpan() {
                private void delayedClick(BubbleViewHolder holder2, MobileChatMsg.Content content2) {
                    ChatMessageAdapter.this.clickState = 0;
                    ChatMessageAdapter.this.onChatMsgAction(holder2, true);
                    if (content2.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        ChatIconClickHelper.reportClick(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                    } else {
                        ChatIconClickHelper.reportClick(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                    }
                }

                @Override
                public void onClick(View widget) {
                    if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(() -> delayedClick(holder, content), 350L);
                        return;
                    }
                    ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                    ChatMessageAdapter.this.resetLargeText();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(finalNickColor);
                    ds.setUnderlineText(false);
                }
            }));
            SpannableString textString2 = new SpannableString(" : ");
            textString2.setSpan(new ShadeForegroundColorSpan(textSpanColor, this.isCompact, this.maskColor), 0, textString2.length(), 18);
            textSpan.append(textString2);
        }
        // The content uses categoryColor after all overrides have been applied: fans light, VIP
        // and bubble, in that order.
        SpannableString content2 = EmoticonTextHelper.buildContent(this.context, richLevel2 > 0, holder.textView, msgContent);
        content2.setSpan(new ShadeForegroundColorSpan(categoryColor, this.isCompact, this.maskColor), 0, content2.length(), 18);
        bindClickableNick(content2, holder, chatMsg.content, categoryColor);
        textSpan.append(content2);
        if (itemHasBubble) {
            final SpannableStringBuilder finalText2 = textSpan;
            // start3 marks two placeholder spaces after the message body that reserve room for the
            // bottom-right bubble icon. Anything appended later, such as the quick-reply label,
            // shifts the end of the text. That is why the callback checks two ways where the
            // placeholders are.
            final int start3 = textSpan.length();
            textSpan.append(" ").append(" ");
            final long currentTag2 = System.currentTimeMillis();
            // Tag for detecting a rebind before the bubble icon arrives. A stale callback, whose
            // tag differs from the one stored on the view, is ignored. A missing tag is treated as
            // current.
            holder.textView.setTag(R.id.fa_chat_bubble_tag, Long.valueOf(currentTag2));
            ImageLoader.with(holder.bubbleLayout.getContext()).load(bubble).setThumbnailSize(DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 22.0f), DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 22.0f)).setCallback(new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    applyBitmap(bitmap);
                }

                public void applyBitmap(Bitmap bitmap) {
                    // A failed load delivers no bitmap. In that case the two spaces stay as they
                    // are and no bottom-right icon is set.
                    if (bitmap == null) {
                        return;
                    }
                    if (holder.textView.getTag(R.id.fa_chat_bubble_tag) == null || currentTag2 == ((Long) holder.textView.getTag(R.id.fa_chat_bubble_tag)).longValue()) {
                        try {
                            // Transparent placeholder reserving room for the bottom-right bubble icon
                            ColorDrawable drawable = new ColorDrawable(0);
                            // The transparent drawable is as wide as the bitmap and only 2 px
                            // tall. It reserves horizontal space without adding line height, and
                            // bubbleLayout draws the real icon in that space.
                            drawable.setBounds(0, 0, bitmap.getWidth(), 2);
                            SpannableString string = new SpannableString("\u6c14\u6ce1");
                            string.setSpan(new CenterImageSpan(drawable), 0, string.length(), 33);
                            // Fast path: when the length is still exactly start3 + 2, nothing
                            // followed the placeholders. The first space is swapped for the spacer
                            // span and the second is kept. Example: start3 = 40 and length 42
                            // means chars 40..41 are still the placeholders.
                            if (start3 + 2 == finalText2.length()) {
                                finalText2.replace(start3, start3 + 1, string);
                                holder.textView.setText(finalText2);
                                if (holder.bubbleLayout != null) {
                                    holder.bubbleLayout.setBottomRightIcon(bitmap);
                                }
                            } else if (finalText2.toString().endsWith(" ")) {
                                finalText2.replace(finalText2.length() - 1, finalText2.length(), string);
                                holder.textView.setText(finalText2);
                                if (holder.bubbleLayout != null) {
                                    holder.bubbleLayout.setBottomRightIcon(bitmap);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }).preload();
        }
        // A positive consumeTime adds a "快速回应" pill after the content. The pill has a fixed width
        // of 63 dp, a text size of 11 dp and a radius of 10 dp.
        if (chatMsg.content != null && chatMsg.content.consumeTime > 0) {
            Resources resources = holder.itemView.getResources();
            int fontSize = DisplayUtils.dip2px(holder.itemView.getContext(), 11.0f);
            TextLabelDrawable quickReplyDrawable = new TextLabelDrawable(resources, "快速回应", fontSize);
            // The label height stays at the drawable's intrinsic height; only the width is fixed.
            quickReplyDrawable.setLabelSize(DisplayUtils.dip2px(holder.itemView.getContext(), 63.0f), quickReplyDrawable.getIntrinsicHeight());
            quickReplyDrawable.setTextCentered(true);
            quickReplyDrawable.setCornerRadius(DisplayUtils.dip2px(holder.itemView.getContext(), 10.0f));
            quickReplyDrawable.setColor(resources.getColor(R.color.fa_white));
            quickReplyDrawable.setTextColor(resources.getColor(R.color.fa_c_202020));
            SpannableString quickReplyClickSpan = new SpannableString("快速回应");
            quickReplyClickSpan.setSpan(new CenterImageSpan(quickReplyDrawable), 0, quickReplyClickSpan.length(), 33);
            quickReplyClickSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the pill goes to login when the user is logged out. Otherwise the
                    // message and its current adapter position go to chatClickListener.
                    if (!GlobalUser.isLoggedIn()) {
                        AccountJumpHelper.startLogin(widget.getContext());
                    } else if (ChatMessageAdapter.this.chatClickListener != null) {
                        ChatMessageAdapter.this.chatClickListener.onChatMsgClick(chatMsg, holder.getAdapterPosition());
                    }
                }
            }, 0, quickReplyClickSpan.length(), 33);
            textSpan.append(" ").append(quickReplyClickSpan).append(" ");
        }
        // This is the synchronous render. The async fans plate, Kucy title and bubble icon
        // callbacks later edit the same builder and call setText again.
        holder.textView.setText(textSpan);
        // A transparent highlight stops tapped clickable spans from flashing a highlight color.
        holder.textView.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
        TextHighlighter.applyViewStyle(this.isCompact, holder.textView);
        if (holder.touchListener != null) {
            holder.touchListener.setLongPressChecker(new LongPressHelper.LongPressChecker() {
                @Override
                public boolean canLongPress() {
                    if (ChatMessageAdapter.this.listener != null) {
                        // getAdapterPosition() can be -1 or stale after list changes, so it is
                        // range-checked before indexing messages. The user's own messages are
                        // never long-pressable.
                        int position = holder.getAdapterPosition();
                        if (position >= 0 && position < ChatMessageAdapter.this.messages.size()) {
                            if (content.senderid == UserSession.getKugouId()) {
                                return false;
                            }
                            return ChatMessageAdapter.this.listener.isLongPressable(ChatMessageAdapter.this.messages.get(position));
                        }
                    }
                    return false;
                }
            });
        }
    }
}

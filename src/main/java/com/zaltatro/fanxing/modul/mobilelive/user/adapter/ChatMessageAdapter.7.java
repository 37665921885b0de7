package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.widget.ChatTextSpan;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketOpenMsg;
import com.zaltatro.fanxing.allinone.watch.guard.helper.TeamNameSpan;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatItemTouchListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EnterRoomMsgHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.BubbleBgLinerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatLinkMovementMethod;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import java.util.List;

/*
 * Adapter for the live room chat list. Holds the chat view holders and binds
 * share, team packet, follow and system messages.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {
    protected int primaryColor;
    protected int secondaryColor;
    protected int tertiaryColor;
    private MessageActionListener listener;
    private ActionListener clickListener;
    private int nickColor;
    // 1 while a delayed click is pending, 0 otherwise
    public int clickState = 0;
    private Context context;
    private List<MobileSocketEntity> messages;

    /**
     * Chat bubble row. The link movement method makes ClickableSpans in the content tappable, and
     * the touch listener is kept so it can be reached later.
     */
    public static class BubbleViewHolder extends ChatViewHolder {
        BubbleBgLinerLayout bubbleLayout;
        SpannableStringBuilder contentBuilder;
        ChatItemTouchListener touchListener;

        public BubbleViewHolder(View view) {
            super(view);
            bubbleLayout = (BubbleBgLinerLayout) view;
            contentBuilder = new SpannableStringBuilder();
            textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_content);
            textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
            touchListener = new ChatItemTouchListener();
            textView.setOnTouchListener(touchListener);
        }

        @Override
        public void applyTheme(boolean isStar) {
            if (isStar) {
                itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            }
        }
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ChatViewHolder(View view) {
            super(view);
        }

        /**
         * Default is no theme change. Subclasses override this to switch background and text
         * color.
         */
        public void applyTheme(boolean isStar) {

        }
    }

    public static class GuideHolder extends ChatViewHolder {
        ImageView typeIcon;
        View topView;

        public GuideHolder(View view) {
            super(view);
            typeIcon = (ImageView) view.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = view.findViewById(R.id.fa_top);
        }
    }

    /**
     * Horizontal margins are removed so the album row spans the full width. This assumes the
     * layout params, when present, are MarginLayoutParams. Null params, such as before the view is
     * attached, are skipped.
     */
    public static class AlbumMsgViewHolder extends ChatViewHolder {
        public AlbumMsgViewHolder(View view) {
            super(view);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params != null) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            textView = (TextView) view.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isStar) {
            if (isStar) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    /**
     * The view argument is not used; only the plate entity travels with the event.
     */
    private void sendCeremonyPlate(CommonPlateVo entity, View v) {
        sendDelayedEvent("CEREMONY_COMMON_PLATE", entity);
    }

    /**
     * Single-tap versus double-tap rule used by every clickable part of this adapter. A first tap
     * sets clickState to 1 and schedules the event 350 ms later. A second tap that fails the 300
     * ms throttle while that event is still pending cancels it and calls resetLargeText instead,
     * so a double tap never dispatches. If the throttle does acquire, a new delayed event is
     * scheduled even while an older one is pending.
     */
    private void sendDelayedEvent(final String type, final Object entity) {
        if (clickListener == null) return;
        if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
            // removeCallbacksAndMessages(null) clears every pending callback and message on this
            // handler, not only the event posted by this click.
            getHandler().removeCallbacksAndMessages(null);
            resetLargeText();
            return;
        }
        clickState = 1;
        getHandler().postDelayed(() -> dispatchEvent(type, entity), 350L);
    }

    /**
     * clickState goes back to 0 before the listener runs, so the next tap starts a fresh
     * single-tap window.
     */
    private void dispatchEvent(String type, Object entity) {
        clickState = 0;
        clickListener.onMessageWithData(type, entity);
    }

    /**
     * Rejects NO_POSITION (-1) and stale positions, which happen when the holder is detached or
     * the list changed after the tap. The cast assumes the item at this position is a
     * MobileChatMsg. The statistics event is reported only after a valid position.
     */
    private void onChatMsgAction(BubbleViewHolder viewHolder, boolean isClickNick) {
        if (this.listener != null) {
            int pos = viewHolder.getAdapterPosition();
            if (pos >= 0 && pos < this.messages.size()) {
                MobileChatMsg entity = (MobileChatMsg) this.messages.get(pos);
                if (isClickNick) {
                    this.listener.onEntityClick(entity);
                } else {
                    this.listener.onEntityAvatarClick(entity);
                }
                BiReporter.onEvent(this.context, FAStatisticsKey.fx_room_chat_massage_click.getKey(), "1");
            }
        }
    }

    /**
     * Makes the whole nick text one ClickableSpan, using the same delayed single-tap rule as
     * sendDelayedEvent. The span only reacts if the TextView has a link movement method, which
     * BubbleViewHolder installs.
     */
    public void bindClickableNick(SpannableString text, BubbleViewHolder holder, MobileChatMsg.Content entity, int color) {
        text.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(() -> handleNickClick(holder, entity), 350L);
            }

            private void handleNickClick(BubbleViewHolder holder, MobileChatMsg.Content entity) {
                clickState = 0;
                onChatMsgAction(holder, true);
                if (entity != null) {
                    // Taps on the star's own nick are reported under a different statistics key
                    // from taps on other users.
                    if (entity.senderid == MobileLiveStaticCache.getStarId()) {
                        ChatIconClickHelper.reportClick(context, FAStatisticsKey.fx_liveroom_chat_starconten_click.getKey(), "");
                    } else {
                        ChatIconClickHelper.reportClick(context, FAStatisticsKey.fx_liveroom_chat_usercontent_click.getKey(), "");
                    }
                }
            }

            // Draws the span in the given nick color with no link underline.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void bindShareMsg(SharerViewHolder holder, MobileShareMsg msg, boolean isLargeText) {
        // Text size comes from mapSizeLevel with a base of 14 dip and the large-text flag. The
        // same call is used by every binder here.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) mapSizeLevel(14, isLargeText));
        if (holder != null && msg != null) {
            MobileShareMsg.Content entity = msg.content;
            if (entity != null) {
                holder.textView.setText(entity.noticeInfo);
                holder.textView.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
                applyMsgStyle(holder.textView);
            }
        }
    }

    /**
     * Nothing is bound when boss team creation is enabled, or when the holder, message or content
     * is null. In that case a recycled holder keeps its previous text.
     */
    private void bindTeamPacketMsg(BroadcastViewHolder holder, TeamPacketMsg msg, boolean isLargeText) {
        if (holder != null && msg != null && msg.content != null && !BossTeamHelper.isCreateEnabled()) {
            // One size value drives both the text size and the height of the inline icons, so
            // icons scale with large text.
            int sizeLevel = mapSizeLevel(14, isLargeText);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) mapSizeLevel(14, isLargeText));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int richLevelId = msg.content.senderRichLevel;
            // The rich level icon is shown only for levels above 2, and only when rich levels are
            // not hidden.
            if (richLevelId > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
                builder.append(EmojiSpanHelper.buildIconSpan(RankIconUtils.getRichLevelIcon(this.context, richLevelId, holder.textView, DisplayUtils.dip2px(this.context, sizeLevel)), new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (clickListener != null) {
                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                resetLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> sendRichLevelClick(), 350L);
                        }
                    }

                    private void sendRichLevelClick() {
                        clickState = 0;
                        clickListener.onMessage("RICHLEVEL");
                    }
                })).append(" ");
            }
            // The clickable team name appears only when the sender is not hidden, the group id is
            // positive and the name is non-empty.
            if (msg.content.hideStatus == 0 && msg.content.bossGroupId > 0 && !TextUtils.isEmpty(msg.content.bossGroupName)) {
                SpannableString bossStr = new SpannableString(msg.content.bossGroupName);
                TeamNameSpan bossSpan = BossTeamSpanFactory.createTeamNameSpan(this.context, sizeLevel, false);
                bossSpan.onNameClickListener = new TeamNameSpan.OnNameClickListener() {
                    @Override
                    public void onNameClick(View view) {
                        if (clickListener != null) {
                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                resetLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> sendBossClick(msg), 350L);
                        }
                    }

                    private void sendBossClick(TeamPacketMsg msg) {
                        clickState = 0;
                        // The BOSS event from this message carries msg.content. BOSS_ADD below
                        // carries the whole message.
                        clickListener.onMessageWithData("BOSS", msg.content);
                    }
                };
                bossStr.setSpan(bossSpan, 0, bossStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(bossStr).append(" ");
            }
            builder.append(" ");
            // hideStatus 0 shows the full text: role, nickname, coin amount and the join icon. Any
            // other value shows a fixed text with no sender details and no join icon.
            if (msg.content.hideStatus == 0) {
                // senderRole 1 selects the first label; every other value selects the second.
                String role = msg.content.senderRole == 1 ? "管理员" : "团长";
                builder.append(msg.content.bossGroupName + "团" + role);
                builder.append(" ");
                builder.append(msg.content.senderNickname);
                builder.append(" ");
                builder.append("发了一个" + msg.content.coin + "星币的Boss团红包，团队成员赶紧领红包哦~");
                builder.append(" ");
                builder.append(EmojiSpanHelper.buildClickableImageSpan(this.context, this.context.getResources().getDrawable(R.drawable.fa_boss_red_packet_join), sizeLevel, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (clickListener != null) {
                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                resetLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> sendBossAddClick(msg), 350L);
                        }
                    }

                    private void sendBossAddClick(TeamPacketMsg msg) {
                        clickState = 0;
                        clickListener.onMessageWithData("BOSS_ADD", msg);
                    }
                })).append(" ");
            } else {
                builder.append("“神秘嘉宾/神秘昵称”");
                builder.append("发Boss团红包红包召唤了团队成员");
            }
            // The movement method is required for the rich level icon, team name and join icon
            // spans to receive taps.
            holder.textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
            holder.textView.setText(builder);
            applyMsgStyle(holder.textView);
        }
    }

    /**
     * The text is set only from the image load callbacks, after the gift image request finishes.
     * The text size, movement method and style are applied right away.
     */
    private void bindTeamPacketOpenMsg(BroadcastViewHolder holder, TeamPacketOpenMsg msg, boolean isLargeText) {
        if (holder != null && msg != null && msg.content != null && !BossTeamHelper.isCreateEnabled()) {
            final int sizeLevel = mapSizeLevel(14, isLargeText);
            // A final alias of the message is captured by the callbacks below.
            final TeamPacketOpenMsg teamPacketOpenMsg = msg;
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) mapSizeLevel(14, isLargeText));
            holder.textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
            applyMsgStyle(holder.textView);
            ImageLoader.with(this.context)
                    .load(msg.content.giftImage)
                    .listener(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object object) {
                            // The loaded object is cast straight to Bitmap.
                            bindGiftBitmap((Bitmap) object);
                        }

                        @Override
                        public void onError(boolean canceled) {
                            super.onError(canceled);
                            // A canceled load sets no text, so the view keeps what it showed
                            // before.
                            if (canceled) return;
                            // Fallback when the gift image fails: the gift name is written as
                            // plain text. For example, a giftName of "X" and a giftNum of 3 give
                            // "抢到了X" followed by "x3".
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            if (teamPacketOpenMsg.content.hideStatus == 0 && teamPacketOpenMsg.content.bossGroupId > 0 && !TextUtils.isEmpty(teamPacketOpenMsg.content.bossGroupName)) {
                                // The BOSS event here carries a new TeamPacketEntity holding only
                                // the group id and name, not the message content as
                                // bindTeamPacketMsg does.
                                TeamPacketEntity teamPacketEntity = new TeamPacketEntity();
                                teamPacketEntity.bossGroupId = teamPacketOpenMsg.content.bossGroupId;
                                teamPacketEntity.bossGroupName = teamPacketOpenMsg.content.bossGroupName;
                                SpannableString bossStr = new SpannableString(teamPacketOpenMsg.content.bossGroupName);
                                TeamNameSpan bossSpan = BossTeamSpanFactory.createTeamNameSpan(ChatMessageAdapter.this.context, sizeLevel, false);
                                bossSpan.onNameClickListener = new TeamNameSpan.OnNameClickListener() {
                                    @Override
                                    public void onNameClick(View view) {
                                        if (clickListener != null) {
                                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                                getHandler().removeCallbacksAndMessages(null);
                                                resetLargeText();
                                                return;
                                            }
                                            clickState = 1;
                                            getHandler().postDelayed(() -> sendBossClick(teamPacketEntity), 350L);
                                        }
                                    }

                                    private void sendBossClick(TeamPacketEntity teamPacketEntity) {
                                        clickState = 0;
                                        clickListener.onMessageWithData("BOSS", teamPacketEntity);
                                    }
                                };
                                bossStr.setSpan(bossSpan, 0, bossStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                builder.append(bossStr).append(" ");
                            }
                            builder.append(teamPacketOpenMsg.content.nickname);
                            builder.append("抢到了" + teamPacketOpenMsg.content.giftName + "x" + teamPacketOpenMsg.content.giftNum);
                            holder.textView.setText(builder);
                        }

                        public void bindGiftBitmap(Bitmap bitmap) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            if (teamPacketOpenMsg.content.hideStatus == 0 && teamPacketOpenMsg.content.bossGroupId > 0 && !TextUtils.isEmpty(teamPacketOpenMsg.content.bossGroupName)) {
                                TeamPacketEntity teamPacketEntity = new TeamPacketEntity();
                                teamPacketEntity.bossGroupId = teamPacketOpenMsg.content.bossGroupId;
                                teamPacketEntity.bossGroupName = teamPacketOpenMsg.content.bossGroupName;
                                SpannableString bossStr = new SpannableString(teamPacketOpenMsg.content.bossGroupName);
                                TeamNameSpan bossSpan = BossTeamSpanFactory.createTeamNameSpan(ChatMessageAdapter.this.context, sizeLevel, false);
                                bossSpan.onNameClickListener = new TeamNameSpan.OnNameClickListener() {
                                    @Override
                                    public void onNameClick(View view) {
                                        if (clickListener != null) {
                                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                                getHandler().removeCallbacksAndMessages(null);
                                                resetLargeText();
                                                return;
                                            }
                                            clickState = 1;
                                            getHandler().postDelayed(() -> sendBossClick(teamPacketEntity), 350L);
                                        }
                                    }

                                    private void sendBossClick(TeamPacketEntity teamPacketEntity) {
                                        clickState = 0;
                                        clickListener.onMessageWithData("BOSS", teamPacketEntity);
                                    }
                                };
                                bossStr.setSpan(bossSpan, 0, bossStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                builder.append(bossStr).append(" ");
                            }
                            builder.append(teamPacketOpenMsg.content.nickname);
                            builder.append("抢到了");
                            // A null bitmap falls back to the gift name, so the line always names
                            // the gift in some form. The image span uses the same sizeLevel as the
                            // text.
                            if (bitmap != null) {
                                builder.append(EmojiSpanHelper.buildImageSpan(ChatMessageAdapter.this.context, new BitmapDrawable(ChatMessageAdapter.this.context.getResources(), bitmap), sizeLevel));
                            } else {
                                builder.append(teamPacketOpenMsg.content.giftName);
                            }
                            builder.append("x" + teamPacketOpenMsg.content.giftNum);
                            holder.textView.setText(builder);
                        }
                    })
                    .start();
        }
    }

    /**
     * Also binds enter-room messages that arrive in a MobileFollowMsg with no content. A tap on
     * the text always reports the message through onEntityClick.
     */
    private void bindFollowMsg(FollowMsgHolder holder, MobileFollowMsg msg, boolean isLargeText) {
        if (holder != null && msg != null) {
            holder.followMsg = msg;
            holder.msgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) mapSizeLevel(14, isLargeText));
            holder.msgText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null && msg != null) {
                        listener.onEntityClick(msg);
                    }
                }
            });
            if (msg.content != null) {
                SpannableStringBuilder builder = holder.textBuilder;
                if (holder.textBuilder != null) {
                    // Reuses the holder's builder. Spans are removed before the text is cleared so
                    // that no old nick color remains.
                    builder.clearSpans();
                    builder.clear();
                    Spanned nick = colorText(msg.content.nickName, this.nickColor);
                    SpannableString follow = new SpannableString("关注了艺人");
                    builder.append(nick).append(" ");
                    builder.append(follow);
                    holder.msgText.setText(builder);
                    holder.msgText.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
                    applyMsgStyle(holder.msgText);
                }
            } else if (msg.enterRoomMsg != null && holder.textBuilder != null) {
                holder.textBuilder.clear();
                holder.textBuilder.clearSpans();
                holder.textBuilder = EnterRoomMsgHelper.buildEnterText(msg.enterRoomMsg, holder.msgText, isLargeText);
                holder.msgText.setText(holder.textBuilder);
                applyMsgStyle(holder.msgText);
                holder.msgText.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
            }
            // The non-star theme is always applied, whichever branch ran.
            holder.applyTheme(false);
        }
    }

    /**
     * Expects holder.textBuilder to be non-null whenever content is present.
     */
    private void bindFollowText(FollowViewHolder holder, MobileFollowMsg msg, boolean isLargeText) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLargeText));
        if (holder != null && msg != null && msg.content != null) {
            SpannableStringBuilder builder = holder.textBuilder;
            builder.clearSpans();
            builder.clear();
            Spanned nick = colorText(msg.content.nickName, this.nickColor);
            SpannableString follow = new SpannableString("关注了艺人");
            builder.append(nick).append(" ");
            builder.append(follow);
            holder.textView.setText(builder);
            holder.textView.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
            applyMsgStyle(holder.textView);
        }
    }

    private void bindSystemMsg(SystemMsgViewHolder holder, MobileSysMsg msg, boolean isLargeText) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLargeText));
        // Empty content sets no text, so a recycled holder keeps its old text, though its size is
        // still updated.
        if (holder != null && msg != null && !TextUtils.isEmpty(msg.getContentMsg())) {
            // cmd 99 is a room announcement and gets a prefix
            String text = msg.cmd == 99 ? "房间公告：" + msg.getContentMsg() : msg.getContentMsg();
            holder.textView.setText(text);
            holder.textView.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
            applyMsgStyle(holder.textView);
        }
    }

    public static class BlackCardViewHolder extends ChatViewHolder {
        public BlackCardViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }

    public static class BroadcastViewHolder extends ChatViewHolder {
        SpannableStringBuilder builder;
        View topView;

        public BroadcastViewHolder(View view) {
            super(view);
            builder = new SpannableStringBuilder();
            topView = view.findViewById(R.id.fa_top);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isStar) {
            if (isStar) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1.0f, 0, 1.0f, R.color.fa_black);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class ClipDollHolder extends ChatViewHolder {
        ChatTextSpan clickableText;
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        /**
         * The ChatTextSpan starts with empty text and the given message filter.
         */
        public ClipDollHolder(View view, ChatTextSpan.ChatMessageFilter filter) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_content_text);
            clickableText = new ChatTextSpan(filter, "");
        }

        @Override
        public void applyTheme(boolean isStar) {
            if (isStar) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class SharerViewHolder extends ChatViewHolder {
        public SharerViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fx_id_mobile_live_chat_item_sharer);
        }
    }
}

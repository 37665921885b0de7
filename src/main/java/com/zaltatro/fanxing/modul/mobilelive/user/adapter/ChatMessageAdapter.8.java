package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ComboSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RacingCarHint;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarTeamEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBuyRichLevelMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;

// This file holds one section of the ChatMessageAdapter class. It contains the shared fields,
// the click listener interface and several nested view holders, plus the methods that bind
// headline and rich-level messages. Members used here but declared in other sections:
//   private int mapSizeLevel(int size, boolean pcStyle)
//   private CharSequence colorText(String text, int color)
//   private void applyMsgStyle(TextView view)
//   public static class ChatViewHolder extends RecyclerView.ViewHolder
public class ChatMessageAdapter extends RecyclerView.Adapter {

    protected int primaryTextColor;
    protected int secondaryTextColor;
    protected int tertiaryTextColor;
    private int accentColor;
    private int highlightColor;
    private int nickColor;

    /**
     * Starts at 0; shared click state for the adapter.
     */
    public int clickState = 0;

    private Context context;


    /**
     * type tells the listener which kind of click on the message occurred.
     */
    public interface OnChatMsgClickListener {
        void onChatMsgClick(MobileChatMsg chatMsg, int type);
    }


    public static class BlackCardViewHolder extends ChatViewHolder {

        public BlackCardViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }


    public static class SysMsgViewHolderT extends ChatViewHolder {

        View topView;

        public SysMsgViewHolderT(View tv) {
            super(tv);
            topView = tv.findViewById(R.id.fa_top);
            textView = (TextView) tv.findViewById(R.id.fa_sys_msg);
        }

        /**
         * Landscape and portrait use different item backgrounds and system text colors; this must
         * be called again on an orientation change.
         */
        @Override
        public void applyTheme(boolean isHorizontalScreen) {
            if (isHorizontalScreen) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }


    public static class SysTextHolder extends ChatViewHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public SysTextHolder(View tv) {
            super(tv);
            textView = (TextView) tv.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isHorizontalScreen) {

            if (isHorizontalScreen) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class HeadlineMsgViewHolder extends ChatViewHolder {
        public HeadlineMsgViewHolder(View itemView) {
            super(itemView);
            // The mobile background is the default; applyTheme swaps it for the landscape variant.
            this.textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            this.textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean isHorizontalScreen) {
            if (isHorizontalScreen) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }

        }
    }


    private void bindHeadlineMsg(final HeadlineMsgViewHolder holder, final HeadlineMsg headlineMsgPack,
                                 boolean isHorizontalScreen) {

        // fontSize sets the size of downloaded icons, while the text itself uses the 14 level set
        // below.
        final int fontSize = mapSizeLevel(16, isHorizontalScreen);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isHorizontalScreen));

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // "logo" is only a carrier for the headline image; the span covers indices 0 to 4, and the
        // trailing space separates it from the message text.
        builder.append("logo ");
        Drawable drawable = context.getResources().getDrawable(R.drawable.fx_chat_img_headlines);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        builder.setSpan(imageSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        if (headlineMsgPack.next instanceof GiftsHintEntity) {
            GiftsHintEntity entity = (GiftsHintEntity) headlineMsgPack.next;
            final boolean isSixStar = entity instanceof SixStarHIntEntity;
            if (entity instanceof RacingCarHint) {
                builder.append(entity.getName);
                builder.append("获得了");
                builder.append(String.valueOf(entity.num));
                builder.append("历练值");
            } else {
                // Six-star gifts put the count in their own text and skip the gift image
                // placeholder below.
                if (isSixStar) {
                    builder.append(entity.sentName);
                    builder.append(" 给 ").append(entity.getName).append(" ");
                    builder.append("点亮六星挑战礼物").append(" ×").append(String.valueOf(entity.num));
                } else {
                    builder.append(entity.sentName);
                    builder.append(" 送给 ").append(entity.getName).append(" ");
                }
                if (!isSixStar) {
                    // startIndex is taken before the placeholder is appended. Text appended later
                    // only goes after it, so the offset stays valid when the image callback uses
                    // it.
                    final int startIndex = builder.length();
                    // BaseObjLen must equal the length of the placeholder appended next
                    // ("[giftImg]" is 9 chars); the image span later covers exactly startIndex to
                    // startIndex + 9, so changing either one alone misaligns the icon.
                    final int BaseObjLen = 9;
                    //占位
                    builder.append("[giftImg]").append(" ×");
                    // The combo text is used only when the feature flag is on and the entity is a
                    // combo hint. If ComboSpanHelper returns null, only the plain gift count is
                    // shown.
                    if (AppConstants.isComboGiftEnabled() && entity instanceof ComboGiftsHintEntity) {
                        ComboGiftsHintEntity entity2 = (ComboGiftsHintEntity) entity;
                        SpannableStringBuilder builder2 = ComboSpanHelper.buildComboSpan(context,
                                entity2.comboSum);
                        if (builder2 != null) {
                            builder.append((String.valueOf(entity2.giftNum))).append("个").append(builder2);
                        } else {
                            builder.append(String.valueOf(entity2.giftNum));
                        }
                    } else {
                        builder.append(String.valueOf(entity.num));
                    }

                    String url = ImageUrlUtils.getImageUrl(context, entity.mobileImg);
                    ImageLoader.with(context).load(url).listener(new ImageLoadCallback() {

                        public void showBitmap(Bitmap bitmap) {
                            BitmapDrawable bitmapDrawable;
                            bitmapDrawable = new BitmapDrawable(context.getResources(),
                                    bitmap);
                            bitmapDrawable.setBounds(0, 0, DisplayUtils.dip2px(context, fontSize),
                                    DisplayUtils.dip2px(context, fontSize));
                            ImageSpan imageSpan = new ImageSpan(bitmapDrawable);

                            // Replaces the placeholder text with the gift bitmap, sized as a
                            // fontSize-dip square (16 dip scaled by mapSizeLevel), a little larger
                            // than the 14-dip text.
                            builder.setSpan(imageSpan, startIndex, startIndex + BaseObjLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // Colors the whole builder at the time the callback runs, which
                            // includes the headline suffix appended after request().
                            builder.setSpan(new ForegroundColorSpan(highlightColor),
                                    0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.textView.setText(builder);

                        }

                        @Override
                        public void onResult(Object bitmap) {
                            showBitmap((Bitmap) bitmap);
                        }

                        @Override
                        public void onError(boolean isShowOriginalImg) {
                            super.onError(isShowOriginalImg);
                            // When the loader reports it is showing the original image, the
                            // placeholder is left as is and no fallback icon is set.
                            if (isShowOriginalImg)
                                return;
                            // On a real failure a bundled default gift icon fills the same
                            // placeholder range, so the line keeps its layout.
                            Drawable requestGiftImgFailed = context.getResources().getDrawable(R.drawable.fa_gift_default);
                            requestGiftImgFailed.setBounds(0, 0, DisplayUtils.dip2px(context, fontSize),
                                    DisplayUtils.dip2px(context, fontSize));
                            ImageSpan imageSpan = new ImageSpan(requestGiftImgFailed);
                            builder.setSpan(imageSpan, startIndex, startIndex + BaseObjLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(highlightColor),
                                    0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.textView.setText(builder);
                        }

                    }).request();
                }

            }
        } else if (headlineMsgPack.next instanceof GuardHintEntity) {
            GuardHintEntity entity = (GuardHintEntity) headlineMsgPack.next;
            builder.append(entity.sentName).append("成为了").append(entity.getName).append(String.valueOf(entity.days))
                    .append("天的守护者，价值").append(String.valueOf(entity.coin)).append("星币");
        } else if (headlineMsgPack.next instanceof StarSongHintEntity) {
            StarSongHintEntity entity = (StarSongHintEntity) headlineMsgPack.next;
            builder.append(entity.userNickName).append("在").append(entity.starNickName).append("直播间点了首《")
                    .append(entity.songName).append("》，价值").append(String.valueOf(entity.coin)).append("星币");
        } else if (headlineMsgPack.next instanceof OrderSongHintEntity) {
            OrderSongHintEntity entity = (OrderSongHintEntity) headlineMsgPack.next;
            builder.append(entity.sentName).append("在").append(entity.getName).append("直播间点了首《")
                    .append(entity.giftName).append("》，价值").append(String.valueOf(entity.coin)).append("星币");
        } else if (headlineMsgPack.next instanceof AlbumWeekHintEntity) {
            AlbumWeekHintEntity entity = (AlbumWeekHintEntity) headlineMsgPack.next;
            builder.append(entity.getName).append("的专辑 本周销量 突破")
                    .append(formatCount(entity.albumLevelNum)).append("张，价值").append(String.valueOf(entity.coin)).append("星币");
        } else if (headlineMsgPack.next instanceof BlackCardHintEntity) {
            BlackCardHintEntity entity = (BlackCardHintEntity) headlineMsgPack.next;
            builder.append(entity.userName).append(" 开启了一张黑卡");
            final int startIndex = builder.length();
            // 9 is the length of "[cardImg]"; the span and the delete on error both rely on this
            // match.
            final int BaseObjLen = 9;
            builder.append("[cardImg]");
            String url = ImageUrlUtils.getImageUrl(context, entity.blackCardImg);
            ImageLoader.with(context).load(url).listener(new ImageLoadCallback() {

                public void showBitmap(Bitmap bitmap) {
                    BitmapDrawable bitmapDrawable;
                    bitmapDrawable = new BitmapDrawable(context.getResources(),
                            bitmap);
                    bitmapDrawable.setBounds(0, 0, DisplayUtils.dip2px(context, fontSize),
                            DisplayUtils.dip2px(context, fontSize));
                    ImageSpan imageSpan = new ImageSpan(bitmapDrawable);
                    builder.setSpan(imageSpan, startIndex, startIndex + BaseObjLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.textView.setText(builder);

                }

                @Override
                public void onResult(Object bitmap) {
                    showBitmap((Bitmap) bitmap);
                }

                @Override
                public void onError(boolean isShowOriginalImg) {
                    super.onError(isShowOriginalImg);
                    if (isShowOriginalImg)
                        return;
                    // On failure the placeholder text is removed from the builder instead of
                    // getting a fallback icon; startIndex still holds because nothing is inserted
                    // before it.
                    builder.delete(startIndex, startIndex + BaseObjLen);
                }

            }).request();

        } else if (headlineMsgPack.next instanceof StarTeamEntity) {
            StarTeamEntity entity = (StarTeamEntity) headlineMsgPack.next;
            builder.append(entity.sentName);
            // renewals picks the wording for a renewal versus a first purchase.
            if (entity.renewals) {
                builder.append("续费了");
            } else {
                builder.append("开通了");
            }
            builder.append(entity.getName).append("星际战队").append(entity.starTeamLevelName).append(" ");
            final int startIndex = builder.length();
            // 19 is the length of "[starTeamLevelIcon]"; keep it in step with that placeholder,
            // because the span and the delete on error both use startIndex + BaseObjLen.
            final int BaseObjLen = 19;
            builder.append("[starTeamLevelIcon]").append(" ").append("x").append(String.valueOf(entity.month)).append("个月");
            String url = ImageUrlUtils.getImageUrl(context, entity.starTeamLevelIcon);
            ImageLoader.with(context).load(url).listener(new ImageLoadCallback() {

                public void showBitmap(Bitmap bitmap) {
                    BitmapDrawable bitmapDrawable;
                    bitmapDrawable = new BitmapDrawable(context.getResources(),
                            bitmap);
                    bitmapDrawable.setBounds(0, 0, DisplayUtils.dip2px(context, fontSize),
                            DisplayUtils.dip2px(context, fontSize));
                    ImageSpan imageSpan = new ImageSpan(bitmapDrawable);
                    builder.setSpan(imageSpan, startIndex, startIndex + BaseObjLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.textView.setText(builder);

                }

                @Override
                public void onResult(Object bitmap) {
                    showBitmap((Bitmap) bitmap);
                }

                @Override
                public void onError(boolean isShowOriginalImg) {
                    super.onError(isShowOriginalImg);
                    if (isShowOriginalImg)
                        return;
                    builder.delete(startIndex, startIndex + BaseObjLen);
                }

            }).request();
        }

        // With no current headline holder the message says the headline was taken. Otherwise it
        // names the displaced holder.
        if (headlineMsgPack.current == null) {
            builder.append("，成功占领了头条");

        } else {
            String name = "";
            // RacingCarHint is checked before GiftsHintEntity, so a racing-car hint shows getName,
            // the same field its next-message text uses, and never falls through to sentName.
            if (headlineMsgPack.current instanceof RacingCarHint) {
                name = headlineMsgPack.current.getName;
            } else if (headlineMsgPack.current instanceof GiftsHintEntity) {
                name = ((GiftsHintEntity) headlineMsgPack.current).sentName;
            } else if (headlineMsgPack.current instanceof GuardHintEntity) {
                name = ((GuardHintEntity) headlineMsgPack.current).sentName;
            } else if (headlineMsgPack.current instanceof StarSongHintEntity) {
                name = ((StarSongHintEntity) headlineMsgPack.current).userNickName;
            } else if (headlineMsgPack.current instanceof AlbumWeekHintEntity) {
                name = ((AlbumWeekHintEntity) headlineMsgPack.current).getName;
            } else if (headlineMsgPack.current instanceof BlackCardHintEntity) {
                name = ((BlackCardHintEntity) headlineMsgPack.current).userName;
            } else if (headlineMsgPack.current instanceof StarTeamEntity) {
                name = ((StarTeamEntity) headlineMsgPack.current).sentName;
            } else {
                name = headlineMsgPack.current.sentName;
            }
            builder.append("，踢走了 ").append(name).append(" 的头条！");
        }
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    /**
     * Rounds a sales count down to a short label. Integer division truncates, e.g. 25,999 gives
     * "2万" and 3,500 gives "3千". Anything from 990,000 up is capped at "99万", and anything below
     * 1,000 still reads "1千".
     */
    private String formatCount(int albumLevelNum) {
        if (albumLevelNum >= 990000) {
            return "99万";
        } else if (albumLevelNum >= 10000) {
            return (albumLevelNum / 10000) + "万";
        } else if (albumLevelNum >= 1000) {
            return (albumLevelNum / 1000) + "千";
        } else {
            return "1千";
        }

    }

    @SuppressWarnings("deprecation")
    private void bindRichLevelMsg(SysTextHolder holderT, MobileBuyRichLevelMsg msg, boolean isHorizontalScreen) {
        int fontSize = mapSizeLevel(14, isHorizontalScreen);
        //设置字体大小
        holderT.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isHorizontalScreen));
        if (holderT == null || msg == null) return;
        // Without content the method returns before setText, so the view keeps its previous text.
        if (msg.content == null) return;

        // The holder's builder is reused across binds; spans are cleared before the text so no
        // span survives from the previous message.
        final SpannableStringBuilder builder = holderT.textBuilder;
        builder.clearSpans();
        builder.clear();
        builder.append("恭喜 ");
        builder.append(colorText(msg.content.senderName, nickColor)).append(" ");
        builder.append(" 成功购买了 ");
        // The rich-level icon is sized from the same 14 level as the text so it lines up with the
        // line height.
        builder.append(EmojiSpanHelper.buildSpan(RankIconUtils.getRichLevelIcon(context,
                msg.content.buyRichLevel, holderT.textView, DisplayUtils.dip2px(context, fontSize)), null));
        builder.append(" ");

        holderT.textView.setText(builder);
        // A transparent highlight color keeps a touched span from flashing a highlight.
        holderT.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holderT.textView);
    }
}

package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.widget.ClickableSpanText;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TextTouchListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.controller.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.BubbleBgLinerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatMovementMethod;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    protected int primaryTextColor;
    protected int secondaryTextColor;
    protected int tertiaryTextColor;

    // clickState 的取值
    private static final int NORMAL = 0;
    private static final int CLICKING = 1;

    /**
     * Shared by all PK rows of this adapter. It is CLICKING from a tap until its deferred click
     * runs.
     */
    public int clickState = NORMAL;

    private MessageActionListener listener;
    private int pcTextColor;
    private int mobileTextColor;
    private int linkTextColor;
    private Context context;
    private List<MobileSocketEntity> messages;
    private Handler handler;
    private int lastPosition;

    public static class SysMsgViewHolder extends ChatViewHolder {
        View topView;

        public SysMsgViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class PlainSysMsgViewHolder extends ChatViewHolder {

        public PlainSysMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class BroadcastViewHolder extends ChatViewHolder {
        View topView;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1f, 0, 1f, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class SysMsgWithSenderViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        View topView;
        MobileMsgManager senderHelper;

        public SysMsgWithSenderViewHolder(View itemView, MobileMsgManager helper) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class HeadlineViewHolder extends ChatViewHolder {

        public HeadlineViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            // The mobile background is set in the constructor, so the row has a background before
            // applyTheme is called.
            textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }
    }

    public static class ChatContentViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();

        public ChatContentViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ChatContentPlainViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();

        public ChatContentPlainViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    public static class ContentTextWhiteViewHolder extends ChatViewHolder {
        public ContentTextWhiteViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class SysMsgWhiteViewHolder extends ChatViewHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public SysMsgWhiteViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            // White is set once here. There is no applyTheme override, so the colour stays the
            // same under both themes.
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }

    public static class AlbumMsgViewHolder extends ChatViewHolder {

        /**
         * Side margins are forced to 0 so the album row spans the full width.
         */
        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // The layout params are null when the view was inflated without a parent. In that case
            // the margins are left as inflated.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (params != null) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class LuckViewHolder extends ChatViewHolder {

        SpannableStringBuilder spanText;

        /**
         * As in the other shadow holders, a zero radius removes the mobile shadow when the theme
         * switches to PC.
         */
        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setShadowLayer(0f, 0, 0f, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setShadowLayer(2f, 0, 2f, textView.getResources().getColor(R.color.fa_default_theme_primary_black_color));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }

        protected LuckViewHolder() {
            super(null);
        }
    }

    public static class GuideMsgViewHolder extends ChatViewHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        public GuideMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPc) {
            Context context = itemView.getContext();
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class SysShadowMsgViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        View topView;

        public SysShadowMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        /**
         * The PC branch clears the shadow with a zero radius because holders are reused. A holder
         * themed for mobile earlier would otherwise keep the black shadow.
         */
        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setShadowLayer(0, 0, 0, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setShadowLayer(1f, 0, 1f, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class SharerViewHolder extends ChatViewHolder {

        public SharerViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fx_id_mobile_live_chat_item_sharer);
        }
    }

    public static class SysTextHolder extends ChatViewHolder {

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public SysTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class BlackCardViewHolder extends ChatViewHolder {
        public BlackCardViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }

    /**
     * This holder fills msgText and leaves the inherited textView null.
     */
    public static class SparkViewHolder extends ChatViewHolder {
        protected TextView msgText;

        public SparkViewHolder(View itemView) {
            super(itemView);
            msgText = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class ChatContentWhiteViewHolder extends ChatViewHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatContentWhiteViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ContentTextViewHolder extends ChatViewHolder {
        public ContentTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isPc) {

            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    public static class GuideHolder extends ChatViewHolder {

        ImageView typeIcon;
        View topView;

        public GuideHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = itemView.findViewById(R.id.fa_top);
        }
    }

    public static class ActChatHolder extends ChatViewHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ActChatHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isPc) {
            // The base call is a no-op. Both branches then set the text colour.
            super.applyTheme(isPc);
            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class ClipDollHolder extends ChatViewHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        ClickableSpanText clickableText;

        public ClipDollHolder(View itemView, ClickableSpanText.ChatMessageFilter listener) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
            // One ClickableSpanText is created per holder with empty text and kept for the
            // holder's lifetime.
            clickableText = new ClickableSpanText(listener, "");
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class SystemMsgViewHolder2 extends ChatViewHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        public SystemMsgViewHolder2(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    /**
     * Non-static because the click callbacks read the adapter's clickState, listener, messages and
     * handler. clickState is one field shared by every holder, so a tap pending on one row affects
     * the others.
     */
    public class PkActionViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        View topView;
        ChatClickHelper pkTimerUp;
        ChatClickHelper pkTimerDown;

        public PkActionViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            topView = itemView.findViewById(R.id.fa_top);
            this.pkTimerUp = new ChatClickHelper(0L, "", new ChatClickHelper.ClickCallback() {
                @Override
                public void onClick(ChatClickHelper timer) {
                    // A first tap, or any tap once the 300 ms throttle allows it, defers the
                    // action by 350 ms so a quick second tap can still cancel it. A second tap
                    // inside the window while CLICKING takes the else branch instead.
                    if (ClickThrottle.tryAcquireEvery300ms() || clickState != CLICKING) {
                        clickState = CLICKING;
                        getHandler().postDelayed(() -> handleClick(timer), 350L);
                    } else {
                        // Passing null clears every pending callback and message on the adapter's
                        // handler, not only this row's deferred click. After that the single-click
                        // action never runs and the large text is reset.
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                    }
                }

                // Runs 350 ms after the tap. clickState goes back to NORMAL first, so the next tap
                // starts a fresh cycle even when the guards below skip the listener.
                private void handleClick(ChatClickHelper timer) {
                    clickState = NORMAL;
                    //挂起事件在连击时立刻被移除
                    //此时在此执行挂起事件
                    if (timer.getId() > 0L && listener != null) {
                        // The position is read when the delayed click runs, not when the tap
                        // happened. The bounds check covers a holder that is no longer bound (-1)
                        // and a list that shrank during the 350 ms delay.
                        int position = getAdapterPosition();
                        if (position >= 0 && position < messages.size()) {
                            // The cast expects every row bound to this holder type to hold a
                            // MobilePKActionMsg. isStarVipHide then suppresses the click for
                            // hidden entries.
                            MobilePKActionMsg message = (MobilePKActionMsg) messages.get(position);
                            if (!message.content.isStarVipHide) {
                                listener.onEntityClick(message);
                            }
                        }
                    }
                }
            });
            // Same tap and cancel cycle as pkTimerUp, but it reports onEntityLongClick. It does no
            // cast and no isStarVipHide check, so any entity type at the position is passed on.
            pkTimerDown = new ChatClickHelper(0L, "", new ChatClickHelper.ClickCallback() {
                @Override
                public void onClick(ChatClickHelper timer) {
                    if (ClickThrottle.tryAcquireEvery300ms() || clickState != CLICKING) {
                        clickState = CLICKING;
                        getHandler().postDelayed(() -> handleClick(timer), 350L);
                    } else {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                    }
                }

                private void handleClick(ChatClickHelper timer) {
                    clickState = NORMAL;
                    if (timer.getId() > 0L && listener != null) {
                        int position = getAdapterPosition();
                        if (position >= 0 && position < messages.size()) {
                            listener.onEntityLongClick(messages.get(position));
                        }
                    }
                }
            });
        }
    }

    /**
     * The root view of this layout must be a BubbleBgLinerLayout, or the cast in the constructor
     * throws.
     */
    public static class BubbleViewHolder extends ChatViewHolder {

        BubbleBgLinerLayout bubbleLayout;
        SpannableStringBuilder contentBuilder;
        TextTouchListener touchListener;

        public BubbleViewHolder(View itemView) {
            super(itemView);
            bubbleLayout = (BubbleBgLinerLayout) itemView;
            contentBuilder = new SpannableStringBuilder();
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
            // The movement method lets spans in the text take clicks. The touch listener added
            // next forwards touches on the text view.
            textView.setMovementMethod(ChatMovementMethod.getInstance());
            touchListener = new TextTouchListener();
            textView.setOnTouchListener(touchListener); // 转发点击事件
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            }
        }
    }

    /**
     * Base holder for every chat row. Subclasses assign textView from their own layout. The
     * default applyTheme does nothing, so holders that don't override it keep the colours from
     * their layout.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ChatViewHolder(View itemView) {
            super(itemView);
        }

        public void applyTheme(boolean isPc) {}
    }

    /**
     * Builds one line of prizes by loading gift icons one at a time. Each callback appends
     * prize[index], moves index forward and starts the next load. The text is set only after the
     * last prize. prizes must hold an entry at index, so an empty list throws on the first get.
     */
    public class PrizeLoadCallback extends ImageLoadCallback {
        TextView textView;
        SpannableStringBuilder spanText;
        List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> prizes;
        int index;

        public PrizeLoadCallback(TextView textView, SpannableStringBuilder spanText, List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> list, int index) {
            this.textView = textView;
            this.spanText = spanText;
            prizes = list;
            this.index = index;
        }

        /**
         * A failed load still appends the name and count, without an icon, so the chain goes on.
         * When faStopLoad is true it returns at once: nothing more is appended, and setText is
         * never called for this line.
         */
        @Override
        public void onError(boolean faStopLoad) {
            super.onError(faStopLoad);
            if (faStopLoad)
                return;
            //忽略错误，补全字符串
            ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity prize = prizes.get(index);
            spanText.append(prize.giftName);
            // numType 2 appends 天 after the count. For giftName "A" and giftNum 3 this gives
            // "Ax3天"; any other numType gives "Ax3".
            if (prize.numType == 2)
                spanText.append("x" + prize.giftNum + "天");
            else
                spanText.append("x" + prize.giftNum);
            // The pre-increment moves to the next prize before the size check. With 2 prizes,
            // index 0 appends "，" and loads index 1, and index 1 ends with setText.
            if (++index < prizes.size()) {
                spanText.append("，");
                loadGiftIcon(textView, spanText, prizes, index);
            } else {
                textView.setText(spanText);
            }
        }

        @Override
        public void onResult(Object obj) {
            appendPrizeIcon((Bitmap) obj);
        }

        /**
         * The icon sits between the name and the count. For giftName "A", giftNum 3 and numType 1
         * the result is "A", the icon, then "x3".
         */
        public void appendPrizeIcon(Bitmap result) {
            ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity prize = prizes.get(index);
            spanText.append(prize.giftName);
            //转换 bitmap -> image link
            SpannableString link = EmojiSpanHelper.getImageSpan(context, new BitmapDrawable(context.getResources(), result), 14);
            spanText.append(link);
            if (prize.numType == 2)
                spanText.append("x" + prize.giftNum + "天");
            else
                spanText.append("x" + prize.giftNum);
            if (++index < prizes.size()) {
                spanText.append("，");
                loadGiftIcon(textView, spanText, prizes, index);
            } else {
                textView.setText(spanText);
            }
        }
    }


}

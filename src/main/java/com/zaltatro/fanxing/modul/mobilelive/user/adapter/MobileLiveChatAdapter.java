/*
 * Builds the text of prize-broadcast chat rows (farm lucky draws, shooter critical buffs, koi gift
 * wins) and defines the view holders for several chat row types. Each bind method clears the
 * holder's reusable SpannableStringBuilder, fills it with the message text, and sets it on the
 * holder's TextView. It then requests prize icons through ImageLoader and re-renders the same
 * builder when each bitmap arrives. Before any request is made, the TextView's tag is set to the
 * bound message or content. Each callback compares that tag by identity, so a row that has since
 * been rebound to another message is left alone. Every click listener also depends on the shared
 * clickState field.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.KoiGiftWinMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.core.common.session.UserSession;
import java.util.ArrayList;
import java.util.List;

public class MobileLiveChatAdapter extends RecyclerView.Adapter {

    protected int avatarSize;
    protected int bubbleHeight;
    protected int chatContentColor;
    private boolean isCompact;
    /**
     * Colour applied over the whole text of colorStyle 1 messages in bindHtmlContent.
     */
    private int highlightColor;
    /**
     * Click listeners on broadcast rows act only while this equals 1.
     */
    public int clickState = 0;
    /**
     * Used for dp conversion, image loading and building resource icon spans.
     */
    private Context context;

    /**
     * Rebuilds holder.builder from the HTML and resolves each img tag through msg.drawables, keyed
     * by the tag's src. A source missing from the map returns null. Images are 14dp tall and keep
     * their aspect ratio. For example, at density 3 the height is 42px, and a 40x20 drawable gets
     * width 42*40/20 = 84.
     */
    private void bindHtmlContent(final BroadcastViewHolder holder, final CommonChatContentMsg msg, final String html) {
        final SpannableStringBuilder spannable = holder.builder;
        // Both calls empty the holder's shared builder, so no text or span from the row's previous
        // message survives into this render.
        spannable.clearSpans();
        spannable.clear();
        spannable.append(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = msg.drawables.get(source);
                if (drawable != null) {
                    int height = DisplayUtils.dp2px(context, 14.0F);
                    int width = (int) (height * 1.0D * drawable
                            .getIntrinsicWidth()) / drawable
                            .getIntrinsicHeight();
                    int textHeightOffset = 0;
                    try {
                        Rect rect = new Rect();
                        // The bounds are measured over the whole html string as passed in, not
                        // over the rendered text.
                        holder.textView.getPaint().getTextBounds(html, 0, html.length(), rect);
                        // Takes half the gap between the measured text height and the font's line
                        // spacing. For example, rect height 30 and line spacing 40 give (30-40)/2
                        // = -5.
                        int textHeight = Math.round((rect.height() - (int) (holder.textView.getPaint().getFontMetricsInt(null) * 1.0F)) / 2.0F);
                        // Only a negative result is kept, so the image can move up but never down:
                        // -5 stays -5, while +5 becomes 0.
                        textHeightOffset = textHeight > 0 ? 0 : textHeight;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the top moves by the offset; the bottom stays at height, so a negative
                    // offset makes the drawn box taller by that amount.
                    drawable.setBounds(0, textHeightOffset, width, height);
                }
                return drawable;
            }
        }, null));
        // The arrow is padded with a space on each side: orange for colorStyle 1, light blue
        // otherwise.
        if (msg.needShowArrow()){
            int resId = msg.colorStyle == 1 ? R.drawable.fa_pub_icon_arrow_orange : R.drawable.fx_pub_icon_arrow_blue_light;
            SpannableString icon = EmojiSpanHelper.iconSpan(context, resId, 11);
            spannable.append(" ").append(icon).append(" ");
        }
        if (msg.colorStyle == 1){
            // INCLUSIVE_INCLUSIVE spans the full current length, so the arrow icon appended above
            // is tinted as well.
            spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, spannable.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        holder.textView.setText(spannable);
    }

    private void appendPrizeText(FarmLuckyMsg.Content content, StringBuilder sb) {
        // Nothing is appended for a null or empty prize list, or a null builder. Null entries are
        // skipped and do not use up an index.
        if (content == null || ListUtils.isEmpty(content.prizeList) || sb == null) return;
        // Writes " name[k] ×num" for each prize. For example, prizes [A×2, null, B×1] produce "
        // A[0] ×2 B[1] ×1".
        int len = content.prizeList.size();
        int markerIndex = 0;
        for (int i = 0; i < len; i++) {
            if (content.prizeList.get(i) != null) {
                sb.append(" ").append(StringUtils2.safeText(content.prizeList.get(i).prizeName))
                        .append("[" + markerIndex++ + "]").append(" ").append("×").append(content.prizeList.get(i).prizeNum);
            }
        }
    }

    /**
     * Builds the announcement in plain text with numbered markers, HTML-encodes it, swaps the
     * markers for img tags backed by placeholder drawables, and renders it. It then loads each
     * prize picture and re-renders the same HTML as each one arrives. The enableLargeText argument
     * is not read here.
     */
    private void bindFarmLuckyMsg(final BroadcastViewHolder holder, final FarmLuckyMsg msg, boolean enableLargeText) {
        if (holder == null || msg == null || msg.content == null) return;
        final FarmLuckyMsg.Content content = msg.content;
        StringBuilder sb = new StringBuilder();
        // When the win happened in another room, the text names the star's room; in the current
        // room it says "this room" instead.
        if (content.roomId != LiveRoomConfig.getRoomId()) {
            sb.append("恭喜").append(" ").append(StringUtils2.safeText(content.userName))
                    .append(" ").append("在").append(" ").append(StringUtils2.safeText(content.starName))
                    .append(" ").append("直播间在").append(" ").append("[")
                    .append(StringUtils2.safeText(content.gameName)).append("]").append(" ").append("中施肥植物，幸运的获得了");
            appendPrizeText(content, sb);
            sb.append("，价值 ").append(content.total).append("星币！");
        } else {
            sb.append("恭喜").append("本直播间的").append(" ").append(StringUtils2.safeText(content.userName))
                    .append(" ").append("在 [").append(content.gameName).append("]").append(" ").append("中施肥植物，幸运的获得了");
            appendPrizeText(content, sb);
            sb.append("，价值 ").append(content.total).append("星币！");
        }
        // Pictures are collected only for non-null prizes, the same filter appendPrizeText uses,
        // so list index k matches marker [k]. A null prizePic is still added, which keeps the
        // indices aligned.
        List<String> prizePicList = new ArrayList<>();
        if (content.prizeList != null) {
            int len = content.prizeList.size();
            for (int i = 0; i < len; i++) {
                if (content.prizeList.get(i) != null) {
                    prizePicList.add(content.prizeList.get(i).prizePic);
                }
            }
        }
        // Set before any image request, so the callbacks can confirm the row still shows this
        // content.
        holder.textView.setTag(content);
        // Escaping keeps user and game names from being parsed as markup by Html.fromHtml. The
        // brackets and digits of the markers are not escaped, so the markers survive for the
        // replace below.
        String html = TextUtils.htmlEncode(sb.toString());
        if (prizePicList.size() > 0) {
            for (int i = 0; i < prizePicList.size(); i++) {
                // Each index starts with the default gift drawable, so the first render has an
                // image for every marker before any download finishes.
                content.drawables.put(String.valueOf(i), (holder.textView.getResources().getDrawable(R.drawable.fa_gift_default)));
                // Each "[i]" marker, appended by appendPrizeText with the prize's index among non-null entries,
                // becomes an inline image whose source is that same index.
                html = html.replace("[" + i + "]", " <img src='" + i + "'/> ");
            }
        }
        final String finalHtml = html;
        // First render, using the placeholder drawables.
        bindFarmLuckyHtml(holder, content, finalHtml);
        if (prizePicList.size() > 0) {
            for (int i = 0; i < prizePicList.size(); i++) {
                String url = prizePicList.get(i);
                final int finalI = i;
                // One request per prize picture. The index is captured in finalI so the result
                // replaces exactly that marker's drawable.
                ImageLoader.with(context).load(url).callback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object result) {
                        // The loader result is treated as a Bitmap and passed on.
                        onBitmapLoaded((Bitmap) result);
                    }

                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            if (holder.textView.getTag() instanceof FarmLuckyMsg.Content) {
                                // Identity check against the tag. If the holder was rebound to
                                // another message meanwhile, the bitmap is dropped instead of
                                // redrawing someone else's row.
                                if (holder.textView.getTag() == content) {
                                    content.drawables.remove(String.valueOf(finalI));
                                    content.drawables.put(String.valueOf(finalI), new BitmapDrawable(holder.textView.getResources(), bitmap));
                                    // Re-renders the whole HTML so the ImageGetter picks up the
                                    // new BitmapDrawable under the same src key.
                                    bindFarmLuckyHtml(holder, content, finalHtml);
                                }
                            }
                        }
                    }
                }).request();
            }
        }

        // Sets the builder's current contents again, then calls applyMsgStyle on the row.
        holder.textView.setText(holder.builder);
        applyMsgStyle(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when ClickThrottle.tryAcquireEvery300ms() returns false while
                // clickState is 1. It then clears every pending callback and message on the
                // handler and calls resetLargeText.
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }
        });
    }

    /**
     * Works like bindHtmlContent, but the image height comes from the TextView's font line spacing
     * scaled by 0.9, and there is no arrow or tint. For example, line spacing 40px gives height
     * 36, and a 64x64 bitmap becomes 36x36.
     */
    private void bindFarmLuckyHtml(final BroadcastViewHolder holder, final FarmLuckyMsg.Content content, final String html) {
        final SpannableStringBuilder spannable = holder.builder;
        spannable.clearSpans();
        spannable.clear();
        spannable.append(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Keys are the prize indices as strings, matching the src values written in
                // bindFarmLuckyMsg.
                Drawable drawable = content.drawables.get(source);
                if (drawable != null) {
                    int height = (int) (holder.textView.getPaint().getFontMetricsInt(null) * 0.9f);
                    int width = (int) (height * 1.0D * drawable
                            .getIntrinsicWidth()) / drawable
                            .getIntrinsicHeight();
                    int textHeightOffset = 0;
                    try {
                        Rect rect = new Rect();
                        holder.textView.getPaint().getTextBounds(html, 0, html.length(), rect);
                        int textHeight = Math.round((rect.height() - (int) (holder.textView.getPaint().getFontMetricsInt(null) * 1.0F)) / 2.0F);
                        textHeightOffset = textHeight > 0 ? 0 : textHeight;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    drawable.setBounds(0, textHeightOffset, width, height);
                }
                return drawable;
            }
        }, null));
        holder.textView.setText(spannable);
    }

    /**
     * Renders the text at once without an icon. It then loads the first prize's icon and renders
     * again with the icon, or with the default gift icon if the loader returns no bitmap.
     */
    private void bindShooterBuffMsg(final BroadcastViewHolder holder, final ShooterCriticalBuffMsg msg, boolean enableLargeText) {
        if (holder == null || msg == null) return;
        holder.textView.setTag(msg);
        fillShooterBuffText(holder, msg, null, enableLargeText);
        // An empty URL is still requested, and the callback then falls back to the default gift
        // icon.
        String url = "";
        if (null != msg && !ListUtils.isEmpty(msg.prizeList)) {
            url = StringUtils2.safeText(msg.prizeList.get(0).giftIcon);
        }
        // A "{size}" placeholder in the icon URL is filled with 64.
        if (!TextUtils.isEmpty(url) && url.contains("{size}")) {
            url = url.replace("{size}", String.valueOf(64));
        }
        ImageLoader.with(context).load(url).callback(new ImageLoadCallback() {
            @Override
            public void onResult(Object result) {
                onBitmapLoaded((Bitmap) result);
            }

            public void onBitmapLoaded(Bitmap bitmap) {
                // Drops the result if the row has been rebound to another message since the
                // request.
                if (holder.textView.getTag() != msg) return;
                SpannableString giftIcon;
                TextPaint textPaint = holder.textView.getPaint();
                if (bitmap != null) {
                    giftIcon = EmojiSpanHelper.drawableSpan(new BitmapDrawable(context.getResources(), bitmap), textPaint);
                } else {
                    giftIcon = EmojiSpanHelper.resourceSpan(context, R.drawable.fa_gift_default, textPaint);
                }
                // read the text size setting again when the icon arrives
                boolean largeText = isLargeTextEnabled();
                fillShooterBuffText(holder, msg, giftIcon, largeText);
            }
        }).request();
    }

    /**
     * Reads the persisted large-text flag, which defaults to false when it has never been stored.
     */
    protected boolean isLargeTextEnabled() {
        return (boolean) SpHelper.get(AppContextHolder.getContext(), "large_text_state", Boolean.FALSE);
    }

    /**
     * Sets the text size, rebuilds the builder, and inserts giftIcon after the prize name when one
     * is given. It is called twice per message: first with null, then with the loaded icon.
     */
    private void fillShooterBuffText(final BroadcastViewHolder holder, ShooterCriticalBuffMsg msg, SpannableString giftIcon, boolean enableLargeText) {
        // The 14dip base size is passed through mapSizeLevel together with the large-text flag.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, enableLargeText));
        final SpannableStringBuilder spannable = holder.builder;
        spannable.clearSpans();
        spannable.clear();
        // With no prizes, the text shows an empty prize name and a count of 1.
        int giftCount = 1;
        String prizeName = "";
        if (null != msg && !ListUtils.isEmpty(msg.prizeList)) {
            prizeName = StringUtils2.safeText(msg.prizeList.get(0).giftName);
            giftCount = msg.prizeList.get(0).giftNum;
        }
        // When the star is the logged-in user, the star's name and room are left out of the text.
        if (msg.starId == UserSession.getUserId()) {
            spannable.append("恭喜").append(" ").append(StringUtils2.safeText(msg.userName))
                    .append(" ").append("通过 [").append(msg.gameName).append("]").append(" ")
                    .append("幸运暴击获得").append(" ").append(prizeName);
            if (giftIcon != null) {
                spannable.append(giftIcon);
            }
            spannable.append(" ").append("×").append(String.valueOf(giftCount))
                    .append("，价值 ").append(String.valueOf(msg.total)).append("星币！");
        } else {
            spannable.append("恭喜").append(" ").append(StringUtils2.safeText(msg.userName))
                    .append(" ").append("在").append(" ").append(StringUtils2.safeText(msg.starName))
                    .append(" ").append("直播间通过 [").append(StringUtils2.safeText(msg.gameName)).append("]").append(" ")
                    .append("幸运暴击获得").append(" ").append(prizeName);
            if (giftIcon != null) {
                spannable.append(giftIcon);
            }
            spannable.append(" ").append("×").append(String.valueOf(giftCount))
                    .append("，价值 ").append(String.valueOf(msg.total)).append("星币！");
        }
        holder.textView.setText(spannable);
        applyMsgStyle(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }
        });
    }

    /**
     * Only winning messages (winFlag 1) get text; for any other flag the cleared builder is set,
     * so the row shows empty text. The tag is set to content, and a winning message then starts an
     * icon request whose callback rebuilds the text with the icon after the gift name.
     */
    private void bindKoiGiftWinMsg(final BroadcastViewHolder holder, final KoiGiftWinMsg msg, boolean enableLargeText) {
        if (msg == null || msg.content == null || msg.content.giftInfo == null || holder == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, enableLargeText));
        final SpannableStringBuilder spannable = holder.builder;
        spannable.clearSpans();
        spannable.clear();
        final KoiGiftWinMsg.Content content = msg.content;
        holder.textView.setTag(content);
        if (content.winFlag == 1) {//中奖
            // The room check uses MobileLiveStaticCache.getRoomId(). A win in another room names
            // the star and ends with a blue row icon; in the current room the wording says the
            // gift was sent.
            if (content.rId != MobileLiveStaticCache.getRoomId()) {
                spannable.append("恭喜").append(" ").append(StringUtils2.safeText(content.senderName))
                        .append(" ").append("在").append(" ").append(StringUtils2.safeText(content.starName))
                        .append(" ").append("直播间通过 [").append("幸运锦鲤 ").append("]")
                        .append(" ").append("中获得").append(" ").append(StringUtils2.safeText(content.giftInfo.name))
                        .append(" ").append("×").append(String.valueOf(content.giftInfo.num))
                        .append("，价值 ").append(String.valueOf(content.giftInfo.getGiftValue()))
                        .append("星币！");
                TextPaint textPaint = holder.textView.getPaint();
                SpannableString win = EmojiSpanHelper.resourceSpan(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
                spannable.append(" ").append(win);
            } else {
                spannable.append("恭喜").append(" ").append(StringUtils2.safeText(content.senderName))
                        .append(" ").append("通过 [").append("幸运锦鲤 ")
                        .append("]").append(" ").append("送出").append(" ").append(StringUtils2.safeText(content.giftInfo.name))
                        .append(" ").append("×").append(String.valueOf(content.giftInfo.num))
                        .append("，价值 ").append(String.valueOf(content.giftInfo.getGiftValue()))
                        .append("星币！");

            }
            String url = content.giftInfo.icon;
            // A "{size}" placeholder in the icon URL is filled with 64, the same as for shooter
            // icons.
            if (!TextUtils.isEmpty(url) && url.contains("{size}")) {
                url = url.replace("{size}", String.valueOf(64));
            }
            ImageLoader.with(context).load(url).callback(new ImageLoadCallback() {
                @Override
                public void onResult(Object result) {
                    onBitmapLoaded((Bitmap) result);
                }

                public void onBitmapLoaded(Bitmap bitmap) {
                    // Drops the result if the row has been rebound to another message.
                    if (holder.textView.getTag() != content) return;
                    SpannableStringBuilder spannable = holder.builder;
                    spannable.clear();
                    TextPaint textPaint = holder.textView.getPaint();
                    SpannableString giftIcon;
                    // A missing bitmap falls back to the default gift resource icon.
                    if (bitmap != null) {
                        giftIcon = EmojiSpanHelper.drawableSpan(new BitmapDrawable(context.getResources(), bitmap), textPaint);
                    } else {
                        giftIcon = EmojiSpanHelper.resourceSpan(context, R.drawable.fa_gift_default, textPaint);
                    }
                    if (content.rId != MobileLiveStaticCache.getRoomId()) {
                        spannable.append("恭喜").append(" ").append(StringUtils2.safeText(content.senderName))
                                .append(" ").append("在").append(" ").append(StringUtils2.safeText(content.starName))
                                .append(" ").append("直播间通过 [").append("幸运锦鲤 ")
                                .append("]").append(" ").append("中获得").append(" ").append(StringUtils2.safeText(content.giftInfo.name))
                                .append(" ").append(giftIcon).append(" ").append("×").append(String.valueOf(content.giftInfo.num))
                                .append("，价值 ").append(String.valueOf(content.giftInfo.getGiftValue()))
                                .append("星币！");

                    } else {
                        spannable.append("恭喜").append(" ").append(StringUtils2.safeText(content.senderName))
                                .append(" ").append("通过 [").append("幸运锦鲤 ")
                                .append("]").append(" ").append("送出").append(" ").append(StringUtils2.safeText(content.giftInfo.name))
                                .append(" ").append(giftIcon).append(" ").append("×").append(String.valueOf(content.giftInfo.num))
                                .append("，价值 ").append(String.valueOf(content.giftInfo.getGiftValue()))
                                .append("星币！");
                    }
                    holder.textView.setText(spannable);
                }
            }).request();
        }
        // Sets the text from the first pass, or empty text for a non-winning message. The icon
        // callback later replaces it.
        holder.textView.setText(spannable);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }
        });
        // Styling is applied after the click listener, unlike in the other bind methods, where it
        // comes before.
        applyMsgStyle(holder.textView);
    }

    /**
     * Holder for ordinary chat content rows. contentBuilder is a reusable builder kept for the
     * row's text.
     */
    public static class ChatContentHolder extends BaseMsgHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatContentHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    /**
     * Holder for plain system text rows. Light mode uses the system chat text colour; otherwise
     * the text is black.
     */
    public static class SysTextHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public SysTextHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isLightMode) {
            if (isLightMode) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }

        }
    }

    /**
     * Holder for guide rows, with a type icon and a top view alongside the text.
     */
    public static class GuideHolder extends BaseMsgHolder {
        ImageView typeIcon;
        View topView;

        public GuideHolder(View itemView) {
            super(itemView);
            this.typeIcon = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            this.textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = itemView.findViewById(R.id.fa_top);
        }
    }

    /**
     * Holder for rows whose text is built through a ClickableChatText made from the given filter
     * and an empty string.
     */
    public static class ClipDollHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        /**
         * Created once per holder and kept for the life of the row.
         */
        com.zaltatro.fanxing.allinone.common.widget.ClickableChatText clickableText;

        public ClipDollHolder(View itemView, com.zaltatro.fanxing.allinone.common.widget.ClickableChatText.ChatMessageFilter chatMessageFilter) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_content_text);
            this.clickableText = new com.zaltatro.fanxing.allinone.common.widget.ClickableChatText(chatMessageFilter, "");
        }

        @Override
        public void applyTheme(boolean isLightMode) {
            if (isLightMode) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    /**
     * Holder used by all three prize bind methods. Its builder is cleared at the start of each
     * render, so the row only ever shows the latest render of its current message.
     */
    public static class BroadcastViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isLightMode) {
            if (isLightMode) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                // Dark mode swaps the background and adds a 1px black shadow under the text.
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }

        }
    }

    /**
     * Holder for system message rows. Its themes match BroadcastViewHolder's, except that no text
     * shadow is added.
     */
    public static class SystemMsgViewHolder extends BaseMsgHolder {
        View topView;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isLightMode) {
            if (isLightMode) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // The cast requires the item's layout params to be margin params. When params exist,
            // the horizontal margins are zeroed so the row spans the full width.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            this.textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isLightMode) {
            if (isLightMode) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    /**
     * Holder for black card info rows; it only looks up the text view.
     */
    public static class BlackCardViewHolder extends BaseMsgHolder {

        public BlackCardViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }
}

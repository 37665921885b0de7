/*
 * Shows a temporary banner in the live room when a message with cmd 301009 arrives for the current
 * room and the logged-in user is its sender. Flow: onError parses and filters the message, showPat
 * inflates the view if needed, makes it visible and schedules hideRunnable, loadRichLevelAndShow
 * may load a high-level badge off the main thread, and buildContent assembles the spannable text
 * and fills it in once the gift image has loaded. The root may arrive as a ViewStub that
 * ensureViewInflated inflates once, guarded by initialized. iconWidth, drawWidth and
 * maxContentWidth are fields shared between buildContent and its asynchronous callbacks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.TaskCenterAdapterConfig;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.socket.listener.PushListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomExtension;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.Refreshable;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.SpanUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickCallbacks;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.SpanClickWidget;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveRoomPatView extends LiveViewerBaseUi implements PushListener, ErrorListener, Refreshable {
    /**
     * Gift image width scaled to a height of 14, i.e. 14 * intrinsicWidth / intrinsicHeight.
     */
    private int drawWidth;
    /**
     * Leading badge width at the same height-14 scale; it is assigned only when a badge is added,
     * so otherwise it keeps its last value.
     */
    private int iconWidth;
    private TextView contentText;
    private ImageView iconView;
    private ViewStub viewStub;
    private View anchorView;
    /**
     * Set only after inflation and the child lookups succeed; it stays false if no view was
     * available, so a later call can retry.
     */
    private boolean initialized;
    /**
     * Zero until first measured after layout; once positive, later messages skip the measuring
     * post.
     */
    private int maxContentWidth;
    /**
     * Main-looper handler that carries the delayed hideRunnable.
     */
    private Handler handler;
    private Context context;
    /**
     * Picks a 46dp rather than 42dp top offset in ensureViewInflated.
     */
    private boolean isTallLayout;

    public LiveRoomPatView(Activity context, ViewerHelper helper) {
        super(context, helper);
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Text is laid out in this order: the joined sender and receiver text, a space, the gift image
     * span at textSizeSp, then the trailing builder.
     */
    private void setContentText(BitmapDrawable bitmapDrawable, SpannableStringBuilder contentBuilder, StringBuilder senderInfo, StringBuilder text, int textSizeSp, SpannableStringBuilder contentBuilder2) {
        String receiverInfo = joinText(senderInfo.toString(), text.toString(), contentText.getPaint());
        contentBuilder.append(receiverInfo);
        contentBuilder.append(" ");
        contentBuilder.append(SpanUtils.createSpan(context, bitmapDrawable, textSizeSp));
        contentBuilder.append(contentBuilder2);
        contentText.setText(contentBuilder);
    }

    /**
     * Besides hiding the banner, this also cancels any pending auto-hide.
     */
    public void hidePat() {
        if (rootView != null) rootView.setVisibility(View.GONE);
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void bindView(View view) {
        // A ViewStub is kept for lazy inflation on first use; a real view is adopted and set up
        // immediately.
        if (view instanceof ViewStub) viewStub = (ViewStub) view;
        else if (view != null) {
            this.rootView = view;
            ensureViewInflated();
        }

        Logger.debug("", "attachView " + LiveRoomConfig.getRoomId() + "," + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("", "onDestroy," + this.toString());
        // Removing the pending hide keeps hideRunnable from running after destroy.
        if (rootView != null) rootView.setVisibility(View.GONE);
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onEnterRoom(long relationId) {
        SocketSender.register(relationId, true, this, new int[]{});
    }

    @Override
    public void onPush(SocketMessageEvent event) {
        Logger.debug("", "Back loop:" + Looper.myLooper());
    }

    public void updateColors(boolean nightMode) {
        ensureViewInflated();
        // Requires the text view's background to be a GradientDrawable (a shape), otherwise the
        // cast throws ClassCastException.
        GradientDrawable bg = (GradientDrawable) contentText.getBackground();
        bg.setColor(getContext().getResources().getColor(nightMode ?
                R.color.pat_dark : R.color.pat_light));
        bg.setCornerRadius(DisplayUtils.dipToPx(getContext(), 13f));
        contentText.setTextColor(getContext().getResources().getColor(nightMode ?
                R.color.pat_light : R.color.pat_text));

        // Night mode tints the icon with the dark banner color; day mode tints it white.
        iconView.setColorFilter(nightMode ? getResources().getColor(R.color.pat_dark) : Color.WHITE);
    }

    void ensureViewInflated() {
        if (initialized) return;
        // inflate swaps the stub for the real layout; the initialized flag keeps it from being
        // inflated a second time.
        if (viewStub != null) rootView = viewStub.inflate();

        if (rootView == null) {
            Logger.debug("", "mView == null");
            return;
        }

        initialized = true;
        // Requires gift_content_layout to exist in the activity with MarginLayoutParams, since the
        // banner is placed relative to its top margin.
        View giftContentView = activity.findViewById(R.id.gift_content_layout);
        ViewGroup.MarginLayoutParams giftContentViewLayoutParams = (ViewGroup.MarginLayoutParams) giftContentView.getLayoutParams();
        ViewGroup.MarginLayoutParams patLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // For example, a gift top margin of 100 px plus 42dp at density 3 (126 px) gives 226 px.
        patLayoutParams.topMargin = DisplayUtils.dipToPx(context, isTallLayout ? 46 : 42) + giftContentViewLayoutParams.topMargin;
        rootView.setLayoutParams(patLayoutParams);

        contentText = (TextView) rootView.findViewById(R.id.pat_content_text);
        iconView = (ImageView) rootView.findViewById(R.id.pat_icon);
        anchorView = rootView.findViewById(R.id.pat_anchor);

        updateColors(NightModeManager.getInstance().isNightMode());
    }

    /**
     * Makes the banner visible before its text is ready; buildContent fills the text in
     * asynchronously.
     */
    void showPat(MobilePatMsg body) {
        if (body == null) return;

        ensureViewInflated();
        if (rootView == null) {
            Logger.debug("", "mView is null");
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        loadRichLevelAndShow(body);

        // The configured value is in seconds, e.g. 5 becomes a 5000 ms delay.
        handler.postDelayed(hideRunnable, AppConfig2.getInt(FAConstantKey.fx_live_room_pat_show_time) * 1000);
    }

    @Override
    public void onError(SocketMessageEvent event) {
        Logger.debug("", "Main loop:" + Looper.myLooper());

        // All message handling happens in this callback, not in onPush.
        if (event == null) return;
        Logger.debug("", "onMainThreadReceiveMessage:" + event);
        String curRoomId = LiveRoomConfig.getRoomId() + "";
        MobilePatMsg body = null;
        switch (event.cmd) {
            case 301009:// 移动端拍一拍
                // Prefers the raw JSON in msg and falls back to an already parsed content object;
                // anything else is ignored. A Gson failure leaves body null and is dropped below.
                if (event.msg != null) {
                    try {
                        body = new Gson().fromJson(event.msg, MobilePatMsg.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (event.content instanceof MobilePatMsg) body = (MobilePatMsg) event.content;
                else return;

                if (body == null) return;
                if(body.content == null)return;
                // Only type 1 messages are handled, and only when the sender is the logged-in
                // user.
                if (body.content.type != 1) return;
                if(body.content.senderKugouId != LoginUser.getUserId() )return;

                // Scales patTime down by 1000 before storing it in time.
                body.time = body.content.patTime/1000;


                // The room id is compared as a trimmed string, e.g. " 123 " matches room 123.
                if (!body.roomid.trim().equals(curRoomId)) return;
                showPat(body);
                break;
        }
    }

    /**
     * Returns the two strings concatenated; the paint argument does not affect the result.
     */
    String joinText(String content1, String content2, Paint paint) {
        return content1 + content2;
    }

    private void loadRichLevelAndShow(MobilePatMsg body) {
        if (body == null || body.content == null) return;
        final MobilePatMsg.Content content = body.content;
        // The new layout builds its badge synchronously, so nothing is preloaded.
        if (TaskCenterAdapterConfig.isNewLayout()) {
            buildContent(body, null);
        } else {
            // Levels of 30 and above load their LevelListDrawable on the io scheduler and build on
            // the main thread; buildContent needs that drawable for those levels in the old
            // layout.
            if (content.senderRichLevel >= 30) {
                Observable.create(new Observable.OnSubscribe<LevelListDrawable>() {
                    @Override
                    public void call(Subscriber<? super LevelListDrawable> subscriber) {
                        subscriber.onNext(RichLevelUtils.loadRichLevelDrawable(context, content.senderRichLevel));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<LevelListDrawable>() {
                            @Override
                            public void call(LevelListDrawable levelListDrawable) {
                                buildContent(body, levelListDrawable);
                            }
                        });
            } else {
                buildContent(body, null);
            }
        }
    }

    private void buildContent(MobilePatMsg body, LevelListDrawable levelListDrawable) {
        final MobilePatMsg.Content content = body.content;
        final SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.clearSpans();
        contentBuilder.clear();

        RoomExtension roomExtension;
        // The byte-string extension takes priority over the plain ext field.
        if (body.extByteString != null) {
            roomExtension = RoomExtension.parse(body.extByteString);
        } else {
            roomExtension = RoomExtension.parse(body.ext);
        }
        contentText.getPaint().getFontMetricsInt(null);
        // A cloaking extension shows the MVP icon instead of any rich-level badge.
        if (roomExtension != null && roomExtension.isCloaking()) {
            contentBuilder.append(SpanUtils.createSpan(context, R.drawable.kg_pk_mvp_icon, 14));

            Drawable drawable = context.getResources().getDrawable(R.drawable.kg_pk_mvp_icon);
            // An intrinsic size of 60x40 gives 14 * 60 / 40 = 21.
            iconWidth = (14 * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
        } else if (content.senderRichLevel > 2) {
            RichLevelClickListener richLevelListener = new RichLevelClickListener();
            if (TaskCenterAdapterConfig.isNewLayout()) {
                Drawable richlevelIconDrawable = RichLevelUtils.getRichLevelDrawable(context, content.senderRichLevel, contentText, DisplayUtils.dipToPx(context, 14f));
                iconWidth = (14 * richlevelIconDrawable.getIntrinsicWidth()) / richlevelIconDrawable.getIntrinsicHeight();
                contentBuilder.append(SpanUtils.createSpan(richlevelIconDrawable, richLevelListener));
            } else {
                Drawable richlevelIconDrawable = RichLevelUtils.getRichLevelDrawable(context, content.senderRichLevel);
                // High levels use the drawable loaded asynchronously in loadRichLevelAndShow
                // instead of the synchronous one.
                if (content.senderRichLevel >= 30) {
                    iconWidth = (14 * levelListDrawable.getIntrinsicWidth()) / levelListDrawable.getIntrinsicHeight();
                    contentBuilder.append(SpanUtils.createSpan(context, levelListDrawable, 14,
                            (SpanClickWidget.ImageClickListener) richLevelListener));
                } else {
                    iconWidth = (14 * richlevelIconDrawable.getIntrinsicWidth()) / richlevelIconDrawable.getIntrinsicHeight();
                    contentBuilder.append(SpanUtils.createSpan(context, richlevelIconDrawable, 14, richLevelListener));
                }
            }
        }

        final StringBuilder senderInfo = new StringBuilder();
        final StringBuilder receiverInfo = new StringBuilder();
        // The new layout replaces the action text with PatManager's; the old layout only makes
        // sure it is not empty-null.
        if (TaskCenterAdapterConfig.isNewLayout()) {
            content.action = PatManager.getInstance().getPatActionText();
        } else if (TextUtils.isEmpty(content.action)) content.action = "";
        if (LoginUser.isLoggedIn()) {
            LoginUser.getUserId();
        }


        // Two spaces are added after a badge to leave room for it.
        if (iconWidth > 0) {
            senderInfo.append(" ");
            senderInfo.append(" ");
        }
        senderInfo.append("");
        receiverInfo.append(" ").append(content.action).append(" ");
        // The receiver's nickname appears in quotes only when the receiver differs from the
        // sender.
        if (content.receiverKugouId == content.senderKugouId) {
            receiverInfo.append("");
        } else {
            receiverInfo.append("\"").append(content.receiverNickName).append("\"");
        }
        if (!TextUtils.isEmpty(content.content)) {
            receiverInfo.append("" + content.content);
        }
        receiverInfo.append("").append(content.giftName);
        final SpannableStringBuilder endContentBuilder = new SpannableStringBuilder();
        endContentBuilder.append(" ").append("");

        // The text is set only after the gift image arrives, so the banner can be visible but
        // still empty until then.
        ImageLoader.with(context)
                .load(ImageUrlUtils.getImageUrl(context, content.giftImage))
                .setCallback(new ImageLoadCallback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        // Skips the update if the view was released while the image was loading.
                        if (isReleased()) {
                            return;
                        }
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        drawWidth = (14 * bitmapDrawable.getIntrinsicWidth()) / bitmapDrawable.getIntrinsicHeight();
                        Logger.debug("", "getMeasuredWidth:" + contentText.getMeasuredWidth());
                        // The first time through, the width is computed inside a post, so
                        // anchorView and the margins have been laid out before they are read.
                        if (maxContentWidth > 0) {
                            setContentText(bitmapDrawable, contentBuilder, senderInfo, receiverInfo, 14, endContentBuilder);
                        } else {
                            contentText.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
                                    // For example, anchor right 1000, drawWidth 21, iconWidth 21,
                                    // paddings 20 + 20, margins 0 and 10dp = 30 px give 1000 - 21
                                    // - 21 - 40 - 30 = 888.
                                    maxContentWidth = anchorView.getRight() - drawWidth - iconWidth - contentText.getPaddingLeft()
                                            - contentText.getPaddingRight() - layoutParams.leftMargin - layoutParams.rightMargin
                                            - DisplayUtils.dipToPx(context, 10f);

                                    Logger.debug("", ",maxContentWidth:" + maxContentWidth + ",drawWidth:" + drawWidth);

                                    setContentText(bitmapDrawable, contentBuilder, senderInfo, receiverInfo, 14, endContentBuilder);
                                }
                            });
                        }
                    }
                }).start();
    }

    /**
     * Posted by showPat and cancelled by hidePat and onDestroy.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            rootView.setVisibility(View.GONE);
        }
    };

    /**
     * Both click interfaces route to onImageClicked, so view clicks and image-span clicks behave
     * the same way.
     */
    class RichLevelClickListener implements SpanClickWidget.ImageClickListener, ClickCallbacks.ViewClickListener {

        @Override
        public void onClick(View view) {
            onImageClicked(view);
        }

        @Override
        public void onImageClicked(View viewId) {
            // Opens the rich-level icon handling, then reports a chat-icon click statistic
            // carrying the anchor, room, follow state and room type.
            ChatIconClickHelper.onIconClick(context, "RICHLEVEL", true, true, null);
            Map<String, String> map = new HashMap<String, String>();
            map.put("", String.valueOf(LiveRoomConfig.getAnchorId()));
            map.put("", String.valueOf(LiveRoomConfig.getRoomId()));
            map.put("isfl", LiveRoomConfig.isStarFollowed() ? "1" : "0");
            // The room type is reported as 1 for MOBILE rooms and as 2 for every other type.
            map.put("", (LiveRoomConfig.getLiveRoomType() != LiveRoomType.MOBILE) ? "2" : "1");
            map.put("", "RICHLEVEL");
            Statistics.onEvent(context, FAStatisticsKey.fx_liveroom_icon_chat_click.getKey(), map);
        }
    }

    @Override
    public void refresh() {
        // Reapplies the day or night colors; ensureViewInflated inside updateColors inflates the
        // view first if needed.
        updateColors(NightModeManager.getInstance().isNightMode());
    }
}

/*
 * Shows party-room entry and relation notices from the room socket as a sliding banner, one at a
 * time. onEnterRoom subscribes to two command codes, and onSocketMessage turns each message's
 * "content" object into a relation notice, queues it and calls showNextNotice. A notice with a VIP
 * card goes through showVipNotice and renderVipCard; any other goes through showRelationNotice.
 * Both banner paths post a runnable that hides the banner after 2000 ms, clears isShowing and
 * pulls the next notice. The queue and the isShowing flag are the state shared by socket
 * callbacks, image-load callbacks and the delayed runnables. Some notices are posted on EventBus2
 * as PartyMicNoticeMsg tips instead of being drawn.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyMicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomEnterNoticeBaseEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomRelationNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyLayoutUpdateSuccessEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameBizStates;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameStateCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.TagBackgroundSpan;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Queues entry notices and shows them as an animated banner, and drops pending ones when the
 * feature is switched off.
 */
public class RoomEntranceAnnouncementDelegate extends LiveRoomMediaBase implements SocketMessageListener2, GameStateCallback {
    private View rootView;
    private TextView announcementText;
    private ImageView leftFrameView, rightFrameView;
    private ImageView vipIconView;
    /**
     * showNextNotice returns early while this is true. The delayed hide runnable clears it, and so
     * does any path that drops or skips a notice.
     */
    private volatile boolean isShowing;
    /**
     * Pending notices in arrival order. onSocketMessage fills it, showNextNotice polls one at a
     * time, and clearNotices and onStateChange empty it.
     */
    private ConcurrentLinkedQueue<PartyRoomEnterNoticeBaseEntity> data = new ConcurrentLinkedQueue<>();
    /**
     * Set only by the layout event. Until then notices pile up unshown. The event handler does not
     * itself call showNextNotice, so showing starts on the next socket message.
     */
    private boolean layoutReady;
    private boolean hidden;
    /**
     * Posts the delayed hide runnables for both banner paths.
     */
    private NoticeHandler handler = new NoticeHandler(this);

    public RoomEntranceAnnouncementDelegate(Activity activity, MediaContext context) {
        super(activity, context);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        // The stub id is tried first. If it is not found, the already-present notice view is
        // looked up by its own id.
        View annoyView = findViewWithFallback(view, R.id.party_entrance_notice_stub, R.id.party_entrance_notice);
        // A stub is inflated here and its inflated root kept as rootView.
        if (annoyView instanceof ViewStub) {
            rootView = ((ViewStub)annoyView).inflate();
        } else {
            rootView = annoyView;
        }
        // With no root the child views stay null, and showNextNotice's announcementText check
        // keeps every notice from being drawn.
        if (rootView == null) {
            return;
        }
        announcementText = rootView.findViewById(R.id.party_entrance_notice_text);
        leftFrameView = rootView.findViewById(R.id.party_entrance_notice_left_frame);
        rightFrameView = rootView.findViewById(R.id.party_entrance_notice_right_frame);
        vipIconView = rootView.findViewById(R.id.party_entrance_notice_vip_icon);
    }

    /**
     * Places the banner below the party layout and the status bar, e.g. top offset 120 px plus
     * status bar 60 px gives a top margin of 180 px. rootView must already be bound when this
     * event arrives.
     */
    public void onEventMainThread(PartyLayoutUpdateSuccessEvent event) {
        layoutReady = true;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        lp.topMargin = PartyRoomState.getTopOffset() + DisplayUtils.getStatusBarHeight(getContext());
        rootView.setLayoutParams(lp);
    }

    /**
     * Alpha is separate from the visibility that the show and hide steps toggle. A hidden banner
     * therefore keeps cycling through the queue without being seen.
     */
    public void setHidden(boolean hidden) {
        if (rootView == null) return;
        this.hidden = hidden;

        if (hidden) {
            rootView.setAlpha(0);
        } else {
            rootView.setAlpha(1);
        }
    }

    /**
     * Returns null for a null root, and uses the fallback id only when the primary id finds
     * nothing.
     */
    private View findViewWithFallback(View root, int primaryId, int fallbackId) {
        if (root == null) return null;
        View view = root.findViewById(primaryId);
        if (view == null) {
            view = root.findViewById(fallbackId);
        }
        return view;
    }

    private void showNextNotice() {
        // Nothing is polled while a banner is up, the queue is empty, views are unbound or the
        // layout event has not arrived yet.
        if (isShowing || data.isEmpty() || announcementText == null || !layoutReady) {
            return;
        }
        // poll removes the head. An entity that is not a relation notice is dropped here, and
        // isShowing stays false.
        PartyRoomEnterNoticeBaseEntity notice = data.poll();
        if (notice instanceof PartyRoomRelationNoticeEntity) {
            PartyRoomRelationNoticeEntity enterNotice = (PartyRoomRelationNoticeEntity) notice;
            // A present VIP card selects the card-style banner; otherwise the plain relation
            // banner is used.
            if (enterNotice.getVipCard() != null) {
                showVipNotice(enterNotice, enterNotice.getVipCard());
            } else {
                showRelationNotice(enterNotice);
            }
        }
    }

    private boolean isNoticeEnabled() {
        return GameBizStates.Companion.isEnabled(getFeatureKey());
    }

    /**
     * Raises isShowing first. An on-mic notice becomes a banner; any other notice becomes an
     * EventBus2 tip, and only when the current user is one of its two parties.
     */
    private void showRelationNotice(PartyRoomRelationNoticeEntity notice) {
        if (notice == null) return;
        isShowing = true;
        String texts;
        int colorInt;
        // A color without a leading '#' gets one, e.g. "FF6600" becomes "#FF6600". Any failure,
        // including a null color, falls back to the resource color.
        try {
            String color = notice.getColor();
            String colorStr = !color.startsWith("#") ? "#" + color : color;
            colorInt = Color.parseColor(colorStr);
        } catch (Exception e) {
            colorInt = activity.getResources().getColor(R.color.party_relation_notice_default_bg);
        }

        // The label text is chosen by relation id: 0, 100, or any other id.
        int relationFirstId = notice.getRelationFirstId();
        if (relationFirstId == 0) {
            texts = "";
        } else if (notice.getRelationFirstId() == 100) {
            texts = "";
        } else {
            texts = "";
        }

        if (notice.isOnMic()) {
            // With the feature disabled, the notice is dropped and the flag cleared. The queue is
            // not advanced here.
            if (!isNoticeEnabled()) {
                isShowing = false;
                return;
            }
            // For the current user as initiator, the text uses the label and the target's
            // nickname. For anyone else, the initiator's nickname comes first.
            String top = notice.getIntiKugouId() == UserSession.getKugouId() ? activity.getString(R.string.party_relation_on_mic_self, texts, notice.getNickName()) : activity.getString(R.string.party_relation_on_mic_other, notice.getIntiNickName(), texts, notice.getNickName());
            // The label is placed first, so the span from 0 to texts.length covers exactly the
            // label.
            SpannableString spannableString = new SpannableString(texts + top);
            spannableString.setSpan(new TagBackgroundSpan(Color.parseColor(""), colorInt), 0, texts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // reset margin for regular
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) announcementText.getLayoutParams();
            lp.rightMargin = DisplayUtils.dip2px(getContext(), 5);

            announcementText.setText(spannableString);
            // A previous VIP banner may have left the frames and icon visible, so they are hidden
            // for the plain style.
            leftFrameView.setVisibility(View.GONE);
            rightFrameView.setVisibility(View.GONE);
            vipIconView.setVisibility(View.GONE);

            // Pill background with 20 dp corners, filled with the relation color.
            Drawable drawable = new ShapeDrawableBuilder()
                    .setCornerRadius(DisplayUtils.dip2px(activity, 20))
                    .setSolidColor(colorInt).build();
            SkinViewHelper.setBackground(rootView, drawable);

            // The slide starts one banner width to the left. Before the first layout the width is
            // 0, so 225 dp is used instead, e.g. -675 px at density 3.
            int offsetX = -(rootView.getWidth() == 0 ? DisplayUtils.dip2px(getContext(), 225) : rootView.getWidth());

            // The set shares one interpolator. The slide and the fade both last 400 ms, so they
            // end together.
            AnimationSet set = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(offsetX, 0.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(400);
            set.addAnimation(translateAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(400);
            set.addAnimation(alphaAnimation);

            rootView.startAnimation(set);
            rootView.setVisibility(View.VISIBLE);

            // Fires 2000 ms after posting, so the 400 ms entry animation is part of that time. It
            // then hides the banner, clears the flag and shows the next notice if one is queued.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.setVisibility(View.GONE);
                    isShowing = false;
                    if (!data.isEmpty()) {
                        showNextNotice();
                    }
                }
            }, 2000);

        } else {
            // Tip only: when the current user is the target, the initiator's nickname is shown;
            // when the current user is the initiator, the target's nickname is shown.
            String job = "";
            if (notice.getKugouId() == UserSession.getKugouId()) {
                job = activity.getString(R.string.party_relation_tip, texts, notice.getIntiNickName());
            } else if (notice.getIntiKugouId() == UserSession.getKugouId()) {
                job = activity.getString(R.string.party_relation_tip, texts, notice.getNickName());
            }
            // No tip is posted when the current user is neither party.
            if (!TextUtils.isEmpty(job)) {
                PartyMicNoticeMsg msg = new PartyMicNoticeMsg();
                msg.roomid = String.valueOf(LiveRoomConfig.getRoomId());
                msg.content = new PartyMicNoticeMsg.Content();
                msg.content.tips = job;
                EventBus2.getInstance().post(msg);
            }
            // No banner was shown, so the flag is cleared and the next notice is pulled at once.
            isShowing = false;
            if (!data.isEmpty()) {
                showNextNotice();
            }
        }

    }

    /**
     * Sends the expiry tip for the user's own entry before the feature check. It then prefers a
     * built-in level icon, or loads the remote logo on the io scheduler and renders on the main
     * thread.
     */
    private void showVipNotice(PartyRoomRelationNoticeEntity notice, PartyRoomRelationNoticeEntity.VipCard vipCard) {
        if (notice == null || vipCard == null) return;

        // The positive-id check keeps a zero id from matching the session id.
        if (notice.getKugouId() == UserSession.getKugouId() && notice.getKugouId() > 0) {
            sendExpiredTip(vipCard);
        }
        // isShowing has not been raised on this path, so returning leaves it unchanged.
        if (!isNoticeEnabled()) {
            return;
        }
        // 优先加载 app 内置资源
        int rankRes = RankIconUtils.getVipLevelIconRes(vipCard.vipLevel);
        Drawable rankDrawable = null;
        // A zero resource id or a NotFoundException leaves rankDrawable null, which sends the card
        // to the remote logo path.
        if (rankRes != 0) {
            try {
                rankDrawable = getResources().getDrawable(rankRes);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        if (rankDrawable != null) {
            renderVipCard(rankDrawable, notice);
        } else {
            // loadBitmap reports failures as a null bitmap. Null and error both render the card
            // without an icon, so the banner is still shown.
            loadBitmap(vipCard.vipLogo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    handleBitmap(bitmap);
                }

                public void handleBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        renderVipCard(new BitmapDrawable(bitmap), notice);
                    } else {
                        renderVipCard(null, notice);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) {
                    renderVipCard(null, notice);
                }
            });
        }
    }

    /**
     * Builds the VIP card banner: colors with fallbacks, optional frame images, optional level
     * icon and a name-colored message. It then runs the same slide-in and 2000 ms hide cycle as
     * the plain banner.
     */
    private void renderVipCard(Drawable rankDrawable, PartyRoomRelationNoticeEntity enterNotice) {
        if (enterNotice == null || enterNotice.getVipCard() == null) {
            return;
        }
        PartyRoomRelationNoticeEntity.VipCard vipCard = enterNotice.getVipCard();
        // Server colors may omit '#'. A missing or invalid value uses the resource default.
        int cardBgColor = parseColorOrDefault(vipCard.bkColor, activity.getResources().getColor(R.color.party_vip_card_default_bg));
        int cardBorderColor = parseColorOrDefault(vipCard.bkLineColor, activity.getResources().getColor(R.color.party_vip_card_default_border));
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Frame views are shown only when a frame URL is present and are hidden otherwise, so no
        // image remains from an earlier card.
        String leftFrame = vipCard.leftFrame;
        if (!TextUtils.isEmpty(leftFrame)) {
            leftFrameView.setVisibility(View.VISIBLE);
            loadFrameImage(leftFrameView, leftFrame);
        } else {
            leftFrameView.setVisibility(View.GONE);
        }

        if (rankDrawable != null) {
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.setImageDrawable(rankDrawable);
        } else {
            vipIconView.setVisibility(View.GONE);
        }

        int nameColor = parseColorOrDefault(vipCard.nameColor, activity.getResources().getColor(R.color.party_vip_card_default_name));
        String intiNickName = enterNotice.getIntiNickName();

        String nickName = enterNotice.getNickName();
        int relationFirstId = enterNotice.getRelationFirstId();
        // For relation ids 0 and 100 the text is composed here, with the target's nickname in
        // nameColor. When the current user is the initiator, the initiator's nickname is left out.
        if (relationFirstId == 0 || relationFirstId == 100) {
            String tag = relationFirstId == 100 ? "" : "";
            long taId = enterNotice.getIntiKugouId();
            if (taId == UserSession.getKugouId()) {
                SpannableString spannableString = new SpannableString(nickName);
                spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("")
                        .append(tag)
                        .append(" ")
                        .append(spannableString)
                        .append(" ")
                        .append("");
            } else {
                SpannableString spannableString = new SpannableString(nickName);
                spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(intiNickName)
                        .append(" ")
                        .append("")
                        .append(tag)
                        .append(" ")
                        .append(spannableString)
                        .append(" ")
                        .append("");
            }

        } else {
            // For any other relation id the server text is used, with the first occurrence of the
            // nickname colored. For example, "VIP Lily entered" with "Lily" colors 4 to 8. If the
            // nickname is not found, no span is added.
            String vipTips = vipCard.vipTips;
            SpannableString spannableString = new SpannableString(vipTips);
            int start = vipTips.indexOf(nickName);
            if (start >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(nameColor), start, start + nickName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append(spannableString).append(" ");
        }

        String rightFrame = vipCard.rightFrame;
        if (!TextUtils.isEmpty(rightFrame)) {
            rightFrameView.setVisibility(View.VISIBLE);
            loadFrameImage(rightFrameView, rightFrame);
        } else {
            rightFrameView.setVisibility(View.GONE);
        }
        // The base color for every part of the text that has no span of its own.
        int textColor = parseColorOrDefault(vipCard.textColor, activity.getResources().getColor(R.color.party_vip_card_default_text));

        // reset margin for vip card
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) announcementText.getLayoutParams();
        lp.rightMargin = DisplayUtils.dip2px(getContext(), 5);

        announcementText.setTextColor(textColor);
        announcementText.setText(ssb);
        // Same pill as the plain banner, plus a 1 dp border in the card's border color.
        Drawable drawable = new ShapeDrawableBuilder()
                .setCornerRadius(DisplayUtils.dip2px(activity, 20))
                .setStroke(DisplayUtils.dip2px(getContext(), 1), cardBorderColor)
                .setSolidColor(cardBgColor).build();
        SkinViewHelper.setBackground(rootView, drawable);

        // Same slide start as the plain banner: the measured width, or 225 dp before the first
        // layout.
        int offsetX = -(rootView.getWidth() == 0 ? DisplayUtils.dip2px(getContext(), 225) : rootView.getWidth());

        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(offsetX, 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(400);
        set.addAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(400);
        set.addAnimation(alphaAnimation);

        rootView.startAnimation(set);
        rootView.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.GONE);
                isShowing = false;
                if (!data.isEmpty()) {
                    showNextNotice();
                }
            }
        }, 2000);
        // The flag is raised only after rendering. While a remote logo is loading it is still
        // false.
        isShowing = true;

    }

    /**
     * Posts the expiry text as a room tip through the same EventBus2 path as relation tips. It
     * does nothing when the text is empty.
     */
    private void sendExpiredTip(PartyRoomRelationNoticeEntity.VipCard vipCard) {
        if (vipCard == null || TextUtils.isEmpty(vipCard.willExpiredTips)) {
            return;
        }
        PartyMicNoticeMsg msg = new PartyMicNoticeMsg();
        msg.roomid = String.valueOf(LiveRoomConfig.getRoomId());
        msg.content = new PartyMicNoticeMsg.Content();
        msg.content.tips = vipCard.willExpiredTips;
        EventBus2.getInstance().post(msg);
    }

    /**
     * Loads the frame image into the view through ImageLoader. A null view or an empty URL is
     * ignored.
     */
    private void loadFrameImage(ImageView imageView, String frame) {
        if (imageView == null || TextUtils.isEmpty(frame)) return;
        ImageLoader.with(getContext()).load(frame).into(imageView);
    }

    /**
     * Starts work only on subscribe. An empty URL or a load error emits null and completes, so
     * subscribers get null instead of onError.
     */
    private Observable<Bitmap> loadBitmap(final String url) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                if (TextUtils.isEmpty(url)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                ImageLoader.with(getContext()).load(url).listener(new ImageLoadCallback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(boolean manual) {
                        super.onError(manual);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }).request();
            }
        });
    }

    /**
     * Null or empty input returns the default. Otherwise '#' is added if missing, e.g. "80FF0000"
     * becomes "#80FF0000", and a parse failure also returns the default.
     */
    private int parseColorOrDefault(String color, int defaultCol) {
        if (TextUtils.isEmpty(color)) return defaultCol;
        try {
            color = !color.startsWith("#") ? "#" + color : color;

            return Color.parseColor(color);
        } catch (Exception ignored) {
        }

        return defaultCol;
    }

    @Override
    public void onEnterRoom(long roomId) {
        super.onEnterRoom(roomId);
        // Subscribes to the same two command codes that onSocketMessage accepts, scoped to this
        // room.
        SocketManager.registerListener(roomId, this, new int[]{304720, 304736});

    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        // Drops messages for any room other than the current one.
        if (message == null || message.roomId != LiveRoomConfig.getRoomId())
            return;
        Logger.debug("notice", message.body);
        if (message.cmd == 304720 || message.cmd == 304736) {
            try {
                // Only the "content" object is mapped, and both commands map to the relation
                // entity. A missing content object is ignored, and malformed JSON is logged and
                // dropped.
                JSONObject obj = new JSONObject(message.body);
                JSONObject content = obj.optJSONObject("content");
                if (content != null) {
                    PartyRoomRelationNoticeEntity notice = JsonHelper.fromJson(content.toString(), PartyRoomRelationNoticeEntity.class);
                    if (notice != null) data.offer(notice);
                    // Runs even when mapping gave null, so a queued notice can still be shown.
                    showNextNotice();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onReset() {
        clearNotices();
    }

    /**
     * Hides the banner and empties the queue.
     */
    private void clearNotices() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (data != null) {
            data.clear();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
        }
    }

    /**
     * When the feature turns off, pending notices are dropped. A banner already on screen still
     * finishes its hide cycle.
     */
    @Override
    public void onStateChange() {
        if (!isNoticeEnabled()) {
            if (data != null) {
                data.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearNotices();
    }

    /**
     * The key checked by GameBizStates to decide whether notices are shown.
     */
    public String getFeatureKey() {
        return "roomEntranceAnnouncement";
    }

    /**
     * Holds the delegate only through a WeakReference. The delegate posts its delayed hide
     * runnables through it.
     */
    private static final class NoticeHandler extends Handler {
        public WeakReference<RoomEntranceAnnouncementDelegate> outerRef;

        public NoticeHandler(RoomEntranceAnnouncementDelegate outer) {
            this.outerRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (outerRef != null && outerRef.get() == null) {

            }
        }
    }
}

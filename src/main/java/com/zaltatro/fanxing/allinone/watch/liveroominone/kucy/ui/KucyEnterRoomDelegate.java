/*
 * Turns room-entry socket messages into animated banner announcements for a live room. Messages
 * for the subscribed commands are parsed, filtered to the current room and put on a bounded queue,
 * where the user's own entry jumps to the front. ShowHandler and the end of each hide animation
 * pull the next message and pass it to showNextMessage. showNextMessage picks a free row (a row
 * whose tag is null), builds the spannable text with up to three icons, picks backgrounds and
 * decorations by level, and sizes the row. HideRunnable slides the row out after a level-based
 * duration, frees it and chains to the next message. Registered layout listeners get the row's
 * line count on each show and hide.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.b.R;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.anim.AnimationListenerAdapter;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.common.ImageFrame.ImageFrameDrawable;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.VirtualUserEnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.intimacy.utils.IntimacyUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkAdditionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.GiftPanelView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EnterRoomMsgHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.HeadlineScanAnimView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.NameSpan;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;
import com.zaltatro.fanxing.entity.TeamPacketEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Delegate for the entry banner; its state is shared between the socket callback, the Handler and
 * view animation callbacks, so release() must cancel all three paths.
 */
public class KucyEnterRoomDelegate extends LiveRoomMediaBase implements SocketMessageListener, GiftPanelView, LiveRoomMediaListener {
    private static final String TAG = "KucyEnterRoomDelegate";

    /**
     * Decoration views located in bindView and hidden there; nothing later in this class shows
     * them again.
     */
    private ImageView LeftBang;
    private ImageView RightBang;
    private Animation enterAnimation;
    private ObjectAnimator flipAnimator;
    private ObjectAnimator slideAnimator;
    private ImageView slideBadgeView;
    private HeadlineScanAnimView firstScanView;
    private HeadlineScanAnimView secondScanView;
    /**
     * Display tier from 1 to 5, set while rendering; it drives the display time, whether the round
     * avatar is shown and the row height.
     */
    private int mRichLevel;
    /**
     * Milliseconds a row stays up before HideRunnable starts the hide animation; set per message
     * by getDisplayDuration or forced to 1500 for hidden and star-diamond users.
     */
    private int displayDuration;
    /**
     * Slide badge kind: -1 means none, 1 to 5 come from the welcome-tag count, and 6 is the
     * special-entry badge; updateSlideWidth turns it into a size.
     */
    private int slideBadgeType;
    private RelativeLayout.LayoutParams slideLayoutParams;
    /**
     * After the enter animation, 1 runs the first scan light, 2 runs both scan lights, 3 plays the
     * frame animation, and 0 shows no effect.
     */
    private int scanAnimType;
    private ImageView frameAnimView;
    private LinearLayout sideLayout;
    private ImageFrameDrawable frameDrawable;
    private View anchorView;
    /**
     * Counts icons and plates added to the current banner text; each append helper stops once it
     * reaches 3, so a banner carries at most three of them.
     */
    private int shownPlateCount;
    /**
     * True while a banner is on screen or in transition; enqueueMessage only kicks the handler
     * when this is false and the queue is empty.
     */
    private volatile boolean busy;
    /**
     * The two banner rows; a non-null tag holds the EnterRoomMsg being shown and marks the row as
     * occupied until finishHide clears it.
     */
    private ViewGroup firstGroup;
    private ViewGroup secondGroup;
    private LinearLayout chatLayout;
    private ImageView firstAvatarView;
    private ImageView secondAvatarView;
    private ImageView RightT;
    private ImageView RightTitle;
    private ImageView RightTag;
    private TextView firstTextView;
    private TextView secondTextView;
    private ImageView guardAvatarView;
    private ImageView guardFrameView;
    private View guardLayout;
    private ImageView firstBadgeView;
    private ImageView secondBadgeView;
    /**
     * Pending announcements, trimmed to about 300 entries by addToQueue; it is drained from
     * ShowHandler and from the hide-animation end callback.
     */
    private final ConcurrentLinkedQueue<EnterRoomMsg> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Duration of the enter animation in milliseconds, also added on top of every display duration
     * so the text stays fully visible for the tier time.
     */
    private int showInterval = 500;
    private int selectedIndex = -1;
    /**
     * The first message after construction is delayed by 1500 ms; later ones are dispatched at
     * once.
     */
    private boolean firstMessage = true;
    private Gson gson = new Gson();
    /**
     * A single shared hide task; schedule() rebinds it to whichever row was shown last.
     */
    private HideRunnable hideRunnable = new HideRunnable(this);
    private FlipRunnable flipRunnable = new FlipRunnable(this);
    private Resources resources;
    private Handler handler;
    private int rootTopMargin;
    private int sideTopMargin;
    private int bottomMargin;
    private int screenWidth;
    private int horizontalMargin;
    private int defaultPadding;
    private int avatarPadding;
    private int singleLineHeight;
    private int singleLineParentHeight;
    private int doubleLineHeight;
    private int doubleLineParentHeight;
    private List<LiveRoomListenerF> layoutListeners;

    /**
     * Precomputes pixel sizes once from dp values; the two top margins are negative so the banner
     * and side layout are pulled upward.
     */
    public KucyEnterRoomDelegate(Activity activity, MediaContext context) {
        super(activity, context);
        this.resources = activity.getResources();
        this.handler = new ShowHandler(this);
        this.rootTopMargin = -DisplayUtils.dipToPx(activity, 10.0f);
        this.sideTopMargin = -DisplayUtils.dipToPx(activity, 43.0f);
        this.bottomMargin = DisplayUtils.dipToPx(getContext(), 110.0f);//底部下限
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Positive counterpart of rootTopMargin (10 dp in pixels), used as the side inset of the
        // banner and as extra slide distance for the badge.
        this.horizontalMargin = -rootTopMargin;
        defaultPadding = DisplayUtils.dipToPx(activity, 8.0f);
        avatarPadding = DisplayUtils.dipToPx(activity, 5.0f);
        singleLineHeight = DisplayUtils.dipToPx(getContext(), 25.0f);
        singleLineParentHeight = DisplayUtils.dipToPx(getContext(), 45.0f);
        doubleLineHeight = DisplayUtils.dipToPx(getContext(), 42.0f);
        doubleLineParentHeight = DisplayUtils.dipToPx(getContext(), 60.0f);
        layoutListeners = new ArrayList<>();
    }

    /**
     * Pausing and resuming the view are mapped onto the panel pause and resume handlers, which
     * toggle the side layout.
     */
    @Override
    public void onViewPause() {
        this.onPanelPause();
    }

    @Override
    public void onViewResume() {
        this.onPanelResume();
    }

    /**
     * Puts the banner back into its bottom anchoring and hides the three level decorations left
     * over from the last render.
     */
    @Override
    public void resetDecorations() {
        applyBottomLayout();
        this.RightT.setVisibility(View.GONE);
        this.RightTitle.setVisibility(View.GONE);
        this.RightTag.setVisibility(View.GONE);
    }

    /**
     * Must run before any message is shown, because rendering and hiding dereference the views and
     * animators created here without null checks.
     */
    @Override
    public void bindView(View inflate) {
        super.bindView(inflate);
        this.contentView = inflate.findViewById(R.id.kucy_enter_room_root);
        this.anchorView = inflate.findViewById(R.id.enter_room_anchor);
        this.frameAnimView = (ImageView) inflate.findViewById(R.id.enter_room_frame_anim);
        this.sideLayout = (LinearLayout) inflate.findViewById(R.id.enter_room_side_layout);
        this.chatLayout = (LinearLayout) this.contentView.findViewById(R.id.enter_room_content_layout);
        this.firstGroup = (ViewGroup) this.contentView.findViewById(R.id.enter_room_item1);
        this.secondGroup = (ViewGroup) this.contentView.findViewById(R.id.enter_room_item2);
        // A width of -2 is WRAP_CONTENT, so each row grows with its text instead of filling the
        // parent.
        ViewGroup.LayoutParams layoutParams = this.firstGroup.getLayoutParams();
        layoutParams.width = -2;
        this.firstGroup.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = this.secondGroup.getLayoutParams();
        layoutParams1.width = -2;
        this.secondGroup.setLayoutParams(layoutParams1);
        this.firstTextView = (TextView) this.contentView.findViewById(R.id.enter_room_text1);
        this.guardAvatarView = (ImageView) this.contentView.findViewById(R.id.enter_room_guard_avatar);
        this.guardFrameView = (ImageView) this.contentView.findViewById(R.id.enter_room_guard_frame);
        this.guardLayout = this.contentView.findViewById(R.id.enter_room_guard_layout);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.firstTextView.getLayoutParams();
        layoutParams2.leftMargin = 0;
        this.firstTextView.setLayoutParams(layoutParams2);
        // Unit 1 is dip, so the banner text is 14 dp regardless of the layout value.
        this.firstTextView.setTextSize(1, 14.0f);
        this.secondTextView = (TextView) this.contentView.findViewById(R.id.enter_room_text2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.secondTextView.getLayoutParams();
        layoutParams3.leftMargin = 0;
        this.secondTextView.setLayoutParams(layoutParams3);
        this.secondTextView.setTextSize(1, 14.0f);
        this.firstBadgeView = (ImageView) this.contentView.findViewById(R.id.enter_room_badge1);
        this.secondBadgeView = (ImageView) this.contentView.findViewById(R.id.enter_room_badge2);
        this.LeftBang = (ImageView) this.contentView.findViewById(R.id.enter_room_left_tag);
        this.RightBang = (ImageView) this.contentView.findViewById(R.id.enter_room_right_tag);
        // The two side tags start hidden and nothing in this class makes them visible.
        this.LeftBang.setVisibility(View.GONE);
        this.RightBang.setVisibility(View.GONE);
        this.slideBadgeView = (ImageView) this.contentView.findViewById(R.id.enter_room_slide_badge);
        this.firstScanView = (HeadlineScanAnimView) this.contentView.findViewById(R.id.enter_room_scan1);
        // The two scan lights run on offset timings: the first scans for 1000 ms every 2 s, the
        // second starts 500 ms later, scans for 500 ms and repeats after 1500 ms.
        this.firstScanView.setScanDuration(1000L);
        this.firstScanView.setRepeatDelay(1000L);
        this.firstScanView.setScanResource(R.drawable.enter_room_scan_light);
        this.secondScanView = (HeadlineScanAnimView) this.contentView.findViewById(R.id.enter_room_scan2);
        this.secondScanView.setScanDuration(500L);
        this.secondScanView.setStartDelay(500L);
        this.secondScanView.setRepeatDelay(1500L);
        this.secondScanView.setScanResource(R.drawable.enter_room_scan_light);
        this.firstAvatarView = (ImageView) this.contentView.findViewById(R.id.enter_room_avatar1);
        this.secondAvatarView = (ImageView) this.contentView.findViewById(R.id.enter_room_avatar2);
        this.RightT = (ImageView) this.contentView.findViewById(R.id.enter_room_decor_left);
        this.RightTitle = (ImageView) this.contentView.findViewById(R.id.enter_room_decor_right);
        this.RightTag = (ImageView) this.contentView.findViewById(R.id.enter_room_decor_tag);
        // Mirrors the slide badge horizontally over 100 ms; FlipRunnable starts it for welcome-tag
        // badges.
        this.flipAnimator = ObjectAnimator.ofFloat(slideBadgeView, "scaleX", 0.0f, -1.0f).setDuration(100);
        this.flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                KucyEnterRoomDelegate self = KucyEnterRoomDelegate.this;
                // The slide runs from 0 to the width of the occupied row plus the side inset, so
                // the badge travels across the visible banner; with no occupied row it moves only
                // by the inset.
                self.slideAnimator = ObjectAnimator.ofFloat(self.slideBadgeView, "translationX", 0f,
                        (getTaggedGroup() == null ? 0 : getTaggedGroup().getWidth())
                        + self.horizontalMargin).setDuration(500);

                slideBadgeView.setVisibility(View.VISIBLE);
                KucyEnterRoomDelegate.this.slideAnimator.start();
            }
        });
        // 注册点击监听
        this.firstGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null && view.getTag() instanceof EnterRoomMsg) {
                    EnterRoomMsg entity = (EnterRoomMsg) view.getTag();
                    //排除自己和神秘用户
                    if (entity.content.userid != UserSession.getUserId() && (entity.extObject == null || entity.extObject.getInvisibleStatus() != 1)) {
                        //超级星钻用户点击飘屏不曝出信息.
                        if (entity.sinfo != null && StarDiamondUtils.isStarDiamond(entity.sinfo.svip, entity.sinfo.svipl, entity.sinfo.ck)) {
                            return;
                        }
                        BiReporter.onEvent(KucyEnterRoomDelegate.this.getActivity(), "fx3_click_enter_room_tip");
                        // Builds a viewer entity from the message's user id, level and nickname
                        // and sends it as message 700 to the rest of the live room.
                        MobileViewerEntity entity1 = new MobileViewerEntity();
                        entity1.userId = entity.content.userid;
                        entity1.richLevel = entity.content.richlevel;
                        entity1.nickName = entity.content.nickname;
                        KucyEnterRoomDelegate.this.sendMessage(MessageFactory.create(700, entity1));
                    }
                }
            }
        });

        this.secondGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null && view.getTag() instanceof EnterRoomMsg) {
                    EnterRoomMsg entity = (EnterRoomMsg) view.getTag();
                    //排除自己和神秘用户
                    if (entity.content.userid != UserSession.getUserId() && (entity.extObject == null || entity.extObject.getInvisibleStatus() != 1)) {
                        //点击飘屏不曝出信息.
                        if (entity.sinfo != null && StarDiamondUtils.isStarDiamond(entity.sinfo.svip, entity.sinfo.svipl, entity.sinfo.ck)) {
                            return;
                        }
                        BiReporter.onEvent(KucyEnterRoomDelegate.this.getActivity(), "fx3_click_enter_room_tip");
                        MobileViewerEntity entity1 = new MobileViewerEntity();
                        entity1.userId = entity.content.userid;
                        entity1.richLevel = entity.content.richlevel;
                        entity1.nickName = entity.content.nickname;
                        KucyEnterRoomDelegate.this.sendMessage(MessageFactory.create(700, entity1));
                    }
                }
            }
        });

        // The whole banner stays gone until the first message is shown.
        this.contentView.setVisibility(View.GONE);
    }


    @Override
    public void onEnterRoom(long roomId) {
        // Subscribes this delegate to commands 201 and 1611 for the room; onSocketMessage handles
        // exactly those two.
        SocketManager.subscribe(roomId, this, new int[]{201, 1611});

    }

    @Override
    protected View getDelegateView() {
        return this.contentView;
    }

    @Override
    public void onSocketMessage(SocketMessage socketMessage) {

        // Messages that arrive after release are dropped so no view is touched.
        if (socketMessage == null || isReleased()) {
            return;
        }
        // Command 201 can carry the entry either as JSON text or as an already decoded
        // EnterRoomMsg payload; the ext data is parsed from the matching field in each case.
        if (socketMessage.cmd == 201) {
            int srcRoomId = getRoomId();
            EnterRoomMsg msg;
            if (socketMessage.json != null) {
                msg = JsonUtil.fromJson(socketMessage.json, EnterRoomMsg.class);
                if (msg != null) {
                    msg.extObject = LiveRoomExtObject.parse(msg.ext);
                    // The room id is compared as a string, so messages for another room, or with a
                    // null roomid, are discarded before queuing.
                    if (!String.valueOf(srcRoomId).equals(msg.roomid)) {
                        return;
                    }
                    enqueueMessage(msg);
                }
                return;
            } else if (socketMessage.payload instanceof EnterRoomMsg) {
                msg = (EnterRoomMsg) socketMessage.payload;
                msg.extObject = LiveRoomExtObject.parse(msg.extByteString);
                if (!String.valueOf(srcRoomId).equals(msg.roomid)) {
                    return;
                }
                enqueueMessage(msg);
                return;
            } else
                return;
        } else if (socketMessage.cmd == 1611) {
            int srcRoomId = getRoomId();
            VirtualUserEnterRoomMsg virtualEnterMsg = this.gson.fromJson(socketMessage.json, VirtualUserEnterRoomMsg.class);
            EnterRoomMsg msg = virtualEnterMsg.getEntromMsgFromVirtual();
            if (!String.valueOf(srcRoomId).equals(msg.roomid)) {
                return;
            }
            enqueueMessage(virtualEnterMsg.getEntromMsgFromVirtual());
            return;
        }
    }

    protected int getRoomId() {
        return LiveRoomConfig.getCurrentRoomId();
    }

    /**
     * Entry point for new announcements; it only starts the display chain when nothing is queued
     * and nothing is on screen, because otherwise the hide-animation end callback will poll the
     * queue.
     */
    public void enqueueMessage(EnterRoomMsg msg) {
        // Resets the per-banner icon count; renderMessage resets it again before building text.
        shownPlateCount = 0;
        // 只要队列不为空或正在展示中，就把消息存起来
        if (this.messageQueue.isEmpty()) {
            if (!busy) {
                addToQueue(msg);
                if (this.firstMessage) {
                    // Message what 0 is the only message ShowHandler is sent; the first one waits
                    // 1500 ms, presumably to let the room finish its own entry layout.
                    this.handler.sendEmptyMessageDelayed(0, 1500L);
                    this.firstMessage = false;
                } else {
                    this.handler.sendEmptyMessage(0);
                }
            } else {
                addToQueue(msg);
            }
        } else {
            addToQueue(msg);
        }
    }

    /**
     * Trims the head before adding, so the queue settles at 301 entries: with 350 queued, 50 are
     * polled to leave 300, then the new one is offered.
     */
    private void addToQueue(EnterRoomMsg msg) {
        while (this.messageQueue.size() > 300) {
            this.messageQueue.poll();
        }
        // The user's own entry is rebuilt to the head of the queue so it is shown next; the copy
        // preserves the order of the others behind it.
        if (msg.isMyself()) {
            ConcurrentLinkedQueue<EnterRoomMsg> temp = new ConcurrentLinkedQueue<>();
            temp.addAll(this.messageQueue);
            this.messageQueue.clear();
            this.messageQueue.offer(msg);
            this.messageQueue.addAll(temp);
        } else {
            this.messageQueue.offer(msg);
        }
    }

    /**
     * Shows one message in a free row and schedules its hide; when the message is unusable it
     * clears busy and, unless released, posts what 0 so the next queued message is tried.
     */
    private void showNextMessage(final EnterRoomMsg msg) {
        if (isReleased() || msg == null || msg.content == null) {
            busy = false;
            if (!isReleased()) {
                this.handler.sendEmptyMessage(0);
            }
            return;
        }
        // Set before any view work so enqueueMessage stops starting a second chain while this
        // banner is up.
        busy = true;
        if (this.contentView != null && this.contentView.getVisibility() != View.VISIBLE) {
            this.contentView.setVisibility(View.VISIBLE);
        }

        // A row is free when its tag is null; null here means both rows are still occupied.
        final ViewGroup target = getUntaggedGroup();

        // The enter animation and its listener are created once and reused for every later banner.
        if (this.enterAnimation == null) {
            this.enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enterAnim);
            this.enterAnimation.setDuration(this.showInterval);
            this.enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                // On start, listeners are told the banner is appearing along with the text line
                // count of the row being shown, so they can shift their own layout.
                public void onAnimationStart(Animation animation) {
                    int i = 0;
                    ViewGroup viewGroup = target;
                    if (viewGroup != null && viewGroup.equals(firstGroup)) {
                        i = ((TextView) firstGroup.findViewById(R.id.enter_room_text1)).getLineCount();
                    }
                    viewGroup = target;
                    if (viewGroup != null && viewGroup.equals(secondGroup)) {
                        i = ((TextView) secondGroup.findViewById(R.id.enter_room_text2)).getLineCount();
                    }
                    Logger.debug("wdw-enter", "出现--lineCount = " + i);
                    KucyEnterRoomDelegate.this.notifySizeListeners(true, i);
                }

                // After the slide-in finishes, the effect chosen by scanAnimType in
                // applyRichLevelBackground is started.
                public void onAnimationEnd(Animation animation) {
                    if (KucyEnterRoomDelegate.this.scanAnimType == 1) {
                        KucyEnterRoomDelegate.this.firstScanView.start();
                    } else if (KucyEnterRoomDelegate.this.scanAnimType == 2) {
                        KucyEnterRoomDelegate.this.firstScanView.start();
                        KucyEnterRoomDelegate.this.secondScanView.start();
                    } else if (KucyEnterRoomDelegate.this.scanAnimType == 3 && frameAnimView != null) {
                        KucyEnterRoomDelegate.this.frameAnimView.setVisibility(View.VISIBLE);
                        int[] numArray = new int[]{R.drawable.enter_room_frame_1, R.drawable.enter_room_frame_2,
                                R.drawable.enter_room_frame_3, R.drawable.enter_room_frame_4, R.drawable.enter_room_frame_5,
                                R.drawable.enter_room_frame_6, R.drawable.enter_room_frame_7, R.drawable.enter_room_frame_8,
                                R.drawable.enter_room_frame_9, R.drawable.enter_room_frame_10, R.drawable.enter_room_frame_11,
                                R.drawable.enter_room_frame_12, R.drawable.enter_room_frame_13, R.drawable.enter_room_frame_14,
                                R.drawable.enter_room_frame_15};
                        // Type 3 plays the 15 frames at 100 ms each, so one loop takes 1.5 s.
                        KucyEnterRoomDelegate.this.frameDrawable = new ImageFrameDrawable.Builder(getHostContext(), numArray).setFrameDuration(100).build();
                        KucyEnterRoomDelegate.this.frameAnimView.setImageDrawable(frameDrawable);
                        frameDrawable.start();
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (target != null) {
            // Content is rendered before the row becomes visible so the measured heights are
            // already applied when the animation runs.
            KucyEnterRoomDelegate.this.renderMessage(target, msg);
            // Clearing any earlier post first keeps at most one pending hide per row.
            target.removeCallbacks(this.hideRunnable);
            target.setVisibility(View.VISIBLE);
            target.startAnimation(this.enterAnimation);
            // The hide task is rebound to this row before being posted so run() acts on it after
            // displayDuration.
            this.hideRunnable.schedule(target, (long) this.displayDuration);
            target.postDelayed(this.hideRunnable, (long) this.displayDuration);
            // The tag is what marks the row as occupied for getUntaggedGroup, getTaggedGroup and
            // the click listeners.
            target.setTag(msg);
        } else {
            // With no free row the banner is not shown and busy is cleared so a later enqueue can
            // start the chain again.
            busy = false;
        }
    }

    /**
     * Prefers the first row, so with both rows free the first is always used.
     */
    private ViewGroup getUntaggedGroup() {
        if (this.firstGroup != null && this.firstGroup.getTag() == null) {
            return this.firstGroup;
        }
        if (this.secondGroup != null && this.secondGroup.getTag() == null) {
            return this.secondGroup;
        }
        return null;
    }

    /**
     * Used to size the badge slide; returns the first row whose tag is set, which is the row
     * currently showing.
     */
    private ViewGroup getTaggedGroup() {
        if (this.firstGroup != null && this.firstGroup.getTag() != null) {
            return this.firstGroup;
        }
        if (this.secondGroup != null && this.secondGroup.getTag() != null) {
            return this.secondGroup;
        }
        return null;
    }


    /**
     * Fills one row for a message: resets decorations, resolves level and ext flags, picks
     * background, badge and avatar, then appends icons, nickname and message text in a fixed order
     * and sizes the row.
     */
    private void renderMessage(final ViewGroup viewGroup, EnterRoomMsg msg) {
        // 根据目标视图组选择对应的内容显示组件
        final EnterRoomMsg.Content content = msg.content;
        TextView textView;
        ImageView avatarView;
        ImageView badgeView;
        // Every view written below belongs to the chosen row, except the decorations and guard
        // layout, which are shared.
        if (viewGroup == this.firstGroup) {
            textView = this.firstTextView;
            avatarView = this.firstAvatarView;
            badgeView = this.firstBadgeView;
        } else {
            avatarView = this.secondAvatarView;
            textView = this.secondTextView;
            badgeView = this.secondBadgeView;
        }

        // 初始化视图状态
        avatarView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        this.RightT.setVisibility(View.GONE);
        this.RightTitle.setVisibility(View.GONE);
        this.RightTag.setVisibility(View.GONE);

        // The right decoration is reset to 15 dp wide here because the top kucy tier widens it to
        // 40 dp.
        ViewGroup.LayoutParams layoutParams = this.RightTitle.getLayoutParams();
        layoutParams.width = DisplayUtils.dipToPx(getContext(), 15.0f);
        this.RightTitle.setLayoutParams(layoutParams);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 读取扩展信息
        int richLevel = content.richlevel;
        LiveRoomExtObject obj = msg.extObject;
        // Everything in the ext object is optional; with no ext object, every flag here is false
        // and every level is 0.
        boolean isHidden = obj != null && obj.getInvisibleStatus() == 1;
        boolean isGuard = obj != null && obj.hasGuard();
        boolean isSpecial = obj != null && obj.isLuxuryEnter();
        int plateLevel = obj != null ? obj.getIntimacyLevel() : 0;
        int levelCode = obj != null ? obj.getTitleId() : 0;
        // Guard level and type are only read when the guard feature is enabled; otherwise both
        // stay 0 and no guard visuals are used.
        int guardLevel = AppConstants.isGuardEnabled() && obj != null && obj.getIntimacyVo() != null
                ? obj.getIntimacyVo().guardLevel : 0;
        int guardType = AppConstants.isGuardEnabled() && obj != null ? obj.getGuardType() : 0;

        // 重置状态
        this.scanAnimType = 0;
        this.shownPlateCount = 0;
        this.mRichLevel = 1;
        String enterText = "进入房间";

        // 隐身用户固定昵称和背景
        if (isHidden) {
            if ((msg.sinfo == null) || !StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                viewGroup.setBackgroundDrawable(this.createRoundDrawable(R.color.enter_room_bg_level1));
                this.slideBadgeType = -1;
                this.displayDuration = 1500;
                content.nickname = "神秘嘉宾";
                if (LiveRoomConfig.isKucyRoom()) {
                    viewGroup.setBackgroundResource(R.drawable.kucy_enter_bg_level1);
                }
                richLevel = 1;
            }
        } else {
            // 名字过长时截断
            if (!TextUtils.isEmpty(content.nickname)) {
                // Nicknames are cut to 15 characters by the helper, with its flag set to true.
                content.nickname = StringUtils2.limitLength(content.nickname, 15, true);
            }

            // 根据等级变换文案
            if (richLevel >= 11 && richLevel < 26) {
                enterText = "驾到";
            } else if (richLevel >= 26) {
                enterText = "降临";
            }
            // Special entries outside video live show the special badge, which starts sliding
            // after 300 ms across the occupied row.
            if (isSpecial && !RoomStateHelper.isVideoLive()) {
                this.slideBadgeView.setImageResource(R.drawable.enter_room_special_badge);
                this.slideBadgeType = 6;
                this.slideBadgeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideBadgeView.setVisibility(View.VISIBLE);
                        KucyEnterRoomDelegate.this.slideAnimator = ObjectAnimator.ofFloat(slideBadgeView, "translationX", 0f,
                                (KucyEnterRoomDelegate.this.getTaggedGroup() != null ? KucyEnterRoomDelegate.this.getTaggedGroup().getWidth() : 0)
                                + horizontalMargin).setDuration(500);

                        KucyEnterRoomDelegate.this.slideAnimator.start();
                    }
                }, 300L);
            } else {
                // The welcome tag is only used outside video live and outside kucy rooms, and
                // needs an icon URL.
                if (obj != null && !RoomStateHelper.isVideoLive() && !LiveRoomConfig.isKucyRoom()) {
                    LiveRoomExtObject.WelcomeTagInfo welcomeTagInfo = obj.getWelcomeTag();
                    if ((welcomeTagInfo == null) || TextUtils.isEmpty(welcomeTagInfo.iconUrl)) {
                        this.slideBadgeType = -1;
                    } else {
                        ImageLoader.with(getActivity()).load(welcomeTagInfo.iconUrl).into(this.slideBadgeView);

                        // Count tiers for the welcome-tag badge: an unparsable count stays 1 and
                        // gives type 1; 25000 gives type 2; exactly 500000 gives type 5 because
                        // tier 4 excludes it.
                        int count = 1;
                        try {
                            count = Integer.parseInt(welcomeTagInfo.count);
                        } catch (NumberFormatException e) {
                        }
                        if (count <= 10000) {
                            this.slideBadgeType = 1;
                        } else if (count <= 40000) {
                            this.slideBadgeType = 2;
                        } else if (count <= 100000) {
                            this.slideBadgeType = 3;
                        } else if (count < 500000) {
                            this.slideBadgeType = 4;
                        } else {
                            this.slideBadgeType = 5;
                        }
                        // The flip starts 200 ms later, and its end listener in bindView runs the
                        // slide; removing first prevents a double flip.
                        this.slideBadgeView.removeCallbacks(this.flipRunnable);
                        this.slideBadgeView.postDelayed(this.flipRunnable, 200L);
                    }
                } else {
                    this.slideBadgeType = -1;
                }
            }

            // Sets mRichLevel, scanAnimType, backgrounds and decorations, so it must run before
            // getDisplayDuration and before the avatar decision below.
            applyRichLevelBackground(viewGroup, badgeView, richLevel, plateLevel, isGuard, isSpecial, guardLevel);

            this.displayDuration = getDisplayDuration();
        }
        // The round avatar is shown for the top tier or for a special entry that has an image;
        // otherwise a guard frame with avatar is used when a guard level is present.
        if (mRichLevel == 5 || (isSpecial && !TextUtils.isEmpty(content.img))) {
            avatarView.setVisibility(View.VISIBLE);
            this.guardLayout.setVisibility(View.GONE);
            ImageLoader.with(getActivity())
                    .load(ImageUrlHelper.buildSizedUrl(content.img, "45x45"))
                    .centerCrop()
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarView);
        } else {
            avatarView.setVisibility(View.GONE);
            if (guardLevel != 0) {
                this.guardLayout.setVisibility(View.VISIBLE);
                ImageLoader.with(getActivity())
                        .load(ImageUrlHelper.buildSizedUrl(content.img, "45x45"))
                        .centerCrop()
                        .placeholder(R.drawable.default_avatar)
                        .into(this.guardAvatarView);
                // The badge index combines level and type, so guard level 2 with guard type 1
                // loads badge 5.
                Drawable badge = KucyBadgeLoader.loadBadge(getActivity(), guardLevel + guardType * 3);
                this.guardFrameView.setImageDrawable(badge);
            } else {
                this.guardLayout.setVisibility(View.GONE);
                this.guardFrameView.setImageDrawable(null);
            }
        }
        final Context context = AppContextHolder.get();

        // A custom welcome text replaces the default phrase; its "%nick" marker splits it into a
        // part placed before the icons and a part placed after the nickname.
        String messageContent = !TextUtils.isEmpty(content.wellcomes) ? content.wellcomes : enterText;
        if (!TextUtils.isEmpty(content.wellcomes)) {
            messageContent = content.wellcomes;
            // For "Hi %nick joined", "Hi " plus a space is appended now and messageContent becomes
            // " joined"; a marker at index 0 adds no prefix, and a text with no marker is used
            // whole after the nickname.
            int prefixIndex = messageContent.indexOf("%nick");
            if (prefixIndex > 0) {
                builder.append(messageContent.substring(0, prefixIndex)).append(" ");
            }
            if (prefixIndex >= 0) {
                messageContent = messageContent.substring(prefixIndex + 5);
            }
        }
        // The append order fixes the icon order, and because each helper checks shownPlateCount,
        // the earlier helpers win when more than three icons apply.
        int iconSize = 14;
        appendGuardIcon(msg, builder, context, iconSize);
        appendLevelAndVipBadge(viewGroup, msg, textView, builder, richLevel, plateLevel, context, iconSize);
        appendTypeBadge(msg, builder, context, iconSize);
        appendIntimacyPlate(msg, builder, context, iconSize, textView);
        appendBossTeamName(msg, builder, obj, isHidden, context, iconSize);
        // The badge image loads asynchronously; the callback re-runs layoutMessageViews with the
        // same arguments because the inserted bitmap can change the text width.
        appendBadgeImage(textView, msg, builder, context, iconSize, levelCode, new RefreshCallback() {
            public void onReady() {
                KucyEnterRoomDelegate.this.layoutMessageViews(context, viewGroup, content, textView, badgeView, isHidden, isGuard, isSpecial, avatarView, guardLevel, guardType);
            }
        });

        // The special tag helper receives the current count and, when it adds something, the count
        // is raised here.
        if (EnterRoomMsgHelper.appendSpecialTag(builder, obj, context, iconSize, this.shownPlateCount)) {
            this.shownPlateCount++;
        }
        String nickname = TextUtils.isEmpty(content.nickname) ? "" : content.nickname;
        builder.append(nickname).append(" ");

        // "%songName" is replaced with the current song name cut to 24 characters; with no song
        // name the whole text is replaced by a fixed phrase.
        if (!TextUtils.isEmpty(messageContent) && messageContent.contains("%songName")) {
            String songName = StringUtils2.limitLength(LiveRoomConfig.getSongName(), 24, true);
            if (!TextUtils.isEmpty(songName)) {
                messageContent = messageContent.replace("%songName", songName);
            } else {
                messageContent = "通过真唱导流来了";
            }
        }
        builder.append(messageContent);
        textView.setText(builder);

        // Default text colour first; guard levels 1 and 2 switch to white and level 3 to gold to
        // contrast with the guard backgrounds.
        textView.setTextColor(ColorUtils.parseColor("#444444", R.color.enter_room_text_default));
        if (guardLevel == 1 || guardLevel == 2) {
            textView.setTextColor(ColorUtils.parseColor("#ffffff", R.color.enter_room_text_white));
        } else if (guardLevel == 3) {
            textView.setTextColor(ColorUtils.parseColor("#FFEE88", R.color.enter_room_text_gold));
        }
        // Synchronous layout pass with the text built so far; asynchronous icon loads may trigger
        // further passes.
        layoutMessageViews(context, viewGroup, content, textView, badgeView, isHidden, isGuard, isSpecial, avatarView, guardLevel, guardType);
    }

    /**
     * 添加亲密度徽章
     *
     * @param msg       入场消息
     * @param builder   字符串构建器
     * @param context   上下文
     * @param iconSize  图标尺寸
     * @param textView  消息 TextView
     */
    private void appendIntimacyPlate(EnterRoomMsg msg, final SpannableStringBuilder builder, Context context, int iconSize, final TextView textView) {
        // The plate is only shown when intimacy is enabled, for non-star-diamond users, and while
        // fewer than three icons are present.
        if (!IntimacyUtils.isEnabled(0)) {
            return;
        }
        if ((msg.sinfo != null) && StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
            return;
        } else if (this.shownPlateCount >= 3) {
            return;
        }

        if (msg.extObject != null) {
            final IntimacyVo intimacyVo = msg.extObject.getIntimacyVo();
            if ((intimacyVo != null) && intimacyVo.isShowPlate()) {
                // A placeholder space marks where the plate goes; the plate span arrives later and
                // is inserted at this index.
                final int start = builder.length();
                builder.append(" ");
                // With the badge loader enabled and a guard level above 0, the guard level itself
                // selects the plate style; otherwise the type is resolved from the little, month
                // and year guard flags.
                boolean isKuCy = KucyBadgeLoader.isBadgeEnabled()
                        && (intimacyVo.guardLevel > 0);
                int guardType = isKuCy ? intimacyVo.guardLevel :
                        ChatStatHelper.resolveGuardType(intimacyVo.isLittleGuard(), intimacyVo.isMonthGuard(), intimacyVo.isYearGuard());
                FansPlateSpanHelper.showFansPlateWithListener(getActivity(), intimacyVo.plateId, intimacyVo.level, guardType, intimacyVo.nameplate,
                        null, isKuCy, new FansPlateSpanHelper.SpanCallback() {
                            public void onSpanReady(SpannableStringBuilder spannableStringBuilder) {
                                // replace(start, start, ...) inserts rather than overwrites,
                                // leaving out the span's last character, and the text is set again
                                // so the plate appears.
                                builder.replace(start, start, spannableStringBuilder, 0, spannableStringBuilder.length() - 1);
                                textView.setText(builder);
                            }
                        });
                // The plate is counted when requested, not when its span arrives, so later helpers
                // see the slot as used.
                this.shownPlateCount++;
            }
        }
    }

    /**
     * Chooses the row look by priority: special entry first, then kucy rooms by plate level
     * thresholds, then rich level bands; inside kucy rooms a guard level replaces the background
     * last.
     */
    private void applyRichLevelBackground(ViewGroup mainView, ImageView leftNumImg,
                                          int richLevel, int plateLevel, boolean isGuard, boolean isSpecial, int guardLevel) {
        if (isSpecial) {
            leftNumImg.setBackgroundResource(R.drawable.enter_room_level_badge_special);
            mainView.setBackgroundDrawable(this.createGradientDrawable(R.color.enter_room_bg_special_start, R.color.enter_room_bg_special_end, 20));
            // Special entries take the top tier with the frame animation and the special slide
            // badge.
            this.mRichLevel = 5;
            this.scanAnimType = 3;
            this.slideBadgeType = 6;
        } else if (LiveRoomConfig.isKucyRoom()) {
            // Kucy tiers come from plate level: below threshold1 is tier 1, each later threshold
            // adds a tier, and anything at or above threshold4 is tier 5.
            if (plateLevel < KucyBadgeLoader.threshold1) {
                mRichLevel = 1;
                RightT.setVisibility(View.INVISIBLE);
                RightTitle.setVisibility(View.INVISIBLE);
                mainView.setBackgroundResource(R.drawable.kucy_enter_bg_level1);

            } else if (plateLevel < KucyBadgeLoader.threshold2) {
                mRichLevel = 2;
                DrawableCache drawableCaches = DrawableCache.getInstance(getContext());
                // Decorations come from a drawable cache; when an entry is missing the views go
                // INVISIBLE, keeping their space rather than collapsing.
                Drawable rightdrawable = drawableCaches.get("fa_kucy_announcement1_right");

                if (rightdrawable != null) {
                    RightTitle.setImageDrawable(rightdrawable);
                    RightTitle.setVisibility(View.VISIBLE);
                } else {
                    RightT.setVisibility(View.INVISIBLE);
                    RightTitle.setVisibility(View.INVISIBLE);
                }
                mainView.setBackgroundResource(R.drawable.kucy_enter_bg_level2);

            } else if (plateLevel < KucyBadgeLoader.threshold3) {
                mRichLevel = 3;
                this.scanAnimType = 1;
                DrawableCache drawableCaches = DrawableCache.getInstance(getContext());
                Drawable leftdrawable = drawableCaches.get("fa_kucy_announcement2_left");
                Drawable rightdrawable = drawableCaches.get("fa_kucy_announcement2_right");

                if (leftdrawable != null && rightdrawable != null) {
                    RightT.setVisibility(View.VISIBLE);
                    RightTitle.setVisibility(View.VISIBLE);
                    RightT.setImageDrawable(leftdrawable);
                    RightTitle.setImageDrawable(rightdrawable);
                } else {
                    RightT.setVisibility(View.INVISIBLE);
                    RightTitle.setVisibility(View.INVISIBLE);
                }
                mainView.setBackgroundResource(R.drawable.kucy_enter_bg_level3);

            } else if (plateLevel < KucyBadgeLoader.threshold4) {
                mRichLevel = 4;
                this.scanAnimType = 2;
                DrawableCache drawableCaches = DrawableCache.getInstance(getContext());
                Drawable leftdrawable = drawableCaches.get("fa_kucy_announcement3_left");
                Drawable rightdrawable = drawableCaches.get("fa_kucy_announcement3_right");

                if (leftdrawable != null && rightdrawable != null) {
                    RightT.setVisibility(View.VISIBLE);
                    RightTitle.setVisibility(View.VISIBLE);
                    RightT.setImageDrawable(leftdrawable);
                    RightTitle.setImageDrawable(rightdrawable);
                } else {
                    RightT.setVisibility(View.INVISIBLE);
                    RightTitle.setVisibility(View.INVISIBLE);
                }
                mainView.setBackgroundResource(R.drawable.kucy_enter_bg_level4);

            } else {
                mRichLevel = 5;
                this.scanAnimType = 3;
                final DrawableCache drawableCaches = DrawableCache.getInstance(getContext());
                final Drawable leftdrawable = drawableCaches.get("fa_kucy_announcement4_left");
                final Drawable rightdrawable = drawableCaches.get("fa_kucy_announcement4_right");
                Drawable rightTag = drawableCaches.get("fa_kucy_announcement_right_tag");

                if (leftdrawable != null && rightdrawable != null && rightTag != null) {
                    RightT.setVisibility(View.VISIBLE);
                    RightTitle.setVisibility(View.VISIBLE);
                    RightTag.setVisibility(View.VISIBLE);
                    RightT.setImageDrawable(leftdrawable);
                    RightTitle.setImageDrawable(rightdrawable);
                    RightTag.setImageDrawable(rightTag);
                    // Only the top kucy tier widens the right decoration to 40 dp; renderMessage
                    // sets it back to 15 dp for the next message.
                    ViewGroup.LayoutParams layoutParams = RightTitle.getLayoutParams();
                    layoutParams.width = DisplayUtils.dipToPx(getContext(), 40.0f);
                    RightTitle.setLayoutParams(layoutParams);
                } else {
                    RightT.setVisibility(View.INVISIBLE);
                    RightTitle.setVisibility(View.INVISIBLE);
                }
                mainView.setBackgroundResource(R.drawable.kucy_enter_bg_level5);

            }
            // A guard overrides the tier background and hides the decorations; unknown guard
            // levels fall back to the level-1 guard background.
            if (guardLevel != 0) {
                RightT.setVisibility(View.INVISIBLE);
                RightTitle.setVisibility(View.INVISIBLE);
                RightTag.setVisibility(View.GONE);
                int bgRes = R.drawable.kucy_enter_bg_guard1;
                if (guardLevel == 1) {
                    bgRes = R.drawable.kucy_enter_bg_guard1;
                } else if (guardLevel == 2) {
                    bgRes = R.drawable.kucy_enter_bg_guard2;
                } else if (guardLevel == 3) {
                    bgRes = R.drawable.kucy_enter_bg_guard3;
                }
                mainView.setBackgroundResource(bgRes);
            }
        } else if (richLevel <= 10) {
            this.mRichLevel = 1;
            // The level badge image is only set for guard holders; layoutMessageViews positions
            // and shows it.
            if (isGuard) {
                leftNumImg.setBackgroundResource(R.drawable.enter_room_level_badge1);
            }
            mainView.setBackgroundDrawable(createRoundDrawable(R.color.enter_room_bg_level1));
        } else if (richLevel <= 15) {
            this.mRichLevel = 2;
            if (isGuard) {
                leftNumImg.setBackgroundResource(R.drawable.enter_room_level_badge2);
            }
            mainView.setBackgroundDrawable(createRoundDrawable(R.color.enter_room_bg_level2));
        } else if (richLevel <= 20) {
            this.mRichLevel = 3;
            this.scanAnimType = 1;
            if (isGuard) {
                leftNumImg.setBackgroundResource(R.drawable.enter_room_level_badge3);
            }
            mainView.setBackgroundDrawable(createRoundDrawable(R.color.enter_room_bg_level3));
        } else if (richLevel <= 25) {
            this.mRichLevel = 4;
            this.scanAnimType = 2;
            if (isGuard) {
                leftNumImg.setBackgroundResource(R.drawable.enter_room_level_badge4);
            }
            mainView.setBackgroundDrawable(createRoundDrawable(R.color.enter_room_bg_level4));
        } else {
            this.mRichLevel = 5;
            this.scanAnimType = 3;
            if (isGuard) {
                leftNumImg.setBackgroundResource(R.drawable.enter_room_level_badge5);
            }
            mainView.setBackgroundDrawable(createRoundDrawable(R.color.enter_room_bg_level5));
        }
    }

    /**
     * 显示VIP图标
     * */
    private void appendGuardIcon(EnterRoomMsg msg, SpannableStringBuilder builder, Context context, int iconSize) {
        if (!AppConstants.isVipIconEnabled()) {
            return;
        }
        if (this.shownPlateCount >= 3) {
            return;
        }
        if (msg != null && msg.extObject != null && msg.extObject.isVipFlag()) {
            builder.append(EmojiSpanHelper.createImageSpan(context, R.drawable.enter_room_vip_icon, iconSize)).append(" ");
            this.shownPlateCount++;
        }
    }


    /**
     * Adds the level icon and the super VIP tag or icon; it returns at once in video live, so
     * those banners carry no level icons.
     */
    private void appendLevelAndVipBadge(ViewGroup mainView, EnterRoomMsg msg, TextView textView,
                                        SpannableStringBuilder builder, int richLevel, int plateLevel,
                                        Context context, int iconSize) {
        if (RoomStateHelper.isVideoLive()) {
            return;
        }

        if (msg.sinfo != null && msg.sinfo.svip > 0) {
            //超级星钻用户点击飘屏不曝出信息，成功进入房间展示背景。
            if (StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                this.mRichLevel = 1;
                this.scanAnimType = 0;
                if (this.shownPlateCount < 3) {
                    builder.append(EmojiSpanHelper.createImageSpan(context, R.drawable.enter_room_star_diamond_icon, iconSize)).append(" ");
                    this.shownPlateCount++;
                }
                mainView.setBackgroundDrawable(createRoundDrawable(R.color.enter_room_bg_level1));
                this.slideBadgeType = -1;
                this.displayDuration = 1500;
                return;
            }

            // Kucy rooms show the cached plate-level icon; other rooms show the rank icon only for
            // rich level 11 and above.
            if (LiveRoomConfig.isKucyRoom()) {
                appendRichLevelIcon(plateLevel, textView, builder);
            } else if (this.shownPlateCount < 3) {
                if (richLevel >= 11) {
                    Drawable rankIcon = RankIconUtils.getRankIcon(getContext(), richLevel);
                    builder.append(EmojiSpanHelper.createEmojiSpan(rankIcon, textView.getPaint())).append(" ");
                    this.shownPlateCount++;
                }
            }
            // A super VIP nickname tag takes precedence over the VIP icon, and the icon is only
            // drawn for non-star-diamond users.
            if (this.shownPlateCount < 3 && msg.sinfo != null && msg.sinfo.svip > 0) {
                if (!TextUtils.isEmpty(msg.sinfo.skname)) {
                    SpannableString tagSpan = new SpannableString(msg.sinfo.skname);
                    // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, covering the whole tag text.
                    tagSpan.setSpan(new NameSpan(context, msg.sinfo.skname), 0, tagSpan.length(), 17);
                    builder.append(tagSpan);
                    builder.append(" ");
                    this.shownPlateCount++;
                } else if (!StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                    builder.append(EmojiSpanHelper.createImageSpan(context, RankIconUtils.getVipIcon(msg.sinfo.svipl), iconSize)).append(" ");
                    this.shownPlateCount++;
                }
            }
        } else if (LiveRoomConfig.isKucyRoom()) {
            appendRichLevelIcon(plateLevel, textView, builder);
        } else if (this.shownPlateCount < 3) {
            if (richLevel >= 11) {
                Drawable rankIcon = RankIconUtils.getRankIcon(getContext(), richLevel);
                builder.append(EmojiSpanHelper.createEmojiSpan(rankIcon, textView.getPaint())).append(" ");
                this.shownPlateCount++;
            }
        }
    }

    /**
     * Looks up the icon for the plate level in the drawable cache; when it is missing or the level
     * is 0, nothing is added and the icon slot stays free.
     */
    private void appendRichLevelIcon(int plateLevel, TextView textView, SpannableStringBuilder builder) {
        if (this.shownPlateCount < 3 && plateLevel > 0) {
            DrawableCache drawableCache = DrawableCache.getInstance(getContext());
            Drawable drawable = drawableCache.get(KucyBadgeLoader.getLevelIconKey(plateLevel));
            if (drawable != null) {
                builder.append(EmojiSpanHelper.createEmojiSpan(drawable, textView.getPaint())).append(" ");
                this.shownPlateCount++;
            }
        }
    }

    /**
     * Reserves two spaces for a title badge and swaps the first for the loaded bitmap; it runs
     * only with the VIP icon feature on, a positive level and a non-empty URL.
     */
    private void appendBadgeImage(final TextView textView, EnterRoomMsg msg, final SpannableStringBuilder builder,
                                  final Context context, final int iconSize, final int badgeLevel,
                                  final RefreshCallback refreshCallback) {
        if (!AppConstants.isVipIconEnabled()) {
            return;
        }
        if (this.shownPlateCount < 3 && badgeLevel > 0) {
            String badgeUrl = KucyBadgeLoader.getTitleIconUrl(context, true, badgeLevel);
            if (!TextUtils.isEmpty(badgeUrl)) {
                // badgePosition is an absolute index into the shared builder, taken before the
                // rest of the text is appended.
                final int badgePosition = builder.length();
                builder.append(" ").append(" ");
                ImageLoader.with(context).load(badgeUrl).listener(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object result) {
                        // The load result is cast to Bitmap; any exception while building or
                        // inserting the span is caught and printed, leaving the placeholder space.
                        applyBitmap((Bitmap) result);
                    }

                    public void applyBitmap(Bitmap bitmap) {
                        try {
                            SpannableString badgeSpan = EmojiSpanHelper.getIconSpan(context, new BitmapDrawable(context.getResources(), bitmap), iconSize);
                            // Replaces one character, the first placeholder space, so the second
                            // space stays as a separator before the following text.
                            builder.replace(badgePosition, badgePosition + 1, badgeSpan);
                            textView.setText(builder);
                            if (refreshCallback != null) {
                                refreshCallback.onReady();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isImmediate) {
                        super.onError(isImmediate);
                    }
                }).fetch();
            }
        }
    }

    /**
     * Maps sinfo.bt values 1 and 2 to their type icons; any other value, or no sinfo, adds
     * nothing.
     */
    private void appendTypeBadge(EnterRoomMsg msg, SpannableStringBuilder builder, Context context, int iconSize) {
        if (this.shownPlateCount >= 3) {
            return;
        }

        int resId = 0;
        if (msg.sinfo != null) {
            if (msg.sinfo.bt == 1) {
                resId = R.drawable.enter_room_type_icon1;
            } else if (msg.sinfo.bt == 2) {
                resId = R.drawable.enter_room_type_icon2;
            }
        }
        if (resId > 0) {
            builder.append(EmojiSpanHelper.createImageSpan(context, resId, iconSize)).append(" ");
            this.shownPlateCount++;
        }
    }

    /**
     * Appends the boss team name as a styled span; it is skipped when the create check returns
     * true, for hidden or star-diamond users, and when the team id is not positive or the name is
     * empty.
     */
    private void appendBossTeamName(EnterRoomMsg msg, SpannableStringBuilder builder,
                                    LiveRoomExtObject extObject, boolean isHidden,
                                    Context context, int iconSize) {
        if (this.shownPlateCount >= 3) {
            return;
        }

        if (BossTeamHelper.isCreateEnabled()) {
            return;
        }

        boolean isSpecialUser = false;
        if (isHidden || (msg.sinfo != null &&
                StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck))) {
            isSpecialUser = true;
        }

        if (!isSpecialUser && extObject != null && extObject.getBossGroupId() > 0L &&
                !TextUtils.isEmpty(extObject.getBossGroupName())) {
            TeamPacketEntity teamPacketEntity = new TeamPacketEntity();
            teamPacketEntity.bossGroupId = extObject.getBossGroupId();
            teamPacketEntity.bossGroupName = extObject.getBossGroupName();
            SpannableString teamSpan = new SpannableString(teamPacketEntity.bossGroupName);
            TeamExtEntity teamExt = extObject.getTeamExt();
            // A frozen team changes how the span factory draws the name.
            boolean isFrozen = teamExt != null && teamExt.isTeamFrozen();
            teamSpan.setSpan(BossTeamSpanFactory.createSpan(getContext(), iconSize, isFrozen), 0, teamSpan.length(), 17);
            builder.append(teamSpan).append(" ");
            this.shownPlateCount++;
        }
    }

    /**
     * Sizes a row: computes side padding and the width available for text, measures the text on
     * one line, and picks single or double heights for the row and the banner root.
     */
    private void layoutMessageViews(Context context, ViewGroup containerGroup, EnterRoomMsg.Content content, final TextView textView,
                                    ImageView leftNumImg, boolean isHidden, boolean isGuard, boolean isSpecial,
                                    ImageView jumpImageView, int guardLevel, int guardType) {

        int paddingLeft = this.horizontalMargin;
        // Available text width is the screen minus both side insets; at 3x density on a 1080 px
        // screen that is 1080 - 2 * 30 = 1020 px.
        int calViewWidth = screenWidth - horizontalMargin * 2;
        // The right padding leaves room for the slide badge; updateSlideWidth only returns -1 when
        // the badge view is missing.
        int paddingRight = updateSlideWidth();
        if (paddingRight == -1) {
            paddingRight = this.defaultPadding;
        }
        // Kucy rooms ignore the badge width and use a fixed right padding: 50 dp with the avatar
        // shown, 15 dp without.
        if (LiveRoomConfig.isKucyRoom()) {
            if (jumpImageView.getVisibility() == View.VISIBLE) {
                paddingRight = DisplayUtils.dipToPx(getContext(), 50.0f);
            } else {
                paddingRight = DisplayUtils.dipToPx(getContext(), 15.0f);
            }
        }
        // The avatar or guard frame takes width from the text: with a 45 dp avatar the example
        // above drops to 1020 - 135 = 885 px, and the guard frame removes 68 dp instead.
        if (mRichLevel == 5 || (isSpecial && !TextUtils.isEmpty(content.img))) {
            paddingLeft = avatarPadding;
            int avatarSize = DisplayUtils.dipToPx(getContext(), 45.0f);
            calViewWidth = screenWidth - horizontalMargin * 2 - avatarSize;
        } else if (guardLevel != 0) {
            paddingLeft = avatarPadding;
            int bgWidth = DisplayUtils.dipToPx(getContext(), 68.0f);
            calViewWidth = screenWidth - horizontalMargin * 2 - bgWidth;
        }
        if (LiveRoomConfig.isKucyRoom()) {
            textView.setPadding(paddingLeft, containerGroup.getPaddingTop(), paddingRight, containerGroup.getPaddingBottom());
        }

        // UNSPECIFIED lets the text report its natural single-line width, so textWidth greater
        // than calViewWidth means the text would wrap.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(measureSpec, measureSpec);
        int textWidth = textView.getMeasuredWidth();

        KugouLog.log(TAG, "paddingLeft:" + paddingLeft + ",paddingRight:" + paddingRight);
        KugouLog.log(TAG, "textWidth:" + textWidth + ",calViewWidth:" + calViewWidth);
        KugouLog.log(TAG, "mRichLevel:" + mRichLevel);

        ViewGroup.LayoutParams parentParams = this.contentView.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) containerGroup.getLayoutParams();
        // Kucy rooms pick among several fixed heights by avatar, special image, guard level and
        // wrap; other rooms use the precomputed single or double heights.
        if (LiveRoomConfig.isKucyRoom()) {
            if (jumpImageView.getVisibility() == View.VISIBLE) {
                if (textWidth > calViewWidth) {
                    params.height = DisplayUtils.dipToPx(getContext(), 50.0f);
                    parentParams.height = doubleLineParentHeight;
                } else {
                    params.height = DisplayUtils.dipToPx(getContext(), 40f);
                    parentParams.height = singleLineParentHeight;
                }
            } else {
                if ((isSpecial && !TextUtils.isEmpty(content.img)) ) {
                    KugouLog.log("yjs_kucyEnter", "resize 1");
                    params.height = doubleLineHeight;
                    parentParams.height = doubleLineParentHeight;
                }  else if (guardLevel != 0) {
                    if (textWidth > calViewWidth) {
                        KugouLog.log("yjs_kucyEnter", "resize 2");
                        params.height = DisplayUtils.dipToPx(getContext(), 55.0f);
                        parentParams.height = doubleLineParentHeight;
                        // Guard level 1 with wrapped text uses a slightly smaller row and root
                        // height than the other guard levels.
                        if (guardLevel == 1) {
                            KugouLog.log("yjs_kucyEnter", "resize 6");
                            params.height = DisplayUtils.dipToPx(getContext(), 50f);
                            parentParams.height = DisplayUtils.dipToPx(getContext(), 55f);
                        }

                    } else {
                        KugouLog.log("yjs_kucyEnter", "resize 3");
                        params.height = DisplayUtils.dipToPx(getContext(), 45.0f);
                        parentParams.height = singleLineParentHeight;
                    }
                } else if (textWidth > calViewWidth) {
                    KugouLog.log("yjs_kucyEnter", "resize 4");
                    params.height = DisplayUtils.dipToPx(getContext(), 55f);
                    parentParams.height = DisplayUtils.dipToPx(getContext(), 60f);
                } else {
                    KugouLog.log("yjs_kucyEnter", "resize 5");
                    params.height = DisplayUtils.dipToPx(getContext(), 35f);
                    parentParams.height = DisplayUtils.dipToPx(getContext(), 45f);
                }
            }
        } else {
            if ((jumpImageView.getVisibility() == View.VISIBLE) || (isSpecial && !TextUtils.isEmpty(content.img))
                    || textWidth > calViewWidth) {
                params.height = doubleLineHeight;
                parentParams.height = doubleLineParentHeight;
            } else {
                params.height = singleLineHeight;
                parentParams.height = singleLineParentHeight;
            }
        }
        KugouLog.log(TAG, "params.height:" + params.height);
        KugouLog.log("yjs_kucyEnter", "params.height:" + DisplayUtils.pxToDip(getContext(), params.height) + "  parentParams.height: " + DisplayUtils.pxToDip(getContext(), parentParams.height));
        // Scan lights are resized to the row height so the sweep covers the whole banner.
        setScanViewHeight(params.height);
        this.contentView.setLayoutParams(parentParams);
        containerGroup.setLayoutParams(params);

        // 设置padding
        containerGroup.setPadding(paddingLeft, containerGroup.getPaddingTop(), paddingRight, containerGroup.getPaddingBottom());
        if (LiveRoomConfig.isKucyRoom()) {
            containerGroup.setPadding(0, containerGroup.getPaddingTop(), 0, containerGroup.getPaddingBottom());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) jumpImageView.getLayoutParams();
            mlp.leftMargin = this.horizontalMargin;
            jumpImageView.setLayoutParams(mlp);
            if (guardLevel != 0) {
                containerGroup.setPadding(0, 0, 0, 0);
                ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) this.guardLayout.getLayoutParams();
                mlp2.leftMargin = this.horizontalMargin;
                this.guardLayout.setLayoutParams(mlp2);
            }
        }
        // The level badge is shown for visible guard holders; with text wider than half the screen
        // it is centred in the text width, otherwise it sits 30 dp from the left.
        if (!isHidden && isGuard) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) leftNumImg.getLayoutParams();
            // For example, with textWidth 600 on a 1080 px screen, 1200 is greater than 1080, so
            // the badge is centred.
            if (textWidth * 2 > this.screenWidth) {
                mlp.leftMargin = (calViewWidth - leftNumImg.getWidth()) / 2;
            } else {
                mlp.leftMargin = DisplayUtils.dipToPx(context, 30.0f);
            }
            leftNumImg.setLayoutParams(mlp);
            leftNumImg.setVisibility(View.VISIBLE);
        }

        // A guard level replaces both the level badge and the round avatar with the guard frame
        // layout.
        if (guardLevel != 0) {
            leftNumImg.setVisibility(View.GONE);
            jumpImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for asynchronous icon loads that need the row to be laid out again.
     */
    private interface RefreshCallback {
        void onReady();
    }

    /**
     * Both scan views get the same height, but the comparison looks only at the first, so the two
     * stay in step as long as nothing else resizes them.
     */
    private void setScanViewHeight(int scanViewHeight) {
        if (this.firstScanView.getLayoutParams() != null && this.firstScanView.getLayoutParams().height != scanViewHeight) {
            this.firstScanView.getLayoutParams().height = scanViewHeight;
            this.firstScanView.setLayoutParams(this.firstScanView.getLayoutParams());
            this.secondScanView.getLayoutParams().height = scanViewHeight;
            this.secondScanView.setLayoutParams(this.secondScanView.getLayoutParams());
        }
    }


    /**
     * Clearing both tags frees the rows. Removing handler messages and detaching the hide listener
     * keeps queued messages from showing after release.
     */
    @Override
    public void release() {
        // Row cleanup runs before the animators are cancelled, so the rows are hidden and freed
        // even if an animation callback is still pending.
        if (messageQueue != null) {
            this.messageQueue.clear();
            this.firstGroup.clearAnimation();
            this.secondGroup.clearAnimation();
            this.firstGroup.removeCallbacks(this.hideRunnable);
            this.secondGroup.removeCallbacks(this.hideRunnable);
            this.firstGroup.setVisibility(View.GONE);
            this.secondGroup.setVisibility(View.GONE);
            this.slideBadgeView.setVisibility(View.INVISIBLE);
            this.firstGroup.setTag(null);
            this.secondGroup.setTag(null);
        }
        if (this.enterAnimation != null) {
            this.enterAnimation.cancel();
        }
        if (this.flipAnimator != null) {
            this.flipAnimator.cancel();
        }
        if (this.slideAnimator != null) {
            this.slideAnimator.cancel();
        }
        if (this.firstScanView != null) {
            this.firstScanView.stop();
        }
        if (this.secondScanView != null) {
            this.secondScanView.stop();
        }
        // Removing every handler message stops a delayed first-message dispatch from running after
        // release.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.frameDrawable != null) {
            this.frameDrawable.stop();
        }
        if (this.frameAnimView != null) {
            this.frameAnimView.setImageDrawable(null);
            this.frameAnimView.setVisibility(View.GONE);
        }
        if (this.hideRunnable != null) {
            this.hideRunnable.cancel();
        }
        // The base release runs last, after all animations and posted work of this class are
        // stopped.
        super.release();
    }

    /**
     * Sizes the slide badge from slideBadgeType and returns the right padding the text needs: the
     * badge width plus avatarPadding, or defaultPadding when there is no badge.
     */
    private int updateSlideWidth() {
        if (this.slideBadgeView == null) {
            return -1;
        }

        this.slideLayoutParams = (RelativeLayout.LayoutParams) this.slideBadgeView.getLayoutParams();
        int slideWidth;
        switch (this.slideBadgeType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                slideWidth = DisplayUtils.dipToPx(getActivity(), 50.0f);
                break;
            case 5:
                slideWidth = DisplayUtils.dipToPx(getActivity(), 75.0f);
                break;
            default:
                slideWidth = 0;
                break;
        }
        // Height keeps a 3:2 aspect ratio; a 75 dp badge of 225 px at 3x density gets 150 px.
        int slideHeight = (slideWidth * 100) / 150;
        this.slideLayoutParams.width = slideWidth;
        this.slideLayoutParams.height = slideHeight;
        // The negative left margin equal to its width starts the badge just outside its anchor, so
        // the translationX slide brings it into view.
        this.slideLayoutParams.setMargins(-slideLayoutParams.width, 0, 0, 0);
        // The special badge is as tall as the double-line root and pins the text layout to the
        // bottom; other types remove that rule again.
        if (this.slideBadgeType == 6) {
            // 特殊徽章时内容贴底
            RelativeLayout.LayoutParams chatLayoutParams = (RelativeLayout.LayoutParams) this.chatLayout.getLayoutParams();
            chatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.chatLayout.setLayoutParams(chatLayoutParams);
            this.slideLayoutParams.height = doubleLineParentHeight;
        } else {
            RelativeLayout.LayoutParams chatLayoutParams = (RelativeLayout.LayoutParams) this.chatLayout.getLayoutParams();
            chatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            this.chatLayout.setLayoutParams(chatLayoutParams);
        }
        this.slideBadgeView.setLayoutParams(this.slideLayoutParams);
        return (this.slideLayoutParams.width == 0 ? this.defaultPadding : this.slideLayoutParams.width + this.avatarPadding);
    }

    /**
     * Top-to-bottom linear gradient between two colour resources; the eight radii are x and y
     * values for the four corners, all equal.
     */
    private Drawable createGradientDrawable(int colorId, int endColorId, int dp) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resources.getColor(colorId), resources.getColor(endColorId)});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        int cornerRadius = DisplayUtils.dipToPx(FanxingAppFacade.getApplication(), dp);
        drawable.setCornerRadii(new float[]{(float) cornerRadius, (float) cornerRadius, (float) cornerRadius, (float) cornerRadius,
                (float) cornerRadius, (float) cornerRadius, (float) cornerRadius, (float) cornerRadius});
        return drawable;
    }

    /**
     * Solid rounded background with the default 20 dp corners.
     */
    private Drawable createRoundDrawable(int colorId) {
        return createRoundDrawable(colorId, 20);
    }

    private Drawable createRoundDrawable(int colorId, int dp) {
        Drawable drawable = new GradientDrawable();
        ((GradientDrawable) drawable).setColor(resources.getColor(colorId));
        int cornerRadius = DisplayUtils.dipToPx(FanxingAppFacade.getApplication(), dp);
        ((GradientDrawable) drawable).setCornerRadii(new float[]{(float) cornerRadius, (float) cornerRadius, (float) cornerRadius, (float) cornerRadius,
                (float) cornerRadius, (float) cornerRadius, (float) cornerRadius, (float) cornerRadius});
        return drawable;
    }

    /**
     * Base time by tier, from 2000 ms for tier 1 (and unknown tiers) to 6000 ms for tier 5, halved
     * when more messages are waiting, plus the enter animation time.
     */
    private int getDisplayDuration() {
        int i;
        switch (this.mRichLevel) {
            case 1:
            default:
                i = 2000;
                break;
            case 2:
                i = 3000;
                break;
            case 3:
                i = 4000;
                break;
            case 4:
                i = 5000;
                break;
            case 5:
                i = 6000;
                break;
        }

        // For example tier 3 gives 4000 / 2 + 500 = 2500 ms with a backlog and 4500 ms with an
        // empty queue.
        return ((messageQueue != null && !messageQueue.isEmpty()) ? i / 2 : i) + this.showInterval;
    }

    /**
     * The side layout is shown while the panel is paused and gone again on resume.
     */
    @Override
    public void onPanelPause() {
        super.onPanelPause();
        if (this.sideLayout != null) {
            this.sideLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelResume() {
        super.onPanelResume();
        if (this.sideLayout != null) {
            this.sideLayout.setVisibility(View.GONE);
        }
    }


    /**
     * PK addition events are ignored when an anchor view exists; otherwise both layouts get their
     * default top margins back, and for either value of event.show the same margins are applied.
     */
    public void onEventMainThread(PkAdditionEvent event) {
        if (isReleased() || event == null) {
            return;
        }

        if (anchorView != null) {
            return;
        }

        if (this.contentView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
            if (!event.show) {
                params.topMargin = rootTopMargin;
            } else {
                params.topMargin = rootTopMargin;
            }
            this.contentView.setLayoutParams(params);
        }
        if (this.sideLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.sideLayout.getLayoutParams();
            if (!event.show) {
                params.topMargin = sideTopMargin;
            } else {
                params.topMargin = sideTopMargin;
            }
            this.sideLayout.setLayoutParams(params);
        }
    }

    /**
     * Moves the banner to sit above the bottom anchor with a 110 dp bottom margin and aligns the
     * side layout with the top anchor.
     */
    private void applyTopLayout() {
        if (this.contentView != null) {
            ViewGroup.LayoutParams rootParams = this.contentView.getLayoutParams();
            if (rootParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootParams;
                // addRule with 0 removes a rule, so the top and below rules from the bottom layout
                // do not conflict with the new bottom alignment.
                params.addRule(RelativeLayout.ALIGN_TOP, 0);
                params.addRule(RelativeLayout.BELOW, 0);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.bottom_anchor);
                params.topMargin = 0;
                params.bottomMargin = this.bottomMargin;
                this.contentView.setLayoutParams(params);
            }
        }
        if (this.sideLayout != null) {
            ViewGroup.LayoutParams layoutParams = this.sideLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.top_anchor);
                params.addRule(RelativeLayout.BELOW, 0);
                // The side layout keeps its offset relative to the banner: -43 dp minus -10 dp
                // gives -33 dp.
                params.topMargin = sideTopMargin - rootTopMargin;
                this.sideLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Places the banner and side layout under the anchor view when it exists, otherwise aligns
     * them with the top bar, using the negative top margins.
     */
    private void applyBottomLayout() {
        if (this.contentView != null) {
            ViewGroup.LayoutParams rootParams = this.contentView.getLayoutParams();
            if (rootParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootParams;
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                View anchor = this.anchorView;
                if (anchor != null) {
                    params.addRule(RelativeLayout.BELOW, anchor.getId());
                    params.addRule(RelativeLayout.ALIGN_TOP, 0);
                } else {
                    params.addRule(RelativeLayout.BELOW, 0);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.top_bar);
                }
                params.topMargin = rootTopMargin;
                params.bottomMargin = 0;
                this.contentView.setLayoutParams(params);
            }
        }
        if (this.sideLayout != null) {
            ViewGroup.LayoutParams layoutParams = this.sideLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                View anchor = this.anchorView;
                if (anchor != null) {
                    params.addRule(RelativeLayout.BELOW, anchor.getId());
                    params.addRule(RelativeLayout.ALIGN_TOP, 0);
                } else {
                    params.addRule(RelativeLayout.BELOW, 0);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.top_bar);
                }
                params.topMargin = sideTopMargin;
                this.sideLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onBarVisibilityChanged(boolean z) {
        if (z) {
            if (LiveRoomConfig.isTopLayoutEnabled()) {
                applyTopLayout();
            }
        } else if (LiveRoomConfig.isTopLayoutEnabled()) {
            applyBottomLayout();
        }
    }

    @Override
    public void show() {
        applyBottomLayout();
    }

    @Override
    public void bindData(LiveRoomListenerF listener) {
        if (!this.layoutListeners.contains(listener)) {
            this.layoutListeners.add(listener);
        }
    }

    /**
     * Sends the show or hide notice with the row's line count to every registered listener.
     */
    public void notifySizeListeners(boolean isEnterRoomShown, int messageLayoutChange) {
        for (LiveRoomListenerF listener : this.layoutListeners) {
            if (isEnterRoomShown) {
                listener.onEnterShow(messageLayoutChange);
            } else {
                listener.onEnterHide(messageLayoutChange);
            }
        }
    }

    @Override
    public MessageFactory getPresenter() {
        return this;
    }

    /**
     * Hides the current row after its display time and chains to the next message; a weak
     * reference keeps the posted task from holding the delegate alive.
     */
    private static class HideRunnable implements Runnable {
        private View target;
        private long delay;
        private Animation hideAnimation;
        private WeakReference<KucyEnterRoomDelegate> delegateRef;

        public HideRunnable(KucyEnterRoomDelegate enterRoomDelegate) {
            this.delegateRef = new WeakReference<>(enterRoomDelegate);
        }

        /**
         * Must be called before posting, since run() acts on the stored target; delay is stored
         * but not read back in this class.
         */
        public void schedule(View viewGroup, long delay) {
            this.target = viewGroup;
            this.delay = delay;
        }

        @Override
        public void run() {
            KucyEnterRoomDelegate delegate = this.delegateRef.get();
            // When the delegate is gone, the task detaches itself from its row and does nothing
            // else.
            if (delegate == null) {
                View viewGroup = this.target;
                if (viewGroup != null) {
                    viewGroup.removeCallbacks(this);
                    this.target = null;
                }
            } else if (this.target != null) {
                startHide(delegate);
            }
        }

        /**
         * Stops every effect attached to the row before playing the hide animation, so the badge,
         * frames and scan lights do not outlive the banner.
         */
        public void startHide(final KucyEnterRoomDelegate enterRoomDelegate) {
            enterRoomDelegate.slideBadgeView.setVisibility(View.GONE);
            if (enterRoomDelegate.scanAnimType == 3 && enterRoomDelegate.frameAnimView != null) {
                enterRoomDelegate.frameAnimView.setVisibility(View.GONE);
            }
            enterRoomDelegate.firstScanView.stop();
            enterRoomDelegate.secondScanView.stop();
            this.hideAnimation = AnimationUtils.loadAnimation(enterRoomDelegate.getContext(), R.anim.hideAnim);
            this.hideAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    KucyEnterRoomDelegate delegate = HideRunnable.this.delegateRef.get();
                    // Listeners get the line count of the row being hidden, mirroring the show
                    // notice from the enter animation.
                    if (delegate != null && HideRunnable.this.target != null) {
                        int i = 0;
                        if (HideRunnable.this.target != null && HideRunnable.this.target.equals(delegate.firstGroup)) {
                            i = ((TextView) HideRunnable.this.target.findViewById(R.id.enter_room_text1)).getLineCount();
                        }
                        if (HideRunnable.this.target != null && HideRunnable.this.target.equals(delegate.secondGroup)) {
                            i = ((TextView) HideRunnable.this.target.findViewById(R.id.enter_room_text2)).getLineCount();
                        }
                        Logger.debug("wdw-enter", "消失--lineCount = " + i);
                        delegate.notifySizeListeners(false, i);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // The row is freed and the next message polled under a class-wide lock, so two
                    // hide endings cannot show two messages from the same poll sequence at once.
                    synchronized (KucyEnterRoomDelegate.class) {
                        HideRunnable.this.finishHide(enterRoomDelegate);
                        EnterRoomMsg msg = enterRoomDelegate.messageQueue.poll();
                        if (msg != null) {
                            enterRoomDelegate.showNextMessage(msg);
                        } else {
                            enterRoomDelegate.busy = false;
                        }
                    }
                }
            });
            this.target.startAnimation(this.hideAnimation);
        }

        /**
         * Clearing the tag frees the row for getUntaggedGroup, and resetting the enter animation
         * lets it replay on the next banner.
         */
        public void finishHide(KucyEnterRoomDelegate enterRoomDelegate) {
            this.target.setVisibility(View.INVISIBLE);
            this.target.removeCallbacks(this);
            this.target.setTag(null);
            this.target = null;
            enterRoomDelegate.enterAnimation.reset();
            // The whole banner is hidden between messages; showNextMessage makes it visible again.
            if (enterRoomDelegate.contentView != null && enterRoomDelegate.contentView.getVisibility() == View.VISIBLE) {
                enterRoomDelegate.contentView.setVisibility(View.GONE);
            }
        }

        /**
         * Detaching the listener prevents a cancelled hide from freeing the row and polling the
         * queue after release.
         */
        public void cancel() {
            if (this.hideAnimation != null) {
                this.hideAnimation.cancel();
                this.hideAnimation.setAnimationListener(null);
            }
        }
    }

    /**
     * Delayed trigger for the badge flip; the flip's end listener then runs the slide.
     */
    private static class FlipRunnable implements Runnable {
        private WeakReference<KucyEnterRoomDelegate> weakReference;

        public FlipRunnable(KucyEnterRoomDelegate delegate) {
            this.weakReference = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            KucyEnterRoomDelegate delegate = this.weakReference.get();
            if (delegate != null && delegate.flipAnimator != null) {
                delegate.flipAnimator.start();
            }
        }
    }

    /**
     * Handles the what 0 messages from enqueueMessage and showNextMessage by polling one queued
     * message and showing it, unless the delegate is gone or released.
     */
    private static class ShowHandler extends Handler {
        private WeakReference<KucyEnterRoomDelegate> delegateRef;

        public ShowHandler(KucyEnterRoomDelegate enterRoomDelegate) {
            this.delegateRef = new WeakReference<>(enterRoomDelegate);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.delegateRef.get() != null && !this.delegateRef.get().isReleased()) {
                KucyEnterRoomDelegate enterRoomDelegate = this.delegateRef.get();
                EnterRoomMsg entity = enterRoomDelegate.messageQueue.poll();
                if (entity != null) {
                    enterRoomDelegate.showNextMessage(entity);
                }
            }
        }
    }
}

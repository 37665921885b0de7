/*
 * Turns room-entry socket messages into animated notices shown in one of two stacked item slots,
 * one notice at a time. onSocketMessage filters by command and room id and passes each match to
 * enqueueMessage. From the bounded queue, a message reaches showEnterMessage through
 * messageHandler, pollTask or the end of hideTask's exit animation. bindEnterMessage builds the
 * text, style tier, background and size, then either slides the slot in or waits for an SVGA or
 * image background before showing it. hideTask hides the slot after displayDuration, clears its
 * tag and pulls the next message, so the queue drains as a chain. Per-message fields such as
 * styleLevel, animStage, badgeLevel, extraIconCount and displayDuration are reset in
 * bindEnterMessage and read by later helpers, so the order of calls inside it matters.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationCallback;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationRenderException;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.svga.EnterRoomSvgaRenderView;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.intimacy.utils.IntimacyUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.EnterRoomChatEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EnterRoomMsgHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileRoomState;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.HeadlineScanAnimView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.StarDiamondNameSpan;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;
import com.zaltatro.fanxing.entity.TeamPacketEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A popup delegate that is also a socket listener, so one instance both receives entry messages
 * and owns the views that display them. Only one notice is tracked for hiding at a time, because
 * the single hideTask instance holds one target slot.
 */
public class EnterRoomDelegate extends BaseViewerPopup implements SocketMessageListener {

    /**
     * Created once per delegate.
     */
    private final Gson gson;
    private LinearLayout rootLayout;
    private ViewGroup topGroup;
    private ViewGroup bottomGroup;
    private TextView topText;
    private TextView bottomText;
    private ImageView topLevelIcon;
    private ImageView bottomLevelIcon;
    private ImageView topDecorIcon;
    private ImageView bottomDecorIcon;
    private ImageView richIcon;
    private ImageView topAvatarImage;
    private ImageView bottomAvatarImage;
    private ViewGroup guardGroup;
    private ImageView pictureView;

    /**
     * -1 means no badge. Any value not named in that comment makes applyBadgeLayout use width 0,
     * and layoutItem then reserves only smallGap on the right.
     */
    private int badgeLevel;// 1-4：宽50dp，5：宽75dp，6：专属图标

    /**
     * Thread-safe queue of pending messages. addToQueue trims it so it holds at most 301 entries,
     * dropping the oldest first.
     */
    private ConcurrentLinkedQueue<EnterRoomMsg> msgQueue = new ConcurrentLinkedQueue<EnterRoomMsg>();
    /**
     * Milliseconds a notice stays up before hideTask runs. It normally comes from
     * getDisplayDuration(styleLevel); stealth or mystery entries force 1500, and mount SVGA
     * playback forces 6000.
     */
    private int displayDuration;
    /**
     * Used both as the slide-in duration and as the extra time getDisplayDuration adds, so the
     * visible time excludes the slide.
     */
    private int animDuration = 500;// 动画时长

    /**
     * Style tier 1 to 5 for the current message, set by setItemBackground and possibly reset to 1
     * by appendRankBadge. It selects display time and whether the avatar is shown.
     */
    private int styleLevel;
    /**
     * Set by onPause and cleared by onResume. While true, prepareSvgaConfig and canPlayBgSvga both
     * refuse, so messages bound during a pause use the plain slide-in layout.
     */
    private boolean paused;
    /**
     * --------------------------------------Kucy任务-----------------------------------------
     */
    private int animStage;// 0:无 1:上扫光 2:上下扫光 3:特效消息
    /**
     * Kucy-room decorations, hidden at the start of every bind and shown only by setItemBackground
     * when the cached drawables exist.
     */
    private ImageView leftDecor, rightDecor, tagImage;
    private HeadlineScanAnimView topScanView;
    private HeadlineScanAnimView bottomScanView;
    /**
     * --------------------------------------Svga相关-----------------------------------------
     */
    private FASVGAImageView bgSvgaView;
    private FASVGAImageView mountSvgaView;
    /**
     * svgaAnim and groupAnim are loaded from the same resource as separate instances, so
     * loadAndShowItem can reset and run them on two views at once.
     */
    private Animation svgaAnim;
    /**
     * Created lazily on the first shown message. Its listener is attached once and shared by both
     * slots.
     */
    private Animation slideInAnim;// 固定进入动画
    private boolean anchorMode;

    private EnterRoomSvgaRenderView svgaRenderView;

    private Animation groupAnim;
    /**
     * True while a notice is on screen or a delayed pollTask is pending. enqueueMessage kicks the
     * handler only when this is false and the queue was empty, so it must be cleared whenever the
     * chain stops.
     */
    private volatile boolean queueBusy;
    /**
     * Optional gate set through setEnterFilter. isBusy can hold back the first kick, and
     * shouldIntercept can drop a message at display time.
     */
    private EnterRoomFilter enterFilter;
    private Resources resources;

    private Animation fadeInAnim;

    /**
     * Pixel sizes converted once in the constructor and reused by layoutItem for padding and bar
     * heights.
     */
    private int minPadding, horizontalPadding, smallBarHeight, baseBarHeight;
    private int mediumBarHeight, largeBarHeight;
    /**
     * Flips the badge in 100 ms. Its end listener builds slideAnimator, which slides the badge out
     * from behind the slot.
     */
    private ObjectAnimator flipAnimator;
    private ObjectAnimator slideAnimator;
    private Handler messageHandler;
    private int screenWidth;
    private int iconSize;
    private int smallGap;
    private ViewGroup.MarginLayoutParams badgeLayoutParams;
    /**
     * Fixed text width used in place of the computed one when an SVGA background is shown.
     */
    private int teamTextWidth;
    private static final String TAG = "EnterRoomDelegate";
    /**
     * hideTask, pollTask and flipTask are single reusable instances. Callers remove the pending
     * copy before posting, so at most one of each is queued on a view.
     */
    private EnterRoomHider hideTask;
    private QueuePollTask pollTask;
    private FlipStartTask flipTask;

    /**
     * Converts all fixed dp sizes to pixels up front. The listener list is created here, so
     * addListener2 works before bindView.
     */
    public EnterRoomDelegate(Activity activity, boolean anchorMode, ViewerDialogParams params) {
        super(activity, params);
        this.anchorMode = anchorMode;
        this.gson = new Gson();
        hideTask = new EnterRoomHider(this);
        pollTask = new QueuePollTask(this);
        svgaRenderView = new EnterRoomSvgaRenderView();
        flipTask = new FlipStartTask(this);
        resources = activity.getResources();
        // Bound to the constructing thread's looper, so the posts from image and SVGA callbacks
        // run their view work on that thread.
        messageHandler = new MessageHandler(this);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        iconSize = DisplayUtils.dip2px(activity, 32);
        horizontalPadding = DisplayUtils.dip2px(activity, 10);
        smallGap = DisplayUtils.dip2px(activity, 8);
        tagSize = DisplayUtils.dip2px(activity, 17);
        teamTextWidth = DisplayUtils.dip2px(getContext(), 215);

        minPadding = DisplayUtils.dip2px(activity, 5);
        smallBarHeight = DisplayUtils.dip2px(getContext(), 25);
        baseBarHeight = DisplayUtils.dip2px(getContext(), 45);
        mediumBarHeight = DisplayUtils.dip2px(getContext(), 40);
        largeBarHeight = DisplayUtils.dip2px(getContext(), 60);
        listeners = new ArrayList<>();
    }

    @Override
    public void bindView(View view) {
        // Looks up every view once. The slide-in and exit listeners later look up the text views
        // again by the same ids, so the layout must keep them.
        super.bindView(view);
        contentView = view;
        rootLayout = (LinearLayout) contentView.findViewById(R.id.wo);//根布局,顶部和底部item的父容器
        topGroup = (ViewGroup) contentView.findViewById(R.id.wk);//上半部分入场item容器
        bottomGroup = (ViewGroup) contentView.findViewById(R.id.wl);//下半部分入场item容器
        topText = (TextView) contentView.findViewById(R.id.wr);//上半部分item的消息文本
        bottomText = (TextView) contentView.findViewById(R.id.ws);//下半部分item的消息文本
        topLevelIcon = (ImageView) contentView.findViewById(R.id.wm);
        bottomLevelIcon = (ImageView) contentView.findViewById(R.id.wn);
        topDecorIcon = (ImageView) contentView.findViewById(R.id.wi);
        bottomDecorIcon = (ImageView) contentView.findViewById(R.id.wj);
        richIcon = (ImageView) view.findViewById(R.id.alV);
        bgSvgaView = (FASVGAImageView) contentView.findViewById(R.id.wt);//背景svga动画
        bgSvgaView.setScaleType(ImageView.ScaleType.FIT_XY);
        mountSvgaView = (FASVGAImageView) contentView.findViewById(R.id.afp);//座驾svga动画
        guardGroup = (ViewGroup) contentView.findViewById(R.id.afD);//座驾动画布局
        pictureView = (ImageView) contentView.findViewById(R.id.afC);// 座驾静态图
        topScanView = (HeadlineScanAnimView) contentView.findViewById(R.id.wp);//上半部分 闪光动画
        // The two scan views share one drawable. The bottom one starts 500 ms later, with a
        // shorter scan and a longer repeat interval, so the sweeps are staggered.
        topScanView.setScanDuration(1000L);
        topScanView.setRepeatInterval(1000L);
        topScanView.setScanDrawable(R.drawable.dP);
        bottomScanView = (HeadlineScanAnimView) contentView.findViewById(R.id.wq);//下半部分 闪光动画
        bottomScanView.setScanDuration(500L);
        bottomScanView.setStartDelay(500L);
        bottomScanView.setRepeatInterval(1500L);
        bottomScanView.setScanDrawable(R.drawable.dP);
        topAvatarImage = (ImageView) contentView.findViewById(R.id.wv);//上半部分头像
        bottomAvatarImage = (ImageView) contentView.findViewById(R.id.ww);//下半部分头像
        leftDecor = (ImageView) contentView.findViewById(R.id.SZ);//kucy入场 左装饰
        rightDecor = (ImageView) contentView.findViewById(R.id.Ta);//kucy入场 右装饰
        tagImage = (ImageView) contentView.findViewById(R.id.Tb);//kucy入场 右角标
        // Rotates the rich badge about Y from 0 to 180 degrees. When it ends, the badge slides
        // right by the active slot's width plus 10 dp; the top slot is checked first, and the
        // width counts as 0 if no slot is tagged.
        flipAnimator = ObjectAnimator.ofFloat(richIcon, "rotationY", 0, 180).setDuration(100);//翻转动画
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                slideAnimator = ObjectAnimator//平移动画
                        .ofFloat(richIcon, "translationX", 0, (getActiveGroup() == null ? 0 : getActiveGroup().getWidth()) + DisplayUtils.dip2px(getHostContext(), 10))
                        .setDuration(500);
                richIcon.setVisibility(View.VISIBLE);
                slideAnimator.start();
            }
        });
        // Both animations use the same resource, but each Animation keeps its own state, so the
        // two views need their own instance.
        svgaAnim = AnimationUtils.loadAnimation(activity, R.anim.E);
        groupAnim = AnimationUtils.loadAnimation(activity, R.anim.E);
        //点击入场消息，打开对应用户的资料
        topGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null || !(v.getTag() instanceof EnterRoomMsg)) {
                    return;
                }
                EnterRoomMsg enterRoomMsg = (EnterRoomMsg) v.getTag();
                if (enterRoomMsg.content.userid == UserSession.getUserId()) {
                    return;
                }
                BiReporter.onEvent(getHostContext(), "fx3_click_enter_room_tip");
                MobileViewerEntity entity = new MobileViewerEntity();
                entity.userId = enterRoomMsg.content.userid;
                entity.richLevel = enterRoomMsg.content.richlevel;
                entity.nickName = enterRoomMsg.content.nickname;
                sendMessage(MessageFactory.obtain(700, entity));
            }
        });
        bottomGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null || !(v.getTag() instanceof EnterRoomMsg)) {
                    return;
                }
                EnterRoomMsg enterRoomMsg = (EnterRoomMsg) v.getTag();
                if (enterRoomMsg.content.userid == UserSession.getUserId()) {
                    return;
                }
                BiReporter.onEvent(getHostContext(), "fx3_click_enter_room_tip");
                MobileViewerEntity entity = new MobileViewerEntity();
                entity.userId = enterRoomMsg.content.userid;
                entity.richLevel = enterRoomMsg.content.richlevel;
                entity.nickName = enterRoomMsg.content.nickname;
                sendMessage(MessageFactory.obtain(700, entity));
            }
        });
        //座驾动画 点击
        guardGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null || !(v.getTag() instanceof EnterRoomMsg)) {
                    return;
                }
                EnterRoomMsg enterRoomMsg = (EnterRoomMsg) v.getTag();
                if (enterRoomMsg.content.userid == UserSession.getUserId()) {
                    GuardJumpHepler.jump(UserSession.getKugouId(), false, activity);
                    return;
                }
                BiReporter.onEvent(getHostContext(), "fx3_click_enter_room_tip");
                MobileViewerEntity entity = new MobileViewerEntity();
                entity.userId = enterRoomMsg.content.userid;
                entity.richLevel = enterRoomMsg.content.richlevel;
                entity.nickName = enterRoomMsg.content.nickname;
                sendMessage(MessageFactory.obtain(700, entity));
            }
        });
        // Starts hidden. showEnterMessage switches it to INVISIBLE so it takes part in layout
        // while content is bound, and it becomes VISIBLE only when a slot is shown.
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void subscribeRoom(long roomId) {
        // Subscribes only to command 201, the only command onSocketMessage handles.
        SocketManager.register(roomId, this, new int[]{201});
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    /**
     * Drops messages when the host is gone, when anchor mode hides entry notices, or when viewer
     * mode lacks room info. A message arrives either as a JSON string or as a parsed object whose
     * ext comes as bytes. The room id is compared as text, so room 123 matches "123" but not
     * "0123".
     */
    @Override
    public void onSocketMessage(SocketMessage message) {
        if (message == null || isHostInvalid()) {
            return;
        }
        if (anchorMode && MobileLiveStaticCache.isEnterMsgHidden()) {
            return;
        }
        if (!anchorMode && MobileRoomState.isRoomInfoMissing()) {
            return;
        }
        if (message.cmd == 201) {
            // Anchor and viewer modes keep the current room id in different caches.
            int roomId = anchorMode ? MobileLiveStaticCache.getRoomId() : MobileRoomState.getRoomId4();
            if (message.json != null) {
                EnterRoomMsg enterRoomMsg = JsonUtil.fromJson(message.json, EnterRoomMsg.class);
                if (enterRoomMsg != null) {
                    enterRoomMsg.extObject = LiveRoomExtObject.parse(enterRoomMsg.ext);
                    if (String.valueOf(roomId).equals(enterRoomMsg.roomid)) {
                        enqueueMessage(enterRoomMsg);//进入播放队列
                    }
                }
            } else if (message.object instanceof EnterRoomMsg) {
                EnterRoomMsg enterRoomMsg = (EnterRoomMsg) message.object;
                enterRoomMsg.extObject = LiveRoomExtObject.parseBytes(enterRoomMsg.extByteString);
                if (String.valueOf(roomId).equals(enterRoomMsg.roomid)) {
                    enqueueMessage(enterRoomMsg);
                }
            }
        }
    }

    //放入队列中
    public void enqueueMessage(EnterRoomMsg msg) {
        // Also reset at the start of each bind, so this only matters if icons are counted before
        // binding.
        extraIconCount = 0;
        if (msgQueue.isEmpty()) {
            if (!queueBusy) {
                addToQueue(msg);
                // When the filter is busy, the message stays queued without a kick. triggerNext is
                // the public way to start draining it.
                if (enterFilter != null && enterFilter.isBusy()) {
                    return;
                }
                messageHandler.sendEmptyMessage(0);
            } else {
                addToQueue(msg);
            }
        } else {
            addToQueue(msg);
        }
    }

    /**
     * Removes the oldest entries until at most 300 remain, then adds one. With 300 queued, the
     * queue grows to 301; the next call trims back to 300 before adding.
     */
    private void addToQueue(EnterRoomMsg msg) {
        while (msgQueue.size() > 300) {
            msgQueue.poll();
        }
        msgQueue.offer(msg);
    }

    //展示消息
    private void showEnterMessage(EnterRoomMsg msg) {
        if (isHostInvalid() || msg == null || msg.content == null) {
            return;
        }
        if (enterFilter != null && enterFilter.shouldIntercept(msg)) {
            return;
        }

        // Normal entries, when the chat layout takes entry messages, go to the chat as an event
        // instead of a slot. If more are queued, pollTask shows the next one after 500 ms with
        // queueBusy held true, so a burst drains at about two messages per second.
        if (EnterRoomMsgHelper.isNormalEnter(msg) && ChatLayoutHelper.isEnterMsgInChat()) {
            EventBus2.getDefault().post(new EnterRoomChatEvent(msg));

            if (messageHandler != null && msgQueue != null && !msgQueue.isEmpty()) {
                messageHandler.removeCallbacks(pollTask);
                queueBusy = true;
                messageHandler.postDelayed(pollTask, 500);
            } else {
                queueBusy = false;
            }
            return;
        }

        // Set before binding so entries arriving during setup are queued rather than kicking a
        // second display.
        queueBusy = true;
        if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.INVISIBLE);
        }
        // The top slot is preferred. Null means both slots are still tagged.
        final ViewGroup targetGroup = getIdleGroup();//取一个空闲的item容器
        if (slideInAnim == null) {
            slideInAnim = AnimationUtils.loadAnimation(getHostContext(), R.anim.L);
            slideInAnim.setDuration(animDuration);
            slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    //出现
                    int lineCount = 0;
                    // Counts lines in the slot that was idle when this listener was created and
                    // passes the count to the listeners on show.
                    if (targetGroup != null && targetGroup.equals(topGroup)) {
                        lineCount = ((TextView) topGroup.findViewById(R.id.wr)).getLineCount();
                    }
                    if (targetGroup != null && targetGroup.equals(bottomGroup)) {
                        lineCount = ((TextView) bottomGroup.findViewById(R.id.ws)).getLineCount();
                    }
                    Logger.debug("dev-enter", "出现--lineCount = " + lineCount);
                    notifyListeners(true, lineCount);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // animStage is read when the slide-in finishes, so it reflects the message
                    // being shown: stage 1 scans the top slot, stage 2 scans both, and stage 3
                    // sends 7008.
                    if (animStage == 1) {
                        topScanView.startScan();
                    } else if (animStage == 2) {
                        topScanView.startScan();
                        bottomScanView.startScan();
                    } else if (animStage == 3) {
                        sendMessage(MessageFactory.obtainEmpty(7008));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (targetGroup != null) {
            bindEnterMessage(targetGroup, msg);
        } else {
            queueBusy = false;
        }

        // Referer 101 sends message 3402 with arg1 = 1 whether or not a slot was free. It is not
        // sent for filtered or chat-routed messages, which return earlier.
        if (msg.content.referer == 101) {
            Message handlerMsg = obtainMessage(3402);
            handlerMsg.arg1 = 1;
            sendMessage(handlerMsg);
        }
    }

    //扫光动画
    private void startHeadlineScan(boolean force) {
        // The only caller passes true, from the background SVGA onFinish, so that call does
        // nothing. Otherwise it repeats the slide-in end handling for each animStage.
        if (force) {
            return;
        }
        if (animStage == 1) {
            topScanView.startScan();
        } else if (animStage == 2) {
            topScanView.startScan();
            bottomScanView.startScan();
        } else if (animStage == 3) {
            sendMessage(obtainMessage(7008));
        }
    }

    //座驾svga动画
    private void playMountSvga(SVGAConfigModel model, final View target, final
    LiveRoomExtObject.WelcomeTagInfo info) {
        // The static picture is hidden first and comes back only if the mount SVGA fails.
        pictureView.setVisibility(View.GONE);
        mountSvgaView.setVisibility(View.VISIBLE);
        svgaRenderView.startMountAnim(mountSvgaView, new AnimationCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinishing() {

            }

            @Override
            public void onRepeat() {

            }

            // Falls back to the static mount image from the same tag info.
            @Override
            public void onError(AnimationRenderException e) {
                if (isHostInvalid()) {
                    return;
                }
                pictureView.setVisibility(View.VISIBLE);
                ImageLoader.with(getHostContext()).load(info.mountImgUrl).into(pictureView);
            }

            @Override
            public void onFinish() {
                if (isHostInvalid()) {
                    return;
                }
                // Hides the notice as soon as the mount animation ends rather than waiting for the
                // 6000 ms timer. The pending copy is removed first so hideTask runs once.
                target.removeCallbacks(hideTask);
                target.post(hideTask);
            }
        });
    }

    private void showPicture(LiveRoomExtObject.WelcomeTagInfo info) {
        // Loaded once. reset lets the fade replay on every message.
        if (fadeInAnim == null) {
            fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.e);
        }
        fadeInAnim.reset();
        pictureView.startAnimation(fadeInAnim);
        pictureView.setVisibility(View.VISIBLE);
        mountSvgaView.setVisibility(View.GONE);
        ImageLoader.with(getHostContext()).load(info.mountImgUrl).into(pictureView);
    }

    //展示相关操作（上下两块）
    private void showGroup(EnterRoomMsg msg, ViewGroup group, boolean resetAnim, boolean
            showContent, ImageView tagActiveImage) {
        // Cancels any earlier hide for this slot, so a re-shown slot gets a fresh full
        // displayDuration.
        group.removeCallbacks(hideTask);//先移除消息隐藏的任务
        group.setVisibility(View.VISIBLE);
        // Plain path: slide in from the left and let slideInAnim's listener notify and scan.
        // resetAnim true means a background is already prepared, so there is no slide-in.
        // showContent then picks between the static tag image and the SVGA view.
        if (!resetAnim) {
            group.startAnimation(slideInAnim);//从左侧进入
            bgSvgaView.setVisibility(View.GONE);
            tagActiveImage.setVisibility(View.GONE);
        } else {
            richIcon.setVisibility(View.GONE);
            group.setBackgroundDrawable(null);
            if (showContent) {
                tagActiveImage.setVisibility(View.VISIBLE);
                bgSvgaView.setVisibility(View.GONE);
            } else {
                bgSvgaView.setVisibility(View.VISIBLE);
                tagActiveImage.setVisibility(View.GONE);
            }
        }
        // hideTask is shared, so this retargets it at this slot. The tag is set last, and setting
        // it marks the slot busy for getIdleGroup, getActiveGroup and the click listeners.
        hideTask.setTarget(group, displayDuration);
        group.postDelayed(hideTask, displayDuration);//展示预定时间后自动隐藏
        group.setTag(msg);
    }

    /**
     * 准备Svga动画
     */
    private SVGAConfigModel prepareSvgaConfig(LiveRoomExtObject.WelcomeTagInfo info, EnterRoomMsg msg) {
        // Returns a usable config only if every check passes. Any null result sends the caller to
        // the static background check or the plain layout.
        if (msg.fouceOld || !AppConstants.isEnterSvgaEnabled() || paused) {
            return null;
        }
        int giftId = StringUtils2.toInt(info.animId, 0);
        if (giftId <= 0 || MobileLiveStaticCache.isKucyRoom()) {
            return null;
        }
        // All three URLs are needed, because the SVGA path can fall back to the static background
        // and mount image.
        if (TextUtils.isEmpty(info.mountImgUrl) || TextUtils.isEmpty(info.singleLineBgUrl) || TextUtils.isEmpty(info.multiLineBgUrl)) {
            return null;
        }

        giftId = 10100000 + giftId;//比如礼物是97，giftid = 10100097
        // After the offset, giftId can only be non-positive if the sum overflowed. For example, an
        // animId of 2137383648 wraps past Integer.MAX_VALUE.
        if (giftId <= 0 || !AppConstants.isSvgaDownloadEnabled()) {
            return null;
        }

        AnimationDownloadItem config = GiftAnimationManager.getInstance().getDownloadItem(giftId);
        if (config == null || config.svgaConfigModel == null) {
            return null;
        }
        // The config counts as downloaded only if default_img.png exists in its directory.
        String defaultFile = buildFilePath(config.svgaConfigModel, "default_img.png");
        if (!SpUtils.isFileExist(defaultFile)) {
            return null;
        }

        // A failed setup clears the render view so stale state does not carry into the next
        // message.
        if (!svgaRenderView.setupConfig(config.svgaConfigModel)) {
            svgaRenderView.clear();
            return null;
        }
        return config.svgaConfigModel;
    }

    //获取一个空闲的入场消息容器
    private ViewGroup getIdleGroup() {
        // A null tag means idle. Both showGroup and cleanUp or hideGroup maintain this, so the tag
        // works as the slot's busy flag.
        ViewGroup top = topGroup;
        if (top != null && top.getTag() == null) {
            return topGroup;
        }
        ViewGroup bottom = bottomGroup;
        if (bottom != null && bottom.getTag() == null) {
            return bottomGroup;
        }
        return null;
    }

    //获取活跃的组
    private ViewGroup getActiveGroup() {
        // Same order as getIdleGroup. With both slots busy, the top one is returned, and the badge
        // slide width comes from it.
        ViewGroup top = topGroup;
        if (top != null && top.getTag() != null) {
            return topGroup;
        }
        ViewGroup bottom = bottomGroup;
        if (bottom != null && bottom.getTag() != null) {
            return bottomGroup;
        }
        return null;
    }

    //显示进入房间消息
    private void bindEnterMessage(final ViewGroup targetView, final EnterRoomMsg msg) {
        EnterRoomMsg.Content content = msg.content;

        final TextView textView;//进入房间通知文本
        final ImageView levelIcon;
        final ImageView decorIcon;
        final ImageView avatarView;//头像

        // The two slots have parallel view sets. Everything below writes only to the set of the
        // chosen slot.
        if (targetView == topGroup) {
            textView = topText;
            avatarView = topAvatarImage;
            levelIcon = topLevelIcon;
            decorIcon = topDecorIcon;
        } else {
            textView = bottomText;
            avatarView = bottomAvatarImage;
            levelIcon = bottomLevelIcon;
            decorIcon = bottomDecorIcon;
        }

        // The views are reused across messages, so decorations from the previous notice are hidden
        // before the new one decides what to show.
        levelIcon.setVisibility(View.GONE);
        decorIcon.setVisibility(View.GONE);
        pictureView.setVisibility(View.GONE);
        leftDecor.setVisibility(View.GONE);
        rightDecor.setVisibility(View.GONE);
        tagImage.setVisibility(View.GONE);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        int richlevel = content.richlevel;
        final LiveRoomExtObject extObject = msg.extObject;

        // isMixed is mystery state 1 in the ext data. isRoyal is the star-diamond stealth check on
        // sinfo. Both suppress personal styling further down.
        boolean isMixed = extObject != null && extObject.getMysteryState() == 1;
        boolean isRoyal = msg.sinfo != null && StarDiamondUtils.isStealthEnter(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck);
        boolean hasBadge = extObject != null && extObject.isBeanFan();
        boolean hasPlate = extObject != null && extObject.hasPlate();
        int kucyLevel = 0;
        if (extObject != null) {
            kucyLevel = extObject.getKucyLevel();
        }
        // Per-message state is reset here. setItemBackground, the icon appenders and layoutItem
        // then raise or override it in this order.
        animStage = 0;
        styleLevel = 1;
        extraIconCount = 0;
        // The large-text preference picks 18 or 14 dip. layoutItem also scales bar heights by 1.3
        // for it.
        boolean isFontScale = SpHelper.get(getHostContext(), "large_text_state", false);
        int textSize = isFontScale ? 18 : 14;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        SVGAConfigModel svgaConfigModel = null;
        LiveRoomExtObject.WelcomeTagInfo _info = null;

        // nickStr is the text placed after the nickname. It is replaced by the welcome template or
        // the rich-level phrase.
        String nickStr = "进入房间";
        // A mystery entrant who is not in stealth is shown anonymously. The message's nickname is
        // overwritten, rich level treated as 1, no badge, and 1500 ms on screen.
        if (isMixed) {
            boolean isRoyal2 = msg.sinfo != null &&
                    StarDiamondUtils.isStealthEnter(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck);
            if (!isRoyal2) {
                if (MobileLiveStaticCache.isKucyRoom()) {
                    targetView.setBackgroundResource(R.drawable.jL);
                } else {
                    targetView.setBackgroundDrawable(getSolidBackground(R.color.dC));
                }
                badgeLevel = -1;
                displayDuration = 1500;
                msg.content.nickname = "神秘嘉宾";
                richlevel = 1;
            }
        } else {
            if (!TextUtils.isEmpty(msg.content.nickname)) {
                // The nickname is cut to 15 characters before icons are added.
                msg.content.nickname = StringUtils2.ellipsize(msg.content.nickname, 15, true);
            }

            // Levels 11 to 25 get the first phrase and 26 and above the second. Levels below 11
            // keep the default text.
            if (richlevel >= 11) {
                nickStr = richlevel < 26 ? "驾到" : "降临";
            }
            // A plate holder gets the exclusive badge (level 6). The 300 ms delay runs after this
            // bind has tagged and shown the slot, so the slide distance uses the slot's real
            // width.
            if (hasPlate && !RoomStateHelper.isSimpleMode()) {
                richIcon.setImageResource(R.drawable.At);
                badgeLevel = 6;
                richIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        richIcon.setVisibility(View.VISIBLE);
                        slideAnimator = ObjectAnimator
                                .ofFloat(richIcon, "translationX", 0, (getActiveGroup() == null ? 0 : getActiveGroup().getWidth()) + horizontalPadding)
                                .setDuration(500);
                        slideAnimator.start();
                    }
                }, 300);
            } else if (extObject != null && !RoomStateHelper.isSimpleMode() && !MobileLiveStaticCache
                    .isKucyRoom()) {
                LiveRoomExtObject.WelcomeTagInfo info = extObject.getWelcomeTagInfo();
                _info = info;
                if (info != null && !TextUtils.isEmpty(info.badgeUrl)) {
                    ImageLoader.with(getHostContext()).load(info.badgeUrl).into(richIcon);//入场消息中的数字徽章

                    // Tiers by numeric level: "25000" gives 2, "100000" gives 3, "499999" gives 4
                    // and "500000" gives 5. A non-numeric level counts as 1 and gives tier 1.
                    int level = 1;
                    try {
                        level = Integer.parseInt(info.level);
                    } catch (NumberFormatException e) {
                        level = 1;
                    }
                    if (level <= 10000) {
                        badgeLevel = 1;
                    } else if (level <= 40000) {
                        badgeLevel = 2;
                    } else if (level <= 100000) {
                        badgeLevel = 3;
                    } else if (level < 500000) {
                        badgeLevel = 4;
                    } else {
                        badgeLevel = 5;
                    }
                    svgaConfigModel = prepareSvgaConfig(info, msg);
                    // The flip animation runs only on the plain path. With an SVGA or image
                    // background, layoutItem hides the badge instead.
                    if (svgaConfigModel == null && !canPlayBgSvga(info, msg)) {
                        richIcon.removeCallbacks(flipTask);
                        richIcon.postDelayed(flipTask, 200);
                    }
                } else {
                    badgeLevel = -1;
                }
            } else {
                badgeLevel = -1;
            }

            // Must run before getDisplayDuration, because it sets the styleLevel that the duration
            // is based on.
            setItemBackground(targetView, levelIcon, richlevel, kucyLevel, hasBadge, hasPlate, msg, isRoyal);

            displayDuration = getDisplayDuration(styleLevel);
        }
        //头像
        if (styleLevel == 5 || (hasPlate && !TextUtils.isEmpty(msg.content.img))) {
            avatarView.setVisibility(View.VISIBLE);
            String url = ImageUrlHelper.getSizedUrl(msg.content.img, "45x45");
            ImageLoader.with(getHostContext()).load(url).asCircle().placeholder(R.drawable.dd).into(avatarView);
        } else {
            avatarView.setVisibility(View.GONE);//不显示头像
        }
        // Spans are built with the application context, not the activity.
        Context context = AppContextHolder.getApplication();

        //欢迎语，支持占位符%nick
        if (!TextUtils.isEmpty(msg.content.wellcomes)) {
            String wellcomes = msg.content.wellcomes;
            // Example: "Hi %nick, welcome" puts "Hi " plus a space before the icons, and nickStr
            // becomes ", welcome", shown after the nickname. With %nick at position 0 nothing goes
            // before. Without %nick, index is -1 and nickStr is the whole text.
            int index = wellcomes.indexOf("%nick");
            if (index > 0) {
                builder.append(wellcomes.substring(0, index)).append(" ");
            }
            nickStr = index >= 0 ? wellcomes.substring(index + "%nick".length()) : wellcomes;
        }

        // Icons are added in a fixed order: flag, rank, birthday, intimacy, team, special tag.
        // Each stops once extraIconCount reaches 3, so later icons are the first to be left out.
        appendFlagIcon(msg, builder, context, textSize);
        appendRankBadge(targetView, msg, textView, builder, richlevel, kucyLevel, context, textSize);
        //生日图标
        appendBirthIcon(msg, builder, context, textSize);
        //亲密度
        appendIntimacy(msg, builder, context, textSize, textView);
        //签约战队名称
        appendBossTeamName(msg, builder, extObject, isMixed, context, textSize);
        //特殊标识
        if (EnterRoomMsgHelper.appendSpecialTag(builder, extObject, context, textSize, extraIconCount)) {
            extraIconCount++;
        }

        //用户昵称
        builder.append(TextUtils.isEmpty(msg.content.nickname) ? "" : msg.content.nickname)
                .append(" ");
        // The song name is cut to 24 characters. When there is no song, the whole suffix becomes a
        // fixed phrase.
        if ((!TextUtils.isEmpty(nickStr) && nickStr.contains("%songName"))) {
            //%songName 替换为歌曲名
            String function = StringUtils2.ellipsize(MobileLiveStaticCache.getSongName(), 24, true);
            if (!TextUtils.isEmpty(function)) {
                nickStr = nickStr.replace("%songName", function);
            } else {
                nickStr = "通过真唱导流来了";
            }
        }
        builder.append(nickStr);
        // Set before layoutItem measures the text. An async fans plate may set it again later.
        textView.setText(builder);

        // Kucy rooms always use dark text and the plain slide-in, and never the SVGA or image
        // backgrounds.
        if (MobileLiveStaticCache.isKucyRoom()) {
            contentView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#444444"));
            layoutItem(context, targetView, msg.content, textView,
                    levelIcon, isMixed, hasBadge, hasPlate, avatarView, isFontScale, false, msg, decorIcon);
            showGroup(msg, targetView, false, false, decorIcon);
            return;
        }


        textView.setTextColor(Color.parseColor("#FFFFFF"));
        // The flag goes to layoutItem as hasBgSvga. layoutItem's result, true for the short
        // single-line layout, picks the single-line or multi-line background and the SVGA size.
        boolean isShowLargeSvga = svgaConfigModel != null || canPlayBgSvga(_info, msg);
        boolean useLargeIcon = layoutItem(context, targetView, msg.content, textView,
                levelIcon, isMixed, hasBadge, hasPlate, avatarView, isFontScale, isShowLargeSvga,
                msg, decorIcon);

        final SVGAConfigModel finalSvgaConfigModel = svgaConfigModel;
        final LiveRoomExtObject.WelcomeTagInfo info = _info;
        final boolean finalUseLargeIcon = useLargeIcon;
        // Full SVGA only when no decorated level icon is needed and the entrant is not mystery.
        // Otherwise a prepared config is unused and the static image check decides.
        if (finalSvgaConfigModel != null && (!needBgDecorate(msg) && !isMixed)) {
            targetView.setBackgroundDrawable(null);
            levelIcon.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            bgSvgaView.setVisibility(View.VISIBLE);
            bgSvgaView.setImageBitmap(null);
            bgSvgaView.setBackground(null);

            // info is non-null here, because a config is only prepared from non-null tag info.
            // bgType 1 asks for the static image instead of an animated background.
            if (info != null && info.bgType != 1) {
                svgaRenderView.startBgAnim(bgSvgaView, finalUseLargeIcon, new AnimationCallback() {

                    // The slot is revealed only when the background actually starts.
                    // displayDuration is raised to 6000 before showGroup schedules the hide, and
                    // listeners get 1 for the short layout and 2 otherwise.
                    @Override
                    public void onStart() {
                        if (isHostInvalid()) {
                            return;
                        }
                        richIcon.setVisibility(View.GONE);
                        if (info.bgType == 1) {
                            showPicture(info);
                        } else {
                            displayDuration = 6000;
                            playMountSvga(finalSvgaConfigModel, targetView, info);
                        }
                        contentView.setVisibility(View.VISIBLE);
                        showGroup(msg, targetView, true, false, decorIcon);
                        notifyListeners(true, finalUseLargeIcon ? 1 : 2);
                    }

                    @Override
                    public void onFinishing() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    // Falls back to the static background when possible. Otherwise fouceOld makes
                    // both background checks fail on the retry, so showEnterMessage shows the
                    // plain layout in a freed slot.
                    @Override
                    public void onError(AnimationRenderException e) {
                        if (isHostInvalid()) {
                            return;
                        }
                        if (canPlayBgSvga(info, msg)) {
                            loadAndShowItem(msg, targetView, info, finalUseLargeIcon, decorIcon);
                        } else {//走老逻辑
                            msg.fouceOld = true;
                            hideGroup(targetView);
                            showEnterMessage(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        startHeadlineScan(true);
                    }
                });
            } else {//加载静态图展示
                loadAndShowItem(msg, targetView, info, finalUseLargeIcon, decorIcon);
            }
        } else {
            // Without SVGA, a complete tag info still allows the static background image. The
            // avatar and level icon are hidden because that image replaces the normal look.
            if (canPlayBgSvga(info, msg)) {
                avatarView.setVisibility(View.GONE);
                targetView.setBackgroundDrawable(null);
                levelIcon.setVisibility(View.GONE);

                loadAndShowItem(msg, targetView, info, useLargeIcon, decorIcon);
            } else {
                contentView.setVisibility(View.VISIBLE);
                showGroup(msg, targetView, false, false, decorIcon);
            }
        }
    }

    //隐藏相关消息item
    private void hideGroup(ViewGroup targetView) {
        if (mountSvgaView != null && guardGroup.getVisibility() == View.VISIBLE) {
            mountSvgaView.stopAnimation();
            guardGroup.setVisibility(View.GONE);
            mountSvgaView.setVisibility(View.GONE);
        }
        pictureView.setVisibility(View.GONE);
        if (bgSvgaView != null && bgSvgaView.getVisibility() == View.VISIBLE) {
            bgSvgaView.setClearAfterStop(true);
            bgSvgaView.stopAnimation();
            bgSvgaView.setVisibility(View.GONE);
        }
        targetView.setVisibility(View.INVISIBLE);
        targetView.setTag(null);
        if (contentView != null) {
            contentView.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * The image is loaded into the tag view. Success and failure are both posted to
     * messageHandler, so the view changes run on its thread. A failed load retries the message
     * with fouceOld set, which gives the plain layout.
     */
    private void loadAndShowItem(final EnterRoomMsg msg, final ViewGroup targetView, final LiveRoomExtObject.WelcomeTagInfo info,
                                 final boolean useLargeIcon, final ImageView tagActiveImage) {
        //加载失败时走老逻辑重新展示
        tagActiveImage.setVisibility(View.VISIBLE);
        ImageLoader.with(getHostContext()).load(useLargeIcon ? info.singleLineBgUrl : info.multiLineBgUrl).listener(new FaImageCallback() {
            @Override
            public void onResult(Object obj) {
                showDrawable((Drawable) obj);
            }

            @Override
            public void onError(boolean b) {
                super.onError(b);
                if (isHostInvalid()) {
                    return;
                }
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideGroup(targetView);
                        msg.fouceOld = true;
                        showEnterMessage(msg);
                    }
                });
            }

            // The loaded drawable is not read here, because the loader already put it into the
            // target view. This only reveals the slot and starts the entry animations.
            public void showDrawable(final Drawable ablum) {
                if (isHostInvalid()) {
                    return;
                }
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        contentView.setVisibility(View.VISIBLE);
                        showGroup(msg, targetView, true, true, bgSvgaView);
                        svgaAnim.reset();
                        bgSvgaView.startAnimation(svgaAnim);
                        groupAnim.reset();
                        targetView.startAnimation(groupAnim);
                        showPicture(info);
                    }
                });

            }
        }).into(tagActiveImage);
    }

    /**
     * True only when static backgrounds are enabled, the app is not paused, the message is not
     * forced to the plain layout, and all three image URLs are present.
     */
    private boolean canPlayBgSvga(LiveRoomExtObject.WelcomeTagInfo info, EnterRoomMsg msg) {
        if (msg.fouceOld || !AppConstants.isEnterBgImageEnabled() || paused) {
            return false;
        }

        if (info == null) {
            return false;
        }
        if (TextUtils.isEmpty(info.singleLineBgUrl) || TextUtils.isEmpty(info.mountImgUrl) || TextUtils.isEmpty(info.multiLineBgUrl)) {
            return false;
        }

        return true;
    }

    //设置item的背景
    private void setItemBackground(ViewGroup targetView, ImageView levelIcon, int richlevel, int kucyLevel,
                                   boolean hasBadge, boolean hasPlate, EnterRoomMsg message, boolean isRoyal) {
        // Defaults for every branch, overridden below by plate, Kucy tier or rich-level tier.
        targetView.setBackgroundDrawable(getSolidBackground(R.color.dC));
        levelIcon.setBackgroundResource(R.color.gr);
        if (isRoyal) {
            targetView.setBackgroundDrawable(getSolidBackground(R.color.dC));
        }

        // A plate wins over the tier rules: tier 5, effect stage 3 and the exclusive badge. The
        // gradient background is used only when the entrant is not in stealth.
        if (hasPlate) {
            if (!isRoyal) {
                // 专属样式
                levelIcon.setBackgroundResource(R.drawable.tE);
                targetView.setBackgroundDrawable(createGradientDrawable(R.color.dB, R.color
                        .dA, 20));
            }
            styleLevel = 5;
            animStage = 3;
            badgeLevel = 6;
        } else if (MobileLiveStaticCache.isKucyRoom()) {
            // Kucy分级
            if (kucyLevel < KucyBadgeLoader.TIER1_LIMIT) {
                styleLevel = 1;
                targetView.setBackgroundResource(R.drawable.jL);
            } else if (kucyLevel < KucyBadgeLoader.TIER2_LIMIT) {
                styleLevel = 2;
                Drawable decorDrawable = DrawableCache.getInstance(getContext()).getDrawable("fa_kucy_announcement1_right");
                if (decorDrawable != null) {
                    rightDecor.setImageDrawable(decorDrawable);
                    rightDecor.setVisibility(View.VISIBLE);
                }
                targetView.setBackgroundResource(R.drawable.jM);
            } else if (kucyLevel < KucyBadgeLoader.TIER3_LIMIT) {
                styleLevel = 3;
                animStage = 1;
                Drawable left = DrawableCache.getInstance(getContext()).getDrawable("fa_kucy_announcement2_left");
                Drawable right = DrawableCache.getInstance(getContext()).getDrawable("fa_kucy_announcement2_right");
                if (left != null && right != null) {
                    leftDecor.setVisibility(View.VISIBLE);
                    rightDecor.setVisibility(View.VISIBLE);
                    leftDecor.setImageDrawable(left);
                    rightDecor.setImageDrawable(right);
                }
                targetView.setBackgroundResource(R.drawable.jN);
            } else if (kucyLevel < KucyBadgeLoader.TIER4_LIMIT) {
                styleLevel = 4;
                animStage = 2;
                Drawable left = DrawableCache.getInstance(getContext()).getDrawable("fa_kucy_announcement3_left");
                Drawable right = DrawableCache.getInstance(getContext()).getDrawable("fa_kucy_announcement3_right");
                if (left != null && right != null) {
                    leftDecor.setVisibility(View.VISIBLE);
                    rightDecor.setVisibility(View.VISIBLE);
                    leftDecor.setImageDrawable(left);
                    rightDecor.setImageDrawable(right);
                }
                targetView.setBackgroundResource(R.drawable.jO);
            } else {
                styleLevel = 5;
                animStage = 3;
                Drawable left = DrawableCache.getInstance(getContext()).getDrawable("fa_kucy_announcement4_left");
                Drawable right = DrawableCache.getInstance(getContext()).getDrawable("fa_kucy_announcement4_right");
                Drawable rightTag = DrawableCache.getInstance(getContext()).getDrawable("fa_kucy_announcement_right_tag");
                if (left != null && right != null && rightTag != null) {
                    leftDecor.setVisibility(View.VISIBLE);
                    rightDecor.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.VISIBLE);
                    leftDecor.setImageDrawable(left);
                    rightDecor.setImageDrawable(right);
                    tagImage.setImageDrawable(rightTag);
                    // The top Kucy tier widens the right decoration to 40 dp. Lower tiers do not
                    // set this width.
                    ViewGroup.LayoutParams params = rightDecor.getLayoutParams();
                    params.width = DisplayUtils.dip2px(getContext(), 40);
                    rightDecor.setLayoutParams(params);
                }
                targetView.setBackgroundResource(R.drawable.jP);
            }
        } else {
            if (message != null) {
                Logger.debug("EnterRoomDelegate", "setItemBg enterRoomMsg:" + message);
                LiveRoomExtObject extObject = message.extObject;
                if (!isRoyal) {
                    // The level icon background takes the first that applies: star diamond,
                    // welcome bar id 1, then bean fan. It matches the conditions in needBgDecorate
                    // that make layoutItem show and position that icon.
                    if (message.sinfo != null && message.sinfo.svip > 0) {
                        Logger.debug("EnterRoomDelegate", "setItemBg:星钻样式图标");
                        levelIcon.setBackgroundResource(R.drawable.tF);
                    } else if (extObject != null && extObject.getWelcomeMsgBar() != null) {
                        int welcomeMsgBarId = extObject.getWelcomeMsgBar().welcomeMsgBarId;
                        Logger.debug("EnterRoomDelegate", "setItemBg:星钻拉新活动样式图标 welcomeMsgBarId:" + welcomeMsgBarId);
                        if (welcomeMsgBarId == 1) {
                            levelIcon.setBackgroundResource(R.drawable.tG);
                        }
                    } else if (hasBadge) {
                        Logger.debug("EnterRoomDelegate", "setItemBg:豆粉样式图标");
                        levelIcon.setBackgroundResource(R.drawable.iX);
                    }
                }
            }

            // Rich-level tiers: up to 10 is tier 1, 11 to 15 is tier 2, 16 to 20 adds the top
            // scan, 21 to 25 scans both, and 26 and above sends the effect message. For example,
            // level 18 gives tier 3 and stage 1, and shows for 4500 ms with an empty queue.
            if (richlevel <= 10) {
                styleLevel = 1;
                if (!isRoyal) {
                    targetView.setBackgroundDrawable(getSolidBackground(R.color.dC));
                }
            } else if (richlevel <= 15) {
                styleLevel = 2;
                if (!isRoyal) {
                    targetView.setBackgroundDrawable(getSolidBackground(R.color.be));
                }
            } else if (richlevel <= 20) {
                styleLevel = 3;
                animStage = 1;
                if (!isRoyal) {
                    targetView.setBackgroundDrawable(getSolidBackground(R.color.cT));
                }
            } else if (richlevel <= 25) {
                styleLevel = 4;
                animStage = 2;
                if (!isRoyal) {
                    targetView.setBackgroundDrawable(getSolidBackground(R.color.cQ));
                }
            } else {
                styleLevel = 5;
                animStage = 3;
                if (!isRoyal) {
                    targetView.setBackgroundDrawable(getSolidBackground(R.color.ct));
                }
            }
        }
    }

    /**
     * --------------------------------------图标追加逻辑-----------------------------------------
     */
    private int extraIconCount;

    private void appendFlagIcon(EnterRoomMsg msg, SpannableStringBuilder ssb, Context context,
                                int textHeight) {
        // Needs the feature switch, free icon room and ext data with the flag set.
        if (!AppConstants.isFlagIconEnabled()) {
            return;
        }

        if (extraIconCount >= 3) {
            return;
        }

        if (msg == null || msg.extObject == null) {
            return;
        }

        if (msg.extObject.hasFlag()) {
            ssb.append(EmojiSpanHelper.fromResource(context, R.drawable.lJ, textHeight)).append(" ");
            extraIconCount++;
        }
    }

    //财富等级/星钻 等
    private void appendRankBadge(ViewGroup targetView, EnterRoomMsg msg, TextView textView,
                                 SpannableStringBuilder ssb, int richlevel, int kucyLevel, Context context, int textHeight) {
        // Simple mode shows no rank icon and keeps the tier styling already applied.
        if (RoomStateHelper.isSimpleMode()) {
            return;
        }
        if (msg.sinfo != null && msg.sinfo.svip > 0) {
            // Stealth entrants override what setItemBackground and getDisplayDuration set just
            // before: tier 1, no scans, no badge, plain background and 1500 ms, with only the
            // stealth icon.
            if (StarDiamondUtils.isStealthEnter(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                styleLevel = 1;
                animStage = 0;
                if (extraIconCount < 3) {
                    ssb.append(EmojiSpanHelper.fromResource(context, R.drawable.yX, textHeight)).append(" ");
                    extraIconCount++;
                }
                targetView.setBackgroundDrawable(getSolidBackground(R.color.dC));
                badgeLevel = -1;
                displayDuration = 1500;//时间1.5 s
            } else {
                if (MobileLiveStaticCache.isKucyRoom()) {
                    appendKucyIcon(kucyLevel, textView, ssb);
                } else {
                    if (extraIconCount < 3 && richlevel >= 11) {
                        // Rich icons are sized from the text paint, while resource icons are sized
                        // from textHeight.
                        ssb.append(EmojiSpanHelper.fromDrawable(RankIconUtils.getRichLevelDrawable(getContext(), richlevel), textView.getPaint())).append(" ");
                        KugouLog.log(TAG, "Rich Icon");
                        extraIconCount++;
                    }
                }
                // The star-diamond mark is the custom name span when a name exists, otherwise the
                // level icon. Each counts as one icon.
                if (extraIconCount < 3 && msg.sinfo != null && msg.sinfo.svip > 0) {
                    if (!TextUtils.isEmpty(msg.sinfo.skname)) {
                        SpannableString sp = new SpannableString(msg.sinfo.skname);
                        sp.setSpan(new StarDiamondNameSpan(context, msg.sinfo.skname), 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.append(sp).append(" ");
                        KugouLog.log(TAG, "Diamond Icon");
                        extraIconCount++;
                    } else if (!StarDiamondUtils.isStealthEnter(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                        ssb.append(EmojiSpanHelper.fromResource(context, RankIconUtils.getStarDiamondIconRes(msg.sinfo.svipl), textHeight)).append(" ");
                        extraIconCount++;
                    }
                }
            }
        } else {
            if (MobileLiveStaticCache.isKucyRoom()) {
                appendKucyIcon(kucyLevel, textView, ssb);
            } else {
                if (extraIconCount < 3 && richlevel >= 11) {
                    ssb.append(EmojiSpanHelper.fromDrawable(RankIconUtils.getRichLevelDrawable(getContext(), richlevel), textView.getPaint())).append(" ");
                    KugouLog.log(TAG, "Rich Icon");
                    extraIconCount++;
                }
            }
        }
    }

    //Kucy等级徽章
    private void appendKucyIcon(int kucyLevel, TextView textView, SpannableStringBuilder ssb) {
        // Level 0 or an uncached badge adds nothing and does not use up an icon slot.
        if (extraIconCount < 3 && kucyLevel > 0) {
            Drawable kucyIcon = DrawableCache.getInstance(getContext()).getDrawable(KucyBadgeLoader.getBadgeKey(kucyLevel));
            if (kucyIcon != null) {
                ssb.append(EmojiSpanHelper.fromDrawable(kucyIcon, textView.getPaint())).append(" ");
                extraIconCount++;
            }
        }
    }

    //生日图标
    private void appendBirthIcon(EnterRoomMsg msg, SpannableStringBuilder ssb, Context context, int textHeight) {
        if (extraIconCount >= 3) {
            return;
        }

        int id = 0;
        if (msg.sinfo != null) {
            // bt 1 and 2 pick different birthday icons. Any other value adds none.
            if (msg.sinfo.bt == 1) {
                id = R.drawable.lG;
            } else if (msg.sinfo.bt == 2) {
                id = R.drawable.lF;
            }
        }
        if (id > 0) {
            ssb.append(EmojiSpanHelper.fromResource(context, id, textHeight)).append(" ");
            KugouLog.log(TAG, "Birth Icon");
            extraIconCount++;
        }
    }

    //亲密度 （粉丝等）
    private void appendIntimacy(final EnterRoomMsg msg, final SpannableStringBuilder ssb, Context context, int textHeight, final TextView textView) {
        // The new fans plate is built asynchronously. A space is reserved at offset start, and the
        // callback inserts the span there without its last character, then re-sets the whole
        // builder on textView. For example, with 4 chars already present, a span "AB " goes in as
        // "AB" at 4, before the reserved space. It counts as an icon right away, before the
        // callback.
        if (RoomStateHelper.isNewFansPlateEnabled()) {
            if (msg.sinfo != null && StarDiamondUtils.isStealthEnter(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                return;
            }
            if (extraIconCount >= 3) {
                return;
            }
            if (msg.extObject != null) {
                final IntimacyVo vo = msg.extObject.getIntimacyVo();
                if (vo != null && vo.isShowPlate()) {
                    Logger.debug("new_fans", "EnterRoomDelegate: setIntimacyIcon: ");
                    final int start = ssb.length();
                    ssb.append(" ");
                    FansPlateSpanHelper.showFansPlate(getHostContext(), vo.plateId, vo.level,
                            ChatStatHelper.getGuardLevel(vo.isLittleGuard(), vo.isMonthGuard(), vo.isYearGuard()), vo.nameplate, new FansPlateSpanHelper.SpanCallback() {
                                @Override
                                public void onSpanReady(SpannableStringBuilder spanStr) {
                                    ssb.replace(start, start,
                                            spanStr, 0, spanStr.length() - 1);
                                    textView.setText(ssb);
                                }
                            });
                    extraIconCount++;
                }
            }
        } else {
            // The older intimacy icon needs feature 1 enabled, no stealth and a positive intimacy
            // level.
            if (IntimacyUtils.isEnabled(1) && (msg.sinfo == null || !StarDiamondUtils.isStealthEnter(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck))) {
                if (extraIconCount >= 3) {
                    return;
                }
                if (msg.extObject != null) {
                    //亲密度
                    if (msg.extObject.getIntimacyLevel() > 0) {
                        ssb.append(IntimacyUtils.createIcon(msg.extObject.getIntimacyLevel(), context, textHeight)).append(" ");
                        KugouLog.log(TAG, "Intimacy Icon");
                        extraIconCount++;
                    }
                }
            }
        }
    }

    //签约战队名称
    private void appendBossTeamName(EnterRoomMsg msg, SpannableStringBuilder ssb, LiveRoomExtObject extObject, boolean isMixed, Context context, int textHeight) {
        if (extraIconCount >= 3) {
            return;
        }

        // The team name is added only while isCreateEnabled reports false.
        if (BossTeamHelper.isCreateEnabled()) {
            return;
        }

        // Mystery or stealth entrants never show a team name.
        boolean isRoyal = isMixed || (msg.sinfo != null && StarDiamondUtils.isStealthEnter(msg
                .sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck));
        if (!isRoyal && extObject != null && extObject.getBossGroupId() > 0 &&
                !TextUtils.isEmpty(extObject.getBossGroupName())) {
            TeamPacketEntity entity = new TeamPacketEntity();
            entity.bossGroupId = extObject.getBossGroupId();
            entity.bossGroupName = extObject.getBossGroupName();
            SpannableString sp = new SpannableString(entity.bossGroupName);
            TeamExtEntity teamExtEntity = extObject.getTeamExt();
            // The span is styled differently when the team ext marks the team frozen.
            sp.setSpan(BossTeamSpanFactory.create(context, textHeight, (teamExtEntity != null &&
                    teamExtEntity
                            .isTeamFrozen())), 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(sp).append(" ");
            KugouLog.log(TAG, "tBoss Icon");
            extraIconCount++;
        }
    }

    /**
     * 计算item的尺寸、内边距，返回是否为单行小尺寸样式
     */
    private boolean layoutItem(Context context, ViewGroup targetView, EnterRoomMsg.Content content,
                               TextView textView, ImageView levelIcon, boolean isMixed, boolean hasBadge,
                               boolean hasPlate,
                               ImageView avatarView, boolean isFontScale, boolean hasBgSvga, EnterRoomMsg msg, ImageView
                                       decorIcon) {
        // Available width starts as the screen minus 10 dp on each side. The right padding
        // reserves room for the badge slid out by applyBadgeLayout, or smallGap when there is
        // none.
        int measureWith = screenWidth - 2 * horizontalPadding;
        int maxRight = applyBadgeLayout();
        if(maxRight == -1){
            maxRight = smallGap;
        }
        int _paddingLeft;
        int _paddingRight;
        int logoWidth = 0;
        int scrollMaxWidth = Integer.MAX_VALUE;
        textView.setMaxWidth(scrollMaxWidth);
        _paddingLeft = horizontalPadding;
        _paddingRight = maxRight;
        // Tier 5, or a plate with an image, shows the avatar. That path narrows the left padding
        // to 5 dp and takes 35 dp off the width.
        if (styleLevel == 5 || (hasPlate&&!TextUtils.isEmpty(content.img))) {
            _paddingLeft = minPadding;//5
            measureWith = measureWith - DisplayUtils.dip2px(getContext(), 35);
        }

        // Worked example: a 1080 px screen with 10 dp = 30 px and a level-1 badge of 150 px gives
        // measureWith 1020, right padding 165 and left 30, so text up to 825 px keeps the
        // single-line layout.
        int maxTextWith = measureWith - _paddingLeft - _paddingRight;
        // Kucy rooms pad the text's right side for the logo: 50 dp with the avatar, 15 dp without.
        // Tier 5 or plate-with-image removes another 45 dp.
        if (MobileLiveStaticCache.isKucyRoom()) {
            if (avatarView.getVisibility() == View.VISIBLE) {
                logoWidth = DisplayUtils.dip2px(getContext(), 50);
            } else {
                logoWidth = DisplayUtils.dip2px(getContext(), 15);
            }
            if (styleLevel == 5 || hasPlate&&!TextUtils.isEmpty(content.img)) {
                _paddingLeft = minPadding;//5
                maxTextWith = maxTextWith - DisplayUtils.dip2px(getContext(), 45);
            }
            textView.setPadding(_paddingLeft, targetView.getPaddingTop(), logoWidth, targetView
                    .getPaddingBottom());
        }

        // The SVGA or image background uses a fixed 310 dp item with 12 dip text. Left padding 0
        // and right padding 70 dp keep the text inside the artwork.
        if (hasBgSvga) {
            richIcon.setVisibility(View.GONE);
            guardGroup.setVisibility(View.VISIBLE);
            guardGroup.setTag(msg);
            maxTextWith = teamTextWidth;
            _paddingRight = DisplayUtils.dip2px(context, 70);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.leftMargin = DisplayUtils.dip2px(context, 25);
            textView.setLayoutParams(params);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetParams.width = DisplayUtils.dip2px(context, 310);
            targetView.setLayoutParams(targetParams);
            _paddingLeft = 0;
        } else {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.leftMargin = 0;
            textView.setLayoutParams(params);
            // The plain path always sets 14 dip here and hides the mount group left from an SVGA
            // notice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            guardGroup.setVisibility(View.GONE);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            // It undoes the fixed 310 dp width left by an earlier SVGA item.
            targetParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            targetView.setLayoutParams(targetParams);
        }
        // Unspecified specs give the text's natural single-line width. That width is compared with
        // the room left to choose a one-line or two-line bar.
        int specMode = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(specMode, specMode);
        int totalWidth = textView.getMeasuredWidth();

        ViewGroup.LayoutParams parentParams = contentView
                .getLayoutParams();//进入房间消息体的
        ViewGroup.MarginLayoutParams targetViewParams =
                (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        ViewGroup.LayoutParams bgSvgaParams = bgSvgaView.getLayoutParams();//背景svga的
        ViewGroup.LayoutParams decorParams = decorIcon.getLayoutParams();

        float textIncrease = isFontScale ? 1.3f : 1.0f;
        boolean ellipse = false;
        if (!MobileLiveStaticCache.isKucyRoom()) {
            // The tall bar is used for the avatar, a plate with an image, or text that does not
            // fit. Large text scales its heights by 1.3: for example, 40 dp becomes 52 dp. Only
            // the short bar returns true.
            if (avatarView.getVisibility() == View.VISIBLE ||
                    ((hasPlate&&!TextUtils.isEmpty(content.img)) || totalWidth > maxTextWith)) {
                //头像展示 或者 文本内容过长
                targetViewParams.height = (int) (mediumBarHeight * textIncrease);
                parentParams.height = (int) (largeBarHeight * textIncrease);
                bgSvgaParams.height = largeBarHeight;
                decorParams.height = largeBarHeight;
            } else {
                targetViewParams.height = smallBarHeight;
                parentParams.height = baseBarHeight;
                bgSvgaParams.height = mediumBarHeight;
                decorParams.height = mediumBarHeight;
                ellipse = true;
            }
        } else {
            // Kucy rooms choose between 50 dp and 40 dp items when the avatar is shown. They use
            // no font scaling and always return false.
            if (avatarView.getVisibility() == View.VISIBLE) {
                if (totalWidth > maxTextWith) {
                    targetViewParams.height = DisplayUtils.dip2px(getContext(), 50);
                    parentParams.height = largeBarHeight;
                } else {
                    targetViewParams.height = DisplayUtils.dip2px(getContext(), 40);
                    parentParams.height = baseBarHeight;
                }
            } else if ((hasPlate&&!TextUtils.isEmpty(content.img)) || totalWidth > maxTextWith) {
                targetViewParams.height = mediumBarHeight;
                parentParams.height = largeBarHeight;
            } else {
                targetViewParams.height = smallBarHeight;
                parentParams.height = baseBarHeight;
            }
        }
        // The scan views must match the item height so the sweep covers the whole bar.
        applyScanHeight(targetViewParams.height);//应用扫光的高度
        bgSvgaView.setLayoutParams(bgSvgaParams);
        decorIcon.setLayoutParams(decorParams);
        contentView.setLayoutParams(parentParams);//进入房间消息体应用高度
        targetView.setLayoutParams(targetViewParams);
        if (MobileLiveStaticCache.isKucyRoom()) {
            targetView.setPadding(0, targetView.getPaddingTop(), 0, targetView.getPaddingBottom());
            ViewGroup.MarginLayoutParams avatarParams = (ViewGroup.MarginLayoutParams)
                    avatarView.getLayoutParams();
            avatarParams.leftMargin = horizontalPadding;
            avatarView.setLayoutParams(avatarParams);
        } else {
            targetView.setPadding(_paddingLeft, targetView.getPaddingTop(), _paddingRight, targetView
                    .getPaddingBottom());
        }
        // The decorated level icon is centred over the text area when the text is wider than half
        // the screen, otherwise placed 30 dp in. getWidth is the icon's last laid-out width.
        if (!isMixed && needBgDecorate(msg)) {
            //调整位置
            ViewGroup.MarginLayoutParams levelParams = (ViewGroup.MarginLayoutParams) levelIcon.getLayoutParams();
            if (totalWidth * 2 > screenWidth) {
                levelParams.leftMargin = (maxTextWith - levelIcon.getWidth()) / 2;
            } else {
                levelParams.leftMargin = DisplayUtils.dip2px(context, 30);
            }
            levelIcon.setLayoutParams(levelParams);
            levelIcon.setVisibility(View.VISIBLE);
        }
        return ellipse;
    }

    /**
     * True for welcome bar id 1, any star diamond level above 0, or a bean fan. bindEnterMessage
     * uses it to skip the full SVGA background.
     */
    private boolean needBgDecorate(EnterRoomMsg msg) {
        if (msg == null || msg.extObject == null) {
            return false;
        }

        LiveRoomExtObject extObject = msg.extObject;

        boolean show3 = extObject.getWelcomeMsgBar() != null && extObject.getWelcomeMsgBar().welcomeMsgBarId == 1;
        boolean show4 = (msg.sinfo != null && msg.sinfo.svip > 0);
        boolean show5 = extObject.isBeanFan();

        Logger.debug("EnterRoomDelegate", "isNeedShowBgDecorate:" + (show5 || show3 || show4));
        return show5 || show3 || show4;
    }

    //设置扫光高度
    private void applyScanHeight(int height) {
        // The top view's height is the check; both views are always set together, so they stay
        // equal.
        if (topScanView.getLayoutParams() != null && topScanView.getLayoutParams().height != height) {
            topScanView.getLayoutParams().height = height;
            topScanView.setLayoutParams(topScanView.getLayoutParams());
            bottomScanView.getLayoutParams().height = height;
            bottomScanView.setLayoutParams(bottomScanView.getLayoutParams());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (topGroup != null) {
            topGroup.removeCallbacks(hideTask);
        }
        if(mountSvgaView != null){
            mountSvgaView.stopAnimation();
            mountSvgaView.setVisibility(View.GONE);
            pictureView.setVisibility(View.GONE);
            guardGroup.setVisibility(View.GONE);
        }
        if (bgSvgaView != null) {
            bgSvgaView.setClearAfterStop(true);
            bgSvgaView.stopAnimation();
            bgSvgaView.setVisibility(View.GONE);
        }
        if (bottomGroup != null) {
            bottomGroup.removeCallbacks(hideTask);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (topScanView != null) {
            topScanView.stopScan();
        }
        if (bottomScanView != null) {
            bottomScanView.stopScan();
        }

        if (hideTask != null) {
            hideTask.cancelAndDetach();
        }
    }

    /**
     * Resets both slots and the board without touching the queue. queueBusy is cleared, so the
     * next enqueue or triggerNext starts a fresh chain, and stage 3 still gets its 7009 pair.
     */
    public void clearAll() {
        if (topGroup != null) {
            topGroup.setVisibility(View.GONE);
            topGroup.removeCallbacks(hideTask);
            topGroup.setTag(null);
        }

        if (bottomGroup != null) {
            bottomGroup.setVisibility(View.GONE);
            bottomGroup.removeCallbacks(hideTask);
            bottomGroup.setTag(null);
        }

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        if (topScanView != null) {
            topScanView.stopScan();
        }

        if (bottomScanView != null) {
            bottomScanView.stopScan();
        }

        if (hideTask != null) {
            hideTask.cancel();
        }

        if (slideInAnim != null) {
            slideInAnim.cancel();
            slideInAnim.reset();
        }
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
        }

        if (richIcon != null) {
            richIcon.setVisibility(View.GONE);
        }

        if (animStage == 3) {
            sendMessage(obtainMessage(7009));
        }
        queueBusy = false;
    }

    /**
     * Polls one queued message, if any. It is the public way to resume after a busy filter held
     * back the first kick.
     */
    public void triggerNext() {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClear() {
        if (msgQueue != null) {
            msgQueue.clear();
            topGroup.clearAnimation();
            bottomGroup.clearAnimation();
            topGroup.removeCallbacks(hideTask);
            bottomGroup.removeCallbacks(hideTask);
            topGroup.setVisibility(View.GONE);
            bottomGroup.setVisibility(View.GONE);
            topGroup.setTag(null);
            bottomGroup.setTag(null);
        }
    }

    /**
     * --------------------------------------工具方法-----------------------------------------
     */
    private int applyBadgeLayout() {
        // Sizes the badge for badgeLevel and returns the right padding layoutItem should reserve.
        if (richIcon == null) {
            return -1;
        }
        badgeLayoutParams = (ViewGroup.MarginLayoutParams) richIcon
                .getLayoutParams();

        int imgWidth = 0;
        switch (badgeLevel) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                imgWidth = DisplayUtils.dip2px(getContext(), 50);
                break;
            case 5:
                imgWidth = DisplayUtils.dip2px(getContext(), 75);
                break;
        }
        // Three wide by two high: 50 dp gives about 33 dp of height, and 75 dp gives 50 dp.
        int imgHeight = imgWidth * 100 / 150;//宽高比 3:2
        badgeLayoutParams.width = imgWidth;
        badgeLayoutParams.height = imgHeight;
        // The negative left margin puts the badge just left of its resting place, hidden.
        // flipAnimator or the plate runnable later slides it out by translation.
        badgeLayoutParams.setMargins(-badgeLayoutParams.width, 0, 0, 0);
        // The exclusive badge is 60 dp tall, so the root is pinned to the parent bottom. Other
        // levels remove that rule (value 0) to undo a previous plate notice.
        if (badgeLevel == 6) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.setLayoutParams(params);
            badgeLayoutParams.height = DisplayUtils.dip2px(getHostContext(), 60);
        } else {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            rootLayout.setLayoutParams(params);
        }
        richIcon.setLayoutParams(badgeLayoutParams);
        // No badge reserves smallGap. Otherwise the badge width plus 5 dp: for example, 50 dp
        // gives 55 dp.
        return badgeLayoutParams.width == 0 ? smallGap : badgeLayoutParams.width + minPadding;
    }

    /**
     * Solid fill with all corners rounded 20 dp.
     */
    private Drawable getSolidBackground(int resId) {
        return createCornerDrawable(resId, 20);
    }

    private Drawable createCornerDrawable(int resId, int radiusDpi) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(resources.getColor(resId));
        int radiusPx = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), radiusDpi);
        // GradientDrawable takes eight values, an x and y radius for each of the four corners.
        float[] radius = new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx,
                radiusPx, radiusPx};
        gradientDrawable.setCornerRadii(radius);
        return gradientDrawable;
    }

    private Drawable createGradientDrawable(int colorResId, int fromResId, int radiusDpi) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A two-color linear gradient in GradientDrawable's default top-to-bottom direction.
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setColors(new int[]{resources.getColor(colorResId), resources.getColor
                (fromResId)});

        int radiusPx = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), radiusDpi);
        float[] radius = new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx,
                radiusPx, radiusPx};
        gradientDrawable.setCornerRadii(radius);
        return gradientDrawable;
    }

    /**
     * Tiers 1 to 5 map to 2 to 6 seconds; other values keep 2000. A non-empty queue halves it, and
     * the slide-in time is then added. For example, tier 3 with messages waiting gives 4000 / 2 +
     * 500 = 2500 ms.
     */
    public int getDisplayDuration(int styleLevel) {
        int duration = 2000;
        switch (styleLevel) {
            case 1:
                duration = 2000;
                break;
            case 2:
                duration = 3000;
                break;
            case 3:
                duration = 4000;
                break;
            case 4:
                duration = 5000;
                break;
            case 5:
                duration = 6000;
                break;
        }
        if (msgQueue != null && !msgQueue.isEmpty()) {
            duration = duration / 2;//消息队列不空的时候，时长减半
        }
        duration += animDuration;
        return duration;
    }

    /**
     * Posted on a slot to end its notice. It holds the owner weakly and keeps the slot in target,
     * which showGroup and setTarget replace for each new notice.
     */
    private static class EnterRoomHider implements Runnable {
        private WeakReference<EnterRoomDelegate> ref;
        private final Animation hideAnim;
        private long delayMs;
        private View target;
        private Animation activeAnim;

        public EnterRoomHider(EnterRoomDelegate owner) {
            this.ref = new WeakReference<EnterRoomDelegate>(owner);
            hideAnim = AnimationUtils.loadAnimation(owner.getContext(), R.anim.i);
        }

        public void setTarget(View target, long delayMs) {
            this.target = target;
            this.delayMs = delayMs;
        }

        @Override
        public void run() {
            // If the owner has been collected, the runnable unposts itself and drops its target.
            EnterRoomDelegate delegate = this.ref.get();
            if (delegate == null) {
                if (target != null) {
                    target.removeCallbacks(this);
                    target = null;
                }
                return;
            }
            if (target != null) {
                hideItem(delegate);
            }
        }

        /**
         * The exit animation is loaded fresh on each hide. Its end callback frees the slot and
         * shows the next queued message directly, which keeps the display chain going without the
         * handler.
         */
        public void hideItem(final EnterRoomDelegate delegate) {
            delegate.richIcon.setVisibility(View.GONE);
            delegate.pictureView.setVisibility(View.GONE);
            // Pairs with the 7008 sent when a stage-3 notice finished sliding in.
            if (delegate.animStage == 3) {
                delegate.sendMessage(MessageFactory.obtainEmpty(7009));
            }
            delegate.topScanView.stopScan();
            delegate.bottomScanView.stopScan();
            activeAnim = AnimationUtils.loadAnimation(delegate.getContext(), R.anim.i);
            activeAnim.setAnimationListener(new AnimatorUtils.SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    // Line count of the slot's text goes to listeners when the exit begins,
                    // mirroring the show notification.
                    EnterRoomDelegate parent = ref.get();
                    if (parent == null || target == null) {
                        return;
                    }
                    int lineCount = 0;
                    if (target != null && target.equals(parent.topGroup)) {
                        lineCount = ((TextView) target.findViewById(R.id.wr)).getLineCount();

                    }

                    if (target != null && target.equals(parent.bottomGroup)) {
                        lineCount = ((TextView) target.findViewById(R.id.ws)).getLineCount();
                    }
                    Logger.debug("dev-enter", "消失--lineCount = " + lineCount);
                    parent.notifyListeners(false, lineCount);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    cleanUp(delegate);
                    // An empty queue ends the chain. Clearing queueBusy lets the next
                    // enqueueMessage kick the handler.
                    EnterRoomMsg nextMsg = delegate.msgQueue.poll();//队列中获取下一条消息
                    if (nextMsg != null) {
                        delegate.showEnterMessage(nextMsg);
                    } else {
                        delegate.queueBusy = false;//没有消息就不忙
                    }
                }
            });
            target.startAnimation(activeAnim);//开始动画
        }

        /**
         * Undoes a notice's state: stops both SVGA views, hides the slot and clears its tag so
         * getIdleGroup sees it as free. slideInAnim is reset so the next notice can slide in
         * again.
         */
        public void cleanUp(EnterRoomDelegate delegate) {
            if (delegate.guardGroup != null && delegate.guardGroup.getVisibility() == View.VISIBLE) {
                delegate.mountSvgaView.stopAnimation();
                delegate.mountSvgaView.setVisibility(View.GONE);
                delegate.guardGroup.setVisibility(View.GONE);
            }
            if (delegate.bgSvgaView != null && delegate.bgSvgaView.getVisibility() == View.VISIBLE) {
                delegate.bgSvgaView.setClearAfterStop(true);
                delegate.bgSvgaView.stopAnimation();
                delegate.bgSvgaView.setVisibility(View.GONE);
            }

            delegate.pictureView.setVisibility(View.GONE);

            this.target.setVisibility(View.GONE);
            this.target.removeCallbacks(EnterRoomHider.this);
            this.target.setTag(null);
            this.target = null;

            delegate.slideInAnim.reset();
            if (delegate.contentView != null && delegate.contentView.getVisibility() == View.VISIBLE) {
                delegate.contentView.setVisibility(View.GONE);
            }
        }

        /**
         * Also detaches the end listener, for use when the delegate is being destroyed.
         */
        public void cancelAndDetach() {
            if (activeAnim != null) {
                activeAnim.cancel();
                activeAnim.setAnimationListener(null);
            }
        }


        /**
         * Keeps the listener attached.
         */
        public void cancel() {
            if (activeAnim != null) {
                activeAnim.cancel();
            }
        }
    }

    /**
     * Drains chat-routed messages one at a time. It clears queueBusy and marks the message with
     * isNextPoll before showing it.
     */
    private static class QueuePollTask implements Runnable {
        private WeakReference<EnterRoomDelegate> ref;

        public QueuePollTask(EnterRoomDelegate owner) {
            ref = new WeakReference<EnterRoomDelegate>(owner);
        }

        @Override
        public void run() {
            EnterRoomDelegate enterRoomBoard = ref.get();
            if (enterRoomBoard != null) {
                synchronized (EnterRoomDelegate.class) {
                    if (enterRoomBoard.msgQueue != null) {
                        EnterRoomMsg message = enterRoomBoard.msgQueue.poll();
                        if (message != null) {
                            enterRoomBoard.queueBusy = false;
                            message.isNextPoll = true;
                            enterRoomBoard.showEnterMessage(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every message, whatever its what, polls and shows at most one queued entry.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<EnterRoomDelegate> ref;

        public MessageHandler(EnterRoomDelegate owner) {
            ref = new WeakReference<EnterRoomDelegate>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref.get() == null || ref.get().isHostInvalid()) {
                return;
            }
            EnterRoomDelegate delegate = ref.get();
            EnterRoomMsg message = delegate.msgQueue.poll();
            if (message != null) {
                delegate.showEnterMessage(message);
            }
        }
    }

    /**
     * Delays the badge flip so it starts after the slot is on screen.
     */
    private static class FlipStartTask implements Runnable {
        private WeakReference<EnterRoomDelegate> ref;

        public FlipStartTask(EnterRoomDelegate owner) {
            ref = new WeakReference<EnterRoomDelegate>(owner);
        }

        @Override
        public void run() {
            EnterRoomDelegate delegate = ref.get();
            if (delegate != null && delegate.flipAnimator != null) {
                delegate.flipAnimator.start();
            }
        }
    }

    private int tagSize;


    public void setEnterFilter(EnterRoomFilter enterFilter) {
        this.enterFilter = enterFilter;
    }

    /**
     * isBusy is checked only when an enqueue would start an idle board. A true result from
     * shouldIntercept drops the message at display time.
     */
    public interface EnterRoomFilter {
        boolean isBusy();

        boolean shouldIntercept(EnterRoomMsg msg);
    }

    private List<LiveRoomListenerF> listeners;

    /**
     * Duplicates are skipped by equals.
     */
    public void addListener2(LiveRoomListenerF listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * true reports a notice appearing, false one disappearing. lineCount is the text line count,
     * or 1 or 2 from the SVGA start.
     */
    public void notifyListeners(boolean createTopView, int lineCount) {
        for (LiveRoomListenerF listener : listeners) {
            if (createTopView) {
                listener.onEnterShow(lineCount);
            } else {
                listener.onEnterHide(lineCount);
            }
        }
    }

    /**
     * Joins the config's directory and the file name with the platform separator.
     */
    private String buildFilePath(SVGAConfigModel model, String fileName) {
        return model.dirPath + File.separator + fileName;
    }

    /**
     * Only later binds see the flag; a notice already on screen keeps its background.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}

/*
 * Shows entry announcements in a live room. Socket messages for the current room become
 * EnterRoomMsg objects in msgQueue, with the viewer's own entry moved to the front. PollHandler,
 * PollTask and ItemHideTask drain the queue one message at a time, and ItemHideTask polls the next
 * message when an item finishes. For each message, bindItem builds a line of badges (capped by
 * tagCount), the nickname and the welcome text, sizes the primary or secondary item for one or two
 * lines, and then plays an enter animation, an SVGA background and mount, or a static mount image.
 * An item's View tag marks it busy until cleared, and isShowing tells enqueueEnterRoom whether to
 * start the handler.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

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
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationCallback;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationRenderException;
import com.zaltatro.fanxing.allinone.base.facore.app.FACoreHolder;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiStatistics;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.common.ImageFrame.ImageFrameDrawable;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.VirtualUserEnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.svga.EnterRoomSvgaRenderView;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.intimacy.helper.IntimacyIconHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkAdditionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.EnterRoomLineListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.GiftPanelView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.EnterRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EnterRoomMsgHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.HeadlineScanAnimView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.NameSpan;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;
import com.zaltatro.fanxing.entity.TeamPacketEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 进场欢迎消息与座驾动画
 */
public class EnterRoomBanner extends LiveRoomMediaBase implements SocketMessageListener, GiftPanelView, LiveRoomMediaListener {
    /**
     * Mount icon that flipAnimator mirrors and slideAnimator then moves right across the active
     * item; updateSlideIconLayout sets its width and height from mountLevel.
     */
    private ImageView slideIcon;
    private HeadlineScanAnimView primaryScanView;
    private HeadlineScanAnimView secondaryScanView; // 头部强调光动画
    /**
     * Banner tier from 1 to 5, set by setItemBackground from the rich level (luxury entries also
     * get 5). calculateDuration maps it to the display time, and tier 5 makes the avatar visible.
     */
    private int richLevelType;
    /**
     * Milliseconds the bound item stays before hideTask runs. It comes from calculateDuration, is
     * 1500 for mystery and star-diamond entries, and becomes 6000 once a mount SVGA starts.
     */
    private int showDuration;
    /**
     * Size class of the mount icon: -1 means no icon, 1 to 5 come from the mount count, and 6 is
     * used for luxury entries. Read by updateSlideIconLayout.
     */
    private int mountLevel;
    private RelativeLayout.LayoutParams slideIconParams;
    /**
     * Highlight effect started by startDecorateAnim: 0 none, 1 primary scan, 2 both scans, 3
     * frame-animated border.
     */
    private int decorateType;
    private ImageView borderFrameView; // 背景帧动画
    private LinearLayout bottomSection;
    /**
     * Kept so onDestroy can stop the border frames.
     */
    private ImageFrameDrawable borderFrameDrawable;
    private View bottomSvgaContainer;
    /**
     * Number of badges already added to the current line. The append helpers in this class add
     * nothing once it reaches 3, and enqueueEnterRoom resets it to zero.
     */
    private int tagCount;
    private ViewGroup summonerLayout; // 守护座驾
    private ImageView summonerImage;
    private ImageView primaryBadge;
    private ImageView secondaryBadge; // 勋章
    /**
     * Background SVGA that replaces the item's own background on the mount SVGA path.
     */
    private FASVGAImageView bgSvgaView; // 背景动画
    /**
     * Mount SVGA played by startMountSvga inside summonerLayout.
     */
    private FASVGAImageView mountSvgaView; // 座驾
    /**
     * Alpha fade for the static mount image, created on first use by showSummoner.
     */
    private Animation mountAlphaAnimation;
    /**
     * Pic-in animations for the background image and the item on the image mount path; each is
     * reset before it is started again.
     */
    private Animation badgePicInAnimation;
    private Animation itemPicInAnimation;
    /**
     * True while the app is in the background. It makes prepareMountSvga and needUploadMaintain
     * return false, so only the plain banner is used.
     */
    private boolean isBackground;
    /**
     * Whether a message is on screen or a follow-up is scheduled. It is volatile because several
     * callbacks read and write it.
     */
    private volatile boolean isShowing;
    private ViewGroup primaryItem;
    private ViewGroup secondaryItem;
    private LinearLayout mountTextLayout;
    private ImageView primaryAvatar;
    private ImageView secondaryAvatar;
    private TextView primaryText;
    private TextView secondaryText; // 进场内容
    private ImageView primaryIcon;
    private ImageView secondaryIcon;
    private Animation enterAnimation;
    private ObjectAnimator flipAnimator;
    private ObjectAnimator slideAnimator; // 属性动画
    /**
     * Pending entry messages. enqueueEnterRoom adds to it; PollHandler, PollTask,
     * ItemHideTask.onHideEnd and the error paths each remove one. addToQueue keeps it near 300
     * entries.
     */
    private final ConcurrentLinkedQueue<EnterRoomMsg> msgQueue = new ConcurrentLinkedQueue<>();
    /**
     * Length of the enter animation in milliseconds; calculateDuration also adds it to every
     * duration.
     */
    private int enterDuration = 500;
    private int reservedState = -1;
    /**
     * Last requested visibility of the bottom section (0 is View.VISIBLE), kept so
     * onOrientationChanged can restore it.
     */
    private int bottomVisibility = 0;
    /**
     * Last requested visibility of the top banner (8 is View.GONE, 4 is View.INVISIBLE), stored
     * even while isHidden forces GONE.
     */
    protected int topVisibility = 8;
    // 首条消息延迟1.5s显示
    private boolean isFirstMessage = true;
    private Gson gson = new Gson();
    /**
     * A single hide task is shared by both items. bind records which item it will animate out, so
     * only the most recently bound item is tracked.
     */
    private ItemHideTask hideTask = new ItemHideTask(this); // 执行消失的任务
    /**
     * Posted 500 ms after a message is handed to the chat via EnterRoomEvent, to pull the next
     * queued message.
     */
    private PollTask pollTask = new PollTask(this);
    /**
     * Posted 200 ms after a plain mount entry is bound, to start flipAnimator.
     */
    private SlideOutTask flipTask = new SlideOutTask(this);
    private Resources resources;
    /**
     * Shared SVGA helper. prepareMountSvga configures it, and bindItem and startMountSvga start
     * the background and mount animations through it.
     */
    private EnterRoomSvgaRenderView svgaRenderView;
    /**
     * PollHandler bound to this banner. It carries the first-message delay and showMessage
     * follow-ups, and receives the posted image-load results.
     */
    private Handler handler;
    /**
     * Negative 10 dp; used as the bottom-layout top margin, and its negation is horizontalPadding.
     */
    private int topMargin;
    private int sectionTopMargin;
    private int largeIconSize;
    private int smallIconSize;
    private int landBottomMargin;
    private int mountTextWidth;
    /**
     * Screen width in pixels, captured at construction; layoutItem derives the text width budget
     * and the icon position from it.
     */
    private int screenWidth;
    private int horizontalPadding;
    private int defaultPaddingRight;
    private int iconPaddingLeft;
    /**
     * Item and root heights for the one-line and two-line layouts; layoutItem picks one pair per
     * message.
     */
    private int singleLineItemHeight;
    private int singleLineRootHeight;
    private int doubleLineItemHeight;
    private int doubleLineRootHeight;
    /**
     * Listeners told the line count when items appear or disappear; addLineListener skips
     * duplicates.
     */
    private List<EnterRoomLineListener> lineListeners;

    /**
     * item 消失的效果
     */
    private static class ItemHideTask implements Runnable {
        /**
         * Item that the task will hide. bind sets it and reset clears it, after which run does
         * nothing.
         */
        private View view;
        private long delay;
        private Animation hideAnimation;
        private Runnable fallbackRunnable;
        /**
         * A weak reference, so posted runnables do not keep the banner reachable. If the banner
         * has been collected, run only removes itself from the view.
         */
        private WeakReference<EnterRoomBanner> bannerRef;
        private final Animation outAnimation;

        public ItemHideTask(EnterRoomBanner banner) {
            this.bannerRef = new WeakReference<>(banner);
            outAnimation = AnimationUtils.loadAnimation(banner.getContext(), R.anim.enter_room_banner_out);
        }

        public void bind(View view, long delay) {
            this.view = view;
            this.delay = delay;
        }

        @Override
        public void run() {
            // Fires after showDuration, or immediately once a mount SVGA finishes; with a live
            // banner and a bound view it starts the exit.
            EnterRoomBanner banner = bannerRef.get();
            if (banner == null) {
                if (view != null) {
                    view.removeCallbacks(this);
                    view = null;
                }
            } else if (view != null) {
                startHide(banner);
            }
        }

        /**
         * Hides the mount visuals, the type-3 border and both scans before the exit animation
         * starts on the bound item.
         */
        public void startHide(final EnterRoomBanner banner) {
            banner.slideIcon.setVisibility(View.GONE);
            banner.summonerImage.setVisibility(View.GONE);
            if (banner.decorateType == 3 && banner.borderFrameView != null) {
                banner.borderFrameView.setVisibility(View.GONE);
            }
            banner.primaryScanView.stopScan();
            banner.secondaryScanView.stopScan();
            // A new exit animation is loaded on every hide and kept in hideAnimation, so cancel
            // can detach its listener.
            hideAnimation = AnimationUtils.loadAnimation(banner.getContext(), R.anim.enter_room_banner_out);
            hideAnimation.setAnimationListener(new AnimatorUtils.AnimationAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    EnterRoomBanner current = ItemHideTask.this.bannerRef.get();
                    if (current != null && view != null) {
                        // The reported count is the primary text's line count for primaryItem, the
                        // secondary text's for secondaryItem, and 0 for anything else.
                        int lineCount;
                        if (view != null && view.equals(current.primaryItem)) {
                            lineCount = ((TextView) view.findViewById(R.id.enter_room_primary_text)).getLineCount();
                        } else {
                            lineCount = 0;
                        }
                        if (view != null && view.equals(current.secondaryItem)) {
                            lineCount = ((TextView) view.findViewById(R.id.enter_room_secondary_text)).getLineCount();
                        }
                        DebugLog.debug("wdw-enter", "消失--lineCount = " + lineCount);
                        current.dispatchLineCount(false, lineCount);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    onHideEnd(banner);
                }
            });
            view.startAnimation(hideAnimation);
            // The fallback runs onHideEnd 60 ms after the animation's own duration, so the queue
            // also moves when onAnimationEnd is not delivered. The runnable is built once and
            // reused.
            if (fallbackRunnable == null) {
                fallbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        onHideEnd(banner);
                    }
                };
            }
            view.postDelayed(fallbackRunnable, hideAnimation.getDuration() + 60L);
        }

        /**
         * Returns at once when no view is bound. Otherwise it stops the mount and background SVGA,
         * drops the fallback and the pending hide, makes the item INVISIBLE, clears its tag so
         * getIdleContainer can reuse it, and collapses contentView.
         */
        public void reset(EnterRoomBanner banner) {
            if (view == null) {
                return;
            }
            if (banner.summonerLayout != null && banner.summonerLayout.getVisibility() == View.VISIBLE) {
                banner.mountSvgaView.stopAnimation();
                banner.mountSvgaView.setVisibility(View.GONE);
                banner.summonerLayout.setVisibility(View.GONE);
            }
            banner.summonerImage.setVisibility(View.GONE);
            if (banner.bgSvgaView != null && banner.bgSvgaView.getVisibility() == View.VISIBLE) {
                banner.bgSvgaView.setClearAfterStop(true);
                banner.bgSvgaView.stopAnimation();
                banner.bgSvgaView.setVisibility(View.GONE);
            }
            if (fallbackRunnable != null && view != null) {
                view.removeCallbacks(fallbackRunnable);
            }
            view.setVisibility(View.INVISIBLE);
            view.removeCallbacks(this);
            view.setTag(null);
            view = null;
            // Resetting enterAnimation lets the same instance start on the next item.
            banner.enterAnimation.reset();
            if (banner.contentView != null) {
                banner.contentView.setVisibility(View.GONE);
                banner.topVisibility = 8;
            }
        }

        /**
         * Called from onDestroy: removes the fallback runnable, then detaches and cancels the exit
         * animation.
         */
        public void cancel() {
            if (fallbackRunnable != null && view != null) {
                view.removeCallbacks(fallbackRunnable);
            }
            if (hideAnimation != null) {
                hideAnimation.setAnimationListener(null);
                hideAnimation.cancel();
            }
        }

        /**
         * Locks on the class, the same lock PollTask uses, so clearing the item and polling the
         * next message happen as one step. With an empty queue, isShowing drops to false so the
         * next enqueue restarts the handler.
         */
        private void onHideEnd(EnterRoomBanner banner) {
            synchronized (EnterRoomBanner.class) {
                reset(banner);
                // 如果有待显示的，立即显示
                EnterRoomMsg msg = banner.msgQueue.poll();
                if (msg != null) {
                    banner.showMessage(msg, 5);
                } else {
                    banner.isShowing = false;
                }
            }
        }
    }

    /**
     * 下一个欢迎消息的显示任务
     */
    private static class PollTask implements Runnable {
        /**
         * Drains one message after a chat hand-off. It clears isShowing, marks the message
         * isNextPoll and passes it to showMessage.
         */
        private WeakReference<EnterRoomBanner> bannerRef;

        public PollTask(EnterRoomBanner banner) {
            this.bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            EnterRoomBanner banner = bannerRef.get();
            if (banner == null) {
                return;
            }
            synchronized (EnterRoomBanner.class) {
                if (banner.msgQueue != null) {
                    EnterRoomMsg msg = banner.msgQueue.poll();
                    if (msg != null) {
                        banner.isShowing = false;
                        msg.isNextPoll = true;
                        banner.showMessage(msg, 4);
                    } else {
                        banner.isShowing = false;
                    }
                }
            }
        }
    }

    /**
     * 启动座驾图标的翻转动画
     */
    private static class SlideOutTask implements Runnable {
        private WeakReference<EnterRoomBanner> bannerRef;

        public SlideOutTask(EnterRoomBanner banner) {
            this.bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            EnterRoomBanner banner = bannerRef.get();
            // Runs flipAnimator only if the banner is still reachable and attachView has created
            // the animator.
            if (banner != null && banner.flipAnimator != null) {
                banner.flipAnimator.start();
            }
        }
    }

    /**
     * Scheduling handler: any message polls one queued entry and shows it, unless the host is
     * invalid.
     */
    private static class PollHandler extends Handler {
        private WeakReference<EnterRoomBanner> holder;

        public PollHandler(EnterRoomBanner holder) {
            this.holder = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            if (holder.get() != null && !holder.get().isHostInvalid()) {
                EnterRoomBanner banner = holder.get();
                EnterRoomMsg message = banner.msgQueue.poll();
                if (message != null) {
                    banner.showMessage(message, 1);
                }
            }
        }
    }

    /**
     * Pixel sizes are converted once from dp. At density 3, topMargin is -30 px, horizontalPadding
     * 30 px and singleLineItemHeight 75 px.
     */
    public EnterRoomBanner(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        resources = activity.getResources();
        svgaRenderView = new EnterRoomSvgaRenderView();
        handler = new PollHandler(this);
        topMargin = -DisplayUtils.dp2px(activity, 10.0F);
        sectionTopMargin = -DisplayUtils.dp2px(activity, 43.0F);
        largeIconSize = DisplayUtils.dp2px(activity, 32.0F);
        smallIconSize = DisplayUtils.dp2px(activity, 17.0F);
        landBottomMargin = DisplayUtils.dp2px(getContext(), 110.0F);
        mountTextWidth = DisplayUtils.dp2px(getContext(), 215.0F);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        horizontalPadding = -topMargin;
        defaultPaddingRight = DisplayUtils.dp2px(activity, 8.0F);
        iconPaddingLeft = DisplayUtils.dp2px(activity, 5.0F);
        singleLineItemHeight = DisplayUtils.dp2px(getContext(), 25.0F);
        singleLineRootHeight = DisplayUtils.dp2px(getContext(), 45.0F);
        doubleLineItemHeight = DisplayUtils.dp2px(getContext(), 40.0F);
        doubleLineRootHeight = DisplayUtils.dp2px(getContext(), 60.0F);
        lineListeners = new ArrayList<>();
    }

    @Override
    public void onShow() {
        // Showing the gift panel makes the bottom section visible, and hiding the panel hides it
        // again.
        onPanelPause();
    }

    @Override
    public void onHide() {
        onPanelResume();
    }

    @Override
    public void resetLayout() {
        // Returns to the bottom layout and the default visibilities: bottom VISIBLE, top GONE.
        applyBottomLayout();
        bottomVisibility = 0;
        topVisibility = 8;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Looks up every view this class drives. Most later methods dereference these without null
        // checks, so attachView must run before any message is shown.
        contentView = view.findViewById(R.id.enter_room_container);
        bottomSvgaContainer = view.findViewById(R.id.fl_bottom_svga_container);
        borderFrameView = (ImageView) view.findViewById(R.id.fx_an_bg_frame);
        bottomSection = (LinearLayout) view.findViewById(R.id.fl_bottom_middle_section);
        mountTextLayout = (LinearLayout) contentView.findViewById(R.id.ll_mount_and_text);
        primaryItem = (ViewGroup) contentView.findViewById(R.id.enter_room_primary_layout);
        secondaryItem = (ViewGroup) contentView.findViewById(R.id.enter_room_secondary_layout);
        primaryText = (TextView) contentView.findViewById(R.id.enter_room_primary_text);
        secondaryText = (TextView) contentView.findViewById(R.id.enter_room_secondary_text);
        primaryBadge = (ImageView) contentView.findViewById(R.id.enter_room_primary_badge);
        secondaryBadge = (ImageView) contentView.findViewById(R.id.enter_room_secondary_badge);
        // Both text views use opaque white.
        this.primaryText.setTextColor(Color.parseColor("#FFFFFFFF"));
        this.secondaryText.setTextColor(Color.parseColor("#FFFFFFFF"));
        this.primaryIcon = (ImageView) contentView.findViewById(R.id.enter_room_primary_icon);
        this.secondaryIcon = (ImageView) contentView.findViewById(R.id.enter_room_primary_icon_secondary);
        this.slideIcon = (ImageView) contentView.findViewById(R.id.enter_room_slide_icon_layout);
        this.bgSvgaView = (FASVGAImageView) contentView.findViewById(R.id.enter_room_banner_svga_bg);
        this.bgSvgaView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mountSvgaView = (FASVGAImageView) contentView.findViewById(R.id.enter_room_summoner_svga);
        this.summonerLayout = (ViewGroup) contentView.findViewById(R.id.enter_room_summoner_layout);
        this.summonerImage = (ImageView) contentView.findViewById(R.id.enter_room_summoner_image);

        this.primaryScanView = ((HeadlineScanAnimView) contentView.findViewById(R.id.enter_room_primary_highlight_badge));
        // The primary highlight scans for 1 s and repeats every 1 s. The secondary starts 500 ms
        // later, scans for 500 ms and repeats every 1.5 s, so the two sweeps are staggered.
        this.primaryScanView.setScanDuration(1000L);
        this.primaryScanView.setRepeatInterval(1000L);
        this.primaryScanView.setScanResource(R.drawable.fx_enter_room_primary_highlight);

        this.secondaryScanView = ((HeadlineScanAnimView) contentView.findViewById(R.id.enter_room_secondary_highlight_badge));
        this.secondaryScanView.setScanDuration(500L);
        this.secondaryScanView.setStartDelay(500L);
        this.secondaryScanView.setRepeatInterval(1500L);
        this.secondaryScanView.setScanResource(R.drawable.fx_enter_room_primary_highlight);

        this.primaryAvatar = (ImageView) contentView.findViewById(R.id.enter_room_primary_avatar);
        this.secondaryAvatar = ((ImageView) contentView.findViewById(R.id.enter_room_secondary_avatar));

        // flipAnimator scales X from 0 to -1 in 100 ms, mirroring the icon. Its end listener then
        // builds slideAnimator, which moves the icon from 0 to the active item's width plus
        // horizontalPadding over 500 ms.
        this.flipAnimator = ObjectAnimator.ofFloat(this.slideIcon, "scaleX", new float[]{0.0F, -1.0F}).setDuration(100L);
        this.flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                EnterRoomBanner.this.slideAnimator = ObjectAnimator.ofFloat(EnterRoomBanner.this.slideIcon, "translationX", new float[]{0.0F, (EnterRoomBanner.this
                        .getActiveContainer() == null ? 0 : EnterRoomBanner.this.getActiveContainer().getWidth()) + EnterRoomBanner.this.horizontalPadding}).setDuration(500L);
                EnterRoomBanner.this.slideIcon.setVisibility(View.VISIBLE);
                EnterRoomBanner.this.slideAnimator.start();
            }
        });
        this.badgePicInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.enter_room_banner_pic_in);
        this.itemPicInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.enter_room_banner_pic_in);
        // A click does nothing on an idle item (no EnterRoomMsg tag), on the viewer's own entry,
        // or for invisible or star-diamond users. Otherwise it logs a BI event and sends message
        // 700 with the user's id, rich level and nickname.
        this.primaryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((view.getTag() == null) || (!(view.getTag() instanceof EnterRoomMsg))) {
                    return;
                }
                EnterRoomMsg msg = (EnterRoomMsg) view.getTag();
                if ((msg.content.userid == UserSession.getUserId())
                        || ((msg.extObject != null) && (msg.extObject.getInvisibleStatus() == 1))) {
                    return;
                }
                if ((msg.sinfo != null)
                        && (StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck))) {
                    return;
                }
                BiStatistics.onEvent(EnterRoomBanner.this.getHostContext(), "fx3_click_enter_room_tip");
                MobileViewerEntity entity = new MobileViewerEntity();
                entity.userId = msg.content.userid;
                entity.richLevel = msg.content.richlevel;
                entity.nickName = msg.content.nickname;
                EnterRoomBanner.this.sendMessage(MessageFactory.create(700, entity));
            }
        });
        // Same rules as the primary item.
        this.secondaryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((view.getTag() == null) || (!(view.getTag() instanceof EnterRoomMsg))) {
                    return;
                }
                EnterRoomMsg msg = (EnterRoomMsg) view.getTag();
                if ((msg.content.userid == UserSession.getUserId())
                        || ((msg.extObject != null) && (msg.extObject.getInvisibleStatus() == 1))) {
                    return;
                }
                if ((msg.sinfo != null)
                        && (StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck))) {
                    return;
                }
                BiStatistics.onEvent(EnterRoomBanner.this.getHostContext(), "fx3_click_enter_room_tip");
                MobileViewerEntity entity = new MobileViewerEntity();
                entity.userId = msg.content.userid;
                entity.richLevel = msg.content.richlevel;
                entity.nickName = msg.content.nickname;
                EnterRoomBanner.this.sendMessage(MessageFactory.create(700, entity));
            }
        });
        // Invisible and star-diamond users from others are ignored as above. For the viewer's own
        // entry, the mount layout instead calls GuardJumpHepler.jump with the session's id.
        this.summonerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((view.getTag() == null) || (!(view.getTag() instanceof EnterRoomMsg))) {
                    return;
                }
                EnterRoomMsg msg = (EnterRoomMsg) view.getTag();
                if ((msg.content.userid != UserSession.getUserId())
                        && ((msg.extObject == null) || (msg.extObject.getInvisibleStatus() != 1))) {
                    if ((msg.sinfo != null)
                            && (StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl,
                            msg.sinfo.ck))) {
                        return;
                    }
                    BiStatistics.onEvent(EnterRoomBanner.this.getHostContext(), "fx3_click_enter_room_tip");
                    MobileViewerEntity entity = new MobileViewerEntity();
                    entity.userId = msg.content.userid;
                    entity.richLevel = msg.content.richlevel;
                    entity.nickName = msg.content.nickname;
                    EnterRoomBanner.this.sendMessage(MessageFactory.create(700, entity));
                } else if (msg.content.userid == UserSession.getUserId()) {
                    GuardJumpHepler.jump(UserSession.getKugouId(), false, EnterRoomBanner.this.activity);
                }
            }
        });
        // 初始ui状态
        setTopVisibility(8);
    }

    @Override
    public void onEnterRoom(long roomId) {
        super.onEnterRoom(roomId);
        // Listening starts when the room is entered; onSocketMessage handles both commands 201 and
        // 1611.
        registerSocketListener(roomId);
    }

    @Override
    public void registerSocketListener(long roomId) {
        SocketManager.register(roomId, this, new int[]{201, 1611});
    }

    @Override
    protected View getDelegateView() {
        return contentView;
    }

    public void onSocketMessage(SocketMessage socketMessage) {
        // Drops everything while the host is invalid or entry messages are blocked.
        if (socketMessage == null || this.isHostInvalid()) {
            return;
        }
        if (LiveRoomConfig.isEnterMsgBlocked()) {
            return;
        }
        // Command 201 carries either JSON or an already decoded EnterRoomMsg, and ext data is
        // parsed from the matching field. Only messages whose roomid string equals the current id
        // are queued; for room 123 that is the string "123".
        if (socketMessage.cmd == 201) {
            int roomId = getRoomId();
            if (socketMessage.json != null) {
                EnterRoomMsg msg = JsonUtil.fromJson(socketMessage.json, EnterRoomMsg.class);
                if (msg != null) {
                    msg.extObject = LiveRoomExtObject.parse(msg.ext);
                    if (String.valueOf(roomId).equals(msg.roomid)) {
                        enqueueEnterRoom(msg);
                    }
                }
            } else if (socketMessage.object instanceof EnterRoomMsg) {
                EnterRoomMsg msg = (EnterRoomMsg) socketMessage.object;
                msg.extObject = LiveRoomExtObject.parse(msg.extByteString);
                if ((String.valueOf(roomId).equals(msg.roomid))) {
                    enqueueEnterRoom(msg);
                }
            }
        } else if (socketMessage.cmd == 1611) {
            // Command 1611 is parsed with Gson and converted to a regular EnterRoomMsg, then
            // passes the same room check.
            int roomId = getRoomId();
            VirtualUserEnterRoomMsg vMsg = gson.fromJson(socketMessage.json, VirtualUserEnterRoomMsg.class);
            EnterRoomMsg msg = vMsg.getEntromMsgFromVirtual();
            if (String.valueOf(roomId).equals(msg.roomid)) {
                enqueueEnterRoom(vMsg.getEntromMsgFromVirtual());
            }
        }
    }

    protected int getRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    public void enqueueEnterRoom(final EnterRoomMsg msg) {
        // Each new arrival resets the badge counter used by the append helpers.
        tagCount = 0;
        // The handler is kicked only when the queue is empty and nothing is showing. The banner's
        // first message waits 1.5 s and later ones are sent at once. Otherwise the message just
        // waits for onHideEnd or PollTask to poll it.
        if (msgQueue.isEmpty()) {
            // 当前处于空闲状态
            if (!isShowing) {
                addToQueue(msg);
                if (isFirstMessage) {
                    handler.sendEmptyMessageDelayed(0, 1500L);
                    isFirstMessage = false;
                } else {
                    handler.sendEmptyMessage(0);
                }
            } else {
                addToQueue(msg);
            }
        } else {// 处于动画显示过程中
            addToQueue(msg);
        }
    }

    private void addToQueue(EnterRoomMsg msg) {
        // Removes the oldest entries while more than 300 wait, so after the add the queue holds at
        // most 301.
        int max = 300;
        while (msgQueue.size() > max) {
            msgQueue.poll();
        }
        // 自己的进场消息排到最前
        if (msg.isMyself()) {
            ConcurrentLinkedQueue<EnterRoomMsg> tmp = new ConcurrentLinkedQueue<>();
            tmp.addAll(msgQueue);
            msgQueue.clear();
            msgQueue.offer(msg);
            msgQueue.addAll(tmp);
        } else {
            msgQueue.offer(msg);
        }
    }

    /**
     * 显示一条欢迎消息
     *
     * @param msg 欢迎消息内容
     * @param from 来源，用于调试
     */
    private void showMessage(EnterRoomMsg msg, int from) {
        // Ignores null messages and invalid hosts. Any pending PollTask is cancelled because this
        // call now decides what follows.
        if (isHostInvalid() || msg == null || msg.content == null) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(pollTask);
        }
        // Ordinary entries go to the chat as an EnterRoomEvent instead of the banner while the
        // chat is visible and the screen is not cleared. pollTask pulls the next queued message
        // 500 ms later, and isShowing stays true meanwhile so enqueueEnterRoom does not start a
        // parallel show.
        if (!LiveRoomConfig.isClearScreen() && EnterRoomMsgHelper.isNormalEnter(msg)
                && ChatLayoutHelper.isChatVisible()) {
            EventBus2.getDefault().post(new EnterRoomEvent(msg));
            // 继续处理队列中的下一条
            if (handler != null && msgQueue != null) {
                if (!msgQueue.isEmpty()) {
                    handler.removeCallbacks(pollTask);
                    // 0.5s后发送下一条消息
                    isShowing = true;
                    handler.postDelayed(pollTask, 500L);
                } else {
                    isShowing = false;
                }
            }
            return;
        }

        // 正在显示
        isShowing = true;
        Logger.error("enter_room_anim", "enterRoom", "onBackground : " + isBackground + "  enterRoom == " + String.valueOf(from));
        // A hidden banner becomes INVISIBLE here, so it takes part in layout but stays unseen
        // until a show path sets it VISIBLE.
        if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
            setTopVisibility(4);
        }
        // 找可用的容器
        final ViewGroup idleItem = getIdleContainer();
        // enterAnimation is created once and reused. Its start reports a line count, and its end
        // starts the decoration chosen by decorateType.
        if (enterAnimation == null) {
            enterAnimation = AnimationUtils.loadAnimation(getHostContext(), R.anim.enter_room_banner_in);
            enterAnimation.setDuration(enterDuration);
            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    notifyItemShown(idleItem);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startDecorateAnim(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // With both items busy there is nothing to draw into, so isShowing is cleared.
        if (idleItem != null) {
            bindItem(idleItem, msg);
        } else {
            isShowing = false;
        }
    }

    /**
     * Called with false when the enter animation ends and with true when a background SVGA
     * finishes; true returns at once.
     */
    private void startDecorateAnim(boolean skip) {
        if (skip) {
            return;
        }
        int type = this.decorateType;
        if (type == 1) {
            this.primaryScanView.startScan();
        } else if (type == 2) {
            this.primaryScanView.startScan();
            this.secondaryScanView.startScan();
        } else if (type == 3) {
            if (this.borderFrameView != null) {
                this.borderFrameView.setVisibility(View.VISIBLE);
                // Type 3 builds a 15-frame border drawable at 100 ms per frame, about 1.5 s per
                // cycle.
                ImageFrameDrawable drawable = new ImageFrameDrawable.Builder(getSystemContext(),
                        new int[]{
                                R.drawable.fx_pc_enter_room_border1, R.drawable.fx_pc_enter_room_border2,
                                R.drawable.fx_pc_enter_room_border3, R.drawable.fx_pc_enter_room_border4,
                                R.drawable.fx_pc_enter_room_border5, R.drawable.fx_pc_enter_room_border6,
                                R.drawable.fx_pc_enter_room_border7, R.drawable.fx_pc_enter_room_border8,
                                R.drawable.fx_pc_enter_room_border9, R.drawable.fx_pc_enter_room_border10,
                                R.drawable.fx_pc_enter_room_border11, R.drawable.fx_pc_enter_room_border12,
                                R.drawable.fx_pc_enter_room_border13, R.drawable.fx_pc_enter_room_border14,
                                R.drawable.fx_pc_enter_room_border15})
                        .setFrameDuration(100)
                        .build();
                this.borderFrameDrawable = drawable;
                this.borderFrameView.setImageDrawable(drawable);
                this.borderFrameDrawable.start();
            }
        }
    }

    /**
     * Reports the line count of the item being shown to all line listeners, using the same primary
     * or secondary rule as the hide path.
     */
    private void notifyItemShown(ViewGroup group) {
        int lineCount;
        if (group != null && group.equals(primaryItem)) {
            lineCount = ((TextView) primaryItem.findViewById(R.id.enter_room_primary_text)).getLineCount();
        } else {
            lineCount = 0;
        }
        if (group != null && group.equals(secondaryItem)) {
            lineCount = ((TextView) secondaryItem.findViewById(R.id.enter_room_secondary_text)).getLineCount();
        }
        DebugLog.debug("wdw-enter", "出现--lineCount = " + lineCount);
        dispatchLineCount(true, lineCount);
    }

    private void showItem(final EnterRoomMsg msg, final ViewGroup item, final boolean needUploadMaintain, final boolean loadSuccess, final ImageView preloadImg) {
        // Drops any earlier hide on this item before scheduling a new one.
        item.removeCallbacks(hideTask);
        item.setVisibility(View.VISIBLE);
        // Plain entries play enterAnimation and hide the SVGA background and preload image. Mount
        // entries skip the enter animation, show either the loaded image (loadSuccess) or the SVGA
        // view, and clear the item's own background.
        if (!needUploadMaintain) {
            item.startAnimation(enterAnimation);
            this.bgSvgaView.setVisibility(View.GONE);
            preloadImg.setVisibility(View.GONE);
        } else {
            if (loadSuccess) {
                preloadImg.setVisibility(View.VISIBLE);
                this.bgSvgaView.setVisibility(View.GONE);
            } else {
                this.bgSvgaView.setVisibility(View.VISIBLE);
                preloadImg.setVisibility(View.GONE);
            }
            this.slideIcon.setVisibility(View.GONE);
            item.setBackgroundDrawable(null);
        }

        // The tag set here marks the item busy for getIdleContainer and gives the click listeners
        // the message.
        hideTask.bind(item, showDuration);
        item.postDelayed(hideTask, showDuration);
        item.setTag(msg);
    }

    private SVGAConfigModel prepareMountSvga(LiveRoomExtObject.WelcomeTagInfo summonerInfo, EnterRoomMsg msg) {
        // Returns a mount SVGA config only when every gate passes: not forced to the old style,
        // SVGA enabled, app in the foreground, a positive numeric id, all three image URLs
        // present, downloads enabled, a downloaded item whose default_img.png exists, and a
        // successful setupConfig.
        if (msg.fouceOld || !AppConstants.isMountSvgaEnabled() || isBackground) {
            return null;
        }
        // Unparseable ids become 0 and are rejected.
        int resourceId = StringUtils2.parseIntSafe(summonerInfo.id, 0);
        if (resourceId <= 0) {
            return null;
        }
        boolean intervalValid = !TextUtils.isEmpty(summonerInfo.mountImageUrl) && !TextUtils.isEmpty(summonerInfo.shortBgUrl) &&
                !TextUtils.isEmpty(summonerInfo.longBgUrl);
        if (!intervalValid) {
            return null;
        }

        // 座驾svga资源id
        resourceId = resourceId + 10100000;
        if (resourceId <= 0 || !AppConstants.isMountDownloadEnabled()) {
            return null;
        }

        AnimationDownloadItem animationDownloadItem = GiftAnimationManager.getInstance().getDownloadItem(resourceId);
        if (animationDownloadItem == null || animationDownloadItem.svgaConfigModel == null) {
            return null;
        }
        String backgroundPath = getMountFilePath(animationDownloadItem.svgaConfigModel, "default_img.png");
        boolean b = SpUtils.isFileExists(backgroundPath);
        if (!b) {
            return null;
        }
        boolean setupResult = svgaRenderView.setupConfig(animationDownloadItem.svgaConfigModel);
        if (!setupResult) {
            // On setup failure the render view is cleared before returning null.
            svgaRenderView.clear();
            return null;
        }
        return animationDownloadItem.svgaConfigModel;
    }

    /**
     * An item with a null tag is free, and primary is preferred.
     */
    private ViewGroup getIdleContainer() {
        if (this.primaryItem != null && this.primaryItem.getTag() == null) {
            return this.primaryItem;
        }
        if (this.secondaryItem != null && this.secondaryItem.getTag() == null) {
            return this.secondaryItem;
        }
        return null;
    }

    /**
     * First busy item, primary first; only its width is used, as the slide distance of the mount
     * icon.
     */
    private ViewGroup getActiveContainer() {
        if (this.primaryItem != null && this.primaryItem.getTag() != null) {
            return this.primaryItem;
        }
        if (this.secondaryItem != null && this.secondaryItem.getTag() != null) {
            return this.secondaryItem;
        }
        return null;
    }

    /**
     * 显示欢迎消息
     */
    private void bindItem(final ViewGroup item, final EnterRoomMsg msg) {
        // Picks the text, badge, icon and avatar views of the given item and resets the mount
        // state. It then builds the text and takes one of three paths: SVGA mount, static mount
        // image, or plain enter animation.
        EnterRoomMsg.Content content = msg.content;
        final TextView label;
        final ImageView badge;
        final ImageView icon;
        final ImageView avatar;
        if (item == primaryItem) {
            label = primaryText;
            avatar = primaryAvatar;
            icon = primaryIcon;
            badge = primaryBadge;
        } else {
            badge = secondaryBadge;
            avatar = secondaryAvatar;
            label = secondaryText;
            icon = secondaryIcon;
        }
        icon.setVisibility(View.GONE);
        summonerImage.setVisibility(View.GONE);
        badge.setVisibility(View.GONE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int level = content.richlevel;
        LiveRoomExtObject extObject = msg.extObject;
        boolean isMystery = extObject != null && extObject.getInvisibleStatus() == 1;
        boolean isStarDiamond = msg.sinfo != null
                && StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck);
        boolean isLittleGuard = extObject != null && extObject.isLittleGuard();
        boolean isLuxuryEnter = extObject != null && extObject.isLuxuryEnter();
        // Per-message state starts from defaults: no decoration, tier 1 and the default welcome
        // suffix.
        decorateType = 0;
        richLevelType = 1;
        String welcomeTxt = "进入房间";
        SVGAConfigModel mountPlayConfig;
        LiveRoomExtObject.WelcomeTagInfo summonerInfo;
        // 神秘嘉宾
        if (isMystery) {
            // Mystery guests who are not star diamond get the normal background, no mount, a 1.5 s
            // stay, a fixed nickname and level 1. setItemBackground and calculateDuration are not
            // run for any mystery entry.
            if (msg.sinfo == null || !StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_normal));
                mountLevel = -1;
                showDuration = 1500;
                content.nickname = "神秘嘉宾";
                level = 1;
            }
            summonerInfo = null;
            mountPlayConfig = null;
        } else {
            if (!TextUtils.isEmpty(content.nickname)) {
                // Nicknames are shortened to 15 with StringUtils2.ellipsize.
                content.nickname = StringUtils2.ellipsize(content.nickname, 15, true);
            }
            // From level 11 the default suffix changes: levels 11 to 25 get one text, and 26 and
            // above get another.
            if (level >= 11) {
                welcomeTxt = level < 26 ? "驾到" : "降临";
            }
            // 处理座驾
            if (isLuxuryEnter && !RoomStateHelper.isVideoLive()) {
                this.slideIcon.setImageResource(R.drawable.fx_enter_room_light);
                mountLevel = 6;
                this.slideIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideIcon.setVisibility(View.VISIBLE);
                        slideAnimator = ObjectAnimator.ofFloat(slideIcon, "translationX", new float[]{0.0F, (getActiveContainer() != null ? getActiveContainer().getWidth() : 0) + horizontalPadding}).setDuration(500L);
                        slideAnimator.start();
                    }
                }, 300L);
                summonerInfo = null;
                mountPlayConfig = null;
            } else if (extObject != null && !RoomStateHelper.isVideoLive()) {
                // The mount count sets the icon size class: up to 10000 is 1, up to 40000 is 2, up
                // to 100000 is 3, below 500000 is 4, and anything higher is 5. For example,
                // "50000" gives 3, and an unparseable count stays 1.
                summonerInfo = extObject.getMountInfo();
                if (summonerInfo != null && !TextUtils.isEmpty(summonerInfo.iconUrl)) {
                    ImageLoader.with(getHostContext()).load(summonerInfo.iconUrl).into(slideIcon);
                    int dwTotal = 1;
                    try {
                        dwTotal = Integer.parseInt(summonerInfo.count);
                    } catch (NumberFormatException e) {
                    }
                    if (dwTotal <= 10000) {
                        mountLevel = 1;
                    } else if (dwTotal <= 40000) {
                        mountLevel = 2;
                    } else if (dwTotal <= 100000) {
                        mountLevel = 3;
                    } else if (dwTotal < 500000) {
                        mountLevel = 4;
                    } else {
                        mountLevel = 5;
                    }
                    mountPlayConfig = prepareMountSvga(summonerInfo, msg);

                    // The flip-then-slide runs only when neither the SVGA nor the image mount path
                    // applies, 200 ms after binding.
                    if (mountPlayConfig == null && !needUploadMaintain(summonerInfo, msg)) {
                        slideIcon.removeCallbacks(flipTask);
                        slideIcon.postDelayed(flipTask, 200L);
                    }
                } else {
                    mountLevel = -1;
                    mountPlayConfig = null;
                }
            } else {
                mountLevel = -1;
                summonerInfo = null;
                mountPlayConfig = null;
            }
            // setItemBackground runs before calculateDuration because it sets richLevelType, which
            // the duration depends on.
            setItemBackground(item, icon, level, isLittleGuard, isLuxuryEnter, msg, isStarDiamond);
            showDuration = calculateDuration();
        }

        // 头像
        if (richLevelType != 5 && (!isLuxuryEnter || TextUtils.isEmpty(content.img))) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            ImageLoader.with(getHostContext()).load(ImageUrlHelper.getSizedUrl(content.img, "45x45")).circleCrop()
                    .placeholder(R.drawable.kg_pet_default_icon).into(avatar);
        }

        Context context = FACoreHolder.getApplication();
        // A custom welcome template may contain %nick: text before it goes ahead of the badges and
        // nickname, and text after it follows the nickname. For "Hi %nick!", "Hi " comes first and
        // "!" last. With %nick at position 0 nothing is prefixed, and without it the whole
        // template becomes the suffix.
        if (!TextUtils.isEmpty(content.wellcomes)) {
            welcomeTxt = content.wellcomes;
            int index = welcomeTxt.indexOf("%nick");
            if (index > 0) {
                builder.append(welcomeTxt.substring(0, index)).append(" ");
            }
            if (index >= 0) {
                // index + 5 skips the five characters of %nick.
                welcomeTxt = welcomeTxt.substring(index + 5);
            }
        }

        /******************************** 角标 Start************************/

        // 添加守护图标
        appendGuardIcon(msg, builder, context, 14);

        // 添加贵族图标和等级
        appendLevelIcon(item, msg, label, builder, level, context, 14);

        // 头衔
        appendBadge(msg, builder, context, 14);

        // 粉丝牌或亲密度
        appendIntimacyPlate(msg, builder, context, 14, label);

        // BOSS战队
        appendTeamName(msg, builder, extObject, isMystery, context, 14);

        // 特殊标签
        if (EnterRoomMsgHelper.appendSpecialTag(builder, extObject, context, 14, this.tagCount)) {
            // appendSpecialTag reports whether it added a tag, and tagCount follows. The helpers
            // above run in a fixed order against the same counter, so earlier ones win when many
            // apply.
            this.tagCount++;
        }

        /** **************** 角标 End***************************************/

        builder.append(TextUtils.isEmpty(content.nickname) ? "" : content.nickname).append(" ");

        // %songName is filled from the current song name, shortened to 24. With no song, the whole
        // suffix is replaced by a fixed text.
        if (!TextUtils.isEmpty(welcomeTxt) && welcomeTxt.contains("%songName")) {
            String songName = StringUtils2.ellipsize(LiveRoomConfig.getSongName(), 24, true);
            if (!TextUtils.isEmpty(songName)) {
                welcomeTxt = welcomeTxt.replace("%songName", songName);
            } else {
                welcomeTxt = "通过真唱导流来了";
            }
        }

        builder.append(welcomeTxt);
        label.setText(builder);

        // The mount layout is used when an SVGA config was prepared or needUploadMaintain passes;
        // layoutItem then switches the item to its fixed-width mount layout.
        boolean isNeedUploadMaintain = mountPlayConfig != null || needUploadMaintain(summonerInfo, msg);
        final ImageView hostBadge = badge;
        // isSuccessed is true for a single-line layout. It picks the short or long background
        // image and the line count, 1 or 2, reported later.
        final boolean isSuccessed = layoutItem(context, item, content, label, icon, isMystery, isLittleGuard, isLuxuryEnter, avatar, isNeedUploadMaintain, msg, hostBadge);

        // The SVGA path is not used for mystery entries or entries with a background decoration.
        // The item's own background, icon and avatar are hidden in favour of bgSvgaView.
        if (mountPlayConfig != null && !isNeedShowBgDecorate(msg) && !isMystery) {
            avatar.setVisibility(View.GONE);
            item.setBackgroundDrawable(null);
            icon.setVisibility(View.GONE);
            this.bgSvgaView.setVisibility(View.VISIBLE);
            final LiveRoomExtObject.WelcomeTagInfo info = summonerInfo;
            // Mount type 1 skips the SVGA and uses the static image directly.
            if (info != null && info.type != 1) {
                final SVGAConfigModel config = mountPlayConfig;
                svgaRenderView.startBgAnim(this.bgSvgaView, isSuccessed, new AnimationCallback() {
                    @Override
                    public void onStart() {
                        // Starts the mount SVGA and raises the stay to 6000 ms before showItem
                        // schedules the hide, then shows the item and reports its line count.
                        if (isHostInvalid()) {
                            return;
                        }
                        slideIcon.setVisibility(View.GONE);
                        if (info.type != 1) {
                            startMountSvga(config, item, info);
                            showDuration = 6000;
                        } else {
                            showSummoner(info);
                        }

                        setTopVisibility(View.VISIBLE);
                        showItem(msg, item, true, false, hostBadge);
                        dispatchLineCount(true, isSuccessed ? 1 : 2);
                    }

                    @Override
                    public void onError(AnimationRenderException e) {
                        // If the background SVGA fails, the static image is tried when its URLs
                        // are present. Otherwise the item is cleared and the next queued message
                        // is shown directly.
                        if (isHostInvalid()) {
                            return;
                        }
                        if (needUploadMaintain(info, msg)) {
                            showMountImage(msg, item, info, isSuccessed, hostBadge, 1);
                        } else {
                            hideItem(item);
                            EnterRoomMsg next = msgQueue.poll();
                            if (next != null) {
                                showMessage(next, 2);
                            } else {
                                isShowing = false;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isHostInvalid()) {
                            return;
                        }
                        // Passing true starts no scan or border after the SVGA.
                        startDecorateAnim(true);
                    }

                    @Override
                    public void onFinishing() {

                    }

                    @Override
                    public void onRepeat() {

                    }
                });
            } else {
                showMountImage(msg, item, info, isSuccessed, hostBadge, 2);
            }
        } else if (needUploadMaintain(summonerInfo, msg)) {
            // Image-only path: the item's own background and icons are hidden and only the image
            // mount is loaded.
            avatar.setVisibility(View.GONE);
            item.setBackgroundDrawable(null);
            icon.setVisibility(View.GONE);
            this.bgSvgaView.setVisibility(View.GONE);
            showMountImage(msg, item, summonerInfo, isSuccessed, hostBadge, 3);
        } else {
            // Plain path: the banner becomes visible and the enter animation plays.
            setTopVisibility(View.VISIBLE);
            showItem(msg, item, false, false, hostBadge);
        }
    }

    private void hideItem(ViewGroup item) {
        // Same view cleanup as ItemHideTask.reset, without touching posted callbacks or the queue;
        // it does nothing before attachView.
        if (contentView != null) {
            if (summonerLayout.getVisibility() == View.VISIBLE) {
                mountSvgaView.stopAnimation();
                mountSvgaView.setVisibility(View.GONE);
                summonerLayout.setVisibility(View.GONE);
            }
            summonerImage.setVisibility(View.GONE);
            if (bgSvgaView.getVisibility() == View.VISIBLE) {
                bgSvgaView.setClearAfterStop(true);
                bgSvgaView.stopAnimation();
                bgSvgaView.setVisibility(View.GONE);
            }
            item.setVisibility(View.INVISIBLE);
            item.setTag(null);
            enterAnimation.reset();
            contentView.setVisibility(View.GONE);
            topVisibility = 8;
        }
    }

    private void showMountImage(final EnterRoomMsg msg, final ViewGroup item, final LiveRoomExtObject.WelcomeTagInfo info, boolean isSingleLine, final ImageView badge, final int from) {
        Logger.error("enter_room_anim", "iamgeload MountNormal", "onBackground : " + isBackground + "   from " + from);
        badge.setVisibility(View.VISIBLE);
        // The background image loads into the badge view: the short URL for a single line, the
        // long one for two lines.
        ImageLoader.with(getHostContext()).load(isSingleLine ? info.shortBgUrl : info.longBgUrl).callback(new FaImageCallback() {
            @Override
            public void onResult(Object result) {
                show((Drawable) result);
            }

            @Override
            public void onError(boolean fromDiskCache) {
                // On failure the message is shown again with fouceOld set. That makes
                // prepareMountSvga and needUploadMaintain return false, so the second attempt
                // takes the plain path.
                super.onError(fromDiskCache);
                if (isHostInvalid()) {
                    return;
                }
                EnterRoomBanner.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("enter_room_anim", "iamgeload MountNormal", "onBackground : " + isBackground + "   onError from " + from);
                        hideItem(item);
                        msg.fouceOld = true;
                        showMessage(msg, 3);
                        Logger.error("enter_room_anim", "iamgeload MountNormal", "onBackground : " + isBackground + "   onError finish from " + from);
                    }
                });
            }

            // Results are posted to the banner's handler before views are touched. The item is
            // then shown with loadSuccess true, badge and item get a pic-in animation, and the
            // static mount image appears.
            public void show(Drawable drawable) {
                if (isHostInvalid()) {
                    return;
                }
                EnterRoomBanner.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("enter_room_anim", "iamgeload MountNormal", "onBackground : " + isBackground + "   onResult from " + from);
                        // 显示动画
                        badge.setVisibility(View.VISIBLE);
                        EnterRoomBanner.this.setTopVisibility(View.VISIBLE);
                        showItem(msg, item, true, true, badge);
                        badgePicInAnimation.reset();
                        badge.startAnimation(badgePicInAnimation);
                        itemPicInAnimation.reset();
                        item.startAnimation(itemPicInAnimation);
                        showSummoner(info);
                        Logger.error("enter_room_anim", "iamgeload MountNormal", "onBackground : " + isBackground + "   onResult finish from " + from);
                    }
                });
            }
        }).into(badge);
    }

    private boolean needUploadMaintain(LiveRoomExtObject.WelcomeTagInfo summonerInfo, EnterRoomMsg msg) {
        // True only when not forced to the old style, image mounts are enabled, the app is in the
        // foreground and the mount info has all three image URLs.
        if (msg.fouceOld || !AppConstants.isMountImageEnabled() || isBackground) {
            return false;
        }
        if (summonerInfo == null) {
            return false;
        }
        boolean intervalValid = !TextUtils.isEmpty(summonerInfo.shortBgUrl) && !TextUtils.isEmpty(summonerInfo.mountImageUrl) &&
                !TextUtils.isEmpty(summonerInfo.longBgUrl);
        return intervalValid;
    }

    /**
     * 处理粉丝牌或亲密度
     */
    private void appendIntimacyPlate(EnterRoomMsg msg, final SpannableStringBuilder builder, Context context, int textSize, final TextView label) {
        // In pure live rooms a fans plate is built asynchronously. A space is appended as a
        // placeholder and its start saved; when the span is ready it is inserted there, without
        // its last character, and the label text is set again, so tags appended meanwhile keep
        // their order.
        if (RoomStateHelper.isPureLiveRoom()) {
            if ((msg.sinfo != null) && (StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck))) {
                return;
            }
            if (this.tagCount >= 3) {
                return;
            }
            if (msg.extObject != null) {
                IntimacyVo intimacyVo = msg.extObject.getIntimacyVo();
                if ((intimacyVo != null) && (intimacyVo.isShowPlate())) {
                    final int start = builder.length();
                    builder.append(" ");
                    FansPlateSpanHelper.showFansPlate(getHostContext(), intimacyVo.plateId, intimacyVo.level,
                            ChatStatHelper.buildGuardFlag(intimacyVo
                                    .isLittleGuard(), intimacyVo
                                    .isMonthGuard(), intimacyVo
                                    .isYearGuard()),
                            intimacyVo.nameplate, new FansPlateSpanHelper.SpanCallback() {
                                @Override
                                public void onSpanReady(SpannableStringBuilder plateSpannableString) {
                                    builder.replace(start, start, plateSpannableString, 0, plateSpannableString.length() - 1);
                                    label.setText(builder);
                                }
                            });
                    // The slot is counted at once, before the callback, so later helpers see it.
                    this.tagCount += 1;
                }
            }
        } else if (IntimacyIconHelper.isEnabled(0) && (msg.sinfo == null
                || !StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck))) {
            if (this.tagCount >= 3) {
                return;
            }
            // In other rooms an intimacy level icon is added when the feature is enabled, the user
            // is not star diamond and the level is positive.
            if (msg.extObject != null && msg.extObject.getIntimacyLevel() > 0) {
                builder.append(IntimacyIconHelper.createLevelSpan(msg.extObject.getIntimacyLevel(), getHostContext(), textSize)).append(" ");
                this.tagCount += 1;
            }
        }
    }

    /**
     * 处理字体显示背景
     *
     * @param isLittleGuard 是否守护
     * @param isLuxuryEnter 是否豪华入场
     * @param isStarDiamond 是否星钻
     */
    private void setItemBackground(ViewGroup item, ImageView icon, int level, boolean isLittleGuard, boolean isLuxuryEnter, EnterRoomMsg msg, boolean isStarDiamond) {
        // 默认的背景
        item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_normal));
        // Starts from the normal background and the default icon background; the branches below
        // override them.
        icon.setBackgroundResource(R.color.fx_enter_room_icon_default);
        if (isStarDiamond) {
            item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_normal));
        }
        // Luxury entries get a gold top-to-bottom gradient (unless star diamond), tier 5, the
        // border decoration and mount level 6, whatever their rich level.
        if (isLuxuryEnter) {
            if (!isStarDiamond) {
                icon.setBackgroundResource(R.drawable.fx_entry_room_gold_flash_bg);
                item.setBackgroundDrawable(createGradientBackground(R.color.fx_enter_room_gold_start, R.color.fx_enter_room_gold_end, 20));
            }
            this.richLevelType = 5;
            this.decorateType = 3;
            this.mountLevel = 6;
        } else {
            if (msg != null) {
                LiveRoomExtObject extObject = msg.extObject;
                DebugLog.debug("PcEnterRoomDelegate", "setItemBg enterRoomMsg:" + msg);
                // The icon background is picked in priority order: SVIP, welcome bar id 1, then
                // little guard. Star-diamond users keep the default.
                if (!isStarDiamond) {
                    if (msg.sinfo != null && msg.sinfo.svip > 0) {
                        DebugLog.debug("PcEnterRoomDelegate", "setItemBg:星钻样式图标");
                        icon.setBackgroundResource(R.drawable.fx_enter_room_vip_icon_bg);
                    } else if (extObject != null && extObject.getWelcomeMsgBar() != null) {
                        int welcomeMsgBarId = extObject.getWelcomeMsgBar().welcomeMsgBarId;
                        DebugLog.debug("PcEnterRoomDelegate", "setItemBg:星钻拉新活动样式图标 welcomeMsgBarId:" + welcomeMsgBarId);
                        if (welcomeMsgBarId == 1) {
                            icon.setBackgroundResource(R.drawable.fx_enter_room_icon_red);
                        }
                    } else if (isLittleGuard) {
                        DebugLog.debug("PcEnterRoomDelegate", "setItemBg:豆粉样式图标");
                        icon.setBackgroundResource(R.drawable.fx_enter_room_icon_bg);
                    }
                }
            }

            // Rich level bands map to tiers: up to 10 is 1, 11-15 is 2, 16-20 is 3 with the
            // primary scan, 21-25 is 4 with both scans, and 26 and above is 5 with the border. For
            // example, level 18 gives tier 3, decoration 1 and a 4000 ms base duration.
            if (level <= 10) {
                this.richLevelType = 1;
                if (!isStarDiamond) {
                    item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_normal));
                }
            } else if (level <= 15) {
                this.richLevelType = 2;
                if (!isStarDiamond) {
                    item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_level2));
                }
            } else if (level <= 20) {
                this.richLevelType = 3;
                this.decorateType = 1;
                if (!isStarDiamond) {
                    item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_level3));
                }
            } else if (level <= 25) {
                this.richLevelType = 4;
                this.decorateType = 2;
                if (!isStarDiamond) {
                    item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_level4));
                }
            } else {
                this.richLevelType = 5;
                this.decorateType = 3;
                if (!isStarDiamond) {
                    item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_level5));
                }
            }
        }
    }

    private void startMountSvga(final SVGAConfigModel svgaConfigModel, final View item, final LiveRoomExtObject.WelcomeTagInfo info) {
        // Plays the mount SVGA over the item. On error the static mount image replaces it; on
        // finish the hide is posted at once, ending the 6000 ms stay early.
        summonerImage.setVisibility(View.GONE);
        mountSvgaView.setVisibility(View.VISIBLE);
        Logger.error("enter_room_anim", "iamgeload mount", "onBackground : " + isBackground + "  startMountAnim");
        svgaRenderView.startMountAnim(mountSvgaView, new AnimationCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(AnimationRenderException e) {
                if (isHostInvalid()) {
                    return;
                }
                Logger.error("enter_room_anim", "iamgeload mount", "onBackground : " + isBackground + "startMountAnim onError");
                summonerImage.setVisibility(View.VISIBLE);
                ImageLoader.with(getHostContext()).load(info.mountImageUrl).into(summonerImage);
                Logger.error("enter_room_anim", "iamgeload mount", "onBackground : " + isBackground + "startMountAnim onError loadFinish");
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinishing() {

            }

            @Override
            public void onFinish() {
                if (isHostInvalid()) {
                    return;
                }
                item.removeCallbacks(hideTask);
                item.post(hideTask);
            }
        });
    }

    private void showSummoner(final LiveRoomExtObject.WelcomeTagInfo info) {
        Logger.error("enter_room_anim", "iamgeload mount", "onBackground : " + isBackground + "showMountAnimNet");
        // Loads the static mount image, fades it in with an alpha animation created once, and
        // hides the SVGA mount view.
        if (mountAlphaAnimation == null) {
            mountAlphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.fx_alpha_anim);
        }
        ImageLoader.with(getHostContext()).load(info.mountImageUrl).into(summonerImage);
        Logger.error("enter_room_anim", "iamgeload mount", "onBackground : " + isBackground + "showMountAnimNet finish");

        mountAlphaAnimation.reset();
        summonerImage.startAnimation(mountAlphaAnimation);
        summonerImage.setVisibility(View.VISIBLE);
        mountSvgaView.setVisibility(View.GONE);
    }

    /**
     * 处理守护
     */
    private void appendGuardIcon(EnterRoomMsg msg, SpannableStringBuilder builder, Context context, int textSize) {
        // Adds the animated guard emoji when the feature is on, a slot is free and the ext data
        // reports a guard icon.
        if (!AppConstants.isGuardIconEnabled()) {
            return;
        }
        if (this.tagCount >= 3) {
            return;
        }
        if (msg != null && msg.extObject != null && msg.extObject.hasGuardIcon()) {
            builder.append(EmojiSpanHelper.createEmojiSpan(context, R.drawable.fx_guard_icon_little_animation, textSize)).append(" ");
            this.tagCount += 1;
        }
    }

    /**
     * 处理等级与星钻图标
     */
    private void appendLevelIcon(ViewGroup item, EnterRoomMsg msg, TextView label, SpannableStringBuilder builder, int level, Context context, int textSize) {
        // Skipped in video live rooms.
        if (RoomStateHelper.isVideoLive()) {
            return;
        }
        if ((msg.sinfo != null) && (msg.sinfo.svip > 0)) {
            // Star-diamond users get the star icon and are reset to tier 1, no decoration, normal
            // background, no mount and a 1.5 s stay. This runs after setItemBackground and
            // calculateDuration and overrides their results; layoutItem then sizes the slide icon
            // to 0.
            if (StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                this.richLevelType = 1;
                this.decorateType = 0;

                if (this.tagCount < 3) {
                    builder.append(EmojiSpanHelper.createEmojiSpan(context, R.drawable.fx_enter_room_star_diamond_normal, textSize)).append(" ");
                    this.tagCount += 1;
                }
                item.setBackgroundDrawable(createRoundedBackground(R.color.fx_enter_room_bg_normal));
                mountLevel = -1;
                showDuration = 1500;
            } else {
                // Other SVIP users get the rank icon from level 11, then either their custom name
                // as a NameSpan or the SVIP level icon, each only while slots remain.
                if ((this.tagCount < 3) && (level >= 11)) {
                    builder.append(EmojiSpanHelper.createEmojiSpan(RankIconUtils.getRankIcon(getContext(), level), label.getPaint())).append(" ");
                    this.tagCount += 1;
                }
                if ((this.tagCount < 3) && (msg.sinfo != null) && (msg.sinfo.svip > 0)) {
                    if (!(TextUtils.isEmpty(msg.sinfo.skname))) {
                        SpannableString spannableString = new SpannableString(msg.sinfo.skname);
                        spannableString.setSpan(new NameSpan(context, msg.sinfo.skname), 0, spannableString.length(), 17);
                        builder.append(spannableString).append(" ");
                        this.tagCount += 1;
                    } else if (!StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                        builder.append(EmojiSpanHelper.createEmojiSpan(context, RankIconUtils.getSvipIcon(msg.sinfo.svipl), textSize)).append(" ");
                        this.tagCount += 1;
                    }
                }
            }
        } else if ((this.tagCount < 3) && (level >= 11)) {
            // Users without SVIP get only the rank icon, from level 11.
            builder.append(EmojiSpanHelper.createEmojiSpan(RankIconUtils.getRankIcon(getContext(), level), label.getPaint())).append(" ");
            this.tagCount += 1;
        }
    }

    /**
     * 处理头衔
     */
    private void appendBadge(EnterRoomMsg msg, SpannableStringBuilder builder, Context context, int textSize) {
        if (this.tagCount >= 3) {
            return;
        }
        // bt values 1 and 2 select different title badges; any other value adds nothing.
        int drawableId = 0;
        if (msg.sinfo != null) {
            if (msg.sinfo.bt == 1) {
                drawableId = R.drawable.fx_enter_room_badge_official;
            } else if (msg.sinfo.bt == 2) {
                drawableId = R.drawable.fx_enter_room_badge_wellknow;
            }
        }
        if (drawableId > 0) {
            builder.append(EmojiSpanHelper.createEmojiSpan(context, drawableId, textSize)).append(" ");
            this.tagCount += 1;
        }
    }

    /**
     * 处理BOSS战队名
     */
    private void appendTeamName(EnterRoomMsg msg, SpannableStringBuilder builder, LiveRoomExtObject extObject, boolean isMystery, Context context, int textSize) {
        if (this.tagCount >= 3) {
            return;
        }
        if (BossTeamHelper.isDisabled()) {
            return;
        }
        // A team name needs a free slot, the feature enabled, a positive group id and a non-empty
        // name, and is not shown for mystery or star-diamond users. The span is styled as frozen
        // when the team ext says so.
        boolean hide = (isMystery || (msg.sinfo != null && StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)));
        //不显示
        if (hide || extObject == null || extObject.getBossGroupId() <= 0L || TextUtils.isEmpty(extObject.getBossGroupName())) {
            return;
        }
        TeamPacketEntity info = new TeamPacketEntity();
        info.bossGroupId = extObject.getBossGroupId();
        info.bossGroupName = extObject.getBossGroupName();

        SpannableString teamName = new SpannableString(info.bossGroupName);
        TeamExtEntity ext = extObject.getTeamExt();
        boolean teamFrozen = ext != null && ext.isTeamFrozen();
        teamName.setSpan(BossTeamSpanFactory.createSpan(getContext(), textSize, teamFrozen), 0, teamName.length(), 17);
        builder.append(teamName).append(" ");
        this.tagCount += 1;
    }

    /**
     * 处理显示逻辑
     *
     * @return 是否单行显示
     */
    private boolean layoutItem(Context context, ViewGroup item, EnterRoomMsg.Content content, TextView label, ImageView icon, boolean isMystery, boolean isLittleGuard, boolean isLuxuryEnter, ImageView avatar, boolean isNeedUploadMaintain, EnterRoomMsg msg, ImageView hostBadge) {
        // The available width is the screen minus padding on both sides. On a 1080 px screen at
        // density 3 that is 1080 - 60 = 1020.
        int maxWidth = screenWidth - (horizontalPadding * 2);
        // paddingRight reserves room for the slide icon: its width plus iconPaddingLeft, or
        // defaultPaddingRight with no icon. At density 3, mount level 1 gives 150 + 15 = 165.
        int paddingRight = updateSlideIconLayout();
        if (paddingRight == -1) {
            paddingRight = defaultPaddingRight;
        }

        int ePaddingLeft = horizontalPadding;
        // Tier 5, and luxury entries with an image, reserve 35 dp more for the avatar and use the
        // smaller left padding.
        if (this.richLevelType == 5 || (isLuxuryEnter && !TextUtils.isEmpty(content.img))) {
            ePaddingLeft = iconPaddingLeft;
            maxWidth -= DisplayUtils.dp2px(getContext(), 35.0F);
        }
        // Continuing the example with left padding 30: 1020 - (30 + 165) = 825 px for the text.
        int eCalcViewWidth = maxWidth - (ePaddingLeft + paddingRight);
        // The mount layout fixes the item at 310 dp and the text at 12 dp with a 25 dp left
        // margin. The text budget becomes mountTextWidth and 70 dp is left on the right.
        if (isNeedUploadMaintain) {
            this.slideIcon.setVisibility(View.GONE);
            this.summonerLayout.setVisibility(View.VISIBLE);
            this.summonerLayout.setTag(msg);
            eCalcViewWidth = mountTextWidth;
            paddingRight = DisplayUtils.dp2px(context, 70.0F);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) label.getLayoutParams();
            p.leftMargin = DisplayUtils.dp2px(context, 25.0F);
            label.setLayoutParams(p);
            ViewGroup.LayoutParams itemParams = item.getLayoutParams();
            itemParams.width = DisplayUtils.dp2px(context, 310.0F);
            item.setLayoutParams(itemParams);
            label.setPadding(0, 0, 0, 0);
            ePaddingLeft = 0;
        } else {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) label.getLayoutParams();
            p.leftMargin = 0;
            label.setLayoutParams(p);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            this.summonerLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams itemParams = item.getLayoutParams();
            itemParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            item.setLayoutParams(itemParams);
        }

        // Measured with UNSPECIFIED specs, the label reports the width its text needs without
        // wrapping.
        int defMeasSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        label.measure(defMeasSpec, defMeasSpec);

        final int textWidth = label.getMeasuredWidth();
        KugouLog.debug("PcEnterRoomDelegate", "paddingLeft:" + ePaddingLeft + ",paddingRight:" + paddingRight);
        KugouLog.debug("PcEnterRoomDelegate", "textWidth:" + textWidth + ",calViewWidth:" + eCalcViewWidth);
        KugouLog.debug("PcEnterRoomDelegate", "mRichLevel:" + this.richLevelType);
        ViewGroup.LayoutParams rootParams = this.contentView.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        ViewGroup.LayoutParams bgParams = this.bgSvgaView.getLayoutParams();
        ViewGroup.LayoutParams iconParams = hostBadge.getLayoutParams();
        boolean successed;
        // The single-line layout applies only when no avatar is shown, the entry is not luxury
        // with an image, and the text fits the budget. The choice also sets the background and
        // badge heights.
        if (avatar.getVisibility() != View.VISIBLE && (!isLuxuryEnter || TextUtils.isEmpty(content.img)) && textWidth <= eCalcViewWidth) {
            params.height = singleLineItemHeight;
            rootParams.height = singleLineRootHeight;
            bgParams.height = doubleLineItemHeight;
            iconParams.height = doubleLineItemHeight;
            successed = true;
        } else {
            params.height = doubleLineItemHeight;
            rootParams.height = doubleLineRootHeight;
            bgParams.height = doubleLineRootHeight;
            iconParams.height = doubleLineRootHeight;
            successed = false;
        }
        KugouLog.debug("PcEnterRoomDelegate", "params.height:" + params.height);
        // The scan highlight views follow the item height.
        updateScanHeight(params.height);
        this.bgSvgaView.setLayoutParams(bgParams);
        hostBadge.setLayoutParams(iconParams);
        contentView.setLayoutParams(rootParams);
        item.setLayoutParams(params);
        item.setPadding(ePaddingLeft, item.getPaddingTop(), paddingRight, item.getPaddingBottom());

        // 根据宽度对角标进行位置调整
        if (!isMystery && isNeedShowBgDecorate(msg)) {
            ViewGroup.MarginLayoutParams iParams = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            if ((textWidth * 2) > screenWidth) {
                iParams.leftMargin = (eCalcViewWidth - icon.getWidth()) / 2;
            } else {
                iParams.leftMargin = DisplayUtils.dp2px(context, 30.0F);
            }
            icon.setLayoutParams(iParams);
            icon.setVisibility(View.VISIBLE);
        }
        return successed;
    }

    // 是否需要显示背景装饰
    private boolean isNeedShowBgDecorate(EnterRoomMsg msg) {
        // True for little guards, welcome bar id 1 or any SVIP level. Such entries skip the mount
        // SVGA and get the positioned icon in layoutItem.
        boolean isNeedShowBgDecorate = false;
        if (msg != null && msg.extObject != null) {
            LiveRoomExtObject extObject = msg.extObject;
            boolean welcomeMsgBar = extObject.getWelcomeMsgBar() != null && extObject.getWelcomeMsgBar().welcomeMsgBarId == 1;
            // 是否是SVIP
            boolean issvip = msg.sinfo != null && msg.sinfo.svip > 0;
            // 是否是守护
            boolean isLittleGuard = extObject.isLittleGuard();
            KugouLog.debug("PcEnterRoomDelegate", "isNeedShowBgDecorate isLittleGuard:" + isLittleGuard + ",welcomeMsgBar:" + welcomeMsgBar + ",issvip:" + issvip);
            if (isLittleGuard || welcomeMsgBar || issvip) {
                isNeedShowBgDecorate = true;
            }
        }
        return isNeedShowBgDecorate;
    }

    private void updateScanHeight(int height) {
        // Both scan views are resized only when the primary one's height differs.
        if (this.primaryScanView.getLayoutParams() != null && this.primaryScanView.getLayoutParams().height != height) {
            this.primaryScanView.getLayoutParams().height = height;
            this.primaryScanView.setLayoutParams(this.primaryScanView.getLayoutParams());
            this.secondaryScanView.getLayoutParams().height = height;
            this.secondaryScanView.setLayoutParams(this.secondaryScanView.getLayoutParams());
        }
    }

    @Override
    public void onDestroy() {
        // 释放item
        if (this.hideTask != null) {
            // Tears down in order: the hide task, mount and background SVGA, queue and items,
            // animators, scans, handler callbacks and messages, and border frames, then the base
            // class.
            this.hideTask.cancel();
        }
        // 释放座驾svga
        if (this.mountSvgaView != null) {
            this.mountSvgaView.stopAnimation();
            this.mountSvgaView.setVisibility(View.GONE);
            this.summonerImage.setVisibility(View.GONE);
            this.summonerLayout.setVisibility(View.GONE);
        }
        // 释放背景svga
        if (this.bgSvgaView != null) {
            this.bgSvgaView.setClearAfterStop(true);
            this.bgSvgaView.stopAnimation();
            this.bgSvgaView.setVisibility(View.GONE);
        }

        // 释放队列
        if (this.msgQueue != null) {
            this.msgQueue.clear();
            this.primaryItem.clearAnimation();
            this.secondaryItem.clearAnimation();
            this.primaryItem.removeCallbacks(hideTask);
            this.secondaryItem.removeCallbacks(hideTask);
            this.primaryItem.setVisibility(View.GONE);
            this.secondaryItem.setVisibility(View.GONE);
            this.slideIcon.setVisibility(View.INVISIBLE);
            // Clearing the tags leaves both items idle.
            this.primaryItem.setTag(null);
            this.secondaryItem.setTag(null);
        }
        // 释放动画
        if (this.enterAnimation != null) {
            this.enterAnimation.cancel();
        }

        if (this.flipAnimator != null) {
            this.flipAnimator.cancel();
        }

        if (this.slideAnimator != null) {
            this.slideAnimator.cancel();
        }

        if (this.primaryScanView != null) {
            this.primaryScanView.stopScan();
        }
        if (this.secondaryScanView != null) {
            this.secondaryScanView.stopScan();
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.pollTask);
            // removeCallbacksAndMessages(null) also drops the delayed first-message kick and any
            // posted image results.
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.borderFrameDrawable != null) {
            this.borderFrameDrawable.stop();
        }
        if (this.borderFrameView != null) {
            this.borderFrameView.setImageDrawable(null);
            this.borderFrameView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    private int updateSlideIconLayout() {
        // Size classes 1-4 and 6 use 50 dp, 5 uses 75 dp, and others 0. Height is two thirds of
        // the width, so 150 px wide gives 100 px.
        if (this.slideIcon == null) {
            return -1;
        }
        this.slideIconParams = (RelativeLayout.LayoutParams) this.slideIcon.getLayoutParams();
        int width;
        switch (mountLevel) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                width = DisplayUtils.dp2px(getHostContext(), 50.0F);
                break;
            case 5:
                width = DisplayUtils.dp2px(getHostContext(), 75.0F);
                break;
            default:
                width = 0;
                break;
        }

        int height = width * 100 / 150;
        this.slideIconParams.width = width;
        this.slideIconParams.height = height;
        // A negative left margin equal to the width places the icon just left of its anchor, from
        // where slideAnimator moves it right.
        this.slideIconParams.setMargins(-this.slideIconParams.width, 0, 0, 0);
        // Luxury (level 6) pins the mount-and-text layout to the bottom and makes the icon as tall
        // as a two-line root; other levels remove that rule.
        if (mountLevel == 6) {
            RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) this.mountTextLayout.getLayoutParams();
            p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.mountTextLayout.setLayoutParams(p2);
            this.slideIconParams.height = doubleLineRootHeight;
        } else {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) this.mountTextLayout.getLayoutParams();
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            this.mountTextLayout.setLayoutParams(p);
        }

        this.slideIcon.setLayoutParams(this.slideIconParams);
        // The return value is the right padding that layoutItem reserves.
        return this.slideIconParams.width == 0 ? defaultPaddingRight : this.slideIconParams.width + iconPaddingLeft;
    }

    private Drawable createRoundedBackground(int colorResId) {
        return createRoundedBackground(colorResId, 20);
    }

    private Drawable createRoundedBackground(int colorResId, int cornerRadius) {
        // All four corners get the same radius, given in dp; the one-argument form uses 20.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(resources.getColor(colorResId));
        float radius = DisplayUtils.dp2px(FanxingAppFacade.getApplication(), cornerRadius);

        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return drawable;
    }

    private Drawable createGradientBackground(int startColorResId, int endColorResId, int cornerRadius) {
        // Same rounded shape with a linear top-to-bottom gradient between two resource colors.
        int startColor = resources.getColor(startColorResId);
        int endColor = resources.getColor(endColorResId);
        int[] colors = {startColor, endColor};

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        float radius = DisplayUtils.dp2px(FanxingAppFacade.getApplication(), cornerRadius);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return drawable;
    }

    /**
     * 计算当前消息的显示时长（含入场动画时长），队列中有待显示消息时减半
     */
    private int calculateDuration() {
        // Base stay by tier: 2000, 3000, 4000, 5000 or 6000 ms for tiers 1-5. It is halved when
        // more messages wait, and the enter time is added; tier 3 with a backlog gives 4000 / 2 +
        // 500 = 2500 ms.
        int duration = 2000;
        int level = richLevelType;
        switch (level) {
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
            default:
                break;
        }

        if (msgQueue != null && !msgQueue.isEmpty()) {
            duration = duration / 2;
        }
        return duration + enterDuration;
    }

    @Override
    public void onPanelPause() {
        super.onPanelPause();
        // Pausing the panel shows the bottom section, and resuming it hides the section.
        setBottomVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelResume() {
        super.onPanelResume();
        setBottomVisibility(View.GONE);
    }

    public void onEventMainThread(PkAdditionEvent event) {
        if (isHostInvalid() || event == null) {
            return;
        }
        // Only when there is no bottom SVGA container, the banner and section top margins are
        // reset to their fixed negative values.
        if (bottomSvgaContainer == null) {
            if (contentView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                boolean isShow = event.isShow;
                params.topMargin = this.topMargin;
                contentView.setLayoutParams(params);
            }
            if (bottomSection != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomSection.getLayoutParams();
                boolean isShow = event.isShow;
                params.topMargin = this.sectionTopMargin;
                bottomSection.setLayoutParams(params);
            }
        }
    }

    private void applyTopLayout() {
        // Used for landscape half-screen. The banner aligns its bottom to the panel bottom with
        // landBottomMargin, and the section aligns its top to the banner offset by
        // sectionTopMargin - topMargin; at density 3 that is -129 - (-30) = -99 px.
        if (contentView != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.addRule(RelativeLayout.ALIGN_TOP, 0);
                lp.addRule(RelativeLayout.BELOW, 0);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.include_panel_bottom);
                lp.topMargin = 0;
                lp.bottomMargin = this.landBottomMargin;
                contentView.setLayoutParams(lp);
            }
        }

        if (bottomSection != null) {
            ViewGroup.LayoutParams params = bottomSection.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.enter_room_container);
                lp.addRule(RelativeLayout.BELOW, 0);
                lp.topMargin = this.sectionTopMargin - this.topMargin;
                bottomSection.setLayoutParams(lp);
            }
        }
    }

    private void applyBottomLayout() {
        // Places the banner and section below the bottom SVGA container when it exists, or else
        // aligned to the seek bar's top, with the negative top margins. The existing params are
        // changed in place.
        if (contentView != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                if (bottomSvgaContainer != null) {
                    lp.addRule(RelativeLayout.BELOW, bottomSvgaContainer.getId());
                    lp.addRule(RelativeLayout.ALIGN_TOP, 0);
                } else {
                    lp.addRule(RelativeLayout.BELOW, 0);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.fx_seek_bar);
                }
                lp.topMargin = this.topMargin;
                lp.bottomMargin = 0;
            }
        }

        if (bottomSection != null) {
            ViewGroup.LayoutParams params = bottomSection.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                if (bottomSvgaContainer != null) {
                    lp.addRule(RelativeLayout.BELOW, bottomSvgaContainer.getId());
                    lp.addRule(RelativeLayout.ALIGN_TOP, 0);
                } else {
                    lp.addRule(RelativeLayout.BELOW, 0);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.fx_seek_bar);
                }
                lp.topMargin = this.sectionTopMargin;
            }
        }
    }

    @Override
    public void onOrientationChanged(boolean isLand) {
        // Landscape half-screen uses the top layout and landscape full-screen hides everything.
        // Portrait half-screen uses the bottom layout, and portrait full-screen restores the
        // stored visibilities.
        if (isLand) {
            if (LiveRoomConfig.isHalfScreenMode()) {
                applyTopLayout();
            } else if (LiveRoomConfig.isFullScreenMode()) {
                hideAll();
            }
        } else {
            if (LiveRoomConfig.isHalfScreenMode()) {
                applyBottomLayout();
            } else if (LiveRoomConfig.isFullScreenMode()) {
                setTopVisibility(this.topVisibility);
                setBottomVisibility(this.bottomVisibility);
            }
        }
    }

    @Override
    public void resetPosition() {
        applyBottomLayout();
    }

    @Override
    public void addLineListener(EnterRoomLineListener listener) {
        // A listener already present is not added twice.
        if (!lineListeners.contains(listener)) {
            lineListeners.add(listener);
        }
    }

    public void dispatchLineCount(boolean show, int lineCount) {
        // Each listener gets onShow or onHide with the same count.
        for (EnterRoomLineListener listener : lineListeners) {
            if (show) {
                listener.onShow(lineCount);
            } else {
                listener.onHide(lineCount);
            }
        }
    }

    private void setTopVisibility(int visibility) {
        // Stores the request before any check, so onOrientationChanged can restore it later; while
        // isHidden holds, the banner stays GONE.
        this.topVisibility = visibility;
        if (contentView == null) {
            return;
        }
        if (isHidden()) {
            this.contentView.setVisibility(View.GONE);
            return;
        }
        this.contentView.setVisibility(visibility);
    }

    private void setBottomVisibility(int visibility) {
        // Same rule for the bottom section, stored in bottomVisibility.
        this.bottomVisibility = visibility;
        if (bottomSection == null) {
            return;
        }
        if (isHidden()) {
            this.bottomSection.setVisibility(View.GONE);
            return;
        }
        this.bottomSection.setVisibility(visibility);
    }

    private void hideAll() {
        // Hides both views without touching the stored visibilities, so they can be restored.
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (bottomSection != null) {
            bottomSection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        // Turns off the mount SVGA and image paths until onAppForeground.
        isBackground = true;
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        isBackground = false;
    }

    private String getMountFilePath(SVGAConfigModel item, String fileName) {
        // Path of a file inside the downloaded SVGA directory.
        return item.dirPath + File.separator + fileName;
    }

    private boolean isHidden() {
        // Hidden only in full-screen mode with the screen cleared.
        return LiveRoomConfig.isFullScreenMode() && LiveRoomConfig.isClearScreen();
    }

    @Override
    public MessageFactory getMessageFactory() {
        return this;
    }
}

/*
 * Runs the bottom bar of a live room. attachView looks up its icons and hooks them to one shared
 * click handler. Other methods restyle those icons for light or dark themes and for orientation,
 * and show badges, red points and tip bubbles in answer to event-bus events, socket pushes and
 * network callbacks. Most clicks and events are passed on as numbered messages through
 * sendMessage(obtainMessage(...)), or as EventBus2 posts such as TipShowEvent, BottomTabEvent and
 * GiftSendEvent. The static sRoomMode and sTabVisible are shared by every instance and read by the
 * static mode queries. attachView must run before nearly everything else, since those methods
 * dereference the views it finds.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchdogReporter;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.constant.ContentGuard;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.VibrateUtils;
import com.zaltatro.fanxing.allinone.common.widget.BottomIconImageView;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.castscreen.CastScreenSettingActivity;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.connectmic.ConnectMicStats;
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent;
import com.zaltatro.fanxing.allinone.watch.fansteam.FansEntranceBottomLayout;
import com.zaltatro.fanxing.allinone.watch.fansteam.event.FansPlateReceiveEvent;
import com.zaltatro.fanxing.allinone.watch.fansteam.helper.FansPlateRemindHelper;
import com.zaltatro.fanxing.allinone.watch.follow.RoomFollowEvent;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceHelper;
import com.zaltatro.fanxing.allinone.watch.gift.source.GiftSourceHelper;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreHelper;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.KoiGiftRedPointManager;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardListEntity;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.guard.listener.GuardListener;
import com.zaltatro.fanxing.allinone.watch.guard.listener.GuardListenerAdapter;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportChecker;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.event.FitSupportEvent;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.ui.tips.FitSupportTips;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ExtGiftEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.FirstRechargeGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameRedPointEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreMenuParams;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.KugouLiveEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.FloatBottleHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuGuideInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.guide.MoreGuideHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.BeanOrGuardOpenEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.BigAnimCleanTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.BottomTabEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CallViewerEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ChatEntryEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FansUpgradeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GameMatchEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.JoyMenuMessageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.JoyMenuTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LikeShowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.PendingGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomNoticeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.TipShowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gameaccompany.ui.accompany.GameAccompanyController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansBadgeTipHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FloatBottleEnterWebHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomStatusChecker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.SidebarRuleHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ViewVisibilityHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.controller.JoyMenuController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.controller.NewJoyMenuController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuMPInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuMPSocketMessage;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuTipContentEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuTipsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.event.KuplusTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationStatusEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyBannerEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyEntryEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyEvaluationEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.config.LikeStarConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.event.LikeStarClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.event.LikeStarShowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.stat.LikeStarStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarStatisticsUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.helper.SlideBarMessageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.BottomGiftImageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.RotateFrameLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.RotateSongCoverImageView;
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPGameBubble;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.event.MobileUserUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ViewerTipEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ProfileJumpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SongListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerTipsHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.SelfPortraitLikeTipHelper;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.selectperspective.ui.PerspectiveSelector;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间底部导航栏Delegate
 */
public class BottomTabDelegate extends LiveRoomMediaBase implements
        View.OnClickListener,
        SocketMessageListener2,
        PageReadyListener,
        LiveRoomLifecycleListener,
        LiveRoomCommonListener,
        GameAccompanyController.GameAccompanyCallback {

    /**
     * Static bottom-tab mode shared by all instances. It is -1 when no share tab applies,
     * otherwise 0, 1 or 2. initTabs sets it to 0, 1 or -1, a call-vs-viewer CallViewerEvent sets
     * it to 2, and release puts it back to -1. updateShareIcon picks the share icon from it, and
     * onClick branches on it through isMode2Active and isSpecialMode.
     */
    public static int sRoomMode = -1;
    /**
     * Last value stored by setTabVisible, which is already forced to false whenever sRoomMode is
     * negative. The three static mode queries require it to be true.
     */
    private static boolean sTabVisible = true;

    private View mJoyTipsAnchor;
    private BottomTabShareViewHolder mSecondaryShareHolder;
    private View mTipAnchorView;
    private View mSideSlotView;
    private RotateFrameLayout mRotateLayout;
    private RotateSongCoverImageView mSongCoverView; // 歌曲封面
    private BottomIconImageView mMusicButton;
    /**
     * mCounterContainer and mCounterText change only through setNotifyState(0),
     * clearNotifyState(0) and reset. State 0 shows the container with the text hidden, so the
     * counter appears without a number.
     */
    private View mCounterContainer;
    private TextView mCounterText;
    /**
     * Red point on the entertainment entry. It is shown from the persisted
     * SP_IS_SHOW_JOYMENU_REDPOINT flag, from joy-menu events and from setJoyMenuTips. Clicking the
     * music button hides it and persists the flag off; any ViewerEvent hides it without
     * persisting.
     */
    private View mJoyMenuRedPoint;
    private View mGiftPanelView;
    private BottomIconImageView mCleanButton; // 清屏
    private View mContriEntryView;
    private View mPrivateChatBar;
    private BottomIconImageView mSongMenuIcon;
    private View mSideBarView;
    private View mBarBackground;
    private View mSongEntryView;
    private View mJoyMenuView; // 娱乐入口，即点歌入口
    private View mKucyBanner;
    private View mKucyEntryView;
    private View mGiftEffectGroup; // 礼物效果
    private BottomIconImageView mGiftEffectIcon; // 礼物效果icon
    private BottomIconImageView mBarrageIcon; // 公屏icon
    private View mGameRaceEntry; // 游戏赛事
    private BottomIconImageView mMoreRedIcon;
    /**
     * Popup created by showMagicianPopup. Each call replaces the reference, the popup is dismissed
     * after 3000 ms, and reset and release dismiss it if it is still showing.
     */
    private EasyPopupWindow mPopupWindow;
    /**
     * Set by FansPlateReceiveEvent and written to SP_KEY_SHOW_RECEIVE_PLATE_TIPS. It is sent as 1
     * or 0 in the fans-group click statistic and cleared in reset.
     */
    private boolean mFansPlateReceived; // 粉丝牌领取
    private OverlayHelper mOverlayHelper;
    private FloatBottleHelper mBottleHelper;
    /**
     * Kept so that a FloatBottleHelper created later in attachView still receives a url passed to
     * setBottleUrl before the helper existed.
     */
    private String mBottleUrl;
    private SelfPortraitLikeTipHelper mViewerTipHelper;
    private View bottomOffset;
    private BottomIconImageView mMagicianIcon;
    private EasyPopupWindow mFirstRechargePopup;
    private View mFullscreenButton; // 全屏按钮
    private GameAccompanyController mGameAccompanyController;
    private JoyMenuController mJoyMenuController;
    private boolean mKugouLiveShowing;
    private FitSupportTips mFitSupportTips;
    /**
     * MainHandler created in attachView, so it is null before attach. Delayed tips, popup
     * dismissals and the gift animation start are posted to it, and release removes all its
     * pending callbacks.
     */
    private Handler mHandler;
    private View mPerspectiveButton;
    private PerspectiveSelector mPerspectiveController;
    /**
     * Count restored by restoreFirstRechargeGift from the SP string "userId-giftNum". sendGift
     * uses it once in a GiftSendEvent and then sets it to zero. Together with mPendingGiftFlag it
     * decides whether mGiftBadgeView shows.
     */
    private int mFirstRechargeGiftCount; // 首充礼物可赠送次数
    private boolean mPendingGiftFlag; // 待领礼物标识
    /**
     * The seven views counted by getKugouLiveShowingCount, filled in attachView. updateMoreMenu
     * shows the more entry only while fewer than six of them are visible.
     */
    private View[] mBottomViews;
    protected View mRootView;
    protected BottomIconImageView mEmojiIcon;
    protected BottomIconImageView mPrivateChatIcon;
    protected TextView mMoreRedBadge;
    View mGiftBadgeView;
    FxCornerTextView mTipsView;
    private View mMoreSheetView;
    private View mDoufenEntryView;
    private FansEntranceBottomLayout mFansEntranceLayout;
    private TextView mGuardCountText; // 守护数量显示
    private View mShareTabContainer;
    private BottomIconImageView mHostShareIcon;
    private View mShareRightView;
    private BottomTabShareViewHolder mPrimaryShareHolder;
    private BottomGiftImageView mGiftImageView; // 礼物
    private BottomIconImageView mRedPointTipIcon;
    private View mFansTipAnchor;
    /**
     * Guide shown by initTabs and anchored to mSongMenuIcon. It is hidden on orientation change,
     * in hideJoyMenu, in hideMoreGuide and in reset.
     */
    private MoreGuideHelper mBottomMenuHelper = new MoreGuideHelper();
    /**
     * -1 means no count. A type-1 LiveRoomGameRedPointEvent stores its raw value here, and any
     * value >= 0 counts as a red point source in shouldShowRedPoint.
     */
    private int mRedPointCount = -1;
    /**
     * The guard and slide flags are set by event types 2 and 3 and are true when the event value
     * is >= 0.
     */
    private boolean mGuardRedPoint = false;
    private boolean mSlideRedPoint = false;
    private boolean mRankRedPoint = false;
    /**
     * Bound to the main looper. It defers joy-menu content tips and match tips to a later
     * main-thread pass, and release clears it.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Kugou ids added whenever sendGift takes the panel-opening path for a logged-in user. Within
     * this class the set is only added to.
     */
    protected final HashSet<Long> mRechargeGiftUsers = new HashSet<>();
    /**
     * Lets updateEntranceVisibility schedule the fans badge first tip at most once per instance.
     * reset does not restore it.
     */
    private boolean mFirstLaunch = true;
    private int mSongTipCount = 0;
    /**
     * While true, updateRedPoint returns without touching mMoreRedBadge.
     */
    private boolean mRedPointLocked = false; // 是否锁住更多页签上的红点状态
    /**
     * Decides visibility for mBarBackground and mMoreSheetView from named flags. The views are
     * registered in attachView, and the conditions are set in updateEntranceVisibility and
     * onOrientationChanged.
     */
    private ViewVisibilityHelper mLayoutHelper = new ViewVisibilityHelper();
    private boolean mBarrageEnabled = true; // 公屏开关
    /**
     * Set by initTabs and cleared by reset. updateShareIcon does nothing while it is false, so the
     * share icon is not styled before initTabs runs.
     */
    private boolean mTabEnabled = false;
    /**
     * True from a KuplusTipsEvent with state 0 until 100 ms after one with state 1. While it is
     * true, a music-button click also records the kuplus statistic.
     */
    private boolean mKuplusTipShowing = false;
    /**
     * Makes the non-upgrade fans plate reminder in shouldShowFansPlateTip schedule only once
     * between resets.
     */
    private boolean mFansTipFirstShow = true;

    /**
     * Shows the guard count from countEntity. A null entity or a count <= 0 hides the text, and
     * counts above 9999 are capped. For example, 42 shows "42" and 12000 shows "9999+".
     */
    private GuardListener mGuardListener = new GuardListenerAdapter() {

        @Override
        public void onGuardListLoaded(GuardListEntity entity, LittleGuardCountEntity countEntity) {
            if (mGuardCountText != null) {
                int count = countEntity != null ? countEntity.count : 0;
                if (count <= 0) {
                    mGuardCountText.setVisibility(View.GONE);
                } else {
                    mGuardCountText.setVisibility(View.VISIBLE);
                    String countStr = count > 9999 ? "9999+" : String.valueOf(count);
                    mGuardCountText.setText(countStr);
                }
            }
        }
    };

    public BottomTabDelegate(Activity activity, MediaContext context) {
        super(activity, context);
    }

    /**
     * Hands out mGuardListener so that guard list results from elsewhere land in mGuardCountText.
     * That text exists only after attachView; before then the listener checks for null and does
     * nothing.
     */
    public GuardListener getGuardCallback() {
        return mGuardListener;
    }

    public View getFansEntranceLayout() {
        return mFansEntranceLayout;
    }

    /**
     * Binds every view by id, picks the music icon by room type, wires the shared click handler
     * and registers the two flag-driven views. It then builds mBottomViews, restores the
     * first-recharge count and creates the optional helpers. Controllers handed in before this
     * call get mContriEntryView as their anchor here; ones set later do not get it from this
     * method.
     */
    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        // A new MainHandler on each attach. release removes its callbacks, and the weak reference
        // inside it keeps the handler object from holding the delegate.
        mHandler = new MainHandler(this);
        rootView.setVisibility(View.VISIBLE);
        mRootView = rootView;
        mHostShareIcon = (BottomIconImageView) rootView.findViewById(R.id.aln);
        mShareRightView = rootView.findViewById(R.id.alo);
        mSideBarView = rootView.findViewById(R.id.all);
        mShareTabContainer = rootView.findViewById(R.id.aSA);
        mMoreSheetView = rootView.findViewById(R.id.aky);
        mDoufenEntryView = rootView.findViewById(R.id.wL);
        mEmojiIcon = (BottomIconImageView) rootView.findViewById(R.id.alc);
        mFansEntranceLayout = (FansEntranceBottomLayout) rootView.findViewById(R.id.xk);
        mFansEntranceLayout.setLikeStarEnabled(LikeStarConfig.isEnabled());
        // Must follow the lookups of both mFansEntranceLayout and mDoufenEntryView, because
        // updateFansEntrance sets the visibility of both.
        updateFansEntrance();
        mGuardCountText = (TextView) rootView.findViewById(R.id.iu);

        mPrivateChatIcon = (BottomIconImageView) rootView.findViewById(R.id.ale);
        mGiftImageView = (BottomGiftImageView) rootView.findViewById(R.id.alm);

        // In a kucy room the frame animation replaces the anim view's image only when
        // buildGiftAnimation loaded every frame. If it returns null, the view keeps its layout
        // image. Both branches hand the same view to mGiftImageView.
        if (LiveRoomConfig.isKucyRoom()) {
            ImageView animIcon = (ImageView) rootView.findViewById(R.id.abj);
            AnimationDrawable animDrawable = buildGiftAnimation();
            if (animDrawable != null) {
                animIcon.setImageDrawable(animDrawable);
            }
            mGiftImageView.setAnimView(animIcon);
        } else {
            mGiftImageView.setAnimView((ImageView) rootView.findViewById(R.id.abj));
        }

        mTipAnchorView = rootView.findViewById(R.id.abR);
        mSideSlotView = rootView.findViewById(R.id.akJ);
        mRotateLayout = (RotateFrameLayout) rootView.findViewById(R.id.akK);
        mSongCoverView = (RotateSongCoverImageView) rootView.findViewById(R.id.alp);
        mMusicButton = (BottomIconImageView) rootView.findViewById(R.id.alq);
        // Both branches hide the song cover; only the icon and its tag differ. The drawable id is
        // stored as the tag so the icon in use can be read back from the view.
        if (LiveRoomConfig.isOfficialChannel()) {
            mSongCoverView.setVisibility(View.GONE);
            mMusicButton.setImageResource(R.drawable.br);
            mMusicButton.setTag(Integer.valueOf(R.drawable.br));
            mMusicButton.setContentDescription("");
        } else {
            mSongCoverView.setVisibility(View.GONE);
            if (LiveRoomConfig.isKucyRoom()) {
                mMusicButton.setImageResource(R.drawable.jI);
                mMusicButton.setTag(Integer.valueOf(R.drawable.jI));
            } else {
                mMusicButton.setImageResource(R.drawable.bm);
                mMusicButton.setTag(Integer.valueOf(R.drawable.bm));
            }
            mMusicButton.setContentDescription("");
            // Records whether the persisted joy-menu red point flag is on, but only when the
            // controller is a NewJoyMenuController. The controller has to be set before attachView
            // for this to fire.
            if (this.mJoyMenuController instanceof NewJoyMenuController) {
                JoyMenuStatistics.onEvent(getContext(), JoyMenuStatistics.EVENT_RED_POINT, isJoyMenuRedPointEnabled() ? "1" : "0");
            }
        }
        if (NightModeManager.getInstance().isNightSkin()) {
            mMusicButton.applyDarkStyle();
        } else {
            mMusicButton.applyLightStyle();
        }
        mCounterContainer = rootView.findViewById(R.id.arU);
        mCounterText = (TextView) rootView.findViewById(R.id.arY);
        mMoreRedBadge = (TextView) rootView.findViewById(R.id.arV);
        mJoyMenuRedPoint = rootView.findViewById(R.id.arW);
        mGiftBadgeView = rootView.findViewById(R.id.arX);
        mGiftPanelView = rootView.findViewById(R.id.JJ);
        mPrivateChatBar = rootView.findViewById(R.id.ali);
        mSongMenuIcon
                = (BottomIconImageView) rootView.findViewById(R.id.alh);
        mTipsView = (FxCornerTextView) rootView.findViewById(R.id.afm);
        mBarBackground = rootView.findViewById(R.id.XV);
        mSongEntryView = rootView.findViewById(R.id.aNe);
        // mJoyMenuView is the same object as mSongEntryView. hideJoyMenu, hideSongEntry and the
        // song-entry checks in the joy-menu handlers all act on one view.
        mJoyMenuView = mSongEntryView;
        mCleanButton = (BottomIconImageView) rootView.findViewById(R.id.At); // 清屏
        mCleanButton.applyDarkStyle();
        mContriEntryView = rootView.findViewById(R.id.ald);
        mFullscreenButton = rootView.findViewById(R.id.bdY); // 全屏按钮
        mPerspectiveButton = rootView.findViewById(R.id.blP);
        mRedPointTipIcon = (BottomIconImageView) rootView.findViewById(R.id.iF);
        mKucyBanner = rootView.findViewById(R.id.Us);
        mKucyEntryView = rootView.findViewById(R.id.UM);
        mGiftEffectGroup = rootView.findViewById(R.id.akS);
        mGiftEffectIcon = (BottomIconImageView) mGiftEffectGroup.findViewById(R.id.Ox);
        mGiftEffectIcon.applyDarkStyle();
        mBarrageIcon = (BottomIconImageView) mGiftEffectGroup.findViewById(R.id.Ow);
        mBarrageIcon.applyDarkStyle();
        mGameRaceEntry = rootView.findViewById(R.id.adi); // 赛事入口
        mMoreRedIcon = (BottomIconImageView) rootView.findViewById(R.id.adh);
        mMoreRedIcon.setTintColor(0);
        bottomOffset = rootView.findViewById(R.id.adj);
        mMagicianIcon = (BottomIconImageView) rootView.findViewById(R.id.iK);
        mMagicianIcon.applyDarkStyle();
        mFansTipAnchor = rootView.findViewById(R.id.alS);
        mJoyTipsAnchor = rootView.findViewById(R.id.alT);

        // Anchors both controllers to mContriEntryView, which only exists from this point on.
        if (mGameAccompanyController != null) {
            mGameAccompanyController.setAnchor(mContriEntryView);
        }
        if (mJoyMenuController != null) {
            mJoyMenuController.setAnchor(mContriEntryView);
        }

        bindClickListeners();
        // Marks watchdog event 2002 steps 1 and 2 only when an entry source exists and is not
        // KAN_SWITCH_SCREEN. onRoomDataReady later records the same steps with
        // SystemClock.elapsedRealtime.
        Source source = LiveRoomConfig.getEnterSource();
        if (source != null && source != Source.KAN_SWITCH_SCREEN) {
            Map<String, Object> map = buildStatisticsMap();
            WatchdogReporter.getInstance().mark(2002, 1, map);
            WatchdogReporter.getInstance().markTime(2002, 2, 0L, map);
        }

        if (LiveRoomConfig.isFullScreen()) {
            mMoreSheetView.setVisibility(View.GONE);
        }

        mOverlayHelper = new OverlayHelper();

        // Registers the flags whose conditions updateEntranceVisibility and onOrientationChanged
        // set later. mMoreSheetView also carries FLAG_FULLSCREEN, which updateEntranceVisibility
        // ties to the room not being an official channel.
        mLayoutHelper.register(mBarBackground, ViewVisibilityHelper.FLAG_VISIBLE, ViewVisibilityHelper.FLAG_ENABLED, ViewVisibilityHelper.FLAG_PORTRAIT);

        mLayoutHelper.register(mMoreSheetView, ViewVisibilityHelper.FLAG_VISIBLE, ViewVisibilityHelper.FLAG_ENABLED, ViewVisibilityHelper.FLAG_PORTRAIT, ViewVisibilityHelper.FLAG_FULLSCREEN);

        // Shown only when the room already starts in fullscreen. onOrientationChanged and reset
        // switch it afterwards.
        mFullscreenButton.setVisibility(LiveRoomConfig.isFullScreen() ? View.VISIBLE : View.GONE);
        showJoyMenuRedPointIfNeeded();

        // Built after every lookup so that getKugouLiveShowingCount sees real views. Before
        // attachView the array is null and that count returns 0.
        mBottomViews = new View[]{
                mShareTabContainer,
                mMoreSheetView,
                mBarBackground,
                mSongEntryView,
                mTipAnchorView,
                mSideBarView,
                mPrivateChatBar
        };

        // Placed after the mGiftBadgeView lookup because restoreFirstRechargeGift ends with
        // updateGiftBadge, which dereferences it.
        restoreFirstRechargeGift();

        // Created at most once and only when the web bottle entry is enabled. It receives any url
        // stored earlier by setBottleUrl and is anchored like the controllers.
        if (mBottleHelper == null && FloatBottleEnterWebHelper.isEnabled()) {
            mBottleHelper = new FloatBottleHelper(getActivity());
            mBottleHelper.setRoomId(LiveRoomConfig.getRoomId());
            mBottleHelper.setUrl(mBottleUrl);
            mBottleHelper.setAnchor(mContriEntryView);
        }

        if (mViewerTipHelper == null && ProfileJumpHelper.isLikeTipEnabled()) {
            mViewerTipHelper = new SelfPortraitLikeTipHelper(getActivity());
            mViewerTipHelper.attach(mMusicButton);
        }
        JoyMenuTipsHelper.getInstance().setup(getContext(), getMediaContext());
        // Clears the received-plate flag on each attach; a later FansPlateReceiveEvent writes the
        // current state back.
        SpHelper.put(getContext(), "SP_KEY_SHOW_RECEIVE_PLATE_TIPS", Boolean.valueOf(false));
    }

    // 首充礼物可赠送次数
    private void restoreFirstRechargeGift() {
        // 数据格式：userId-giftNum
        if (UserSession.isLoggedIn()) {
            // The stored value has the form "userId-giftNum". Example with session user 100:
            // "100-3" gives a count of 3. "200-3" clears both the record and the count. "100-0",
            // an unparseable id or a value without exactly one dash leaves the count as it was.
            String giftData = (String) SpHelper.get(getContext(), "FIRST_RECHARGE_GIFT_DATA", "");
            if (!TextUtils.isEmpty(giftData) && giftData.contains("-")) {
                String[] dataArr = giftData.split("-");
                if (dataArr.length == 2) {
                    long userId = NumberFormatUtils.parseLong(dataArr[0]);
                    int giftNum = NumberFormatUtils.parseInt(dataArr[1]);
                    if (userId > 0L && userId != UserSession.getUserId()) {
                        // 记录属于其他用户，清空本地缓存
                        mFirstRechargeGiftCount = 0;
                        SpHelper.put(getContext(), "FIRST_RECHARGE_GIFT_DATA", "");
                    } else if (userId > 0L && giftNum > 0) {
                        mFirstRechargeGiftCount = giftNum;
                    }
                }
            }
        } else {
            // 未登录时首充次数置为0
            mFirstRechargeGiftCount = 0;
        }
        // Runs on every path, including logged out, so the badge always reflects the count just
        // restored.
        updateGiftBadge();
    }

    /**
     * Refreshes both icons whenever the bar appears, so they show settings changed while it was
     * hidden.
     */
    private void showTabBar() {
        mGiftEffectGroup.setVisibility(View.VISIBLE);
        refreshGiftEffectIcon();
        refreshBarrageIcon();
    }

    private void hideTabBar() {
        mGiftEffectGroup.setVisibility(View.GONE);
    }

    /**
     * Requires attachView first, because the selector is bound to mPerspectiveButton right away.
     * The perspective click branch uses the stored selector.
     */
    public void setPerspectiveSelector(PerspectiveSelector selector) {
        mPerspectiveController = selector;
        selector.bindAnchor(mPerspectiveButton);
    }

    /**
     * Returns null unless the room id is positive and an entry source is known. Callers pass the
     * result straight to WatchdogReporter.
     */
    private Map<String, Object> buildStatisticsMap() {
        int roomId = LiveRoomConfig.getRoomId();
        Source source = LiveRoomConfig.getEnterSource();
        Map<String, Object> map;
        if (roomId > 0 && source != null) {
            map = new HashMap<>();
            map.put("", String.valueOf(roomId));
            map.put("", source == Source.KAN_SWITCH_SCREEN ? "1" : "0");
        } else {
            map = null;
        }
        return map;
    }

    /**
     * Any ViewerEvent hides the joy-menu red point, but unlike clearJoyMenuRedPoint it does not
     * persist the flag, so the next attach can show it again.
     */
    public void onEventMainThread(ViewerEvent event) {
        if (mJoyMenuRedPoint != null && mJoyMenuRedPoint.getVisibility() == View.VISIBLE) {
            mJoyMenuRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Night mode overrides a light request and falls through to applyDarkStyle. Kucy rooms pass
     * tint 0 to the red-point and private-chat icons, while other rooms pass a resource color. The
     * game accompany controller is told the style when present.
     */
    private void applyLightStyle() {
        if (mFansEntranceLayout != null) {
            mFansEntranceLayout.refreshStyle();
        }
        if (NightModeManager.getInstance().isNightMode()) {
            applyDarkStyle();
            return;
        }
        updateShareIcon(true);
        mSideBarView.setBackgroundResource(R.drawable.bc);
        mShareRightView.setBackgroundResource(R.drawable.cw);
        if (LiveRoomConfig.isKucyRoom()) {
            mRedPointTipIcon.setTintColor(0);
            mPrivateChatIcon.setTintColor(0);
        } else {
            mRedPointTipIcon.setTintColor(getResources().getColor(R.color.aZ));
            mPrivateChatIcon.setTintColor(getResources().getColor(R.color.aZ));
        }

        mJoyTipsAnchor.setBackgroundResource(R.drawable.cw);
        mEmojiIcon.applyLightStyle();
        mGiftImageView.applyLightStyle();
        mRedPointTipIcon.applyLightStyle();
        mMoreRedIcon.applyLightStyle();
        mMusicButton.applyLightStyle();
        mSongMenuIcon.applyLightStyle();
        mPrivateChatIcon.applyLightStyle();
        mTipsView.setCornerColors(getActivity().getResources().getColor(R.color.df), 0, 0);
        mTipsView.setTextColor(getActivity().getResources().getColor(R.color.bu));
        if (mGameAccompanyController != null) {
            mGameAccompanyController.setDarkStyle(false);
        }
    }

    /**
     * Counterpart of applyLightStyle. It leaves the tint of mRedPointTipIcon and mPrivateChatIcon
     * as the last light pass set it, and only swaps backgrounds, tip colors and the icons' dark
     * styles.
     */
    private void applyDarkStyle() {
        if (mFansEntranceLayout != null) {
            mFansEntranceLayout.refreshStyle();
        }
        updateShareIcon(false);
        mSideBarView.setBackgroundResource(R.drawable.bb);

        mGiftImageView.applyDarkStyle();
        mJoyTipsAnchor.setBackgroundResource(R.drawable.cv);
        mEmojiIcon.applyDarkStyle();
        mRedPointTipIcon.applyDarkStyle();
        mMoreRedIcon.applyDarkStyle();
        mSongMenuIcon.applyDarkStyle();
        mShareRightView.setBackgroundResource(R.drawable.cv);
        mMusicButton.applyDarkStyle();
        mPrivateChatIcon.applyDarkStyle();
        mTipsView.setCornerColors(getActivity().getResources().getColor(R.color.aw), 0, 0);
        mTipsView.setTextColor(getActivity().getResources().getColor(R.color.gv));
        if (mGameAccompanyController != null) {
            mGameAccompanyController.setDarkStyle(true);
        }
    }

    /**
     * Does nothing until initTabs sets mTabEnabled. isForceErq is true when shouldShowTabs is
     * false. The primary share holder is dismissed outside mode 0 or when forced, and created
     * lazily only in mode 0 without force. shareOnly is true on the light path and selects light
     * styling plus tint for the default icon. Example: mode 1 in a kucy room shows drawable jJ
     * with tint 0.
     */
    private void updateShareIcon(boolean shareOnly) {
        if (!mTabEnabled) return;
        boolean isForceErq = !shouldShowTabs();

        if (sRoomMode != 0 || isForceErq) {
            if (mPrimaryShareHolder != null) {
                mPrimaryShareHolder.dismiss();
            }
        }
        if (sRoomMode == 0 && !isForceErq && mPrimaryShareHolder == null) {
            // isHostInvalid lets the holder check whether this delegate is finishing or destroyed.
            mPrimaryShareHolder = new BottomTabShareViewHolder(1, mHostShareIcon, mShareRightView) {
                @Override
                public boolean isHostInvalid() {
                    return BottomTabDelegate.this.isFinishing() || BottomTabDelegate.this.isDestroyed();
                }
            };
        }

        // Hides the tab only for mode 0 when forced. setTabVisible also forces it hidden when
        // sRoomMode is -1.
        setTabVisible(!(sRoomMode == 0 && isForceErq));
        switch (sRoomMode) {
            case 1:
                if (LiveRoomConfig.isKucyRoom()) {
                    mHostShareIcon.setImageResource(R.drawable.jJ);
                    mHostShareIcon.setTintColor(0);
                } else {
                    mHostShareIcon.setImageResource(R.drawable.bp);
                }
                break;
            case 2:
                if (LiveRoomConfig.isKucyRoom()) {
                    mHostShareIcon.setImageResource(R.drawable.jG);
                    mHostShareIcon.setTintColor(0);
                } else {
                    mHostShareIcon.setImageResource(R.drawable.bj);
                }
                break;
            default:
                mHostShareIcon.setImageResource(R.drawable.bq);
                if (shareOnly) {
                    mHostShareIcon.setTintColor(getResources().getColor(R.color.aZ));
                } else {
                    mHostShareIcon.setTintColor(0);
                }
        }
        if (shareOnly) {
            mHostShareIcon.applyLightStyle();
        } else {
            mHostShareIcon.applyDarkStyle();
        }
    }

    /**
     * Any negative sRoomMode forces hidden. In release sRoomMode becomes -1 first, so its
     * setTabVisible(true) call hides the container and stores false in sTabVisible.
     */
    public void setTabVisible(boolean visible) {
        visible &= sRoomMode >= 0;
        if (mShareTabContainer != null) {
            mShareTabContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        sTabVisible = visible;
    }

    /**
     * These three queries are true only while the tab is visible and sRoomMode equals their mode
     * (1, 0 and 2). onClick uses the 1 and 2 checks to route clicks on the share area.
     */
    public static boolean isSpecialMode() {
        return sTabVisible && sRoomMode == 1;
    }

    public static boolean isDefaultMode() {
        return sTabVisible && sRoomMode == 0;
    }

    public static boolean isMode2Active() {
        return sTabVisible && sRoomMode == 2;
    }

    /**
     * With isGame true it widens mTipsView to 368x30 dp with left-aligned text and 8 dp left
     * padding, but only in game or wide-tips rooms. With false, in game, compact-tips or wide-tips
     * rooms, it restores 85x34 dp and the tip text and resets mGiftPanelView's width, right margin
     * and LEFT_OF rule. Other rooms are left as they are in both cases.
     */
    public void updateTipLayout(boolean isGame) {
        if (isGame) {
            if (!LiveRoomConfig.isGameRoom() && !LiveRoomConfig.isWideTipsRoom()) {
                return;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTipsView.getLayoutParams();
            lp.width = DisplayUtils.dip2px(getActivity(), 368.0F);
            lp.height = DisplayUtils.dip2px(getActivity(), 30.0F);
            mTipsView.setText(getResources().getString(R.string.M));
            mTipsView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mTipsView.setPadding(DisplayUtils.dip2px(getActivity(), 8.0F), 0, 0, 0);
            mTipsView.setCornerColors(getActivity().getResources().getColor(R.color.gG), 0, 0);
            mTipsView.setTextColor(getActivity().getResources().getColor(R.color.bu));
        } else {
            if (LiveRoomConfig.isGameRoom() || LiveRoomConfig.isCompactTipsRoom() || LiveRoomConfig.isWideTipsRoom()) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTipsView.getLayoutParams();
                lp.width = DisplayUtils.dip2px(getActivity(), 85.0F);
                lp.height = DisplayUtils.dip2px(getActivity(), 34.0F);
                updateTipText();
                mTipsView.setCornerColors(getActivity().getResources().getColor(R.color.df), 0, 0);
                mTipsView.setTextColor(getActivity().getResources().getColor(R.color.bu));
                RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) mGiftPanelView.getLayoutParams();
                clp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                clp.rightMargin = 0;
                clp.addRule(RelativeLayout.LEFT_OF, -1);
            }
        }
    }

    /**
     * The banner shows only for event.show in a kucy room with the entrance switch on; every other
     * event hides it. A null event or a missing view is ignored.
     */
    public void onEventMainThread(KucyBannerEvent event) {
        if (event != null && mKucyBanner != null) {
            if (event.show && LiveRoomConfig.isKucyRoom() && AppConstants.isKucyEntranceEnabled()) {
                mKucyBanner.setVisibility(View.VISIBLE);
            } else {
                mKucyBanner.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(KucyEvaluationEvent evaluationEvent) {
        if (evaluationEvent != null && LiveRoomConfig.isKucyRoom()) {
            showScoreTip();
        }
    }

    /**
     * Registers this delegate with SocketManager for the room; pushes arrive in onSocketMessage.
     */
    @Override
    public void registerSocketMessages(long roomId) {
        SocketManager.register(roomId, true, this, new int[]{});
    }

    /**
     * Hides mKucyEntryView; mKucyBanner is not touched here.
     */
    public void hideKucyBanner() {
        if (mKucyEntryView != null) {
            mKucyEntryView.setVisibility(View.GONE);
        }
    }

    /**
     * Command 304407 only posts KucyEntryEvent(true). Command 300124 carries a JSON object with a
     * content array. The first item with awardType 27 and a non-empty price and name shows a tip
     * at mTipAnchorView and requests the gift count, and then the loop stops. Items with empty
     * fields are skipped, and malformed JSON is logged and dropped.
     */
    @Override
    public void onSocketMessage(SocketMessage message) {
        if (message == null) {
            return;
        }
        if (message.cmd == 304407) {
            EventBus2.getDefault().post(new KucyEntryEvent(true));
        } else if (message.cmd == 300124) {
            try {
                Logger.debug("", "BottomTabDelegate: onMainThreadReceiveMessage: 收到音乐vip中奖信息推送");
                JSONObject jsonObject = new JSONObject(message.content);
                JSONArray contentArray = jsonObject.optJSONArray("content");
                if (contentArray != null) {
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject item = contentArray.optJSONObject(i);
                        if (item != null) {
                            int awardType = item.optInt("awardType");
                            Logger.debug("", "BottomTabDelegate: onMainThreadReceiveMessage: awardType=" + awardType);
                            if (awardType == 27) {//礼物奖励
                                String awardPrice = item.optString("awardPrice");//礼物价格
                                String awardName = item.optString("awardName");//礼物名
                                String awardImgUrl = item.optString("awardImgUrl");//礼物图片
                                if (!TextUtils.isEmpty(awardPrice) && !TextUtils.isEmpty(awardName)) {
                                    String tips = String.format("", awardPrice, awardName);
                                    Logger.debug("", "BottomTabDelegate: onMainThreadReceiveMessage: tips=" + tips + " ,imgUrl=" + awardImgUrl);
                                    showPopupTip(mTipAnchorView, tips, awardImgUrl);
                                    GiftStoreHelper.requestGiftNum(new JsonCallback() {
                                        @Override
                                        public void onSuccess(JSONObject json) {
                                            // A positive num builds an ExtGiftEntity with id -3
                                            // from the same response, converts it, sets the count
                                            // and adds it to GiftListManager. A zero num or a
                                            // failure adds nothing.
                                            int newNum = json.optInt("num");
                                            Logger.debug("", "" + newNum);
                                            if (newNum > 0) {
                                                ExtGiftEntity extGiftEntity = new ExtGiftEntity();
                                                extGiftEntity.id = -3;
                                                GiftStoreHelper.parseGift(extGiftEntity, json);
                                                GiftListInfo.GiftList giftList = ExtGiftEntity.convertToGift(extGiftEntity);
                                                giftList.num = newNum;
                                                GiftListManager.getInstance().addGift(giftList);
                                            }
                                        }

                                        @Override
                                        public void onFail(Integer code, String message) {

                                        }

                                        @Override
                                        public void onNetworkError() {
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.debug("", "BottomTabDelegate: onMainThreadReceiveMessage: error");
            }
        }
    }

    /**
     * Needs both the banner and the entry view to exist, although only the entry view's visibility
     * changes.
     */
    public void onEventMainThread(KucyEntryEvent event) {
        if (event == null || mKucyBanner == null || mKucyEntryView == null) {
            return;
        }
        if (event.show) {
            mKucyEntryView.setVisibility(View.VISIBLE);
        } else {
            mKucyEntryView.setVisibility(View.GONE);
        }
    }

    /**
     * When the stored flag is still true (its default) and the score tip switch is on, the call
     * only flips the flag to false. Otherwise the current evaluation notice shows once per topic.
     * Example: topic 12 uses key "12SP_KEY_SHOW_EVALUATION_TIP_VIEW", which is set to false after
     * showing, so topic 12 never repeats.
     */
    private void showScoreTip() {
        boolean hasShow = SpHelper.get(getContext(), "sp_key_show_score_tip_view", true);
        if (hasShow && AppConstants.isKucyScoreTipEnabled()) {
            SpHelper.put(getContext(), "sp_key_show_score_tip_view", false);
        } else { //评测tip提示
            KucyEvaluationStatusEntity statusEntity = KucyDataCache.getEvaluationStatus();
            if (statusEntity != null && !TextUtils.isEmpty(statusEntity.notice) && statusEntity.currTopicId > 0) {
                String key = statusEntity.currTopicId + "SP_KEY_SHOW_EVALUATION_TIP_VIEW";
                if (SpHelper.get(getContext(), key, true) && AppConstants.isKucyEntranceEnabled()) {
                    showTipPopup(statusEntity.notice);
                    SpHelper.put(getContext(), key, false);
                }
            }
        }
    }

    /**
     * Posts a cancelable type-1 tip anchored to mMusicButton with a delay of 3000 ms; another
     * component displays it.
     */
    private void showTipPopup(String tip) {
        MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
        info.cancelable = true;
        info.text = tip;
        info.type = 1;
        info.anchorView = mMusicButton;
        info.delayMs = 3000L;
        EventBus2.getDefault().post(new TipShowEvent(info));
    }

    /**
     * Does nothing when like-star is disabled, and each callback also checks canInteract at the
     * moment it fires. A like click vibrates for 50 ms, records the star count, then posts
     * LikeStarClickEvent(false) and LikeShowEvent.
     */
    private void bindLikeStar() {
        if (!LikeStarConfig.isEnabled()) {
            return;
        }
        mFansEntranceLayout.setOnEntranceListener(new FansEntranceBottomLayout.OnEntranceListener() {
            @Override
            public void onShow() {
                if (!LikeStarConfig.canInteract()) {
                    return;
                }
                EventBus2.getDefault().post(new LikeStarShowEvent(true));
            }

            @Override
            public void onHide() {
                if (!LikeStarConfig.canInteract()) {
                    return;
                }
                EventBus2.getDefault().post(new LikeStarShowEvent(false));
            }

            @Override
            public void onLikeClick(View v, final int showStarNum) {
                if (!LikeStarConfig.canInteract()) {
                    return;
                }
                VibrateUtils.vibrate(getContext(), 50L);
                LikeStarStatistics.onRoomThumbsUpClickEvent(true, showStarNum);
                EventBus2.getDefault().post(new LikeStarClickEvent(false));
                EventBus2.getDefault().post(new LikeShowEvent());
            }
        });
    }

    /**
     * Every listed view shares onClick, which tells them apart by view id. bindLikeStar adds the
     * separate entrance listener for the fans layout.
     */
    public final void bindClickListeners() {
        mEmojiIcon.setOnClickListener(this);
        mFansEntranceLayout.setOnClickListener(this);
        mSongCoverView.setOnClickListener(this);
        mMusicButton.setOnClickListener(this);
        mPrivateChatIcon.setOnClickListener(this);
        mGiftImageView.setOnClickListener(this);
        mGiftPanelView.setOnClickListener(this);
        mSongMenuIcon.setOnClickListener(this);
        mCleanButton.setOnClickListener(this);
        mHostShareIcon.setOnClickListener(this);
        mShareRightView.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mPerspectiveButton.setOnClickListener(this);
        mRedPointTipIcon.setOnClickListener(this);
        mGiftEffectIcon.setOnClickListener(this);
        mBarrageIcon.setOnClickListener(this);
        mGameRaceEntry.setOnClickListener(this);
        mMagicianIcon.setOnClickListener(this);
        mJoyTipsAnchor.setOnClickListener(this);
        bindLikeStar();
    }

    /**
     * Called from reset. Afterwards the listed views no longer reach onClick, and the fans layout
     * also loses its like-star entrance listener.
     */
    public final void unbindClickListeners() {
        mEmojiIcon.setOnClickListener(null);
        mFansEntranceLayout.setOnClickListener(null);
        mFansEntranceLayout.setOnEntranceListener(null);
        mSongCoverView.setOnClickListener(null);
        mPrivateChatIcon.setOnClickListener(null);
        mGiftImageView.setOnClickListener(null);
        mGiftPanelView.setOnClickListener(null);
        mSongMenuIcon.setOnClickListener(null);
        mCleanButton.setOnClickListener(null);
        mHostShareIcon.setOnClickListener(null);
        mPerspectiveButton.setOnClickListener(null);
        mRedPointTipIcon.setOnClickListener(null);
        mBarrageIcon.setOnClickListener(null);
        mGiftEffectIcon.setOnClickListener(null);
        mGameRaceEntry.setOnClickListener(null);
        mMagicianIcon.setOnClickListener(null);
        mJoyTipsAnchor.setOnClickListener(null);
    }

    public void hideSongEntry() {
        if (mSongEntryView != null) {
            mSongEntryView.setVisibility(View.GONE);
        }
    }

    /**
     * Non-game rooms always hide the entry. In a game room the show statistic fires only when the
     * entry goes from not visible to visible. The one-time new tip (5000 ms) also shows
     * bottomOffset, which a click on the race entry hides again.
     */
    public void updateGameRaceEntry() {
        if (!LiveRoomConfig.isGameRoom()) {
            hideGameRaceEntry();
            return;
        }
        if (mGameRaceEntry != null) {
            if (GameRaceHelper.isEnabled()) {
                if (mGameRaceEntry.getVisibility() != View.VISIBLE) {
                    StatisticsReporter.onEvent(getContext(), "fx_game_saisi_entrance_show");
                }
                mGameRaceEntry.setVisibility(View.VISIBLE);
                if (GameRaceHelper.shouldShowNewTip()) {
                    GameRaceHelper.markNewTipShown();
                    MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
                    info.cancelable = true;
                    info.delayMs = 5000L;
                    info.text = "游戏赛事上线啦~";
                    info.type = 1;
                    info.anchorView = mGameRaceEntry;
                    EventBus2.getDefault().post(new TipShowEvent(info));
                    if (bottomOffset != null) {
                        bottomOffset.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mGameRaceEntry.setVisibility(View.GONE);
            }
        }
    }

    public void hideGameRaceEntry() {
        if (mGameRaceEntry != null) {
            mGameRaceEntry.setVisibility(View.GONE);
        }
    }

    public void pauseGameAccompany() {
        if (mGameAccompanyController != null) {
            mGameAccompanyController.pause();
        }
    }

    public void resumeGameAccompany() {
        if (mGameAccompanyController != null) {
            mGameAccompanyController.resume();
        }
    }

    public void hideRootView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * True only in a game room where game interaction is off and clicks are locked. onClick then
     * ignores every click.
     */
    private boolean shouldHideBottomBar() {
        return LiveRoomConfig.isGameRoom() &&
                !ClickThrottle.isGameInteractionEnabled() &&
                LiveRoomConfig.isGameClickLocked();
    }

    /**
     * Each branch either posts an EventBus2 event or sends a numbered message through sendMessage
     * for the host to handle. Many branches first return when ClickThrottle.isClickAllowed is
     * false. Several branches add statistics with the fullscreen state parameters from
     * BlpkFullscreenTracker.
     */
    @Override
    public void onClick(View v) {
        if (shouldHideBottomBar()) {
            return;
        }
        // Order for a logged-in user: a room-supplied gift count first, then a sale gift with a
        // positive count, then sendGift. BottomTabEvent(17) is posted after any of the three.
        // Logged-out users only reach onLoginRequired.
        if (v.getId() == R.id.alm) {
            if (!UserSession.isLoggedIn()) {
                onLoginRequired();
                return;
            }
            if (LiveRoomConfig.getRoomGiftCount() > 0) {
                GiftSendEvent event = new GiftSendEvent();
                event.countFromRoom = true;
                event.count = LiveRoomConfig.getRoomGiftCount();
                EventBus2.getDefault().post(event);
            } else if (RoomStateHelper.isGiftOnSale()
                    && RoomStateHelper.getSaleGift(false) != null
                    && RoomStateHelper.getSaleGiftCount(false) > 0) {
                GiftSendEvent event = new GiftSendEvent();
                event.countFromRoom = false;
                event.count = RoomStateHelper.getSaleGiftCount(false);
                EventBus2.getDefault().post(event);
            } else {
                sendGift(false);
            }
            EventBus2.getDefault().post(new BottomTabEvent(17));
        } else if (v.getId() == R.id.alp || v.getId() == R.id.alq) {
            if (LiveRoomConfig.isOfficialChannel()) {
                openSongList();
            } else {
                int redPointShowing = mJoyMenuRedPoint == null || mJoyMenuRedPoint.getVisibility() != View.VISIBLE ? 0 : 1;
                JoyMenuStatistics.onEvent(getContext(), JoyMenuStatistics.EVENT_ENTRY_CLICK, redPointShowing == 0 ? "0" : "1");
                if (mJoyMenuController != null) {
                    mJoyMenuController.onEntryClick();
                }
                clearJoyMenuRedPoint();
                if (mKuplusTipShowing) {
                    StatisticsReporter.onEvent(getContext(), "fx_liveroom_fun_entry_showing_kuplus_click", "2");
                }
            }
        } else if (v.getId() == R.id.JJ) {
            StatisticsReporter.onEvent(mActivityContext, FAStatisticsKey.fx_liveroom_chat_box_click.getKey(), null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            if (LiveRoomConfig.isWatchRestricted()) {
                if (LiveRoomConfig.isTrialWatching()) {
                    FxToast.showCentered(getActivity(), R.string.jS);
                } else {
                    FxToast.showCentered(getActivity(), R.string.jM);
                }
                return;
            }

            sendMessage(obtainMessage(305));
            EventBus2.getDefault().post(new BottomTabEvent(23));
            EventBus2.getDefault().post(new BottomTabEvent(21));
        } else if (v.getId() == R.id.ale) {
            // The time machine in an official channel takes priority over login and chat.
            if (LiveRoomConfig.isOfficialChannel() && LiveRoomConfig.isTimeMachinePlaying()) {
                OfficialChannelManager.handleTimeMachine(getContext());
                return;
            }
            if (UserSession.isLoggedIn()) {
                if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC) {
                    StatisticsReporter.onEvent(mActivityContext, FAStatisticsKey.fx3_liveroom_private_chat_btn_click.getKey(), null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                }
                // Single-anchor rooms open a chat with the star built from LiveRoomConfig, unless
                // in fullscreen, and then hide the counter through clearNotifyState(0).
                // Multi-anchor rooms send message 1200, the same one openSongList uses for them.
                if (!LiveRoomConfig.isMultiAnchorRoom()) {
                    if (LiveRoomConfig.isFullScreen()) {
                        FxToast.show((Context) getActivity(), R.string.dc, 0);
                    } else {
                        MobileViewerEntity entity = new MobileViewerEntity();
                        entity.nickName = LiveRoomConfig.getStarNickName();
                        entity.userId = LiveRoomConfig.getStarUserId();
                        entity.kugouId = LiveRoomConfig.getStarKugouId();
                        entity.userLogo = LiveRoomConfig.getStarLogo();
                        sendMessage(obtainMessage(36, entity));
                        clearNotifyState(0);
                        if (AppConstants.isNewMessageEntryEnabled()) {
                            StatisticsReporter.onEvent(mActivityContext, "fx_message_1v1_chat_click", String.valueOf(1), null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                        }
                    }
                } else {
                    sendMessage(obtainMessage(1200));
                }
            } else {
                AppFacade.login(getActivity(), 2);
            }
        } else if (v.getId() == R.id.alh) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            sendMessage(obtainMessage(26, new MoreMenuParams(false)));
        } else if (v.getId() == R.id.alc || v.getId() == R.id.xk) {
            // onEntranceClick runs before the content guard and login checks, so the layout sees
            // the click even when the rest is blocked.
            mFansEntranceLayout.onEntranceClick();

            if (ContentGuard.getInstance().isBlocked(getActivity(), getResources().getString(R.string.nG))) {
                return;
            }
            if (!UserSession.isLoggedIn()) {
                AppFacade.login(getActivity(), 5);
                return;
            }
            // Fullscreen only shows a toast. With the fans team enabled, the fans group opens and
            // the received-plate state is recorded as 1 or 0. Otherwise the guard page opens,
            // watchdog 2005 fires and a plain BottomTabEvent is posted.
            if (LiveRoomConfig.isFullScreen()) {
                FxToast.show((Context) getActivity(), R.string.dl, 0);
            } else if (RoomStateHelper.isFansTeamEnabled()) {
                StatisticsReporter.onEvent(mActivityContext, "fx_fansgroup_homepagentry_click", "2", String.valueOf(mFansPlateReceived ? 1 : 0), BlpkFullscreenTracker.INSTANCE.getFullStateParams(), GiftSourceHelper.getSource());
                RoomJumpHelper.openFansGroup(getContext(), RoomStateHelper.getRoomId(), RoomStateHelper.getKugouId(), RoomStateHelper.getUserId(), RoomStateHelper.getNickName(), true, false, "2");
            } else {
                WatchdogReporter.getInstance().trigger(2005);
                StatisticsReporter.onEvent(mActivityContext,
                        "fx_liveroom_doufen_entry_rkcontri_click",
                        StatisticsReporter.getDoufenSource(),
                        "",
                        "new");
                GuardJumpHepler.openGuardPage(mActivityContext, "2");

                EventBus2.getDefault().post(new BottomTabEvent());
            }
        } else if (v.getId() == R.id.At) {// 清屏
            // KugouLive rooms send message 11016 with true. Game and art-PK rooms send 11018
            // without an argument, and every other room does nothing. The barrage branch sends the
            // same 11018 with a Boolean.
            if (LiveRoomConfig.isKugouLive()) {
                sendMessage(obtainMessage(11016, Boolean.valueOf(true)));
                EventBus2.getDefault().post(new BottomTabEvent());
                StatisticsReporter.onEvent(mActivityContext, FAStatisticsKey.fx_kglive_land_clean_click.getKey(), LiveRoomConfig.getStatRoomId(), null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            } else {
                if (LiveRoomConfig.isGameRoom()) { // 游戏房
                    sendMessage(obtainMessage(11018));
                } else if (LiveRoomConfig.isArtPkRoom()) {
                    sendMessage(obtainMessage(11018));
                }
            }
        } else if (v.getId() == R.id.aln || v.getId() == R.id.alo) {
            // Mode 2 sends 12000 with false first when in fullscreen, then posts ConnectMicEvent.
            // Mode 1 goes to the video record panel. Any other state is a share.
            if (isMode2Active()) {
                StatisticsReporter.onEvent(mActivityContext, "fx_call_vs_viewer_icon_click", "1", null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                ConnectMicStats.onEvent("fx_call_vs_viewer_lead_to_fxapp_show", "1");
                if (LiveRoomConfig.isFullScreen()) {
                    sendMessage(obtainMessage(12000, Boolean.valueOf(false)));
                }
                EventBus2.getDefault().post(new ConnectMicEvent());
            } else if (isSpecialMode()) {
                StatisticsReporter.onEvent(mActivityContext, FAStatisticsKey.fx_liveroom_bottom_video_record_click.getKey(), "2", null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                // Recording is refused while an offline MV plays or the time machine is on, before
                // the device support state is read.
                if (LiveRoomConfig.isOfflineMvPlaying()) {
                    FxToast.show(mActivityContext, "当前播放离线MV中，不能录制视频");
                    return;
                } else if (LiveRoomConfig.isTimeMachinePlaying()) {
                    FxToast.show(mActivityContext, "当前处于时光机中，不能录制视频");
                    return;
                }
                // A negative support state stops here. -2 and -4 have their own texts; any other
                // negative value gets the hardware-encoding text.
                int result = ConfigProvider.getRecordSupportState();
                if (result < 0) {
                    String message;
                    String msg3 = "Android系统版本过低，无法正常录制视频";
                    String msg4 = "正在录制MV，不能同时录制视频";
                    String msg5 = "你的设备不支持硬编码，无法正常录制视频，请更换设备重试";
                    switch (result) {
                        case -2:
                            message = msg3;
                            break;
                        case -4:
                            message = msg4;
                            break;
                        default:
                            message = msg5;
                            break;
                    }
                    FxToast.show(mActivityContext, message);
                    return;
                }
                sendMessage(obtainMessage(3902)); // 显示录制面板
            } else {
                StatisticsReporter.onEvent(mActivityContext, FAStatisticsKey.fx_liveroom_bottom_button_share.getKey(), null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                // The primary holder hears about the click first. Message 310 is sent only for the
                // right share view with KumaoHelper sharing enabled; every other share click sends
                // 300.
                if (mPrimaryShareHolder != null) {
                    mPrimaryShareHolder.onShareClicked();
                }
                if (v.getId() == R.id.alo && KumaoHelper.isShareEnabled()) {
                    sendMessage(obtainMessage(310));
                } else {
                    sendMessage(obtainMessage(300));
                }
                SlideBarStatisticsUtil.onShareClick("2");
                StatisticsReporter.onEvent(mActivityContext,
                        FAStatisticsKey.fx_liveroom_bottom_care_share_click.getKey(),
                        LiveRoomConfig.getStatRoomId(),
                        "",
                        String.valueOf(AppConstants.getValue(FAConstantKey.fx_share_only_wechat)));
            }
        } else if (v.getId() == R.id.bdY) {// 全屏按钮
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // Acts only while already in fullscreen. It sends 12000 with false, the same message
            // the call-viewer and cast branches send when in fullscreen, plus game or art-PK
            // statistics.
            if (LiveRoomConfig.isFullScreen()) {
                sendMessage(obtainMessage(12000, Boolean.valueOf(false)));
                if (LiveRoomConfig.isGameRoom()) {
                    StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_game_fullscreen_click.getKey(), "2", null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                }
                if (LiveRoomConfig.isArtPkRoom()) {
                    BlpkFullscreenTracker.INSTANCE.trackFullscreenClick("exit");
                }
            }
        } else if (v.getId() == R.id.blP) {// 视角按钮
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // Opens the selector 5 dp from the button, but only if setPerspectiveSelector was
            // called.
            if (mPerspectiveController != null) {
                mPerspectiveController.showAt(mPerspectiveButton, DisplayUtils.dip2px(getContext(), 5.0F));
            }
        } else if (v.getId() == R.id.iF) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // The secondary holder exists only once updateMoreMenu has created it. It is told of
            // the click before message 205246 goes out.
            if (mSecondaryShareHolder != null) {
                mSecondaryShareHolder.onShareClicked();
            }
            sendMessage(obtainMessage(205246));
            StatisticsReporter.onEvent(mActivityContext, "fx_room_more_click", null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            if (LiveRoomConfig.isKugouLive()) {
                StatisticsReporter.onEvent(mActivityContext, FAStatisticsKey.fx_kglive_more_btn_click.getKey(), LiveRoomConfig.getStatRoomId(), null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            }
        } else if (v.getId() == R.id.adi) {//赛事入口
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // Hides the marker that the race new-tip shows in updateGameRaceEntry.
            if (bottomOffset != null) {
                bottomOffset.setVisibility(View.GONE);
            }
            GameRaceHelper.open();

            StatisticsReporter.onEvent(getContext(), "fx_game_saisi_entrance_click");
        } else if (v.getId() == R.id.Ox) {//礼物特效
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // Toggles the stored setting, then sends 12023 with the new state and marks the bottom
            // menu's giftEffect item checked when effects are now off, so the menu mirrors this
            // icon.
            RoomSettingsHelper.toggleGiftEffect();
            refreshGiftEffectIcon();
            sendMessage(obtainMessage(12023, Boolean.valueOf(RoomSettingsHelper.isGiftEffectEnabled())));
            BottomMenuManager.getInstance().setChecked("giftEffect", !RoomSettingsHelper.isGiftEffectEnabled());
            String stateText = RoomSettingsHelper.isGiftEffectEnabled() ? "礼物效果已开启" : "礼物效果已屏蔽";
            FxToast.show(getContext(), stateText);
        } else if (v.getId() == R.id.Ow) {//公屏
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // A local flag only; reset sets it back to true. The new value travels with message
            // 11018.
            mBarrageEnabled = !mBarrageEnabled;
            refreshBarrageIcon();
            FxToast.show(getContext(), mBarrageEnabled ? R.string.aR : R.string.aQ);
            sendMessage(obtainMessage(11018, Boolean.valueOf(mBarrageEnabled)));
        } else if (v.getId() == R.id.iK) {// 投屏
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // Three refusal checks each record result 0 and return: trial watching, an empty cast
            // url, then restricted watching. Passing all three records 1 and starts
            // CastScreenSettingActivity, sending 12000 with false first when in fullscreen.
            if (LiveRoomConfig.isTrialWatching()) {
                FxToast.showWithDuration(getContext(), "试看期间不能投屏", 1);
                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_kglive_room_tv_projection_result.getKey(), "0", null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                return;
            }
            if (TextUtils.isEmpty(LiveRoomConfig.getCastScreenUrl())) {
                FxToast.showWithDuration(getContext(), "", 1);
                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_kglive_room_tv_projection_result.getKey(), "0", null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                return;
            }
            if (LiveRoomConfig.isWatchRestricted()) {
                FxToast.showWithDuration(getContext(), "限制观看时，投屏功能不可用", 1);
                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_kglive_room_tv_projection_result.getKey(), "0", null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                return;
            }
            if (LiveRoomConfig.isFullScreen()) {
                sendMessage(obtainMessage(12000, Boolean.valueOf(false)));
            }
            StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_kglive_room_tv_projection_result.getKey(), "1", null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            CastScreenSettingActivity.start(getContext());
        } else if (v.getId() == R.id.alT) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // mJoyTipsAnchor is the second view given to the secondary holder. A click on it
            // notifies the holder and sends 310, the same message as the right share view.
            if (mSecondaryShareHolder != null) {
                mSecondaryShareHolder.onShareClicked();
            }
            sendMessage(obtainMessage(310));
        }
    }

    /**
     * The cast icon is shown only in landscape with the cast switch on and the room supporting it;
     * every other case hides it.
     */
    private void updateMagicianEntryState(boolean isLandScape) {
        if (isLandScape && AppConstants.isCastScreenEnabled() && LiveRoomConfig.isCastScreenSupported()) {
            mMagicianIcon.setVisibility(View.VISIBLE);
        } else {
            mMagicianIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out users go to login with 4. A pending first-recharge count is sent once in a
     * GiftSendEvent and then cleared in memory and in SP, so the next tap opens the panel with
     * message 400. Example: a count of 2 sends count 2, becomes 0, and the badge hides unless a
     * pending gift remains.
     */
    private void sendGift(boolean pk) {
        if (UserSession.isLoggedIn()) {
            WatchdogReporter.getInstance().trigger(2004);
            if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
                StatisticsReporter.onEvent(getActivity(), "fx3_mobile_liveroom_gift_click_gift_button", null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            } else {
                StatisticsReporter.onEvent(mActivityContext, FAStatisticsKey.fx2_liveroom_send_gift_click.getKey(), null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                StatisticsReporter.onLiveRoomEvent(mActivityContext, FAStatisticsKey.fx3_liveroom_gift_btn_click.getKey(), mGiftBadgeView.getVisibility() == View.VISIBLE ? "1" : "0", "", BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            }
            // The pk flag adds the support statistic. Without it, the punish statistic fires only
            // when the pk stage string is "punish".
            if (pk) {
                StatisticsReporter.onEvent(mActivityContext, "fx_pk_stage_support_btn_click", null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            } else if (TextUtils.equals(LiveRoomConfig.getPkStage(), "punish")) { // 惩罚阶段
                StatisticsReporter.onEvent(mActivityContext, "fx_punish_stage_gift_btn_click", null, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
            }
            if (mFirstRechargeGiftCount > 0) {
                GiftSendEvent event = new GiftSendEvent();
                event.countFromRoom = true;
                event.count = mFirstRechargeGiftCount;
                EventBus2.getDefault().post(event);
                mFirstRechargeGiftCount = 0;
                SpHelper.put(getContext(), "FIRST_RECHARGE_GIFT_DATA", "");
            } else {
                sendMessage(obtainMessage(400, 1, 1, null));
                // When the badge is visible, opening the panel also clears koi red point 0.
                if (mGiftBadgeView.getVisibility() == View.VISIBLE) {
                    if (KoiGiftRedPointManager.getInstance().hasRedPoint(0)) {
                        KoiGiftRedPointManager.getInstance().clearRedPoint(0);
                    }
                }
                if (UserSession.isLoggedIn()) {
                    mRechargeGiftUsers.add(UserSession.getKugouId());
                }
            }

            updateGiftBadge();
        } else {
            AppFacade.login(getActivity(), 4);
        }
    }

    /**
     * Refuses with a toast when the song list is unavailable. In official channels it also refuses
     * when the list is unavailable or restricted, or hands over to the time machine. Multi-anchor
     * rooms send 1200; others refuse in fullscreen, and otherwise trigger watchdog 2003 and send
     * 800 with obj "1".
     */
    public void openSongList() {
        if (!RoomStatusChecker.isSongListAvailable()) {
            FxToast.show(getActivity(), RoomStatusChecker.getUnavailableTip());
            return;
        }
        if (LiveRoomConfig.isOfficialChannel()) {
            if (OfficialChannelManager.isSongListUnavailable()) {
                FxToast.show(getActivity(), R.string.hs);
                return;
            } else if (OfficialChannelManager.isSongListRestricted()) {
                FxToast.show(getActivity(), R.string.ht);
                return;
            } else if (LiveRoomConfig.isTimeMachinePlaying()) {
                OfficialChannelManager.handleTimeMachine(getContext());
                return;
            }
        }

        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            StatisticsReporter.onEvent(getActivity(), "fx3_mobile_liveroom_song_click_menu_button");
        } else {
            Map<String, String> params = StatisticsReporter.getCommonParams();
            StatisticsReporter.onEvent(getContext(), "fx_liveroom_xiangting_btn_click", params);
        }
        if (LiveRoomConfig.isMultiAnchorRoom()) {
            sendMessage(obtainMessage(1200));
        } else {
            if (LiveRoomConfig.isFullScreen()) {
                FxToast.show((Context) getActivity(), R.string.dc, 0);
                return;
            }
            WatchdogReporter.getInstance().trigger(2003);
            Message msg = obtainMessage(800);
            msg.obj = "1";
            sendMessage(msg);
        }
    }

    /**
     * State 2 shows the more badge; state 0 shows the counter container with its text hidden.
     * Other values do nothing.
     */
    public void setNotifyState(int state) {
        switch (state) {
            case 2:
                mMoreRedBadge.setVisibility(View.VISIBLE);
                break;
            case 0:
                mCounterContainer.setVisibility(View.VISIBLE);
                mCounterText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * State 2 keeps the badge while mKugouLiveShowing is true; state 0 hides the counter container
     * and its text. Other values do nothing.
     */
    public void clearNotifyState(int state) {
        switch (state) {
            case 2:
                if (!mKugouLiveShowing) {
                    mMoreRedBadge.setVisibility(View.GONE);
                }
                break;
            case 0:
                mCounterContainer.setVisibility(View.GONE);
                mCounterText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View getJoyMenuView() {
        return mJoyMenuView;
    }

    public void showJoyMenu() {
        if (mJoyMenuView != null) {
            mJoyMenuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also hides the more-menu guide, because it is anchored inside the bar being hidden.
     */
    public void hideJoyMenu() {
        if (mJoyMenuView != null) {
            mJoyMenuView.setVisibility(View.GONE);
            mBottomMenuHelper.hideGuide();
        }
    }

    /**
     * Type 1 stores the raw value, so a negative value clears the count. Types 2 and 3 become
     * flags that are true for values >= 0. Any other type only recomputes the badge. Example: type
     * 2 with value -1 clears the guard flag.
     */
    public void onEventMainThread(LiveRoomGameRedPointEvent event) {
        if (event == null) {
            return;
        }

        if (event.type == 1) {
            mRedPointCount = event.value;
        } else if (event.type == 2) {
            mGuardRedPoint = event.value >= 0;
        } else if (event.type == 3) {
            mSlideRedPoint = event.value >= 0;
        }
        updateRedPoint(shouldShowRedPoint());
    }

    /**
     * The more badge is wanted when any source applies: a game count >= 0, the KugouLive flag, the
     * guard or slide flags, or an unread slide-bar message.
     */
    private boolean shouldShowRedPoint() {
        return mRedPointCount >= 0 || mKugouLiveShowing
                || mGuardRedPoint
                || mSlideRedPoint
                || !SlideBarMessageHelper.getInstance().isAllRead();
    }

    /**
     * KugouLive and official-channel rooms always hide the badge here, whatever the sources say.
     */
    private void updateRedPoint(boolean showRedPoint) {
        if (mRedPointLocked) {
            return;
        }
        boolean isShowRedPoint = !LiveRoomConfig.isKugouLive() && !LiveRoomConfig.isOfficialChannel();
        if (showRedPoint && isShowRedPoint) {
            mMoreRedBadge.setVisibility(View.VISIBLE);
        } else {
            mMoreRedBadge.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count shows the number with a 12 dp minimum width and wrap-content (-2) size.
     * Zero or less gives an empty 8x8 dp dot. Example: 5 unread shows "5", and 0 turns it into a
     * dot whose visibility updateRedPoint still decides.
     */
    private void setBadgeCount(int count) {
        if (mMoreRedBadge == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mMoreRedBadge.getLayoutParams();
        if (count > 0) {
            mMoreRedBadge.setText(String.valueOf(count));
            mMoreRedBadge.setMinWidth(DisplayUtils.dip2px(getContext(), 12.0F));
            lp.width = -2;
            lp.height = -2;
        } else { // 显示小红点
            mMoreRedBadge.setText("");
            mMoreRedBadge.setMinWidth(0);
            lp.width = DisplayUtils.dip2px(getContext(), 8.0F);
            lp.height = DisplayUtils.dip2px(getContext(), 8.0F);
        }
        mMoreRedBadge.setLayoutParams(lp);
    }

    /**
     * Applied only while mRoomActive. A pending gift is also recorded for viewer tips before the
     * badge is refreshed.
     */
    public void onEventMainThread(PendingGiftEvent event) {
        if (event != null && mRoomActive) {
            mPendingGiftFlag = event.hasPending;
            if (mPendingGiftFlag) {
                ViewerTipsHelper.markPendingGift(getContext());
            }
            updateGiftBadge();
        }
    }

    /**
     * Sends the same message 26 as a click on mSongMenuIcon, but only while that icon is visible
     * and the delegate is alive.
     */
    public void onEventMainThread(ChatEntryEvent event) {
        if (event != null && !isDestroyed()) {
            if (mSongMenuIcon != null && mSongMenuIcon.getVisibility() == View.VISIBLE) {
                sendMessage(obtainMessage(26, new MoreMenuParams(false)));
            }
        }
    }

    /**
     * The badge shows while a gift is pending or a first-recharge count is positive, and hides
     * only when both are clear.
     */
    private void updateGiftBadge() {
        if (!mPendingGiftFlag && mFirstRechargeGiftCount <= 0) {
            mGiftBadgeView.setVisibility(View.GONE);
        } else {
            mGiftBadgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag also counts as a red point source and stops clearNotifyState(2) from hiding the
     * badge.
     */
    public void onEventMainThread(KugouLiveEvent event) {
        if (event != null) {
            mKugouLiveShowing = event.showing;
            updateRedPoint(shouldShowRedPoint());
        }
    }

    /**
     * The tips object is created once, anchored to the joy-menu view, and shown on each event. The
     * more menu is then re-evaluated.
     */
    public void onEventMainThread(FitSupportEvent event) {
        if (event != null && mJoyMenuView != null && !isDestroyed()) {
            if (mFitSupportTips == null) {
                mFitSupportTips = new FitSupportTips(mJoyMenuView);
            }
            if (mFitSupportTips != null) {
                mFitSupportTips.show();
            }
            updateMoreMenu();
        }
    }

    /**
     * Shows only when both the more icon and its container mFansTipAnchor are visible, and the
     * guide has text and a positive showTime. showTime is in seconds, so 4 becomes a delay of 4000
     * ms.
     */
    public void showMoreMenuGuide(BottomMenuGuideInfo event) {
        if (event == null) {
            return;
        }
        Logger.debug("colin", "showMoreMenuTips: " + event.guideText);
        if (mRedPointTipIcon != null && mRedPointTipIcon.getVisibility() == View.VISIBLE && mFansTipAnchor.getVisibility() == View.VISIBLE && event != null && !TextUtils.isEmpty(event.guideText) && event.showTime > 0) {
            MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
            info.cancelable = true;
            info.delayMs = event.showTime * 1000;
            info.text = event.guideText;
            info.type = 1;
            info.anchorView = mRedPointTipIcon;
            EventBus2.getDefault().post(new TipShowEvent(info));
        }
    }

    /**
     * The icon follows the stored setting, so the click branch can toggle first and then call
     * this.
     */
    private void refreshGiftEffectIcon() {
        mGiftEffectIcon.setImageResource(RoomSettingsHelper.isGiftEffectEnabled() ? R.drawable.bg : R.drawable.bh);
    }

    private void refreshBarrageIcon() {
        mBarrageIcon.setImageResource(mBarrageEnabled ? R.drawable.be : R.drawable.bd);
    }

    /**
     * Returns the bar to a pre-room state: hides the root, the clean button, the badges, the
     * entries and the popups, unbinds clicks, and restores the local toggles. Views stay bound and
     * handlers stay alive, so a later attachView is not required to use them again. mFirstLaunch
     * and the static mode are left alone here.
     */
    @Override
    public void reset() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
        if (mTipsView != null) {
            mTipsView.setText(getResources().getString(R.string.M));
            mTipsView.setGravity(Gravity.CENTER);
            mTipsView.setPadding(0, 0, 0, 0);
        }

        mTabEnabled = false;
        if (mCleanButton != null) {
            mCleanButton.setVisibility(View.GONE);
            if (mCleanButton instanceof ImageView) {
                mCleanButton.setImageResource(R.drawable.be);
            }
        }

        unbindClickListeners();
        mMoreRedBadge.setVisibility(View.GONE);

        // The counter is hidden here only when the new message entry is disabled.
        if (!AppConstants.isNewMessageEntryEnabled()) {
            mCounterContainer.setVisibility(View.GONE);
            mCounterText.setVisibility(View.GONE);
        }
        mGiftBadgeView.setVisibility(View.GONE);

        mJoyMenuRedPoint.setVisibility(View.GONE);

        if (mSongCoverView != null) {
            mSongCoverView.setImageDrawable(null);
            mSongCoverView.setVisibility(View.GONE);
        }
        // Resizes only in game or tips rooms; the later block forces 85x34 dp for every room.
        updateTipLayout(false);
        mTipAnchorView.setVisibility(View.VISIBLE);

        if (!LiveRoomConfig.isSongEntryDisabled()) {
            mBarBackground.setVisibility(View.VISIBLE);
            mSongEntryView.setVisibility(View.VISIBLE);
        }

        if (mGiftImageView != null) {
            mGiftImageView.resetAnim();
        }

        if (mTipAnchorView != null) {
            mTipAnchorView.setVisibility(View.VISIBLE);
        }

        // Share holders are reset but kept, so updateShareIcon and updateMoreMenu reuse them
        // instead of creating new ones.
        if (mPrimaryShareHolder != null) {
            mPrimaryShareHolder.reset();
        }
        if (mSecondaryShareHolder != null) {
            mSecondaryShareHolder.reset();
        }

        mMoreSheetView.setVisibility(View.GONE);
        mGuardCountText.setVisibility(View.GONE);
        mGuardCountText.setText("");
        if (mFullscreenButton != null) {
            mFullscreenButton.setVisibility(View.GONE);
        }
        mGameRaceEntry.setVisibility(View.GONE);
        mMagicianIcon.setVisibility(View.GONE);

        mBarrageEnabled = true;
        mFansTipFirstShow = true;
        mFansPlateReceived = false;
        setBadgeCount(0);

        // Set unconditionally because updateTipLayout(false) resizes only in game or tips rooms.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTipsView.getLayoutParams();
        params.width = DisplayUtils.dip2px(getActivity(), 85.0F);
        params.height = DisplayUtils.dip2px(getActivity(), 34.0F);
        hideTabBar();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        if (mKucyEntryView != null) {
            mKucyEntryView.setVisibility(View.GONE);
        }

        if (mFansEntranceLayout != null) {
            mFansEntranceLayout.release();
        }

        if (mOverlayHelper != null) {
            mOverlayHelper.dismiss(getActivity());
        }

        mBottomMenuHelper.hideGuide();
    }

    /**
     * Switches mTipsView between two strings: left-aligned with 8 dp padding when the sidebar
     * platform shows and the app type is zero, centered with no padding otherwise.
     */
    private void updateTipText() {
        boolean isPlatformShowing = SidebarRuleHelper.getInstance().isPlatformShowing(LiveRoomConfig.isKugouLive());
        if (isPlatformShowing && AdapterBase.isAppTypeZero()) {
            mTipsView.setText(getResources().getString(R.string.N));
            mTipsView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mTipsView.setPadding(DisplayUtils.dip2px(getActivity(), 8.0F), 0, 0, 0);
        } else {
            mTipsView.setText(getResources().getString(R.string.M));
            mTipsView.setGravity(Gravity.CENTER);
            mTipsView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Stops pending work on both handlers, releases helpers, the share holders and the selector,
     * and clears gift state. It then sets the static mode to -1; because setTabVisible runs after
     * that, sTabVisible ends up false.
     */
    @Override
    public void release() {
        super.release();
        mMainThreadHandler.removeCallbacksAndMessages(null);
        JoyMenuTipsHelper.getInstance().release();
        if (mRotateLayout != null) {
            mRotateLayout.stopRotate();
        }
        mLayoutHelper.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGiftImageView != null) {
            mGiftImageView.release();
        }
        if (mPrimaryShareHolder != null) {
            mPrimaryShareHolder.release();
        }
        if (mSecondaryShareHolder != null) {
            mSecondaryShareHolder.release();
        }
        if (mPerspectiveController != null) {
            mPerspectiveController.release();
        }

        mFirstRechargeGiftCount = 0;
        mPendingGiftFlag = false;

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        if (mFansEntranceLayout != null) {
            mFansEntranceLayout.release();
        }
        if (mBottleHelper != null) {
            mBottleHelper.release();
        }
        if (mViewerTipHelper != null) {
            mViewerTipHelper.release();
        }
        if (mOverlayHelper != null) {
            mOverlayHelper.dismiss(getActivity());
            mOverlayHelper.release();
        }
        sRoomMode = -1;
        setTabVisible(true);
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode mode) {
        if (LiveRoomConfig.isOfficialChannel()) {
            return;
        }
        if (mode != LiveRoomMode.NORMAL) {
            LiveRoomMode pkMode = LiveRoomMode.PK;
        }
    }

    /**
     * Shows mSongEntryView, not mCleanButton, outside game rooms when the song entry is enabled.
     * updateSongEntryForOrientation calls it on the way back to portrait.
     */
    public void showCleanButton() {
        if (!LiveRoomConfig.isGameRoom() && !LiveRoomConfig.isSongEntryDisabled()) {
            if (mSongEntryView != null) {
                mSongEntryView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true means landscape. Landscape shows the clean button, tips and barrage icon according to
     * the landscape input switch and KugouLive, turns dark, clears the portrait flags, shows the
     * fullscreen button and uses the wide tip layout. Portrait reverses these and hides the tab
     * bar. Both then refresh the race, cast, anchor and song entries and hide the guide.
     */
    @Override
    public void onOrientationChanged(boolean orientation) {
        Logger.debug("new_fans", "BottomTabDelegate: onOrientationChanged: ");
        if (orientation) {// 横屏
            EventBus2.getDefault().post(new BottomTabEvent(21));
            if (!AppConstants.isLandscapeInputEnabled()) {
                mCleanButton.setVisibility(View.GONE);
                mTipsView.setVisibility(View.GONE);
                mBarrageIcon.setVisibility(View.GONE);
            } else {
                mTipsView.setVisibility(View.VISIBLE);
                if (LiveRoomConfig.isKugouLive()) {
                    mCleanButton.setVisibility(View.GONE);
                    mBarrageIcon.setVisibility(View.VISIBLE);
                } else {
                    mCleanButton.setVisibility(View.VISIBLE);
                }
            }
            if (LiveRoomConfig.isKugouLive()) {
                showTabBar();
            }

            // Landscape always uses the dark style, whatever the theme.
            applyDarkStyle();
            mLayoutHelper.setCondition(mMoreSheetView, ViewVisibilityHelper.FLAG_PORTRAIT, false);
            mLayoutHelper.setCondition(mBarBackground, ViewVisibilityHelper.FLAG_PORTRAIT, false);
            if (mFullscreenButton != null) {
                mFullscreenButton.setVisibility(View.VISIBLE);
            }
            updateTipLayout(orientation);
        } else {
            updateTipLayout(false);
            mTipsView.setVisibility(View.VISIBLE);
            mCleanButton.setVisibility(View.GONE);
            applyLightStyle();
            mLayoutHelper.setCondition(mMoreSheetView, ViewVisibilityHelper.FLAG_PORTRAIT, true);
            mLayoutHelper.setCondition(mBarBackground, ViewVisibilityHelper.FLAG_PORTRAIT, true);
            if (mFullscreenButton != null) {
                mFullscreenButton.setVisibility(View.GONE);
            }
            EventBus2.getDefault().post(new RefreshEvent());
            hideTabBar();
        }

        updateGameRaceEntry();
        updateMagicianEntryState(orientation);
        updateAnchorEntry(orientation);
        updateSongEntryForOrientation(orientation);
        mBottomMenuHelper.hideGuide();
    }

    public void hideMoreGuide() {
        mBottomMenuHelper.hideGuide();
    }

    public void onEventMainThread(RoomNoticeEvent event) {
        FxToast.show(getActivity(), RoomStatusChecker.getUnavailableTip());
    }

    @Override
    public void onThemeChanged(int mode) {
        if (isDestroyed()) {
            return;
        }
        // Mode 1 is light; every other value is dark. A destroyed delegate ignores the change.
        if (mode == 1) {
            applyLightStyle();
        } else {
            applyDarkStyle();
        }
    }

    /**
     * Hides the song entry or shows the background bar. If the room is active right now, the gift
     * animation starts after 10 s, with a 10 s delay between runs and Integer.MAX_VALUE repeats.
     * The runnable does not recheck room state when it fires.
     */
    public void onRoomDataReady() {
        if (LiveRoomConfig.isSongEntryDisabled()) {
            mSongEntryView.setVisibility(View.GONE);
        } else {
            mBarBackground.setVisibility(View.VISIBLE);
        }
        if (mHandler != null && mRoomActive && mGiftImageView != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGiftImageView.setAnimDelay(10000L);
                    mGiftImageView.setRepeatCount(Integer.MAX_VALUE);
                    mGiftImageView.startAnim();
                }
            }, 10000L);
        }
        // Both steps of watchdog event 2002 receive the same timestamp.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Map<String, Object> map = buildStatisticsMap();
        WatchdogReporter.getInstance().markTime(2002, 1, elapsedRealtime, map);
        WatchdogReporter.getInstance().markTime(2002, 2, elapsedRealtime, map);
        updateTipText();
        if (LiveRoomConfig.isKucyRoom()) {
            requestMagicianTips();
        }
        if (AppConstants.isGameBubbleEnabled()) {
            requestGameBubble();
        }
    }

    /**
     * Only hides. A false value leaves the entry as it is, so something else has to show it again.
     */
    @Override
    public void onSongEntryBlocked(boolean blocked) {
        if (mSongEntryView == null) {
            return;
        }
        if (blocked) {
            mSongEntryView.setVisibility(View.GONE);
        }
    }

    /**
     * Also registers this delegate as the controller's callback. Set it before attachView so the
     * controller gets its anchor.
     */
    public void setGameAccompanyController(GameAccompanyController controller) {
        this.mGameAccompanyController = controller;
        if (controller != null) {
            controller.setCallback(this);
        }
    }

    public void setJoyMenuController(JoyMenuController controller) {
        this.mJoyMenuController = controller;
    }

    /**
     * Leaves styling alone in fullscreen; otherwise picks light or dark from the room's bottom bar
     * setting.
     */
    @Override
    public void onPageReady() {
        if (isDestroyed()) {
            return;
        }

        if (LiveRoomConfig.isFullScreen()) {
            return;
        }
        if (!LiveRoomConfig.isDarkBottomBar()) {
            applyLightStyle();
        } else {
            applyDarkStyle();
        }
    }

    /**
     * Does nothing before attachView has found mFansTipAnchor. It then re-evaluates the more menu
     * because the visible share tab changes the bottom view count.
     */
    public void setShareTabHidden(boolean hidden) {
        if (mFansTipAnchor == null) {
            return;
        }
        setTabVisible(!hidden);
        updateMoreMenu();
    }

    /**
     * The unread count sets the badge shape through setBadgeCount, then updateRedPoint decides its
     * visibility.
     */
    public void refreshMoreButtonRedPoint() {
        if (isDestroyed()) {
            return;
        }
        int unreadCount = SlideBarMessageHelper.getInstance().getUnreadCount();
        Logger.debug("SlideBarMessage", "refreshMoreButtonRedPoint: " + unreadCount);
        setBadgeCount(unreadCount);
        updateRedPoint(shouldShowRedPoint());
    }

    /**
     * Runs only for logged-in users in official channels that are not game rooms, and on KugouLive
     * only with new-song tip support. After 1 s it checks that the star and the visible entry are
     * unchanged, queries, and checks again on the result. Names longer than 10 characters are cut
     * to 9 plus "...".
     */
    public void checkNewSongTips(final long kugouId) {
        if (!LiveRoomConfig.isOfficialChannel()) {
            return;
        }
        if (UserSession.isLoggedIn()
                && (!LiveRoomConfig.isKugouLive() || FitSupportChecker.isNewSongTipSupported())
                && !LiveRoomConfig.isGameRoom()) {
            if (mSongEntryView != null && mSongEntryView.getVisibility() == View.VISIBLE) {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed() && kugouId == LiveRoomConfig.getStarKugouId()
                                    && mSongEntryView != null && mSongEntryView.getVisibility() == View.VISIBLE) {
                                SongListManager.INSTANCE.queryNewSong(getContext(), kugouId, new SongListManager.NewSongCallback() {
                                    @Override
                                    public void onResult(boolean hasNewSong) {
                                        if (!isDestroyed() && kugouId == LiveRoomConfig.getStarKugouId()
                                                && mSongEntryView != null && mSongEntryView.getVisibility() == View.VISIBLE && hasNewSong) {
                                            MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
                                            info.cancelable = true;
                                            String singerName = LiveRoomConfig.getSingerName();
                                            info.text = (!TextUtils.isEmpty(singerName) && singerName.length() > 10
                                                    ? singerName.substring(0, 9) + "..." : singerName)
                                                    + "的新歌发布了哦";
                                            info.type = 13;
                                            info.anchorView = mMusicButton;
                                            EventBus2.getDefault().post(new TipShowEvent(info));
                                        }
                                    }
                                });
                            }
                        }
                    }, 1000L);
                }
            }
        }
    }

    /**
     * Enables updateShareIcon and picks sRoomMode. It is 1 when video recording is enabled,
     * supported and allowed and tabs are not shown, 0 when shouldShowTabs is true, and -1
     * otherwise. Applying the style then calls updateShareIcon. Finally it refreshes the race
     * entry and shows the more guide.
     */
    @Deprecated
    public void initTabs() {
        if (!isDestroyed() && mHostShareIcon != null) {
            mTabEnabled = true;
            if (AppConstants.isVideoRecordEnabled() && DeviceUtils.isRecordSupported()
                    && ConfigProvider.getRecordSupportState() >= 0
                    && !LiveRoomConfig.isOfficialChannel()
                    && !LiveRoomConfig.isKugouLive()
                    && !shouldShowTabs()
                    && !AppConstants.isMoreMenuStyle()
                    && !AppConstants.isReviewMode()) {
                sRoomMode = 1;
            } else if (shouldShowTabs()) {
                sRoomMode = 0;
            } else {
                sRoomMode = -1;
            }

            if (LiveRoomConfig.isDarkBottomBar()) {
                applyDarkStyle();
            } else {
                applyLightStyle();
            }
            updateGameRaceEntry();
            mBottomMenuHelper.showGuide(getContext(), mSongMenuIcon);
        }
    }

    /**
     * Feeds current room state into mLayoutHelper for both flag-driven views, then syncs the fans
     * entrance and the more menu.
     */
    public void updateEntranceVisibility() {
        mLayoutHelper.setCondition(mBarBackground, ViewVisibilityHelper.FLAG_VISIBLE, !LiveRoomConfig.isSongEntryDisabled());
        mLayoutHelper.setCondition(mBarBackground, ViewVisibilityHelper.FLAG_ENABLED, FitSupportChecker.isBarSupported());
        mLayoutHelper.setCondition(mBarBackground, ViewVisibilityHelper.FLAG_PORTRAIT, !LiveRoomConfig.isFullScreen());
        mLayoutHelper.setCondition(mMoreSheetView, ViewVisibilityHelper.FLAG_VISIBLE, !LiveRoomConfig.isSongEntryDisabled());
        mLayoutHelper.setCondition(mMoreSheetView, ViewVisibilityHelper.FLAG_FULLSCREEN, !LiveRoomConfig.isOfficialChannel());
        mLayoutHelper.setCondition(mMoreSheetView, ViewVisibilityHelper.FLAG_PORTRAIT, !LiveRoomConfig.isFullScreen());
        mLayoutHelper.setCondition(mMoreSheetView, ViewVisibilityHelper.FLAG_ENABLED, FitSupportChecker.isFansEntrySupported());
        updateFansEntrance();
        // Schedules the first fans badge tip at most once per instance. After 10 s it is posted
        // only if the fans team is enabled and mMoreSheetView is visible.
        if (mFirstLaunch && FansBadgeTipHelper.shouldShowFirstTip()) {
            mFirstLaunch = false;
            MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
            info.type = 23;
            info.text = "";
            info.anchorView = mMoreSheetView;
            info.delayMs = 3000L;
            final TipShowEvent tipShowEvent = new TipShowEvent(info);

            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (RoomStateHelper.isFansTeamEnabled() && mMoreSheetView != null && mMoreSheetView.getVisibility() == View.VISIBLE) {
                            EventBus2.getDefault().post(tipShowEvent);
                        }
                    }
                }, 10000L);
            }
        }

        // Records the doufen entry show statistic on every call while it is visible.
        if (mDoufenEntryView.getVisibility() == View.VISIBLE) {
            StatisticsReporter.onEvent(mActivityContext,
                    "fx_liveroom_doufen_entry_rkcontri_show",
                    StatisticsReporter.getDoufenSource(),
                    "",
                    "new");
        }

        updateMoreMenu();
    }

    /**
     * Posts the type-24 tip only when the fans team is enabled and mMoreSheetView is visible.
     */
    public void showFansPlateLitTips() {
        if (RoomStateHelper.isFansTeamEnabled()) {
            if (mMoreSheetView == null || mMoreSheetView.getVisibility() != View.VISIBLE) {
                return;
            }
            MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
            info.type = 24;
            info.text = "粉丝牌已点亮，可设置自动点亮";
            info.anchorView = mMoreSheetView;
            info.delayMs = 3000L;
            EventBus2.getDefault().post(new TipShowEvent(info));
        }
    }

    /**
     * Acts only outside SDK mode and third-party hosts. Party rooms skip the tip, and the anchor
     * has to be visible. The type-25 tip carries the image url.
     */
    private void showPopupTip(View anchor, String tip, String url) {
        if (!AppEnv.isSdkMode() && !AppEnv.isThirdPartyHost()) {
            if (LiveRoomConfig.isPartyRoom()) {
                Logger.debug("", "BottomTabDelegate: showMusicVipTipsPopup: 派对房屏蔽音乐vip");
                return;
            }

            if (anchor != null && anchor.getVisibility() == View.VISIBLE) {
                MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
                info.type = 25;
                info.text = tip;
                info.imageUrl = url;
                info.anchorView = anchor;
                info.cancelable = true;
                TipShowEvent tipShowEvent = new TipShowEvent(info);
                EventBus2.getDefault().post(tipShowEvent);
            }
            return;
        }
        Logger.debug("", "");
    }

    /**
     * The fans layout and the doufen entry are never shown together. With the fans team and
     * entrance enabled, the layout shows with the fans intimacy level (0 without fans info) and
     * doufen hides. Otherwise the layout hides and doufen follows the entrance switch alone.
     */
    private void updateFansEntrance() {
        if (RoomStateHelper.isFansTeamEnabled() && LiveRoomConfig.isFansEntranceEnabled()) {
            mFansEntranceLayout.setVisibility(View.VISIBLE);
            if (LiveRoomConfig.getFansInfo() != null) {
                mFansEntranceLayout.setIntimacyLevel(LiveRoomConfig.getFansInfo().intimacyLevel);
            } else {
                mFansEntranceLayout.setIntimacyLevel(0);
            }
            mFansEntranceLayout.refreshStyle();
            mDoufenEntryView.setVisibility(View.GONE);
        } else {
            mFansEntranceLayout.setVisibility(View.GONE);
            mDoufenEntryView.setVisibility(!LiveRoomConfig.isFansEntranceEnabled() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reapplies icons and the more menu, binds the fans layout to the current star, and lets
     * mOverlayHelper show over that layout.
     */
    public void onRoomInfoUpdated() {
        applyIcons();
        updateMoreMenu();
        if (mFansEntranceLayout != null) {
            mFansEntranceLayout.bindStar(RoomStateHelper.getKugouId());
        }
        if (mOverlayHelper != null) {
            mOverlayHelper.show(getActivity(), mFansEntranceLayout);
        }
    }

    /**
     * Kucy rooms get their own drawables, with tint 0 on the song menu icon. Other rooms choose
     * the song menu icon by the more-menu style. Tags repeat the drawable ids as in attachView.
     * The private chat icon depends on both the room and the new message entry switch.
     */
    private void applyIcons() {
        if (LiveRoomConfig.isKucyRoom()) {
            mEmojiIcon.setImageResource(R.drawable.jB);
            mSongMenuIcon.setImageResource(R.drawable.jH);
            mSongMenuIcon.setTintColor(0);
            mSongMenuIcon.setTag(Integer.valueOf(R.drawable.jH));
            mRedPointTipIcon.setImageResource(R.drawable.jF);
            mGiftImageView.setImageResource(R.drawable.jC);
        } else {
            if (!AppConstants.isMoreMenuStyle()) {
                mSongMenuIcon.setImageResource(R.drawable.bk);
                mSongMenuIcon.setTintColor(getResources().getColor(R.color.aZ));
                mSongMenuIcon.setTag(Integer.valueOf(R.drawable.bk));
            } else {
                mSongMenuIcon.setImageResource(R.drawable.bl);
                mSongMenuIcon.setTintColor(0);
                mSongMenuIcon.setTag(Integer.valueOf(R.drawable.bl));
            }
            mEmojiIcon.setImageResource(R.drawable.ba);
            mRedPointTipIcon.setImageResource(R.drawable.bi);
            mGiftImageView.setImageResource(R.drawable.bf);
        }
        mFansEntranceLayout.refresh();
        if (AppConstants.isNewMessageEntryEnabled()) {
            if (LiveRoomConfig.isKucyRoom()) {
                mPrivateChatIcon.setImageResource(R.drawable.jE);
            } else {
                mPrivateChatIcon.setImageResource(R.drawable.bo);
            }
        } else {
            if (LiveRoomConfig.isKucyRoom()) {
                mPrivateChatIcon.setImageResource(R.drawable.jD);
            } else {
                mPrivateChatIcon.setImageResource(R.drawable.bn);
            }
        }
    }

    /**
     * Ignored while the more-menu container is visible. A call-vs-viewer event sets mode 2. The
     * share icon is then restyled, light unless the bar is dark or night mode is on; it stays
     * unstyled before initTabs.
     */
    public void onEventMainThread(CallViewerEvent event) {
        if (mFansTipAnchor != null && mFansTipAnchor.getVisibility() == View.VISIBLE) {
            return;
        }
        if (event.isCallVsViewer()) {
            sRoomMode = 2;
            StatisticsReporter.onEvent(mActivityContext, "fx_call_vs_viewer_icon_show", "1");
        }
        if (!LiveRoomConfig.isDarkBottomBar() && !NightModeManager.getInstance().isNightMode()) {
            updateShareIcon(true);
        } else {
            updateShareIcon(false);
        }
    }

    /**
     * Forwards room visibility to the base class's onShow or onHide.
     */
    public void onEventMainThread(RoomStateEvent event) {
        if (event.show) {
            onShow();
        } else {
            onHide();
        }
    }

    /**
     * Applies only outside official channels while the song entry is visible. A positive count or
     * a new bottle message shows the red point. A notice that is non-empty and not the text "null"
     * shows as a tip. Duration: values <= 0 become 3000. Example: 5 becomes 5000 ms, while 3000
     * stays 3000 ms.
     */
    public void onEventMainThread(JoyMenuMessageEvent event) {
        if (event == null) {
            return;
        }
        if (!LiveRoomConfig.isOfficialChannel()) {
            if (mSongEntryView != null && mSongEntryView.getVisibility() == View.VISIBLE) {
                boolean showRedPoint = isJoyMenuRedPointEnabled();
                if (mJoyMenuRedPoint != null && event.getCount() > 0) {
                    mJoyMenuRedPoint.setVisibility(View.VISIBLE);
                    showRedPoint = true;
                } else if (FloatBottleEnterWebHelper.hasNewMessage()) {
                    mJoyMenuRedPoint.setVisibility(View.VISIBLE);
                    showRedPoint = true;
                }
                JoyMenuStatistics.onEvent(getContext(), JoyMenuStatistics.EVENT_RED_POINT, showRedPoint ? "1" : "0");
                if (!TextUtils.isEmpty(event.getNotice()) && !event.getNotice().equals("null") && mJoyMenuView != null) {
                    try {
                        long costTime = event.getDuration();
                        if (costTime <= 0L) {
                            costTime = 3000L;
                        }
                        // 小于30视为秒，转换为毫秒
                        long duration = costTime < 30L ? costTime * 1000L : costTime;
                        JoyMenuStatistics.onTipsShowEvent(getContext(), event.getNotice(), event.getCount(), 0, "");
                        JoyMenuTipsHelper.getInstance().showTips(mJoyMenuView.findViewById(R.id.aNe), event.getNotice(), duration);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Type 1 anchors mini-program tips by location: 1 on the private chat icon, 2 on the song menu
     * icon, otherwise the music button. Types 2, 3 and 4 show text, default or viewer tips on the
     * music button. Any other type carries a list of JoyMenuTipContentEntity, and its tips run in
     * a later main-thread pass after the red point update.
     */
    public void onEventMainThread(JoyMenuTipsEvent event) {
        if (event == null) {
            return;
        }
        if (!LiveRoomConfig.isOfficialChannel()) {
            if (mSongEntryView != null && mSongEntryView.getVisibility() == View.VISIBLE) {
                boolean showRedPoint = isJoyMenuRedPointEnabled();
                if (event.getType() == 1) {
                    JoyMenuMPSocketMessage.JoyMenuMPSocketMessageContent content = (JoyMenuMPSocketMessage.JoyMenuMPSocketMessageContent) event.getData();
                    if (content.getNotice() != null) {
                        if (((JoyMenuMPInfo) content.getNotice()).getLocation() == 1) {
                            JoyMenuTipsHelper.getInstance().showMpTips(mPrivateChatIcon, content, false);
                        } else if (((JoyMenuMPInfo) content.getNotice()).getLocation() == 2) {
                            JoyMenuTipsHelper.getInstance().showMpTips(mSongMenuIcon, content, true);
                        } else {
                            JoyMenuTipsHelper.getInstance().showMpTips(mMusicButton, content, false);
                        }
                    }
                } else if (event.getType() == 2) {
                    if (event.getData() instanceof String) {
                        JoyMenuTipsHelper.getInstance().showTextTips(mMusicButton, (String) event.getData());
                    }
                } else if (event.getType() == 3) {
                    JoyMenuTipsHelper.getInstance().showDefaultTips(mMusicButton);
                } else if (event.getType() == 4) {
                    if (event.getData() instanceof ViewerTipEntity) {
                        JoyMenuTipsHelper.getInstance().showViewerTips(mMusicButton, (ViewerTipEntity) event.getData());
                    }
                } else {
                    final List tipList = (List) event.getData();
                    if (mJoyMenuRedPoint != null && tipList.size() > 0) {
                        mJoyMenuRedPoint.setVisibility(View.VISIBLE);
                        showRedPoint = true;
                    } else if (FloatBottleEnterWebHelper.hasNewMessage()) {
                        mJoyMenuRedPoint.setVisibility(View.VISIBLE);
                        showRedPoint = true;
                    }
                    JoyMenuStatistics.onEvent(getContext(), JoyMenuStatistics.EVENT_RED_POINT, showRedPoint ? "1" : "0");
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (JoyMenuTipContentEntity entity : (List<JoyMenuTipContentEntity>) tipList) {
                                JoyMenuTipsHelper.getInstance().showContentTips(mMusicButton, entity);
                                JoyMenuStatistics.onTipsShowEvent(getContext(), entity.getNewsContext(), tipList.size(), entity.getShowType(), entity.getActivityKey());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Defaults to true until clearJoyMenuRedPoint persists false.
     */
    public boolean isJoyMenuRedPointEnabled() {
        return SpHelper.get(getContext(), "SP_IS_SHOW_JOYMENU_REDPOINT", Boolean.valueOf(true));
    }

    public void showJoyMenuRedPointIfNeeded() {
        Boolean enabled = isJoyMenuRedPointEnabled();
        if (mJoyMenuRedPoint != null && enabled) {
            mJoyMenuRedPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Persists the flag off and clears the bottle red point too, so a later bottle check in the
     * joy-menu handlers does not bring it back at once.
     */
    private void clearJoyMenuRedPoint() {
        SpHelper.put(getActivity(), "SP_IS_SHOW_JOYMENU_REDPOINT", Boolean.valueOf(false));
        if (mJoyMenuRedPoint != null) {
            mJoyMenuRedPoint.setVisibility(View.GONE);
        }
        FloatBottleEnterWebHelper.clearRedPoint();
    }

    /**
     * Needs attachView. The container shows only when the more-menu style is on and fewer than six
     * of mBottomViews are visible. Example: five visible shows it, six hides it. The result is
     * published to LiveRoomConfig and sent with message 205248. The secondary share holder is
     * created lazily when the menu shows and KumaoHelper sharing is enabled.
     */
    private void updateMoreMenu() {
        if (mFansTipAnchor == null) {
            return;
        }
        boolean showMore;
        if (isMoreMenuEnabled()) {
            showMore = getKugouLiveShowingCount() < 6;
            if (AppConstants.isReviewMode() && !LiveRoomConfig.isPartyRoom()) {
                showMore = false;
            }
        } else {
            showMore = false;
        }
        mFansTipAnchor.setVisibility(!showMore ? View.GONE : View.VISIBLE);
        LiveRoomConfig.setMoreMenuShowing(showMore);
        if (showMore && KumaoHelper.isShareEnabled() && mSecondaryShareHolder == null) {
            mSecondaryShareHolder = new BottomTabShareViewHolder(2, mRedPointTipIcon, mJoyTipsAnchor) {
                @Override
                public boolean isHostInvalid() {
                    return BottomTabDelegate.this.isFinishing() || BottomTabDelegate.this.isDestroyed();
                }
            };
        }
        sendMessage(obtainMessage(205248, Boolean.valueOf(showMore)));
        EventBus2.getDefault().post(new RefreshEvent());
    }

    /**
     * Affects only KugouLive rooms: landscape hides the more container, and portrait recomputes it
     * through updateMoreMenu.
     */
    private void updateAnchorEntry(boolean orientation) {
        if (mFansTipAnchor != null && LiveRoomConfig.isKugouLive()) {
            if (orientation) {
                mFansTipAnchor.setVisibility(View.GONE);
            } else {
                updateMoreMenu();
            }
        }
    }

    /**
     * Counts the non-null visible views in mBottomViews and returns 0 before attachView builds the
     * array.
     */
    private int getKugouLiveShowingCount() {
        if (mBottomViews != null && mBottomViews.length != 0) {
            int count = 0;
            for (int i = 0; i < mBottomViews.length; i++) {
                View view = mBottomViews[i];
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    count++;
                }
            }
            Logger.debug("colin", "getKugouLiveShowingCount " + count);
            return count;
        }
        return 0;
    }

    /**
     * Review mode always disables the more menu; otherwise the more-menu style switch decides.
     */
    public static boolean isMoreMenuEnabled() {
        if (AppConstants.isReviewMode()) {
            return false;
        }
        return AppConstants.isMoreMenuStyle();
    }

    /**
     * Review mode returns false unless the room is KugouLive, and official channels also need the
     * share switch. Otherwise it is true for official channels, KugouLive, or when the more-menu
     * style is off. Example: an ordinary room with the more-menu style on returns false, so
     * initTabs chooses mode 1 or -1.
     */
    public static boolean shouldShowTabs() {
        if (AppConstants.isReviewMode() && !LiveRoomConfig.isKugouLive()) {
            return false;
        }
        if (LiveRoomConfig.isOfficialChannel() && !AppConstants.isOfficialChannelShareEnabled()) {
            return false;
        }
        return LiveRoomConfig.isOfficialChannel()
                || LiveRoomConfig.isKugouLive()
                || !AppConstants.isMoreMenuStyle();
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        // Event type 257 makes the delegate re-read the stored first-recharge count and refresh
        // the badge.
        if (event.type == 257) {
            restoreFirstRechargeGift();
        }
    }

    public void onEventMainThread(FirstRechargeGiftEvent event) {
        showFirstRechargeTips();
    }

    public void onEventMainThread(KuplusTipsEvent event) {
        if (event == null) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // State 0 sets the flag and records a show statistic. State 1 clears the flag after 100
        // ms, so a click in that window still counts. Other states are ignored.
        int state = event.state;
        if (state != 0) {
            if (state == 1) {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mKuplusTipShowing = false;
                        }
                    }, 100L);
                }
            }
        } else {
            StatisticsReporter.onEvent(AppFacade.getAppContext(), "fx_liveroom_kuplus_tips_show", "2");
            mKuplusTipShowing = true;
        }
    }

    /**
     * Shows a non-focusable popup at mTipAnchorView for 5 s. It then re-reads the stored count
     * through restoreFirstRechargeGift, which updates the gift badge. mHandler has to exist, which
     * attachView ensures.
     */
    public void showFirstRechargeTips() {
        if (mTipAnchorView == null) {
            return;
        }
        int largePadding = DisplayUtils.dip2px(mActivityContext, 10.0F);
        int smallPadding = DisplayUtils.dip2px(mActivityContext, 5.0F);
        EasyTipsView tipsView = new EasyTipsView(mActivityContext, getResources().getColor(R.color.cX), 2, 0.5F, largePadding, smallPadding,
                largePadding, largePadding);
        tipsView.setTextColor(getResources().getColor(R.color.bk));
        tipsView.setTextSize(12.0F);
        tipsView.setText("首充礼物奖励已放在仓库");
        mFirstRechargePopup = EasyPopupWindow.create().setContentView(tipsView).setFocusable(false);
        mFirstRechargePopup.showAt(mTipAnchorView, 1, 0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFirstRechargePopup != null && mFirstRechargePopup.isShowing()) {
                    mFirstRechargePopup.dismiss();
                }
                restoreFirstRechargeGift();
            }
        }, 5000L);
    }

    /**
     * BeanOrGuardOpenEvent and RoomFollowEvent both only refresh the fans layout.
     */
    public void onEventMainThread(BeanOrGuardOpenEvent event) {
        Logger.debug("new_fans", "BottomTabDelegate: onEventMainThread: BeanOrGuardOpenEvent");
        if (event == null) {
            return;
        }

        mFansEntranceLayout.refresh();
    }

    public void onEventMainThread(RoomFollowEvent event) {
        Logger.debug("new_fans", "BottomTabDelegate: onEventMainThread: RoomFollowEvent");
        if (event == null) {
            return;
        }

        mFansEntranceLayout.refresh();
    }

    /**
     * updateFansEntrance runs unless an upgrade tip was posted right away; the layout is refreshed
     * either way.
     */
    public void onEventMainThread(final FansUpgradeEvent event) {
        if (event == null) {
            return;
        }
        if (shouldShowFansPlateTip(event)) {
            updateFansEntrance();
        }
        mFansEntranceLayout.refresh();
    }

    /**
     * Shows or hides the received state on the layout and persists the flag. attachView clears
     * that flag again on the next attach.
     */
    public void onEventMainThread(FansPlateReceiveEvent event) {
        Logger.debug("new_fans", "BottomTabDelegate: onEventMainThread: FansPlateReceiveEvent");
        if (event == null) {
            return;
        }
        if (event.received) {
            mFansPlateReceived = true; // 已领取
            updateFansEntrance();
            mFansEntranceLayout.showReceivedState();
        } else {
            mFansPlateReceived = false;
            mFansEntranceLayout.hideReceivedState();
        }
        SpHelper.put(getContext(), "SP_KEY_SHOW_RECEIVE_PLATE_TIPS", Boolean.valueOf(mFansPlateReceived));
    }

    /**
     * Returns false only when an upgrade tip was posted immediately; every other path returns
     * true. The first non-upgrade event after a reset, with fans level > 0 and the remind helper
     * agreeing, schedules a 5 s check that rechecks isFansTipShowing before marking and posting.
     */
    private boolean shouldShowFansPlateTip(FansUpgradeEvent event) {
        if (event.isUpgrade()) {
            Logger.debug("new_fans", "BottomTabDelegate: tryShowFansPlateReceiveTips: 升级");
            if (isFansTipShowing() && FansPlateRemindHelper.isRemind()) {
                Logger.debug("new_fans", "BottomTabDelegate: tryShowFansPlateReceiveTips: 展示");
                MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
                info.type = 21;
                info.anchorView = mMoreSheetView;
                info.delayMs = 10000L;
                TipShowEvent tipShowEvent = new TipShowEvent(info);
                EventBus2.getDefault().post(tipShowEvent);
                return false;
            }
        } else {
            Logger.debug("new_fans", "BottomTabDelegate: tryShowFansPlateReceiveTips: 非升级");
            if (mFansTipFirstShow) {
                mFansTipFirstShow = false;
                if (LiveRoomConfig.getFansLevel() > 0 && FansPlateRemindHelper.shouldRemindOnEnter()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFansTipShowing()) {
                                Logger.debug("new_fans", "BottomTabDelegate: run: 展示");
                                FansPlateRemindHelper.markReminded();
                                MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
                                info.type = 21;
                                info.anchorView = mMoreSheetView;
                                info.delayMs = 10000L;
                                TipShowEvent tipShowEvent = new TipShowEvent(info);
                                EventBus2.getDefault().post(tipShowEvent);
                            }
                        }
                    }, 5000L);
                }
            }
        }
        return true;
    }

    /**
     * True only with the fans team enabled, not in fullscreen, fans tips not blocked, and
     * mMoreSheetView visible.
     */
    private boolean isFansTipShowing() {
        return RoomStateHelper.isFansTeamEnabled() && !LiveRoomConfig.isFullScreen() && !LiveRoomConfig.isFansTipsBlocked() && mMoreSheetView != null && mMoreSheetView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the red point without persisting it, and hands the text to the controller with tip
     * code "7".
     */
    public void setJoyMenuTips(String tips) {
        if (mJoyMenuRedPoint != null) {
            mJoyMenuRedPoint.setVisibility(View.VISIBLE);
        }
        if (mJoyMenuController != null) {
            mJoyMenuController.showTip("7", tips);
        }
    }

    /**
     * Shows the magician popup only when the response's showTips equals 1 and the delegate is
     * still alive. Failures and bad JSON show nothing.
     */
    public void requestMagicianTips() {
        AbsStarApi.requestMagicianTips(new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    boolean isShow = object.optInt("showTips") == 1;
                    if (isShow) {
                        showMagicianPopup();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer code, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Skipped in official-channel, KugouLive, game and party rooms. Once loaded, the bubble is
     * anchored to mSongMenuIcon if the delegate still exists.
     */
    private void requestGameBubble() {
        if (!LiveRoomConfig.isOfficialChannel()
                && !LiveRoomConfig.isKugouLive()
                && !LiveRoomConfig.isGameRoom()
                && !LiveRoomConfig.isPartyRoom()) {
            MpRewardApi.loadSidebarBadge(mActivityContext, new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    onBubbleLoaded((MPGameBubble) result);
                }

                public void onBubbleLoaded(MPGameBubble entity) {
                    if (!isDestroyed() && entity != null) {
                        JoyMenuTipsHelper.getInstance().showGameBubble(mSongMenuIcon, entity);
                    }
                }

                @Override
                public void onFail(Integer integer, String s) {
                    Logger.warn("", "gameBubble fail: " + integer + s);
                }

                @Override
                public void onNetworkError() {
                    Logger.warn("", "gameBubble onNetworkError");
                }
            });
        }
    }

    /**
     * Needs the cached drawable; without it no popup appears. The popup is anchored to
     * mMusicButton and dismissed after 3000 ms if still showing.
     */
    public void showMagicianPopup() {
        if (mMusicButton == null) return;
        Drawable bitmap = DrawableCache.getInstance(mActivityContext).getDrawable("fa_kucy_to_becom_magician_tips_ic");
        if (bitmap == null) {
            return;
        }

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.ge, null);
        ((ImageView) popupView.findViewById(R.id.aST)).setImageDrawable(bitmap);
        mPopupWindow = EasyPopupWindow.create().setContentView(popupView).setFocusable(false);
        mPopupWindow.showAt(mMusicButton, 1, 0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }, 3000L);
    }

    /**
     * Stores the url even when no helper exists yet, so attachView can apply it later.
     */
    public void setBottleUrl(String url) {
        if (mBottleHelper != null) {
            mBottleHelper.setUrl(url);
        }
        this.mBottleUrl = url;
    }

    /**
     * Loads frames 1 to 13 by two-digit name, 50 ms each. For example, i=7 reads
     * "fa_kucy_liveroom_gift_btn_anim_07". A missing frame or any exception returns null so the
     * caller keeps its static image.
     */
    public AnimationDrawable buildGiftAnimation() {
        AnimationDrawable animationDrawable = null;
        try {
            AnimationDrawable drawable = new AnimationDrawable();
            DrawableCache drawableCache = DrawableCache.getInstance(getContext());
            boolean mounting = true;
            for (int i = 1; i < 14; i++) {
                String mountingName = String.format("fa_kucy_liveroom_gift_btn_anim_%02d", Integer.valueOf(i));
                Drawable bit = drawableCache.getDrawable(mountingName);
                if (bit != null) {
                    drawable.addFrame(bit, 50);
                } else {
                    mounting = false;
                    break;
                }
            }
            if (mounting) {
                animationDrawable = drawable;
            }
        } catch (Exception e) {
        }
        return animationDrawable;
    }

    /**
     * Same check as the chat box branch of onClick: restricted watching shows the trial text or
     * the general text, otherwise message 305 is sent.
     */
    public void sendGiftOrToast() {
        if (LiveRoomConfig.isWatchRestricted()) {
            if (LiveRoomConfig.isTrialWatching()) {
                FxToast.showCentered(getActivity(), R.string.jS);
            } else {
                FxToast.showCentered(getActivity(), R.string.jM);
            }
        } else {
            sendMessage(obtainMessage(305));
        }
    }

    public void onEventMainThread(BigAnimCleanTipsEvent event) {
        Logger.debug("new_fans", "BottomTabDelegate: onEventMainThread: BigAnimCleanTipsEvent");
        // Posts the type-26 tip only while the tip switch is on, gift effects are enabled, and
        // both the more icon and its container are visible. nextDelay comes from the configured
        // interval.
        if (!isDestroyed() && event != null && BottomMenuManager.getInstance().isGiftEffectTipEnabled()
                && RoomSettingsHelper.isGiftEffectEnabled()) {
            if (mRedPointTipIcon != null && mRedPointTipIcon.getVisibility() == View.VISIBLE && mFansTipAnchor.getVisibility() == View.VISIBLE) {
                MoreTabTipsDelegate.TipsInfo info = new MoreTabTipsDelegate.TipsInfo();
                info.type = 26;
                info.text = "屏蔽全场礼物效果可在这设置～";
                info.anchorView = mRedPointTipIcon;
                info.delayMs = 5000L;
                info.cancelable = true;
                info.nextDelay = AppConstants.getGiftEffectTipInterval();
                EventBus2.getDefault().post(new TipShowEvent(info));
            }
        }
    }

    /**
     * Location 3 anchors to the music button with an x offset of 3. Any other location, or a
     * missing music button, uses the song menu icon with offset 0.
     */
    public void onEventMainThread(final GameMatchEvent event) {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                BottomIconImageView view;
                int offsetX = 3;
                if (event.getLocation() == 3 && mMusicButton != null) {
                    view = mMusicButton;
                } else {
                    view = mSongMenuIcon;
                    offsetX = 0;
                }
                JoyMenuTipsHelper.getInstance().showMatchTips(view, event, offsetX);
            }
        });
    }

    /**
     * Wide-tips rooms hide the song entry in landscape and show it again in portrait unless they
     * are game rooms; other rooms are untouched.
     */
    private void updateSongEntryForOrientation(boolean landscape) {
        if (landscape) {
            if (LiveRoomConfig.isWideTipsRoom()) {
                hideSongEntry();
            }
        } else if (LiveRoomConfig.isWideTipsRoom() && !LiveRoomConfig.isGameRoom()) {
            showCleanButton();
        }
    }

    public void onEventMainThread(MobileUserUpdateEvent event) {
    }

    public void onEventMainThread(MobileViewerEvent event) {
    }

    /**
     * Holds the delegate through a WeakReference so the handler object alone does not keep it
     * reachable. Runnables posted with postDelayed run directly and do not pass through
     * handleMessage.
     */
    private static class MainHandler extends Handler {

        private WeakReference<BottomTabDelegate> delegateRef;

        MainHandler(BottomTabDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            if (delegateRef != null && delegateRef.get() != null) {
                if (delegateRef.get().isDestroyed()) {
                    return;
                }
                int what = msg.what;
            }
        }
    }
}

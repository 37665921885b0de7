package com.zaltatro.fanxing.modul.mainframe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicRemoteLoader;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsNavigator;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.player.liveplayer.VideoEffect.aidetection.AiDetectionTimeHelper;
import com.zaltatro.common.app.event.AppBackgroundEvent;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.constant.SwitchConfig;
import com.zaltatro.fanxing.allinone.common.constant.event.AppReadyEvent;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents.ConfigReadyEvent;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.ConfigUpdateEvent;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.UserConvertReporter;
import com.zaltatro.fanxing.allinone.common.network.http.UrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.storage.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.thread.DelayTaskHelper;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserProfileEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.YoungModeEntity;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.utils.BitmapScaler;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionCondition;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringResponseCallback;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDelegate;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamApi;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.call.BossTeamCallHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.msg.TeamUserMsgActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.message.TeamMemberMessageActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;
import com.zaltatro.fanxing.allinone.watch.browser.sonic.core.SonicHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomConfigProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.vip.KugouVipTaskProtocol;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingWindowHelper;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.giftstore.GiftLimitHelper;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardHelper;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.MyPlaneManager;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.KugouVipTaskEntity;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.RandomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.kumao.KuMaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LaunchActionHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomPreloader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomExitHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomInOneHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomInitHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomConfigHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.prefetch.room.RoomPrefetchHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.preload.cache.LiveRoomPreloader;
import com.zaltatro.fanxing.allinone.watch.mainframe.MainFramePauseEvent;
import com.zaltatro.fanxing.allinone.watch.mainframe.WindowFocusEvent;
import com.zaltatro.fanxing.allinone.watch.mainframe.protocol.BeanFansPopProtocol;
import com.zaltatro.fanxing.allinone.watch.marketguide.MarketGuideHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.socket.interact.MPInteractNotifier;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MiniProgramFragment;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.RepoCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PrInviteFansNoticeManager;
import com.zaltatro.fanxing.allinone.watch.player.PlayerManager;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.PlaySquarePageFragment;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event.TaskCenterRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.helper.TaskCenterCashHelper;
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMELandHelper;
import com.zaltatro.fanxing.common.base.AppBaseHelper;
import com.zaltatro.fanxing.common.base.TraceLog;
import com.zaltatro.fanxing.common.floatwindow.FloatWindowController;
import com.zaltatro.fanxing.common.floatwindow.FloatWindowEvent;
import com.zaltatro.fanxing.common.floatwindow.impl.FloatWindowControllerImpl;
import com.zaltatro.fanxing.common.helper.CommonInitHelper;
import com.zaltatro.fanxing.common.helper.HuaweiReportHelper;
import com.zaltatro.fanxing.common.helper.OaidReporter;
import com.zaltatro.fanxing.common.support.TabIconHelper;
import com.zaltatro.fanxing.common.update.UpdateUtil;
import com.zaltatro.fanxing.common.view.menucard.MenuCard;
import com.zaltatro.fanxing.core.common.account.check.AccountChecker;
import com.zaltatro.fanxing.core.common.account.config.ConfigStore;
import com.zaltatro.fanxing.core.common.fingerprint.FingerprintHelper;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker;
import com.zaltatro.fanxing.core.common.helper.RealTimeInfoLoader;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.browser.config.WebPreloader;
import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.entity.UserAccountEntity;
import com.zaltatro.fanxing.core.modul.user.event.ExitAppEvent;
import com.zaltatro.fanxing.core.modul.user.event.OpenGameCenterEvent;
import com.zaltatro.fanxing.core.modul.user.event.ReportReadyEvent;
import com.zaltatro.fanxing.core.modul.user.event.SignContractEvent;
import com.zaltatro.fanxing.core.modul.user.helper.AppUsageTracker;
import com.zaltatro.fanxing.core.modul.user.helper.BoolResultListener;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeHelper;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeManager;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.core.protocol.report.ActiveReporter;
import com.zaltatro.fanxing.core.protocol.report.AppStartFirstActivateProtocol;
import com.zaltatro.fanxing.core.protocol.report.ChannelReporter;
import com.zaltatro.fanxing.core.protocol.report.DeviceInfoReporter;
import com.zaltatro.fanxing.core.protocol.vip.RandomRoomProtocol;
import com.zaltatro.fanxing.dynamicres.DynamicResManager;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.hook.MemoryDetectSwitch;
import com.zaltatro.fanxing.hook.NativeMemoryDetector;
import com.zaltatro.fanxing.idauth.AuthEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.auth.entity.UploadEvent;
import com.zaltatro.fanxing.modul.auth.livestart.RecordEntranceController;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthCallback;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity;
import com.zaltatro.fanxing.modul.concert.live.helper.ConcertLauncher;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;
import com.zaltatro.fanxing.modul.doublestream.state.DoubleStreamState;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsLoginDelegate;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsUtils;
import com.zaltatro.fanxing.modul.excellent.manager.GameExcellentManager;
import com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager;
import com.zaltatro.fanxing.modul.mainframe.helper.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.EnterAnimationDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate2.SwipeDelegate;
import com.zaltatro.fanxing.modul.mainframe.download.event.DownloadFloatHideEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.FollowTipEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.event.OpenDynamicTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.FollowCountEvent;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainFramePageEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MenuCardRefreshEvent;
import com.zaltatro.fanxing.modul.mainframe.event.SideMenuEvent;
import com.zaltatro.fanxing.modul.mainframe.event.NewUserFollowGuideEvent;
import com.zaltatro.fanxing.modul.mainframe.event.OpenPlatformEvent;
import com.zaltatro.fanxing.modul.mainframe.event.SwitchTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent2;
import com.zaltatro.fanxing.modul.mainframe.helper.DynamicsTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.FocusAwareTab;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowCountManager;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowRoomEntry;
import com.zaltatro.fanxing.modul.mainframe.helper.GuideLoginHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeCacheHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeTabCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHost;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameStatistics;
import com.zaltatro.fanxing.modul.mainframe.helper.MainTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.PanelAnimationHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.StartupHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.TabVisibilityFragment;
import com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleCampaignManager;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.modul.mainframe.protocol.DiversionReportHelper;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabImageView;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabTextView;
import com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController;
import com.zaltatro.fanxing.modul.me.helper.GlobalMsgManager;
import com.zaltatro.fanxing.modul.me.helper.UpdateChecker;
import com.zaltatro.fanxing.modul.mine.delegate.MineSidebarDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui.StarOcDialogAcitivty;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgCenterDelegate;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;
import com.zaltatro.fanxing.modul.newuser.helper.NewUserHelper;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.taskcenter.popup.TaskDoneTracker;
import com.zaltatro.fanxing.push.entity.KugouliveMessageExtras;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;
import com.zaltatro.fanxing.allinone.base.push.core.PushManager;
import com.zaltatro.fanxing.allinone.base.push.service.PushIntentDispatcher;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;
import com.zaltatro.fanxing.shortvideo.controller.impl.RecordTipController;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryEvent;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopup;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopupImpl;
import com.zaltatro.fanxing.shortvideo.entry.download.VideoDownloadManager;
import com.zaltatro.fanxing.shortvideo.event.FeedRefreshEvent;
import com.zaltatro.fanxing.shortvideo.player.cache.PlayerCacheHelper;
import com.zaltatro.fanxing.shortvideo.upload.HideUploadViewMsg;
import com.zaltatro.fanxing.shortvideo.upload.RequestUploadShortVideoMsg;
import com.zaltatro.fanxing.shortvideo.upload.UploadStateManager;
import com.zaltatro.fanxing.shortvideo.upload.UploadTaskManager;
import com.zaltatro.fanxing.splash.config.SplashConfigHelper;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.player.PlayerListener;
import com.zaltatro.fanxing.splash.policy.SplashCacheUtils;
import com.zaltatro.fanxing.splash.ui.Fx3SplashView;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.zaltatro.fanxing.splash.ui.SplashCacheManager;
import com.zaltatro.fanxing.splash.ui.SplashManager;
import com.zaltatro.launch.core.state.LaunchStateManager;
import com.zaltatro.shortvideo.common.init.ShortVideoInitializer;
import com.zaltatro.shortvideo.controller.upload.UploadProgressObserver;
import com.zaltatro.shortvideo.controller.upload.UploadStatusView;
import com.zaltatro.shortvideo.draft.store.DraftManager;
import com.zaltatro.shortvideo.protocol.ShortVideoConfigProtocol;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.shortvideo.upload.VideoUploadManager;
import com.zaltatro.shortvideoapp.module.videotemplate.model.VideoTemplateManager;

import de.greenrobot.event.EventBus;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page id here is the same number that onEventMainThread(UploadEvent) passes to
 * FARouterManager.startActivity and that showLoadingDialog passes to DialogBuilder.
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener,
        DynamicsCallback, DrawingListenerLayout.DrawingListener, MainFrameHost {
    private static boolean readyFlag;
    public static boolean isRunning;
    public static boolean isShowing;
    /**
     * Static, so every instance shares it: it becomes true at the end of onCreate and false again
     * in onDestroy.
     */
    public static boolean isInitialized;
    private static boolean coldStartReported;
    private TextView titleView;
    private boolean exitRequested;
    private long lastResumeTime;
    private boolean backPressedOnce;
    private PopupWindow popupWindow;
    private EasyPopupWindow popupMenu;
    private Dialog exitDialog;
    private int lastTabIndex;
    private boolean created;
    private boolean windowFocused;
    /**
     * 60 dp converted to pixels in initContentView through TypedValue.applyDimension; on a screen
     * with density 3.0 that gives 180 px.
     */
    private int bottomOffset;
    private Bundle savedState;
    /**
     * Bound to the main looper in onCreate. The runnables built in the constructor post through
     * it, so none of them may run before onCreate. onDestroy removes every callback and message on
     * it, which cancels pending splash checks and delayed init steps.
     */
    private Handler mainHandler;
    private View rootView;
    private View guideView;
    private RelativeLayout blurLayout;
    private boolean splashShown;
    private boolean adShown;
    private SplashCacheManager splashCacheManager;
    /**
     * Set in initContentView on API 19 and up. addSkipButton uses it to choose a 42 dp top margin
     * when it is positive and 22 dp when it is zero.
     */
    private int statusBarHeight;
    /**
     * The same view as contentView. The download float and the float window anchor to it, and its
     * touch listener filters out the shadow strip.
     */
    View tabBar;
    private com.zaltatro.fanxing.modul.msgcenter.delegate.MsgCenterDelegate msgCenterDelegate;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask upgradeExclusion;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask signExclusion;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask guideExclusion;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask dialogExclusion;
    private boolean guideShown;
    private Dialog permissionDialog;
    private boolean permissionRequested;
    private com.zaltatro.fanxing.modul.mainframe.delegate.MainDelegate mainDelegate;
    private BottomBarDelegate bottomBarDelegate;
    private HomeDelegate homeDelegate;
    private FollowTabTipDelegate followTabTipDelegate;
    private Dialog upgradeDialog;
    private Dialog signDialog;
    private Dialog noticeDialog;
    private boolean upgradePending;
    private com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext retryAuthContext;
    private BeanFanDelegate beanDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.BeanFanExpireTipsDelegate beanFanExpireTipsDelegate;
    private boolean liveEntered;
    private boolean skinChanged;
    private com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopup downloadPopup;
    /**
     * The bottom panel that initTabAnimator's animators move by translationY; it is the same view
     * object as tabBar.
     */
    View contentView;
    MenuCard menuCard;
    private Fx3SplashView splashView;
    private ProgressTextView progressTextView;
    private com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController slidePanelController;
    private com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper exposureHelper;
    private Dialog loginDialog;
    private View[] tabViews;
    private View loadingView;
    /**
     * splashCheckRunnable passes this to showSplashOrHome as isLogin. While it is false, every
     * check goes straight to finishSplash, because isConfigNoAd then comes out false on every
     * launch.
     */
    private boolean splashRequested = false;
    /**
     * Fires when SplashManager has an entity after checkAndShowAdImage registered this listener.
     * If the page is still alive and the entity cannot be shown, the splash check is rescheduled
     * for 100 ms so the home page is not left waiting.
     */
    private SplashManager.OnSplashReadyListener splashReadyListener = new SplashManager.OnSplashReadyListener() {
        @Override
        public void onSplashReady() {
            ISplashImageEntity entity = SplashManager.getInstance().getSplashEntity();
            // The order of the tests matters: showAdSplashView only runs for a live page, and when
            // it succeeds it has already set up the splash timers itself.
            if (!MainFrameActivity.this.isFinishing() && !MainFrameActivity.this.isDestroyed()
                    && !MainFrameActivity.this.splashHandled && !MainFrameActivity.this.showAdSplashView(entity)) {
                // Removing before posting keeps this listener from leaving more than one pending
                // copy of the check.
                MainFrameActivity.this.mainHandler.removeCallbacks(MainFrameActivity.this.splashCheckRunnable);
                MainFrameActivity.this.mainHandler.postDelayed(MainFrameActivity.this.splashCheckRunnable, 100L);
            }
        }
    };
    private long lastBackPressTime = 0L;
    /**
     * Set from the EXTRA_KEY_SV_FROM_LIVE extra or by action_open_sv_home. onWindowFocusChanged
     * forwards one focus change to the default tab's fragment, and selectTab(1) posts one
     * FeedRefreshEvent; each of them clears the flag.
     */
    private boolean fromLive = false;
    private boolean firstFocus = true;
    private boolean focusPending = true;
    /**
     * Set by onFirstDraw. finishSplash starts the delayed main init only when the first frame has
     * already been drawn.
     */
    private boolean adReady = false;
    /**
     * Makes MAIN_PAGE_RESUME report only on the first onPageResume of this instance.
     */
    private boolean firstResume = true;
    /**
     * initServices must register and onDestroy must unregister this same instance, or the
     * Application keeps a callback that points at a destroyed page.
     */
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    private boolean hasShownGuide = false;
    /**
     * Runs showLoginGuide, which sets this field to null, so initContentView can run it at most
     * once.
     */
    private Runnable loginGuideTask;
    private boolean resumed;
    /**
     * Becomes true in finishSplash and stays true, marking that the splash is over.
     * notifyTabReady, onFirstDraw, handleLaunchAction's record-menu branch, the skip-button timer,
     * onPageResume and the 8465 result all read it.
     */
    private boolean pendingHomeTask;
    /**
     * True until the end of the first onPageResume, so the record tip and login-guide checks skip
     * the resume that follows creation.
     */
    private boolean firstLaunch;
    /**
     * Set when KEY_OPEN_RECORD_MENU arrives before the splash ends. finishSplash clears it and
     * opens the record menu at that point.
     */
    private boolean pendingRecordMenu;
    private boolean tabBarVisible;
    private boolean restoredFromState;
    private long lastPauseTime;
    /**
     * System.currentTimeMillis() of the last back press that showed the exit tip; handleKeyDown
     * compares the gap with TIME_CLICK_BACK.
     */
    private long lastActionTime;
    /**
     * A game code waiting for the play tab. onTabSelected or the pager's fragment transformer
     * hands it over once and then sets it to null.
     */
    private String gameCode;
    /**
     * True once an upgrade check has been sent. networkListener only retries while it is false, so
     * a reconnect does not repeat a request that already went out.
     */
    private boolean upgradeRequested;
    /**
     * networkReceiver feeds it on each connectivity broadcast after registration. It asks for the
     * upgrade config when a network becomes available and no request has been sent yet.
     */
    private com.zaltatro.fanxing.allinone.common.network.NetworkStateListener networkListener;
    private android.content.BroadcastReceiver networkReceiver;
    /**
     * Registered with DelayTaskHelper as "idle_init" and triggered from a main-thread idle handler
     * in startDelayedMainInit.
     */
    Runnable idleInitTask;
    /**
     * Registered as "search_init" and triggered by the same idle handler as idleInitTask.
     */
    Runnable searchInitTask;
    /**
     * Registered as "main_frame_init" and triggered by startDelayedMainInit once the splash is
     * over and the first frame has been drawn.
     */
    Runnable mainFrameInitTask;
    private Runnable richLevelCheckRunnable;
    /**
     * Created in the constructor, which the framework runs on the main thread, so it posts to the
     * main looper. It carries the skip-button timer and the first-start room entry.
     */
    private Handler delayHandler;
    /**
     * The splash timeout: each post of it schedules a call to showSplashOrHome. finishSplash,
     * showAdSplashView and the splash result remove any pending copy.
     */
    private Runnable splashCheckRunnable;
    /**
     * The KEY_JSON launch payload that startLogin keeps for the record entrance.
     * onActivityResult(5700) reuses it after login, or sets it to null if the user is still logged
     * out.
     */
    private String loginJson;
    /**
     * The tab whose icon switchTab last set to the selected style; the next switch resets that
     * icon.
     */
    int currentTab;
    private boolean splashStarted;
    private boolean splashHandled;
    private boolean splashClicked;
    private Runnable refreshTitleRunnable;
    private com.zaltatro.fanxing.modul.mine.delegate.MineSidebarDelegate mineSidebarDelegate;
    /**
     * Set by refreshLoginState. The next onPageResume clears it and connects chat only if the user
     * is logged in by then.
     */
    private boolean isPendingLoginCheck;
    /**
     * True when login info existed at start or after any login. onLoginSuccess uses it to
     * recognise a second login, which first runs refreshAfterLogin to clear the previous user's
     * state.
     */
    private boolean isSpecialUser;

    private boolean enterAnimationWaiting;
    private BottomDelegate bottomDelegate;
    private AdDelegate adDelegate;
    private CertificationPopupHelper followDelegate;
    private Dialog dialog;
    private RelativeLayout rootLayout;
    private MainActivityDelegate activityDelegate;
    private FollowGuideDelegate followGuideDelegate;
    private BottomTabDelegate bottomTabDelegate;
    private View bottomTabView;
    /**
     * The tab to show. It is read from the start intent or the saved bundle, rewritten by launch
     * actions and new intents, and taken from the pager in onSaveInstanceState.
     */
    private int defaultTabIndex;
    /**
     * The pager item before the current switch. selectTab and onBottomTabClick update it, and
     * onTabSelected uses it to find the fragment that is losing visibility.
     */
    private int currentTabIndex;
    private MainDialogHelper dialogHelper;
	private LoveShowHelper loveShowHelper;
	private ChatManager chatManager;
    private RetryAuthContext authStrategy;
    private MainTabController mainPageDelegate;
    /**
     * The pending launch action's extras. It is filled from the start intent, new intents, pushes
     * or login, and handleLaunchAction sets it to null when done.
     */
    private Bundle launchExtras;
    private UploadViewController shortVideoController;
    /**
     * True while the splash image is on screen: showAdSplashView sets it and finishSplash clears
     * it. handleKeyDown swallows back presses while it is set.
     */
    private boolean backBlocked;
    /**
     * elapsedRealtime of the last record-menu request that canTriggerAction accepted.
     */
    private long lastActionTime2;
    private EnterAnimationDelegate enterAnimationDelegate;
    private ExclusionCondition exclusionGuardC;
    /**
     * Blocks while the page is paused. onPagePause registers it with ExclusionManager and
     * onPageResume unregisters it.
     */
    private ExclusionCondition exclusionCallbackFirst;
    /**
     * showAdSplashView registers it while the splash image shows, and finishSplash unregisters it.
     */
    private ExclusionCondition exclusionGuardE;
    /**
     * Blocks whenever FxConfig.isHomeStopDialogEnabled() is true; initExclusionHelpers registers
     * it once.
     */
    private ExclusionCondition exclusionCallbackSecond;
    /**
     * Set when a young-mode intent opens the young-mode page. While it is set, finishSplash skips
     * the login guide; the intent that reports young mode closed runs the guide and clears it.
     */
    private boolean actionCanceled = false;
    /**
     * finishSplash and a splash click run it when it is set. finishSplash sets it to null when
     * AccountJumpHelper.shouldSkipLoginGuide() is true.
     */
    private Runnable loginGuideRunnable;
	/**
	 * Launch actions that open short video content clear it. The next onPageResume reports the
	 * short video tab show and sets it back to true, and reportTabClick only sends the short video
	 * events while it is true.
	 */
	private boolean defaultTabEnabled = true;

	/**
	 * The skip countdown created by addSkipButton. finishSplash and showSplashOrHome hide it, stop
	 * it and set the field to null.
	 */
	private ProgressTextView progressText;
    /**
     * The login callback that startLogin creates for a logged-out user; onDestroy removes it from
     * LoginDispatcher.
     */
    private LoginCallback accountHelper;


	/**
	 * showAdIfAllowed needs it to be true; handleLaunchAction sets it to false for every action it
	 * handles.
	 */
	private boolean forceAd;

	/**
	 * Static, so it carries over between instances. action_open_dynamic_tab sets it, and
	 * scheduleDynamicTabOpen consumes it once.
	 */
	private static boolean dynamicTabPending;
    /**
     * Set when showAdSplashView registers exclusionGuardE, so finishSplash only unregisters a
     * guard that was registered.
     */
    private boolean splashShowing;
    private int launchFlags;
    private Bundle savedBundle;
    private boolean happyBtnHasMoved;
    /**
     * Created lazily in finishSplash. In splash mode 1 it starts after
     * FxConfig.getSplashPreloadDelayTime() seconds, and onDestroy releases it.
     */
    private SplashCacheManager splashDelegate;
    private int tabIndexCache;
    /**
     * Owns the tab ViewPager. It stays null until initBottomTabs2 builds it, so most tab code
     * null-checks it.
     */
    private SwipeDelegate mainFrameHelper;
    private boolean hasSplashVideo = false;
    /**
     * Set by openPush. showAdIfAllowed then lets a page opened from a push show the ad even when
     * parent mode is enabled.
     */
    private boolean openedFromPush;
    /**
     * elapsedRealtime when the splash activity was started for result 8465; onActivityResult turns
     * it into coldStartTime.
     */
    private long lastLoginCheckTime;
    private boolean chatConnectDeferred;
    /**
     * Lets showKugouVipTips show its banner only once per user; refreshAfterLogin clears it.
     */
    private boolean kugouVipTipsShown;
    private boolean fansSignShown;
    /**
     * Holds the main web banner. refreshWebViewBanner builds it lazily and releases it when the
     * feature is off.
     */
    private LiveStateDelegate liveStateDelegate;
    private Dialog tipsDialog;
    /**
     * The slide controller returned by getSlidePanel. It moves the tab bar through mainTabHelper
     * and is released in onDestroy.
     */
    private SlidePanelController floatWidget;
    private PanelAnimationHelper mainTabHelper;
    /**
     * Created lazily wherever a record or upload flow starts; onActivityResult also hands it every
     * result first.
     */
    private RecordEntranceController authDelegate;
    private boolean hasStarted = false;
    private boolean isYoungModeChecked = true;
    private Runnable midDelayTask;
    private MineSidebarDelegate mineDelegate;
    /**
     * The open-live button view; it fills the fifth tabViews slot when the play tab is off.
     */
    View blurBackground;
    private View coverView;
    private Runnable delayedTask;
    private boolean hasInitialized;


    /**
     * The test is a strict greater-than, so a gap of exactly 3000 ms still counts as the second
     * press and exits.
     */
    private static final long TIME_CLICK_BACK = 3000L;
    private Dialog splashDialog;
    /**
     * Milliseconds from starting the splash activity to getting its result. onFirstDraw passes
     * elapsedRealtime minus this value to the home cold-start metric, or ends the metric plainly
     * when this is 0.
     */
    private long coldStartTime;
    private Dialog loadingDialog;
    private Dialog dialog2;
    private Dialog authDialog;
    private boolean splashPending;
    /**
     * The banner added by showKugouVipTips. It is set to null when the banner is closed or a
     * random room is entered, so later results do not touch a removed banner.
     */
    private View kugouVipTipsView;
    /**
     * Keeps at most one requestKugouVipTask call in flight; every callback clears it.
     */
    private boolean kugouVipRequesting;
    View mainView;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask exclusionGuard;
    private boolean firstResumeHandled;
    private RetryAuthContext authContext;
    /**
     * Keeps at most one random-room request in flight; every callback clears it before checking
     * whether the page is gone.
     */
    private boolean randomRoomRequesting;
    private DownloadPopup downloadController;
    private FloatWindowController floatWindowController;
    /**
     * Makes reportUpgradeInstall run only once per instance.
     */
    private boolean hasPendingLoad = false;
    private boolean configLoaded;
    private boolean loginRefreshed;
    private boolean stateFlag;
    private int stateCode;
    private View extraView;

    /**
     * Fields are set here, not in initializers, so the runnables can reach the activity. None of
     * them may run before onCreate, because several of them post through mainHandler.
     */
    public MainFrameActivity() {
        MainFrameActivity activity = this;
        // A lambda over activity, so that initContentView can read and run loginGuideTask.
        loginGuideTask = () -> activity.showLoginGuide();
        resumed = false;
        pendingHomeTask = false;
        firstLaunch = true;
        pendingRecordMenu = false;
        tabBarVisible = true;
        restoredFromState = false;
        lastPauseTime = 0L;
        lastActionTime = 0L;
        gameCode = "";
        upgradeRequested = false;
        // Wraps the base listener: after the base handling, it asks for the upgrade config once a
        // network is available and no request has gone out yet.
        networkListener = new com.zaltatro.fanxing.allinone.common.network.NetworkStateListener() {
            @Override
            public void onNetworkChanged(NetworkInfo info) {
                super.onNetworkChanged(info);
                // A null or unavailable network, or an upgrade that was already requested, skips
                // the retry.
                if (info != null && info.isAvailable() && !MainFrameActivity.this.upgradeRequested) {
                    Logger.d("Update_fx",
                            "\u76d1\u542c\u7f51\u7edc\u6062\u590d,\u91cd\u65b0\u8bf7\u6c42");
                    MainFrameActivity.this.requestUpgradeConfig();
                }
            }
        };
        // Runs once, when the main thread goes idle after the delayed main init has started.
        idleInitTask = new Runnable() {
            @Override
            public void run() {
                ListVideoPlayController.onHomeComplete();
                com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerSwitchHelper.init();
                FloatingLiveEventHelper.register();
                com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomPreloadHelper.getInstance().preload();
                com.zaltatro.fanxing.dynamicstyle.DynamicStyleResourceHelper.checkUpdate();
                com.zaltatro.fanxing.allinone.watch.push.PushPermissionHelper.requestPermission(MainFrameActivity.this);
                // The MV cache is cleared only when FxConfig asks for it.
                if (FxConfig.isMvCacheAutoClear()) {
                    com.zaltatro.fanxing.core.player.proxy.LocalProxyManager.clearCache();
                }
                // Room preloading only starts when AppConstants enables it.
                if (AppConstants.isRoomPreloadEnabled()) {
                    RoomPreloader.getInstance().init(MainFrameActivity.this);
                }
                // The H5 resource download waits another 10000 ms. It goes through mainHandler, so
                // onDestroy's removeCallbacksAndMessages drops it if the page closes first.
                MainFrameActivity.this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        com.zaltatro.fanxing.allinone.watch.browser.h5res.H5ResDownloadManager.load();
                    }
                }, 10000L);
            }
        };
        searchInitTask = new Runnable() {
            @Override
            public void run() {
                com.zaltatro.fanxing2.allinone.watch.search.cache.SearchCache.loadHistory();
                com.zaltatro.fanxing2.allinone.watch.search.cache.SearchCache.loadHotWords();
            }
        };
        // Bulk startup work for the home page, held back until the splash is over and the first
        // frame has been drawn.
        mainFrameInitTask = new Runnable() {
            @Override
            public void run() {
                // The task runs late, so a page that is finishing or has no activity skips all of
                // it.
                if (MainFrameActivity.this.getActivity() != null && !MainFrameActivity.this.isFinishing()) {
                    MainFrameActivity.this.initMsgCenter();
                    MainFrameActivity.this.initReporters();
                    PushConfigHelper.requestConfig(MainFrameActivity.this.getActivity(), MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper.getInstance().init(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuHelper.preload();
                    MainFrameActivity.this.requestLiveRoomInfo();
                    com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager.getInstance().checkResource();
                    // Big gift animations download only when both switches allow it. Downloading
                    // is allowed off mobile networks, or on them when mobile download is allowed.
                    // Example: Wi-Fi gives true; mobile data with the setting off gives false.
                    if (AppConstants.isGiftResourcePreloadEnabled()
                            && FxConfig.isBigAnimationRsDownloadEnabled()) {
                        com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager.getInstance()
                                .setDownloadAllowed(!com.zaltatro.fanxing.allinone.common.constant.DownloadNetworkConfig.getInstance().isMobileNetwork()
                                || com.zaltatro.fanxing.allinone.common.constant.DownloadNetworkConfig.getInstance().isMobileDownloadAllowed());
                        com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager.getInstance().download();
                    }
                    AiDetectionTimeHelper.getInstance().requestServerTime();
                    com.zaltatro.shortvideoapp.provider.ShortVideoSdkInitializer.initSdks(false);
                    MainFrameActivity.this.initVideoRuntime();
                    com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager.getInstance().preloadConfig(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.allinone.watch.tag.TagManager.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarProtocol.loadSidebarConfig();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager.requestFansGray();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateManager.getInstance().fetchIntimacyConfig();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatBubbleManager.getInstance().fetchBubbles();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerConfigHelper.getInstance().refresh();
                    com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreConfigHelper.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreManager.getInstance().refresh();
                    GiftLimitHelper.getInstance().refresh();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager.getInstance().init(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager.getInstance().loadConfig(MainFrameActivity.this.getActivity());
                    RoomConfigHelper.getInstance().init(MainFrameActivity.this.getActivity());
                    // Created lazily here and in several other places; later users reuse the same
                    // instance.
                    if (MainFrameActivity.this.authDelegate == null) {
                        MainFrameActivity.this.authDelegate = new RecordEntranceController(MainFrameActivity.this.getActivity());
                    }
                    com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomEffectHelper.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigProtocolManager.getInstance().request(false);
                    com.zaltatro.fanxing.allinone.watch.bossteam.call.BossTeamCallHelper.init(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.push.report.PushReportManager.getInstance().report();
                    com.zaltatro.fanxing.modul.msgcenter.helper.VoiceCallWaitingMusic.downloadMusic();
                    // Per-user work runs only for a logged-in user.
                    if (UserSession.isLogin()) {
                        com.zaltatro.fanxing.allinone.watch.guard.helper.GuardManager.getInstance().init(MainFrameActivity.this.getActivity());
                        GlobalMsgManager.INSTANCE.startUpdate();
                        // Compares today's formatted date with the date stored when the sign popup
                        // was last requested. Example: a stored value equal to today skips the
                        // request; an empty stored value or a different date runs
                        // requestBeanFansSign.
                        String currentDate = com.zaltatro.fanxing.allinone.common.utils.DateUtils.formatDate(System.currentTimeMillis());
                        if (currentDate != null && !TextUtils.isEmpty(currentDate)) {
                            String signDate = com.zaltatro.fanxing.allinone.common.prefs.PreferenceStore.getString("is_show_bean_fans_sign_date", "");
                            if (TextUtils.isEmpty(signDate) || !signDate.equals(currentDate)) {
                                MainFrameActivity.this.requestBeanFansSign();
                            }
                        }
                        // Always runs for a logged-in user; the delegate decides whether anything
                        // is shown.
                        MainFrameActivity.this.checkBeanFanExpiry();
                    }
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomHistoryHelper.getInstance()
                            .init(com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper.getAccountId());
                    DoubleStreamHelper.init();
                    com.zaltatro.fanxing.modul.mobilelive.user.helper.ArtPkHelper.requestArtPkStatus(MainFrameActivity.this.getActivity());
                    // Resets the launch state to 0 after the main init, whatever state
                    // onPageResume found.
                    MainFrameActivity.this.restoreLaunchState();
                    // Runs in place instead of being posted, so the rich-level bind check is part
                    // of this task.
                    MainFrameActivity.this.richLevelCheckRunnable.run();
                    // The OAID reporter starts 3000 ms later, and only when
                    // OaidReporter.isAndroidQ() is true.
                    if (com.zaltatro.fanxing.common.helper.OaidReporter.isAndroidQ()) {
                        MainFrameActivity.this.mainHandler.postDelayed(
                                () -> com.zaltatro.fanxing.common.helper.OaidReporter.getInstance().start(1), 3000L);
                    }
                    // HuaweiReportHelper.report runs 8000 ms later; onDestroy calls cancelReport
                    // and clears mainHandler.
                    MainFrameActivity.this.mainHandler.postDelayed(() -> HuaweiReportHelper.getInstance().report(), 8000L);
                    MainFrameActivity.this.startNativeMemoryDetect();
                    com.zaltatro.allinone.watch.dynamic.helper.DynamicRemoteLoader.fetchHasNewMsg();
                    // mainPageDelegate only exists after this call, so switchTab and onTabSelected
                    // null-check it.
                    MainFrameActivity.this.initBottomTabs();
                }
            }
        };
        // Asks the server for the user's bind info when BuyRichLevelHelper says the rich level
        // needs a phone check; failures are ignored.
        richLevelCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainFrameActivity.this.isFinishing()) {
                    return;
                }
                if (com.zaltatro.fanxing.allinone.watch.buyrichlevel.helper.BuyRichLevelHelper.needCheckBindPhone(MainFrameActivity.this.getActivity(),
                        UserSession.getRichLevel())) {
                    new com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol(MainFrameActivity.this.getActivity())
                            .getBindInfo(UserSession.getUserId(), UserSession.getToken(),
                            new com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol.UserInfoCallback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (MainFrameActivity.this.isFinishing()) {
                                return;
                            }
                            // optInt returns 0 for a missing "bindmobile", so a missing field also
                            // shows the dialog; only 1 counts as bound.
                            if (object.optInt("bindmobile") != 1) {
                                MainFrameActivity.this.showBindPhoneDialog(MainFrameActivity.this.getActivity()
                                        .getString(com.zaltatro.fanxing.R.string.fa_buy_richlevel_notice_bind_phone_txt));
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {}
                    });
                }
            }
        };
        delayHandler = new Handler();
        // Ends the splash: on a page that is not finishing it calls showSplashOrHome with
        // splashRequested.
        splashCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainFrameActivity.this.isFinishing()) {
                    return;
                }
                MainFrameActivity activity = MainFrameActivity.this;
                activity.showSplashOrHome(activity.splashRequested);
            }
        };
        loginJson = null;
        currentTab = 0;
        splashStarted = false;
        splashHandled = false;
        splashClicked = false;
        // refreshOnResume posts this on each resume to reload the play tab title.
        refreshTitleRunnable = new Runnable() {
            @Override
            public void run() {
                MainFrameActivity.this.refreshMiniProgramTitle();
            }
        };
        mineSidebarDelegate = null;
    }

    /**
     * Only reached through loginGuideTask; clearing the field keeps it from running twice.
     */
    private void showLoginGuide() {
        com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper.shouldShowGuide(this);
        loginGuideTask = null;
    }

    /**
     * Postpones the upgrade check while a logged-out user is logging in, by setting upgradePending
     * for onEventMainThread(UserStateEvent) to pick up. Otherwise it sends the check and marks
     * upgradeRequested.
     */
    private void requestUpgradeConfig() {
        if (!UserSession.isLogin() && com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper.isLoggingIn()) {
            Logger.d("Update_fx", "\u767b\u5f55\u4e2d,\u6682\u4e0d\u8bf7\u6c42");
            upgradePending = true;
        } else {
            Logger.d("Update_fx", "\u8bf7\u6c42\u5347\u7ea7\u914d\u7f6e");
            com.zaltatro.fanxing.modul.me.helper.UpdateChecker.checkUpdate(getActivity(), false, false, true, false, upgradeExclusion);
            upgradeRequested = true;
        }
    }

    /**
     * The content view is in place: the mine sidebar is bound into the menu card, and an upgrade
     * that finished installing is reported.
     */
    private void onContentViewReady() {
        initMineDelegate(menuCard);
        reportUpgradeInstall();
    }

    /**
     * Every delegate is built: those that work on the whole page get its root view.
     */
    private void attachRootView(View root) {
        if (root == null) {
            return;
        }
        if (mainDelegate != null) {
            mainDelegate.bindView(root);
        }
        if (activityDelegate != null) {
            activityDelegate.bindView(root);
        }
        if (adDelegate != null) {
            adDelegate.bindView(root);
        }
    }

    /**
     * A logged-out start leaves the chat connection to the next resume that finds the user logged
     * in.
     */
    private void refreshLoginState(boolean force) {
        // Example: force false while logged out gives true; force false while logged in gives
        // false; force true always gives true.
        isPendingLoginCheck = force || !UserSession.isLogin();
    }

    /** The launch is over: its state goes back to normal. */
    private void restoreLaunchState() {
        LaunchStateManager.getInstance().setState(0);
        LaunchStateManager.getInstance().setExtraState(0);
    }

    /**
     * Posting defers the title reload until the current resume work has finished.
     */
    private void refreshOnResume() {
        mainHandler.post(refreshTitleRunnable);
    }

    /** A resume shows the certification popup that waited for the page. */
    private void checkResumeTasks() {
        if (followDelegate != null) {
            followDelegate.markResumed();
        }
    }

    /** The logged-in user changed: the follow count and the dynamics follow the new one. */
    private void onUserChanged() {
        FollowCountManager.getInstance(getApplication()).setUserId(UserSession.getKugouId());
        DynamicsUtils.onUserChanged();
    }

    /**
     * Re-checks the task center cash entry.
     */
    private void refreshTaskEntry() {
        TaskCenterCashHelper.check();
    }

    /** After a logout the tab bar shows the tab the pager is on again. */
    private void refreshTabs() {
        if (tabViews != null) {
            updateTabSelection(getCurrentTabIndex());
        }
    }

    /** Tapping the tab that is shown refreshes its page. */
    private void onCurrentTabReselected() {
        onRefresh();
    }

    /**
     * Steps run in order: content view, services, delegates, delayed tasks, then the start intent.
     * handleStartIntent may run launch actions that need the tab views and delegates built before
     * it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Started before super.onCreate so the home cold-start metric covers all of creation;
        // onFirstDraw ends it.
        ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.startTimeConsuming();
        // Restored before super.onCreate so the helper's state is in place before the base class
        // restores fragments.
        HomeAnchorExposureHelper.restoreState(bundle);
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Must exist before initContentView, which posts splashCheckRunnable on it.
        mainHandler = new Handler(getMainLooper());
        initContentView(bundle, intent);
        created = true;
        initServices();
        initDelegates();
        initDelayTasks();
        handleStartIntent(intent, bundle);
        // Clicked push notifications go to pushHandler; onDestroy sets the handler back to null.
        PushIntentDispatcher.setHandler(this, pushHandler);
        isInitialized = true;
        restoredFromState = bundle != null;
    }

    /**
     * Builds the view tree, reads the starting tab, wires the tab bar, and posts a splash check
     * 1000 ms later as a fallback.
     */
    private void initContentView(Bundle bundle, Intent intent) {
        // Force portrait metrics when the activity is started in landscape
        try {
            // A landscape start (orientation 2) is rewritten to portrait in the cached
            // Configuration, and the display metrics are swapped when the height is the shorter
            // side.
            Configuration configuration = getResources().getConfiguration();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (configuration != null) {
                Logger.d("BUG-24643_orientation", "" + configuration.orientation);
            }
            if (configuration != null && configuration.orientation == 2) {
                configuration.orientation = 1;
                // Example: 2340 wide by 1080 high becomes 1080 wide by 2340 high; metrics that are
                // already taller than wide are left alone.
                if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                    int heightPixels = displayMetrics.heightPixels;
                    displayMetrics.heightPixels = displayMetrics.widthPixels;
                    displayMetrics.widthPixels = heightPixels;
                }
                // 1024 is FLAG_FULLSCREEN, cleared from the window; orientation 1 asks for
                // portrait. Any exception in this block is ignored.
                getActivity().getWindow().clearFlags(1024);
                getActivity().setRequestedOrientation(1);
            }
        } catch (Exception e1) {}
        // On a device that fails the check, the error dialog shows and the method returns before
        // any layout is set; the dialog's buttons end the process.
        if (FxConfig.isDeviceCheckEnabled() && DisplayUtils.isUnsupportedDevice()) {
            showIllegalXposedDialog();
            return;
        }
        // When a splash is enabled but no entity is cached, the login guide runs now instead of
        // after the splash.
        if (SplashManager.getInstance().isSplashEnabled() && SplashManager.getInstance().getSplashEntity() == null) {
            Runnable loginGuideTask = this.loginGuideTask;
            if (loginGuideTask != null) {
                loginGuideTask.run();
            }
        }
        // The inflated root is wrapped so this activity hears the first draw through onFirstDraw.
        // If wrapping returns null, the root is used as it is and no draw listener is attached.
        DrawingListenerLayout layout = DrawingListenerLayout.wrap(rootView = LayoutInflater.from(this)
                .inflate(com.zaltatro.fanxing.R.layout.fx_framework_main_activity, null));
        if (layout != null) {
            layout.setListener(this);
            setContentView(layout);
        } else {
            setContentView(rootView);
        }
        // On API 23 and up: status bar styling, light mode, and the stub painted in the default
        // background colour.
        if (Build.VERSION.SDK_INT >= 23) {
            com.zaltatro.fanxing.shortvideo.song.helper.StatusBarHelper.apply(this);
            SVLightModeHelper.setLightMode(this, true);
            findViewById(com.zaltatro.fanxing.R.id.status_bar_stub)
                    .setBackgroundColor(getResources().getColor(com.zaltatro.fanxing.R.color.fa_fx3_default_background));
        }
        // The status bar stub is sized to the status bar height. When that height is 0, the
        // translucent status flag (67108864) is cleared instead, since there is nothing to pad.
        if (Build.VERSION.SDK_INT >= 19) {
            View view = rootView.findViewById(com.zaltatro.fanxing.R.id.status_bar_stub);
            if ((statusBarHeight = DisplayUtils.getStatusBarHeight(this)) > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            } else {
                getWindow().clearFlags(67108864);
            }
        }
        restoredFromState = bundle != null;
        // A fresh start takes main_tabhost_index from the intent, defaulting to 0; a restore takes
        // tabhost_index from the bundle that onSaveInstanceState wrote.
        if (bundle == null) {
            if (intent.hasExtra("main_tabhost_index")) {
                defaultTabIndex = intent.getIntExtra("main_tabhost_index", 0);
                if (intent.hasExtra("EXTRA_KEY_SV_FROM_LIVE")) {
                    fromLive = true;
                }
            } else {
                defaultTabIndex = 0;
            }
        } else {
            defaultTabIndex = bundle.getInt("tabhost_index", 0);
        }
        // lastTabIndex starts on the same tab.
        lastTabIndex = defaultTabIndex;
        menuCard = (MenuCard) rootView.findViewById(com.zaltatro.fanxing.R.id.fx_framework_main_menu_card);
        blurLayout = (RelativeLayout) rootView.findViewById(com.zaltatro.fanxing.R.id.fx_rl_need_blur_layout);
        rootLayout = (RelativeLayout) rootView.findViewById(com.zaltatro.fanxing.R.id.framework_main_root_layout);
        View view = findViewById(com.zaltatro.fanxing.R.id.fx_main_tab_bar);
        tabBar = view;
        // The tab bar is the bottom panel that the slide controller moves.
        contentView = view;
        if (view != null) {
            // Touches on the tab bar's top shadow are not counted as hits
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    boolean hit = false;
                    if (event == null) {
                        return false;
                    }
                    if (event.getAction() == 0) {
                        try {
                            Rect rect = new Rect();
                            if (MainFrameActivity.this.tabBar != null) {
                                MainFrameActivity.this.tabBar.getLocalVisibleRect(rect);
                            }
                            // A zero-size visible rect, for example when the bar is off screen,
                            // leaves hit false.
                            if (rect.width() != 0 && rect.height() != 0) {
                                Context baseContext = MainFrameActivity.this.getBaseContext();
                                if (baseContext != null && baseContext.getResources() != null) {
                                    int dimensionPixelSize = baseContext.getResources()
                                            .getDimensionPixelSize(com.zaltatro.fanxing.R.dimen.fx_main_bottom_bar_shadow_height);
                                    rect.set(rect.left, rect.top + dimensionPixelSize, rect.right, rect.bottom);
                                }
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                if (Logger.DEBUG) {
                                    Logger.d("touch",
                                            "----x:" + event.getX() + ";y=" + event.getY() + ";rect=" + rect.toString()
                                            + ";hit=" + rect.contains(x, y));
                                }
                                hit = rect.contains(x, y);
                            }
                            // Other actions, and any exception, return false, so the event is not
                            // consumed here.
                            return hit;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            return false;
                        }
                    }
                    return false;
                }
            });
        }
        // The loading layout is looked up only once.
        if (this.loadingView == null) {
            this.loadingView = findView(com.zaltatro.fanxing.R.id.fx_made_loading_layout);
        }
        View loadingView = this.loadingView;
        if (loadingView != null) {
            // The loading layout always starts hidden.
            loadingView.setVisibility(View.GONE);
        }
        // Builds tabViews and mainFrameHelper, which the rest of this method and all tab code
        // depend on.
        initBottomTabs2();
        initTabAnimator();
        // The unit argument 1 is COMPLEX_UNIT_DIP, so this is 60 dp in pixels.
        bottomOffset = (int) TypedValue.applyDimension(1, 60.0F, getResources().getDisplayMetrics());
        splashView = (Fx3SplashView) findViewById(com.zaltatro.fanxing.R.id.splash_view);
        // A fallback: if no splash path reposts the check, the splash ends 1000 ms after the view
        // is built.
        mainHandler.postDelayed(splashCheckRunnable, 1000L);
        onContentViewReady();
    }

    /**
     * Starts app-wide services: connectivity listening, lifecycle tracking, account checks, mini
     * program and push setup, image and player setup, and the web and scanner libraries.
     */
    private void initServices() {
        // The network listener hears the connectivity changes after this start.
        networkReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // CONNECTIVITY_ACTION is sticky, so registering delivers the current state at
                // once. That first delivery is skipped, and only later changes reach
                // networkListener.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                        receiverContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager passes null, which networkListener treats as no
                // network.
                networkListener.onNetworkChanged(manager != null ? manager.getActiveNetworkInfo() : null);
            }
        };
        registerReceiver(networkReceiver, new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        Context context = this.getApplicationContext();
        // Tracks which activity is on top, so FloatingLiveManager knows whether this page sits
        // just below it.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        ListVideoPlayController.onHomeBegin();
        // Records whether an account was known at start, for onLoginSuccess.
        this.isSpecialUser = UserSession.hasLoginInfo();
        GuideLoginHelper.init(this.getActivity());
        // Checks the account once now and registers for later checks.
        AccountChecker.check(this, false);
        AccountChecker.register(this);
        MiniProgramConfig.getInstance().init();
        MPInteractNotifier.INSTANCE.registerLifecycle();
        MPInteractNotifier.INSTANCE.register();
        PushConfigHelper.init(this, this.getActivity());
        FaImageLoader.with(this).setLoadFlags(AppConstants.getImageConfig());
        UserConvertReporter.INSTANCE.appStart();
        SinglePlayerManager.INSTANCE.initPlayerManager(AccountJumpHelper.getContext());
        DynamicResManager.init();
        ExposureTracker.initScreenHeight(this.getActivity());
        // Must run before any splash is shown, because showAdSplashView registers exclusionGuardE.
        this.initExclusionHelpers();
        // Chooses the system WebView or X5 from config; onEventMainThread(AppReadyEvent) repeats
        // this.
        this.updateWebViewMode();
        SonicHelper.preloadSonic(this);
        CommonInitHelper.init();
        FingerprintHelper.init();
        ZXingLibrary.initDisplayOpinion(this.getActivity());
        LiveRoomInitHelper.init();
        PlayerCacheHelper.init();
    }

    /**
     * Builds the delegates, which read delayHandler, rootLayout and rootView. Those fields
     * must be set before this runs. followTabTipDelegate, loveShowHelper and msgCenterDelegate
     * stay null when their conditions fail, so later users must null-check them.
     */
    private void initDelegates() {
        this.bottomDelegate = new BottomDelegate(this);
        this.mainDelegate = new com.zaltatro.fanxing.modul.mainframe.delegate.MainDelegate(this);
        this.bottomBarDelegate = new BottomBarDelegate(this);
        this.adDelegate = new AdDelegate(this);
        this.followDelegate = new CertificationPopupHelper(this);
        this.enterAnimationDelegate = new EnterAnimationDelegate(this);
        this.activityDelegate = new MainActivityDelegate(this);
        // The follow tab tip is built only when MainTabHelper reports a positive view id for the
        // live tab.
        int followViewId = MainTabHelper.getLiveTabViewId();
        if (followViewId > 0) {
            this.followTabTipDelegate = new FollowTabTipDelegate(this, this.delayHandler, this.rootLayout);
            this.followTabTipDelegate.bindView(findView(followViewId));
        }
        this.bottomTabDelegate = new BottomTabDelegate(this, this.rootLayout);
        this.bottomTabDelegate.bindView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_play));
        // The love show helper is built only outside the special tab type and when
        // return-to-first-page is on.
        if (!HomeAnchorExposureHelper.isSpecialTabType() && AppConstants.isReturnToFirstPage()) {
            this.loveShowHelper = new LoveShowHelper(this, this.rootLayout);
            this.loveShowHelper.bindView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_love_show));
        }
        // The message center delegate exists only for the special tab type or the main tab;
        // onWindowFocusChanged and onDestroy null-check it.
        if (HomeAnchorExposureHelper.isSpecialTabType() || HomeAnchorExposureHelper.isMainTab()) {
            msgCenterDelegate = new MsgCenterDelegate(getActivity());
        }
        // The tips over the tab bar: a bean fan membership that ends soon, a kudou reward notice.
        this.beanFanExpireTipsDelegate = new com.zaltatro.fanxing.modul.mainframe.delegate.BeanFanExpireTipsDelegate(this);
        addDelegateModule(this.beanFanExpireTipsDelegate);
        com.zaltatro.fanxing.modul.mainframe.delegate.KudouReceiveTipsDelegate kudouTips = new com.zaltatro.fanxing.modul.mainframe.delegate.KudouReceiveTipsDelegate(this);
        // The kudou tip delegate is passed to addDelegateModule instead of being kept in a field.
        kudouTips.registerNoticeListener();
        addDelegateModule(kudouTips);
        this.chatManager = new ChatManager(this);
        this.dialogHelper = new MainDialogHelper(this);
        // The dialog helper is bound to the mine tab view, and selectTab tells it when tab 3 is
        // selected.
        this.dialogHelper.bindView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_mine));
        SongSheetController.getInstance().init(this.getActivity());
        attachRootView(this.rootView);
    }

    /**
     * Routes the start intent: a home-page action may run a launch action, and any other start may
     * show the splash or play the enter animation.
     */
    private void handleStartIntent(Intent intent, Bundle savedInstanceState) {
        if ("com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(intent.getAction())) {
            // A launch action runs only on a fresh start (no saved state) that carries
            // "extra_datas" while the login guide is not showing. The extras are stored in
            // launchExtras as a side effect of the condition.
            if (savedInstanceState == null && (launchExtras = intent.getBundleExtra("extra_datas")) != null
                    && !LoginGuideHelper.isGuideShown()) {
                // The home cold-start timer is dropped when the page starts straight into a launch
                // action.
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.remove();
                handleLaunchAction();
            }
            // Logged-out starts hide the ad entry.
            if (!AccountJumpHelper.isLoggedIn()) {
                setAdVisible(false);
            }
            refreshLoginState(false);
        } else {
            if (!AccountJumpHelper.isLoggedIn()) {
                setAdVisible(false);
            }
            refreshLoginState(false);
            if (savedInstanceState != null) {
                return;
            }
            // show_enter_animal defaults to true; a caller can pass false to skip both the splash
            // and the enter animation.
            if (!intent.getBooleanExtra("show_enter_animal", true)) {
                return;
            }
            // enterAnimationWaiting is cleared before the choice is made.
            enterAnimationWaiting = false;
            // Without a splash screen the enter animation is played directly
            if (ParentModeHelper.isYoungModeUser(getCurrentUserId()) || !checkAndShowAdImage()) {
                if (this.enterAnimationDelegate != null) {
                    this.enterAnimationDelegate.showEnterAnimation();
                }
            }
        }
    }

    /**
     * Builds the tab controller from mainFrameInitTask; a non-zero default tab is selected with
     * that page's tab style.
     */
    private void initBottomTabs() {
        mainPageDelegate = new MainTabController(this);
        this.mainPageDelegate.bindView(rootView);
        this.mainPageDelegate.setTabViews(tabViews);
        if (defaultTabIndex > 0) {
            int tabStyle = getTabStyle(defaultTabIndex);
            this.mainPageDelegate.selectTab(defaultTabIndex, tabStyle, false, true);
        }
    }

    /**
     * Starts message syncing and registers a callback that reports page type 2, target id 0 and
     * not visible, and ignores list updates.
     */
    private void initMsgCenter() {
        Logger.debug("htest", "MainFrameActivity: initMsgCenter: ");
        MsgCenterRepository.getInstance().startSync();
        MsgCenterRepository.getInstance().registerCallback(new RepoCallback() {
            @Override
            public void onMsgListUpdate(List<BaseMsgCenterEntity> list) {
            }

            @Override
            public int getPageType() {
                return 2;
            }

            @Override
            public void onRefreshStart() {
            }

            @Override
            public boolean isVisibleToUser() {
                return false;
            }

            @Override
            public void onRefreshFinish() {
            }

            @Override
            public long getTargetId() {
                return 0;
            }
        });
        // Marks the first registration as pending in the repository.
        MsgCenterRepository.getInstance().setInitialRegisterPending(true);
    }

    /**
     * Only registers the tasks. startDelayedMainInit triggers them, and onDestroy removes
     * main_frame_init and idle_init by name.
     */
    private void initDelayTasks() {
        DelayTaskHelper.a("main_frame_init", this.mainFrameInitTask);
        DelayTaskHelper.a("idle_init", this.idleInitTask);
        DelayTaskHelper.a("search_init", this.searchInitTask);
    }

    /**
     * Builds the ExclusionManager guards and conditions. Only exclusionCallbackSecond is
     * registered here; the others are registered and unregistered around pauses and the splash.
     */
    private void initExclusionHelpers() {
        this.exclusionGuardC = ExclusionManager.getInstance().createGuard(true, MainFrameActivity.this);
        this.exclusionCallbackFirst = new ExclusionCondition() {
            @Override
            public boolean isBlocked() {
                // Blocks while the page is paused.
                return MainFrameActivity.this.isPaused();
            }

            @Override
            public Context getContext() {
                return MainFrameActivity.this.getActivity();
            }
        };
        this.exclusionGuardE = ExclusionManager.getInstance().createGuard(true, MainFrameActivity.this);
        this.exclusionCallbackSecond = new ExclusionCondition() {
            @Override
            public boolean isBlocked() {
                // Blocks whenever the home stop dialog config is on.
                return FxConfig.isHomeStopDialogEnabled();
            }

            @Override
            public Context getContext() {
                return MainFrameActivity.this.getActivity();
            }
        };
        ExclusionManager.getInstance().register(this.exclusionCallbackSecond);
    }

    /**
     * Runs from mainFrameInitTask: the device, active and channel reports, then new-user and base
     * helper setup.
     */
    private void initReporters() {
        DeviceInfoReporter.report(this.getActivity());
        ActiveReporter.report(this.getActivity());
        ChannelReporter.report(this.getActivity());
        NewUserHelper.init(this.getActivity());
        AppBaseHelper.init();
    }

    /**
     * The delegate is made once and reused; refreshAfterLogin resets it and onDestroy destroys it.
     */
    private void showBeanFansPopup() {
        if (this.beanDelegate == null) {
            this.beanDelegate = new BeanFanDelegate(this, null);
        }
        this.beanDelegate.show(true, false);
    }

    /** The bean fan expiry tip asks once a day whether a membership of the user ends soon. */
    private void checkBeanFanExpiry() {
        if (this.beanFanExpireTipsDelegate != null) {
            this.beanFanExpireTipsDelegate.checkAndShowTips();
        }
    }

    /**
     * Stores today's date before the request, so the check in mainFrameInitTask skips while the
     * stored date still equals the current formatted date, even if the request fails.
     */
    private void requestBeanFansSign() {
        if (!FxConfig.isBeanFansSignEnabled()) {
            return;
        }

        // A null or empty date string is not stored.
        String str = DateUtils.formatDate(System.currentTimeMillis());
        if (str != null && !TextUtils.isEmpty(str)) {
            PreferenceStore.putString("is_show_bean_fans_sign_date", str);
        }
        BeanFansPopProtocol protocol = new BeanFansPopProtocol(this.getActivity(), MainFrameActivity.class);
        protocol.request(new StringResponseCallback() {
            @Override
            public void onSuccess(String str1) {
                // The page may be gone by the time the response arrives.
                if (MainFrameActivity.this.isActivityDestroyed())
                    return;
                if (TextUtils.isEmpty(str1)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(str1);
                    // Example: {"isPop":true} shows the popup; {"isPop":false}, a missing key, or
                    // text that is not JSON shows nothing.
                    if (object.optBoolean("isPop", false)) {
                        MainFrameActivity.this.showBeanFansPopup();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFail(Integer n, String s) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void requestLiveRoomInfo() {
        LiveRoomConfigProtocol protocol = new LiveRoomConfigProtocol(this.getActivity());
        // The response is not used; every callback is empty.
        protocol.request(true, new StringResponseCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(Integer n, String s) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * Reports the event and shows a dialog whose message embeds the app name; either button
     * dismisses it and calls System.exit(0).
     */
    private void showIllegalXposedDialog() {
        StatisticsReporter.onEvent(this.getActivity(), "fx_illegal_xposed");
        String format = String.format("您的手机存在盗号风险，为了您的账号安全，暂时无法使用%sApp，请在网站联系在线客服。", (new Object[]{this.getString(com.zaltatro.fanxing.R.string.fx_app_name)}));
        DialogUtil.showInternal(this.getActivity(), "提醒", format, "确定", null, false, false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if (dialogInterface != null)
                    dialogInterface.dismiss();
                System.exit(0);
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                if (dialogInterface != null)
                    dialogInterface.dismiss();
                System.exit(0);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Hides the upload status view only when no upload is running.
     */
    public void onEventMainThread(HideUploadViewMsg event) {
        if (!UploadStateManager.getInstance().isUploading()) {
            if (shortVideoController != null && shortVideoController.isShowing()) {
                try {
                    shortVideoController.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A new upload request refreshes the status view.
     */
    public void onEventMainThread(RequestUploadShortVideoMsg event) {
        refreshUploadView();
    }

    /**
     * 刷新上传进度View
     */
    @Deprecated
    private void refreshUploadView() {
        // When the upload view is allowed and no upload is running, any shown view is dismissed
        // and a fresh UploadStatusView is shown in the root layout. Either way, the manager then
        // gets the current controller.
        if (!UploadStateManager.getInstance().isUploadViewDisabled()) {
            if (!UploadStateManager.getInstance().isUploading()) {
                if (shortVideoController != null && shortVideoController.isShowing()) {
                    try {
                        shortVideoController.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                RelativeLayout relativeLayout = (RelativeLayout) findView(com.zaltatro.fanxing.R.id.framework_main_root_layout);
                shortVideoController = new UploadStatusView(relativeLayout);
                shortVideoController.show();
            }
            UploadStateManager.getInstance().setUploadView(shortVideoController);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls, such as those in showSplashOrHome and
        // showAdSplashView, see this intent.
        super.onNewIntent(intent);
        setIntent(intent);
        boolean isYoungMode = false;
        // The same tab extras as at start; the tab is switched below unless EXTRA_KEY_NOT_REFRESH
        // is true.
        if (intent.hasExtra("main_tabhost_index")) {
            defaultTabIndex = intent.getIntExtra("main_tabhost_index", 0);
            if (intent.hasExtra("EXTRA_KEY_SV_FROM_LIVE")) {
                fromLive = true;
            }
        }
        if (intent.hasExtra("upload_short_video")) {
            Logger.debug("IUploadView", "onNewIntent. upload new short video");
            refreshUploadView();
        }
        // onEventMainThread(UploadEvent) sends EXTRA_KEY_NOT_REFRESH, so that route keeps the
        // current tab.
        final boolean isNotRefreshPage = intent.getBooleanExtra("EXTRA_KEY_NOT_REFRESH", false);
        if (!isNotRefreshPage) {
            selectTab(defaultTabIndex);
        }
        dispatchIntentToFragments(intent);
        // Flags in extras: passwd opens password change, starLive opens the live entry, and
        // fx_young_mode_status reports a young-mode switch.
        final Bundle extras = intent.getBundleExtra("extras");
        if (extras != null) {
            if (extras.getBoolean("passwd")) {
                AccountJumpHelper.startModifyPassword(this);
            }
            if (extras.getBoolean("starLive")) {
                requestLiveEntry();
            }
            if (extras.containsKey("fx_young_mode_status")) {
                isYoungMode = true;
                // State 1 means switched on: the young-mode page opens when young mode is open,
                // and actionCanceled then holds back the login guide. Any other value runs the
                // closed handling and may run the guide that was held back.
                int state = extras.getInt("fx_young_mode_status", -1);
                showParentModeToast(state);
                if (state == 1) {
                    if (ParentModeHelper.isYoungModeOpen()) {
                        AccountJumpHelper.startYoungModePage(this);
                        actionCanceled = true;
                    }
                    YoungModeManager.onYoungModeOpened();
                } else {
                    YoungModeManager.onYoungModeClosed();
                    // The held-back guide runs only while actionCanceled is set and either a guide
                    // runnable is waiting or a shown guide has no cached result; both markers are
                    // then cleared.
                    if (actionCanceled && (loginGuideRunnable != null ||
                            LoginGuideHelper.isGuideShown() && !LoginGuideHelper.getCachedResult())) {
                        LoginGuideHelper.shouldShowGuide(this);
                        loginGuideRunnable = null;
                        actionCanceled = false;
                    }
                }
            }
        }
        // A logged-out user's ad entry is hidden unless this intent carried a young-mode status.
        if (!AccountJumpHelper.isLoggedIn() && !isYoungMode) {
            setAdVisible(false);
        }
    }

    /**
     * Hands a new intent to the tab fragments and runs any launch action it carries.
     */
    private void dispatchIntentToFragments(Intent intent) {
        if (intent == null) {
            return;
        }
        // Any meSubTabCid other than -1 switches to the mine tab.
        int meSubTabCid = intent.getIntExtra("meSubTabCid", -1);
        if (meSubTabCid != -1) {
            EventBus.getDefault().post(new MainTabSwitchEvent(MainTabSwitchEvent.SWITCH_TO_MINE));
        }
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            // Each added BaseFragment receives the intent.
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).handleNewIntent(intent);
                }
            }
        }
        // launchExtras is overwritten on every new intent, becoming null when the extra is absent.
        // The launch action repeats the login-guide rule used at start.
        launchExtras = intent.getBundleExtra("extra_datas");
        if (launchExtras != null && !LoginGuideHelper.isGuideShown()) {
            handleLaunchAction();
        }
    }

    /**
     * The argument is shown as the dialog message, and the message text gets 10 px of extra line
     * spacing.
     */
    private void showBindPhoneDialog(String schemeUrl) {
        Log.d("dev_tag", "showBindPhoneDialog ");
        String title = "绑定手机";
        String btnLeft = "确定";
        String btnRight = "下次吧";
        String message = schemeUrl;
        TextView textView = (TextView) DialogUtil.showInternal(getActivity(), title, message, btnLeft, btnRight
                , true, false, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        if (dialogInterface != null)
                            dialogInterface.dismiss();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Phone binding opens only while the page is alive.
                            com.zaltatro.fanxing.allinone.common.user.UserSession.startBindPhone(getActivity(), "");
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {
                        if (dialogInterface != null)
                            dialogInterface.dismiss();
                    }
                }).findViewById(android.R.id.message);
        textView.setLineSpacing(10, 1);
    }

	/**
	 * A clicked push opens what it names as a launch action: the push view's extras, or the
	 * notify-detail link's query parameters.
	 */
	private final PushIntentDispatcher.Handler pushHandler = new PushIntentDispatcher.Handler() {
		@Override
		public void onPushView(Activity activity, Intent intent) {
			openPush(intent.getExtras());
		}

		@Override
		public void onNotifyDetail(Activity activity, Intent intent) {
			// Each query parameter becomes a string extra. Example:
			// ?extra_action=action_open_h5&KEY_H5_URL=u gives those two string keys; keys read
			// with getInt or getLong come back as the default, because the stored value is a
			// String.
			Uri uri = intent.getData();
			Bundle extras = new Bundle();
			for (String name : uri.getQueryParameterNames()) {
				extras.putString(name, uri.getQueryParameter(name));
			}
			openPush(extras);
		}
	};

	/**
	 * A null bundle or a destroyed page does nothing; otherwise the extras become launchExtras and
	 * run at once.
	 */
	private void openPush(Bundle extras) {
		if (extras == null || isActivityDestroyed()) {
			return;
		}
		openedFromPush = true;
		launchExtras = extras;
		handleLaunchAction();
	}

	/**
	 * 处理外部传入的打开页面action
	 */
	private void handleLaunchAction() {
		// launchExtras must be non-null, since extra_action is read without a check. In young mode
		// the action is dropped and launchExtras cleared; unknown actions fall through to the
		// clearing at the end.
		if (YoungModeManager.isYoungMode) {
			this.launchExtras = null;
			return;
		}
		// Every handled launch resets forceAd, so showAdIfAllowed stays quiet afterwards.
		forceAd = false;
		String action = this.launchExtras.getString("extra_action");

		// sourceFrom is reported only when it is present.
		if ("action_open_liveroom".equals(action)) {
			String sourceFrom = this.launchExtras.getString("sourceFrom", "");
			if(!TextUtils.isEmpty(sourceFrom)){
				StatisticsReporter.onEvent(this,"fx_room_kugou_guide_splash_enterroom",sourceFrom);
			}

			AccountJumpHelper.openLiveRoom(MainFrameActivity.this, this.launchExtras);
		} else if ("action_open_mv".equals(action)) {
			AccountJumpHelper.openMv(MainFrameActivity.this, this.launchExtras.getString("KEY_MVID"));
		} else if ("action_open_mv_live".equals(action)) {
			AccountJumpHelper.openMv(MainFrameActivity.this, this.launchExtras.getString("KEY_MVID"));
		} else if ("action_open_mobile_live".equals(action)) {
			// The ids arrive as strings. A missing or non-numeric KEY_KUGOUID or KEY_ROOMID throws
			// NumberFormatException, which is logged, and no room is entered.
			String kugouId = this.launchExtras.getString("KEY_KUGOUID");
			String roomId = this.launchExtras.getString("KEY_ROOMID");
			String notifyId = this.launchExtras.getString("KEY_FROM_NOTIFICATION_ID");
			String nickName = this.launchExtras.getString("KEY_NICK_NAME");

			try {
				MobileLiveRoomListEntity mobileLiveRoomEntity = LiveRoomEntityFactory.create(Long.parseLong(kugouId), Long.parseLong(roomId), "", nickName);
				FALiveRoomRouter.obtain()
						.setLiveRoomListEntity(mobileLiveRoomEntity)
						.setNotificationIdAndType(notifyId, String.valueOf(mobileLiveRoomEntity.getNotifyType()))
						.setLiveRoomType(LiveRoomType.MOBILE)
                        .setRefer(launchExtras.getInt("KEY_FROM_OUT_REFERER"))
						.enter(this);

			} catch (Exception e) {
				Logger.log("MainFrameActivity", Log.getStackTraceString(e));
			}
		} else if ("action_jump_page".equals(action)) {
			// A missing or invalid KEY_JSON throws inside the try and is only logged.
			String jsonString = this.launchExtras.getString("KEY_JSON");
			JSONObject json;
			try {
				json = new JSONObject(jsonString);
				AccountJumpHelper.openJumpPage(MainFrameActivity.this, false, json);
			} catch (Exception e) {
				Logger.log("MainFrameActivity", Log.getStackTraceString(e));
			}
		} else if ("action_open_loveshow".equals(action)
				|| "action_open_kugou_live".equals(action)
				|| "action_open_app".equals(action)) {
			// 这些action无需处理
		} else if ("KEY_OPEN_RECORD_MENU".equals(action)) {
			// After the splash, the menu opens now unless live state blocks it. Before the splash
			// ends, the request waits in pendingRecordMenu for finishSplash.
			if (this.pendingHomeTask) {
				if (LiveStateDelegate.isBlocked()) {
					FxToast.show(getHostActivity(), LiveStateDelegate.getBlockedTip());
					this.launchExtras = null;
					return;
				}
				requestLiveEntry();
			} else {
				this.pendingRecordMenu = true;
			}
		} else if ("action_open_boss_team_activity".equals(action)) {
			// Example: owner id 5 with team creation disabled opens the team detail page; an id of
			// 0, or creation enabled, does nothing.
			long ownerKugouId = this.launchExtras.getLong("KEY_BOSS_GROPU_ID");
			if (ownerKugouId > 0 && !BossTeamHelper.isCreateEnabled()) {
				TeamDetailActivity.start(this, ownerKugouId, 6);
			}
		} else if ("action_open_team_member_msg_activity".equals(action)) {
			TeamMemberMessageActivity.start(getHostActivity(), 0);
		} else if ("action_open_team_user_msg_activity".equals(action)) {
			TeamUserMsgActivity.start(MainFrameActivity.this);
		} else if ("action_open_random_liveroom".equals(action)) {
			// The live type defaults to 1. Type 1 opens a room through openLiveRoom with referer
			// 2135, type 2 enters a random mobile room, and any other value does nothing.
			int liveType = this.launchExtras.getInt("KEY_ACTION_OPEN_RANDOM_LIVEROOM_LIVE_TYPE", 1);
			String categoryId = this.launchExtras.getString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE");
			String notifyId = this.launchExtras.getString("KEY_FROM_NOTIFICATION_ID");
			if (liveType == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_ROOM_KIND", "action_open_random_liveroom");
				bundle.putString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE", categoryId);
				bundle.putInt("KEY_FROM_OUT_REFERER", 2135);
				AccountJumpHelper.openLiveRoom(getHostActivity(), bundle);
			} else if (liveType == 2) {
				MobileLiveRoomListEntity mobileLiveRoomEntity = LiveRoomEntityFactory.create(0L, 0L, "", "");
				FALiveRoomRouter.obtain()
						.setLiveRoomListEntity(mobileLiveRoomEntity)
						.setLiveRoomType(LiveRoomType.MOBILE)
						.setNotificationIdAndType(notifyId, String.valueOf(mobileLiveRoomEntity.getNotifyType()))
						.setRefer(2135)
						.enterRandom(getHostActivity());
			}
		} else if ("action_open_activity".equals(action)) {
			String url = this.launchExtras.getString("action_open_activity_url");
			if(!TextUtils.isEmpty(url)){
				AccountJumpHelper.openActivityUrl(getHostActivity() ,url,true);
			}
		} else if ("action_enter_kugou_live_msg".equals(action)) {
			try {
				String msgJson = this.launchExtras.getString("KEY_ENTER_KUGOU_LIVE_MSG");
				// Any failure, such as missing JSON leaving extras null, is swallowed and nothing
				// opens.
				KugouliveMessageExtras extras = new Gson().fromJson(msgJson, KugouliveMessageExtras.class);
				ConcertLauncher.open(this, extras.getType(), extras.getConcertId(),
						extras.getConcertType(), extras.getLiveType(), extras.getH5Url());
			} catch (Exception e) {}
		} else if ("KEY_OPEN_BROWSER".equals(action)) {
			String url = this.launchExtras.getString("KEY_URL");
			AccountJumpHelper.openH5(MainFrameActivity.this, url);
		} else if ("action_open_sv_rec".equals(action)) {
			// Makes tab 1 the default, starts the login or record entrance, and marks the next
			// resume to report the short video show.
			defaultTabIndex = 1;
			startLogin();
			defaultTabEnabled = false;
		} else if ("action_open_sv_audio_type".equals(action)) {
			String audioId = launchExtras.getString("KEY_SV_AUDIO_ID");
			String userAudioId = launchExtras.getString("KEY_SV_USER_AUDIO_ID");
			String audioHash = launchExtras.getString("KEY_SV_AUDIO_HASH");

			AccountJumpHelper.openSvAudio(this, audioId, userAudioId,
					audioHash, 3, 4);
		} else if ("action_open_sv_home".equals(action)) {
			defaultTabIndex = 1;
			// fromLive makes selectTab(1) post one FeedRefreshEvent and then clear the flag.
			fromLive = true;
			selectTab(1);
		} else if ("action_open_sv_topic".equals(action)) {
			String fxTopicId = launchExtras.getString("key_sv_topic_id");
			defaultTabIndex = 1;
			if (!TextUtils.isEmpty(fxTopicId))
				AccountJumpHelper.openSvTopic(this, fxTopicId, "");
			defaultTabEnabled = false;
		} else if ("action_open_im_msg_home".equals(action)) {
			// When the tabs are not the main layout, the chat opens directly, and parseKugouId
			// turns bad text into 0. Otherwise the ids wait in MainFrameHelper and tab 2 is
			// selected; the pager's fragment transformer copies them into MsgCenterFragment's
			// arguments.
			int type = launchExtras.getInt("key_im_index", -1);
			String senderKugouId = launchExtras.getString("key_im_chat_from_kugou_id");
			String senderName = launchExtras.getString("");
	        if (!HomeAnchorExposureHelper.isMainTab()) {
				ChatLauncher.startChat(MainFrameActivity.this, 0, parseKugouId(senderKugouId), senderName, "", 0, 0, 0);
				MainFrameHelper.getInstance().imChatFromKugouId = "";
				MainFrameHelper.getInstance().chatNickName = "";
	        } else {
				MainFrameHelper.getInstance().imIndex = type;
				MainFrameHelper.getInstance().imChatFromKugouId = senderKugouId;
				MainFrameHelper.getInstance().chatNickName = senderName;
				defaultTabIndex = 2;
				selectTab(defaultTabIndex);
	        }

			// A connect id enters the chat through the static ChatManager.enterChat, but only once
			// chatManager has been built.
			String connectId = launchExtras.getString("key_im_connect_id", "");
			if (!TextUtils.isEmpty(connectId) && chatManager != null) {
				ChatManager.enterChat(connectId, 0L);
			}
		} else if ("action_open_sv_player".equals(action)) {
			String svId = launchExtras.getString("KEY_SV_VIDEO_ID");
	    	String svCover = launchExtras.getString("KEY_SV_VIDEO_GIF");
	    	String svPlayUrl = launchExtras.getString("KEY_SV_VIDEO_LINK");
	    	// getInt gives 0 when KEY_SV_VIDEO_FROM is absent.
	    	int videoFrom = launchExtras.getInt("KEY_SV_VIDEO_FROM");
			defaultTabIndex = 1;
			defaultTabEnabled = false;
			if (!TextUtils.isEmpty(svId)) {
				AccountJumpHelper.openSvPlayer(this, svId, svCover, svPlayUrl, videoFrom);
			}
		} else if ("action_open_message".equals(action)) {
			AccountJumpHelper.startMessageCenter(this);
		} else if ("action_open_h5".equals(action)) {
			String url = launchExtras.getString("KEY_H5_URL");
			if (!TextUtils.isEmpty(url)) {
				AccountJumpHelper.openH5(MainFrameActivity.this, url);
			}
		} else if ("action_open_collection".equals(action)) {
			// Type 1: a topic count above 1 opens a topic, exactly 1 opens the collection, and 0
			// or less does nothing. Type 2: special id 1 or 3 opens a page, any other id nothing.
			// Example: type 1 with count 3 calls openCollectionTopic.
			int collectionType = launchExtras.getInt("KEY_COLLECTION_TYPE");
			if (collectionType == 1) {
				int isCollectionTopicType = launchExtras.getInt("KEY_COLLECTION_TOPIC_NUM");

				int collectionId = launchExtras.getInt("KEY_COLLECTION_ID");
				String collectionName = launchExtras.getString("KEY_COLLECTION_TITLE");
				if (isCollectionTopicType > 1) {
					AccountJumpHelper.openCollectionTopic(this, collectionId, "");
				} else if (isCollectionTopicType == 1) {
					AccountJumpHelper.openCollectionById(this, collectionId, collectionName);
				}
			} else if (collectionType == 2) {
				int specialTopic = launchExtras.getInt("KEY_COLLECTION_SPECIAL_ID");
				if (specialTopic == 1) {
					AccountJumpHelper.openSongPlayHome(this);
				} else if (specialTopic == 2) {
					// 2 没有对应页面
				} else if (specialTopic == 3) {
					AccountJumpHelper.openCollectionSpecial(this, 6, false);
				}
			}
		} else if ("action_open_song_square".equals(action)) {
			AccountJumpHelper.openSongPlayHome(this);
		} else if ("action_open_song_square_choose_song".equals(action)) {
			// Needs login info; without it the login page opens instead.
			if (UserSession.hasLoginInfo()) {
				Bundle args = new Bundle();
				if (launchExtras == null) {
					AccountJumpHelper.openSongSearch(this, args);
					return;
				}
				args.putString("singerName", launchExtras.getString("singerName"));
				args.putString("songHash", launchExtras.getString("songHash"));
				args.putString("songName", launchExtras.getString("songName"));
				args.putString("keyWord", launchExtras.getString("keyWord"));
				args.putInt("form", 3);
				AccountJumpHelper.openSongSearch(this, args);
			} else {
				AccountJumpHelper.openLoginPage(this);
			}
		} else if ("action_open_song_square_awarding".equals(action)) {
			Bundle args = new Bundle();

			if (launchExtras == null) {
				return;
			}
			try {
				// Long.parseLong throws NumberFormatException on null or non-numeric text; it is
				// logged and nothing opens.
				Long awardingId = Long.parseLong(launchExtras.getString("awardingId"));
				args.putLong("extra_data_id", awardingId);
				args.putLong("form", 3L);
				args.putString("extra_fragment", HuntingFragment2.class.getName());
				args.putString("extra_title", getString(com.zaltatro.fanxing.R.string.fa_sq_title));
				AccountJumpHelper.startFragmentActivity(this, args);
			} catch (NumberFormatException e) {
				Logger.log("MainFrameActivity", Log.getStackTraceString(e));
			}
		} else if ("action_open_live_home".equals(action)) {
			// The home and song square actions only select tab 0 or tab 2.
			defaultTabIndex = 0;
			selectTab(defaultTabIndex);
		} else if ("action_open_sq_home".equals(action)) {
			defaultTabIndex = 2;
			selectTab(defaultTabIndex);
		} else if ("action_open_album_top_list".equals(action)) {
			long mainCategoryId = launchExtras.getLong("KEY_ALBUM_ID", 0);
			long subCategoryId = launchExtras.getLong("", 0);
			AccountJumpHelper.openAlbumTopList(getApplicationContext() , 7 ,mainCategoryId , subCategoryId );
		} else if ("KEY_OPEN_MY_ALBUM".equals(action)) {
			// The login page opens only when the user is logged out and the album is not otherwise
			// accessible.
			if (!UserSession.isLoggedIn() && !AccountJumpHelper.isAlbumAccessible(this)) {
				AccountJumpHelper.openLoginPage(this);
			} else {
				// A positive KEY_ALBUM_ID opens that album; otherwise the album list opens.
				if (launchExtras.getLong("KEY_ALBUM_ID") > 0) {
					AccountJumpHelper.openMyAlbum(this, launchExtras.getInt("KEY_TAB"),
							launchExtras.getLong("KEY_ALBUM_ID"),
							launchExtras.getString(""),
							launchExtras.getString("KEY_STAR_USER_ID"),
							launchExtras.getString("KEY_NICK_NAME"),
							launchExtras.getLong(""),
							launchExtras.getInt("KEY_IS_STAR_ALBUM"));
				} else {
					AccountJumpHelper.openAlbumPage(this);
				}
			}
		} else if ("KEY_OPEN_LIVE_BTN".equals(action)) {
			String starId = launchExtras.getString("");
			String source = launchExtras.getString("KEY_OPEN_SOURCE", "");
			// The live entry opens unless a star id is given for another user and the source is
			// "starplan". Example: star id "123", current user 456 and source "starplan" show the
			// login dialog; an empty id opens the entry.
			if (TextUtils.isEmpty(starId) || starId.equals(UserSession.getKugouId() + "")
					|| !"starplan".equals(source)) {
				requestLiveEntry();
			} else {
				showLoginDialog();
			}
		} else if ("KEY_OPEN_DYNAMIC_EDIT".equals(action)) {
			// Logged-out users go to login with entrance 1 instead.
			if (UserSession.isLoggedIn()) {
				AccountJumpHelper.startDynamicEditActivity(getHostActivity(), 10);
			} else {
				AccountJumpHelper.startLoginActivityWithEntrance(getApplication(), 1);
			}
		} else if ("action_open_dynamic_tab".equals(action)) {
			// Finds the first tab whose MainTab class is MainDynamicsFragment, scanning only the
			// first tabViews.length - 1 slots. Example: a match at i = 1 sets defaultTabIndex to 1
			// and selects it; no match leaves the tab as it was.
			MainTab[] mainTabs = MainTab.values();
			boolean found = false;
			for (int i = 0; i < tabViews.length - 1; i++) {
				if (i < mainTabs.length) {
					MainTab mainTab = mainTabs[i];
					if (mainTab != null && mainTab.getTabClass() == MainDynamicsFragment.class) {
						Logger.log("MainFrameActivity", "MainDynamicsFragment tab index=" + i);
						defaultTabIndex = i;
						found = true;
						break;
					}
				}
			}
			if (found) {
				// Set before selectTab, so scheduleDynamicTabOpen, reached from selectTab or
				// onTabSelected, posts the open event.
				dynamicTabPending = true;
				// 打开动态tab
				selectTab(defaultTabIndex);
			}
		} else if ("action_open_recent_visitor_page".equals(action)) {
			// Opens recent visitors, then selects tab 3 under it.
			AccountJumpHelper.startRecentVisitorActivity(this, 2);
			defaultTabIndex = 3;
			selectTab(defaultTabIndex);
		} else if ("action_open_play_square".equals(action)) {
			// Source "1", with no game code.
			openFromSource("1");
		} else if ("key_action_open_home_list_page".equals(action)) {
			FARouterManager.getInstance()
					.startActivity(this, 350016443, launchExtras);
		} else if ("KEY_ACTION_OPEN_TASK_CENTRAL".equals(action)) {
			// 打开任务中心
			if (UserSession.isLoggedIn()) {
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 4);
				FARouterManager.getInstance().startActivity(this, 974662745, bundle);
			} else {
				AccountJumpHelper.openTaskCenter(this, 5704);
			}
		} else if ("action_enter_room_by_dynamic".equals(action)) {
			try {
				// KEY_IS_OPEN_LIVE chooses between entering the live room and opening the dynamic
				// detail; parse errors are printed and nothing opens.
				long otherKugouId = Long.parseLong(launchExtras.getString("KEY_KUGOUID"));
				boolean openLive = launchExtras.getBoolean("KEY_IS_OPEN_LIVE");
				String dynamicId = launchExtras.getString("KEY_DYNAMIC_ID");
				if (openLive) {
					MobileLiveRoomListEntity mobileLiveRoomEntity = LiveRoomEntityFactory.create(otherKugouId,
							Long.parseLong(launchExtras.getString("KEY_ROOMID")),
							"", launchExtras.getString("KEY_NICK_NAME"));
					FALiveRoomRouter.obtain().setLiveRoomListEntity(mobileLiveRoomEntity)
							.setRefer(2401)
							.setFAKeySource(Source.DYNAMIC_PUSH)
							.setOpenStarInfo()
							.setLocateDynamicItemId(dynamicId)
							.enter(this);
				} else {
					DynamicsNavigator.openDynamicDetail(this, dynamicId, otherKugouId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("action_open_tme_land".equals(action)) {
			try {
				// The URL is URL-decoded once, as UTF-8, before it opens.
				if (! (launchExtras == null)) {
					String url = launchExtras.getString("tme_land_url");
					Log.d("", "MainFrame jumpPage url = " + url);
					if (!TextUtils.isEmpty(url)) {
						String deUrl = URLDecoder.decode(url, "UTF-8");
						Log.d("", "MainFrame jumpPage decodeUrl = " + deUrl);
						TMELandHelper.openTmeLand(this, deUrl);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("KEY_ACTION_H5_CALL_OPEN_TMELAND".equals(action)) {
			try {
				if (!(launchExtras == null)) {
					String url = launchExtras.getString("KEY_URL");
					if (!TextUtils.isEmpty(url)) {
						TMELandHelper.openTmeLand(this, URLDecoder.decode(url, "UTF-8"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("KEY_ACTION_ADVERTISE_ENTER_ROOOM".equals(action)) {
			try {
				if (!(launchExtras == null)) {
					String url = launchExtras.getString("KEY_URL");
					// The deep-link helper resolves KEY_URL.
					DeepLinkHelper deepLinkHelper = new DeepLinkHelper();
					deepLinkHelper.requestDeepLink(url, this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 最后清空launchExtras
		this.launchExtras = null;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	private void showLotteryIfNeeded() {
		Bundle launchExtras = getIntent().getBundleExtra("extra_datas");
		if (launchExtras == null) {
			return;
		}
		if (!launchExtras.getBoolean("KEY_SHOW_LOTTERY", false)) {
			return;
		}
	}

	private void showSplashOrHome(boolean isLogin) {
		// Parent mode forces isConfigNoAd to false. Only a launch without the home-page action and
		// with isConfigNoAd true reaches the fade-in below; every other case calls finishSplash at
		// once. Example: isLogin true outside parent mode on such a launch fades in, while the
		// same call on a home-page launch finishes directly.
		boolean isConfigNoAd = ParentModeHelper.isParentModeOn(getCurrentUserId()) ? false : isLogin;
		if (getIntent() == null || !"com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction())) {
			if (!isConfigNoAd) {
				finishSplash();
				return;
			}
		} else {
			finishSplash();
			return;
		}

			SplashManager.getInstance().removeCallback(splashReadyListener);

			// rootLayout is hidden and given the fade-in animation while the splash view is
			// dismissed. finishSplash runs from the dismiss callback, or at once when there is no
			// splash view.
			rootLayout.setVisibility(View.INVISIBLE);
			rootLayout.startAnimation(android.view.animation.AnimationUtils.loadAnimation(MainFrameActivity.this, com.zaltatro.fanxing.R.anim.fx_splash_no_ad_in));
			if (splashView != null) {
				splashView.dismiss(new Fx3SplashView.SplashEndListener() {

					@Override
					public void onSplashEnd() {
						if (isFinishing()) {
							return;
						}
						finishSplash();
					}
				}, true);

				// The skip countdown is removed now instead of waiting for finishSplash.
				if (progressText != null) {
					progressText.setVisibility(View.GONE);
					progressText.stop();
					progressText = null;
				}
			} else {
				finishSplash();
			}
	}

    private void finishSplash() {
        // Runs from the splash check, the skip button, the splash dismiss callback and
        // refreshMainFrame.
        if (AccountJumpHelper.shouldSkipLoginGuide()) {
            loginGuideRunnable = null;
        }
        if (loginGuideRunnable != null && !actionCanceled) {
            loginGuideRunnable.run();
        }

        // Shows the home content again after showAdSplashView or showSplashOrHome hid it.
        rootLayout.setVisibility(View.VISIBLE);

        // If the first frame was already drawn and the splash was not yet marked over, the delayed
        // main init starts here; otherwise onFirstDraw starts it later. Example: draw first and
        // splash end second starts it here; splash end first leaves it to onFirstDraw.
        if (!pendingHomeTask && adReady) {
            startDelayedMainInit();
        }

        // Read before anything changes. When the enter animation is playing, only the splash
        // cleanup below runs, and the method returns at the check that follows the cleanup.
        final boolean isConfigShortVideoTask = (enterAnimationDelegate != null) && enterAnimationDelegate.isPlaying();
        // Marks the splash as over; notifyTabReady, onFirstDraw and later launch actions rely on
        // it.
        pendingHomeTask = true;
        if (splashView != null) {
            // Back presses work again.
            backBlocked = false;
            // Once dismissed, the splash view is removed from its parent and the field set to
            // null; a removal failure is ignored.
            splashView.dismiss(new Fx3SplashView.OnDismissListener() {
                @Override
                public void onDismissed() {
                    try {
                        ViewParent parent = splashView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(splashView);
                        }
                    } catch (Exception e) {

                    }
                    splashView = null;
                }
            }, false);
        }
        if (progressText != null) {
            progressText.setVisibility(View.GONE);
            progressText.stop();
            progressText = null;
        }

        if (isConfigShortVideoTask) return;

        // The page's bus handlers start once the splash is gone.
        EventDispatcher.getInstance().register(this);

        /** 判断网络是否可用 **/
        if (NetworkUtils.isNetworkAvailable(this)) {
            // With no network, only a later connectivity change through networkListener can send
            // the request.
            requestUpgradeConfig();//请求版本信息
        } else {
            Logger.log("Update_fx", "网络不可用,暂不请求");
        }

        // Records that the splash was shown and tells SplashManager it has finished.
        SplashCacheUtils.setSplashShown(getApplicationContext(), true);
        SplashManager.getInstance().unregisterCallback(splashReadyListener);
        SplashManager.getInstance().onSplashFinished();

        // Removes any pending check so the timer does not run this path again.
        mainHandler.removeCallbacks(splashCheckRunnable);

        Logger.log("TaskInfo", "after anim 加载。。。");

        // SongSheetController is initialized here without the activity, after the call with it in
        // initDelegates.
        SongSheetController.getInstance().init();
        // Other screens hear that the splash has ended.
        EventBus.getDefault().post(new SplashFinishEvent());

        // notifyTabReady below acts now, since pendingHomeTask is already true.
        bottomDelegate.refresh();
        notifyTabReady();

        if (this.adDelegate != null) {
            this.adDelegate.onSplashFinished();
        }

        CertificationPopupHelper followDelegate = this.followDelegate;
        if (followDelegate != null) {
            // The certification popup is requested once the splash is gone.
            followDelegate.requestCertificationPopup();
        }

        if (this.followTabTipDelegate != null) {
            this.followTabTipDelegate.onTabShown();
        }

        if (this.bottomTabDelegate != null) {
            this.bottomTabDelegate.onSplashFinished();
        }

        // A record menu asked for during the splash opens now, or the blocked tip shows instead.
        if (pendingRecordMenu) {
            pendingRecordMenu = false;

            if (LiveStateDelegate.isBlocked()) {
                FxToast.showTip(getHostActivity(), LiveStateDelegate.getBlockedTip());
            } else {
                requestLiveEntry();
            }
        }

        // Only a guard that showAdSplashView registered is unregistered.
        if (splashShowing) {
            ExclusionManager.getInstance().unregister(exclusionGuardE);
        }
        if (splashDelegate == null) {
            splashDelegate = new SplashCacheManager();
        }

        // In splash mode 1 the splash cache starts after the configured delay in seconds. Example:
        // a delay of 5 gives 5000 ms.
        if (splashDelegate != null && SplashCacheUtils.getSplashMode() == 1) {
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splashDelegate.start();
                    }
                }, FxConfig.getSplashPreloadDelayTime() * 1000L);
            }
        }

        TaskCenterCashHelper.check();
    }

    /**
     * Tells the bottom bar it is ready, but only after the splash is over.
     */
    private void notifyTabReady() {
        if (bottomBarDelegate != null && pendingHomeTask) {
            bottomBarDelegate.notifyReady();
        }
    }

    private void setAdVisible(boolean isVisible) {
        if (adDelegate != null) {
            adDelegate.setVisible(isVisible);
        }
    }

    /**
     * Shows the ad only when forceAd is set, the page was opened from a push or parent mode is
     * off, and ads are not disabled. Example: forceAd true, not from a push and parent mode
     * enabled shows nothing.
     */
    private void showAdIfAllowed(boolean isFromMqtt) {
        if (forceAd && (openedFromPush || !ParentModeHelper.isEnabled()) && !AccountJumpHelper.isAdDisabled()) {
            if (adDelegate != null) {
                adDelegate.showAd(isFromMqtt);
            }
        }
    }

    /**
     * A follow tip event asks for the certification popup again.
     */
    public void onEventMainThread(FollowTipEvent followEvent) {
        if (followDelegate != null) {
            followDelegate.requestCertificationPopup();
        }
    }

    private boolean checkAndShowAdImage() {
        // Returns true when a splash is shown or awaited, and false when the caller should play
        // the enter animation instead.
        Logger.log("TaskInfo", "start checkAndShowAdImage");
        boolean showSplashImage = SplashManager.getInstance().hasSplashImage();

        ISplashImageEntity splashImageEntity = SplashManager.getInstance().getSplashEntity();
        // show is false only when a splash image is expected but no entity has loaded.
        boolean show = (!showSplashImage || splashImageEntity != null);
        // Route mode: the splash is its own activity, started for result 8465. When it starts
        // (code 0) the page skips the transition and allows 10000 ms before ending the splash
        // itself. The method returns true whenever show is true.
        if (SplashCacheUtils.getSplashMode() == 1 && SplashCacheUtils.isRouteEnabled()) {
            if (show) {
                lastLoginCheckTime = SystemClock.elapsedRealtime();
                int code = FARouterManager.getInstance().startActivityForResult(this, 654917846, 8465);
                if (code == 0) {
                    overridePendingTransition(0, 0);
                    mainHandler.removeCallbacks(splashCheckRunnable);
                    mainHandler.postDelayed(splashCheckRunnable, 10000L);
                }
                return true;
            }
            return false;
        }

        hasSplashVideo = SplashCacheUtils.getSplashMode() == 1 && SplashCacheUtils.isRouteEnabled();

        // In mode 1 the splash view prepares before anything is shown.
        if (splashView != null && SplashCacheUtils.getSplashMode() == 1)
            splashView.prepare();
        // With an image expected, the result is showAdSplashView's; in mode 1 a failure ends the
        // splash 100 ms later.
        if (showSplashImage) {
            boolean showSplashSuccess = showAdSplashView(splashImageEntity);
            if (!showSplashSuccess && SplashCacheUtils.getSplashMode() == 1) {
                mainHandler.removeCallbacks(splashCheckRunnable);
                mainHandler.postDelayed(splashCheckRunnable, 100L);
            }
            return showSplashSuccess;
        } else {
            // With no image yet, the ready listener waits for one, and in mode 1 the wait is
            // capped. Example: a 4000 ms config waits 2500 + 300 = 2800 ms; 1000 ms waits 1300 ms.
            // Outside mode 1 only the 1000 ms fallback from initContentView remains.
            SplashManager.getInstance().registerCallback(splashReadyListener);
            if (SplashCacheUtils.getSplashMode() == 1) {
                /** 闪屏等待时长，最大 2500 毫秒 **/
                long splashWaitingTime = FxConfig.getSplashWaitingTime();
                if (splashWaitingTime > 2500L) {
                    splashWaitingTime = 2500L;
                }
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(splashCheckRunnable);
                    mainHandler.postDelayed(splashCheckRunnable, splashWaitingTime + 300L);
                }
            }
            return true;
        }
    }

    /**
     * 尝试展示广告闪开屏
     */
    private boolean showAdSplashView(final ISplashImageEntity entity) {
        // Returns false in parent mode, on a home-page action, for a null entity, or when neither
        // an image nor a video can be shown. On true, the splash owns the screen and its timers.
        Logger.log("TaskInfo", "start showAdSplashView");

        /** 如果是家长模式，则不显示闪屏 **/
        if (ParentModeHelper.isEnabledForUser(getCurrentUserId())) {
            return false;
        }
        if (getIntent() != null && "com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction())) {
            return false;
        }

        if (entity == null) return false;

        File splashFile = null;
        String localFilePath = entity.getLocalFilePath();
        // Only an existing local file is decoded, scaled to the display size; a decode failure
        // leaves bitmap null.
        if (!TextUtils.isEmpty(localFilePath)) {
            splashFile = new File(localFilePath);
        }

        Bitmap bitmap = null;
        if (splashFile != null && splashFile.exists()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            try {
                bitmap = BitmapScaler.decodeFile(splashFile, dm.widthPixels, dm.heightPixels);
            } catch (Exception e) {

            }
        }
        boolean canShowVideo = false;
        // Video is tried only for a RealTimeSplashEntity; a non-null result from playVideo means
        // it can play.
        if (entity instanceof RealTimeSplashEntity && splashView != null) {
            if (splashView.playVideo(entity, new PlayerListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // A player error ends the splash 300 ms later.
                    mainHandler.removeCallbacks(splashCheckRunnable);
                    mainHandler.postDelayed(splashCheckRunnable, 300L);
                    return true;
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // When the first video frame renders and a countdown exists, the countdown
                    // starts and the splash ends after the entity's show time, 3000 ms by default.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && progressText != null) {
                        progressText.start();

                        mainHandler.removeCallbacks(splashCheckRunnable);
                        long splashDelayTime = 3000L;
                        if (entity != null && entity.getShowTime() > 0L) {
                            splashDelayTime = entity.getShowTime();
                        }
                        mainHandler.postDelayed(splashCheckRunnable, splashDelayTime);
                    }
                    return super.onInfo(mp, what, extra);
                }
            }) != null) {
                canShowVideo = true;
            }
        }

        if (bitmap == null && !canShowVideo) {
            return false;
        }

        // The home content is hidden, the fallback check cancelled, and exclusionGuardE registered
        // while the splash shows.
        rootLayout.setVisibility(View.INVISIBLE);
        mainHandler.removeCallbacks(splashCheckRunnable);
        splashShowing = true;
        ExclusionManager.getInstance().register(exclusionGuardE);

        splashView.bindEntity(entity);

        final Bitmap shownBitmap = bitmap;
        // Showing is posted, 200 ms later when hasSplashVideo is set and at once otherwise.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (splashView != null) {
                    splashView.showImage(shownBitmap, hasSplashVideo);
                    backBlocked = true;
                    splashView.setOnSplashClickListener(new Fx3SplashView.OnSplashClickListener() {//广告页点击事件
                        @Override
                        public void onSplashClick(View v, ISplashImageEntity item) {
                            // Clicks are throttled, and only clickable items act.
                            if (!ClickThrottle.isClickAllowed()) return;
                            if (item != null && item.isClickable()) {
                                // The login guide runs before the click target opens.
                                if (loginGuideRunnable != null) {
                                    loginGuideRunnable.run();
                                }

                                MainFrameActivity.this.handleSplashClick(item);
                                // The splash ends 300 ms after a click.
                                mainHandler.removeCallbacks(splashCheckRunnable);
                                mainHandler.postDelayed(splashCheckRunnable, 300L);
                                if (item != null) {
                                    StatisticsReporter.onEvent(MainFrameActivity.this.getHostActivity(),
                                            "fx3_splash_screen_click_" + String.valueOf(item.getSplashId()));
                                }
                            }
                        }
                    });
                }
                if (entity != null) {
                    // Reports the show and tells the entity it was displayed.
                    StatisticsReporter.onEvent(MainFrameActivity.this.getHostActivity(), "fx3_splash_screen_show", String.valueOf(entity.getSplashId()));
                    entity.onSplashViewShow(MainFrameActivity.this.getHostActivity());
                }

                // Posted on delayHandler 100 ms later. It does nothing if finishSplash has
                // already started or back was unblocked. The timeout goes back to mainHandler with
                // the show time, which defaults to 3000 ms.
                delayHandler.postDelayed(new Runnable() {//延时显示跳过按钮
                    @Override
                    public void run() {
                        if (backBlocked && !pendingHomeTask) {
                            long showTime = 3000L;
                            if (entity != null && entity.getShowTime() > 0L) {
                                showTime = entity.getShowTime();
                            }
                            MainFrameActivity.this.addSkipButton(entity, showTime);
                            mainHandler.postDelayed(splashCheckRunnable, showTime);
                        }
                    }
                }, 100L);

            }
        }, hasSplashVideo ? 200L : 0L);

        return true;
    }

    private void handleSplashClick(ISplashImageEntity item) {
        // A null item does nothing; otherwise the entity handles its own click target.
        if (item == null) return;
        item.handleSplashClickEvent(MainFrameActivity.this);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showRecordTip() {
        // Shows at most one record tip at a time: a full-width sheet 200 dp tall at the bottom,
        // without dimming and on a transparent background.
        if (!isFinishing() && AppConfig.isRecordTipEnabled()) {
            if (dialog == null || !dialog.isShowing()) {
                View view = View.inflate(this, com.zaltatro.fanxing.R.layout.fx_record_tip_layout, null);
                view.findViewById(com.zaltatro.fanxing.R.id.fx_record_tip_exit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Tapping the image closes the tip and opens the live entry.
                view.findViewById(com.zaltatro.fanxing.R.id.fx_record_tip_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        requestLiveEntry();
                    }
                });
                dialog = new Dialog(this, com.zaltatro.fanxing.R.style.FXGuideDialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Clears FLAG_DIM_BEHIND so the page behind is not dimmed.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = DisplayUtils.dip2px(this, 200.0F);
                window.setAttributes(attributes);
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
                // The controller records that the tip was shown.
                RecordTipController.getInstance().onTipShown();
            }
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Launch state 1 is reset to 0 on resume.
        if (LaunchStateManager.getInstance().getState() == 1) {
            LaunchStateManager.getInstance().setState(0);
            LaunchStateManager.getInstance().setExtraState(0);
        }
        // Runs on every resume: either a pending launch action or the first-start activation.
        handleAppStartFirst();
        // Chat connects here if a logged-out start was followed by a login before this resume.
        if (isPendingLoginCheck) {
            isPendingLoginCheck = false;
            if (UserSession.isLogin()) {
                com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper.getInstance().connect(this);
            }
        }
        refreshOnResume();
        if (firstResume) {
            StatisticsReporter.onEvent(MainFrameActivity.this, StatisticsReporter.MAIN_PAGE_RESUME);
            firstResume = false;
        }
        // The VIP task runs for logged-in users when it is enabled; when the task is disabled, the
        // VIP state is set to 0.
        if (UserSession.isLogin() && AccountJumpHelper.isVipTaskEnabled() && !exitRequested) {
            requestKugouVipTask();
        } else if (!AccountJumpHelper.isVipTaskEnabled()) {
            UserSession.setVipState(0);
        }
        // Logged-in resumes preload the short video config and load boss team info if it is
        // missing.
        if (UserSession.isLogin()) {
            ShortVideoManager.getInstance().preloadConfig((Context) getHostActivity());
            loadBossTeamInfo();
        }

        // The record tip and login-guide checks skip the first resume after creation.
        if (!firstLaunch) {
            RecordTipController.getInstance().checkTip(this, new RecordTipController.Callback() {

                @Override
                public void onShowTip() {
                    MainFrameActivity.this.showRecordTip();
                }
            });
        }

        if (!firstLaunch && !UserSession.isLogin()) {
            GuideLoginHelper.onResumeCheck();
        }

        // After a launch into short video content, one resume reports the show if the pager is on
        // tab 1, and then normal reporting resumes.
        if (!defaultTabEnabled) {
            int inx = mainFrameHelper == null ? 0 : mainFrameHelper.getCurrentItem();
            if (inx == 1) {//切换到短视频
                StatisticsReporter.onEvent(getHostActivity(), "fx3_short_video_tab_home_show");
                Logger.log("MainFrameActivity", "shortvideo tab show");
            }
            defaultTabEnabled = true;
        }

        firstLaunch = false;

        // Unblocks exclusionCallbackFirst, which onPagePause registered.
        ExclusionManager.getInstance().unregister(exclusionCallbackFirst);

        if (homeDelegate != null) {
            homeDelegate.onPageResume();
        }
        // After the splash, each resume refreshes the bottom delegate.
        if (pendingHomeTask) {
            if (bottomDelegate != null) {
                bottomDelegate.refresh();
            }
        }

        if (dialogHelper != null) {
            dialogHelper.onPageResume();
        }

        if (bottomTabDelegate != null) {
            bottomTabDelegate.onPageResume();
        }

        // Shows the download float when the page is not paused.
        setDownloadFloat(!isPaused());
        uploadVideoIfNeeded();
        checkResumeTasks();
        updateUserSource();
    }

    /**
     * 按当前 tab 更新上报来源
     */
    private void updateUserSource() {
        if (mainFrameHelper != null) {
            if (mainFrameHelper.getCurrentItem() == 2) {
                UserSourceHelper.setTabSource();
            } else {
                UserSourceHelper.clearTabSource();
            }
        }
    }

    private void uploadVideoIfNeeded() {
        // Attaches a fresh progress observer to the root layout only when a task is pending,
        // uploads are not paused, and nothing is uploading; any old observer is removed first.
        if (UploadManager.getInstance().hasPendingTask()) {//有待上传任务
            if (!UploadManager.getInstance().isPaused()) {
                if (!UploadManager.getInstance().isUploading()) {//当前没有正在上传任务

                    if (UploadManager.getInstance().getObserver() != null) {
                        //需要清除旧的订阅
                        cancelUpload();
                    }

                    UploadManager.getInstance().setObserver(new UploadProgressObserver((RelativeLayout) rootView.findViewById(com.zaltatro.fanxing.R.id.framework_main_root_layout)));
                }
            }
        }
    }

    private void cancelUpload() {
        // Removes the observer only when one is set.
        if (UploadManager.getInstance().getObserver() != null) {
            UploadManager.getInstance().removeObserver();
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        // Other screens hear the pause, and exclusionCallbackFirst blocks from now until the next
        // resume.
        EventBus.getDefault().post(new MainFramePauseEvent());
        ExclusionManager.getInstance().register(exclusionCallbackFirst);
        // Flushes the live star exposure for all pages.
        ExposureTracker.onEventLiveStarShow("key_all_page");
        setDownloadFloat(!isPaused());

        WatchdogReporter.getInstance().pause();

        // Hides the float window while the page is paused.
        setFloatWindow(false);

        if (bottomTabDelegate != null) {
            bottomTabDelegate.onPagePause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // focusPending only records that a focus change has happened.
        if (this.focusPending) {
            this.focusPending = false;
        }
        super.onWindowFocusChanged(hasFocus);
        FragmentManager fm = getSupportFragmentManager();
        // After a return from a live room, the default tab's fragment gets this focus change once.
        if (this.fromLive) {
            Fragment tabFragment = fm.findFragmentByTag(getFragmentTag(this.mainFrameHelper.getViewPagerId(), (long) this.defaultTabIndex));
            if (tabFragment instanceof FocusAwareTab) {
                ((FocusAwareTab) tabFragment).onTabWindowFocusChanged(hasFocus);
            }
            this.fromLive = false;
        }
        // Every added BaseFragment hears each focus change.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).onWindowFocusChanged(hasFocus);
                }
            }
        }
        // On gaining focus, the floating window attaches to the first tab view, or to null when
        // there are no tab views.
        if (hasFocus) {
            View homeTabView = null;
            if (this.tabViews != null && this.tabViews.length > 0) {
                homeTabView = this.tabViews[0];
            }
            FloatingWindowHelper.getInstance().attach(this, homeTabView);
        }
        EventBus.getDefault().post(new WindowFocusEvent(hasFocus));
        // The message center refreshes only when the window really has focus.
        if (hasFocus && getActivity() != null && getActivity().hasWindowFocus() && this.msgCenterDelegate != null) { this.msgCenterDelegate.refresh(); }
    }

    /**
     * Called from onFirstDraw.
     */
    private void startDelayedMediaInit() {
        DelayTaskHelper.trigger("media_config");
        DelayTaskHelper.trigger("init_web_process");
    }

    /**
     * Runs once both the first draw and the end of the splash have happened.
     */
    private void startDelayedMainInit() {
        DelayTaskHelper.trigger("big_gift_get_local");
        DelayTaskHelper.trigger("main_frame_init");
        DelayTaskHelper.postTask("mp_square_init", midDelayTask, 0L);
        // The idle and search work registered in onCreate runs once the main thread is idle.
        android.os.Looper.myQueue().addIdleHandler(() -> {
            // The idle handler returns false, so it is removed after one run.
            DelayTaskHelper.trigger("idle_init");
            DelayTaskHelper.trigger("search_init");
            return false;
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.debug("MainFrameActivity", "onDestroy");
        super.onDestroy();

        // Releases what creation set up; after mainHandler is cleared below, no splash check or
        // delayed step runs.
        isInitialized = false;
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        // Turns off the light mode set in initContentView on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SVLightModeHelper.setLightMode(this, false);
        }

        VideoDownloadManager.getInstance().cancelAll();
        UploadTaskManager.getInstance().release();
        SongSheetController.getInstance().release();
        AccountJumpHelper.clearImageLoaderMemoryCache();
        StatisticsReporter.onActivityDestroy(this);
        AppUsageTracker.reportPlayTime(this);
        AppUsageTracker.refreshTime();
        com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper.getInstance().unregister(this);
        dismissSplashDialog();
        dismissPopup();
        HuaweiReportHelper.getInstance().cancelReport();
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
        if (this.floatWidget != null) {
            this.floatWidget.release();
            this.floatWidget = null;
        }
        mainTabHelper = null;
        HomeDataHolder.getInstance(this).clear();
        FollowRoomEntry.getInstance(this).release();
        MsgCenterRepository.getInstance().clear();
        // Removes every pending runnable and message on mainHandler.
        mainHandler.removeCallbacksAndMessages(null);
        if (this.mineDelegate != null) {
            this.mineDelegate.destroy();
        }
        GiftAnimationManager.getInstance().clearQueue();
        GiftAnimationManager.getInstance().release();
        ExposureTracker.reset();
        if (this.loginDialog != null) {
            this.loginDialog.dismiss();
            this.loginDialog = null;
        }
        cancelUpload();
        ShortVideoManager.getInstance().resetAll();
        isRunning = false;
        isPendingLoginCheck = false;
        GlobalMsgManager.INSTANCE.onDestroy();
        if (authStrategy != null) {
            authStrategy.release();
        }
        dismissLoadingDialog();
        isYoungModeChecked = true;
        if (beanDelegate != null) {
            beanDelegate.destroy();
        }
        if (loveShowHelper != null) {
            loveShowHelper.destroy();
        }
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        if (bottomBarDelegate != null) {
            bottomBarDelegate.destroy();
        }
        if (followTabTipDelegate != null) {
            followTabTipDelegate.destroy();
        }
        if (liveStateDelegate != null) {
            liveStateDelegate.destroy();
        }
        if (bottomTabDelegate != null) {
            bottomTabDelegate.destroy();
        }
        if (followDelegate != null) {
            followDelegate.destroy();
        }
        if (dialogHelper != null) {
            dialogHelper.destroy();
        }
        if (msgCenterDelegate != null) {
            msgCenterDelegate.destroy();
        }
        ParentModeHelper.getInstance().release();
        UserSession.setVerified(false);
        Context appContext = getApplicationContext();
        // Must be the same lifecycleCallbacks instance that initServices registered.
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }

        if (this.homeDelegate != null) {
            this.homeDelegate.destroy();
        }
        if (this.bottomDelegate != null) {
            this.bottomDelegate.destroy();
        }
        if (this.mainDelegate != null) {
            this.mainDelegate.destroy();
        }
        if (this.activityDelegate != null) {
            this.activityDelegate.destroy();
        }
        if (this.splashDelegate != null) {
            this.splashDelegate.release();
        }
        if (this.enterAnimationDelegate != null) {
            this.enterAnimationDelegate.destroy();
        }
        if (this.mainFrameHelper != null) {
            this.mainFrameHelper.destroy();
        }
        if (this.mainPageDelegate != null) {
            this.mainPageDelegate.destroy();
        }
        // Clears the push handler set in onCreate.
        PushIntentDispatcher.setHandler(this, null);
        SplashManager.getInstance().release();
        GuideLoginHelper.release();
        BossTeamCallHelper.release();
        releaseFloatWindow();
        releaseDownloadFloat();
        if (this.accountHelper != null) {
            LoginDispatcher.getInstance(this).removeListener(this.accountHelper);
        }
        ExclusionManager.getInstance().release();
        releaseVideoResources();
        LoginGuideHelper.reset();
        FloatingLiveManager.getInstance().setAppForeground(false);

        TaskDoneTracker.getInstance().clearFlags();
        MiniProgramConfig.getInstance().clear();
        AppConstants.clearCache();
        // Removes delay tasks registered in initDelayTasks, by name.
        DelayTaskHelper.remove("main_frame_init");
        DelayTaskHelper.remove("idle_init");
        RoomPrefetchHelper.clear();
        // Matches the registration in finishSplash.
        EventDispatcher.getInstance().unregister(this);
        DiversionReportHelper.INSTANCE.cancelConfigTimeout();
    }

    /**
     * Runs from mainFrameInitTask: short video init, templates, dynamic resources for the account,
     * and the config request.
     */
    private void initVideoRuntime() {
        ShortVideoInitializer.init();
        VideoTemplateManager.getInstance().load();
        com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager.getInstance().init(AccountJumpHelper.getKugouId());
        new ShortVideoConfigProtocol(getActivity()).request();
    }

    /**
     * Called from onDestroy to stop uploads and release drafts and dynamic resources.
     */
    private void releaseVideoResources() {
        VideoUploadManager.getInstance().cancelAll();
        DraftManager.getInstance().release();
        com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager.getInstance().release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The class loader lets the bundle unpack this app's parcelables.
        outState.setClassLoader(MainFrameActivity.class.getClassLoader());
        // Saves the pager's current item, or 0 when there is no pager, as tabhost_index for
        // initContentView. Example: a pager on item 3 saves 3.
        this.defaultTabIndex = this.mainFrameHelper != null ? this.mainFrameHelper.getCurrentItem() : 0;
        outState.putInt("tabhost_index", this.defaultTabIndex);
        // The tab variants are saved only when they are not -1, so onRestoreInstanceState reads -1
        // for absent keys.
        if (HomeAnchorExposureHelper.resolveTabType() != -1) {
            outState.putInt("mobile_tab_id_key", HomeAnchorExposureHelper.resolveTabType());
        }
        if (HomeAnchorExposureHelper.getTabVariant() != -1) {
            outState.putInt("love_show_tab_id_key", HomeAnchorExposureHelper.getTabVariant());
        }
        HomeAnchorExposureHelper.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds tab views whose saved variant differs from the current one: the love-show
        // variant goes to tab view index 1 and the mobile type to index 2.
        int mobileTabId = savedInstanceState.getInt("mobile_tab_id_key", -1);
        int loveShowAlID = savedInstanceState.getInt("love_show_tab_id_key", -1);
        int selectedTab = savedInstanceState.getInt("tabhost_index", 0);
        // Example: a saved 2 while the helper now reports 1 caches 2 and rebuilds that tab; -1 or
        // an equal value leaves it as it is.
        if (loveShowAlID != -1 && loveShowAlID != HomeAnchorExposureHelper.getTabVariant()) {
            HomeAnchorExposureHelper.setCachedTabVariant(loveShowAlID);
            setupTab(MainTab.LOVESHOW, HomeAnchorExposureHelper.getFollowTabFragmentClass(), HomeAnchorExposureHelper.getFollowTabTitle(), HomeAnchorExposureHelper.getFollowTabIcon(), 1, selectedTab);
        }
        if (mobileTabId != -1 && mobileTabId != HomeAnchorExposureHelper.resolveTabType()) {
            HomeAnchorExposureHelper.setCachedTabType(mobileTabId);
            setupTab(MainTab.MOBILE, HomeAnchorExposureHelper.getTabFragmentClass(), HomeAnchorExposureHelper.getTabTitleRes(), HomeAnchorExposureHelper.getTabIconRes(), 2, selectedTab);
        }
    }

    private void setupTab(MainTab mainTab, Class<?> cls, int i, int i2, int index, int tab) {
        // MainTab constants are enum singletons, so the new class, title and icon apply wherever
        // MainTab is read.
        mainTab.setTabClass(cls);
        mainTab.setResourceName(i);
        mainTab.setResourceIcon(i2);
        ImageView tabIcon = (ImageView) this.tabViews[index].findViewById(com.zaltatro.fanxing.R.id.tab_icon);
        TextView tabText = (TextView) this.tabViews[index].findViewById(com.zaltatro.fanxing.R.id.fa_tab_text);
        // The icon and text change only when their views exist; a title resource of 0 leaves the
        // text as it is.
        if (tabIcon != null) {
            tabIcon.setImageResource(i2);
        }
        if (tabText != null && mainTab.getResourceName() != 0) {
            tabText.setText(mainTab.getResourceName());
        }
        // The selection is redrawn only when this is the restored tab.
        if (tab == index) {
            updateTabSelection(index);
        }
    }

    @Override
    public void onLoginSuccess() {
        Logger.debug("new_fans", "MainFrameActivity: onLoginSuccess: ");
        super.onLoginSuccess();

        // A login while an account was already known clears the previous user's state first.
        if (isSpecialUser) {
            refreshAfterLogin();
        }
        isSpecialUser = true;

        onUserChanged();

        // Chat connects now unless the page is stopped.
        if (!isStopped()) {
            com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper.getInstance().connect(this);
        } else {
            this.chatConnectDeferred = true;
        }

        // A launch action that was waiting for login runs now, unless the login guide is showing.
        if (launchExtras != null && !LoginGuideHelper.isGuideShown()) {
            handleLaunchAction();
        } else {
            int tabIndex = defaultTabIndex;
        }

        // The VIP task runs for a qualifying account whose tips have not shown yet; other accounts
        // get auth level 0.
        if (UserSession.hasLoginInfo() && AccountJumpHelper.isKugouAccount() && !kugouVipTipsShown) {
            requestKugouVipTask();
        } else if (!AccountJumpHelper.isKugouAccount()) {
            UserSession.setAuthLevel(0);
        }

        // Double-stream prompts that waited for login resume, unless a double stream is active.
        if (!DoubleStreamState.active) {
            resumePendingDialogs();
        }

        ShortVideoManager.getInstance().preloadConfig((Context) getActivity());

        BossTeamHelper.resetQueryState();

        GuardHelper.getInstance().register(this);

        // The sign popup and expiry tips are checked for the new user.
        requestBeanFansSign();
        checkBeanFanExpiry();

        notifyTabReady();
        refreshTaskEntry();
    }

    private void refreshAfterLogin() {
        // Clears per-user state; called by onLogout and by onLoginSuccess when a second account
        // logs in.
        isSpecialUser = false;

        EventBus.getDefault().post(new LoginStateEvent(0));

        com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper.getInstance().disconnect(this);

        LiveRoomInOneHelper.getInstance().setLastRoomId(0L);

        dismissSplashDialog();

        if (!fansSignShown) {
            fansSignShown = true;
        }
        kugouVipTipsShown = false;
        // Both stored dates are emptied, so the sign-date check no longer matches today for the
        // next user.
        PreferenceStore.putString("is_show_bean_fans_sign_date", "");
        PreferenceStore.putString("is_show_expirs_gift_tips_date", "");

        if (this.beanDelegate != null) {
            this.beanDelegate.reset();
        }

        ShortVideoManager.getInstance().resetAuthConfig();
        HomeCacheHelper.clear(this);

        GuardHelper.getInstance().clear();
        // Push stays on, no longer bound to the user who left.
        PushManager.getInstance().start(0L, null);
        TaskDoneTracker.getInstance().reset();
        MyPlaneManager.getInstance().reset();

        refreshTaskEntry();
        refreshTabs();
    }

    @Override
    public void onLogout() {
        super.onLogout();
        refreshAfterLogin();

        // Leaves the login-required tab for tab 0.
        if (this.mainFrameHelper != null && this.mainFrameHelper.getCurrentItem() == this.mainFrameHelper.getLoginRequiredIndex()) {
            selectTab(0);
        }
    }

    @Override
    public void onUserStatusChange(int code) {
        super.onUserStatusChange(code);
        // While in a room, the room prefetch data is refreshed.
        if (UserSession.isInRoom()) {
            RoomPrefetchHelper.request(null);
        }
    }

    private void handleAppStartFirst() {
        // Does nothing while the login guide is displayed to a logged-out user.
        if (LoginGuideHelper.isGuideDisplayed() && !UserSession.hasLoginInfo()) {
            return;
        }

        // A pending action other than action_open_app runs now; otherwise a fresh install asks the
        // server where to land.
        if (this.launchExtras != null && !LaunchActionHelper.hasAction(this.launchExtras, "action_open_app")) {
            handleLaunchAction();
        } else {
            if (LoginGuideHelper.isFreshInstall(this)) {
                AppStartFirstActivateProtocol.request(this, new AppStartFirstActivateProtocol.Callback() {
                    @Override
                    public void onResult(AppStartFirstActivateProtocol.AppStratFirstEnity entity) {
                        if (MainFrameActivity.this.isActivityDestroyed()) {
                            return;
                        }
                        if (entity == null) {
                            return;
                        }

                        boolean isScheme = false;
                        // A deeplink with one of the two accepted prefixes opens in a view intent;
                        // failures are printed.
                        if (!TextUtils.isEmpty(entity.deeplink) && (entity.deeplink.startsWith("http") || entity.deeplink.startsWith("fanxing"))) {
                            try {
                                Intent intent = FxCoreLiveActivity.newViewIntent(MainFrameActivity.this.getActivity(), false, entity.deeplink);
                                MainFrameActivity.this.startActivity(intent);
                                isScheme = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Both ids must be positive. While a diversion runs, the callback returns
                        // without making the home delegate.
                        if (entity.kugouId > 0L && entity.roomId > 0L) {
                            if (KgDiversionManager.getInstance().isDiverting()) {
                                return;
                            }
                            // Room entry is posted 100 ms later. Without delayHandler,
                            // isScheme stays false and the home delegate is created instead.
                            if (delayHandler != null) {
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityFactory.create(entity.kugouId, entity.roomId, "", "")).setRefer(2288).setFAKeySource(Source.FX_APP_FIRST_START_OPEN).enter(MainFrameActivity.this);
                                    }
                                }, 100L);
                                isScheme = true;
                            }
                        }

                        // The home delegate is made only when nothing was opened.
                        if (!isScheme) {
                            MainFrameActivity.this.initHomeDelegate();
                        }
                    }

                    @Override
                    public void onFailure() {
                        MainFrameActivity.this.initHomeDelegate();
                    }
                });
            }

            DiversionReportHelper.INSTANCE.onLoginPageReady();
        }
        // Runs on every resume that passes the first check.
        StartupHelper.execute();
    }

    /**
     * homeDelegate is only made from the first-activate callbacks, so it stays null on other paths
     * and its users null-check it.
     */
    private void initHomeDelegate() {
        this.homeDelegate = new HomeDelegate(this, this.mainHandler);
    }

    private void startLogin() {
        // Reads loginParam from KEY_JSON. Missing or invalid JSON leaves it null, which sends a
        // logged-out user to the login page with request 5700.
        StatisticsReporter.onEvent(getHostActivity(), "fx_short_video_login_event1");
        String loginParam = null;
        try {
            loginJson = launchExtras.getString("KEY_JSON");
            JSONObject jsonObject = new JSONObject(loginJson);
            loginParam = jsonObject.optString("loginParam");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (authDelegate == null) {
            authDelegate = new RecordEntranceController(getHostActivity());
        }
        // A logged-in user goes straight to the record entrance with loginJson.
        if (UserSession.isLogin()) {
            authDelegate.startRecorderEntrance(loginJson);
        } else {
            // The callback is kept in accountHelper so onDestroy can remove it from
            // LoginDispatcher.
            accountHelper = new LoginCallback() {
                @Override
                public void onFailure2(Integer i, String param, String errorCode) {
                    AccountJumpHelper.jumpToLoginPage(MainFrameActivity.this, 5700);
                    StatisticsReporter.onEvent(MainFrameActivity.this, "fx3_kugou_login_tips_login_fail", errorCode);
                }

                @Override
                public void onSuccess(UserEntity userEntity) {
                    authDelegate.startRecorderEntrance(loginJson);
                    StatisticsReporter.onEvent(MainFrameActivity.this, "fx3_kugou_login_tips_login_success");
                }
            };
            // With a param, login uses the encoded token; on failure the login page opens with
            // 5700.
            if (TextUtils.isEmpty(loginParam)) {
                AccountJumpHelper.jumpToLoginPage(this, 5700);
            } else {
                authDelegate.loginWithEncodedToken(this, loginParam, accountHelper);
            }
        }

    }

    /**
     * Mode 2 when the play center is on, 1 otherwise.
     */
    private int getPlayTabMode() {
        return MiniProgramConfig.getInstance().isPlayCenterEnabled() ? 2 : 1;
    }

    private void requestLiveEntry() {
        int mode = getPlayTabMode();
        requestLiveStart(mode);
    }

    private void requestLiveStart(int record_entrance_type) {
        // Young mode blocks live type 0, and canTriggerAction allows one request per second.
        if (!checkYoungModeAllowed(0)) {
            return;
        }
        if (!canTriggerAction()) {
            return;
        }
        if (authDelegate == null) {
            authDelegate = new RecordEntranceController(getHostActivity());
        }
        // The record menu anchors to the root view.
        authDelegate.showRecordMenuAt(rootView, record_entrance_type);
        StatisticsReporter.onEvent(getHostActivity(), StatisticsReporter.EVENT_RECORD_MENU_SHOW,
                KuMaoHelper.getCategory());
    }

    private boolean checkYoungModeAllowed(int liveType) {
        // Only blocks when a young-mode entity exists and young mode is on. In that case type 0 is
        // always blocked, type 1 only when the dynamic limit is on and dynamicFlag is 1, and any
        // other type passes. Example: the love-show tap checks type 2, which always passes.
        YoungModeEntity youngModeEntity = ParentModeHelper.getInstance().getYoungModeEntity();
        if (youngModeEntity != null && UserSession.isYoungModeOn()) {
            String msg = null;
            switch (liveType) {
                case 1:
                    if (AppConstants.isYoungModeDynamicLimitOn() && youngModeEntity.dynamicFlag == 1) {
                        msg = getResources().getString(R.string.fx_young_mode_dynamic_limit_text);
                    }
                    break;
                case 0:
                    msg = getResources().getString(R.string.fx_young_mode_live_limit_text);
                    break;
            }
            if (!TextUtils.isEmpty(msg)) {
                ParentModeHelper.showLimitDialog(this, msg, null);
                return false;
            }
        }
        return true;
    }

    private void initBottomTabs2() {
        // Builds the tab bar: slot 0 live, 1 mobile, 2 love show, 3 mine, and slot 4 either the
        // play tab or the open-live button.
        View live = findView(R.id.main_bottom_tab_live);
        View loveShow = findView(R.id.main_bottom_tab_love_show);
        View dynamic = findView(R.id.main_bottom_tab_mobile);
        View playTab = findView(R.id.main_bottom_tab_play);

        //添加小红点
        List<String> delegate = new ArrayList<>();
        // Red-point keys for the love show tab: dynamics messages unless hidden, and the short
        // video focus key when it is on.
        if (!DynamicsTabHelper.isDynamicsMsgHidden()) {
            delegate.add("main_tab_new_dynamics_msg");
        }
        if (AppConstants.isSvFocusRedPointOn()) {
            delegate.add("sv_focus");
        }
        final RedPointEventView redPointEventViewLoveShow = loveShow.findViewById(R.id.fa_tab_red_point);
        redPointEventViewLoveShow.setEventKeys(delegate);
        View mine = findViewById(R.id.main_bottom_tab_mine);
        blurBackground = findViewById(R.id.main_bottom_tab_open_live);
        final boolean usePlay = MiniProgramConfig.getInstance().isPlayCenterEnabled();
        final boolean canOpenPush = AppConfig.isOpenLiveTabEnabled();
        // The open-live button's parent is hidden when the feature is off or the play tab takes
        // its place.
        if (!canOpenPush || usePlay) {
            ViewParent parent = blurBackground.getParent();
            if (parent != null) {
                ((ViewGroup) parent).setVisibility(View.GONE);
            }
        }
        playTab.setVisibility(usePlay ? View.VISIBLE : View.GONE);
        if (usePlay) {
            // With the play center on, the mini program helpers start and the exposure is
            // reported.
            tabViews = new View[]{live, dynamic, loveShow, mine, playTab};
            MiniProgramHelper.init(this);
            MainFrameStatistics.onEvent(getApplicationContext(), "fx_miniprogram_playcenter_index_expo");
        } else {
            tabViews = new View[]{live, dynamic, loveShow, mine, blurBackground};
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottomTabClick(v);
            }
        };
        final MainTab[] tabs = MainTab.values();
        // Styles the first four slots from MainTab.values() by index, so the enum order must match
        // tabViews; the fifth slot is styled separately below.
        for (int i = 0; i < tabViews.length - 1; i++) {
            final MainDynamicTabImageView tabIcon = tabViews[i].findViewById(R.id.tab_icon);
            tabIcon.setDefaultImageRes(tabs[i].getResourceIcon())
                    .setStyleName("tabbar")
                    .setTabName(tabs[i].getDynamicId())
                    .setUnselectedImageRes(TabIconHelper.getTabIconResource(i, MainTabHelper.getTabIconAt(i)))
                    .showDefaultImage();

            final MainDynamicTabTextView tabText = tabViews[i].findViewById(R.id.fa_tab_text);
            tabText.setSelectedColorRes(R.color.fx_main_tab_text_color)
                    .setDefaultColorRes(R.color.fx3_main_tab_bottom_text_default)
                    .setFallbackColorRes(R.color.fx_main_tab_text_color_dark)
                    .setStyleName("tabbar")
                    .setTabName(tabs[i].getDynamicId());
            tabText.setTextRes(tabs[i].getResourceName())
                    .applyDefaultColor();
            tabText.updateText(false);
            tabViews[i].setOnClickListener(onClickListener);
            // When enabled, a long press on the mine tab opens a component named by
            // AccountJumpHelper.
            if (tabs[i].isMineTab() && AccountJumpHelper.isMineLongClickEnabled()) {
                tabViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(MainFrameActivity.this.getPackageName(),
                                AccountJumpHelper.getMineLongClickTarget()));
                        getHostActivity().startActivity(intent);
                        return true;
                    }
                });
            }
        }
        // Both fifth-slot candidates get the click listener; only one of them is visible.
        blurBackground.setOnClickListener(onClickListener);
        playTab.setOnClickListener(onClickListener);
        if (usePlay) {
            final MainDynamicTabImageView tabIcon = playTab.findViewById(R.id.tab_icon);
            tabIcon.setDefaultImageRes(R.drawable.fx_main_tab_icon_play)
                    .setStyleName("tabbar")
                    .setTabName("3")
                    .setUnselectedImageRes(R.drawable.fx_play_enter_dark)
                    .showDefaultImage();

            final MainDynamicTabTextView playText = playTab.findViewById(R.id.fa_tab_text);
            // Kept as titleView, so refreshMiniProgramTitle replaces the default text with the
            // configured title on each resume.
            titleView = playText;
            playText.setSelectedColorRes(R.color.fx_main_tab_text_color)
                    .setDefaultColorRes(R.color.fx3_main_tab_bottom_text_default)
                    .setFallbackColorRes(R.color.fx_main_tab_text_color_dark)
                    .setStyleName("tabbar")
                    .setTabName("3");
            playText.setText("一起玩");
        }

        mainFrameHelper = new SwipeDelegate(this);
        mainFrameHelper.bindView(findView(R.id.tab_viewpager));
        // The pager is built from restoredFromState and defaultTabIndex.
        mainFrameHelper.setup(restoredFromState, defaultTabIndex, new LazyLoadViewPager.SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean fromUser) {
                super.onPageSelected(position, fromUser);
                Log.d("MainFrameActivity", "onPageSelected");
                // A page change first updates fragment visibility and state, then the tab
                // highlight.
                MainFrameActivity.this.onTabSelected(position);
                MainFrameActivity.this.updateTabSelection(position);
            }
        }, new SwipeDelegate.FragmentTransformer() {
            // Adds one-time arguments when the pager creates a page. Message center pages get the
            // pending IM ids, after which imIndex goes back to -1; mini program and main frame
            // pages get gameCode, which is then set to null. Example: imIndex 2 gives key_im_index
            // 2 once.
            @Override
            public Fragment transformFragment(Fragment fragment, int index) {
                Bundle args = fragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                if (!(fragment instanceof MiniProgramFragment) && !(fragment instanceof MainFramePage)) {
                    if (fragment instanceof MsgCenterFragment && MainFrameHelper.getInstance().imIndex >= 0) {
                        args.putInt("key_im_index", MainFrameHelper.getInstance().imIndex);
                        args.putString("key_im_chat_from_kugou_id", MainFrameHelper.getInstance().imChatFromKugouId);
                        args.putString("key_im_chat_to_kugou_id", MainFrameHelper.getInstance().imChatToKugouId);
                        MainFrameHelper.getInstance().imIndex = -1;
                    }
                } else if (!TextUtils.isEmpty(gameCode)) {
                    args.putString("game_code", gameCode);
                    gameCode = null;
                }
                return fragment;
            }
        });
        // Applies the default tab: highlight, status bar and stats.
        selectTab(defaultTabIndex);
    }

    private int getTabStyle(int tabId) {
        // A page that implements ITabStyle chooses its own style; other pages and a missing pager
        // give 0.
        if (mainFrameHelper == null || mainFrameHelper.getPagerAdapter() == null) {
            return 0;
        }
        Fragment tag = mainFrameHelper.getPagerAdapter().getItemFragment(tabId);
        if (tag instanceof ITabStyle) {
            return ((ITabStyle) (tag)).getTabStyle();
        }
        return 0;
    }

    private void switchTab(int tab) {
        // Stops when selectTab refuses, which only happens for the login-required tab without
        // login.
        if (!selectTab(tab)) {
            return;
        }
        notifyTabChanged(tab);
        // Resets the previous tab's icon and sets the new one with the page's style.
        int tabStyle = getTabStyle(tab);
        if (currentTab != tab) {
            TabIconHelper.resetTabIcon(currentTab, (ImageView) tabViews[currentTab].findViewById(R.id.tab_icon));
        }
        TabIconHelper.setTabIcon(tab, (ImageView) tabViews[tab].findViewById(R.id.tab_icon), tabStyle);
        currentTab = tab;
        if (mainPageDelegate != null) {
            // The third argument is true only for style 1.
            mainPageDelegate.selectTab(tab, tabStyle, tabStyle == 1, false);
        }
    }

    private void onBottomTabClick(View v) {
        // Records the current item as the previous tab, except for the open-live button, which
        // does not change tabs.
        if (v.getId() != R.id.main_bottom_tab_open_live) {
            currentTabIndex = mainFrameHelper == null ? 0 : mainFrameHelper.getCurrentItem();
        }
        if (v.getId() == R.id.main_bottom_tab_live) {
            switchTab(0);
        } else if (v.getId() == R.id.main_bottom_tab_love_show) {
            if (loveShowHelper != null) {
                loveShowHelper.onTabClicked();
            }
            // The love show tap runs its helper's click first, then the young-mode check with type
            // 2.
            if (!checkYoungModeAllowed(2)) {
                return;
            }
            switchTab(2);
        } else if (v.getId() == R.id.main_bottom_tab_mobile) {
            if (!checkYoungModeAllowed(1)) {
                return;
            }
            switchTab(1);
        } else if (v.getId() == R.id.main_bottom_tab_mine) {
            // The mine tab ignores taps that come less than 1000 ms apart.
            if (!ClickThrottle.tryAcquireEvery1000ms()) return;
            switchTab(3);
        } else if (v.getId() == R.id.main_bottom_tab_open_live) {
            startRecordByType(1);
        } else if (v.getId() == R.id.main_bottom_tab_play) {
            switchTab(4);
            // 一起玩tab点击
            MainFrameStatistics.onEvent(getApplicationContext(), "fx_miniprogram_playcenter_index_click");
        }
        // When the live tab has a positive view id, tapping it hides the follow tip and tells
        // FollowCountManager to hide; tapping any other tab un-hides it.
        int dynamicTabId = MainTabHelper.getLiveTabViewId();
        if (dynamicTabId > 0) {
            if (v.getId() == dynamicTabId && followTabTipDelegate != null) {
                followTabTipDelegate.onTabHidden();
            }
            FollowCountManager.getInstance(getApplication()).setHidden(v.getId() == dynamicTabId);
        }
        // Marks the play tab selected only when it was the one tapped.
        if (bottomTabDelegate != null) {
            bottomTabDelegate.setPlayTabSelected(v.getId() == R.id.main_bottom_tab_play);
        }
    }

    public void startRecordByType(int recordType) {
        // Shows the blocked tip while live state blocks recording; otherwise opens the menu and
        // reports the click.
        if (LiveStateDelegate.isBlocked()) {
            FxToast.showTip(getHostActivity(), LiveStateDelegate.getBlockedTip());
        } else {
            requestLiveStart(recordType);
            StatisticsReporter.onEvent(getHostActivity(), StatisticsReporter.EVENT_OPEN_LIVE_CLICK);
        }
    }

    private void initTabAnimator() {
        // The panel slides the tab bar between translationY 0 (shown) and its height (hidden).
        // Example: a 168 px bar is hidden at 168.
        if (mainTabHelper == null) {
            mainTabHelper = new PanelAnimationHelper() {

                @Override
                public Animator createShowAnimator() {
                    return ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight(), 0);
                }

                @Override
                public Animator createHideAnimator() {
                    // Hiding also hides bottomTabView, and showing restores it.
                    if (bottomTabView != null && bottomTabView.getVisibility() == View.VISIBLE) {
                        bottomTabView.setVisibility(View.GONE);
                    }
                    return ObjectAnimator.ofFloat(contentView, "translationY", 0, contentView.getHeight());
                }

                @Override
                public void onShown() {
                    if (bottomTabView != null && bottomTabView.getVisibility() != View.VISIBLE) {
                        bottomTabView.setVisibility(View.VISIBLE);
                    }
                    contentView.setTranslationY(0);
                }

                @Override
                public void onHidden() {
                    contentView.setTranslationY(contentView.getHeight());
                }

            };
        }
        // The slide controller animates over 300 ms and starts a drag after 5 dp.
        floatWidget = new SlidePanelController();
        floatWidget.setBottomPanel(mainTabHelper);
        floatWidget.setAnimDuration(300);
        floatWidget.setDragThreshold((float) DisplayUtils.dipToPx(this, 5.0F));
    }

    private boolean canTriggerAction() {
        // Allows one call per 1000 ms of elapsedRealtime; a refused call does not move the window.
        // Example: calls at 5000, 5400 and 6100 give true, false, true.
        long systemTimeMillis = SystemClock.elapsedRealtime();
        if (systemTimeMillis - lastActionTime2 < 1000) {
            return false;
        }
        lastActionTime2 = systemTimeMillis;
        return true;
    }

    private void onTabSelected(int position) {
        // currentTabIndex still names the previous tab here. Its fragment is told it is hidden and
        // the new one that it is visible, with detached fragments skipped.
        if (mainFrameHelper == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment preTabFragment = fragmentManager.findFragmentByTag(getFragmentTag(mainFrameHelper.getViewPagerId(), currentTabIndex));
        // 如果fragment已经被移除或者没有添加,不需要处理fragment生命周期
        if (preTabFragment != null && !preTabFragment.isDetached() && preTabFragment instanceof TabVisibilityFragment) {
            ((TabVisibilityFragment) preTabFragment).setVisibilityState(false);
        }
        Fragment tabFragment = fragmentManager.findFragmentByTag(getFragmentTag(mainFrameHelper.getViewPagerId(), position));

        if (tabFragment != null && !tabFragment.isDetached() && tabFragment instanceof TabVisibilityFragment) {
            ((TabVisibilityFragment) tabFragment).setVisibilityState(true);
        }

        // A waiting game code goes to the play square page once.
        if (tabFragment != null && !tabFragment.isDetached() && tabFragment instanceof PlaySquarePageFragment) {
            if (!TextUtils.isEmpty(gameCode)) {
                ((PlaySquarePageFragment) tabFragment).setGameCode(gameCode);
                gameCode = null;
            }
        }
        // The tab controller hears about the new tab only when its fragment is attached.
        if (tabFragment != null && !tabFragment.isDetached()) {
            if (mainPageDelegate != null) {
                mainPageDelegate.selectTab(position, getTabStyle(position));
            }
        }

        scheduleDynamicTabOpen();

        // Floating live hears both tab names, from their title resources.
        MainTab previousTab = mainFrameHelper.getTabAt(currentTabIndex);
        MainTab currentTab = mainFrameHelper.getTabAt(position);
        if (previousTab != null && currentTab != null) {
            FloatingLiveEventHelper.onTabChanged(getString(previousTab.getResourceName()), getString(currentTab.getResourceName()));
        }
        // The menu card switches to mode 2 on the mine tab and to 0 elsewhere.
        if (menuCard != null && currentTab != null) {
            if (currentTab.isMineTab()) {
                menuCard.setMode(2);
            } else {
                menuCard.setMode(0);
            }
        }
    }

    /**
     * The swipe delegate's stored tag for the page, or the pager's default tag without one.
     */
    private String getFragmentTag(int viewPagerId, long id) {
        if (mainFrameHelper != null) {
            return mainFrameHelper.getTag(viewPagerId, id);
        }
        return SwipeDelegate.makeSwitcherTag(viewPagerId, id);
    }

    private void notifyTabChanged(int tab) {
        reportTabClick(tab);
    }

    private void scheduleDynamicTabOpen() {
        // The middle test assigns false and is then true, so a set flag is always cleared. The
        // event is posted 300 ms later only for a logged-in user. Example: flag set while logged
        // out is cleared and nothing is posted.
        if (dynamicTabPending && !(dynamicTabPending = false) && UserSession.isLogin()) {
            mainHandler.postDelayed(() -> postDynamicTabEvent(), 300);
        }
    }

    /**
     * Sticky, so a subscriber that registers later still receives it.
     */
    private static void postDynamicTabEvent() {
        EventBus.getDefault().postSticky(new OpenDynamicTabEvent("action_open_dynamic_tab"));
    }

    public boolean selectTab(final int tabPos) {
        // Returns false only when the login-required tab is chosen without login, after starting
        // the login page; otherwise the tab is applied and true is returned.
        String tabName = "";
        try {
            TextView tabTv = (TextView) tabViews[tabPos].findViewById(R.id.fa_tab_text);
            tabName = tabTv.getText().toString();
        } catch (Throwable e) {
        }
        // For tabPos 1 the label is the tab text plus "-2", with "1" for a user with login info
        // and "0" otherwise; the text is empty when the view is missing.
        StatisticsReporter.onEvent(getHostActivity(), "fx_main_tab_selected", tabName + "-" + String.valueOf(tabPos + 1), UserSession.hasLoginInfo() ? "1" : "0");
        if (mainFrameHelper != null && tabPos == mainFrameHelper.getLoginRequiredIndex()
                && !UserSession.hasLoginInfo()) {// 需要登陆才能进行操作的频道
            AccountJumpHelper.startLogin(getHostActivity(), 2);
            return false;
        }
        updateStatusBarVisibility(tabPos);
        if (mainFrameHelper != null) {
            // Saves the previous item before the pager moves, so onPageSelected can read it.
            currentTabIndex = mainFrameHelper.getCurrentItem();

            // Choosing the tab already shown refreshes its page instead of moving the pager.
            if (tabPos == mainFrameHelper.getCurrentItem()) {// 点击的是当前tab
                onCurrentTabReselected();
                scheduleDynamicTabOpen();
            } else {
                mainFrameHelper.selectTab(tabPos);
            }
            updateTabSelection(tabPos);
            // Returning to tab 1 after a live room refreshes the feed once.
            if (tabPos == 1 && fromLive) {// 切回该tab时通知刷新一次
                fromLive = false;
                EventBus.getDefault().post(new FeedRefreshEvent(0));
            }
        }
        if (loveShowHelper != null) {
            loveShowHelper.onTabSelected(tabPos);
        }

        GuideLoginHelper.onTabSelected(tabPos);

        UserSourceHelper.onTabSelected(tabPos);
        // The web banner is refreshed on each selection.
        refreshWebViewBanner();
        if (dialogHelper != null) {
            // The dialog helper learns whether the mine tab (3) is selected.
            dialogHelper.onTabChanged((tabPos == 3));
        }
        return true;
    }

    private void updateStatusBarVisibility(int tabPos) {
        // When immersive mode is off, the stub always shows. Otherwise it hides for tabs 0 and 3,
        // for tab 4 with the play center, and for tabs 1 and 2 under their tab-state conditions.
        // Example: tab 1 with tab state 1 hides it; tab 2 with state 0 outside the main tab shows
        // it.
        if (!StatusBarHelper.isImmersiveEnabled()) {
            findView(R.id.status_bar_stub).setVisibility(View.VISIBLE);
        }
        // 以下tab隐藏状态栏占位
        else if (tabPos == 3 || (MiniProgramConfig.getInstance().isPlayCenterEnabled() && tabPos == 4) ||
                (tabPos == 1 && ((StatusBarHelper.isEnabled() && HomeAnchorExposureHelper.isNewTabEnabled())
                        || HomeAnchorExposureHelper.getTabState() == 1)) ||
                (tabPos == 2 && (HomeAnchorExposureHelper.isMainTab() || HomeAnchorExposureHelper.getTabState() == 2
                        || (HomeAnchorExposureHelper.getTabState() == 1 && StatusBarHelper.isEnabled() && HomeAnchorExposureHelper.isNewTabEnabled())))
                || tabPos == 0) {
            findView(R.id.status_bar_stub).setVisibility(View.GONE);
        } else {
            findView(R.id.status_bar_stub).setVisibility(View.VISIBLE);
        }
    }

    private void updateTabSelection(int tabPos) {
        // Marks only tabPos as selected among the first 5 slots with the play center, or the first
        // 4 without it, so the open-live button is never marked. Example: tabPos 2 selects slot 2
        // and clears slots 0, 1 and 3.
        int totalCount = MiniProgramConfig.getInstance().isPlayCenterEnabled() ? 5 : 4;
        for (int i = 0; i < totalCount; i++) {
            tabViews[i].setSelected((i == tabPos));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The record entrance sees every result first; super runs last.
        if (authDelegate != null) {
            authDelegate.onActivityResult(requestCode, resultCode, data);
        }
        // 5700 is the login started by startLogin; after login, the record entrance continues with
        // loginJson.
        if (requestCode == 5700) {
            //进页面确保登录状态
            if (UserSession.hasLoginInfo()) {
                if (authDelegate == null) {
                    authDelegate = new RecordEntranceController(getHostActivity());
                }
                authDelegate.startRecorderEntrance(loginJson);
            } else {
                loginJson = null;
            }
        } else if (requestCode == 4369) {
            // Results for 4369 go to handleResultIntent only when they carry data.
            if (data != null) {
                handleResultIntent(data, resultCode);
            }
        } else if (requestCode == 5703) {
            // 5703 is the login from showLoginDialog; the live entry opens after login or when
            // short video is enabled.
            if (UserSession.hasLoginInfo() || ShortVideoManager.getInstance().isShortVideoEnabled()) {
                requestLiveEntry();
            }
        } else if (requestCode == 8465) {
            // 处理从闪屏界面跳转时带来的功能
            if (resultCode == 1) {
                // 处理闪屏点击跳转界面时候的事件
                ISplashImageEntity entity = data.getParcelableExtra("result_splash_entity");
                // 8465 is the splash activity started by checkAndShowAdImage; result 1 carries the
                // clicked entity, whose click target opens here.
                if (entity != null) {
                    entity.handleSplashClickEvent(getHostActivity());
                }
            }
            // If the splash is not over yet, it ends 100 ms later.
            if (!pendingHomeTask) {
                mainHandler.removeCallbacks(splashCheckRunnable);
                mainHandler.postDelayed(splashCheckRunnable, 100L);
            }
            // Time spent in the splash activity, which onFirstDraw uses.
            coldStartTime = SystemClock.elapsedRealtime() - lastLoginCheckTime;
        } else if (requestCode == 5704) {
            //跳转任务中心做登录态检测
            if (UserSession.hasLoginInfo()) {
                // 5704 is the task center login from handleLaunchAction.
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 4);
                FARouterManager.getInstance().startActivity(this, 974662745, bundle);
            }
        } else if (requestCode == 6000) {
            // 6000 refreshes the task center after login.
            if (UserSession.hasLoginInfo()) {
                EventBus.getDefault().post(new TaskCenterRefreshEvent());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理双流相关页面的返回结果
     */
    private void handleResultIntent(Intent data, int resultCode) {
        // Result 4370 needs a nickname. A logged-out user gets the login prompt and a different
        // logged-in user the switch prompt; the target is stored for resumePendingDialogs.
        if (resultCode == 4370) {
            String uname = data.getStringExtra("KEY_NICK_NAME");
            long ukugouid = data.getLongExtra("KEY_KUGOU_ID", 0);
            if (uname == null) {
                return;
            }
            if (!UserSession.hasLoginInfo()) {
                dialog2 = DoubleStreamHelper.showLoginDialog(this, uname, true, false);
            } else {
                // An id of 0, or the current user's id, shows no prompt.
                if (ukugouid != 0 && ukugouid != UserSession.getKugouId()) {
                    //用户变更，重新提示
                    authDialog = DoubleStreamHelper.showSwitchAccountDialog(this, uname, true, false);
                }
            }
            DoubleStreamHelper.targetKugouId = ukugouid;
            DoubleStreamHelper.targetNickName = uname;
            DoubleStreamHelper.onResultIntent(this, data);
        } else if (resultCode == 4372) {
            //r认证
            RScanResultEntity entity = (RScanResultEntity) data.getExtras().getParcelable("key_r_auth_entity");
            // Result 4372: a logged-out user is asked to log in and the scan result waits in
            // pendingRScanResult; a different user gets the switch prompt and the result also
            // waits; the same user starts certification now.
            if (entity != null) {
                if (!UserSession.hasLoginInfo()) {
                    //未登录，弹登录框
                    dialog2 = DoubleStreamHelper.showLoginDialog(this, entity.nickName, false, false);
                    //登陆完成后需要继续
                    DoubleStreamHelper.pendingRScanResult = entity;
                } else {
                    //已登录
                    if (UserSession.getKugouId() != entity.kugouId) {
                        //用户不一致，弹切号提示框
                        authDialog = DoubleStreamHelper.showSwitchAccountDialog(this, entity.nickName, false, false);
                        DoubleStreamHelper.pendingRScanResult = entity;
                    } else {
                        //进入r认证流程
                        showLoadingDialog();
                        startCertification(entity);
                    }
                }
            }
        } else if (resultCode == 4884) {
            // Result 4884: a logged-out user gets the login prompt, a different user the switch
            // prompt, and the same user opens AuthMiddleStateActivity with the transaction and app
            // code. Nothing is kept for later in this branch.
            Bundle bundle = data.getExtras();
            AuthEntity entity = bundle.getParcelable("KEY_IDENTITY_ENTITY");
            long kugouId = bundle.getLong("KEY_IDENTITY_KUGOUID");
            if (entity != null) {
                if (!UserSession.hasLoginInfo()) {//未登录，弹登录框
                    DoubleStreamHelper.showLoginDialog(this, null, false, true);
                } else {
                    if (UserSession.getKugouId() != kugouId) {//用户不一致，弹切号提示框
                        DoubleStreamHelper.showSwitchAccountDialog(this, null, false, true);
                    } else {//进入实人认证流程
                        Intent intent = new Intent(AccountJumpHelper.getContext(), AuthMiddleStateActivity.class);
                        intent.putExtra("auth_cert_info", new CertificationEntity(entity.transactionId, entity.appCode));
                        intent.putExtra("auth_from_type", 6);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private void startCertification(final RScanResultEntity result) {
        // Copies the scan result into an AuthEntity without retry, reuses one RetryAuthContext,
        // and closes the loading dialog on every outcome.
        if (result == null) {
            return;
        }
        com.zaltatro.fanxing.modul.authv2.entity.AuthEntity authEntity = new com.zaltatro.fanxing.modul.authv2.entity.AuthEntity();
        authEntity.transactionId = result.transactionId;
        authEntity.accessToken = result.accessToken;
        authEntity.scene = result.scene;
        authEntity.channel = result.channel;
        authEntity.isShowRetry = false;
        if (authStrategy == null) {
            authStrategy = new RetryAuthContext(this, false);
        }
        authStrategy.startWithAuthEntity(authEntity, 3, new AuthCallback() {

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // Only the "CERTIFY" scene shows a success dialog.
                if (result != null && "CERTIFY".equals(result.scene)) {
                    DialogUtil.showInternal((Context) getHostActivity(), (CharSequence) null, "认证成功，请在电脑完成后续操作", (CharSequence) getString(R.string.fa_common_ok), null, false, false, new DialogCallbacks.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                dismissLoadingDialog();
                String content = "";
                // Failure text: a fixed message for "CERTIFY"; otherwise the server message, or a
                // default when it is empty.
                if (result != null && "CERTIFY".equals(result.scene)) {
                    content = "认证失败，请根据电脑提示重新操作";
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        content = "请确保本人身份信息正确无误，若认证次数已用尽，请明日再试";
                    } else {
                        content = msg;
                    }
                }

                DialogUtil.showInternal((Context) getHostActivity(), (CharSequence) null, content, (CharSequence) getString(R.string.fa_common_ok), null, false, false, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                    }
                });
            }

            @Override
            public void onDismiss() {
                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        // Built once, with the page id, and reused.
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(getHostActivity(), 643111985).setCancelable(true).setCanceledOnTouchOutside(true).build();
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // The dialog stays in the field for reuse.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void resumePendingDialogs() {
        // Called after login: the login prompt closes, then any stored double-stream targets are
        // checked against the new user.
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2 = null;
        }

        // Example: target 100 with user 100 clears the target and continues the flow; user 200
        // shows the switch prompt or shows it again.
        if (DoubleStreamHelper.targetKugouId > 0) {//用户变更场景
            if (DoubleStreamHelper.targetKugouId == UserSession.getKugouId()) {//用户一致
                DoubleStreamHelper.targetKugouId = 0;
                if (authDialog != null) {
                    authDialog.dismiss();
                    authDialog = null;
                }
                DoubleStreamHelper.onAccountMatched(this);
            } else {//用户不一致
                if (authDialog == null) {
                    authDialog = DoubleStreamHelper.showSwitchAccountDialog(this, DoubleStreamHelper.targetNickName, true, false);
                } else {
                    authDialog.show();
                }
            }
        }

        // A pending scan result starts certification for the same user and is then cleared; for
        // another user the switch prompt stays up and the result keeps waiting.
        if (DoubleStreamHelper.pendingRScanResult != null) {
            if (DoubleStreamHelper.pendingRScanResult.kugouId == UserSession.getKugouId()) {
                if (authDialog != null) {
                    authDialog.dismiss();
                    authDialog = null;
                }
                showLoadingDialog();
                startCertification(DoubleStreamHelper.pendingRScanResult);
                DoubleStreamHelper.pendingRScanResult = null;
            } else {
                if (authDialog == null) {
                    authDialog = DoubleStreamHelper.showSwitchAccountDialog(this, DoubleStreamHelper.pendingRScanResult.nickName, false, false);
                } else {
                    authDialog.show();
                }
            }
        }
    }

    private void dismissSplashDialog() {
        // Clears splashPending and closes the dialog if it is showing.
        splashPending = false;
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }

    public void onEventMainThread(SwitchTabEvent event) {
        // A bus request to switch tabs, taking the same path as a tap.
        switchTab(event.tabIndex);
    }

    public void onEventMainThread(MenuCardRefreshEvent event) {
        if (!isActivityDestroyed() && menuCard != null) {
            menuCard.refresh();
        }
    }

    public void onEventMainThread(SideMenuEvent event) {
        if (!isActivityDestroyed() && menuCard != null) {
            menuCard.open();
        }
    }

    public void onEventMainThread(ExitAppEvent userEvent) {
        if (userEvent == null) {
            return;
        }
        // Runs the normal back handling, then kills this process.
        onBackPressed();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onEventMainThread(TabSwitchEvent2 event) {
        if (event == null) {
            return;
        }
        // A non-default switch to the short video tab marks the next resume to report its show.
        if (event.tabIndex == TabSwitchEvent2.SHORT_VIDEO_TAB) {
            if (!event.isDefault) {
                defaultTabEnabled = false;
            }
        }
        selectTab(event.tabIndex);
    }

    public void onEventMainThread(final OpenPlatformEvent event) {
        if (event == null) {
            return;
        }
        // Only the "playSquare" platform is handled, matched ignoring case; with the play center,
        // the switch waits 1500 ms.
        String platform = event.getPlatform();
        if (!TextUtils.isEmpty(platform) && "playSquare".equalsIgnoreCase(platform)) {
            if (MiniProgramConfig.getInstance().isPlayCenterEnabled()) {
                if (mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchGameOrMiniProgram("1", event.getParams());
                        }
                    }, 1500L);
                }
            } else {
                launchGameOrMiniProgram("1", event.getParams());
            }
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: splash, enter animation, the page's own back handling, the
        // menu card, return to tab 0, then the double-press exit. Every back press returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backBlocked) {
                return true;
            }
            /**
             * 如果动画没执行完，返回键无效
             */
            if (enterAnimationDelegate != null && enterAnimationDelegate.isAnimating()) {
                return true;
            }
            Fragment currentFragment = mainFrameHelper.getCurrentFragment();
            if (currentFragment instanceof HomeTabCallback) {
                if (((HomeTabCallback) currentFragment).onBackPressed()) {
                    return true;
                }
            }
            if (!menuCard.isClosed()) {
                menuCard.close();
                return true;
            }
            // With return-to-first-page on, back from any other tab acts like tapping the first
            // tab.
            if (FxConfig.isReturnToFirstPage() && getCurrentTabIndex() != 0) {
                if (tabViews != null && tabViews.length > 0) {
                    onBottomTabClick(tabViews[0]);
                }
                return true;
            }
            // Example: the first press shows the tip and starts the window; a second press 2000 ms
            // later exits; a second press 4000 ms later shows the tip again and restarts the
            // window.
            if ((System.currentTimeMillis() - lastActionTime) > TIME_CLICK_BACK) {
                FxToast.show(this, R.string.fx_main_liveroom_hall_exit_app_tip, 3000, 0);
                lastActionTime = System.currentTimeMillis();
            } else {
                // 如果小窗开启,按键为"退到后台"，否则退出后台。
                if (FloatingLiveManager.getInstance().isFloatingEnabled()) {
                    moveTaskToBack(true);
                } else {
                    LiveRoomExitHelper.getInstance().onExitApp();
                    onBackPressed();
                }
            }
            // The menu badge is set after the exit logic on each press that reaches it.
            showMenuBadge();
            return true;
        }
        return false;
    }

    @Override
    public SlidePanelController getSlidePanel() {
        return floatWidget;
    }

    public void refreshMainFrame() {
        // A public way to run finishSplash.
        finishSplash();
    }

    /**
     * 加入tab点击统计
     */
    private void reportTabClick(int tabIndex) {
        // Tabs 1 and 2 swap reports with the new-tab flag: the dynamics click goes to tab 1 when
        // the flag is on and to tab 2 when it is off, and the short video events go to the other
        // tab, but only while defaultTabEnabled.
        Activity tabHost = getHostActivity();
        switch (tabIndex) {
            case 0:
                StatisticsReporter.onEvent(tabHost, StatisticsReporter.FIRST_TAB_CLICK);
                break;
            case 1:
                //新tab化，新版上报
                if (HomeAnchorExposureHelper.isNewTabEnabled()) {
                    StatisticsReporter.onEvent(tabHost, "fx_dynamics_home_tabbar_click");
                } else {
                    if (defaultTabEnabled) {
                        StatisticsReporter.onEvent(tabHost, StatisticsReporter.SHORT_VIDEO_TAB_CLICK);
                        StatisticsReporter.onEvent(tabHost, "fx_hmpg_shortvideo_tab_click");

                        StatisticsReporter.onEvent(tabHost, "fx3_short_video_tab_home_show");
                        Logger.debug("MainFrameActivity", "shortvideo tab show");
                    }
                }
                break;
            case 2:
                StatisticsReporter.onEvent(tabHost, StatisticsReporter.MOBILE_TAB_CLICK);
                StatisticsReporter.onEvent(tabHost, "fx3_tab_click_mobile");
                if (!HomeAnchorExposureHelper.isNewTabEnabled()) {
                    StatisticsReporter.onEvent(tabHost, "fx_dynamics_home_tabbar_click");
                } else if (defaultTabEnabled) {
                    StatisticsReporter.onEvent(tabHost, StatisticsReporter.SHORT_VIDEO_TAB_CLICK);
                    StatisticsReporter.onEvent(tabHost, "fx_hmpg_shortvideo_tab_click");

                    StatisticsReporter.onEvent(tabHost, "fx3_short_video_tab_home_show");
                    Logger.debug("MainFrameActivity", "shortvideo tab show");
                }
                break;
            default:
                // Tab 3 has its own event; tab 4 and any other index report nothing.
                if (tabIndex == 3) {
                    StatisticsReporter.onEvent(tabHost, StatisticsReporter.FOURTH_TAB_CLICK);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refreshes the current page through dispatchFragmentRefresh.
        if (mainFrameHelper == null) {
            return;
        }
        dispatchFragmentRefresh(this, mainFrameHelper.getViewPager(), mainFrameHelper.getPagerAdapter());
    }

    public void dispatchFragmentRefresh(BaseActivity activity, LazyLoadViewPager pager, PagerAdapter adapter) {
        // Only an attached fragment that is a DynamicsCallback is refreshed; it is found by the
        // tag for the pager's current index.
        if (pager != null && adapter != null) {
            int index = pager.getCurrentIndex();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(this.getFragmentTag(pager.getId(), (long) index));
            if (fragment != null && !fragment.isDetached() && fragment instanceof DynamicsCallback) {
                ((DynamicsCallback) fragment).onRefresh();
            }

        }
    }

    public void onEventMainThread(AppReadyEvent event) {
        // The app is ready: the account check repeats on supported devices, WebView mode and image
        // flags are refreshed, and splash data is preloaded.
        this.resumed = true;
        if (FxConfig.isStartupCheckEnabled() && DisplayUtils.isSupportedDevice()) {
            AccountChecker.check(this, false);
        }
        this.updateWebViewMode();
        SonicHelper.preloadSonic(this);
        ImageLoader.with(this).setLoadFlags(AppConstants.getImageConfig());
        // Outside restricted, parent and young modes, the ad entry is hidden.
        if (!AccountJumpHelper.isRestrictedMode() && !ParentModeHelper.isParentModeOn() && !YoungModeHelper.isYoungModeOn()) {
            this.setAdVisible(false);
        }
        SplashCacheUtils.preload();
        DiversionReportHelper.INSTANCE.onConfigReady();
    }

    public void onEventMainThread(ConfigUpdateEvent event) {
        // Reloads the config store.
        ConfigStore.refresh(this, true);
    }

    /**
     * Adds a 42 dp square countdown at the top right of the window content: gravity 17 centres the
     * text, setTextSize unit 0 means pixels, and layout gravity 5 is right. It counts down
     * duration milliseconds; a tap ends the splash now and tells the entity it was skipped.
     */
    private void addSkipButton(ISplashImageEntity entity, long duration) {
        (progressText = new ProgressTextView(this)).setWidth(DisplayUtils.dp2px(getActivity(), 42.0F));
        progressText.setHeight(DisplayUtils.dp2px(getActivity(), 42.0F));
        progressText.setBackgroundResource(com.zaltatro.fanxing.R.drawable.fx_bg_btn_skip);
        progressText.setGravity(17);
        progressText.setText("\u8df3\u8fc7");
        progressText.setTextSize(0, DisplayUtils.dp2px(this, 14.0F));
        progressText.setPadding(0, 0, 0, 0);
        progressText.setTextColor(getResources().getColor(com.zaltatro.fanxing.R.color.fa_white));
        progressText.setDuration(duration);
        progressText.start();
        progressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickThrottle.tryAcquire();
                MainFrameActivity.this.mainHandler.removeCallbacks(MainFrameActivity.this.splashCheckRunnable);
                MainFrameActivity activity = MainFrameActivity.this;
                activity.finishSplash();
                ISplashImageEntity splashEntity = entity;
                if (splashEntity != null) {
                    splashEntity.onSplashSkip(MainFrameActivity.this.getActivity());
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 5;
        // Example: with a status bar the top margin is 42 dp, without one 22 dp; the right margin
        // is 11 dp.
        params.setMargins(0, statusBarHeight > 0 ? DisplayUtils.dp2px(this, 42.0F) : DisplayUtils.dp2px(this, 22.0F), DisplayUtils.dp2px(this, 11.0F), 0);
        addContentView(progressText, params);
    }

    private void showKugouVipTips() {
        // Shows the banner once per user: 54 dp tall, 10 dp side margins, placed above the tab bar
        // by rule 2 (ABOVE) and overlapping it by 5 dp.
        if (kugouVipTipsShown) {
            return;
        }
        StatisticsReporter.onEvent(getActivity(), "fx3_home_page_show_kugou_vip_tips");
        kugouVipTipsShown = true;
        kugouVipTipsView = getLayoutInflater().inflate(com.zaltatro.fanxing.R.layout.fx_kugou_vip_tips_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp2px(this, 54.0F));
        params.addRule(2, com.zaltatro.fanxing.R.id.fx_main_tab_bar);
        params.setMargins(DisplayUtils.dp2px(this, 10.0F), 0, DisplayUtils.dp2px(this, 10.0F), -DisplayUtils.dp2px(this, 5.0F));
        rootLayout.addView(kugouVipTipsView, params);
        kugouVipTipsView.findViewById(com.zaltatro.fanxing.R.id.fx_kugou_vip_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainFrameActivity.this.kugouVipTipsView != null) {
                    // The field is cleared so the random-room result does not
                    // touch a dismissed banner.
                    MainFrameActivity.this.kugouVipTipsView.setVisibility(View.GONE);
                    MainFrameActivity.this.kugouVipTipsView = null;
                }
            }
        });
        kugouVipTipsView.findViewById(com.zaltatro.fanxing.R.id.fx_btn_do_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeat taps are ignored.
                if (!ClickThrottle.isNotFastClick()) {
                    return;
                }
                StatisticsReporter.onEvent(MainFrameActivity.this.getActivity(),
                        "fx3_home_page_click_kugou_vip_tips");
                MainFrameActivity.this.enterRandomRoom();
            }
        });
        // An open popup closes 3000 ms later.
        if (popupWindow != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainFrameActivity.this.dismissPopup();
                }
            }, 3000L);
        }
    }

    private void enterRandomRoom() {
        // Allows one request at a time; a result opens a mobile or PC room with referer 2136 and
        // then closes the banner.
        if (randomRoomRequesting) {
            return;
        }
        randomRoomRequesting = true;
        new RandomRoomProtocol(this).request(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResult((RandomRoomEntity) response);
            }

            private boolean isPageGone() {
                return MainFrameActivity.this.getActivity() == null || MainFrameActivity.this.getActivity().isFinishing();
            }

            @Override
            public void onNetworkError() {
                MainFrameActivity.this.randomRoomRequesting = false;
                if (isPageGone()) {
                    return;
                }
                // A network error shows a toast; a server failure shows the server's message.
                FxToast.showResource(MainFrameActivity.this.getActivity(), com.zaltatro.fanxing.R.string.fa_common_user_modul_no_network, 0);
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                MainFrameActivity.this.randomRoomRequesting = false;
                if (isPageGone()) {
                    return;
                }
                FxToast.showText(MainFrameActivity.this.getActivity(), message, 0);
            }

            public void handleResult(RandomRoomEntity entity) {
                MainFrameActivity.this.randomRoomRequesting = false;
                if (isPageGone()) {
                    return;
                }
                // A null entity leaves the banner; an entity of neither type enters no room but
                // still closes it.
                if (entity != null) {
                    if (entity.isMoBileLive()) {
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.create(entity.getKugouId(),
                                entity.getRoomId(), entity.getPhotoPath(), "")).isFromKugouVip(true)
                                .setLiveRoomType(LiveRoomType.MOBILE).setRefer(2136).enter(MainFrameActivity.this.getActivity());
                    } else if (entity.isPcLive()) {
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.create(entity.getKugouId(),
                                entity.getRoomId(), entity.getPhotoPath(), "")).isFromKugouVip(true).setRefer(2136)
                                .enter(MainFrameActivity.this.getActivity());
                    }
                    if (MainFrameActivity.this.kugouVipTipsView != null) {
                        MainFrameActivity.this.kugouVipTipsView.setVisibility(View.GONE);
                        MainFrameActivity.this.kugouVipTipsView = null;
                    }
                }
            }
        });
    }

    private void requestKugouVipTask() {
        // Allows one request at a time. The entity sets VIP state 4 when this is not a first
        // login; 5, with the entity saved as JSON under KEY_KUGOU_VIP_DATA, when the task was
        // received; and 6, with the tips banner, otherwise.
        if (kugouVipRequesting) {
            return;
        }
        kugouVipRequesting = true;
        new KugouVipTaskProtocol(this)
                .request(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResult((KugouVipTaskEntity) response);
            }

            @Override
            public void onNetworkError() {
                MainFrameActivity.this.kugouVipRequesting = false;
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                MainFrameActivity.this.kugouVipRequesting = false;
            }

            public void handleResult(KugouVipTaskEntity entity) {
                MainFrameActivity.this.kugouVipRequesting = false;
                if (entity != null) {
                    if (!entity.isFirstLogin()) {
                        UserSession.setKugouVipState(4);
                    } else if (entity.isReceiveTask()) {
                        UserSession.setKugouVipState(5);
                        SpHelper.put(MainFrameActivity.this.getActivity(), "KEY_KUGOU_VIP_DATA", new Gson().toJson(entity));
                    } else {
                        UserSession.setKugouVipState(6);
                        MainFrameActivity.this.showKugouVipTips();
                    }
                }
            }
        });
    }

    public void onEventMainThread(ConfigReadyEvent event) {
        // Config has arrived: the ad may show, the splash config updates, live rooms preload, and
        // the browser preloads unless that is disabled.
        if (event != null) {
            configLoaded = true;
            this.showAdIfAllowed(false);
            SplashConfigHelper.update();
            LiveRoomPreloader.load();
            if (!AppConstants.isBrowserPreloadDisabled()) {
                WebPreloader.preload(this, false, true);
            }
        }
    }

    public void onEventMainThread(OpenGameCenterEvent event) {
        if (event != null) {
            // Opens the game center for the event's source.
            this.openFromSource(event.getSource());
        }
    }

    private void launchGameOrMiniProgram(String source, String gameCode) {
        // With the play center, the game code is kept for the play tab and tab 4 is selected;
        // otherwise a router page opens with from_source and, if present, game_code.
        if (MiniProgramConfig.getInstance().isPlayCenterEnabled()) {
            currentTabIndex = 4;
            this.gameCode = gameCode;
            switchTab(4);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", source);
            if (!TextUtils.isEmpty(gameCode)) {
                bundle.putString("game_code", gameCode);
            }
            FARouterManager.getInstance().startActivity(this, 648925488, bundle);
        }
    }

    private void openFromSource(String source) {
        // No game code.
        launchGameOrMiniProgram(source, null);
    }

    private void updateWebViewMode() {
        // Skipped when switching is disabled; otherwise QbSdk is forced to the system WebView
        // unless X5 is enabled, and WebViewConfig records the choice.
        if (AppConstants.isWebViewSwitchDisabled()) {
            return;
        }
        if (AppConstants.isX5Enabled()) {
            QbSdk.unForceSysWebView();
        } else {
            QbSdk.forceSysWebView();
        }
        WebViewConfig.setX5Enabled(AppConstants.isX5Enabled());
    }

    public void onEventMainThread(SignContractEvent event) {
        // Opens the configured sign-up page, or a built-in default when the config is empty, then
        // reports; a game live adds one more report.
        if (event != null && !isFinishing()) {
            String url = FxConfigManager.getInstance().getString(UrlKeys.SIGN_UP_URL);
            AccountJumpHelper.openWebPage(this,
                    TextUtils.isEmpty(url)
                    ? "https://service.example/m/staticPub/rmobile/signUp/views/index.html/signup/index" : url,
                    false, false, true);
            StatisticsReporter.onEvent(this, "fx_jump_sign_contract_page");
            if (MobileLiveStaticCache.isGameLive()) {
                StatisticsReporter.onEvent(this, "fx_game_live_click", "3");
            }
        }
    }

    public void onEventMainThread(MainFramePageEvent event) {
        if (isFinishing()) {
            return;
        }
    }

    public void onEventMainThread(ReportReadyEvent event) {
        if (isFinishing()) {
            return;
        }
        // OAID reporting starts after 3000 ms and the HuaweiReportHelper report after 8000 ms.
        mainHandler.postDelayed(() -> initCommonHelper(), 3000L);
        mainHandler.postDelayed(() -> reportHuawei(), 8000L);
    }

    private static void initCommonHelper() {
        OaidReporter.getInstance().start(1);
    }

    private static void reportHuawei() {
        HuaweiReportHelper.getInstance().startReport();
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        // While an upgrade request waits for a login, event 257 or 258 triggers one extra update
        // check. Clearing upgradePending limits this to once until it is set again.
        if (upgradePending && (event.type == 257 || event.type == 258)) {
            Logger.debug("Update_fx", "触发登录,补充请求");
            UpdateChecker.checkUpdate(this, false, false, true, false, exclusionGuard);
            loginRefreshed = true;
            upgradePending = false;
            upgradeRequested = true;
        }
        // Event 257 also loads a pending song sheet, shows the follow guide, fetches new dynamics
        // messages, and loads boss team info when none is cached.
        if (event.type == 257 && SongSheetController.getInstance().hasPendingLoad()) {
            Logger.debug("dev_log", "登录成功加载。。。。");
            SongSheetController.getInstance().load();
        }
        if (event.type == 257) {
            // The follow guide delegate is made once.
            if (followGuideDelegate == null) {
                followGuideDelegate = new FollowGuideDelegate(this);
            }
            followGuideDelegate.onEventMainThread(new NewUserFollowGuideEvent("2"));
            DynamicRemoteLoader.fetchHasNewMsg();
        }
        if (event.type == 257 && BossTeamHelper.getTeamInfo() == null) {
            this.loadBossTeamInfo();
        }
        // Every user state event makes the ad visible and tries to show it.
        this.setAdVisible(true);
        this.showAdIfAllowed(true);
        DynamicsLoginDelegate.getInstance().onLoginEvent(event);
        DynamicsUtils.onUserChanged();
    }

    @Override
    public void onFirstDraw() {
        // The first draw lets finishSplash start the main init, and both cold-start metrics end
        // here if they are running.
        this.adReady = true;
        if (ApmDataEnum.APM_APP_COLD_START_TIME_NEW.isRunning()) {
            ApmDataEnum.APM_APP_COLD_START_TIME_NEW.end();
            TraceLog.onColdStartEnd();
        }
        if (ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.isRunning()) {
            // Example: a coldStartTime of 800 ends the home metric with now minus 800; 0 ends it
            // plainly.
            if (this.coldStartTime != 0L) {
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.end(SystemClock.elapsedRealtime() - this.coldStartTime);
            } else {
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.end();
            }
        }
        WatchdogReporter.getInstance().report();
        // Media init always starts on the first draw; main init only if the splash is already
        // over.
        this.startDelayedMediaInit();
        if (this.pendingHomeTask) {
            this.startDelayedMainInit();
        }
    }

    public void onEventMainThread(ShortVideoEntryEvent event) {
        // A show request displays the download float unless the page is stopped; a hide request
        // dismisses it.
        if (event.show) {
            this.toggleDownloadFloat(!this.isStopped(), event.animate);
        } else {
            this.setDownloadFloat(false);
        }
    }

    public void onEventMainThread(DownloadFloatHideEvent event) {
        // Skipped while the page is hidden.
        if (this.isPageHidden()) {
            return;
        }
        this.setDownloadFloat(false);
    }

    private void setDownloadFloat(boolean show) {
        toggleDownloadFloat(show, false);
    }

    private void toggleDownloadFloat(boolean show, boolean animate) {
        // Does nothing unless the float entry is enabled. An existing controller is shown over the
        // tab bar or dismissed; a new one is made only for a show. The bottom offset is the screen
        // height minus the display height, e.g. 2400 − 2280 = 120 px.
        if (AppConstants.isFloatEntryEnabled()) {
            DownloadPopup downloadController = this.downloadController;
            if (downloadController != null) {
                if (show && tabBar != null) {
                    downloadController.setBottomOffset(DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext()) - DisplayUtils.getDisplayHeight(AccountJumpHelper.getAppContext()));
                    this.downloadController.show(tabBar, animate);
                } else {
                    this.downloadController.dismiss();
                }
            } else if (show && tabBar != null) {
                if (downloadController == null) {
                    this.downloadController = new DownloadPopupImpl();
                }
                this.downloadController.setBottomOffset(DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext()) - DisplayUtils.getDisplayHeight(AccountJumpHelper.getAppContext()));
                this.downloadController.show(tabBar, animate);
            }
        }
    }

    private void releaseDownloadFloat() {
        // Releases the controller if one was made.
        DownloadPopup downloadController = this.downloadController;
        if (downloadController != null) {
            downloadController.release();
        }
    }

    public void onEventMainThread(FloatWindowEvent event) {
        // Same pattern as the download float, for the float window.
        if (event.show) {
            this.toggleFloatWindow(true, event.animate);
        } else {
            this.setFloatWindow(false);
        }
    }

    private void setFloatWindow(boolean show) {
        toggleFloatWindow(show, false);
    }

    private void toggleFloatWindow(boolean show, boolean animate) {
        // Same flow as toggleDownloadFloat, for the float window controller.
        if (AppConstants.isFloatEntryEnabled()) {
            FloatWindowController floatWindowController = this.floatWindowController;
            if (floatWindowController != null) {
                if (show && tabBar != null) {
                    floatWindowController.setBottomOffset(DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext()) - DisplayUtils.getDisplayHeight(AccountJumpHelper.getAppContext()));
                    this.floatWindowController.show(tabBar, animate);
                } else {
                    this.floatWindowController.dismiss();
                }
            } else if (show && tabBar != null) {
                if (floatWindowController == null) {
                    this.floatWindowController = new FloatWindowControllerImpl();
                }
                this.floatWindowController.setBottomOffset(DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext()) - DisplayUtils.getDisplayHeight(AccountJumpHelper.getAppContext()));
                this.floatWindowController.show(tabBar, animate);
            }
        }
    }

    private void releaseFloatWindow() {
        if (this.floatWindowController != null) {
            this.floatWindowController.release();
        }
    }

    // state 1: parent mode switched on, state 0: switched off
    private void showParentModeToast(int state) {
        String string;
        int iconRes;
        // State 1 shows the success toast with an icon unless it is suppressed; state 0 shows the
        // closed toast without an icon; any other state shows nothing.
        if (state == 1) {
            if (ParentModeHelper.shouldSuppressToast()) {
                return;
            }
            string = getResources().getString(com.zaltatro.fanxing.R.string.fx_parent_mode_switch_open_success);
            iconRes = com.zaltatro.fanxing.R.drawable.fx_liveroom_linkmic_icon_successlink_40x40;
        } else {
            string = state == 0 ? getResources().getString(com.zaltatro.fanxing.R.string.fx_parent_mode_switch_close_success)
                    : null;
            iconRes = 0;
        }
        if (!TextUtils.isEmpty(string)) {
            FxToast.showWithIcon(this, string, 0, 1, iconRes, null);
        }
    }

    /** A Kugou id from a launch's text; 0 when it is not a number. */
    private static long parseKugouId(String text) {
        try {
            // Surrounding spaces are trimmed: " 123 " gives 123, while "12a" gives 0.
            return TextUtils.isEmpty(text) ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // Falls back to the cached account, -999 when no user is known
    private long getCurrentUserId() {
        if (UserSession.isLoggedIn()) {
            return UserSession.getKugouId();
        }
        UserAccountEntity account = com.zaltatro.fanxing.core.modul.user.helper.AccountHelper.getCachedAccount(this);
        if (account != null && account.getUserId() > 0L) {
            return account.getUserId();
        }
        return -999L;
    }

    public void onEventMainThread(AppBackgroundEvent event) {
        // Visible resumes the player; hidden resets night mode and pauses the player;
        // FloatingLiveManager gets the visibility either way.
        if (event == null || event.isVisible) {
            if (event != null && event.isVisible) {
                PlayerManager.getInstance().resume();
            }
        } else {
            NightModeManager.getInstance().reset();
            PlayerManager.getInstance().pause();
        }
        FloatingLiveManager.getInstance().setAppForeground(event.isVisible);
    }

    public void onEventMainThread(LiveRoomEvent event) {
        if (event == null) {
            return;
        }
        // Enabled registers reminders and notifiers, refreshes the main delegate, and starts the
        // game and battle managers; disabled stops them and unregisters the interaction notifier.
        if (event.enabled) {
            StarOcDialogAcitivty.listenPlayRemind(this);
            PrInviteFansNoticeManager.INSTANCE.register();
            if (this.mainDelegate != null) {
                this.mainDelegate.refresh();
            }
            GameExcellentManager.getInstance().start();
            BattleCampaignManager.getInstance().start();
            MPInteractNotifier.INSTANCE.register();
            return;
        }
        GameExcellentManager.getInstance().stop();
        BattleCampaignManager.getInstance().stop();
        MPInteractNotifier.INSTANCE.unregister();
    }

    public void onEventMainThread(ShowMarketGuideEvent event) {
        // Shows the market guide while the page is alive.
        if (!isPageDestroyed() && event != null) {
            MarketGuideHelper.show(this, event);
        }
    }

    private void resumePendingInit() {
    }

    private void loadBadgeInfo() {
    }

    private void loadBossTeamInfo() {
        // Loads only when team creation is on and no info is cached; failures are ignored, so the
        // next resume or login tries again.
        if (!BossTeamHelper.isCreateEnabled()) {
            return;
        }
        if (BossTeamHelper.getTeamInfo() != null) {
            return;
        }
        BossTeamApi.request(new EntityCallback() {

            @Override
            public void onSuccess(BaseEntity entity) {
                handleTeamInfo((BossTeamInfoEntity) entity);
            }

            public void handleTeamInfo(BossTeamInfoEntity bossTeamInfoEntity) {
                BossTeamHelper.setTeamInfo(bossTeamInfoEntity);
            }

            @Override
            public void onFail(Integer num, String str) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void refreshWebViewBanner() {
        // With the feature off, an existing delegate is released but kept in the field. With it
        // on, the delegate is built once, bound to fx_main_webview_vs, and refreshed on every
        // call.
        if (!FxConfig.isMainWebViewEnabled()) {
            if (liveStateDelegate != null) {
                liveStateDelegate.release();
                return;
            }
            return;
        }
        if (liveStateDelegate == null) {
            liveStateDelegate = new LiveStateDelegate(this);
            liveStateDelegate.bindView(findViewById(R.id.fx_main_webview_vs));
            // A banner state change re-checks the status bar stub for the current tab.
            liveStateDelegate.setStateListener(new LiveStateDelegate.LiveStateListener() {
                @Override
                public void onStateChanged(int state) {
                    if (mainFrameHelper != null) {
                        updateStatusBarVisibility(mainFrameHelper.getCurrentItem());
                    }
                }
            });
        }
        liveStateDelegate.refresh();

    }

    /**
     * 关注人数的变化事件
     */
    public void onEventMainThread(FollowCountEvent event) {
        // A show event updates the follow tab tip unless the pager is on the live tab; a hide
        // event clears the count.
        if (event != null && !isPageDestroyed()) {
            int count = event.getCount();
            Logger.debug(FollowTabTipDelegate.TAG, "followCount:" + count + " show:" + event.isShow());
            if (followTabTipDelegate != null) {
                if (event.isShow()) {
                    int liveTabIndex = MainTabHelper.getLiveTabIndex();
                    boolean isOnLiveTabActivity = liveTabIndex >= 0 && mainFrameHelper != null && mainFrameHelper.getCurrentItem() == liveTabIndex;
                    // 如果当前处于直播Tab，不改变关注Tab
                    if (!isOnLiveTabActivity) {
                        followTabTipDelegate.onFollowCountEvent(event);
                    }
                } else {
                    followTabTipDelegate.clearFollowCount();
                }
            }
        }
    }

    /**
     * 未读动态的变化事件
     */
    public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity messageEntranceEntity) {
        // Unread dynamics counts go to the follow tab tip.
        if (messageEntranceEntity != null && !isPageDestroyed() && followTabTipDelegate != null) {
            followTabTipDelegate.onDynamicCountChanged(messageEntranceEntity);
        }
    }

    public void onEventMainThread(GiftRefreshEvent giftRefreshEvent) {
        if (giftRefreshEvent != null && !isPageDestroyed()) {
            // Gift animations are on when the switch is off or forced. Example: switch on and not
            // forced turns them off.
            GiftAnimationManager.getInstance().setEnabled(!SwitchConfig.getInstance().isEnabled() || SwitchConfig.getInstance().isForced());
        }

    }

    public void onEventMainThread(UploadEvent event) {
        // Requires login and MobileLiveStaticCache.canOpenRecord(). It then starts the page with
        // the annotation's id, carrying EXTRA_KEY_NOT_REFRESH, and begins the upload flow.
        if (event!=null && !isPageDestroyed()) {
            if (!UserSession.isLoggedIn()) {
                AccountJumpHelper.gotoLogin((Context) this);
                return;
            }else{
                if (!MobileLiveStaticCache.canOpenRecord()) {
                    FxToast.show(this, "你正在开播中");
                    return;
                }
            }
            Bundle extras = new Bundle();
            extras.putBoolean("EXTRA_KEY_NOT_REFRESH", true);
            FARouterManager.getInstance().startActivity(this, 643111985, extras);
            if (authDelegate == null) {
                authDelegate = new RecordEntranceController(getHostActivity());
            }
            authDelegate.startUploadFlow();
        }
    }

    private void showLoginDialog() {
        // Shows an account card for a logged-in user with a profile, or the tips layout otherwise.
        // OK starts the login for result 5703, and close opens the live entry. GuideLoginHelper's
        // dialog state is 1 while the dialog shows and 0 after it is dismissed.
        if (isFinishing()) {
            return;
        }
        View v;
        if (UserSession.isLoggedIn() && UserSession.getUserInfo() != null) {
            v = View.inflate(this, R.layout.fx_starplan_login_dialog, null);
            ImageView iconIv = (ImageView) v.findViewById(R.id.fx_login_dialog_headiv);
            TextView nameTv = (TextView) v.findViewById(R.id.fx_login_dialog_name);
            TextView kugouidTv = (TextView) v.findViewById(R.id.fx_login_dialog_kugouid);

            UserProfileEntity userInfo = UserSession.getUserInfo();
            // The avatar is loaded at 400x400, circle-cropped, with a default placeholder.
            ImageLoader.with(this).load(ImageUrlHelper.getSizedUrl(userInfo.getUserLogo(), "400x400")).placeholder(R.drawable.fa_default_user_circle).override(-1, -1).circleCrop().into(iconIv);
            nameTv.setText(userInfo.getNickName());
            kugouidTv.setText(userInfo.getKugouIdText());

        } else {
            v = View.inflate(this, R.layout.fx_starplan_tips_dialog, null);
        }
        DialogUtil.showActionDialog(this, v, R.id.fx_login_dialog_ok, R.id.fx_login_dialog_close, new DialogCallbacks.DialogClickListener() {

            @Override
            public void onOKClick(DialogInterface dialog) {
                // A logged-in user's id is recorded, and the other login is started before the
                // login for the result.
                if (UserSession.isLoggedIn()) {
                    RegisterHelper.recordLoginUser(UserSession.getUserId());
                    AccountJumpHelper.startKugouLogin((Context) getHostActivity());
                }
                AccountJumpHelper.startLoginForResult(MainFrameActivity.this, 5703);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                requestLiveEntry();
                dialog.dismiss();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GuideLoginHelper.setDialogState(0);
            }
        });

        GuideLoginHelper.setDialogState(1);
    }

    @Override
    public void onClick(View v) {

    }

    private void reportUpgradeInstall() {
        // Runs once per instance. It compares the version saved under sp_upgrade_version with the
        // installed one: equal reports download done with rate false, newer reports rate true,
        // older reports nothing, and the saved key is then removed. Example: saved 120 and
        // installed 121 reports true.
        if (hasPendingLoad) {
            return;
        }
        hasPendingLoad = true;
        try {
            int upgradeCode = SpHelper.get(this, "sp_upgrade_version", 0).intValue();
            // A saved or installed code of 0 or less returns early and keeps the key; exceptions
            // are swallowed.
            if (upgradeCode <= 0) {
                return;
            }
            int currentCode = DisplayUtils.getVersionCode((Context) this);
            if (currentCode <= 0) {
                return;
            }
            if (currentCode == upgradeCode) {
                ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.startRate(false);
                ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.addParams("para", String.valueOf(UpdateUtil.STATE_DOWNLOAD_DONE));
                ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.end();
            } else {
                if (currentCode > upgradeCode) {
                    ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.startRate(true);
                    ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.end();
                }

            }
            SpHelper.remove(this, "sp_upgrade_version");
        } catch (Exception e) {
        }
    }

    private void startNativeMemoryDetect() {
        Log.d("tag2", "startNativeDetect");
        // Starts only when the config, the switch and the detector's availability all allow it.
        if (FxConfig.isNativeMemoryDetectEnabled() && MemoryDetectSwitch.getInstance().isEnabled() && NativeMemoryDetector.getInstance().isAvailable()) {
            NativeMemoryDetector.getInstance().start(this, false, false, false);
        }
    }

    private void refreshMiniProgramTitle() {
        // The play tab title follows MiniProgramConfig.
        if (this.titleView != null) {
            this.titleView.setText(MiniProgramConfig.getTitle());
        }
    }

    public boolean isFirstTabSelected() {
        // True only when the pager exists and shows item 0.
        return mainFrameHelper != null && mainFrameHelper.getCurrentItem() == 0;
    }

    /** A splash or the enter animation is on screen: the login guide waits for it. */
    public boolean isInGuideDialogModule() {
        return backBlocked || enterAnimationDelegate != null && enterAnimationDelegate.isAnimating();
    }

    public int getCurrentTabIndex() {
        // The pager's item, or 0 when there is no pager.
        if (mainFrameHelper != null) {
            return mainFrameHelper.getCurrentItem();
        }
        return 0;
    }

    /**
     * Maintains FloatingLiveManager's foreground flag: on any activity resume it is set to false,
     * then to true only when the activity second from the top of AppFacade's stack is a
     * MainFrameActivity. Example: a stack of main page then live room gives true; a stack of one
     * gives false.
     */
    private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            List<WeakReference<Activity>> list = AppFacade.getActivityStack();
            FloatingLiveManager.getInstance().setAppForeground(false);
            if (list == null || list.isEmpty() || list.size() < 2) {
                return;
            }
            // the activity directly below the resumed one
            WeakReference<Activity> actRef = list.get(list.size() - 2);
            if (actRef.get() != null && (actRef.get() instanceof MainFrameActivity)) {
                FloatingLiveManager.getInstance().setAppForeground(true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 20 is TRIM_MEMORY_UI_HIDDEN and 40 is TRIM_MEMORY_BACKGROUND; either one clears the
        // real-time info caches.
        if (level == 20 || level == 40) {
            RealTimeInfoLoader.clearCaches();
        }
    }

    private void initMineDelegate(View layoutView) {
        // Built once, bound to the menu card view and filled at once; a null view leaves it
        // unbuilt.
        if (mineDelegate != null || layoutView == null) {
            return;
        }
        mineDelegate = new MineSidebarDelegate(this, null, false);
        mineDelegate.bindView(layoutView);
        mineDelegate.setMenuCardListener(menuCard);
        mineDelegate.refreshData();
    }

    private void hideMineMenu() {
        // Refreshes the sidebar data when the delegate exists.
        if (mineDelegate != null) {
            mineDelegate.refreshData();
        }
    }

    public void showMenuBadge() {
        // Shows red dot 1 on the menu card; handleKeyDown calls this after each back press that
        // reaches the exit logic.
        if (menuCard != null) {
            menuCard.setRedDotVisible(1, true);
        }

    }
}

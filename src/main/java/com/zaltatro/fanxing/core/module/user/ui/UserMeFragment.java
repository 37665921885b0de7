package com.zaltatro.fanxing.core.module.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.adapter.permission.request.PermissionCallback;
import com.zaltatro.fanxing.allinone.base.facore.app.FaCoreContext;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetServiceCallback;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUploader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeyExt;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserInfoEvent;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.user.manager.UserInfoManager;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.VipUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.network.NetCallbacks;
import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent;
import com.zaltatro.fanxing.allinone.recharge.manager.RechargeManager;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.TeamHasNewMsgEntity;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogListener;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity;
import com.zaltatro.fanxing.allinone.user.data.protocol.medal.MedalContainerProtocol;
import com.zaltatro.fanxing.allinone.user.explain.ExplainPage;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamApi;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.BrowserDialog;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoTracker;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingerLevelHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.SingerLevelDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTitleConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserFollowCountEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LevelIconHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.MyLevelCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.VirtualRoomStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.LevelCenterDialog;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.FlagEvent;
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailDialog;
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.roomadmin.RoomAdminApi;
import com.zaltatro.fanxing.allinone.watch.roomadmin.entity.ManagerCountEntity;
import com.zaltatro.fanxing.allinone.watch.roomadmin.entity.ManagerCountEvent;
import com.zaltatro.fanxing.allinone.watch.stardiamond.helper.StarDiamondHelper;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.common.base.TraceLog;
import com.zaltatro.fanxing.core.common.app.AppInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.account.AccountSwitchHelper;
import com.zaltatro.fanxing.core.modul.user.cache.UserInfoCache;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;
import com.zaltatro.fanxing.core.modul.user.helper.StatisticsParams;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserIdentityHelper;
import com.zaltatro.fanxing.core.protocol.identity.UserIdentityProtocol;
import com.zaltatro.fanxing.core.protocol.income.MyIncomeProtocol;
import com.zaltatro.fanxing.core.protocol.signin.SignInProtocol;
import com.zaltatro.fanxing.event.RefreshEvent;
import com.zaltatro.fanxing.modul.absdressup.bi.DressBiReporter;
import com.zaltatro.fanxing.modul.doublestream.helper.FaceGiftStatistics;
import com.zaltatro.fanxing.modul.dynamics.utils.TopicListManager;
import com.zaltatro.fanxing.modul.externalreport.entity.ReporterEntranceResult;
import com.zaltatro.fanxing.modul.externalreport.protocol.ExternalReportProtocol;
import com.zaltatro.fanxing.modul.information.widget.RadianView;
import com.zaltatro.fanxing.modul.mainframe.delegate.StarvipAssistantDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.ThemeDownloadDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.StarmarketHasPowerEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.UserMedalEntity;
import com.zaltatro.fanxing.modul.mainframe.event.MainFrameEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowPopupHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.MainTabManager;
import com.zaltatro.fanxing.modul.mainframe.helper.MeTabListener;
import com.zaltatro.fanxing.modul.mainframe.helper.UnreadCountHelper;
import com.zaltatro.fanxing.modul.mainframe.protocol.StarmarketApi;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseMainTabFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.FollowPopupWindow;
import com.zaltatro.fanxing.modul.mainframe.ui.HomeActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainMeCommonItemConfig;
import com.zaltatro.fanxing.modul.mainframe.ui.MeItemsManager;
import com.zaltatro.fanxing.modul.mainframe.ui.MessageBadge;
import com.zaltatro.fanxing.modul.mainframe.widget.MeCommonItemLayout;
import com.zaltatro.fanxing.modul.myfollow.event.MyFollowEvent;
import com.zaltatro.fanxing.modul.mystarbeans.entity.MyIncomeInfoEntity;
import com.zaltatro.fanxing.modul.signin.entity.NewSignEntity;
import com.zaltatro.fanxing.modul.taskcenter.event.TaskCenterEvent;
import com.zaltatro.fanxing.modul.taskcenter.reward.TaskCenterManager;
import com.zaltatro.fanxing.res.manager.ResourceManager;
import com.zaltatro.fanxing.router.FARouterManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(
   id = 483495811
)
public class UserMeFragment extends BaseMainTabFragment implements ImageUploader.UploadCallback, MainTabManager.Listener, MeTabListener, MeItemsManager.Listener {
   private static final String LOG_TAG = UserMeFragment.class.getSimpleName();
   /**
    * The same literal is also written inline in the recharge listener, refreshFirstRecharge and
    * queryRechargeState. refreshFirstRecharge compares the label's current text against it, so
    * every copy must stay identical or the hint will no longer be kept.
    */
   private final String firstRechargeGiftText = "\u9996\u5145\u8fd4\u597d\u793c";
   /**
    * Holder of every header view. It stays null until ensureContentInflated calls initViews, which
    * is why most network callbacks check it for null before drawing.
    */
   private UserMeFragment.MeViews views;
   private SingerLevelDialog singerLevelDialog;
   private BrowserDialog browserDialog;
   private FollowPopupHelper followPopup;
   private MessageBadge messageBadge;
   private UserHelper userHelper;
   /**
    * Set to true right after the stub is inflated and back to false in onDestroyView.
    * refreshLoginUI, refreshUserExt and refreshFirstRecharge return early while it is false.
    */
   private boolean viewsInflated;
   private FollowPopupWindow popupHelper;
   private MeItemsManager itemsManager;
   /**
    * Called once from onViewCreated and cleared in onDestroyView, so setRefreshCallback has an
    * effect only when it is called before the view is created.
    */
   private UserMeFragment.RefreshCallback refreshCallback;
   private StarvipAssistantDelegate starDiamondHelper;
   /**
    * Read from the "from_liveroom" argument in onCreateView. It controls the status-bar spacer,
    * the bottom line, which settings page opens, whether the multi-account switch can show, and it
    * turns off the safe-tip dialog.
    */
   private boolean fromLiveRoom;
   /**
    * The last successful answer from loadStarMarketPower. It becomes null when that method runs
    * while logged out, and the start-center click passes it on only when it is non-null.
    */
   private StarmarketHasPowerEntity starMarketPower;
   private AccountSwitchHelper accountSwitchHelper;
   private UserIdentityProtocol identityRequest;
   /**
    * Keeps loadIdentity to one request at a time. Each callback resets it, so a failed or finished
    * request lets the next call try again.
    */
   private boolean identityLoading;
   private ThemeDownloadDelegate dressUpHelper;
   private RedFailDialog redFailDialog;
   private Dialog loadingDialog;
   private LevelCenterDialog levelCenterDialog;
   private final String privilegeTipsKey = "showed_user_privilege_tips";
   /**
    * The same string is read as a literal in refreshDynamicsDotState, so both must change
    * together.
    */
   private final String dynamicsTipsKey = "showed_dynamics_tips";
   /**
    * The same string is passed as a literal to showStarSafeTip from the UserInfoEvent handler, so
    * both must change together.
    */
   private final String newStarTipsKey = "showed_new_star_tips";
   private final String starOperateTipsKey = "showedStarOperateTipsKey";
   private final String myWorksTipsKey = "showedMyWorksTipsKey";
   private TopicListManager dynamicsHelper;
   private UserMeFragment.DynamicsTipsListener dynamicsListener;
   /**
    * Runs on the main looper. onDestroyView removes every pending callback and sets it to null, so
    * any code posting to it later must check for null.
    */
   private Handler handler = new Handler(Looper.getMainLooper());
   /**
    * Stays -1 until loadIncome succeeds. After that it is 1 only when withdrawType and
    * withdrawSwitch are both 1, and 0 otherwise.
    */
   private int canWithdraw = -1;
   /**
    * A value of -1 means the identity is not known yet. onIncomeClick then asks UserIdentityHelper
    * for it instead of using this field.
    */
   private int userIdentity = -1;
   /**
    * True once a logged-in session has been seen. onLoginSuccess clears per-account state only
    * when it is already true, so the clearing happens only when one login follows another with no
    * logout between them. onLogout sets it back to false.
    */
   private boolean resumed = false;
   /**
    * Holds the count from the last loadFollowCount success so refreshLoginUI can redraw it without
    * another request.
    */
   private int followCount = 0;
   /**
    * Built once by showStarSafeTip and shown only when it is built, so the tip appears at most
    * once per fragment instance.
    */
   private Dialog safeTipDialog;
   /**
    * Passed to RechargeManager by queryRechargeState. onDestroy sets it to null, so a query made
    * after that passes null.
    */
   private RechargeManager.RechargeStateListener rechargeListener = new RechargeManager.RechargeStateListener() {
      @Override
      public void onRechargeState(RechargeStateEvent event) {
         // The result can arrive before the stub is inflated or after the views are gone.
         if (UserMeFragment.this.views == null) {
            return;
         }
         // The hint is only ever shown from here, never hidden. For example, hasRecharge 0 with a
         // star coin balance of 0.0 shows it, but hasRecharge 0 with a balance of 5.0 leaves the
         // label as it is.
         if (event.hasRecharge == 0 && UserSession.getStarCoin() <= 0.0D) {
            UserMeFragment.this.views.rechargeStarCoinText.setVisibility(View.VISIBLE);
            UserMeFragment.this.views.rechargeStarCoinText.setText("\u9996\u5145\u8fd4\u597d\u793c");
         }
      }

      @Override
      public void onFail() {
      }
   };

   /**
    * The flag is read back in onCreateView with a default of false, so a fragment made with the
    * plain constructor behaves as if it did not come from a live room.
    */
   public static UserMeFragment newInstance(boolean fromLiveRoom) {
      UserMeFragment fragment = new UserMeFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("from_liveroom", fromLiveRoom);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void onDestroy() {
      // Releases objects that live for the whole fragment. Objects tied to the view are released
      // earlier, in onDestroyView.
      super.onDestroy();
      if (this.popupHelper != null) {
         this.popupHelper.dismiss();
      }

      if (this.followPopup != null) {
         this.followPopup.release();
         this.followPopup = null;
      }

      if (this.browserDialog != null) {
         this.browserDialog.release();
      }

      if (this.singerLevelDialog != null && this.singerLevelDialog.isShowing()) {
         this.singerLevelDialog.dismiss();
      }

      // Detaching before releasing unhooks the item layout first. Setting the field to null makes
      // the later item helpers (setBossPoint, refreshWorksItem and others) do nothing.
      if (this.itemsManager != null) {
         this.itemsManager.detach();
         this.itemsManager.release();
         this.itemsManager = null;
      }

      this.singerLevelDialog = null;
      if (this.accountSwitchHelper != null) {
         this.accountSwitchHelper.release();
         this.accountSwitchHelper = null;
      }

      if (this.levelCenterDialog != null) {
         this.levelCenterDialog.release();
         this.levelCenterDialog = null;
      }

      if (this.messageBadge != null) {
         this.messageBadge.release();
      }

      // From here on, queryRechargeState hands RechargeManager a null listener.
      this.rechargeListener = null;
      // Pairs with addListener in onCreate, so the singleton stops calling back into a destroyed
      // fragment.
      MainTabManager.getInstance().removeListener(this);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The loading dialog is dismissed with the view so it does not outlive the window it was
      // shown in.
      this.dismissLoadingDialog();
      if (this.handler != null) {
         // Passing null removes every pending callback and message, whatever its token.
         this.handler.removeCallbacksAndMessages(null);
         this.handler = null;
      }

      if (this.userHelper != null) {
         this.userHelper.release();
      }

      // After this, ensureContentInflated inflates again from the new view's stub. Until then,
      // refresh methods that check viewsInflated do nothing.
      this.viewsInflated = false;
      this.refreshCallback = null;
      // This helper is created in onViewCreated for each view, so it is released here and not in
      // onDestroy.
      if (this.starDiamondHelper != null) {
         this.starDiamondHelper.detach();
         this.starDiamondHelper.release();
         this.starDiamondHelper = null;
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Registered for the whole fragment lifetime. onDestroy removes it.
      MainTabManager.getInstance().addListener(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // Times the creation of the view. The state_1 parameter records "2" when logged in and "1"
      // when not.
      ApmDataEnum.APM_MAIN_TAB_MIME.startTimeConsuming();
      TraceLog.mark("MainMe onCreateView start");
      if (this.getArguments() != null) {
         this.fromLiveRoom = this.getArguments().getBoolean("from_liveroom", false);
      }

      View view = inflater.inflate(R.layout.fx_tab_main_me_fragment, container, false);
      // When the tab is not shown yet, the stub stays empty and onTabFocusChanged inflates it
      // later.
      if (this.isTabShown()) {
         this.ensureContentInflated(view);
      }

      ApmDataEnum.APM_MAIN_TAB_MIME.addParams("state_1", UserSession.isLogin() ? "2" : "1");
      ApmDataEnum.APM_MAIN_TAB_MIME.end();
      TraceLog.mark("MainMe onCreateView end");
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      TraceLog.mark("MainMe onViewCreated start");
      // Runs before the star-diamond helper exists, so the callback cannot rely on that helper.
      if (this.refreshCallback != null) {
         this.refreshCallback.refresh();
      }

      this.starDiamondHelper = new StarvipAssistantDelegate(this.mActivity, this, this.fromLiveRoom);
      // The helper's views come from their own stub, separate from the main content stub.
      this.starDiamondHelper.attachView(this.findView(view, R.id.fx_sd_helper_stub));
      // Records whether a session already exists when the view is created, for onLoginSuccess to
      // compare against.
      this.resumed = UserSession.isLogin();
      TraceLog.mark("MainMe onViewCreated end");
   }

   @Override
   public void onTabFocusChanged(boolean focused) {
      super.onTabFocusChanged(focused);
      if (focused) {
         Statistics.onEvent(this.getActivity(), "fx_homepag_show");
         // getView() can be null here, and ensureContentInflated simply returns in that case.
         this.ensureContentInflated(this.getView());
         // The load timer starts only for a logged-in user. It is ended or marked failed in the
         // UserInfoEvent handler.
         if (UserSession.isLogin()) {
            ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.startTimeConsuming();
         }

         // Every focus gain reloads all sections. Each load checks login itself where it needs to,
         // except loadFollowCount, loadTitleConfig and loadManagerCount, which send their requests
         // anyway.
         this.loadUserData();
         this.loadRichLevel();
         this.loadFollowCount();
         this.loadTitleConfig();
         UserInfoManager.getInstance().refresh();
         this.refreshParentMode();
         this.loadStarMarketPower();
         this.checkTaskCenterHint();
         this.loadManagerCount();
         MainTabManager.getInstance().refresh();
         EventBus2.getDefault().post(new FlagEvent(true));
      }
   }

   // Inflates the page content from its stub once
   private void ensureContentInflated(View root) {
      // Inflation must happen once per view. A second inflate on the same ViewStub would fail,
      // because the stub has already replaced itself.
      if (this.viewsInflated) {
         return;
      }
      if (root == null) {
         return;
      }
      // The layout resource is set right before inflating, so the outer layout does not decide
      // what goes in the stub.
      ViewStub stub = (ViewStub) this.findView(root, R.id.viewstub);
      stub.setLayoutResource(R.layout.fa_kucy_main_tab_me_layout);
      View content = stub.inflate();
      // The flag is set before the init calls, so the refresh methods later in this sequence pass
      // their viewsInflated guard.
      this.viewsInflated = true;
      this.initViews(content);
      // This must run before the dots, boss item and external-report item are refreshed, because
      // those look items up through itemsManager and do nothing while it is null.
      this.initCommonItems(content);
      this.refreshDynamicsDotState();
      this.refreshBossItem();
      // The report item starts hidden unless both conditions hold. loadExternalReport can show it
      // later.
      if (!AppConfig2.isExternalReportEnabled() || !UserSession.isLogin()) {
         this.setExternalReportVisible(false);
      }

      this.setMessageCount(UnreadCountHelper.getInstance(this.getActivity()).getUnreadCount());
      UserEntity user = UserSession.getUserEntity();
      // With no user entity, refreshLoginUI gets null and draws the logged-out placeholders.
      this.refreshLoginUI(user != null ? user.getLoginUserInfo() : null);
      this.refreshUserExt(user != null ? user.getExtUserInfo() : null);
      this.refreshFirstRecharge();
      Statistics.onEvent(this.mActivity, "fx_xgt_usercenter_button_show");
      // A new helper is made for each inflated view, and onDestroyView releases it.
      this.userHelper = new UserHelper(this.mActivity, this);
   }

   public void loadRichLevel() {
      // Logged out, nothing is requested and the rich-level and title icons keep whatever they
      // showed before.
      if (UserSession.isLogin()) {
         StudioApi.getMyLevelInfo(UserSession.getKugouId(), new NetCallbacks.RequestCallback<KucyMyLevelInfoEntity>() {
            @Override
            public void onSuccess(KucyMyLevelInfoEntity entity) {
               if (!UserMeFragment.this.isHostInvalid() && entity != null) {
                  // The cache is written before the views are checked, so refreshLoginUI can draw
                  // these values later even if the views are gone now.
                  MyLevelCache.setRichLevel(entity.arliveRichLevel);
                  MyLevelCache.setTitleId(entity.arliveTitleId);
                  MyLevelCache.setRichCurValue(entity.richCurValue);
                  MyLevelCache.setRichNextValue(entity.richNextValue);
                  MyLevelCache.setNextLevel(entity.arliveNextLevel);
                  // The icon is looked up by name through SkinManager. A null drawable leaves the
                  // previous image in place.
                  Drawable drawable = SkinManager.getInstance(UserMeFragment.this.getContext()).getDrawable(LevelIconHelper.getRichLevelIconName(MyLevelCache.getRichLevel()));
                  if (drawable != null && UserMeFragment.this.views != null && UserMeFragment.this.views.richLevelImage != null) {
                     UserMeFragment.this.views.richLevelImage.setImageDrawable(drawable);
                  }

                  if (UserMeFragment.this.views != null && UserMeFragment.this.views.kucyTitleImage != null) {
                     // An empty title id hides the title icon. Otherwise the id is parsed as an
                     // int to build the icon URL, and the placeholder is null so no default image
                     // flashes first.
                     if (!TextUtils.isEmpty(MyLevelCache.getTitleId())) {
                        UserMeFragment.this.views.kucyTitleImage.setVisibility(View.VISIBLE);
                        ImageLoader.withContext(UserMeFragment.this.getActivity()).load(LevelIconHelper.getTitleIconUrl(UserMeFragment.this.getActivity(), true, Integer.parseInt(MyLevelCache.getTitleId()))).placeholder((Drawable) null).into(UserMeFragment.this.views.kucyTitleImage);
                     } else {
                        UserMeFragment.this.views.kucyTitleImage.setVisibility(View.GONE);
                     }
                  }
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
   }

   public void loadFollowCount() {
      // The ids are concatenated into strings with "". This call does not check login, so it also
      // runs for a logged-out session.
      StudioApi.getFollowCount("" + UserSession.getKugouId(), "" + AppInfo.appId, UserSession.getToken(), "300", "" + AppActivities.getPlatformId(), new NetCallbacks.RequestCallback<KucyUserFollowCountEntity>() {
         @Override
         public void onSuccess(KucyUserFollowCountEntity entity) {
            if (!UserMeFragment.this.isHostInvalid() && entity != null) {
               // The count is stored even when the views are missing, so refreshLoginUI can show
               // it after inflation.
               UserMeFragment.this.followCount = entity.count;
               if (UserMeFragment.this.views != null && UserMeFragment.this.views.followsText != null) {
                  UserMeFragment.this.views.followsText.setText(UserMeFragment.this.formatCountText(entity.count));
               }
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

   public void loadTitleConfig() {
      StudioApi.getTitleConfig(new NetCallbacks.RequestCallback<KucyTitleConfigEntity>() {
         @Override
         public void onSuccess(KucyTitleConfigEntity entity) {
            // Only a non-empty list replaces the cached title configs, so an empty answer keeps
            // the old ones.
            if (!UserMeFragment.this.isHostInvalid() && entity != null && entity.list != null && entity.list.size() > 0) {
               // The configs go into MyLevelCache and, as JSON from Gson, into SpUtils under
               // KEY_TITLE_CONFIG. Any exception is swallowed, which can leave the memory cache
               // updated while the stored copy is not.
               try {
                  MyLevelCache.setTitleConfigs(entity.list);
                  Gson gson = new Gson();
                  SpUtils.put(UserMeFragment.this.mActivity, MyLevelCache.KEY_TITLE_CONFIG, gson.toJson(entity));
               } catch (Exception e) {
               }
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

   public void onEventMainThread(RefreshEvent event) {
      // These handlers can fire after the fragment has left its host. isHostInvalid stops them
      // from touching views then.
      if (this.isHostInvalid()) {
         return;
      }
      this.refreshFirstRecharge();
   }

   public void onEventMainThread(ManagerCountEvent event) {
      Logger.debug("manager-count", "\u6536\u5230\u66f4\u65b0\u6570\u91cf\u7684\u4e8b\u4ef6\u3002\u3002");
      // This handler has no host check and simply reloads. The load's own callback checks the
      // host.
      this.loadManagerCount();
   }

   private void loadManagerCount() {
      RoomAdminApi.getManagerCount(new NetCallbacks.EntityCallback<ManagerCountEntity>() {
         @Override
         public void onSuccess(ManagerCountEntity entity) {
            if (!UserMeFragment.this.isHostInvalid() && entity != null) {
               // The shown number is the sum of both fields. For example, 3 managers and 2 managed
               // rooms show 5.
               int count = entity.managerCount + entity.manageRoomCount;
               if (UserMeFragment.this.views != null && UserMeFragment.this.views.managerText != null) {
                  UserMeFragment.this.views.managerText.setText(UserMeFragment.this.formatCountText(count));
               }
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

   private void initViews(View view) {
      // One listener instance serves every clickable header view and dispatches on the view id.
      UserMeFragment.ItemClickListener listener = new UserMeFragment.ItemClickListener();
      this.views = new UserMeFragment.MeViews();
      this.views.scrollView = (ScrollView) this.findView(view, R.id.fx_me_main_scrollview);
      // The three-argument findView also registers the listener on the view it finds.
      this.views.multiAccountSwitch = this.findView(view, R.id.fx_me_layout_multi_account_switch, listener);
      this.views.titleMsgLayout = this.findView(view, R.id.fx_me_title_msg_layout, listener);
      this.views.headTag = (ImageView) this.findView(view, R.id.fx_me_info_head_tag);
      this.views.svMasterTag = (ImageView) this.findView(view, R.id.fx_me_info_head_sv_master_tag);
      this.views.birthTag = (ImageView) this.findView(view, R.id.fx_me_birth_tag);
      this.views.birthCapTag = (ImageView) this.findView(view, R.id.fx_me_birth_cap_tag);
      this.views.redPointText = (TextView) this.findView(view, R.id.fx_livehall_top_bar_red_point);
      this.views.followImage = (ImageView) this.findView(view, R.id.fx_livehall_top_bar_follow_img);
      this.views.headImage = (RoundedImageView) this.findView(view, R.id.fx_me_info_head_iv, listener);
      this.views.vipText = (TextView) this.findView(view, R.id.fx_userinfo_vip_tv, listener);
      this.views.nicknameLayout = this.findView(view, R.id.fx_me_layout_nickname);
      this.views.nicknameText = (TextView) this.findView(view, R.id.fx_userinfo_nickname_tv, listener);
      this.views.richLevelImage = (ImageView) this.findView(view, R.id.fx_userinfo_rich_level_iv, listener);
      this.views.kucyTitleImage = (ImageView) this.findView(view, R.id.fx_kucy_userinfo_title_iv, listener);
      this.views.starLevelImage = (ImageView) this.findView(view, R.id.fx_userinfo_star_level_iv, listener);
      this.views.starDiamondLevelView = (FaStarDiamondKingView) this.findView(view, R.id.fx_userinfo_star_diamond_level_iv, listener);
      this.views.vipImage = (ImageView) this.findView(view, R.id.fx_userinfo_vip_iv, listener);
      this.views.authLabelText = (TextView) this.findView(view, R.id.fx_userinfo_auth_label_tv, listener);
      this.views.followsText = (TextView) this.findView(view, R.id.fx_userinfo_follows_tv);
      this.views.followRedPoint = this.findView(view, R.id.fx_follows_redpoint);
      this.views.fansText = (TextView) this.findView(view, R.id.fx_userinfo_fans_tv);
      this.views.managerText = (TextView) this.findView(view, R.id.fx_userinfo_manager_tv);
      this.views.superFansText = (TextView) this.findView(view, R.id.fx_userinfo_super_fans_tv);
      this.views.radianView = (RadianView) this.findView(view, R.id.rx_tab_me_radius);
      // The arc takes the page background colour, so it blends into the list below.
      this.views.radianView.setColor(ContextCompat.getColor(this.getContext(), R.color.fx_c_F8F8F8));
      this.views.rechargeStarCoinText = (TextView) this.findView(view, R.id.fx_me_starcoin_number);
      this.views.starBeanText = (TextView) this.findView(view, R.id.fx_me_starbean_number);
      this.views.starBeanLayout = this.findView(view, R.id.fx_me_starbean_layout);
      this.views.titleLayout = this.findView(view, R.id.fx_me_title_layout);
      this.views.statusBarView = this.findView(view, R.id.fx_me_status_bar_view);
      // In the home activity, the spacer is sized to the status-bar height and shown. From a live
      // room it keeps its layout default.
      if (!this.fromLiveRoom) {
         ((LinearLayout.LayoutParams) this.views.statusBarView.getLayoutParams()).height = DisplayUtils.getStatusBarHeight(this.getActivity());
         this.views.statusBarView.setVisibility(View.VISIBLE);
      }

      this.views.contentLayout = this.findView(view, R.id.fx_main_tab_me_four_content);
      this.views.bottomLine = this.findView(view, R.id.fx_main_me_bottom_line);
      this.views.bottomLine.setVisibility(this.fromLiveRoom ? View.GONE : View.VISIBLE);
      // These ids are found only to attach the click listener. Their views are not stored.
      this.findView(view, R.id.fx_userinfo_des_layout, listener);
      this.findView(view, R.id.fx_me_info_head_tag, listener);
      this.findView(view, R.id.fx_me_info_head_sv_master_tag, listener);
      this.findView(view, R.id.fx_userinfo_follow_layout, listener);
      this.findView(view, R.id.fx_userinfo_fans_layout, listener);
      this.findView(view, R.id.fx_userinfo_manager_layout, listener);
      this.findView(view, R.id.fx_userinfo_super_fans_layout, listener);
      this.findView(view, R.id.fx_me_starbean_layout, listener);
      this.findView(view, R.id.fx_me_starcoin_layout, listener);
      this.findView(view, R.id.fa_kucy_me_message_layout, listener);
      // The message layout is looked up again, without a listener, for the badge. The listener
      // attached one line above stays in place.
      RelativeLayout messageLayout = (RelativeLayout) this.findView(view, R.id.fa_kucy_me_message_layout);
      this.messageBadge = new MessageBadge(this.getActivity(), messageLayout);
      this.messageBadge.attach(messageLayout);
      this.findView(view, R.id.fx_me_history_list, listener);
      this.initVipTextBackground();
      this.initTypeface();
      this.bindTitleClicks(view);
      // The long-press entry is added only when the debug entry is enabled. It starts the activity
      // whose class name LoginNavigator returns.
      if (LoginNavigator.isDebugEntryEnabled()) {
         this.views.headImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               Intent intent = new Intent();
               intent.setComponent(new ComponentName(UserMeFragment.this.mActivity.getPackageName(), LoginNavigator.getDebugEntryClassName()));
               UserMeFragment.this.mActivity.startActivity(intent);
               return true;
            }
         });
      }

      // The message shortcut in the title bar is hidden when the adapter config asks for it.
      if (AdapterConfig.shouldHideMessageEntry()) {
         this.views.titleMsgLayout.setVisibility(View.GONE);
      }
   }

   /**
    * The manager is rebuilt for each inflated layout, and the level dialog is created once per
    * fragment. onDestroy releases both.
    */
   private void initCommonItems(View view) {
      // An old manager is detached and released before a new one is built for the new layout, so
      // two managers never drive the same list.
      if (this.itemsManager != null) {
         this.itemsManager.detach();
         this.itemsManager.release();
         this.itemsManager = null;
      }

      if (this.itemsManager == null) {
         this.itemsManager = new MeItemsManager(this.getActivity());
         this.itemsManager.attachView(view.findViewById(R.id.fx_common_item_layout));
         // The item list comes from MainMeCommonItemConfig. onItemClick and the find-by-key
         // helpers depend on the keys defined there.
         this.itemsManager.setItems(MainMeCommonItemConfig.getItems(), true);
         this.itemsManager.setListener(this);
      }

      // The dialog is built once and kept across view recreation, until onDestroy releases it.
      if (this.levelCenterDialog == null) {
         this.levelCenterDialog = new LevelCenterDialog(this.getActivity(), null);
      }
   }

   private void initTypeface() {
      // The number typeface can be null. The counters then keep the font from the layout.
      Typeface typeface = FontHelper.getInstance(this.mActivity).getNumberTypeface();
      if (typeface != null) {
         this.views.fansText.setTypeface(typeface);
         this.views.followsText.setTypeface(typeface);
         this.views.managerText.setTypeface(typeface);
         this.views.superFansText.setTypeface(typeface);
      }
   }

   private void bindTitleClicks(View view) {
      // Captured as final so the click callbacks can anchor popups to the title bar.
      final View titleLayout = view.findViewById(R.id.fx_me_title_layout);
      this.findView(view, R.id.fx_livehall_top_bar_follow, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (UserSession.isLogin()) {
               // When the follow popup helper is enabled, its popup shows first and the follow
               // window opens in its onFinished. Otherwise the follow window opens straight away.
               if (FollowPopupHelper.isEnabled()) {
                  if (UserMeFragment.this.followPopup == null) {
                     UserMeFragment.this.followPopup = FollowPopupHelper.create(UserMeFragment.this.getBaseActivity());
                  }

                  // The source is 4 inside HomeActivity and 1 in any other host. showPopup
                  // computes the same value.
                  int source = UserMeFragment.this.getBaseActivity() instanceof HomeActivity ? 4 : 1;
                  UserMeFragment.this.followPopup.show(titleLayout, source, new FollowPopupHelper.Callback() {
                     @Override
                     public void onFinished() {
                        UserMeFragment.this.showPopup(titleLayout);
                     }
                  });
               } else {
                  UserMeFragment.this.showPopup(titleLayout);
               }
            } else {
               LoginNavigator.startLogin(UserMeFragment.this.getActivity(), 8);
            }

            // The click event is recorded whether or not the user is logged in.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("entry_id", FollowPopupHelper.getEntryId());
            Statistics.onEvent(v.getContext(), "fx3_home_navigation_follow_click", "", "", StatisticsParams.toJson(map));
         }
      });
      this.findView(view, R.id.fx_imgv_scanner_but, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // When ClickHelper rejects the click, nothing runs, including the statistics event
            // below.
            if (!ClickHelper.checkClick()) {
               return;
            }
            PermissionHelper.requestCameraPermission(UserMeFragment.this.getActivity(), UserMeFragment.this.getActivity().getString(R.string.permission_denied_camera_scan), new PermissionCallback() {
               @Override
               public void onGranted() {
                  Logger.debug(UserMeFragment.LOG_TAG, "requestPermissions onSuccess: ");
                  FaceGiftStatistics.fromLiveRoom = UserMeFragment.this.fromLiveRoom;
                  // Permission alone is not enough. The camera is also opened once to prove it is
                  // free before the scanner starts.
                  if (!UserMeFragment.this.checkCameraPermission()) {
                     FaceGiftStatistics.showCameraUnavailable(UserMeFragment.this.getActivity());
                  } else {
                     LoginNavigator.startScanner(UserMeFragment.this.getActivity());
                  }
               }

               @Override
               public void onDenied() {
                  Logger.debug(UserMeFragment.LOG_TAG, "requestPermissions onFail: ");
               }
            });
            // Sent as soon as the permission request starts, before its answer is known.
            Statistics.onEvent(v.getContext(), "fx_mine_scan_click");
         }
      });
   }

   private void initVipTextBackground() {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(Color.parseColor("#313132"));
      float radius = DisplayUtils.dp2px(this.mActivity, 10.0F);
      // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
      // bottom-left. With {r, r, 0, 0, 0, 0, r, r} only the left corners are rounded and the right
      // edge stays square.
      drawable.setCornerRadii(new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius});
      this.views.vipText.setBackground(drawable);
   }

   public void onEventMainThread(FollowEvent event) {
      if (this.isHostInvalid()) {
         return;
      }
      // The user cache is refreshed first, then the follow count is fetched again, so both reflect
      // the new follow.
      UserInfoCache.getInstance().refresh();
      this.loadFollowCount();
   }

   @Override
   public void onEventMainThread(UserInfoEvent event) {
      if (this.isHostInvalid()) {
         return;
      }
      // The event type picks the redraw. Type 1 redraws both login and extended info, types 0 and
      // 2 redraw only login info, type 3 redraws only extended info, and any other type only
      // refreshes the dynamics dot.
      UserEntity user = UserSession.getUserEntity();
      int type = event.type;
      if (type == 1) {
         this.refreshLoginUI(user.getLoginUserInfo());
         this.refreshUserExt(user.getExtUserInfo());
         this.checkStarDiamondHelperMsg();
         // The load timer started in loadUserData or onTabFocusChanged ends here only if it is
         // still running.
         if (ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.isRunning()) {
            ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.end();
         }
      } else if (type != 2 && type != 0) {
         if (type == 3) {
            this.refreshUserExt(user.getExtUserInfo());
            this.checkStarDiamondHelperMsg();
         }
      } else {
         this.refreshLoginUI(user.getLoginUserInfo());
         if (ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.isRunning()) {
            // Type 2 ends the timer as a success. Type 0 discards it and records a failure with
            // the event's error code and message.
            if (type == 2) {
               ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.end();
            } else if (type == 0) {
               ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.remove();
               ApmDataEnum.APM_MY_INFO_PAGE_LOAD_RATE.failedAndEnd(null, null, event.errorCode, "01", event.errorMessage);
            }
         }
      }

      this.refreshDynamicsDotState();
      // Types 1, 2 and 3 may raise the safe-tip dialog. showStarSafeTip then applies its own
      // conditions.
      if (type == 2 || type == 1 || type == 3) {
         this.showStarSafeTip("\u65b0\u4eba\u4e3b\u64ad\u8d26\u53f7\u5b89\u5168\u6559\u80b2\u8bfe\u7a0b", "showed_new_star_tips", user);
      }
   }

   public void onEventMainThread(ConfigEvents.ConfigUpdatedEvent event) {
      if (this.isHostInvalid()) {
         return;
      }
      // After a config update, the boss item is shown or hidden again and the external-report item
      // is loaded or hidden.
      this.refreshBossItem();
      if (AppConfig2.isExternalReportEnabled() && UserSession.isLogin()) {
         this.loadExternalReport();
      } else {
         this.setExternalReportVisible(false);
      }
   }

   private void setExternalReportVisible(boolean visible) {
      if (this.itemsManager != null) {
         // Each item is found by its string key, so the key must match the one in
         // MainMeCommonItemConfig. A missing item is skipped.
         MeCommonItemLayout layout = this.itemsManager.findItem("EXTERNAL_REPORT_MANAGEMENT_KEY");
         if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
         }

         // refreshLayout runs even when the item is missing, so the list layout is rebuilt on
         // every call.
         this.itemsManager.refreshLayout();
      }
   }

   private void setExternalReportPoint(boolean show) {
      if (this.itemsManager != null) {
         MeCommonItemLayout layout = this.itemsManager.findItem("EXTERNAL_REPORT_MANAGEMENT_KEY");
         if (layout != null) {
            layout.setRedDotVisible(show);
         }
      }
   }

   private void refreshBossItem() {
      if (this.itemsManager != null) {
         MeCommonItemLayout layout = this.itemsManager.findItem("BOSS_KEY");
         if (layout != null) {
            // The boss item follows the config switch. The layout is refreshed only when the item
            // exists.
            layout.setVisibility(AppConfig2.isBossTeamEnabled() ? View.VISIBLE : View.GONE);
            this.itemsManager.refreshLayout();
         }
      }
   }

   private void setBossPoint(boolean show) {
      if (this.itemsManager != null) {
         MeCommonItemLayout layout = this.itemsManager.findItem("BOSS_KEY");
         if (layout != null) {
            // Set from checkTeamMessage and cleared by a successful boss-team open or by
            // loadUserData while logged out.
            layout.setRedDotVisible(show);
         }
      }
   }

   private void setYoungMode(boolean show, String text) {
      if (this.itemsManager != null) {
         MeCommonItemLayout layout = this.itemsManager.findItem("YOUNG_KEY");
         if (layout != null) {
            // The tip text is written even when the tip is hidden, so it is already current when
            // the tip is shown.
            layout.setTipVisible(show);
            layout.getTipView().setText(text);
         }
      }
   }

   @Override
   public void onItemClick(String key, MeCommonItemLayout layout) {
      // Each case key must match an item key from MainMeCommonItemConfig. An unknown key falls
      // through to default and does nothing.
      switch (key) {
      case "MY_TITLE_KEY":
         // Logged in, the title page opens at once. Logged out, the login page starts and the
         // statistics event is sent.
         if (UserSession.isLogin()) {
            FARouterManager.getInstance().startActivity(this.getActivity(), 948086588);
            break;
         }
         LoginNavigator.startLogin(this.getActivity(), 10);
         VirtualRoomStatistics.onEvent(this.getActivity(), "fx_kcyapp_mypage_mytitle_click", "", "");
         break;
      case "LEVEL_CENTER_KEY":
         if (UserSession.isLogin()) {
            if (this.levelCenterDialog != null) {
               this.levelCenterDialog.show();
            }
            break;
         }
         LoginNavigator.startLogin(this.getActivity(), 10);
         break;
      case "MEDAL_KEY":
         if (UserSession.isLogin()) {
            // The honor page opens only when both ids are positive. Otherwise the click does
            // nothing while logged in.
            if (UserSession.getUserId() > 0L && UserSession.getKugouId() > 0L) {
               Statistics.onEvent(this.getActivity(), FAStatisticsKey.fx_honor_personal_honorline_click.getKey());
               // Extra header data for the honor page. The logo and star level are added only when
               // a user entity exists.
               HashMap<String, Object> map = new HashMap<>();
               map.put("nickName", UserSession.getNickName());
               map.put("richLevel", UserSession.getRichLevel());
               UserEntity user = UserSession.getUserEntity();
               if (user != null) {
                  map.put("userLogo", user.getUserLogo());
                  map.put("starLevel", user.getStarLevel());
               }

               AppActivities.startHonorPage(this.getActivity(), UserSession.getUserId(), UserSession.getKugouId(), 1, map);
            }
            break;
         }
         LoginNavigator.startLogin(this.getActivity(), 10);
         break;
      case "TASK_CENTER":
         // Returning here skips everything, including clearing the hint.
         if (!ClickHelper.checkClick()) {
            return;
         }

         if (UserSession.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 1);
            // The hint state is read into the bundle before updateTaskCenterHint(false) hides it,
            // so this order decides whether the page hears about the hint.
            if (this.isTaskCenterHintShowing()) {
               bundle.putInt("KEY_TASK_CENTER_HINT_ENABLE", 1);
            }

            FARouterManager.getInstance().startActivity(this.getContext(), 974662745, bundle);
         } else {
            LoginNavigator.startLogin(this.getActivity(), 10);
         }

         // Hiding the hint also clears the stored reward, but only when the tip was visible.
         this.updateTaskCenterHint(false);
         break;
      case "START_CENTER_KEY": {
         // Unlike the other cases, the start-center page opens in both branches. When logged out
         // it opens after the login screen has been started.
         if (UserSession.isLogin()) {
            Statistics.onEvent(this.getActivity(), "fx_homepage_anchorcentre");
         } else {
            LoginNavigator.startLogin(this.getActivity(), 10);
         }

         Bundle bundle = new Bundle();
         // The last star-market answer is passed on only when one has loaded.
         StarmarketHasPowerEntity power = this.starMarketPower;
         if (power != null) {
            bundle.putParcelable("KEY_STARMARKET_HAS_POWER", power);
         }

         FARouterManager.getInstance().startActivity(this.getContext(), 379759233, bundle);
         break;
      }
      case "DYAMOND_CLUD_KEY":
         if (UserSession.isLogin()) {
            LoginNavigator.startWebPage(this.getActivity(), AppConfig2.getDiamondClubUrl(), "", true, false, true);
         } else {
            LoginNavigator.startLogin(this.getActivity(), 10);
         }

         Statistics.onEvent(this.getActivity(), "fx_goldlord_personal_click");
         break;
      case "SHOP_KEY":
         // This check is made per layout, not the global click check.
         if (!ClickHelper.checkViewClick(layout)) {
            return;
         }

         if (UserSession.isLogin()) {
            this.openMall();
         } else {
            LoginNavigator.startLogin(this.getActivity(), 10);
         }

         Statistics.onEvent(this.getActivity(), "fx_homepage_mall");
         break;
      case "BOSS_KEY":
         Statistics.onEvent(this.getActivity(), "fx_homepage_boss");
         if (UserSession.isLogin()) {
            this.requestBossTeam();
            break;
         }
         LoginNavigator.startLogin(this.getActivity(), 10);
         break;
      case "SALES_SHOP_KEY": {
         HashMap<String, String> map = new HashMap<>();
         Statistics.onEvent(this.mActivity, FAStatisticsKey.fx_mine_kugou_shop_click.getKey(), map);
         if (UserSession.isLogin()) {
            String url;
            // A configured URL wins, and an empty one falls back to the built-in page for stars or
            // for buyers.
            if (UserSession.isStar()) {
               url = HttpConfigManager.getInstance().getUrl(ConfigKey.LIVE_SALE_STAR_URL);
               if (TextUtils.isEmpty(url)) {
                  url = "https://mobile.example/cterm/ssr/live-sale/m/views/index.html?isstar=1";
               }
            } else {
               url = HttpConfigManager.getInstance().getUrl(ConfigKey.LIVE_SALE_BUYER_URL);
               if (TextUtils.isEmpty(url)) {
                  url = "https://mobile.example/cterm/ssr/live-sale/m/views/buyer.html";
               }
            }

            // The id is appended with "&" when the URL already has a query and with "?" otherwise.
            // For example, kugouId 42 adds "&kugouId=42" to the star fallback, which already has a
            // query.
            if (url.contains("?")) {
               url = url + "&kugouId=" + UserSession.getKugouId();
            } else {
               url = url + "?kugouId=" + UserSession.getKugouId();
            }

            LoginNavigator.startBrowser(this.getActivity(), url, true, "/FanxingBrowser", AppConfig2.getBrowserStyle());
            break;
         }
         LoginNavigator.startLogin(this.getActivity(), 10);
         break;
      }
      case "DRESS_UP_KEY":
         if (!ClickHelper.checkClick()) {
            return;
         }

         if (UserSession.isLogin()) {
            // The delegate is built on first use and kept for later clicks.
            if (this.dressUpHelper == null) {
               this.dressUpHelper = new ThemeDownloadDelegate(this.getActivity());
            }

            this.dressUpHelper.open();
         } else {
            LoginNavigator.startLogin(this.getActivity(), 10);
         }

         // The entry event is reported whether or not the user is logged in.
         DressBiReporter.onEvent(FAStatisticsKey.fx_dressup_personalcenter_entry_click.getKey(), false);
         break;
      case "YOUNG_KEY":
         // The young-mode page opens with no login check.
         Statistics.onEvent(this.getActivity(), "fx_homepage_install_young");
         FARouterManager.getInstance().startActivity(this.getContext(), 514213598);
         break;
      case "SERVICE_CENTER_KEY": {
         if (!ClickHelper.checkClick()) {
            return;
         }

         Statistics.onEvent(this.getActivity(), "fx_mine_customercenter_click");
         String configUrl = HttpConfigManager.getInstance().getUrl(ConfigKeyExt.CUSTOMER_SERVICE_URL);
         // An empty configured URL falls back to the built-in customer-service page.
         String url = TextUtils.isEmpty(configUrl) ? "https://mobile.example/pub/mkefu/index.html" : configUrl;
         LoginNavigator.startWebPage(this.mActivity, url, "\u5ba2\u670d\u4e2d\u5fc3", true, false, true);
         // The log upload runs only for a logged-in user.
         if (UserSession.isLogin()) {
            Sentry.instance().upload();
         }
         break;
      }
      case "SETTING_KEY":
         if (!ClickHelper.checkClick()) {
            return;
         }

         // Inside a live room, the room settings page opens instead of the app settings.
         if (this.fromLiveRoom) {
            LoginNavigator.startRoomSettings(this.getActivity(), false);
         } else {
            LoginNavigator.startSettings(this.getActivity());
         }

         Statistics.onEvent(this.getActivity(), Statistics.KEY_SETTING);
         Statistics.onEvent(this.getActivity(), "fx_mine_setting_click");
         break;
      default:
         break;
      }
   }

   private void loadExternalReport() {
      // The request is skipped unless the feature is enabled and the user is logged in. The
      // callback checks the switch again, because config can change while the request is out.
      if (AppConfig2.isExternalReportEnabled() && UserSession.isLogin()) {
         new ExternalReportProtocol(FaCoreContext.getContext()).getReporterEntrance(new NetCallbacks.EntityCallback<ReporterEntranceResult>() {
            @Override
            public void onSuccess(ReporterEntranceResult result) {
               if (UserMeFragment.this.isHostInvalid()) {
                  return;
               }
               if (result == null) {
                  return;
               }
               // The item shows only when the server says isShow is 1 and the switch is still on.
               // Any other answer hides it.
               if (result.getIsShow() == 1 && AppConfig2.isExternalReportEnabled()) {
                  UserMeFragment.this.setExternalReportVisible(true);
               } else {
                  UserMeFragment.this.setExternalReportVisible(false);
               }

               // The dot shows for a non-assistant account until the per-account flag is set. The
               // flag's key includes the kugou id, so each account has its own. This method never
               // sets the flag.
               if (!result.isAssistant() && !SpUtils.getBoolean(LoginNavigator.getAppContext(), "key_had_show_external_report_point" + UserSession.getKugouId(), false).booleanValue()) {
                  UserMeFragment.this.setExternalReportPoint(true);
               }
            }

            @Override
            public void onNetworkError() {
               if (UserMeFragment.this.isHostInvalid()) {
               }
            }

            @Override
            public void onFail(Integer code, String message) {
               // A failed request hides the item. A network error leaves it as it was.
               UserMeFragment.this.setExternalReportVisible(false);
            }
         });
      }
   }

   @Override
   public void onItemLongClick(String key, MeCommonItemLayout layout) {
      // A long press on the settings item opens the debug entry when enabled. A launch failure is
      // only printed.
      if ("SETTING_KEY" == key && LoginNavigator.isDebugEntryEnabled()) {
         try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this.mActivity.getPackageName(), LoginNavigator.getDebugEntryClassName()));
            this.mActivity.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   private void showSingerLevelDialog() {
      // The dialog needs a user entity for its star info, so it is not opened without one.
      if (UserSession.getUserEntity() == null) {
         Logger.warn(LOG_TAG, "openSingerLevelDialog show fail, mStarInfo is null");
         return;
      }
      if (this.singerLevelDialog == null) {
         // Whether the user has a room is captured when the dialog is created. Later room changes
         // do not rebuild it.
         this.singerLevelDialog = new SingerLevelDialog(this.getActivity(), false, UserSession.getUserEntity().getRoomId() > 0);
         WebDialogParams params = WebDialogParams.getDefaultParams(this.getContext(), false);
         // The dialog is sized to the full screen width and height.
         params.display = 1;
         params.width = DisplayUtils.getScreenWidth(this.getContext());
         params.height = DisplayUtils.getScreenHeight(this.getContext());
         this.singerLevelDialog.setParams(params);
      }

      // The star info is refreshed on every call, even when the page is not loaded again.
      this.singerLevelDialog.setStarInfo(UserSession.getUserEntity());
      // The URL loads only when the dialog is neither showing nor loading, so repeated taps do not
      // start a second load.
      if (!this.singerLevelDialog.isShowing() && !this.singerLevelDialog.isLoading()) {
         String configUrl = HttpConfigManager.getInstance().getUrl(ConfigKey.SINGER_LEVEL_URL);
         // An empty configured URL falls back to the built-in singer-level page.
         String url = TextUtils.isEmpty(configUrl) ? "https://mobile.example/cterm/newSingerLevel/m/views/index.html" : configUrl;
         this.singerLevelDialog.loadUrl(url);
      } else {
         Logger.error(LOG_TAG, "show fail, because the view is showing");
      }
   }

   private void openChatIconPage(String type) {
      if (UserSession.getUserEntity() == null) {
         return;
      }
      ChatIconClickHelper.onIconClick(this.mActivity, type, true, false, null);
   }

   private void requestBossTeam() {
      // Offline, no request is sent. A fresh failure dialog is built and fails at once with a
      // network message.
      if (!NetworkUtils.isNetworkAvailable()) {
         this.redFailDialog = RedFailDialogBuilder.newBuilder().setPageId(335189567).setHost(this).build();
         this.redFailDialog.setNetworkError();
         this.redFailDialog.failWithMessage("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5");
         return;
      }
      // The loading dialog comes from showLoadingDialog. On the first call that method only builds
      // the dialog, and later calls show it.
      this.showLoadingDialog(335189567);
      this.redFailDialog = RedFailDialogBuilder.newBuilder().setPageId(335189567).setHost(this).build();
      BossTeamApi.getTeamInfo(new NetCallbacks.EntityCallback<BossTeamInfoEntity>() {
         @Override
         public void onSuccess(BossTeamInfoEntity entity) {
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            // On success the boss dot is cleared and the team info is stored before the boss page
            // opens.
            UserMeFragment.this.redFailDialog.success();
            UserMeFragment.this.setBossPoint(false);
            UserMeFragment.this.dismissLoadingDialog();
            BossTeamHelper.setTeamInfo(entity);
            BossMainActivity.start(UserMeFragment.this.getContext(), entity, 0);
         }

         @Override
         public void onNetworkError() {
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            UserMeFragment.this.dismissLoadingDialog();
            if (UserMeFragment.this.redFailDialog != null) {
               // This path checks the dialog for null. The onFail path does not.
               UserMeFragment.this.redFailDialog.setNetworkError();
               UserMeFragment.this.redFailDialog.fail();
            }
         }

         @Override
         public void onFail(Integer code, String message) {
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            UserMeFragment.this.dismissLoadingDialog();
            UserMeFragment.this.redFailDialog.fail();
         }
      });
   }

   private void onIncomeClick() {
      int identity = this.userIdentity;
      // A value of -1 means the identity has not loaded yet, so it is fetched first and the income
      // page opens from the callback.
      if (identity == -1) {
         UserIdentityHelper.requestIdentity(this.getActivity(), new UserIdentityHelper.IdentityCallback() {
            @Override
            public void onIdentity(int result) {
               if (UserMeFragment.this.isHostInvalid()) {
                  return;
               }
               UserMeFragment.this.openMyIncome(result);
            }

            @Override
            public void onFail() {
               // An identity failure shows only a toast. No income page opens.
               FxToast.show(UserMeFragment.this.getActivity(), "\u83b7\u53d6\u8eab\u4efd\u4fe1\u606f\u5931\u8d25", 0);
            }
         });
      } else {
         this.openMyIncome(identity);
      }

      // These events are sent at once, before an async identity lookup finishes.
      Statistics.onEvent(this.getActivity(), "fx3_mine_star_bean_btn_click", KumaoTracker.getStatParams());
      Statistics.onEvent(this.getActivity(), "fx2_settle_accounts_click_myincome", KumaoTracker.getStatParams());
      if (this.canWithdraw == 1) {
         Statistics.onEvent(this.getActivity(), "fx2_settle_accounts_enter_myincome", KumaoTracker.getStatParams());
      }
   }

   private void openMyIncome(int identity) {
      // The withdraw page needs identity 1 and canWithdraw 1. For example, identity 1 with
      // canWithdraw 0, or with -1 before loadIncome returns, opens the plain income page.
      if (identity == 1 && this.canWithdraw == 1) {
         LoginNavigator.startIncomeWithdraw(this.mActivity);
      } else {
         LoginNavigator.startMyIncome(this.mActivity);
      }
   }

   private void checkTeamMessage() {
      BossTeamApi.checkNewMessage(new NetCallbacks.EntityCallback<TeamHasNewMsgEntity>() {
         @Override
         public void onSuccess(TeamHasNewMsgEntity entity) {
            // This callback checks that the activity is still alive instead of calling
            // isHostInvalid.
            if (UserMeFragment.this.getActivity() != null && !UserMeFragment.this.getActivity().isFinishing()) {
               if (entity != null && entity.isHasNewMsg()) {
                  UserMeFragment.this.setBossPoint(true);
               } else {
                  UserMeFragment.this.setBossPoint(false);
               }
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

   private void refreshLoginUI(LoginUserInfo info) {
      if (!this.viewsInflated) {
         return;
      }
      boolean loggedIn = UserSession.isLogin();
      // defaultInfo is true when the user is logged in but has no info or only default info.
      // Logged out it is false, but loggedIn is false too, so every view gated on "loggedIn &&
      // !defaultInfo" is hidden in both cases.
      boolean defaultInfo = loggedIn && (info == null || info.isDefault());
      this.views.richLevelImage.setVisibility(loggedIn && !defaultInfo ? View.VISIBLE : View.GONE);
      // The star-level icon also needs the session to be a star.
      this.views.starLevelImage.setVisibility(loggedIn && !defaultInfo && UserSession.isStar() ? View.VISIBLE : View.GONE);
      this.views.followsText.setVisibility(loggedIn && !defaultInfo ? View.VISIBLE : View.GONE);
      this.views.fansText.setVisibility(loggedIn && !defaultInfo ? View.VISIBLE : View.GONE);
      this.views.managerText.setVisibility(loggedIn && !defaultInfo ? View.VISIBLE : View.GONE);
      this.views.superFansText.setVisibility(loggedIn && !defaultInfo ? View.VISIBLE : View.GONE);
      this.views.starBeanLayout.setVisibility(loggedIn && !defaultInfo ? View.VISIBLE : View.GONE);
      this.views.contentLayout.setVisibility(loggedIn && !defaultInfo ? View.VISIBLE : View.GONE);
      // These run before the null-info branch, so the item list and dynamics check are refreshed
      // for logged-out users too.
      this.refreshStartCenter();
      this.refreshWorksItem();
      this.initDynamicsHelper();
      // Null info means logged out or no entity. Every header view is reset to its placeholder and
      // the method returns.
      if (info == null) {
         this.views.headImage.setImageResource(R.drawable.fa_default_user_circle);
         this.views.headImage.setTag(R.id.fa_image_2, null);
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.views.nicknameLayout.getLayoutParams();
         // The nickname row gets a 12dp top margin when there is no info. Real info removes it
         // unless the info is default.
         layoutParams.setMargins(0, DisplayUtils.dp2px(this.getContext(), 12.0F), 0, 0);
         this.views.nicknameLayout.setLayoutParams(layoutParams);
         this.views.nicknameText.setText("\u767b\u5f55/\u6ce8\u518c");
         this.views.multiAccountSwitch.setVisibility(View.GONE);
         this.views.starLevelImage.setImageResource(R.drawable.fa_fanxing_star_0);
         this.views.starDiamondLevelView.setVisibility(View.GONE);
         this.views.followsText.setText("0");
         this.views.fansText.setText("0");
         this.views.managerText.setText("0");
         this.views.superFansText.setText("0");
         this.views.starBeanText.setText("");
         this.views.starBeanText.setVisibility(View.GONE);
         this.views.rechargeStarCoinText.setText("");
         this.views.rechargeStarCoinText.setVisibility(View.GONE);
         this.views.vipImage.setVisibility(View.GONE);
         this.views.headTag.setVisibility(View.GONE);
         this.views.birthTag.setVisibility(View.GONE);
         this.views.birthCapTag.setVisibility(View.GONE);
         this.views.authLabelText.setVisibility(View.GONE);
         // Logged out, this shows the hint at once without a request.
         this.queryRechargeState();
         this.setMessageDot(false);
         this.views.vipText.setText("\u5f00\u901a\u4f1a\u5458");
         this.views.vipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fx_shop_vip_icon_viptitle0_28x28, 0, 0, 0);
         this.views.vipText.setCompoundDrawablePadding(6);
         return;
      }

      // Logged in, recharge state is queried again on every redraw. The listener can show the
      // hint.
      this.queryRechargeState();
      this.loadAvatar(info.getUserLogo());
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.views.nicknameLayout.getLayoutParams();
      layoutParams.setMargins(0, info.isDefault() ? DisplayUtils.dp2px(this.getContext(), 12.0F) : 0, 0, 0);
      this.views.nicknameLayout.setLayoutParams(layoutParams);
      this.views.nicknameText.setText("" + info.getNickName());
      // The account switch needs real info, the multi-account switch on, and, inside a live room,
      // the in-room switch on as well.
      if (!info.isDefault() && FanxingConfig.isMultiAccountEnabled() && (!this.fromLiveRoom || FanxingConfig.isMultiAccountInRoomEnabled())) {
         this.views.multiAccountSwitch.setVisibility(View.VISIBLE);
      } else {
         this.views.multiAccountSwitch.setVisibility(View.GONE);
      }

      // The rich-level icon comes from the cached value, which may be from an earlier
      // loadRichLevel, so it can lag until that call returns.
      Drawable drawable = SkinManager.getInstance(this.getContext()).getDrawable(LevelIconHelper.getRichLevelIconName(MyLevelCache.getRichLevel()));
      if (drawable != null && this.views.richLevelImage != null) {
         this.views.richLevelImage.setImageDrawable(drawable);
      }

      if (this.views.kucyTitleImage != null) {
         if (!TextUtils.isEmpty(MyLevelCache.getTitleId())) {
            this.views.kucyTitleImage.setVisibility(View.VISIBLE);
            ImageLoader.withContext(this.getActivity()).load(LevelIconHelper.getTitleIconUrl(this.getActivity(), true, Integer.parseInt(MyLevelCache.getTitleId()))).placeholder((Drawable) null).into(this.views.kucyTitleImage);
         } else {
            this.views.kucyTitleImage.setVisibility(View.GONE);
         }
      }

      VipUtils.setStarLevelIcon(this.mActivity, info.getStarLevel(), this.views.starLevelImage);
      // The follow count comes from the field cached by loadFollowCount, not from info. The fan
      // count comes from info.
      this.views.followsText.setText(this.formatCountText(this.followCount));
      this.views.fansText.setText(this.formatCountText(info.getFansCount()));
   }

   private void refreshUserExt(ExtUserInfo info) {
      if (!this.viewsInflated) {
         return;
      }
      // Null extended info leaves every extended view as it was.
      if (info == null) {
         return;
      }
      int vip = info.getVip();
      this.views.vipImage.setVisibility(vip > 0 ? View.VISIBLE : View.GONE);
      // The icon is set even for vip 0. The view is hidden in that case.
      this.views.vipImage.setImageResource(VipUtils.getVipIconRes(this.mActivity, vip));
      this.refreshStartCenter();
      // Levels with a title show the renew text and the level icon when vip is above 0. All others
      // fall back to the join text and the base icon.
      if (VipUtils.hasVipTitle(vip)) {
         this.views.vipText.setText(vip > 0 ? "\u4f1a\u5458\u7eed\u8d39" : "\u5f00\u901a\u4f1a\u5458");
         this.views.vipText.setCompoundDrawablesWithIntrinsicBounds(vip > 0 ? VipUtils.getVipIconRes(this.getContext(), vip) : R.drawable.fx_shop_vip_icon_viptitle0_28x28, 0, 0, 0);
         this.views.vipText.setCompoundDrawablePadding(6);
      } else {
         this.views.vipText.setText("\u5f00\u901a\u4f1a\u5458");
         this.views.vipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fx_shop_vip_icon_viptitle0_28x28, 0, 0, 0);
         this.views.vipText.setCompoundDrawablePadding(6);
      }

      this.views.starDiamondLevelView.setStarVip(info.getStarvipType(), info.getStarvipLevel(), false, info.getKingName());
      boolean authenticatedSinger = info.isAuthenticatedSinger();
      if (!authenticatedSinger) {
         this.views.authLabelText.setVisibility(View.GONE);
      } else {
         this.views.authLabelText.setVisibility(View.VISIBLE);
         // The literal prefix is five characters long, so the span from 0 to 5 colours exactly the
         // prefix. An empty verify message falls back to a fixed label. Flag 33 is
         // SPAN_EXCLUSIVE_EXCLUSIVE.
         String label = "\u5e73\u53f0\u8ba4\u8bc1\uff1a" + (TextUtils.isEmpty(info.getSingerInfo().getVerifyMsg()) ? "\u8ba4\u8bc1\u6b4c\u624b" : info.getSingerInfo().getVerifyMsg());
         SpannableString spannable = new SpannableString(label);
         spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF17F2B")), 0, 5, 33);
         this.views.authLabelText.setText(spannable);
      }

      int borthType = info.getBorthType();
      // A positive birth type shows both birth badges with images chosen by type. 0 or below hides
      // both.
      if (borthType > 0) {
         this.views.birthTag.setVisibility(View.VISIBLE);
         this.views.birthCapTag.setVisibility(View.VISIBLE);
         this.views.birthTag.setImageResource(StarDiamondHelper.getBirthTagRes(borthType));
         this.views.birthCapTag.setImageResource(StarDiamondHelper.getBirthCapRes(borthType));
      } else {
         this.views.birthTag.setVisibility(View.GONE);
         this.views.birthCapTag.setVisibility(View.GONE);
      }

      if (authenticatedSinger) {
         SingerLevelHelper.bindSingerTag(this.views.headTag, info.getSingerInfo().singerId != 0L, info.getSingerInfo().singerExt, false, R.drawable.fx_rank_list_icon_singer, true);
      } else {
         this.views.headTag.setVisibility(View.GONE);
      }

      // The avatar is loaded again so the birth-type border from this info is applied.
      UserEntity user = UserSession.getUserEntity();
      if (user != null) {
         this.loadAvatar(user.getUserLogo());
      }

      // Users with a room show how many guard them. Others show how many they guard.
      this.views.superFansText.setText(this.formatCountText(info.getRoomId() > 0L ? info.getGuardMePlusCount() : info.getMyGuardPlusCount()));
   }

   private void refreshWorksItem() {
      if (this.itemsManager != null) {
         UserEntity user = UserSession.getUserEntity();
         MeCommonItemLayout layout = this.itemsManager.findItem("WORKS_KEY");
         if (layout != null) {
            // The tip text depends on whether the user has a room, so it changes when the room id
            // does.
            layout.setTipText(user != null && user.getRoomId() > 0 ? "MV\u3001\u77ed\u89c6\u9891\u3001\u6b4c\u66f2\u3001\u6b4c\u5355\u3001\u4e13\u8f91" : "MV\u3001\u77ed\u89c6\u9891\u3001\u6b4c\u66f2\u3001\u4e13\u8f91");
         }
      }
   }

   private void refreshStartCenter() {
      if (this.itemsManager != null) {
         UserEntity user = UserSession.getUserEntity();
         // The start-center item shows only for users with a room. The feedback item follows its
         // config flag, and the layout is then rebuilt.
         this.itemsManager.setItemVisible("START_CENTER_KEY", user != null && user.getRoomId() > 0);
         this.itemsManager.setItemVisible("FEEDBACK_KEY", FanxingConfig.isFeedbackEnabled());
         this.itemsManager.refreshLayout();
      }
   }

   private void setMedalCount(int count) {
      if (this.itemsManager != null) {
         MeCommonItemLayout layout = this.itemsManager.findItem("MEDAL_KEY");
         if (layout != null) {
            // A count of 0 clears the tip with null. Otherwise the count is formatted into a
            // string resource.
            layout.setTipText(count > 0 ? String.format(this.getString(R.string.fx_kucy_medal_count), Integer.valueOf(count)) : null);
         }
      }
   }

   private void refreshFirstRecharge() {
      // Called from ensureContentInflated and RefreshEvent, so it must do nothing before
      // inflation.
      if (!this.viewsInflated) {
         return;
      }
      if (UserSession.isLogin()) {
         String text = "";
         // A positive balance becomes the formatted number plus a suffix. For example, 0.0 leaves
         // the text empty.
         if (UserSession.getStarCoin() > 0.0D) {
            text = NumberFormatUtils.formatNumber(UserSession.getStarCoin()) + "\u661f\u5e01";
         }

         // Keep the first-recharge hint while there is no star coin balance to show
         if (TextUtils.isEmpty(text) && "\u9996\u5145\u8fd4\u597d\u793c".equals(this.views.rechargeStarCoinText.getText())) {
            text = "\u9996\u5145\u8fd4\u597d\u793c";
         }

         this.views.rechargeStarCoinText.setText(text);
         // Empty text hides the label, so a logged-in user with no balance and no hint sees
         // nothing.
         this.views.rechargeStarCoinText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
      } else {
         // Logged out, the hint is always shown.
         this.views.rechargeStarCoinText.setVisibility(View.VISIBLE);
         this.views.rechargeStarCoinText.setText("\u9996\u5145\u8fd4\u597d\u793c");
      }
   }

   private void setMessageDot(boolean show) {
      if (this.views.redPointText != null) {
         // The red point and the follow icon's selected state always change together, as in
         // setMessageCount.
         this.views.redPointText.setVisibility(show ? View.VISIBLE : View.GONE);
         this.views.followImage.setSelected(show);
      }
   }

   private void queryRechargeState() {
      if (!UserSession.isLogin()) {
         this.views.rechargeStarCoinText.setVisibility(View.VISIBLE);
         this.views.rechargeStarCoinText.setText("\u9996\u5145\u8fd4\u597d\u793c");
      } else {
         // The current activity class goes with the query. A null activity passes a null class.
         RechargeManager.queryRechargeState(this.mActivity, this.mActivity != null ? this.mActivity.getClass() : null, UserSession.getUserId(), this.rechargeListener);
      }
   }

   private SpannableString formatCountText(int count) {
      // Negative counts are clamped to 0 before formatting, so -5 shows as 0.
      String text = NumberFormatUtils.formatCount(count < 0 ? 0 : count);
      SpannableString spannable = new SpannableString(text);
      // When the formatted text ends with that unit character, the character is drawn at 12dp,
      // because the true in AbsoluteSizeSpan makes the size dip.
      if (text.endsWith("\u4e07") && text.length() >= 1) {
         int start = text.length() - 1;
         int end = text.length();
         spannable.setSpan(new AbsoluteSizeSpan(12, true), start, end, 33);
      }

      return spannable;
   }

   private void loadAvatar(String logo) {
      if (this.views != null && this.views.headImage == null) {
         return;
      }
      UserEntity user = UserSession.getUserEntity();
      // With no birth type the border is width 0, so there is no ring.
      int borderColor = this.getActivity().getResources().getColor(R.color.fa_white);
      int borderWidth = 0;
      if (user != null) {
         ExtUserInfo info = user.getExtUserInfo();
         if (info != null) {
            int borthType = info.getBorthType();
            // A positive birth type gives a 2dp ring in the colour for that birth type.
            if (borthType > 0) {
               borderColor = StarDiamondHelper.getBirthBorderColor(this.mActivity, borthType);
               borderWidth = DisplayUtils.dp2px(this.getContext(), 2.0F);
            }
         }
      }

      // The logo URL is asked for at 400x400. Load errors show the default circle avatar.
      String url = ImageUrlHelper.resize(logo, "400x400");
      ImageLoader.with(this).load(url).error(R.drawable.fa_default_user_circle).resize(-1, -1).circle().border(borderWidth, borderColor).into(this.views.headImage);
   }

   private void openMall() {
      Statistics.onEvent(this.getActivity(), Statistics.KEY_MALL);
      LoginNavigator.startMall(this.getActivity());
   }

   private void showLoadingDialog(int id) {
      // The first call only builds the dialog. A later call shows it if it is hidden and the host
      // activity is still alive.
      if (this.loadingDialog == null) {
         this.loadingDialog = new LoadingDialogBuilder(this.mActivity, id).setCancelable(true).build();
      } else if (!this.loadingDialog.isShowing() && this.mActivity != null && this.isAdded() && this.getActivity() != null && !this.getActivity().isFinishing()) {
         this.loadingDialog.show();
      }
   }

   private void dismissLoadingDialog() {
      // Dismissing only when showing makes repeated calls harmless.
      if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
         this.loadingDialog.dismiss();
      }
   }

   @Override
   public void openBrowser(String url, WebDialogParams params) {
      // Empty URLs and invalid hosts are ignored.
      if (!this.isHostInvalid() && !TextUtils.isEmpty(url)) {
         // One browser dialog is built and kept. Its listener asks to intercept whenever the page
         // is hidden.
         if (this.browserDialog == null) {
            this.browserDialog = BrowserDialog.create(this.getBaseActivity(), false, false);
            this.browserDialog.setListener(new WebDialogListener.WebDialogListenerAdapter() {
               @Override
               public boolean shouldIntercept() {
                  return UserMeFragment.this.isPageHidden();
               }
            });
         }

         // While the dialog is showing, new requests are dropped, not queued.
         if (!this.browserDialog.isShowing()) {
            this.browserDialog.setParams(params);
            this.browserDialog.loadUrl(url);
         }
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // 11 crops a picked image, 12 crops the photo file just taken, and 13
      // uploads the cropped result.
      if (resultCode == Activity.RESULT_OK) {
         switch (requestCode) {
         case 11: {
            if (data == null) {
               return;
            }

            Intent cropIntent = TakingUserImageUtil.getCropIntent(this.mActivity);
            cropIntent.setData(data.getData());
            this.startActivityForResult(cropIntent, 13);
            break;
         }
         case 12:
            // The crop starts only when the taken-photo flag is set and the file exists. The flag
            // is then cleared so a later result does not crop the same photo again.
            if (TakingUserImageUtil.hasTakenPhoto(this.getContext()) && FileUtils.exists(TakingUserImageUtil.photoPath)) {
               Intent cropIntent = TakingUserImageUtil.getCropIntent(this.mActivity);
               cropIntent.setData(Uri.fromFile(new File(TakingUserImageUtil.photoPath)));
               this.startActivityForResult(cropIntent, 13);
               TakingUserImageUtil.setTakenPhoto(this.getContext(), false);
            }
            break;
         case 13:
            this.handleImageResult(data);
            break;
         default:
            break;
         }
      }

      // This runs for any result code, but only when the user is logged in by now. It continues
      // the sign-in the sign icon began before login.
      if (requestCode == 7111 && UserSession.isLogin()) {
         LoginNavigator.startSignIn(this.getActivity());
         Statistics.onEvent(this.getActivity(), "fx3_mine_sign_btn_click");
      }

      // Requests returning result 17 on code 16 skip cropping and go straight to upload.
      if (requestCode == 16 && resultCode == 17) {
         this.handleImageResult(data);
      }

      // The base class handles the result last.
      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * An "inline-data" action carries the bitmap in the "data" extra. Any other action is parsed as
    * an image URI, and without an action the intent's data URI is used. Load failures are logged,
    * and nothing is uploaded without a bitmap.
    */
   private void handleImageResult(Intent data) {
      if (data == null) {
         return;
      }
      String action = data.getAction();
      Bitmap bitmap = null;
      if (!TextUtils.isEmpty(action) && "inline-data".equals(action)) {
         // In this case the bitmap is read straight from the "data" extra. No content resolver is
         // used.
         bitmap = (Bitmap) data.getExtras().get("data");
      } else {
         Uri uri = TextUtils.isEmpty(action) ? data.getData() : Uri.parse(action);

         try {
            bitmap = MediaStore.Images.Media.getBitmap(this.mActivity.getContentResolver(), uri);
         } catch (Exception e) {
            Logger.print(e.getMessage());
         }
      }

      if (bitmap != null) {
         // The upload reports back through this fragment's UploadCallback methods, uploadAvatar
         // and onAvatarUpdateFail.
         new ImageUploader(this.getActivity()).upload("fxuserlogo", bitmap, AppConfig2.getAvatarBucket(), true, this);
      }
   }

   @Override
   public void uploadAvatar(String fileName, final String url, long size) {
      if (this.isHostInvalid()) {
         return;
      }
      // An empty URL means the upload gave no link. A failure toast is shown and no profile update
      // is sent.
      if (TextUtils.isEmpty(url)) {
         ((BaseActivity) this.getActivity()).showToast("\u4fee\u6539\u5934\u50cf\u5931\u8d25");
         return;
      }
      new UserInfoProtocol(this.getActivity()).updateUserInfo(null, url, null, null, null, new NetCallbacks.StringCallback() {
         @Override
         public void onSuccess(String result) {
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            // On success the new URL is drawn at once, and user info is refreshed so the session
            // picks up the change.
            UserMeFragment.this.loadAvatar(url);
            UserIdentityHelper.updateUserInfo(UserMeFragment.this.getActivity(), null);
            ((BaseActivity) UserMeFragment.this.getActivity()).showToast("\u4fee\u6539\u6210\u529f");
         }

         @Override
         public void onNetworkError() {
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            // A network error is reported with code -1 and a fixed message through the same
            // failure path.
            UserMeFragment.this.onAvatarUpdateFail(Integer.valueOf(-1), "\u7f51\u7edc\u597d\u50cf\u6709\u95ee\u9898\u54e6");
         }

         @Override
         public void onFail(Integer code, String message) {
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            UserMeFragment.this.onAvatarUpdateFail(code, message);
         }
      });
   }

   @Override
   public void onAvatarUpdateFail(Integer code, String message) {
      if (this.isHostInvalid()) {
         return;
      }
      // The server message wins. An empty one falls back to the fixed failure text.
      String text = TextUtils.isEmpty(message) ? "\u4fee\u6539\u5934\u50cf\u5931\u8d25" : message;
      ((BaseActivity) this.getActivity()).showToast(text);
   }

   @Override
   public void onResume() {
      super.onResume();
      // The data is reloaded only when this tab is the one shown, so hidden tabs send no requests
      // on resume.
      if (this.isTabShown()) {
         this.loadUserData();
         UserInfoManager.getInstance().refresh();
         this.refreshParentMode();
         this.loadStarMarketPower();
         MainTabManager.getInstance().refresh();
         this.loadRichLevel();
         this.loadFollowCount();
         this.loadTitleConfig();
         this.loadManagerCount();
      }
   }

   @Override
   public void onLoginSuccess() {
      super.onLoginSuccess();
      // When a session was already seen, per-account state is cleared: song sheets, the message
      // dot and the boss-team info.
      if (this.resumed) {
         SongSheetController.getInstance().clear();
         this.setMessageDot(false);
         BossTeamHelper.setTeamInfo(null);
      }

      this.resumed = true;
      // User data and parent mode reload only when not paused and shown. The level, follow and
      // manager loads below run every time.
      if (!this.paused && this.isTabShown()) {
         this.loadUserData();
         this.refreshParentMode();
      }

      // The song sheet listener is cleared on every login.
      SongSheetController.getInstance().setListener((SongSheetController.Listener) null);
      this.loadRichLevel();
      this.loadFollowCount();
      this.loadManagerCount();
   }

   private void refreshDynamicsDotState() {
      if (this.itemsManager != null) {
         MeCommonItemLayout layout = this.itemsManager.findItem("DYNAMIC_KEY");
         if (layout != null) {
            // The tip shows only for stars whose "seen" flag is still false.
            boolean shown = SpUtils.get(this.getActivity(), "showed_dynamics_tips", Boolean.valueOf(false));
            layout.setTipVisible(UserSession.isStar() && !shown);
         }
      }
   }

   private void updateTaskCenterHint(boolean show) {
      Logger.debug(LOG_TAG, "updateTaskCenterHint isShow = " + show);
      if (this.itemsManager != null) {
         MeCommonItemLayout layout = this.itemsManager.findItem("TASK_CENTER");
         if (layout != null) {
            // The reward is cleared only when the tip goes from visible to hidden. For example,
            // hiding an already hidden tip keeps the reward.
            if (layout.isTipVisible() && !show) {
               TaskCenterManager.getInstance().clearReward();
            }

            layout.setTipText("\u53ef\u9886\u5956");
            // Both the tip and the red dot also need login, so a logged-out user never sees them
            // even with show set to true.
            layout.setTipVisible(show && UserSession.isLogin());
            layout.setRedDotVisible(show && UserSession.isLogin());
         }
      }
   }

   private boolean isTaskCenterHintShowing() {
      if (this.itemsManager != null) {
         MeCommonItemLayout layout = this.itemsManager.findItem("TASK_CENTER");
         if (layout != null) {
            return layout.isTipVisible();
         }
      }

      return false;
   }

   private void checkTaskCenterHint() {
      // This only turns the hint on. Turning it off happens in updateTaskCenterHint calls from
      // clicks, events and logout.
      if (TaskCenterManager.getInstance().hasReward()) {
         this.updateTaskCenterHint(true);
      }
   }

   @Override
   public void onSelectedTabChanged(int position) {
      super.onSelectedTabChanged(position);
   }

   @Override
   public void onLogout() {
      super.onLogout();
      // Cleared so the next login is treated as a first login and does not clear per-account state
      // again.
      this.resumed = false;
      this.setMessageDot(false);
      SongSheetController.getInstance().clear();
      // Null info puts the header into its logged-out placeholders.
      this.refreshLoginUI(null);
      if (!this.paused && this.isTabShown()) {
         // Logged out, loadUserData only clears dots and medals.
         this.loadUserData();
      }

      this.refreshDynamicsDotState();
      this.updateTaskCenterHint(false);
      BossTeamHelper.setTeamInfo(null);
      this.refreshParentMode();
      // The title icon is hidden here because refreshLoginUI's null branch does not touch it.
      if (this.views != null && this.views.kucyTitleImage != null) {
         this.views.kucyTitleImage.setVisibility(View.GONE);
      }
   }

   private void loadUserData() {
      // Logged out, no requests are sent. Only badges and medals are cleared, and only once views
      // exist.
      if (!UserSession.isLogin()) {
         if (this.views != null) {
            this.setBossPoint(false);
            this.setExternalReportPoint(false);
            this.refreshMedals(null);
            this.updateMedalCount(false, null);
         }
         return;
      }
      // The timer is started again here. A UserInfoEvent later ends it or marks it failed.
      ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.startTimeConsuming();
      UserInfoCache.getInstance().refresh();
      UserIdentityHelper.refreshUserInfo(this.getActivity(), UserSession.getKugouId());
      this.loadIncome();
      this.loadIdentity();
      ResourceManager.getInstance().preload(this.getActivity(), true);
      this.loadMedals();
      this.loadMedalContainer();
      this.checkTeamMessage();
      this.loadSignInfo();
      this.loadExternalReport();
      // loadUserData ends with loadStarMarketPower, which onTabFocusChanged and onResume also call
      // on their own.
      this.loadStarMarketPower();
   }

   private void loadSignInfo() {
      new SignInProtocol(this.getActivity()).request(new NetCallbacks.ListCallback<NewSignEntity>() {
         @Override
         public void onNetworkError() {
            if (UserMeFragment.this.getActivity() != null && UserMeFragment.this.getActivity().isFinishing()) {
            }
         }

         @Override
         public void onFail(Integer code, String message) {
            if (UserMeFragment.this.getActivity() != null && UserMeFragment.this.getActivity().isFinishing()) {
            }
         }

         @Override
         public void onSuccess(List<NewSignEntity> list) {
            if (UserMeFragment.this.getActivity() != null && UserMeFragment.this.getActivity().isFinishing()) {
            }
         }
      });
   }

   private void loadMedals() {
      HttpRequestBuilder.get().newRequest().url("https://service.example/fxservice/userspace/getMedalList")
            .configKey(ConfigKey.USER_MEDAL_LIST).param("source", "1")
            .param("userId", String.valueOf(UserSession.getUserId()))
            .param("kugouId", String.valueOf(UserSession.getKugouId()))
            .param("appid", String.valueOf(AppInfo.appId))
            .param("token", UserSession.getToken())
            .param("deviceId", LoginNavigator.getDeviceId())
            .enqueue(new NetCallbacks.ListCallback<UserMedalEntity>() {
         @Override
         public void onSuccess(List<UserMedalEntity> list) {
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            // A success passes the list on, an empty list hides the tag, and a network error
            // leaves the tag as it was.
            UserMeFragment.this.refreshMedals(list);
         }

         @Override
         public void onFail(Integer code, String message) {
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            UserMeFragment.this.refreshMedals(null);
         }

         @Override
         public void onNetworkError() {
         }
      });
   }

   private void refreshMedals(List<UserMedalEntity> list) {
      if (this.views == null) {
         return;
      }
      // The master tag shows only when the list has an entry with medalId 1. Null and empty lists
      // hide it.
      if (list != null && !list.isEmpty()) {
         boolean found = false;
         Iterator<UserMedalEntity> iterator = list.iterator();

         while (iterator.hasNext()) {
            if (iterator.next().medalId == 1L) {
               found = true;
               break;
            }
         }

         if (found) {
            this.views.svMasterTag.setVisibility(View.VISIBLE);
         } else {
            this.views.svMasterTag.setVisibility(View.GONE);
         }
      } else {
         this.views.svMasterTag.setVisibility(View.GONE);
      }
   }

   private void loadMedalContainer() {
      new MedalContainerProtocol(this.getActivity()).request(UserSession.getUserId(), new NetCallbacks.RequestCallback<MedalContainerEntity>() {
         @Override
         public void onSuccess(MedalContainerEntity entity) {
            // The callbacks check the activity, not isHostInvalid.
            if (UserMeFragment.this.getActivity() != null && !UserMeFragment.this.getActivity().isFinishing()) {
               UserMeFragment.this.updateMedalCount(false, entity);
            }
         }

         @Override
         public void onFail(Integer code, String message) {
            if (UserMeFragment.this.getActivity() != null && !UserMeFragment.this.getActivity().isFinishing()) {
               UserMeFragment.this.updateMedalCount(false, null);
            }
         }

         @Override
         public void onNetworkError() {
            // A network error goes through onFail, so it resets the medal count to 0 like any
            // failure.
            this.onFail(100000, null);
         }
      });
   }

   private void updateMedalCount(boolean fromCache, MedalContainerEntity entity) {
      if (this.views == null) {
         return;
      }
      int count = 0;
      if (entity != null) {
         // The total is the lit star medals plus the lit user medals. For example, 2 lit star
         // medals and 3 lit user medals give 5. A null entity gives 0.
         int starCount = this.countLightMedals(entity.starMedalList) + 0;
         count = this.countLightMedals(entity.userMedalList) + starCount;
      }

      this.setMedalCount(count);
   }

   private int countLightMedals(List<MedalEntity> list) {
      int count = 0;
      if (list != null && !list.isEmpty()) {
         // Null entries are skipped. Only medallight equal to 1 counts as lit.
         for (int i = list.size() - 1; i >= 0; --i) {
            if (list.get(i) != null && list.get(i).medallight == 1) {
               ++count;
            }
         }
      }

      return count;
   }

   private void showStarSafeTip(String content, final String spKey, UserEntity user) {
      // Every guard must pass in order: not from a live room, a valid host, a star session, the
      // configured star level, a configured course URL, and a "shown" flag that is still false.
      if (this.fromLiveRoom) {
         return;
      }
      if (this.isHostInvalid()) {
         return;
      }
      if (!UserSession.isStar()) {
         return;
      }
      int tipStarLevel = AppConfig2.getSafeTipStarLevel();
      // The star level must equal the configured level exactly, so stars above or below it never
      // see the tip.
      if (user.getStarLevel() != tipStarLevel) {
         return;
      }
      final String courseUrl = AppConfig2.getSafeCourseUrl();
      if (TextUtils.isEmpty(courseUrl)) {
         return;
      }
      if (SpUtils.get(this.getActivity(), spKey, Boolean.valueOf(false))) {
         return;
      }
      Statistics.onEvent(this.getActivity(), "fx_star_safe_modal_show");
      if (this.safeTipDialog == null) {
         // The dialog is built and shown only once per fragment. The "shown" flag is set only when
         // OK is pressed, so cancelling leaves the flag unset for the next fragment instance.
         this.safeTipDialog = DialogUtils.createConfirmDialog(this.getActivity(), null, null, content, "\u524d\u5f80\u67e5\u770b", null, false, false, false, new AlertDialogHelper.ClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
               if (UserMeFragment.this.isHostInvalid()) {
                  return;
               }
               SpUtils.put(UserMeFragment.this.getActivity(), spKey, Boolean.valueOf(true));
               dialog.dismiss();
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx_star_course_link_click");
               LoginNavigator.openWebPage(UserMeFragment.this.getActivity(), courseUrl);
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
            }
         });
         this.safeTipDialog.show();
      }
   }

   public void loadIdentity() {
      // The protocol object is built once and reused for later requests.
      if (this.identityRequest == null) {
         this.identityRequest = new UserIdentityProtocol(this.getActivity());
      }

      if (this.identityLoading) {
         return;
      }
      this.identityLoading = true;
      this.identityRequest.request(new NetCallbacks.StringCallback() {
         @Override
         public void onSuccess(String result) {
            // The flag is reset before the host check, so a request that ends after the fragment
            // is gone still allows the next call.
            UserMeFragment.this.identityLoading = false;
            if (UserMeFragment.this.isHostInvalid()) {
               return;
            }
            try {
               // optInt returns 0 when the key is missing. The identity is stored only when views
               // exist.
               int identity = new JSONObject(result).optInt("userIdentity", 0);
               if (UserMeFragment.this.views != null) {
                  UserMeFragment.this.setUserIdentity(identity);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onNetworkError() {
            UserMeFragment.this.identityLoading = false;
         }

         @Override
         public void onFail(Integer code, String message) {
            UserMeFragment.this.identityLoading = false;
         }
      });
   }

   public void setUserIdentity(int identity) {
      this.userIdentity = identity;
   }

   private void loadIncome() {
      // Nothing is requested before the views are inflated.
      if (this.views != null) {
         new MyIncomeProtocol(this.getActivity()).request(new NetCallbacks.EntityCallback<MyIncomeInfoEntity>() {
            @Override
            public void onSuccess(MyIncomeInfoEntity entity) {
               if (!UserMeFragment.this.isHostInvalid() && !UserMeFragment.this.isDetached() && entity != null && UserMeFragment.this.views != null) {
                  // For example, withdrawType 1 with withdrawSwitch 1 gives 1, while withdrawType
                  // 2 or withdrawSwitch 0 gives 0.
                  UserMeFragment.this.canWithdraw = entity.withdrawType != 1 || entity.withdrawSwitch != 1 ? 0 : 1;
                  // The bean total is floored first. For example, 12.7 shows as 12 and 0.4 floors
                  // to 0, which hides the label.
                  UserMeFragment.this.views.starBeanText.setVisibility(!(Math.floor(entity.totalBean) > 0.0D) ? View.GONE : View.VISIBLE);
                  UserMeFragment.this.views.starBeanText.setText(Math.floor(entity.totalBean) > 0.0D ? NumberFormatUtils.formatNumber(Math.floor(entity.totalBean)) + "\u661f\u8c46" : "");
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
   }

   public void setRefreshCallback(UserMeFragment.RefreshCallback callback) {
      this.refreshCallback = callback;
   }

   private void showPopup(View anchor) {
      // The popup opens only while this tab has focus, so a delayed onFinished callback on another
      // tab does nothing.
      if (!this.tabFocused) {
         return;
      }
      if (this.popupHelper == null) {
         this.popupHelper = FollowPopupWindow.create(this.getBaseActivity());
      }

      int source = this.getBaseActivity() instanceof HomeActivity ? 4 : 1;
      this.popupHelper.show(anchor, source);
   }

   public boolean checkCameraPermission() {
      boolean available = false;
      Camera camera = null;

      try {
         // Opening camera 0 and setting its orientation proves the camera is usable. Any exception
         // leaves available false.
         camera = Camera.open(0);
         camera.setDisplayOrientation(90);
         available = true;
      } catch (Exception e) {
      }

      // The camera is released only if it opened, so it is not held after the check.
      if (available) {
         camera.release();
      }

      Log.d(LOG_TAG, "checkCameraPermission: " + available);
      return available;
   }

   public void onEventMainThread(MainFrameEvent event) {
      // The count comes from the event. No host check is made, and setMessageCount checks views
      // for null itself.
      this.setMessageCount(event.getCount());
   }

   public void onEventMainThread(TaskCenterEvent event) {
      if (event == null) {
         return;
      }
      this.updateTaskCenterHint(event.show);
   }

   private void setMessageCount(int count) {
      if (this.views != null && this.views.redPointText != null) {
         // For example, 0 hides the point, 42 shows "42" and 120 shows "99+".
         if (count > 0) {
            this.views.redPointText.setVisibility(View.VISIBLE);
            this.views.followImage.setSelected(true);
            if (count <= 99) {
               this.views.redPointText.setText(String.valueOf(count));
            } else {
               this.views.redPointText.setText("99+");
            }
         } else {
            this.views.redPointText.setVisibility(View.GONE);
            this.views.followImage.setSelected(false);
         }
      }
   }

   /**
    * The dot is hidden with INVISIBLE, so it keeps its space in the layout.
    */
   private void setFollowRedDot(boolean show) {
      if (this.views != null && this.views.followRedPoint != null) {
         if (show) {
            this.views.followRedPoint.setVisibility(View.VISIBLE);
         } else {
            this.views.followRedPoint.setVisibility(View.INVISIBLE);
         }
      }
   }

   private void refreshParentMode() {
      // No check runs unless parent mode is enabled in config. The young-mode tip then reads the
      // session state.
      if (AppConfig2.isParentModeEnabled()) {
         ParentModeHelper.checkState(new ParentModeHelper.Callback() {
            @Override
            public void onResult() {
               UserMeFragment.this.setYoungMode(true, UserSession.isParentModeOn() ? "\u5df2\u5f00\u542f" : "\u672a\u5f00\u542f");
            }
         });
      }
   }

   private void checkStarDiamondHelperMsg() {
      // Messages are checked only while the tab is shown and not paused.
      if (this.starDiamondHelper != null && this.isTabShown() && !this.paused) {
         Logger.debug(LOG_TAG, "checkStarDiamondHelperMsg");
         this.starDiamondHelper.checkMessage();
      }
   }

   private void loadStarMarketPower() {
      if (!UserSession.isLogin()) {
         this.starMarketPower = null;
         return;
      }
      StarmarketApi.checkHasPower(new NetServiceCallback<PhpRetEntity<StarmarketHasPowerEntity>>() {
         @Override
         public void onSuccess(NetResponse<PhpRetEntity<StarmarketHasPowerEntity>> response) {
            // Only a response with ret 0 and non-null data replaces the stored power. A failure
            // keeps the previous value.
            if (response != null && response.body != null && response.body.ret == 0 && response.body.data != null) {
               StarmarketHasPowerEntity data = response.body.data;
               UserMeFragment.this.starMarketPower = data;
               boolean result = data.result;
            }
         }

         @Override
         public void onFailure(NetResponse<PhpRetEntity<StarmarketHasPowerEntity>> response) {
         }
      });
   }

   @Override
   public void onStarTaskAwardChanged(boolean hasAward) {
      if (hasAward) {
         this.showAwardHint();
      } else {
         this.hideAwardHint();
      }
   }

   private void showAwardHint() {
      if (this.itemsManager != null) {
         // Award mode swaps the start-center tip text, colour and background. hideAwardHint puts
         // back the default text, grey colour and no background.
         TextView tipView = this.itemsManager.findItem("START_CENTER_KEY").getTipView();
         tipView.setText("\u9886\u53d6\u5956\u52b1");
         tipView.setTextColor(this.getResources().getColor(R.color.fa_white));
         tipView.setBackgroundResource(R.drawable.fx_star_task_award_tips_bg);
      }
   }

   private void hideAwardHint() {
      if (this.itemsManager != null) {
         TextView tipView = this.itemsManager.findItem("START_CENTER_KEY").getTipView();
         tipView.setText("\u4e3b\u64ad\u52a9\u624b\u3001\u76f4\u64ad\u72b6\u51b5\u3001\u76f4\u64ad\u9884\u544a");
         tipView.setTextColor(this.getResources().getColor(R.color.fa_c_888888));
         tipView.setBackgroundResource(0);
      }
   }

   public void onEventMainThread(MyFollowEvent event) {
      if (this.isHostInvalid()) {
         return;
      }
      if (event != null) {
         // The same follow red dot is also driven by the dynamics check in initDynamicsHelper, so
         // the later of the two wins.
         this.setFollowRedDot(event.hasNew());
      }
   }

   private void initDynamicsHelper() {
      // The manager and its listener are built once. A new-items check starts on every
      // refreshLoginUI.
      if (this.dynamicsHelper == null) {
         this.dynamicsHelper = new TopicListManager(null);
      }

      if (this.dynamicsListener == null) {
         this.dynamicsListener = new UserMeFragment.DynamicsTipsListener(this);
      }

      this.dynamicsHelper.checkHasNew(this.dynamicsListener, null);
   }

   /**
    * Holds the fragment weakly, so a check that finishes after the fragment is collected does
    * nothing.
    */
   private class DynamicsTipsListener implements TopicListManager.HasNewCallback {
      private WeakReference<UserMeFragment> ref;

      public DynamicsTipsListener(UserMeFragment fragment) {
         this.ref = new WeakReference<>(fragment);
      }

      @Override
      public void onHasNewChecked(boolean hasNew) {
         WeakReference<UserMeFragment> reference = this.ref;
         if (reference != null && reference.get() != null) {
            this.ref.get().setFollowRedDot(hasNew);
         }
      }
   }

   public interface RefreshCallback {
      void refresh();
   }

   private class ItemClickListener implements View.OnClickListener {
      @Override
      public void onClick(View view) {
         int id = view.getId();
         // The sign icon, history and singer-tag ids are handled before the global click check and
         // login gate. Logged out, the sign icon starts login for a result that onActivityResult
         // handles with the same code.
         if (id == R.id.fx_title_sign_icon) {
            if (!UserSession.isLogin()) {
               LoginNavigator.startLoginForResult(UserMeFragment.this, 7111);
               return;
            }
            LoginNavigator.startSignIn(UserMeFragment.this.getActivity());
            Statistics.onEvent(UserMeFragment.this.getActivity(), "fx3_mine_sign_btn_click");
            return;
         }

         if (id == R.id.fx_me_history_list) {
            if (!ClickHelper.checkSlowClick()) {
               return;
            }

            LoginNavigator.startWatchHistory(UserMeFragment.this.getActivity());
            Statistics.onEvent(view.getContext(), Statistics.KEY_HISTORY);
         } else if (id == R.id.fx_me_info_head_tag) {
            UserMeFragment.this.showSingerLevelDialog();
            return;
         }

         // Every id below this point must pass the click check and then the login gate. Logged
         // out, the user goes to login after a statistics event for the nickname or bean layout.
         if (!ClickHelper.checkClick()) {
            return;
         }

         if (!UserSession.isLogin()) {
            if (id == R.id.fx_userinfo_nickname_tv) {
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx_mine_login_click");
            } else if (id == R.id.fx_me_starbean_layout) {
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx_mine_income_click", KumaoTracker.getStatParams());
            }

            LoginNavigator.startLogin(UserMeFragment.this.getActivity(), 10);
            return;
         }

         if (id == R.id.fx_me_layout_multi_account_switch) {
            if (UserMeFragment.this.accountSwitchHelper == null) {
               UserMeFragment.this.accountSwitchHelper = new AccountSwitchHelper(UserMeFragment.this.mActivity);
            }

            UserMeFragment.this.accountSwitchHelper.show();
         } else if (id == R.id.fx_me_title_msg_layout) {
            LoginNavigator.startMessageCenter(UserMeFragment.this.mActivity);
            Statistics.onEvent(UserMeFragment.this.getActivity(), Statistics.KEY_MESSAGE);
         } else if (id != R.id.fx_userinfo_des_layout && id != R.id.fx_me_info_head_iv && id != R.id.fx_userinfo_nickname_tv) {
            if (id == R.id.fx_userinfo_vip_tv) {
               LoginNavigator.startVipPage(UserMeFragment.this.getActivity(), VipUtils.getVipPageType(UserSession.getVipLevel()));
            } else if (id == R.id.fx_userinfo_follow_layout) {
               LoginNavigator.startFollowList(UserMeFragment.this.mActivity, 1);
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx3_mine_concern_btn_click");
            } else if (id == R.id.fx_userinfo_fans_layout) {
               LoginNavigator.startFansList(UserMeFragment.this.mActivity);
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx3_mine_fans_btn_click");
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx_homepage_fans");
            } else if (id == R.id.fx_userinfo_manager_layout) {
               if (AppConfig2.isNewManagerPageEnabled()) {
                  LoginNavigator.startManageRooms(UserMeFragment.this.mActivity);
               } else {
                  LoginNavigator.startRoomManagers(UserMeFragment.this.mActivity);
               }

               Statistics.onEvent(UserMeFragment.this.getActivity(), Statistics.KEY_MANAGER);
            } else if (id == R.id.fx_userinfo_super_fans_layout) {
               UserEntity user = UserSession.getUserEntity();
               if (user != null) {
                  // The guard list opens in room mode for users with a room. No entity means no
                  // page opens, but the statistics are still sent.
                  if (user.getRoomId() > 0L) {
                     LoginNavigator.startGuardList(UserMeFragment.this.mActivity, true);
                  } else {
                     LoginNavigator.startGuardList(UserMeFragment.this.mActivity, false);
                  }
               }

               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx_guard_mine_enter_click");
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx_guard_mine_enter_btn_click");
            } else if (id == R.id.fx_me_starcoin_layout) {
               // A config switch chooses between the two star-coin pages.
               if (AppConfig2.isNewStarCoinPageEnabled()) {
                  FARouterManager.getInstance().startActivity(UserMeFragment.this.mActivity, 736372085);
               } else {
                  FARouterManager.getInstance().startActivity(UserMeFragment.this.mActivity, 612083917);
               }

               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx3_mine_star_coin_btn_click");
            } else if (id == R.id.fx_me_starbean_layout) {
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx_mine_income_click", KumaoTracker.getStatParams());
               UserMeFragment.this.onIncomeClick();
            } else if (id == R.id.fa_kucy_me_message_layout) {
               FARouterManager.getInstance().startActivity(UserMeFragment.this.mActivity, 131728382);
            } else if (id != R.id.fx_userinfo_boss_team_tv) {
               if (id == R.id.fx_me_info_head_tag) {
                  UserMeFragment.this.showSingerLevelDialog();
                  return;
               }

               if (id == R.id.fx_userinfo_star_diamond_level_iv) {
                  UserMeFragment.this.openChatIconPage("STARVIP");
                  return;
               }

               if (id == R.id.fx_userinfo_vip_iv) {
                  LoginNavigator.startVipPage(UserMeFragment.this.getActivity(), VipUtils.getVipPageType(UserSession.getVipLevel()));
                  return;
               }

               if (id == R.id.fx_userinfo_star_level_iv) {
                  UserMeFragment.this.openChatIconPage("STARLEVEL");
                  return;
               }

               if (id == R.id.fx_userinfo_rich_level_iv) {
                  if (UserMeFragment.this.levelCenterDialog != null) {
                     UserMeFragment.this.levelCenterDialog.show();
                  }

                  VirtualRoomStatistics.onEvent(UserMeFragment.this.getActivity(), "fx_kcyapp_mypage_mylevel_click", "", "");
                  return;
               }

               if (id == R.id.fx_me_info_head_sv_master_tag) {
                  ExplainPage.open(UserMeFragment.this.getContext(), 2);
                  return;
               }

               if (id == R.id.fx_kucy_userinfo_title_iv) {
                  FARouterManager.getInstance().startActivity(UserMeFragment.this.getActivity(), 948086588);
                  return;
               }
            }
         } else {
            UserEntity user = UserSession.getUserEntity();
            // A logged-in user with no or default info gets a cache refresh instead of the edit
            // page.
            if (UserSession.isLogin() && (user == null || user.isDefaultInfo())) {
               UserInfoCache.getInstance().refresh();
            } else {
               UserMeFragment.this.startActivity(new Intent(UserMeFragment.this.getActivity(), KucyUpdateUserInfoActivity.class));
            }

            // Only the avatar click sends its own statistics event. Nickname and description
            // clicks do not.
            if (id == R.id.fx_me_info_head_iv) {
               Statistics.onEvent(UserMeFragment.this.getActivity(), "fx_homepage_picture");
            }
         }
      }
   }

   /**
    * Plain holder filled by initViews. Its fields stay null until inflation, which is why callers
    * check views first.
    */
   private class MeViews {
      RadianView radianView;
      TextView rechargeStarCoinText;
      TextView starBeanText;
      View starBeanLayout;
      View contentLayout;
      View bottomLine;
      ScrollView scrollView;
      View multiAccountSwitch;
      View titleMsgLayout;
      TextView redPointText;
      ImageView followImage;
      ImageView headTag;
      ImageView svMasterTag;
      ImageView birthTag;
      ImageView birthCapTag;
      RoundedImageView headImage;
      TextView vipText;
      View nicknameLayout;
      TextView nicknameText;
      ImageView richLevelImage;
      ImageView kucyTitleImage;
      ImageView starLevelImage;
      FaStarDiamondKingView starDiamondLevelView;
      ImageView vipImage;
      TextView authLabelText;
      TextView followsText;
      View followRedPoint;
      TextView fansText;
      TextView managerText;
      TextView superFansText;
      View titleLayout;
      View statusBarView;
   }
}

/*
 * Runs the prepare screen for a mobile game live stream. It binds the stream title, location,
 * share options, game picker, hero picker, definition buttons and an upload speed test, and it
 * checks everything before asking the host to start. The constructor creates and starts the
 * presenter; bindView then inflates and wires the views, registers a connectivity receiver and
 * schedules a first speed test; user clicks arrive through onClick; the presenter reports back
 * through updateGameList, updateLegibilityOptions and onHeroListLoaded. State shared across these
 * paths includes currentLegibility, which holds the level recommended by the last speed test or -1
 * when there is none, and the alpha of the three definition views, where exactly 1f means that
 * level is available. onDestroy releases the popups, presenter, probe, pending runnables and
 * receiver.
 */
package com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.StoragePermissionCallbacks;
import com.zaltatro.fanxing.allinone.common.tracker.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.game.entity.HeroItem;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.PrepareGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.AbsLivePanel;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.core.common.helper.LengthInputFilter;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;
import com.zaltatro.fanxing.modul.mobilelive.delegate.FrameRateProbe;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.presenter.MobileGameContract;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.presenter.MobileGamePresenter;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarNewLabelEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.LivePrepareHost;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.ShareDelegate;
import com.zaltatro.fanxing.modul.mobilelive.widget.LimitedEditText;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.allinone.base.famp.ui.popup.FampPopupWindow;
import com.zaltatro.fanxing.allinone.watch.floating.FloatPermissionChecker;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui.GameSelectPopup;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui.HeroListAdapter;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui.HeroListCallback;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui.HeroSelectPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 手游直播准备页相关代理
 */
public class MobileGamePrepareDelegate extends AbsLivePanel implements View.OnClickListener, MobileGameContract.View,
        GameSelectPopup.Callback, HeroListCallback {

    /**
     * Created in the constructor with the no-argument Handler, so it posts to the looper of the
     * thread that built this delegate; it runs the delayed screen-cast guide and the delayed hero
     * list popup, and onDestroy removes both.
     */
    private Handler uiHandler;
    private View prepareRootView;

    private ShareDelegate shareLayout;
    private LimitedEditText titleEditText;
    private TextView locationView;

    private TextView gameSelectText;
    private GameSelectPopup gameListPopup;
    private RelativeLayout heroSelectLayout;//选择英雄选中区域
    private View heroLineView;
    private TextView heroSelectText;//选择英雄文本
    private RecyclerView heroRecyclerView;//英雄列表
    private ImageView heroArrowView;
    private HeroSelectPopup heroSelectPopup;
    private TextView hdText;
    private TextView sdText;
    private TextView fhdText;
    private TextView networkTestText;
    private TextView legibilityText;
    private View networkTestingTipsView;
    private View testButtonLayout;
    private ImageView networkTestAnimView;
    /**
     * Created lazily by startNetworkTest and reused for every later test; startLive and onDestroy
     * act on it only once it exists.
     */
    private FrameRateProbe networkTestDelegate;

    private FampPopupWindow screenCastPopup;
    private Dialog introDialog;

    /**
     * Filled by applyLabelEntity only when the host forbids editing the title; a non-empty value
     * makes a tap on the title area show it as a tip.
     */
    private String notAllowReason;
    private ImageView screenToPcView;
    private View pcLiveTipView;

    /**
     * Holds the chosen game, hero list, definition options and chosen definition; most getters in
     * this class just forward to it.
     */
    private MobileGameContract.Presenter gamePrepareModel;
    private LivePrepareHost prepareHost;
    private HeroListAdapter heroAdapter;
    /**
     * Time of the last accepted hero list open, in milliseconds, used by toggleHeroList to ignore
     * taps within 800 ms; 0 means no tap has been accepted yet.
     */
    private long lastHeroClickTime;

    /**
     * Definition level recommended by the last successful speed test (1, 2 or 3 in the switches
     * below), or -1 when no test has succeeded or the last one failed.
     */
    private int currentLegibility;

    public MobileGamePrepareDelegate(Activity activity, ViewerHelper viewerHelper, LivePrepareHost prepareHost) {
        super(activity, viewerHelper);
        this.prepareHost = prepareHost;
        // The presenter is created and started here, before bindView has built any views.
        this.gamePrepareModel = new MobileGamePresenter(this);
        this.uiHandler = new Handler();
        this.gamePrepareModel.start();
    }

    @Override
    public void bindView(View root) {
        // If the id resolves to a ViewStub it is inflated now and the inflated layout is used; any
        // other view is taken as the root as it stands.
        super.bindView(root);
        View rootView = root.findViewById(R.id.fx_mobile_game_prepare_live_root);
        if (rootView instanceof ViewStub) {
            prepareRootView = ((ViewStub) rootView).inflate();
        } else {
            prepareRootView = rootView;
        }
        initViews();
        // The receiver is registered here and unregistered in onDestroy, so each bindView must be
        // paired with one onDestroy.
        registerNetworkReceiver();
        // The first speed test is deferred by 50 ms and skipped if the host is no longer active by
        // then.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (prepareHost.isActive()) {
                    startNetworkTest();
                }
            }
        }, 50L);
    }

    private void initViews() {
        shareLayout = new ShareDelegate(getActivity(), viewerHelper);
        shareLayout.bindView(prepareRootView.findViewById(R.id.fx_share_layout));
        // Restores the share channel saved by onEventMainThread for this user id, with 0 when
        // nothing was stored; the null branch also falls back to 0.
        Integer shareType = SpUtils.get(LoginNavigator.getAppContext(), "LAST_SHARE_TYPE_" + UserSession.getUserId(), 0);
        if (shareType != null) {
            shareLayout.setShareType(shareType);
        } else {
            shareLayout.setShareType(0);
        }

        titleEditText = (LimitedEditText) prepareRootView.findViewById(R.id.fx_game_prepare_live_title);
        // Caps the title at 18 units as measured by LengthInputFilter; it replaces any filters set
        // in the layout.
        InputFilter lengthFilter = new LengthInputFilter(18);
        titleEditText.setFilters(new InputFilter[]{lengthFilter});
        titleEditText.setTextChangeListener(new LimitedEditText.TextChangeListener() {
            @Override
            public void onTextChanged(String s) {
                // An empty title is drawn at half opacity as a hint that it still needs text;
                // startLive refuses to go live while it is empty.
                if (TextUtils.isEmpty(s)) {
                    titleEditText.setAlpha(0.5f);
                } else {
                    titleEditText.setAlpha(1f);
                }
            }
        });

        locationView = (TextView) prepareRootView.findViewById(R.id.fx_game_prepare_live_location);
        locationView.setOnClickListener(this);
        // The location starts selected and shows a loading text; a later setLocationText call with
        // the city replaces it.
        locationView.setSelected(true);
        setLocationText("定位中...");

        prepareRootView.findViewById(R.id.fx_game_prepare_live_close).setOnClickListener(this);
        prepareRootView.findViewById(R.id.fx_game_prepare_live_title_fl).setOnClickListener(this);
        prepareRootView.findViewById(R.id.fx_game_prepare_live_open).setOnClickListener(this);
        screenToPcView = (ImageView) prepareRootView.findViewById(R.id.fx_game_prepare_screen_to_pc);
        screenToPcView.setOnClickListener(this);
        // The cast-to-PC button, the PC tip and the one-time guide further down only appear when
        // screen casting is enabled in config.
        if (FanxingConfig.isScreenCastEnabled()) {
            screenToPcView.setVisibility(View.VISIBLE);
        } else {
            screenToPcView.setVisibility(View.GONE);
        }

        //王者荣耀选择英雄
        heroSelectLayout = (RelativeLayout) prepareRootView.findViewById(R.id.fx_pl_game_select_hero_rl);
        heroSelectLayout.setOnClickListener(this);
        heroLineView = prepareRootView.findViewById(R.id.fx_pl_game_line);
        heroSelectText = (TextView) prepareRootView.findViewById(R.id.fx_pl_game_select_hero_tv);
        heroRecyclerView = (RecyclerView) prepareRootView.findViewById(R.id.fx_pl_game_select_hero_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        heroRecyclerView.setLayoutManager(linearLayoutManager);
        heroAdapter = new HeroListAdapter(getActivity());
        heroRecyclerView.setAdapter(heroAdapter);
        // Tapping any hero in the horizontal strip reopens the full hero picker instead of acting
        // on that single item.
        heroAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHeroList();
            }
        });
        heroArrowView = (ImageView) prepareRootView.findViewById(R.id.fx_pl_game_select_hero_arrow_iv);
        gameSelectText = (TextView) prepareRootView.findViewById(R.id.fx_pl_game_select_game_tv);
        // The arrow drawable gets explicit bounds of 10 by 18 dp, because setCompoundDrawables
        // draws nothing for a drawable without bounds.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.fx_mobilelive_prepare_arrow);
        rightDrawable.setBounds(0, 0, DisplayUtils.dpToPx(getActivity(), 10), DisplayUtils.dpToPx(getActivity(), 18));
        gameSelectText.setCompoundDrawables(null, null, rightDrawable, null);

        // Restores a game the presenter already holds; for the hard-coded hero-select game this
        // may schedule the hero picker to pop up after one second.
        if (gamePrepareModel.getSelectedGame() != null) {
            gameSelectText.setText(gamePrepareModel.getSelectedGame().getName());
            gameSelectText.setAlpha(1f);
            if (FanxingConfig.isHeroSelectEnabled() && isWangZheGame(gamePrepareModel.getSelectedGame().getName())){//王者荣耀
                scheduleHeroList(gamePrepareModel.getSelectedGame().getName());
            }
        }
        // Preloads heroes the presenter already has; the text and arrow become fully opaque only
        // when at least one hero exists.
        if (FanxingConfig.isHeroSelectEnabled() && gamePrepareModel.getHeroList() != null){
            heroAdapter.setData(gamePrepareModel.getHeroList());
            if (gamePrepareModel.getHeroList().size() > 0){
                heroSelectText.setAlpha(1.0f);
                heroArrowView.setAlpha(1.0f);
            }
        }
        gameSelectText.setOnClickListener(this);
        gameListPopup = new GameSelectPopup(getActivity(), viewerHelper, this);

        hdText = (TextView) prepareRootView.findViewById(R.id.fx_pl_game_hd_tv);
        hdText.setOnClickListener(this);
        sdText = (TextView) prepareRootView.findViewById(R.id.fx_pl_game_sd_tv);
        sdText.setOnClickListener(this);
        fhdText = (TextView) prepareRootView.findViewById(R.id.fx_pl_game_fhd_tv);
        if (FanxingConfig.isFhdEnabled()) {
            fhdText.setVisibility(View.VISIBLE);
        } else {
            fhdText.setVisibility(View.GONE);
        }
        fhdText.setOnClickListener(this);
        // The presenter answers through updateLegibilityOptions, which sets which definition
        // buttons are enabled and which one is selected.
        gamePrepareModel.loadLegibilityOptions();
        // No speed test has run yet, so selecting a definition produces no tip until one succeeds.
        currentLegibility = -1;

        networkTestText = (TextView) prepareRootView.findViewById(R.id.fx_select_network_test);
        networkTestText.setOnClickListener(this);
        legibilityText = (TextView) prepareRootView.findViewById(R.id.fx_select_legibility_tv);

        networkTestingTipsView = prepareRootView.findViewById(R.id.fx_network_testing_tips_layout);
        testButtonLayout = prepareRootView.findViewById(R.id.fx_test_btn_layout);
        networkTestAnimView = (ImageView) prepareRootView.findViewById(R.id.fx_test_animate);
        pcLiveTipView = prepareRootView.findViewById(R.id.fx_pc_gamelive_tip);
        pcLiveTipView.setOnClickListener(this);
        // The screen-cast guide popup is shown once per install: the runnable sets the preference
        // flag after showing it, and this check skips it once the flag is true.
        if (FanxingConfig.isScreenCastEnabled()) {
            Boolean hasShow = SpUtils.get(getContext(), "fx_show_screen_shot", false);
            if (!hasShow) {
                uiHandler.postDelayed(screenShotGuideRunnable, 1000);
            }
        }
    }

    /**
     * Hides the hero picker row and its divider; null checks allow calls before initViews has
     * found the views.
     */
    private void hideHeroViews(){
        if (null != heroSelectLayout)
        {
            heroSelectLayout.setVisibility(View.GONE);
        }
        if (null != heroLineView)
        {
            this.heroLineView.setVisibility(View.GONE);
        }
    }

    private void showHeroViews(){
        if (null != heroSelectLayout)
        {
            heroSelectLayout.setVisibility(View.VISIBLE);
        }
        if (null != heroLineView)
        {
            this.heroLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null text falls back to a fixed label; before bindView the view is null and the
     * call does nothing.
     */
    public void setLocationText(String text) {
        if (locationView != null) {
            locationView.setText(TextUtils.isEmpty(text) ? "示例星人" : text);
        }
    }

    /**
     * Checks in order: non-empty title, a chosen game, then a non-empty hero list for the
     * hero-select game. The first failure shows a toast and returns, so later steps never run.
     */
    private void startLive() {
        if (TextUtils.isEmpty(titleEditText.getText())) {
            FxToast.show(getActivity(), "标题不能为空", 0);
            return;
        }
        if (gamePrepareModel.getSelectedGame() == null) {
            FxToast.show(getActivity(), "请选择开播游戏", 0);
            return;
        }
        if (FanxingConfig.isHeroSelectEnabled() && isWangZheGame(gamePrepareModel.getSelectedGame().getName())){//判断是否王者荣耀,并验证有英雄数据
            if (gamePrepareModel.getHeroList() == null || gamePrepareModel.getHeroList().size() <= 0){//如果没数据点击直播
                FxToast.show(getActivity(), "请选择常用英雄", 0);
                return;
            }
            // Hero choices are committed only after the list has passed the non-empty check.
            gamePrepareModel.commitHeroList();
        }
        // A speed test still running is stopped and its UI reset, so the probe does not keep
        // running once live starts.
        if (networkTestDelegate != null) {
            networkTestDelegate.stop();
            networkTestingTipsView.setVisibility(View.GONE);
            testButtonLayout.setVisibility(View.VISIBLE);
            stopNetworkAnim();
        }
        // Logs a mismatch only when a test succeeded and the chosen level differs. Example: test
        // recommended 1 and user picked 2, so 2 > 1 gives type "1"; picking 1 after a
        // recommendation of 3 gives "2".
        if (currentLegibility > 0 && currentLegibility != gamePrepareModel.getLegibility()) {//测速状态选中了非推荐清晰度
            String type = gamePrepareModel.getLegibility() > currentLegibility ? "1" : "2";
            Statistics.onEvent(getContext(), "fx_game_open_speedtest_mismatch_star", type);
        }
        // With overlay permission the start message goes out at once; without it an intro dialog
        // explains the permission first and sends the same message only if the user agrees.
        if (FloatPermissionChecker.hasPermission(getActivity())) {
            this.sendMessage(BaseActivityPresenter.obtainMessage(12223));
        } else {
            // The dialog is built once and reused on later attempts; both buttons dismiss it.
            if (introDialog == null) {
                View.OnClickListener onAgreeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(BaseActivityPresenter.obtainMessage(12223));
                        introDialog.dismiss();
                    }
                };
                View.OnClickListener onDenyClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        introDialog.dismiss();
                    }
                };
                introDialog = com.zaltatro.common.widget.IntroduceDialog.builder(getActivity())
                        .setTitle(getResources().getString(R.string.permission_mobile_game_introduce_title))
                        .setContent(getResources().getString(R.string.permission_mobile_game_introduce_content))
                        .setPositiveListener(onAgreeClickListener)
                        .setNegativeListener(onDenyClickListener)
                        .build();
            }
            introDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shareLayout != null) {
            shareLayout.onStart();
        }
    }

    public void updateShareContent() {
        // Refreshes the share text from the current title and location until a share has gone
        // through, after which the content is left alone.
        if (shareLayout != null && !shareLayout.hasShared()) {
            String title = titleEditText.getText().toString();
            shareLayout.setShareContent(title, null, "", prepareHost.getLocationInfo());
        }
    }

    public String getTitleText() {
        // Unlike getTitleEditText, this returns the title with surrounding whitespace trimmed.
        return titleEditText.getText().toString().trim();
    }

    /**
     * 获取直播间名称的输入框
     */
    public EditText getTitleEditText() {
        return titleEditText;
    }

    public PrepareGameInfoEntity.GameInfo getSelectedGame() {
        return gamePrepareModel.getSelectedGame();
    }

    public int getLegibility() {
        return this.gamePrepareModel.getLegibility();
    }

    /**
     * 根据标签信息设置直播标题及其可编辑状态
     */
    public void applyLabelEntity(StarNewLabelEntity entity) {
        // A non-empty slogan becomes the title with the cursor at its end. Otherwise editable
        // hosts get a default title and a locked host gets a hint. The editable state is then set
        // from prepareHost.canEditTitle().
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.slogan)) {
            titleEditText.setText(entity.slogan);
            titleEditText.setSelection(entity.slogan.length());
        } else {
            if (!prepareHost.canEditTitle()) {
                titleEditText.setHint("（审核中或未过审）");
            } else {
                titleEditText.setText("欢迎来到我的直播间");
                // 9 is the character count of the default title just set, so the cursor lands at
                // its end.
                titleEditText.setSelection(9);
            }
        }
        // When editing is not allowed the field is disabled and the reason is kept so that a tap
        // on the title area can explain it.
        if (!prepareHost.canEditTitle()) {
            titleEditText.clearFocus();
            titleEditText.setClickable(false);
            titleEditText.setLongClickable(false);
            titleEditText.setEnabled(false);
            notAllowReason = entity.notAllowReason;
        } else {
            titleEditText.setClickable(true);
            titleEditText.setEnabled(true);
            titleEditText.setLongClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareLayout != null) {
            shareLayout.onDestroy();
        }
        if (gameListPopup != null) {
            gameListPopup.onDestroy();
        }
        // Releases in order the share layout, game popup, presenter, probe, pending posts, hero
        // popup and finally the receiver.
        gamePrepareModel.destroy();
        if (networkTestDelegate != null) {
            networkTestDelegate.onDestroy();
        }
        if (null != uiHandler){
            // Removes the delayed guide and hero posts so they cannot fire against a destroyed
            // screen.
            uiHandler.removeCallbacks(screenShotGuideRunnable);
            uiHandler.removeCallbacks(heroListRunnable);
        }
        if (null != heroSelectPopup){
            heroSelectPopup.onDestroy();
        }
        unregisterNetworkReceiver();
    }

    public void onEventMainThread(ShareEvent event) {
        // Share events are ignored once the host is inactive or before the share layout exists.
        if (event == null || !prepareHost.isActive()) {
            return;
        }
        if (shareLayout == null) {
            return;
        }
        // Status 0 saves the used channel per user, which initViews reads back next time, and logs
        // a statistic; every event, whatever its status, is then passed to the share layout.
        if (event.status == 0) {
            SpUtils.put(LoginNavigator.getAppContext(), "LAST_SHARE_TYPE_" + UserSession.getUserId(), event.type);
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_game_open_share.getKey(), legibilityToStarCode(event.type));
        }
        shareLayout.onShareEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_game_prepare_live_close://关闭准备页
                prepareHost.closePrepare();
                break;
            case R.id.fx_game_prepare_live_title_fl:
                // Nothing happens on a title tap unless a reason for the locked title was stored.
                if (TextUtils.isEmpty(notAllowReason)) {
                    break;
                }
                if (!TextUtils.isEmpty(notAllowReason)) {
                    com.zaltatro.fanxing.modul.mobilelive.user.helper.TipDialogHelper.showTip(getActivity(), notAllowReason, "我知道了");
                }
                break;
            case R.id.fx_game_prepare_live_location://切换定位
            {
                // The view's selected state is the on/off flag for showing location. Turning it
                // off shows the fixed label at half opacity; turning it on shows the cached city,
                // or asks the host to locate when none is cached.
                if (v.isSelected()) {
                    v.setSelected(false);
                    v.setAlpha(0.5f);
                    setLocationText("示例星人");
                    StatisticsTracker.onEvent("fx3_star_live_prepare_location_close", UserSession.getAccountId());
                } else {
                    v.setSelected(true);
                    v.setAlpha(1f);
                    LocationTask.LocationInfo locationInfo = prepareHost.getLocationInfo();
                    if (locationInfo == null) {
                        setLocationText("定位中...");
                        prepareHost.requestLocation();
                    } else {
                        setLocationText(locationInfo.city);
                    }
                }
                break;
            }
            case R.id.fx_game_prepare_live_open://开播
                startLive();
                break;
            case R.id.fx_game_prepare_screen_to_pc:
                showScreenCastPopup();
                break;
            // Both cast options close the popup first, and stop there if checkLogin fails.
            case R.id.fx_mobile_game_prepare_usb_tv:
                dismissCastPopup();
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                FARouterManager.getInstance().startActivity(getContext(), 842602178);
                break;
            case R.id.fx_mobile_game_prepare_wireless_tv:
                dismissCastPopup();
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                LoginNavigator.startScreenCast(getActivity(), true);
                break;
            case R.id.fx_pc_gamelive_tip:
                openLeadLink();
                break;
            case R.id.fx_pl_game_select_game_tv://选择游戏
                if (gameListPopup != null) {
                    gameListPopup.show(gamePrepareModel.getGameList());
                }
                break;
            case R.id.fx_pl_game_select_hero_rl://选择英雄
                toggleHeroList();
                break;
            case R.id.fx_pl_game_hd_tv://高清
                // Definition buttons use alpha exactly 1f to mean the level is available, as set
                // by setDefinitionAlpha; a dimmed button only shows a toast. Levels map as 1
                // standard, 2 high, 3 super.
                if (hdText.getAlpha() == 1f) {
                    selectLegibility(2);
                    showLegibilityTips();
                } else {
                    FxToast.show(getActivity(), R.string.fx_live_unsupport_hd_tips, 0);
                }
                break;
            case R.id.fx_pl_game_sd_tv://标清
                if (sdText.getAlpha() == 1f) {
                    selectLegibility(1);
                    showLegibilityTips();
                } else {
                    FxToast.show(getActivity(), R.string.fx_live_unsupport_sd, 0);
                }
                break;
            case R.id.fx_pl_game_fhd_tv://超清
                if (fhdText.getAlpha() == 1f) {
                    selectLegibility(3);
                    showLegibilityTips();
                } else {
                    FxToast.show(getActivity(), R.string.fx_live_unsupport_fhd, 0);
                }
                break;
            case R.id.fx_select_network_test:
                // A retest after a successful test is logged; the toast appears when start()
                // reports that a test could not begin.
                if (currentLegibility > 0) {
                    Statistics.onEvent(getContext(), "fx_game_open_testagain_click");
                }
                // start returns false when a test cannot start now.
                if (!startNetworkTest()) {
                    FxToast.show(getContext(), "请稍候再试", 0, 1);
                }
                break;
        }
    }

    /**
     * 打开电脑开播引导页
     */
    private void openLeadLink() {
        // With screen casting enabled the guide needs camera permission first and opens only when
        // it is granted; denial does nothing. Otherwise the PC guide opens at once. Each branch
        // takes its URL from HTTP config and falls back to a fixed one when the config value is
        // empty.
        if (FanxingConfig.isScreenCastEnabled()) {
            PermissionHelper.requestCameraPermission(getActivity(), getActivity().getString(R.string.permission_denied_camera_scan), new StoragePermissionCallbacks.StoragePermissionCallback() {
                @Override
                public void onGranted() {
                    String url = HttpConfigManager.getInstance().getString(HttpParams2.SCREEN_CAST_GUIDE_URL);
                    String url2 = TextUtils.isEmpty(url) ?
                            "https://m.example/ether/ZXQwMDAwMTY0.html" : url;
                    LoginNavigator.openWebPage(getContext(), url2, "", false, false);
                    Statistics.onEvent(getContext(), "fx_game_open_leadlink_click");
                }

                @Override
                public void onDenied() {

                }
            });
        } else {
            String url = HttpConfigManager.getInstance().getString(HttpParams2.PC_LIVE_GUIDE_URL);
            String url2 = TextUtils.isEmpty(url) ?
                    "https://m.example/ether/ZXQwMDAwNDc=.html" : url;
            LoginNavigator.openWebPage(getContext(), url2, "", true, false);
            Statistics.onEvent(getContext(), "fx_game_open_leadlink_click");
        }
    }

    private void showScreenCastPopup() {
        // The popup is built on first use and reused afterwards; the option clicks come back
        // through onClick.
        if (screenCastPopup == null) {
            View contentView = View.inflate(getContext(), R.layout.fx_mobile_game_prepare_screentpc_popup, null);
            View viewUsb = contentView.findViewById(R.id.fx_mobile_game_prepare_usb_tv);
            View viewWireless = contentView.findViewById(R.id.fx_mobile_game_prepare_wireless_tv);
            viewUsb.setOnClickListener(this);
            viewWireless.setOnClickListener(this);
            screenCastPopup = FampPopupWindow.builder()
                    .setContentView(contentView)
                    .setFocusable(true)
                    .build();
        }
        if (screenCastPopup != null) {
            screenCastPopup.showAt(screenToPcView, 2, 0);
        }
    }

    private void showScreenShotGuide() {
        // Any exception while inflating or showing the guide is discarded, so the caller still
        // records the guide as shown.
        try {
            View contentView = View.inflate(getContext(), R.layout.fx_mobile_game_screent_shot_guide_popup, null);
            TextView tipTv = (TextView) contentView.findViewById(R.id.fa_tip_text);
            tipTv.setText("投屏至电脑开播");
            FampPopupWindow popup = FampPopupWindow.builder()
                    .setContentView(contentView)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setDimEnabled(false)
                    .build();
            // Anchored to the PC tip view and shifted -45 dp horizontally.
            popup.showAt(pcLiveTipView, 1, 2, DisplayUtils.dpToPx(getContext(), -45f), 0);
        } catch (Exception e) {

        }
    }

    private void dismissCastPopup() {
        if (screenCastPopup != null) {
            screenCastPopup.dismiss();
        }
    }

    /**
     * Returns whatever the probe's start() returns; onClick shows a retry toast when it is false.
     * The callbacks below swap the testing tip and the test button, and start or stop the frame
     * animation.
     */
    private boolean startNetworkTest() {
        if (networkTestDelegate == null) {
            networkTestDelegate = new FrameRateProbe(getActivity(), new FrameRateProbe.ProbeCallback() {
                @Override
                public void onRate(float mediaRate) {
                    // Results arriving after the host is invalid, or without resources, are
                    // dropped.
                    if (!isHostInvalid()){
                        if (getContext() != null && getContext().getResources() != null){
                            DecimalFormat df = new DecimalFormat("#.##");
                            String rate;
                            // Rates above 1000 are shown divided by 1000 with "M/s", others with
                            // "kb/s", to two decimals. Example: 1500 shows as "1.5M/s" and 800
                            // shows as "800kb/s".
                            if (mediaRate > 1000f) {
                                rate = df.format(mediaRate / 1000f) + "M/s";
                            } else {
                                rate = df.format(mediaRate) + "kb/s";
                            }
                            if (com.zaltatro.common.player.PlayerEngine.getInstance() == null) {
                                return;
                            }
                            // The rate is multiplied by 1024 and 8 before the presenter maps it to
                            // a level; for 1500 that passes 12,288,000. The recommended level is
                            // then selected automatically.
                            currentLegibility = gamePrepareModel.getLegibilityByBitrate((int) (mediaRate * (float) 1024 * (float) 8));
                            String legibilityName = getLegibilityName(currentLegibility);
                            selectLegibility(currentLegibility);
                            legibilityText.setText(getContext().getString(R.string.fx_live_network_test_desc, rate, legibilityName));
                            networkTestingTipsView.setVisibility(View.GONE);
                            testButtonLayout.setVisibility(View.VISIBLE);
                            networkTestText.setText("重测");
                            stopNetworkAnim();
                        }
                    }
                }

                @Override
                public void onStart() {
                    networkTestingTipsView.setVisibility(View.VISIBLE);
                    testButtonLayout.setVisibility(View.GONE);
                    startNetworkAnim();
                }

                @Override
                public void onComplete() {
                    // Treated as a failed test: shows a toast, restores the default labels and
                    // clears the recommendation to -1.
                    FxToast.show(getContext(), "网络不太好哦，请稍后再试", 0, 1);
                    legibilityText.setText(getContext().getString(R.string.fx_live_definition));
                    networkTestText.setText(getContext().getString(R.string.fx_live_network_test));
                    networkTestingTipsView.setVisibility(View.GONE);
                    testButtonLayout.setVisibility(View.VISIBLE);
                    stopNetworkAnim();
                    currentLegibility = -1;
                }

                @Override
                public void onCancel() {
                    // A cancel only restores the button and animation and keeps any earlier
                    // recommendation.
                    networkTestingTipsView.setVisibility(View.GONE);
                    testButtonLayout.setVisibility(View.VISIBLE);
                    stopNetworkAnim();
                }
            });
        }
        return networkTestDelegate.start();
    }

    private void showLegibilityTips() {
        // Without a successful test there is nothing to compare, so no tip is shown.
        if (currentLegibility == -1) {
            return;
        }
        // Compares the level just passed to the presenter with the recommendation: a higher choice
        // opens a warning dialog, a lower one shows a toast naming the recommended level, and an
        // equal one shows nothing.
        if (gamePrepareModel.getLegibility() > currentLegibility) {
            DialogUtils2.showTipDialog(getContext(), "上传网速低于该清晰度开播标准，用户观看可能存在卡顿。",
                    "我知道了", null, new ConfirmDialogs.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        } else if (gamePrepareModel.getLegibility() < currentLegibility) {
            String tips = getContext().getString(R.string.fx_game_live_legibility_tips, getLegibilityName(currentLegibility));
            FxToast.show(getContext(), tips, 0, 1);
        }
    }

    /**
     * Maps 3, 2 and 1 to super, high and normal definition names; any other value, including -1,
     * gives an empty string.
     */
    private String getLegibilityName(int legibility) {
        String result = "";
        switch (legibility) {
            case 3:
                result = getContext().getString(R.string.fx_video_type_super);
                break;
            case 2:
                result = getContext().getString(R.string.fx_video_type_high);
                break;
            case 1:
                result = getContext().getString(R.string.fx_video_type_normal);
                break;
        }
        return result;
    }

    @Override
    public void selectGame(PrepareGameInfoEntity.GameInfo gameInfo) {
        // A null pick is ignored; otherwise the label, the presenter and, when hero selection is
        // enabled in config, the hero row are updated.
        if (gameInfo == null) {
            return;
        }
        gameSelectText.setText(gameInfo.getName());
        gameSelectText.setAlpha(1f);
        gamePrepareModel.selectGame(gameInfo);
        if (FanxingConfig.isHeroSelectEnabled()){
            setWangZheVisibility(gameInfo.getName());
        }
    }

    /**
     * Shows the hero row only for the hard-coded game name. The picker opens at once only when no
     * heroes are chosen and the presenter still allows an automatic show; that flag is cleared
     * first so the automatic show happens once.
     */
    private void setWangZheVisibility(String name){
        if (TextUtils.isEmpty(name)){
            hideHeroViews();
        }else if (TextUtils.equals(name, "王者荣耀")){
            showHeroViews();
            if ((gamePrepareModel.getHeroList() == null || gamePrepareModel.getHeroList().size() <= 0) &&
                    gamePrepareModel.shouldAutoShowHeroList()){
                gamePrepareModel.setAutoShowHeroList(false);
                toggleHeroList();
                return;
            }
        }else{
            hideHeroViews();
        }
    }

    /**
     * Same checks as setWangZheVisibility, but the automatic picker is posted one second later
     * through heroListRunnable instead of opening immediately.
     */
    private void scheduleHeroList(String name){//判断是否王者荣耀,并且延时查看英雄数据
        if (TextUtils.isEmpty(name)){
            hideHeroViews();
        }else if (TextUtils.equals(name, "王者荣耀")){//判断是否王者荣耀,并且延时查看英雄数据
            showHeroViews();
            if ((gamePrepareModel.getHeroList() == null || gamePrepareModel.getHeroList().size() <= 0) &&
                    gamePrepareModel.shouldAutoShowHeroList()){
                uiHandler.postDelayed(heroListRunnable, 1000L);
            }
        }else{
            hideHeroViews();
        }
    }

    private boolean isWangZheGame(String name){//判断是否王者荣耀
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return TextUtils.equals(name, "王者荣耀");
    }

    /**
     * Debounces with an 800 ms window. Example: taps at 1000 and 1500 ms: the second (500 ≤ 800)
     * is ignored and the stamp stays 1000, so a tap at 1801 opens. Any existing popup is destroyed
     * and replaced by a new one.
     */
    private void toggleHeroList(){//点击的英雄列表
        long curClickTime = System.currentTimeMillis();
        if (lastHeroClickTime > 0 && (curClickTime - lastHeroClickTime) <= 800){
            return;
        }
        this.lastHeroClickTime = curClickTime;
        if (null != heroSelectPopup){
            heroSelectPopup.onDestroy();
        }
        this.heroSelectPopup = new HeroSelectPopup(getActivity(), viewerHelper, this);
        heroSelectPopup.show(gamePrepareModel.getHeroList());
    }

    /**
     * 刷新游戏列表
     */
    public void refreshGameData() {
        gamePrepareModel.refreshGameList();
    }

    @Override
    public void updateGameList(List<PrepareGameInfoEntity.GameInfo> gameList) {
        // Updates are applied only to a popup that is open; otherwise the list is dropped and a
        // later show passes the presenter's list.
        if (gameListPopup == null || !gameListPopup.isShowing()) {
            return;
        }
        gameListPopup.updateGameList(gameList);
    }

    @Override
    public void updateLegibilityOptions(List<Integer> options, int selection) {
        Logger.debug("dev", "MobileGamePrepareDelegate: updateLegibility: selected=" + selection);

        // Every button is first dimmed, then only the levels listed in options are made available;
        // values other than 1, 2 and 3 are ignored. An empty list leaves all three dimmed.
        setDefinitionAlpha(hdText, 0.3f);
        setDefinitionAlpha(sdText, 0.3f);
        setDefinitionAlpha(fhdText, 0.3f);
        for (int legibibity : options) {
            Logger.debug("dev", "MobileGamePrepareDelegate: updateLegibility: legibibity=" + legibibity);
            if (legibibity == 1) {
                setDefinitionAlpha(sdText, 1f);
            } else if (legibibity == 2) {
                setDefinitionAlpha(hdText, 1f);
            } else if (legibibity == 3) {
                setDefinitionAlpha(fhdText, 1f);
            }
        }
        updateLegibilityState(selection);
    }

    /**
     * Updates the buttons and then stores the level in the presenter. The stored value changes
     * even when the button is dimmed and its selected state stays the same.
     */
    private void selectLegibility(int legibility) {
        updateLegibilityState(legibility);
        this.gamePrepareModel.setLegibility(legibility);
    }

    private void updateLegibilityState(int legibility) {
        // Each level changes the selected flags only if its button is available; otherwise the
        // previous selection stays on screen.
        if (legibility == 1) {
            if (sdText.getAlpha() == 1f) {
                sdText.setSelected(true);
                hdText.setSelected(false);
                fhdText.setSelected(false);
            }
        } else if (legibility == 2) {
            if (hdText.getAlpha() == 1f) {
                hdText.setSelected(true);
                sdText.setSelected(false);
                fhdText.setSelected(false);
            }
        } else if (legibility == 3) {
            if (fhdText.getAlpha() == 1f) {
                fhdText.setSelected(true);
                hdText.setSelected(false);
                sdText.setSelected(false);
            }
        }
    }

    /**
     * Alpha works as the availability flag: exactly 1f also gets the selectable background, and
     * any other value gets the plain one.
     */
    private void setDefinitionAlpha(View view, float alpha) {
        view.setAlpha(alpha);
        if (alpha == 1f) {
            view.setBackgroundResource(R.drawable.fx_pl_game_definition_bg_selector);
        } else {
            view.setBackgroundResource(R.drawable.fa_bg_pl_game_definition_normal);
        }
    }

    private void startNetworkAnim() {
        if (networkTestAnimView != null) {
            // Assumes the image holds an AnimationDrawable; another drawable type would throw
            // ClassCastException.
            AnimationDrawable frameAnim = (AnimationDrawable) networkTestAnimView.getDrawable();
            if (frameAnim != null) {
                frameAnim.start();
            }
        }
    }

    private void stopNetworkAnim() {
        if (networkTestAnimView != null) {
            AnimationDrawable frameAnim = (AnimationDrawable) networkTestAnimView.getDrawable();
            if (frameAnim != null) {
                frameAnim.stop();
            }
        }
    }

    private void onNetworkChanged(NetworkInfo networkInfo) {
        // A new test starts only when the network is available, the host is active and not paused,
        // a user is logged in and the host is still valid.
        if (networkInfo != null && networkInfo.isAvailable() && prepareHost.isActive() && !paused
                && LoginNavigator.isLoggedIn() && !isHostInvalid()) {
            startNetworkTest();
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration is skipped, so registering alone does
            // not start a second test alongside the delayed one from bindView.
            if (isHostInvalid() || isInitialStickyBroadcast() || paused) {
                return;
            }
            NetworkInfo networkInfo = AppContext.getActiveNetworkInfo();
            onNetworkChanged(networkInfo);
        }
    };

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registration and unregistration errors are swallowed; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        try {
            getActivity().registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    private Runnable screenShotGuideRunnable = new Runnable() {
        @Override
        public void run() {
            showScreenShotGuide();
            // The flag is set even if showScreenShotGuide failed, because that method catches its
            // own exceptions.
            SpUtils.put(getContext(), "fx_show_screen_shot", true);
        }
    };

    private Runnable heroListRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the delayed popup if the host became invalid during the one-second wait.
            if (isHostInvalid()) {
                return;
            }
            gamePrepareModel.setAutoShowHeroList(false);
            toggleHeroList();
        }
    };

    @Override
    public void onHeroListLoaded(List<HeroItem> heroList) {//英雄列表加载完毕
        // A non-empty list fills the strip and makes the picker fully opaque; null or empty clears
        // the strip and dims it. The presenter receives the list in both cases, possibly null,
        // which startLive then rejects.
        if (null != heroList && heroList.size() > 0){
            heroAdapter.setData(heroList);
            heroSelectText.setAlpha(1.0f);
            heroArrowView.setAlpha(1.0f);
            gamePrepareModel.setHeroList(heroList);
        }else{
            heroAdapter.setData(new ArrayList<HeroItem>());
            heroSelectText.setAlpha(0.5f);
            heroArrowView.setAlpha(0.5f);
            gamePrepareModel.setHeroList(heroList);
        }
    }

    /**
     * Maps levels 1 to 5 to the statistic codes "3", "4", "1", "2" and "5"; any other value yields
     * an empty string.
     */
    private String legibilityToStarCode(int legibility) {
        String code = "";
        switch (legibility) {
            case 1:
                code = "3";
                break;
            case 2:
                code = "4";
                break;
            case 3:
                code = "1";
                break;
            case 4:
                code = "2";
                break;
            case 5:
                code = "5";
                break;
        }
        return code;
    }

}

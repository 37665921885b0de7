package com.zaltatro.fanxing.modul.mainframe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.YoungModeEntity;
import com.zaltatro.fanxing.allinone.common.user.listener.LoginListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.kumao.KuMaoHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MiniProgramFragment;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.PlaySquarePageFragment;
import com.zaltatro.fanxing.common.support.TabIconHelper;
import com.zaltatro.fanxing.common.view.menucard.MenuCard;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.auth.livestart.RecordEntranceController;
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle;
import com.zaltatro.fanxing.modul.mainframe.event.DynamicTabEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.DynamicsTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowCountManager;
import com.zaltatro.fanxing.modul.mainframe.helper.LiveTabCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameStatistics;
import com.zaltatro.fanxing.modul.mainframe.helper.MainTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.PanelAnimationHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.TabVisibilityFragment;
import com.zaltatro.fanxing.modul.mainframe.delegate2.SwipeDelegate;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabImageView;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabTextView;
import com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * 主框架页面
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DynamicsCallback, DrawingListenerLayout.DrawingListener, LiveTabCallback {

    View contentView;
    View blurBackground;
    private View[] tabViews;
    MenuCard menuCard;
    private SlidePanelController floatWidget;
    private MainTabController mainPageDelegate;
    private RecordEntranceController authDelegate;
    private LoginListener accountHelper;
    private String gameCode = null;
    int currentTab;
    private String loginJson;
    private TextView titleView;
    private int defaultTabIndex;
    private int currentTabIndex;
    private Bundle mLaunchBundle;
    private Handler mainHandler;
    private View rootView;
    private View bottomTabView;
    private FollowTabTipDelegate followTabTipDelegate;
    private BottomTabDelegate bottomTabDelegate;
    private LiveStateDelegate liveStateDelegate;
    private LoveShowTabDelegate loveShowHelper;
    private HomeTabDelegate homeTabDelegate;
    private SwipeDelegate mainFrameHelper;
    private PanelAnimationHelper mainTabHelper;
    private View coverView;
    private Runnable delayedTask;
    private boolean hasInitialized;
    private boolean fromSavedState;

    private void startLogin() {
        StatisticsReporter.onEvent(getHostActivity(), "fx_short_video_login_event1");
        String loginParam = null;
        try {
            // A missing bundle, missing key or bad JSON all end here with loginParam still null.
            // That sends a logged-out user to the plain login page.
            loginJson = mLaunchBundle.getString("KEY_JSON");
            JSONObject jsonObject = new JSONObject(loginJson);
            loginParam = jsonObject.optString("loginParam");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (authDelegate == null) {
            authDelegate = new RecordEntranceController(getHostActivity());
        }
        if (UserSession.isLogin()) {
            authDelegate.handleLoginJson(loginJson);
        } else {
            accountHelper = new LoginListener() {
                @Override
                public void onLoginFailure(int i, String errorCode, String param) {
                    // If token login fails, fall back to the same login page and request code as
                    // the no-token path.
                    AccountJumpHelper.jumpToLoginPage(MainFrameActivity.this, 5700);
                    StatisticsReporter.onEvent(MainFrameActivity.this, "fx3_kugou_login_tips_login_fail", errorCode);
                }

                @Override
                public void onLoginSuccess(UserEntity userEntity) {
                    authDelegate.handleLoginJson(loginJson);
                    StatisticsReporter.onEvent(MainFrameActivity.this, "fx3_kugou_login_tips_login_success");
                }
            };
            // With no encoded token there is nothing to log in with silently, so the normal login
            // page opens. The listener built above is only used on the token path.
            if (TextUtils.isEmpty(loginParam)) {
                AccountJumpHelper.jumpToLoginPage(this, 5700);
            } else {
                authDelegate.loginWithEncodedToken(this, loginParam, accountHelper);
            }
        }

    }

    /**
     * Mode 2 is used when the play center is enabled, mode 1 otherwise. The value is passed on
     * unchanged as the record entrance type.
     */
    private int getPlayTabMode() {
        return MiniProgramConfig.getInstance().isPlayCenterEnabled() ? 2 : 1;
    }

    private void requestLiveEntry() {
        int mode = getPlayTabMode();
        requestLiveStart(mode);
    }

    private void requestLiveStart(int record_entrance_type) {
        // The young-mode check runs before the throttle, so a refused tap does not start the
        // one-second wait.
        if (!checkYoungModeAllowed(0)) {
            return;
        }
        if (!canTriggerAction()) {
            return;
        }
        if (authDelegate == null) {
            authDelegate = new RecordEntranceController(getHostActivity());
        }
        authDelegate.showRecordMenuAt(rootView, record_entrance_type);
        StatisticsReporter.onEvent(getHostActivity(), StatisticsReporter.EVENT_RECORD_MENU_SHOW,
                KuMaoHelper.getCategory());
    }

    /**
     * When young mode is on, type 0 (going live) is always refused. Type 1 is refused only if the
     * dynamic limit switch is on and dynamicFlag is 1. Any other type, such as the 2 passed for
     * the love-show tab, falls through and is allowed.
     */
    private boolean checkYoungModeAllowed(int liveType) {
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
        View live = findView(R.id.main_bottom_tab_live);
        View loveShow = findView(R.id.main_bottom_tab_love_show);
        View dynamic = findView(R.id.main_bottom_tab_mobile);
        View playTab = findView(R.id.main_bottom_tab_play);

        //添加小红点
        List<String> delegate = new ArrayList<>();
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
        // The whole container of the open-live button is hidden, not just the button, whenever the
        // feature is off or the play tab takes the fifth slot.
        if (!canOpenPush || usePlay) {
            ViewParent parent = blurBackground.getParent();
            if (parent != null) {
                ((ViewGroup) parent).setVisibility(View.GONE);
            }
        }
        // The fifth slot of tabViews is the play tab when play center is on, otherwise the
        // open-live button. Click handling is attached to both either way.
        playTab.setVisibility(usePlay ? View.VISIBLE : View.GONE);
        if (usePlay) {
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
        // The last slot is skipped on purpose. It holds either the play tab or the open-live
        // button, and both are set up separately below. Slots 0 to 3 are matched to
        // MainTab.values() by index, so the enum order must stay live, dynamic, love show, mine.
        for (int i = 0; i < tabViews.length - 1; i++) {
            final MainDynamicTabImageView tabIcon = tabViews[i].findViewById(R.id.tab_icon);
            tabIcon.setIconRes(tabs[i].getResourceIcon())
                    .setScene("tabbar")
                    .setDynamicId(tabs[i].getDynamicId())
                    .setDarkIconRes(TabIconHelper.getTabDarkIcon(i, MainTabHelper.getTabIconStyle(i)))
                    .setAnimation(MainTabHelper.getTabAnimation(i))
                    .load();
            final boolean isTabIconLottie = tabIcon.isAnimated();

            final MainDynamicTabTextView tabText = tabViews[i].findViewById(R.id.fa_tab_text);
            tabText.setSelectedColor(R.color.fx_main_tab_text_color)
                    .setNormalColor(R.color.fx3_main_tab_bottom_text_default)
                    .setDarkColor(R.color.fx_main_tab_text_color_dark)
                    .setScene("tabbar")
                    .setDynamicId(tabs[i].getDynamicId())
                    .setIconAnimated(isTabIconLottie);
            tabText.setTextRes(tabs[i].getResourceName())
                    .applyAnimated(isTabIconLottie);
            tabViews[i].setOnClickListener(onClickListener);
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
        blurBackground.setOnClickListener(onClickListener);
        playTab.setOnClickListener(onClickListener);
        if (usePlay) {
            final MainDynamicTabImageView tabIcon = playTab.findViewById(R.id.tab_icon);
            tabIcon.setIconRes(R.drawable.fx_main_tab_icon_play)
                    .setScene("tabbar")
                    .setDynamicId("3")
                    .setDarkIconRes(R.drawable.fx_play_enter_dark)
                    .load();
            final boolean isTabIconLottie = tabIcon.isAnimated();

            final MainDynamicTabTextView playText = playTab.findViewById(R.id.fa_tab_text);
            // titleView refers to the play tab's label and is set only when the play tab is in
            // use.
            titleView = playText;
            playText.setSelectedColor(R.color.fx_main_tab_text_color)
                    .setNormalColor(R.color.fx3_main_tab_bottom_text_default)
                    .setDarkColor(R.color.fx_main_tab_text_color_dark)
                    .setScene("tabbar")
                    .setDynamicId("3")
                    .setIconAnimated(isTabIconLottie);
            playText.setText("一起玩");
        }

        mainFrameHelper = new SwipeDelegate(this);
        mainFrameHelper.attachViewPager(findView(R.id.tab_viewpager));
        mainFrameHelper.setup(fromSavedState, defaultTabIndex, new LazyLoadViewPager.SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean fromUser) {
                super.onPageSelected(position, fromUser);
                Log.d("MainFrameActivity", "onPageSelected");
                MainFrameActivity.this.onTabSelected(position);
                MainFrameActivity.this.updateTabSelection(position);
            }
        }, new SwipeDelegate.FragmentTransformer() {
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
                        // The IM arguments are handed over only once. Resetting the index to -1
                        // stops a recreated message-centre fragment from reopening the same chat.
                        MainFrameHelper.getInstance().imIndex = -1;
                    }
                } else if (!TextUtils.isEmpty(gameCode)) {
                    args.putString("game_code", gameCode);
                    // Only the first MiniProgramFragment or MainFramePage built after gameCode is
                    // set receives it. onTabSelected can also use it up first.
                    gameCode = null;
                }
                return fragment;
            }
        });
        selectTab(defaultTabIndex);
    }

    private int getTabStyle(int tabId) {
        // Style 0 is the fallback before the pager adapter exists, and for fragments that do not
        // implement ITabStyle.
        if (mainFrameHelper == null || mainFrameHelper.getAdapter() == null) {
            return 0;
        }
        Fragment tag = mainFrameHelper.getAdapter().getFragment(tabId);
        if (tag instanceof ITabStyle) {
            return ((ITabStyle) (tag)).getTabStyle();
        }
        return 0;
    }

    private void switchTab(int tab) {
        // A refused selection leaves icons, currentTab and the style state untouched.
        if (!selectTab(tab)) {
            return;
        }
        notifyTabChanged(tab);
        int tabStyle = getTabStyle(tab);
        // The old icon is reset before currentTab is overwritten. After the assignment, the index
        // of the tab being left would be lost.
        if (currentTab != tab) {
            TabIconHelper.resetTabIcon(currentTab, (ImageView) tabViews[currentTab].findViewById(R.id.tab_icon));
        }
        TabIconHelper.setTabIcon(tab, (ImageView) tabViews[tab].findViewById(R.id.tab_icon), tabStyle);
        currentTab = tab;
        if (mainPageDelegate != null) {
            mainPageDelegate.updateTabStyle(tab, tabStyle, tabStyle == 1, false);
        }
    }

    private ProgressTextView progressText;

    private void onBottomTabClick(View v) {
        // Remember which page was showing before the switch, because onTabSelected reads
        // currentTabIndex as the previous page. The open-live button does not change pages, so it
        // leaves the value alone.
        if (v.getId() != R.id.main_bottom_tab_open_live) {
            currentTabIndex = mainFrameHelper == null ? 0 : mainFrameHelper.getCurrentIndex();
        }
        if (v.getId() == R.id.main_bottom_tab_live) {
            switchTab(0);
        } else if (v.getId() == R.id.main_bottom_tab_love_show) {
            // The love-show delegate is told of every click, even one that the young-mode check
            // then refuses.
            if (loveShowHelper != null) {
                loveShowHelper.onTabClicked();
            }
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
            // The mine tab ignores repeat taps within one second.
            if (!ClickThrottle.tryAcquireEvery1000ms()) return;
            switchTab(3);
        } else if (v.getId() == R.id.main_bottom_tab_open_live) {
            startLive(1);
        } else if (v.getId() == R.id.main_bottom_tab_play) {
            switchTab(4);
            // 一起玩tab点击
            MainFrameStatistics.onEvent(getApplicationContext(), "fx_miniprogram_playcenter_index_click");
        }
        int dynamicTabId = MainTabHelper.getFollowTabId();
        if (dynamicTabId > 0) {
            if (v.getId() == dynamicTabId && followTabTipDelegate != null) {
                followTabTipDelegate.dismissTip();
            }
            // The follow count stays hidden only while the follow tab is the last one clicked. Any
            // other tab click shows it again. An id of 0 or less turns this off.
            FollowCountManager.getInstance(getApplication()).setHidden(v.getId() == dynamicTabId);
        }
        if (bottomTabDelegate != null) {
            bottomTabDelegate.setPlayTabSelected(v.getId() == R.id.main_bottom_tab_play);
        }
    }

    public void startLive(int recordType) {
        // While live is blocked, only a tip is shown. No menu opens and no click is reported.
        if (LiveStateDelegate.isBlocked()) {
            FxToast.showTip(getHostActivity(), LiveStateDelegate.getBlockedTip());
        } else {
            requestLiveStart(recordType);
            StatisticsReporter.onEvent(getHostActivity(), StatisticsReporter.EVENT_OPEN_LIVE_CLICK);
        }
    }

    private void initTabAnimator() {
        if (mainTabHelper == null) {
            // Show slides the content from its own height up to 0, and hide slides it back down.
            // The bottom tab bar is hidden when the hide starts and shown again only after the
            // show finishes, so it never rides along with the slide.
            mainTabHelper = new PanelAnimationHelper() {

                @Override
                public Animator createShowAnimator() {
                    return ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight(), 0);
                }

                @Override
                public Animator createHideAnimator() {
                    if (bottomTabView != null && bottomTabView.getVisibility() == View.VISIBLE) {
                        bottomTabView.setVisibility(View.GONE);
                    }
                    return ObjectAnimator.ofFloat(contentView, "translationY", 0, contentView.getHeight());
                }

                @Override
                public void onShowFinished() {
                    if (bottomTabView != null && bottomTabView.getVisibility() != View.VISIBLE) {
                        bottomTabView.setVisibility(View.VISIBLE);
                    }
                    contentView.setTranslationY(0);
                }

                @Override
                public void onHideFinished() {
                    // Pin the final offset so the panel stays fully off-screen even if the
                    // animator's last frame is skipped.
                    contentView.setTranslationY(contentView.getHeight());
                }

            };
        }
        floatWidget = new SlidePanelController();
        floatWidget.setAnimationHelper(mainTabHelper);
        floatWidget.setDuration(300);
        // A drag must pass 5 dp before the panel starts to follow it.
        floatWidget.setSlideThreshold((float) DisplayUtils.dipToPx(this, 5.0F));
    }


    private long lastActionTime2;

    private boolean canTriggerAction() {
        long systemTimeMillis = SystemClock.elapsedRealtime();
        // elapsedRealtime is unaffected by wall-clock changes. With a 1000 ms window, taps at 0 ms
        // and 600 ms give one action, and a tap at 1200 ms gives a second. The field starts at 0,
        // so the first call passes once the device has been up for more than a second.
        if (systemTimeMillis - lastActionTime2 < 1000) {
            return false;
        }
        lastActionTime2 = systemTimeMillis;
        return true;
    }

    private void onTabSelected(int position) {
        if (mainFrameHelper == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // currentTabIndex still holds the page being left here. It must not be updated before this
        // lookup, or the old fragment would never be told it is hidden.
        Fragment preTabFragment = fragmentManager.findFragmentByTag(getFragmentTag(mainFrameHelper.getViewPagerId(), currentTabIndex));
        // 如果fragment已经被移除或者没有添加,不需要处理fragment生命周期
        if (preTabFragment != null && !preTabFragment.isDetached() && preTabFragment instanceof TabVisibilityFragment) {
            ((TabVisibilityFragment) preTabFragment).setVisibilityState(false);
        }
        Fragment tabFragment = fragmentManager.findFragmentByTag(getFragmentTag(mainFrameHelper.getViewPagerId(), position));

        if (tabFragment != null && !tabFragment.isDetached() && tabFragment instanceof TabVisibilityFragment) {
            ((TabVisibilityFragment) tabFragment).setVisibilityState(true);
        }

        // The game code goes to the play page only once, then it is cleared.
        if (tabFragment != null && !tabFragment.isDetached() && tabFragment instanceof PlaySquarePageFragment) {
            if (!TextUtils.isEmpty(gameCode)) {
                ((PlaySquarePageFragment) tabFragment).setGameCode(gameCode);
                gameCode = null;
            }
        }
        if (tabFragment != null && !tabFragment.isDetached()) {
            if (mainPageDelegate != null) {
                mainPageDelegate.onTabSelected(position, getTabStyle(position));
            }
        }

        scheduleDynamicTabOpen();

        MainTab previousTab = mainFrameHelper.getMainTab(currentTabIndex);
        MainTab currentTab = mainFrameHelper.getMainTab(position);
        if (previousTab != null && currentTab != null) {
            FloatingLiveEventHelper.onTabChanged(getString(previousTab.getResourceName()), getString(currentTab.getResourceName()));
        }
        if (menuCard != null && currentTab != null) {
            // Menu mode 2 is used on the mine tab and mode 0 on every other tab, including when
            // the tab is not known.
            if (currentTab.isMineTab()) {
                menuCard.setMode(2);
            } else {
                menuCard.setMode(0);
            }
        }
    }

    /**
     * Besides building the tag, this records it with the swipe delegate as a side effect.
     */
    private String getFragmentTag(int viewPagerId, long id) {
        if (mainFrameHelper != null) {
            mainFrameHelper.cacheFragmentTag(viewPagerId, id);
        }
        return SwipeDelegate.makeFragmentTag(viewPagerId, id);
    }

    private static boolean firstEventHandled;

    private void notifyTabChanged(int tab) {
        reportTabClick(tab);
    }

    private void scheduleDynamicTabOpen() {
        // The assignment inside the test clears the static flag as soon as it is seen set, before
        // the login check. A logged-out pass therefore uses up the one pending open, and because
        // the flag is static it is shared by every instance of this activity.
        if (firstEventHandled && !(firstEventHandled = false) && UserSession.isLogin()) {
            mainHandler.postDelayed(() -> postDynamicTabEvent(), 300);
        }
    }

    private static void postDynamicTabEvent() {
        // The event is sticky, so subscribers that register after the 300 ms delay still receive
        // it.
        EventBus.getDefault().postSticky(new DynamicTabEvent("action_open_dynamic_tab"));
    }

}

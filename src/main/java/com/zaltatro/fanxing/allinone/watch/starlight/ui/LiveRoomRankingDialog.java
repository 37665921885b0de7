/*
 * Shows a live room's ranking lists as swipeable tabs inside a dialog fragment, docked at the
 * bottom or, for landscape with liveRoomType 0, at the right edge. A caller builds it with
 * newInstance, whose arguments onCreate reads, then calls showRankDialog, which stores the initial
 * tab and counts in fields before show. initViews picks the tab set from contentType, gives every
 * tab one shared Bundle of room data, and fills show and click statistics arrays that run parallel
 * to the tabs. While its view exists it listens on EventBus2: a paid gift closes the dialog and a
 * recharge result animates the root view.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.TabPagerAdapter;
import com.zaltatro.fanxing.allinone.common.base.TabPagerAdapter.TabInfo;
import com.zaltatro.fanxing.allinone.common.base.pager.TabPagerHelper.TabPageChangeListener;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.design.BaseDialogFragment;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.sdk.recharge.event.RechargeResultEvent;
import com.zaltatro.fanxing.allinone.watch.common.helper.PanelSizeHelper;
import com.zaltatro.fanxing.allinone.watch.intimacy.list.IntimacyListFragment;
import com.zaltatro.fanxing.allinone.watch.intimacy.utils.IntimacyUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftPayInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.PayGiftSuccessEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.FASkinResource;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper;
import com.zaltatro.fanxing.allinone.watch.recharge.anim.ViewAnimHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间榜单弹窗
 */
public class LiveRoomRankingDialog extends BaseDialogFragment {
    private static final String TAG = "LiveRoomRankingDialog";
    /**
     * Set in onAttach only when the host activity implements MediaContext; otherwise it stays
     * null.
     */
    protected MediaContext mediaHost;
    private LinearLayout rankingContainer;
    private LinearLayout fragmentContainer;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private int roomId;
    private long kugouId;
    private long userId;
    private String starNickName;
    private int liveRoomType;
    /**
     * Built by initTabs; index i here, in showStatKeys and in clickStatKeys always describes the
     * same tab.
     */
    com.zaltatro.fanxing.allinone.common.base.TabPagerAdapter.TabInfo[] tabs;
    /**
     * Page index to open first, set through showRankDialog; for contentType 2 a value of 2 is
     * lowered to 1 in initViews.
     */
    private int initialTab;
    private int selectedIndex;
    private int contentType;
    private TabPagerAdapter pagerAdapter;
    /**
     * Statistics keys reported when a page is selected (showStatKeys) or its tab is clicked
     * (clickStatKeys); an out-of-range index falls back to entry 0.
     */
    private String[] showStatKeys;
    private String[] clickStatKeys;
    private String roleType;
    private Bundle extraBundle;
    /**
     * loginCount, totalCount and selectedIndex come only from showRankDialog and are passed on
     * unchanged in the shared tab arguments.
     */
    private int loginCount;
    private int totalCount;
    /**
     * Created lazily on the first switchPanel(true) and reused afterwards.
     */
    private RankingPanelFragment nestedFragment;
    private DismissListener dismissListener;
    /**
     * Tip popup from showIntimacyTips; onDestroy dismisses it if it is still showing.
     */
    private PopupWindow intimacyTipPopup;
    /**
     * Assigned in initViews, which runs in onViewCreated and therefore before onStart styles its
     * background.
     */
    private View rootView;
    /**
     * 弹窗显示标志
     */
    private boolean resumed;

    /**
     * Called from onDestroy, so it fires when the fragment is destroyed rather than at the moment
     * the dialog is dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Same as the full factory with no extra Bundle.
     */
    public static LiveRoomRankingDialog newInstance(int roomId, long kugouId, long userId, String starNickName, int liveRoomType, int contentType) {
        return newInstance(roomId, kugouId, userId, starNickName, liveRoomType, contentType, null);
    }

    /**
     * Everything goes into the fragment arguments so onCreate can read it back after the fragment
     * is created; showRankDialog's values are kept only in fields.
     */
    public static LiveRoomRankingDialog newInstance(int roomId, long kugouId, long userId, String starNickName, int liveRoomType, int contentType, Bundle extraBundle) {
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putLong("kugouId", kugouId);
        args.putLong("userId", userId);
        args.putString("starNickName", starNickName);
        args.putInt("liveRoomType", liveRoomType);
        args.putInt("contentType", contentType);
        args.putBundle("extra_bundle", extraBundle);
        LiveRoomRankingDialog fragment = new LiveRoomRankingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor; the style removes the title and applies the
     * bottom-dialog animation.
     */
    public LiveRoomRankingDialog() {
        // default constructor required.
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.kg_bottom_dialog_anim_GiftDialog);
    }

    /**
     * Besides notifying the listener and closing the tip, it clears the tab strip's handler queue
     * so pending runnables, such as the delayed tip dismissal, cannot run after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (intimacyTipPopup != null) {
            if (intimacyTipPopup.isShowing()) {
                intimacyTipPopup.dismiss();
            }
        }
        // getHandler is null once the view is detached, so it is checked before use.
        if (tabLayout != null && tabLayout.getHandler() != null) {
            tabLayout.getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MediaContext) {
            this.mediaHost = (MediaContext) activity;
        }
    }

    /**
     * Reports non-fullscreen in portrait and fullscreen in landscape.
     */
    @Override
    protected boolean isNotFullscreen() {
        return !LiveRoomConfig.isHorizontalScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments exist, which holds when the instance comes from newInstance.
        Bundle bundle = getArguments();
        this.roomId = bundle.getInt("roomId", 0);
        this.kugouId = bundle.getLong("kugouId", 0);
        this.userId = bundle.getLong("userId", 0);
        this.starNickName = bundle.getString("starNickName", "");
        this.liveRoomType = bundle.getInt("liveRoomType", 0);
        this.contentType = bundle.getInt("contentType", 0);
        // roleType is sent as the extra parameter of every show and click statistics event: "star"
        // for liveRoomType 1, "user" otherwise.
        if (this.liveRoomType == 1) {
            roleType = "star";
        } else {
            roleType = "user";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fx_liveroom_dialog_ranking_viewer, container, false);
        // Registration pairs with the unregister in onDestroyView, so events reach this dialog
        // only while its view exists.
        EventBus2.getDefault().register(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on every start, so the window layout is reapplied whenever the dialog becomes visible
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
        getDialog().setCanceledOnTouchOutside(true);
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        //显示在右侧
        if (LiveRoomConfig.isHorizontalScreen() && liveRoomType == 0) {
            // From Android P on, the window may extend into the short-edge display cutout and lays
            // out as fullscreen with stable insets.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                win.setAttributes(params);
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Before KitKat the status bar is hidden with FLAG_FULLSCREEN; from KitKat on it is
            // made translucent instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            params.gravity = Gravity.RIGHT;
            params.width = DisplayUtils.getLandscapePanelWidth(getActivity());
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
            win.setWindowAnimations(R.style.SlideRightAnim);
            rootView.setBackgroundColor(FASkinResource.getInstance().getDialogBackgroundColor());
        } else {
            //显示在底部
            params.gravity = Gravity.BOTTOM;
            // Bottom panel: screen width wide and as tall as PanelSizeHelper reports, with a day
            // or night background picked from NightModeManager.
            params.width = DisplayUtils.getScreenWidth(getActivity());
            params.height = PanelSizeHelper.getPanelHeight();
            win.setAttributes(params);
            win.setWindowAnimations(R.style.SlideAnim);
            rootView.setBackgroundResource(NightModeManager.getInstance().isNightMode() ? R.drawable.fx_liveroom_dialog_ranking_bg_night : R.drawable.fx_liveroom_dialog_ranking_bg);
        }
        // The window itself stays transparent so only rootView's background shows.
        win.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Wires the views, builds the tab list for contentType, attaches the adapter and statistics
     * listeners, and finally posts the move to initialTab.
     */
    private void initViews(View view) {
        rootView = view;
        fragmentContainer = view.findViewById(R.id.gm_dialog_fragment_container);
        view.findViewById(R.id.gm_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button returns from the nested panel to the ranking tabs.
                switchPanel(false);
            }
        });
        rankingContainer = view.findViewById(R.id.gm_dialog_container);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.ranking_tab_layout);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabViewSelectTextBold(true);
        viewPager = view.findViewById(R.id.sky_view_pager);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(4);
        // The pager does not save or restore its own state; its position comes from initialTab
        // instead.
        viewPager.setSaveEnabled(false);
        viewPager.setSaveFromParentEnabled(false);

        // contentType 0 always has exactly two tabs, hour rank and week star, each with its own
        // statistics keys.
        if (contentType == 0) {
            initTabs(2);
            tabs[0].title = "小时榜";
            tabs[0].className = HourRankFragment.class.getName();
            tabs[1].title = "周星榜";
            tabs[1].className = WeekStarRankFragment.class.getName();

            showStatKeys[0] = FAStatisticsKey.fx_liveroom_rank_hour_show.getKey();
            showStatKeys[1] = FAStatisticsKey.fx_liveroom_rank_weekstar_show.getKey();
            clickStatKeys[0] = FAStatisticsKey.fx_liveroom_rank_hour_click.getKey();
            clickStatKeys[1] = FAStatisticsKey.fx_liveroom_rank_weekstar_click.getKey();
        } else if (contentType == 1) {
            List<com.zaltatro.fanxing.allinone.common.base.TabPagerAdapter.TabInfo> tmpTabs = new ArrayList<>();
            List<String> tmpShowStatKeys = new ArrayList<>();
            List<String> tmpClickStatKeys = new ArrayList<>();

            if (LiveRoomConfig.isContributionRankEnabled()) {
                TabInfo contributionRankTabInfo = new TabInfo();
                contributionRankTabInfo.title = "贡献榜";
                contributionRankTabInfo.className = ContributionRankFragment.class.getName();
                tmpTabs.add(contributionRankTabInfo);
                tmpShowStatKeys.add(FAStatisticsKey.fx_liveroom_rank_contribution_show.getKey());
                tmpClickStatKeys.add(FAStatisticsKey.fx_liveroom_rank_contribution_click.getKey());
            }

            if (LiveRoomConfig.isIntimacyRankEnabled() && IntimacyUtils.isIntimacySupported(liveRoomType)) {
                TabInfo tabInfo = new TabInfo();
                tabInfo.title = "亲密榜";
                tabInfo.className = com.zaltatro.fanxing.allinone.watch.intimacy.ui.IntimacyListFragment.class.getName();
                tmpTabs.add(tabInfo);
                // The intimacy tab reports empty statistics keys on show and click.
                tmpShowStatKeys.add("");
                tmpClickStatKeys.add("");
            }

            com.zaltatro.fanxing.allinone.common.base.TabPagerAdapter.TabInfo audienceTabInfo = new com.zaltatro.fanxing.allinone.common.base.TabPagerAdapter.TabInfo();
            audienceTabInfo.title = "观众";
            // The audience fragment depends on the room type; for a liveRoomType other than 0 or 1
            // className stays null.
            if (liveRoomType == 1) {
                audienceTabInfo.className = StarAudienceFragment.class.getName();
            } else if (liveRoomType == 0) {
                audienceTabInfo.className = ViewerListFragment.class.getName();
            }
            tmpTabs.add(audienceTabInfo);
            tmpShowStatKeys.add(FAStatisticsKey.fx_liveroom_audience_caudiencetab_show.getKey());
            tmpClickStatKeys.add(FAStatisticsKey.fx_liveroom_audience_caudiencetab_click.getKey());

            // The arrays are sized to the collected list; only title, className and keys are
            // copied, because args are set for every tab further down.
            initTabs(tmpTabs.size());
            for (int i = 0; i < tmpTabs.size(); i++) {
                tabs[i].title = tmpTabs.get(i).title;
                tabs[i].className = tmpTabs.get(i).className;
                showStatKeys[i] = tmpShowStatKeys.get(i);
                clickStatKeys[i] = tmpClickStatKeys.get(i);
            }
        } else if (contentType == 2) {
            List<com.zaltatro.fanxing.allinone.common.base.TabPagerAdapter.TabInfo> tmpTabs = new ArrayList<>();
            List<String> tmpShowStatKeys = new ArrayList<>();
            List<String> tmpClickStatKeys = new ArrayList<>();

            if (LiveRoomConfig.isContributionRankEnabled()) {
                TabInfo contributionRankTabInfo = new TabInfo();
                contributionRankTabInfo.title = "贡献榜";
                contributionRankTabInfo.className = ContributionRankFragment.class.getName();
                tmpTabs.add(contributionRankTabInfo);
                tmpShowStatKeys.add(FAStatisticsKey.fx_liveroom_rank_contribution_show.getKey());
                tmpClickStatKeys.add(FAStatisticsKey.fx_liveroom_rank_contribution_click.getKey());
            }

            if (IntimacyUtils.isIntimacySupported(liveRoomType)) {
                TabInfo tabInfo = new TabInfo();
                tabInfo.title = "亲密观众";
                tabInfo.className = IntimacyListFragment.class.getName();
                tabInfo.args = new Bundle();
                tabInfo.args.putInt("liveRoomType", liveRoomType);
                tmpTabs.add(tabInfo);
                // Posted so the tip is positioned after the tab strip has been laid out.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showIntimacyTips(tabLayout);
                    }
                });
                tmpShowStatKeys.add(FAStatisticsKey.fx_liveroom_audience_caudiencetab_show.getKey());
                tmpClickStatKeys.add(FAStatisticsKey.fx_liveroom_audience_caudiencetab_click.getKey());
            }

            initTabs(tmpTabs.size());
            for (int i = 0; i < tmpTabs.size(); i++) {
                tabs[i].title = tmpTabs.get(i).title;
                tabs[i].className = tmpTabs.get(i).className;
                showStatKeys[i] = tmpShowStatKeys.get(i);
                clickStatKeys[i] = tmpClickStatKeys.get(i);
            }
            // This list has at most two pages, so a requested index 2 becomes the last possible
            // page, 1.
            if (initialTab == 2) {
                initialTab = 1;
            }
        }

        // One Bundle holds the room data for all tabs, including hour_rank_source from
        // getHourRankSource.
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putLong("userId", userId);
        args.putLong("kugouId", kugouId);
        args.putString("starNickName", starNickName);
        args.putInt("liveRoomType", liveRoomType);
        args.putInt("selectedIndex", selectedIndex);
        args.putInt("loginCount", loginCount);
        args.putInt("totalCount", totalCount);
        args.putInt("hour_rank_source", getHourRankSource());
        // Every tab refers to this same Bundle instance, so the extra_bundle added just after is
        // visible through each tab's args as well.
        for (TabInfo info : tabs) {
            info.args = args;
        }
        args.putBundle("extra_bundle", extraBundle);
        pagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        // On each selection it reports the page's show key with roleType; in rooms where
        // isKucyRoom is true, selecting either intimacy list fragment also reports a live-room
        // event.
        final ViewPager.OnPageChangeListener pageListener = new TabPageChangeListener(viewPager, getChildFragmentManager()) {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                Log.d(TAG, "onPageSelected: " + i);
                String showStatKey;
                // Example: with two keys, page 3 reports showStatKeys[0].
                if (i < showStatKeys.length) {
                    showStatKey = showStatKeys[i];
                } else {
                    showStatKey = showStatKeys[0];
                }
                StatisticsReporter.onEvent(getActivity(), showStatKey, roleType);
                if (LiveRoomConfig.isKucyRoom()) {
                    if (i < tabs.length && tabs[i] != null && (IntimacyListFragment.class.getName().equals(tabs[i].className)
                            || com.zaltatro.fanxing.allinone.watch.intimacy.ui.IntimacyListFragment.class.getName().equals(tabs[i].className))) {
                        StatisticsReporter.onLiveRoomEvent(getActivity(), "fx_virtual_spacemarines_intimacy_rank_show");
                    }
                }
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        tabLayout.setViewPager(viewPager);
        // A tab click reports its click key; positions beyond the array use entry 0.
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                String key = "";
                if (position < clickStatKeys.length) {
                    key = clickStatKeys[position];
                } else {
                    key = clickStatKeys[0];
                }
                StatisticsReporter.onEvent(getActivity(), key, roleType);
            }
        });
        // Posted so the adapter has laid out its pages before the jump. setCurrentItem does not
        // fire onPageSelected when the item does not change, so the listener is called by hand:
        // with initialTab 0 and the pager already on 0, only the manual call reports the show
        // statistic.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int previousItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(initialTab, false);
                if (pageListener != null && tabs.length > 0 &&
                        initialTab == previousItem) {
                    pageListener.onPageSelected(initialTab);
                }
            }
        });
    }

    /**
     * Returns 1 when HourRankSwitchHelper enables the new hour rank for this side (star when
     * liveRoomType is 1), else 0.
     */
    private int getHourRankSource() {
        if (HourRankSwitchHelper.isNewHourRank(liveRoomType == 1)) {
            return 1;
        }
        return 0;
    }

    /**
     * Replaces all three arrays with equal length and fills tabs with empty TabInfo objects for
     * the callers to complete.
     */
    private void initTabs(int size) {
        this.tabs = new TabInfo[size];
        this.showStatKeys = new String[size];
        this.clickStatKeys = new String[size];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new TabInfo();
        }
    }

    /**
     * true puts the nested panel in the frame and hides the ranking container; false shows the
     * ranking container again and collapses the panel.
     */
    public void switchPanel(boolean showNestedFragment) {
        if (showNestedFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (nestedFragment == null) {
                nestedFragment = RankingPanelFragment.create(roomId, kugouId, userId);
            }
            transaction.replace(R.id.gm_dialog_fragment_frame, nestedFragment);
            // Allowing state loss keeps the commit from throwing if it happens after the host has
            // saved its state.
            transaction.commitAllowingStateLoss();
        }
        nestedFragment.setExpanded(showNestedFragment);
        rankingContainer.setVisibility(showNestedFragment ? View.GONE : View.VISIBLE);
        fragmentContainer.setVisibility(showNestedFragment ? View.VISIBLE : View.GONE);
    }

    /**
     * A successful gift payment reports gift count as p2 and pay info id as p3, then closes the
     * dialog; null events or null pay info are ignored.
     */
    public void onEventMainThread(PayGiftSuccessEvent event) {
        if (event == null) {
            return;
        }
        GiftPayInfo payInfo = event.payInfo;
        if (payInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("p2", String.valueOf(event.giftNum));
        map.put("p3", String.valueOf(payInfo.id));
        StatisticsReporter.onEvent(getActivity(), "fx_pay_gift_success_channel", map);
        dismissAllowingStateLoss();
    }

    /**
     * Call this instead of show so the fields read by initViews are set before the view is built;
     * show failures, for example after the host saved its state, are logged instead of thrown.
     */
    public void showRankDialog(FragmentManager fm, String tag, int initialTab, int selectedIndex, int loginCount, int totalCount, Bundle extraBundle) {
        this.initialTab = initialTab;
        this.selectedIndex = selectedIndex;
        this.loginCount = loginCount;
        this.totalCount = totalCount;
        this.extraBundle = extraBundle;
        try {
            show(fm, tag);
        } catch (Exception e) {
            Log.e(TAG, "show: ", e);
        }
    }

    /**
     * Clearing the flag stops recharge events from animating while the dialog is not started.
     */
    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Shows the merge tip once per install: it is skipped in landscape or when the stored flag is
     * already true, and the flag is set only after the popup was shown.
     */
    private void showIntimacyTips(View anchor) {
        if (LiveRoomConfig.isHorizontalScreen()) {
            return;
        }
        Boolean show = SpHelper.get(AppFacade.getContext(), "SP_RANK_DIALOG_INTIMACY_TIPS", Boolean.valueOf(false));
        if (show) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fx_intimacy_popup_layout, null);
        TextView msg = view.findViewById(R.id.fx_intimacy_tips_text);
        msg.setText("亲密榜和观众席合并啦，按粉丝等级排序");
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) view.findViewById(R.id.fx_intimacy_tips_arrow).getLayoutParams();
        // Measuring with zero specs (unspecified) gives the content's natural width, which becomes
        // the popup width.
        view.measure(0, 0);
        // The arrow is moved 65dp from its left edge so it points at the tab, while the popup
        // itself is placed 45dp from the left.
        int offset = DisplayUtils.dip2px(getActivity(), 65.0f);
        textParams.leftMargin = offset;
        textParams.gravity = Gravity.LEFT;
        intimacyTipPopup = new PopupWindow(view, view.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        intimacyTipPopup.setOutsideTouchable(true);
        // A background is set together with outside touch so taps outside the popup can close it.
        intimacyTipPopup.setBackgroundDrawable(new BitmapDrawable());
        intimacyTipPopup.setClippingEnabled(false);
        int xOffset = DisplayUtils.dip2px(getActivity(), 45.0f);
        try {
            // The y offset, measured from the bottom, is the panel height minus 15dp, which puts
            // the popup near the top edge of the bottom panel.
            intimacyTipPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, xOffset, PanelSizeHelper.getPanelHeight() - DisplayUtils.dip2px(getActivity(), 15.0f));
            SpHelper.put(AppFacade.getContext(), "SP_RANK_DIALOG_INTIMACY_TIPS", Boolean.valueOf(true));
            // The tip closes itself after five seconds unless it was closed earlier.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (intimacyTipPopup != null && intimacyTipPopup.isShowing()) {
                        intimacyTipPopup.dismiss();
                    }
                }
            }, 5000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored before the view exists or while the dialog is not started; otherwise the root view
     * runs the recharge show or hide animation depending on event.show.
     */
    public void onEventMainThread(RechargeResultEvent event) {
        if (event == null || rootView == null || !resumed) {
            return;
        }
        if (event.show) {
            ViewAnimHelper.onRechargeShow(rootView);
        } else {
            ViewAnimHelper.onRechargeHide(rootView);
        }
    }
}

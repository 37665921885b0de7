/*
 * Shows a live-room ranking dialog whose tabs depend on contentType: hour and week-star ranks for
 * 0, and contribution, an optional intimacy tab and viewers for 1. newInstance packs the room data
 * into arguments, which onCreate reads back. showRanking stores the start tab and counters, and it
 * must run before the view exists because initViews copies them into every tab's Bundle. onStart
 * docks the window on the right in landscape user rooms and at the bottom otherwise. Between
 * onCreateView and onDestroyView the dialog listens on EventBus2: a gift-success event logs a
 * statistic and closes the dialog, and recharge events adjust the root view.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.common.base.TabPagerAdapter;
import com.zaltatro.fanxing.allinone.common.base.pager.PagerHelper;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.design.BaseDialogFragment;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.resource.ResIds;
import com.zaltatro.fanxing.allinone.sdk.recharge.event.RechargePanelEvent;
import com.zaltatro.fanxing.allinone.watch.intimacy.helper.IntimacyHelper;
import com.zaltatro.fanxing.allinone.watch.intimacy.ui.IntimacyListFragment;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftSendRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SyncGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.FASkinResource;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankHelper;

import java.util.HashMap;
import java.util.Map;

public class RoomRankingDialog extends BaseDialogFragment {

    /**
     * Built by initTabs with 2 or 3 entries, and index-aligned with showStatKeys and
     * clickStatKeys, so the tab at position i reports the keys at index i.
     */
    TabPagerAdapter.TabItem[] tabs;
    /**
     * Set only when the host activity implements MediaManager; otherwise it stays null.
     */
    protected MediaManager roomActivity;
    private LinearLayout panelContainer;
    private LinearLayout rankContainer;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Created lazily on the first switchPanel(true) and reused on later calls.
     */
    private PanelCallback profileFragment;
    private TabPagerAdapter pagerAdapter;

    private int roomId;
    private long kugouId;
    private long userId;
    private String starNickName;
    private Bundle extraBundle;
    private int liveRoomType;
    private int contentType;

    /**
     * initialTab, selectedIndex, loginCount and totalCount are filled by showRanking, not from the
     * arguments Bundle.
     */
    private int initialTab;
    private int selectedIndex;
    private int loginCount;
    private int totalCount;
    /**
     * True between onStart and onStop; recharge events are ignored while it is false.
     */
    private boolean isVisibleToUser;
    private boolean isKuMao;
    private String[] showStatKeys;
    private String[] clickStatKeys;
    /**
     * "star" when liveRoomType is 1, otherwise "user"; passed with every tab show and click
     * statistic.
     */
    private String roomTypeTag;

    public static RoomRankingDialog newInstance(int roomId, long kugouId, long userId, String starNickName, int liveRoomType, int contentType) {
        return newInstance(roomId, kugouId, userId, starNickName, liveRoomType, contentType, false, null);
    }

    public static RoomRankingDialog newInstance(int roomId, long kugouId, long userId, String starNickName, int liveRoomType, int contentType, boolean isKuMao) {
        return newInstance(roomId, kugouId, userId, starNickName, liveRoomType, contentType, isKuMao, null);
    }

    /**
     * The shorter overloads delegate here with isKuMao false and a null bundle. The "extra_bundle"
     * argument is stored, but onCreate does not read it; the extraBundle field is set only by
     * showRanking.
     */
    public static RoomRankingDialog newInstance(int roomId, long kugouId, long userId, String starNickName, int liveRoomType, int contentType, boolean isKuMao, Bundle bundle) {
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putLong("kugouId", kugouId);
        args.putLong("userId", userId);
        args.putString("starNickName", starNickName);
        args.putInt("liveRoomType", liveRoomType);
        args.putInt("contentType", contentType);
        args.putBoolean("is_kuMao", isKuMao);
        args.putBundle("extra_bundle", bundle);
        RoomRankingDialog dialog = new RoomRankingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public RoomRankingDialog() {
        // The style is set in the constructor so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResIds.StyleRes.ranking_dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a MediaManager leaves roomActivity null instead of failing the cast.
        if (activity instanceof MediaManager) {
            roomActivity = (MediaManager) activity;
        }
    }

    @Override
    protected boolean isPortraitRoom() {
        return !LiveRoomConfig.isLandscape();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the Bundle built by newInstance; each missing key falls back to 0, false or "".
        Bundle args = getArguments();
        roomId = args.getInt("roomId", 0);
        kugouId = args.getLong("kugouId", 0);
        userId = args.getLong("userId", 0);
        starNickName = args.getString("starNickName", "");
        liveRoomType = args.getInt("liveRoomType", 0);
        contentType = args.getInt("contentType", 0);
        isKuMao = args.getBoolean("is_kuMao", false);
        if (liveRoomType == 1) {
            roomTypeTag = "star";
        } else {
            roomTypeTag = "user";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(ResIds.LayoutRes.room_ranking_dialog, container, false);
        // Registered here and unregistered in onDestroyView, so event handlers run only while the
        // view hierarchy exists.
        EventBus2.getDefault().register(this);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Assigned in initViews from onViewCreated; onStart dereferences it, relying on the view being
     * created before the dialog starts.
     */
    private View rootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisibleToUser = true;
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only a landscape room with liveRoomType 0 gets the right-side, full-height panel; every
        // other combination uses the bottom sheet.
        if (LiveRoomConfig.isLandscape() && liveRoomType == 0) {
            // On API 28 and above the window may extend into the short-edge display cutout and lay
            // out under the system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Below KitKat the window goes fullscreen; from KitKat on it only makes the status bar
            // translucent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            params.gravity = Gravity.RIGHT;
            params.width = DisplayUtils.getLandscapeDialogWidth(getActivity());
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(ResIds.StyleRes.right_slide_animation);
            // Landscape takes a flat colour from the current skin, while portrait picks a day or
            // night drawable.
            rootView.setBackgroundColor(FASkinResource.getInstance().getBackgroundColor());
        } else {
            params.gravity = Gravity.BOTTOM;
            params.width = DisplayUtils.getPortraitDialogWidth(getActivity());
            params.height = com.zaltatro.fanxing.allinone.watch.common.helper.PanelSizeHelper.getPanelHeight();
            window.setAttributes(params);
            window.setWindowAnimations(ResIds.StyleRes.bottom_slide_animation);
            rootView.setBackgroundResource(NightModeManager.getInstance().isNightModeAvailable() ? ResIds.DrawableRes.ranking_dialog_bg_night : ResIds.DrawableRes.ranking_dialog_bg);
        }
        // The window background is applied in both branches, after the size and gravity are set.
        window.setBackgroundDrawableResource(ResIds.ColorIds.dialog_window_bg);
    }

    private void initViews(View rootView) {
        this.rootView = rootView;
        panelContainer = rootView.findViewById(ResIds.IdRes.panel_container);
        ImageView btnBack = rootView.findViewById(ResIds.IdRes.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only leaves the profile panel and restores the rank list; it
                // does not dismiss the dialog.
                switchPanel(false);
            }
        });
        rankContainer = rootView.findViewById(ResIds.IdRes.rank_container);

        tabLayout = rootView.findViewById(ResIds.IdRes.tab_layout);
        tabLayout.setTabViewSelectTextBold(true);
        viewPager = rootView.findViewById(ResIds.IdRes.view_pager);
        // A limit of 4 is above the largest tab count of 3, so every tab fragment stays alive once
        // created.
        viewPager.setOffscreenPageLimit(4);
        // 界面被回收时不保存子页面状态
        viewPager.setSaveEnabled(false);
        viewPager.setSaveFromParentEnabled(false);
        if (contentType == 0) {
            initTabs(2);
            tabs[0].title = "小时榜";
            tabs[0].className = HourRankFragment.class.getName();//小时榜
            tabs[1].title = "周星榜";
            tabs[1].className = WeekStarRankFragment.class.getName();//周星榜
            showStatKeys[0] = FAStatisticsKey.fx_liveroom_rank_hour_show.getKey();
            showStatKeys[1] = FAStatisticsKey.fx_liveroom_rank_weekstar_show.getKey();
            clickStatKeys[0] = FAStatisticsKey.fx_liveroom_rank_hour_click.getKey();
            clickStatKeys[1] = FAStatisticsKey.fx_liveroom_rank_weekstar_click.getKey();
        } else if (contentType == 1) {
            // With intimacy enabled there are 3 tabs. The intimacy tab sits at index 1 and has ""
            // as both stat keys, and the viewer tab moves to index 2.
            if (IntimacyHelper.isIntimacyTabEnabled(liveRoomType)) {
                initTabs(3);
                tabs[0].title = "贡献榜";
                tabs[0].className = ContributionRankFragment.class.getName();//贡献榜
                tabs[1].title = "亲密榜";
                tabs[1].className = com.zaltatro.fanxing.allinone.watch.intimacy.ui.IntimacyListFragment.class.getName();//亲密榜
                tabs[2].title = "观众";
                // The viewer fragment is chosen by room type: StarViewerListFragment for 1 and
                // ViewerListFragment for 0.
                if (liveRoomType == 1) {
                    tabs[2].className = StarViewerListFragment.class.getName();//观众
                } else if (liveRoomType == 0) {
                    tabs[2].className = ViewerListFragment.class.getName();
                }
                showStatKeys[0] = FAStatisticsKey.fx_liveroom_audience_contrubutiontab_show.getKey();
                showStatKeys[1] = "";
                showStatKeys[2] = FAStatisticsKey.fx_liveroom_audience_caudiencetab_show.getKey();
                clickStatKeys[0] = FAStatisticsKey.fx_liveroom_audience_contrubutiontab_click.getKey();
                clickStatKeys[1] = "";
                clickStatKeys[2] = FAStatisticsKey.fx_liveroom_audience_caudiencetab_click.getKey();
            } else {
                initTabs(2);
                tabs[0].title = "贡献榜";
                tabs[0].className = ContributionRankFragment.class.getName();//贡献榜
                tabs[1].title = "观众";
                if (liveRoomType == 1) {
                    tabs[1].className = StarViewerListFragment.class.getName();//观众
                } else if (liveRoomType == 0) {
                    tabs[1].className = ViewerListFragment.class.getName();
                }
                showStatKeys[0] = FAStatisticsKey.fx_liveroom_audience_contrubutiontab_show.getKey();
                showStatKeys[1] = FAStatisticsKey.fx_liveroom_audience_caudiencetab_show.getKey();
                clickStatKeys[0] = FAStatisticsKey.fx_liveroom_audience_contrubutiontab_click.getKey();
                clickStatKeys[1] = FAStatisticsKey.fx_liveroom_audience_caudiencetab_click.getKey();
            }
        }

        // One Bundle instance is shared by all tabs, so each tab fragment receives the same room
        // data and counters.
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putLong("userId", userId);
        bundle.putLong("kugouId", kugouId);
        bundle.putString("starNickName", starNickName);
        bundle.putInt("liveRoomType", liveRoomType);
        bundle.putInt("selectedIndex", selectedIndex);
        bundle.putInt("loginCount", loginCount);
        bundle.putInt("totalCount", totalCount);
        bundle.putBoolean("is_kuMao", isKuMao);
        // 1 when HourRankHelper selects the star source, otherwise 0.
        bundle.putInt("hour_rank_source", getHourRankSource());
        // Because each tab holds this same instance, the extra_bundle entry added after the loop
        // also reaches every tab. The next two assignments hand tabs 0 and 1 the same object
        // again.
        for (TabPagerAdapter.TabItem item : tabs) {
            item.arguments = bundle;
        }
        bundle.putBundle("extra_bundle", extraBundle);
        tabs[0].arguments = bundle;
        tabs[1].arguments = bundle;
        // Using the child fragment manager ties the tab fragments' lifecycle to this dialog.
        pagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), tabs);

        viewPager.setAdapter(pagerAdapter);
        ViewPager.OnPageChangeListener pageListener = new PagerHelper.FragmentPageChangeListener(viewPager, getChildFragmentManager()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("LiveRoomRankingDialog", "onPageSelected: " + position);
                // A position past the end of showStatKeys falls back to the key at index 0.
                String id = position < showStatKeys.length ? showStatKeys[position] : showStatKeys[0];
                Statistics.onEvent(getActivity(), id, roomTypeTag);
            }
        };
        viewPager.addOnPageChangeListener(pageListener);

        //分页指示器
        tabLayout.setViewPager(viewPager);
        //标签点击事件
        tabLayout.setOnTabClickListener(new com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Same fallback as the show statistic: an out-of-range position reports the first
                // tab's click key.
                String id = position < clickStatKeys.length ? clickStatKeys[position] : clickStatKeys[0];
                Statistics.onEvent(getActivity(), id, roomTypeTag);
            }
        });

        // Posted so the pager is attached and laid out first. setCurrentItem does not fire
        // onPageSelected when the index is unchanged, so in that case the listener is called by
        // hand. For example, initialTab 0 with the current item already 0 takes the manual call,
        // while initialTab 1 triggers the listener through setCurrentItem.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int previousItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(initialTab, false);
                if (pageListener != null && initialTab == previousItem) {
                    pageListener.onPageSelected(initialTab);
                }
            }
        });
    }

    private int getHourRankSource() {
        // Tells HourRankHelper whether this is a star room (liveRoomType == 1) and maps its answer
        // to 1 or 0.
        if (HourRankHelper.shouldUseStarSource(liveRoomType == 1)) {
            return 1;
        }
        return 0;
    }

    /**
     * Allocates the three arrays with the same length and fills only tabs with empty items; the
     * caller sets titles, class names and stat keys.
     */
    private void initTabs(int num) {
        tabs = new TabPagerAdapter.TabItem[num];
        showStatKeys = new String[num];
        clickStatKeys = new String[num];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new TabPagerAdapter.TabItem();
        }
    }

    public void switchPanel(boolean isShow) {
        if (isShow) {
            // Showing replaces the content of panel_fragment_container with the profile fragment;
            // hiding skips the transaction and only swaps visibility.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (profileFragment == null) {
                profileFragment = PanelCallback.newInstance(roomId, kugouId, userId);
            }
            ft.replace(ResIds.IdRes.panel_fragment_container, profileFragment);
            // commitAllowingStateLoss avoids an exception when the panel is opened after the host
            // state has been saved.
            ft.commitAllowingStateLoss();
        }
        profileFragment.setPanelShown(isShow);
        // The rank list and the profile panel are shown one at a time.
        rankContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
        panelContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 送礼成功后上报统计并关闭弹窗
     *
     * @param event
     */
    public void onEventMainThread(SyncGiftEvent event) {
        // Events without a request carry no gift id, so they are dropped without logging or
        // dismissing.
        if (event == null) {
            return;
        }
        GiftSendRequest giftSendRequest = event.request;
        if (giftSendRequest == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // p2 carries the event channel and p3 the gift id, both as strings.
        params.put("p2", String.valueOf(event.channel));
        params.put("p3", String.valueOf(giftSendRequest.giftId));
        Statistics.onEvent(getActivity(), "fx_pay_gift_success_channel", params);

        // Allows dismissing after the state is saved, since gift events can arrive while the host
        // is stopping.
        dismissAllowingStateLoss();
    }

    /**
     * The stored values are read later by initViews, so they must be set before show. Any
     * exception from show is logged and swallowed, and the dialog is then not displayed.
     */
    public void showRanking(FragmentManager manager, String tag, int initialTab, int selectedIndex, int loginCount, int totalCount, Bundle extraBundle) {
        this.initialTab = initialTab;
        this.selectedIndex = selectedIndex;
        this.loginCount = loginCount;
        this.totalCount = totalCount;
        this.extraBundle = extraBundle;
        try {
            show(manager, tag);
        } catch (Exception e) {
            Log.e("LiveRoomRankingDialog", "show: ", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    public void onEventMainThread(RechargePanelEvent event) {
        // Acts only after initViews has set rootView and while the dialog is started.
        if (event != null && rootView != null && isVisibleToUser) {
            if (event.isShow) {
                com.zaltatro.fanxing.allinone.watch.recharge.helper.RechargeViewHelper.onRechargeShown(rootView);
            } else {
                com.zaltatro.fanxing.allinone.watch.recharge.helper.RechargeViewHelper.onRechargeHidden(rootView);
            }
        }
    }
}

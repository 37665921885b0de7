/*
 * Shows a star's dynamic content in a bottom dialog whose tabs live in a ViewPager. A caller
 * passes the star and an entry source through showWithStar. These are unpacked into fields, and
 * initTabs reads those fields when the view is created, so they must be set before that point.
 * They are also saved to and restored from the instance state. The tabs list feeds both
 * StarPagerAdapter and reportPageShow. Selecting a page reports a statistics event and refocuses
 * every existing TabFragment. onStart and onStop time how long the dialog is visible. EventBus2
 * registration lets a RoomEvent close the dialog.
 */
package com.zaltatro.allinone.watch.dynamic.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.allinone.watch.dynamic.card.StarDynamicController;
import com.zaltatro.allinone.watch.dynamic.widget.StarDynamicsFragment;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.TabFragmentAdapter;
import com.zaltatro.fanxing.allinone.common.widget.design.BaseDialogFragment;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.event.RoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.helper.VideoCoverConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.helper.VideoCoverGuide;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OpenStarInfoEntity;
import com.zaltatro.fanxing.router.FABundleConstant;

import java.util.ArrayList;
import java.util.List;

public class StarDynamicDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bundle keys under which from and starInfo survive recreation; onSaveInstanceState writes
     * them and onCreate reads them back.
     */
    private final String starInfoKey = "KEY_STAR_INFO";
    private final String fromKey = "KEY_FROM";
    /**
     * Created in onCreate, attached to the view in onViewCreated and released in onDestroy; its
     * refresh callback re-reports the current page and its close callback dismisses the dialog.
     */
    private StarDynamicController controller;

    private ViewPager viewPager;
    private StarPagerAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    /**
     * Filled by initTabs; a tab's position in this list is its pager position, for both the
     * adapter and reportPageShow.
     */
    private List<TabInfo> tabs = new ArrayList<>();
    private OpenStarInfoEntity starInfo;
    /**
     * Entry source from showWithStar. It is copied into every tab's arguments and into
     * TabInfo.sourceFrom. The value 1 can also make the pager open on the second tab.
     */
    private int from;
    /**
     * These star fields are copied from starInfo by bindStarInfo and only read by initTabs when it
     * builds tab arguments; singerFlag 1 allows a song tab.
     */
    private long kugouId, userId;
    private String nickName, logo, dynamicId;
    private int roomId, singerFlag;

    /**
     * Milliseconds from DisplayUtils.getNowMillis; a startTime of zero means no visible interval
     * is open, so onStop reports nothing.
     */
    private long startTime, stopTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the values from showWithStar are gone, so from and starInfo are
        // restored and unpacked here, before onViewCreated builds tabs from them.
        if (savedInstanceState != null) {
            this.from = savedInstanceState.getInt(fromKey);
            this.starInfo = savedInstanceState.getParcelable(starInfoKey);
            bindStarInfo(starInfo);
        }
        // Needed for onEventMainThread to receive RoomEvent; it is undone in onDestroy.
        EventBus2.getDefault().register(this);
        setStyle(STYLE_NO_TITLE, ResourceIds.ResStyleHolder.dialogStyle);
        controller = new StarDynamicController(getActivity());
        controller.setListener(new StarDynamicController.ControllerListener() {
            @Override
            public void onRefresh() {
                // onRefresh can arrive before the view exists; viewPager is still null then and
                // nothing is reported.
                if (viewPager != null) {
                    int index = viewPager.getCurrentItem();
                    reportPageShow(index);
                }
            }

            @Override
            public void onClose() {
                dismiss();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(fromKey, from);
        // starInfo can be null here; after restore, bindStarInfo then leaves the star fields at
        // their defaults.
        outState.putParcelable(starInfoKey, starInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
        controller.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutIds.dynamicDialogLayout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (SmartTabLayout) view.findViewById(ResourceIds.IdRes.tabLayoutId);
        // Night mode uses the dark background and the night tab colour for selected text, default
        // text and indicator; day mode uses the light variants.
        if (NightModeManager.getInstance().isNightMode()) {
            view.setBackgroundResource(ResourceIds.DrawableRes.dialogBgDark);
            tabLayout.setTxtColorSelected(getResources().getColor(ResourceIds.ColorRes.tabColorNight));
            tabLayout.setDefaultTabTextColor(getResources().getColor(ResourceIds.ColorRes.tabColorNight));
            tabLayout.setIndicatorColor(getResources().getColor(ResourceIds.ColorRes.tabColorNight));
        } else {
            view.setBackgroundResource(ResourceIds.DrawableRes.dialogBgLight);
            tabLayout.setTxtColorSelected(getResources().getColor(ResourceIds.ColorRes.tabColorDay));
            tabLayout.setDefaultTabTextColor(getResources().getColor(ResourceIds.ColorRes.tabColorDay));
            tabLayout.setIndicatorColor(getResources().getColor(ResourceIds.ColorRes.tabColorDay));
        }
        viewPager = (ViewPager) view.findViewById(ResourceIds.IdRes.viewPagerId);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each user-driven selection both sends a show event and moves tab focus to the
                // new page.
                reportPageShow(position);
                setFragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.addOnPageChangeListener(new TabFragment.TabPageChangeListener(viewPager, getChildFragmentManager()));
        pagerAdapter = new StarPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // initTabs builds at most four tabs, so a limit of three keeps every created page alive on
        // either side of the current one.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabViewSelectTextBold(true);
        initTabs();
        // tabs was filled after the adapter was set, so the adapter must be told its count
        // changed.
        pagerAdapter.notifyDataSetChanged();
        // With from 1 and the config enabled, index 1 is the short video tab in the four-tab
        // layout but the highlight tab in the three-tab layout; otherwise the first tab opens.
        if(from==1 && VideoCoverConfig.isEnabled()){
            viewPager.setCurrentItem(1);
            VideoCoverGuide.show(getContext());
        }else {
            viewPager.setCurrentItem(0);
        }

        // Fragments are created when the pager lays out after this method returns, so the initial
        // page is focused in a posted task rather than here.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                setFragmentSelected(viewPager.getCurrentItem());
            }
        });

        tabLayout.setViewPager(viewPager);

        controller.attachView(view);
        // The controller gets the star only after attachView, and starInfo may still be null.
        controller.setStarInfo(starInfo);
    }

    /**
     * Each existing TabFragment learns whether it is the selected one. For example, selectedIndex
     * 2 with four tabs focuses tab 2 and unfocuses tabs 0, 1 and 3. Non-TabFragment pages are
     * skipped.
     */
    private void setFragmentSelected(int selectedIndex) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment f = pagerAdapter.getExistingFragment(i);
            if (f instanceof TabFragment) {
                ((TabFragment) f).onTabFocusChange(i == selectedIndex);
            }
        }
    }


    private void initTabs() {
        // Cleared so another call does not append duplicate tabs.
        tabs.clear();
        // When enabled, the replay title and a StarDynamicsFragment are used for the highlight
        // slot; otherwise a DynamicsListFragment is used there.
        boolean showHighLightReplay = AppConstants.isHighlightReplayEnabled();
        // these host variants have no short video tab
        if(AppEnv.isPartnerHost() || AppEnv.isSubHost()) {
            String[] titles = {"动态", "高光时刻", "歌曲"};
            if(showHighLightReplay) {
                titles = new String[]{"动态", "精彩回放", "歌曲"};
            }
            // In both layouts the first tab is a type 10 dynamics list. It carries the optional
            // dynamicId to locate and the entry source.
            Bundle bundle = new Bundle();
            bundle.putLong("STAR_KUGOU_ID", kugouId);
            bundle.putInt("type", 10);
            if (!TextUtils.isEmpty(dynamicId)) {
                bundle.putString("LOC_DYNAMIC_ID", dynamicId);
            }
            bundle.putInt(FABundleConstant.LIVE_ROOM_DYNAMIC_FROM, from);
            // The last TabInfo argument is the page type sent in statistics: 1 dynamics, 2 short
            // video, 3 highlight or replay, 4 songs.
            tabs.add(new TabInfo(0, titles[0], DynamicsListFragment.class, bundle,from,1));
            if(showHighLightReplay) {
                Bundle bundle2 = new Bundle();
                bundle2.putLong("STAR_KUGOU_ID", kugouId);
                bundle2.putInt(StarDynamicsFragment.LIST_FROM_KEY, 2);
                tabs.add(new TabInfo(1, titles[1], StarDynamicsFragment.class, bundle2, from,3));
            } else {
                Bundle bundle2 = new Bundle();
                bundle2.putLong("STAR_KUGOU_ID", kugouId);
                bundle2.putInt("type", 5);
                bundle2.putInt(FABundleConstant.LIVE_ROOM_DYNAMIC_FROM, from);
                tabs.add(new TabInfo(1, titles[1], DynamicsListFragment.class, bundle2, from,3));
            }

            // Without a singer flag of 1 and a song fragment class, this layout ends with two tabs
            // and titles[2] goes unused.
            if (singerFlag == 1 && AdapterProvider.getInstance().getSongFragmentClass() != null) {
                Bundle bundle2 = AdapterProvider.getInstance().createStarArgs(kugouId, userId, roomId, nickName, logo, true);
                tabs.add(new TabInfo(2, titles[2], AdapterProvider.getInstance().getSongFragmentClass(), bundle2,from,4));
            }
        } else {
            // This layout has a short video tab at position 1, so the highlight tab moves to
            // position 2 and songs to position 3.
            String[] titles = {"动态", "短视频", "高光时刻", "歌曲"};
            if(showHighLightReplay) {
                titles = new String[]{"动态", "短视频", "精彩回放", "歌曲"};
            }
            Bundle bundle = new Bundle();
            bundle.putLong("STAR_KUGOU_ID", kugouId);
            bundle.putInt("type", 10);
            if (!TextUtils.isEmpty(dynamicId)) {
                bundle.putString("LOC_DYNAMIC_ID", dynamicId);
            }
            bundle.putInt(FABundleConstant.LIVE_ROOM_DYNAMIC_FROM, from);
            tabs.add(new TabInfo(0, titles[0], DynamicsListFragment.class, bundle,from,1));

            Bundle bundle1 = new Bundle();
            // The short video tab uses its own argument keys, with list source 2.
            bundle1.putLong("KEY_SHORTVIDEO_KUGOUID", kugouId);
            bundle1.putInt("KEY_SHORTVIDEO_LIST_FROM", 2);
            tabs.add(new TabInfo(1, titles[1], AdapterProvider.getInstance().getShortVideoFragmentClass(), bundle1,from,2));

            if(showHighLightReplay){
                Bundle bundle2 = new Bundle();
                bundle2.putLong("STAR_KUGOU_ID", kugouId);
                bundle2.putInt(StarDynamicsFragment.LIST_FROM_KEY, 2);
                tabs.add(new TabInfo(2, titles[2], StarDynamicsFragment.class, bundle2,from,3));
            }else {
                Bundle bundle2 = new Bundle();
                bundle2.putLong("STAR_KUGOU_ID", kugouId);
                // This layout's highlight list uses type 19, where the three-tab layout uses type
                // 5.
                bundle2.putInt("type", 19);
                bundle2.putInt(FABundleConstant.LIVE_ROOM_DYNAMIC_FROM, from);
                tabs.add(new TabInfo(2, titles[2], DynamicsListFragment.class, bundle2,from,3));
            }

            if (singerFlag == 1) {
                Bundle bundle2 = AdapterProvider.getInstance().createStarArgs(kugouId, userId, roomId, nickName, logo, true);
                // Returning here only skips the song tab, since adding it is the last step of
                // initTabs.
                if (AdapterProvider.getInstance().getSongFragmentClass() == null){
                    return;
                }
                tabs.add(new TabInfo(3, titles[3], AdapterProvider.getInstance().getSongFragmentClass(), bundle2,from,4));
            }
        }

    }


    /**
     * Sets the fields that initTabs reads, so it must be called before the view is created. Any
     * exception from show is swallowed and the dialog just does not appear.
     */
    public void showWithStar(int from, OpenStarInfoEntity star, FragmentManager manager, String tag) {
        this.from = from;
        starInfo = star;
        bindStarInfo(star);
        try {
            super.show(manager, tag);
        } catch (Exception ignore) {
        }
    }

    /**
     * A null star leaves every field at its previous value.
     */
    private void bindStarInfo(OpenStarInfoEntity star) {
        if (star != null) {
            kugouId = star.starKugouId;
            nickName = star.starNickName;
            logo = star.starLogo;
            userId = star.starUserId;
            roomId = star.starRoomId;
            singerFlag = star.isSinger;
            dynamicId = star.locDynamicId;
        }
    }
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A start of 1000 and a stop of 6000 report "5000", "1000" and "6000" plus the session id.
        // startTime is then reset so a repeated onStop reports nothing.
        stopTime = DisplayUtils.getNowMillis();
        if (startTime != 0) {
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_room_dynamicspg_disappear",
                    String.valueOf(stopTime - startTime),
                    String.valueOf(startTime),
                    String.valueOf(stopTime),
                    StatisticsReporter.getSessionId());
            startTime = 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without an activity, neither startTime nor the window is touched.
        if (getActivity() == null) {
            return;
        }
        startTime = DisplayUtils.getNowMillis();
        // The window sits at the bottom, spans the full screen width and is 450 dp tall.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtils.getScreenWidth(getActivity());
        lp.height = DisplayUtils.dipToPx(getContext(), 450.0F);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(ResourceIds.ResStyleHolder.windowAnimation);
        dialogWindow.setBackgroundDrawableResource(ResourceIds.ColorRes.windowBgColor);
    }


    private void reportPageShow(int position) {
        // Positions outside tabs are ignored; nothing is sent while controller is null. The event
        // carries the tab's source, its page type, the live flag as "1" or "0", and the session
        // id.
        if (position < tabs.size()) {
            if (controller != null) {
                boolean isLive = controller.isLiveMode();
                StatisticsReporter.onEvent(getContext(), "fx_room_dynamicspg_show",
                        String.valueOf(tabs.get(position).sourceFrom),
                        String.valueOf(tabs.get(position).pageType),
                        isLive ? "1" : "0",
                        StatisticsReporter.getSessionId());
            }

        }
    }

    public void onEventMainThread(RoomEvent e) {
        // If the host check fails the event is ignored; otherwise any RoomEvent closes the dialog.
        if (isHostInvalid()) {
            return;
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever ClickThrottle refuses them.
        if (!ClickThrottle.tryAcquireEvery800ms()) {
            return;
        }
        switch (v.getId()) {

        }
    }

    private class StarPagerAdapter extends TabFragmentAdapter {

        public StarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // KEY_PAGE_INDEX is put first, so a tab argument with the same key would override it.
            // The fragment is then instantiated by class name with the merged bundle.
            TabInfo tab = tabs.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_PAGE_INDEX", position);
            if (tab.args != null) {
                bundle.putAll(tab.args);
            }
            return Fragment.instantiate(getActivity(), tab.fragmentClass.getName(), bundle);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public int getCount() {
            // tabs is initialised where it is declared, so the count follows the list built by
            // initTabs.
            return tabs != null ? tabs.size() : 0;
        }
    }

    /**
     * Describes one pager page: its title, fragment class and arguments, and the source and page
     * type reported in statistics.
     */
    private static class TabInfo {
        int index;
        String title;
        Class<?> fragmentClass;
        Bundle args;
        int sourceFrom;
        int pageType;

        public TabInfo(int index, String title, Class<?> clazz, Bundle args,int from,int type) {
            this.index = index;
            this.title = title;
            this.fragmentClass = clazz;
            this.args = args;
            this.sourceFrom = from;
            this.pageType = type;
        }
    }
}

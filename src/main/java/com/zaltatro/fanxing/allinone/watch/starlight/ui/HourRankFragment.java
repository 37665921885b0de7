/*
 * Hourly rank screen that shows one or two HourRankListFragment pages in a ViewPager, switched by
 * a two-button RankTabSwitcher. onCreate reads the room arguments and resolves the area name.
 * initViews then picks the tab set from isKuMao, hourRankSource and the area-rank flag, and builds
 * a TabInfo (title, class, argument bundle) for each page. TabPagerAdapter instantiates pages from
 * those TabInfos. Page changes update currentIndex and pass tab focus down to child TabFragments,
 * and refreshAreaTabs relabels the area button later.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ViewPagerFragments;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.TabBar;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.starlight.widget.RankTabSwitcher;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 124211511)
public class HourRankFragment extends BaseRankFragment {
    /**
     * Hint container; initViews always hides it.
     */
    private View hintView;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the page treated as focused; onVisibilityChanged uses it to tell exactly one child
     * it is visible.
     */
    private int currentIndex = 0;
    private int roomId;
    private long kugouId;
    private String starNickName;
    private long userId;
    private int liveRoomType;
    /**
     * Passed in as "hour_rank_source"; value 1 selects the dance tab set and also stops
     * refreshAreaTabs from relabelling the first button.
     */
    private int hourRankSource;
    /**
     * Built once in initViews and shared with pagerAdapter, so its length is the page count.
     */
    private TabInfo[] tabInfos;

    private String areaName;
    private boolean isKuMao;
    /**
     * Filled in parallel with tabInfos but not read anywhere in this class.
     */
    List<TabBar.TabItem> tabs;

    private RankTabSwitcher tabSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areaName = "";
        // getArguments() is dereferenced directly, so this fragment must be created with
        // arguments.
        Bundle bundle = getArguments();
        this.roomId = bundle.getInt("roomId", 0);
        this.kugouId = bundle.getLong("kugouId", 0);
        this.userId = bundle.getLong("userId", 0);
        this.starNickName = bundle.getString("starNickName", "");
        this.liveRoomType = bundle.getInt("liveRoomType", 0);
        this.hourRankSource = bundle.getInt("hour_rank_source", 0);

        // Room type 0 reads the area from LiveRoomConfig and type 1 from MobileLiveStaticCache;
        // any other type keeps the empty string.
        if (liveRoomType == 0) {
            areaName = LiveRoomConfig.getAreaName();
        } else if (liveRoomType == 1) {
            areaName = MobileLiveStaticCache.getAreaName();
        }

        // The saved value is used only when the live source gave nothing. This lets the area label
        // survive re-creation after that source has been cleared.
        if (TextUtils.isEmpty(areaName) && savedInstanceState != null) {
            areaName = savedInstanceState.getString("KEY_AREA_NAME","");
        }
        Bundle mExtraBudle = bundle.getBundle("extra_bundle");
        if(mExtraBudle!= null)
        {
            isKuMao = mExtraBudle.getBoolean("is_kuMao", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout params are not taken from
        // container.
        View v = inflater.inflate(R.layout.fx_hour_rank_fragment, null);
        initViews(v);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_AREA_NAME", areaName);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // The pager is built in onCreateView, so visibility changes that arrive before it exists
        // are ignored.
        if (pagerAdapter == null || viewPager == null) return;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment f = ViewPagerFragments.getFragment(getChildFragmentManager(), viewPager, i);
            // At most one page, the one at currentIndex, is reported as visible, and only while
            // the parent is visible; all others get false.
            boolean visible = isVisibleToUser && i == currentIndex;
            // Pages that are not yet created, have no view or are detached are skipped, so they
            // get no focus call.
            if (f != null && f.getView() != null && !f.isDetached() && f instanceof TabFragment) {
                TabFragment tabFragment = (TabFragment) f;
                tabFragment.onTabFocusChange(visible);
                if (visible) {
                    onChildPageVisible(f.getView());
                }
            }
        }

    }

    /**
     * Cuts the stored area name at its first "(". For example, "Shenzhen(East)" becomes
     * "Shenzhen". If the name is empty, or the result is empty, as with "(East)", it returns the
     * fallback label literal.
     */
    private String getAreaName() {
        String areaName = null;
        if (!StringUtils2.isEmpty(this.areaName)) {
            int i = this.areaName.indexOf("(");
            if (i >= 0) {
                areaName = this.areaName.substring(0, i);
            } else {
                areaName = this.areaName;
            }
        }

        areaName = StringUtils2.isEmpty(areaName) ? "地区" : areaName;
        return areaName;
    }

    private void initViews(View parent) {
        hintView = parent.findViewById(R.id.fx_star_board_hint);
        hintView.setVisibility(View.GONE);
        ImageView helpIcon = (ImageView) parent.findViewById(R.id.fx_star_board_help_icon);
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null) {
                    String anchorName = AppConstants.getAppName();
                    FxToast.show(getContext(), "通过" + anchorName + "认证的主播将会出现在本榜", 0);
                }
            }
        });

        TextView boardHint = (TextView) parent.findViewById(R.id.fx_star_board_hint_text);
        String anchorName = AppConstants.getAppName();
        int selectedIndex = 0;
        // The hint text is set even though hintView is hidden above, so it is ready if the hint is
        // shown.
        String hint = String.format("本榜单仅统计%s开播区数据", anchorName);
        helpIcon.setVisibility(View.VISIBLE);
        if (boardHint != null) {
            boardHint.setText(hint);
        }

        View tabLayout = parent.findViewById(R.id.fx_tab_switch_lirary);
        tabSwitcher = new RankTabSwitcher(tabLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switcher's area button maps to page 0 and any other button to page 1. Each
                // click also reports its own statistics event.
                int index = 0;
                if(v.getId() == R.id.fx_tab_switch_area) {
                    index = 0;
                    StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_liveroom_rank_hour_area_click.getKey());
                } else {
                    index = 1;
                    StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_liveroom_rank_hour_all_click.getKey());
                }
                viewPager.setCurrentItem(index);
            }
        });

        Class[] viewClass = null;
        String[] titles = null;
        // Three outcomes: kuMao rooms, or the area-rank flag turned off, get a single national
        // page with the switcher hidden; source 1 gets dance plus national; otherwise area plus
        // national. Night styling applies only when the room type is not 1.
        if (!isKuMao)
        {
            // source 1: opened from the dance rank
            if (hourRankSource == 1) {
                titles = new String[]{"舞蹈", "全国"};
                tabSwitcher.setTabs("舞蹈", "全国", null, liveRoomType != 1 && NightModeManager.getInstance().isNightMode());
                viewClass = new Class[]{HourRankListFragment.class, HourRankListFragment.class};
            }
            else if (AppConstants.isAreaRankEnabled()) {
                tabSwitcher.setTabs(StringUtils2.isEmpty(areaName) ? "地区" : getAreaName(), "全国", null, liveRoomType != 1 && NightModeManager.getInstance().isNightMode());
                titles = new String[]{StringUtils2.isEmpty(areaName) ? "地区" : getAreaName(), "全国"};
                viewClass = new Class[]{HourRankListFragment.class, HourRankListFragment.class};
            } else {
                titles = new String[]{"全国"};
                viewClass = new Class[]{HourRankListFragment.class};
                tabSwitcher.setVisibility(View.GONE);
            }
        }
        else
        {
            titles = new String[]{"全国"};
            viewClass = new Class[]{HourRankListFragment.class};
            tabSwitcher.setVisibility(View.GONE);
        }


        // titles and viewClass have the same length in every branch, so viewClass[i] stays in
        // range.
        tabs = new ArrayList<>();
        tabInfos = new TabInfo[titles.length];
        int i = 0;
        for (String title : titles) {
            TabInfo tabInfo = new TabInfo();
            tabInfo.title = title;
            tabInfo.className = viewClass[i].getName();
            Bundle args = new Bundle();
            args.putInt("roomId", roomId);
            args.putLong("userId", userId);
            args.putLong("kugouId", kugouId);
            args.putInt("roomId", roomId);
            args.putInt("liveRoomType", liveRoomType);
            args.putBoolean("is_kuMao", isKuMao);
            // "全国" maps to type 0. Every other title, including an area name, maps to 1, the same
            // value as the dance tab.
            args.putInt("HOUR_RANK_TYPE", getRankTypeIndex(title));
            tabInfo.args = args;
            tabInfos[i] = tabInfo;
            tabs.add(new TabBar.TabItem(title));
            i++;
        }


        viewPager = (ViewPager) parent.findViewById(R.id.fx_board_tab_viewpager);
        // A limit of 4 is above the two-page maximum, so both pages stay alive and keep their
        // state while the user switches.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfos);
        viewPager.setAdapter(pagerAdapter);
        // Only page selection matters here. It drives currentIndex and child focus, whether the
        // change came from a swipe or from the switcher.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (getArguments() != null) {
            // selectedIndex 1 selects the second button and page. Any other value selects the area
            // button, but the pager still gets that value as its page index.
            selectedIndex = getArguments().getInt("selectedIndex", 0);
        }
        View tabView = parent.findViewById(R.id.fx_tab_switch_area);
        if (selectedIndex == 1) {
            tabView = parent.findViewById(R.id.fx_tab_switch_all);
        }
        tabSwitcher.selectTab(tabView);
        viewPager.setCurrentItem(selectedIndex);

        // The all tab reads "总榜" in room mode 1006, a mode that LiveRoomMode (the room's mode
        // here) does not hold, so it reads "全国".
        ((TextView) parent.findViewById(R.id.fx_tab_switch_all)).setText("全国");
    }

    /**
     * Maps a tab title to the HOUR_RANK_TYPE argument that the page fragment receives.
     */
    private int getRankTypeIndex(String title) {
        if ("全国".equals(title)) {
            return 0;
        } else if ("舞蹈".equals(title)) {
            return 1;
        }
        return 1;
    }

    private void selectTab(int index) {
        // currentIndex must be updated before the focus pass, so the new page is the one reported
        // visible.
        currentIndex = index;
        onVisibilityChanged(true);
    }


    /**
     * Builds each page on demand from its TabInfo, using Fragment.instantiate with the stored
     * class name and a copy of the stored arguments.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private TabInfo[] tabs;

        public TabPagerAdapter(FragmentManager fm, TabInfo[] tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo info = tabs[position];
            return Fragment.instantiate(getActivity(), info.className, info.args);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].title;
        }
    }

    /**
     * Call only after onCreateView, because tabSwitcher is set there. It relabels only the
     * switcher button: page titles in tabInfos keep the name used when they were built.
     */
    public void refreshAreaTabs() {
        if(liveRoomType == 0) {
            areaName = LiveRoomConfig.getAreaName();
        } else if(liveRoomType == 1) {
            areaName = MobileLiveStaticCache.getAreaName();
        }
        // Dance-source screens keep their fixed first-tab label, so only other sources are
        // relabelled.
        if (hourRankSource != 1) {
            tabSwitcher.setTabs(StringUtils2.isEmpty(areaName) ? "地区" : getAreaName(), "全国", null, liveRoomType != 1 && NightModeManager.getInstance().isNightMode());
        }
    }

    /**
     * Description of one pager page: its title, the fragment class name to instantiate, and the
     * arguments handed to that fragment.
     */
    public static class TabInfo {
        CharSequence title;
        String className;
        Bundle args;
    }
}

/*
 * Hosts a pager of feed pages inside a parent tab, laid out in one of two ways chosen by
 * AppConstants.getFindTabMode(). In mode 1, a horizontal RecyclerView of sub-tabs driven by
 * ClassifyTabDelegate is shown. The pager gets its adapter only when the remote tab list request
 * ends, whether it succeeds or fails, through buildSubTabs then setupPager. In any other mode, a
 * RadioGroup switches between one or two fixed pages and setupPager runs at once. Every page
 * change goes through selectPage, so only the child page shown is told it has focus, and visible
 * sub-tab titles are reported to StatisticsReporter once each.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicsFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ViewPagerFragments;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.widget.TabBar;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mainframe.helper.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate.ClassifyTabDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.TabListEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.TabListCache;

import static com.zaltatro.fanxing.allinone.common.helper.FragmentHelper.makeFragmentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DynamicsCallback so that refresh can be passed on to the child page currently shown.
 */
@PageInfoAnnotation(id = 743581797)
public class DynamicsTabFragment extends BaseDynamicsFragment implements DynamicsCallback {

    /**
     * Set from the "is_from_main" argument in onCreate. The top bar takes the status bar height
     * only when this is true and immersive mode is on.
     */
    private boolean isFromMain = false;
    private TabPagerAdapter pagerAdapter;
    /**
     * 选中的index
     */
    private int selectedIndex;
    private ViewPager viewPager;
    private View rootView;
    private RadioGroup tabRadioGroup;
    private View topBar;
    /**
     * Shown only in mode 1, where it holds the sub-tab strip. In other modes it stays hidden, but
     * reportVisibleTabs still reads it.
     */
    RecyclerView tabRecyclerView;

    /**
     * Created by setupPager in mode 1 only, so it stays null in other modes. It is released in
     * onDestroy.
     */
    ClassifyTabDelegate subTabDelegate;

    /**
     * Rebuilt on each setupPager call, with one TabBar.TabItem per title.
     */
    List<TabBar.TabItem> tabItems;

    /**
     * 远程获取的tabs
     */
    List<TabListEntity> remoteTabs;

    /**
     * After buildSubTabs, it runs parallel to tabTitles, so an entity's index here is its pager
     * position, as used in onTabSelected.
     */
    List<ClassifyTabEntity> subTabEntities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromMain = bundle.getBoolean("is_from_main", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused, so a later onCreateView returns the same
        // rootView. The top bar height is still reset on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fx_find_dynamics_fragment, container, false);
        }

        topBar = rootView.findViewById(R.id.fa_tab_find_top_bar);

        // The top bar acts as a spacer under the status bar. Its height is 0 unless both
        // conditions hold.
        if (StatusBarHelper.isImmersiveEnabled() && isFromMain) {
            topBar.getLayoutParams().height = StatusBarHelper.getStatusBarHeight();
        } else {
            topBar.getLayoutParams().height = 0;
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onTabFocusChange(boolean isFocused) {
        super.onTabFocusChange(isFocused);
        if (isPageInvalid()) {
            return;
        }
        if (pagerAdapter != null && viewPager != null) {
            // Each child page is told its focus state, and only the one at selectedIndex can get
            // true. Example: 3 pages, selectedIndex 1 and isFocused true give false, true, false;
            // with isFocused false, all three get false.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                final Fragment fragment = ViewPagerFragments.getFragment(getChildFragmentManager(), viewPager, i);
                // Pages not yet created, with no view yet, or detached are skipped.
                if (fragment != null && fragment.getView() != null && !fragment.isDetached()) {
                    if (fragment instanceof TabFragment) {
                        ((TabFragment) fragment).onTabFocusChange(isFocused && i == selectedIndex);
                    }
                }
            }
        }
        if (isFocused) {
            reportVisibleTabs();
        }
    }

    /**
     * One entry per title, rebuilt by setupPager and handed to the TabPagerAdapter.
     */
    private FragmentInfo[] tabInfos;

    private void initViews(View rootView) {
        tabRadioGroup = (RadioGroup) rootView.findViewById(R.id.fx_find_dynamics_tab_rg);
        tabRecyclerView = (RecyclerView) rootView.findViewById(R.id.fx_find_dynamics_tab_rv);
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the short video button to page 0 and any other checked id to page 1.
                int page = 0;
                if (checkedId == R.id.fx_find_dynamics_rb_short_video) {
                    page = 0;
                } else {
                    page = 1;
                }
                viewPager.setCurrentItem(page);
            }
        });
        viewPager = (ViewPager) rootView.findViewById(R.id.fx_find_dynamics_viewpager);
        initTabs();
        // Outside mode 1, up to 4 pages on each side of the current one are kept alive. Mode 1
        // keeps the ViewPager default.
        if (AppConstants.getFindTabMode() != 1) {
            viewPager.setOffscreenPageLimit(4);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Checking the button fires the listener above, which calls setCurrentItem(0). That is why
        // viewPager has to be assigned before this line.
        tabRadioGroup.check(R.id.fx_find_dynamics_rb_short_video);
    }

    /**
     * Mode 1 only. It maps a title to its page class, and buildSubTabs uses HotDynamicFragment for
     * any title not found here.
     */
    Map<String, Class> fragmentClasses;

    Class[] tabClasses;
    String[] tabTitles;
    private void initTabs() {
        if (AppConstants.getFindTabMode() == 1) {
            fragmentClasses = new HashMap<>();
            fragmentClasses.put("歌曲", HotSongFragment.class);
            fragmentClasses.put("热榜", HotRankFragment.class);
            //定义默认tab 选中为推荐
            tabTitles = new String[]{"歌曲", "推荐", "热榜"};
            // remoteTabs is still null here, so cIds come from getTabIndex. setupPager is not
            // called, so the pager has no adapter until requestTabList ends.
            buildSubTabs();
            tabRecyclerView.setVisibility(View.VISIBLE);
            tabRadioGroup.setVisibility(View.GONE);

            requestTabList();
        } else {
            if (AppConstants.isSongTabEnabled()) {
                tabTitles = new String[]{"短视频", "歌曲"};
                tabClasses = new Class[]{HotDynamicFragment.class, HotSongFragment.class};
            } else {
                tabTitles = new String[]{"短视频"};
                tabClasses = new Class[]{HotDynamicFragment.class};
                tabRadioGroup.setVisibility(View.GONE);
            }
            // Outside mode 1, subTabEntities is empty, so setupPager takes each KEY_TAB from
            // getTabIndex. For "短视频" that gives -1.
            setupPager();
        }
    }

    int defaultIndex = 0; // 默认选中的位置

    /**
     * Rebuilds tabClasses and subTabEntities from tabTitles. A title missing from fragmentClasses
     * falls back to HotDynamicFragment. With no remote list, cId comes from getTabIndex. With a
     * remote list, it comes from the remote tab at the same position, and only positions below
     * that list's size get one. Example: {"歌曲","推荐","热榜"} with no remote list gives
     * HotSongFragment, HotDynamicFragment, HotRankFragment, cIds -1, 0, -1, and defaultIndex 1.
     */
    void buildSubTabs() {
        // These resets matter because buildSubTabs runs again after the tab list request, and old
        // entities or an old defaultIndex must not carry over.
        tabClasses = new Class[tabTitles.length];
        subTabEntities.clear();
        defaultIndex = 0;
        for (int i = 0; i < tabTitles.length; i++) {

            Class clazz = fragmentClasses.get(tabTitles[i]);
            tabClasses[i] = clazz != null ? clazz : HotDynamicFragment.class;

            ClassifyTabEntity tab = new ClassifyTabEntity();
            tab.setcName(tabTitles[i]);
            subTabEntities.add(tab);

            //创建的时候先判断是否有远程tab
            if (remoteTabs == null) {
                tab.setcId(getTabIndex(tabTitles[i]));
            } else {
                if (i < remoteTabs.size()) {
                    tab.setcId(remoteTabs.get(i).getTab());

                }

            }

            if (tabTitles[i].equals("推荐")) {
                // The last "推荐" wins. If no title matches, defaultIndex is 0.
                defaultIndex = i;
            }
        }
    }

    void setupPager() {
        // Each call replaces tabItems, tabInfos and pagerAdapter, and sets the new adapter on the
        // pager.
        tabItems = new ArrayList<>();
        tabInfos = new FragmentInfo[tabTitles.length];
        for (int i = 0; i < tabTitles.length; i++) {
            FragmentInfo fi = new FragmentInfo();
            fi.title = tabTitles[i];
            fi.className = tabClasses[i].getName();
            Bundle bundle = new Bundle();
            fi.arguments = bundle;
            // Only HotDynamicFragment pages receive title, tab id and, in mode 1, KEY_FROM
            // arguments. Other pages get an empty bundle.
            if (HotDynamicFragment.class.getName().equals(fi.className)) {
                if (AppConstants.getFindTabMode() == 1) {
                    bundle.putInt("KEY_FROM", 1);
                }
                bundle.putString("KEY_TITLE", tabTitles[i]);

                // When subTabEntities is empty or shorter than tabTitles, the tab id falls back to
                // getTabIndex.
                if (!subTabEntities.isEmpty() && i < subTabEntities.size()) {
                    bundle.putInt("KEY_TAB", subTabEntities.get(i).getcId());
                } else {
                    bundle.putInt("KEY_TAB", getTabIndex(tabTitles[i]));
                }
            }
            tabInfos[i] = fi;
            tabItems.add(new TabBar.TabItem(tabTitles[i]));
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfos);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        if (AppConstants.getFindTabMode() == 1) {

            // A clicked sub-tab is passed back to selectEntity. A selected sub-tab moves the pager
            // to that entity's index in subTabEntities.
            subTabDelegate = new ClassifyTabDelegate(activity, subTabEntities, 1, new ClassifyTabDelegate.OnTabSelectListener() {
                @Override
                public void onTabClicked(ClassifyTabEntity tab, ClassifyTabEntity lastTab) {
                    subTabDelegate.selectEntity(tab, lastTab, false, false);
                }

                @Override
                public void onTabSelected(ClassifyTabEntity tab, ClassifyTabEntity lastTab) {
                    Logger.debug(getLogTag(), "indexOf:" + subTabEntities.indexOf(tab));
                    viewPager.setCurrentItem(subTabEntities.indexOf(tab));
                }
            });
            if (this.tabRecyclerView != null) {
                // When the strip stops scrolling, titles that became visible are reported.
                this.tabRecyclerView.setOnScrollListener(scrollListener);
            }
            subTabDelegate.attachView(this.tabRecyclerView);

            Logger.debug(getLogTag(), "defaultIndex:" + defaultIndex + ",mSubTabs.get(defaultIndex)" + subTabEntities.get(defaultIndex).getcName());
            // This selects the sub-tab at defaultIndex. subTabEntities must not be empty here, and
            // buildSubTabs always runs before this in mode 1.
            subTabDelegate.selectEntity(subTabEntities.get(defaultIndex), null, false, false);
            // The pager is built when the tab list request ends: if this page has the focus by
            // then, the page shown is told, as no page change may tell it.
            if (tabFocused) {
                selectPage(viewPager.getCurrentItem());
            }
        }
    }

    /**
     * Reports the visible titles only when scrolling settles to idle, not while the strip moves.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleTabs();
            }
        }
    };


    /**
     * Each title is reported at most once per fragment instance. The list is not cleared when
     * titles are rebuilt, so a title kept across a rebuild is not reported again.
     */
    List<String> reportedTitles = new ArrayList<>();

    /**
     * The visible range comes from the LinearLayoutManager. With any other or no layout manager,
     * both indices stay 0, so only tabTitles[0] can be reported. findLastVisibleItemPosition gives
     * -1 when nothing is visible, and the method then returns early.
     */
    void reportVisibleTabs() {
        int lastIndex = 0;
        int firstIndex = 0;
        if (tabRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager =
                    ((LinearLayoutManager) tabRecyclerView.getLayoutManager());
            lastIndex = layoutManager.findLastVisibleItemPosition();
            firstIndex = layoutManager.findFirstVisibleItemPosition();
        }
        Logger.debug(getLogTag(), "firstIndex:" + firstIndex + ",lastIndex:" + lastIndex);
        if (lastIndex < 0) {
            return;
        }
        for (int i = firstIndex; i <= lastIndex; i++) {
            // Positions past the end of tabTitles are skipped.
            if (i < tabTitles.length && !reportedTitles.contains(tabTitles[i])) {
                StatisticsReporter.onEvent(getContext(), "fx_discover_channel_show", tabTitles[i]);
                reportedTitles.add(tabTitles[i]);
            }
        }
    }

    /**
     * 服务端拉取tab
     */
    private void requestTabList() {
        HttpClientFactory.create()
                .url("https://api.example/offline_content/hot_video/tabList")
                .apiId(ApiPaths.HOT_VIDEO_TAB_LIST)
                .request(new NetworkCallbacks.RequestCallback<List<TabListEntity>>() {
                    @Override
                    public void onSuccess(List<TabListEntity> rsp) {
                        onTabListLoaded(rsp);
                    }

                    public void onTabListLoaded(List<TabListEntity> tabs) {
                        // The response can arrive after the page is gone or before its views
                        // exist. In that case nothing is rebuilt.
                        if (isPageAlive() && viewPager != null) {
                            remoteTabs = tabs;
                            // A null or empty list falls back to the default titles. An empty list
                            // still stays in remoteTabs, so buildSubTabs then sets no cId, since
                            // no index is below size 0.
                            if (remoteTabs == null || remoteTabs.isEmpty()) {
                                tabTitles = new String[]{"歌曲", "推荐", "热榜"};
                            } else {
                                // Only a non-empty list is cached.
                                TabListCache.save(remoteTabs);
                                tabTitles = new String[tabs.size()];
                                for (int i = 0; i < tabs.size(); i++) {
                                    TabListEntity tab = tabs.get(i);
                                    // Titles follow the list order. Each page class is then looked
                                    // up by this name in fragmentClasses.
                                    tabTitles[i] = tab.getName();
                                }
                            }
                            buildSubTabs();
                            setupPager();
                        }
                    }

                    @Override
                    public void onFail(Integer errorType, String errorStr) {
                        if (isPageAlive() && viewPager != null) {
                            // On failure, remoteTabs keeps whatever value it had, so with no
                            // earlier success the cIds come from getTabIndex.
                            tabTitles = new String[]{"歌曲", "推荐", "热榜"};
                            buildSubTabs();
                            setupPager();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isPageAlive() && viewPager != null) {
                            tabTitles = new String[]{"歌曲", "推荐", "热榜"};
                            buildSubTabs();
                            setupPager();
                        }
                    }
                });
    }

    /**
     * Gives 0 for "推荐" and -1 for every other title, including null.
     */
    private int getTabIndex(String title) {
        int index = -1;
        if ("推荐".equals(title)) {
            index = 0;
        }
        return index;
    }

    private void selectPage(int position) {
        // This records the new position first, because onTabFocusChange compares each page index
        // with selectedIndex.
        selectedIndex = position;
        onTabFocusChange(true);
    }

    @Override
    public void refresh() {
        if (viewPager != null && pagerAdapter != null) {
            // The current child is found by the tag FragmentPagerAdapter gives it, built from the
            // pager id and the item id, which by default is the position. The refresh is passed on
            // only if that child implements DynamicsCallback.
            int index = viewPager.getCurrentItem();
            final long itemId = pagerAdapter.getItemId(index);
            Fragment fragment = getChildFragmentManager().findFragmentByTag(
                    makeFragmentName(viewPager.getId(), itemId));
            if (fragment != null && !fragment.isDetached()) {
                if (fragment instanceof DynamicsCallback) {
                    ((DynamicsCallback) fragment).refresh();
                }
            }
        }
    }

    /**
     * Builds pages from the FragmentInfo array it is given. Page count and titles come straight
     * from that array.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private FragmentInfo[] infos;

        public TabPagerAdapter(FragmentManager fm, FragmentInfo[] infos) {
            super(fm);
            this.infos = infos;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentInfo info = infos[position];
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment
            // under that position's tag. A new instance is made from the class name, with the
            // stored arguments.
            return Fragment.instantiate(getActivity(), info.className, info.arguments);
        }

        @Override
        public int getCount() {
            return infos.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return infos[position].title;
        }

    }

    /**
     * Describes one page: its title, the name of the fragment class to build, and the arguments
     * bundle.
     */
    public static class FragmentInfo {
        CharSequence title;
        String className;
        Bundle arguments;
    }

    @Override
    public void onHide() {
        super.onHide();
        // Like refresh, this finds the current child by its adapter tag and passes the hide on
        // only to a BaseDynamicsFragment.
        if (viewPager != null && pagerAdapter != null) {
            int index = viewPager.getCurrentItem();
            final long itemId = pagerAdapter.getItemId(index);
            Fragment fragment = getChildFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), itemId));
            if (fragment != null && !fragment.isDetached()) {
                if (fragment instanceof BaseDynamicsFragment) {
                    ((BaseDynamicsFragment) fragment).onHide();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null outside mode 1, and also null if the tab list request never ended.
        if (subTabDelegate != null) {
            subTabDelegate.release();
        }
    }
}

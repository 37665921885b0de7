/*
 * Topic detail page: reads the topic text, a source code and a starting tab from the intent, then
 * builds a pager of feed tabs filtered by that topic. Lite and channel builds get two
 * DynamicsFragment tabs. Other builds get a third, HotDynamicFragment, tab. onCreate must run its
 * steps in order: extras, then the tab list, then the views and adapter, then the scroll
 * listeners, then the header, tab, list and bottom delegates. Scroll events from the sticky nav
 * layout go to the header delegate and to the current fragment. Downward drags are summed up and,
 * past a threshold, push the current fragment's header scroll. The list delegate's result either
 * shows the empty view or hides the tab area. The action button requires login and a bound phone
 * before it opens the editor with the topic.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ViewPagerFragments;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.FxStickyNavLayout;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.FxStickyViewPager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneBindHelper;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.dynamics.delegate.HeaderDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.ListDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.TabDelegate;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicTopicTracker;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.ui.HotDynamicFragment;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.shortvideo.song.helper.ShortVideoThemeHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@PageInfoAnnotation(id = 482876843)
/**
 * 话题详情页的Activity
 */
public class TopicDetailActivity extends BaseUIActivity {
    /**
     * Filled once by setupTabs, then read by the pager adapter for count, titles and fragment
     * creation.
     */
    private List<TabInfo> tabs = new ArrayList<>();
    /**
     * Starts from the intent and is reset to 0 if it is beyond the tab count. It is then updated
     * on each page selection.
     */
    private int selectedIndex = 0;
    private String topicContent = "";
    private boolean isSpecialTopic = false;//是否是特殊话题
    private FxStickyNavLayout navLayout;
    private FxStickyViewPager viewPager;
    private SmartTabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private View emptyView;
    private Button actionButton;
    private HeaderDelegate headerDelegate;
    private ListDelegate listDelegate;
    private TabDelegate tabDelegate;
    private BottomDelegate bottomDelegate;
    /**
     * Defaults to 1 when the intent has none. The value 4 forces special-topic handling in
     * setupTabs.
     */
    private int source;

    /**
     * Registered on the tab layout in setupScrollListener. It keeps selectedIndex in step with the
     * pager, tells each fragment whether it has focus, and reports the index as an event.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            selectedIndex = position;
            notifyFragmentsSelected(position);
            StatisticsReporter.onEvent(getContext(), "fx_topic_gather_pg_click", String.valueOf(position));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightStatusBar(false);
        super.onCreate(savedInstanceState);
        ShortVideoThemeHelper.apply(this);
        SVLightModeHelper.setLightMode(this, true);
        new ContainerLayout(this).attach(this);
        setContentView(ResourceIds.layout.activity_topic_detail);
        // Must precede setupTabs, which reads source and topicContent to choose the filter type
        // and the tab arguments.
        readIntentExtras();
        setupTabs();//初始化数据
        ensureContentInitialized(); //初始化视图
        setupScrollListener();//监听滑动
        initDelegates();//初始化代理
        trackPageShow();//上报
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delegates are null-checked because they are created only at the end of onCreate.
        DynamicTopicTracker.decrementTopicCounter();
        if (headerDelegate != null) {
            headerDelegate.onDestroy();
        }
        if (listDelegate != null) {
            listDelegate.onDestroy();
        }
        if (tabDelegate != null) {
            tabDelegate.onDestroy();
        }
        if (bottomDelegate != null) {
            bottomDelegate.onDestroy();
        }
    }

    //页面展示埋点
    private void trackPageShow() {
        DynamicTopicTracker.onDetailPageShowEvent(source, topicContent, String.valueOf(selectedIndex));
        DynamicTopicTracker.trackTopicRepeatShow();
    }

    //页面传递过来的参数
    private void readIntentExtras() {
        // With no extras, the defaults hold: empty topic, source 1, first tab.
        if (getIntent() != null && getIntent().getExtras() != null) {
            topicContent = getIntent().getExtras().getString("key_dynamic_topic_content", "");
            source = getIntent().getExtras().getInt("key_dynamic_topic_source", 1);
            selectedIndex = getIntent().getExtras().getInt("key_dynamic_topic_index", 0);
        }
    }

    //初始化Tab页信息
    private void setupTabs() {
        isSpecialTopic = source == 4;
        // Source 4 makes the topic special without a lookup. Any other source falls back to
        // matching against the configured list.
        isSpecialTopic = isSpecialTopic ? true : isSpecialTopic(topicContent);

        int type = TabDelegate.getFilterType(isSpecialTopic);
        String[] titles;
        if (AppEnv.isLiteBuild() || AppEnv.isChannelBuild()) {
            titles = new String[]{"全部", "图片"};
        } else {
            titles = new String[]{"全部", "图片", "短视频"};
        }
        for (int i = 0; i < titles.length; ++i) {
            // In full builds the last tab is a HotDynamicFragment with its own argument set. The
            // break only ends a loop that was already on its last item.
            if (!AppEnv.isLiteBuild() && !AppEnv.isChannelBuild() && i == titles.length - 1) {
                Bundle args = new Bundle();
                args.putString("key_dynamic_topic_content", topicContent);
                args.putInt("filter_type", type);
                args.putInt("show_type", 3);
                args.putInt("KEY_SV_FROM", 65);
                tabs.add(new TabInfo(i, titles[i], HotDynamicFragment.class, args));
                break;
            }


            Bundle args = new Bundle();
            args.putBoolean("is_host", false);
            args.putString("key_dynamic_topic_content", topicContent);
            args.putInt("filter_type", type);
            if (i == 0) {
                args.putInt("show_type", 1);
            } else {
                args.putInt("show_type", 2);
            }
            args.putBoolean("no_pull", true);
            args.putInt("type", 9);
            tabs.add(new TabInfo(i, titles[i], DynamicsFragment.class, args));
        }

        // Guards an index passed for a tab this build lacks. For example, index 2 in a two-tab
        // build gives 2+1 > 2, so the first tab opens instead.
        if (selectedIndex + 1 > tabs.size()) {
            selectedIndex = 0;
        }
    }

    /**
     * The configured value is a comma-separated list compared by exact string match. One leading
     * '#' is stripped from the topic, so "#foo" matches an entry "foo". Entries are not trimmed,
     * so "foo, bar" yields " bar", which does not match "bar".
     */
    private boolean isSpecialTopic(String mContent) {
        String sts = AppConstants.getSpecialTopics();
        if (TextUtils.isEmpty(mContent) || TextUtils.isEmpty(sts)) {
            return false;
        }
        String[] list = sts.split(",");
        if (mContent.charAt(0) == '#') {
            mContent = mContent.substring(1);
        }
        for (String st : list) {
            if (mContent.equals(st)) {
                return true;
            }
        }
        return false;
    }

    private void ensureContentInitialized() {
        navLayout = (FxStickyNavLayout) findView(ResourceIds.id.topic_sticky_nav_layout);
        viewPager = (FxStickyViewPager) findView(ResourceIds.id.topic_view_pager);
        tabLayout = (SmartTabLayout) findView(ResourceIds.id.topic_tab_layout);

        navLayout.setStatusBarOffset(DisplayUtils.getStatusBarHeight(this));
        navLayout.setStickyOffset(DisplayUtils.dip2px(this, 5.0f));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // A limit of 4 exceeds the at most three tabs, so no tab's fragment is dropped for being
        // off screen. The loops over all positions depend on this to reach every fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setTabViewSelectTextBold(true);
        tabLayout.setOnTabClickListener(this::refreshFragment);

        // Lets the sticky pager swipe left except on the first tab, and right except on the last.
        viewPager.setScrollCallback(new FxStickyViewPager.ScrollCallback() {
            @Override
            public boolean canScrollLeft() {
                return viewPager.getCurrentItem() > 0;
            }

            @Override
            public boolean canScrollRight() {
                return viewPager.getCurrentItem() < pagerAdapter.getCount() - 1;
            }
        });
        viewPager.setCurrentItem(selectedIndex);
        // The initial focus notice is posted so that it runs after the pager has had a layout pass
        // to create its fragments.
        viewPager.post(this::selectInitialTab);

        emptyView = findView(ResourceIds.id.topic_empty_view);
        actionButton = (Button) findView(ResourceIds.id.topic_action_button);

        actionButton.setOnClickListener(this::onFollowClick);
    }

    /**
     * Acts only when the clicked tab is already the pager's current item. In that case it stops
     * video in a DynamicsFragment, found by the tag that FragmentPagerAdapter gives it.
     */
    private void refreshFragment(int position) {
        if (viewPager == null || position != viewPager.getCurrentItem() || pagerAdapter == null)
            return;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(this.getFragmentTag(viewPager.getId(), position));
        if (fragment != null && !fragment.isDetached() && fragment instanceof DynamicsFragment) {
            ((DynamicsFragment) fragment).stopVideo();
        }
    }

    //通知初始选中的Tab
    private void selectInitialTab() {
        notifyFragmentsSelected(selectedIndex);
    }

    private void onFollowClick(View v) {
        // Taps within one second of the last accepted tap are dropped.
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        if (!UserSession.hasLoginInfo()) {
            LiveDelegateHolder.getDelegate().startLogin(this);
            return;
        }
        // Only logged-in users reach the phone check. Its callback decides between opening the
        // editor and asking for a phone binding.
        PhoneBindHelper.checkPhoneBound(this, this::onLoginResult);
    }

    private void onLoginResult(boolean isBound) {
        if (isBound) {
            // The topic plus a trailing space is set as the editor's default text before the
            // editor opens.
            DynamicEditUtils.setDefaultContent(topicContent + " ");//灰度单独带话题进入
            LiveDelegateHolder.getDelegate().startDynamicEditActivity(this, topicContent, listDelegate.getTopicInfo(), 8);
        } else {
            PhoneBindHelper.createBindDialog(TopicDetailActivity.this);
        }
    }
    private void initDelegates() {
        headerDelegate = new HeaderDelegate(this);
        headerDelegate.attachView(findView(ResourceIds.id.topic_header_container));

        tabDelegate = new TabDelegate(this);
        tabDelegate.setSpecialTopic(isSpecialTopic);
        tabDelegate.attachView(findView(ResourceIds.id.topic_tab_container));
        // Scroll offsets reported by the tab delegate are forwarded to every tab fragment.
        tabDelegate.setOnScrollListener(this::onFragmentScrolled);

        listDelegate = new ListDelegate(this);
        listDelegate.attachView(findView(ResourceIds.id.topic_list_container));
        // The list delegate's result decides between the empty view and the tab area; see
        // onEmptyStateChanged.
        listDelegate.setOnResultListener(this::onEmptyStateChanged);
        listDelegate.setTopic(topicContent);

        bottomDelegate = new BottomDelegate(getContext());
    }

    private static class TabInfo {
        /**
         * The adapter goes by pager position, not by this stored index. The two match because
         * setupTabs passes the loop counter.
         */
        int index;
        String title;
        Class<?> fragmentClass;
        Bundle args;

        public TabInfo(int index, String title, Class<?> fragmentClass, Bundle args) {
            this.index = index;
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo tab = tabs.get(position);
            // KEY_PAGE_INDEX is put first, so a tab's own arguments override it if they reuse that
            // key.
            Bundle args = new Bundle();
            args.putInt("KEY_PAGE_INDEX", position);
            if (tab.args != null) {
                args.putAll(tab.args);
            }
            return Fragment.instantiate(TopicDetailActivity.this.getContext(), tab.fragmentClass.getName(), args);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

    /**
     * Returns Kotlin Unit, so it can be passed as the delegate's Kotlin function callback. null is
     * returned in place of the Unit value.
     */
    private Unit onFragmentScrolled(Integer dy) {
        dispatchScrollAll(dy);
        return null;
    }

    /**
     * A false result hides the tab bar, the pager and the tab delegate. A true result shows the
     * empty view.
     */
    private Unit onEmptyStateChanged(Boolean isEmpty) {
        if (!isEmpty) {
            hideTabs();
            return null;
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        return null;
    }

    private void hideTabs() {
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
        if (viewPager != null) {
            viewPager.setVisibility(View.GONE);
        }
        if (tabDelegate != null) {
            tabDelegate.hide();
        }
    }

    /**
     * Holds the last per-event delta, not a position. Its sign detects a change of direction.
     */
    private int lastScrollY = 0;// 记录最近一次滑动
    private int accumulatedScroll = 0;// 累计的滑动距离
    private int scrollThreshold = 0;// 滑动的阈值

    //监听滑动的
    private void setupScrollListener() {
        tabLayout.setOnPageChangeListener(pageChangeListener);
        navLayout.setOnScrollListener(new FxStickyNavLayout.OnScrollListener() {
            @Override
            public void onScrollChanged(int t, int dy) {
                if (headerDelegate != null) {
                    headerDelegate.onScrollChanged(dy);
                }
                try {
                    TabInfo tab = tabs.get(viewPager.getCurrentItem());
                    if (tab != null && tab.fragmentClass == HotDynamicFragment.class) {
                        onFragmentScroll(viewPager.getCurrentItem(), t, dy);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onScrollBy(int dy) {
                // dy is negated so that a positive delta counts toward the threshold. Each step is
                // clamped to a size of 1 to 15 px, and a zero delta counts as +1. For example,
                // dy=-40 adds 15, and dy=3 adds -3.
                int delta = -dy;
                if (lastScrollY * delta < 0) {
                    // 滑动方向改变，本次不累计
                    lastScrollY = delta;
                    return;
                }
                lastScrollY = delta;

                int change;
                if (delta < 0) {
                    change = Math.max(Math.min(delta, -1), -15);
                } else {
                    change = Math.min(Math.max(delta, 1), 15);
                }
                accumulatedScroll += change;
            }

            @Override
            public void onScrollEnd() {
                if (scrollThreshold == 0) {
                    // 50dp is converted to pixels once, on the first scroll end. At density 2 that
                    // is 100 px, so four steps of 15 (60 px) would not reach it.
                    scrollThreshold = DisplayUtils.dip2px(TopicDetailActivity.this, 50.0f);
                }
                if (accumulatedScroll >= scrollThreshold && tabDelegate != null) {// 下滑超过50才滑动view
                    int maxScroll = tabDelegate.getMaxScroll();
                    scrollCurrentFragment(maxScroll);
                }
                // The sum is cleared after every gesture, whether or not the threshold was
                // reached.
                accumulatedScroll = 0;
            }
        });
    }

    /**
     * Only fragments already created and attached are notified. Each one learns whether its own
     * position is the selected one.
     */
    private void notifyFragmentsSelected(int selectedIndex) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            Fragment fragment = ViewPagerFragments.findFragment(fm, viewPager, i);
            if (fragment != null && !fragment.isDetached() && fragment instanceof TabFragment) {
                ((TabFragment) fragment).onTabFocusChange(i == selectedIndex);
            }
        }
    }

    private void onFragmentScroll(int position, int t, int dy) {
        Fragment fragment = ViewPagerFragments.findFragment(getSupportFragmentManager(), viewPager, position);
        if (fragment != null && !fragment.isDetached() && fragment instanceof HotDynamicFragment) {
            ((HotDynamicFragment) fragment).onStickyScroll(t, dy);
        }
    }

    private void scrollCurrentFragment(int maxScroll) {
        dispatchScroll(viewPager.getCurrentItem(), maxScroll);
    }

    /**
     * Both feed fragment types receive the header offset. Any other fragment type, or a missing
     * fragment, is skipped.
     */
    private void dispatchScroll(int position, int maxScroll) {
        Fragment fragment = ViewPagerFragments.findFragment(getSupportFragmentManager(), viewPager, position);
        if (fragment != null && !fragment.isDetached()) {
            if (fragment instanceof DynamicsFragment) {
                ((DynamicsFragment) fragment).onHeaderScroll(maxScroll);
            } else if (fragment instanceof HotDynamicFragment) {
                ((HotDynamicFragment) fragment).onHeaderScroll(maxScroll);
            }
        }
    }

    private void dispatchScrollAll(int maxScroll) {
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            dispatchScroll(i, maxScroll);
        }
    }

    // FragmentPagerAdapter 生成的 Fragment tag
    private String getFragmentTag(int viewId, long id) {
        // Builds the same name that FragmentPagerAdapter gives its fragments by default:
        // "android:switcher:" + pager view id + ":" + item id, where the item id defaults to the
        // position.
        return "android:switcher:" + viewId + ":" + id;
    }
}

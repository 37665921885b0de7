/*
 * Lists recommended scripts by region, with one tab and one fragment per region read from a local
 * classify database, plus a catch-all entry placed at index 0. The region list drives the tab
 * records, and each record passes a name, an id and a position into its fragment's arguments. Page
 * swipes and tab clicks both update currentTab and the shared static selectedRegionName. They then
 * notify the current fragment through onTabSelected if it has been created.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import com.zaltatro.fanxing.R;

@com.zaltatro.common.base.page.PageInfoAnnotation(id = 874135488)
public class KucyRecommendScriptListActivity extends com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
{

    /**
     * Name of the region whose tab is selected. It is static, so it is shared across instances,
     * and loadRegions resets it to the catch-all name.
     */
    public static java.lang.String selectedRegionName;
    private KucyRecommendScriptListActivity.RegionPagerAdapter pagerAdapter;
    private com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager viewPager;
    private com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout tabLayout;
    private java.util.List<com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity> regionList;
    public int currentTab;
    /**
     * Offset added to each tab index for the TAB_REGION_POSITION argument; with 7, tab 0 gets 7
     * and tab 3 gets 10.
     */
    private int regionPositionBase;
    private android.widget.ImageView backButton;

    static
    {
        KucyRecommendScriptListActivity.selectedRegionName = "全部";
    }


    public KucyRecommendScriptListActivity()
    {
        this.regionList = new java.util.ArrayList();

        this.currentTab = 0;
        this.regionPositionBase = 7;
    }

    @Override
    protected void onCreate(android.os.Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.fa_kcy_recommend_script_list_layout);
        this.enableImmersiveStatusBar();
        this.setSwipeBackEnabled(false);
        // Passing 0 takes the clearing branch of setLightStatusBar on API 23 and above.
        this.setLightStatusBar(0);
        this.loadRegions();
        this.initViews();
    }

    /**
     * Rebuilds regionList from the database and always puts the catch-all entry, with region id 0,
     * first. The list therefore has at least one item even when the query returns null or nothing,
     * and three stored regions give four tabs.
     */
    public void loadRegions()
    {
        KucyRecommendScriptListActivity.selectedRegionName = "全部";
        this.regionList.clear();
        com.zaltatro.fanxing.core.module.rolechat.db.KucyPlotClassifyDbManager dbManager = new com.zaltatro.fanxing.core.module.rolechat.db.KucyPlotClassifyDbManager(this.getActivityContext());
        java.util.ArrayList regionList = dbManager.queryClassifyList();

        if ((regionList != null) && (regionList.size() > 0))
        {
            this.regionList.addAll(regionList);
        }

        com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity defaultClassify = new com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity();
        defaultClassify.regionName = "全部";
        defaultClassify.regionId = 0;
        this.regionList.add(0, defaultClassify);
    }

    public void initViews()
    {
        this.backButton = (android.widget.ImageView) this.findViewById(R.id.fx_kucy_title_back_iv);
        this.tabLayout = (com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout) this.findViewById(R.id.fa_pager_title_strip_2);
        this.tabLayout.setTabViewSelectTextBold(true);

        if ((this.regionList != null) && (this.regionList.size() > 0))
        {
            KucyRecommendScriptListActivity.RegionTabInfo[] tabs = this.buildTabs();
            this.viewPager = (com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager) this.findViewById(R.id.fa_viewpager);
            // Keeps as many off-screen pages as there are regions, so every region fragment stays
            // alive once built.
            this.viewPager.setOffscreenPageLimit(this.regionList.size());
            this.tabLayout = (com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout) this.findViewById(R.id.fa_pager_title_strip_2);
            this.tabLayout.setTabViewSelectTextBold(true);
            this.pagerAdapter = new KucyRecommendScriptListActivity.RegionPagerAdapter(this.getSupportFragmentManager(), tabs);
            this.viewPager.setAdapter(this.pagerAdapter);
            // Swipes update the shared selection and notify the fragment that is now current.
            // getFragment can return null for a page not yet created, hence the null check.
            this.viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener()
                    {
                        @Override
                        public void onPageSelected(int paramAnonymousInt)
                        {
                            currentTab = paramAnonymousInt;
                            selectedRegionName = regionList.get(currentTab).regionName;
                            viewPager.setCurrentItem(paramAnonymousInt, false);
                            KucyRecommendScriptListFragment curFragment = (KucyRecommendScriptListFragment) pagerAdapter.getFragment(currentTab);

                            if (curFragment != null)
                            {
                                curFragment.onTabSelected();
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int paramAnonymousInt)
                        {
                        }

                        @Override
                        public void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2)
                        {
                        }
                    }
            );
            // Does the same update as onPageSelected, but a click on the tab that is already
            // current is ignored.
            this.tabLayout.setOnTabClickListener(new com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout.OnTabClickListener()
                    {
                        @Override
                        public void onTabClicked(int paramAnonymousInt)
                        {
                            if (paramAnonymousInt == currentTab)
                            {
                                return;
                            }
                            currentTab = paramAnonymousInt;
                            selectedRegionName = regionList.get(currentTab).regionName;
                            viewPager.setCurrentItem(paramAnonymousInt, false);
                            viewPager.setCurrentItem(paramAnonymousInt, false);
                            KucyRecommendScriptListFragment curFragment = (KucyRecommendScriptListFragment) pagerAdapter.getFragment(currentTab);

                            if (curFragment != null)
                            {
                                curFragment.onTabSelected();
                            }

                        }
                    }
            );
            // The strip is bound after both listeners are set; then strip and pager start at
            // currentTab, which is 0.
            this.tabLayout.setViewPager(this.viewPager);
            this.tabLayout.setCurrentItem(this.currentTab);
            this.viewPager.setCurrentItem(this.currentTab, false);
        }

        // The back icon closes the page; its listener is set even when no tabs were built.
        this.backButton.setOnClickListener(new android.view.View.OnClickListener()
                {
                    @Override
                    public void onClick(android.view.View paramAnonymousView)
                    {
                        KucyRecommendScriptListActivity.this.finish();
                    }
                }
        );
    }

    /**
     * Builds one tab record per region, in list order, all using KucyRecommendScriptListFragment.
     * For example, the entry at index 2 gets TAB_REGION_POSITION 9.
     */
    public KucyRecommendScriptListActivity.RegionTabInfo[] buildTabs()
    {
        KucyRecommendScriptListActivity.RegionTabInfo[] tabs = new KucyRecommendScriptListActivity.RegionTabInfo[this.regionList.size()];
        int i = 0;

        while (i < this.regionList.size())
        {
            KucyRecommendScriptListActivity.RegionTabInfo info = new KucyRecommendScriptListActivity.RegionTabInfo();
            info.title = this.regionList.get(i).regionName;
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("TAB_REGION_NAME", this.regionList.get(i).regionName);
            bundle.putInt("TAB_REGION_ID", this.regionList.get(i).regionId);
            bundle.putInt("TAB_REGION_POSITION", this.regionPositionBase + i);
            info.className = com.zaltatro.fanxing.core.module.rolechat.ui.KucyRecommendScriptListFragment.class.getName();
            info.arguments = bundle;
            tabs[i] = info;
            ++i;
        }

        return tabs;
    }

    /**
     * Only the sign of the argument matters: a value above 0 sets the light-status-bar flag, and 0
     * or below clears the flags.
     */
    public void setLightStatusBar(float paramFloat)
    {
        // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is available from API 23. Any other value
        // clears all system UI flags, not only that one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            if (paramFloat > 0)
            {
                // 浅色状态栏，深色图标
                this.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else
            {
                this.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }


    /**
     * Per-tab record that RegionPagerAdapter reads to create its fragment.
     */
    private class RegionTabInfo
    {
        java.lang.CharSequence title;
        java.lang.String className;
        android.os.Bundle arguments;

        private RegionTabInfo()
        {
        }
    }


    /**
     * Creates pages through createFragment. The FragmentCachePagerAdapter base supplies
     * getFragment, which the listeners use to reach fragments already created.
     */
    private class RegionPagerAdapter extends com.zaltatro.fanxing.allinone.common.widget.FragmentCachePagerAdapter
    {
        private KucyRecommendScriptListActivity.RegionTabInfo[] tabs;

        RegionPagerAdapter(android.support.v4.app.FragmentManager paramFragmentManager, KucyRecommendScriptListActivity.RegionTabInfo[] paramArrayOfRegionTabInfo)
        {
            super(paramFragmentManager);
            this.tabs = paramArrayOfRegionTabInfo;
        }

        @Override
        public android.support.v4.app.Fragment createFragment(int paramInt)
        {
            KucyRecommendScriptListActivity.RegionTabInfo info = this.tabs[paramInt];
            return android.support.v4.app.Fragment.instantiate(KucyRecommendScriptListActivity.this.getActivityContext(), info.className, info.arguments);
        }

        @Override
        public java.lang.CharSequence getPageTitle(int paramInt)
        {
            return this.tabs[paramInt].title;
        }

        @Override
        public int getCount()
        {
            return (this.tabs != null) ? this.tabs.length : 0;
        }
    }

}

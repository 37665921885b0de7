/*
 * Shows the user's works as two swipeable tabs, one per fragment class, with titles from a string
 * array. setupTabs pairs each title with a fragment class by index into tab records, and the pager
 * adapter turns these into fragments on demand. The tab strip is bound to the same pager.
 * currentTab records the last clicked tab and changes only through tab clicks.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import com.zaltatro.fanxing.R;

@com.zaltatro.common.base.page.PageInfoAnnotation(id = 566622497)
public class KucyMyWorksActivity extends com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
{
    private android.support.v4.view.ViewPager viewPager;
    private com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout tabLayout;
    private KucyMyWorksActivity.TabPagerAdapter pagerAdapter;
    private java.util.List<com.zaltatro.fanxing.allinone.common.widget.TabBar.TabItem> tabBarItems;
    /**
     * Index of the selected tab; it starts at 0, and both the strip and the pager open on it.
     */
    public int currentTab;

    public KucyMyWorksActivity()
    {
        this.currentTab = 0;
    }

    @Override
    protected void onCreate(android.os.Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.fx_kucy_my_works_activity);
        this.setTitleBarEnabled(true);
        this.setTitle(this.getString(R.string.fx_kucy_my_works_title));
        this.setupTabs();
    }

    private void setupTabs()
    {
        // Titles and fragment classes are matched by index, so the array must not hold more
        // entries than targetFragments has classes (two). With fewer titles, the extra class goes
        // unused.
        String[] localTitles = this.getResources().getStringArray(R.array.fx_kucy_my_works_tab_titles);
        Class[] targetFragments = new Class[]{com.zaltatro.fanxing.core.module.rolechat.ui.KucyMyScriptWorksFragment.class, com.zaltatro.fanxing.core.module.rolechat.ui.KucyMyRoleWorksFragment.class};
        int i = 0;
        this.tabBarItems = new java.util.ArrayList();
        KucyMyWorksActivity.WorksTabInfo[] tabs = new KucyMyWorksActivity.WorksTabInfo[localTitles.length];
        while (i < localTitles.length)
        {
            KucyMyWorksActivity.WorksTabInfo info = new KucyMyWorksActivity.WorksTabInfo();
            info.title = localTitles[i];
            info.className = targetFragments[i].getName();
            tabs[i] = info;
            this.tabBarItems.add(new com.zaltatro.fanxing.allinone.common.widget.TabBar.TabItem(localTitles[i]));
            ++i;
        }

        this.viewPager = (android.support.v4.view.ViewPager) this.findViewById(R.id.fx_kucy_my_works_view_pager);
        // Keeps one page on each side of the current one; with two tabs, both fragments stay
        // alive.
        this.viewPager.setOffscreenPageLimit(1);
        this.tabLayout = (com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout) this.findView(R.id.fx_kucy_my_works_tab_layout);
        this.tabLayout.setContentCenter();
        this.tabLayout.setTabViewSelectTextBold(true);
        this.pagerAdapter = new KucyMyWorksActivity.TabPagerAdapter(this.getSupportFragmentManager(), tabs);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageScrollStateChanged(int paramAnonymousInt)
                    {
                    }

                    @Override
                    public void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2)
                    {
                    }

                    @Override
                    public void onPageSelected(int paramAnonymousInt)
                    {
                    }
                }
        );
        // A click on the current tab does nothing; any other tab makes the pager jump there
        // without animation and records it.
        this.tabLayout.setOnTabClickListener(new com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout.OnTabClickListener()
                {
                    @Override
                    public void onTabClicked(int paramAnonymousInt)
                    {
                        if (paramAnonymousInt == currentTab)
                        {
                            return;
                        }

                        KucyMyWorksActivity.this.viewPager.setCurrentItem(paramAnonymousInt, false);
                        currentTab = paramAnonymousInt;
                    }
                }
        );
        // The strip is bound after the click listener is set, and the two setCurrentItem calls
        // then bring both strip and pager to currentTab.
        this.tabLayout.setViewPager(this.viewPager);
        this.tabLayout.setCurrentItem(this.currentTab);
        this.viewPager.setCurrentItem(this.currentTab, false);
    }


    /**
     * Holds one tab's title and fragment class. arguments is never set here, so the fragments are
     * instantiated with null arguments.
     */
    private class WorksTabInfo
    {
        java.lang.CharSequence title;
        java.lang.String className;
        android.os.Bundle arguments;

        private WorksTabInfo()
        {
        }

    }


    /**
     * Builds each page once through Fragment.instantiate by class name; getCount returns 0 when no
     * tab array is given.
     */
    private class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
    {
        private KucyMyWorksActivity.WorksTabInfo[] tabs;

        public TabPagerAdapter(android.support.v4.app.FragmentManager paramFragmentManager, KucyMyWorksActivity.WorksTabInfo[] paramArrayOfWorksTabInfo)
        {
            super(paramFragmentManager);
            this.tabs = paramArrayOfWorksTabInfo;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int paramInt)
        {
            KucyMyWorksActivity.WorksTabInfo info = this.tabs[paramInt];
            return android.support.v4.app.Fragment.instantiate(KucyMyWorksActivity.this, info.className, info.arguments);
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

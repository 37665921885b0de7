/*
 * Builds a three-tab follow page in code: a row of title tabs above a ViewPager of fragments, plus
 * a top-right button that only ends edit mode. Swipes and tab taps both go through onTabSelected,
 * which records currentTab, recolors the titles and leaves edit mode when another tab comes up.
 * Tabs report their edit state, emptiness and idleness back through the public methods.
 * updateEditView combines those flags into the button's text, visibility and enabled state. Back
 * leaves edit mode before it closes the page.
 */
package com.zaltatro.fanxing.modul.myfollow.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.modul.myfollow.listener.FollowTabStateListener;
import com.zaltatro.fanxing.modul.myfollow.helper.MyFollowTabHost;

/**
 * My follows: three tabs (0 all, 1 hosts, 2 friends), opened on the tab that the intent's
 * "page_index_key" names. A tab asks for edit mode on a long press; the top-right button then
 * reads "完成" and a tap on it takes that tab out of edit mode.
 */
public class MyFollowActivity extends BaseUIActivity implements MyFollowTabHost, FollowTabStateListener {

    /**
     * Missing, negative or too large values fall back to tab 0 in onCreate.
     */
    public static final String KEY_PAGE_INDEX = "page_index_key";

    private static final String[] TAB_TITLES = {"全部", "主播", "好友"};

    /** The tab on screen; the tabs read it to refresh only while they are shown. */
    public static int currentTab = 0;

    /**
     * instantiateItem overwrites these entries with the fragments the pager really shows, so
     * exitEditMode reaches the live instance.
     */
    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];
    private final TextView[] tabViews = new TextView[TAB_TITLES.length];
    private ViewPager viewPager;
    private TextView editView;
    private boolean editMode;
    /**
     * Kept at -1 whenever editMode is false; updateEditState and exitEditMode always set the two
     * together.
     */
    private int editTab = -1;
    private boolean emptyMode;
    /**
     * Starts true so the button is enabled before any tab has reported.
     */
    private boolean tabIdle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的关注");

        fragments[0] = new MyFollowAllFragment();
        fragments[1] = new MyFollowHostFragment();
        fragments[2] = new MyFollowFriendFragment();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabRow = new LinearLayout(this);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly among the three titles; index is copied to a
        // final local for the click listener.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabViews[i] = tab;
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(this);
        // FragmentPagerAdapter uses the container's id in its fragment tags, so the code-built
        // pager needs one.
        viewPager.setId(View.generateViewId());
        // A limit of 2 keeps all three fragments alive, so a tab that is off screen can still be
        // told to leave edit mode.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager can hand back an existing fragment by tag without calling
                // getItem, for example after recreation, so the array is refreshed here.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        // Height 0 with weight 1 lets the pager fill the space under the tab row.
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Created after setContentView; updateEditView does nothing until this field is set.
        editView = new TextView(this);
        editView.setPadding(24, 0, 24, 0);
        editView.setGravity(Gravity.CENTER);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the button is hidden, and a tap does nothing.
                if (editMode) {
                    exitEditMode();
                }
            }
        });
        setTopRightView(editView);

        // A missing intent or extra gives 0; for example 5 or -1 is reset to 0 below.
        int tab = getIntent() != null ? getIntent().getIntExtra(KEY_PAGE_INDEX, 0) : 0;
        if (tab < 0 || tab >= TAB_TITLES.length) {
            tab = 0;
        }
        viewPager.setCurrentItem(tab, false);
        // Called directly, so the titles and the button are set up whatever the pager reports for
        // the first page.
        onTabSelected(tab);
    }

    private void onTabSelected(int position) {
        // Leaving a tab in edit mode takes it out of edit mode first.
        if (editMode && editTab != position) {
            exitEditMode();
        }
        // Static, so the tabs can compare their own index with it.
        currentTab = position;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(i == position ? Color.parseColor("#FF2E63") : Color.DKGRAY);
        }
        updateEditView();
    }

    /** Called by a tab that has entered (or left) edit mode itself. */
    public void setEditMode(int tabIndex, boolean edit) {
        updateEditState(tabIndex, edit);
    }

    /**
     * Only records the state. The fragment is not called back, since the tab has already changed
     * itself.
     */
    public void updateEditState(int tabIndex, boolean edit) {
        editMode = edit;
        editTab = edit ? tabIndex : -1;
        updateEditView();
    }

    /** An empty follow list has nothing to edit, so the edit button goes away meanwhile. */
    public void setEmptyMode(boolean empty) {
        emptyMode = empty;
        updateEditView();
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty, int tabIndex) {
        // Reports from tabs that are off screen are ignored; tab 2 turning empty while tab 0 is
        // shown leaves emptyMode as it was.
        if (tabIndex == currentTab) {
            setEmptyMode(isEmpty);
        }
    }

    @Override
    public void updateTabState(boolean idle, int tabIndex) {
        if (tabIndex == currentTab) {
            tabIdle = idle;
            updateEditView();
        }
    }

    private void exitEditMode() {
        // Copied before the reset so the right fragment can still be told to leave edit mode.
        int tab = editTab;
        editMode = false;
        editTab = -1;
        if (tab >= 0 && tab < fragments.length) {
            Fragment fragment = fragments[tab];
            // The three fragment types are cast one by one, since no common type for setEditMode
            // appears here.
            if (fragment instanceof MyFollowAllFragment) {
                ((MyFollowAllFragment) fragment).setEditMode(false);
            } else if (fragment instanceof MyFollowHostFragment) {
                ((MyFollowHostFragment) fragment).setEditMode(false);
            } else if (fragment instanceof MyFollowFriendFragment) {
                ((MyFollowFriendFragment) fragment).setEditMode(false);
            }
        }
        updateEditView();
    }

    private void updateEditView() {
        if (editView == null) {
            return;
        }
        editView.setText(editMode ? "完成" : "");
        // Shown only in edit mode with a non-empty list, and disabled while the tab is not idle.
        editView.setVisibility(editMode && !emptyMode ? View.VISIBLE : View.GONE);
        editView.setEnabled(tabIdle);
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves edit mode; the next one closes the page.
        if (editMode) {
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }
}

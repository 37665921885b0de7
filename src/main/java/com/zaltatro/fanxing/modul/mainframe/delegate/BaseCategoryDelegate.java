package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.category.CategoryStatistics;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.presenter.category.CategoryListView;
import com.zaltatro.fanxing.modul.mainframe.ui.CategoryRefreshListener;

import java.util.HashSet;
import java.util.Set;

/**
 * The statistics of a category list page: the tab shown and left, the rooms seen, a room entered,
 * the page turned. It follows the page's lifecycle.
 */
public abstract class BaseCategoryDelegate extends MessageFactory {
    protected final CategoryRefreshListener refreshListener;
    protected final CategoryPage categoryPage = new CategoryPage();
    /** The kind of exposure report (0: the rooms on screen). */
    protected int expoType;

    public BaseCategoryDelegate(Activity activity, CategoryRefreshListener refreshListener) {
        super(activity);
        this.refreshListener = refreshListener;
    }

    /** The list's page type, which the room's statistics take: the entry the page was opened from. */
    public static String getListPageType(int enterSource) {
        return ListPageTypeHelper.getListPageType(enterSource);
    }

    protected String toListPageType(int pageType) {
        return getListPageType(pageType);
    }

    /** The id under which a category is reported. */
    protected String mapCid(int cid) {
        return String.valueOf(cid);
    }

    public String getBiCategoryId(int cid) {
        return mapCid(cid);
    }

    public boolean isPaused() {
        return paused;
    }

    /** The list's rooms changed; the rooms are reported as seen again from now on. */
    protected void notifyListChanged() {
        categoryPage.cIdSet.clear();
    }

    public abstract void onTabSwitch(ClassifyTabEntity lastClassifyTab, ClassifyTabEntity currentTab, long tabClickTime, HomeListAdapter delegate);

    public abstract void onTabShow(ClassifyTabEntity lastClassifyTab, ClassifyTabEntity currentTab, HomeListAdapter delegate);

    public abstract void onTabHide(ClassifyTabEntity lastClassifyTab, ClassifyTabEntity currentTab, HomeListAdapter delegate);

    /** The tab's list is on screen. */
    public void markTabVisible(ClassifyTabEntity tab) {
        if (tab != null) {
            categoryPage.cIdSet.add(tab.getcId());
        }
    }

    /** The list starts over: its rooms count as not yet seen. */
    public void clearExposedRooms() {
        CategoryStatistics.clearExposure();
        categoryPage.cIdSet.clear();
    }

    public void onTabSelected(ClassifyTabEntity tab) {
        if (tab != null) {
            CategoryStatistics.onTabEntry(getContext(), mapCid(tab.getcId()), null);
        }
    }

    public void onTabUnselected(ClassifyTabEntity tab) {
        CategoryStatistics.onPagePause();
    }

    /** The page is left: the time on it is reported. */
    public void stopExposure(CategoryListView page) {
        CategoryStatistics.onPageHidden();
    }

    /** A room of the list is entered; no report of the tree is named for it. */
    public void onEnterRoom(ClassifyTabEntity lastTab, ClassifyTabEntity currentTab, HomeRoom room, int position, int fromBigCard) {
    }

    /** The list turned to another page; no report of the tree is named for it. */
    public void onPageIndexChanged(ClassifyTabEntity lastTab, ClassifyTabEntity currentTab, int pageIndex) {
    }

    /** The page's state for the reports: whether it reports, its type, the tabs shown. */
    public class CategoryPage {
        private final Set<Integer> cIdSet = new HashSet<>();

        public boolean isExpoEnabled() {
            return !isPaused() && !isDestroyed();
        }

        public int getPageType() {
            return refreshListener instanceof CategoryListView ? ((CategoryListView) refreshListener).getEnterSource() : 0;
        }

        /** The tabs whose list was on screen since the last clear. */
        public Set<Integer> getCIdSet() {
            return cIdSet;
        }

        /** The last room of the list was seen; no report of the tree is named for it. */
        public void onListEndReached() {
        }
    }
}

/*
 * Drives the home list for one tab and chooses one of three data sources at construction by the
 * tab's cid. A cid of 1015 uses a talent loader and 3003 a category loader. Any other cid,
 * including 0 when no tab is known, uses a HomeListManager together with a PK state panel and a
 * song panel. Later calls branch on whichever source is non-null: first-page, next-page, refresh
 * and remove requests flow into that source and back to the view through the two list callbacks.
 * release() frees the panels and the source and drops the view, so later callbacks go nowhere.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import android.util.SparseIntArray;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.protocol.category.CategoryListProtocol;
import com.zaltatro.fanxing.core.protocol.category.LoadCategoryProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.PkStateModelBO;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;
import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryLoader;
import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryLoaderImpl;
import com.zaltatro.fanxing.modul.mainframe.homelist.HomeListManager;
import com.zaltatro.fanxing.modul.mainframe.homelist.HomeListProvider;
import com.zaltatro.fanxing.modul.mainframe.homelist.TalentCategoryLoader;
import com.zaltatro.fanxing.modul.mainframe.homelist.TalentCategoryLoaderImpl;
import com.zaltatro.fanxing.modul.mainframe.presenter2.PkStateController;
import com.zaltatro.fanxing.modul.mainframe.presenter2.PkStatePresenter;
import com.zaltatro.fanxing.modul.mainframe.presenter2.PkUpdateListener;
import com.zaltatro.fanxing.modul.mainframe.presenter2.SongController;
import com.zaltatro.fanxing.modul.mainframe.presenter2.SongControllerImpl;

import java.util.List;

public class HomeListPresenterImpl implements HomeListContract.HomeListPresenter {

    /**
     * Cleared only after a visible singer-recommend load on cid 1007, so a load while hidden
     * leaves it set and the next visible load still fetches the recommendation first.
     */
    private boolean firstLoad = true;
    private HomeListContract.HomeListView view;
    private HomeListProvider tabSource;
    private TalentCategoryLoader talentLoader;
    private CategoryLoader categoryLoader;

    public HomeListPresenterImpl(HomeListContract.HomeListView view) {
        this.view = view;
        // loadListener and loadMoreListener are field initializers, so they are already built
        // before this runs even though they are declared further down.
        initLoader();
    }

    private PkStateController pkPanel;
    private SongController songPanel;

    /**
     * Each branch sets exactly one of talentLoader, categoryLoader and tabSource, so
     * getHomeListData always has a source.
     */
    private void initLoader() {
        if (getCurrentCid() == 1015) {
            this.talentLoader = new TalentCategoryLoaderImpl();
        } else if (getCurrentCid() == 3003) {
            this.categoryLoader = new CategoryLoaderImpl();
        } else {
            if (view != null) {
                this.tabSource = new HomeListManager(view.getActivityClass());
            } else {
                this.tabSource = new HomeListManager();
            }

            // The view may be null here, in which case the panels are built with a null callback
            // and a null tab.
            RedPacketHelper.Listener redPacketCallback = view != null ? view.getRedPacketCallback() : null;
            PkStateModelBO bo = new PkStateModelBO();
            bo.setTab(view != null ? view.getCurrentTab() : null);
            bo.setTabKey(3);
            pkPanel = new PkStatePresenter(bo, redPacketCallback, new PkUpdateListener() {
                @Override
                public void onPkStateChanged() {
                    if (pkPanel != null) {
                        // Merges the list with the rooms collected from vertical rank entries and
                        // hands the result to the PK panel.
                        pkPanel.updatePkState(HomeListHelper.mergeRooms(getHomeListData(), HomeListHelper.collectVerticalRankRooms(getHomeListData())));
                    }
                    if (view != null) {
                        view.onRefreshStart();
                        view.notifyDataChanged();
                        pkPanel.setVisible(view.isTabVisible());
                    }
                }
            });
            songPanel = new SongControllerImpl(new SongController.SongUpdateListener() {

                @Override
                public void onChanged() {
                    if (songPanel != null) {
                        songPanel.updateSongInfo(HomeListHelper.mergeRooms(getHomeListData(), HomeListHelper.collectVerticalRankRooms(getHomeListData())));
                        if (tabSource != null) {
                            songPanel.setSingerContents(tabSource.getSingerContents());
                        }
                    }
                    // The PK refresh, onRefreshStart and the PK visibility update run only when
                    // the PK-song link is enabled; notifyDataChanged runs either way.
                    if (AppConstants.isPkSongLinkEnabled() && pkPanel != null) {
                        pkPanel.updatePkState(HomeListHelper.mergeRooms(getHomeListData(), HomeListHelper.collectVerticalRankRooms(getHomeListData())));
                    }
                    if (view != null) {
                        if (AppConstants.isPkSongLinkEnabled()) {
                            view.onRefreshStart();
                        }
                        view.notifyDataChanged();
                        if (pkPanel != null && AppConstants.isPkSongLinkEnabled()) {
                            pkPanel.setVisible(view.isTabVisible());
                        }
                    }

                }
            }, getCurrentCid());
            if (view != null) {
                songPanel.setSongCallback(view.getSongCallback());
            }
            // Needs pkPanel built above, which is why the PK panel is created first.
            songPanel.setPkState(pkPanel.getPkState());
        }
    }

    private int getCurrentCid() {
        if (view != null && view.getCurrentTab() != null) {
            return view.getCurrentTab().getcId();
        }
        // 0 matches neither special cid, so a missing view or tab selects the default
        // HomeListManager path.
        return 0;
    }

    @Override
    public void onClassifyTabSelected(ClassifyTabEntity tabEntity) {
        if (tabEntity == null) {
            return;
        }
        if (pkPanel != null) {
            // Both panels learn the new cid; a null tab is ignored.
            pkPanel.onTabSelected(tabEntity.getcId());
        }
        if (songPanel != null) {
            songPanel.onTabSelected(tabEntity.getcId());
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (pkPanel != null) {
            pkPanel.setVisible(visible);
            Logger.debug(PkStatePresenter.logTag, "pk visible:" + visible + " cid:" + getCurrentCid());
        }
        if (songPanel != null) {
            songPanel.setVisible(visible);
            Logger.debug(SongControllerImpl.logTag, "song visible:" + visible + " cid:" + getCurrentCid());
        }
    }

    @Override
    public List<HomeListUiEntity> getHomeListData() {
        // Uses the same priority as initLoader: talent, then category, then tabSource.
        return talentLoader != null ? talentLoader.getData() :
                (categoryLoader != null ? categoryLoader.getData()
                        : tabSource.getHomeList());
    }

    @Override
    public SparseIntArray getTabPositions() {
        if (talentLoader != null) {
            // No group index exists in the talent and category modes.
            return null;
        }
        if (categoryLoader != null) {
            return null;
        }
        return tabSource.getGroupLastIndex();
    }

    @Override
    public boolean isListEmpty() {
        return getHomeListData().isEmpty();
    }

    @Override
    public void clearData() {
        if (talentLoader != null) {
            talentLoader.clearAll();
        } else if (categoryLoader != null) {
            categoryLoader.clearAll();
        } else {
            tabSource.clearAll();
        }
    }

    /**
     * Callbacks arrive after requests finish; the null checks drop them once release() has cleared
     * view.
     */
    private final HomeListProvider.ListCallback loadListener = new HomeListProvider.ListCallback() {
        @Override
        public void onLoadSuccess(List<HomeListUiEntity> entities, LoadCategorySuccessEntity data) {
            if (view != null) {
                view.showLoadSuccess(entities, data);
            }
        }

        @Override
        public void onLoadFail(LoadCategoryFailEntity data) {
            if (view != null) {
                view.showLoadFailure(data);
            }
        }

        @Override
        public void onError(String msg) {
            if (view != null) {
                view.showError(msg);
            }
        }
    };

    @Override
    public void loadCategory(final LoadCategoryBO categoryBO) {
        // The cid is read again at call time; if it no longer matches the loader built at
        // construction, the null checks make the call a no-op.
        if (getCurrentCid() == 1015) {
            if (talentLoader != null) {
                talentLoader.loadFirstPage(new LoadCategoryProtocol(categoryBO), loadListener);
            }
        } else if (getCurrentCid() == 3003) {
            if (categoryLoader != null) {
                categoryLoader.loadCategory(new CategoryListProtocol(FanxingAppFacade.getApplication()), categoryBO, loadListener);
            }
        } else {
            if (tabSource != null) {
                // For cid 1007 while visible, the singer recommendation loads first and the first
                // page loads from its Runnable. For example, the first visible load takes this
                // path, while a later load without pull-to-refresh goes straight to loadFirstPage.
                if (isViewVisible() && getCurrentCid() == 1007 && (firstLoad || categoryBO.isPullToRefresh())) {
                    tabSource.loadSingerRecommend(true, new Runnable() {

                        @Override
                        public void run() {
                            tabSource.loadFirstPage(new LoadCategoryProtocol(categoryBO), loadListener);
                        }

                    }, false);
                    firstLoad = false;
                } else {
                    tabSource.loadFirstPage(new LoadCategoryProtocol(categoryBO), loadListener);
                }
            }
        }
    }

    @Override
    public void refresh(boolean showLoadingView) {
        if (isViewVisible() && tabSource != null) {
            // Only the default path refreshes; in talent or category mode, or with a hidden tab,
            // this is a no-op.
            tabSource.loadSingerRecommend(false, new Runnable() {

                @Override
                public void run() {
                    if (view != null) {
                        view.updateDisplay();
                    }
                }
            }, showLoadingView);
        }
    }

    @Override
    public void selectTab(int tabPosition) {
        if (tabSource != null) {
            // Removes the item at tabPosition from tabSource, then redraws the whole list.
            tabSource.removeItemAt(tabPosition);
            if (view != null) {
                view.updateDisplay();
            }
        }
    }

    @Override
    public void onRoomClicked(HomeRoom room, int clickPosition) {
        if (tabSource != null) {
            // The clicked room is removed from the source before the redraw.
            tabSource.removeRoom(room, clickPosition);
            if (view != null) {
                view.updateDisplay();
            }
        }
    }

    private boolean isViewVisible() {
        return view != null && view.isTabVisible();
    }

    @Override
    public void setPkActive(boolean isActive) {
        if (pkPanel != null) {
            pkPanel.setActive(isActive);
        }
    }

    @Override
    public void setSongItems(List<PendingRoom> pendings, boolean forceLayout) {
        if (songPanel != null) {
            // Passes forceLayout straight to the song panel; in talent or category mode there is
            // no song panel and nothing happens.
            songPanel.setPendingRooms(pendings, forceLayout);
        }
    }

    @Override
    public void release() {
        if (pkPanel != null) {
            pkPanel.release();
        }
        if (songPanel != null) {
            songPanel.release();
        }

        if (tabSource != null) {
            tabSource.release();
        }

        // Nulling view makes every later list and panel callback skip its view updates.
        view = null;
    }

    @Override
    public void loadMoreCategory(LoadCategoryBO categoryBO) {
        if (tabSource != null) {
            // Next pages exist only on the default path and report through loadMoreListener.
            tabSource.loadNextPage(new LoadCategoryProtocol(categoryBO), loadMoreListener);
        }
    }

    /**
     * Unlike loadListener, failures here leave the view unchanged, so a failed next page shows no
     * message.
     */
    private HomeListProvider.ListCallback loadMoreListener = new HomeListProvider.ListCallback() {
        @Override
        public void onLoadSuccess(List<HomeListUiEntity> entities, LoadCategorySuccessEntity data) {
            if (view != null) {
                view.showLoadMore(entities, data);
            }
        }

        @Override
        public void onLoadFail(LoadCategoryFailEntity data) {
            //加载失败的情况，不用做任何处理
        }

        @Override
        public void onError(String msg) {
            //加载失败的情况，不用做任何处理
        }
    };
}

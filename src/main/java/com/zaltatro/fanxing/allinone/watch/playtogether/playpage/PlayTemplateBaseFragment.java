/*
 * A base fragment for the play-together pages that shows rooms in a two-column RecyclerView grid
 * and passes load results to a shared loading page. initViews builds the grid, then calls the
 * onAdapterCreated and initLoader hooks so a subclass can swap in its own adapter and set
 * dataSource. refreshPlayList turns the data source's state into a loading-page state: no-network,
 * error or success. The inner LoadingPage copies every state change to pageCallback so a second
 * view stays in step. onEventMainThread watches the suspended flag from MiniProgramConfig and
 * calls onSuspendChanged only when it flips.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.resources.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.config.MPSquareExtraConfig;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayStateFlagA;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.GridLoadingDelegate;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.ShimmerListDelegate;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayTogetherBase;
import com.zaltatro.fanxing.modul.mainframe.ui.TabFocusFragment;

public abstract class PlayTemplateBaseFragment extends TabFocusFragment {

    protected String fromSource = "";
    protected RecyclerView recyclerView;
    protected PlayTogetherAdapter3 adapter;
    protected FixGridLayoutManager layoutManager;
    protected MPSquareExtraConfig extraConfig;

    protected LoadingPage loadingPage;
    protected GridLoadingDelegate pageCallback;
    /**
     * Set by a subclass in initLoader; refreshPlayList and setAutoRefreshInterval do nothing while
     * it is still null.
     */
    protected PlayTogetherBase.RefreshablePresenter dataSource;

    /**
     * Holds the last value read from MiniProgramConfig.isSuspended(); onEventMainThread compares
     * the fresh value against it, so onSuspendChanged fires only on a real change.
     */
    protected boolean tabFocused = false;

    /**
     * An inner, non-static class, so it reads the outer fragment's dataSource and pageCallback at
     * call time; each show/hide override first updates the page itself, then mirrors the state to
     * pageCallback when one is set.
     */
    public abstract class LoadingPage extends CommonLoadingPage {
        public LoadingPage(Activity activity, boolean netErrorEnable, boolean isLightStyle) {
            super(activity, netErrorEnable, isLightStyle);
        }

        /** Keeps the loading view below a header of the given height. */
        protected void setLoadingOffset(int offset) {
            View loading = getLoadingView();
            if (loading != null) {
                loading.setPadding(loading.getPaddingLeft(), offset, loading.getPaddingRight(), loading.getPaddingBottom());
            }
        }

        protected void setOffset(int offset) {
            setLoadingOffset(offset);
        }

        /** The page's data source reloads itself at this interval. */
        public void setAutoRefreshInterval(long intervalMs) {
            if (dataSource != null) {
                dataSource.setRefreshTime(intervalMs, false);
            }
        }

        @Override
        protected void showFailView(String errorMsg) {
            super.showFailView(errorMsg);
            if (pageCallback != null) {
                pageCallback.hideLoading();
            }
        }

        @Override
        protected void showContentView() {
            super.showContentView();
            if (pageCallback != null) {
                pageCallback.showContent();
            }
            hideEmptyView();
        }

        @Override
        protected void showEmptyView(String errorMsg) {
            super.showEmptyView(errorMsg);
            if (pageCallback != null) {
                pageCallback.hideLoading();
            }
        }

        @Override
        protected void showNoNetwork() {
            super.showNoNetwork();
            if (pageCallback != null) {
                pageCallback.hideLoading();
            }
        }

        /**
         * Picks the callback's loading style from the data: an empty list gets the full loading
         * view, while a list that already has rooms gets only the partial indicator, so the rooms
         * stay visible.
         */
        @Override
        protected void showLoading() {
            super.showLoading();
            if (pageCallback != null) {
                if (isDataEmpty()) {
                    pageCallback.showLoading();
                } else {
                    pageCallback.showPartialLoading();
                }
            }
        }

        @Override
        protected void hideLoading() {
            // Hiding the loading view also clears any empty view, so neither is left showing when
            // content arrives.
            super.hideLoading();
            hideEmptyView();
        }

        @Override
        public void showErrorView() {
            super.showErrorView();
            if (pageCallback != null) {
                pageCallback.hideLoading();
            }
        }
    }

    @Override
    protected void onArgumentsReady(Bundle arguments) {
        super.onArgumentsReady(arguments);
        // Both keys are optional: a missing source becomes "" and a missing config becomes a
        // default MPSquareExtraConfig, so extraConfig is never null after this method.
        fromSource = arguments.getString("from_source", "");
        extraConfig = (MPSquareExtraConfig) arguments.getParcelable("KEY_PLAY_LIST_CONFIG");
        if (extraConfig == null) {
            extraConfig = new MPSquareExtraConfig();
        }
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 here; each concrete page overrides this with its real layout.
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View rootView) {
        if (rootView == null) {
            return;
        }

        final int spanCount = 2;
        // Looks the list up under the fragment's rootView field, not the parameter; the parameter
        // only serves as the null guard above.
        recyclerView = (RecyclerView) this.rootView.findViewById(ResourceIds.IdRes.playListRecyclerView);
        layoutManager = new FixGridLayoutManager(getContext(), spanCount) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // startSmoothScroll stops any scroller still running from the super call, so the
                // capped scroller below is the one that moves the list.
                super.smoothScrollToPosition(recyclerView, state, position);
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // caps the distance passed on to the default timing
                        int delta = dx;
                        // Long jumps all take the time of a 2000-pixel scroll; for example dx 5000
                        // is timed as 2000, while dx 800 keeps its own time.
                        if (delta > 2000) {
                            delta = 2000;
                        }
                        return super.calculateTimeForScrolling(delta);
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlayTogetherAdapter3(getActivity(), fromSource);
        // The hook may replace the adapter field; the span lookup and setAdapter below both read
        // the field after this call, so they use the replacement.
        onAdapterCreated(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items the adapter marks as full-line take both columns and all others take one;
                // if the adapter is null, every item takes the full width.
                return (adapter != null && !adapter.isFullLine(position)) ? 1 : spanCount;
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so a subclass's initLoader can hand the final
        // adapter to its presenter.
        initLoader();

        // With a bottom bar, the list gets 25.5dp of bottom padding so its last row is not hidden
        // under the bar.
        if (extraConfig != null && extraConfig.existBottomBar) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    DisplayUtils.dp2px(getContext(), 25.5f));
        }
    }

    protected void onAdapterCreated(PlayTogetherAdapter3 adapter) {

    }

    protected void initLoader() {

    }

    protected ShimmerListDelegate getBottomBar() {
        return null;
    }

    protected int getLoadingOffset() {
        return 0;
    }

    /**
     * Logs only; subclasses override this to pause or resume their loading.
     */
    protected void onSuspendChanged(boolean isSuspend) {
        Logger.debug("PlayTemplateBaseFragment", "myIndex = " + pageIndex + ",isTabFocus = " + isTabFocused() + ", suspend = " + isSuspend);
    }

    @Override
    protected void onTabEnter(int fromIndex) {
        super.onTabEnter(fromIndex);
        // Stores the suspended flag without calling onSuspendChanged; subclasses read tabFocused
        // right after super.onTabEnter.
        tabFocused = MiniProgramConfig.getInstance().isSuspended();
    }

    /**
     * @param reloadView 是否重载view
     * @param hasData    有无数据
     * @param errorCode  错误编码
     */
    protected void refreshPlayList(boolean reloadView, boolean hasData, int errorCode) {
        // Results that arrive before the loading page is set up, or while a request is still
        // running, are ignored; the next finished callback shows the final state.
        if (loadingPage == null) {
            return;
        }
        if (dataSource == null || dataSource.isLoading()) {
            return;
        }
        // Error views appear only when the data source has no results, so a failed load-more keeps
        // the rooms already on screen.
        if (dataSource.isResultEmpty()) {
            if (getBottomBar() != null) {
                getBottomBar().showErrorState();
            }
            // Code 600001 gets the no-network view with pull-to-refresh stopped; any other code
            // gets the generic error view.
            if (errorCode == 600001) {
                loadingPage.setRefreshing(false);
                loadingPage.showNoNetwork();
            } else {
                loadingPage.onLoadFail(false, errorCode, "");
                loadingPage.showErrorView();
            }
        } else {
            if (getBottomBar() != null) {
                getBottomBar().showNormalState();
            }
            // Marks success with the current time and passes reloadView on, so the caller decides
            // whether the content view is rebuilt.
            loadingPage.onLoadSuccess(reloadView, System.currentTimeMillis());
        }
    }

    public void onEventMainThread(PlayStateFlagA event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        // A local that shadows the field, holding the fresh suspended state.
        boolean tabFocused = MiniProgramConfig.getInstance().isSuspended();
        if (tabFocused != this.tabFocused) {
            this.tabFocused = tabFocused;
            onSuspendChanged(this.tabFocused);
        }
    }

    // The pages' names for the base's calls.

    protected void addPanel(MessageFactory panel) {
        // The names below only forward to the base class under the names the pages use.
        addDelegate(panel);
    }

    public boolean isTabVisible() {
        return isTabFocused();
    }

    public boolean isPageDestroyed() {
        return isHostInvalid();
    }
}

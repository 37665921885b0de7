/*
 * Holds the paging logic shared by the keyword searches. search stores the keyword and resets
 * paging, and loadNextPage asks the subclass's requestPage for the next page number. The
 * subclass's network callbacks report back through onSearchSuccess, onSearchFailed or
 * onSearchError. Each answer carries the keyword it was requested with, and it is dropped if the
 * view is finished or the keyword has changed. An empty first page sets resultState to 0 and calls
 * loadNoResultRecommend, whose room answers may lead to loadRecommendations for songs.
 */
package com.zaltatro.fanxing2.allinone.watch.search;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.frame.impl.BaseCommonPresenter;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchLiveResult;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.SearchRecommendApi;
import com.zaltatro.fanxing2.allinone.watch.search.model.KeyValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseSearchPresenter<T extends SearchLiveResult> extends BaseCommonPresenter<SearchContract.View2>
        implements SearchPresenter.ViewCallback {

    /**
     * Number of pages already shown for the current keyword; 0 until its first page arrives.
     */
    private int page = 0;
    private volatile String keyword;
    protected boolean loading = false;
    /**
     * True while a page request is in flight. It blocks further page loads but not a fresh first
     * page.
     */
    private boolean searching;
    /**
     * -1 after a new search, 0 when the first page came back empty, 1 when it had results.
     * Subclasses load recommendations only at 0.
     */
    protected int resultState = 0;
    /**
     * Raised by each loadRecommendations call so only the newest song answer reaches the view.
     */
    private int recommendSeq = 0;

    public BaseSearchPresenter(SearchContract.View2 host) {
        super(host);
    }

    @Override
    public void search(String keyword) {
        // Without network the keyword is not stored and paging is not reset, so the previous
        // search stays current.
        if(!AppContext.isNetworkAvailable()){
            if (getHost() != null) getHost().showProgress();
            getHost().showToast(keyword);
            FxToast.show(getHost().getContext(), ResIds.StringRes.no_network_tip);
        } else {
            this.keyword = keyword;
            page = 0;
            resultState = -1;
            loadNextPage();
        }
    }

    @Override
    public void loadNextPage() {
        if (getHost() == null || getHost().isViewFinished()) return;
        if (TextUtils.isEmpty(keyword)) return;
        // A fresh search at page 0 may start while an older request still runs. The older answer
        // is later dropped by isCurrentKeyword.
        if (searching && page != 0) return;
        if (page == 0) {
            getHost().showLoading();
        }
        searching = true;
        getHost().showProgress();
        // Local copy so the request and its callbacks share one keyword even if the volatile field
        // changes meanwhile.
        String keyword = this.keyword;
        // Server pages start at 1: with no page shown, page 1 is requested; with two shown, page
        // 3.
        requestPage(getHost().getContext(), page + 1, keyword);
    }

    @Override
    public void destroy() {
        // With no keyword no page loads, and every pending answer fails isCurrentKeyword.
        keyword = null;
    }

    protected abstract void requestPage(Context context, int page, String keyword);

    protected boolean isCurrentKeyword(String keyword) {
        return keyword.equals(this.keyword);
    }

    protected boolean isViewGone() {
        return getHost() == null || getHost().isViewFinished();
    }

    protected void onSearchSuccess(int page, T result, String keyword) {
        // Cleared before the view checks so a dropped answer doesn't block later page loads.
        searching = false;
        if (getHost() == null || getHost().isViewFinished()) return;
        if (result == null) return;
        if (!isCurrentKeyword(keyword)) return;
        // Accepts only the expected next page. With two pages shown, page 3 is displayed and page
        // becomes 3, while a repeated or late page is ignored.
        if (page == this.page + 1) {
            if (this.page == 0) {
                getHost().showKeyword(keyword);
                EventBus2.getInstance().post(new KeyValuePair(0, keyword));
                // An empty first page starts the recommendation path, yet it still counts as shown
                // and advances page to 1 below.
                if (result.isEmpty()) {
                    resultState = 0;
                    loadNoResultRecommend();
                } else {
                    resultState = 1;
                    getHost().hideLoading();
                }
            }
            this.page++;
            getHost().showResult(page, result, keyword);
            getHost().setLoadMore(true);
        }
    }

    protected abstract void loadNoResultRecommend();

    protected void loadRecommendations(List<CategoryAnchorInfo> rooms) {
        if (rooms == null) return;
        // The captured number is compared with recommendSeq in the callback. If calls 1 and 2
        // overlap, the answer to call 1 is dropped.
        final int seq = ++recommendSeq;
        List<Long> kugouIds = new ArrayList<>();
        for (CategoryAnchorInfo room : rooms) {
            // Null and offline rooms are left out of the song lookup.
            if (room == null || room.isOffLine()) continue;
            kugouIds.add((long) room.getRoomId());
        }
        SearchRecommendApi.loadRoomSongs(getHost().getContext(), kugouIds, new SearchRecommendApi.MusicCallback() {
            @Override
            public void onLoaded(Map<Integer, ISong> songs) {
                if (isViewGone() || seq != recommendSeq) return;
                getHost().showRecommendMusic(songs);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Network failure path. page stays unchanged, so the next loadNextPage requests the same page
     * again.
     */
    protected void onSearchFailed(String keyword) {
        searching = false;
        if (getHost() == null || getHost().isViewFinished()) return;
        if (!isCurrentKeyword(keyword)) return;
        Context context = getHost().getContext();
        // Only a failure on the first page reports the keyword, posts pair 2 and logs a statistic.
        // Later pages just show the network toast.
        if (page == 0) {
            getHost().showToast(keyword);
            EventBus2.getInstance().post(new KeyValuePair(2, keyword));
            FxToast.show(context, ResIds.StringRes.no_network_tip);
            Statistics.onEvent(context, "fx2_classify_tab_search", "0");
        }
        getHost().setLoadMore(false);
        if (page != 0) FxToast.show(context, ResIds.StringRes.no_network_tip);
    }

    /**
     * Server error path. The first page shows the no-result view and posts pair 1, and the network
     * toast appears only when AppContext reports no network.
     */
    protected void onSearchError(Integer code, String msg, String keyword) {
        searching = false;
        if (getHost() == null || getHost().isViewFinished()) return;
        if (!isCurrentKeyword(keyword)) return;
        if (page == 0) {
            getHost().showNoResult(keyword);
            EventBus2.getInstance().post(new KeyValuePair(1, keyword));
            Statistics.onEvent(getHost().getContext(), "fx2_classify_tab_search", "0");
        }
        getHost().setLoadMore(false);
        if (!AppContext.isNetworkAvailable()) {
            FxToast.show(getHost().getContext(), ResIds.StringRes.no_network_tip);
        }
    }

}

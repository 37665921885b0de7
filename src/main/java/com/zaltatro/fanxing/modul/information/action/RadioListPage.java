/*
 * Shows one user's radio works in a paged, pull-to-refresh list, with an empty-state text when
 * there are none. attachView builds the inner RadioPageLoader, binds a RadioAdapter to its
 * RecyclerView and starts the first load. onLoadPage then sends paged requests, and the request
 * callback writes the results into the adapter. The loader's hasMore and isRequesting flags gate
 * paging, and setLoadMoreEnabled must be called before attachView because its value is copied into
 * the loader only there. Scrolling to the bottom requests the next page, item taps open the radio,
 * and a RadioEvent resets the matching radio's newCount.
 */
package com.zaltatro.fanxing.modul.information.action;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.helper.OnRcvScrollListener;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkHelper;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEvent;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioListEntity;
import com.zaltatro.fanxing.modul.information.adapter.RadioAdapter;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadioListPage extends BaseViewDelegate {
    /**
     * Null until attachView, so loadRadios, loadMore and updateLoadingState do nothing before
     * then.
     */
    private RadioPageLoader radioList;
    private RecyclerView radioRecycler;
    private RadioAdapter radioAdapter;
    private int columnType;
    private long userId;
    /**
     * Copied into the loader once in attachView; changing it later has no effect on an attached
     * page.
     */
    private boolean loadMoreEnabled;

    /**
     * Created lazily on the first page request and reused for every later one.
     */
    private com.zaltatro.fanxing.modul.radio.protocol.RadioListProtocol radioRequest;

    public RadioListPage(Activity activity, long userId, int columnType) {
        super(activity);
        this.userId = userId;
        this.columnType = columnType;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        radioList = new RadioPageLoader(getActivity(), 200);
        radioList.init(view,columnType);
        radioList.setLoadMoreEnabled(loadMoreEnabled);
        radioList.setPullRefreshEnabled(true);
        radioList.getStateViewHelper().setEmptyImage(0);
        radioList.getStateViewHelper().setEmptyText("Ta还没有电台作品哦~");

        radioRecycler = (RecyclerView) radioList.getListView();
        radioRecycler.setLayoutManager(new FixLinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        radioAdapter = new RadioAdapter(getContext());
        radioRecycler.setAdapter(radioAdapter);

        // The first load starts before the listeners are attached; the loading indicator is then
        // shown only if the page is not hidden.
        refreshData();
        setupListeners();
        updateLoadingState(!isHidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so that callbacks arriving later see isReleased() and skip their UI updates.
        if (radioList != null) {
            radioList.release();
        }
    }

    private void refreshData() {

        loadRadios();
    }

    private void setupListeners() {
        if (radioRecycler != null) {
            // Reaching the bottom loads the next page, but only while the last response reported
            // more pages.
            radioRecycler.addOnScrollListener(new OnRcvScrollListener() {
                @Override
                public void onBottom() {
                    super.onBottom();
                    if (radioList != null && radioList.hasNextPage()) {
                        radioList.loadNextPage(true);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }

        radioAdapter.setListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // ClickHelper throttles repeated taps, and positions outside the adapter data are
                // ignored.
                if (!ClickHelper.isClickable()) return;

                if (radioAdapter.getData() == null) {
                    return;
                }

                int index = position;
                if (index >= 0 && index < radioAdapter.getData().size()) {
                    RadioEntity entity = radioAdapter.getData().get(index);
                    if (entity != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("PARAM_RADIO_ID", entity.radioId);
                        FARouterManager.getInstance().startActivity(getContext(), 452128379, bundle);
                    }
                    // The click event is reported for any in-range position, even when the entity
                    // is null and nothing was opened.
                    if(getContext()!=null) {
                        StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_profile_radio_ralbum_click.getKey());
                    }
                }
            }
        });
    }

    /**
     * Auto-start is turned off before the check on whether loading is enabled, so it stays off
     * even when the method returns early. Showing the indicator restarts a running animation by
     * stopping it first.
     */
    private void updateLoadingState(boolean showLoading) {
        if (radioList != null) {
            FACommonLoadingView loadingView = radioList.getLoadingView();
            if (loadingView != null) {
                loadingView.setAutoStart(false);
                if (!this.radioList.isLoadingEnabled()) return;

                if (showLoading) {
                    if (loadingView.isAnimating()) {
                        loadingView.stopAnimation();
                    }
                    loadingView.showLoading();
                } else {
                    loadingView.hideLoading();
                }
            }
        }
    }

    /**
     * A failed refresh hides the page and its indicator; a successful one unhides the page and
     * shows the indicator.
     */
    public void onRefreshResult(boolean result) {
        setHidden(!result);
        updateLoadingState(result);
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Does nothing until a positive user id is set and the view is attached. The indicator is
     * shown only when nothing is on screen yet.
     */
    public void loadRadios() {
        if (userId > 0 && radioList != null) {
            radioList.onRefreshStateChanged(true);
            if (isAdapterEmpty()) {
                updateLoadingState(!isHidden);
            }
        }
    }

    /**
     * Acts only while the list is empty: true switches to the network-error state, and false hides
     * every state view.
     */
    public void loadMore(boolean result){
        if (isAdapterEmpty() && radioList != null) {
            if (result) {
                radioList.onLoadNetworkError();
            } else {
                radioList.getStateViewHelper().hideAll();
            }
        }
    }

    /**
     * A false autoRefresh only marks the page hidden. True unhides it, loads only if nothing is
     * shown yet, and updates the indicator.
     */
    public void refresh(boolean autoRefresh) {
        setHidden(!autoRefresh);
        if (autoRefresh) {
            if (isAdapterEmpty()) {
                loadRadios();
            }
            updateLoadingState(!isHidden);
        }
    }

    private boolean isAdapterEmpty() {
        return radioAdapter == null || radioAdapter.isEmpty();
    }

    private class RadioPageLoader extends BasePageDelegate {

        /**
         * Starts true so that the first next-page request is allowed; each non-null response then
         * sets it from hasNext == 1.
         */
        boolean hasMore = true;

        /**
         * Blocks a second request while one is in flight; every callback path clears it.
         */
        boolean isRequesting = false;

        public RadioPageLoader(Activity activity, int moduleId) {
            super(activity, moduleId);
        }

        @Override
        protected void onLoadPage(final ListRequest request) {
            // A refresh goes through whenever no request is pending; a next-page load also needs
            // hasMore.
            if (isRequesting || (!request.isRefresh() && !hasMore)) {
                return;
            }

            isRequesting = true;
            if (radioRequest == null) {
                radioRequest = new com.zaltatro.fanxing.modul.radio.protocol.RadioListProtocol();
            }

            radioRequest.request(userId,
                    request.getPage(), request.getPageSize(), new NetworkHelper.RequestCallback(

                            ) {
                                @Override
                                public void onSuccess(Object o) {
                                    handleResult((RadioListEntity) o);
                                }

                                public void handleResult(RadioListEntity entity) {
                                    // Cleared before the release check so that a released loader
                                    // is not left marked as requesting.
                                    isRequesting = false;
                                    if (isReleased()) return;

                                    // A null body counts as an empty page that clears nothing,
                                    // and hasMore is left unchanged.
                                    if (entity == null) {
                                        if (shouldShowEmpty()) {
                                            showEmptyView();
                                        }
                                        radioList.onLoadSuccess(0, false, getLastUpdateTime());
                                        return;
                                    }

                                    hasMore = entity.hasNext == 1;

                                    List<RadioEntity> list = entity.list;
                                    // An empty page on refresh wipes the old items, so the empty
                                    // view can appear. An empty next page leaves the current items
                                    // as they are.
                                    if (list == null || list.isEmpty()) {
                                        if (request.isRefresh()) {
                                            radioAdapter.clear();
                                        }
                                        if (shouldShowEmpty()) {
                                            showEmptyView();
                                        }
                                        radioList.onLoadSuccess(0, false, getLastUpdateTime());
                                    } else {
                                        if (request.isRefresh()) {
                                            radioAdapter.clear();
                                            radioAdapter.addData(list);
                                        } else {
                                            // For a next page, radios already shown are first
                                            // removed from the new page, and the count passed to
                                            // onLoadSuccess is taken after that removal. If a page
                                            // of 10 holds 2 ids already in the adapter, 8 are
                                            // appended and 8 are reported.
                                            removeDuplicates(list, radioAdapter.getData());
                                            radioAdapter.addData(list);
                                        }
                                        radioList.onLoadSuccess(list.size(), false, getLastUpdateTime());
                                    }
                                }

                                @Override
                                public void onFail(Integer errorCode, String errorMessage) {
                                    isRequesting = false;
                                    if (isReleased()) return;

                                    radioList.onLoadFailed(false, errorCode, errorMessage);
                                    // The error view is shown only when nothing is listed, so a
                                    // failed next page keeps the current items visible.
                                    if (shouldShowEmpty()) {
                                        showErrorView();
                                    }
                                }

                                @Override
                                public void onNetworkError() {
                                    isRequesting = false;
                                    if (isReleased()) return;

                                    radioList.onLoadNetworkError();
                                    if (shouldShowEmpty()) {
                                        showNetworkError();
                                    }
                                }
                            }

            );

        }

        /**
         * Calls refresh with the given flag and, when forced, updates the outer page's loading
         * indicator from its hidden state.
         */
        public void onRefreshStateChanged(boolean forceRefresh) {
            refresh(forceRefresh);
            if (forceRefresh) {
                updateLoadingState(!RadioListPage.this.isHidden);
            }

        }

        @Override
        public boolean hasNextPage() {
            return hasMore;
        }

        /**
         * The empty, error and network-error views apply only while the adapter holds no items.
         */
        protected boolean shouldShowEmpty() {
            return isAdapterEmpty();
        }
    }

    //去掉已在列表中的电台
    private List<RadioEntity> removeDuplicates(List<RadioEntity> back, List<RadioEntity> front) {
        if (back == null || back.isEmpty() || front == null || front.isEmpty()) {
            return back;
        }

        Iterator<RadioEntity> iterator = back.iterator();
        while (iterator.hasNext()) {
            RadioEntity radio = iterator.next();
            if (radio != null) {
                for (RadioEntity existingRadio : front) {
                    if (existingRadio != null && existingRadio.radioId == radio.radioId) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        return back;
    }

    /**
     * Clears newCount on the first radio whose id matches the event, and redraws the list only
     * when a radio matched. The copy holds the same entity objects as the adapter, so the change
     * lands in the adapter's data.
     */
    public void onEventMainThread(RadioEvent event) {
        if (isHostInvalid() || event == null) return;

        if (radioAdapter == null || radioAdapter.getData() == null) return;

        boolean hasChanges = false;
        long targetRadioId = event.radioId;

        List<RadioEntity> currentList = new ArrayList<>(radioAdapter.getData());

        for (RadioEntity entity : currentList) {
            if (entity != null && entity.radioId == targetRadioId) {
                entity.newCount = 0;

                hasChanges = true;
                break;
            }
        }


        if (hasChanges) {
            radioAdapter.notifyDataSetChanged();
        }
    }
}

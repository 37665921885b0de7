/*
 * Shows a paged list of songs waiting to be sung in the current room, inside a dialog tab.
 * createView inflates the layout once, and initViews wires one adapter, one SingerListPager and an
 * action button around it. onShow calls refresh, which has the pager reload. Each page request
 * goes through SingingListProtocol for the room's kugou id and either replaces or extends the
 * adapter's data. Tapping an unaccepted item that the logged-in user requested either sends a
 * reminder, says one was already sent, or explains when reminding becomes possible. The adapter is
 * shared by the tab and the pager, so initViews must build it before any page loads.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.paging.PagingListeners;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.network.NetCallbacks.TotalListCallback;
import com.zaltatro.fanxing.allinone.network.NetCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingTracker;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.song.SingingListProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.song.SongRemindProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.SingingListAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.TabStateEvent;
import com.zaltatro.fanxing.allinone.watch.song.entity.SingingListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 待演唱列表
 */
public class SingerListTab extends BaseDialogTab2 implements View.OnClickListener {

    /**
     * Holds the whole accumulated list across pages. The pager reads it for emptiness and rewrites
     * it on every page, and remindSinger edits one item and then notifies it.
     */
    private SingingListAdapter adapter;
    /**
     * Stays null until createView has run initViews, so a refresh before that does nothing.
     */
    private SingerListPager pagedDialog;

    public SingerListTab(Activity activity, int sourceId, MediaManager mediaManager) {
        super(activity, sourceId, mediaManager);
    }

    @Override
    public View createView() {
        // Inflates only once, so repeated createView calls return the same view and keep the
        // adapter and pager state.
        if (rootView == null) {
            rootView = inflater.inflate(ResIds.LayoutRes.singing_list_tab, null);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    protected void onShow() {
        super.onShow();
        refresh();
    }

    private void initViews(View rootView) {
        RedLoadingTracker.register(rootView, 153046187, getClass());

        // These null checks keep the existing adapter and pager if initViews runs again, but the
        // scroll listener, list styling and button listener below are set again on every call.
        if (adapter == null) {
            adapter = new SingingListAdapter(activity);
            adapter.setItemListener(new SingingListAdapter.SingingItemListener() {
                @Override
                public void onItemClick(SingingListEntity.SingingItemEntity entity, int position) {
                    // Only items that are not yet accepted (isAccepted == 0) and were requested by
                    // the logged-in user react. remind 1 sends a reminder now, and remind 2 means
                    // one was already sent (remindSinger sets it). Any other value shows a notice:
                    // songType 1 uses the song-request wording, while any other type, for example
                    // 2, uses the MV wording.
                    if (entity != null && entity.isAccepted == 0) {
                        if (entity.requestKugouId == LoginUser.getUserId()) {
                            if (entity.remind == 1) {
                                remindSinger(entity);
                            } else if (entity.remind == 2) {
                                FxToast.show(getContext(), "已经提醒过艺人，请耐心等待", 0);
                            } else {
                                String str = "点歌";
                                if (entity.songType != 1) {
                                    str = "拍MV";
                                }
                                FxToast.showNotice(getContext(), "在" + str + "5分钟后艺人仍未处理" + str + "，可以点击按钮提醒TA", 0);
                            }
                        }
                    }
                }
            });
        }

        if (pagedDialog == null) {
            pagedDialog = new SingerListPager(activity);
            pagedDialog.setHeaderRes(ResIds.IdRes.singing_list);
            pagedDialog.setFooterRes(ResIds.IdRes.singing_list);

            pagedDialog.getDialogBuilder().setTitle(activity.getString(ResIds.StringRes.singing_list_title));
            pagedDialog.getDialogBuilder().setBackgroundRes(ResIds.IdRes.singing_list_bg);
            pagedDialog.setContentView(rootView);
        }
        ListView listView = (ListView) pagedDialog.getListView();
        // More pages are requested only while the pager reports hasMore, so scrolling past the
        // last page sends nothing.
        pagedDialog.setScrollListener(new PagingListeners.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pagedDialog.hasMore()) {
                    pagedDialog.loadPage(true);
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(ResIds.ColorIds.list_background);

        // The button's clicks go to onClick, which posts a TabStateEvent with false for this tab's
        // source id.
        actionButton = rootView.findViewById(ResIds.IdRes.action_button);
        actionButton.setOnClickListener(this);

    }

    private View actionButton;

    /**
     * Asks the pager to reload and then starts its loader.
     */
    public void refresh() {
        if (pagedDialog != null) {
            pagedDialog.reload(true);
            pagedDialog.getLoader().start();
        }
    }

    @Override
    protected void onReset(Bundle savedState) {
        super.onReset(savedState);
    }

    /**
     * A loading dialog is built and is dismissed in every callback. The request carries the item's
     * songId and the room's kugou id.
     */
    private void remindSinger(final SingingListEntity.SingingItemEntity entity) {
        final Dialog loadingDialog = new LoadingDialogBuilder(getContext(), 0).setCancelable(true).build();
        new SongRemindProtocol(getContext()).remind(entity.songId, LiveRoomConfig.getKugouId(), new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Success needs the body to be "true", ignoring case. The item's remind field is
                // then set to 2, so a later tap shows the already-reminded toast instead of
                // sending again.
                if (result.equalsIgnoreCase("true")) {
                    FxToast.showWithIcon(getContext(), "已提醒主播处理，请耐心等待", 0, 1, ResIds.DrawableRes.toast_success_icon);
                    entity.remind = 2;
                    adapter.notifyDataSetChanged();
                } else {
                    FxToast.showWithIcon(getContext(), "提醒主播失败，请重试", 0, 1, ResIds.DrawableRes.toast_fail_icon);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                FxToast.showWithIcon(getContext(), "提醒主播失败，请重试", 0, 1, ResIds.DrawableRes.toast_fail_icon);
            }

            @Override
            public void onNetworkError() {
                // Routes network errors into onFail, so the dismissal and the failure toast are
                // the same.
                onFail(null, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResIds.IdRes.action_button) {
            EventBus2.getInstance().post(new TabStateEvent(getSourceId(), false, null));
        }
    }

    /**
     * Runs paging with a page size of 10. As an inner class it reads the tab's adapter and
     * activity directly.
     */
    private class SingerListPager extends PagingDelegate {

        public SingerListPager(Activity activity) {
            super(activity, 10);
        }

        @Override
        protected boolean isListEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean isActive() {
            return !activity.isFinishing();
        }

        @Override
        protected void onLoadFinished(boolean isEmpty) {
            // After release, load results are ignored.
            if (isReleased()) {
                return;
            }
            if (!isEmpty) {
                // Shows a last-page toast whenever loading finishes with a non-empty list.
                FxToast.show(getContext(), "最后一页了", 0);
            }
        }

        @Override
        protected void requestPage(final PagingRequest request) {
            // "total" and "data" name the response fields the callback reads for the count and the
            // items.
            new SingingListProtocol(getContext()).request(LiveRoomConfig.getKugouId(), request.getPage(), request.getPageSize(), new TotalListCallback<SingingListEntity.SingingItemEntity>("total", "data") {

                // Drops a response when the activity is finishing or the request was cancelled, so
                // a stale page cannot overwrite the list.
                private boolean isCancelled() {
                    return activity.isFinishing() || request.isCancelled();
                }

                @Override
                public void onDataLoaded(int totalCount, List<SingingListEntity.SingingItemEntity> datas) {
                    if (isCancelled()) {
                        return;
                    }
                    // A new list is built rather than changing the adapter's list in place. A
                    // refresh replaces the data; otherwise the page is appended. For example, 10
                    // shown items plus a second page of 10 gives 20, and onLoadSuccess still
                    // receives 10, this page's size.
                    List<SingingListEntity.SingingItemEntity> data = new ArrayList<SingingListEntity.SingingItemEntity>();
                    if (!request.isRefresh()) {
                        data.addAll(adapter.getData());
                    }
                    data.addAll(datas);
                    adapter.setData(data);
                    onLoadSuccess(datas.size(), isFromCache(), getLastUpdateTime());
                }

                @Override
                public void onNetworkError() {
                    if (isCancelled()) {
                        return;
                    }
                    FxToast.show(activity, ResIds.StringRes.network_error, 0);
                    onLoadError();
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (isCancelled()) {
                        return;
                    }
                    // The server message is toasted only for a live (non-cache) failure with
                    // non-empty text, but the pager is told of every failure.
                    if (!isFromCache() && !TextUtils.isEmpty(errorMessage)) {
                        FxToast.show(getContext(), errorMessage, 0);
                    }
                    onLoadFailed(isFromCache(), errorCode, errorMessage);
                }
            });
        }
    }

}

/*
 * Shows a star's liked dynamics as a paged list inside a tab. Pages come from LikeTimeProtocol
 * through an inner BasePageDelegate subclass and are drawn by a DynamicsGridAdapter that reads the
 * fragment's own items list. Loading starts once a positive star id is known and the tab is
 * focused; it can be triggered from view creation, resume, tab focus or the arrival of user info,
 * and dataLoaded stops those triggers from reloading after a first page has been handled.
 * Scrolling to the last row asks the delegate for the next page, using the last item as the
 * cursor. The adapter's follow toggle writes a like-privacy setting, a fetched like status seeds
 * that toggle, and deletion events remove the matching item.
 */
package com.zaltatro.allinone.watch.dynamic.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsGridAdapter;
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.entity.GetDynamicsLikeStatusEntity;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicLikeApi;
import com.zaltatro.allinone.watch.dynamic.protocol.LikeTimeProtocol;
import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.BottomPaddingHelper;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.dynamics.event.LikeEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@PageInfoAnnotation(id = 887768869)
public class StarDynamicsFragment extends BaseDynamicFragment {

    private RecyclerView recyclerView;
    private DynamicsGridAdapter adapter;
    private FixGridLayoutManager layoutManager;
    /**
     * The adapter is built over this same list instance, so adding to or removing from it followed
     * by notifyDataSetChanged is how the displayed rows change.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<>();

    private DynamicsPageDelegate delegate;
    /**
     * True while a page request is in flight; loadNextPage returns early while it is set, and
     * every network callback clears it.
     */
    private boolean loading;
    /**
     * Set from the last response's hasNext == 1 and reported to the delegate as hasNextPage, which
     * gates loading more on scroll.
     */
    private boolean hasMore;
    /**
     * Becomes true after the first page response is handled, even an empty one, so resume, tab
     * focus and user-info callbacks stop forcing a refresh.
     */
    private boolean dataLoaded;

    private DynamicsDetailEntity.StarInfo starInfo;

    private int sourceType;
    private long starKugouId;
    private boolean showBottomPadding;

    private int pageId = 887768869;
    private long lastClickTime = 0;
    /**
     * Guards loadDynamics so only one privacy-setting request runs at a time; each of its
     * callbacks resets it.
     */
    private boolean requesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults are -1 for the star id, which keeps every load path idle until
            // onUserInfoLoaded supplies an id, and 22 for the source type, which makes
            // loadLikeStatus skip its request.
            starKugouId = getArguments().getLong("STAR_KUGOU_ID", -1);
            sourceType = getArguments().getInt("type", 22);
            showBottomPadding = getArguments().getBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceIds.layout.fragment_common_delegate_layout, container, false);
        delegate = new DynamicsPageDelegate(getActivity(), 1);
        delegate.attachView(root);
        delegate.setRefreshEnabled(false);
        // Zero is passed for every status icon, so the empty, error, network-error and loading
        // states show without the delegate's default images.
        delegate.getStatusView().setEmptyIcon(0);
        delegate.getStatusView().setErrorIcon(0);
        delegate.getStatusView().setNetworkErrorIcon(0);
        delegate.getStatusView().setLoadingIcon(0);
        delegate.getStatusView().setEmptyText(getContext().getString(ResourceIds.string.dynamics_empty_tip));

        recyclerView = (RecyclerView) delegate.getContentView();
        recyclerView.setNestedScrollingEnabled(true);

        adapter = new DynamicsGridAdapter(getActivity(), items, sourceType);
        recyclerView.setAdapter(adapter);
        layoutManager = new FixGridLayoutManager(hostActivity, 1, false);
        adapter.setupGridLayout(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        if (showBottomPadding) {
            BottomPaddingHelper.applyBottomPadding(getContext(), recyclerView);
        }

        // Loads here only when the id came from the arguments and the tab is already focused;
        // otherwise onResume, onTabFocusChange or onUserInfoLoaded starts the first load.
        if (starKugouId > 0 && isTabFocused) {
            delegate.refresh(true);
            loadLikeStatus();
        }

        adapter.setActionListener(new DynamicsGridAdapter.OnDynamicsActionListener() {
            @Override
            public void onMoreClick() {
                delegate.refresh(true);
            }

            @Override
            public void onVideoClick(int i) {
                long currentTimeMillis = System.currentTimeMillis();
                // Ignore clicks arriving within a second of the previous one
                if ((currentTimeMillis - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = currentTimeMillis;

                if (items == null || i >= items.size() || items.get(i) == null) {
                    return;
                }

                ArrayList<DynamicsDetailEntity.DynamicsItem> disPatchedItems = new ArrayList<>();
                // The helper fills disPatchedItems from the current list around the clicked item,
                // and that filled list is what the full-screen screen receives together with the
                // params.
                FullScreenActivityParams params = FullScreenActivityParams.buildParamsFromList(items.get(i),
                        items, sourceType, disPatchedItems);
                params.setStarKugouId(starKugouId);
                FanxingAppFacade.showDynamicsFullScreenActivity(getActivity(), disPatchedItems, params);
            }

            @Override
            public void onFollowChanged(boolean shouldFollow) {
                // The flag is inverted before it is sent, so a request to follow writes a
                // non-private like setting and a request to unfollow writes a private one.
                loadDynamics(!shouldFollow);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager or a subclass of it triggers paging; any other layout
                // manager leaves this listener doing nothing.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int itemTotal = linearLayoutManager.getItemCount();
                    int lastShowPos = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 10 rows, a last visible position of 9 meets 9 >= 9 and asks
                    // for more; repeated scroll events while a page is still loading are turned
                    // away by the loading check in loadNextPage.
                    if (lastShowPos >= itemTotal - 1) {
                        if (delegate.hasNextPage()) {
                            delegate.loadMore(true);
                        }
                    }
                }
            }
        });
        return root;
    }

    public void onEventMainThread(LikeEvent event) {
        // Reacts only to successful deletion events (code 0 with deleted set); all other like
        // events are ignored.
        if (event == null || event.code != 0 || !event.deleted) {
            return;
        }
        if (TextUtils.isEmpty(event.dynamicId) || items == null || adapter == null) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item == null) {
                continue;
            }
            // Short-video items are matched by the id of their nested shortVideoEntity, and other
            // items by their own id.
            if (item.isShortVideo()) {
                if (event.dynamicId.equals(item.shortVideoEntity.id)) {
                    // Leaving the for-each loop right after removing keeps the iterator from being
                    // used on a list that has just changed, which would throw
                    // ConcurrentModificationException; only the first match is removed.
                    items.remove(item);
                    adapter.notifyDataSetChanged();
                    break;
                }
            } else {
                if (event.dynamicId.equals(item.id)) {
                    items.remove(item);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onTabReselected() {
        super.onTabReselected();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (delegate != null) {
            delegate.refresh(true);
        }
    }

    private void loadDynamics(boolean isPrivate) {
        if (requesting) return;
        requesting = true;
        // Copied into a final local so the callback reports the value that was actually sent.
        final boolean likePrivate = isPrivate;
        DynamicLikeApi.setLikePrivate(isPrivate, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onPrivacyChanged((String) data);
            }

            public void onPrivacyChanged(String data) {
                // The flag is cleared before the host check, so a request that finishes after the
                // screen is gone does not block later toggles.
                requesting = false;
                if (isHostInvalid() || adapter == null) return;
                adapter.setFollowState(likePrivate);
                adapter.notifyDataSetChanged();
                // Picks the "on" success text when the setting was made private and the "off" text
                // otherwise.
                String success = StringUtils2.getString(likePrivate ? ResourceIds.string.like_setting_success_on : ResourceIds.string.like_setting_success_off);
                FxToast.showText(getContext(), success, 1);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                requesting = false;
                if (isHostInvalid()) return;
                String f = StringUtils2.getString(ResourceIds.string.like_setting_failed);
                if (!TextUtils.isEmpty(errorMessage)) {
                    // Example: a failure message "timeout" is appended as the failed text followed
                    // by ":timeout"; an empty message leaves only the failed text.
                    f += ":" + errorMessage;
                }
                FxToast.showText(getContext(), f, 1);
            }

            @Override
            public void onNetworkError() {
                requesting = false;
                if (isHostInvalid()) return;
                String f = StringUtils2.getString(ResourceIds.string.like_setting_failed);
                FxToast.showText(getContext(), f, 1);
            }
        });
    }

    @Override
    public void onUserInfoLoaded(UserEntity user) {
        super.onUserInfoLoaded(user);
        // A positive id from the arguments wins; the user's id is used only when none was given,
        // and it then triggers a first load unless one has already been handled.
        if (starKugouId <= 0) {
            starKugouId = user.getKugouId();
            if (delegate != null && !dataLoaded) {
                delegate.refresh(true);
            }
        }
    }

    private void loadLikeStatus() {
        // Like status is fetched only for source type 21 and a known star id.
        if (starKugouId <= 0 || sourceType != 21) {
            return;
        }
        if (adapter == null) return;
        // A follow state other than -1 means the toggle is already set, so the request is skipped;
        // while it is still -1, each resume or tab focus tries again.
        if (adapter.getFollowState() != -1) {
            return;
        }
        DynamicLikeApi.fetchLikeStatus(starKugouId, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onLikeStatusLoaded((GetDynamicsLikeStatusEntity) data);
            }

            public void onLikeStatusLoaded(GetDynamicsLikeStatusEntity data) {
                if (isHostInvalid()) return;
                if (data != null) {
                    // A value of 0 means public, and that boolean is what the adapter stores as
                    // its follow state.
                    boolean isPub = data.value == 0;
                    if (adapter != null) {
                        adapter.setFollowState(isPub);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Errors are ignored and the adapter keeps its follow state, leaving a later call free
            // to request again.
            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    private class DynamicsPageDelegate extends BasePageDelegate {

        public DynamicsPageDelegate(Activity activity, int pageType) {
            super(activity, pageType);
        }

        @Override
        protected boolean isListEmpty() {
            // Counts as empty only once an adapter exists and reports no rows; before the adapter
            // is set it is never treated as empty.
            return adapter != null && adapter.getItemCount() <= 0;
        }

        @Override
        public void refresh(boolean isRefresh) {
            super.refresh(isRefresh);
            // Each refresh turns load-more back on, since a new first page may have further pages.
            delegate.setLoadMoreEnabled(true);
        }

        @Override
        public boolean hasNextPage() {
            return hasMore;
        }

        @Override
        protected void requestPage(ListRequest request) {
            // Tags the request with the fragment's page id before loading.
            setPageId(pageId);
            loadNextPage(request);
        }

        private void loadNextPage(final ListRequest request) {
            // No request is sent without a positive star id, and nothing resets loading here
            // because it was never set.
            if (starKugouId <= 0) {
                return;
            }

            if (loading) {
                return;
            }
            loading = true;

            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(BaseEntity data) {
                    onEntityLoaded((DynamicsDetailEntity) data);
                }

                public void onEntityLoaded(DynamicsDetailEntity data) {
                    // loading is cleared before the finishing check so that a response arriving
                    // during teardown does not leave later requests blocked.
                    loading = false;
                    if (DynamicsPageDelegate.this.isHostFinishing()) {
                        return;
                    }
                    DynamicsPageDelegate.this.onPageLoaded(data, request);
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    loading = false;
                    if (DynamicsPageDelegate.this.isHostFinishing()) {
                        return;
                    }
                    DynamicsPageDelegate.this.showFailure(errorCode, errorMessage);
                }

                @Override
                public void onNetworkError() {
                    loading = false;
                    if (DynamicsPageDelegate.this.isHostFinishing()) {
                        return;
                    }
                    DynamicsPageDelegate.this.showNetworkError(request);
                }
            };

            // Paging continues from the last loaded item unless this is a refresh
            String likeTimeKey = "";
            long likeTime = 0;
            // For a refresh or an empty list the cursor stays at its defaults, which asks for the
            // first page.
            if(!request.isRefresh() && items != null && items.size() > 0){
                // Example: when the last shown item has id "x" and likeTime 1500, the next request
                // is sent with "x" and 1500.
                DynamicsDetailEntity.DynamicsItem lastItem = items.get(items.size() - 1);
                if(lastItem != null){
                    likeTimeKey = lastItem.id;
                    likeTime = lastItem.likeTime;
                }
            }
            LikeTimeProtocol.requestLikeList(starKugouId, likeTimeKey, likeTime, callback);
        }

        private void onPageLoaded(DynamicsDetailEntity result, ListRequest request) {
            handleDynamicsResult(result, request);
        }

        private void handleDynamicsResult(DynamicsDetailEntity result, ListRequest request) {
            // A non-empty page replaces the rows on refresh and is otherwise de-duplicated against
            // them before being appended.
            if (result != null && result.list != null && result.list.size() > 0) {
                if (request.isRefresh()) {
                    adapter.clear();
                } else {
                    removeExisting(result.list);
                }

                // Star info is kept only when it carries a positive kugouId; the stored value
                // survives across pages, so later pages without it still get the earlier followed
                // flag from applyFollowStatus.
                if (result.starInfo != null && result.starInfo.kugouId > 0) {
                    starInfo = result.starInfo;
                    for (DynamicsDetailEntity.DynamicsItem item : result.list) {
                        if (item != null) {
                            item.starInfo = starInfo;
                        }
                    }
                }
                applyFollowStatus(starInfo, result.list);
                hasMore = result.hasNext == 1;
                items.addAll(result.list);
            } else {
                if (request.isRefresh()) {
                    adapter.clear();
                }
                hasMore = result != null && result.hasNext == 1;
            }
            dataLoaded = true;
            adapter.notifyDataSetChanged();
            // Reports the current total row count to the base delegate, which takes its empty
            // check from isListEmpty.
            onRequestSuccess(items.size(), false, System.currentTimeMillis());
        }

        private void showNetworkError(ListRequest request) {
            // Switches the page to its error state and also shows a fixed toast text.
            showErrorState();
            FxToast.show(getHostActivity(), "网络似乎不太好哦", 0, 0);
        }

        private void showFailure(Integer errorCode, String errorMessage) {
            onRequestFail(false, errorCode, errorMessage);
        }
    }

    /**
     * Removes from newItems, in place, any null entry and any entry whose id already appears among
     * the loaded items, so the caller appends only the rest.
     */
    private void removeExisting(List<DynamicsDetailEntity.DynamicsItem> newItems) {
        final HashSet<String> existItemIds = new HashSet<>();
        String itemId;
        // Null loaded items are skipped so the id set holds only real ids.
        for (DynamicsDetailEntity.DynamicsItem exist : items) {
            if (exist == null) {
                continue;
            }
            itemId = exist.id;
            existItemIds.add(itemId);
        }

        // Drop null entries and entries that are already shown
        for (Iterator<DynamicsDetailEntity.DynamicsItem> itemIterator = newItems.iterator(); itemIterator.hasNext(); ) {
            DynamicsDetailEntity.DynamicsItem item = itemIterator.next();
            if (item == null) {
                itemIterator.remove();
                continue;
            }
            // Matching uses item.id for every item, including short videos. Example: loaded ids
            // {a, b} and a new page [b, null, c] end up as [c].
            if (!existItemIds.contains(item.id)) {
                continue;
            }
            itemIterator.remove();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads while this tab is not focused; focus changes go through onTabFocusChange
        // instead.
        if (!isTabFocused) {
            return;
        }
        if (starKugouId > 0) {
            if (delegate != null && !dataLoaded) {
                delegate.refresh(true);
            }
        }
        loadLikeStatus();
    }

    @Override
    public void onTabFocusChange(boolean hint) {
        super.onTabFocusChange(hint);
        // Only gaining focus does anything; losing focus leaves the list and any in-flight request
        // as they are.
        if (hint) {
            if (starKugouId > 0) {
                if (delegate != null && !dataLoaded) {
                    delegate.refresh(true);
                }
            }
            loadLikeStatus();
        }
    }

    /**
     * Copies the star's followed flag onto every non-null item in the page; with no star info the
     * items keep the value they arrived with.
     */
    private void applyFollowStatus(DynamicsDetailEntity.StarInfo starInfo, List<DynamicsDetailEntity.DynamicsItem> list) {
        if (starInfo == null || list == null) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : list) {
            if (item != null) {
                item.followed = starInfo.followed;
            }
        }
    }
}

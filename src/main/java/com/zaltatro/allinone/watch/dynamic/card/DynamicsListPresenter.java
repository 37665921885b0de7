/*
 * Drives one feed list: startLoad wires a pager delegate, a RecyclerView, the feed adapter, an
 * exposure helper and an event-bus subscription, then fires the first load. Each load reaches
 * requestPage, which lazily builds one DynamicListLoader whose results arrive in onPageLoaded.
 * Loaded cards are kept both in items, which the adapter shows, and in detailEntity.list, which
 * the loader and the pager's empty check use. Card callbacks come in through the public on*
 * methods and the RoomEventListener events. Event 17 opens the detail page here and other events
 * are posted to the fragment's Handler. Every asynchronous result checks isAlive, so once
 * onDestroy has run they do nothing.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsFeedAdapter;
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsNavigator;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicShowProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.MoreDynamicsProtocol;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.sdk.main.listener.RoomEventListener;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.DynamicItemActionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.event.DynamicsOperationEvent;
import com.zaltatro.fanxing.dynamics.event.LikeEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The list of a dynamics feed page (follow, hot, a user's, a topic's): loads it page by page for
 * the page's feed type (the source of DynamicListLoader), shows it with the feed's adapter
 * (DynamicsFeedAdapter, each card with its author) and hands the cards' events to the fragment as
 * messages (see DynamicsFragment.handleMessage). Video cards play on their own while the page shows.
 */
public class DynamicsListPresenter extends DynamicLifecycleListener
        implements RoomEventListener, ExposureHelper.ExposureListener {

    /**
     * Unlike the base class's reference this one is final and is kept after onDestroy;
     * onEventWithArgs posts to its Handler.
     */
    private final DynamicsFragment fragment;
    private final boolean noPull;
    private final int feedType;
    private final int highLightFilter;
    private final int pageId;
    /**
     * Starts from the constructor and changes through setKugouId; it is matched against each
     * loaded item's star to choose the page's star.
     */
    private long kugouId;
    private String topicContent = "";
    private int filterType;
    private int showType;
    /**
     * Only setPageVisible sets this; it starts false, so isPaused reports true until the page
     * first says it is visible.
     */
    private boolean pageVisible;
    private int tabIndex;

    /**
     * Handed to the adapter in startLoad; onPageLoaded and onUpdateItem edit it and then notify
     * the adapter.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<>();
    private final DynamicsDetailEntity detailEntity = new DynamicsDetailEntity();
    /**
     * Ids already sent by attachLayoutManager; a refresh clears them so the reloaded cards are
     * reported again.
     */
    private final Set<String> reportedIds = new HashSet<>();
    private ListDelegate listDelegate;
    private RecyclerView recyclerView;
    private DynamicsFeedAdapter adapter;
    private ExposureHelper exposureHelper;
    private DynamicListLoader loader;
    /**
     * True when the last page returned at least one item; an empty page stops both the pager and
     * the scroll trigger.
     */
    private boolean hasMore;
    private DynamicDetailMenu moreMenu;

    public DynamicsListPresenter(DynamicsFragment fragment, boolean isHost, long kugouId, boolean noPull, int feedType, int highLightFilter, int pageId) {
        super(fragment);
        this.fragment = fragment;
        this.kugouId = kugouId;
        this.noPull = noPull;
        this.feedType = feedType;
        this.highLightFilter = highLightFilter;
        this.pageId = pageId;
        // The list must exist before startLoad, because the loader is given it and
        // ListDelegate.isListEmpty reads it.
        detailEntity.list = new ArrayList<>();
    }

    /** The pager of the list; the page number it reached is the photo page of the full screen. */
    public static class ListDelegate extends BasePageDelegate {
        private final DynamicsListPresenter presenter;

        ListDelegate(Activity activity, DynamicsListPresenter presenter) {
            super(activity);
            this.presenter = presenter;
        }

        public int getPhotoPage() {
            return getCurrentPage();
        }

        @Override
        protected boolean isListEmpty() {
            return presenter.detailEntity.list.isEmpty();
        }

        @Override
        public boolean hasNextPage() {
            return presenter.hasMore;
        }

        @Override
        protected void onLoadData(ListRequest request) {
            // The page id is set again before every request, whether first page or not.
            setPageId(presenter.pageId);
            // The pager's first-page flag is passed on as the loader's refresh flag.
            presenter.requestPage(request.isFirstPage());
        }
    }

    /**
     * These are read only when the loader is built, so set them before the first load or before a
     * setKugouId call that drops the loader.
     */
    public void setTopicParams(String topicContent, int filterType, int showType) {
        this.topicContent = topicContent;
        this.filterType = filterType;
        this.showType = showType;
    }

    /** Binds the list in the page's view and loads the first page. */
    public void startLoad(View rootView) {
        Activity activity = getActivity();
        // Without an Activity or a root view nothing is bound and the list fields stay null, which
        // is why later methods check them for null.
        if (activity == null || rootView == null) {
            return;
        }
        listDelegate = new ListDelegate(activity, this);
        listDelegate.attachView(rootView);
        // noPull turns off pull-to-refresh only; loads still run through refresh and loadMore.
        listDelegate.setRefreshEnabled(!noPull);
        recyclerView = (RecyclerView) listDelegate.getListView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicsFeedAdapter(activity, this, items, feedType);
        recyclerView.setAdapter(adapter);
        // Registration happens only after the adapter exists, so the like handlers that call the
        // adapter never see it null.
        EventBus2.getDefault().register(this);
        exposureHelper = new ExposureHelper(this, feedType, recyclerView, layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Playback is re-checked once the list settles rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposureHelper.checkPlay(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                exposureHelper.onListScrolled();
                LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
                // When the last row is on screen and more pages exist, the delegate is asked for
                // the next page; with 20 rows, a last visible position of 19 meets 20 - 1.
                if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1 && hasMore) {
                    listDelegate.loadMore(false);
                }
            }
        });
        // The first load runs last, after the adapter, exposure helper and scroll listener are
        // wired.
        listDelegate.refresh(true);
    }

    private void requestPage(boolean refresh) {
        // One loader serves every page and is rebuilt only after setKugouId drops it, so the
        // parameters below are read once per loader.
        if (loader == null) {
            FullScreenActivityParams params = new FullScreenActivityParams();
            // A topic's feed (type 9 with its topic) pages through the loader's topic source.
            params.setSource(feedType == 9 && !TextUtils.isEmpty(topicContent) ? 12 : feedType);
            params.setStarKugouId(kugouId);
            params.setHighLightFilter(highLightFilter);
            params.setTopicContent(topicContent);
            params.setFilterType(filterType);
            params.setShowType(showType);
            // The loader is given the same list object that onPageLoaded fills and clears.
            loader = new DynamicListLoader(detailEntity.list, params, new DynamicListLoader.ListCallback() {
                @Override
                public void onLoaded(List<DynamicsDetailEntity.DynamicsItem> loadedItems, boolean refreshing) {
                    onPageLoaded(loadedItems, refreshing);
                }

                @Override
                public void onError(String message) {
                    // Errors that arrive before the list is bound or after the page is gone are
                    // dropped.
                    if (listDelegate == null || !isAlive()) {
                        return;
                    }
                    // The loader reports a network error with an empty message.
                    if (TextUtils.isEmpty(message)) {
                        listDelegate.onNetworkError();
                    } else {
                        listDelegate.onLoadFail(false, -1, message);
                    }
                }
            });
        }
        loader.refresh(refresh);
    }

    private void onPageLoaded(List<DynamicsDetailEntity.DynamicsItem> loadedItems, boolean refreshing) {
        // Results that arrive without a bound list, or after onDestroy has made isAlive false, are
        // ignored.
        if (listDelegate == null || !isAlive()) {
            return;
        }
        // A refresh replaces everything; clearing reportedIds lets the new cards be reported
        // again.
        if (refreshing) {
            adapter.clearItems();
            detailEntity.list.clear();
            reportedIds.clear();
        }
        // This page's size, not the list's total, decides paging: a page with 0 items stops
        // further loads even if earlier pages filled the list.
        hasMore = loadedItems != null && !loadedItems.isEmpty();
        // The adapter's footer row (content type 256) is added again after the last card.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) != null && items.get(i).contentType == 256) {
                // Removing while walking from the end leaves the indexes still to be checked
                // unchanged.
                items.remove(i);
            }
        }
        if (loadedItems != null) {
            for (DynamicsDetailEntity.DynamicsItem item : loadedItems) {
                // Null entries in a page are skipped in both lists.
                if (item != null) {
                    items.add(item);
                    detailEntity.list.add(item);
                    // The page star comes from the first loaded item whose star matches kugouId
                    // and is kept until setKugouId clears it. For example, with kugouId 42 an item
                    // by 7 is passed over and a later item by 42 sets it.
                    if (detailEntity.starInfo == null && item.starInfo != null && item.starInfo.kugouId == kugouId) {
                        detailEntity.starInfo = item.starInfo;
                        adapter.setStarInfo(item.starInfo);
                    }
                }
            }
        }
        // A full redraw, because a refresh or the footer removal can shift any position.
        adapter.notifyDataSetChanged();
        listDelegate.onLoadSuccess(loadedItems != null ? loadedItems.size() : 0, false, System.currentTimeMillis());
        // Auto-play is re-evaluated for the cards now on screen.
        exposureHelper.checkPlay(true);
    }

    public ListDelegate getListDelegate() {
        return listDelegate;
    }

    public DynamicsDetailEntity getDetailEntity() {
        return detailEntity;
    }

    /** The star of the item: its own in the follow and hot feeds, else the page's star. */
    public DynamicsDetailEntity.StarInfo getStarInfo(DynamicsDetailEntity.DynamicsItem item) {
        // For example, in feed 1 or 2 each card shows its own author; in other feeds every card
        // shows the page star once it is known, and its own star until then. A null item yields
        // the page star, which may be null.
        if (item != null && (feedType == 1 || feedType == 2 || detailEntity.starInfo == null)) {
            return item.starInfo;
        }
        return detailEntity.starInfo;
    }

    /** The row of the item with the id, if it shows. */
    public View findItemView(String dynamicId) {
        if (recyclerView == null || TextUtils.isEmpty(dynamicId)) {
            return null;
        }
        // The dynamic id is a view tag; when the tagged view sits inside a parent view, that
        // parent is returned as the row.
        View view = recyclerView.findViewWithTag(dynamicId);
        if (view != null && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A card opened or closed (its text, its more videos): it is drawn again. */
    public void onItemStateChanged(DynamicsDetailEntity.DynamicsItem item, boolean expanded) {
        // Lookup uses equals on items; a card not in the list, or a list that was never bound,
        // changes nothing.
        int index = items.indexOf(item);
        if (adapter != null && index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    /** A card's follow button (the adapter's event 9): its star is followed, on every card of that star. */
    public void onItemRemoved(final DynamicsDetailEntity.DynamicsItem item) {
        // The star comes from getStarInfo, so on a user's page it is the page star rather than the
        // card's own.
        final DynamicsDetailEntity.StarInfo star = getStarInfo(item);
        Activity activity = getActivity();
        if (activity == null || star == null) {
            return;
        }
        FollowParam param = new FollowParam();
        param.setSource("dynamics_list");
        param.setDynamicId(item.id);
        param.setKugouId(star.kugouId);
        FollowHelper.followWithFlagAndCallback(activity, star.userId, star.roomId > 0L, false, param, new FollowHelper.FollowCallback() {
            @Override
            public void onSuccess() {
                // Cards update only on success and only while the page is alive; a failure leaves
                // them as they were.
                if (isAlive()) {
                    onFollowChanged(true, star.kugouId, item.id);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
            }
        });
    }

    /** The item came back changed (from its detail page): it takes the place of the one with its id. */
    public void onUpdateItem(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null || item.id == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Only the first item with the same id is replaced.
            if (item.id.equals(items.get(i).id)) {
                // Its index in detailEntity.list is found before the swap, because both lists
                // still hold the old object and indexOf matches it there.
                int detailIndex = detailEntity.list.indexOf(items.get(i));
                items.set(i, item);
                if (detailIndex >= 0) {
                    detailEntity.list.set(detailIndex, item);
                }
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /** The item's menu, which shares it among its actions. */
    public void onShareItem(DynamicsDetailEntity.DynamicsItem item) {
        Activity activity = getActivity();
        if (activity == null || item == null) {
            return;
        }
        if (moreMenu == null) {
            // Built once, reused for later items, and destroyed together with the presenter.
            moreMenu = new DynamicDetailMenu(activity, fragment);
        }
        moreMenu.show(item, feedType);
    }

    /** A card opens its more videos (the adapter's event 15): they are fetched into the card. */
    public void onReportItem(final DynamicsDetailEntity.DynamicsItem item) {
        // Cards without more data start no request.
        if (item == null || item.more == null) {
            return;
        }
        MoreDynamicsProtocol.fetchMoreDynamics(item.more.type, item.id, item.kugouId, item.addTime, item.parentId, new EntityCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                showMoreVideos(item, (MoreDynamicsEntity) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Failures and network errors reach the card as a null entity, so the adapter is
                // called either way.
                showMoreVideos(item, null);
            }

            @Override
            public void onNetworkError() {
                onFail(-1, null);
            }
        });
    }

    private void showMoreVideos(DynamicsDetailEntity.DynamicsItem item, MoreDynamicsEntity entity) {
        if (isAlive() && adapter != null) {
            // The holder is looked up by the item's adapter index; when the card is not laid out
            // the lookup gives null, which is passed on as it is.
            adapter.updateMoreVideos(recyclerView.findViewHolderForAdapterPosition(adapter.indexOfItem(item)), item, entity);
        }
    }

    /** A card's inner list (its more videos) scrolled: the dynamics it shows are reported once. */
    public void attachLayoutManager(LinearLayoutManager layoutManager) {
        JSONArray batch = new JSONArray();
        int last = layoutManager.findLastVisibleItemPosition();
        // A first position of -1, when nothing is laid out, fails i >= 0, so an empty list reports
        // nothing.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i >= 0 && i <= last; i++) {
            View view = layoutManager.findViewByPosition(i);
            // Only rows tagged with an item and at least partly on screen count;
            // getLocalVisibleRect is false for a view wholly outside.
            if (view == null || !(view.getTag() instanceof DynamicsDetailEntity.DynamicsItem) || !view.getLocalVisibleRect(new Rect())) {
                continue;
            }
            DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) view.getTag();
            // Set.add returns false for an id already reported since the last refresh, which skips
            // it; cached items and items without an id are never reported.
            if (TextUtils.isEmpty(item.id) || item.isCache || !reportedIds.add(item.id)) {
                continue;
            }
            try {
                JSONObject entry = new JSONObject();
                entry.put("dynamicId", item.id);
                entry.put("kugouId", item.kugouId);
                entry.put("sourceType", item.sourceType);
                entry.put("contentType", item.contentType);
                // The value last given to setTabIndex, read at report time.
                entry.put("tabIndex", tabIndex);
                batch.put(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // No request is sent when no new card showed.
        if (batch.length() > 0) {
            DynamicShowProtocol.report(batch);
        }
    }

    public void handleRefresh() {
        // This path shows the loading state while it reloads.
        refresh(true);
    }

    public void handleLoadMore() {
        if (listDelegate != null) {
            listDelegate.loadMore(false);
        }
    }

    public void refresh(boolean showLoading) {
        if (listDelegate != null) {
            listDelegate.refresh(showLoading);
        }
    }

    public String getTopicContent() {
        return topicContent;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getShowType() {
        return showType;
    }

    public int getHighLightFilter() {
        return highLightFilter;
    }

    /** The list now follows this user; the next load asks for that user's dynamics. */
    public void setKugouId(long kugouId) {
        // The same id keeps the loader and the star. A new id clears both, so the next load builds
        // a loader for that user and chooses the star again; the cards already shown stay until
        // that load.
        if (this.kugouId != kugouId) {
            this.kugouId = kugouId;
            detailEntity.starInfo = null;
            loader = null;
        }
    }

    /** On the user's own page the cards show the owner's actions. */
    public void setSelfPage(boolean selfPage) {
        if (adapter != null) {
            // This has no effect before startLoad binds the adapter.
            adapter.setShowOwnerActions(selfPage);
        }
    }

    public void setPageVisible(boolean visible) {
        // The flag is stored even before the exposure helper exists, so isUserVisible and isPaused
        // are already correct when the helper starts asking.
        pageVisible = visible;
        if (exposureHelper == null) {
            return;
        }
        if (visible) {
            exposureHelper.resume();
        } else {
            exposureHelper.pause();
        }
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void pauseVideo() {
        if (exposureHelper != null) {
            exposureHelper.pause();
        }
    }

    public void stopVideo() {
        if (exposureHelper != null) {
            // Does the same as pauseVideo: both pause the exposure helper.
            exposureHelper.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering comes first, so no like event reaches the adapter during teardown.
        EventBus2.getDefault().unregister(this);
        if (exposureHelper != null) {
            exposureHelper.release();
        }
        if (listDelegate != null) {
            listDelegate.release();
        }
        if (moreMenu != null) {
            moreMenu.onDestroy();
        }
        // The base call comes last because it clears the Activity; isAlive then turns false and
        // pending loader, follow and more-video callbacks return early.
        super.onDestroy();
    }

    // The page's state that auto-play waits on.

    @Override
    public boolean isLoading() {
        // With no bound list this reports not loading.
        return listDelegate != null && listDelegate.isLoading();
    }

    @Override
    public boolean isUserVisible() {
        return pageVisible;
    }

    @Override
    public boolean isPaused() {
        // Always the inverse of isUserVisible.
        return !pageVisible;
    }

    /** A card was liked or unliked: the item takes its new state and count before its event is sent. */
    public void onEventMainThread(LikeChangedEvent event) {
        if (event == null || TextUtils.isEmpty(event.dynamicId)) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item != null && event.dynamicId.equals(item.id)) {
                // Only the first card with the id changes.
                item.isLike = event.isLike;
                item.likeCnt = event.likeCount;
                adapter.refreshItemActions(recyclerView, item);
                // refreshItemActions draws the counts only; the like button, icon and colour follow here.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(items.indexOf(item));
                // The holder is null when the card is not laid out; then only the item's fields
                // change.
                if (holder != null) {
                    View row = holder.itemView;
                    DynamicsFeedAdapter.updateLikeView(getActivity(), (ShineButton) row.findViewById(R.id.dynamics_like_button),
                            (ImageView) row.findViewById(R.id.dynamics_like_icon), (TextView) row.findViewById(R.id.dynamics_like_count), item);
                }
                return;
            }
        }
    }

    /** A like or cancel that failed (the server's refusal, no answer): the card goes back as it was before the tap. */
    public void onEventMainThread(LikeEvent event) {
        // Only failed events of type 1 that carry an id are undone.
        if (event == null || event.success || event.type != 1 || TextUtils.isEmpty(event.dynamicId)) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            // The card must still show the state that the failed action set, so a rollback already
            // applied, or a newer tap, is not undone again.
            if (item != null && event.dynamicId.equals(item.id) && item.isLike == event.action) {
                // For example, a failed like (action 1) on a card at 5 likes posts state 0 and
                // count 4, and a failed cancel (action 0) at 4 posts state 1 and count 5. The
                // count never drops below 0, and the posted event reaches the LikeChangedEvent
                // handler above, which redraws the card.
                EventBus2.getDefault().post(new LikeChangedEvent(item.id, null, 1 - event.action,
                        Math.max(item.likeCnt + (event.action == 1 ? -1 : 1), 0)));
                return;
            }
        }
    }

    /** A short video's like or cancel that failed (DynamicLikeDelegate's, by the video's id): its card goes back the same way. */
    public void onEventMainThread(DynamicsOperationEvent event) {
        if (event == null || event.success || event.type != 3) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            // These events carry the video's id, so the card is found through its
            // shortVideoEntity; TextUtils.equals also matches when both ids are null.
            if (item != null && item.shortVideoEntity != null && TextUtils.equals(event.dynamicId, item.shortVideoEntity.id)) {
                // The card's own id goes into a LikeEvent handled by the method above, which
                // applies its checks and rolls back; an action of 1 stays 1 and any other value
                // becomes 0.
                onEventMainThread(new LikeEvent(1, event.action == 1 ? 1 : 0, false, item.id));
                return;
            }
        }
    }

    // The cards' events, handed to the fragment as its messages.

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onEvent(int event, Object data) {
        // Events without arguments take the same path, with 0 for both arguments.
        onEventWithArgs(event, data, 0, 0);
    }

    @Override
    public void onEventWithArgs(int event, Object data, int arg1, int arg2) {
        // A tap on a card (17) opens the dynamic's detail page, as the star's own list does.
        if (event == 17 && data instanceof DynamicItemActionEvent) {
            DynamicItemActionEvent action = (DynamicItemActionEvent) data;
            DynamicsNavigator.openDetail(getActivity(), feedType, action.item, action.starInfo, action.isSelf, action.isFan, action.isPending, 0, 0);
            return;
        }
        Handler handler = fragment.getHandler();
        if (handler != null) {
            // The event number becomes the message's what, with arg1, arg2 and data as obj; if
            // there is no Handler, the event is dropped.
            handler.obtainMessage(event, arg1, arg2, data).sendToTarget();
        }
    }

    @Override
    public boolean isReady() {
        return isAlive();
    }

    /** The star was followed from a card: every card of that star shows it. */
    private void onFollowChanged(boolean follow, long kugouId, String dynamicsId) {
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            // Matching is by the star's id, so every card of that star in items changes, not only
            // the tapped one.
            if (item != null && item.starInfo != null && item.starInfo.kugouId == kugouId) {
                item.followed = follow;
                item.starInfo.followed = follow;
            }
        }
        if (adapter != null) {
            // A whole-list redraw, because the matched cards can be anywhere in the list.
            adapter.notifyDataSetChanged();
        }
    }
}

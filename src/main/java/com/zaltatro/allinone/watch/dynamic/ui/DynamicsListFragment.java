/*
 * A fragment that shows one star's dynamics as a paged RecyclerView list, reports which entries
 * were seen, and keeps the entries in step with events posted from other screens. The inner
 * DynamicsPager sends each page request and merges the reply into two lists that hold the same
 * item objects: dynamicsItems, which is given to the adapter, and detailEntity.list, which is used
 * for full-screen viewing, lookups and private-dynamic updates. Scrolling asks for the next page
 * and sends show reports. onEventMainThread handlers change fields on matching items in place and
 * then notify the adapter. onCreate must run before onCreateView, because onCreateView builds the
 * adapter from the list and the page type that onCreate sets up.
 */
package com.zaltatro.allinone.watch.dynamic.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsFeedAdapter;
import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsAdapter;
import com.zaltatro.allinone.watch.dynamic.card.DynamicImageDelegate;
import com.zaltatro.allinone.watch.dynamic.card.DynamicLikeDelegate;
import com.zaltatro.allinone.watch.dynamic.card.ExposureHelper;
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.event.KeyTimeEvent;
import com.zaltatro.allinone.watch.dynamic.event.PlaceholderEvent;
import com.zaltatro.allinone.watch.dynamic.event.RedPacketEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicCheckHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicDetailStatHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicShowStatHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicShowProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.MoreDynamicsProtocol;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ListPaddingHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NoneNullArrayList;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.ObjectCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicAuditResultEntity;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicPokeStatusEntity;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicPrivateEntity;
import com.zaltatro.fanxing.allinone.watch.dynamic.protocol.DynamicStarProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.protocol.PrivateDynamicProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.DynamicDetailFollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicCountChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicDeleteEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicListRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicTopChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneBindHelper;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.event.CommentCountEvent;
import com.zaltatro.fanxing.dynamics.event.LikeEvent;
import com.zaltatro.fanxing.modul.dynamics.DynamicsMerger;
import com.zaltatro.fanxing.modul.dynamics.delegate.CachedDynamicsCallback;
import com.zaltatro.fanxing.router.FABundleConstant;
import com.zaltatro.fanxing.util.ShortVideoListStaticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@PageInfoAnnotation(id = 663523815)
public class DynamicsListFragment extends BaseDynamicFragment implements DynamicsAdapter.OnDynamicsActionListener, ExposureHelper.ExposureListener {

    /**
     * Created in onCreateView, so it is null before the view exists; reportVisibleVideos and
     * reportVisibleDynamics check for that and return early.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Handles the like button on short-video entries and opens the short-video detail screen; it
     * is built in onCreate and released in onDestroy.
     */
    private DynamicLikeDelegate shortVideoLikeHelper;
    /**
     * Built only when auto-play is enabled and the page type is not 17, so every use in this class
     * checks it for null first.
     */
    private ExposureHelper exposureHelper;
    /**
     * Used for the more-button sheet in onDynamicClick and for the like action in onLikeClick; it
     * is built in onCreate and released in onDestroy.
     */
    private DynamicImageDelegate likeHelper;
    /**
     * True when the logged-in user's id equals starKugouId. It is worked out in onCreate and again
     * in onUserLoaded, once the star id is known.
     */
    private boolean isSelfStar;
    /**
     * Set at the end of each bindPageData, including when the reply is empty. While it is false,
     * onResume and onVisibilityChanged start a load.
     */
    private boolean firstLoadDone;
    /**
     * If arguments exist, onCreate replaces this default with getInt, and getInt returns 0 when
     * the key is absent. The value marks items as coming from push and feeds isLiveRoomSource.
     */
    private int fromSource = FABundleConstant.DYNAMIC_FROM_LIVEROOM;
    private boolean bottomPadding;
    /**
     * Taken from the first reply whose starInfo has a kugouId above zero, or from the first cached
     * item on an empty refresh. It carries over to later pages and drives the follow state and
     * private-dynamic matching.
     */
    private DynamicsDetailEntity.StarInfo starInfo;
    /**
     * Read from the "type" argument, defaulting to 10. Type 19 picks the page-number endpoint and
     * a different empty text. Type 17 turns on the cached-item merge and turns off exposureHelper.
     * Type 10 turns on private filtering, poke status and scroll-to-item.
     */
    private int pageType;
    /**
     * Time of the last accepted tap in onImageClick; taps within 1000 ms of it are ignored.
     */
    private long lastClickTime;
    /**
     * Set just before a request is sent and cleared at the start of each callback. requestList
     * returns early while it is set, so overlapping loadMore calls send nothing.
     */
    private boolean isLoading;
    /**
     * Starts false, so the scroll listener cannot load more until a reply has carried hasNext ==
     * 1.
     */
    private boolean hasNext;
    /**
     * Filled only on a refresh of page type 17, through the merger callback. An empty reply shows
     * these items and then sets the field to null; a non-empty reply passes them to
     * dynamicsMerger.merge.
     */
    private List<DynamicsDetailEntity.DynamicsItem> cachedItems;
    /**
     * Holds the same item objects as dynamicsItems, plus any videos added by insertAfterItem. A
     * refresh sets it to null, and appendToDetail then creates it again.
     */
    private DynamicsDetailEntity detailEntity;
    /**
     * Ids already put into a show report. Nothing in this class clears it, so a dynamic is
     * reported at most once per fragment instance, even across refreshes.
     */
    private List<String> shownIds = new ArrayList();
    private DynamicsPager pager;
    private RecyclerView recyclerView;
    private DynamicsAdapter adapter;
    /**
     * Created in onCreate and handed to the DynamicsAdapter constructor. This class adds to it and
     * removes from it in place, then calls notify on the adapter.
     */
    private List<DynamicsDetailEntity.DynamicsItem> dynamicsItems;
    /**
     * Read from the "STAR_KUGOU_ID" argument, defaulting to -1. While it is zero or below, no load
     * starts, and onUserLoaded fills it from the loaded user.
     */
    private long starKugouId;
    /**
     * Id of an entry to scroll to after a load; scrollToLocalItem clears it after use, and both
     * failure paths clear it as well.
     */
    private String locDynamicId;
    /**
     * Stored by the DynamicDetailFollowEvent handler and only acted on in applyPendingFollow,
     * which runs on resume or when the page becomes visible.
     */
    private DynamicDetailFollowEvent followEvent;
    /**
     * The same number as the PageInfoAnnotation id; onLoadRequest passes it to setPageId before
     * each request.
     */
    private int pageId = 663523815;
    /**
     * Collects the ids of short videos whose video area is on screen; reportVisibleVideos adds
     * them.
     */
    private ShortVideoListStaticsHelper staticsHelper;
    /**
     * Set by UserStateEvent. The next applyPendingFollow clears it and scrolls to the top and
     * refreshes, which takes priority over a stored followEvent.
     */
    private boolean needRefresh = false;
    /**
     * Starts true so that the first onResume goes past its guard. onResume and onPause each return
     * early when the flag already matches, so repeated calls do nothing.
     */
    private boolean paused = true;
    /**
     * Taken from the AdapterProvider singleton when the fragment is constructed; it loads cached
     * dynamics and merges them with server items.
     */
    private DynamicsMerger dynamicsMerger = AdapterProvider.getInstance().getDynamicsMerger();

    /**
     * Connects the base paging delegate to this fragment. Load requests go to requestList, and
     * replies go back through onLoadSuccess and onLoadFail. It reads and writes the outer
     * fragment's fields directly.
     */
    private class DynamicsPager extends BasePageDelegate {
        public DynamicsPager(Activity activity, int defaultPageSize) {
            super(activity, defaultPageSize);
        }

        @Override
        public void onLoadStateChanged(boolean loading) {
            super.onLoadStateChanged(loading);
            pager.setShowLoadingView(true);
        }

        @Override
        public boolean hasMore() {
            return hasNext;
        }

        @Override
        protected void onLoadRequest(BasePageDelegate.ListRequest request) {
            setPageId(pageId);
            requestList(request);
        }

        /**
         * Returns at once while an earlier request is still in flight, so a new page is only
         * requested after the earlier reply comes back.
         */
        private void requestList(final BasePageDelegate.ListRequest request) {
            if (isLoading) {
                return;
            }
            isLoading = true;

            // Each callback clears isLoading before checking whether the host was destroyed, so
            // the flag is reset even when the result is thrown away.
            ObjectCallback<DynamicsDetailEntity> callback = new ObjectCallback<DynamicsDetailEntity>() {
                @Override
                public void onSuccess(DynamicsDetailEntity result) {
                    onResult(result);
                }

                // Not an override; onSuccess calls it. It binds the reply only while the host is
                // still alive.
                public void onResult(DynamicsDetailEntity entity) {
                    isLoading = false;
                    if (!DynamicsPager.this.isHostDestroyed()) {
                        handleResult(entity, request);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    isLoading = false;
                    if (!DynamicsPager.this.isHostDestroyed()) {
                        onRequestFail(errorCode, errorMessage);
                    }
                }

                @Override
                public void onNetworkError() {
                    isLoading = false;
                    if (!DynamicsPager.this.isHostDestroyed()) {
                        onNetworkError2(request);
                    }
                }
            };

            // Page type 19 pages by page number alone. Other types page by a cursor made from the
            // last loaded item.
            if (pageType == 19) {
                HttpClientFactory.create().setUrl("https://api.service.example/platform_business_service/star_dynamic/v3/highListInRoom").setConfigKey(ApiPaths.HIGH_LIST_IN_ROOM).addParam("page", request.getPage()).addParam("starKugouId", Long.valueOf(starKugouId)).build().execute(callback);
            } else {
                String lastId = "";
                long lastTime = 0;
                // Continue paging from the last loaded dynamic
                if (request.getPage() > 1 && dynamicsItems.size() > 0) {
                    lastId = dynamicsItems.get(dynamicsItems.size() - 1).id;
                    lastTime = dynamicsItems.get(dynamicsItems.size() - 1).addTime;
                }
                // A lastTime of 0 is sent as an empty string. For example, on page 2 with a last
                // item whose addTime is 1500 and id "x", the request carries lastTime "1500",
                // lastId "x" and pageNum 2; page 1 sends lastTime "" and lastId "".
                HttpClientFactory.create().setUrl("https://api.service.example/platform_business_service/star_dynamic/v3/listInRoom").setConfigKey(ApiPaths.LIST_IN_ROOM).addParam("lastTime", lastTime > 0 ? String.valueOf(lastTime) : "").addParam("starKugouId", Long.valueOf(starKugouId)).addParam("pageNum", Integer.valueOf(request.getPage())).addParam("lastId", lastId).build().execute(callback);
            }
        }

        /**
         * On a refresh of page type 17, binding waits for the cached dynamics to load, so
         * bindPageData can either fall back to them or merge with them. All other cases bind
         * straight away.
         */
        private void handleResult(final DynamicsDetailEntity entity, final BasePageDelegate.ListRequest request) {
            if (pageType == 17 && request.isRefresh()) {
                dynamicsMerger.loadCachedDynamics(new CachedDynamicsCallback() {
                    @Override
                    public void onLoaded(List<DynamicsDetailEntity.DynamicsItem> cached) {
                        cachedItems = cached;
                        bindPageData(entity, request);
                    }
                });
            } else {
                bindPageData(entity, request);
            }
        }

        /**
         * Shows the empty view when the adapter has no rows. Otherwise it redraws all rows; with
         * no adapter it does nothing.
         */
        public void refreshPage() {
            if (isListEmpty()) {
                showEmptyView();
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected boolean isListEmpty() {
            // Returns false while no adapter exists, so the empty view is not shown before
            // onCreateView.
            return adapter != null && adapter.getItemCount() <= 0;
        }

        /**
         * Pauses playback checks while the lists change, fills dynamicsItems and detailEntity,
         * redraws, reports success with the total item count, then scrolls and resumes the checks.
         * Playback checking resumes whichever branch runs.
         */
        private void bindPageData(DynamicsDetailEntity entity, BasePageDelegate.ListRequest request) {
            if (exposureHelper != null) {
                exposureHelper.pause();
            }
            // A null reply, a null list and an empty list are all handled here. Only a refresh
            // clears rows; an empty load-more page keeps the existing rows and just updates
            // hasNext.
            if (entity == null || entity.list == null || entity.list.size() <= 0) {
                if (request.isRefresh()) {
                    adapter.clearItems();
                    // An empty refresh shows the cached items instead. The star info comes from
                    // the first cached item, and cachedItems is set to null so the items are used
                    // once.
                    if (cachedItems != null && !cachedItems.isEmpty()) {
                        setDetailEntity(null);
                        dynamicsItems.addAll(cachedItems);
                        appendToDetail(cachedItems);
                        adapter.setStarInfo(cachedItems.get(0).starInfo);
                        starInfo = cachedItems.get(0).starInfo;
                        cachedItems = null;
                    } else {
                        setDetailEntity(null);
                    }
                }
                // A null entity leaves hasNext false, which stops further loadMore calls.
                hasNext = (entity != null) && (entity.hasNext == 1);
            } else {
                // Marks every non-null item with isFromPush = 1 when the page was opened from a
                // push.
                if (fromSource == FABundleConstant.DYNAMIC_FROM_PUSH) {
                    for (DynamicsDetailEntity.DynamicsItem item : entity.list) {
                        if (item != null) {
                            item.isFromPush = 1;
                        }
                    }
                }
                // Hide private dynamics from anyone but the star
                if (pageType == 10 && AppConstants.isPrivateFilterEnabled() && LiveRoomConfig.shouldHidePrivateDynamics()) {
                    // Private items are removed when nobody is logged in or when the logged-in id
                    // differs from the star's id. If a user is logged in but the reply has no
                    // starInfo, nothing is removed.
                    if (!UserSession.isLoggedIn() || (entity.starInfo != null && UserSession.getKugouId() != entity.starInfo.kugouId)) {
                        Iterator<DynamicsDetailEntity.DynamicsItem> it = entity.list.iterator();
                        while (it.hasNext()) {
                            if (it.next().isPrivate()) {
                                it.remove();
                            }
                        }
                    }
                }

                // A refresh clears the rows, the adapter's pending ids and detailEntity. A
                // load-more page instead drops items already shown, so a repeated page does not
                // add duplicates.
                if (request.isRefresh()) {
                    adapter.clearItems();
                    adapter.clearPendingIds();
                    setDetailEntity(null);
                } else {
                    removeExistingItems(entity.list);
                }

                // Star info is applied only when its kugouId is above zero. It is then copied onto
                // every non-null item, and entity.isIdolFans == 1 turns the header on.
                if (entity.starInfo != null && entity.starInfo.kugouId > 0) {
                    adapter.setStarInfo(entity.starInfo);
                    adapter.setShowHeader(entity.isIdolFans == 1);
                    starInfo = entity.starInfo;
                    for (DynamicsDetailEntity.DynamicsItem item : entity.list) {
                        if (item != null) {
                            item.starInfo = starInfo;
                        }
                    }
                }

                // Uses the starInfo field, which may come from an earlier page, to stamp the
                // followed state on the new items.
                applyFollowState(starInfo, entity.list);
                updateHasBuyIds(entity);

                hasNext = (entity.hasNext == 1);
                // cachedItems is non-null only after a refresh of page type 17; in other cases the
                // merge gets null as its first list. The same merged objects go into both
                // dynamicsItems and detailEntity.list, so a change to an item shows in both.
                List<DynamicsDetailEntity.DynamicsItem> merged = dynamicsMerger.merge(cachedItems, entity.list);
                dynamicsItems.addAll(merged);
                appendToDetail(merged);

                // Show reports are scheduled only when the fragment is marked visible to the user.
                if (getUserVisibleHint()) {
                    scheduleReport();
                }
            }

            firstLoadDone = true;
            adapter.notifyDataSetChanged();
            // Passes the total number of loaded items, not the size of this page.
            onLoadSuccess(dynamicsItems.size(), false, System.currentTimeMillis());
            scrollToLocalItem();

            // Poke status is fetched only on a refresh of page type 10; its reply sets whether the
            // invite is shown.
            if (request.isRefresh() && pageType == 10) {
                loadPokeStatus();
            }

            if (exposureHelper != null) {
                exposureHelper.checkPlay(true);
            }
        }

        /**
         * Clears the pending scroll target, marks the refresh as failed and shows a toast.
         * Playback checks start again so an earlier list keeps playing.
         */
        private void onNetworkError2(BasePageDelegate.ListRequest request) {
            locDynamicId = "";
            showRefreshFailed();
            FxToast.show(getHostActivity(), "网络似乎不太好哦", 0, 0);
            if (exposureHelper != null) {
                exposureHelper.checkPlay(true);
            }
        }

        /**
         * Clears the pending scroll target, reports the failure to the base class and starts the
         * playback checks again.
         */
        private void onRequestFail(Integer errorCode, String errorMessage) {
            locDynamicId = "";
            onLoadFail(false, errorCode, errorMessage);
            if (exposureHelper != null) {
                exposureHelper.checkPlay(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutIds.dynamics_list_fragment, container, false);
        // Only page types 10 and 19 get a background. The night background is used when
        // isLiveRoomSource holds.
        if (isMainPageType()) {
            if (isLiveRoomSource()) {
                view.setBackgroundResource(ResourceIds.ColorRes.dynamics_bg_night);
            } else {
                view.setBackgroundResource(ResourceIds.ColorRes.dynamics_bg_default);
            }
        }
        // Page size 1 is passed to the base delegate. Pull-to-refresh is turned off, so reloads
        // come only from the calls to onLoadStateChanged(true).
        pager = new DynamicsPager(getActivity(), 1);
        pager.attachView(view);
        pager.setRefreshEnabled(false);
        pager.getStateView().setPaddingLeft(0);
        pager.getStateView().setPaddingTop(0);
        pager.getStateView().setPaddingRight(0);
        pager.getStateView().setPaddingBottom(0);

        // Page type 19 uses its own empty-state text; every other type uses the default one.
        int titleRes = ResourceIds.StringRes.dynamics_empty_tip;
        if (pageType == 19) {
            titleRes = ResourceIds.StringRes.dynamics_highlight_empty_tip;
        }
        pager.getStateView().setEmptyText(getContext().getText(titleRes));

        recyclerView = (RecyclerView) pager.getListView();
        recyclerView.setNestedScrollingEnabled(true);
        addScrollListener();

        // Receives the list created in onCreate, so onCreate must already have run. The fragment
        // is both the adapter's action listener and its listener.
        adapter = new DynamicsAdapter(dynamicsItems, this, pageType, isLiveRoomSource());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        if (bottomPadding) {
            ListPaddingHelper.applyBottomPadding(getContext(), recyclerView);
        }

        // Starts the first load only when the star id is already known; otherwise onUserLoaded
        // starts it.
        if (starKugouId > 0) {
            pager.onLoadStateChanged(true);
        }

        // Auto-play exposure exists only when enabled and the page type is not 17; firstLoadDone
        // and every other user handle the null case.
        if (AppConstants.isAutoPlayEnabled() && pageType != 17) {
            exposureHelper = new ExposureHelper(this, pageType, recyclerView, layoutManager);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates dynamicsItems before any argument is read, so the list exists even without
        // arguments.
        super.onCreate(savedInstanceState);
        dynamicsItems = new ArrayList<>();

        if (getArguments() != null) {
            // A missing id gives -1. That stops the loads in onCreateView and onResume until
            // onUserLoaded supplies one.
            starKugouId = getArguments().getLong("STAR_KUGOU_ID", -1);
            isSelfStar = UserSession.isLoggedIn() && UserSession.getKugouId() == starKugouId;
            locDynamicId = getArguments().getString("LOC_DYNAMIC_ID");
            fromSource = getArguments().getInt(FABundleConstant.LIVE_ROOM_DYNAMIC_FROM);
            pageType = getArguments().getInt("type", 10);
            bottomPadding = getArguments().getBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", false);
        }

        likeHelper = new DynamicImageDelegate(getActivity(), pageType);
        shortVideoLikeHelper = new DynamicLikeDelegate(getActivity(), false);
        staticsHelper = new ShortVideoListStaticsHelper(16, 1);
    }

    @Override
    public void onUserLoaded(UserEntity user) {
        super.onUserLoaded(user);
        if (starKugouId <= 0) {
            starKugouId = user.getKugouId();
            isSelfStar = UserSession.isLoggedIn() && UserSession.getKugouId() == starKugouId;
            if (pager != null) {
                pager.onLoadStateChanged(true);
            }
        }
    }

    private boolean isLiveRoomSource() {
        // Requires both night mode and a live-room or push source. For example, a push source with
        // night mode off gives false, so the default background is used.
        return NightModeManager.getInstance().isNightMode() && (fromSource == FABundleConstant.DYNAMIC_FROM_LIVEROOM || fromSource == FABundleConstant.DYNAMIC_FROM_PUSH);
    }

    private boolean isMainPageType() {
        // Page types 10 and 19 are the ones that get a view background in onCreateView.
        return pageType == 10 || pageType == 19;
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state. Once scrolling stops, both show reports
                // run and playback is checked again.
                if (newState == 0) {
                    reportVisibleVideos();
                    reportVisibleDynamics();
                    if (exposureHelper != null) {
                        exposureHelper.checkPlay(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (exposureHelper != null) {
                    exposureHelper.onListScrolled();
                }
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Loads more once the last row is visible and the last reply said there is a
                    // next page. For example, with 20 rows and row 19 visible, loadMore is called.
                    int total = lm.getItemCount();
                    // This fires on every scroll frame once the last row is visible. The repeated
                    // loadMore calls are harmless because requestList returns early while a
                    // request is in flight.
                    if (lm.findLastVisibleItemPosition() >= total - 1 && pager.hasMore()) {
                        pager.loadMore(true);
                    }
                }
            }
        });
    }

    @Override
    public void onTabReselected() {
        super.onTabReselected();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (pager != null) {
            pager.onLoadStateChanged(true);
        }
    }

    /**
     * Runs both reports 100 ms later, on the posting thread, so that the row positions queried are
     * the ones laid out after the latest change to the list.
     */
    private void scheduleReport() {
        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleVideos();
                reportVisibleDynamics();
            }
        }, 100);
    }

    /**
     * Walks the rows on screen. For each row with a video area it collects the visible entries of
     * its nested image list, and if the video area is at least partly on screen it records the
     * short video's id in staticsHelper.
     */
    private void reportVisibleVideos() {
        if (layoutManager == null) {
            return;
        }
        int firstClear = layoutManager.findFirstVisibleItemPosition();
        int lastClear = layoutManager.findLastVisibleItemPosition();
        JSONArray batch = new JSONArray();
        // firstClear is increased on every branch, so rows whose view is missing or that have no
        // video area are skipped and the loop ends.
        while (firstClear <= lastClear) {
            View itemView = layoutManager.findViewByPosition(firstClear);
            if (itemView == null) {
                firstClear++;
            } else {
                View gridArea = itemView.findViewById(ResourceIds.IdRes.dynamics_video_area);
                if (gridArea == null) {
                    firstClear++;
                } else {
                    RecyclerView gridView = (RecyclerView) itemView.findViewById(ResourceIds.IdRes.dynamics_image_list);
                    if (gridView != null && gridView.getVisibility() == View.VISIBLE) {
                        RecyclerView.LayoutManager gridLm = gridView.getLayoutManager();
                        if (gridLm instanceof LinearLayoutManager) {
                            collectVisibleDynamics(batch, (LinearLayoutManager) gridLm);
                        }
                    }
                    Rect area = new Rect();
                    // getLocalVisibleRect returns true when any part of the view is on screen, so
                    // a partly visible video counts as shown.
                    if (gridArea.getLocalVisibleRect(area) && adapter != null) {
                        DynamicsDetailEntity.DynamicsItem item = adapter.getItem(firstClear);
                        if (item != null && item.shortVideoEntity != null) {
                            staticsHelper.addShowId(item.shortVideoEntity.id);
                        }
                    }
                    firstClear++;
                }
            }
        }
    }

    /**
     * Scans from position 0 up to the last visible position, not only the visible ones. Rows
     * scrolled past are checked again, and shownIds keeps them from being reported twice; for
     * example, with position 4 last visible, positions 0 to 4 are checked.
     */
    private void reportVisibleDynamics() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        int count = layoutManager.findLastVisibleItemPosition();
        JSONArray batch = new JSONArray();
        int i = 0;
        while (i <= count) {
            collectDynamicShow(batch, adapter.getItem(i));
            i++;
        }
        if (batch.length() > 0) {
            reportShowbatch(batch);
        }
    }

    /**
     * Called from the adapter's nested list through onScrolled2; it reports the entries visible in
     * that inner list.
     */
    public void reportVisibleItems(LinearLayoutManager lm) {
        JSONArray batch = new JSONArray();
        collectVisibleDynamics(batch, lm);
        if (batch.length() > 0) {
            reportShowbatch(batch);
        }
    }

    /**
     * Only rows whose view tag is a DynamicsItem and that are at least partly on screen are added.
     * Rows tagged in any other way are skipped.
     */
    private void collectVisibleDynamics(JSONArray batch, LinearLayoutManager lm) {
        if (lm == null) {
            return;
        }
        int from = lm.findFirstVisibleItemPosition();
        int to = lm.findLastVisibleItemPosition();
        while (from <= to) {
            View itemView = lm.findViewByPosition(from);
            if (itemView != null && (itemView.getTag() instanceof DynamicsDetailEntity.DynamicsItem)) {
                Rect visible = new Rect();
                if (itemView.getLocalVisibleRect(visible)) {
                    DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) itemView.getTag();
                    collectDynamicShow(batch, item);
                }
            }
            from++;
        }
    }

    /**
     * Skips null and cached items. An id is reported once, and an empty id is never reported. The
     * id goes into shownIds even if building the JSON throws, so a failed entry is not tried
     * again.
     */
    private void collectDynamicShow(JSONArray batch, DynamicsDetailEntity.DynamicsItem item) {
        if (item == null || item.isCache) {
            return;
        }
        if (shownIds == null) {
            shownIds = new ArrayList<>();
        }
        // Each dynamic is reported only once
        if (!shownIds.contains(item.id) && !TextUtils.isEmpty(item.id)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("dynamicId", item.id);
                obj.put("kugouId", item.kugouId);
                obj.put("sourceType", item.sourceType);
                obj.put("contentType", item.contentType);
                // Topics are joined with commas and no trailing comma; for example, topics "a" and
                // "b" give "a,b". The key is left out when there are no topics.
                if (item.topics != null && item.topics.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < item.topics.size(); j++) {
                        sb.append(item.topics.get(j).content);
                        if (j < item.topics.size() - 1) {
                            sb.append(",");
                        }
                    }
                    obj.put("topic", sb.toString());
                }
                batch.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            shownIds.add(item.id);
            // Besides the batch entry, content type 8 sends an extra stat, every new item sends a
            // content-show event, and content type 9 sends a red-packet show stat.
            if (item.contentType == 8) {
                DynamicShowStatHelper.onSpecialContentShow(getActivity(), pageType);
            }
            DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_show",
                    AppConstants.getContentShowConfig(), item, getEventSource());
            if (item.contentType == 9) {
                reportRedPacketShow(item);
            }
        }
    }

    /**
     * Reads item.redPacket without a null check, so it relies on being called only for content
     * type 9. The conditions are checked in order: received, then not a receiver, then finished,
     * then expired, then the default. A packet that is both received and expired therefore gives
     * "2". The type is sent plus one.
     */
    private void reportRedPacketShow(DynamicsDetailEntity.DynamicsItem item) {
        String target;
        if (item.redPacket.received == 1) {
            target = "2";
        } else if (item.redPacket.isReceiver == 0) {
            target = "3";
        } else if (item.redPacket.finished == 1) {
            target = "4";
        } else if (item.redPacket.expired == 1) {
            target = "5";
        } else {
            target = "1";
        }
        StatisticsReporter.onEvent(getActivity(), "fx_dynamics_redpacket_show",
                String.valueOf(item.redPacket.type + 1), target, item.id);
    }

    private int getEventSource() {
        // Turns the page type into the source code used by the dynamic event stats.
        return DynamicEventHelper.mapToCode(pageType);
    }

    // Uploads in chunks of at most 30 entries
    private void reportShowbatch(JSONArray batch) {
        if (batch == null || batch.length() <= 0) {
            return;
        }
        // For example, 65 entries give count 2 and remainder 5, so three uploads go out: entries 0
        // to 29, 30 to 59 and 60 to 64. 30 or fewer entries go out in one upload.
        int length = batch.length();
        int MAX_BATCH = 30;
        int count = length / MAX_BATCH;
        int remainder = length % MAX_BATCH;
        if (length <= MAX_BATCH) {
            uploadShowBatch(batch);
            return;
        }
        for (int i = 0; i < count; i++) {
            uploadShowBatch(subJsonArray(batch, i * MAX_BATCH, MAX_BATCH));
        }
        if (remainder > 0) {
            uploadShowBatch(subJsonArray(batch, count * MAX_BATCH, remainder));
        }
    }

    /**
     * The third argument is a count, not an end index. A start below zero, or a range that runs
     * past the source, returns an empty array; for example, start 60 with count 5 on 65 entries
     * copies entries 60 to 64.
     */
    private JSONArray subJsonArray(JSONArray source, int left, int right) {
        JSONArray subArray = new JSONArray();
        if (source == null || left < 0) {
            return subArray;
        }
        int end = left + right;
        if (end > source.length()) {
            return subArray;
        }
        while (left < end) {
            try {
                subArray.put(source.get(left));
                left++;
            } catch (Exception e) {
                return subArray;
            }
        }
        return subArray;
    }

    private void uploadShowBatch(JSONArray batch) {
        // Drops the batch when the host is gone, or when it is empty or longer than 30, so callers
        // must split longer batches first, as reportShowbatch does.
        if (isHostInvalid() || batch == null || batch.length() == 0 || batch.length() > 30) {
            return;
        }
        DynamicShowProtocol.report(batch);
    }

    // The adapter's calls hand on to this page's names of them.
    @Override
    public void onImageClick(DynamicsDetailEntity.DynamicsItem item, int index) {
        onDynamicClick(item, index);
    }

    @Override
    public void onLike(DynamicsDetailEntity.DynamicsItem item) {
        onLikeClick(item);
    }

    @Override
    public void onLikeShortVideo(DynamicsDetailEntity.DynamicsItem item) {
        onVideoLikeClick(item);
    }

    @Override
    public void onLoadMoreVideos(DynamicsDetailEntity.DynamicsItem item) {
        onMoreVideosRequest(item);
    }

    @Override
    public void onPlayShortVideo(DynamicsDetailEntity.DynamicsItem item) {
        onShortVideoClick(item);
    }

    @Override
    public void onOpenFullScreen(DynamicsDetailEntity.DynamicsItem item, int source) {
        onVideoClick(item, source);
    }

    @Override
    public void onOpenFullScreenImage(DynamicsDetailEntity.DynamicsItem item, int source, int position) {
        onImageClick(item, source, position);
    }

    @Override
    public void onHeaderPrimaryClick() {
        onHeaderClick();
    }

    @Override
    public void onHeaderSecondaryClick() {
        onHotTipClick();
    }

    @Override
    public void onAuditDetailClick(DynamicsDetailEntity.DynamicsItem item) {
        onAuditWarnClick(item);
    }

    @Override
    public void onMoreVideosExposed(LinearLayoutManager lm) {
        onScrolled2(lm);
    }

    @Override
    public void onFollowChanged(boolean follow, long kugouId, String dynamicsId) {
        onFollowClick(follow, kugouId, dynamicsId);
    }

    @Override
    public void onDynamicClick(DynamicsDetailEntity.DynamicsItem item, int position) {
        View header = findItemView(item.id);
        View moreButton = header != null ? header.findViewById(ResourceIds.IdRes.dynamics_more_button) : null;
        likeHelper.showStarInfo(starInfo, item, position, moreButton);
    }

    @Override
    public void onLikeClick(DynamicsDetailEntity.DynamicsItem item) {
        likeHelper.saveImage(item.kugouId, item.id, item.isLike,
                DynamicDetailStatHelper.getPageSource(pageType),
                DynamicDetailStatHelper.getItemSource(item));
    }

    @Override
    public void onVideoLikeClick(DynamicsDetailEntity.DynamicsItem item) {
        shortVideoLikeHelper.toggleLike(item.shortVideoEntity.id, item.isLike,
                DynamicDetailStatHelper.getPageSource(pageType),
                DynamicDetailStatHelper.getItemSource(item));
    }

    @Override
    public void onMoreVideosRequest(final DynamicsDetailEntity.DynamicsItem item) {
        if (item == null || item.more == null) {
            return;
        }
        MoreDynamicsProtocol.fetchMoreDynamics(item.more.type, item.id, item.kugouId, item.addTime, item.parentId,
                new EntityCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onResult((MoreDynamicsEntity) response);
                    }

                    public void onResult(MoreDynamicsEntity result) {
                        if (!isHostInvalid()) {
                            if (adapter != null) {
                                adapter.updateMoreVideos(item, result);
                            }
                            List<DynamicsDetailEntity.DynamicsItem> videos = result.getAllVideo();
                            if (videos.size() > 0) {
                                for (DynamicsDetailEntity.DynamicsItem video : videos) {
                                    if (video != null) {
                                        video.starInfo = item.starInfo;
                                        video.attachedDynamicId = item.id;
                                        video.attachedDynamicTime = item.addTime;
                                    }
                                }
                                insertAfterItem(item.id, videos);
                            }
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (!isHostInvalid() && adapter != null) {
                            adapter.updateMoreVideos(item, null);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (!isHostInvalid() && adapter != null) {
                            adapter.updateMoreVideos(item, null);
                        }
                    }
                });
    }

    @Override
    public void onShortVideoClick(DynamicsDetailEntity.DynamicsItem item) {
        item.playProgress = getPlayProgress(dynamicsItems.indexOf(item));
        shortVideoLikeHelper.openDetail(item, isSelfStar, starInfo, getDetailEntity(), pageType);
    }

    @Override
    public void onVideoClick(DynamicsDetailEntity.DynamicsItem item, int position) {
        onImageClick(item, position, 0);
    }

    @Override
    public void onImageClick(DynamicsDetailEntity.DynamicsItem item, int section, int position) {
        // Ignore repeated clicks within one second
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return;
        }
        // The time is stored before the open checks run, so a rejected tap also starts a
        // one-second window. Nothing opens until detailEntity exists.
        lastClickTime = System.currentTimeMillis();

        if (detailEntity != null && item != null && DynamicCheckHelper.canOpen(getActivity(), item)) {
            // The list starts empty and is passed both to buildParamsFromList and to the
            // full-screen activity, together with the current page number and the star id.
            ArrayList<DynamicsDetailEntity.DynamicsItem> list = new ArrayList<>();
            FullScreenActivityParams params = FullScreenActivityParams.buildParamsFromList(
                    item, detailEntity.list, pageType, pager.getCurrentPage(), section, position, list);
            params.setStarKugouId(starKugouId);
            FanxingAppFacade.showDynamicsFullScreenActivity(getActivity(), list, params);
        }
    }

    @Override
    public void onHeaderClick() {
        if (starKugouId <= 0) {
            return;
        }
        StatisticsReporter.onEvent(getActivity(), "fx_dynamics_invite_update_click",
                StatisticsReporter.getSourceParam());
        DynamicStarProtocol.inviteUpdate(starKugouId,
                new StringCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        if (adapter != null) {
                            adapter.setInviteVisible(false);
                        }
                        FxToast.show(getActivity(), "已邀请主播更新动态", 0, 0);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        String msg = TextUtils.isEmpty(errorMessage)
                                ? getContext().getString(ResourceIds.StringRes.request_failed)
                                : errorMessage;
                        FxToast.show(getActivity(), msg, 0, 0);
                    }

                    @Override
                    public void onNetworkError() {
                        FxToast.show(getActivity(), ResourceIds.StringRes.invite_network_error, 0, 0);
                    }
                });
    }

    @Override
    public void onFooterClick() {
        if (pager != null) {
            pager.onLoadStateChanged(true);
        }
    }

    @Override
    public void onInviteClick() {
        if (UserSession.isLoggedIn()) {
            PhoneBindHelper.checkPhoneBound(getActivity(), new PhoneBindHelper.BindStatusListener() {
                @Override
                public void onUserPhoneBindStatusChange(boolean bound) {
                    if (bound) {
                        FanxingAppFacade.openDynamicPublish(getContext(), 3);
                    } else {
                        PhoneBindHelper.createBindDialog(getActivity());
                    }
                }
            });
        } else {
            FanxingAppFacade.openLogin(getContext());
        }
    }

    @Override
    public void onHotTipClick() {
        FanxingAppFacade.openHotTip(getContext());
    }

    @Override
    public void onAuditWarnClick(final DynamicsDetailEntity.DynamicsItem item) {
        if (item == null || item.hasNoAuditStatus()) {
            return;
        }
        DynamicStarProtocol.fetchAuditResult(item.id, new EntityCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                onResult((DynamicAuditResultEntity) response);
            }

            public void onResult(DynamicAuditResultEntity result) {
                if (result.isOk() && adapter != null) {
                    if (item.shouldDeleteAfterAudit()) {
                        EventBus2.getDefault().post(new DynamicDeleteEvent(item.id));
                    } else {
                        item.clearAuditStatus();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                String msg = TextUtils.isEmpty(errorMessage)
                        ? getActivity().getString(ResourceIds.StringRes.request_failed)
                        : errorMessage;
                FxToast.show(getActivity(), msg);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(getActivity(), ResourceIds.StringRes.audit_network_error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            return;
        }
        paused = false;
        if (visibleToUser) {
            applyPendingFollow();
            if (exposureHelper != null) {
                exposureHelper.resume();
            }
            if (starKugouId > 0 && !firstLoadDone && pager != null) {
                pager.onLoadStateChanged(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (paused) {
            return;
        }
        paused = true;
        if (exposureHelper != null) {
            exposureHelper.pause();
        }
    }

    /**
     * A pending refresh wins over a pending follow event and throws that event away. Otherwise the
     * stored event is replayed with forceRefresh false, passing its hasBuyIds on.
     */
    private void applyPendingFollow() {
        if (needRefresh) {
            needRefresh = false;
            pager.setShowLoadingView(false);
            scrollToTopAndRefresh();
            followEvent = null;
        } else if (followEvent != null) {
            onFollowClick(false, followEvent.kugouId, followEvent.hasBuyIds);
            followEvent = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            applyPendingFollow();
            scheduleReport();
            if (!isLoading && exposureHelper != null) {
                exposureHelper.checkPlay(true);
            }
            if (starKugouId > 0 && !firstLoadDone && pager != null) {
                pager.onLoadStateChanged(true);
            }
        } else if (exposureHelper != null) {
            exposureHelper.pause();
        }
    }

    @Override
    public void onScrolled2(LinearLayoutManager layoutManager) {
        reportVisibleItems(layoutManager);
    }

    @Override
    public void onFollowClick(boolean forceRefresh, long userId, String hasBuyIds) {
        if (forceRefresh) {
            clearFollowStateChanged(userId);
        }
        if (starInfo != null && starInfo.kugouId == userId) {
            loadPrivateDynamics(starInfo.kugouId, hasBuyIds);
        }
    }

    @Override
    public float getPlayProgress(int position) {
        return exposureHelper != null ? exposureHelper.getPlayProgress(position) : 0.0F;
    }

    private void scrollToLocalItem() {
        // Only page type 10 scrolls. The target is copied and the field cleared before posting, so
        // later loads do not scroll again. After a 10 ms delay it scrolls to the first item whose
        // id matches, and nothing happens if no item matches.
        if (pageType == 10 && !TextUtils.isEmpty(locDynamicId)) {
            final String targetId = locDynamicId;
            locDynamicId = "";
            ThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(targetId) || dynamicsItems == null || dynamicsItems.isEmpty()) {
                        return;
                    }
                    int targetPos = -1;
                    for (int i = 0; i < dynamicsItems.size(); i++) {
                        DynamicsDetailEntity.DynamicsItem item = dynamicsItems.get(i);
                        if (targetId.equals(item.id)) {
                            targetPos = i;
                            break;
                        }
                    }
                    if (targetPos != -1) {
                        recyclerView.scrollToPosition(targetPos);
                    }
                }
            }, 10);
        }
    }

    /**
     * Only stores the event; applyPendingFollow acts on it later.
     */
    public void onEventMainThread(DynamicDetailFollowEvent event) {
        Logger.debug("dynamics", "DynamicsListDelegate: onEventMainThread: DynamicDetailFollowEvent");
        followEvent = event;
    }

    /**
     * Updates the collected flag on content-type-6 items whose song hash matches. The collect icon
     * is found by a view tagged with that hash, and it is redrawn only when that view is an
     * ImageView.
     */
    public void onEventMainThread(CloudMusicEvent event) {
        if (!event.success || dynamicsItems == null || TextUtils.isEmpty(event.hash)) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : dynamicsItems) {
            if (item != null && item.contentType == 6 && item.song != null && event.hash.equals(item.song.hash)) {
                item.song.isCollected = event.collected ? 1 : 0;
                View view = recyclerView.findViewWithTag(event.hash);
                if (view instanceof ImageView) {
                    DynamicsFeedAdapter.updateCollectIcon(event.collected, (ImageView) view);
                }
            }
        }
    }

    /**
     * Fetches private dynamics for the star with the purchased ids and the current detailEntity.
     * Failures are only logged, so the list stays as it is.
     */
    public void loadPrivateDynamics(long kugouId, String hasBuyIds) {
        PrivateDynamicProtocol.fetchPrivateDynamics(kugouId,
                PrivateDynamicProtocol.buildParams(kugouId, hasBuyIds, detailEntity),
                new EntityCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onResult((DynamicPrivateEntity) response);
                    }

                    public void onResult(DynamicPrivateEntity entity) {
                        Logger.debug("dynamics", "DynamicsListDelegate: onSuccess: ");
                        if (!isHostInvalid() && entity != null) {
                            applyPrivateDynamics(entity);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        Logger.debug("dynamics", "DynamicsListDelegate: onFail: ");
                    }

                    @Override
                    public void onNetworkError() {
                        Logger.debug("dynamics", "DynamicsListDelegate: onNetworkError: ");
                    }
                });
    }

    /**
     * Matches items in detailEntity.list by star id and dynamic id and copies hasPriority and imgs
     * onto them. Because the same objects are in dynamicsItems, redrawing the adapter shows the
     * change.
     */
    private void applyPrivateDynamics(DynamicPrivateEntity entity) {
        if (detailEntity == null || detailEntity.list == null || entity == null || entity.dynamicList == null) {
            return;
        }
        for (DynamicPrivateEntity.DynamicsItem source : entity.dynamicList) {
            if (source != null) {
                for (DynamicsDetailEntity.DynamicsItem target : detailEntity.list) {
                    // target.id is dereferenced here, so items in detailEntity.list are expected
                    // to carry an id.
                    if (target != null && target.kugouId == entity.starKugouId && target.id.equals(source.id)) {
                        target.hasPriority = source.hasPriority;
                        target.imgs = source.imgs;
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public DynamicsDetailEntity getDetailEntity() {
        return detailEntity;
    }

    /**
     * Finds the view tagged with the dynamic id and returns its parent, which other code here
     * treats as the row holding the more button. The tagged view itself is returned when it has no
     * View parent.
     */
    public View findItemView(String dynamicId) {
        if (recyclerView == null) {
            return null;
        }
        View view = recyclerView.findViewWithTag(dynamicId);
        if (view != null && view.getParent() != null && (view.getParent() instanceof View)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Override
    public boolean isLoadingMore() {
        return isLoading;
    }

    @Override
    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    private void loadPokeStatus() {
        // Skipped when the app type check passes. On success the invite entry follows the poke
        // flag and the page is redrawn or shows its empty view; failures are ignored.
        if (AdapterBase.isAppTypeOne()) {
            return;
        }
        DynamicStarProtocol.fetchPokeStatus(starKugouId,
                new EntityCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onResult((DynamicPokeStatusEntity) response);
                    }

                    public void onResult(DynamicPokeStatusEntity entity) {
                        if (adapter != null) {
                            adapter.setInviteVisible(entity.isPokeEnable());
                        }
                        if (pager != null) {
                            pager.refreshPage();
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    // Drops incoming items that are already in the list
    private void removeExistingItems(List<DynamicsDetailEntity.DynamicsItem> incoming) {
        // Builds the set of ids already shown, then removes incoming items that are null or whose
        // id is in that set. For example, shown ids {a, b} and incoming [b, c] leave [c].
        HashSet<String> existingIds = new HashSet<>();
        for (DynamicsDetailEntity.DynamicsItem item : dynamicsItems) {
            if (item != null) {
                existingIds.add(item.id);
            }
        }
        Iterator<DynamicsDetailEntity.DynamicsItem> it = incoming.iterator();
        while (it.hasNext()) {
            DynamicsDetailEntity.DynamicsItem item = it.next();
            if (item != null && !existingIds.contains(item.id)) {
                continue;
            }
            it.remove();
        }
    }

    private void applyFollowState(DynamicsDetailEntity.StarInfo star, List<DynamicsDetailEntity.DynamicsItem> list) {
        // Copies the star's followed flag onto every item in the list.
        if (star == null || list == null) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : list) {
            item.followed = star.followed;
        }
    }

    private void setDetailEntity(DynamicsDetailEntity entity) {
        detailEntity = entity;
    }

    /**
     * With no detailEntity yet, the videos are appended. Otherwise they are inserted just after
     * the anchor item in detailEntity.list.
     */
    private void insertAfterItem(String anchorDynamicId, List incoming) {
        if (incoming == null || incoming.isEmpty()) {
            return;
        }
        if (detailEntity == null || detailEntity.list == null) {
            appendToDetail(incoming);
            return;
        }
        int insertIndex = 0;
        for (int i = 0; i < detailEntity.list.size(); i++) {
            if (TextUtils.equals(detailEntity.list.get(i).id, anchorDynamicId)) {
                insertIndex = i;
                break;
            }
        }
        detailEntity.list.addAll(insertIndex + 1, incoming);
    }

    /**
     * Creates detailEntity and its list when needed, then appends the items.
     */
    private void appendToDetail(List incoming) {
        if (incoming != null && incoming.size() >= 0) {
            if (detailEntity == null) {
                detailEntity = new DynamicsDetailEntity();
            }
            if (detailEntity.list == null) {
                detailEntity.list = new NoneNullArrayList();
            }
            detailEntity.list.addAll(incoming);
        }
    }

    /**
     * Splits the comma-separated ids and adds them to the adapter's pending ids; for example,
     * "a,b" adds "a" and "b". An empty value does nothing, and any exception is swallowed.
     */
    private void updateHasBuyIds(DynamicsDetailEntity entity) {
        if (entity == null) {
            return;
        }
        try {
            String hasBuyDynamicIds = entity.hasBuyDynamicIds;
            if (TextUtils.isEmpty(hasBuyDynamicIds)) {
                return;
            }
            String[] split = hasBuyDynamicIds.split(",");
            ArrayList<String> saveIds = new ArrayList<>(Arrays.asList(split));
            adapter.addPendingIds(saveIds);
        } catch (Exception ignored) {
        }
    }

    public void onEventMainThread(DynamicListRefreshEvent event) {
        // Source 3 refreshes only when an adapter exists and leaves the loading-view setting
        // alone. Every other source first turns the loading view off, then scrolls up and
        // refreshes.
        if (event != null) {
            if (pager == null) {
                return;
            }
            if (event.source != 3) {
                pager.setShowLoadingView(false);
                scrollToTopAndRefresh();
            } else if (adapter != null) {
                scrollToTopAndRefresh();
            }
        }
    }

    public void onEventMainThread(PlaceholderEvent event) {
        // Only page type 17 refreshes on this event.
        if (pageType == 17) {
            scrollToTopAndRefresh();
        }
    }

    public void onEventMainThread(DynamicCountChangeEvent event) {
        // Type 1 updates the comment count and type 2 updates the like count. An item is changed
        // and redrawn only when its stored count differs from the event's count.
        if (dynamicsItems == null || dynamicsItems.size() == 0) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : dynamicsItems) {
            if (item == null || TextUtils.isEmpty(item.id) || !item.id.equals(event.dynamicId)) {
                continue;
            }
            if (event.type == 1) {
                if (item.commentCnt == event.count) {
                    continue;
                }
                item.commentCnt = event.count;
                if (adapter == null) {
                    continue;
                }
                adapter.notifyDataSetChanged();
            } else if (event.type == 2 && item.likeCnt != event.count) {
                item.likeCnt = event.count;
                if (adapter == null) {
                    continue;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(KeyTimeEvent event) {
        // Stores the event's time value in giftCnt on every item whose id matches the event key,
        // then redraws the list.
        if (dynamicsItems.size() == 0 || event.key == null) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : dynamicsItems) {
            if (item == null || TextUtils.isEmpty(item.id) || !item.id.equals(event.key)) {
                continue;
            }
            item.giftCnt = event.time;
            if (adapter == null) {
                continue;
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DynamicDeleteEvent event) {
        // Removes the dynamic from both dynamicsItems and detailEntity.list so the two stay in
        // step, then redraws the list.
        if (dynamicsItems.size() == 0) {
            return;
        }
        Iterator<DynamicsDetailEntity.DynamicsItem> it = dynamicsItems.iterator();
        while (it.hasNext()) {
            DynamicsDetailEntity.DynamicsItem item = it.next();
            if (item != null && !TextUtils.isEmpty(item.id) && item.id.equals(event.dynamicId)) {
                it.remove();
            }
        }
        if (detailEntity != null && detailEntity.list != null) {
            Iterator<DynamicsDetailEntity.DynamicsItem> detailIt = detailEntity.list.iterator();
            while (detailIt.hasNext()) {
                DynamicsDetailEntity.DynamicsItem item = detailIt.next();
                if (item != null && !TextUtils.isEmpty(item.id) && item.id.equals(event.dynamicId)) {
                    detailIt.remove();
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(CommentCountEvent event) {
        // Negative counts are ignored. Type 3 matches by short-video id and type 1 by dynamic id;
        // the stored count and the row's view are both updated.
        if (!TextUtils.isEmpty(event.key) && recyclerView != null && event.count >= 0) {
            DynamicsDetailEntity.DynamicsItem item = findItemByKey(event.key, event.type);
            if (item != null) {
                item.commentCnt = event.count;
                adapter.updateCommentCount(recyclerView, event.key, event.count);
            }
        }
    }

    /**
     * Types other than 1 and 3 return null. An item with an empty id is skipped even when matching
     * by short-video id.
     */
    private DynamicsDetailEntity.DynamicsItem findItemByKey(String key, int type) {
        if (dynamicsItems == null || dynamicsItems.size() <= 0) {
            return null;
        }
        for (DynamicsDetailEntity.DynamicsItem item : dynamicsItems) {
            if (item != null && !TextUtils.isEmpty(item.id)) {
                if (type == 3) {
                    if (item.shortVideoEntity != null && key.equals(item.shortVideoEntity.id)) {
                        return item;
                    }
                } else if (type == 1 && key.equals(item.id)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void onEventMainThread(LikeEvent event) {
        // A count change sets the new like count. An unsynced event toggles the like locally only
        // when the event's like state equals the item's current state. For example, an item with
        // isLike 0 and 5 likes and an event with isLike 0 becomes isLike 1 with 6 likes.
        if (!TextUtils.isEmpty(event.key) && recyclerView != null) {
            DynamicsDetailEntity.DynamicsItem item = findItemByKey(event.key, event.type);
            if (item != null) {
                if (event.countChanged) {
                    item.likeCnt = event.likeCount;
                    refreshLikeView(item);
                } else if (!event.synced) {
                    if (event.isLike == item.isLike) {
                        toggleLikeLocally(item);
                    }
                    refreshLikeView(item);
                }
            }
        }
    }

    public void onEventMainThread(FollowChangeEvent event) {
        // Follow changes from the detail and list screens do not set the private-item changed
        // flag; changes from anywhere else do.
        if (!isHostInvalid() && event != null) {
            if ("dynamics_detail".equals(event.source) || "dynamics_list".equals(event.source)) {
                updateFollowState(event.followType, event.userId, false);
            } else {
                updateFollowState(event.followType, event.userId, true);
            }
        }
    }

    /**
     * Matches by starInfo.userId. A private item whose followed state flips gets
     * followStateChanged set when asked. Every item then takes the new followed value, and
     * followType 1 means followed.
     */
    private void updateFollowState(int followType, long userId, boolean updatePrivateFlag) {
        if (detailEntity == null || detailEntity.list == null) {
            return;
        }
        if (starInfo != null && starInfo.userId == userId) {
            starInfo.followed = followType == 1;
            for (DynamicsDetailEntity.DynamicsItem item : detailEntity.list) {
                if (updatePrivateFlag && item.isPrivate() && ((item.followed && followType != 1) || (!item.followed && followType == 1))) {
                    item.followStateChanged = true;
                }
                item.followed = followType == 1;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by starInfo.kugouId, unlike updateFollowState, and resets followStateChanged on
     * every item in detailEntity.list.
     */
    private void clearFollowStateChanged(long userId) {
        if (detailEntity == null || detailEntity.list == null) {
            return;
        }
        if (starInfo != null && starInfo.kugouId == userId) {
            for (DynamicsDetailEntity.DynamicsItem item : detailEntity.list) {
                item.followStateChanged = false;
            }
        }
    }

    /**
     * Looks up the row by its id tag and sets the count text, showing a fixed label instead of the
     * number when the count is 0. The button and icon are then redrawn from the item.
     */
    private void refreshLikeView(DynamicsDetailEntity.DynamicsItem item) {
        if (TextUtils.isEmpty(item.id)) {
            return;
        }
        View view = recyclerView.findViewWithTag(item.id);
        if (view != null) {
            TextView likeCountView = (TextView) view.findViewById(ResourceIds.IdRes.dynamics_like_count);
            ShineButton likeButton = (ShineButton) view.findViewById(ResourceIds.IdRes.dynamics_like_button);
            ImageView likeIcon = (ImageView) view.findViewById(ResourceIds.IdRes.dynamics_like_icon);
            String label = item.likeCnt == 0 ? "点赞" : NumberFormatUtils.formatCount(item.likeCnt);
            likeCountView.setText(label);
            DynamicsFeedAdapter.updateLikeView(hostActivity, likeButton, likeIcon, likeCountView, item);
        }
    }

    /**
     * Flips the like state and moves the count by one to match; for example, isLike 1 with 3 likes
     * becomes isLike 0 with 2 likes.
     */
    private void toggleLikeLocally(DynamicsDetailEntity.DynamicsItem item) {
        if (item.isLike == 1) {
            item.likeCnt--;
            item.isLike = 0;
        } else {
            item.likeCnt++;
            item.isLike = 1;
        }
    }

    public void onEventMainThread(RedPacketEvent event) {
        if (isHostInvalid() || event == null || TextUtils.isEmpty(event.dynamicId) || recyclerView == null || dynamicsItems.size() <= 0) {
            return;
        }
        // Only the first matching dynamic is updated
        for (DynamicsDetailEntity.DynamicsItem item : dynamicsItems) {
            if (item != null && !TextUtils.isEmpty(item.id) && event.dynamicId.equals(item.id) && item.redPacket != null) {
                if (event.type == RedPacketEvent.typeSix) {
                    item.redPacket = event.redPacket;
                } else if (event.type == RedPacketEvent.typeOne) {
                    item.redPacket.fetchCnt = event.value;
                } else if (event.type == RedPacketEvent.typeTwo) {
                    item.redPacket.finished = event.value;
                } else if (event.type == RedPacketEvent.typeThree) {
                    // The comment count goes up only when this user's own claim came with a
                    // comment and received rose by exactly one. For example, going from 0 to 1
                    // adds one comment, while a repeat of 1 adds none.
                    if (event.fromSelf && event.withComment) {
                        int recv = event.value;
                        int prev = item.redPacket.received;
                        if (recv - prev == 1) {
                            item.commentCnt++;
                        }
                    }
                    item.redPacket.received = event.value;
                } else if (event.type == RedPacketEvent.typeFour) {
                    item.redPacket.isReceiver = event.value;
                } else if (event.type == RedPacketEvent.typeFive) {
                    item.redPacket.expired = event.value;
                }
                // The list is redrawn only when the event asks for it; otherwise the item changes
                // show on the next redraw.
                if (event.refreshList) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        if (isHostInvalid()) {
            return;
        }
        needRefresh = true;
    }

    @Override
    public void onEventMainThread(UserRefreshEvent event) {
        if (!isHostInvalid() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DynamicTopChangeEvent event) {
        // Type 1 unpins the matching entry and redraws only that row. Any other type pins the
        // matching entry and unpins every other one, so at most one entry stays pinned.
        if (event == null || TextUtils.isEmpty(event.dynamicId) || isHostInvalid()) {
            return;
        }
        int count = dynamicsItems.size();
        if (event.type == 1) {
            for (int i = 0; i < count; i++) {
                DynamicsDetailEntity.DynamicsItem item = dynamicsItems.get(i);
                if (event.dynamicId.equals(item.id)) {
                    item.isTop = 0;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                DynamicsDetailEntity.DynamicsItem item = dynamicsItems.get(i);
                if (event.dynamicId.equals(item.id)) {
                    item.isTop = 1;
                } else if (item.isTop == 1) {
                    item.isTop = 0;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(LikeChangedEvent event) {
        // Looks the item up by dynamic id, or by short-video id when no dynamic id is given. The
        // model always changes when the values differ, but the views are updated only when the
        // button, icon and count view are all found.
        if (!isHostInvalid() && adapter != null) {
            DynamicsDetailEntity.DynamicsItem item;
            if (!TextUtils.isEmpty(event.dynamicId)) {
                item = findItemById(event.dynamicId);
            } else {
                item = TextUtils.isEmpty(event.videoId) ? null : findShortVideoItem(event.videoId);
            }
            if (item != null) {
                boolean likeCountChanged = item.likeCnt != event.likeCount;
                boolean likeStatusChanged = item.isLike != event.isLike;
                if (likeCountChanged || likeStatusChanged) {
                    item.likeCnt = event.likeCount;
                    item.isLike = event.isLike;
                    View itemView = recyclerView.findViewWithTag(item.id);
                    if (itemView != null) {
                        boolean liked = event.isLike == 1;
                        ShineButton likeButton = (ShineButton) itemView.findViewById(ResourceIds.IdRes.dynamics_like_button);
                        ImageView likeIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.dynamics_like_icon);
                        TextView likeCountView = (TextView) itemView.findViewById(ResourceIds.IdRes.dynamics_like_count);
                        if (likeButton != null && likeIcon != null && likeCountView != null) {
                            if (likeCountChanged) {
                                String display = item.likeCnt == 0 ? "点赞" : NumberFormatUtils.formatLikeCount(item.likeCnt);
                                likeCountView.setText(display);
                            }
                            if (likeStatusChanged) {
                                if (likeButton.isChecked() != liked) {
                                    likeButton.setChecked(liked);
                                }
                                DynamicsFeedAdapter.updateLikeView(getActivity(), likeButton, likeIcon, likeCountView, item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches detailEntity.list, so it also finds videos added by insertAfterItem. It returns
     * null when the list does not exist.
     */
    public DynamicsDetailEntity.DynamicsItem findItemById(String itemId) {
        if (detailEntity != null && detailEntity.list != null) {
            for (DynamicsDetailEntity.DynamicsItem item : detailEntity.list) {
                if (item != null && item.id != null && item.id.equals(itemId)) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Matches only content-type-3 items by their short-video id.
     */
    public DynamicsDetailEntity.DynamicsItem findShortVideoItem(String shortVideoId) {
        if (detailEntity != null && detailEntity.list != null) {
            for (DynamicsDetailEntity.DynamicsItem item : detailEntity.list) {
                if (item != null && item.contentType == 3 && item.shortVideoEntity != null && item.shortVideoEntity.id != null && item.shortVideoEntity.id.equals(shortVideoId)) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Needs both the view and the pager. It scrolls to the first row, restarts loading and pauses
     * playback until the new data binds.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView == null || pager == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        pager.onLoadStateChanged(true);
        if (exposureHelper != null) {
            exposureHelper.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pager != null) {
            pager.release();
        }
        if (exposureHelper != null) {
            exposureHelper.release();
        }
        likeHelper.release();
        shortVideoLikeHelper.release();
    }
}

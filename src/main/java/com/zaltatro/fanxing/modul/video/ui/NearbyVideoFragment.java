/*
 * Shows a paged feed of videos inside a main tab. NearbyFeedPage, a BasePageDelegate, handles
 * pull-to-refresh, first-page and next-page loading, and its requestPage passes each request to
 * the lazily created VideoFeedLoader. handleMessage gives each Message to the loader's follow
 * handling and to Handler.Callback child fragments. It then passes any FeedResult to the
 * VideoPagerDelegate and to the page's success or failure state. The pager calls back through the
 * VideoFragmentHost methods (hasMore, loadMore, refresh, reloadPage) into the same page. A
 * first-page load starts on view creation or a visibility change when the tab is visible and the
 * loader is empty or its last load is over an hour old.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.widget.VerticalViewPager;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrDefaultHandler;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrUiHandler;
import com.zaltatro.fanxing.allinone.common.widget.ptr.indicator.PtrRefreshResult;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.provider.component.FARedLoadingPrtUIHandlerProvider;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.event.MsgSelectEvent;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImPromoteConfigEntity;
import com.zaltatro.fanxing.modul.msgcenter.helper.ImPromoteHelper;
import com.zaltatro.fanxing.modul.msgcenter.helper.MsgPrefHelper;
import com.zaltatro.fanxing.modul.msgcenter.promote.PromoteConfigApi;
import com.zaltatro.fanxing.modul.video.delegate.NearbyTipDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoFeedLoader;
import com.zaltatro.fanxing.modul.video.delegate.VideoPagerDelegate;
import com.zaltatro.fanxing.modul.video.event.VideoEntityEvent;
import com.zaltatro.fanxing.modul.video.event.VideoIdHolder;
import com.zaltatro.fanxing.modul.video.fragment.VideoFragmentHost;

import java.util.List;

/**
 * 附近视频tab fragment
 */
@PageInfoAnnotation(id = 773438379)
public class NearbyVideoFragment extends AbsMainTabFragment implements com.zaltatro.allinone.watch.dynamic.DynamicsCallback, VideoFragmentHost {
    /**
     * Null until getDelegate() first runs, and read only through getDelegate(), so the same loader
     * instance is kept when the view is recreated.
     */
    VideoFeedLoader videoDelegate;
    /**
     * Wall-clock millis of the last onVideoDataLoaded. 0 means no load has finished yet, which
     * isRefreshStale treats as not stale.
     */
    private long lastRefreshTime;
    /**
     * Created and registered once in initFeed, then rebound to each new content view.
     * handleMessage and the event handlers feed it results and inserted videos.
     */
    private VideoPagerDelegate messageDelegate;
    private NearbyTipDelegate tipDelegate;
    /**
     * Rebuilt on every initFeed call, so it is null only before the first view exists. That is why
     * most methods check it for null.
     */
    private NearbyFeedPage feedPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_main_video_nearby_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initFeed must run before the load check below, because loadFirstPage is called on the
        // feedPage it creates.
        initFeed(view);
        // Requests the promote config each time a view is created. The result only updates
        // ImPromoteHelper.
        loadImPromoteConfig();
        // Example: 5 items whose last load was 90 minutes ago make isRefreshStale true and reload
        // the first page. With 0 items the page reloads whatever the time.
        if (isTabVisible() && (getDelegate().getCount() == 0 || isRefreshStale())) {
            feedPage.loadFirstPage(true, true);
        }

    }

    /**
     * Builds the feed page, wires the pull-to-refresh header and handler, and attaches the pager
     * and tip delegates. The two delegates are created and registered only on the first call;
     * every call binds them to the current content view.
     */
    protected void initFeed(View view) {

        // The pager and tip delegates bind to this child container, not to the whole root view.
        View contentView = view.findViewById(R.id.fa_im_video_content_fl);

        // A new page object per view, because attachView ties it to this root.
        feedPage = new NearbyFeedPage(getActivity());
        feedPage.setRefreshEnabled(true);
        feedPage.setLoadMoreEnabled(true);
        // The refresh layout and the list use the same pull-to-refresh view id.
        feedPage.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        feedPage.setListLayoutId(R.id.fa_common_pulltorefresh_layout);
        feedPage.getEmptyStatusView().setEmptyText("暂无数据");
        feedPage.getEmptyStatusView().setEmptyImage(R.drawable.fa_pub_img_status_emptypeople);
        feedPage.setFooterEnabled(false);
        // The page is fully configured before attachView and initViews run. The id matches the one
        // getPageId returns.
        feedPage.attachView(view, 773438379);

        feedPage.initViews();

        final PtrFrameLayout mPullToRefreshLayout = feedPage.getPtrLayout();
        mPullToRefreshLayout.setPullToRefresh(true);
        PtrDefaultHandler mPtrHandler = null;
        // A caption is added only when the header is the red-loading kind and its loading view
        // sits alone in a LinearLayout. The child-count check of 1 keeps it to one caption per
        // parent.
        if (mPullToRefreshLayout.getHeaderView() instanceof FARedLoadingPrtUIHandlerProvider) {
                View loadingView = mPullToRefreshLayout.getHeaderView().findViewById(R.id.loading_view);
                if(loadingView.getParent() instanceof LinearLayout && ((LinearLayout) loadingView.getParent()).getChildCount() == 1) {
                    ((LinearLayout) loadingView.getParent()).setOrientation(LinearLayout.HORIZONTAL);
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getResources().getColor(R.color.fa_white));
                    // setTextSize(float) uses scaled pixels, the TextView default unit.
                    textView.setTextSize(15);
                    textView.setText("下拉刷新内容");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                ((LinearLayout) loadingView.getParent()).addView(textView, lp);
            }
        }
        // Every header callback recomputes the top bar alpha from frame.getHeaderView().
        mPullToRefreshLayout.addPtrUIHandler(new PtrUiHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                updateTopBarAlpha(frame.getHeaderView());
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                updateTopBarAlpha(frame.getHeaderView());
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                updateTopBarAlpha(frame.getHeaderView());
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                updateTopBarAlpha(frame.getHeaderView());
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrRefreshResult indicator) {
                updateTopBarAlpha(frame.getHeaderView());
            }
        });
        mPullToRefreshLayout.setDurationToClose(500);
        mPtrHandler = new PtrDefaultHandler() {

            // Returns false while the header's top is more than 200dp down. For a
            // VerticalViewPager it returns true only when the pager's current item is 0 and its scrollY is
            // at or above 0. Any other content uses the base check.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Example: at density 3, 200dp is 600px, so a header top at 610px blocks a new
                // refresh.
                if (header.getTop() > DisplayUtils.dip2px(getContext(), 200f)) {
                    return false;
                }
                if (content instanceof VerticalViewPager) {
                    return (((VerticalViewPager) content).getCurrentItem() == 0 && content.getScrollY() <= 0);
                }
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull gesture, and reloadPage with an empty loader, both end in
                // startRefresh(true).
                if (feedPage != null) {
                    feedPage.startRefresh(true);
                }
            }
        };
        mPullToRefreshLayout.setPtrHandler(mPtrHandler);

        // The delegate manager gets each delegate only once. A recreated view reuses the same
        // instance and only calls bindViews again.
        if (messageDelegate == null) {
            messageDelegate = new VideoPagerDelegate(getActivity(), this);
            getDelegateManager().addDelegate(messageDelegate);
        }
        messageDelegate.bindViews(contentView);
        // The pager may ask for more items only while this fragment's activity is the top activity
        // and the tab is visible.
        messageDelegate.setLoadMoreChecker(new VideoPagerDelegate.LoadMoreChecker() {
            @Override
            public boolean hasMore() {
                return isActivityVisible();
            }
        });

        if (tipDelegate == null) {
            tipDelegate = new NearbyTipDelegate(getActivity());
            getDelegateManager().addDelegate(tipDelegate);
        }
        tipDelegate.bindViews(contentView);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The tab counts as visible only if its parent is visible too. An unchanged value returns
        // early, so the load check and the statistic run once per real change.
        visible &= isParentVisible();
        if (this.visible == visible) {
            return;
        }
        super.onVisibilityChanged(visible);
        // Same load condition as onViewCreated. feedPage is checked because this can be called
        // before any view is created.
        if (isTabVisible() && (getDelegate().getCount() == 0 || isRefreshStale())) {
            if (feedPage != null) {
                feedPage.loadFirstPage(true, true);
            }
        }
        // On every change, each sub-delegate is marked hidden exactly when the tab is not visible.
        List<MessageFactory> list = getSubDelegates();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPageHidden(!isTabVisible());
            }
        }
        if (visible) {
            // The event value is "1" only when login info exists and the user is in a room,
            // otherwise "0".
            StatisticsReporter.onEvent(getContext(), "fx_shortvideo_nearby_show", UserSession.hasLoginInfo() && UserSession.isInRoom() ? "1" : "0");
        }

    }

    @Override
    public void onTabResume() {
        super.onTabResume();
        // Tab resume and tab pause both make MsgPrefHelper update.
        MsgPrefHelper.getInstance().update();
    }

    @Override
    public void onTabPause() {
        super.onTabPause();
        MsgPrefHelper.getInstance().update();
    }

    @Override
    public void onTabChanged(int state) {
        super.onTabChanged(state);
        // Only states 3 and 1 trigger the update. Other states only reach super.
        if (state == 3 || state == 1) {
            MsgPrefHelper.getInstance().update();
        }
    }


    @Override
    public VideoFeedLoader getDelegate() {
        if (videoDelegate == null) {
            videoDelegate = new VideoFeedLoader(getActivity(), this);
        }
        return videoDelegate;
    }

    @Override
    public boolean handleMessage(Message input) {
        // Every message goes to the loader's follow handling and to child fragments before the
        // switch, including messages the switch ignores.
        getDelegate().handleFollowMessage(input);

        dispatchToChildFragments(input);
        VideoFeedLoader.FeedResult result;
        switch (input.what) {
            case 10001:
                // A missing or wrongly typed obj becomes an empty FeedResult, so the pager and
                // page never get null.
                result = (input.obj instanceof VideoFeedLoader.FeedResult) ? (VideoFeedLoader.FeedResult) input.obj : null;
                if (result == null) {
                    result = new VideoFeedLoader.FeedResult();
                }
                if (messageDelegate != null) {
                    messageDelegate.onListUpdate(result);
                }
                onVideoDataLoaded(result);
                break;
            // Ends a running refresh without touching the pager or lastRefreshTime.
            case 10000: {
                if (feedPage != null && feedPage.isRefreshing()) {
                    feedPage.finishRefresh(false);
                }
                break;
            }
            case 10002: {
                result = (input.obj instanceof VideoFeedLoader.FeedResult) ? (VideoFeedLoader.FeedResult) input.obj : null;
                if (result == null) {
                    result = new VideoFeedLoader.FeedResult();
                }
                // The result's error code and message go to the page's failure state.
                // lastRefreshTime stays unchanged, so staleness still counts from the last
                // success.
                onVideoPageUpdated(result);
            }
            default:
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    public void onEventMainThread(VideoIdHolder holder) {
        // Hands the videoId to the pager. If the loader is still empty, it reports a successful
        // load of 0 items with no next page and the current time.
        if (holder == null) {
            return;
        }
        if (messageDelegate != null) {
            messageDelegate.updateStarPage(holder.videoId);
        }

        if (getDelegate().getCount() == 0) {

            if (feedPage != null) {
                feedPage.onLoadSuccess(0, false, System.currentTimeMillis());
            }
        }
    }

    public void onEventMainThread(FollowChangeEvent changeEvent) {
        if (changeEvent == null) {
            return;
        }
        // Wraps the event in a Message with what = 22 and runs it through handleMessage on the
        // calling thread. The loader's follow handling and the child fragments see it; the switch
        // has no case for 22.
        Message message = Message.obtain();
        message.what = 22;
        message.obj = changeEvent;

        handleMessage(message);
    }

    public void onEventMainThread(MsgSelectEvent event) {
        if (event == null) {
            return;
        }

        if (isHostInvalid()) {
            return;
        }

        // Only a selection whose targetId equals the helper's current target reloads the first
        // page. The force flag is set before that load starts.
        if (event.targetId == MsgPrefHelper.getInstance().getCurrentTargetId()) {
            if (feedPage != null) {
                feedPage.setForceRefresh(true);
                feedPage.loadFirstPage(true, true);
            }
        }
    }

    public void onEventMainThread(final VideoEntityEvent event) {
        if (event == null || event.getVideoEntity() == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }
        // Inserted videos are dropped while the tab is hidden.
        if (!isTabVisible()) {
            return;
        }
        // Only a successful insert into the pager, with the loader still empty, reports a
        // zero-item success, as in the VideoIdHolder handler.
        if (messageDelegate != null && messageDelegate.insertVideo(event.getVideoEntity())) {
            if (getDelegate().getCount() == 0) {
                if (feedPage != null) {
                    feedPage.onLoadSuccess(0, false, System.currentTimeMillis());
                }
            }
        }
    }


    protected void onVideoDataLoaded(VideoFeedLoader.FeedResult result) {
        if (feedPage != null) {
            feedPage.onPageLoaded(result.hasNext, result.count, result.fromCache, result.lastUpdateTime);
        }
        // Stamped after every successful load, including loads from cache, which restarts the
        // one-hour staleness window.
        lastRefreshTime = System.currentTimeMillis();
    }

    protected void onVideoPageUpdated(VideoFeedLoader.FeedResult result) {
        if (feedPage != null) {
            feedPage.onLoadFail(result.fromCache, Integer.valueOf(result.errorCode), result.errorMessage);
        }
    }

    protected void updateTopBarAlpha(View view) {
        if (view == null) {
            return;
        }
        int top = view.getTop();
        int bottom = view.getBottom();
        // Alpha is the share of the header's height above the top edge, clamped to 0..1. Example:
        // height 200 and top -50 give 0.25; top -300 gives 1.5, capped to 1; top 20 gives 0.
        float alpha = Math.abs(top) / 1.0f * 1.0f / view.getHeight();
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        // A header whose bottom is above the top edge forces full opacity, and a positive top then
        // forces 0 below.
        if (bottom < 0) {
            alpha = 1.0f;
        }
        if (alpha < 0 || top > 0) {
            alpha = 0;
        }
        // The top bar lives in the parent fragment's view. Without a parent view the alpha is
        // computed but nothing changes.
        Fragment fragment = getParentFragment();
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        View topBar = fragment.getView().findViewById(R.id.fx_top_bar_rl);
        if (topBar != null) {
            topBar.setAlpha(alpha);
        }
    }


    private boolean isRefreshStale() {
        if (lastRefreshTime == 0) {
            return false;
        }
        // The check is strictly greater than one hour. Example: 3,600,001 ms since the last load
        // is stale; exactly 3,600,000 is not.
        if (System.currentTimeMillis() - lastRefreshTime > (1 * 60 * 60 * 1000)) {
            return true;
        }
        return false;

    }


    private void dispatchToChildFragments(Message msg) {
        // An exception from the fragment manager or from a child's handler is printed. It ends the
        // loop for the remaining children but not this fragment's own handling.
        try {
            List<Fragment> list = getChildFragmentManager().getFragments();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    Fragment fragment = list.get(i);
                    // Null, detached and non-callback children are skipped.
                    if (fragment != null && !fragment.isDetached() && fragment instanceof Handler.Callback) {
                        ((Handler.Callback) fragment).handleMessage(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isActivityVisible() {
        // Both must hold: this fragment's activity is the app's top activity, and the tab is
        // visible.
        return AppFacade.getTopActivity() == getActivity() && isTabVisible();
    }


    public void loadImPromoteConfig() {
        PromoteConfigApi.requestPromoteConfig(getActivity().getClass(), new NetworkCallbacks.RequestCallback<ImPromoteConfigEntity>() {
            @Override
            public void onSuccess(ImPromoteConfigEntity s) {
                if (isHostInvalid()) {
                    return;
                }
                if (s != null) {
                    // Only a non-null config reaches ImPromoteHelper. A failure keeps whatever
                    // config it already had.
                    ImPromoteHelper.getInstance().setConfig(s);
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (isHostInvalid()) {
                    return;
                }
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) {
                    return;
                }
                // A network error goes through the same path as a failure, with code -1 and an
                // empty message.
                onFail(-1, "");
            }
        });
    }

    @Override
    public void refresh() {
        // As the host's refresh, this only ends a refresh that is already running. It never starts
        // one.
        if (feedPage != null && feedPage.isRefreshing()) {
            feedPage.finishRefresh(false);
        }
    }

    @Override
    public boolean hasMore() {
        // No page yet means no more items.
        return feedPage != null && feedPage.hasMore();
    }

    @Override
    public void loadMore() {
        if (feedPage != null) {
            feedPage.loadNextPage();
        }
    }

    @Override
    public boolean isVisibleToUser() {
        // Before initFeed this reports visible. After it, the result follows tab visibility.
        if (feedPage != null) {
            return isTabVisible();
        }
        return true;

    }

    /**
     * Does nothing while a load is running. With items present it goes through the pull-to-refresh
     * layout's autoRefresh(); with none it starts a refresh on the page directly.
     */
    @Override
    public void reloadPage() {
        if (feedPage != null && feedPage.getPtrLayout() != null && !feedPage.isLoading()) {
            if (getDelegate() != null && getDelegate().getCount() > 0) {
                feedPage.getPtrFrameLayout().autoRefresh();
            } else {
                feedPage.startRefresh(true);
            }
        }
    }

    @Override
    public int getPageId() {
        // Same id as the class annotation and the ids passed to the page.
        return 773438379;
    }

    /**
     * Page whose emptiness follows the loader's count and whose requests all go to the loader's
     * loadNextPage.
     */
    private class NearbyFeedPage extends BasePageDelegate {

        public NearbyFeedPage(Activity activity) {
            super(activity, true, 10, 1);
        }

        @Override
        protected void initViews() {
            super.initViews();
        }

        @Override
        protected void requestPage(ListRequest ui) {
            // Reports the request start with the page id, then sends the ListRequest to the loader
            // inside a UiHolder.
            onRequestStart(773438379);
            VideoFeedLoader.UiHolder holder = new VideoFeedLoader.UiHolder();
            holder.ui = ui;
            getDelegate().loadNextPage(holder);
        }

        @Override
        protected void onLoadingStateChanged(boolean refresh) {
            super.onLoadingStateChanged(refresh);
            if (isActivityVisible()) {
            }
        }

        @Override
        public void startRefresh(boolean active) {
            super.startRefresh(active);
        }

        @Override
        public void loadFirstPage(boolean active, boolean autoRefresh) {
            super.loadFirstPage(active, autoRefresh);
        }

        @Override
        protected boolean isDataEmpty() {
            // Empty means the loader holds no items, whatever the pager shows.
            return getDelegate().getCount() == 0;
        }
    }
}

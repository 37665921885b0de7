/*
 * Shows a vertically paged feed of videos with one child fragment per entry, loaded page by page
 * over HTTP. The inner VideoRefreshHelper drives both pull-to-refresh and load-more: its
 * requestPage calls requestVideos, and that callback passes results to onVideosLoaded.
 * onVideosLoaded filters them into the shared videos list, then either installs a new
 * VideoPagerAdapter (refresh) or notifies the current one (load-more). The pager listener asks for
 * the next page near the end of the list and posts showFragmentAt so that only the selected child
 * is marked visible. Event-bus handlers remove a video or place the like animation, and the pull
 * header's offset sets the parent's top-bar alpha.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.helper.LikeAnimHost;
import com.zaltatro.allinone.watch.dynamic.helper.LikeAnimPresenter;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate.ListRequest;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.TabFragmentAdapter;
import com.zaltatro.fanxing.allinone.common.widget.VerticalViewPager;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrHandler;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrStateListener;
import com.zaltatro.fanxing.allinone.common.widget.ptr.indicator.PtrRefreshResult;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.provider.component.FARedLoadingPrtUIHandlerProvider;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.video.analytics.VideoDataFilterHelper;
import com.zaltatro.fanxing.modul.video.delegate.ExitGuideDelegate;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.entity.VideoResultEnity;
import com.zaltatro.fanxing.modul.video.event.PointLabel;
import com.zaltatro.fanxing.modul.video.event.VideoEntityEvent;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;
import com.zaltatro.shortvideo.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hosts the pager, the paging delegate and the like animation. The fields videos, shortVideoIds,
 * hasNextPage and requesting are shared between the network callback, the pager listener and the
 * delegate.
 */
@PageInfoAnnotation(id = 877521111)
public class VideoListFragment extends AbsMainTabFragment implements DynamicsCallback {
    /**
     * Null until setupRefresh runs, which is why the pager listener and PtrHandler check it before
     * use.
     */
    private VideoRefreshHelper refreshHelper;
    private VerticalViewPager viewPager;
    private VideoPagerAdapter pagerAdapter;
    /**
     * Backing list for VideoPagerAdapter, which reads it in getCount and createItem. Every change
     * is followed by notifyDataSetChanged or a new adapter.
     */
    private List<VideoEntity> videos = new ArrayList<>();
    protected List<Long> videoIds = new ArrayList<>();
    /**
     * Short-video ids accepted into videos since the last refresh. filterVideos uses it to drop
     * entries repeated across pages, and it is cleared on every refresh.
     */
    protected List<String> shortVideoIds = new ArrayList<>();
    /**
     * Lets only one request run at a time. Every callback path clears it before the host check, so
     * a request finishing after the host is gone does not block later loads.
     */
    private boolean requesting;
    /**
     * Set from the server flag (1 means true) and forced false on an empty result. It is read by
     * the delegate and by the pager's prefetch and end-of-list checks.
     */
    private boolean hasNextPage;
    /**
     * Like-animation presenter attached to the root view. It is cancelled on each page change and
     * released in onDestroy.
     */
    private LikeAnimHost dynamicHelper;
    private static final String TAG = "VideoListFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_main_video_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager and adapter are built before setupRefresh, because the first loadData leads to
        // onVideosLoaded, which calls setAdapter on viewPager.
        initViewPager(view);
        setupRefresh(view);
        initDynamicHelper(view);
    }

    /**
     * Lets the end-of-list toast show once per gesture; onPageScrollStateChanged sets it back to
     * true when scrolling goes idle.
     */
    private boolean endToastPending = true;

    private void setupRefresh(View rootView) {
        // The same layout id serves as both refresh and pull layout, and the footer is off because
        // paging is triggered by the pager listener, not by a list footer.
        refreshHelper = new VideoRefreshHelper(getActivity());
        refreshHelper.setLoadMoreEnabled(true);
        refreshHelper.setRefreshEnabled(true);
        refreshHelper.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        refreshHelper.setPtrLayoutId(R.id.fa_common_pulltorefresh_layout);
        refreshHelper.getEmptyView().setText("暂无数据");
        refreshHelper.getEmptyView().setIconResource(R.drawable.fa_pub_img_status_emptypeople);
        refreshHelper.setFooterEnabled(false);
        refreshHelper.attachView(rootView, 877521111);
        // Loads only when the list is empty, so a view recreated while this fragment still holds
        // videos does not fetch the first page again.
        if (CollectionUtils.isEmpty(videos)) {
            refreshHelper.loadData(true, true);
        }
        PtrFrameLayout ptrFrameLayout = refreshHelper.getPtrFrameLayout();
        ptrFrameLayout.setPullToRefresh(true);
        // Adds a text label beside the loading view only when its LinearLayout parent holds
        // nothing else. The child-count check keeps a second label from being added if this header
        // was already decorated.
        if (ptrFrameLayout.getHeaderView() instanceof FARedLoadingPrtUIHandlerProvider) {
            View ptr_loading_view = ptrFrameLayout.getHeaderView().findViewById(R.id.loading_view);
            if (ptr_loading_view.getParent() instanceof LinearLayout && ((LinearLayout) ptr_loading_view.getParent()).getChildCount() == 1) {
                ((LinearLayout) ptr_loading_view.getParent()).setOrientation(LinearLayout.HORIZONTAL);
                TextView textView = new TextView(getContext());
                textView.setTextColor(getResources().getColor(R.color.fa_white));
                textView.setTextSize(15F);
                textView.setText("下拉刷新内容");

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                ((LinearLayout) ptr_loading_view.getParent()).addView(textView, lp);
            }
        }

        // Every pull state and position change recomputes the parent's top-bar alpha from where
        // the header now sits.
        ptrFrameLayout.addPtrStateListener(new PtrStateListener() {
            @Override
            public void onReset(PtrFrameLayout frame) {
                updateTopBarAlpha(frame.getHeaderView());
            }

            @Override
            public void onRefreshPrepare(PtrFrameLayout frame) {
                updateTopBarAlpha(frame.getHeaderView());
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateTopBarAlpha(frame.getHeaderView());
            }

            @Override
            public void onRefreshComplete(PtrFrameLayout frame) {
                updateTopBarAlpha(frame.getHeaderView());
            }

            @Override
            public void onPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrRefreshResult result) {
                updateTopBarAlpha(frame.getHeaderView());
            }
        });
        ptrFrameLayout.setDurationToClose(500);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refuses a refresh when the header top is more than 200dp down. For the vertical
                // pager, refresh is allowed only on item 0 with no scroll; for any other content,
                // only when it cannot scroll further up.
                int offset = header.getTop();
                if (offset > ScreenUtils.dip2px(getContext(), 200.0F)) {
                    return false;
                }
                if (content instanceof VerticalViewPager) {
                    boolean onFirstItem = ((VerticalViewPager) content).getCurrentItem() == 0;
                    return onFirstItem && content.getScrollY() <= 0;
                } else {
                    return !content.canScrollVertically(-1);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshHelper != null) {
                    // Restarts paging from the first page; the result comes back through
                    // requestVideos and onVideosLoaded as a refresh request.
                    refreshHelper.refresh(true);
                }
            }
        });

    }

    protected void initViewPager(View rootView) {
        viewPager = (VerticalViewPager) findView(rootView, R.id.fa_vertical_view_pager);
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows the toast when there is no next page, the last item is current, the offset
                // is zero and the user is dragging, meaning they pull past the end. With 5 videos
                // this fires on item 4. endToastPending limits it to once per gesture.
                if (!hasNextPage && viewPager.getCurrentItem() == videos.size() - 1 && (positionOffsetPixels == 0) && dragging) {
                    if (endToastPending) {
                        Logger.debug(TAG, "已经到底了，去直播间逛逛吧 ");
                        endToastPending = false;
                        FxToast.showText(hostActivity, "到底啦！去直播间逛逛吧~", 0);
                    }
                }
                // Dragging the first page by more than 200 pixels marks the exit guide as shown.
                if (position == 0 && positionOffsetPixels > 200) {
                    ExitGuideDelegate.markExitGuideShown(getContext());
                }
            }

            @Override
            public void onPageSelected(final int position) {
                if (dynamicHelper != null) {
                    // Stops any like animation still playing for the page being left.
                    dynamicHelper.cancelAll();
                }
                // Defers the visibility switch until after the selection callback returns, rather
                // than running it inside the pager's own callback.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        showFragmentAt(position);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    endToastPending = true;
                }
                // Set after the idle check. onPageScrolled reads it to tell a user drag apart from
                // settling or programmatic scrolling.
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;

                // Prefetches when the current item is one of the last two. With 10 videos this
                // fires on items 8 and 9. Repeat calls while a load is running are ignored by the
                // requesting flag in requestVideos.
                if (hasNextPage && viewPager.getCurrentItem() >= videos.size() - 2 && refreshHelper != null) {
                    Logger.debug(TAG, "start to load next page");
                    refreshHelper.loadNextPage(true);
                }

            }
        });
    }

    private boolean dragging;

    /**
     * <p>
     * 显示当前位置的{@link Fragment}，对于非当前位置的页面，将会被设置为不显示状态。
     * <p>
     * 先将不显示的页面设置为不显示，最后再设置当前位置的页面为显示状态。
     *
     * @param position 指定要显示的位置，该位置为在{@link #viewPager}中的索引
     */
    private void showFragmentAt(int position) {
        // Every attached BaseVideoPlayFragment other than the current one is told it is hidden
        // first, and only then is the current one told it is shown. Any exception is printed and
        // swallowed, so a failed switch leaves the visibility as it was.
        try {
            Fragment currentFragment = pagerAdapter.getExistingFragment(position);
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments == null || fragments.isEmpty()) {
                return;
            }
            for (int i = 0, fragmentsSize = fragments.size(); i < fragmentsSize; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && !fragment.isDetached()) {
                    if (fragment instanceof BaseVideoPlayFragment) {
                        boolean isShow = fragment == currentFragment;
                        if (!isShow) {
                            ((BaseVideoPlayFragment) fragment).onPageVisibleChanged(false);
                        }
                    }
                }
            }
            if (currentFragment != null) {
                ((BaseVideoPlayFragment) currentFragment).onPageVisibleChanged(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visibility) {
        // Forwards tab visibility to the current page. On show, it records an event whose value is
        // "1" only when a login exists and the user is in a room.
        super.onFragmentVisibilityChanged(visibility);
        updateCurrentFragment(visibility);
        if (visibility) {
            StatisticsReporter.onEvent(getContext(), "fx_shortvideo_jingxuan_show", UserSession.hasLoginInfo() && UserSession.isInRoom() ? "1" : "0");
        }
    }

    private Fragment currentFragment() {
        // Returns null before initViewPager has run, so updateCurrentFragment does nothing at that
        // point.
        return pagerAdapter != null && viewPager != null ? pagerAdapter.getExistingFragment(viewPager.getCurrentItem()) : null;
    }

    private void updateCurrentFragment(boolean visibility) {
        Fragment current = currentFragment();
        if (current instanceof BaseVideoPlayFragment) {
            ((BaseVideoPlayFragment) current).onTabFocusChanged(visibility);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTabFocusChanged(boolean focused) {
        super.onTabFocusChanged(focused);
    }

    class VideoPagerAdapter extends TabFragmentAdapter {
        /**
         * Builds pages from the videos list. It is replaced with a new instance on refresh and on
         * removal, and only notified on load-more.
         */
        public VideoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment createItem(int position) {
            // A position past the end of the list yields no fragment.
            if (videos == null || position >= videos.size()) {
                return null;
            }
            return createFragment(videos.get(position));
        }

        @Override
        public int getCount() {
            return videos != null ? videos.size() : 0;
        }

        @Override
        public Parcelable saveState() {
            Bundle bundle = new Bundle();
            return bundle;
        }

        protected Fragment createFragment(VideoEntity video) {
            if (video == null) {
                return null;
            }
            Fragment fragment;
            // Type 2 gives a party-room page, type 3 an AI page, and type 1 with videoType 1 a
            // play page. Other type-1 entries get the hand-pick page, and any other type gets the
            // default page. With isValidEntity as shown, only type-1 entries pass filterVideos.
            if (video.recommendType == 2) {
                fragment = new VideoPartyRoomFragment();
            } else if (video.recommendType == 3) {
                fragment = new VideoAiFragment();
            } else if (video.recommendType == 1) {
                if (video.videoType == 1) {
                    fragment = new VideoPlayFragment();
                } else {
                    fragment = new HandPickVideoFragment();
                }
            } else {
                fragment = new DefaultVideoFragment();
            }
            Bundle bundle = new Bundle();
            // The entity is passed under VideoPlayFragment2.VIDEO_ARG_KEY to every page type. The
            // classify-tab argument of this fragment is forwarded when present.
            bundle.putParcelable(VideoPlayFragment2.VIDEO_ARG_KEY, video);
            Bundle args = getArguments();
            if (args != null && args.containsKey("KEY_CLASSIFY_TAB")) {
                bundle.putParcelable("KEY_CLASSIFY_TAB", args.getParcelable("KEY_CLASSIFY_TAB"));
            }
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    private void filterVideos(List<VideoEntity> videos) {
        // Changes the given list in place. The first page with ids [a, b, a] keeps a and b and
        // drops the second a; an id already in the watched set of VideoDataFilterHelper is also
        // dropped.
        Iterator<VideoEntity> iterator = videos.iterator();
        while (iterator.hasNext()) {
            VideoEntity entity = iterator.next();
            if (entity != null && entity.starInfo != null) {
                // Copies followed into fromFollowed for every non-null entry with starInfo, before
                // the validity check, so dropped entries are changed too.
                entity.starInfo.fromFollowed = entity.starInfo.followed;
            }
            if (!isValidEntity(entity)) {
                iterator.remove();
                Logger.debug(TAG, "数据类型不对，过滤掉！");
            } else if (shortVideoIds.contains(entity.video.shortVideoId)) {
                iterator.remove();
                Logger.debug(TAG, "已经有此短视频，过滤掉！");
            } else if (VideoDataFilterHelper.getInstance().getShortVideoIds().contains(entity.video.shortVideoId)) {
                iterator.remove();
                Logger.debug(TAG, "已经观看过该视频，过滤掉！");
            } else {
                shortVideoIds.add(entity.video.shortVideoId);
            }
        }
    }

    protected boolean isValidEntity(VideoEntity video) {
        // Valid means non-null, recommendType 1, and a video object whose videoUrl is not empty.
        // filterVideos relies on this to read video.shortVideoId safely.
        return video != null
                && video.recommendType == 1
                && video.video != null && !StringUtils.isEmpty(video.video.videoUrl);
    }

    /**
     * A refresh replaces the whole list and installs a new adapter. A load-more appends and only
     * notifies the existing adapter. An empty load-more result only marks that there is no next page.
     */
    private void onVideosLoaded(VideoResultEnity enity, BasePageDelegate.ListRequest request) {
        // A null or empty result means there is no next page. On a refresh it also clears both
        // lists and installs an empty adapter, so the old pages disappear.
        if (enity == null || CollectionUtils.isEmpty(enity.list)) {
            hasNextPage = false;
            if (request.isRefresh()) {
                shortVideoIds.clear();
                videos.clear();
                hasNextPage = false;
                pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            }
        } else {
            if (request.isRefresh()) {
                videos.clear();
                // The id set is cleared before filtering; otherwise the new first page would be
                // dropped as duplicates of the old list.
                shortVideoIds.clear();
                filterVideos(enity.list);
                hasNextPage = enity.hasNextPage == 1;
                videos.addAll(enity.list);
                pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            } else {
                // Load-more filters against the ids collected so far, so only videos not yet in
                // the list are appended.
                filterVideos(enity.list);
                hasNextPage = enity.hasNextPage == 1;
                videos.addAll(enity.list);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        if (refreshHelper != null) {
            // Reports the total list size, not the size of this page.
            refreshHelper.onLoadSuccess(videos.size(), false, System.currentTimeMillis());
        }
    }

    private void initDynamicHelper(View rootView) {
        if (rootView instanceof ViewGroup) {
            // Reuses the existing presenter when the view is recreated and only points it at the
            // new root container.
            if (dynamicHelper == null) {
                dynamicHelper = new LikeAnimPresenter();
            }
            dynamicHelper.setContainer((ViewGroup) rootView);
        }
    }

    @Override
    public int getTabId() {
        return 773438379;
    }

    public void onEventMainThread(PointLabel event) {
        // Places the like animation at the event's point only while this activity is on top and
        // this tab is visible.
        if (isHostInvalid() || event == null || event.point == null) {
            return;
        }
        if (!isForeground()) {
            return;
        }
        updateDynamicPosition(event.point);

    }

    public void onEventMainThread(VideoEntityEvent event) {

        if (event == null || event.getVideoEntity() == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }
        //非主界面不进行删除
        if (!isTabVisible()) {
            return;
        }
        Iterator<VideoEntity> iterator = videos.iterator();
        int index = viewPager.getCurrentItem();
        boolean d = false;
        while (iterator.hasNext()) {
            VideoEntity next = iterator.next();
            if (next == null) {
                continue;
            }
            if (next.video.shortVideoId.equals(event.getVideoEntity().video.shortVideoId)) {
                iterator.remove();
                d = true;
                break;
            }
        }
        if (!d) {
            return;
        }
        // Clamps the current index to the shrunk list. With 3 videos on item 2, removing one
        // leaves 2, so the index becomes 1.
        if (index >= videos.size()) {
            index = videos.size() - 1;
        }
        Logger.debug(TAG, "index :  " + index);
        pagerAdapter.notifyDataSetChanged();
        // An empty list is reported to the delegate as zero items. Otherwise a new adapter is
        // installed and the clamped position is restored, so pages are rebuilt from the shortened
        // list.
        if (videos.size() == 0) {
            refreshHelper.onLoadSuccess(0, false, System.currentTimeMillis());
        } else {
            pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            int current = Math.max(0, index);
            viewPager.setCurrentItem(current);
        }

    }

    private boolean isForeground() {
        Activity topActivity = AppFacade.getTopActivity();
        // True only when the top activity is this fragment's activity and the tab is visible.
        return topActivity == getActivity() && isTabVisible();
    }

    private void updateDynamicPosition(PointF pointF) {
        if (dynamicHelper != null && pointF != null) {
            dynamicHelper.showAt(pointF.x, pointF.y);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dynamicHelper != null) {
            dynamicHelper.release();
        }
    }

    private void requestVideos(final BasePageDelegate.ListRequest request) {
        // Drops the call while another request is running. The request is captured so the callback
        // can tell a refresh from a load-more.
        if (requesting) return;
        requesting = true;
        NetworkCallback callback = new NetworkCallback<VideoResultEnity>() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResult((VideoResultEnity) response);
            }

            public void handleResult(VideoResultEnity enity) {
                requesting = false;
                if (isHostInvalid()) {
                    return;
                }
                onVideosLoaded(enity, request);
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                requesting = false;
                if (isHostInvalid()) {
                    return;
                }
                refreshHelper.onLoadFail(false, errCode, errMsg);
                // The server's error message is toasted only when videos are already shown, and
                // only if the message is not empty.
                if (!CollectionUtils.isEmpty(videos) && !StringUtils.isEmpty(errMsg)) {
                    FxToast.showText(hostActivity, errMsg, 0);
                }
            }

            @Override
            public void onNetworkError() {
                requesting = false;
                if (isHostInvalid()) {
                    return;
                }
                refreshHelper.showNetworkError();
                // The no-network toast appears only for a refresh over an existing list.
                if (!CollectionUtils.isEmpty(videos) && request.isRefresh()) {
                    FxToast.showTextRes(hostActivity, R.string.no_network_tips, 0);
                }
            }
        };

        // The page number comes from the delegate's request; the response is parsed as
        // VideoResultEnity and goes to the callback above.
        HttpClientFactory.create()
                .url("https://fx1.service.example/fxservice/offline_content/hot_video/listV2")
                .apiKey(ApiPaths.HOT_VIDEO_LIST)
                .param("page", Integer.valueOf(request.getPage()))
                .build()
                .execute(callback);
    }

    private class VideoRefreshHelper extends BasePageDelegate {

        public VideoRefreshHelper(Activity activity) {
            super(activity, true, 10, 1);
        }

        @Override
        protected void requestPage(ListRequest request) {
            setPageId(877521111);
            requestVideos(request);
        }

        @Override
        public void refresh(boolean showLoading) {
            super.refresh(showLoading);
        }

        @Override
        public void loadData(boolean showLoading, boolean showContainer) {
            super.loadData(showLoading, showContainer);
        }

        @Override
        public boolean hasNextPage() {
            return VideoListFragment.this.hasNextPage;
        }

        @Override
        protected boolean isDataEmpty() {
            return CollectionUtils.isEmpty(videos);
        }

        @Override
        protected void onStateChanged() {
            super.onStateChanged();
            if (isShowingEmpty()) {
            }
        }
    }

    /**
     * 根据下拉头部的偏移量更新父页面顶栏的透明度。
     */
    protected void updateTopBarAlpha(View f) {
        // Alpha is the header's absolute top divided by its height. With a height of 100 and a top
        // of -40 it is 0.4; it becomes 1 once the bottom is above zero and 0 whenever the top is
        // below zero.
        if (f == null) {
            return;
        }
        int top = f.getTop();
        int bottom = f.getBottom();
        float alpha = Math.abs(top) * 1f / f.getHeight();
        if (alpha > 1f || bottom < 0) {
            alpha = 1f;
        }
        if (alpha < 0f || top > 0) {
            alpha = 0f;
        }

        // Nothing happens unless the parent fragment has a view that contains the top bar.
        Fragment parent = getParentFragment();
        if (parent == null || parent.getView() == null) {
            return;
        }
        View top_layout = parent.getView().findViewById(R.id.fx_top_bar_rl);
        if (top_layout != null) {
            top_layout.setAlpha(alpha);
        }
    }

    @Override
    public void onTabRefresh() {
        // Ignored while a load is running. An empty list gets a direct refresh with a loading
        // indicator, while a filled list uses autoRefresh so the pull header animates open.
        if (refreshHelper == null || refreshHelper.getPtrFrameLayout() == null || refreshHelper.isLoading()) {
            return;
        }
        if (CollectionUtils.isEmpty(videos)) {
            refreshHelper.refresh(true);
        } else {
            refreshHelper.getPtrFrameLayout().autoRefresh();
        }
    }

}

/*
 * Shows a vertically swiped list of dynamics items, one DynamicsVideoFragment child per page, and
 * pages more items in as the user nears the end. The items list is owned here and handed to
 * DynamicListLoader, which reports back through onLoaded or onError. The same list backs the pager
 * adapter and the empty-state delegate. View wiring is deferred from onCreateView to initViews,
 * which first runs from handleResume once the tab is focused or resumed. On save, only a window of
 * items around the current page is written out, and child fragment state is dropped so the adapter
 * rebuilds pages from the restored list.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.zaltatro.allinone.watch.dynamic.card.DynamicListLoader;
import com.zaltatro.allinone.watch.dynamic.config.DynamicsSwitch;
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.event.PointEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsPreloadCache;
import com.zaltatro.allinone.watch.dynamic.helper.PlayerController;
import com.zaltatro.allinone.watch.dynamic.helper.VideoCacheHelper;
import com.zaltatro.allinone.watch.dynamic.helper.LikeAnimHost;
import com.zaltatro.allinone.watch.dynamic.helper.LikeAnimPresenter;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightListener;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.widget.TabFragmentAdapter;
import com.zaltatro.fanxing.allinone.common.widget.VerticalViewPager;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicDeleteEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicTopChangeEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle;
import com.zaltatro.fanxing.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 全屏播放动态视频
 *
 */
@PageInfoAnnotation(id = 739788518)
public class DynamicsFullScreenFragment extends TabFragment implements AndroidFragmentApplication.Callbacks, DynamicListLoader.ListCallback, ITabStyle {

    private String TAG = "DynamicsFull";
    /**
     * Keys shared by the saved or initial bundle (restore data, params) and by the arguments given
     * to each child page (from, action, fragment item, photo index, padding).
     */
    public static String EXTRA_FROM = "KEY_DYNAMICS_LIST_FULL_SCREEN_FROM";
    public static String EXTRA_ACTION = "KEY_DYNAMICS_LIST_FULL_SCREEN_ACTION";
    public static String EXTRA_RESTORE_DATA = "KEY_DYNAMICS_LIST_FULL_SCREEN_RESTORE_DATA";
    public static String EXTRA_FRAGMENT = "FRAGMENT_DYNAMIC";
    public static String EXTRA_PARAMS = "KEY_DYNAMICS_LIST_FULL_SCREEN_PARAMS";
    public static String EXTRA_PHOTO_INDEX = "KEY_DYNAMICS_LIST_FULL_SCREEN_PHOTO_INDEX";
    public static String EXTRA_ADD_PADDING = "KEY_DYNAMICS_LIST_FULL_SCREEN_ADD_PADDING";
    /**
     * Selected page index; loadState clamps it into the list, and an empty list gives 0.
     */
    private int currentIndex;
    private FullScreenActivityParams params;
    /**
     * The same list object is passed to DynamicListLoader and read by the adapter and the
     * empty-state delegate, so its contents must stay in step with the pager.
     */
    private ArrayList<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<>();
    /**
     * Entry point code from params: 8 shows the back button, 7 leaves tabFocused untouched, and
     * only 4, 9, 10, 13 and 14 react to top-change events.
     */
    private int source = 0;
    private int action = 0;
    /**
     * Makes sure the restored action and photo index go only to the first page fragment built at
     * currentIndex, not to later rebuilds of that position.
     */
    private boolean restoreDone = false;
    /**
     * Most items written into saved state; the window is centred on the current page, so at most
     * half of it lies on each side.
     */
    private final int cacheLimit = 20;
    /**
     * Restored from params and written back unchanged on save; this class never changes it.
     */
    private int page = 0;
    private VerticalViewPager viewPager;
    private DynamicsPagerAdapter pagerAdapter;
    private View titleBar;
    /**
     * Set by the first initViews; callbacks that touch views or the adapter return early until
     * then.
     */
    private boolean viewsInitialized = false;
    /**
     * Shared by initViews and networkReceiver so the mobile-data tip appears at most once per
     * fragment.
     */
    private boolean canShowNetworkToast = true;
    /**
     * Empty responses retried in a row; tryRetry allows two, and onLoadFinished resets it to 0.
     */
    private int retryCount;
    private EmptyStateHelper loadingView;
    private DynamicListLoader dataLoader;
    private LikeAnimHost touchHelper;
    private int viewPhotoIndex = 0;
    private boolean addBottomPadding = false;
    /**
     * Keeps requestMore from overlapping requests; cleared by onLoaded, onError and loadState.
     */
    private boolean isLoading;
    /**
     * Turned off once an empty result survives the retries; the retry button and an empty list in
     * initViews turn it back on.
     */
    private boolean hasMore = true;
    /**
     * Starts true so the first handleResume goes through; the two handlers flip it so each runs
     * once per transition.
     */
    private boolean isPaused = true;

    /**
     * Fires after this fragment has written its own saved state and blanks the entries the support
     * library uses for nested fragment state. Child pages are therefore not restored by the
     * framework; the adapter recreates them from the restored items.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            if (f == DynamicsFullScreenFragment.this) {
                outState.putParcelable("android:support:fragments", null);
                outState.putParcelable("android:fragments", null);
            }
        }
    };
    /**
     * Posted 300 ms after initViews and cancelled in onDestroyView.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            startPolling();
        }
    };
    /**
     * Created on first startPolling and reused; it reports height changes, which are forwarded to
     * the current page.
     */
    private KeyboardHeightHelper loaderHelper;
    private OnEmptyListener emptyListener;

    /**
     * The sticky broadcast delivered at registration is skipped, so the tip only follows a real
     * connectivity change after the view is set up.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!viewsInitialized || isHostInvalid()) {
                return;
            }
            if (isInitialStickyBroadcast()) {
                return;
            }
            //网络提示在页面中只显示一次
            if (canShowNetworkToast && NetworkUtils.isMobileNetwork() && !HttpRequestHelper.getStaticRequestProtocol().isFreeFlow()) {
                FxToast.showResToast(FanxingAppFacade.getApplication(), R.string.dynamics_network_tip);
                canShowNetworkToast = false;
            }
        }
    };
    /**
     * Set whenever pauseIfVideo pauses the player; after that, onPageChanged no longer pauses the
     * page being left.
     */
    private boolean liveRoomPaused = false;
    private View rootView;

    /**
     * Called when nothing remains to show: a refresh returned no items, every item was deleted, or
     * the back button was clicked.
     */
    public interface OnEmptyListener {
        void onEmpty();
    }

    /**
     * Saved state wins over the launch arguments; both go through loadState, and a load may start
     * here before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // With a null saved state and null arguments, loadState only resets fields, leaving an
        // empty list that triggers a load.
        initFromArguments(savedInstanceState == null ? getArguments() : savedInstanceState);
        registerLifecycle();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager != null) {
            currentIndex = viewPager.getCurrentItem();
        }
        int pos = 0;
        ArrayList<DynamicsDetailEntity.DynamicsItem> datas = new ArrayList<>();
        if (items != null) {
            // Example with 50 items and currentIndex 30: start 20, end 40, so items 20 to 39 are
            // saved and pos becomes 10. At currentIndex 45: start 35, end 50, so 15 items are
            // saved and pos is 10.
            if (items.size() > cacheLimit) {
                int start = Math.max(currentIndex - cacheLimit / 2, 0);
                int end = Math.min(currentIndex + cacheLimit / 2, items.size());
                // subList is a view of items; addAll copies its elements into datas before they
                // are written out.
                List<DynamicsDetailEntity.DynamicsItem> subItem = items.subList(start, end);
                datas.addAll(subItem);
                int index = currentIndex - start;
                pos = index >= 0 ? index : 0;
            } else {
                datas.addAll(items);
                pos = currentIndex;
            }
        }
        outState.putParcelableArrayList(EXTRA_RESTORE_DATA, datas);
        if (params != null) {
            // Rewrites params so the restored index points into the trimmed list rather than the
            // full one.
            params.reset(pos, source, page);
            outState.putParcelable(EXTRA_PARAMS, params);
        }
    }

    /**
     * Only inflates; rootView is kept for initViews, which does the wiring once the tab is
     * resumed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        rootView = inflater.inflate(R.layout.fx_dynamics_full_screen_fragment, container, false);
        return rootView;
    }

    /**
     * Prefetches when the start index is within the last two items. An empty list gives 0 >= -2,
     * so it always loads; with 3 items and index 1, 1 >= 1 also loads.
     */
    private void initFromArguments(Bundle bundle) {
        loadState(bundle);
        if (currentIndex >= items.size() - 2) {
            requestMore(false);
        }
    }

    private void initViews() {
        // Runs once per inflated view, and only after onCreateView has inflated rootView.
        if ((viewsInitialized && viewPager != null) || rootView == null) {
            return;
        }

        // Set before the helpers run so callbacks fired during setup already see the views as
        // live.
        viewsInitialized = true;

        initViewPager();
        initBackButton();
        initLoadingView();
        registerNetworkReceiver();
        // Without the switch or a ViewGroup root, touchHelper stays null and dispatchTouch does
        // nothing.
        if (DynamicsSwitch.isEnabled() && rootView instanceof ViewGroup) {
            touchHelper = new LikeAnimPresenter();
            touchHelper.setContainer((ViewGroup) rootView);
        }

        //网络提示在页面中只显示一次
        if (canShowNetworkToast && NetworkUtils.isMobileNetwork() && !HttpRequestHelper.getStaticRequestProtocol().isFreeFlow()) {
            FxToast.showResToast(FanxingAppFacade.getApplication(), R.string.dynamics_network_tip);
            canShowNetworkToast = false;
        }

        // The same near-end test as initFromArguments. An empty list also forces hasMore back on
        // and shows the title bar, so a back button is reachable while loading.
        if (currentIndex >= items.size() - 2) {
            if (CollectionUtils.isEmpty(items)) {
                hasMore = true;
                setTitleBarVisible(true);
            }
            if (loadingView != null) {
                loadingView.loadData(true);
            }
        }

        // Starts keyboard polling shortly after setup instead of straight away.
        MainThreadUtils.postDelayed(pollRunnable, 300);
    }

    /**
     * viewsInitialized stays true, but viewPager and rootView are nulled. Handlers that check
     * viewPager then bail, and initViews can run again for a newly inflated view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainThreadUtils.cancel(pollRunnable);
        unregisterNetworkReceiver();
        if (touchHelper != null) {
            touchHelper.release();
            touchHelper = null;
        }
        viewPager = null;
        rootView = null;
    }

    @Override
    public int getTabStyle() {
        return 1;
    }

    public void setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Resets the list, index and load flag before reading the bundle. If the bundle has no restore
     * data, it takes the preload cache's list and empties the cache so the list is used once.
     */
    private void loadState(Bundle bundle) {
        items.clear();
        currentIndex = 0;
        isLoading = false;
        if (bundle != null) {
            ArrayList<DynamicsDetailEntity.DynamicsItem> datas = bundle.getParcelableArrayList(EXTRA_RESTORE_DATA);
            if (datas == null || datas.size() == 0) {
                datas = DynamicsPreloadCache.getList();
                DynamicsPreloadCache.setList(null);
            }
            if (datas != null) {
                items.addAll(datas);
            }
            params = bundle.getParcelable(EXTRA_PARAMS);
            if (params == null) {
                params = new FullScreenActivityParams();
            }
            currentIndex = params.getCurrentIndex();
            // Clamps an index past the end to the last item; an empty list gives -1, which the
            // next check turns into 0.
            if (currentIndex >= items.size()) {
                currentIndex = items.size() - 1;
            }
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            source = params.getSource();
            page = params.getPage();
            action = params.getAction();
            viewPhotoIndex = params.getViewPhotoIndex();
            addBottomPadding = params.isAddBottomPadding();
        }
        // tabFocused is an inherited flag read by onResume and isActiveTab. Every source except 7
        // starts focused, so its first onResume resumes at once.
        if (source != 7) {
            tabFocused = true;
        }
    }

    /**
     * A new adapter is set whenever the item list is rebuilt wholesale, so pages are created fresh
     * from items rather than reused.
     */
    private void initViewPager() {
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.dynamics_view_pager);
        pagerAdapter = new DynamicsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                if (touchHelper != null) {
                    touchHelper.cancelAll();
                }
                // onPageChanged is posted instead of run inline, so it runs after the pager has
                // finished handling the selection.
                viewPager.post(new Runnable() {

                    @Override
                    public void run() {
                        onPageChanged(position);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Prefetches when the current page is within two of the end, for example page 8 of
                // 10 items (8 >= 8).
                if (hasMore && viewPager.getCurrentItem() >= items.size() - 2)
                    requestMore(false);
            }
        });
    }

    /**
     * Pauses the player if the page being left holds a video, then moves currentIndex. It then
     * tells every attached DynamicsBaseFragment child whether it is the selected one; any
     * exception is only printed.
     */
    private void onPageChanged(int position) {
        try {
            if (!liveRoomPaused) {
                pauseIfVideo(currentIndex);
            }
            currentIndex = position;

            Fragment current = pagerAdapter.getExistingFragment(position);
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();

            if (fragmentList == null || fragmentList.isEmpty()) return;

            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment != null && !fragment.isDetached() && fragment instanceof DynamicsBaseFragment) {
                    ((DynamicsBaseFragment) fragment).setPageSelected(fragment == current);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only source 8 gets a back button. Its top margin is the status bar height, or 35 dp when
     * that height reads as zero or less.
     */
    private void initBackButton() {
        if (!shouldShowBack()) {
            return;
        }
        titleBar = findView(rootView, R.id.dynamics_back_btn);
        titleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!ClickThrottle.allowClick()) {
                    return;
                }

                if (emptyListener != null) {
                    emptyListener.onEmpty();
                }
            }
        });

        ViewGroup.LayoutParams llp = titleBar.getLayoutParams();

        if (llp instanceof ViewGroup.MarginLayoutParams) {

            int statusHeight = DisplayUtils.getStatusBarHeight(getHostActivity());

            if (statusHeight <= 0) {

                statusHeight = DisplayUtils.dip2px(getContext(), 35.0F);

            }

            ((ViewGroup.MarginLayoutParams) llp).topMargin = statusHeight;

            titleBar.setLayoutParams(llp);

        }

    }


    private void initLoadingView() {

        loadingView = new EmptyStateHelper(getActivity());

        loadingView.setStateViewId(R.id.list_state_container);

        loadingView.setLoadingEnabled(true);

        // Binds the delegate to the state container inside rootView; it is hidden until a load
        // needs it.
        loadingView.attachView(rootView, 427307831);

        loadingView.setLoadingVisible(false);

        FACommonLoadingView loading = loadingView.getLoadingView();
        if (loading != null) {
            loading.setText("");
        }

        // Retry is throttled and ignored while a request is running. It re-enables hasMore first,
        // because requestMore returns early without it.
        loadingView.retryListener = (new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!ClickThrottle.allowRetryClick()) {
                    return;
                }

                if (isLoading) return;

                hasMore = true;
                if (loadingView != null) {
                    loadingView.loadData(true);
                }
            }
        });
    }

    /**
     * Null before the pager exists or after onDestroyView, so callers must null-check the result.
     */
    private Fragment getCurrentFragment() {
        if (pagerAdapter != null && viewPager != null) {
            return pagerAdapter.getExistingFragment(viewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * Registration errors are swallowed; unregisterNetworkReceiver likewise ignores errors, such
     * as unregistering a receiver that was never registered.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            getActivity().registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the like animation at the given point, using coordinates relative to the container set
     * in initViews.
     */
    public void dispatchTouch(PointF point) {
        if (touchHelper != null && point != null) {
            touchHelper.showAt(point.x, point.y);
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 开启状态检测
     */
    private void startPolling() {
        if (loaderHelper == null) {
            loaderHelper = new KeyboardHeightHelper();
        }
        loaderHelper.start(getActivity(), new KeyboardHeightListener() {

            @Override
            public void onHeightChanged(int height, int keyboardHeight) {
                super.onHeightChanged(height, keyboardHeight);
                if (getCurrentFragment() != null
                        && getCurrentFragment() instanceof Handler.Callback) {
                    ((Handler.Callback) getCurrentFragment()).handleMessage(
                            BaseFragment.obtainMessage(17, height, keyboardHeight));
                }
            }
        });
    }

    /**
     * 结束状态检测
     */
    private void stopPolling() {
        if (loaderHelper != null) {
            loaderHelper.stop();
        }
    }

    /**
     * Lets the current page consume back presses; returns false when no DynamicsBaseFragment page
     * is current.
     */
    public boolean onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof DynamicsBaseFragment) {
            return ((DynamicsBaseFragment) current).onBackPressed();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        unregisterLifecycle();
        // Polling is only set up by initViews, so there is nothing of it to stop when it never ran;
        // the receiver and touch helper went with the view (onDestroyView).
        if (!viewsInitialized) {
            return;
        }
        stopPolling();
        // Sent only when views were set up, after polling has stopped.
        EventBus2.getDefault().post(new PlayerEvent(1, 6));
    }

    /**
     * Registered recursively on the parent manager so fragmentCallbacks sees this fragment's own
     * save; getFragmentManager is null if the fragment is not attached.
     */
    public void registerLifecycle() {
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
            }
        } catch (Exception e) {
        }
    }

    public void unregisterLifecycle() {
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
            }
        } catch (Exception e) {
        }
    }

    private void setTitleBarVisible(boolean visible) {

        if (titleBar == null) {
            return;
        }

        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);

    }


    private void showLoadingMore() {

        setLoadingVisible(true);

    }


    private void hideLoadingMore() {

        setLoadingVisible(false);

    }


    private void setLoadingVisible(boolean visible) {

        if (loadingView != null) {

            loadingView.setLoadingVisible(visible);

        }

    }


    private boolean shouldShowBack() {

        return source == 8;

    }


    /**
     * Clears the retry streak and reports the number of new items to the delegate. The back title
     * bar is hidden once any items exist.
     */
    private void onLoadFinished(int deltaCount) {

        retryCount = 0;

        if (loadingView != null) {

            loadingView.onLoadSuccess(deltaCount, false, System.currentTimeMillis());

        }


        if (!CollectionUtils.isEmpty(items)) {

            setTitleBarVisible(false);

        }

    }


    /**
     * Allows two retries per streak: the first and second empty results each re-request. A third
     * returns false, and onLoaded then stops paging. The spinner is shown only when there is
     * nothing on screen.
     */
    private boolean tryRetry() {

        if (retryCount < 2) {

            retryCount++;

            if (CollectionUtils.isEmpty(items)) {

                showLoadingMore();

            }

            requestMore(false);

            return true;

        }

        return false;

    }


    /**
     * Page delegate used only for the loading, empty and error views. Load-more is off because
     * paging is driven by pager scrolling, and emptiness is read straight from items.
     */
    private final class EmptyStateHelper extends com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate {

        public EmptyStateHelper(Activity activity) {

            super(activity);

            setLoadMoreEnabled(false);

        }

        private View.OnClickListener retryListener;

        /**
         * Routes retry to the listener set in initLoadingView, passing a null view; the default
         * runs only if none was set.
         */
        @Override
        protected void onRetryClick() {
            if (retryListener != null) {
                retryListener.onClick(null);
            } else {
                super.onRetryClick();
            }
        }


        @Override
        protected void onLoadData(ListRequest request) {

            requestMore(false);

        }


        @Override
        protected boolean isDataEmpty() {

            return CollectionUtils.isEmpty(items);

        }

    }

    /**
     * Single-flight: with a request in flight and hasMore on, nothing happens. The loader is built
     * once, on the current items and params. With hasMore off, it only hides the spinner.
     */
    private void requestMore(boolean isRefresh) {
        if (!isLoading && hasMore) {
            isLoading = true;
            if (dataLoader == null) {
                dataLoader = new DynamicListLoader(items, params, this);
            }
            dataLoader.refresh(isRefresh);
        } else if (!hasMore) {//加载之前再次判断是否还有更多，如果没有就隐藏加载
            hideLoadingMore();
        }
    }

    /**
     * isLoading is cleared only after the host check, so an invalid host leaves it set. An empty
     * result first tries a retry; if that is refused, paging stops. A refresh then reports
     * emptiness to emptyListener, while a page load just finishes with 0 new items.
     */
    @Override
    public void onLoaded(List<DynamicsDetailEntity.DynamicsItem> itemList, boolean isRefresh) {
        if (isHostInvalid()) {
            return;
        }
        isLoading = false;
        if (itemList == null || itemList.size() == 0) {
            if (tryRetry()) {
                return;
            }
            hasMore = false;
            if (viewsInitialized) {
                if (isRefresh) {
                    if (emptyListener != null) {
                        emptyListener.onEmpty();
                    }
                } else {
                    onLoadFinished(0);
                }
            }
            return;
        }
        if (isRefresh) {
            items.clear();
        }
        // The list is empty only on the first load or right after a refresh cleared it, so just
        // the first visible item is preloaded.
        if (items.size() == 0) {
            String playUrl = getPreloadUrl(itemList.get(0));
            Logger.debug("DynamicsVideo", "start pre-------------: " + playUrl);
            VideoCacheHelper.getInstance().preload(playUrl);
        }
        items.addAll(itemList);
        // Before initViews, items are only appended; the pager picks them up when its adapter is
        // created.
        if (viewsInitialized) {
            hideLoadingMore();
            pagerAdapter.notifyDataSetChanged();
            // A refresh replaces every item, so a fresh adapter is set; otherwise the pager could
            // keep fragments built for the old items.
            if (isRefresh && viewPager != null) {
                pagerAdapter = new DynamicsPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            }
            onLoadFinished(itemList.size());
        }
    }

    /**
     * Picks the playable URL by contentType. Type 3 uses the short video link, type 5 the
     * horizontal URL and then the vertical one if empty, and type 10 the time-machine URL.
     * Otherwise the excellent-video URL is used; if none applies, the result stays null.
     */
    private String getPreloadUrl(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) return "";
        boolean isVideo = item.contentType == 3;
        String url = null;
        if (isVideo && item.shortVideoEntity != null) {
            url = item.shortVideoEntity.getSVPlayerLink(0);
        } else if (item.contentType == 5 && item.highDetail != null) {
            url = item.highDetail.horizontalVideoUrl;
            if (TextUtils.isEmpty(url)) {
                url = item.highDetail.verticalVideoUrl;
            }
        } else if (item.contentType == 10 && item.timeMachineVideo != null) {
            url = item.timeMachineVideo.videoUrl;
        } else if (item.isExcellentVideo()) {
            url = item.excellentVideo.videoUrl;
        }
        return url;
    }

    /**
     * Clears isLoading before any early return so a later request can start. With no items the
     * delegate shows its error state; otherwise a toast shows the message, or a default string
     * when it is empty.
     */
    @Override
    public void onError(String errorMsg) {
        isLoading = false;

        if (isHostInvalid()) return;

        if (!viewsInitialized) {

            return;

        }


        hideLoadingMore();

        if (loadingView != null && loadingView.isDataEmpty()) {

            loadingView.onLoadFail(false, Integer.valueOf(-1), errorMsg);

            return;

        }


        if (TextUtils.isEmpty(errorMsg)) {

            errorMsg = getActivity().getString(R.string.load_data_fail);

        }


        FxToast.showToast(FanxingAppFacade.getApplication(), errorMsg, 0, 0);

    }


    /**
     * Focus resumes and unfocus pauses. The light-mode flag is set to the inverse of focus, and
     * the current page is told the new focus.
     */
    @Override
    public void onTabFocusChange(boolean focus) {

        super.onTabFocusChange(focus);

        Log.d(TAG, "onTabFocusChange: " + focus);

        if (focus) {

            handleResume();

        } else {

            handlePause();

        }


        SVLightModeHelper.setLightMode(getActivity(), !focus);


        setFragmentFocus(focus);

    }


    /**
     * Restarts keyboard polling whenever the fragment becomes visible; the helper is reused.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {

        super.onVisibilityChanged(visible);

        if (visible) {

            startPolling();

        }

    }


    @Override
    public void onPause() {

        super.onPause();

        Log.d(TAG, "onPause: ");

        handlePause();

    }


    /**
     * Resumes only when both user-visible and tab-focused; otherwise it waits for
     * onTabFocusChange.
     */
    @Override
    public void onResume() {

        super.onResume();

        Log.d(TAG, "onResume: isUserVisible=" + getUserVisibleHint() + ",isTabFocus=" + tabFocused);

        if (getUserVisibleHint() && tabFocused) {

            handleResume();

        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);


        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);


    }


    /**
     * Only the current page hears about tab focus; other children keep their previous flag.
     */
    private void setFragmentFocus(boolean focus) {

        Fragment current = getCurrentFragment();

        if (current instanceof DynamicsBaseFragment) {

            ((DynamicsBaseFragment) current).setTabFocus(focus);

        }

    }


    /**
     * Runs once per pause-to-resume transition. It is also where views are first built via
     * initViews, after which it prefetches if the pager is near the end.
     */
    private void handleResume() {

        if (!isPaused) {

            return;

        }

        pauseIfVideo(currentIndex);

        startPolling();

        StatisticsReporter.onEvent(getActivity(), "fx_dynamic_tab_select_show");

        Log.d(TAG, "handleResume: ");

        isPaused = false;

        initViews();

        EventBus2.getDefault().post(new PlayerEvent(1, 5));

        FloatingLiveManager.getInstance().stopFloatingIfAllowed(getActivity(), "15");

        if (hasMore && viewPager != null && viewPager.getCurrentItem() >= items.size() - 2)

            requestMore(false);

    }

    /**
     * Bounds-checked through isVideoAt, so an index past the list does nothing.
     */
    private void pauseIfVideo(int index) {
        if (isVideoAt(index)) {
            PlayerController.getInstance().pause();
            liveRoomPaused = true;
        }
    }

    /**
     * Counts both isVideo items and contentType 11 as playing media.
     */
    private boolean isVideoAt(int index) {
        if (items != null && items.size() > index) {
            DynamicsDetailEntity.DynamicsItem item = items.get(index);
            return item != null && (item.isVideo() || item.contentType == 11);
        }
        return false;
    }

    /**
     * Returns early if already paused, so repeated onPause and unfocus calls run this once.
     */
    private void handlePause() {

        if (isPaused) {

            return;

        }

        PlayerController.getInstance().resume();

        isPaused = true;

        Log.d(TAG, "handlePause: ");

        if (!viewsInitialized) {

            return;

        }

    }

    /**
     * Removes every item with the event's id. Each removal at or before the current item moves
     * currentItem back one and steps index back one, so index keeps matching the shrunk list.
     * Example: list A B C D with C current (2); deleting B at index 1 gives current 1, still C.
     * Deleting the current item shows the one before it, and -1 is clamped to 0.
     */
    public void onEventMainThread(DynamicDeleteEvent event) {
        if (!viewsInitialized || !isActiveTab() || TextUtils.isEmpty(event.dynamicId) || items == null || isHostInvalid() || viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        if(items != null){
            Iterator<DynamicsDetailEntity.DynamicsItem> dynamicsItemIterator = items.iterator();
            int index = -1;
            while (dynamicsItemIterator.hasNext()){
                DynamicsDetailEntity.DynamicsItem next = dynamicsItemIterator.next();
                index++;
                if(next != null && event.dynamicId.equals(next.id)){
                    dynamicsItemIterator.remove();
                    if(index <= currentItem){
                        --index;
                        --currentItem;
                    }
                }
            }
        }

        pagerAdapter.notifyDataSetChanged();
        if (items.size() == 0) {
            if (emptyListener != null) {
                emptyListener.onEmpty();
            }
        } else {
            // A new adapter forces every page to be rebuilt from the shortened list.
            pagerAdapter = new DynamicsPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(Math.max(0, currentItem));
        }
    }

    /**
     * Only changes the isTop field on matching items; no adapter notify follows. Event type 0 sets
     * it to 1 and any other type sets it to 0.
     */
    public void onEventMainThread(DynamicTopChangeEvent event) {
        if (event == null || TextUtils.isEmpty(event.dynamicId) || isHostInvalid()) {
            return;
        }
        if (source != 10
                && source != 9
                && source != 13
                && source != 14
                && source != 4) {
            return;
        }
        if(items != null && items.size() > 0){
            for (DynamicsDetailEntity.DynamicsItem item : items) {
                if(event.dynamicId.equals(item.id)){
                    item.isTop = event.type == 0 ? 1 : 0;
                }
            }
        }
    }

    /**
     * A refresh request makes onLoaded clear and replace the whole list and reset the adapter.
     */
    public void onEventMainThread(DynamicsRefreshEvent event) {
        if (!viewsInitialized || isHostInvalid() || event == null || !isActiveTab()) {
            return;
        }
        showLoadingMore();
        requestMore(true);
    }

    public void onEventMainThread(PointEvent event){
        if(!viewsInitialized || isHostInvalid() || event == null || event.point == null || !isActiveTab()){
            return;
        }
        dispatchTouch(event.point);
    }

    /**
     * True only when the host activity is on top and this tab has focus, so hidden or background
     * instances ignore bus events.
     */
    private boolean isActiveTab() {
        return AppFacade.getTopActivity() == getActivity() && tabFocused;
    }

    @Override
    public void exit() {

    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    class DynamicsPagerAdapter extends TabFragmentAdapter {

        public DynamicsPagerAdapter(FragmentManager fm) {

            super(fm);

        }


        /**
         * Builds a fresh page per position, or null past the end of items. Each page gets its
         * item, source and padding flag, and only the first page built at currentIndex also gets
         * the restored action and photo index.
         */
        @Override
        public Fragment createFragment(int pos) {

            if (items == null || pos >= items.size()) {

                return null;

            }


            DynamicsVideoFragment item = new DynamicsVideoFragment();

            Bundle bundle = new Bundle();

            bundle.putParcelable(EXTRA_FRAGMENT, items.get(pos));

            bundle.putInt(EXTRA_FROM, source);

            bundle.putBoolean(EXTRA_ADD_PADDING,addBottomPadding);

            if (pos == currentIndex && !restoreDone) {

                restoreDone = true;

                bundle.putInt(EXTRA_ACTION, action);

                bundle.putInt(EXTRA_PHOTO_INDEX, viewPhotoIndex);

            }

            item.setArguments(bundle);

            return item;

        }


        @Override
        public int getCount() {

            // Reads items live, so notifyDataSetChanged picks up appended or removed entries.
            return items != null ? items.size() : 0;

        }


        /**
         * Returns an empty bundle so the pager saves no page state; this matches fragmentCallbacks
         * dropping nested fragment state.
         */
        @Override
        public Parcelable saveState() {

            return new Bundle();

        }

    }
}

/*
 * Runs the square tab of the message center. It combines a paged pull-to-refresh list, whose page
 * requests go through a lazily created ChatDelegate2, with a content delegate and a free-gift
 * popup delegate attached to the same content view. Messages 10001 and 10002 carrying
 * ChatDelegate2.Result feed load outcomes to the list controller and record the refresh time. The
 * list refreshes itself when the square is shown and has no data or its last refresh is over an
 * hour old. That check runs at view setup and on focus change; a MsgSelectEvent for the current
 * tab also resets and reloads the list. Event-bus and fragment-lifecycle callbacks live from view
 * creation to view destruction, and header pull offsets are reported to the parent as a ratio
 * between 0 and 1.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBusHelper;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.widget.VerticalViewPager;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;
import com.zaltatro.fanxing.allinone.provider.component.FARedLoadingPrtUIHandlerProvider;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.callback.CountListener;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageListener;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterHost;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ChatDelegate2;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ImFreeGiftPopupDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.SquareContentDelegate;
import com.zaltatro.fanxing.modul.msgcenter.event.MsgSelectEvent;
import com.zaltatro.fanxing.modul.msgcenter.event.SquareContentEvent;
import com.zaltatro.fanxing.modul.msgcenter.helper.FragmentEventProxy;
import com.zaltatro.fanxing.modul.msgcenter.helper.MsgPrefHelper;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

import java.util.List;

/**
 * 视频-广场
 */
@PageInfoAnnotation(id = 744178768)
public class IMVideoSquareFragment extends AbsMainTabFragment implements DynamicsCallback, ITabStyle, MsgCenterHost {
    /**
     * Created in setupViews, so it is null before a view exists; every use outside setupViews
     * checks for null.
     */
    private SquareListController squareList; //list逻辑控制器
    private ChatDelegate2 chatDelegate;

    private ImFreeGiftPopupDelegate freeGiftDelegate;

    /**
     * Stays 0 until the first applyRefreshData, and isRefreshTimeout treats 0 as not timed out.
     */
    private long lastRefreshTime; //上次刷新时间

    /**
     * Registered on the event bus in registerLifecycle and unregistered in unregisterLifecycle,
     * which track the view's lifetime.
     */
    FragmentEventProxy eventHelper = new FragmentEventProxy(this);

    @Override
    public Activity getOwnerActivity() {
        return super.getActivity();
    }

    @Override
    public ChatDelegate2 getDelegate() {
        // Created on first use and kept for the fragment's whole life, so its data and state
        // outlive view recreation.
        if (chatDelegate == null) {
            chatDelegate = new ChatDelegate2(this);
        }
        return chatDelegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_im_video_square_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Chat delegate state is restored before setupViews, which reads
        // getDelegate().getDataCount() for its auto-refresh check.
        if (savedInstanceState != null) {
            getDelegate().onRestoreInstanceState(savedInstanceState);
        }
        setupViews(view);
        registerLifecycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterLifecycle();
    }

    /**
     * 初始化子View
     *
     * @param view 根view
     */
    protected void setupViews(View view) {
        View contentView = view.findViewById(R.id.fa_im_video_content_fl);

        // The content delegate is created and attached only when the manager has none; one that
        // already exists is reused without being attached to the new view.
        SquareContentDelegate headDelegate = getDelegateManager().findDelegate(SquareContentDelegate.class);
        if (headDelegate == null) {
            headDelegate = new SquareContentDelegate(this);
            getDelegateManager().addDelegate(headDelegate);
            headDelegate.attachView(contentView);
        }
        // The free-gift delegate is rebuilt on every setup, and any previous instance is released
        // first so two never run at once.
        if (freeGiftDelegate != null) {
            freeGiftDelegate.release();
        }
        freeGiftDelegate = new ImFreeGiftPopupDelegate(getActivity(), this, 2);
        freeGiftDelegate.attachView(contentView);

        squareList = new SquareListController(getActivity());
        squareList.setPullRefreshEnabled(true);
        squareList.setLoadMoreEnabled(true);
        squareList.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        squareList.setContentLayoutId(R.id.fa_common_pulltorefresh_layout);
        squareList.getEmptyState().setEmptyText("用户正在排队进入广场，敬请期待～");
        squareList.getEmptyState().setEmptyImage(R.drawable.fa_pub_img_status_emptypeople);
        squareList.setRefreshButtonVisible(false);

        // Attached with the same page id that the class annotation and requestPage use.
        squareList.attach(view, 744178768);
        final PtrFrameLayout pclFrameLayout = squareList.getPtrFrameLayout();
        pclFrameLayout.setPullToRefresh(true);
        if (pclFrameLayout.getHeaderView() instanceof FARedLoadingPrtUIHandlerProvider) {
            View loadingView = pclFrameLayout.getHeaderView().findViewById(R.id.loading_view);
            // The hint label is added only when the loading view is the sole child of a
            // LinearLayout; after one pass the count is 2, so setting up the same header again
            // adds no second label.
            if (loadingView.getParent() instanceof LinearLayout && ((LinearLayout) loadingView.getParent()).getChildCount() == 1) {
                ((LinearLayout) loadingView.getParent()).setOrientation(LinearLayout.HORIZONTAL);
                TextView hintTv = new TextView(this.getContext());
                hintTv.setTextColor(this.getResources().getColor(R.color.fa_white));
                hintTv.setTextSize(15);
                hintTv.setText("下拉刷新内容");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                ((LinearLayout) loadingView.getParent()).addView(hintTv, params);
            }
        }
        // Every callback forwards the header view to dispatchScrollOffset, so the parent receives a new
        // ratio on each pull state change.
        pclFrameLayout.addPtrUIHandler(new com.zaltatro.fanxing.allinone.common.widget.ptr.PtrUiHandler() {
            @Override
            public void onUIReset(PtrFrameLayout pul) {
                dispatchScrollOffset(pul.getHeaderView());
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout pul) {
                dispatchScrollOffset(pul.getHeaderView());
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout pul) {
                dispatchScrollOffset(pul.getHeaderView());
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout pul) {
                dispatchScrollOffset(pul.getHeaderView());
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isHeader, byte mOffsetToRefresh, com.zaltatro.fanxing.allinone.common.widget.ptr.indicator.PtrRefreshResult indicator) {
                dispatchScrollOffset(frame.getHeaderView());
            }
        });

        pclFrameLayout.setDurationToClose(500);
        pclFrameLayout.setPtrHandler(new com.zaltatro.fanxing.allinone.common.widget.ptr.PtrDefaultHandler() {

            // Returns false once header.getTop() is more than 200dp down (600px at density 3). A
            // VerticalViewPager only allows the pull when its current item is 0 and it has not scrolled down;
            // other content falls back to super.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout pul, View content, View header) {
                // Uses the pixel value of 200dp for the current screen, so the cut-off scales with
                // density.
                if (header.getTop() > ScreenUtils.dip2px(getContext(), 200)) {
                    return false;
                }
                if (content instanceof VerticalViewPager) {
                    boolean isTop = ((VerticalViewPager) content).getCurrentItem() == 0 && content.getScrollY() <= 0;
                    return isTop;
                }
                return super.checkCanDoRefresh(pul, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull refresh is routed to the list controller, which forwards the page request
                // to the chat delegate through requestPage.
                if (squareList != null) {
                    squareList.onPullRefresh(true);
                }
            }
        });
        //广场可见 且 未加载成功数据或者数据过期, 自动刷新
        if (isPageShown() && (getDelegate().getDataCount() == 0 || isRefreshTimeout())) {
            // Both flags true: refresh with animation and allow cached data. While lastRefreshTime
            // is still 0, only an empty data set starts this refresh.
            squareList.refresh(true, true);
        }

        // 关闭聊天引导
        SpHelper.put(getContext(), "IM_VIDEO_SQUARE_CHAT_GUIDE", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The chat delegate's state is saved here and restored in onViewCreated before the views
        // are built.
        getDelegate().onSaveInstanceState(outState);
    }

    private void registerLifecycle() {
        // The lifecycle callbacks are registered recursively, so they also fire for nested
        // fragments; any exception from the fragment manager is swallowed and the event-bus
        // registration stays in place.
        EventBusHelper.getInstance().register(eventHelper);
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, true);
            }
        } catch (Exception ignored) {
        }
    }

    private void unregisterLifecycle() {
        // Mirrors registerLifecycle; the event bus is unregistered even if removing the lifecycle
        // callbacks throws.
        EventBusHelper.getInstance().unregister(eventHelper);
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Adapts the generic paging delegate to this fragment: each page request becomes a
     * ChatDelegate2.LoadRequest, and emptiness is judged by the chat delegate's data count, not by
     * the list itself.
     */
    private class SquareListController extends BasePageDelegate {
        public SquareListController(Activity activity) {
            super(activity, true, 10, 1);
        }

        @Override
        public void onPullRefresh(boolean withAnim) {
            super.onPullRefresh(withAnim);
        }

        @Override
        public void refresh(boolean withAnim, boolean useCacheData) {
            super.refresh(withAnim, useCacheData);
        }

        @Override
        protected void onLoadStart(boolean actively) {
            super.onLoadStart(actively);
            if (isRefreshing()) {
            }
        }

        @Override
        protected void requestPage(ListRequest request) {
            // The page id is set again on every request before the load is handed to the chat
            // delegate.
            setPageId(744178768);

            ChatDelegate2.LoadRequest req = new ChatDelegate2.LoadRequest();
            req.listRequest = request;
            IMVideoSquareFragment.this.getDelegate().loadData(req);

        }

        @Override
        protected boolean isDataEmpty() {
            return IMVideoSquareFragment.this.getDelegate().getDataCount() == 0;
        }
    }

    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            // 不保存子Fragment状态
            if (f == IMVideoSquareFragment.this) {
                outState.putParcelable("android:support:fragments", null);
                outState.putParcelable("android:fragments", null);
            }
        }
    };

    @Override
    public void onPullEnd() {

    }

    @Override
    public int getTabStyle() {
        return 1;
    }

    @Override
    public void onTabHidden() {
        // Besides the base behaviour, the free-gift delegate is told the page is hidden, if it
        // exists.
        super.onTabHidden();

        if (freeGiftDelegate != null) {
            freeGiftDelegate.onPageHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showFloatingEntry();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy the light mode goes back to true and the free-gift delegate is released; the
        // view-scoped registrations were already removed in onDestroyView.
        SVLightModeHelper.setLightMode(getActivity(), true);

        if (freeGiftDelegate != null) {
            freeGiftDelegate.release();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The chat delegate and child listeners see every message before the switch; code 10003
        // from FollowChangeEvent has no case below, so only they handle it.
        getDelegate().handleMessage(msg);

        List<?> messageListeners = getChildPages();
        if (messageListeners != null && messageListeners.size() != 0) {
            for (int i = 0; i < messageListeners.size(); i++) {
                if (messageListeners.get(i) instanceof MessageListener) {
                    ((MessageListener) messageListeners.get(i)).onMessage(msg);
                }
            }
        }

        switch (msg.what) {
            case 10000:
                // Redraws only when the list is currently shown; otherwise the message has no
                // effect on the list.
                if (squareList != null && squareList.isListShown()) {
                    squareList.updateView(false);
                }
                break;
            case 10001:
                // A missing or wrongly typed obj becomes an empty Result, so applyRefreshData
                // never receives null.
                ChatDelegate2.Result data = (msg.obj instanceof ChatDelegate2.Result) ? (ChatDelegate2.Result) msg.obj : null;
                applyRefreshData(data != null ? data : new ChatDelegate2.Result());
                break;
            case 10002:
                // Reuses the data variable declared in case 10001, with the same fallback to an
                // empty Result.
                data = (msg.obj instanceof ChatDelegate2.Result) ? (ChatDelegate2.Result) msg.obj : null;
                applyLoadMoreData(data != null ? data : new ChatDelegate2.Result());
                break;
            case 774619:
                //获取免费礼物开始
                Logger.debug("REQ-13261_guide", "获取免费礼物开始");
                // Code 774619 asks the free-gift delegate to request its gift, if the view has
                // created one.
                if (freeGiftDelegate != null) {
                    freeGiftDelegate.requestFreeGift();
                }
                break;
        }
    }

    @Override
    public void onTabFocusChanged(boolean hasFocused) {
        // Non-short-circuit &, so isParentFocused() is evaluated every time; an unchanged result
        // returns before any side effect.
        boolean newFocused = hasFocused & this.isParentFocused();
        if (focused == newFocused) {
            return;
        }
        super.onTabFocusChanged(newFocused);

        // Light mode is set to false when the square is shown and back to true when hidden, the
        // latter only on API 23 and above.
        if (isPageShown()) {
            //TAB显示
            SVLightModeHelper.setLightMode(getActivity(), false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SVLightModeHelper.setLightMode(getActivity(), true);
        }

        // Reached only on a real focus change, so switching back to the square after more than an
        // hour reloads it.
        if (isPageShown() && (getDelegate().getDataCount() == 0 || isRefreshTimeout())) {
            //广场可见 且 未加载成功数据或者数据过期, 自动刷新
            if (squareList != null) {
                squareList.refresh(true, true);
            }
        }

        List<?> messageListeners = getChildPages();
        if (messageListeners != null && messageListeners.size() != 0) {
            for (int i = 0; i < messageListeners.size(); i++) {
                if (messageListeners.get(i) instanceof MessageListener) {
                    ((MessageListener) messageListeners.get(i)).setVisible(newFocused);
                }
            }
        }

        showFloatingEntry();

        // The free-gift delegate is notified only when focus is lost, not when it is gained.
        if (!newFocused && freeGiftDelegate != null) {
            freeGiftDelegate.onFocusLost();
        }
    }

    public void onEventMainThread(MsgSelectEvent event) {
        if (event == null) {
            return;
        }
        // Events arriving after the host is gone are dropped before touching the list.
        if (isHostInvalid()) {
            return;
        }
        // Only an event for the tab stored as current in MsgPrefHelper resets the list and then
        // forces a refresh, so stale items are cleared before new data arrives.
        if (event.tabIndex == MsgPrefHelper.getInstance().getCurrentTabIndex()) {
            if (squareList != null) {
                squareList.resetList(true);
                squareList.refresh(true, true);
            }
        }
    }

    /**
     * 收到数据变化
     *
     * @param event 监听事件
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (event == null) {
            return;
        }
        Message message = Message.obtain();
        // The event is wrapped as code 10003 and sent through onMessage, reaching the chat
        // delegate and child listeners.
        message.what = 10003;
        message.obj = event;
        onMessage(message);
    }

    public void onEventMainThread(SquareContentEvent event) {
        if (event == null) {
            return;
        }
        SquareContentDelegate headDelegate = getDelegateManager().findDelegate(SquareContentDelegate.class);
        if (headDelegate != null) {
            // The content delegate is updated only if setupViews has registered one; otherwise the
            // event data is dropped.
            headDelegate.update(event.data);
        }
    }

    @Override
    public boolean isPageShown() {
        // The page also counts as shown when the parent MsgCenterFragment shows the square tab,
        // even if the base class reports it hidden.
        return super.isPageShown() || isActive();
    }

    @Override
    public boolean isActive() {
        return getParentFragment() instanceof MsgCenterFragment && ((MsgCenterFragment) getParentFragment()).isSquareTabShown();
    }

    private void showFloatingEntry() {
        // Since isPageShown() includes isActive(), this fires only while the parent shows the
        // square tab and floating live is enabled.
        if (isPageShown() && isActive() && FloatingLiveManager.getInstance().isFloatingEnabled()) {
            FloatingLiveManager.getInstance().stopFloatingIfAllowed(getContext(), "16");
        }
    }

    protected void applyRefreshData(ChatDelegate2.Result data) {
        if (squareList != null) {
            // The refresh time is recorded even when the list controller is null, so the one-hour
            // timer starts anyway.
            squareList.onPageLoaded(data.hasMore, data.count, data.fromCache, data.updateTime);
        }
        //刷新时间
        this.lastRefreshTime = System.currentTimeMillis();

    }

    protected void applyLoadMoreData(ChatDelegate2.Result data) {
        if (squareList != null) {
            squareList.onLoadFailed(data.fromCache, Integer.valueOf(data.errorCode), data.errorMessage);
        }
    }

    private boolean isRefreshTimeout() {
        // A value of 0 means no refresh yet and never counts as expired; otherwise the limit is
        // 3,600,000 ms, so 3,600,001 ms after the last refresh gives true.
        if (this.lastRefreshTime == 0) {
            return false;
        }
        //超过一小时
        return System.currentTimeMillis() - this.lastRefreshTime > 60 * 60 * 1000;
    }

    /**
     * 分发滑动发送方法
     *
     * @param child child
     */
    protected void dispatchScrollOffset(View child) {
        if (child == null) {
            return;
        }

        int offY = child.getTop();
        int bottom = child.getBottom();

        // ratio is |top| divided by the header height. With height 300, top -150 gives 0.5; top
        // -400 gives 1.33, clamped to 1; any positive top forces 0.
        float ratio = (Math.abs(offY) * 1.0f) / child.getHeight();
        if (ratio > 1.0f || bottom < 0) {
            ratio = 1.0f;
        }

        if (ratio < 0.0f || offY > 0) {
            ratio = 0.0f;
        }
        // The ratio is sent only if the parent implements CountListener, as code 10080 with the
        // float boxed in obj.
        if (getParentFragment() instanceof CountListener) {
            Message msg = Message.obtain();
            msg.what = 10080;
            msg.obj = ratio;
            ((CountListener) getParentFragment()).onMessage(msg);
        }
    }
}

/*
 * Shows a paged two-column grid of play-together items for one tab, filled by a presenter and
 * paged by the inner PageLoader delegate. The fragment registers with SongSquareConfig only while
 * the tab is focused, resumed and no mini program is showing, and unregisters when any of these
 * stops holding; each new registration also refreshes the list. Socket command responses may
 * trigger a SongSquareConfig retry or a toast, and reward updates are posted to the main thread
 * and passed to the presenter. The presenter calls back through the view methods to update the
 * adapter, the page loader and the back-to-top button.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.response.SocketResponseEntity;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.socket.SocketErrorHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RewardUpdateEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.BannerViewHolder2;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.RewardViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.contract.PlayTogetherContract2;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.InteractStatusEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.event.MiniProgramStateEvent;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayPageState;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayCenterStatHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.SongSquareController;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.SingDancePresenter;
import com.zaltatro.fanxing.allinone.watch.playtogether.songrequest.GameMatchDialog;
import com.zaltatro.fanxing.allinone.watch.songsquare.SongSquareConfig;
import com.zaltatro.fanxing.modul.mainframe.ui.TabFocusFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 426952418)
public class SingDanceFragment extends TabFocusFragment implements View.OnClickListener, SocketMessageListener,
        PlayTogetherContract2.PlayTogetherView {
    private RecyclerView recyclerView;
    /**
     * Created once in setupLayoutManager and also read by the scroll listener to decide when to
     * load the next page.
     */
    private FixGridLayoutManager layoutManager;
    private PlayTogetherAdapter adapter;
    private View backToTopView;
    private boolean isScrolling;
    private ImageView songButton;
    /**
     * Only dismissed in onDestroy, and only while its dialog is showing.
     */
    private GameMatchDialog dialogFragment;
    /**
     * Built in onCreate; setPresenter only assigns when this is still null, so the onCreate
     * instance is kept.
     */
    private PlayTogetherContract2.PlayTogetherPresenter presenter;
    private PageLoader pageLoader;
    /**
     * Created in onViewReady, after initViews, so the adapter's view holder factory returns null
     * until then.
     */
    private SongSquareController dataLoader;
    /**
     * Set true in onLoadData and cleared by setItems, addItem and removeItem; volatile so the
     * value reported by isLoading() is seen across threads.
     */
    private volatile boolean isLoading = false;
    /** Set between onPause and onResume. */
    private boolean isTabPaused;
    /**
     * Copied from statusEntity.hasNext in setItems; it gates loadNextPage in the scroll listener
     * and is what PageLoader.hasNextPage reports.
     */
    private boolean hasMore = false;
    /**
     * Makes registerAndRefresh refresh the list only on the first call after each unregister.
     */
    private boolean isRegistered = false;
    /**
     * Bound to the main looper so posted reward, item and error work runs on the UI thread;
     * cleared and nulled in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Snapshot of MiniProgramConfig.isShowing(), refreshed when the tab becomes visible and on
     * each MiniProgramStateEvent.
     */
    protected boolean isMiniProgramOpen = false;
    /**
     * Passed to both the adapter and SongSquareController.
     */
    private String fromSource = "";

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.fa_components_play_together_2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SingDancePresenter(this);
    }

    @Override
    protected void onArgumentsReady(Bundle arg) {
        super.onArgumentsReady(arg);
        // Falls back to an empty string when the argument is absent.
        fromSource = arg.getString("from_source", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterSongSquare();
        presenter.refresh();
        presenter.loadMore();
        // All three checks are needed because the dialog or its inner Dialog may not exist;
        // dismissAllowingStateLoss also works after state has been saved.
        if (dialogFragment!=null&&dialogFragment.getDialog()!=null&&dialogFragment.getDialog().isShowing()){
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment=null;
        }
        if (handler != null) {
            // A null token removes every pending runnable, so queued reward and item updates do
            // not run after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before registering so that a later mini-program close sees the fragment as
        // resumed.
        isTabPaused = false;
        // Registers only when this tab has focus; an unfocused tab stays unregistered until
        // onTabFocusChanged(true).
        if (isTabFocused()) {
            registerAndRefresh();
            PlayCenterStatHelper.reportTabExpo(getContext(), 1002);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops onHomeVisibilityChanged from registering again while the fragment is paused.
        isTabPaused = true;
        unregisterSongSquare();
    }

    @Override
    public void onTabFocusChanged(boolean visible) {
        super.onTabFocusChanged(visible);
        Logger.debug("JDO-test", "PlayTogetherSingDanceFragment : " + visible);
        if (visible) {
            // On becoming visible, a showing mini program blocks registration; the back-to-top
            // button is hidden either way.
            isMiniProgramOpen = MiniProgramConfig.getInstance().isShowing();
            if (!isMiniProgramOpen) {
                registerAndRefresh();
            }
            hideBackToTop();
        } else {
            unregisterSongSquare();
        }
        // The presenter gets the new visibility together with the latest mini-program flag, which
        // keeps its previous value when the tab is hidden.
        if (presenter != null) {
            presenter.updateState(visible, isMiniProgramOpen);
        }
        if (visible) {
            PlayCenterStatHelper.onHomeTabClickEvent(getContext(), 1002);
            PlayCenterStatHelper.reportTabExpo(getContext(), 1002);
        }
    }

    /**
     * Order matters: the page loader must be attached before its list view is fetched, the layout
     * manager needs recyclerView, and the adapter is set last. The refresh layout and the list
     * share the same view id.
     */
    @Override
    protected void initViews(Bundle savedInstanceState, View rootView) {
        super.initViews(savedInstanceState, rootView);
        songButton = (ImageView) rootView.findViewById(ResourceIds.id.fa_sing_dance_song_entry);
        backToTopView = rootView.findViewById(ResourceIds.id.fa_sing_dance_back_top);
        backToTopView.setVisibility(View.GONE);
        songButton.setOnClickListener(this);
        backToTopView.setOnClickListener(this);
        pageLoader = new PageLoader(getBaseActivity());
        pageLoader.setRefreshLayoutId(ResourceIds.id.fa_refresh_list);
        pageLoader.setListViewId(ResourceIds.id.fa_refresh_list);
        pageLoader.setStateViewId(ResourceIds.id.fa_list_status_view);
        pageLoader.setLoadMoreEnabled(true);
        pageLoader.getStatusView().setEmptyText("暂无数据");
        pageLoader.attachView(rootView.findViewById(ResourceIds.id.fa_sing_dance_list_root), 426952418);
        adapter = new PlayTogetherAdapter(getContext(), fromSource, new PlayTogetherAdapter.ViewHolderFactory() {
            @Override
            public BannerViewHolder2 createViewHolder(View itemView) {
                // Defers to dataLoader at bind time, since dataLoader does not exist yet when the
                // adapter is created.
                return dataLoader != null ? dataLoader.obtainViewHolder(itemView) : null;
            }
        });
        recyclerView = (RecyclerView) pageLoader.getListView();
        setupLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing to page through with an empty adapter, so the load-more check is
                // skipped.
                if(adapter == null || adapter.getItemCount() == 0)
                    return;
                // Despite its name this holds the total item count. Example: with 20 items and
                // last visible position 19, 19 >= 19 is true, so the next page is requested if
                // hasMore is set.
                int visibleItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (visibleItemCount >= 1 && lastVisibleItem >= (visibleItemCount - 1)){
                    Logger.error("PlayTogetherSingDanceFragment", "是否请求下一页：" + hasMore);
                    if(hasMore) {
                        pageLoader.loadNextPage();
                    }
                }
                if(firstVisibleItem == 0 && layoutManager.findViewByPosition(0).getTop() == 0){
                }
                // isScrolling is true for any non-idle state, dragging or settling.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because the manager installed by setupLayoutManager is a
                // LinearLayoutManager subtype.
                int firstCompleteVisibleItemPosition = ((LinearLayoutManager) SingDanceFragment.this.recyclerView
                        .getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // Hides the button only while scrolling up (dy < 0) near the top; for example,
                // first fully visible position 3 with dy -12 hides it.
                if(firstCompleteVisibleItemPosition <= 4&&dy<0){
                    hideBackToTop();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * requestData runs on every call, while register and refresh run only once per registration;
     * for example, onResume and onTabFocusChanged firing together refresh once but request twice.
     */
    private void registerAndRefresh() {
        if (!isRegistered) {
            SongSquareConfig.getInstance().register(this);
            isRegistered = true;
            refreshData();
        }
        SongSquareConfig.getInstance().requestData();
    }

    private void refreshData() {
        if (pageLoader != null) {
            // Outside sing mode the two-argument loadData is used, which skips the one-argument
            // override and its gating; sing mode goes through that override.
            if (presenter != null && !presenter.isSingMode()) {
                pageLoader.loadData(true, false);
            } else {
                pageLoader.loadData(true);
            }
        }
    }

    private void unregisterSongSquare() {
        // Called whether or not the fragment is registered, and resets the flag so the next
        // registerAndRefresh refreshes again.
        SongSquareConfig.getInstance().unregister(this);
        isRegistered = false;
    }

    private void setupLayoutManager() {
        // Returns early so that running initViews again keeps the existing manager and its span
        // lookup.
        if(layoutManager != null) return;
        layoutManager = new FixGridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Fixed positions fill both columns as a full-width row; all other items take one
                // of the two columns.
                if(adapter.isFixedPosition(position)){
                    return 2;
                }
                return 1;
            }
        });
        layoutManager.setLogTag(SingDanceFragment.class.getSimpleName());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        dataLoader = new SongSquareController(getBaseActivity(), fromSource, new SongSquareController.RewardChangeListener() {
            @Override
            public void onRewardChanged(boolean visible, int rewardCount, boolean playTabReady) {
                // Reward changes arriving inside the ClickThrottle window are dropped rather than
                // queued.
                if (!ClickThrottle.canClick()) {
                    return;
                }
                EventBus2.getDefault().post(new PlayPageState(visible, rewardCount, playTabReady));
            }
        });
        // The controller is attached to the list and registered with the delegate manager so it
        // receives the page's lifecycle.
        dataLoader.attachView(recyclerView);
        getDelegateManager().addDelegate(dataLoader);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.id.fa_sing_dance_song_entry){
            if (!ClickThrottle.canClick()) {
                return;
            }
            // The song entry posts a PlayPageState with no arguments and reports the click, both
            // subject to the same throttle.
            EventBus2.getDefault().post(new PlayPageState());
            PlayCenterStatHelper.reportEntryClick(getContext(),"song");
        } else if(id == ResourceIds.id.fa_sing_dance_back_top){
            // Hidden first because hideEmpty would not hide it during the programmatic scroll.
            hideBackToTop();
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(PlayTogetherContract2.PlayTogetherPresenter presenter) {
        if(this.presenter == null){
            this.presenter = presenter;
        }
    }

    @Override
    public void setItems(List items, InteractStatusEntity statusEntity) {
        // Cleared before the host check so a response arriving after the host is gone still ends
        // the loading state.
        isLoading = false;
        if (!isHostInvalid()) {
            // The count given to the loader is that of the items argument, while the adapter is
            // filled from presenter.getTabList().
            pageLoader.onLoadSuccess(items.size(), false, System.currentTimeMillis());
            adapter.setItems(presenter.getTabList());
            Logger.debug("JDO-test", "唱跳列表数据：" + presenter.getTabList().size());
            hasMore = statusEntity.hasNext;
        }
    }

    @Override
    public void addItem(InteractStatusEntity statusEntity) {
        isLoading = false;
        if (!isHostInvalid()) {
            // hasListData follows the presenter's sing mode, so the toast shows only when the
            // presenter is not in sing mode.
            if (!pageLoader.hasListData()) {
                FxToast.showWithDuration(getActivity(), "网络似乎不太好哦", 0);
            }
            pageLoader.onNetworkError();
        }
    }

    @Override
    public void removeItem(InteractStatusEntity statusEntity) {
        isLoading = false;
        // A null entity only clears isLoading; otherwise its error code and message go to
        // onLoadFailed.
        if (!isHostInvalid() && statusEntity != null) {
            pageLoader.onLoadFailed(false, Integer.valueOf(statusEntity.errorCode), statusEntity.errorMessage);
        }
    }

    @Override
    public void clearList() {
        if (dataLoader != null) {
            // Only adapter position 0 is rebound, and only after updateSquareData runs the
            // callback; the host check covers a view torn down in between.
            dataLoader.updateSquareData(presenter.getSongSquare(), new Runnable() {
                @Override
                public void run() {
                    if (isHostInvalid()) {
                        return;
                    }
                    adapter.notifyItemChanged(0);
                }
            });
        }
    }

    @Override
    public void showEmpty() {
        // Shows content even for an empty tab list, then refreshes position 0 the same way as
        // clearList.
        adapter.setItems(presenter.getTabList());
        pageLoader.showLoadedData();

        if (dataLoader != null) {
            dataLoader.updateSquareData(presenter.getSongSquare(), new Runnable() {
                @Override
                public void run() {
                    if (isHostInvalid()) {
                        return;
                    }
                    adapter.notifyItemChanged(0);
                }
            });
        }
    }

    @Override
    public void updateItem(int position, PtTabListUiEntity tabListUiEntity) {
        // Posted so the lookup happens on the main thread; a position that is off screen has no
        // holder, so nothing is rebound, and any holder type other than RewardViewHolder is
        // ignored.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(recyclerView != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                    if(viewHolder instanceof RewardViewHolder){
                        ((RewardViewHolder) viewHolder).bindData(tabListUiEntity, position);
                    }
                }
            }
        });
    }

    @Override
    public void updateRange(int index, int size) {
        if (adapter != null) {
            // Inserts at index, then rebinds size items starting at position 1. Example: index 3,
            // size 5 inserts at 3 and rebinds positions 1 to 5.
            adapter.notifyItemInserted(index);
            adapter.notifyItemRangeChanged(1, size);
        }
    }

    @Override
    public void removeRange(int index, int size) {
        if (adapter != null) {
            // Same shape as updateRange: one removal at index, then size items rebound from
            // position 1.
            adapter.notifyItemRemoved(index);
            adapter.notifyItemRangeChanged(1, size);
        }
    }

    @Override
    public void hideEmpty() {
        int firstVisibleItemPosition = ((LinearLayoutManager) SingDanceFragment.this.recyclerView
                .getLayoutManager()).findFirstVisibleItemPosition();
        // The button appears once the first visible position is 3 or more.
        if(firstVisibleItemPosition >= 3){
            showBackToTop();
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    private void showBackToTop(){
        // Only a GONE button is animated, so repeated calls do not restart the scale-up from 0 to
        // 1 over 360 ms.
        if(backToTopView != null && backToTopView.getVisibility() == View.GONE){
            ViewCompat.setScaleX(backToTopView, 0.0f);
            ViewCompat.setScaleY(backToTopView, 0.0f);
            backToTopView.setVisibility(View.VISIBLE);
            ViewCompat.animate(backToTopView).scaleX(1.0f).scaleY(1.0f)
                    .setDuration(360).setStartDelay(0).start();
        }
    }

    private void hideBackToTop(){
        if(backToTopView != null && backToTopView.getVisibility() == View.VISIBLE){
            // Hidden instantly, with no reverse animation.
            backToTopView.setVisibility(View.GONE);
        }
    }

    /**
     * List paging delegate whose data gating depends on the presenter's sing mode instead of the
     * item count.
     */
    private class PageLoader extends BasePageDelegate {
        /**
         * Lets loadData keep passing requests through once a request has started, even when no
         * other condition holds.
         */
        private boolean isRequesting = false;
        /**
         * While false, showLoading displays the loading state; onPageReset and loadNextPage set it
         * back to false.
         */
        private boolean isPageLoaded = false;
        private int pendingPosition = -1;
        private boolean forceShowLoading = false;

        public PageLoader(Activity mContext) {
            super(mContext, 100, 1);
        }

        @Override
        protected void onLoadFinished() {
            super.onLoadFinished();
            if(hasListData() && getRefreshLayout() != null){
                if(canRefresh()){
                    getRefreshLayout().finishRefresh();
                }
            }
        }

        /**
         * Going through showContentView also reports hasNextPage to the load-more footer.
         */
        public void showLoadedData(){
            hideLoading();
            hideEmptyView();
            showContentView();
        }

        @Override
        protected boolean hasListData() {
            // Tied to sing mode rather than to how many items are loaded, which affects loadData
            // gating and the toast in addItem.
            return presenter.isSingMode();
        }

        @Override
        protected void showLoading() {
            if(forceShowLoading || !isPageLoaded){
                super.showLoading();
            }
        }

        @Override
        protected void onPageReset() {
            isPageLoaded = false;
            super.onPageReset();
        }

        @Override
        public boolean hasNextPage() {
            return hasMore;
        }

        @Override
        protected void showContentView() {
            // Both content and empty views report the current hasMore so the load-more footer
            // matches the last response.
            super.showContentView();
            onLoadMoreResult(hasNextPage());
        }

        @Override
        protected void showEmptyView() {
            super.showEmptyView();
            onLoadMoreResult(hasNextPage());
        }

        public void loadNextPage() {
            // Resets the request flags before loading, so without sing mode or an active refresh
            // the gate in loadData stops this request.
            pendingPosition = -1;
            isPageLoaded = false;
            isRequesting = false;
            loadData(true);
        }

        @Override
        public void loadData(boolean clearPage) {
            // Example: not refreshing, isRequesting false and not in sing mode gives false, so
            // finishLoading runs and no request is sent.
            boolean shouldLoadData = isRefreshing() || isRequesting || hasListData();
            if (shouldLoadData) {
                isRequesting = true;
                super.loadData(clearPage);
            } else {
                isRequesting = false;
                finishLoading();
            }
        }

        @Override
        protected void onLoadData(ListRequest request) {
            // The ListRequest goes to the presenter, which answers through setItems, addItem or
            // removeItem, each of which clears isLoading.
            isLoading = true;
            Logger.error("PlayTogetherSingDanceFragment", "调用：requestPageDatas");
            presenter.setListener(request);
        }
    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        Logger.debug("JDO-test", message.cmd + " #socket# " + message.content);
        // Commands other than the two handled ones are ignored.
        switch (message.cmd) {
        case 901: //请求socket消息的结果
            handleCmdResponse(message);
            break;
        case 303901: //打赏
            if (message != null && message.entity instanceof RewardUpdateEntity) {
                RewardUpdateEntity rewardUpdate = (RewardUpdateEntity) message.entity;
                handleRewardUpdate(rewardUpdate);
            }
            break;
        }
    }

    private void handleRewardUpdate(RewardUpdateEntity rewardUpdate) {
        // Drops null updates, non-positive reward ids and empty tab id lists before scanning.
        if (rewardUpdate == null || rewardUpdate.rewardId <= 0 || rewardUpdate.tabIds.size() <= 0) {
            return;
        }

        // tab id 1 is the sing/dance tab
        boolean isSingMsg = false;
        // Example: tabIds [3, 1] gives true and [2, 4] gives false; both cases are still
        // dispatched, only with a different flag.
        for (int i : rewardUpdate.tabIds) {
            if (i == 1) {
                isSingMsg = true;
                break;
            }
        }
        final RewardUpdateEntity reward = rewardUpdate;
        final boolean finalIsSingMsg = isSingMsg;
        dispatchReward(reward, finalIsSingMsg);
    }

    private void dispatchReward(RewardUpdateEntity reward, boolean finalIsSingMsg) {
        // Posted so the presenter's reward update runs on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                presenter.updateReward(reward, finalIsSingMsg);
            }
        });
    }

    private void handleCmdResponse(SocketMessage message) {
        try {
            int status = -1;
            int errorNumber = 0;
            String tips = null;
            JSONObject obj = null;

            // Raw JSON content takes precedence; the CmdResponse entity is used only when content
            // is null, and a message with neither is ignored.
            if (message.content != null) {
                JSONObject jsonObj = new JSONObject(message.content);
                // optInt returns 0 when the key is missing, so a response without status is not
                // treated as success and goes on to error handling.
                status = jsonObj.optInt("status");
                errorNumber = jsonObj.optInt("errorno");
                obj = jsonObj.optJSONObject("msg");
            } else if (message.entity instanceof SocketResponseEntity.CmdResponse) {
                SocketResponseEntity.CmdResponse response = (SocketResponseEntity.CmdResponse) message.entity;
                status = response.status;
                errorNumber = response.errorNo;
                if (response.msg != null) {
                    // A malformed msg leaves obj null, so tips stays null and getErrorTips gets
                    // only the error number.
                    try {
                        obj = new JSONObject(response.msg);
                    } catch (JSONException e) {
                        Logger.debug("PlayTogetherSingDanceFragment", "handleCmdResponse : " + e.toString());
                    }
                }
            } else {
                return;
            }
            // Status 1 ends handling with no retry and no toast.
            if (status == 1) {
                return;
            }

            if (obj != null) {
                tips = obj.optString("tips");
            }

            // Computed here, off the posted runnable, from the error number and any tips text.
            String tipsMsg = SocketErrorHelper.getErrorTips(errorNumber, tips);
            if (handler != null) {
                final int finalErrorNumber2 = errorNumber;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both compared values are parsed with NumberFormatUtils; a match triggers
                        // a SongSquareConfig retry instead of a toast, and any other error shows
                        // non-empty tips.
                        if (finalErrorNumber2 == NumberFormatUtils.toInt("622") || finalErrorNumber2 == NumberFormatUtils.toInt("103")) {
                            SongSquareConfig.getInstance().retry();
                        } else if (!TextUtils.isEmpty(tipsMsg)) {
                            FxToast.show(getBaseActivity(), tipsMsg);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(MiniProgramStateEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event != null) {
            // The event is only a trigger; the open state is read again from MiniProgramConfig,
            // not from the event.
            isMiniProgramOpen = MiniProgramConfig.getInstance().isShowing();
            onHomeVisibilityChanged(isMiniProgramOpen);
        }
    }
    protected void onHomeVisibilityChanged(boolean miniProgramOpen) {
        if (miniProgramOpen) {
            //进入小程序
            unregisterSongSquare();
        } else { //退出小程序
            // After a mini program closes, the fragment registers again only if the tab is focused
            // and not paused.
            if (isTabFocused() && !isTabPaused) {
                registerAndRefresh();
            }
        }
        if (presenter != null) {
            // Reports focus and mini-program state so the presenter sees the same flags the
            // registration logic used.
            presenter.updateState(isTabFocused(),miniProgramOpen);
        }
    }

    @Override
    public Activity getActivity4() {
        // Returns the fragment's own activity through super.getActivity().
        return super.getActivity();
    }
}

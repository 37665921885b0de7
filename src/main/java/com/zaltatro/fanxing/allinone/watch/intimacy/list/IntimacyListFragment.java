/*
 * Shows the live room's intimacy viewer list in a rank tab: a RecyclerView fed by
 * ViewerListAdapter, a header with a count and a join button, and a boss-seat panel attached to
 * the same root view. A refresh starts when the tab becomes visible, or 5 seconds after a follow
 * or room-refresh event. It then runs ListLoader.requestData, then presenter.loadViewerList, then
 * onViewerResult, which fills the adapter and picks the content, empty or error state. The
 * presenter is built in ListLoader's constructor with the loader as its view, and the fragment's
 * presenter field is filled only through setPresenter. Bus registration in onCreate is undone in
 * onDestroy, together with every pending delayed refresh. Most row and header actions post
 * RoomActionEvent messages on EventBus2 instead of acting directly.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.RestrictionChecker;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.EmptyView;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchdogReporter;
import com.zaltatro.fanxing.allinone.network.error.ServerErrorHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.seat.BossSeatDialogFragment;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.intimacy.IntimacyV4Contract;
import com.zaltatro.fanxing.allinone.watch.intimacy.adapter.ViewerListAdapter;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyViewerEntity;
import com.zaltatro.fanxing.allinone.watch.intimacy.presenter.IntimacyV4Presenter;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ViewerEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ChangeRoomTypeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomActionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.BossTeamSeatEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RankContributionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.viewer.ui.BossSeatPanel;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.stardiamond.helper.StarDiamondHelper;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.allinone.watch.starlight.ui.BaseRankFragment;
import com.zaltatro.fanxing.allinone.watch.starlight.ui.RankErrorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The same page id is passed to loader.attachTo and errorView.showLoading below.
 */
@PageInfoAnnotation(id = 857865182)
public class IntimacyListFragment
        extends BaseRankFragment {
    private View rootView;
    private RankErrorView errorView;


    /**
     * Null until onCreateView runs; the visibility and event handlers check it, so anything
     * arriving before the view exists does nothing.
     */
    private ListLoader loader;
    private RecyclerView recyclerView;
    private ViewerListAdapter adapter;

    private BossSeatPanel bossSeatPanel;
    /**
     * Created on the first valid seat click and reused afterwards, so each later click only calls
     * setTeamInfo on the same instance.
     */
    private BossSeatDialogFragment bossSeatDialog;
    /**
     * Computed once in onCreate and handed to the adapter constructor; a later ChangeRoomTypeEvent
     * does not recompute it.
     */
    private boolean showRankEntry;
    /**
     * Starts from the fragment arguments and is overwritten by each RoomStatusEvent; kept so the
     * count can be shown once countView exists.
     */
    private int loginCount;

    private TextView joinButton;
    private TextView countView;
    private int offsetPx;
    /**
     * Stays 0 when the join button is hidden; otherwise it holds 65dp plus 13dp, so at density 2
     * it is 130 + 26 = 156 px.
     */
    private int joinWidth;
    private View headerView;

    /**
     * -1 when no arguments are given; requestData only sends a request for 0 and 1, and the
     * adapter's first flag is true only for 1.
     */
    private int liveRoomType = -1;
    private IntimacyV4Contract.ViewerPresenter presenter;
    /**
     * Bound to the main looper so delayed refreshes touch views on the UI thread; onDestroy clears
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate from registering twice; onDestroy does
        // the matching check before unregistering.
        if (!EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().register(this);
        }

        // Without arguments, liveRoomType stays -1 and loginCount stays 0.
        if (getArguments() != null) {
            liveRoomType = getArguments().getInt("liveRoomType");
            loginCount = getArguments().getInt("loginCount", 0);
        }

        showRankEntry = shouldShowRankEntry();
        // itemListener is an instance field initializer, so it is already set when the constructor
        // finishes and before this line runs.
        adapter = new ViewerListAdapter(liveRoomType == 1, showRankEntry, itemListener);
        bossSeatPanel = new BossSeatPanel(getActivity(), null) {
            @Override
            public boolean isClickEnabled() {
                // Seat clicks are disabled for room type 1, boss rooms, channel rooms, party rooms
                // and while the panel is locked; every other case allows them.
                if (liveRoomType == 1) {
                    return false;
                }
                if (BossTeamHelper.isBossRoom()) {
                    return false;
                } else {
                    if (LiveRoomConfig.isChannelRoom() || LiveRoomConfig.isPartyRoom() || RoomStateHelper.isPanelLocked()) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            @Override
            public void onBossSeatClick(final BossTeamSeatEntity teamSeatInfo) {
                // Seats without a group id or a name are ignored before any login prompt is shown.
                if (teamSeatInfo == null || teamSeatInfo.groupId == 0 || TextUtils.isEmpty(teamSeatInfo.name)) {
                    return;
                }

                if (isHostInvalid()) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    FanxingAppFacade.startLogin((Context) getHostActivity());
                    return;
                }

                // Lazy creation; setTeamInfo runs on every accepted click, even when the dialog is
                // already on screen.
                if (bossSeatDialog == null) {
                    bossSeatDialog = BossSeatDialogFragment.newInstance();
                }
                bossSeatDialog.setTeamInfo(false, teamSeatInfo.groupId, teamSeatInfo.name, teamSeatInfo.memberCount);
                // The dialog is only shown from a FragmentActivity. Checking both isAdded and the
                // tag in the fragment manager keeps a second copy from stacking, and
                // executePendingTransactions commits the show at once so a quick second click
                // already finds the tag.
                if (getHostActivity() instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) getHostActivity();
                    Fragment attachedXFrag = activity.getSupportFragmentManager().findFragmentByTag("BossSeatDialogFragment");
                    if (!bossSeatDialog.isAdded() && attachedXFrag == null) {
                        bossSeatDialog.show(activity.getSupportFragmentManager(), "BossSeatDialogFragment");
                        activity.getSupportFragmentManager().executePendingTransactions();
                    }
                }

                // Posted whether or not the dialog was shown.
                EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.CLOSE_DIALOG));
            }

            @Override
            public void onBossTeamClick() {
                if (isHostInvalid()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    FanxingAppFacade.startLogin((Context) getHostActivity());
                    return;
                }
                // An active team gets a plain tip. Otherwise a confirm dialog offers to create or
                // join a team, and OK opens BossMainActivity for the user's own kugou id.
                if (BossTeamHelper.isTeamActive()) {
                    DialogCallbacks.showTip(getHostActivity(), null, "当前直播间还没有其他Boos团的成员进来~", "", null);
                } else {
                    DialogCallbacks.showConfirm(getHostActivity(), null, "你当前不是Boss团成员，是否创建你的Boss团或加入其他人的Boss团", "", "", true, new DialogCallbacks.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            // The dialog may be clicked after the host is gone, so validity is
                            // checked again before dismissing and starting the activity.
                            if (isHostInvalid()) {
                                return;
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            long kugouId = UserSession.getKugouId();
                            BossMainActivity.start(getHostActivity(), kugouId, 2, true);
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                        }
                    });
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fx, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * initHeader must run first because the ListLoader callbacks use headerView and countView. The
     * loader has pull-to-refresh and load-more turned off, so each request replaces the whole
     * list.
     */
    private void initViews(View rootView) {
        initHeader(rootView);

        loader = new ListLoader(getActivity());
        loader.setContentViewId(R.id.aJr);
        loader.setPullRefreshEnabled(false);
        loader.setLoadMoreEnabled(false);
        loader.attachTo(rootView, 857865182);

        errorView = (RankErrorView) findView(rootView, R.id.nZ);
        // Tapping the error view forces a reload through the loader.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loader != null) {
                    loader.reload(true);
                }
            }
        });

        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        layoutManager.setName("IntimacyListFragment");
        recyclerView = (RecyclerView) findView(rootView, R.id.aJr);
        recyclerView.setLayoutManager(layoutManager);
        //如果可以确定RecyclerView的大小不会被RecyclerView内容的变化而改变
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // While dragging or settling, the adapter is told it is scrolling and the diamond
        // animations on visible rows pause; they resume when scrolling goes idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.setScrolling(false);
                    setDiamondVisible(true);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    adapter.setScrolling(true);
                    setDiamondVisible(false);
                }
            }
        });

        // this.rootView is assigned in onCreateView before initViews is called, so it is the same
        // view as the parameter here.
        bossSeatPanel.attach(this.rootView, false);
        if (bossSeatPanel.getContentView() != null) {
            bossSeatPanel.getContentView().setBackgroundColor(getResources().getColor(R.color.gH));
        }

        // Shows the count from the arguments; later updates come from RoomStatusEvent.
        showContributionCount(loginCount);
    }

    private void initHeader(View rootView) {
        headerView = rootView.findViewById(R.id.bhY);
        joinButton = (TextView) headerView.findViewById(R.id.KK);
        countView = (TextView) headerView.findViewById(R.id.blR);

        // Both texts start blank until a count arrives.
        countView.setText("");
        joinButton.setText("");

        offsetPx = DisplayUtils.dp2px(getActivity(), 18.0f);
        // When the button is hidden, joinWidth stays 0.
        if (LiveRoomConfig.isJoinHidden()) {
            joinButton.setVisibility(View.GONE);
        } else {
            joinButton.setVisibility(View.VISIBLE);
            joinWidth = DisplayUtils.dp2px(getActivity(), 65.0f);
            ViewGroup.LayoutParams params = joinButton.getLayoutParams();
            params.width = joinWidth;
            // The layout width is set to 65dp before the extra 13dp is added, so the button
            // measures 65dp while joinWidth records 78dp.
            joinWidth += DisplayUtils.dp2px(getActivity(), 13.0f);
            joinButton.setLayoutParams(params);
        }

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks the throttle refuses are dropped.
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                // Logged-out users trigger a login request event; logged-in users jump to the
                // guard page with their own kugou id, and the dialog is then closed. openGuardPage
                // does the same.
                if (!UserSession.isLoggedIn()) {
                    EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.REQUEST_LOGIN));
                } else {
                    GuardJumpHepler.jump(UserSession.getKugouId(), false, getActivity());
                    EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.CLOSE_DIALOG));
                }
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser) {
        super.onVisibilityChanged(visibleToUser);
        if (loader == null) {
            return;
        }

        // Each time the tab becomes visible it forces a reload and refreshes the seat panel;
        // requestData drops the call if a load is still running. Hiding the tab does nothing.
        if (visibleToUser) {
            loader.requestData(true);
            bossSeatPanel.refresh(LiveRoomConfig.getEnterRoomInfo());
            onPageShown(getView());
        }
    }

    public void onEventMainThread(FollowChangeEvent event) {
        if (event == null) {
            return;
        }
        // Only follow changes for the id from RoomStateHelper.getSelfKugouId count. Actions 1 and
        // 0 both schedule the same refresh 5000 ms later, and other actions are ignored.
        if (event.kugouId == RoomStateHelper.getSelfKugouId()) {
            if (event.action == 1) {
                // Several events within 5 seconds queue several runnables; each one calls
                // requestData, which drops any that overlap a load still in flight.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loader != null) {
                            loader.requestData(true);
                            bossSeatPanel.refresh(LiveRoomConfig.getEnterRoomInfo());
                        }
                    }
                }, 5000);
            } else if (event.action == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loader != null) {
                            loader.requestData(true);
                            bossSeatPanel.refresh(LiveRoomConfig.getEnterRoomInfo());
                        }
                    }
                }, 5000);
            }
        }
    }

    public void onEventMainThread(RoomRefreshEvent event) {
        if (event == null) {
            return;
        }

        // Every non-null refresh event schedules a reload and a panel refresh 5000 ms later, with
        // no check on the event's content.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loader != null) {
                    loader.requestData(true);
                    bossSeatPanel.refresh(LiveRoomConfig.getEnterRoomInfo());
                }
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        Logger.log("dev_sale_live", "IntimacyListFragment: onDestroy: ");
        super.onDestroy();
        if (bossSeatPanel != null) {
            bossSeatPanel.release();
        }
        // A null token removes every pending runnable, so no delayed refresh runs after destroy.
        handler.removeCallbacksAndMessages(null);
        if (EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().unregister(this);
        }
    }

    public void onEventMainThread(ChangeRoomTypeEvent changeRoomTypeEvent) {
        Logger.log("dev_sale_live", "IntimacyListFragment: onEventMainThread: ChangeRoomTypeEvent");
        // Only rebinds the existing rows; the flags given to the adapter constructor and
        // showRankEntry stay as they were.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loading page that also acts as the presenter's view. It owns the in-flight flag and maps
     * each result onto content, empty, error or no-network states.
     */
    private class ListLoader extends CommonLoadingPage implements IntimacyV4Contract.ViewerView {
        /**
         * Set in requestData and cleared at the start of every onViewerResult; while true,
         * requestData returns without sending anything.
         */
        private boolean loading = false;

        public ListLoader(FragmentActivity activity) {
            super(activity, true, true);
            // Runs during construction, so the presenter is built before attachTo is called in
            // initViews.
            bindPresenter();
        }

        private void bindPresenter() {
            // No presenter is built when there is no owner activity.
            if (getOwnerActivity() != null) {
                new IntimacyV4Presenter(getOwnerActivity(), this);
            }
        }

        private void showErrorState(int errorCode, String errorMsg) {
            // The count is hidden on every failure. With a network the server error is shown;
            // without one, loading is hidden and the no-network state is shown.
            countView.setVisibility(View.INVISIBLE);
            if (FanxingAppFacade.isNetworkAvailable()) {
                showError(false, errorCode, errorMsg);
            } else {
                hideLoading();
                showNoNetwork();
            }
        }

        @Override
        public void onViewerResult(int resultType, IntimacyViewerEntity result, int errorCode, String errorMsg) {
            // Cleared before the detach check, so a result that arrives after release still lets
            // the next request go out.
            loading = false;
            if (IntimacyListFragment.this.isDetached() || isReleased()) {
                return;
            }
            // 0 is a server failure carrying its own code, 2 is a network failure with the fixed
            // code 600001, and 1 is success; any other value changes nothing but the loading flag.
            switch (resultType) {
                case 0:
                    showErrorState(errorCode, errorMsg);
                    break;
                case 2:
                    showErrorState(600001, "当前没有网络");
                    break;
                case 1:
                    ViewerEntity self = result.self;
                    // A null list is treated as empty, so the code below never has to check it
                    // again.
                    List<ViewerEntity> otherViewers = result.list != null ? result.list : new ArrayList<>();

                    // In mobile live rooms each entry gets the result's platName, and entries with
                    // cloaking 1 are removed. Removing through the iterator avoids
                    // ConcurrentModificationException, and it changes result.list itself.
                    if (LiveRoomConfig.isMobileLiveRoom()) {
                        if (otherViewers != null && otherViewers.size() > 0) {
                            Iterator<ViewerEntity> iterator = otherViewers.iterator();
                            while (iterator.hasNext()) {
                                ViewerEntity entity = iterator.next();
                                if (entity != null) {
                                    entity.plateName = result.platName;

                                    // 隐身人
                                    if (entity.cloaking == 1) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }

                    ArrayList<ViewerEntity> viewers;
                    countView.setVisibility(View.VISIBLE);

                    // The self row is kept only in mobile live rooms when the type is not 1. For
                    // example, a mobile room with type 0 keeps self, while type 1 or a non-mobile
                    // room sets it to null.
                    if (LiveRoomConfig.isMobileLiveRoom() && liveRoomType != 1) {
                        viewers = new ArrayList<>(otherViewers.size());
                        viewers.addAll(otherViewers);
                    } else {
                        viewers = new ArrayList<>(otherViewers.size());
                        viewers.addAll(otherViewers);
                        self = null;
                    }

                    adapter.updateData(viewers, self);
                    // Content shows when there is at least one viewer or a self row; an empty list
                    // with a null self shows the empty state.
                    if (viewers.size() > 0 || self != null) {
                        showContent(false, DisplayUtils.getTimestamp());
                    } else {
                        showEmpty();
                    }

                    if (errorView != null) {
                        errorView.onSuccess();
                    }
                    break;
            }
        }

        @Override
        protected boolean isDataEmpty() {
            // A null adapter counts as empty, so error handling treats the page as having nothing
            // to show.
            return adapter == null ? true : adapter.isEmpty();
        }

        @Override
        protected void showEmpty() {
            super.showEmpty();
            if (errorView != null) {
                errorView.hide();
            }
            // The header stays visible in the empty state so the count and join button remain
            // reachable.
            headerView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void showLoading() {
            super.showLoading();

            // Only when nothing is listed, the tab is visible and a refresh layout exists: any
            // running refresh is finished and the layout is reset. The error view is hidden in
            // every case.
            if (isDataEmpty() && getRefreshLayout() != null && IntimacyListFragment.this.isTabVisible) {
                if (getRefreshLayout().isRefreshing()) {
                    getRefreshLayout().finishRefresh();
                }
                getRefreshLayout().reset();
            }
            if (errorView != null) {
                errorView.hide();
            }
        }

        @Override
        public void showError(boolean force, Integer type, String msg) {
            // The base class draws its own error first, and then the error view is updated from
            // the error code.
            super.showError(force, type, msg);
            updateErrorView(type);
        }

        @Override
        protected void showNoNetwork() {
            // -1 is passed as the error code for the no-network case.
            super.showNoNetwork();
            updateErrorView(-1);
        }

        /**
         * 显示错误页面
         */
        private void updateErrorView(Integer errorCode) {
            // The default message comes from a string resource and is replaced by the empty view's
            // text when it has one; the empty view itself is hidden. With an empty list, no
            // network, server errors that ServerErrorHelper accepts, and all other errors each get
            // their own message. When rows exist, the error view is hidden and the old list stays.
            headerView.setVisibility(View.VISIBLE);

            EmptyView helper = getEmptyView();
            String errorMessage = FanxingAppFacade.getAppContext().getString(R.string.Y);
            if (helper != null) {
                helper.setVisible(false);
                CharSequence text = helper.getText();
                if (text != null) {
                    errorMessage = text.toString();
                }
            }
            if (errorView != null) {
                if (isDataEmpty()) {
                    if (NetworkUtils.isNetworkUnavailable(IntimacyListFragment.this.getContext())) {
                        errorView.showError(0, IntimacyListFragment.this.getString(R.string.Y));
                    } else {
                        if (ServerErrorHelper.isShowServerErrorMessage(errorCode)) {
                            errorView.showError(0, FanxingAppFacade.getAppContext().getString(R.string.ab));
                        } else {
                            errorView.showError(0, errorMessage);
                        }
                    }
                } else {
                    errorView.hide();
                }
            }
        }

        @Override
        protected void requestData(boolean isRefresh) {
            // Calls made during a load are dropped. Type 0 loads by room id and type 1 by the
            // star's kugou id; for any other type no request is sent. isRefresh does not change
            // what is requested.
            if (isLoading()) {
                return;
            }
            loading = true;
            if (errorView != null) {
                errorView.showLoading(false, IntimacyListFragment.this, 857865182);
            }

            switch (liveRoomType) {
                case 0:
                    long roomId = LiveRoomConfig.getRoomId();
                    presenter.loadViewerList(roomId);
                    break;
                case 1:
                    long tvKugouId = MobileLiveStaticCache.getStarKugouId();
                    presenter.loadViewerList(tvKugouId);
            }
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void setPresenter(IntimacyV4Contract.ViewerPresenter presenter) {
            // Stores the presenter on the fragment, where requestData and the follow callback both
            // read it.
            IntimacyListFragment.this.presenter = presenter;
        }
    }

    private ViewerListAdapter.ViewerActionListener itemListener = new ViewerListAdapter.ViewerActionListener() {

        @Override
        public void onItemClick(View item, int pos) {
            // Stale positions at or past the end of the adapter's list are ignored.
            if (adapter == null || adapter.getViewers() == null || pos >= adapter.getViewers().size()) {
                return;
            }

            ViewerEntity entity = adapter.getViewers().get(pos);
            // Entries with a negative userId cannot be opened.
            if (entity == null || entity.userId < 0) {
                return;
            }

            // For mystic star seats, the user's own seat only shows a toast. A seat with no
            // encrypted id, or a room that is not a mobile, game or big live room, also shows a
            // toast. Otherwise message 701001 is posted with the nickname, logo and encrypted id.
            // Other rows post message 700 with the user id. Both paths then close the dialog.
            boolean isStarSeat = StarDiamondHelper.isMysticOn(entity.starvipType, entity.starvipLevel, entity.mysticStatus);
            if (isStarSeat) {
                if (UserSession.isLoggedIn() && entity.userId == UserSession.getUserId()) {
                    FxToast.show(getContext(), "", 1);
                    return;
                }
                if (TextUtils.isEmpty(entity.encryptUserId) || (!LiveRoomConfig.isMobileLiveRoom() && !LiveRoomConfig.isGameRoom() && !LiveRoomConfig.isBigLiveRoom())) {
                    FxToast.show(getContext(), "", 1);

                } else {
                    MobileViewerEntity viewerEntity = new MobileViewerEntity();
                    viewerEntity.nickName = entity.nickName;
                    viewerEntity.ckimg = entity.userLogo;
                    viewerEntity.ckid = String.valueOf(entity.encryptUserId);
                    EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.HANDLE_MESSAGE, MessageFactory.obtain(701001, viewerEntity)));
                    EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.CLOSE_DIALOG));
                }
            } else {
                MobileViewerEntity viewerEntity = new MobileViewerEntity();
                viewerEntity.userId = entity.userId;
                EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.HANDLE_MESSAGE, MessageFactory.obtain(700, viewerEntity)));
                EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.CLOSE_DIALOG));
            }
        }

        @Override
        public void onFamiliarClick() {
            // Goes through the same throttle and login handling as the join button.
            IntimacyListFragment.this.openGuardPage();
        }

        @Override
        public void onManageClick() {
            // A restriction interception stops here. If contribution is disabled, a toast is
            // shown. Otherwise the dialog closes, report 2005 and a statistics event are sent, and
            // the contribution page opens before RankContributionEvent is posted.
            if (RestrictionChecker.getInstance().interceptIfNeeded(IntimacyListFragment.this.getActivity(), getResources().getString(R.string.nG))) {
                return;
            } else if (LiveRoomConfig.isContributionDisabled()) {
                FxToast.showRes((Context) getActivity(), R.string.dl, 0);
            } else {
                EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.CLOSE_DIALOG));
                WatchdogReporter.getInstance().report(2005);
                StatisticsReporter.onEvent(hostActivity, "fx_liveroom_doufen_entry_rkcontri_click", StatisticsReporter.getCommonParams(), "", "new");

                GuardJumpHepler.jumpToContribution(hostActivity);
                EventBus2.getInstance().post(new RankContributionEvent());
            }
        }

        @Override
        public void onFollowClick(final ViewerEntity viewer) {
            if (viewer == null) {
                return;
            }

            boolean isFansTeamMember;
            boolean isLittleGuard;
            boolean isGuard;
            boolean isLighted;

            // Room-level fans info, when present, decides the flags; otherwise they are read from
            // the clicked viewer's entity.
            if (LiveRoomConfig.getFansInfo() != null) {
                isFansTeamMember = LiveRoomConfig.isFansTeamMember();
                isLittleGuard = LiveRoomConfig.getFansInfo().isLittleGuard();
                isGuard = LiveRoomConfig.getFansInfo().isGuard();
                isLighted = LiveRoomConfig.getFansInfo().isLighted();
            } else {
                isFansTeamMember = ViewerEntity.isFansTeamMember(viewer);
                isLittleGuard = viewer.isLittleGuard();
                isGuard = viewer.isGuard();
                isLighted = viewer.isLighted();
            }

            // For a lit member, the buildParams flag is true only when the user is neither a guard
            // nor a little guard; for example, a lit guard gets false. Unlit members always get
            // false. The statistics value is 2 for lit and 3 for unlit.
            if (isFansTeamMember) {
                // 是粉丝团成员
                if (isLighted) {
                    if (isLittleGuard || isGuard) {
                        handleMessage(MessageFactory.obtain(205283, RoomJumpHelper.Params.buildParams(false, "")));
                    } else {
                        handleMessage(MessageFactory.obtain(205283, RoomJumpHelper.Params.buildParams(true, "")));
                    }

                    StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_fansgroup_homepage_lightenbutton_click.getKey(), String.valueOf(2));
                } else {
                    handleMessage(MessageFactory.obtain(205283, RoomJumpHelper.Params.buildParams(false, "")));
                    StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_fansgroup_homepage_lightenbutton_click.getKey(), String.valueOf(3));
                }
            } else {
                // 不是粉丝团成员
                FollowHelper.followWithFlagAndCallback(hostActivity, RoomStateHelper.getSelfKugouId(), true, false, null, new FollowHelper.FollowCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.log("new_fans", "");
                        FxToast.show((Context) hostActivity, "关注成功，榜单稍后刷新", 1);
                        if (presenter != null) {
                            switch (liveRoomType) {
                                case 0:
                                    presenter.loadViewerList(LiveRoomConfig.getRoomId());
                                    break;
                                case 1:
                                    presenter.loadViewerList(MobileLiveStaticCache.getStarKugouId());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        FxToast.show((Context) hostActivity, "", 1);
                    }
                });

                // Logged as soon as the follow starts, before its result is known.
                StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_fansgroup_homepage_lightenbutton_click.getKey(), String.valueOf(1));
            }
        }
    };

    /**
     * Starts true, matching the animations' running state. The flag changes only when recyclerView
     * exists, so a call made before the view is built has no effect and is not recorded.
     */
    private boolean diamondShown = true;
    public void setDiamondVisible(boolean shown) {
        if (diamondShown != shown) {
            if (recyclerView != null) {
                diamondShown = shown;
                // Only rows attached at this moment are paused or resumed, and a star icon is
                // touched only when it is visible.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    View diamond = child.findViewById(R.id.bnP);
                    FaStarDiamondKingView starIcon = (FaStarDiamondKingView) child.findViewById(R.id.bnR);
                    if (shown) {
                        RankIconUtils.resume(diamond);
                        if (starIcon != null && starIcon.getVisibility() == View.VISIBLE) {
                            RankIconUtils.resume(starIcon.iconView);
                        }
                    } else {
                        RankIconUtils.pause(diamond);
                        if (starIcon != null && starIcon.getVisibility() == View.VISIBLE) {
                            RankIconUtils.pause(starIcon.iconView);
                        }
                    }
                }
            }
        }
    }

    private boolean shouldShowRankEntry() {
        // Lite builds and a disabled global switch return false. Otherwise the entry shows in
        // rooms that are neither party nor channel, and in channel rooms only when the channel
        // switch is on; party rooms never show it. For example, a channel room with the channel
        // switch off returns false.
        if (AdapterConfig.isLite()) {
            return false;
        }
        boolean isEventShow = AppConstants.isContributionEntryEnabled();
        if (!isEventShow) {
            return false;
        }
        if ((!LiveRoomConfig.isPartyRoom() && !LiveRoomConfig.isChannelRoom()) || (LiveRoomConfig.isChannelRoom() && AppConstants.isChannelContributionEntryEnabled())) {
            return true;
        }
        return false;
    }

    public void onEventMainThread(RoomStatusEvent event) {
        if (event == null) {
            return;
        }
        // Stored as well as shown, so an event that arrives before the view exists is still used
        // when initViews calls showContributionCount.
        loginCount = event.count;
        showContributionCount(loginCount);
    }

    private void showContributionCount(int consume) {
        String message = "" + NumberFormatUtils.format((long) consume) + "";
        // Before the view is built countView is null and only loginCount keeps the value.
        if (countView != null) {
            countView.setText(message);
        }
    }

    private void openGuardPage() {
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.REQUEST_LOGIN));
        } else {
            GuardJumpHepler.jump(UserSession.getKugouId(), false, getActivity());
            EventBus2.getInstance().post(new RoomActionEvent(RoomActionEvent.CLOSE_DIALOG));
        }
    }
}

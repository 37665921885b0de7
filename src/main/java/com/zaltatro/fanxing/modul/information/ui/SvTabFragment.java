/*
 * Shows one user's short videos as a paged list with a sort filter, a multi-select delete mode,
 * draft loading, exposure statistics and optional in-list autoplay. The inner VideoListLoader
 * drives paging. For a first page outside sort mode 2 it first fetches a card entry, then requests
 * the list page and merges it into the adapter, dropping duplicate ids. Scroll events, tab
 * visibility and lifecycle callbacks share the adapter, the layout manager and the handler, so
 * initViews must run before any load. Edit mode blocks automatic next-page loading until it ends.
 * Deletions go through a confirm dialog, a JSON payload and a delete protocol.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;
import com.zaltatro.fanxing.allinone.adapter.web.WebPageOpener;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.BottomPaddingHelper;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.helper.PersonalCardHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ProtocolConfig;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringRequestCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingEvent;
import com.zaltatro.fanxing.allinone.watch.recycle.ImageRecycler;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneBindHelper;
import com.zaltatro.fanxing.modul.information.entity.UserShortVideoCard;
import com.zaltatro.fanxing.modul.information.entity.UserShortVideoListEntity;
import com.zaltatro.fanxing.modul.information.helper.CurrentKeyHolder;
import com.zaltatro.fanxing.modul.information.helper.OptionPopupMenu;
import com.zaltatro.fanxing.modul.mine.event.EnterEditModeEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.ProcessLoadHelper;
import com.zaltatro.fanxing.modul.playlist.ListRuleVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.shortvideo.adapter.ShortVideoAdapter;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoItemEntity;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoTagItemEntity;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.shortvideo.opus.protocol.OpusDeleteProtocol;
import com.zaltatro.fanxing.shortvideo.opus.protocol.UserOpusListProtocol;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.fanxing.shortvideo.stats.PlayStatsBuilder;
import com.zaltatro.fanxing.util.ShortVideoExposureStats;
import com.zaltatro.fanxing.util.ShortVideoListStaticsHelper;
import com.zaltatro.shortvideo.common.base.PageNavigator;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;
import com.zaltatro.shortvideo.draft.store.DraftManager;
import com.zaltatro.shortvideoapp.module.record.recordopt.dialog.UploadDialogPresenter;
import com.zaltatro.shortvideoapp.module.videoedit.report.VideoEditReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as its own click, popup-item, playlist-source, selection and item-event listener, so the
 * adapter, the filter popup and the playlist controller all call back into this one instance.
 */
@PageInfoAnnotation(id = 214683117)
public class SvTabFragment extends BaseDynamicFragment implements View.OnClickListener, OptionPopupMenu.ItemClickListener, PlayListSource, ShortVideoAdapter.SelectionListener, ShortVideoAdapter.ShortVideoClickListener {
    private FixGridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * The adapter's data list is the single store that loading, reporting and deletion all edit in
     * place through getDataList, each followed by notifyDataSetChanged.
     */
    ShortVideoAdapter videoAdapter;
    /**
     * Read from the arguments with -1 when absent, and overwritten by onUserInfoLoaded. Every load
     * path requires a value above 0, so a missing id leaves the list empty until user info
     * arrives.
     */
    private long kugouId;
    private Handler handler;
    private TextView filterText;
    private OptionPopupMenu filterPopup;
    /**
     * Popup entries in display order. A position in this array is the popup index, which
     * onItemClick and toFilterIndex convert to and from sortMode.
     */
    private String[] filterNames = {"按热度", "按最新", "只看串串精选"};
    private View guideLayout;
    private View filterLayout;
    private ImageView closeImage;
    private View anchorView;
    private VideoListLoader listLoader;
    private View topBarItem;
    /**
     * The sort value sent with each list request. It starts at 0, which toFilterIndex maps to
     * entry 1 of filterNames, so that entry is the initial filter label.
     */
    private int sortMode = 0;
    TextView countText;
    private View filterInfoLayout;
    private TextView filterTip;
    /**
     * Card entry returned by the card request. applyListResult places it at the head of a first
     * page unless sortMode is 2. It is null when the card request fails or returns no shortVideo.
     */
    private ShortVideoTagItemEntity pickedTag;
    private ShortVideoHelper entryHelper;
    private Dialog publishDialog;
    private UploadDialogPresenter recordOptHelper;
    private ShortVideoListStaticsHelper reportHelper;
    /**
     * Both flags are derived once from listFrom in onCreate: 2 sets isSpecialSource and 1 sets
     * isPersonalPage. Any other value leaves both false.
     */
    private boolean isSpecialSource = false;
    private boolean isPersonalPage = false;
    private boolean padBottom;
    private boolean isLiveRoom;
    private LinearLayout bottomLayout;
    private Button cancelButton;
    private ShortVideoExposureStats chuanChuanStatics;
    private int listFrom;
    private ListRuleVideoPlayController playlistHelper;
    private ImageRecycler scrollHelper;
    /**
     * Set on the first successful list response. onUserInfoLoaded uses it to start a refresh only
     * when no list has arrived yet.
     */
    private boolean listLoadedOnce;
    /**
     * While false, the scroll listener does nothing at all, so neither next-page loading nor
     * exposure reporting runs during edit mode.
     */
    private boolean autoLoadEnabled = true;
    /**
     * Shared callback for loadDrafts. draftLoading is cleared before the finishing check, so a
     * callback that arrives after the host is finishing still releases the guard.
     */
    private ISessionManager.SessionListenerAdapter draftCallback = new ISessionManager.SessionListenerAdapter() {
        @Override
        public void onDraftsLoaded(List<VideoDraft> drafts) {
            SvTabFragment.this.draftLoading = false;
            if (SvTabFragment.this.isHostFinishing()) {
                return;
            }
            SvTabFragment.this.videoAdapter.setDrafts(drafts);
            SvTabFragment.this.videoAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Keeps loadDrafts from starting a second load while one is pending. It is set when a load
     * starts and cleared only inside the draft callbacks.
     */
    private boolean draftLoading = false;
    /**
     * Runs on every scroll state change, and only when the adapter already has data and edit mode
     * is off.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (!SvTabFragment.this.videoAdapter.getDataList().isEmpty() && SvTabFragment.this.autoLoadEnabled) {
                // Worked example: with 10 items the threshold is (10 - 1) * 2 / 3 = 6 in integer
                // arithmetic. A next page is requested once position 6 or later is visible and the
                // loader still reports more pages.
                int itemCount = SvTabFragment.this.layoutManager.getItemCount();
                int lastVisiblePosition = SvTabFragment.this.layoutManager.findLastVisibleItemPosition();
                // Start loading the next page once two thirds of the list have been reached
                if (itemCount >= 1 && SvTabFragment.this.listLoader.hasNextPage()
                        && lastVisiblePosition >= (itemCount - 1) * 2 / 3) {
                    SvTabFragment.this.listLoader.loadNextPage(true);
                }
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling stops, visible items
                // are reported and recycling is re-enabled after 1000 ms. During drag or settle
                // only the recycler's scroll state is refreshed.
                if (newState == 0) {
                    SvTabFragment.this.reportVisibleItems();
                    SvTabFragment.this.onEditExitDelayed(true, 1000L);
                } else {
                    SvTabFragment.this.refreshScrollState();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, kugouId stays 0 and listFrom stays 0. Nothing then loads until
        // onUserInfoLoaded supplies an id.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.kugouId = arguments.getLong("KEY_SHORTVIDEO_KUGOUID", -1L);
            this.listFrom = arguments.getInt("KEY_SHORTVIDEO_LIST_FROM", 0);
            this.isSpecialSource = this.listFrom == 2;
            this.isPersonalPage = this.listFrom == 1;
            this.padBottom = this.getArguments().getBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", false);
        }

        // reportHelper collects ids of videos seen on screen. chuanChuanStatics collects picked
        // tag items. Both are flushed in onPause and when the tab is hidden.
        this.reportHelper = new ShortVideoListStaticsHelper(3, 1);
        this.chuanChuanStatics = new ShortVideoExposureStats(FAStatisticsKey.fx_shortvideo_personalPage_ChuanTag_show.getKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_fragment_user_info_sv_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before anything loads, because list callbacks post scheduleReport and
        // checkAutoPlay through it and both posts are skipped while it is null. onDestroy clears
        // its queue.
        this.handler = new Handler();
        // The order matters. initViews creates listLoader and videoAdapter, and loadFirstPage,
        // loadDrafts and setSelectionListener all read them.
        this.initViews(view);
        this.loadFirstPage();
        // tabVisible is updated by setUserVisibleHint. Drafts load here only for a visible tab;
        // onResume and onTabVisibilityChanged retry later.
        if (this.tabVisible) {
            loadDrafts(this.draftCallback);
        }

        this.setLoadingState(this.getUserVisibleHint());
        this.videoAdapter.setSelectionListener((ShortVideoAdapter.SelectionListener) this);
    }

    /**
     * The cancel button label doubles as selection state. onClick compares it with the
     * all-selected text to decide between clearing and selecting all, so these two strings must
     * stay identical to the one compared there.
     */
    @Override
    public void onSelectionChanged(boolean allSelected) {
        if (this.cancelButton != null) {
            if (allSelected) {
                this.cancelButton.setText("取消选择");
            } else {
                this.cancelButton.setText("全选");
            }
        }
    }

    /**
     * Called when the adapter toggles edit mode. Entering shows the bottom bar, drops the list's
     * bottom padding and blocks auto-loading. Leaving reverses all three.
     */
    @Override
    public void onEditModeChanged(boolean editing) {
        if (editing) {
            // The event is posted only on the switch into
            // edit mode, not on repeated calls while already editing.
            if (this.isPersonalPage && this.bottomLayout.getVisibility() == View.GONE) {
                EventBus2.getDefault().post(new EnterEditModeEvent());
            }

            this.bottomLayout.setVisibility(View.VISIBLE);
            BottomPaddingHelper.clearPadding(this.getContext(), this.recyclerView);
            this.autoLoadEnabled = false;
        } else {
            this.bottomLayout.setVisibility(View.GONE);
            BottomPaddingHelper.applyPadding(this.getContext(), this.recyclerView);
            this.autoLoadEnabled = true;
        }

    }

    @Override
    public void onEditExitDelayed(boolean enabled, long delay) {
        if (this.scrollHelper != null) {
            this.scrollHelper.setRecycleEnabled(enabled, delay);
        }

    }

    /**
     * Does nothing unless the adapter is in edit mode. Otherwise it leaves edit mode, resets the
     * cancel label to its select-all text, hides the bar and re-enables auto-loading.
     */
    public void exitEditMode() {
        if (this.videoAdapter != null && this.videoAdapter.isEditMode()) {
            this.videoAdapter.setEditMode(false);
            this.onSelectionChanged(false);
            this.bottomLayout.setVisibility(View.GONE);
            this.autoLoadEnabled = true;
        }

    }

    /**
     * Wires cancel and confirm to onClick. Calling onSelectionChanged(false) seeds the cancel
     * label that onClick later compares. With padBottom, the bar gets the same bottom padding that
     * BottomPaddingHelper gives the list.
     */
    private void initBottomBar(View root) {
        this.bottomLayout = (LinearLayout) findView(root, R.id.fa_sv_tab_layout_bottom);
        this.cancelButton = (Button) findViewWithClick(root, R.id.fa_sv_tab_button_cancel, this);
        this.onSelectionChanged(false);
        findViewWithClick(root, R.id.fa_sv_tab_button_confirm, this);
        if (this.padBottom) {
            this.bottomLayout.setPadding(0, 0, 0, BottomPaddingHelper.getPadding(this.getContext()));
        }

    }

    /**
     * When visible to the user, the recycler state is refreshed and recycling comes back after 500
     * ms. Playback resumes only for a visible tab that has a playlist controller, and drafts
     * reload for a visible tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            this.refreshScrollState();
            this.onEditExitDelayed(true, 500L);
        }

        if (this.playlistHelper != null && this.tabVisible) {
            this.playlistHelper.setFocus(true);
            this.playlistHelper.resumePlay();
        }

        if (this.tabVisible) {
            loadDrafts(this.draftCallback);
        }

    }

    /**
     * Acts only after views exist and only on the personal page. It is skipped while a load is
     * pending. A load starts only when DraftManager reports drafts; with none, the flag stays
     * false and the adapter's drafts are untouched.
     */
    private void loadDrafts(ISessionManager.SessionListenerAdapter callback) {
        if (this.videoAdapter != null) {
            if (this.isPersonalPage) {
                if (this.draftLoading) {
                    return;
                }

                if (DraftManager.getInstance().hasDrafts(false)) {
                    this.draftLoading = true;
                    DraftManager.getInstance().loadDrafts(callback);
                }

            }
        }
    }

    /**
     * Flushes both statistics, turns recycling off at once, pauses playback and, for a visible
     * tab, leaves edit mode. A selection therefore does not survive a pause of the visible tab.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.reportHelper != null) {
            this.reportHelper.flush();
        }

        if (this.chuanChuanStatics != null) {
            this.chuanChuanStatics.reportExposure();
        }

        if (this.getUserVisibleHint()) {
            this.onEditExitDelayed(false, 0L);
        }

        if (this.playlistHelper != null) {
            this.playlistHelper.pausePlay();
        }

        if (this.tabVisible) {
            this.exitEditMode();
        }

    }

    /**
     * Removing every handler message drops pending report and checkAutoPlay runnables, and the
     * checkAutoPlay one reads playlistHelper, which is set to null below. The loader and
     * controller are nulled after release, so later null checks skip them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        if (this.filterPopup != null) {
            this.filterPopup.dismiss();
        }

        if (this.listLoader != null) {
            this.listLoader.release();
            this.listLoader = null;
        }

        if (this.playlistHelper != null) {
            this.playlistHelper.release();
            this.playlistHelper = null;
        }

        if (this.recordOptHelper != null) {
            this.recordOptHelper.release();
        }

        this.dismissPublishDialog();
    }

    /**
     * Hiding flushes the same statistics as onPause and leaves edit mode. Showing gives the
     * controller focus, resumes playback, and refreshes the list when it is empty and an id is
     * known; drafts then reload.
     */
    @Override
    public void onTabVisibilityChanged(boolean visible) {
        super.onTabVisibilityChanged(visible);
        if (!visible) {
            if (this.reportHelper != null) {
                this.reportHelper.flush();
            }

            if (this.chuanChuanStatics != null) {
                this.chuanChuanStatics.reportExposure();
            }
        }

        if (this.playlistHelper != null) {
            this.playlistHelper.setFocus(visible);
            if (visible) {
                this.playlistHelper.resumePlay();
            }
        }

        if (visible) {
            if (this.kugouId > 0L && this.listLoader != null && this.listLoader.isDataEmpty()) {
                this.listLoader.refresh(true);
            }

            loadDrafts(this.draftCallback);
        } else {
            this.exitEditMode();
        }

    }

    /**
     * A host refresh reloads the first page only for the visible tab; a hidden tab ignores it.
     */
    @Override
    public void onRefreshRequest() {
        super.onRefreshRequest();
        if (this.tabVisible) {
            this.loadFirstPage();
        }

    }

    /**
     * The adapter is redrawn only when the live-room flag flips; for example, roomId 0 gives false
     * and leaves a false flag unchanged. The first load is started here if no list response has
     * arrived, which covers arguments without an id. The guide tip is re-evaluated because it
     * depends on kugouId.
     */
    @Override
    public void onUserInfoLoaded(UserEntity user) {
        super.onUserInfoLoaded(user);
        if (user != null) {
            this.kugouId = user.getKugouId();
            boolean inLiveRoom = user.getRoomId() > 0;
            if (this.isLiveRoom != inLiveRoom) {
                this.isLiveRoom = inLiveRoom;
                if (this.videoAdapter != null) {
                    this.videoAdapter.setInLiveRoom(inLiveRoom);
                    this.videoAdapter.notifyDataSetChanged();
                }
            }

            if (!this.listLoadedOnce && this.kugouId > 0L && this.listLoader != null) {
                this.listLoader.refresh(true);
            }

            this.showGuideTip();
        }
    }

    /**
     * The error view is toggled only while the adapter is missing or empty, so a network change
     * never covers videos already on screen.
     */
    @Override
    public void onNetworkStateChanged(boolean networkError) {
        super.onNetworkStateChanged(networkError);
        if (this.videoAdapter == null || this.videoAdapter != null && this.videoAdapter.isEmpty()) {
            if (this.listLoader != null) {
                if (networkError) {
                    this.listLoader.showNetworkError();
                } else {
                    this.listLoader.hideErrorView();
                }
            }
        }

    }

    /**
     * tabVisible mirrors this hint. Becoming visible restarts the loading animation and re-enables
     * recycling after 500 ms. Becoming hidden pauses the animation and disables recycling at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.tabVisible = isVisibleToUser;
        this.setLoadingState(isVisibleToUser);
        if (isVisibleToUser) {
            this.onEditExitDelayed(true, 500L);
        } else {
            this.onEditExitDelayed(false, 0L);
        }

    }

    /**
     * Turns off the loading view's automatic animation so visibility alone controls it. It does
     * nothing unless the loader is showing that view. When visible, a running animation is stopped
     * before starting, so it restarts rather than resumes; when hidden, it is paused.
     */
    private void setLoadingState(boolean visible) {
        if (this.listLoader != null) {
            FACommonLoadingView loadingView = this.listLoader.getLoadingView();
            if (loadingView != null) {
                loadingView.setAutoAnimate(false);
                if (!this.listLoader.isLoadingShown()) {
                    return;
                }

                if (visible) {
                    if (loadingView.isAnimating()) {
                        loadingView.stopAnimation();
                    }

                    loadingView.startAnimation();
                } else {
                    loadingView.pauseAnimation();
                }

            }
        }
    }

    /**
     * Builds the loader, list, adapter and header views. The loader's pull-to-refresh is off and
     * its state view padding is zeroed. One FixGridLayoutManager is shared by the list, the
     * adapter, the scroll listener and scrollHelper.
     */
    private void initViews(View root) {
        this.initBottomBar(root);
        this.topBarItem = root.findViewById(R.id.fx_top_bar_item);
        if (this.isPersonalPage) {
            this.topBarItem.setVisibility(View.GONE);
        }

        this.listLoader = new VideoListLoader(this.getActivity());
        this.listLoader.attachTo(root);
        this.listLoader.setRefreshEnabled(false);
        this.listLoader.getStateView().setPaddingLeft(0);
        this.listLoader.getStateView().setPaddingTop(0);
        this.listLoader.getStateView().setPaddingRight(0);
        this.listLoader.getStateView().setPaddingBottom(0);
        this.listLoader.getStateView().setEmptyText("Ta还没有视频作品哦~");
        this.layoutManager = new FixGridLayoutManager(this.hostActivity, 1, false);
        this.layoutManager.setDebugName("svTabFragment##RecyclerView");
        this.recyclerView = (RecyclerView)this.listLoader.getListView();
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.videoAdapter = new ShortVideoAdapter(this.hostActivity, this.listFrom);
        this.videoAdapter.setLayoutManager(this.layoutManager);
        this.videoAdapter.setItemEventListener((ShortVideoAdapter.ItemEventListener)this);
        this.videoAdapter.setInLiveRoom(this.isLiveRoom);
        this.recyclerView.setAdapter(this.videoAdapter);
        if (this.padBottom) {
            BottomPaddingHelper.applyPadding(this.getContext(), this.recyclerView);
        }

        this.initScrollHelper();
        this.guideLayout = root.findViewById(R.id.fx_short_video_string_guide_layout);
        this.closeImage = (ImageView)root.findViewById(R.id.fx_close_img);
        this.countText = (TextView)root.findViewById(R.id.fx_short_video_count);
        this.filterText = (TextView)root.findViewById(R.id.fx_filter_conditions_tv);
        this.filterLayout = root.findViewById(R.id.fx_filter_conditions_layout);
        this.anchorView = root.findViewById(R.id.fx_anchor_point);
        this.filterInfoLayout = root.findViewById(R.id.fx_filter_info_and_num_layout);
        this.filterTip = (TextView)root.findViewById(R.id.fx_filter_video_tip);
        this.guideLayout.setOnClickListener(this);
        this.closeImage.setOnClickListener(this);
        this.filterLayout.setOnClickListener(this);
        this.showGuideTip();
        this.updateFilterText(this.toFilterIndex(this.sortMode));
        // Worked example: listFrom 2 follows the app-wide autoplay setting, and every other
        // listFrom counts as true. The personal page never gets a playlist controller, which is
        // why every playlistHelper use is null-checked.
        boolean autoPlay = this.isSpecialSource ? AppConstants.isListAutoPlayEnabled() : true;
        if (!this.isPersonalPage && autoPlay) {
            this.playlistHelper = new ListRuleVideoPlayController(this.getActivity(), 2);
            this.playlistHelper.setListProvider(this);
            this.playlistHelper.setAutoPlayNext(false);
            this.playlistHelper.attachRecyclerView(this.recyclerView);
        }

    }

    /**
     * The anonymous ImageRecycler reads the list, visible positions and item drawables through
     * this fragment. Positions come from completely visible items and are -1 without a layout
     * manager. Drawable and position lookups fall back to null and -1 without an adapter.
     */
    private void initScrollHelper() {
        this.scrollHelper = new ImageRecycler() {
            @Override
            public boolean isHostDestroyed() {
                return SvTabFragment.this.isHostFinishing();
            }

            @Override
            public RecyclerView getRecyclerView() {
                return SvTabFragment.this.recyclerView;
            }

            @Override
            public int getFirstVisiblePosition() {
                return SvTabFragment.this.layoutManager == null ? -1 : SvTabFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition();
            }

            @Override
            public int getLastVisiblePosition() {
                return SvTabFragment.this.layoutManager == null ? -1 : SvTabFragment.this.layoutManager.findLastCompletelyVisibleItemPosition();
            }

            @Override
            public Drawable getItemDrawable(RecyclerView.ViewHolder holder) {
                return SvTabFragment.this.videoAdapter != null ? SvTabFragment.this.videoAdapter.getItemDrawable(holder) : null;
            }

            @Override
            public int getItemPosition(RecyclerView.ViewHolder holder) {
                return SvTabFragment.this.videoAdapter != null ? SvTabFragment.this.videoAdapter.getItemPosition(holder) : -1;
            }
        };
    }

    /**
     * Needs both a positive kugouId and a loader. With an id of 0 or -1, it does nothing.
     */
    private void loadFirstPage() {
        if (this.kugouId > 0L && this.listLoader != null) {
            this.listLoader.refresh(true);
        }

    }

    /**
     * Posted 100 ms after applyListResult notifies the adapter, so the visible range is read after
     * that change rather than within the same call.
     */
    private void scheduleReport() {
        if (this.handler != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SvTabFragment.this.reportVisibleItems();
                }
            }, 100L);
        }
    }

    /**
     * Worked example: first -1, last 7 and 5 items clamp to positions 0 through 4. Each non-null
     * item is recorded by id. Tag items whose biz_extend has pickedChuanChuan equal to 1 also go
     * to chuanChuanStatics. Only onPause and hiding the tab send the data.
     */
    private void reportVisibleItems() {
        if (this.layoutManager != null && this.reportHelper != null) {
            List items = this.videoAdapter.getDataList();
            if (items != null && !items.isEmpty()) {
                int first = this.layoutManager.findFirstVisibleItemPosition();
                int last = this.layoutManager.findLastVisibleItemPosition();
                if (first < 0) {
                    first = 0;
                }

                if (last > items.size() - 1) {
                    last = items.size() - 1;
                }

                while(first <= last) {
                    ShortVideoItemEntity item = (ShortVideoItemEntity)items.get(first);
                    if (item != null) {
                        this.reportHelper.record(item.id);
                        if (item instanceof ShortVideoTagItemEntity) {
                            ShortVideoTagItemEntity tagItem = (ShortVideoTagItemEntity)item;
                            if (this.chuanChuanStatics != null && tagItem.biz_extend != null && tagItem.biz_extend.pickedChuanChuan == 1) {
                                this.chuanChuanStatics.addVisibleId(tagItem.id);
                            }
                        }
                    }

                    ++first;
                }

            }
        }
    }

    /**
     * ClickThrottle.tryAcquire drops taps that come too fast. The player gets a copy of the list,
     * the item's index within that list, the loader's current page and kugouId. The progress value
     * stays 0 unless listFrom is 2 and the controller's selected item is at the tapped position.
     */
    @Override
    public void onItemClick(ArrayList<ShortVideoItemEntity> items, ShortVideoItemEntity item, int position) {
        if (ClickThrottle.tryAcquire()) {
            if (item != null) {
                float progress = 0.0F;
                if (this.isSpecialSource && this.playlistHelper != null && this.playlistHelper.getSelectedItem() != null && this.playlistHelper.getSelectedItem().position == position) {
                    progress = this.playlistHelper.getVolume();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("key.from", 102);
                bundle.putInt("key.position", items.indexOf(item));
                bundle.putInt("key.page.index", this.listLoader.getCurrentPage());
                bundle.putLong("key.kugou.id", this.kugouId);
                bundle.putFloat("key.progress.play", progress);
                // The live-room flag is true for every source except listFrom 2.
                bundle.putBoolean("KEY_IS_SHOW_LIVEROOM", !this.isSpecialSource);
                bundle.putInt("key.from.list.source", 3);
                SVPlayerActivity.start(this.getActivity(), bundle, new ArrayList(items));
                StatisticsReporter.onEvent(this.getActivity(), "fx_short_video_opus_list_main_click_entry");
                StatisticsReporter.onEvent(this.hostActivity, "fx3_short_video_list_click", item.id, "", PlayStatsBuilder.build(item));
            }

        }
    }

    /**
     * A user without login info is sent to login. Otherwise publishing continues only after the
     * phone-binding check, whose result goes to handleLoginResult.
     */
    @Override
    public void onPublishClick() {
        if (!UserSession.hasLoginInfo()) {
            FanxingAppFacade.startLogin(this.getContext());
        } else {
            PhoneBindHelper.checkPhoneBound(this.hostActivity, (bound) -> {
                this.handleLoginResult(bound);
            });
        }

    }

    /**
     * bound is the phone-binding result. The presenter is created once, reused, and released in
     * onDestroy. OK on its entry dismisses that dialog and opens the download dialog; cancel does
     * nothing. An unbound user gets the bind dialog instead.
     */
    private void handleLoginResult(boolean bound) {
        if (bound) {
            if (this.recordOptHelper == null) {
                this.recordOptHelper = new UploadDialogPresenter(this.hostActivity);
            }

            this.recordOptHelper.showEntry(new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    SvTabFragment.this.showEntryDialog();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                }
            }, ShortVideoManager.getInstance().isReady());
        } else {
            PhoneBindHelper.createBindDialog(this.hostActivity);
        }

    }

    /**
     * The helper is created lazily. The returned dialog is kept so onDestroy can dismiss it.
     */
    private void showEntryDialog() {
        if (this.entryHelper == null) {
            this.entryHelper = new ShortVideoHelper();
        }

        this.publishDialog = this.entryHelper.showDownloadDialog(this.getActivity(), "", "", "", "", "", "", null);
    }

    private void dismissPublishDialog() {
        if (this.publishDialog != null && this.publishDialog.isShowing()) {
            this.publishDialog.dismiss();
        }

    }

    @Override
    public void onPersonalCardClick() {
        PersonalCardHelper.handleClick();
    }

    /**
     * The loading dialog is shown before the process load starts and dismissed only from the
     * finish callback.
     */
    @Override
    public void onCoverClick() {
        VideoEditReporter.reportEntry(this.getContext(), "3");
        final Dialog loadingDialog = ProcessLoadHelper.createLoadingDialog(this.getActivity(), 491153471);
        loadingDialog.show();
        ProcessLoadHelper.loadProcess(this.getActivity(), new ProcessLoadHelper.ProcessCallback() {
            @Override
            public void onProcessFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * After permission is granted, it toasts when there are no drafts. It sets draftLoading
     * directly, bypassing the personal-page and pending checks of loadDrafts, so it runs on any
     * page. Loaded drafts go to the adapter, and the draft box opens only outside edit mode.
     * Denial and dismissal do nothing.
     */
    @Override
    public void onLocalVideoClick() {
        NetworkHelper.requestPermission(this.getActivity(), new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
                if (!DraftManager.getInstance().hasDrafts(false)) {
                    FxToast.show((Context)SvTabFragment.this.getActivity(), "暂无草稿内容");
                    return;
                }

                SvTabFragment.this.draftLoading = true;
                DraftManager.getInstance().loadDrafts(new ISessionManager.SessionListenerAdapter() {
                    @Override
                    public void onDraftsLoaded(List<VideoDraft> drafts) {
                        SvTabFragment.this.draftLoading = false;
                        if (!SvTabFragment.this.isHostFinishing()) {
                            if (drafts != null && drafts.size() > 0) {
                                SvTabFragment.this.videoAdapter.setDrafts(drafts);
                                SvTabFragment.this.videoAdapter.notifyDataSetChanged();
                                if (!SvTabFragment.this.videoAdapter.isEditMode()) {
                                    PageNavigator.openDraftBox(SvTabFragment.this.hostActivity);
                                }
                            } else {
                                FxToast.show((Context)SvTabFragment.this.getActivity(), "暂无草稿内容");
                            }

                        }
                    }
                });
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onDismissed() {
            }
        });
    }

    @Override
    public void onVideoCoverClick(ShortVideoItemEntity item) {
        WebPageOpener.openPageWithFrom(this.getContext(), 1);
    }

    /**
     * Dispatches by view id. Closing the guide stores false under its preference key, so
     * showGuideTip keeps it hidden afterwards.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fx_close_img) {
            if (this.guideLayout != null) {
                this.guideLayout.setVisibility(View.GONE);
            }

            SpHelper.put(this.getContext(), "key_sv_tab_user_main_state_tip_id", false);
        } else if (view.getId() == R.id.fx_filter_conditions_layout) {
            this.showFilterPopup();
        } else if (view.getId() == R.id.fx_short_video_string_guide_layout) {
            WebPageOpener.openPageWithFrom(this.getContext(), 2);
        } else if (view.getId() == R.id.fa_sv_tab_button_confirm) {
            // The delete dialog opens only for a non-empty selection; otherwise a toast asks for
            // one.
            List<ShortVideoItemEntity> selected = this.videoAdapter.getSelectedItems();
            if (selected != null && !selected.isEmpty()) {
                this.confirmDelete();
            } else {
                FxToast.showMessage(this.getHostContext(), "请选择要删除的短视频", 0);
            }
        } else if (view.getId() == R.id.fa_sv_tab_button_cancel && this.videoAdapter != null) {
            // The label decides the action: the all-selected text clears the selection, and any
            // other text selects everything. The label is then switched to match.
            if ("取消选择".equals(this.cancelButton.getText())) {
                this.videoAdapter.clearSelection();
                this.onSelectionChanged(false);
            } else {
                this.videoAdapter.selectAll();
                this.onSelectionChanged(true);
            }
        }

    }

    /**
     * OK builds the payload from the selection at that moment and deletes it. Cancel leaves edit
     * mode, re-enables recycling after 500 ms, and refreshes when the list has become empty.
     */
    public void confirmDelete() {
        DialogUtil.showConfirmDialog(this.getContext(), "确定删除选中的短视频？", "提醒：将同时删除相关动态", "删除", "取消", false, true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                if (SvTabFragment.this.videoAdapter != null) {
                    List<ShortVideoItemEntity> selected = SvTabFragment.this.videoAdapter.getSelectedItems();
                    SvTabFragment.this.deleteOpus(selected, SvTabFragment.this.buildOpusJson(selected));
                }

            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
                SvTabFragment.this.exitEditMode();
                SvTabFragment.this.onEditExitDelayed(true, 500L);
                if ((SvTabFragment.this.videoAdapter.getDataList() == null || SvTabFragment.this.videoAdapter.getDataList().isEmpty()) && SvTabFragment.this.listLoader != null) {
                    SvTabFragment.this.listLoader.refresh(true);
                }

            }
        });
    }

    /**
     * Worked example: two selected items give a two-element JSON array whose objects carry type
     * and id. Null or empty input returns null, which deleteOpus treats as nothing to delete.
     */
    public String buildOpusJson(List<ShortVideoItemEntity> items) {
        if (items != null && !items.isEmpty()) {
            ArrayList opusList = new ArrayList();
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                ShortVideoItemEntity item = (ShortVideoItemEntity)iterator.next();
                OpusDel opus = new OpusDel();
                opus.type = item.type;
                opus.id = item.id;
                opusList.add(opus);
            }

            return JsonHelper.toJson(opusList);
        } else {
            return null;
        }
    }

    /**
     * No request is sent for an empty selection or a null payload. On success, the selected
     * entities are removed from the adapter list by equality and the total is reduced by the
     * selection size; for example, 12 minus 3 deleted shows 9. Failures are toasted by
     * ToastErrorCallback.
     */
    private void deleteOpus(final List<ShortVideoItemEntity> items, String json) {
        if (items != null && !items.isEmpty() && json != null) {
            OpusDeleteProtocol protocol = new OpusDeleteProtocol(this.getActivity());
            protocol.delete(json, new ToastErrorCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    if (!SvTabFragment.this.isHostFinishing() && SvTabFragment.this.videoAdapter.getDataList() != null) {
                        SvTabFragment.this.videoAdapter.getDataList().removeAll(items);
                        long count = SvTabFragment.this.videoAdapter.getVideoCount() - (long)items.size();
                        SvTabFragment.this.videoAdapter.setVideoCount(count);
                        SvTabFragment.this.videoAdapter.notifyDataSetChanged();
                        SvTabFragment.this.countText.setText("共" + count + "个");
                        SvTabFragment.this.exitEditMode();
                        FxToast.showMessage(SvTabFragment.this.getActivity(), "删除成功啦~", 0);
                        StatisticsReporter.onEvent(SvTabFragment.this.getActivity(), "fx_short_video_opus_list_main_del_success");
                    }
                }
            });
        }
    }

    /**
     * position is the popup index. The list scrolls to the top and is cleared before the first
     * page reloads, so items from the previous sort are not shown meanwhile. The statistics event
     * carries the new sortMode, while the label uses the popup index.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Popup order is hot, latest, picked; the request sort modes are latest 0, hot 1, picked 2
        if (position == 0) {
            this.sortMode = 1;
        } else if (position == 1) {
            this.sortMode = 0;
        } else if (position == 2) {
            this.sortMode = 2;
        }

        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }

        if (this.videoAdapter != null) {
            this.videoAdapter.getDataList().clear();
            this.videoAdapter.notifyDataSetChanged();
        }

        this.loadFirstPage();
        this.setLoadingState(this.getUserVisibleHint());
        StatisticsReporter.onEvent(this.getActivity(), FAStatisticsKey.fx_shortvideo_personalpage_filter.getKey(), "" + this.sortMode);
        this.updateFilterText(position);
        if (this.filterLayout != null) {
            this.filterLayout.setSelected(true);
        }

    }

    /**
     * Indexes outside filterNames are ignored and leave the label unchanged.
     */
    private void updateFilterText(int index) {
        if (this.filterText != null && this.filterNames != null) {
            if (index >= 0 && index < this.filterNames.length) {
                this.filterText.setText(this.filterNames[index]);
            }

        }
    }

    /**
     * The popup is created once, with this fragment as its item listener. A showing popup is
     * dismissed and shown again rather than toggled. It is offset from anchorView by -119 dp and
     * 15 dp, and the current sort's index is passed to it. Opening it hides the one-time filter
     * tip.
     */
    private void showFilterPopup() {
        if (this.filterPopup == null) {
            this.filterPopup = new OptionPopupMenu(this.getContext(), this.filterNames);
            this.filterPopup.setItemClickListener(this);
        }

        if (this.filterPopup.isShowing()) {
            this.filterPopup.dismiss();
        }

        this.filterPopup.showAt(this.anchorView, -DisplayUtils.dpToPx(this.getContext(), 119.0F), DisplayUtils.dpToPx(this.getContext(), 15.0F), 3, this.toFilterIndex(this.sortMode));
        if (this.filterTip != null) {
            this.filterTip.setVisibility(View.GONE);
        }

    }

    /**
     * Called from showEmpty just before the empty view appears. Sort mode 2 gets its own message;
     * the others get the default text also set in initViews.
     */
    private void updateEmptyText() {
        if (this.listLoader != null) {
            if (this.listLoader.isDataEmpty()) {
                if (this.sortMode == 2) {
                    this.listLoader.getStateView().setEmptyText("暂无入选串串视频");
                } else {
                    this.listLoader.getStateView().setEmptyText("Ta还没有视频作品哦~");
                }
            }

        }
    }

    /**
     * Never runs for listFrom 2. Posted to the view and re-checks the context when it runs. The
     * guide appears only when the listed user is the logged-in user, the preference is still true
     * (default true), and CurrentKeyHolder matches this class; showing it also claims that key.
     */
    private void showGuideTip() {
        if (this.guideLayout != null && !this.isSpecialSource) {
            this.guideLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (SvTabFragment.this.getContext() != null) {
                        boolean showTip = SpHelper.get(SvTabFragment.this.getContext(), "key_sv_tab_user_main_state_tip_id", true);
                        if (SvTabFragment.this.kugouId > 0L && SvTabFragment.this.kugouId == UserSession.getKugouId() && showTip && CurrentKeyHolder.matchesCurrentKey(SvTabFragment.class.getName())) {
                            SvTabFragment.this.guideLayout.setVisibility(View.VISIBLE);
                            CurrentKeyHolder.setCurrentKey(SvTabFragment.class.getName());
                        } else {
                            SvTabFragment.this.guideLayout.setVisibility(View.GONE);
                        }

                    }
                }
            });
        }
    }

    /**
     * Toggles the row that holds the filter and the video count.
     */
    private void setFilterVisible(boolean visible) {
        if (this.filterInfoLayout != null) {
            if (visible) {
                this.filterInfoLayout.setVisibility(View.VISIBLE);
            } else {
                this.filterInfoLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Supplies the playlist controller with the adapter's videos between the first and last
     * visible positions. Before views exist, it returns null.
     */
    @Override
    public List<SelectedItem> getItems() {
        if (this.videoAdapter != null && this.recyclerView != null && this.layoutManager != null) {
            int first = this.layoutManager.findFirstVisibleItemPosition();
            int last = this.layoutManager.findLastVisibleItemPosition();
            return this.videoAdapter.getVisibleVideos(this.layoutManager, first, last);
        } else {
            return null;
        }
    }

    /**
     * Passes the adapter's item count to scrollHelper, unless the host is finishing or either
     * object is missing.
     */
    public void refreshScrollState() {
        if (!this.isHostFinishing() && this.videoAdapter != null && this.scrollHelper != null) {
            this.scrollHelper.onScrolling(this.videoAdapter.getItemCount());
        }

    }

    /**
     * Event-bus handler for FloatingEvent: while visible and not finishing, it re-enables
     * recycling after 500 ms.
     */
    public void onEventMainThread(FloatingEvent event) {
        if (!this.isHostFinishing() && this.getUserVisibleHint()) {
            this.onEditExitDelayed(true, 500L);
        }

    }

    /**
     * A one-time tip, outside the personal page and only when the info row is visible. The
     * preference is written before the tip shows, so it appears at most once per stored value. The
     * tip hides itself after 3000 ms.
     */
    private void showFilterTip() {
        if (!this.isPersonalPage) {
            if (this.filterInfoLayout != null && this.filterInfoLayout.getVisibility() == View.VISIBLE) {
                boolean shown = SpHelper.get(this.getContext(), "key_sv_tab_filter_conditions_tip_id", false);
                if (!shown) {
                    SpHelper.put(this.getContext(), "key_sv_tab_filter_conditions_tip_id", true);
                    if (this.filterTip != null && this.filterTip.getVisibility() != View.VISIBLE) {
                        this.filterTip.setVisibility(View.VISIBLE);
                        this.filterTip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SvTabFragment.this.filterTip.setVisibility(View.GONE);
                            }
                        }, 3000L);
                    }
                }
            }
        }
    }

    // Maps a sort mode to the position of its entry in the filter popup
    private int toFilterIndex(int mode) {
        // Inverse of the mapping in onItemClick: mode 0 (latest) gives 1, mode 1 (hot) gives
        // 0, mode 2 (picked) gives 2. Any other value falls back to 0, the hot entry.
        if (mode == 0) {
            return 1;
        } else if (mode != 1 && mode != 2) {
            return 0;
        } else {
            return mode == 2 ? 2 : 0;
        }
    }

    /**
     * Paging delegate for the list. hasMore holds the hasNext flag of the latest list response and
     * is read by the scroll listener through hasNextPage.
     */
    private class VideoListLoader extends BasePageDelegate {
        private boolean hasMore = false;

        public VideoListLoader(Activity activity) {
            super(activity);
        }

        /**
         * Emptiness is judged by the adapter's item count. The refresh on show, the empty text and
         * onLoadSuccess all rely on this.
         */
        @Override
        protected boolean isDataEmpty() {
            return SvTabFragment.this.videoAdapter == null || SvTabFragment.this.videoAdapter.getItemCount() <= 0;
        }

        @Override
        public boolean hasNextPage() {
            return this.hasMore;
        }

        @Override
        public boolean shouldLoad() {
            return !this.isHostDestroyed();
        }

        /**
         * Shows a no-more-data toast when a load-more result reports no further data, unless the
         * host is gone.
         */
        @Override
        protected void onLoadMoreResult(boolean hasMoreData) {
            if (!this.isHostDestroyed()) {
                if (!hasMoreData) {
                    FxToast.showMessage(this.activity, "没有更多数据了", 0);
                }

            }
        }

        @Override
        protected void showEmpty() {
            SvTabFragment.this.updateEmptyText();
            super.showEmpty();
        }

        /**
         * Worked example: sortMode 2 with zero results keeps the info row visible, while sortMode
         * 0 with zero items hides it.
         */
        @Override
        public void onLoadSuccess(int count, boolean fromCache, long updateTime) {
            super.onLoadSuccess(count, fromCache, updateTime);
            if (SvTabFragment.this.sortMode == 2) {
                SvTabFragment.this.setFilterVisible(true);
            } else {
                SvTabFragment.this.setFilterVisible(!this.isDataEmpty());
            }

        }

        /**
         * Leaves edit mode first, so a selection never spans a reload. A first page outside
         * sortMode 2 fetches the card, and every outcome of that request continues to loadPage. A
         * failure clears pickedTag. Later pages and sortMode 2 go straight to loadPage.
         */
        @Override
        protected void requestPage(final ListRequest request) {
            if (!this.isHostDestroyed()) {
                SvTabFragment.this.exitEditMode();
                if (request.isFirstPage() && SvTabFragment.this.sortMode != 2) {
                    HttpClientFactory.create().url("https://fx1.service.example/fxservice/offline_content/chooseStar/getShortVideoCard").protocol(ProtocolConfig.GET_SHORT_VIDEO_CARD).param("kugouId", SvTabFragment.this.kugouId).useGet().execute(new NetworkCallback<UserShortVideoCard>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            this.onCardLoaded((UserShortVideoCard)response);
                        }

                        public void onCardLoaded(UserShortVideoCard card) {
                            if (!VideoListLoader.this.isHostDestroyed()) {
                                if (card != null && card.shortVideo != null) {
                                    card.shortVideo.is_person_card = true;
                                    SvTabFragment.this.pickedTag = card.shortVideo;
                                } else {
                                    SvTabFragment.this.pickedTag = null;
                                }

                                VideoListLoader.this.loadPage(request, false);
                            }
                        }

                        @Override
                        public void onFail(Integer code, String message) {
                            if (!VideoListLoader.this.isHostDestroyed()) {
                                SvTabFragment.this.pickedTag = null;
                                VideoListLoader.this.loadPage(request, true);
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            if (!VideoListLoader.this.isHostDestroyed()) {
                                SvTabFragment.this.pickedTag = null;
                                VideoListLoader.this.loadPage(request, true);
                            }
                        }
                    });
                } else {
                    this.loadPage(request, false);
                }
            }
        }

        /**
         * The request carries kugouId, whether it equals the logged-in user's id, the page and
         * sortMode. cardRequestFailed is passed through to applyListResult.
         */
        void loadPage(final ListRequest request, final boolean cardRequestFailed) {
            UserOpusListProtocol.requestList(SvTabFragment.this.kugouId, SvTabFragment.this.kugouId == UserSession.getKugouId(), request.getPage(), SvTabFragment.this.sortMode, new NetworkCallback<UserShortVideoListEntity>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    this.onListLoaded((UserShortVideoListEntity)response);
                }

                public void onListLoaded(UserShortVideoListEntity result) {
                    if (!VideoListLoader.this.isHostDestroyed() && result != null) {
                        SvTabFragment.this.listLoadedOnce = true;
                        VideoListLoader.this.applyListResult(result, request, this.isFromCache(), this.getLastUpdateTime(), cardRequestFailed);
                        // Posted with a 0 ms delay, so checkAutoPlay runs after this callback
                        // returns and after the adapter has been notified.
                        if (SvTabFragment.this.playlistHelper != null && SvTabFragment.this.handler != null) {
                            SvTabFragment.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SvTabFragment.this.playlistHelper.checkAutoPlay();
                                }
                            }, 0L);
                        }

                    }
                }

                @Override
                public void onFail(Integer code, String message) {
                    if (!VideoListLoader.this.isHostDestroyed()) {
                        VideoListLoader.this.onLoadFail(this.isFromCache(), code, message);
                        if (SvTabFragment.this.videoAdapter.getDataList().isEmpty()) {
                            SvTabFragment.this.setFilterVisible(false);
                            SvTabFragment.this.videoAdapter.setVideoCount(0L);
                            SvTabFragment.this.videoAdapter.notifyDataSetChanged();
                        }

                        if (SvTabFragment.this.tabVisible && SvTabFragment.this.playlistHelper != null) {
                            SvTabFragment.this.playlistHelper.resumePlay();
                        }

                    }
                }

                // Same handling as onFail, except that the network error view is shown.
                @Override
                public void onNetworkError() {
                    if (!VideoListLoader.this.isHostDestroyed()) {
                        VideoListLoader.this.showNetworkError();
                        if (SvTabFragment.this.videoAdapter.getDataList().isEmpty()) {
                            SvTabFragment.this.setFilterVisible(false);
                            SvTabFragment.this.videoAdapter.setVideoCount(0L);
                            SvTabFragment.this.videoAdapter.notifyDataSetChanged();
                        }

                        if (SvTabFragment.this.tabVisible && SvTabFragment.this.playlistHelper != null) {
                            SvTabFragment.this.playlistHelper.resumePlay();
                        }

                    }
                }
            });
        }

        /**
         * A first page replaces the adapter data. Later pages are appended after dropping ids
         * already shown. Then the report, recycling, load state and count are updated.
         */
        private void applyListResult(final UserShortVideoListEntity result, ListRequest request, boolean fromCache, long updateTime, boolean cardRequestFailed) {
            List<ShortVideoTagItemEntity> list = result.list;
            if (list == null) {
                list = new ArrayList<>();
            }

            // hasMore is updated before merging, so the next scroll check sees the new value.
            this.hasMore = result.hasNext;
            boolean firstPage = request.isFirstPage();
            if (firstPage) {
                SvTabFragment.this.videoAdapter.getDataList().clear();
                if (SvTabFragment.this.pickedTag != null && SvTabFragment.this.sortMode != 2) {
                    SvTabFragment.this.videoAdapter.getDataList().add(SvTabFragment.this.pickedTag);
                }

                // Drop the entry that is already shown as the personal card at the top
                if (!list.isEmpty() && !SvTabFragment.this.videoAdapter.getDataList().isEmpty()) {
                    // Worked example: data [card "a"] with list [b, a, c] is scanned from the end,
                    // finds "a" at index 1 and removes it, giving [a, b, c]. Only one match is
                    // removed. The data was just cleared, so this check runs only when pickedTag
                    // was added.
                    for(int i = list.size() - 1; i >= 0; --i) {
                        if (list.get(i).id != null && list.get(i).id.equals(SvTabFragment.this.videoAdapter.getDataList().get(0).id)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
            } else {
                // Worked example: shown ids {a, b, c} with a page of [c, d] appends only d.
                HashSet<String> shownIds = new HashSet<>();
                Iterator shownIterator = SvTabFragment.this.videoAdapter.getDataList().iterator();

                while(shownIterator.hasNext()) {
                    ShortVideoItemEntity shown = (ShortVideoItemEntity)shownIterator.next();
                    if (shown != null) {
                        shownIds.add(shown.id);
                    }
                }

                Iterator<ShortVideoTagItemEntity> iterator = list.iterator();

                while(iterator.hasNext()) {
                    ShortVideoItemEntity item = iterator.next();
                    if (item != null && shownIds.contains(item.id)) {
                        iterator.remove();
                    }
                }
            }

            SvTabFragment.this.videoAdapter.getDataList().addAll(list);
            SvTabFragment.this.videoAdapter.notifyDataSetChanged();
            SvTabFragment.this.scheduleReport();
            // After a first page, and only while visible, recycling is re-enabled after 1000 ms.
            if (firstPage && SvTabFragment.this.getUserVisibleHint()) {
                SvTabFragment.this.onEditExitDelayed(true, 1000L);
            }

            // Goes through the overridden onLoadSuccess, which sets the info row's visibility
            // after the base class handles the load.
            this.onLoadSuccess(this.getPageSize(), fromCache, updateTime);
            if (firstPage) {
                if (SvTabFragment.this.countText != null) {
                    // result.count is the user's total, not the page size. It is posted to
                    // countText's queue, so the adapter count and the label update after this call
                    // returns.
                    SvTabFragment.this.countText.post(new Runnable() {
                        @Override
                        public void run() {
                            SvTabFragment.this.videoAdapter.setVideoCount(result.count);
                            SvTabFragment.this.videoAdapter.notifyDataSetChanged();
                            SvTabFragment.this.countText.setText("共" + result.count + "个");
                        }
                    });
                }

                // The one-time filter tip is checked only after a first page, once onLoadSuccess
                // has set the row's visibility.
                SvTabFragment.this.showFilterTip();
            }

        }
    }

    /**
     * One element of the delete payload. buildOpusJson fills only type and id, and JsonHelper
     * serializes a list of these.
     */
    private class OpusDel implements BaseResponse {
        int type;
        String id = "";

        private OpusDel() {
        }
    }

    /**
     * Failure toasts appear only while the host is active. A server message is shown only when it
     * is non-empty. onSuccess is empty, so deleteOpus supplies the success handling.
     */
    class ToastErrorCallback extends StringRequestCallback {
        public ToastErrorCallback() {
        }

        @Override
        public void onNetworkError() {
            if (SvTabFragment.this.isHostActive()) {
                FxToast.showResource(SvTabFragment.this.getActivity(), R.string.fa_no_network_tips, 0);
            }

        }

        @Override
        public void onFail(Integer code, String message) {
            if (SvTabFragment.this.isHostActive()) {
                if (!TextUtils.isEmpty(message)) {
                    FxToast.showMessage(SvTabFragment.this.getActivity(), message, 0);
                }

            }
        }

        @Override
        public void onSuccess(String result) {
        }
    }
}

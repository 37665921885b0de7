/*
 * Hosts a main-screen page that pairs a live-room list tab with a dynamics feed tab and, in some
 * setups, a third video tab, all in a ViewPager under a top bar of follow, publish, video-board
 * and master-entry buttons. initTabs fills the tab list and may swap the two static tab indexes.
 * initViews builds the top bar, the pager and its adapter, and setupViewPager attaches the adapter
 * only on first visibility, then picks the start page after a short delay. Visibility callbacks
 * from the parent container and from this fragment drive one shared ListVideoPlayController, which
 * the adapter hands to the live page as its play source, and send focus changes to the child
 * pages. Event handlers update the follow count, the tab badges, the floating song-entry window
 * and jumps to the dynamics tab; jump requests that arrive before the pager is ready are parked in
 * pending fields and replayed by setupViewPager.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.DynamicsRefreshable;
import com.zaltatro.allinone.watch.dynamic.config.DynamicsConfig;
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.event.DynamicsSwipeEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicRemoteLoader;
import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicsFragment;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFullScreenFragment;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsSecondaryFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.download.DownloadEvent;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;
import com.zaltatro.fanxing.modul.mainframe.event.MainFrameEvent;
import com.zaltatro.fanxing.allinone.watch.research.PageIdKey;
import com.zaltatro.fanxing.allinone.watch.research.ResearchReporter;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.allinone.watch.songplay.DynamicsEntryHelper;
import com.zaltatro.fanxing.allinone.watch.songplay.EntryEvent;
import com.zaltatro.fanxing.chat.connection.EntryRedPointHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatistics;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicFollowHelper;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicTopicTracker;
import com.zaltatro.fanxing.modul.mainframe.bi.CountDownRefresher;
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle;
import com.zaltatro.fanxing.modul.mainframe.helper.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;
import com.zaltatro.fanxing.modul.mainframe.event.OpenDynamicTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.RedCountEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabStyleEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowCountManager;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowRoomEntry;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.PublishGuideTip;
import com.zaltatro.fanxing.modul.mainframe.widget.FollowInOneSmartTabLayout;
import com.zaltatro.fanxing.modul.me.ui.StarCenterActivity;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingProvider;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoHelper;
import com.zaltatro.fanxing.util.StateCallback;
import com.zaltatro.shortvideo.event.ShortVideoEvent;
import com.zaltatro.shortvideoapp.module.record.recordopt.dialog.UploadDialogPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@PageInfoAnnotation(id = 543369515)
public class MainDynamicsFragment extends AbsMainTabFragment implements DynamicsCallback, ITabStyle, PlayControllerProvider {
    /**
     * Static, so the swap done by initTabs in secondary mode is seen by every instance, by the
     * adapter and by the tab view initializer; the defaults match the non-secondary order, where
     * position 0 is the dynamics tab and position 1 the live tab.
     */
    public static int liveTabIndex = 1;
    /**
     * Position of the dynamics page; also passed to UserSourceHelper as the reference index
     * whenever the current page is reported.
     */
    public static int dynamicTabIndex = 0;
    /**
     * Created in initTopBar and given the live page as its play-list source by the adapter; its
     * playable flag follows the combined visibility worked out in updateVideoPlayState.
     */
    private ListVideoPlayController videoPlayController;
    /**
     * Drives the floating song-play window bound to the fa_dynamics_song_play_win view; fed by the
     * cloud-music, entry, download, main-frame and login handlers below.
     */
    private DynamicsEntryHelper entryHelper;
    /**
     * Badge shift in pixels, computed once in adjustRedCountMargin from the badge's text width;
     * zero means it has not been measured yet.
     */
    private int redCountOffset;
    private View statusBarSpace;
    /**
     * Only created when initTabs runs outside secondary mode, so every use checks for null.
     */
    private CountDownRefresher countDownRefresher;
    /**
     * Created lazily by startScrollMonitor while the pager scrolls; stopScrollMonitor sets it to
     * null, so the next scroll builds a new one.
     */
    private StateCallback scrollStateCallback;
    /**
     * Short-video event that arrived before the pager had an adapter; setupViewPager consumes it
     * by jumping to the dynamics tab.
     */
    private ShortVideoEvent pendingShortVideoEvent;
    /**
     * Weak, so onCreateView can reuse the inflated root across view recreation without the
     * fragment keeping it alive once it is released.
     */
    private WeakReference<View> rootViewRef;
    private RelativeLayout followLayout;
    private View svMasterView;
    private TextView followCountText;
    private ImageView followIcon;
    private ImageView videoBoardIcon;
    private ImageView addDynamicIcon;
    /**
     * Badge text views taken from the tab views at the live and dynamics positions; null until the
     * tab strip builds those views, which the badge handlers check.
     */
    private TextView liveTabRedCount;
    private TextView dynamicTabRedCount;
    private FollowInOneSmartTabLayout tabLayout;
    private ViewPager viewPager;
    private View topBar;
    private TabPagerAdapter pagerAdapter;
    private ImageView publishIcon;
    private UploadDialogPresenter uploadDialogPresenter;
    private PublishGuideTip publishGuideTip;
    /**
     * Tab descriptors indexed by pager position; filled by initTabs before the adapter exists,
     * then read for type lookups by the publish, focus and selection code.
     */
    private List<TabInfo> tabs = new ArrayList<>();
    /**
     * True until setupViewPager attaches the adapter; OpenDynamicTabEvent uses it to decide
     * whether to defer the jump.
     */
    private boolean isFirstShow = true;
    /**
     * Set on the first visible callback; notifyTabFocus does nothing before then, so children hear
     * nothing about focus while the page has never been shown.
     */
    private boolean hasBeenVisible = false;
    /**
     * Guards ShortVideoHelper.reportEnter so it fires at most once per onCreateView.
     */
    private boolean statsReported = false;
    private boolean pendingOpenDynamicTab = false;
    /**
     * Last value passed to onFragmentVisibilityChanged; ANDed with the parent's visibility when
     * deciding whether video may play.
     */
    private boolean tabVisible = false;
    private boolean parentVisible = false;
    /**
     * Set when onCreate gets a saved bundle; lets the parent-visibility path run setupViewPager
     * and makes setup restore savedPosition instead of choosing the live tab.
     */
    private boolean restoredFromState = false;
    private boolean fromTopBar;
    /**
     * Takes the static live index at construction time, then the saved KEY_CUR_POSITION when state
     * is restored.
     */
    private int savedPosition = liveTabIndex;

    // type: 6 live hall tab, 1 dynamics tab, 16 or 2 optional third tab
    private static class TabInfo {
        /**
         * Type code that picks the publish entry type, the top-bar button set, and whether the
         * live video may resume; the adapter picks page fragments by list position, not by this
         * type.
         */
        int type;
        String title;

        public TabInfo(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    /**
     * Applies the saved display mode before super.onCreate, so DynamicsConfig already holds it
     * while fragment state, child pages included, is restored. A saved bundle marks the instance
     * as restored and recovers the pager position, falling back to liveTabIndex. A KEY_PAGE_ACTION
     * argument equal to action_open_dynamic_tab queues a jump to the dynamics tab plus the publish
     * dialog for when the pager is first set up.
     */
    @Override
    public void onCreate(Bundle bundle) {
        restoreDisplayMode(bundle);
        super.onCreate(bundle);
        if (bundle != null) {
            this.restoredFromState = true;
            this.savedPosition = bundle.getInt("KEY_CUR_POSITION", liveTabIndex);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.pendingOpenDynamicTab = TextUtils.equals(arguments.getString("KEY_PAGE_ACTION", ""), "action_open_dynamic_tab");
        }
    }

    /**
     * Saves the current page and, when DynamicsConfig reports a display mode of zero or more, that
     * mode under quality_sv_enable_value for restoreDisplayMode to reapply; a negative mode counts
     * as unset and is not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (!(bundle == null || this.viewPager == null)) {
            bundle.putInt("KEY_CUR_POSITION", this.viewPager.getCurrentItem());
        }
        int displayMode = DynamicsConfig.getDisplayMode();
        if (displayMode >= 0) {
            bundle.putInt("quality_sv_enable_value", displayMode);
        }
    }

    /**
     * Reads the mode saved by onSaveInstanceState; -1, the default for a missing key, is ignored,
     * and any error is printed and swallowed so restoring cannot abort onCreate.
     */
    private void restoreDisplayMode(Bundle bundle) {
        if (bundle != null) {
            try {
                int displayMode = bundle.getInt("quality_sv_enable_value", -1);
                if (displayMode >= 0) {
                    DynamicsConfig.setDisplayMode(displayMode);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Resets the one-shot enter report and retries it, then returns the cached root while the weak
     * reference still holds it. Before a cached root is returned it is detached by clearing every
     * child of its former parent; only when no cached root survives is the layout inflated and the
     * tabs and views built.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.statsReported = false;
        checkStatsReport();
        View view = this.rootViewRef != null ? this.rootViewRef.get() : null;
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            View inflate = layoutInflater.inflate(R.layout.fx_main_frame_dynamics_fragment, viewGroup, false);
            this.rootViewRef = new WeakReference<>(inflate);
            // initTabs must run before initViews: it may swap the static indexes that the tab view
            // initializer and adapter read, and it fills the list that the adapter counts.
            initTabs();
            initViews(inflate);
            view = inflate;
        }
        return view;
    }

    /**
     * While this tab is visible, reports a live-list exposure with entry type 4 (sent only if the
     * live page is selected) and records the current page as the user source.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.tabVisible) {
            reportListExpo(4);
            if (this.viewPager != null) {
                UserSourceHelper.updateSource(this.viewPager.getCurrentItem(), 2, dynamicTabIndex);
            }
        }
    }

    /**
     * Becoming visible shows the publish guide, if its icon is showing, and asks
     * DynamicRemoteLoader to check for new messages; becoming hidden dismisses the guide.
     * checkStatsReport runs on both paths because the hint can turn true after the fragment has
     * already resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkStatsReport();
        if (isVisibleToUser) {
            showPublishGuide();
            DynamicRemoteLoader.fetchHasNewMsg();
            return;
        }
        hidePublishGuide();
    }

    /**
     * Releases the play controller, song-entry helper and upload dialog built in initTopBar and
     * initViews, and stops the scroll monitor; each is null-checked because a fragment can be
     * destroyed without its view ever having been created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePublishGuide();
        if (this.videoPlayController != null) {
            this.videoPlayController.release4();
        }
        if (this.entryHelper != null) {
            this.entryHelper.release();
        }
        if (this.uploadDialogPresenter != null) {
            this.uploadDialogPresenter.destroy();
        }
        stopScrollMonitor();
    }

    /**
     * Drives playback, child focus and polling from this fragment's own visibility. On the first
     * visible call with a pager, setupViewPager attaches the adapter; later visible calls
     * re-announce focus on the current page. Hiding closes the song window and sends focus
     * position -1, which marks every child as unfocused. The red-point helper is paused while
     * hidden, and the count-down refresher gets the same flag.
     */
    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        if (visible) {
            reportListExpo(2);
        }
        this.tabVisible = visible;
        // fromParent is false here, so hiding pauses the player instead of only marking it
        // unplayable.
        updateVideoPlayState(visible, false);
        // hasBeenVisible is set before the pager branch so that the notifyTabFocus calls below are
        // not skipped on the first show.
        if (visible) {
            this.hasBeenVisible = true;
        }
        if (this.viewPager != null) {
            if (visible) {
                if (this.isFirstShow) {
                    setupViewPager();
                    this.isFirstShow = false;
                } else {
                    notifyTabFocus(this.viewPager.getCurrentItem());
                }
            } else {
                if (this.entryHelper != null) {
                    this.entryHelper.hideWindow();
                }
                notifyTabFocus(-1);
            }
        }
        EntryRedPointHelper.getInstance().setPaused(!visible, false);
        if (visible) {
            ResearchReporter.report(PageIdKey.dynamic);
        }
        if (this.countDownRefresher != null) {
            this.countDownRefresher.onVisibilityChanged(visible);
        }
    }

    /**
     * Tracks the visibility of the enclosing container. Playback is allowed only when both the
     * parent and this tab are visible; because fromParent is true, a parent hide only clears the
     * playable flag and does not call pausePlay. The red-point helper is paused when the parent
     * hides, unless fromTopBar is set.
     */
    @Override
    public void onParentVisibilityChanged(boolean visible) {
        super.onParentVisibilityChanged(visible);
        this.parentVisible = visible;
        updateVideoPlayState(visible && this.tabVisible, true);
        EntryRedPointHelper.getInstance().setPaused(!visible && !this.fromTopBar, true);
        // After a state restore, the adapter is also attached the first time the parent becomes
        // visible, whichever visibility callback comes first; isFirstShow stops a second setup.
        if (this.restoredFromState && this.isFirstShow && visible) {
            setupViewPager();
            this.isFirstShow = false;
        }
    }

    /**
     * Sets playable to visible AND fragment active, pushes that to the controller, and resumes
     * only when the current page has type 6; in every other case it pauses, except on calls from
     * the parent path. Example: the parent hides while the live tab shows, so visible is false and
     * fromParent true; setPlayable(false) runs and pausePlay is not called.
     */
    public void updateVideoPlayState(boolean visible, boolean fromParent) {
        boolean playable;
        if (visible && isFragmentActive()) {
            playable = true;
        } else {
            playable = false;
        }
        if (this.videoPlayController != null) {
            this.videoPlayController.setPlayable(playable);
            boolean liveTabSelected = isLiveTabSelected();
            if (playable && liveTabSelected) {
                this.videoPlayController.resumePlay();
            } else if (!fromParent) {
                this.videoPlayController.pausePlay();
            }
        }
    }

    /**
     * Forwards a refresh to the page now shown, found by the tag built from the pager id and the
     * adapter item id; a child that is missing, detached or not a DynamicsCallback is skipped.
     */
    @Override
    public void refreshCurrentTab() {
        if (this.viewPager != null && this.pagerAdapter != null) {
            int currentItem = this.viewPager.getCurrentItem();
            Fragment findFragmentByTag = getChildFragmentManager().findFragmentByTag(getFragmentTag(this.viewPager.getId(), this.pagerAdapter.getItemId(currentItem)));
            if (findFragmentByTag != null && !findFragmentByTag.isDetached() && (findFragmentByTag instanceof DynamicsCallback)) {
                ((DynamicsCallback) findFragmentByTag).refreshCurrentTab();
            }
        }
    }

    /**
     * initTopBar runs first because it creates the play controller and the topBar view that
     * initViewPager reads for layout and background.
     */
    private void initViews(View view) {
        initTopBar(view);
        initViewPager(view);
        this.uploadDialogPresenter = new UploadDialogPresenter(getActivity());
        View findViewById = view.findViewById(R.id.fa_dynamics_song_play_win);
        // The song-window helper is bound to this layout's fa_dynamics_song_play_win view and is
        // released in onDestroy.
        this.entryHelper = new DynamicsEntryHelper(1, findViewById, getActivity());
    }

    /**
     * Starts music in the song window only for a visible event with non-empty content while the
     * activity is alive.
     */
    public void onEventMainThread(CloudMusicEvent cloudMusicEvent) {
        if (!isActivityGone() && cloudMusicEvent.visible && !TextUtils.isEmpty(cloudMusicEvent.content) && this.entryHelper != null) {
            this.entryHelper.playMusic(cloudMusicEvent.content, cloudMusicEvent.extra);
        }
    }

    /**
     * Ignored when the song window mode is 2. State 1 shows the entry window, or dismisses it when
     * the event is marked closed; state -1 leaves the window as it is, and any other state
     * dismisses it.
     */
    public void onEventMainThread(EntryEvent entryEvent) {
        if (entryEvent != null && !isActivityGone() && AppConstants.getSongWindowMode() != 2 && this.entryHelper != null) {
            if (entryEvent.state == 1) {
                if (entryEvent.closed) {
                    this.entryHelper.dismiss();
                } else {
                    this.entryHelper.show(entryEvent.entryIcon, entryEvent.entryTitle, entryEvent.entryData);
                }
            } else if (entryEvent.state != -1) {
                this.entryHelper.dismiss();
            }
        }
    }

    /**
     * Passes each download status on to the song-window helper.
     */
    public void onEventMainThread(DownloadEvent downloadEvent) {
        if (downloadEvent != null && this.entryHelper != null) {
            this.entryHelper.updateStatus(downloadEvent.status);
        }
    }

    /**
     * Any main-frame event hides the song window, whatever it carries.
     */
    public void onEventMainThread(MainFrameEvent mainFrameEvent) {
        if (this.entryHelper != null) {
            this.entryHelper.hideWindow();
        }
    }

    /**
     * User-state type 257 calls the song helper's onUserLogin and type 260 its onUserLogout; a
     * null event or any other type is ignored.
     */
    @Override
    public void onEventMainThread(UserStateEvent userStateEvent) {
        if (userStateEvent == null) {
            return;
        }
        if (257 == userStateEvent.type) {
            if (this.entryHelper != null) {
                this.entryHelper.onUserLogin();
            }
        } else if (260 == userStateEvent.type && this.entryHelper != null) {
            this.entryHelper.onUserLogout();
        }
    }

    /**
     * Sizes the status-bar spacer to the status bar height in immersive mode and to zero
     * otherwise, then wires each top-bar button. The follow count is drawn at once from
     * FollowCountManager. The follow button starts visible and the publish and master buttons
     * start hidden, which is what onTabSelected later sets for the live tab.
     */
    private void initTopBar(View view) {
        this.statusBarSpace = view.findViewById(R.id.fa_follow_in_one_top_bar);
        if (StatusBarHelper.isImmersive()) {
            this.statusBarSpace.getLayoutParams().height = DisplayUtils.getStatusBarHeight(view.getContext());
        } else {
            this.statusBarSpace.getLayoutParams().height = 0;
        }
        this.topBar = view.findViewById(R.id.fx_top_bar_rl);
        this.followLayout = (RelativeLayout) view.findViewById(R.id.fx_top_bar_follow_rl);
        this.followLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A logged-in user gets a follow popup, from FollowRoomEntry when its room entry
                // is enabled and from FollowPopupHelper otherwise; a guest is sent to login. The
                // click is reported in both cases, with the entry source as entry_id.
                if (UserSession.isLogin()) {
                    if (FollowRoomEntry.isRoomEntryEnabled()) {
                        FollowRoomEntry.getInstance(MainDynamicsFragment.this.getBaseActivity()).show(MainDynamicsFragment.this.followLayout, 5);
                    } else {
                        FollowPopupHelper.getInstance(MainDynamicsFragment.this.getActivity()).show(MainDynamicsFragment.this.followLayout, 5);
                    }
                } else {
                    FanxingAppFacade.startLoginActivityWithEntrance(MainDynamicsFragment.this.hostContext, 8);
                }
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("entry_id", FollowRoomEntry.getEntrySource());
                StatisticsReporter.onEvent(view.getContext(), "fx3_home_navigation_follow_click", "", "", LoginStatistics.mapToJson(treeMap));
            }
        });
        setFollowLayoutVisible(true);
        this.followIcon = (ImageView) view.findViewById(R.id.fx_top_bar_follow_iv);
        this.followCountText = (TextView) view.findViewById(R.id.fx_top_bar_follow_tv);
        updateFollowCount(FollowCountManager.getInstance(getActivity()).getFollowCount());
        this.publishIcon = (ImageView) view.findViewById(R.id.fx_top_bar_publish_iv);
        this.publishIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainDynamicsFragment.this.reportPublishClick();
                MainDynamicsFragment.this.openPublishPage();
            }
        });
        setPublishIconVisible(false);
        this.svMasterView = view.findViewById(R.id.fx_top_bar_sv_master);
        // Opens the configured master page in a browser, at most once per second and only while
        // the activity and page are usable.
        this.svMasterView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!MainDynamicsFragment.this.isActivityGone() && MainDynamicsFragment.this.isPageAvailable() && ClickThrottle.tryAcquireEvery1000ms()) {
                    // The config URL wins and an empty one falls back to SUPER_VIDEO_URL; from=2
                    // is appended only when some URL exists, so an empty URL is opened unchanged.
                    String url = FxConfigManager.getInstance().getUrl(ApiPaths.SV_MASTER_URL);
                    if (TextUtils.isEmpty(url)) {
                        url = StarCenterActivity.SUPER_VIDEO_URL;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        url = url + "?from=2";
                    }
                    FanxingAppFacade.showBrowser(MainDynamicsFragment.this.hostContext, url);
                }
            }
        });
        setSvMasterVisible(false);
        // Created here, before the adapter exists, so getItem can later attach the live page as
        // its play source.
        this.videoPlayController = new ListVideoPlayController(getActivity());
        this.videoBoardIcon = (ImageView) view.findViewById(R.id.fx_video_board);
        // Video-board button, shown only on full-screen tabs by onTabSelected; its clicks are
        // throttled the same way as the master button's.
        this.videoBoardIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!MainDynamicsFragment.this.isActivityGone() && MainDynamicsFragment.this.isPageAvailable() && ClickThrottle.tryAcquireEvery1000ms()) {
                    AccountJumpHelper.startVideoBoard(MainDynamicsFragment.this.getActivity());
                }
            }
        });
        this.addDynamicIcon = (ImageView) view.findViewById(R.id.fx_add_dynamic_top);
        // The add-dynamic button reports the click and opens publishing just as the publish icon
        // does.
        this.addDynamicIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainDynamicsFragment.this.reportPublishClick();
                MainDynamicsFragment.this.openPublishPage();
            }
        });
    }

    /**
     * Insets the tab strip by 85 dp on each side, prepares the pager and adapter without attaching
     * the adapter, and installs the tab-view, reselect and page-change callbacks; setupViewPager
     * attaches the adapter later.
     */
    private void initViewPager(View view) {
        this.tabLayout = (FollowInOneSmartTabLayout) view.findViewById(R.id.fa_pager_title_strip_2);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.tabLayout.getLayoutParams();
        marginLayoutParams.leftMargin = DisplayUtils.dip2px(getContext(), 85.0f);
        marginLayoutParams.rightMargin = DisplayUtils.dip2px(getContext(), 85.0f);
        this.viewPager = (ViewPager) view.findViewById(R.id.fa_viewpager);
        initSwipeGesture(this.viewPager);
        adjustViewPagerLayout();
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // A limit of 3 covers every page of a two- or three-tab list, so no child page is torn
        // down while the user swipes between tabs.
        this.viewPager.setOffscreenPageLimit(3);
        this.tabLayout.setTabViewSelectTextBold(true);
        // Runs as the tab strip builds each tab view: takes the badge TextView of the live and
        // dynamics positions, hides both, and binds the dynamics tab's red point to the
        // main_tab_new_dynamics_msg key that the message-entrance handler lights.
        this.tabLayout.setTabViewInitializer(new FollowInOneSmartTabLayout.TabViewInitializer() {
            @Override
            public void onTabViewCreated(View view, int position) {
                if (view == null) {
                    return;
                }
                TextView textView = (TextView) view.findViewById(R.id.fx_follow_tab_custom_red_count);
                if (position == MainDynamicsFragment.liveTabIndex) {
                    MainDynamicsFragment.this.liveTabRedCount = textView;
                    MainDynamicsFragment.this.liveTabRedCount.setVisibility(View.GONE);
                }
                if (position == MainDynamicsFragment.dynamicTabIndex) {
                    MainDynamicsFragment.this.dynamicTabRedCount = textView;
                    MainDynamicsFragment.this.dynamicTabRedCount.setVisibility(View.GONE);
                    view.findViewById(R.id.fx_follow_tab_custom_red_count).setVisibility(View.GONE);
                    RedPointEventView redPointView = (RedPointEventView) view.findViewById(R.id.fx_follow_tab_custom_red_point);
                    List<String> keys = new ArrayList<>();
                    keys.add("main_tab_new_dynamics_msg");
                    redPointView.setKeys(keys);
                }
            }
        });
        this.tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Tapping the tab that is already shown asks that page, if it is a
                // BaseDynamicsFragment, to handle the reselect.
                if (position == MainDynamicsFragment.this.viewPager.getCurrentItem() && MainDynamicsFragment.this.viewPager != null && MainDynamicsFragment.this.pagerAdapter != null) {
                    int currentItem = MainDynamicsFragment.this.viewPager.getCurrentItem();
                    Fragment findFragmentByTag = MainDynamicsFragment.this.getChildFragmentManager().findFragmentByTag(MainDynamicsFragment.getFragmentTag(MainDynamicsFragment.this.viewPager.getId(), MainDynamicsFragment.this.pagerAdapter.getItemId(currentItem)));
                    if (findFragmentByTag != null && !findFragmentByTag.isDetached() && (findFragmentByTag instanceof BaseDynamicsFragment)) {
                        ((BaseDynamicsFragment) findFragmentByTag).onTabReselected();
                    }
                }
            }
        });
        this.tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selection updates child focus, then the top-bar buttons, the user source and the
                // tab style, in that order.
                MainDynamicsFragment.this.notifyTabFocus(position);
                MainDynamicsFragment.this.onTabSelected(position);
                MainDynamicsFragment.this.reportUserSource(position);
                MainDynamicsFragment.this.notifyTabStyle(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any non-zero pixel offset during a drag pauses the player, and settling with
                // zero offset on the live position resumes it. Example: a drag reporting 240 px
                // pauses; coming to rest at liveTabIndex resumes.
                if (MainDynamicsFragment.this.videoPlayController != null && positionOffsetPixels != 0) {
                    MainDynamicsFragment.this.videoPlayController.pausePlay();
                } else if (MainDynamicsFragment.this.videoPlayController != null && positionOffsetPixels == 0 && position == MainDynamicsFragment.liveTabIndex) {
                    MainDynamicsFragment.this.videoPlayController.resumePlay();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("alexxx", "onPageScrollStateChanged:  " + state);
                // State 0 is ViewPager.SCROLL_STATE_IDLE: any other state starts or resumes the
                // scroll monitor, and idle pauses it.
                if (state != 0) {
                    MainDynamicsFragment.this.startScrollMonitor();
                } else {
                    MainDynamicsFragment.this.pauseScrollMonitor();
                }
            }
        });
        // In immersive mode the top bar is transparent so content shows through; otherwise it is
        // white.
        if (StatusBarHelper.isImmersive()) {
            this.topBar.setBackgroundResource(R.color.transparent);
        } else {
            this.topBar.setBackgroundResource(R.color.dk_white);
        }
    }

    /**
     * When AppConstants turns the monitor off, any existing callback is stopped and released
     * instead of started. Otherwise the callback is built through AdapterFacade on first use and
     * started on each scroll.
     */
    private void startScrollMonitor() {
        if (!AppConstants.isScrollMonitorEnabled()) {
            stopScrollMonitor();
            return;
        }
        if (this.scrollStateCallback == null) {
            this.scrollStateCallback = AdapterFacade.getInstance().createStateCallback(3026, getActivity());
        }
        this.scrollStateCallback.start();
    }

    private void pauseScrollMonitor() {
        if (this.scrollStateCallback != null) {
            this.scrollStateCallback.pause();
        }
    }

    /**
     * Setting it to null after stop makes a later startScrollMonitor build a new callback instead
     * of restarting a stopped one.
     */
    private void stopScrollMonitor() {
        if (this.scrollStateCallback != null) {
            this.scrollStateCallback.stop();
            this.scrollStateCallback = null;
        }
    }

    /**
     * In immersive mode only, a gesture detector watches the pager's touches to catch a fling past
     * the last page.
     */
    private void initSwipeGesture(ViewPager viewPager) {
        if (viewPager != null) {
            if (StatusBarHelper.isImmersive()) {
                final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
                        // a fast left fling on the third tab
                        if (velocityX < 0.0f && Math.abs(velocityX) >= ((float) DisplayUtils.dip2px(MainDynamicsFragment.this.getContext(), 100.0f)) && viewPager.getCurrentItem() == 2) {
                            // The speed threshold is 100 dp turned into pixels, so on a density-3
                            // screen a fling needs at least 300 px per second; meeting it on
                            // position 2 posts DynamicsSwipeEvent, and onFling returns false so
                            // the fling is not consumed.
                            EventBus2.getInstance().post(new DynamicsSwipeEvent());
                        }
                        return false;
                    }
                });
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (gestureDetector != null) {
                            gestureDetector.onTouchEvent(motionEvent);
                        }
                        // Returning false leaves every touch to the ViewPager, so the detector
                        // only observes and never blocks paging.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Publishes the total height above the pager, status bar plus top bar, to StatusBarHelper and
     * places the pager. When called from initViewPager the top bar is usually not measured yet, so
     * a measured height of 0 falls back to fx_main_top_page_title_bar_height; example: a 72 px
     * status bar and a 144 px dimension give an offset of 216.
     */
    private void adjustViewPagerLayout() {
        int titleBarHeight = 0;
        if (this.viewPager != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.viewPager.getLayoutParams();
            int statusBarHeight = DisplayUtils.getStatusBarHeightByActivity(getActivity());
            if (this.topBar != null) {
                titleBarHeight = this.topBar.getMeasuredHeight();
                if (titleBarHeight <= 0) {
                    titleBarHeight = this.topBar.getResources().getDimensionPixelOffset(R.dimen.fx_main_top_page_title_bar_height);
                }
            }
            StatusBarHelper.setTopOffset(statusBarHeight + titleBarHeight);
            if (this.viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) this.viewPager.getLayoutParams();
                // Rule 3 is RelativeLayout.BELOW: immersive mode clears it with anchor 0 so the
                // pager sits under the transparent bar; otherwise the pager is placed below the
                // top bar.
                if (StatusBarHelper.isImmersive()) {
                    relativeParams.addRule(3, 0);
                } else if (this.topBar != null) {
                    relativeParams.addRule(3, this.topBar.getId());
                }
            }
        }
    }

    /**
     * Maps the current tab type to a creation entry code: type 1 to 10, type 2 to 5, type 16 to
     * 11. Any other type, such as the live tab's 6, keeps -1 and sends no report.
     */
    private void reportPublishClick() {
        if (this.viewPager == null) {
            return;
        }
        int currentItem = this.viewPager.getCurrentItem();
        if (!isActivityGone() && this.tabs != null && currentItem < this.tabs.size() && this.tabs.get(currentItem) != null) {
            int type = this.tabs.get(currentItem).type;
            int entryType = -1;
            if (type == 1) {
                entryType = 10;
            } else if (type == 2) {
                entryType = 5;
            } else if (type == 16) {
                entryType = 11;
            }
            if (entryType >= 0) {
                DynamicTopicTracker.onDynamicCreateClickEvent("5", String.valueOf(entryType));
            }
        }
    }

    /**
     * Records the selected position, with dynamicTabIndex as the reference index.
     */
    private void reportUserSource(int position) {
        UserSourceHelper.updateSource(position, 2, dynamicTabIndex);
    }

    /**
     * Secondary mode shows only two tabs, live first, and swaps the static indexes to live 0 and
     * dynamics 1; it returns early, so no count-down refresher exists in that mode. Otherwise the
     * dynamics tab comes first and the live tab second, matching the default indexes.
     */
    private void initTabs() {
        if (DynamicsConfig.isSecondaryMode()) {
            liveTabIndex = 0;
            dynamicTabIndex = 1;
            this.tabs.add(new TabInfo(6, ""));
            this.tabs.add(new TabInfo(1, ""));
            return;
        }
        this.tabs.add(new TabInfo(1, ""));
        this.tabs.add(new TabInfo(6, ""));
        // A third tab is added only outside lite mode and while home anchor exposure is off: type
        // 16 in tertiary mode, type 2 otherwise, so the list holds 2 or 3 entries.
        if (!AppEnv.isLiteMode() && !HomeAnchorExposureHelper.isEnabled()) {
            if (DynamicsConfig.isTertiaryMode()) {
                this.tabs.add(new TabInfo(16, ""));
            } else {
                this.tabs.add(new TabInfo(2, ""));
            }
        }
        this.countDownRefresher = new CountDownRefresher(40000);
    }

    /**
     * Attaches the adapter, rebinds the tab strip after dropping any page listeners already on the
     * pager, and picks the first page 100 ms later. Callers guard it with isFirstShow so the
     * binding is built once.
     */
    private void setupViewPager() {
        if (this.viewPager != null) {
            this.viewPager.setAdapter(this.pagerAdapter);
            if (this.tabLayout != null) {
                this.viewPager.clearOnPageChangeListeners();
                this.tabLayout.setViewPager(this.viewPager);
            }
            // select the initial tab once the adapter has been attached
            this.viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Pending requests take priority over restored state: a parked short-video
                    // event or open-dynamic-tab action jumps to the dynamics page and refreshes
                    // it, and the action also opens the publish dialog. Both are cleared, so each
                    // replays only once.
                    if (MainDynamicsFragment.this.pendingShortVideoEvent != null || MainDynamicsFragment.this.pendingOpenDynamicTab) {
                        MainDynamicsFragment.this.viewPager.setCurrentItem(MainDynamicsFragment.dynamicTabIndex);
                        MainDynamicsFragment.this.refreshDynamicTab();
                        MainDynamicsFragment.this.pendingShortVideoEvent = null;
                        if (MainDynamicsFragment.this.pendingOpenDynamicTab) {
                            MainDynamicsFragment.this.pendingOpenDynamicTab = false;
                            MainDynamicsFragment.this.openPublishPage();
                        }
                    } else if (MainDynamicsFragment.this.restoredFromState) {
                        // With no pending request, a restored instance goes back to its saved
                        // page; focus is announced explicitly because setCurrentItem on the page
                        // already shown may not fire a selection callback.
                        MainDynamicsFragment.this.viewPager.setCurrentItem(MainDynamicsFragment.this.savedPosition);
                        MainDynamicsFragment.this.notifyTabFocus(MainDynamicsFragment.this.savedPosition);
                    } else {
                        // A fresh instance starts on the live page.
                        MainDynamicsFragment.this.viewPager.setCurrentItem(MainDynamicsFragment.liveTabIndex);
                        MainDynamicsFragment.this.notifyTabFocus(MainDynamicsFragment.liveTabIndex);
                    }
                }
            }, 100);
        }
    }

    /**
     * The guide bubble anchors to the add-dynamic icon and shows only while that icon is visible,
     * the activity alive and the page available; it is created once and reused.
     */
    public void showPublishGuide() {
        if (this.addDynamicIcon != null && this.addDynamicIcon.getVisibility() == View.VISIBLE && !isActivityGone() && isPageAvailable()) {
            if (this.publishGuideTip == null) {
                this.publishGuideTip = new PublishGuideTip(this.addDynamicIcon, true);
            }
            this.publishGuideTip.show();
        }
    }

    public void hidePublishGuide() {
        if (this.publishGuideTip != null) {
            this.publishGuideTip.dismiss();
        }
    }

    /**
     * Posts TabStyleEvent(1, style) with the selected child's style, or 0 when the child does not
     * implement ITabStyle; nothing is posted when the child is missing or detached, or when this
     * fragment is not added and active.
     */
    private void notifyTabStyle(int position) {
        if (this.viewPager != null && this.pagerAdapter != null && isAdded() && isFragmentActive()) {
            Fragment findFragmentByTag = getChildFragmentManager().findFragmentByTag(getFragmentTag(this.viewPager.getId(), this.pagerAdapter.getItemId(position)));
            if (findFragmentByTag != null && !findFragmentByTag.isDetached()) {
                if (findFragmentByTag instanceof ITabStyle) {
                    EventBus2.getInstance().post(new TabStyleEvent(1, ((ITabStyle) findFragmentByTag).getTabStyle()));
                } else {
                    EventBus2.getInstance().post(new TabStyleEvent(1, 0));
                }
            }
        }
    }

    /**
     * Logs the focus position with its tab title, then walks every adapter position and tells each
     * existing child whether it is the focused one: through onTabFocusChange for a TabFragment and
     * onFragmentVisibilityChanged for an AbsMainTabFragment, so a child that is both gets both
     * calls. A position of -1, or any value out of range, logs an empty title and marks every
     * child unfocused.
     */
    private void notifyTabFocus(int position) {
        String title;
        if (this.pagerAdapter != null && this.viewPager != null && isAdded()) {
            // Nothing happens, not even the log event, until the page has been visible once.
            if (!this.hasBeenVisible) {
                return;
            }
            if (this.tabs == null || position < 0 || position >= this.tabs.size() || this.tabs.get(position) == null) {
                title = "";
            } else {
                title = this.tabs.get(position).title;
            }
            StatisticsReporter.onEvent(getContext(), "fx_dynamic_tab_focus_position", String.valueOf(position), title);
            FragmentManager childFragmentManager = getChildFragmentManager();
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(getFragmentTag(this.viewPager.getId(), this.pagerAdapter.getItemId(i)));
                if (!(findFragmentByTag == null || findFragmentByTag.isDetached() || !(findFragmentByTag instanceof TabFragment))) {
                    ((TabFragment) findFragmentByTag).onTabFocusChange(i == position);
                }
                if (!(findFragmentByTag == null || findFragmentByTag.isDetached() || !(findFragmentByTag instanceof AbsMainTabFragment))) {
                    ((AbsMainTabFragment) findFragmentByTag).onFragmentVisibilityChanged(i == position);
                }
            }
        }
    }

    /**
     * Redraws the follow badge with the count carried by the login-state event, once the top-bar
     * views exist.
     */
    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        if (this.followCountText != null && this.followIcon != null) {
            updateFollowCount(loginStateEvent.getCount());
        }
    }

    /**
     * Before the pager is set up, the request is parked for setupViewPager; afterwards the handler
     * switches to the dynamics page and opens the publish dialog at once.
     */
    public void onEventMainThread(OpenDynamicTabEvent openDynamicTabEvent) {
        if (openDynamicTabEvent != null && TextUtils.equals(openDynamicTabEvent.action, "action_open_dynamic_tab")) {
            if (this.isFirstShow) {
                this.pendingOpenDynamicTab = true;
            } else {
                if (this.viewPager != null) {
                    this.viewPager.setCurrentItem(dynamicTabIndex);
                }
                openPublishPage();
            }
        }
    }

    /**
     * With no adapter attached, the event is parked, replacing any event parked earlier; otherwise
     * the dynamics page is selected and refreshed right away.
     */
    public void onEventMainThread(ShortVideoEvent shortVideoEvent) {
        if (this.viewPager == null || this.viewPager.getAdapter() == null) {
            this.pendingShortVideoEvent = shortVideoEvent;
            return;
        }
        this.viewPager.setCurrentItem(dynamicTabIndex);
        refreshDynamicTab();
    }

    /**
     * Refreshes whatever page is current, which callers have just set to the dynamics tab; if that
     * page's fragment has not been created yet, the lookup finds nothing and no refresh happens.
     */
    private void refreshDynamicTab() {
        if (this.viewPager != null && this.pagerAdapter != null) {
            int currentItem = this.viewPager.getCurrentItem();
            Fragment findFragmentByTag = getChildFragmentManager().findFragmentByTag(getFragmentTag(this.viewPager.getId(), this.pagerAdapter.getItemId(currentItem)));
            if (findFragmentByTag != null && !findFragmentByTag.isDetached() && (findFragmentByTag instanceof DynamicsRefreshable)) {
                ((DynamicsRefreshable) findFragmentByTag).refresh();
            }
        }
    }

    /**
     * A positive count shows the text and selects the icon: counts up to 99 appear as numbers and
     * larger ones as 99+ (for example, 120 shows 99+). Zero or less hides the text and deselects
     * the icon. followCountText and followIcon must already be assigned.
     */
    private void updateFollowCount(int count) {
        if (count > 0) {
            this.followCountText.setVisibility(View.VISIBLE);
            this.followIcon.setSelected(true);
            if (count <= 99) {
                this.followCountText.setText(String.valueOf(count));
                return;
            } else {
                this.followCountText.setText("99+");
                return;
            }
        }
        this.followCountText.setVisibility(View.GONE);
        this.followIcon.setSelected(false);
    }

    /**
     * Reports entering the short-video area once per view creation, and only when the page is both
     * visible to the user and resumed; onCreateView resets the flag.
     */
    private void checkStatsReport() {
        if (getUserVisibleHint() && isResumed() && !this.statsReported) {
            this.statsReported = true;
            ShortVideoHelper.reportEnter();
        }
    }

    /**
     * Dismisses the guide, then opens the upload dialog for a logged-in user or starts login for a
     * guest.
     */
    private void openPublishPage() {
        hidePublishGuide();
        if (UserSession.isLogin()) {
            if (this.uploadDialogPresenter != null) {
                int entryType = 4;
                try {
                    // Entry type 4 is the default and 5 is used when the current tab has type 2;
                    // any failure during the lookup, such as a missing pager or an index past the
                    // end of the tab list, leaves 4.
                    if (this.tabs.get(this.viewPager.getCurrentItem()).type == 2) {
                        entryType = 5;
                    }
                } catch (Throwable th) {
                }
                this.uploadDialogPresenter.show(false, entryType);
            }
        } else {
            FanxingAppFacade.startLogin((Context) this.hostContext);
        }
    }

    /**
     * Gives child pages the shared controller through PlayControllerProvider.
     */
    @Override
    public ListVideoPlayController getPlayController() {
        return this.videoPlayController;
    }

    /**
     * Returns the current child's style when it implements ITabStyle and is attached, else 0.
     */
    @Override
    public int getTabStyle() {
        if (this.viewPager != null && this.pagerAdapter != null && !isDetached()) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            int currentItem = this.viewPager.getCurrentItem();
            Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(getFragmentTag(this.viewPager.getId(), this.pagerAdapter.getItemId(currentItem)));
            if (findFragmentByTag instanceof ITabStyle && !findFragmentByTag.isDetached()) {
                return ((ITabStyle) findFragmentByTag).getTabStyle();
            }
        }
        return 0;
    }

    /**
     * FragmentPagerAdapter calls getItem only when the child manager has no fragment under that
     * page's tag, so the argument bundles and play-controller wiring below apply only to newly
     * created pages.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are chosen by position against the static indexes, not by TabInfo type, so the
            // index swap in initTabs decides which fragment fills each slot.
            if (position == MainDynamicsFragment.liveTabIndex) {
                // The live page is a MainLiveTabFragment built from a classify entity with an
                // empty name, no follow padding and the is_from_main flag.
                ClassifyTabEntity classifyTabEntity = new ClassifyTabEntity();
                classifyTabEntity.setcName("");
                classifyTabEntity.setcId(3001);
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_CLASSIFY_TAB", classifyTabEntity);
                bundle.putBoolean("KEY_IS_SHOW_FOLLOW_PADDING", false);
                bundle.putBoolean("is_from_main", true);
                AbsMainTabFragment absMainTabFragment = (AbsMainTabFragment) Fragment.instantiate(MainDynamicsFragment.this.getActivity(), MainLiveTabFragment.class.getName(), bundle);
                // If the live page can feed or preload the list, it becomes the controller's
                // source, which is what lets updateVideoPlayState resume playback on it.
                if (MainDynamicsFragment.this.videoPlayController != null && (absMainTabFragment instanceof PlayListSource)) {
                    MainDynamicsFragment.this.videoPlayController.setPlayListSource((PlayListSource) absMainTabFragment);
                }
                if (MainDynamicsFragment.this.videoPlayController != null && (absMainTabFragment instanceof PreLoadingProvider)) {
                    MainDynamicsFragment.this.videoPlayController.setPreLoadingProvider((PreLoadingProvider) absMainTabFragment);
                }
                return absMainTabFragment;
            } else if (position == MainDynamicsFragment.dynamicTabIndex) {
                // Secondary mode uses a DynamicsSecondaryFragment with an empty bundle; otherwise
                // a DynamicsFragment gets the current user id and this slot's tab type from the
                // tabs list.
                if (DynamicsConfig.isSecondaryMode()) {
                    DynamicsSecondaryFragment dynamicsSecondaryFragment = new DynamicsSecondaryFragment();
                    dynamicsSecondaryFragment.setArguments(new Bundle());
                    return dynamicsSecondaryFragment;
                }
                DynamicsFragment dynamicsFragment = new DynamicsFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("is_host", false);
                bundle2.putLong("kugouid", UserSession.getKugouId());
                bundle2.putInt("page_id", 307683367);
                bundle2.putBoolean("is_from_main", true);
                TabInfo tabInfo = MainDynamicsFragment.this.tabs.get(position);
                if (tabInfo != null) {
                    bundle2.putInt("type", tabInfo.type);
                }
                dynamicsFragment.setArguments(bundle2);
                return dynamicsFragment;
            } else if (DynamicsConfig.isTertiaryMode()) {
                // Any other position is the third tab: in tertiary mode a full-screen feed with
                // source 7 and bottom padding.
                Bundle bundle3 = new Bundle();
                FullScreenActivityParams fullScreenActivityParams = new FullScreenActivityParams();
                fullScreenActivityParams.setSource(7);
                fullScreenActivityParams.setAddBottomPadding(true);
                bundle3.putParcelable(DynamicsFullScreenFragment.EXTRA_PARAMS, fullScreenActivityParams);
                DynamicsFullScreenFragment dynamicsFullScreenFragment = new DynamicsFullScreenFragment();
                dynamicsFullScreenFragment.setArguments(bundle3);
                return dynamicsFullScreenFragment;
            } else {
                // Outside tertiary mode the third slot is a DynamicsTabFragment flagged
                // is_from_main.
                Bundle bundle4 = new Bundle();
                bundle4.putBoolean("is_from_main", true);
                DynamicsTabFragment dynamicsTabFragment = new DynamicsTabFragment();
                dynamicsTabFragment.setArguments(bundle4);
                return dynamicsTabFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every TabInfo from initTabs has an empty title, so the strip receives empty text.
            return (MainDynamicsFragment.this.tabs == null || MainDynamicsFragment.this.tabs.get(position) == null) ? "" : MainDynamicsFragment.this.tabs.get(position).title;
        }

        /**
         * The page count is the size of the tabs list: 2 in secondary mode or when no third tab is
         * added, otherwise 3.
         */
        @Override
        public int getCount() {
            if (MainDynamicsFragment.this.tabs != null) {
                return MainDynamicsFragment.this.tabs.size();
            }
            return 0;
        }
    }

    /**
     * Sets the top-bar buttons for the selected tab type. Type 2 shows the master button; types 1,
     * 12 and 16 hide the follow button and show the add-dynamic icon with its guide, while other
     * types do the reverse. Full-screen types 12 and 16 also hide the master button, show the
     * video board and use the white icon. Example: type 6 leaves follow visible and hides the add,
     * master and board buttons. The count-down refresher is then told the new tab title.
     */
    private void onTabSelected(int position) {
        if (!isActivityGone() && this.tabs != null && position < this.tabs.size() && this.tabs.get(position) != null) {
            int type = this.tabs.get(position).type;
            if (type == 2) {
                setSvMasterVisible(true);
            } else {
                setSvMasterVisible(false);
            }
            boolean fullScreenTab = type == 12 || type == 16;
            if (fullScreenTab || type == 1) {
                setFollowLayoutVisible(false);
                setAddDynamicVisible(true, fullScreenTab);
                showPublishGuide();
            } else {
                setFollowLayoutVisible(true);
                setAddDynamicVisible(false, false);
                hidePublishGuide();
            }
            if (fullScreenTab) {
                setSvMasterVisible(false);
                setVideoBoardVisible(true);
            } else {
                setVideoBoardVisible(false);
            }
            if (this.countDownRefresher != null) {
                this.countDownRefresher.onTabChanged(getCurrentTabTitle());
            }
        }
    }

    /**
     * Gives an empty string when the pager or entry is missing or the index is out of range.
     */
    public String getCurrentTabTitle() {
        if (this.viewPager == null) {
            return "";
        }
        int currentItem = this.viewPager.getCurrentItem();
        if (this.tabs == null || currentItem < 0 || currentItem >= this.tabs.size() || this.tabs.get(currentItem) == null) {
            return "";
        }
        return this.tabs.get(currentItem).title;
    }

    /**
     * Tests the current page's type rather than comparing with liveTabIndex, so it holds in both
     * tab orders.
     */
    private boolean isLiveTabSelected() {
        if (this.viewPager == null || this.tabs == null) {
            return false;
        }
        int currentItem = this.viewPager.getCurrentItem();
        if (currentItem >= this.tabs.size() || this.tabs.get(currentItem) == null || this.tabs.get(currentItem).type != 6) {
            return false;
        }
        return true;
    }

    /**
     * Sends a list exposure tagged secondtab with the given entry type, only while the live page
     * is selected; onResume passes 4 and a visibility change passes 2.
     */
    private void reportListExpo(int entryType) {
        if (isLiveTabSelected()) {
            ListExpoBiExtra listExpoBiExtra = new ListExpoBiExtra();
            listExpoBiExtra.setListPageEntryType(entryType);
            listExpoBiExtra.setListPageType("secondtab");
            RoomBiHelper.reportListExpo(getActivity(), "", listExpoBiExtra);
        }
    }

    /**
     * The master button is shown only when both the AppConstants switch and the caller allow it.
     */
    private void setSvMasterVisible(boolean visible) {
        if (this.svMasterView != null) {
            if (!AppConstants.isSvMasterEnabled() || !visible) {
                this.svMasterView.setVisibility(View.GONE);
            } else {
                this.svMasterView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The publish icon follows the same rule, gated by the publish switch.
     */
    private void setPublishIconVisible(boolean visible) {
        if (this.publishIcon != null) {
            if (!AppConstants.isPublishEnabled() || !visible) {
                this.publishIcon.setVisibility(View.GONE);
            } else {
                this.publishIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gated by the publish switch; when shown, whiteIcon picks the white drawable used on
     * full-screen tabs and otherwise the red one.
     */
    private void setAddDynamicVisible(boolean visible, boolean whiteIcon) {
        if (this.addDynamicIcon != null) {
            if (!AppConstants.isPublishEnabled() || !visible) {
                this.addDynamicIcon.setVisibility(View.GONE);
            } else {
                this.addDynamicIcon.setVisibility(View.VISIBLE);
                this.addDynamicIcon.setImageResource(whiteIcon ? R.drawable.fx_add_dynamic_img_white : R.drawable.fx_add_dynamic_img_red);
            }
        }
    }

    private void setFollowLayoutVisible(boolean visible) {
        if (this.followLayout != null) {
            if (visible) {
                this.followLayout.setVisibility(View.VISIBLE);
            } else {
                this.followLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setVideoBoardVisible(boolean visible) {
        if (this.videoBoardIcon != null) {
            if (visible) {
                this.videoBoardIcon.setVisibility(View.VISIBLE);
            } else {
                this.videoBoardIcon.setVisibility(View.GONE);
            }
        }
    }

    // shifts the badge right so it overlaps the tab title edge
    private void adjustRedCountMargin(TextView textView) {
        try {
            if (textView.getVisibility() != View.VISIBLE) {
                return;
            }
            // The offset is a third of the width of the digit 5 in the badge's paint; it is
            // measured once and reused for both badges.
            if (this.redCountOffset <= 0) {
                this.redCountOffset = (int) (textView.getPaint().measureText("5") / 3.0f);
            }
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the badge is measured with each side
            // capped at 25 dp.
            textView.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.dip2px(this.hostContext, 25.0f), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(DisplayUtils.dip2px(this.hostContext, 25.0f), Integer.MIN_VALUE));
            int measuredWidth = textView.getMeasuredWidth();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            // The right margin is the negated width minus the offset; for example, a width of 40
            // px and an offset of 6 px give a margin of -34 px.
            layoutParams.rightMargin = -(measuredWidth - this.redCountOffset);
            textView.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Puts the count on the live tab badge through FollowRoomEntry.setBadgeCount, then realigns
     * it; ignored until the live tab view exists.
     */
    public void onEventMainThread(RedCountEvent redCountEvent) {
        if (!isActivityGone() && redCountEvent != null && this.liveTabRedCount != null) {
            FollowRoomEntry.setBadgeCount(this.liveTabRedCount, redCountEvent.count);
            adjustRedCountMargin(this.liveTabRedCount);
        }
    }

    /**
     * Puts the message amount on the dynamics tab badge and, for a positive amount, lights the
     * main_tab_new_dynamics_msg red point bound in the tab view initializer.
     */
    public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity messageEntranceEntity) {
        if (!isActivityGone() && messageEntranceEntity != null && this.dynamicTabRedCount != null) {
            FollowRoomEntry.setBadgeCount(this.dynamicTabRedCount, messageEntranceEntity.amount);
            adjustRedCountMargin(this.dynamicTabRedCount);
            if (messageEntranceEntity.amount > 0) {
                EntryRedPointHelper.getInstance().showRedPoint("main_tab_new_dynamics_msg");
            }
        }
    }

    /**
     * Passes follow changes on to DynamicFollowHelper while the activity is alive.
     */
    public void onEventMainThread(FollowChangeEvent followChangeEvent) {
        if (!isActivityGone() && followChangeEvent != null) {
            DynamicFollowHelper.onFollowChanged(followChangeEvent);
        }
    }
}

/*
 * Runs a user-profile music tab: a single RecyclerView whose MusicListAdapter mixes songs, albums,
 * MVs, live MVs, song sheets and radios that SongListPresenter loads for the current userEntity.
 * onCreate builds every helper and wires the adapter's click listeners, which open activities,
 * show dialogs, toggle favorites or drive the shared MusicPlayerManager. Loads start from
 * onViewCreated, onResume, page selection, page resume and user changes, all funnelled through
 * loadData. The presenter answers through onSongListLoaded, onLoadError and onLoadingStateChanged,
 * which fill the adapter, switch EmptyStateHelper between loading, content, empty and error, and
 * clear the pendingLoad flag that drives the loading animation. RoomSilentEvent on EventBus links
 * song playback with room audio, and onDestroy releases the helpers and the player.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper;
import com.zaltatro.fanxing.allinone.common.helper.BottomPaddingHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.SpannableHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.sdk.main.album.AlbumSdk;
import com.zaltatro.fanxing.allinone.sdk.main.mv.entity.LiveMvInfo;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.AlbumDialog;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvInfo;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;
import com.zaltatro.fanxing.allinone.watch.report.play.PlayReport;
import com.zaltatro.fanxing.allinone.watch.report.play.PlayReporter;
import com.zaltatro.fanxing.allinone.watch.report.play.ReportEvent;
import com.zaltatro.fanxing.allinone.watch.report.play.ReportHelper;
import com.zaltatro.fanxing.allinone.watch.song.report.SongReporter;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.common.helper.SongDownloadHelper;
import com.zaltatro.fanxing.common.helper.SongShareHelper;
import com.zaltatro.fanxing.common.support.ListUtil;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.songsheet.pop.BubbleDialog;
import com.zaltatro.fanxing.core.modul.songsheet.pop.BubbleLayout;
import com.zaltatro.fanxing.core.protocol.me.SongSourceRequest;
import com.zaltatro.fanxing.res.R;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.album.entity.AlbumDetailEntity;
import com.zaltatro.fanxing.modul.information.adapter.MusicListAdapter;
import com.zaltatro.fanxing.modul.information.event.LoginRequestEvent;
import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;
import com.zaltatro.fanxing.modul.information.entity.FxMusicItemEntity;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;
import com.zaltatro.fanxing.modul.information.userinfo.SongListPresenter;
import com.zaltatro.fanxing.modul.me.entity.SongSourceEntity;
import com.zaltatro.fanxing.modul.me.ui.MyWorksActivity;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetFavoriteHelper;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.opus.ui.MvListActivity;
import com.zaltatro.fanxing.shortvideo.opus.ui.SongSheetListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The page id here is the same number passed to stateView.setPageId in onCreate. The class is also
 * the callback target for SongDownloadHelper album details and for SongListPresenter list results,
 * so both helpers report back into this instance.
 */
@PageInfoAnnotation(id = 124696438)
public class UserMusicTabFragment
        extends BaseDynamicFragment
        implements SongDownloadHelper.AlbumDetailCallback, SongListPresenter.SongListCallback<FxMusicItemEntity> {
    /**
     * An AlbumPlayHelper, not an AlbumDialog: it loads or shows album items, and its play listener
     * forwards each play request to the dialog field below.
     */
    private AlbumPlayHelper albumDialog;
    private EmptyStateHelper stateView;
    private RecyclerView recyclerView;

    private MusicListAdapter musicAdapter;
    /**
     * Set to true only by onLoadError when the adapter has no items, and reset at the start of
     * every loadData call; worksClickListener reads it to choose between reloading and opening the
     * works screen.
     */
    private boolean hasNoWorks;

    /**
     * Timestamp in milliseconds of the last request loadData sent, used to throttle non-forced
     * loads.
     */
    private long lastRefreshTime;
    /**
     * Starts true so the first time the tab becomes visible its loading animation runs. loadData
     * sets it again, and every presenter result callback clears it, after which updateLoadingView
     * leaves the animation alone.
     */
    private boolean pendingLoad = true;
    private AlbumDialog dialog;

    /**
     * Updated by RoomSilentEvent events of type 6. It sets whether the adapter is expanded and
     * whether onSongListLoaded stops the player.
     */
    boolean silentMode;
    /**
     * Becomes true once a song click has posted a silence event, so onDestroy knows to post the
     * matching release event.
     */
    private boolean silencedBySong = false;

    private SongListPresenter dataLoader;
    private SongDownloadHelper userInfoHelper;
    /**
     * Set by a song click and cleared by the songs' more click; onPause and page deselection pause
     * the player only while it is true.
     */
    private boolean isSongPlaying = false;
    /**
     * Created lazily by reportSongPlay the first time a delayed play report has to be scheduled,
     * and cancelled in onDestroy.
     */
    private PlayReporter playReporter;
    private SongSheetFavoriteHelper favoriteController = SongSheetFavoriteHelper.getInstance();
    /**
     * Read from the fragment arguments. When true, the section "view" clicks open MyWorksActivity
     * tabs; otherwise they open screens for the profile's user.
     */
    private boolean isInMainMe;
    private boolean showBottomPadding;

    private SongDeleteHelper requestHelper;
    /**
     * Keeps the song sheet "show" statistic to one report per visible period;
     * onPageSelected(false) resets it.
     */
    private boolean songSheetShown;

    /**
     * Everything the view layer needs (adapter, stateView, helpers) is built here, so
     * onViewCreated can attach them straight away. The listeners read userEntity each time they
     * run, not when they are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isInMainMe is forced to false and showBottomPadding keeps its default
        // of false.
        if (getArguments() != null) {
            isInMainMe = getArguments().getBoolean("EXTRA_IS_IN_MAIN_ME", false);
            showBottomPadding = getArguments().getBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", false);
        } else {
            isInMainMe = false;
        }
        albumDialog = new AlbumPlayHelper(activity);
        albumDialog.setOnPlayListener(new AlbumPlayHelper.AlbumPlayListener() {

            @Override
            public void onPlay(AlbumSdk.AlbumPlayInfo info) {
                // The dialog field is assigned a few lines below this registration. The listener
                // only runs later, on a play request, and returns without doing anything if either
                // value is missing.
                if(info == null || dialog == null){
                    return;
                }
                // Reads userEntity once into a local, so the null check and the id reads use the
                // same object. When there is no user, the album plays with whatever ids info
                // already carried.
                UserEntity user = userEntity;
                if(user != null){
                    info.kugouId = user.getKugouId();
                    info.userId = user.getUserId();
                }
                dialog.playAlbum(info);
            }
        });
        dialog = new AlbumDialog(activity, false, false);
        stateView = new EmptyStateHelper(activity);
        stateView.setPageId(124696438);
        // The own-page empty text gets an extra phrase appended in the highlight color; other
        // users' pages get a fixed sentence.
        if (isInMainMe) {
            SpannableHelper.Builder builder = SpannableHelper.from("还没有音乐作品 ");
            builder.append("更多操作").setForegroundColor(getResources().getColor(R.color.fa_text_highlight)).commit();
            stateView.setEmptyText(builder.create());
        } else {
            stateView.setEmptyText("Ta还没有音乐作品哦~");
        }
        stateView.setDisplayMode(0);
        // The same SongDownloadHelper is shared with the adapter; onUserChanged later gives it the
        // profile's SongInfo.
        userInfoHelper = new SongDownloadHelper(activity, this);
        musicAdapter = new MusicListAdapter(userInfoHelper, isInMainMe);
        // Reflects silentMode as it stands at creation; later changes reach the adapter through
        // the RoomSilentEvent handler.
        musicAdapter.setExpanded(silentMode);
        dataLoader = new SongListPresenter(activity, this);
        musicAdapter.setAlbumListener(new MusicListAdapter.AlbumListener() {
            @Override
            public void onViewClick(View v) {
                // On the own page this opens MyWorksActivity on a sub tab. Otherwise it opens
                // DigitalAlbumActivity with the profile's room, user and kugou ids, and does
                // nothing while userEntity is null.
                if (isInMainMe) {
                    MyWorksActivity.startWithSubTab(getContext(), 3, 1, true);
                } else {
                    UserEntity user = userEntity;
                    if (user != null) {
                        Intent intent = DigitalAlbumActivity.createIntent(activity, user.getRoomId(), user.getUserId(),
                                user.getKugouId());
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onAlbumClick(AlbumItemEntity album) {
                // Null albums are ignored. Others are turned into AlbumPlayItems, and
                // showAlbumDialog decides whether they need loading first.
                if (album != null) {
                    showAlbumDialog(AlbumPlayHelper.AlbumPlayItem.fromAlbumItem(album));
                }
            }
        });
        musicAdapter.setSongActionListener(new MusicListAdapter.SongActionListener() {
            @Override
            public void onViewClick(View v) {
                if (isInMainMe) {
                    MyWorksActivity.start(getContext(), 1, true);
                } else {
                    UserEntity user = userEntity;
                    if (user != null) {
                        Intent intent = StarSongListActivity
                                .createIntent(activity, user.getUserId(), user.getKugouId(), user.getRoomId(),
                                        user.getNickName(), user.getUserLogo());
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onSecondaryViewClick(View v) {
                LiveDelegateHolder.getDelegate().showBrowser(activity, AppConstants.getSongHelpUrl(), false);

            }

            @Override
            public void onSongClick(final FxSong song) {
                // Ignores null songs and clicks that arrive after the fragment has finished or
                // detached, before any flag or event changes.
                if (song == null || isFinishedOrDetached()) {
                    return;
                }
                // Marks playback so onPause and page deselection pause the shared player.
                isSongPlaying = true;
                UserInfoStaticsUtil.reportSongPlayClick();
                reportSongPlay(song);
                // The confirmation dialog appears only when the pay-confirm switch is on; its OK
                // button logs the click statistic and hands off through downloadAlbumSong.
                if (AppConstants.isSongPayConfirmEnabled()) {
                    DialogUtils.showConfirmDialog(activity, null,
                                  activity.getResources().getString(R.string.user_info_sing_music_tips), "允许", "取消",
                                  true,
                                  true, new DialogCallbacks.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialog) {
                                    StatisticsReporter.onEvent(activity,
                                                               FAStatisticsKey.fx_user_information_music_tab_song_play_click
                                                                       .getKey());
                                    downloadAlbumSong(song);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
                // The silence event is posted whether or not the dialog above was shown or
                // accepted, and the flag makes sure onDestroy later posts the mode-0 counterpart.
                silencedBySong = true;
                EventBus.getDefault().post(new RoomSilentEvent(1, false));
            }

            @Override
            public void onMoreClick() {
                // Undoes the song-click state: clears the playing flag, posts a mode-0 silence
                // event and tells ReportHelper that playback stopped.
                isSongPlaying = false;
                EventBus.getDefault().post(new RoomSilentEvent(0, false));
                ReportHelper.reportPlayStop();
            }

            @Override
            public void onSongDownload(final FxSong song) {
                if (song == null || isFinishedOrDetached()) {
                    return;
                }
                // Downloading needs a non-empty hash and an audioId that parses to a positive
                // long. For example, audioId "0" or an unparsable string gives 0 from parseLong
                // and falls through to the toast.
                if (!TextUtils.isEmpty(song.hashValue) && !TextUtils.isEmpty(song.audioId) &&
                        StringUtils2.parseLong(song.audioId, 0) > 0) {
                    DialogUtils.showConfirmDialog(activity, null,
                                  activity.getResources().getString(R.string.user_info_down_music_tips), "允许",
                                  "取消",
                                  true, true, new DialogCallbacks.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialog) {
                                    downloadSong(song);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    FxToast.show((Context) activity, "这首歌暂不支持评论哟~");
                }
            }

            @Override
            public void onSongAction(final String hash, final int channel, final int position) {
                loadSongSource(hash, channel, position);
            }
        });
        musicAdapter.setMvListener(new MusicListAdapter.MvListener() {
            @Override
            public void onViewClick(View v) {
                if (isInMainMe) {
                    MyWorksActivity.start(getContext(), 0, true);
                } else {
                    ReportEvent.setSource("anchorProfileMore");
                    // Other users' MV lists are opened with the profile's user id, which is 0
                    // while userEntity is null.
                    MvListActivity.startMvList(activity, getUserId());
                }
            }

            @Override
            public void onMvClick(MvInfo mv) {
                if (mv == null) {
                    return;
                }
                // Builds the play queue from the first item of type 4 that has an mvList, and
                // breaks after that one item. For example, ids [11, 22, 33] with a click on 22
                // start the player at index 1.
                List<FxMusicItemEntity> list = musicAdapter.getItems();
                List<Long> mvIds = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (FxMusicItemEntity item : list) {
                        if (item != null && item.itemType == 4
                                && item.mvList != null) {
                            for (MvInfo each : item.mvList) {
                                mvIds.add(each.mvId);
                            }
                            break;
                        }
                    }
                }
                ReportEvent.setSource("anchorProfile");
                LiveDelegateHolder.getDelegate()
                        .showMvPlayActivity(activity, mvIds, mvIds.indexOf(mv.mvId), 0, UserMusicTabFragment.this.getUserId());
            }
        });
        musicAdapter.setLiveMvListener(new MusicListAdapter.LiveMvListener() {
            @Override
            public void onViewClick(View v) {
                MvListActivity.startLiveMvList(activity, UserMusicTabFragment.this.getKugouId());
            }

            @Override
            public void onLiveMvClick(LiveMvInfo mv) {
                if (mv == null) {
                    return;
                }
                // Same queue building as the MV listener, but from the first type-5 item, keyed by
                // review ids and opened with mode 1 and no user id.
                List<FxMusicItemEntity> list = musicAdapter.getItems();
                List<Long> mvIds = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (FxMusicItemEntity item : list) {
                        if (item != null && item.itemType == 5
                                && item.liveMvList != null) {
                            for (LiveMvInfo each : item.liveMvList) {
                                mvIds.add(each.getReviewId());
                            }
                            break;
                        }
                    }
                }
                LiveDelegateHolder.getDelegate()
                        .showMvPlayActivity(activity, mvIds, mvIds.indexOf(mv.getReviewId()), 1);
            }
        });
        musicAdapter.setSongSheetListener(new MusicListAdapter.SongSheetListener() {
            @Override
            public void onMoreClick() {
                if (isInMainMe) {
                    MyWorksActivity.start(getContext(), 2, true);
                } else {
                    // The "more" click for other users opens their song sheet list and reports a
                    // click event, both only while userEntity is known.
                    UserEntity user = userEntity;
                    if (user != null) {
                        SongSheetListActivity.start(activity, user.getKugouId());
                        SongReporter.reportEvent("fx_personalPage_songsheetTabClickMore",  String.valueOf(user.getKugouId()));
                    }
                }
            }

            @Override
            public void onViewClick(View v) {
                showBubbleMenu(v);
            }

            @Override
            public void onSongSheetClick(SongSheetEntity songSheetEntity) {
                if (songSheetEntity == null) {
                    return;
                }
                // Opens a song sheet only when it has a global collection id and
                // SongSheetController turns that id into a non-empty URL; the click statistic also
                // needs a known user.
                if (!TextUtils.isEmpty(songSheetEntity.getGlobalCollectionId())) {
                    String link = SongSheetController.getSongSheetUrl(songSheetEntity.getGlobalCollectionId());
                    if (!TextUtils.isEmpty(link)) {
                        LiveDelegateHolder.getDelegate().showBrowser(activity, link);
                        UserEntity user = userEntity;
                        if (user != null) {
                            SongReporter.reportEventWithExtra("fx_personalPage_songsheetClick",  String.valueOf(user.getKugouId()),  songSheetEntity.getGlobalCollectionId());
                        }
                    }
                }
            }
        });
        musicAdapter.setSongListener(new MusicListAdapter.SongListener() {
            @Override
            public void onSongClick(FxSong song) {
                // Favoriting requires a login, so a logged-out click opens the login flow and
                // stops there.
                if (!UserSession.isLoggedIn()) {
                    LiveDelegateHolder.getDelegate().startLogin(UserMusicTabFragment.this.getContext());
                    return;
                }
                // Only songs with a positive mixSongId can be favorited. A collect value of 0 adds
                // the favorite, and any other value removes it.
                if (song != null && song.mixSongId > 0) {
                    if (song.collect == 0) {
                        favoriteController.addFavorite(song);
                    } else {
                        favoriteController.removeFavorite(song);
                    }

                } else {
                    FxToast.showWithType(getContext(),
                            getContext().getString(R.string.fx_favorite_deny), 0, 1);
                }
            }
        });
        musicAdapter.setRadioListener(new MusicListAdapter.RadioListener() {
            @Override
            public void onMoreClick() {
                //查看所有电台
                if(activity == null || userEntity == null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("KEY_RADIO_KUGOU_ID", userEntity.getKugouId());
                // Opens the routed radio list page with the profile's kugou id under
                // KEY_RADIO_KUGOU_ID.
                FARouterManager.getInstance().startActivity(activity, 770143937, bundle);
            }

            @Override
            public void onRadioClick(RadioEntity radio) {
                //单项列表
                if(radio!=null){
                    Bundle bundle = new Bundle();
                    bundle.putLong("PARAM_RADIO_ID", radio.radioId);
                    FARouterManager.getInstance().startActivity(getContext(), 452128379, bundle);
                }
                // The click statistic is sent even when radio is null, as long as a context
                // exists.
                if(getContext()!=null){
                    StatisticsReporter.onEvent(getContext(),
                                               FAStatisticsKey.fx_profile_radio_ralbum_click.getKey());
                }

            }
        });
        musicAdapter.setExpandListener(new MusicListAdapter.ExpandListener() {
        });
    }

    /**
     * Called by greenrobot EventBus on the main thread. Failed cloud-music events are ignored;
     * successful ones update the collect state of the row with that hash.
     */
    public void onEventMainThread(CloudMusicEvent event) {
        if (event.success) {
            musicAdapter.updateCollectState(event.hash, event.collected);
        }
    }

    /**
     * Inflates the bubble content without a parent and anchors the bubble to the clicked view with
     * an offset of 5.
     */
    private void showBubbleMenu(View view) {
        BubbleLayout contentView = (BubbleLayout) LayoutInflater.from(activity)
                .inflate(
                        R.layout.dialog_sing_bubble_layout,
                        null);
        new BubbleDialog(activity)
                .setBubbleLayout(contentView)
                .setClickedView(view)
                .setOffset(5)
                .setPositions(new int[] { 2 })
                .show();
    }

    /**
     * Hands the song to SongShareHelper with its hash and audioId and a "singer - song" label,
     * using a fixed fallback name when singerName is empty.
     */
    private void downloadSong(final FxSong song) {
        if (song == null || activity == null) {
            return;
        } else {
            SongShareHelper.jumpToKugouMusic(this.activity, song.hashValue, song.audioId,
                                              (TextUtils.isEmpty(song.singerName) ? "未知歌手" : song.singerName) + " - "
                                                      +
                                                      song.songName);
        }
    }

    /**
     * Keeps the loading animation in step with the visibility hint the fragment framework
     * delivers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateLoadingView(isVisibleToUser);
    }

    /**
     * Auto-start is turned off on every call, so only this method and loadData start the
     * animation. Once no load is pending, the animation is left alone. While visible it restarts
     * from the beginning (reset first if already running); while hidden it stops.
     */
    private void updateLoadingView(boolean isVisibleToUser) {
        if (stateView != null) {
            FACommonLoadingView loadingView = stateView.getLoadingView();
            if (loadingView == null) {
                return;
            }
            loadingView.setAutoStart(false);
            if (!pendingLoad) {
                return;
            }
            if (isVisibleToUser) {
                if (loadingView.isRunning()) {
                    loadingView.reset();
                }
                loadingView.start();
            } else {
                loadingView.stop();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fa_fragment_music_tab, container, false);
    }

    /**
     * initRecyclerView attaches stateView to the view before refreshData can call showLoading on
     * it; the loading view is then synced with the current visibility hint.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
        refreshData();
        updateLoadingView(getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment forces a reload when the page is visible, ignoring the
        // one-minute throttle.
        if (isPageVisible) {
            loadData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player only if this tab started a song.
        if (isSongPlaying) {
            MusicPlayerManager.getInstance().pause();
        }
    }

    /**
     * Releases the presenter, the album helper and the dialog. The room is unsilenced only if a
     * song click silenced it. The shared MusicPlayerManager is released unconditionally, and
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        if (dataLoader != null) {
            dataLoader.destroy();
        }
        if (albumDialog != null) {
            albumDialog.release();
        }
        if (dialog != null) {
            dialog.release();
        }

        if (silencedBySong) {
            EventBus.getDefault().post(new RoomSilentEvent(0, false));
        }
        MusicPlayerManager.getInstance().release();
        if (playReporter != null) {
            playReporter.cancel();
        }
        if (requestHelper != null) {
            requestHelper.release();
        }

        super.onDestroy();
    }

    /**
     * Does nothing while identifySingMsg is false. Otherwise it reports the play start at once. A
     * delayed report is scheduled only when the player state is 0 and pay confirmation is off,
     * with a delay of half of getDuration(): a duration of 200000 schedules at 100000.
     */
    private void reportSongPlay(final FxSong song) {
        if (song == null || !identifySingMsg) {
            return;
        }
        PlayReport report = new PlayReport();
        report.songName = song.songName;
        report.hashValue = song.hashValue;
        report.source = song.source;
        report.kugouId = getKugouId();
        report.page = "anchorProfile";
        report.singerName = song.singerName;
        report.mediaLength = song.mediaLength;
        ReportHelper.reportPlayStart(report);
        if (MusicPlayerManager.getInstance().getPlayState() != 0 || AppConstants.isSongPayConfirmEnabled()) {
            return;
        }
        if (playReporter == null) {
            playReporter = new PlayReporter(getActivity());

        }

        int position = MusicPlayerManager.getInstance().getDuration();
        playReporter.schedule(report, position / 2);
    }

    /**
     * Unlike downloadSong, this passes the song's albumId instead of audioId and requires only a
     * non-empty hash.
     */
    private void downloadAlbumSong(final FxSong song) {
        if (song == null || TextUtils.isEmpty(song.hashValue)) {
            return;
        } else {
            SongShareHelper.jumpToKugouMusic(this.activity, song.hashValue, song.albumId,
                                              (TextUtils.isEmpty(song.singerName) ? "未知歌手" : song.singerName) + " - " +
                                                      song.songName);
        }
    }

    /**
     * Returns 0 when there is no user; callers that need a real id check userEntity themselves.
     */
    private long getKugouId() {
        return userEntity != null ? userEntity.getKugouId() : 0;
    }

    private long getUserId() {
        return userEntity != null ? userEntity.getUserId() : 0;
    }

    /**
     * Needs a user with a positive kugou id and an adapter position inside the current data whose
     * item carries a songItem. The request is made for that song, and the reply is matched against
     * the player's current hash before anything is played.
     */
    private void loadSongSource(final String hash, final int channel, final int position) {
        final UserEntity userInfo = userEntity;
        if (userInfo == null || userInfo.getKugouId() <= 0) {
            return;
        }

        ArrayList<FxMusicItemEntity> list = musicAdapter.getData();
        if (ListUtil.isEmpty(list) || list.size() <= position) {
            return;
        }
        FxMusicItemEntity item = list.get(position);
        if (item == null || item.songItem == null) {
            return;
        }
        final FxSong song = item.songItem;
        (new SongSourceRequest(activity)).requestSongSource(song.hashValue,
                song.songName, song.newPayType, userInfo.getKugouId(), song.auditStatus,
                song.source, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to SongSourceEntity, so the request must deliver that type
                // on success.
                handleSongSource((SongSourceEntity) response);
            }

            public void handleSongSource(SongSourceEntity result) {
                // Drops results that arrive after the fragment has finished or detached.
                if (isFinishedOrDetached() || musicAdapter == null) {
                    return;
                }
                // Plays only when the URL is present, the reply is for this song, and the player
                // is still on that hash, so a reply for a song the user already left is ignored.
                // The URL and length are stored on the song before the adapter refreshes and
                // playback starts with the original hash and channel.
                if ((!TextUtils.isEmpty(result.playUrl)) &&
                        TextUtils.equals(result.songHash, song.hashValue) &&
                        TextUtils.equals(MusicPlayerManager.getInstance().getPlayingHash(), result.songHash)) {
                    song.dataSource = result.playUrl;
                    song.mediaLength = result.timeLength;
                    musicAdapter.notifyDataSetChanged();
                    MusicPlayerManager.getInstance().playUrl(result.playUrl, hash, channel, result.fileSize);
                } else {
                    // Failures are reported only while the player is still on that song: an empty
                    // URL and a quality of 4 each get their own toast, and the player is then told
                    // the source failed.
                    if (TextUtils.equals(MusicPlayerManager.getInstance().getPlayingHash(), result.songHash)) {
                        if (TextUtils.isEmpty(result.playUrl)) {
                            FxToast.showMessage(activity, activity.getString(R.string.fx_music_source_empty), 0);
                        } else {
                            if (result.quality == 4) {
                                FxToast.showMessage(activity, activity.getString(R.string.fx_music_source_lq_tips),
                                          0);
                            }
                        }
                        MusicPlayerManager.getInstance().onSourceFailed(hash, channel);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                // Lack of network goes through the same failure handling as server errors, with
                // code 100000 and a fixed message.
                onFail(100000, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer errorcode, final String message) {
                if (isFinishedOrDetached()) {
                    return;
                }
                // The player is told the source failed before any message is shown, whatever the
                // error code.
                MusicPlayerManager.getInstance().onSourceFailed(hash, channel);
                // Code 10010 with a message containing either payment keyword offers a jump to the
                // external music app. On OK it logs the click, posts a mode-1 silence event and
                // calls downloadAlbumSong.
                if (errorcode == 10010 && (message.contains("付费") || message.contains("购买"))) {
                    DialogUtils.showConfirmDialog(activity,
                                  null, "这首歌为付费歌曲，只能去酷狗音乐听哦，是否跳转酷狗音乐？", "去听歌", "取消", true, true,
                                  new DialogCallbacks.DialogClickListener() {
                                      @Override
                                      public void onOKClick(DialogInterface dialog) {
                                          StatisticsReporter.onEvent(activity,
                                                                     FAStatisticsKey.fx_user_information_music_tab_song_play_click
                                                                             .getKey());
                                          EventBus.getDefault()
                                                  .post(new RoomSilentEvent(1, false));
                                          downloadAlbumSong(song);
                                          dialog.dismiss();
                                      }

                                      @Override
                                      public void onCancelClick(DialogInterface dialog) {
                                          dialog.dismiss();
                                      }
                                  });
                } else {
                    // Any other failure shows the server message, or a fixed fallback when it is
                    // empty; code 10015 also opens the login dialog.
                    String tip = TextUtils.isEmpty(message) ? "试听地址获取失败" : message;
                    FxToast.showMessage(getActivity(), tip, 0);
                    if (errorcode == 10015) {
                        DialogUtil.showLoginDialog(getActivity());
                    }
                }
            }
        });
    }

    /**
     * setupEmptyView runs first so stateView owns the page's empty and error views. The list uses
     * a vertical FixLinearLayoutManager, the scroll listener only logs, and bottom padding is
     * added only when the arguments asked for it.
     */
    private void initRecyclerView(View view) {
        setupEmptyView(view);
        recyclerView = (RecyclerView) findView(view, R.id.fa_music_list_view);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(musicAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView r, int newState) {
                super.onScrollStateChanged(r, newState);
                Logger.d("MusicTabFragment", "onScrollStateChanged, new state = %s", newState);
            }

            @Override
            public void onScrolled(RecyclerView r, int x, int y) {
                super.onScrolled(r, x, y);
                Logger.d("MusicTabFragment", "onScrolled, dx = %d, dy = %d", x, y);
            }
        });
        if (showBottomPadding) {
            BottomPaddingHelper.applyBottomPadding(getContext(), recyclerView);
        }
    }

    /**
     * The retry button and the whole empty view share worksClickListener.
     */
    private void setupEmptyView(View view) {
        stateView.attachView(view);
        stateView.setOnRetryClickListener(worksClickListener);
        view.findViewById(R.id.fa_empty_view).setOnClickListener(worksClickListener);
    }

    View.OnClickListener worksClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no user loaded yet, the host is asked to reload the profile instead of this tab
            // loading anything.
            if(userEntity == null){
                if(userInfoHost != null){
                    userInfoHost.reload();
                }
                return;
            }
            if (isInMainMe) {
                // On the own page, a load that ended in the no-works state reloads; otherwise the
                // click opens MyWorksActivity on a sub tab.
                if(!hasNoWorks){
                    MyWorksActivity.startWithSubTab(getContext(), 1, 1, true);
                }else {
                    loadData(true);
                }
            } else {
                loadData(true);
            }
        }
    };

    /**
     * Always a forced load, used once the view exists.
     */
    private void refreshData() {
        loadData(true);
    }

    /**
     * Forced calls always request. Non-forced calls are skipped unless a minute has passed: with
     * the last request at 0 ms, a non-forced call at 30000 ms returns, and one at 61000 ms
     * proceeds.
     */
    private void loadData(boolean force) {
        hasNoWorks = false;
        // Both ids must be positive; with a missing user the call only logs, after hasNoWorks was
        // already cleared.
        if (userEntity == null || userEntity.getKugouId() <= 0
                || userEntity.getUserId() <= 0) {
            Logger.w("MusicTabFragment", "tryRefreshData, but userinfo == null");
            return;
        }
        final UserEntity userInfo = userEntity;
        // non-forced refreshes are skipped within one minute of the last one
        if ((System.currentTimeMillis() - lastRefreshTime) < 60 * 1000 && !force) {
            return;
        }
        // pendingLoad and the timestamp are set before the request, so a quick result callback
        // clears the flag after it was set.
        pendingLoad = true;
        lastRefreshTime = System.currentTimeMillis();
        if(dataLoader != null){
            dataLoader.load(userInfo.getKugouId(),  userInfo.getUserId(), 1);
        }
        // The loading state is shown only over an empty list; a refresh over existing items keeps
        // them visible.
        if (stateView != null && musicAdapter.isEmpty()) {
            stateView.showLoading();
            if (stateView.getLoadingView() != null) {
                stateView.getLoadingView().start();
            }
        }
    }

    /**
     * Reloads when visible, then passes the new user to the adapter and a SongInfo to the download
     * helper; currentUser must be non-null, since its getters are called without a check.
     */
    @Override
    public void onUserChanged(UserEntity currentUser) {
        super.onUserChanged(currentUser);
        if (isPageVisible) {
            loadData(true);
        }
        if (this.musicAdapter != null) {
            this.musicAdapter.setUser(currentUser);
        }
        if (userInfoHelper != null) {
            userInfoHelper.setSongInfo(new SongDownloadHelper.SongInfo(currentUser.getKugouId(), currentUser.getUserId(),currentUser.getRoomId(),
                                          currentUser.getNickName(), currentUser.getUserLogo()));
        }
    }

    /**
     * Clears pendingLoad, then changes the state view only when there is no list content: true
     * shows the generic error and false shows the network error.
     */
    @Override
    public void onLoadingStateChanged(boolean isLoading) {
        super.onLoadingStateChanged(isLoading);
        pendingLoad = false;
        if (musicAdapter == null || musicAdapter.isEmpty() == true) {
            if(stateView == null){
                return;
            }
            if (isLoading) {
                stateView.showError();
            } else {
                stateView.showNetworkError();
            }
        }
    }

    @Override
    public void onPageSelected(boolean isVisibleToUser) {
        super.onPageSelected(isVisibleToUser);
        // Selecting the page uses a non-forced load, so fast tab switching triggers at most one
        // request per minute.
        if (isVisibleToUser) {
            loadData(false);
            updateLoadingView(getUserVisibleHint());
        } else {
            // Leaving the page re-arms the song sheet show statistic and pauses a song this tab
            // started.
            songSheetShown = false;
            if (isSongPlaying) {
                MusicPlayerManager.getInstance().pause();
            }

        }
    }

    @Override
    public void onPageResumed() {
        super.onPageResumed();
        // Like onResume, a page resume forces a reload only while the page is visible.
        if (isPageVisible) {
            loadData(true);
            updateLoadingView(getUserVisibleHint());
        }
    }

    @Override
    public void onSongListLoaded(List<FxMusicItemEntity> playList) {
        // pendingLoad is cleared before the detach check, so the loading animation will not
        // restart even when the result is dropped.
        pendingLoad = false;
        if (isFinishedOrDetached()) {
            return;
        }
        // Outside silent mode, any playing song is stopped on each new list, and this happens
        // before the identifySingMsg check.
        if (!silentMode) {
            MusicPlayerManager.getInstance().stop();
        }
        if (!identifySingMsg) {
            return;
        }
        if (musicAdapter == null || stateView == null) {
            return;
        }
        musicAdapter.setData(playList);
        if (!songSheetShown) {
            // Reports the song sheet show event once when the list has a type-6 item with a
            // non-empty song sheet list.
            for (FxMusicItemEntity item : playList) {
                if (item != null && item.itemType == 6
                        && item.mSongSheet != null && !item.mSongSheet.isEmpty()) {
                    SongReporter.reportEvent("fx_personalPage_songsheetTabShow",
                                   String.valueOf(getKugouId()));
                    songSheetShown = true;
                    break;
                }
            }
        }

        // An empty list shows the empty state; any item switches to content.
        if (playList.isEmpty()) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }
    }

    /**
     * Only events of type 6 are handled; mode 1 turns silent mode on and any other mode turns it
     * off, and the adapter's expanded state follows.
     */
    public void onEventMainThread(RoomSilentEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 6) {
            silentMode = event.mode == 1;
            if (musicAdapter != null) {
                musicAdapter.setExpanded(silentMode);
            }
        }
    }

    @Override
    public void onLoadError(int errCode, String errorMessage) {
        pendingLoad = false;
        if (isFinishedOrDetached()) {
            return;
        }
        if (!identifySingMsg) {
            return;
        }
        if (musicAdapter == null || stateView == null) {
            return;
        }
        // With nothing shown, the error becomes an empty-state message (server text or a fixed
        // fallback) and hasNoWorks is set; existing content stays on screen.
        if (musicAdapter.isEmpty() == true) {
            hasNoWorks = true;
            String tip = TextUtils.isEmpty(errorMessage) ? "Ta还没有音乐作品哦~" : errorMessage;
            stateView.showEmptyMessage(tip, 0);
        } else {
            stateView.showContent();
        }
    }

    /**
     * Needs a loaded user. Items whose detail is already loaded are shown directly; others are
     * loaded with the user's room and user ids.
     */
    private void showAlbumDialog(AlbumPlayHelper.AlbumPlayItem album) {
        final UserEntity userInfo = userEntity;
        if (userInfo == null) {
            return;
        }
        if (albumDialog != null && album != null) {
            if (album.detailLoaded) {
                albumDialog.showAlbum(album);
            } else {
                albumDialog.loadAlbum(album, userInfo.getRoomId(), userInfo.getUserId());
            }
        }
    }

    /**
     * Ignored while identifySingMsg is false or no user is loaded. Otherwise the detail is
     * converted and loaded through the album helper, with an error logged when the helper is null.
     */
    @Override
    public void onAlbumDetail(AlbumDetailEntity result) {
        if (!identifySingMsg) {
            return;
        }
        final UserEntity userInfo = userEntity;
        if (userInfo == null) {
            return;
        }
        AlbumPlayHelper.AlbumPlayItem album = AlbumPlayHelper.AlbumPlayItem.fromAlbumDetail(result);

        if (this.albumDialog != null) {
            this.albumDialog.loadAlbum(album, userInfo.getRoomId(), userInfo.getUserId());
        } else {
            Logger.e("MusicTabFragment", "AlbumDialog is showing");
        }
    }

    /**
     * Only a resumed fragment starts the login flow, so instances that are not in the foreground
     * ignore the event.
     */
    public void onEventMainThread(LoginRequestEvent event) {
        if (event == null) {
            return;
        }
        if (isResumed()) {
            FanxingAppFacade.startLogin(activity);
        }
    }
}

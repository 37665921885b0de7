/*
 * Shows a bottom dialog listing the host's saved songs, loaded page by page from the server, and
 * starts playback from that list. SongListPager puts every page into both StarNewSongAdapter and
 * the shared PlayQueue songQueue in the same order, so list indexes and queue positions match.
 * playSong, playCurrentSong and requestSongUrlAndPlay move the queue, pass the chosen song to
 * SongSelectHelper and then post a RoomState built from the queue. Event-bus handlers keep the
 * queue and the row highlight in step with playback changes made elsewhere. Delete, import and add
 * flows end in refreshList, and playingPosition or scrollToPlayingPending carry the intended next
 * song across that refresh so the pager can play or scroll once the right page has arrived.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.drawable.CornerDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.TotalListCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.event.SongChangeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveUserState;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeChecker;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.ui.StarSongSearchDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDelegate;
import com.zaltatro.fanxing.allinone.watch.report.song.SongReportHelper;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.StarNewSongAdapter;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.PlayQueue;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarNewSongEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.event.PlayStateEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.event.ResetEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.event.RoomState;
import com.zaltatro.fanxing.modul.mobilelive.user.event.TextTriple;
import com.zaltatro.fanxing.modul.mobilelive.user.event.ToggleEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.SongSelectHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.AddStarSongProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.DeleteStarSongProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.SongImportProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.SongUrlProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.StarSongListProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is the click listener for every view it wires up, including the add-popup buttons. It
 * is also the adapter's selection listener and the queue's near-end listener, so playback that
 * approaches the end of the loaded songs pulls in the next page.
 */
@PageInfoAnnotation(id = 583229976)
public class StarSongListDialog extends BaseViewerDelegate implements View.OnClickListener, StarNewSongAdapter.SongSelectionListener, PlayQueue.OnNearEndListener {
    /**
     * Holds the loaded songs, and its list is the source of indexes for the queue, the delete
     * logic and the scroll logic. It stays null until initViews has run.
     */
    private StarNewSongAdapter songAdapter;
    /**
     * Drives the search result panel inside rootView. It is created in initViews and is given the
     * dialog once the dialog exists.
     */
    private StarSongSearchDelegate searchDelegate;


    private RecyclerView recyclerView;
    /**
     * Pages the saved list into songAdapter and songQueue. Its callbacks write this class's fields
     * directly because it is an inner class.
     */
    private SongListPager songListPager;


    private View rootView;
    private TextView titleText;
    private ImageView searchBackButton;
    private View deleteFunctionLayout;
    private View normalFunctionLayout;
    private View searchResultLayout;
    /**
     * Shows how many songs are selected in edit mode. The text is built from an HTML string
     * resource, so it is always set through Html.fromHtml.
     */
    private TextView selectedNumText;

    private CheckBox selectAllCheckBox;
    private View operationLayout;
    private View deleteButton;
    private TextView searchButton;
    private View addButtonView;
    private PopupWindow addPopup;
    /**
     * Created on the first import and reused afterwards. Each import callback dismisses it.
     */
    private Dialog syncDialog;
    private View playlistFrame;
    private View titleLayout;
    private View emptyGuideView;


    /**
     * Server-side total from the latest page response. It feeds the title and the selected count
     * in select-all mode, because the adapter only knows about rows that have been loaded.
     */
    private int totalCount;
    /**
     * When true, selection is tracked as exceptions. Delete sends the unselected hashes with flag
     * 1, pages that arrive later come in pre-selected, and the counter is worked out from
     * totalCount.
     */
    private boolean selectAll;
    private boolean loadingMore;
    /**
     * Blocks overlapping page requests. requestPage sets it, and each of the three callbacks
     * clears it before doing anything else.
     */
    private boolean pageLoading;
    /**
     * Set after a successful import while a list song is playing. The pager then keeps loading
     * pages until that song's hash shows up, scrolls to it and clears the flag.
     */
    private boolean scrollToPlayingPending;
    /**
     * Stops a second import request while one is still in flight. The import dialog is still shown
     * again when this is true.
     */
    private boolean syncing;
    private boolean adding;

    /**
     * Index in the refreshed list of the song to play next, or -1 for none. updatePlayingPosition
     * or updatePlayingIndex sets it before a refresh, and the pager uses it up once enough pages
     * are loaded. For example, if the playing song sits at index 4, it becomes 5.
     */
    private int playingPosition = -1;

    /**
     * Created together with the object, so it exists before any view. It holds the same entities
     * as the adapter, so indexOf and playItem work on shared instances.
     */
    private PlayQueue<StarNewSongEntity> songQueue = new PlayQueue<>();

    private FXInputEditText searchEdit;//输入框（非弹窗）

    /**
     * Registering as the queue listener here means onNearEnd can request more pages even before
     * the dialog is first shown.
     */
    public StarSongListDialog(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        songQueue.setListener(this);
    }

    /**
     * Builds the views and the dialog only on the first call and reuses them afterwards. An empty
     * list triggers a reload; otherwise the list is scrolled so the current song sits at the top
     * before showing.
     */
    public void showSongListDialog() {
        //埋点：列表页按钮点击
        Map<String, String> params = new HashMap<>();
        params.put("", GiftStatisticsHelper.getStatisticsSource());
        Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_btn_click.getKey(), params);

        if (dialog == null) {
            initViews();
            dialog = createDialog(-1, DisplayUtils.dip2px(getContext(), 407.0f));
            // While in search mode, Back leaves search and keeps the dialog open. Returning false
            // in all other cases lets the dialog handle the key normally and close.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && isDialogShowing()) {
                        if (isSearchMode()) {
                            setSearchMode(false);
                            return true;
                        }
                    }
                    return false;
                }
            });
            // searchDelegate is created in initViews, which has already run at this point, so the
            // search panel gets the new dialog.
            if (searchDelegate != null) searchDelegate.attachDialog(dialog);
        }
        // isDataEmpty is SongListPager's override, which looks at the adapter's loaded songs.
        if (songListPager.isDataEmpty()) {//列表为空，刷新列表
            refreshList();
        } else
            scrollToPlayingSong();//滚动到当前歌曲位置
        dialog.show();
    }

    /**
     * Finds the first loaded song whose hash equals the current song hash and puts it at the top
     * with offset 0. If nothing matches, for example when nothing is playing, scrollTop stays 0
     * and the list scrolls to the first row.
     */
    private void scrollToPlayingSong() {
        // 让播放的歌曲显示在列表顶部
        int scrollTop = 0;
        List<StarNewSongEntity> songs = songAdapter.getSongs();
        for (StarNewSongEntity e : songs) {
            if (TextUtils.equals(e.songHash, MobileLiveStaticCache.getCurrentSongHash())) {
                int index = songs.indexOf(e);
                scrollTop = index;
                break;
            }
        }
        if (recyclerView != null) {
            // The cast relies on the manager set in initViews being a LinearLayoutManager.
            LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
            l.scrollToPositionWithOffset(scrollTop, 0);
        }
    }

    /**
     * Runs its body only while rootView is null, so every listener and helper is created once per
     * dialog instance. Pull-to-refresh is turned off, and more pages load through the scroll
     * listener below or through onNearEnd.
     */
    private void initViews() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_star_new_song_list_layout, null);
            songListPager = new SongListPager(getActivity());
            songListPager.setRefreshEnabled(false);
            songListPager.setRecyclerViewId(R.id.fa_recyclerview);
            songListPager.attachView(rootView);
            songListPager.getStateView().setEmptyImage(0);
            songListPager.getStateView().setEmptyText("你还没有歌曲，赶紧添加吧~");
            recyclerView = (RecyclerView) rootView.findViewById(R.id.fa_recyclerview);
            FixLinearLayoutManager l = new FixLinearLayoutManager(getContext());
            l.setPageName("StarSongListActivity");
            recyclerView.setLayoutManager(l);
            songAdapter = new StarNewSongAdapter();
            songAdapter.setSelectionListener(this);
            recyclerView.setAdapter(songAdapter);
            // Loads the next page only when the last laid-out row is the adapter's last item and
            // its bottom lies exactly on the list's inner bottom edge, meaning the list has been
            // scrolled fully to the end. A last row that is only partly visible does not trigger a
            // load.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // With no children, getChildCount() - 1 is -1 and getChildAt returns null,
                    // which the check below handles.
                    View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1); //获取recyclerview最后一个view
                    if (lastChild == null) {
                        return;
                    }
                    int lastChildBottom = lastChild.getBottom();//view的底部坐标
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom(); //recyler底部坐标
                    int currentPosition = recyclerView.getLayoutManager().getPosition(lastChild); //通过这个lastChild获取到RecyclerView当前的position
                    //判断lastChildBottom是否等于recyclerBottom
                    if (lastChildBottom == recyclerBottom && currentPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        //加载更多
                        if (songListPager.hasNextPage()) {
                            songListPager.loadNextPage(true);
                        }
                    }
                }
            });
            normalFunctionLayout = rootView.findViewById(R.id.fx_mroom_playlist_normal_function_layout);
            deleteFunctionLayout = rootView.findViewById(R.id.fx_mroom_playlist_delete_function_layout);
            selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.fx_mroom_playlist_select_all);
            selectedNumText = (TextView) rootView.findViewById(R.id.fx_mroom_playlist_selected_num);
            // Starts the counter at 0 selected songs.
            selectedNumText.setText(Html.fromHtml(getContext().getString(R.string.fx_play_song_selected_num, 0)));
            operationLayout = rootView.findViewById(R.id.fx_mroom_playlist_operation_layout);
            deleteButton = rootView.findViewById(R.id.fx_mroom_playlist_delete_btn);

            searchResultLayout = rootView.findViewById(R.id.fa_rl_song_search_result_layout);
            searchEdit = (FXInputEditText) rootView.findViewById(R.id.fa_search_edit);
            //搜索框（非弹窗）
            searchEdit.getEditText().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!isSearchMode()) {
                        setSearchMode(true);//切换为搜索样式
                        //搜索点击，搜索结果列表
                        com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_search_click.getKey());
                    }
                    return false;
                }
            });

            searchButton = (TextView) rootView.findViewById(R.id.fx_mroom_playlist_search_btn);//搜索框（弹窗）
            titleText = (TextView) rootView.findViewById(R.id.fx_mroom_playlist_title);
            searchBackButton = (ImageView) rootView.findViewById(R.id.fx_mroom_playlist_search_back);
            titleLayout = rootView.findViewById(R.id.fx_song_list_title_rl);

            rootView.findViewById(R.id.fx_star_song_list_back_iv).setOnClickListener(this);
            normalFunctionLayout.setOnClickListener(this);
            deleteFunctionLayout.setOnClickListener(this);
            deleteButton.setOnClickListener(this);

            searchButton.setOnClickListener(this);
            searchBackButton.setOnClickListener(this);

            rootView.findViewById(R.id.fx_mroom_playlist_play).setOnClickListener(this);
            rootView.findViewById(R.id.fx_mroom_playlist_order).setOnClickListener(this);
            addButtonView = rootView.findViewById(R.id.fx_mroom_playlist_add);
            addButtonView.setOnClickListener(this);
            rootView.findViewById(R.id.fx_mroom_playlist_multiselect).setOnClickListener(this);
            rootView.findViewById(R.id.fx_mroom_playlist_cancel).setOnClickListener(this);
            playlistFrame = rootView.findViewById(R.id.fx_mroom_playlist_fl);
            // selectAll is stored before the adapter is updated, so onSelectionChanged and later
            // pages both see the new mode.
            selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll = selectAllCheckBox.isChecked();
                    if (songAdapter != null) {
                        songAdapter.selectAll(selectAllCheckBox.isChecked());
                    }
                    if (selectAllCheckBox.isChecked()){
                        com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_selectall_btn_click.getKey());
                    }else {
                        com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_selectall_cancel_btn_click.getKey());
                    }
                }
            });
            //空指引导入按钮
            emptyGuideView = rootView.findViewById(R.id.fx_empty_guide_btn);
            emptyGuideView.setOnClickListener(this);
            searchDelegate = new StarSongSearchDelegate(getActivity(), getViewerHelper(), true);
            searchDelegate.attachView(rootView);
            //点击搜索结果，播放，并添加到列表
            searchDelegate.setOnResultClickListener(new StarSongSearchDelegate.OnResultClickListener() {
                @Override
                public void onResultClick(MobileLiveSongEntity song) {
                    if (!LoginHelper.isLoggedIn()) {
                        return;
                    }
                    SongReportHelper.setUserTriggered(true);
                    StarNewSongEntity starNewSongEntity = new StarNewSongEntity();
                    starNewSongEntity.songHash = song.getHashKey();
                    starNewSongEntity.songName = song.getSongName();
                    starNewSongEntity.singer = song.getSingerName();
                    starNewSongEntity.privilege = song.getPrivilege();
                    starNewSongEntity.mixSongId = song.getMixSongId();
                    starNewSongEntity.type = song.Type;
                    if (starNewSongEntity.isVipSong()) {
                        requestSongUrlAndPlay(starNewSongEntity, true, false);
                    } else
                        playSong(starNewSongEntity);

                    //点击了整个搜索结果
                    if (!song.isAdded) {
                        addToPlaylist(song, true);
                    }
                    com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), "fx_liveroom_songlist_dialog_search_result_click", song.getSongName());
                }
            });
            // Unlike a result click, the add button is not silent, so success and failure toasts
            // are shown.
            searchDelegate.setOnAddClickListener(new StarSongSearchDelegate.OnAddClickListener() {//添加到列表
                @Override
                public void onAddClick(MobileLiveSongEntity song) {
                    addToPlaylist(song, false);
                    com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), "fx_liveroom_songlist_dialog_search_result_addbtn_click");
                }
            });
        }
    }
    /**
     * 刷新
     */
    public void refreshList() {
        if (songListPager != null) {
            songListPager.refresh(true);
            songListPager.getStateView().showLoading();//loading
            songListPager.getLoadController().startLoad();
        }
    }

    /**
     * 切换编辑模式
     *
     * @param editMode 是否处于编辑模式
     */
    private void setEditMode(boolean editMode) {
        // Leaving edit mode also clears all selection, unticks select-all, resets selectAll and
        // sets the counter back to 0, so every edit session starts fresh.
        if (editMode) {
            normalFunctionLayout.setVisibility(View.GONE);
            deleteFunctionLayout.setVisibility(View.VISIBLE);
            operationLayout.setVisibility(View.VISIBLE);
        } else {
            normalFunctionLayout.setVisibility(View.VISIBLE);
            deleteFunctionLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
            songAdapter.selectAll(false);
            selectAllCheckBox.setChecked(false);
            selectAll = false;
            selectedNumText.setText(Html.fromHtml(getContext().getString(R.string.fx_play_song_selected_num, 0)));
        }
        if (songAdapter != null) {
            songAdapter.setEditMode(editMode);
            // A full redraw is needed because every row switches its checkbox display.
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Built on the first tap of the order button and kept for later taps.
     */
    private FxPopupWindow playModePopup;

    /**
     * Each radio choice sets the queue mode, posts a RoomState with that mode, swaps the order
     * icon, shows a toast, logs the mode number and closes the popup. The cycle button maps to
     * mode 1, random to mode 3 and single to mode 2, and the same number is sent to statistics.
     */
    private void showPlayModePopup(Activity activity, View anchor) {
        if (playModePopup == null) {
            playModePopup = FxPopupWindow.with(activity).setLayout(R.layout.fx_star_song_play_mode_layout).setOutsideTouchable(true).build();
            RadioGroup rg_playMode = (RadioGroup) playModePopup.getContentView();
            rg_playMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The order icon is looked up from rootView on every change rather than kept
                    // in a field.
                    final ImageView modeIv = (ImageView) rootView.findViewById(R.id.fx_mroom_playlist_order);
                    if (checkedId == R.id.fx_playsong_cycle) {
                        FxToast.show(getActivity(), getContext().getString(R.string.fx_song_play_mode_cycle), 0, 0, R.drawable.fa_toast_succeed, 0);
                        if (songQueue != null) {
                            songQueue.setMode(1);
                            EventBus2.getDefault().post(new RoomState(1, songQueue.hasMoved(), songQueue.isSingle()));
                        }
                        modeIv.setImageResource(R.drawable.fx_mroom_playlist_order);
                        com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_play_order_click.getKey(), String.valueOf(1));
                    } else if (checkedId == R.id.fx_playsong_random) {
                        FxToast.show(getActivity(), getContext().getString(R.string.fx_song_play_mode_random), 0, 0, R.drawable.fa_toast_succeed, 0);
                        if (songQueue != null) {
                            songQueue.setMode(3);
                            EventBus2.getDefault().post(new RoomState(3, songQueue.hasMoved(), songQueue.isSingle()));
                        }
                        modeIv.setImageResource(R.drawable.fx_mroom_playlist_random);
                        com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_play_order_click.getKey(), String.valueOf(3));
                    } else if (checkedId == R.id.fx_playsong_single) {
                        FxToast.show(getActivity(), getContext().getString(R.string.fx_song_play_mode_single), 0, 0, R.drawable.fa_toast_succeed, 0);
                        if (songQueue != null) {
                            songQueue.setMode(2);
                            EventBus2.getDefault().post(new RoomState(2, songQueue.hasMoved(), songQueue.isSingle()));
                        }
                        modeIv.setImageResource(R.drawable.fx_mroom_playlist_loop);
                        com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_play_order_click.getKey(), String.valueOf(2));
                    }
                    if (playModePopup != null) {
                        playModePopup.dismiss();
                    }
                }
            });
        }
        // Dimming runs after the popup is shown, because the popup's root view only has window
        // layout params once it is attached.
        playModePopup.showAsDropDown(anchor, 0, 0);
        dimBackground(playModePopup.getContentView().getRootView());
    }

    /**
     * Dispatches on view id for the header buttons, the edit bar, the empty-guide button and the
     * two buttons inside addPopup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_star_song_list_back_iv:
                dismissDialog();
                break;
            case R.id.fx_mroom_playlist_add:
                showAddPopup(addButtonView);
                break;
            case R.id.fx_mroom_playlist_cancel: {
                setEditMode(false);
                break;
            }
            case R.id.fx_add_play_list_myself_btn: {
                if (addPopup != null) {
                    addPopup.dismiss();
                }
                LoginNavigator.showAddPlaySongActivity(getContext());
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), "fx_liveroom_songlist_dialog_add_hotmusic_btn_click");
                break;
            }
            case R.id.fx_add_play_list_by_sync_btn: {
                if (addPopup != null) {
                    addPopup.dismiss();
                }
                showSyncDialog();
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), "fx_liveroom_songlist_dialog_add_kgilike_btn_click");

                break;
            }
            case R.id.fx_mroom_playlist_delete_btn: {
                // Deleting with nothing selected shows a toast and stays in edit mode.
                if (songAdapter != null && songAdapter.getSelectedCount() == 0) {
                    FxToast.show((Context) getActivity(), "");
                    return;
                }
                // The request arguments are computed synchronously inside deleteSelectedSongs, so
                // clearing selection and selectAll on the next line does not change what is sent.
                deleteSelectedSongs();
                setEditMode(false);
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), "fx_liveroom_songlist_dialog_mutiselect_flow_del_click");

                break;
            }
            case R.id.fx_mroom_playlist_multiselect: {
                // Edit mode is only entered when at least one song is loaded.
                if (songAdapter != null && songAdapter.getSongs().size() > 0) {
                    setEditMode(true);
                } else {
                    FxToast.show(getContext(), "你还没有歌曲");
                }
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_mutiselect_btn_click.getKey());

                break;
            }
            case R.id.fx_mroom_playlist_order: {
                showPlayModePopup(getActivity(), v);
                break;
            }
            case R.id.fx_mroom_playlist_play: {
                // In song-request mode, starting from the list is blocked while song changes are
                // not allowed or a countdown is running. These are the same checks playSong
                // applies.
                if (MobileLiveUserState.isSongRequestMode() && !MobileLiveUserState.canChangeSong) {
                    String hintContent = getContext().getString(R.string.fx_mobile_live_song_request_change_song_content);
                    FxToast.show(getContext(), hintContent);
                    return;
                }
                if (MobileLiveUserState.isSongRequestMode() && MobileLiveUserState.isCountingDown) {
                    FxToast.show(getContext(), "正在倒计时不能换歌");
                    return;
                }
                // The queue is reset before playCurrentSong resolves the starting song.
                songQueue.reset();//初始化起始播放歌曲
                playCurrentSong();
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_play_icon_click.getKey());
                break;
            }
            case R.id.fx_mroom_playlist_search_back: {//返回列表
                setSearchMode(false);
                break;
            }
            case R.id.fx_mroom_playlist_search_btn: {
                if (searchDelegate != null) {
                    searchDelegate.search();//点击搜索
                }
                break;
            }
            case R.id.fx_empty_guide_btn: {
                showSyncDialog();
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), "fx_liveroom_songlist_dialog_import_kgilike_btn_click");
                break;
            }

        }
    }

    /**
     * Needs at least one loaded song. It sets the queue position to -1 and lets resolveCurrent
     * choose the song. VIP songs fetch their URL without calling playItem, since the queue is
     * already positioned. Other songs are selected directly and a RoomState is posted with
     * hasMoved fixed to false.
     */
    private void playCurrentSong() {
        if (songAdapter != null && songAdapter.getSongs().size() > 0) {
            songQueue.setPosition(-1);
            StarNewSongEntity songEntity = songQueue.resolveCurrent();
            if (songEntity != null) {
                if (songEntity.isVipSong()) {//VIP歌曲需先获取播放链接
                    requestSongUrlAndPlay(songEntity, false, false);
                } else {
                    SongSelectHelper.selectSong(getContext(), songEntity.songName, songEntity.songHash, songEntity.singer,
                            0, 0, 0, false,
                            songEntity.mixSongId, songEntity.createTime,
                            false, true);
                    MobileLiveStaticCache.setSongListMode(true);
                    EventBus2.getDefault().post(new RoomState(songQueue.getMode(), false, songQueue.isSingle()));
                }
            }
        } else {
            FxToast.show(getContext(), "你还没有歌曲");
        }
    }

    @Override
    public void onSongClicked(StarNewSongEntity song) {
        if (song == null) {
            return;
        }
        IFAStreamPusherManager pusherManager = getStreamPusherManager();
        SongReportHelper.setUserTriggered(true);
        if (TextUtils.equals(MobileLiveStaticCache.getCurrentSongHash(), song.songHash) && pusherManager != null && (pusherManager.isPlaying() || pusherManager.isPausing())) {
            EventBus2.getDefault().post(new ResetEvent());
        } else {
            playSong(song);
        }
        com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songlist_dialog_list_play_click.getKey());

    }

    @Override
    public void onSelectionChanged() {
        if (songAdapter != null) {
            if (selectAll) {
                selectedNumText.setText(Html.fromHtml(getContext().getString(R.string.fx_play_song_selected_num, totalCount - songAdapter.getUnselectedCount())));
            } else {
                selectedNumText.setText(Html.fromHtml(getContext().getString(R.string.fx_play_song_selected_num, songAdapter.getSelectedCount())));
            }
            if (songAdapter.getUnselectedCount() == 0) {//当全选某一页时，自动勾选所有
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        }

    }

    /**
     * Captures the selected songs and hashes, and whether the current song is among them, before
     * sending the request. The callback needs these after the caller has left edit mode.
     */
    private void deleteSelectedSongs() {
        if (songAdapter == null) {
            return;
        }
        if (songAdapter.getSelectedCount() == 0) {
            FxToast.show((Context) getActivity(), "");
            return;
        }

        final List<StarNewSongEntity> selectedSongs = songAdapter.getSelectedSongs();//待删除的歌曲列表
        final List<String> selectedHashes = songAdapter.getSelectedHashes();//待删除的歌曲hash
        final boolean deleteCurrentSong = selectedHashes.contains(MobileLiveStaticCache.getCurrentSongHash());//是否删除当前播放歌曲

        final DeleteStarSongProtocol deleteProtocol = new DeleteStarSongProtocol(getContext());
        // 全选时提交未选中的歌曲，否则提交选中的歌曲
        deleteProtocol.request(UserSession.getUserId(), selectAll ? 1 : 0, selectAll ? songAdapter.getUnselectedHashes() : songAdapter.getSelectedHashes(),
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (isHostInvalid()) {
                            return;
                        }
                        if (songQueue != null) {
                            StarNewSongEntity playingSong = songQueue.getCurrent();
                            if (playingSong != null) {
                                int currentSongIndex = songAdapter.getSongs().indexOf(playingSong);//当前歌曲下标
                                if (currentSongIndex >= 0) {
                                    updatePlayingIndex(currentSongIndex, songAdapter.getSongs(), selectedSongs, true);
                                } else {
                                    refreshList();
                                }
                            } else {
                                refreshList();
                            }
                        } else
                            refreshList();
                        if (deleteCurrentSong) {
                            sendMessage(MessageFactory.obtain(29));
                        }
                        FxToast.show((Context) getActivity(), "");
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error leaves the list as it was, with only a toast shown.
                        FxToast.show(getActivity(), R.string.fa_no_network_tips);
                    }

                    @Override
                    public void onFail(Integer errCode, String errMsg) {
                        if (TextUtils.isEmpty(errMsg)) errMsg = "";
                        FxToast.show((Context) getActivity(), (CharSequence) errMsg);
                    }
                });
    }

    /**
     * Checks run in this order: song-request mode limits, an empty hash, then the privilege type.
     * Type 3 fetches a URL and adds the song to the queue through requestSongUrlAndPlay. Type 0 is
     * refused with a warning. Any other type moves the queue, selects the song, posts the
     * RoomState and switches on song-list mode.
     */
    public void playSong(StarNewSongEntity song) {
        if (song == null) {
            return;
        }
        if (MobileLiveUserState.isSongRequestMode() && !MobileLiveUserState.canChangeSong) {
            String hintContent = getContext().getString(R.string.fx_mobile_live_song_request_change_song_content);
            FxToast.show(getContext(), hintContent);
            return;
        }
        if (MobileLiveUserState.isSongRequestMode() && MobileLiveUserState.isCountingDown) {
            FxToast.show(getContext(), "正在倒计时不能换歌");
            return;
        }

        if (TextUtils.isEmpty(song.songHash)) {
            FxToast.show(getContext(), "");
            return;
        }
        int privilegeType = PrivilegeChecker.getPrivilegeType(song.privilege);
        if (privilegeType == 3) {
            // When the free-accompaniment switch is off, type 3 songs always take the URL path.
            if (!FanxingConfig.isFreeAccompanimentSwitch() || !song.songName.contains("")) {//先获取歌曲链接再播放
                requestSongUrlAndPlay(song, true, false);
                return;
            }
        } else if (privilegeType == 0) {
            FxToast.showWarning(activity, "该资源暂无版权，我们正努力争取～");
            return;
        }
        // playItem runs before the RoomState is built, so hasMoved and isSingle reflect the new
        // position.
        songQueue.playItem(song);
        SongSelectHelper.selectSong(getContext(), song.songName, song.songHash, song.singer, 0, 0, 0, false,
                song.mixSongId, song.createTime);
        EventBus2.getDefault().post(new RoomState(songQueue.getMode(), songQueue.hasMoved(), songQueue.isSingle()));
        MobileLiveStaticCache.setSongListMode(true);
    }

    /**
     * 获取歌曲链接
     */
    private void requestSongUrlAndPlay(final StarNewSongEntity songEntity, final boolean addToQueue, final boolean silent) {
        if (songEntity == null) {
            return;
        }
        SongUrlProtocol request = new SongUrlProtocol(getContext());
        request.request(songEntity.songHash, songEntity.mixSongId, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (isHostInvalid()) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    // An empty body is sent to onFail, so the host check and the silent flag are
                    // handled in one place.
                    onFail(0, "");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.optInt("status");
                    if (status == 1) {//1：成功
                        songEntity.path = json.optString("url");
                        songEntity.bitrate = json.optInt("bitRate");
                        songEntity.extName = json.optString("");
                        songEntity.fileSize = json.optInt("fileSize");
                        if (addToQueue) {
                            songQueue.playItem(songEntity);
                        }
                        // This overload passes the fetched path and file size, so the player uses
                        // the URL that was just obtained.
                        SongSelectHelper.selectSong(getContext(), songEntity.songName, songEntity.songHash, songEntity.singer,
                                songEntity.bitrate, 0, songEntity.mixSongId,
                                songEntity.createTime,
                                false, false, songEntity.path, songEntity.fileSize);
                        MobileLiveStaticCache.setSongListMode(true);
                        EventBus2.getDefault().post(new RoomState(songQueue.getMode(), songQueue.hasMoved(), songQueue.isSingle()));
                    } else if (status == 2) {//2：失败，原因见fail_process
                        JSONArray failProcess = json.optJSONArray("fail_process");
                        if (failProcess != null) {
                            // The first known reason in the array wins. For ["buy","vip"] the
                            // paid-song message is shown; unknown entries are skipped and end in
                            // the generic failure.
                            for (int i = 0; i < failProcess.length(); i++) {
                                String process = failProcess.optString(i);
                                if ("vip".equals(process) || "pkg".equals(process)) {
                                    onFail(0, "酷狗会员专属歌曲，可前往酷狗音乐开通VIP");
                                    return;
                                }
                                if ("buy".equals(process)) {
                                    onFail(0, "付费歌曲，可以前往酷狗音乐购买");
                                    return;
                                }
                            }
                        }
                        onFail(0, "");
                    } else {
                        onFail(0, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                // Also reached from onSuccess for empty bodies and failure statuses, so the host
                // check is repeated here.
                if (isHostInvalid()) {
                    return;
                }
                if (TextUtils.isEmpty(errMsg)) errMsg = "";
                if (!silent) {
                    FxToast.show(getContext(), errMsg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Loads the saved list through StarSongListProtocol and keeps the adapter and the queue in
     * step with each page. Load-more is switched on so hasNextPage and loadNextPage can chain
     * further pages.
     */
    public class SongListPager extends PagingDelegate {

        public SongListPager(Activity activity) {
            super(activity, 200, 1);
            setLoadMoreEnabled(true);
        }

        @Override
        protected void requestPage(final PagingDelegate.PagingRequest request) {
            if (pageLoading) {
                return;
            }
            pageLoading = true;
            StarSongListProtocol listProtocol = new StarSongListProtocol(getOwnerActivity());
            listProtocol.request(request.getPage(), request.getPageSize(), new TotalListCallback<StarNewSongEntity>("total", "list") {
                @Override
                public void onListSuccess(int total, List<StarNewSongEntity> list) {
                    pageLoading = false;
                    // totalCount is updated even when the pager has been destroyed or the list is
                    // null.
                    totalCount = total;
                    if (!SongListPager.this.isDestroyed() && list != null) {
                        if (list.size() == 0 && request.isFirstPage()) {
                            SongListPager.this.hideAll();
                            if (emptyGuideView != null) {
                                emptyGuideView.setVisibility(View.VISIBLE);
                            }
                            SongListPager.this.showEmptyView();
                            if (songAdapter != null) {
                                songAdapter.setSongs(list);
                                // The queue is cleared as well, so it keeps no songs that are no
                                // longer in the list.
                                songQueue.setData(list);
                                EventBus2.getDefault().post(new RoomState(songQueue.getMode(), songQueue.hasMoved(), songQueue.isSingle()));
                            }
                        } else {
                            // New rows are pre-selected in select-all mode so the count in
                            // onSelectionChanged stays consistent.
                            if (selectAll) {//全选时，新加载的数据标记为选中
                                for (StarNewSongEntity songEntity : list) {
                                    if (songEntity != null) {
                                        songEntity.setSelected(true);
                                    }
                                }
                            }

                            int listSize = list.size();
                            if (songAdapter != null) {
                                if (request.isFirstPage()) {
                                    songAdapter.setSongs(list);
                                    songQueue.setData(list);
                                } else {
                                    songAdapter.appendSongs(list);
                                    songQueue.addData(list);
                                }

                                EventBus2.getDefault().post(new RoomState(songQueue.getMode(), songQueue.hasMoved(), songQueue.isSingle()));
                                // Reported after the adapter update, with the size of this page.
                                SongListPager.this.onLoadSuccess(listSize, isFromCache(), getLastUpdateTime());
                                if (emptyGuideView != null) {
                                    emptyGuideView.setVisibility(View.GONE);
                                }

                                // 导入后定位当前播放歌曲，未加载到时继续加载下一页
                                if (scrollToPlayingPending) {
                                    if (containsSong(MobileLiveStaticCache.getCurrentSongHash())) {
                                        scrollToPlayingSong();
                                        scrollToPlayingPending = false;
                                    } else {
                                        if (songListPager.hasNextPage()) {
                                            songListPager.loadNextPage(true);
                                        } else {
                                            scrollToPlayingPending = false;
                                        }
                                    }
                                    if (titleText != null) {
                                        updateTitle(totalCount);
                                    }
                                    loadingMore = false;
                                    return;
                                }

                                List<StarNewSongEntity> songs = songAdapter.getSongs();
                                // A position past the loaded rows loads another page. With no
                                // pages left, playback restarts from the queue's start only if
                                // nothing is playing. For example, with 200 songs loaded and the
                                // deleted current song last, playingPosition is 200 and no next
                                // page exists.
                                if (playingPosition >= songs.size()) {//待播放位置超出已加载列表
                                    if (songListPager.hasNextPage()) {
                                        songListPager.loadNextPage(true);
                                    } else {//无更多时，从第一首开始播放
                                        if (TextUtils.isEmpty(MobileLiveStaticCache.getCurrentSongHash())) {
                                            playCurrentSong();
                                        }
                                        playingPosition = -1;
                                    }
                                } else if (playingPosition >= 0) {//播放待播放位置的歌曲并滚动到播放位置
                                    StarNewSongEntity newSongEntity = songs.get(playingPosition);
                                    if (TextUtils.isEmpty(MobileLiveStaticCache.getCurrentSongHash())) {
                                        playSong(newSongEntity);
                                    }
                                    scrollToPlayingSong();
                                    playingPosition = -1;
                                }
                            }
                        }
                        if (titleText != null) {
                            updateTitle(totalCount);
                        }
                        loadingMore = false;
                    }
                }

                @Override
                public void onNetworkError() {
                    // Errors clear the pending position and scroll, so a later unrelated load does
                    // not act on them.
                    pageLoading = false;
                    playingPosition = -1;
                    scrollToPlayingPending = false;
                    if (SongListPager.this.isDestroyed()) {
                        return;
                    }
                    // Only first-page errors change the state view; a failed later page leaves the
                    // loaded rows shown.
                    if (request.isFirstPage()) {
                        SongListPager.this.onLoadNetworkError();
                        if (emptyGuideView != null) {
                            emptyGuideView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFail(Integer errCode, String errMsg) {
                    pageLoading = false;
                    playingPosition = -1;
                    scrollToPlayingPending = false;
                    if (SongListPager.this.isDestroyed()) {
                        return;
                    }
                    if (request.isFirstPage()) {
                        SongListPager.this.onLoadFail(isFromCache(), null, null);
                        if (emptyGuideView != null) {
                            emptyGuideView.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }

        @Override
        protected boolean isDataEmpty() {
            return songAdapter == null || songAdapter.getSongs().isEmpty();
        }
    }

    @Override
    public void onNearEnd() {
        if (songListPager != null && songListPager.hasNextPage()) {
            songListPager.loadNextPage(true);
        }
    }

    @Override
    protected View getDialogContentView() {
        return rootView;
    }

    @Override
    protected View getDialogHeaderView() {
        return null;
    }

    /**
     * Sends the count to the host as message 12246, then formats the title with the first six
     * characters at 17 dip and the rest at 14 dip. The split needs the formatted title to be at
     * least six characters long, and titleText must already exist.
     */
    public void updateTitle(int count) {
        sendMessage(obtainMessage(12246, Integer.valueOf(count)));
        String titleTextContent = getContext().getString(R.string.fx_play_song_title, count);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleTextContent);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(17, true), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 6, titleTextContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleText.setText(spannableStringBuilder);
    }

    /**
     * The playing animation is switched on when event.enabled is false and off when it is true.
     */
    public void onEventMainThread(ToggleEvent event) {
        if (event != null && songAdapter != null) {
            songAdapter.setPlayingAnimation(!event.enabled);
        }
    }

    /**
     * An empty hash means nothing is playing, so the highlight stops and the queue's current item
     * is cleared. Otherwise the queue moves to each loaded entity with that hash. The loop does
     * not break, so with duplicate hashes the last match becomes current.
     */
    public void onEventMainThread(SongChangeEvent updateEvent) {
        if (songAdapter == null || songAdapter.getSongs().isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(updateEvent.songHash)) {
            songAdapter.stopPlayingAnimation();
            if (songQueue != null) {
                songQueue.resetCurrent();
            }
        } else {
            for (StarNewSongEntity songEntity : songAdapter.getSongs()) {
                if (TextUtils.equals(songEntity.songHash, updateEvent.songHash)) {
                    songQueue.playItem(songEntity);
                    songAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Acts only in song-list mode and on state 2. Modes 1 and 3 advance with next(), and any other
     * mode re-resolves the current song to repeat it. Type 3 songs refetch their URL silently, and
     * only when status is above 0, without calling playItem because next() has already moved the
     * queue. Other songs are selected directly.
     */
    public void onEventMainThread(PlayStateEvent event) {
        if (MobileLiveStaticCache.isSongListMode() && songQueue != null && event.getState() == 2) {
            StarNewSongEntity firstSong = null;
            if (event.getPlayMode() == 1) {
                firstSong = songQueue.next();
            } else if (event.getPlayMode() == 3) {
                firstSong = songQueue.next();
            } else {
                firstSong = songQueue.resolveCurrent();
            }
            if (firstSong == null) {
                return;
            }
            if (PrivilegeChecker.getPrivilegeType(firstSong.privilege) == 3
                    && (!FanxingConfig.isFreeAccompanimentSwitch() || !firstSong.songName.contains(""))) {
                if (firstSong.status > 0) {//重新获取url
                    requestSongUrlAndPlay(firstSong, false, true);
                }
            } else {
                SongSelectHelper.selectSong(getContext(), firstSong.songName, firstSong.songHash, firstSong.singer,
                        0, 0, 0, false,
                        firstSong.mixSongId, firstSong.createTime);
                EventBus2.getDefault().post(new RoomState(songQueue.getMode(), songQueue.hasMoved(), songQueue.isSingle()));

                if (songAdapter != null) {
                    songAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDialogDismiss() {
        super.onDialogDismiss();
        setSearchMode(false);
        setEditMode(false);
        if (syncDialog != null) {
            syncDialog.dismiss();
        }
    }

    @Override
    public void onExitRoom() {
        super.onExitRoom();
        if (searchDelegate != null) {
            searchDelegate.onExitRoom();
        }
    }

    /**
     * Does nothing until the views exist. Entering search leaves edit mode first, then shows the
     * results and hides the list, the normal bar and the title. Leaving clears the search text and
     * focus and restores the list.
     */
    private void setSearchMode(boolean search) {
        if (searchResultLayout == null || playlistFrame == null || normalFunctionLayout == null || deleteFunctionLayout == null || searchButton == null || searchBackButton == null || titleText == null) {
            return;
        }
        if (search) {
            setEditMode(false);
            searchResultLayout.setVisibility(View.VISIBLE);
            playlistFrame.setVisibility(View.GONE);
            normalFunctionLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            searchBackButton.setVisibility(View.VISIBLE);
            if (searchDelegate != null) {
                searchDelegate.onEnterSearch();
            }
            titleLayout.setVisibility(View.GONE);
        } else {
            searchResultLayout.setVisibility(View.GONE);
            playlistFrame.setVisibility(View.VISIBLE);
            normalFunctionLayout.setVisibility(View.VISIBLE);
            searchEdit.clearFocus();
            searchEdit.setInputText("");

            searchButton.setVisibility(View.GONE);
            searchBackButton.setVisibility(View.GONE);
            if (searchDelegate != null) searchDelegate.onExitSearch();
            titleLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Search mode is read from the results panel's visibility rather than from a separate flag.
     */
    private boolean isSearchMode() {
        return searchResultLayout != null && searchResultLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the import dialog, then starts an import unless one is running. Every outcome clears
     * syncing and dismisses the dialog before the host check, so the flag cannot stay set. On
     * success, a playing list song sets the pending scroll, the list refreshes and the server's
     * reply text is shown.
     */
    private void showSyncDialog() {
        if (syncDialog == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_star_song_list_sync_layout, null);
            CornerDrawableBuilder cornerDrawableBuilder = new CornerDrawableBuilder()
                    .setCornerRadius(DisplayUtils.dip2px(getContext(), 10.0f))
                    .setColor(getContext().getResources().getColor(R.color.fa_black_80));
            int bottomMarginDp = DisplayUtils.dip2px(getContext(), 100.0f);
            contentView.setBackground(cornerDrawableBuilder.build());
            syncDialog = DialogUtils.showDialog(getContext(), contentView, 0, 0, 0, bottomMarginDp,
                    -2, -2, false, Gravity.BOTTOM, null);
        } else {
            syncDialog.show();
        }
        if (syncing) {
            return;
        }
        syncing = true;
        SongImportProtocol protocol = new SongImportProtocol(getContext());
        protocol.request(new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                syncing = false;
                if (syncDialog != null) {
                    syncDialog.dismiss();
                }
                if (isHostInvalid()) {
                    return;
                }
                if (songListPager != null) {
                    if (!TextUtils.isEmpty(MobileLiveStaticCache.getCurrentSongHash()) && MobileLiveStaticCache.isSongListMode()) {
                        scrollToPlayingPending = true;//导入成功标记一下当前播放歌曲
                    }
                    // The refresh resets the pager to the first page; the pending-scroll chain in
                    // onListSuccess then takes over.
                    songListPager.refresh(true);
                }
                if (TextUtils.isEmpty(result)) result = "";
                EventBus2.getDefault().post(new RoomState(songQueue.getMode(), songQueue.hasMoved(), songQueue.isSingle()));
                FxToast.show(getContext(), result, Toast.LENGTH_LONG, 0);
            }

            @Override
            public void onNetworkError() {
                syncing = false;
                if (syncDialog != null) {
                    syncDialog.dismiss();
                }
                if (isHostInvalid()) {
                    return;
                }
                FxToast.show(getContext(), "", Toast.LENGTH_LONG, 0);
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                syncing = false;
                if (syncDialog != null) {
                    syncDialog.dismiss();
                }
                if (isHostInvalid()) {
                    return;
                }
                if (TextUtils.isEmpty(errMsg)) errMsg = "";
                FxToast.show(getContext(), errMsg, Toast.LENGTH_LONG, 0);
            }
        });
    }

    /**
     * Built once with WRAP_CONTENT size. It is focusable and closes on outside touches, with a
     * background drawable set so outside touches work on all platform versions. Its two buttons
     * route back into onClick.
     */
    private void showAddPopup(View anchor) {
        if (addPopup == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_mobile_live_add_play_list_popup, null);
            addPopup = new PopupWindow(contentView, -2, -2);
            addPopup.setOutsideTouchable(true);
            addPopup.setFocusable(true);
            addPopup.setBackgroundDrawable(new ColorDrawable());
            contentView.findViewById(R.id.fx_add_play_list_myself_btn).setOnClickListener(this);
            contentView.findViewById(R.id.fx_add_play_list_by_sync_btn).setOnClickListener(this);
        }
        addPopup.showAsDropDown(anchor);
        if (addPopup.getContentView() != null) {
            dimBackground(addPopup.getContentView().getRootView());
        }
    }

    // 弹窗显示时让背景变暗
    private void dimBackground(View background) {
        if (background != null) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) background.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    layoutParams.dimAmount = 0.3f;
                    windowManager.updateViewLayout(background, layoutParams);
                }
            }
        }
    }

    /**
     * Records where the next song will be in the reloaded list, then reloads it.
     */
    public void onEventMainThread(TextTriple event) {
        updatePlayingPosition();
        refreshList();
    }

    /**
     * Sets playingPosition to the index after the last loaded song matching the current hash. For
     * example, a match at index 4 gives 5. If nothing matches or nothing is playing,
     * playingPosition keeps its previous value.
     */
    private void updatePlayingPosition() {
        if (songAdapter != null) {
            String playingHash = MobileLiveStaticCache.getCurrentSongHash();
            int position = -1;
            List<StarNewSongEntity> songEntities = songAdapter.getSongs();
            if (!TextUtils.isEmpty(playingHash) && songEntities != null) {
                for (int i = 0; i < songEntities.size(); i++) {
                    StarNewSongEntity s = songEntities.get(i);
                    if (s != null && playingHash.equals(s.songHash)) {
                        position = i;
                    }
                }
            }
            if (position > -1) {
                position += 1;
                playingPosition = position;
            }
        }
    }

    /**
     * silent hides every toast; a search-result click uses it while the add button does not. On
     * success the search entity is marked as added, the results are redrawn, the next play
     * position is recorded and the list is reloaded.
     */
    public void addToPlaylist(final MobileLiveSongEntity songEntity, final boolean silent) {
        if (songEntity == null) {
            return;
        }
        if (adding) {
            FxToast.show(getActivity(), R.string.fx_play_song_adding);
            return;
        }
        AddStarSongProtocol.request(UserSession.getUserId(), songEntity.fileHash, songEntity.getSingerName(),
                songEntity.getSongName(), songEntity.getAlbumId(), songEntity.getMixSongId(), new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (isHostInvalid()) {
                            return;
                        }
                        adding = false;
                        if (!silent) {
                            FxToast.show(getContext(), R.string.fx_play_song_add_successful);
                        }

                        songEntity.isAdded = true;
                        if (searchDelegate != null) searchDelegate.refreshResults();

                        updatePlayingPosition();
                        //添加成功后刷新列表
                        refreshList();
                    }

                    @Override
                    public void onNetworkError() {
                        if (isHostInvalid()) {
                            return;
                        }
                        adding = false;
                        if (!silent) {
                            FxToast.show(getContext(), R.string.fa_no_network_tips);
                        }
                    }

                    @Override
                    public void onFail(Integer errCode, String errMsg) {
                        if (isHostInvalid()) {
                            return;
                        }
                        adding = false;
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = getContext().getString(R.string.fx_play_song_add_fail);
                        }
                        if (!silent) {
                            FxToast.show(getContext(), errMsg);
                        }
                    }
                });
    }

    /**
     * Stores the computed index for the pager and reloads, so the song at that index can play once
     * its page arrives.
     */
    public void updatePlayingIndex(int currentIndex, List<StarNewSongEntity> originSongs, List<StarNewSongEntity> selectedSongs, boolean containsSelectedSongs) {
        playingPosition = computeInsertIndex(currentIndex, originSongs, selectedSongs, containsSelectedSongs);
        refreshList();
    }

    // 计算当前歌曲之后第一首可播放歌曲在新列表中的位置，找不到时返回新列表长度
    private int computeInsertIndex(int currentIndex, List<StarNewSongEntity> originSongs, List<StarNewSongEntity> selectedSongs, boolean containsSelectedSongs) {
        // Rebuilds the list as it will look on the server. A delete removes the selected songs;
        // otherwise they are placed at the front.
        List<StarNewSongEntity> oldSongs = new ArrayList<>(originSongs);
        if (selectedSongs == null) {
            selectedSongs = new ArrayList<>();
        }
        if (containsSelectedSongs) {
            oldSongs.removeAll(selectedSongs);
        } else {
            oldSongs.addAll(0, selectedSongs);
        }
        // Walks forward from the current index in the original list to the first song that is not
        // selected and can play, then returns its index in the rebuilt list. For example, with
        // [A,B,C,D], current B at index 1 and B and C deleted, D is found and the result is 1 in
        // [A,D]. A negative index or no candidate returns the rebuilt size, which the pager treats
        // as past the end.
        for (int i = currentIndex; i >= 0 && i < originSongs.size(); i++) {
            StarNewSongEntity originSong = originSongs.get(i);
            if (originSong != null && !selectedSongs.contains(originSong) && originSong.canPlay()) {//当前是否可播放
                int index = oldSongs.indexOf(originSong);//新列表下标
                return index == -1 ? oldSongs.size() : index;
            }
        }
        return oldSongs.size();
    }

    /**
     * Scans only the loaded rows by hash. An empty hash returns false, and songAdapter must
     * already exist.
     */
    public boolean containsSong(String songHash) {
        List<StarNewSongEntity> songs = songAdapter.getSongs();
        if (songs != null && !TextUtils.isEmpty(songHash)) {
            for (StarNewSongEntity s : songs) {
                if (s != null && songHash.equals(s.songHash)) {
                    return true;
                }
            }
        }
        return false;
    }

}

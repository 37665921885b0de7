/*
 * Shows a bottom-sheet panel for one song list: a header with cover, blurred background, intro,
 * owner and counts, above a RecyclerView of songs that an inner PagingDelegate fills 20 at a time
 * from a song-list HTTP request. Tapping a song or the play-all button copies the loaded songs
 * into the shared PlayQueue and starts the song through SongSelectHelper. If that song is already
 * playing or paused, it posts a ResetEvent instead. Row play states are repainted from event-bus
 * callbacks and from one DownloadManager listener that follows a single pending hash. The queue
 * calls onNearEnd to pull the next page, and SongSwitchEvent picks the previous, current or next
 * queued song; statistics events record page opens and plays, keyed by room id or user id.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.famp.ui.helper.BlurHeaderHelper;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.refresh.TwoThirdsRefreshStrategy;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.RoomEnterExitReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.ReportSongPlayEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.event.SongPlayStartEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveUserState;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BottomDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.NestedScrollView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.SmartScrollView;
import com.zaltatro.fanxing.core.common.account.AccountHelper;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.filemanager.DownloadManager;
import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.SongSheetAdapter;
import com.zaltatro.fanxing.modul.mobilelive.user.viewholder.SongSheetHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.PlayQueue;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.SongSheetInfoEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.SongSheetItemEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarSongSheetEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.event.ResetEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.event.SongQueueStateEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.event.SongSwitchEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.event.ToggleEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.SongSelectHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.SongUrlProtocol;
import com.zaltatro.shortvideo.common.executor.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog-backed panel whose shown list is identified by the four fields listId, listType,
 * listCreateGid and globalCollectionId; those same four values are sent with every page request
 * and attached to every play report.
 */
@PageInfoAnnotation(id = 347446047)
public class SongSheetDetailPanel extends BottomDialogDelegate implements View.OnClickListener, PlayQueue.OnNearEndListener {
    /**
     * Built lazily by initViews on the first getContentView call; every view field below stays
     * null until then.
     */
    private View rootView;
    private ImageView coverImage;
    private TextView descText;
    private ImageView userIcon;
    private TextView userNameText;
    private RecyclerView songRecyclerView;
    private SongSheetPageLoader pageLoader;
    private BlurHeaderHelper headerLayoutHelper;
    private TextView introText;
    private TextView songNumText;
    private View headerView;
    private SmartScrollView scrollView;
    private ImageView introMoreIcon;
    private TextView titleText;
    private View titleBar;
    private TextView playNumText;
    private View playAllButton;
    /**
     * listId, listType, listCreateGid and globalCollectionId are the list's identity:
     * showSongSheet compares all four to decide whether the header must be reset, and the page
     * loader reads them at request time, so they must be assigned before refresh is triggered.
     */
    private long listId;
    private int listType;
    /**
     * Both string ids start empty rather than null, so the equals comparison in the first
     * showSongSheet call has a non-null receiver.
     */
    private String listCreateGid = "";
    private String globalCollectionId = "";
    private SongSheetAdapter songAdapter;
    /**
     * Created once on the first watchDownload call and registered with the DownloadManager
     * singleton; onDestroy unregisters it.
     */
    private DownloadManager.DownloadListener downloadListener;
    /**
     * Hash of the one song whose download status changes are allowed to repaint rows; set by
     * watchDownload and cleared to an empty string once that download reaches status 1, 3 or 4.
     */
    private String pendingHash;

    /**
     * Field initializers such as playQueue and scrollListener run after the super call and before
     * this body, so playQueue is already non-null when the panel registers itself for near-end
     * callbacks.
     */
    public SongSheetDetailPanel(Activity context, ViewerHelper viewerHelper) {
        super(context, viewerHelper);
        playQueue.setListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the three views that initViews registers: the close button, the intro expand
        // arrow and the play-all button.
        switch (v.getId()) {
            case R.id.fa_songsheet_close:
                dismiss();
                break;
            case R.id.fa_songsheet_intromore:
                // The arrow's selected flag records whether the intro is expanded: selected means
                // unlimited lines with the arrow rotated 180 degrees, and unselected means one
                // line with no rotation.
                boolean moreIconSelectState = !introMoreIcon.isSelected();
                if (moreIconSelectState) {
                    introMoreIcon.setRotation(180);
                    introText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    introMoreIcon.setRotation(0);
                    introText.setMaxLines(1);
                }
                introMoreIcon.setSelected(moreIconSelectState);
                break;
            case R.id.fa_songsheet_playall:
                playAll();
                // The play-all action is reported with an empty hash and zero song id and length,
                // since no single song is chosen at click time.
                reportPlayTime("", 0, 0);
                break;
        }
    }

    @Override
    protected View getContentView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        // Inflated without a parent view; the dialog created in showSongSheet hosts it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fa_songsheet_detail_layout, null);
        coverImage = rootView.findViewById(R.id.fa_songsheet_cover);
        descText = rootView.findViewById(R.id.fa_songsheet_desc);
        userIcon = rootView.findViewById(R.id.fa_songsheet_usericon);
        userNameText = rootView.findViewById(R.id.fa_songsheet_username);
        songRecyclerView = rootView.findViewById(R.id.fa_recyclerview);
        introText = rootView.findViewById(R.id.fa_songsheet_intro);
        songNumText = rootView.findViewById(R.id.fa_songsheet_songnum);
        headerView = rootView.findViewById(R.id.fa_songsheet_header);
        scrollView = rootView.findViewById(R.id.fa_songsheet_scrollview);
        introMoreIcon = rootView.findViewById(R.id.fa_songsheet_intromore);
        titleText = rootView.findViewById(R.id.fa_songsheet_title);
        titleBar = rootView.findViewById(R.id.fa_songsheet_titlebar);
        playNumText = rootView.findViewById(R.id.fa_songsheet_playnum);
        playAllButton = rootView.findViewById(R.id.fa_songsheet_playall);

        // The loader locates the list by id inside rootView. Pull-to-refresh is off, so pages
        // arrive only from refresh(true) in showSongSheet and from loadNextPage calls.
        pageLoader = new SongSheetPageLoader(getActivity());
        pageLoader.setRecyclerViewId(R.id.fa_recyclerview);
        pageLoader.setRefreshEnabled(false);
        pageLoader.attachView(rootView);
        songAdapter = new SongSheetAdapter();

        songRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        songRecyclerView.setAdapter(songAdapter);

        ViewGroup.LayoutParams layoutParams = songRecyclerView.getLayoutParams();
        // The list height is 80% of the screen minus 100dp. For example, a 2000px screen at
        // density 3 gives 1600 - 300 = 1300px, which leaves room for the header inside a dialog
        // that is itself 80% of the screen.
        layoutParams.height = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.8f) - DisplayUtils.dip2px(getContext(), 100);
        songRecyclerView.setLayoutParams(layoutParams);

        headerLayoutHelper = new BlurHeaderHelper();
        headerLayoutHelper.addGlobalLayoutListener(headerView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Recomputed on every global layout, so the sticky point follows the header's real
                // height. For example, a 600px header with 50dp = 150px gives an offset of 450px.
                scrollView.setStickyOffset(headerView.getHeight() - DisplayUtils.dip2px(getContext(), 50));
            }
        });

        // The same drawable instance is captured by the scroll listener below, so later setAlpha
        // calls change the bar in place; it starts fully transparent.
        final ColorDrawable titleBackground = new ColorDrawable(Color.WHITE);
        titleBar.setBackground(titleBackground);
        titleBackground.setAlpha(0);

        // The title bar fades in while the header scrolls out of view
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Full opacity is reached at half of the header height minus 50dp. For example, a
                // 600px header at 150px per 50dp gives maxScrollY 225, so scrollY 90 yields 90 *
                // 255 / 225 = 102.
                int maxScrollY = (int) ((headerView.getHeight() - DisplayUtils.dip2px(getContext(), 50)) * 0.5f);
                int alpha = 255;
                if (scrollY <= 0) {
                    alpha = 0;
                } else if (scrollY >= maxScrollY) {
                    alpha = 255;
                } else {
                    alpha = (int) (scrollY * 255.0 / maxScrollY);
                }
                titleBackground.setAlpha(alpha);
            }
        });

        songAdapter.setListener(new SongSheetAdapter.SongSheetListener() {
            @Override
            public void onSongClick(SongSheetItemEntity song) {
                IFAStreamPusherManager pusherManager = getPusherManager();
                // Marks the next playback as user-triggered before either branch runs.
                com.zaltatro.fanxing.allinone.watch.report.song.SongReportHelper.setUserTriggered(true);
                // Re-tapping the song that is already playing or paused posts a ResetEvent instead
                // of restarting it. song.hash must be non-null here because equals is called on
                // it.
                if (song.hash.equals(MobileLiveStaticCache.getPlayingSongHash()) && pusherManager != null && (pusherManager.isPlaying() || pusherManager.isPausing())) {
                    EventDispatcher.getInstance().post(new ResetEvent());
                    MobileLiveStaticCache.setReportSongPlayEntity(new ReportSongPlayEntity(
                            globalCollectionId,
                            listType,
                            song.hash,
                            song.mixSongId,
                            song.timelen
                    ));

                    // A play report is sent only when the pusher was paused; a tap while it is
                    // playing records the entity without reporting.
                    if (pusherManager.isPausing()) {
                        reportPlayTime(song.hash, song.mixSongId, song.timelen);
                    }
                } else {
                    // Otherwise the queue gets a snapshot copy of the loaded songs. Later page
                    // appends or clears of the adapter's list therefore do not alter the queue,
                    // and the position is the tapped song's index in that copy.
                    playQueue.resetCurrent();
                    ArrayList<SongSheetItemEntity> temp = new ArrayList<>(songAdapter.getSongs());
                    playQueue.setData(temp);
                    playQueue.setPosition(temp.indexOf(song));
                    playSong(song, true);
                    reportPlayTime(song.hash, song.mixSongId, song.timelen);

                }
            }

            @Override
            public boolean isEditable() {

                // Rows are editable only while the pusher is actively playing; a paused or missing
                // pusher makes them read-only.
                IFAStreamPusherManager manager = getPusherManager();
                return manager != null && manager.isPlaying();
            }
        });

        introMoreIcon.setOnClickListener(this);
        rootView.findViewById(R.id.fa_songsheet_close).setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        // scrollListener is assigned by its field initializer before the constructor body, so it
        // is non-null here and the same instance is removed in onDestroy.
        songRecyclerView.addOnScrollListener(scrollListener);
    }

    public void showStarSongSheet(StarSongSheetEntity starSongSheetEntity, int type) {
        // Unpacks the entity's identifiers; the type is passed separately by the caller.
        showSongSheet(starSongSheetEntity.listId, type, starSongSheetEntity.listCreateGid, starSongSheetEntity.globalCollectionId);
    }

    public void showSongSheet(long listId, int listType, String listCreateGid, String globalCollectionId) {
        // The dialog is created once, full width and 80% of the screen tall, and reused on every
        // later show.
        if (this.dialog == null) {
            int height = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.8f);
            this.dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        }
        this.dialog.show();

        // The header is cleared only when any of the four identifiers differs, so reopening the
        // same list keeps the bound header while its first page is still fetched again.
        if (this.listId != listId || this.listType != listType || !this.globalCollectionId.equals(globalCollectionId) || !this.listCreateGid.equals(listCreateGid)) {
            this.listId = listId;
            this.listType = listType;
            this.listCreateGid = listCreateGid;
            this.globalCollectionId = globalCollectionId;
            resetHeader();
        }
        // Scrolling back to the top and refreshing from page one happen on every show; the refresh
        // branch of the response handler clears the old songs before adding new ones.
        scrollView.scrollTo(0, 0);
        pageLoader.refresh(true);
        // A room id of 0 falls back to the logged-in user's id; reportPlayTime uses the same rule.
        long roomId = LiveRoomInfo.getRoomId();
        if (roomId == 0) {
            roomId = AccountHelper.getUserId();
        }
        // The list type is reported one higher, so type 0 is sent as "1" and type 1 as "2".
        Statistics.onEvent(
                getContext(), FAStatisticsKey.fx_liveroom_SongsheetPage.getKey(), String.valueOf(roomId),
                String.valueOf(this.globalCollectionId), String.valueOf(listType + 1)
        );
    }

    private void resetHeader() {
        // The header is returned to its blank state: the expand arrow, owner icon and play count
        // are hidden and the texts are emptied until bindSongSheetInfo fills them from the first
        // page.
        introMoreIcon.setVisibility(View.GONE);
        introText.setMaxLines(1);
        // A fixed title exists only for list types 0 and 1; any other type leaves the title empty.
        if (listType == 0) {
            titleText.setText("自建歌单");
        } else if (listType == 1) {
            titleText.setText("收藏歌单");
        } else {
            titleText.setText("");
        }
        userIcon.setImageResource(R.drawable.fa_default_user_circle);
        userIcon.setVisibility(View.GONE);
        playNumText.setVisibility(View.GONE);
        userNameText.setText("");
        songNumText.setText("");
        descText.setText("");
        // The default cover goes through the same load-then-blur path as a real cover, so the
        // header background is replaced along with the cover image.
        ImageLoader.with(getContext())
                .load(R.drawable.fx_liveroom_songsheet_default_cover)
                .listener(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object obj) {
                        showCover((Bitmap) obj);
                    }
                    public void showCover(final Bitmap cover) {
                        coverImage.setImageBitmap(cover);
                        // Blurring runs on the IO executor, and the result is posted back through
                        // headerView so the background is set on the UI thread. This call passes 2
                        // and 8 where the real cover passes 15 and 8.
                        ThreadExecutor.IO.execute(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap blurBitmap = BitmapUtils.createBlurBitmap(
                                        getContext(), getResources().getColor(R.color.fx_c_DCFFFFFF),
                                        cover, cover.getWidth(), cover.getHeight(),
                                        2, 8
                                );
                                if (blurBitmap != null) {
                                    headerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                                                    getResources(), blurBitmap
                                            );
                                            // Bounds are taken from the header's size at the
                                            // moment the post runs.
                                            bitmapDrawable.setBounds(
                                                    0, 0, headerView.getWidth(),
                                                    headerView.getHeight()
                                            );
                                            headerView.setBackground(bitmapDrawable);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }).submit();
        // The adapter's own list is cleared in place. Queue snapshots made earlier are separate
        // lists and keep their songs.
        songAdapter.getSongs().clear();
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNearEnd() {
        if (pageLoader != null && pageLoader.hasNextPage()) {
            pageLoader.loadNextPage(true);
        }
    }

    /**
     * Pages hold 20 items. The outer list identifiers are read when each request is built, not
     * when the loader is created.
     */
    private class SongSheetPageLoader extends PagingDelegate {
        SongSheetPageLoader(Activity activity) {
            super(activity, 20);
        }

        @Override
        protected void requestPage(final PagingRequest request) {
            // An empty device fingerprint is replaced by a dash before it is sent.
            String finger = DeviceFingerprint.getDfid();
            if (TextUtils.isEmpty(finger)) {
                finger = "-";
            }
            // User id and token go in headers; paging, list identity and device and client details
            // go as query parameters.
            HttpRequestBuilder.create()
                    .url("https://fx.service.example/fx/songsheet/link/songlist/info")
                    .header(new BasicHeader("pid", String.valueOf(UserSession.getUserId())))
                    .header(new BasicHeader("appid", String.valueOf(AppConstants.APP_ID)))
                    .header(new BasicHeader("token", UserSession.getToken()))
                    .param("page", request.getPage())
                    .param("pageSize", request.getPageSize())
                    .param("listId", listId)
                    .param("type", listType)
                    .param("listCreateGid", listCreateGid)
                    .param("globalCollectionId", globalCollectionId)
                    .param("appid", String.valueOf(AppConstants.APP_ID))
                    .param("dfid", finger)
                    .param("mid", AppActivities.getMid())
                    .param("uuid", AppActivities.getUuid())
                    .param("clientver", String.valueOf(LoginNavigator.getClientVersion()))
                    .configKey(HttpParams2.SONG_SHEET_INFO)
                    .get(new EntityCallback<SongSheetInfoEntity>() {
                        @Override
                        public void onSuccess(BaseEntity data) {
                            handleSongSheetInfo((SongSheetInfoEntity) data);
                        }

                        public void handleSongSheetInfo(SongSheetInfoEntity songSheetInfoEntity){
                            // Responses arriving after the host is destroyed are dropped before
                            // any view is touched.
                            if (SongSheetPageLoader.this.isHostDestroyed()) {
                                return;
                            }

                            // A null entity ends the refresh, shows the empty view and hides
                            // play-all, leaving any previously listed songs in place.
                            if (songSheetInfoEntity == null) {
                                SongSheetPageLoader.this.finishRefresh();
                                SongSheetPageLoader.this.showEmptyView();
                                playAllButton.setVisibility(View.INVISIBLE);
                                return;
                            }
                            List<SongSheetItemEntity> songs = songAdapter.getSongs();
                            // Only a refresh clears the list and rebinds the header; later pages
                            // just append. For example, page one with 20 songs and page two with 5
                            // leave 25 rows.
                            if (request.isRefresh()) {
                                songs.clear();
                                bindSongSheetInfo(songSheetInfoEntity);
                            }
                            songs.addAll(songSheetInfoEntity.data);
                            songAdapter.notifyDataSetChanged();
                            // Emptiness is checked after appending, so a first page with no songs
                            // shows the empty view and hides play-all.
                            if (songs.isEmpty()) {
                                SongSheetPageLoader.this.finishRefresh();
                                SongSheetPageLoader.this.showEmptyView();
                                playAllButton.setVisibility(View.INVISIBLE);
                            } else {
                                playAllButton.setVisibility(View.VISIBLE);
                                // The loaded count comes from the loader itself, along with the
                                // cache flag and update time of this response.
                                SongSheetPageLoader.this.onLoadSuccess(SongSheetPageLoader.this.getLoadedCount(), isFromCache(), getLastUpdateTime());
                            }
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMessage) {
                            if (SongSheetPageLoader.this.isHostDestroyed()) {
                                return;
                            }
                            // On failure, play-all stays visible if earlier pages had loaded
                            // songs, so the user can still play what is listed.
                            if (songAdapter.getSongs().isEmpty()) {
                                playAllButton.setVisibility(View.INVISIBLE);
                            } else {
                                playAllButton.setVisibility(View.VISIBLE);
                            }
                            SongSheetPageLoader.this.onLoadFailed(isFromCache(), errorCode, errorMessage);
                        }

                        @Override
                        public void onNetworkError() {
                            if (SongSheetPageLoader.this.isHostDestroyed()) {
                                return;
                            }
                            // Same play-all rule as onFail, then the loader's network-error state
                            // is shown.
                            if (songAdapter.getSongs().isEmpty()) {
                                playAllButton.setVisibility(View.INVISIBLE);
                            } else {
                                playAllButton.setVisibility(View.VISIBLE);
                            }
                            SongSheetPageLoader.this.showNetworkError();
                        }
                    });
        }

        @Override
        protected boolean isListEmpty() {
            // A missing adapter counts as empty, since pageLoader is created before songAdapter in
            // initViews.
            return songAdapter == null || songAdapter.getItemCount() == 0;
        }
    }

    /**
     * Called only for a refresh response, so the header reflects the first page's data.
     */
    private void bindSongSheetInfo(SongSheetInfoEntity songSheetInfoEntity) {
        descText.setText(songSheetInfoEntity.name);
        // An empty intro shows placeholder text, and the expand arrow is left in whatever
        // visibility it already had.
        if (TextUtils.isEmpty(songSheetInfoEntity.intro)) {
            introText.setVisibility(View.VISIBLE);
            introText.setText("暂无歌单简介");
        } else {
            introText.setVisibility(View.VISIBLE);
            introText.setText(songSheetInfoEntity.intro);
            // Posted so the text has been laid out before the check. The arrow is shown only when
            // the last visible line is ellipsized at the current maxLines, so an already expanded
            // intro, which has no ellipsis, hides it.
            introText.post(new Runnable() {
                @Override
                public void run() {
                    Layout textLayout = introText.getLayout();
                    if (textLayout != null) {
                        int lines = textLayout.getLineCount();
                        if (lines >= 1 && textLayout.getEllipsisCount(lines - 1) > 0) {
                            introMoreIcon.setVisibility(View.VISIBLE);
                        } else {
                            introMoreIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        userNameText.setText(songSheetInfoEntity.nickname);
        songNumText.setText(String.valueOf(songSheetInfoEntity.count));
        playNumText.setVisibility(View.VISIBLE);
        // The play count is shortened by formatPlayCount once it reaches 10000.
        playNumText.setText(formatPlayCount(songSheetInfoEntity.playNum));
        userIcon.setVisibility(View.VISIBLE);
        // Owner avatar is cropped to a circle, with the default user icon shown until it loads.
        ImageLoader.with(getContext())
                .load(songSheetInfoEntity.logo)
                .asCircle()
                .placeholder(R.drawable.fa_default_user_circle)
                .into(userIcon);

        // The cover URL is sized through ImageUrlHelper with argument 4. On result, the cover is
        // shown and blurred into the header background, the same way resetHeader handles the
        // default cover.
        ImageLoader.with(getContext())
                .load(ImageUrlHelper.getSizedUrl(4, songSheetInfoEntity.pic))
                .placeholder(R.drawable.fx_liveroom_songsheet_default_cover)
                .listener(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object obj) {
                        showCover((Bitmap) obj);
                    }
                    public void showCover(final Bitmap cover) {
                        coverImage.setImageBitmap(cover);
                        ThreadExecutor.IO.execute(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap blurBitmap = BitmapUtils.createBlurBitmap(
                                        getContext(), getResources().getColor(R.color.fx_c_DCFFFFFF),
                                        cover, cover.getWidth(), cover.getHeight(), 15, 8
                                );
                                if (blurBitmap != null) {
                                    headerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), blurBitmap);
                                            bitmapDrawable.setBounds(0, 0, headerView.getWidth(), headerView.getHeight());
                                            headerView.setBackground(bitmapDrawable);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }).submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerLayoutHelper != null) {
            headerLayoutHelper.release();
        }
        if (songRecyclerView != null) {
            songRecyclerView.removeOnScrollListener(scrollListener);
        }
        if (downloadListener != null) {
            DownloadManager.getInstance(getContext()).removeListener(downloadListener);
        }
    }

    /**
     * Shared listener that drives next-page loading and a one-time end-of-list toast.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Keeps the toast to once per arrival at the bottom; it is cleared when the list comes to
        // rest somewhere it can still scroll down.
        private boolean hasShownEndToast;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Checked on every scroll state change, not only at idle, so loading can start as soon
            // as a fling begins near the end.
            if (pageLoader != null && TwoThirdsRefreshStrategy.INSTANCE.canRefreshToNextPage(lastVisibleItem, itemCount, pageLoader.hasNextPage())) {
                pageLoader.loadNextPage(true);
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // At idle, the toast appears only when the list cannot scroll further down, no
                // next page exists and it has not already been shown.
                if (!recyclerView.canScrollVertically(1)) {
                    if (pageLoader != null && !pageLoader.hasNextPage() && !hasShownEndToast) {
                        hasShownEndToast = true;
                        FxToast.show(getContext(), R.string.sv_common_has_no_data, Toast.LENGTH_SHORT);
                    }
                } else {
                    hasShownEndToast = false;
                }
            }
        }
    };

    /**
     * A song-list change repaints all visible rows from their entities.
     */
    public void onEventMainThread(com.zaltatro.fanxing.modul.mobilelive.common.event.SongListChangedEvent event) {
        refreshPlayingStates();
    }

    /**
     * The toast depends on whether the action was a collect or an uncollect and whether it
     * succeeded. A failed collect checks network availability to choose its message, and success
     * toasts use the application context; visible rows are repainted afterwards in every case.
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent event) {
        if (event.collected) {
            if (event.success) {
                FxToast.showSuccess(com.zaltatro.fanxing.allinone.common.base.AppActivities.getApplicationContext(), "已收藏到声海-我的收藏");
            } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
                FxToast.showFailure(getContext(), "网络似乎不太好哦");
            } else {
                FxToast.showFailure(getContext(), "收藏失败");
            }
        } else {
            if (event.success) {
                FxToast.showSuccess(com.zaltatro.fanxing.allinone.common.base.AppActivities.getApplicationContext(), "已取消收藏");
            } else {
                FxToast.showFailure(getContext(), "取消失败");
            }
        }
        refreshPlayingStates();
    }

    /**
     * Only rows currently attached to the RecyclerView are updated. Off-screen rows get fresh data
     * when they are bound again, and rows with no adapter position yet (-1) are skipped.
     */
    private void refreshPlayingStates() {
        if (songAdapter != null) {
            List<SongSheetItemEntity> items = songAdapter.getSongs();
            int childSize = songRecyclerView.getChildCount();
            for (int i = 0; i < childSize; i++) {
                View itemView = songRecyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = songRecyclerView.getChildViewHolder(itemView);
                if (holder instanceof SongSheetHolder) {
                    int position = holder.getAdapterPosition();
                    if (position >= 0) {
                        SongSheetItemEntity songSheetItemEntity = items.get(position);
                        ((SongSheetHolder) holder).updateItem(songSheetItemEntity);
                    }
                }

            }
        }
    }

    /**
     * Each visible row receives the given status only if both its hash and name match and the
     * status is not 3; every other row is set to 3. For example, status 2 for song H named N sets
     * H/N's row to 2 and all others to 3.
     */
    private void updateItemStatus(String hash, String name, int status) {
        if (songAdapter != null) {
            List<SongSheetItemEntity> items = songAdapter.getSongs();
            int childSize = songRecyclerView.getChildCount();
            for (int i = 0; i < childSize; i++) {
                View itemView = songRecyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = songRecyclerView.getChildViewHolder(itemView);
                if (holder instanceof SongSheetHolder) {
                    int position = holder.getAdapterPosition();
                    if (position >= 0) {
                        SongSheetItemEntity songSheetItemEntity = items.get(position);
                        if (status == 3 || !songSheetItemEntity.hash.equals(hash) || !songSheetItemEntity.name.equals(name)) {
                            ((SongSheetHolder) holder).setPlayState(3);
                        } else {
                            ((SongSheetHolder) holder).setPlayState(status);
                        }
                    }
                }

            }
        }
    }

    public void onEventMainThread(SongPlayStartEvent event) {
        // A non-empty hash marks the matching row 2. An empty hash passes status 3, which forces
        // every visible row to 3.
        if (!TextUtils.isEmpty(event.hash)) {
            updateItemStatus(event.hash, event.getSongName(), 2);
        } else {
            updateItemStatus(event.hash, event.getSongName(), 3);
        }
    }

    public void onEventMainThread(ToggleEvent event) {
        // A disabled toggle marks the cached playing song's row 2; an enabled toggle passes 3,
        // which sets every visible row to 3.
        if (!event.enabled) {
            updateItemStatus(
                    MobileLiveStaticCache.getPlayingSongHash(),
                    MobileLiveStaticCache.getPlayingSongName(),
                    2
            );
        } else {
            updateItemStatus(
                    MobileLiveStaticCache.getPlayingSongHash(),
                    MobileLiveStaticCache.getPlayingSongName(),
                    3
            );
        }
    }

    private void playSong(final SongSheetItemEntity song, boolean checkRights) {
        if (song == null) {
            return;
        }

        if (checkRights) {
            // In song-request mode, switching is refused when changing songs is not allowed or a
            // countdown is running; either refusal shows a toast and queues nothing.
            if (MobileLiveUserState.isSongRequestMode()
                    && !MobileLiveUserState.canChangeSong) {
                String msg = getContext().getString(R.string.fx_mobile_live_song_request_change_song_content);
                FxToast.show(getContext(), msg);
                return;
            } else if (MobileLiveUserState.isSongRequestMode() && MobileLiveUserState.isCountingDown) {
                FxToast.show(getContext(), "正在倒计时不能换歌");
                return;
            }

            if (TextUtils.isEmpty(song.hash)) {
                FxToast.show(getContext(), "播放失败");
                return;
            }
        }

        int level = PrivilegeHelper.getPrivilegeType(song.privilege);
        // Privilege level 3 songs must fetch their URL first, unless the free-accompaniment switch
        // is on and the name contains the accompaniment marker. That path returns here, and
        // requestSongUrl queues the song only after the URL succeeds.
        if (level == 3 && (!FanxingConfig.isFreeAccompanimentSwitch() || !song.name.contains("伴奏"))) {
            requestSongUrl(song, true, false);
            return;
        } else if (checkRights && level == 0) {
            FxToast.showFailure(activity,
                    "该资源暂无版权，我们正努力争取～");
            return;
        }
        // Queues the song, repoints download watching to its hash, asks SongSelectHelper to play
        // it, then announces the queue state and records the song-sheet origin for reporting.
        playQueue.playItem(song);
        watchDownload(song.hash);
        SongSelectHelper.selectSong(
                getContext(), song.name, song.hash, song.singerName, song.bitrate,
                0, (int) song.albumId, false, song.mixSongId, 0L);
        EventDispatcher.getInstance().post(new SongQueueStateEvent(playQueue.getMode(), playQueue.hasMoved(), playQueue.isSingle(), 1));
        MobileLiveStaticCache.setPlayFromSongSheet(true);
        //上报歌单点歌行为
        MobileLiveStaticCache.setReportSongPlayEntity(new ReportSongPlayEntity(
                globalCollectionId,
                listType,
                song.hash,
                song.mixSongId,
                song.timelen
        ));
    }

    /**
     * needAddToQueue decides whether a successful URL also queues the song; silent suppresses the
     * failure toast.
     */
    private void requestSongUrl(final SongSheetItemEntity song, final boolean needAddToQueue, final boolean silent) {
        if (song == null) {
            return;
        }
        SongUrlProtocol urlProtocol = new SongUrlProtocol(getContext());
        urlProtocol.request(song.hash, song.mixSongId, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (isHostInvalid()) {
                    return;
                }
                // An empty body goes through onFail with an empty message, which produces the
                // default failure text.
                if (TextUtils.isEmpty(response)) {
                    onFail(0, "");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    // Status 1 carries a direct URL. Bit rate and file size are written back onto
                    // the song entity before it is selected, and the queue state is posted with
                    // mode 2 rather than the queue's own mode.
                    if (status == 1) {
                        String songUrl = json.optString("url");
                        song.bitrate = (short) json.optInt("bitRate");
                        song.size = json.optInt("fileSize");
                        watchDownload(song.hash);
                        SongSelectHelper.selectSong(getContext(), song.name, song.hash, song.singerName, song.bitrate,
                                0, song.mixSongId, 0L, false, false, songUrl, song.size);
                        EventDispatcher.getInstance().post(new SongQueueStateEvent(2,
                                playQueue.hasMoved(), playQueue.isSingle(), 1));
                        //上报歌单点歌行为
                        MobileLiveStaticCache.setReportSongPlayEntity(new ReportSongPlayEntity(
                                globalCollectionId,
                                listType,
                                song.hash,
                                song.mixSongId,
                                song.timelen
                        ));
                        MobileLiveStaticCache.setPlayFromSongSheet(true);
                        if (needAddToQueue) {
                            playQueue.playItem(song);
                        }
                    } else if (status == 2) {
                        // For status 2, the first "vip" or "pkg" entry in fail_process gives the
                        // membership message and the first "buy" entry gives the purchase message;
                        // otherwise the default failure text is used.
                        JSONArray processArray = json.optJSONArray("fail_process");
                        if (processArray != null) {
                            for (int i = 0; i < processArray.length(); i++) {
                                String process = processArray.optString(i);
                                if ("vip".equals(process) || "pkg".equals(process)) {
                                    onFail(0, "声海会员专属歌曲，可前往声海开通VIP");
                                    return;
                                } else if ("buy".equals(process)) {
                                    onFail(0, "付费歌曲，可以前往声海购买");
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
            public void onFail(Integer errorCode, String errorMessage) {
                if (isHostInvalid()) {
                    return;
                }
                // An empty error message falls back to the generic play-failure text.
                String msg = !TextUtils.isEmpty(errorMessage) ? errorMessage : "播放失败";
                if (!silent) {
                    FxToast.show(getContext(), msg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    public void onEventMainThread(SongSwitchEvent event) {
        // Queue-driven switching applies only when auto-switch is allowed, the event source is 1
        // and the queue is not in single mode.
        if (!MobileLiveStaticCache.canAutoSwitchSong() || event.getSource() != 1 || playQueue.isSingle()) {
            return;
        }

        SongSheetItemEntity song = null;
        // Action 1 steps back, action 3 re-resolves the current item and any other action steps
        // forward; a null result, such as no further song, ends the switch.
        if (event.getAction() == 1) {
            song = playQueue.previous();
        } else if (event.getAction() == 3) {
            song = playQueue.resolveCurrent();
        } else {
            song = playQueue.next();
        }

        if (song == null) {
            return;
        }
        // Rights checks are skipped for these automatic switches.
        playSong(song, false);
    }

    /**
     * Field initializer runs before the constructor body, which is why the constructor can
     * register the listener on it.
     */
    private final PlayQueue<SongSheetItemEntity> playQueue = new PlayQueue<>();

    /**
     * Snapshots the loaded songs into the queue, resets it and sets position -1 before taking the
     * first song with next(). An empty list only shows a toast.
     */
    private void playAll() {
        if (songAdapter != null && songAdapter.getSongs().size() > 0) {
            playQueue.setData(new ArrayList<SongSheetItemEntity>(songAdapter.getSongs()));
            playQueue.resetCurrent();
            playQueue.setPosition(-1);
            SongSheetItemEntity song = playQueue.next();
            if (song != null) {
                IFAStreamPusherManager pusherManager = getPusherManager();
                // Same already-playing rule as a row tap: if the first queued song is current, it
                // is reset rather than restarted, and reported only when paused.
                if (song.hash.equals(MobileLiveStaticCache.getPlayingSongHash()) && pusherManager != null && (pusherManager.isPlaying() || pusherManager.isPausing())) {
                    EventDispatcher.getInstance().post(new ResetEvent());
                    MobileLiveStaticCache.setReportSongPlayEntity(new ReportSongPlayEntity(
                            globalCollectionId,
                            listType,
                            song.hash,
                            song.mixSongId,
                            song.timelen
                    ));

                    if (pusherManager.isPausing()) {
                        reportPlayTime(song.hash, song.mixSongId, song.timelen);
                    }
                } else {
                    playSong(song, true);
                }
            }
        } else {
            FxToast.show(getContext(), "你还没有歌曲");
        }
    }

    /**
     * One listener serves every call. Each call only retargets pendingHash, so status changes
     * update rows only for the most recently started song.
     */
    private void watchDownload(final String hash) {
        if (downloadListener == null) {
            downloadListener = new DownloadManager.DownloadListener() {

                @Override
                public void onStatusChanged(DownloadItem downloadItem) {
                    if (isHostInvalid()) {
                        return;
                    }
                    String itemHash = downloadItem.getHash();
                    // Statuses for any hash other than pendingHash are ignored.
                    if (!itemHash.equals(pendingHash)) {
                        return;
                    }
                    switch (downloadItem.getStatus()) {
                        // Statuses 1, 3 and 4 end watching: the row gets 2 if the hash is the
                        // cached playing song and 3 otherwise, and pendingHash is cleared so later
                        // events for it are ignored.
                        case 1:
                        case 3:
                        case 4:
                            if (itemHash.equals(
                                    MobileLiveStaticCache.getPlayingSongHash())) {
                                updateItemStatus(itemHash, downloadItem.getDisplayName(), 2);
                            } else {
                                updateItemStatus(itemHash, downloadItem.getDisplayName(), 3);
                            }
                            pendingHash = "";
                            break;
                        // Statuses 0 and 2 set the row to 1 and keep watching the same hash.
                        case 0:
                            updateItemStatus(itemHash, downloadItem.getDisplayName(), 1);
                            break;
                        case 2:
                            updateItemStatus(itemHash, downloadItem.getDisplayName(), 1);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onMessage(String message) {
                    //no-op
                }
            };
            DownloadManager.getInstance(getContext()).addListener(downloadListener);
        }
        pendingHash = hash;
    }

    /**
     * Counts below 10000 are shown as is; larger counts are divided by 10000 with one decimal and
     * a suffix. For example, 9999 gives "9999" and 123456 gives "12.3万", with the decimal
     * separator following the default locale.
     */
    private String formatPlayCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            return String.format(Locale.getDefault(), "%.1f万", count / 10000f);
        }
    }

    /**
     * Builds a JSON payload of list id, hash, song id and length, escapes it together with the
     * play-time key, and sends it under the play event with the room-or-user id and the list type
     * plus one.
     */
    private void reportPlayTime(String hash, long mixSongId, int timelen) {
        JsonObject properties = new JsonObject();
        properties.addProperty("songsheetId", globalCollectionId);
        properties.addProperty("hash", hash);
        properties.addProperty("mixSongId", mixSongId);
        properties.addProperty("playTime", timelen);
        String values = RoomEnterExitReporter.escapeJson(FAStatisticsKey.fx_liveroom_SongsheetPlayTime.getKey(), properties.toString());
        long roomId = LiveRoomInfo.getRoomId();
        if (roomId == 0) {
            roomId = AccountHelper.getUserId();
        }
        Statistics.onEvent(
                getContext(), FAStatisticsKey.fx_liveroom_SongsheetPlay.getKey(),
                String.valueOf(roomId), values, String.valueOf(listType + 1)
        );
    }
}

/*
 * Shows the detail page for one song passed in through the arguments bundle: a header with name,
 * singer, the pointNum count, score stars and tag icon, with a paged list of recordings below it.
 * onShow resets state and starts the detail request and the first list request side by side. Each
 * callback sets its loaded flag, and updateViews runs only once both have finished, so the loading
 * spinner gives way to content once. Scrolling to the end of the list fetches the next page.
 * Selecting a recording starts a report through ReportHelper. The order button sends the order
 * through SongListManager after login, VIP and live-status checks.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.SongListAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SongOrderEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SongListManager;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.allinone.watch.common.protocol.song.SongDetailRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.song.SongListRequest;
import com.zaltatro.fanxing.allinone.watch.report.core.ReportData;
import com.zaltatro.fanxing.allinone.watch.report.core.ReportHelper;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongDetailEntity;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongDetailListEntity;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongEntity;
import com.zaltatro.fanxing.allinone.watch.song.ui.SongDetailView;
import com.zaltatro.fanxing.allinone.watch.songsquare.widget.FxRatingBar;

import java.text.DecimalFormat;
import java.util.List;

public class SongDetailDialogTab extends BaseDialogTab implements View.OnClickListener {
    private SongEntity songEntity;
    private SongDetailEntity songDetail;
    private View contentView, detailInfoContainer, loadingContainer, orderButton, noSongView, errorView, scrollContainer;
    private RecyclerView songRecyclerView;
    private SongListAdapter songListAdapter;
    private FACommonLoadingView loadingView;
    private ImageView albumCover;
    private TextView songNameText, singerNameText, scoreText, pointCountText, emptyText;
    private ImageView emptyImage;
    private FxRatingBar ratingBar;

    /**
     * Reused for every page of the list; it is created lazily on the first list request.
     */
    private SongListRequest songDetailRequest;

    /**
     * 1-based page number of the song list. The scroll listener advances it, and it is stepped
     * back when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * listLoaded is false while a list request is in flight, which blocks further paging.
     * detailLoaded and listLoaded together gate updateViews. hasMorePages stops paging after a
     * short page.
     */
    private boolean listLoaded = false, detailLoaded = false, hasMorePages = true;
    private String pickSongType;

    private ReportHelper reportHelper;

    /**
     * Pixel distance the outer container scrolls per list scroll event. It is computed once from
     * 40dp on first use; 0 means not yet computed.
     */
    int scrollOffset;

    public SongDetailDialogTab(Activity activity, int type, MediaManager mediaManager) {
        super(activity, type, mediaManager);
    }

    @Override
    public View getView() {
        // Views are built lazily. onShow makes the same check, so whichever runs first inflates
        // the layout.
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        rootView = inflater.inflate(ResIds.LayoutRes.song_detail_tab, null);
        contentView = rootView.findViewById(ResIds.IdRes.song_detail_content);
        albumCover = (ImageView) rootView.findViewById(ResIds.IdRes.song_detail_album_cover);
        songNameText = (TextView) rootView.findViewById(ResIds.IdRes.song_detail_song_name);
        singerNameText = (TextView) rootView.findViewById(ResIds.IdRes.song_detail_singer_name);
        scoreText = (TextView) rootView.findViewById(ResIds.IdRes.song_detail_score);
        pointCountText = (TextView) rootView.findViewById(ResIds.IdRes.song_detail_point_count);
        noSongView = rootView.findViewById(ResIds.IdRes.song_detail_no_song);
        emptyText = (TextView) rootView.findViewById(ResIds.IdRes.empty_text);
        emptyImage = (ImageView) rootView.findViewById(ResIds.IdRes.empty_image);
        ratingBar = (FxRatingBar) rootView.findViewById(ResIds.IdRes.rating_bar);
        songRecyclerView = (RecyclerView) rootView.findViewById(ResIds.IdRes.song_detail_recycler_view);
        detailInfoContainer = rootView.findViewById(ResIds.IdRes.song_detail_info_container);
        loadingContainer = rootView.findViewById(ResIds.IdRes.loading_container);
        errorView = rootView.findViewById(ResIds.IdRes.error_view);
        scrollContainer = rootView.findViewById(ResIds.IdRes.scroll_container);

        loadingView = (FACommonLoadingView) rootView.findViewById(ResIds.IdRes.loading_view);
        loadingView.setLoadingStyle(150989963);
        loadingView.setMode(4);

        rootView.findViewById(ResIds.IdRes.song_detail_back).setOnClickListener(this);
        noSongView.setVisibility(View.GONE);

        ratingBar.setReadOnly(true);

        orderButton = rootView.findViewById(ResIds.IdRes.song_detail_order_button);
        orderButton.setOnClickListener(this);

        final FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(activity, FixLinearLayoutManager.VERTICAL, false);
        layoutManager.setLogTag("MySong#SongDetailTab");
        songRecyclerView.setLayoutManager(layoutManager);
        songListAdapter = new SongListAdapter(activity, false, songDetailListener);
        songRecyclerView.setAdapter(songListAdapter);

        songRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging runs only when the list has items, the previous page has arrived and the
                // last page was full.
                if (songListAdapter == null || songListAdapter.getItemCount() == 0) return;
                if (!listLoaded) return;
                if (!hasMorePages) return;
                int heightCnt = layoutManager.getItemCount();
                int toPos = layoutManager.findLastVisibleItemPosition();
                if (heightCnt < 1) return;
                // Example: with 10 items, reaching position 9 requests page 2. Because
                // requestSongList clears listLoaded, further scroll events are ignored until that
                // page responds.
                if (toPos >= (heightCnt - 1)) { // 滑到最后一项时加载下一页
                    pageIndex++;
                    requestSongList();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayMusicManager.getInstance().pause();
    }

    private void requestSongDetail() {
        // Uses the song hash from the arguments together with the current star's id. songEntity
        // must be set, which onShow ensures before calling.
        new SongDetailRequest(activity).request(LiveRoomConfig.getStarKugouId(), songEntity.hash, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                onDetailLoaded((SongDetailEntity) entity);
            }

            public void onDetailLoaded(SongDetailEntity entity) {
                songDetail = entity;
                detailLoaded = true;
                // Whichever of detail and list finishes second triggers updateViews. A failed
                // detail still counts as loaded and leaves songDetail null, so the header falls
                // back to songEntity.
                if (listLoaded) updateViews();
            }

            @Override
            public void onNetworkError() {
                detailLoaded = true;
                if (listLoaded) updateViews();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                detailLoaded = true;
                if (listLoaded) updateViews();
            }
        });
    }

    private void requestSongList() {
        listLoaded = false;
        if (songDetailRequest == null) {
            songDetailRequest = new SongListRequest(activity);
        }
        songDetailRequest.request(pageIndex, LiveRoomConfig.getStarKugouId(), songEntity.hash, new ListResponseCallback<SongDetailListEntity>() {
            @Override
            public void onSuccess(List<SongDetailListEntity> list) {
                if (isReleased()) return;
                listLoaded = true;
                // Exactly 10 items counts as a full page, so more may follow; null or fewer items
                // end paging. Example: pages of 10 and then 4 items load pages 1 and 2 and then
                // stop.
                hasMorePages = list != null && list.size() == 10;
                // Only the first page replaces the data and may trigger updateViews. Later pages
                // append without redrawing the header.
                if (pageIndex == 1) {
                    songListAdapter.setData(list);
                    if (detailLoaded) updateViews();
                } else {
                    songListAdapter.addData(list);
                }
            }

            @Override
            public void onNetworkError() {
                listLoaded = true;
                // A failed later page rolls pageIndex back, so the next scroll to the end asks for
                // the same page again. A failed first page redraws only if the detail has already
                // finished, which shows the empty or network-error view.
                if (!detailLoaded || pageIndex != 1) {
                    if (pageIndex != 1) pageIndex--;
                    return;
                }
                updateViews();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                listLoaded = true;
                if (!detailLoaded || pageIndex != 1) {
                    if (pageIndex != 1) pageIndex--;
                    return;
                }
                updateViews();
            }
        });
    }

    private void updateViews() {
        // Request callbacks also run this, so it returns before touching any view once the tab has
        // been released.
        if (isReleased()) return;
        loadingContainer.setVisibility(View.GONE);
        loadingView.stopLoading();
        contentView.setVisibility(View.VISIBLE);

        detailInfoContainer.setVisibility(songDetail == null ? View.GONE : View.VISIBLE);
        double score;
        if (songDetail == null) {
            songNameText.setText(songEntity.songName);
            singerNameText.setText(songEntity.singerName);
            pointCountText.setText("已唱0次");
            score = songEntity.score;
        } else {
            pointCountText.setText("已唱" + songDetail.pointNum + "次");
            songNameText.setText(TextUtils.isEmpty(songDetail.songName) ? songEntity.songName : songDetail.songName);
            singerNameText.setText(TextUtils.isEmpty(songDetail.singerName) ? songEntity.singerName : songDetail.singerName);
            score = songDetail.score;
            String albumImageUrl = songDetail.albumCover;
            // The cover URL carries a {size} placeholder, which is replaced with 100 before
            // loading. An empty URL is passed on unchanged.
            if(!TextUtils.isEmpty(albumImageUrl)) albumImageUrl = albumImageUrl.replace("{size}", "100");
            ImageLoader.with(getContext()).load(albumImageUrl).placeholder(ResIds.DrawableRes.song_detail_default_cover).into(albumCover);
        }
        if(AppConfig2.isSongScoreEnabled()) {
            scoreText.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            // A score of exactly 0 shows the no-score text in a smaller size and its own colour,
            // and hides the stars.
            if (score == 0) {
                scoreText.setText("暂无评分");
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                scoreText.setTextColor(activity.getResources().getColor(ResIds.ColorIds.no_score_text_color));
                ratingBar.setVisibility(View.GONE);
            } else {
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                String scoreString = "";
                // Formats with one decimal and at least one integer digit. For example, 7.25
                // becomes 7.2 under DecimalFormat's default half-even rounding.
                DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
                scoreString = scoreString + decimalFormat.format(score);
                scoreText.setText(scoreString);
                ratingBar.setVisibility(View.VISIBLE);
                try {
                    // Halves the score and rounds down to a half step. Example: 7.3 gives 3.65,
                    // then (int)(7.3) * 0.5 = 3.5.
                    float scoreFloat = Float.parseFloat(scoreString) / 2;
                    scoreFloat = ((int)(scoreFloat / 0.5f)) * 0.5f;
                    ratingBar.setRating(scoreFloat);
                } catch (Exception e) {
                    score = score / 2;
                    score = ((int)(score / 0.5)) * 0.5f;
                    ratingBar.setRating((float) score);
                }
                scoreText.setTextColor(activity.getResources().getColor(ResIds.ColorIds.score_text_color));
            }
        } else {
            scoreText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        }

        // 按原唱/热门/最新标记设置歌名右侧的图标
        if (songEntity.isOriginal == 1 && songEntity.isHot == 1 && songEntity.isNew == 1) {
            // Checks go from all three flags down to one, so a pair such as hot and new picks its
            // combined icon before any single-flag icon.
            songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.song_tag_original_hot_new, 0);
        } else if (songEntity.isHot == 1 && songEntity.isOriginal == 1) {
            songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.song_tag_hot_original, 0);
        } else if (songEntity.isHot == 1 && songEntity.isNew == 1) {
            songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.song_tag_hot_new, 0);
        } else if (songEntity.isOriginal == 1 && songEntity.isNew == 1) {
            songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.song_tag_original_new, 0);
        } else if(songEntity.isOriginal == 1) {
            songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.song_tag_original, 0);
        } else if (songEntity.isHot == 1) {
            songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.song_tag_hot, 0);
        } else if (songEntity.isNew == 1) {
            songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.song_tag_new, 0);
        } else {
            // Clears any icon left from a previously shown song, since the views are reused across
            // shows.
            songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if(songEntity.haveOrder) {
            // An already-ordered song only dims the button. It stays clickable, and orderSong
            // answers with a toast.
            orderButton.setAlpha(0.3f);
        } else {
            orderButton.setAlpha(1);
        }

        // An empty first page shows the no-song view when the network is up and the error view
        // otherwise. With items, both the list and the outer container are scrolled back to the
        // top for the newly shown song.
        if (songListAdapter == null || songListAdapter.getItemCount() == 0) {
            songRecyclerView.setVisibility(View.GONE);
            if (NetworkUtils.isNetworkAvailable(activity)) {
                noSongView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            } else {
                noSongView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(AdapterProvider.getInstance().getImageAdapter().getNetworkErrorImage());
                emptyText.setText(activity.getResources().getString(ResIds.StringRes.no_network_text));
            }
        } else {
            songRecyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            songRecyclerView.scrollToPosition(0);
            scrollContainer.scrollTo(0, 0);
            noSongView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ResIds.IdRes.song_detail_back) {
            // Posts the leave event with false as its second flag, whereas SongHourDialogTab's
            // back handler posts true.
            EventBus2.getDefault().post(new SongOrderEvent(getTabType(), false, null));

        } else if (i == ResIds.IdRes.song_detail_order_button) {//点歌
            orderSong(true);
        }
    }

    /**
     * isOrderSong picks the offline toast text and the statistics event. This tab only calls it
     * with true.
     */
    private void orderSong(boolean isOrderSong) {
        // Returns silently when LoginHelper.check fails. A non-VIP user is sent to the login
        // activity instead of ordering.
        if (!LoginHelper.check()) {
            return;
        }

        if (!LoginUser.isVip()) {
            AppActivities.startLoginActivity(activity);
            return;
        }

        if (LiveRoomConfig.isStarOffline()) {
            FxToast.show(getContext(), isOrderSong ? "主播未开播，暂不能听哦" : "主播未开播，暂不能拍MV哦", 0);
            return;
        }

        if (songEntity.haveOrder) {
            FxToast.show(activity, "你已经告知主播想听该歌曲");
        } else {
            if (isOrderSong) Statistics.onEvent(getContext(), "fx2_living_room_vod_song_page_vod_song");
            else Statistics.onEvent(getContext(), "fx2_vodsong_list_take_mv_button_click");
            if (songEntity != null) {
                // Orders against the song's own kugouId when it is positive, and otherwise against
                // the current star's kugou id.
                SongListManager.INSTANCE.orderSong(
                        getHostActivity(),
                        LiveRoomConfig.getRoomId(),
                        songEntity.kugouId > 0 ? songEntity.kugouId : LiveRoomConfig.getStarKugouId(),
                        songEntity.id,
                        songEntity.songName,
                        songEntity.singerName,
                        0L,
                        songEntity.hash,
                        0L);
            }
        }
    }

    @Override
    public void onArgsReceived(Bundle bundle, Object obj) {
        super.onArgsReceived(bundle, obj);
        if (bundle != null) {
            // The song arrives as a serialized SongEntity under the key pick_song_hash. A null
            // bundle leaves the previous song in place.
            songEntity = (SongEntity) bundle.getSerializable("pick_song_hash");
            pickSongType = bundle.getString("pick_song_type", "");
        }
    }

    @Override
    protected void onRelease(Bundle bundle) {
        super.onRelease(bundle);
        // Stops playback and posts the same stopped state as onPlayStopped, then releases the
        // report helper if one was created.
        PlayMusicManager.getInstance().stop();
        EventBus2.getDefault().post(new PlayerStateEvent(0, false));
        if (reportHelper != null) reportHelper.release();
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (rootView == null) {
            initViews();
        }
        // Without a song there is nothing to request, so the tab navigates back at once.
        if (songEntity == null) {
            goBack(new Bundle());
            return;
        }
        // Flags, detail and list rows are reset before both requests start, so the page never
        // mixes data from a previously shown song.
        pageIndex = 1;
        listLoaded = false;
        detailLoaded = false;
        songDetail = null;
        songListAdapter.setData(null);
        requestSongDetail();
        requestSongList();
        // The spinner stays until updateViews hides it after both requests have reported back.
        loadingContainer.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Hiding stops playback and any running report. onRelease also releases the report helper.
        PlayMusicManager.getInstance().stop();
        if (reportHelper != null) reportHelper.stop();
    }

    /**
     * 播放监听
     */
    private SongDetailView.SongDetailListener songDetailListener = new SongDetailView.SongDetailListener() {

        @Override
        public void onSongSelected(SongDetailListEntity entity) {
            // Posts a playing state, the counterpart of the stopped state posted by onPlayStopped.
            EventBus2.getDefault().post(new PlayerStateEvent(1, false));
            if (reportHelper == null) {
                reportHelper = new ReportHelper(activity);
            }

            ReportData reportData = new ReportData();
            // Names prefer the detail response and fall back to the passed-in song when the detail
            // is missing or empty. The hash comes from the detail whenever it loaded.
            reportData.singerName = songDetail == null || TextUtils.isEmpty(songDetail.singerName) ? songEntity.singerName : songDetail.singerName;
            reportData.songName = songDetail == null || TextUtils.isEmpty(songDetail.songName) ? songEntity.songName : songDetail.songName;
            reportData.songHash = songDetail == null ? songEntity.hash : songDetail.songHash;
            reportData.songType = 9999;
            reportData.recordingFileId = entity.recordingFileId;
            reportData.roomId = LiveRoomConfig.getRoomId();
            reportData.starUserId = LiveRoomConfig.getStarUserId();
            reportData.scoreType = "undefine";
            int songDuration = PlayMusicManager.getInstance().getDuration();
            // Passes half of the duration read from PlayMusicManager at the moment of selection.
            reportHelper.start(reportData, songDuration / 2);
        }

        @Override
        public void onPlayStopped() {
            EventBus2.getDefault().post(new PlayerStateEvent(0, false));
        }

        @Override
        public void onScrollChanged(int state) {
            if (songRecyclerView == null || songListAdapter == null) {
                return;
            }
            // Only active scroll states move the outer container; idle is ignored.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // scrollY is captured before scrolling, so the delayed step knows how far the
            // container had been scrolled.
            final int scrollY = scrollContainer.getScrollY();
            if (scrollOffset == 0) {
                scrollOffset = DisplayUtils.dip2px(getContext(), 40.0f);
            }
            // Near the top, only the container scrolls. Further down, the list is also scrolled
            // 200 ms later by the remainder. Example: with an offset of 120px and scrollY of 300,
            // the container scrolls by 120 and then the list by 180.
            if (scrollY <= scrollOffset) {
                scrollContainer.scrollBy(0, scrollOffset);
            } else {
                scrollContainer.scrollBy(0, scrollOffset);

                songRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (songRecyclerView == null || songListAdapter == null) {
                            return;
                        }
                        int offset = scrollY - scrollOffset;
                        songRecyclerView.scrollBy(0, offset);
                    }
                }, 200);
            }
        }
    };

    /**
     * Any LiveRoomEvent that arrives while this tab is showing posts the same leave event as the
     * back button.
     */
    public void onEventMainThread(LiveRoomEvent event) {
        if (isShowing()) {
            EventBus2.getDefault().post(new SongOrderEvent(getTabType(), false, null));
        }
    }

}

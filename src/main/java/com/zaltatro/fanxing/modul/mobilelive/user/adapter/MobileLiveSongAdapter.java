/*
 * Binds a list of songs to reusable rows that show name, size and a control button whose label and
 * colors follow each song's download state in DownloadManager2, and turns clicks on the row or
 * button into cancel, download or pick actions. getView and refreshDownloadState both end in
 * bindItem. bindItem also writes the tags (type, lookup key and holder) that onClick and
 * refreshDownloadState later read back from the clicked or refreshed view. Each row's holder keeps
 * the last shown download percentage, so repeated progress callbacks only redraw when the
 * whole-number percentage changes. The mode given at construction picks which statistics events
 * are logged and whether the singer name is shown.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.PickSongIntentHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongStatistics;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveUserState;
import com.zaltatro.fanxing.modul.filemanager.DownloadManager2;
import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.SongReadyHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 歌曲列表适配器
 */
public class MobileLiveSongAdapter extends BaseListAdapter<MobileLiveSongEntity> implements View.OnClickListener {

    /**
     * Used to inflate rows, read resources and the launching intent, show toasts, and pass to the
     * statistics and song-picking helpers.
     */
    private Activity activity;
    private DownloadManager2 downloadManager;
    /**
     * Read as 0, 1 or 2 by reportPlay and reportDownload; 1 also drops the singer name from the
     * size text. Any other value logs only the generic event.
     */
    private int mode;

    public MobileLiveSongAdapter(Activity activity, DownloadManager2 downloadManager,
            int mode) {
        this.activity = activity;
        this.downloadManager = downloadManager;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongItemHolder holder = null;
        // Rows are recycled: the holder and its click listeners are built only for a fresh view,
        // and a reused view gets its holder back from the plain tag.
        if (convertView == null) {
            holder = new SongItemHolder();
            // Inflating with a null parent and attachToRoot false returns the row itself,
            // unattached, for the list to add.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.fx_mobilelive_singersong_search_singername_item,
                    null, false);

            holder.rootLayout = convertView.findViewById(R.id.fa_singersong_search_root_layout);

            holder.songNameView = (TextView) convertView
                    .findViewById(R.id.fa_singersong_search_singername_songname_tv);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.fa_singersong_search_singername_size_tv);
            holder.controlView = (TextView) convertView
                    .findViewById(R.id.fa_singersong_search_singername_control_tv);

            holder.loadingTopView = (TextView) convertView
                    .findViewById(R.id.fx_singersong_search_singername_loading_top_tv);
            holder.loadingProgressView = (TextView) convertView
                    .findViewById(R.id.fx_singersong_search_singername_loading_progress_tv);

            // The adapter is the single click handler for both views; it tells rows apart by the
            // tags bindItem puts on the clicked view.
            holder.controlView.setOnClickListener(MobileLiveSongAdapter.this);
            holder.rootLayout.setOnClickListener(MobileLiveSongAdapter.this);

            convertView.setTag(holder);
        } else {
            holder = (SongItemHolder) convertView.getTag();
        }
        MobileLiveSongEntity entity = getItem(position);
        DownloadItem downloadItem = null;
        // getView tolerates a missing download manager and then binds the row as not downloaded.
        if (downloadManager != null) {
            // Download state is looked up by compose hash for multi-track rows, else by hash key.
            downloadItem = downloadManager.getDownloadItem(TextUtils.isEmpty(entity.getComposeHash())
                    ? entity.getHashKey() : entity.getComposeHash());
        }
        if (downloadItem != null) {
            Logger.debug(position + " status" + downloadItem.getStatus());
        }
        bindItem(entity, downloadItem, holder);

        return convertView;
    }

    /**
     * Redraws just one row when a download item changes, without a full list refresh. It returns
     * quietly when the item, its hash, the view or the list is missing, and when no song's hash
     * key or compose hash matches the item's hash, ignoring case.
     */
    public void refreshDownloadState(View view, DownloadItem item) {
        if (item == null) {
            return;
        }
        String hash = item.getHash();
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        if (view == null) {
            return;
        }
        if (isEmpty()) {
            return;
        }
        MobileLiveSongEntity entity = null;
        List<MobileLiveSongEntity> songList = getData();
        for (MobileLiveSongEntity songEntity : songList) {
            if (hash.equalsIgnoreCase(songEntity.getHashKey()) || hash.equalsIgnoreCase(songEntity.getComposeHash())) {
                entity = songEntity;
                break;
            }
        }
        if (entity == null) {
            return;
        }

        // The holder comes from the tag bindItem stores under the control view's id; a view not
        // bound by this adapter has no such tag and is left alone.
        Object obj = view.getTag(R.id.fa_singersong_search_singername_control_tv);
        if (obj != null && obj instanceof SongItemHolder) {
            SongItemHolder holder = (SongItemHolder) obj;
            // 下载中且进度未变化时不刷新
            if (item.getStatus() == 5
                    && holder.progress != -1) {
                // With progress 300 of size 1000 this gives 30. A holder at -1 always rebinds, so
                // the first progress event after a reset shows the progress views.
                int value = (int) (item.getProgress() * 1.0f / item.getSize() * 100);
                if (holder.progress != value) {
                    bindItem(entity, item, holder);
                }
            } else {
                bindItem(entity, item, holder);
            }
        }
    }

    /**
     * Fills one row from the song and its download item, which is null for a song the download
     * manager does not know. Text, icon, tags and visibility are all rewritten on each call
     * because a recycled view still carries the previous song's values.
     */
    private void bindItem(MobileLiveSongEntity entity, DownloadItem downloadItem,
            SongItemHolder holder) {
        holder.songNameView.setText(entity.getSongName());
        if (!TextUtils.isEmpty(entity.getComposeHash())) {
            holder.songNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.fa_ic_mobile_live_song_multi_track2, 0);
        } else {
            holder.songNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Bytes to megabytes, rounded up to two decimals: 5,000,000 bytes gives 4.768... and shows
        // as 4.77M.
        double fileSize = new BigDecimal(entity.getFileSize()).divide(new BigDecimal(1024 * 1024), 2, RoundingMode.UP).doubleValue();
        // Mode 1 shows only the size; otherwise the singer name is prefixed when present, e.g.
        // "Singer |  4.77M".
        if (mode == 1) {
            holder.sizeView.setText(fileSize + "M");
        } else {
            holder.sizeView.setText(TextUtils.isEmpty(entity.getSingerName()) ? fileSize
                    + "M" : entity.getSingerName() + " |  " + fileSize + "M");
        }

        // Type 256 marks a single-track song keyed by its hash key, 512 a multi-track one keyed by
        // its compose hash; onClick uses the type to choose which field to match and whether to
        // download as multi-track.
        if (TextUtils.isEmpty(entity.getComposeHash())) {
            holder.controlView.setTag(R.id.fa_view_tag_type, 256);
            holder.controlView.setTag(entity.getHashKey());
            holder.controlView.setTag(R.id.fa_singersong_search_singername_control_tv, holder);

            holder.rootLayout.setTag(R.id.fa_view_tag_type, 256);
            holder.rootLayout.setTag(entity.getHashKey());
            holder.rootLayout.setTag(R.id.fa_singersong_search_singername_control_tv, holder);
        } else {
            holder.controlView.setTag(R.id.fa_view_tag_type, 512);
            holder.controlView.setTag(entity.getComposeHash());
            holder.controlView.setTag(R.id.fa_singersong_search_singername_control_tv, holder);

            holder.rootLayout.setTag(R.id.fa_view_tag_type, 512);
            holder.rootLayout.setTag(entity.getComposeHash());
            holder.rootLayout.setTag(R.id.fa_singersong_search_singername_control_tv, holder);
        }

        // No download record: progress views are reset and the default sing button is shown.
        if (downloadItem == null) {
            resetProgressViews(holder);

            holder.controlView.setText("演唱");
            holder.controlView.setTextColor(activity.getResources().getColorStateList(R.color.fa_fx3_primary_border_text_color));
            holder.controlView.setBackgroundResource(R.drawable.fa_fx3_primary_border_btn_selector);
        } else {
            int status = downloadItem.getStatus();
            // Statuses 0 and 2 show the waiting button, which onClick treats as a cancel; only 5
            // shows progress. Any other status leaves the control views as the previous binding
            // left them.
            switch (status) {
                case 1:
                    resetProgressViews(holder);

                    holder.controlView.setText("演唱");
                    holder.controlView.setBackgroundResource(R.drawable.fa_fx3_primary_border_btn_selector);
                    holder.controlView.setTextColor(activity.getResources().getColorStateList(R.color.fa_fx3_primary_border_text_color));
                    break;
                case 0:
                case 2:
                    resetProgressViews(holder);

                    holder.controlView.setText("等待中");
                    holder.controlView.setBackgroundResource(R.drawable.fa_song_sing_reject_btn_selector);
                    holder.controlView.setTextColor(activity.getResources().getColorStateList(R.color.fa_song_sing_reject_text_color));
                    break;
                // These statuses hide the progress views and show the button to resume.
                case 3:
                case 4:
                    resetProgressViews(holder);

                    holder.controlView.setText("继续下载");
                    holder.controlView.setBackgroundResource(R.drawable.fa_song_sing_reject_btn_selector);
                    holder.controlView.setTextColor(activity.getResources().getColorStateList(R.color.fa_song_sing_reject_text_color));
                    break;
                case 5:
                    showDownloadProgress(downloadItem, holder);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the row to the button-only look and sets progress to -1, the value
     * refreshDownloadState checks before skipping unchanged progress.
     */
    public void resetProgressViews(SongItemHolder holder) {
        holder.controlView.setVisibility(View.VISIBLE);
        holder.loadingTopView.setVisibility(View.GONE);
        holder.loadingProgressView.setVisibility(View.GONE);
        holder.progress = -1;
    }

    /**
     * 显示下载进度
     */
    private void showDownloadProgress(DownloadItem downloadItem, SongItemHolder holder) {

        // Whole percentage from bytes done over total, e.g. 512 of 2048 gives 25. A zero size
        // makes the float division infinite or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        int value = (int) (downloadItem.getProgress() * 1.0f / downloadItem.getSize() * 100);
        holder.progress = value;
        if (value < 100) {
            // INVISIBLE rather than GONE keeps the button's space in the layout while the progress
            // text shows.
            holder.controlView.setVisibility(View.INVISIBLE);
            holder.loadingTopView.setVisibility(View.VISIBLE);
            holder.loadingProgressView.setVisibility(View.VISIBLE);
            holder.loadingProgressView.setText(value + "%");
        } else {
            // At 100% or more the row returns to the button and the song-ready helper runs;
            // because the holder is reset to -1, every later status-5 update for this row rebinds
            // and calls it again.
            resetProgressViews(holder);

            holder.controlView.setText("演唱");
            SongReadyHelper.onSongReady(activity, downloadItem);
        }
    }

    @Override
    public void onClick(View v) {
        // The plain tag is the lookup key and the type tag says whether to match it against hash
        // keys or compose hashes, both set in bindItem.
        String key = (String) v.getTag();
        int type = (Integer) v.getTag(R.id.fa_view_tag_type);
        boolean isMultiTrack = type == 512;
        // An empty key ends the click before any lookup.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        MobileLiveSongEntity entity = null;
        List<MobileLiveSongEntity> songList = getData();
        for (MobileLiveSongEntity songEntity : songList) {
            if (type == 256 && key.equalsIgnoreCase(songEntity.getHashKey())) {
                entity = songEntity;
                break;
            } else if (type == 512 && key.equalsIgnoreCase(songEntity.getComposeHash())) {
                entity = songEntity;
                break;
            }
        }

        // The list may have changed since binding; a key with no matching song is ignored.
        if (entity == null) {
            return;
        }

        DownloadItem item = downloadManager.getDownloadItem(key);
        // A click on a waiting download (status 0 or 2) cancels it and rebinds the row with no
        // download item, restoring the default button.
        if (item != null && (item.getStatus() == 0
                || item.getStatus() == 2)) {
            downloadManager.removeDownload(item.getHash());

            bindItem(entity, null, (SongItemHolder) v.getTag(R.id.fa_singersong_search_singername_control_tv));
            Logger.debug("SongReqTabListAdapter", "歌曲不是准备状态");
            return;
        }

        // While live, a song change is refused when the live state disallows it or a countdown is
        // running; each case shows its own toast and nothing is downloaded.
        if (MobileLiveUserState.isLiving() && !MobileLiveUserState.canChangeSong) {
            FxToast.show(activity, (CharSequence) activity.getString(R.string.fx_mobile_live_song_request_change_song_content));
            return;
        }
        if (MobileLiveUserState.isLiving() && MobileLiveUserState.isCountingDown) {
            FxToast.show(activity, "正在倒计时不能换歌");
            return;
        }

        // When the activity was opened with the re-download action, the status-1 record of the
        // song named in the intent is removed, and the clicked song is downloaded and picked even
        // while live.
        if ("com.zaltatro.fanxing.ACTION_RE_DOWNLOAD".equals(activity.getIntent().getAction())) {
            String hash = activity.getIntent().getStringExtra("songHash");
            DownloadItem downloadItem = downloadManager.getDownloadItem(hash);
            if (downloadItem != null && downloadItem.getStatus() == 1) {
                downloadManager.removeDownload(hash);
            }

            downloadManager.download(key, entity.getSingerName(), entity.getSongName(),
                    entity.getSongId(), entity.getAlbumId(), isMultiTrack, entity.getMixSongId(), 0L);

            PickSongIntentHelper.pickSong(activity, entity.getSongName(), key,
                    entity.getFilePath(), entity.getFileSize(), entity.getPlayTime(), entity.getBitRate(), entity.getSingerName(), entity.getSongName(), entity.getSongId(), isMultiTrack);
            return;
        }

        // No usable local file means anything but status 1 with a path. The download starts only
        // when not live, but the song is picked with the entity's metadata in both cases.
        if (item == null || TextUtils.isEmpty(item.getPath())
                || item.getStatus() != 1) {
            reportDownload();
            if (!MobileLiveUserState.isLiving()) {
                downloadManager.download(key, entity.getSingerName(), entity.getSongName(),
                        entity.getSongId(), entity.getAlbumId(), isMultiTrack, entity.getMixSongId(), 0L);
            }

            PickSongIntentHelper.pickSong(activity, entity.getSongName(), key,
                    entity.getFilePath(), entity.getFileSize(), entity.getPlayTime(), entity.getBitRate(), entity.getSingerName(), entity.getSongName(), entity.getSongId(), isMultiTrack);
            return;
        }

        // A status-1 file with a path is checked on disk; a valid one is picked with the download
        // item's metadata, and a play is logged only when the entity is not already flagged as
        // playing.
        if (PickSongIntentHelper.isSongFileValid(item.getPath(), item.getHash())) {
            if (entity.isPlay()) {
                PickSongIntentHelper.pickSong(activity, item.getName(), item.getHash(),
                        item.getPath(), item.getSize(), item.getDuration(), item.getBitRate(), item.getSinger(), item.getDisplayName(), item.getSongId(), isMultiTrack);
            } else {
                reportPlay();
                PickSongIntentHelper.pickSong(activity, item.getName(), item.getHash(),
                        item.getPath(), item.getSize(), item.getDuration(), item.getBitRate(), item.getSinger(), item.getDisplayName(), item.getSongId(), isMultiTrack);
            }
        } else {
            // Missing or invalid file: re-download when not live, and still pick the song with the
            // stored item's data.
            FxToast.show(activity, "文件不存在，重新下载");
            if (!MobileLiveUserState.isLiving()) {
                downloadManager.download(key, entity.getSingerName(), entity.getSongName(),
                        entity.getSongId(), entity.getAlbumId(), isMultiTrack, entity.getMixSongId(), 0L);
            }

            PickSongIntentHelper.pickSong(activity, item.getName(), item.getHash(),
                    item.getPath(), item.getSize(), item.getDuration(), item.getBitRate(), item.getSinger(), item.getDisplayName(), item.getSongId(), isMultiTrack);
        }
    }

    /**
     * Logs the generic play event, then the per-mode events; mode 0 also logs a search success.
     */
    public void reportPlay() {
        Statistics.onEvent(activity, "fx2_mobile_live_room_star_sing_play");
        if (mode == 0) {
            SongStatistics.logSearchSuccess(activity);
            SongStatistics.logPlayAfterSearch(activity);
        }

        if (mode == 1) {
            SongStatistics.logPlayInMusicStar(activity);
        }

        if (mode == 2) {
            SongStatistics.logPlayInHotMusic(activity);
        }
    }

    /**
     * Same mode split as reportPlay, for downloads; onClick calls it only from its no-local-file
     * branch.
     */
    public void reportDownload() {
        Statistics.onEvent(activity, "fx2_mobile_live_room_star_sing_download");

        if (mode == 0) {
            SongStatistics.logSearchSuccess(activity);
            SongStatistics.logDownloadAfterSearch(activity);
        }

        if (mode == 1) {
            SongStatistics.logDownloadInMusicStar(activity);
        }

        if (mode == 2) {
            SongStatistics.logDownloadInHotMusic(activity);
        }
    }

    /**
     * Views of one row plus its last shown progress; one instance per inflated row, reused with
     * the view.
     */
    static class SongItemHolder {
        View rootLayout;
        TextView songNameView;
        TextView sizeView;
        TextView controlView;
        TextView loadingTopView;
        TextView loadingProgressView;
        /**
         * 下载进度  未下载为-1
         */
        int progress;
    }
}

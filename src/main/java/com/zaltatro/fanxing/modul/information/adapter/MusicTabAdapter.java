/*
 * Feeds a RecyclerView music tab that mixes six kinds of rows: album, song section header, single
 * song, MV, live MV and song sheet strips. getItemViewType maps each FxMusicItemEntity's itemType
 * code to a view type. createItemViewHolder then inflates the matching layout and gives the holder
 * one of the adapter's click listeners, and bindItem has the holder bind the entity before adding
 * song callbacks and bottom padding. Each click passes a LoginHelper check and then goes to
 * whichever listener interface the host has registered; if no listener is set, the click does
 * nothing. Song rows read the static editMode flag and the kugouId from setUser, and downloads go
 * through the SongDownloadCallback given to the constructor.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.sdk.main.mv.entity.LiveMvInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.AbsSongView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvInfo;
import com.zaltatro.fanxing.common.panel.SongDownloadCallback;
import com.zaltatro.fanxing.common.playmusic.MySongView;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;
import com.zaltatro.fanxing.modul.information.entity.FxMusicItemEntity;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;
import com.zaltatro.fanxing.modul.information.widget.AlbumItemView;
import com.zaltatro.fanxing.modul.information.widget.MvItemView;
import com.zaltatro.fanxing.modul.information.widget.SongSheetItemView;

import java.util.List;

public class MusicTabAdapter extends BaseRecyclerAdapter {
    /**
     * View type codes; each equals the itemType value that getItemViewType maps to it, 1 through
     * 6.
     */
    int TYPE_ALBUM = 1;
    int TYPE_SONG_TITLE = 2;
    int TYPE_SONG = 3;
    int TYPE_MV = 4;
    int TYPE_LIVE_MV = 5;
    int TYPE_SONG_SHEET = 6;
    /**
     * Static, so one flag is shared by every adapter instance and read by SongViewHolder on each
     * bind; it stays false until setEditMode turns it on.
     */
    public static boolean editMode = false; //默认是关闭的
    /**
     * Receives download requests from song rows; if it is null, a download click only records the
     * statistics event.
     */
    private SongDownloadCallback songCallback;
    /**
     * Stays 0 until setUser runs, and the download handler in bindItem ignores clicks while it is
     * not positive.
     */
    private long kugouId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createItemViewHolder, which only builds
        // BaseViewHolder subclasses.
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MusicTabAdapter(SongDownloadCallback songCallback) {
        this.songCallback = songCallback;
    }

    /**
     * Skips notifyDataSetChanged when the flag already has the requested value, so repeated calls
     * do not rebind the list; a real change rebinds every row so song rows pick up the new editing
     * state.
     */
    public void setEditMode(boolean isEdit) {
        if (this.editMode != isEdit) {
            editMode = isEdit;
            notifyDataSetChanged();
        }
    }

    /**
     * Dereferences user, so it must not be null; only the kugou id is kept.
     */
    public void setUser(UserEntity user) {
        kugouId = user.getKugouId();
    }

    /**
     * Row with up to three album tiles, the album count and a more link; all four clickable views
     * share one listener, which tells them apart by view id.
     */
    static class AlbumViewHolder extends BaseViewHolder {
        AlbumItemView albumItem1, albumItem2, albumItem3;//专辑
        TextView numText;
        View moreView;
        AlbumItemView[] albumItems;

        public AlbumViewHolder(View view, View.OnClickListener clickListener) {
            super(view);
            numText = (TextView) view.findViewById(R.id.fx_music_tab_album_num_tv);
            moreView = view.findViewById(R.id.fx_music_tab_album_more_tv);
            albumItem1 = (AlbumItemView) view.findViewById(R.id.fx_music_album_item1);
            albumItem2 = (AlbumItemView) view.findViewById(R.id.fx_music_album_item2);
            albumItem3 = (AlbumItemView) view.findViewById(R.id.fx_music_album_item3);
            // The array lets bindEntity fill the three fixed slots in order by index.
            albumItems = new AlbumItemView[]{albumItem1, albumItem2, albumItem3};
            moreView.setOnClickListener(clickListener);
            albumItem1.setOnClickListener(clickListener);
            albumItem2.setOnClickListener(clickListener);
            albumItem3.setOnClickListener(clickListener);
        }

        @Override
        public void bind(Object data) {
            FxMusicItemEntity entity = (FxMusicItemEntity) data;
            bindEntity(entity);
        }

        public void bindEntity(FxMusicItemEntity entity) {
            // A null entity collapses the whole row.
            if (entity == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            numText.setText(String.valueOf(entity.total));
            List<AlbumItemEntity> albums = entity.albumList;
            int size = 0;
            if (albums != null && !albums.isEmpty()) {
                size = albums.size();
            }
            AlbumItemView itemView;
            AlbumItemEntity albumItem;
            // Fills the three slots from the start of the list, hiding any slot past the list size
            // or holding a null album. For example, with two albums slots 0 and 1 are shown and
            // slot 2 is GONE.
            for (int i = 0; i < albumItems.length; i++) {
                itemView = albumItems[i];
                if (i >= size) {
                    itemView.setVisibility(View.GONE);
                    continue;
                }
                albumItem = albums.get(i);
                if (albumItem == null) {
                    itemView.setVisibility(View.GONE);
                    continue;
                }
                itemView.setVisibility(View.VISIBLE);
                itemView.setAlbum(albumItem);
                // The tag carries the album to albumClickListener, which forwards it only when it
                // is an AlbumItemEntity.
                itemView.setTag(albumItem);
            }
            // The more link appears only when the server total is above the three slots: total 5
            // shows it and total 3 hides it. INVISIBLE keeps its space in the layout.
            moreView.setVisibility(entity.total > 3 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Header row above the song rows, with the song count, a more link and a report link; both
     * links go to songClickListener.
     */
    static class SongTitleViewHolder extends BaseViewHolder {
        TextView numText, reportText;
        View moreView;

        public SongTitleViewHolder(View view, View.OnClickListener clickListener) {
            super(view);
            numText = (TextView) view.findViewById(R.id.fx_music_tab_song_num_tv);
            moreView = view.findViewById(R.id.fx_music_tab_song_more_tv);
            moreView.setOnClickListener(clickListener);
            reportText = (TextView) view.findViewById(R.id.fx_music_tab_song_report_tv);
            reportText.setOnClickListener(clickListener);
        }

        @Override
        public void bind(Object data) {
            FxMusicItemEntity entity = (FxMusicItemEntity) data;
            bindEntity(entity);
        }

        public void bindEntity(FxMusicItemEntity entity) {
            // A null entity shows a count of 0 and returns before the report and more links are
            // touched, so they keep their visibility from the last bind.
            if (entity == null) {
                numText.setText(String.valueOf(0));
                return;
            }
            numText.setText(String.valueOf(entity.total));
            // The report link is shown only when the app config enables song reporting.
            reportText.setVisibility(AppConfig2.isSongReportEnabled() ? View.VISIBLE : View.GONE);
            // The more link needs more than five songs, unlike the three used by the tile rows;
            // GONE removes its space.
            moreView.setVisibility(entity.total > 5 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Single song row wrapping a MySongView; its click callbacks are installed by bindItem after
     * bind, not here.
     */
    static class SongViewHolder extends BaseViewHolder {
        MySongView songView;

        public SongViewHolder(View itemView) {
            super(itemView);
            songView = (MySongView) itemView.findViewById(R.id.fx_my_song_list_item);
        }

        @Override
        public void bind(Object data) {
            FxMusicItemEntity entity = (FxMusicItemEntity) data;
            bindEntity(entity);
        }

        public void bindEntity(FxMusicItemEntity entity) {
            // Returns without touching the view when there is no song, so the view keeps whatever
            // it showed before.
            if (entity == null || entity.songItem == null) {
                return;
            }
            FxSong songItem = entity.songItem;
            // Reads the static editMode flag, so its value at bind time decides whether the row
            // shows the editing state.
            songView.setEditing(editMode);
            songView.bindSong(songItem);
            songView.setPlayAllVisible(false);
            songView.setDownloadVisible(true);
            songView.setPlayIconVisible(false);
            // The uploading indicator follows the song operation switch in the app config. In this
            // tab, play-all, the play icon and the index are always hidden and download is always
            // shown.
            songView.setUploadingVisible(AppConfig2.isSongOperationEnabled());
            songView.setIndexVisible(false);
            // Extra info is set only when a recorder name exists, with the label meaning recorded
            // by in front of it.
            if (!TextUtils.isEmpty(songItem.recorder)) {
                songView.setExtraInfo("录制人：" + songItem.recorder);
            }
        }
    }

    /**
     * Row of up to three MV tiles with a count and a more link, wired to mvClickListener.
     */
    static class MvViewHolder extends BaseViewHolder {
        MvItemView mvItem1, mvItem2, mvItem3;
        TextView numText;
        View moreView;
        MvItemView[] mvItems;

        public MvViewHolder(View view, View.OnClickListener clickListener) {
            super(view);
            numText = (TextView) view.findViewById(R.id.fx_music_tab_mv_num_tv);
            moreView = view.findViewById(R.id.fx_music_tab_mv_more_tv);
            mvItem1 = (MvItemView) view.findViewById(R.id.fx_music_mv_item1);
            mvItem2 = (MvItemView) view.findViewById(R.id.fx_music_mv_item2);
            mvItem3 = (MvItemView) view.findViewById(R.id.fx_music_mv_item3);
            mvItems = new MvItemView[]{mvItem1, mvItem2, mvItem3};
            moreView.setOnClickListener(clickListener);
            mvItem1.setOnClickListener(clickListener);
            mvItem2.setOnClickListener(clickListener);
            mvItem3.setOnClickListener(clickListener);
        }

        @Override
        public void bind(Object data) {
            FxMusicItemEntity entity = (FxMusicItemEntity) data;
            bindEntity(entity);
        }

        public void bindEntity(FxMusicItemEntity entity) {
            if (entity == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // The first row of the list gets no top padding and every other row gets 8dp converted
            // to pixels, which spaces the strips apart; left, right and bottom padding are kept.
            int margin = getAdapterPosition() == 0 ? 0 : DisplayUtils.dip2px(itemView.getContext(), 8.0F);
            itemView.setPadding(itemView.getPaddingLeft(), margin, itemView.getPaddingRight(), itemView.getPaddingBottom());
            List<MvInfo> mvs = entity.mvList;
            // A missing or empty MV list hides the whole row, including the count and the more
            // link.
            if (mvs == null || mvs.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            long total = 0;
            // Negative totals display as 0, so total -2 shows "0"; the more link below still
            // compares the raw total.
            if (entity.total > 0) {
                total = entity.total;
            }
            numText.setText(String.valueOf(total));
            int size = mvs.size();
            MvItemView itemView;
            // Fills slots the same way as the album row: slots past the list end or holding null
            // are hidden.
            for (int i = 0; i < mvItems.length; i++) {
                itemView = mvItems[i];
                if (i >= size) {
                    itemView.setVisibility(View.GONE);
                    continue;
                }
                MvInfo mvItem = mvs.get(i);
                if (mvItem == null) {
                    itemView.setVisibility(View.GONE);
                    continue;
                }
                itemView.setVisibility(View.VISIBLE);
                itemView.setMvInfo(mvItem);
                // mvClickListener casts this tag to MvInfo and forwards it on a tile click.
                itemView.setTag(mvItem);
            }
            moreView.setVisibility(entity.total > 3 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Live MV version of the MV row. It inflates the same layout, so the view ids match; only the
     * data type, the listener and the title differ.
     */
    static class LiveMvViewHolder extends BaseViewHolder {
        MvItemView mvItem1, mvItem2, mvItem3;
        TextView numText;
        View moreView;
        TextView titleText;
        MvItemView[] mvItems;

        public LiveMvViewHolder(View view, View.OnClickListener clickListener) {
            super(view);
            numText = (TextView) view.findViewById(R.id.fx_music_tab_mv_num_tv);
            moreView = view.findViewById(R.id.fx_music_tab_mv_more_tv);
            titleText = (TextView) view.findViewById(R.id.fx_music_tab_mv);

            mvItem1 = (MvItemView) view.findViewById(R.id.fx_music_mv_item1);
            mvItem2 = (MvItemView) view.findViewById(R.id.fx_music_mv_item2);
            mvItem3 = (MvItemView) view.findViewById(R.id.fx_music_mv_item3);
            mvItems = new MvItemView[]{mvItem1, mvItem2, mvItem3};
            moreView.setOnClickListener(clickListener);
            mvItem1.setOnClickListener(clickListener);
            mvItem2.setOnClickListener(clickListener);
            mvItem3.setOnClickListener(clickListener);
        }

        @Override
        public void bind(Object data) {
            FxMusicItemEntity entity = (FxMusicItemEntity) data;
            bindEntity(entity);
        }

        public void bindEntity(FxMusicItemEntity entity) {
            if (entity == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Same top spacing rule as MvViewHolder: 0 at adapter position 0, otherwise 8dp.
            int margin = getAdapterPosition() == 0 ? 0 : DisplayUtils.dip2px(itemView.getContext(), 8.0F);
            itemView.setPadding(itemView.getPaddingLeft(), margin, itemView.getPaddingRight(), itemView.getPaddingBottom());
            List<LiveMvInfo> mvs = entity.liveMvList;
            if (mvs == null || mvs.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            long total = 0;
            if (entity.total > 0) {
                total = entity.total;
            }
            numText.setText(String.valueOf(total));
            int size = mvs.size();
            MvItemView itemView;
            for (int i = 0; i < mvItems.length; i++) {
                itemView = mvItems[i];
                if (i >= size) {
                    itemView.setVisibility(View.GONE);
                    continue;
                }
                LiveMvInfo mvItem = mvs.get(i);
                if (mvItem == null) {
                    itemView.setVisibility(View.GONE);
                    continue;
                }
                itemView.setVisibility(View.VISIBLE);
                // Uses setLiveMvInfo instead of setMvInfo, and the tag holds a LiveMvInfo that
                // liveMvClickListener casts back.
                itemView.setLiveMvInfo(mvItem);
                itemView.setTag(mvItem);
            }
            moreView.setVisibility(entity.total > 3 ? View.VISIBLE : View.INVISIBLE);
            // The shared layout comes with its own title, so it is replaced with the live MV title
            // on every bind.
            titleText.setText(R.string.fa_live_mv_tab_title);
        }
    }

    /**
     * Row of up to three song sheet tiles with a count, a more link and an info icon, all wired to
     * songSheetClickListener.
     */
    static class SongSheetViewHolder extends BaseViewHolder {
        private TextView numText;
        private View moreView;
        private ImageView infoView;
        private SongSheetItemView sheetItem1, sheetItem2, sheetItem3;
        private SongSheetItemView[] sheetItems;

        @Override
        public void bind(Object data) {
            FxMusicItemEntity entity = (FxMusicItemEntity) data;
            bindEntity(entity);
        }

        public SongSheetViewHolder(View view, View.OnClickListener clickListener) {
            super(view);
            numText = (TextView) view.findViewById(R.id.fx_music_tab_songsheet_num);
            moreView = view.findViewById(R.id.fx_music_tab_songsheet_more);
            infoView = (ImageView) view.findViewById(R.id.fx_music_tab_songsheet_info);
            sheetItem1 = (SongSheetItemView) view.findViewById(R.id.fx_music_songsheet_item1);
            sheetItem2 = (SongSheetItemView) view.findViewById(R.id.fx_music_songsheet_item2);
            sheetItem3 = (SongSheetItemView) view.findViewById(R.id.fx_music_songsheet_item3);
            sheetItems = new SongSheetItemView[]{sheetItem1, sheetItem2, sheetItem3};

            moreView.setOnClickListener(clickListener);
            infoView.setOnClickListener(clickListener);
            sheetItem1.setOnClickListener(clickListener);
            sheetItem2.setOnClickListener(clickListener);
            sheetItem3.setOnClickListener(clickListener);
        }

        public void bindEntity(FxMusicItemEntity entity) {
            // One check hides the row for a null entity, a missing list or an empty list.
            if (entity == null || entity.mSongSheet == null || entity.mSongSheet.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            }

            int margin = getAdapterPosition() == 0 ? 0 : DisplayUtils.dip2px(itemView.getContext(), 8.0F);
            itemView.setPadding(itemView.getPaddingLeft(), margin, itemView.getPaddingRight(), itemView.getPaddingBottom());
            itemView.setVisibility(View.VISIBLE);
            // A total of zero or less is shown as "0".
            numText.setText(entity.total > 0 ? String.valueOf(entity.total) : "0");
            int size = entity.mSongSheet.size();
            SongSheetItemView itemView1;
            SongSheetEntity item;
            // Fills the three slots by index; slots past the list end and null entries are hidden.
            for (int i = 0; i < sheetItems.length; i++) {
                itemView1 = sheetItems[i];
                if (i >= size) {
                    itemView1.setVisibility(View.GONE);
                    continue;
                }
                item = entity.mSongSheet.get(i);
                if (item == null) {
                    itemView1.setVisibility(View.GONE);
                    continue;
                }
                itemView1.setVisibility(View.VISIBLE);
                itemView1.setSongSheet(item, 1);
                itemView1.setTag(item);
            }
            // The more link is shown only when total is above three; otherwise it is INVISIBLE so
            // the header keeps its layout.
            moreView.setVisibility(entity.total > 3 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private AlbumListener albumListener;
    /**
     * Handles album row clicks. The LoginHelper check runs first, then the more link goes to
     * onMoreClick and a tile goes to onItemClick with its tagged album.
     */
    private View.OnClickListener albumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!LoginHelper.canClick()) return;
            int id = v.getId();
            if (id == R.id.fx_music_tab_album_more_tv) {
                if (albumListener != null) albumListener.onMoreClick(v);
                return;
            }

            if (id == R.id.fx_music_album_item1 || id == R.id.fx_music_album_item2 || id == R.id.fx_music_album_item3) {
                // A tile whose tag is not set yet, or holds another type, is ignored.
                if (v.getTag() != null && v.getTag() instanceof AlbumItemEntity) {
                    if (albumListener != null) {
                        albumListener.onItemClick((AlbumItemEntity) v.getTag());
                    }
                }
            }
        }
    };

    private SongListener songListener;
    /**
     * Handles the song header's more and report links. It checks canClickSong rather than
     * canClick, and any other id does nothing.
     */
    private View.OnClickListener songClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginHelper.canClickSong()) {
                if (songListener == null) return;
                if (v.getId() == R.id.fx_music_tab_song_more_tv) {
                    songListener.onSongMoreClick(v);
                } else if (v.getId() == R.id.fx_music_tab_song_report_tv) {
                    songListener.onReportClick(v);
                }
            }
        }
    };

    private SongSheetListener songSheetListener;
    /**
     * Routes song sheet clicks by view id after a debug log and the LoginHelper check. A tile
     * passes its tagged SongSheetEntity, the info icon passes the view, and the more link calls
     * onMoreClick with no argument.
     */
    private final View.OnClickListener songSheetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.debug("dev", "歌单点击...");
            if (!LoginHelper.canClick()) return;
            if (songSheetListener == null) return;
            switch (v.getId()) {
                case R.id.fx_music_songsheet_item1:
                case R.id.fx_music_songsheet_item2:
                case R.id.fx_music_songsheet_item3:
                    songSheetListener.onItemClick((SongSheetEntity) v.getTag());
                    break;
                case R.id.fx_music_tab_songsheet_info:
                    songSheetListener.onInfoClick(v);
                    break;
                case R.id.fx_music_tab_songsheet_more:
                    songSheetListener.onMoreClick();
                    break;
            }
        }
    };

    private MvListener mvListener;
    /**
     * Handles MV row clicks; the tile tag is cast straight to MvInfo, which is what MvViewHolder
     * stores.
     */
    private View.OnClickListener mvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!LoginHelper.canClick()) return;
            if (mvListener == null) return;
            int id = v.getId();
            if (id == R.id.fx_music_tab_mv_more_tv) {
                mvListener.onMoreClick(v);
                return;
            }

            if (id == R.id.fx_music_mv_item1 || id == R.id.fx_music_mv_item2 || id == R.id.fx_music_mv_item3) {
                mvListener.onItemClick((MvInfo) v.getTag());
            }
        }
    };

    private LiveMvListener liveMvListener;
    /**
     * Uses the same ids as mvClickListener, because both rows inflate one layout. Only rows built
     * as LiveMvViewHolder get this listener, and it casts the tag to LiveMvInfo.
     */
    private View.OnClickListener liveMvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!LoginHelper.canClick()) return;
            if (liveMvListener == null) return;
            int id = v.getId();
            if (id == R.id.fx_music_tab_mv_more_tv) {
                liveMvListener.onMoreClick(v);
                return;
            }

            if (id == R.id.fx_music_mv_item1 || id == R.id.fx_music_mv_item2 || id == R.id.fx_music_mv_item3) {
                liveMvListener.onItemClick((LiveMvInfo) v.getTag());
            }
        }
    };

    /**
     * Picks a layout and holder for each view type and passes in the matching click listener; live
     * MV rows reuse the MV layout. For a viewType outside 1 to 6 no holder is built and null is
     * returned.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        BaseViewHolder viewHolder = null;
        if (viewType == TYPE_ALBUM) {
            View albumView = View.inflate(context, R.layout.fx_music_tab_album_layout, null);
            viewHolder = new AlbumViewHolder(albumView, albumClickListener);
        } else if (viewType == TYPE_SONG_TITLE) {
            View songTitleView = View.inflate(context, R.layout.fx_item_tab_song_title, null);
            viewHolder = new SongTitleViewHolder(songTitleView, songClickListener);
        } else if (viewType == TYPE_SONG) {
            View songView = View.inflate(context, R.layout.fx_my_song_item, null);
            viewHolder = new SongViewHolder(songView);
        } else if (viewType == TYPE_MV) {
            View mvView = View.inflate(context, R.layout.fx_music_tab_mv_layout, null);
            viewHolder = new MvViewHolder(mvView, mvClickListener);
        } else if (viewType == TYPE_LIVE_MV) {
            View mvView = View.inflate(context, R.layout.fx_music_tab_mv_layout, null);
            viewHolder = new LiveMvViewHolder(mvView, liveMvClickListener);
        } else if (viewType == TYPE_SONG_SHEET) {
            View mvView = View.inflate(context, R.layout.fx_music_tab_songsheet_layout, null);
            viewHolder = new SongSheetViewHolder(mvView, songSheetClickListener);
        }

        return viewHolder;
    }

    public void bindItem(BaseViewHolder holder, int position) {
        // A null item skips binding, but the padding step below still runs.
        FxMusicItemEntity item = (FxMusicItemEntity) getItem(position);
        if (item != null) {
            // The holder binds first. Song rows then get their callbacks attached again on every
            // bind, so the closures see the current song and position.
            holder.bind(item);
            if (holder instanceof SongViewHolder) {
                FxMusicItemEntity itemEntity = (FxMusicItemEntity) this.dataList.get(position);
                if (itemEntity == null || item.songItem == null) {
                    return;
                }
                // The song is captured here, and onPlay uses it instead of its own argument.
                FxSong songItem = itemEntity.songItem;
                final SongViewHolder songViewHolder = (SongViewHolder) holder;
                songViewHolder.songView.setOnDownloadClickListener(new MySongView.OnDownloadClickListener() {
                    @Override
                    public void onDownloadClick(FxSong entity) {
                        Statistics.onEvent(LoginNavigator.getContext(), "fx_userinfo_song_down_btn_click");
                        // A download needs both a callback and a positive kugouId, while the
                        // statistics event is sent either way. The last argument is passed on as
                        // written.
                        if (songCallback != null && kugouId > 0) {
                            songCallback.downloadSong(entity, kugouId, 330634953);
                        }
                    }
                });
                songViewHolder.songView.setOnSongActionListener(new MySongView.OnSongActionListener() {
                    @Override
                    public void onSongAction(FxSong entity) {
                        if (songListener != null) {
                            songListener.onSongDownloadClick(entity);
                        }
                    }
                });
                songViewHolder.songView.setOnOperationListener(new AbsSongView.OnOperationListener() {
                    @Override
                    public void onOperation(String entity, int index) {
                        if (songListener != null) {
                            // position is the adapter position captured at this bind; it is passed
                            // on so the listener can tell which row acted.
                            songListener.onSongOperation(entity, index, position);
                        }
                    }
                });
                //控制歌曲播放
                songViewHolder.songView.setOnPlayListener(new MySongView.OnPlayListener() {
                    @Override
                    public void onPlay(FxSong entity) {
                        if (songListener != null) {
                            songListener.onSongPlayClick(songItem);
                        }
                    }

                    @Override
                    public void onPlayAll() {
                        if (songListener != null) {
                            songListener.onPlayAllClick();
                        }
                    }
                });

            }
        }
        // the last item gets extra bottom padding
        if (position == getItemCount() - 1) {
            // dip2px converts the 90dp to pixels for the screen density of the row's context.
            int margin = DisplayUtils.dip2px(holder.itemView.getContext(), 90.0F);
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), margin);
        } else {
            // Other rows reset bottom padding to 0, because a recycled holder may still carry the
            // 90dp from when it was the last row.
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps itemType 1 to 6 onto the TYPE constants; a null item or any other code falls back
        // to the base class view type.
        FxMusicItemEntity item = (FxMusicItemEntity) getItem(position);
        if (item != null) {
            switch (item.itemType) {
                case 1:
                    return TYPE_ALBUM;
                case 2:
                    return TYPE_SONG_TITLE;
                case 3:
                    return TYPE_SONG;
                case 4:
                    return TYPE_MV;
                case 5:
                    return TYPE_LIVE_MV;
                case 6:
                    return TYPE_SONG_SHEET;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Listeners can be set or replaced at any time. The click handlers read the fields when a
     * click happens, so no rebind is needed.
     */
    public void setAlbumListener(AlbumListener listener) {
        this.albumListener = listener;
    }

    public void setSongListener(SongListener listener) {
        this.songListener = listener;
    }

    public void setMvListener(MvListener listener) {
        this.mvListener = listener;
    }

    public void setLiveMvListener(LiveMvListener listener) {
        this.liveMvListener = listener;
    }

    public void setSongSheetListener(SongSheetListener listener) {
        this.songSheetListener = listener;
    }

    /**
     * Callbacks for the song sheet row; unlike the other more callbacks, onMoreClick receives no
     * view.
     */
    public interface SongSheetListener {
        void onItemClick(SongSheetEntity entity);

        void onInfoClick(View view);

        void onMoreClick();
    }

    /**
     * onItemClick only receives an AlbumItemEntity that passed the tag check in
     * albumClickListener.
     */
    public interface AlbumListener {
        void onItemClick(AlbumItemEntity entity);

        void onMoreClick(View view);
    }

    /**
     * Song callbacks. Header links pass the clicked view, row actions pass the song, and
     * onSongOperation also gets the row's adapter position from bind time.
     */
    public interface SongListener {
        void onSongOperation(String entity, int index, int position);

        void onPlayAllClick();

        void onReportClick(View view);

        void onSongPlayClick(FxSong entity);

        void onSongDownloadClick(FxSong entity);

        void onSongMoreClick(View view);
    }

    /**
     * onItemClick receives whatever MvViewHolder tagged on the clicked tile.
     */
    public interface MvListener {
        void onItemClick(MvInfo entity);

        void onMoreClick(View view);
    }

    /**
     * onItemClick receives whatever LiveMvViewHolder tagged on the clicked tile.
     */
    public interface LiveMvListener {
        void onItemClick(LiveMvInfo entity);

        void onMoreClick(View view);
    }
}

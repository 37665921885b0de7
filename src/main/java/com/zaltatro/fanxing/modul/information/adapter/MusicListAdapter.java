/*
 * Feeds a RecyclerView with a mixed music list in which each FxMusicItemEntity's itemType (1 to 8)
 * picks one of eight row kinds: album, MV, live MV and song-sheet sections of up to three cards, a
 * total header, a radio header, single song rows and radio rows. getItemViewType maps itemType to
 * a view type, createItemHolder inflates the matching layout and wires an adapter-owned click
 * listener, and bindItem calls the holder's bindData and then adjusts padding. Clicks pass a
 * ClickThrottle gate and then go to whichever callback interface the host registered through the
 * setters; a click arriving while that callback is unset is dropped. Song rows read the static
 * expanded flag, which all instances share, and song downloads need setUser to have stored a
 * positive id first.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.sdk.main.mv.entity.LiveMvInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.AbsSongView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvInfo;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;
import com.zaltatro.fanxing.common.helper.SongDownloadHelper;
import com.zaltatro.fanxing.common.playmusic.MySongView;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;
import com.zaltatro.fanxing.modul.information.entity.FxMusicItemEntity;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;
import com.zaltatro.fanxing.modul.information.radio.RadioItemHolder;
import com.zaltatro.fanxing.modul.information.widget.AlbumItemView;
import com.zaltatro.fanxing.modul.information.widget.MvItemView;
import com.zaltatro.fanxing.modul.information.widget.SongSheetItemView;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.List;

public class MusicListAdapter extends BaseAdapter2<FxMusicItemEntity, RecyclerView.ViewHolder> {
    private AlbumListener albumListener;
    private SongActionListener songActionListener;
    private MvListener mvListener;
    private LiveMvListener liveMvListener;
    private SongSheetListener songSheetListener;
    /**
     * Static, so every MusicListAdapter instance shares it, and SongViewHolder reads it on each
     * bind; setExpanded writes it but refreshes only the adapter it was called on.
     */
    public static boolean expanded;
    private ExpandListener expandListener;
    /**
     * Handed to every section and header holder at creation; when true the more control always
     * shows and carries the longer of its two labels.
     */
    private boolean showMore;
    /**
     * Account id from setUser; it stays 0 until then, and onVipSong starts a download only when it
     * is above 0.
     */
    private long kugouId;
    /**
     * View-type ids; each equals the itemType value that getItemViewType maps to it, so itemType 1
     * to 8 correspond one-to-one with these constants.
     */
    int albumType = 1;
    int headerType = 2;//totaltype
    int songType = 3;
    int mvType = 4;
    int liveMvType = 5;
    int songSheetType = 6;
    int radioHeaderType = 7;
    int radioType = 8;

    private SongListener songListener;
    private SongDownloadHelper songDownloader;
    private RadioListener radioListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates to bindItem; the cast assumes each holder from createItemHolder is a
        // BaseAdapter2.BaseViewHolder.
        bindItem((BaseAdapter2.BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null when viewType matches none of the eight type constants.
        return createItemHolder(parent, viewType);
    }

    /**
     * Base for section holders: initViews is an empty hook the constructors call once after
     * finding their views, and bindData does nothing unless overridden.
     */
    static class SectionViewHolder<T> extends BaseAdapter2.BaseViewHolder<T> {

        public SectionViewHolder(View itemView) {
            super(itemView);
        }

        protected void initViews(View view) {
        }

        @Override
        public void bindData(T entity) {

        }
    }

    /**
     * Header row showing a section total with more and action buttons; both share the
     * constructor's listener, which tells them apart by view id.
     */
    static class TotalViewHolder extends SectionViewHolder<FxMusicItemEntity> {

        TextView totalText;
        View divider;
        TextView moreButton;
        TextView actionButton;
        TextView titleText;
        protected boolean showMore;

        public TotalViewHolder(View itemView, boolean showMore, View.OnClickListener listener) {
            super(itemView);
            totalText = (TextView) itemView.findViewById(ResourceIds.IdRes.headerTotal);
            moreButton = (TextView) itemView.findViewById(ResourceIds.IdRes.headerMore);
            moreButton.setOnClickListener(listener);
            actionButton = (TextView) itemView.findViewById(ResourceIds.IdRes.headerAction);
            actionButton.setOnClickListener(listener);
            titleText = (TextView) itemView.findViewById(ResourceIds.IdRes.headerTitle);
            divider = itemView.findViewById(ResourceIds.IdRes.headerDivider);
            initViews(divider);
            this.showMore = showMore;
        }

        @Override
        public void bindData(FxMusicItemEntity entity) {
            if (entity != null) {
                totalText.setText(String.valueOf(entity.total));
                // Action button visibility follows the global AppConstants flag and is
                // re-evaluated on every bind.
                actionButton.setVisibility(AppConstants.isActionEnabled() ? View.VISIBLE : View.GONE);
                // More is GONE only when total is at most 3 and showMore is false; for example
                // total 3 hides it, total 4 shows it, and with showMore true it shows even at
                // total 0.
                moreButton.setVisibility(entity.total <= 3 && !showMore ? View.GONE : View.VISIBLE);
                moreButton.setText(showMore ? "更多操作" : "更多");
            } else {
                // With a null entity only the count resets to 0; both buttons keep whatever state
                // the recycled view last had.
                totalText.setText(String.valueOf(0));
            }
        }
    }

    /**
     * 电台头部
     */
    static class RadioViewHolder extends TotalViewHolder {

        /**
         * Reuses the total header layout: the action button loses its listener and is hidden for
         * good, since this bindData never touches it, and the title is fixed to the radio label.
         */
        public RadioViewHolder(View itemView, boolean showMore, View.OnClickListener listener) {
            super(itemView, showMore, listener);
            actionButton.setOnClickListener(null);
            actionButton.setVisibility(View.GONE);
            titleText.setText("电台");
        }

        @Override
        public void bindData(FxMusicItemEntity entity) {
            if (entity != null) {
                totalText.setText(String.valueOf(entity.total));
                moreButton.setVisibility(entity.total <= 3 && !showMore ? View.GONE : View.VISIBLE);
                moreButton.setText(showMore ? "更多操作" : "更多");
            } else {
                totalText.setText(String.valueOf(0));
                // Unlike TotalViewHolder, a null entity also hides more, so a recycled row keeps
                // no stale button.
                moreButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Song-sheet section with a total, a more text and icon, and three fixed card slots, all
     * clicks going to the one constructor listener.
     */
    static class SongSheetViewHolder extends SectionViewHolder<FxMusicItemEntity> {

        private TextView totalText;
        private TextView moreText;

        private ImageView moreIcon;
        private boolean showMore;
        private SongSheetItemView sheetItem1;
        private SongSheetItemView sheetItem2;
        private SongSheetItemView sheetItem3;
        private SongSheetItemView[] sheetItems;


        public SongSheetViewHolder(View itemView, boolean showMore, View.OnClickListener listener) {
            super(itemView);
            this.showMore = showMore;
            totalText = (TextView) itemView.findViewById(ResourceIds.IdRes.songSheetTotal);
            moreText = (TextView) itemView.findViewById(ResourceIds.IdRes.songSheetMore);
            moreIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.songSheetMoreIcon);
            sheetItem1 = (SongSheetItemView) itemView.findViewById(ResourceIds.IdRes.songSheetItem1);
            sheetItem2 = (SongSheetItemView) itemView.findViewById(ResourceIds.IdRes.songSheetItem2);
            sheetItem3 = (SongSheetItemView) itemView.findViewById(ResourceIds.IdRes.songSheetItem3);
            sheetItems = new SongSheetItemView[]{sheetItem1, sheetItem2, sheetItem3};
            moreText.setOnClickListener(listener);
            moreIcon.setOnClickListener(listener);
            sheetItem1.setOnClickListener(listener);
            sheetItem2.setOnClickListener(listener);
            sheetItem3.setOnClickListener(listener);
            initViews(itemView);
        }

        @Override
        public void bindData(FxMusicItemEntity entity) {
            // The row is shown only when the entity has at least one song sheet; otherwise control
            // falls through to GONE at the end.
            if (entity != null && entity.mSongSheet != null && !entity.mSongSheet.isEmpty()) {
                itemView.setVisibility(View.VISIBLE);
                // Zero or negative totals display as 0.
                totalText.setText(entity.total > 0 ? String.valueOf(entity.total) : "0");
                int itemCount = entity.mSongSheet.size();
                SongSheetEntity item = null;
                SongSheetItemView sheetItem = null;
                // Fills the three slots in order: slot i shows only if the list has an index i
                // holding a non-null entry, e.g. a two-item list shows slots 0 and 1 and hides
                // slot 2; entries past the third are not shown.
                for (int i = 0; i < sheetItems.length; i++) {
                    sheetItem = sheetItems[i];
                    if (i < itemCount) {
                        item = entity.mSongSheet.get(i);
                        if (item != null) {
                            sheetItem.setVisibility(View.VISIBLE);
                            sheetItem.bindEntity(item, 1);
                            // The tag carries the bound entity so songSheetClickListener can read
                            // it back on click.
                            sheetItem.setTag(item);
                        } else {
                            sheetItem.setVisibility(View.GONE);
                        }
                    } else {
                        sheetItem.setVisibility(View.GONE);
                    }
                }
                // INVISIBLE rather than GONE keeps the control's space in the layout; the
                // at-most-3 rule matches the header's.
                moreText.setVisibility(entity.total <= 3 && !showMore ? View.INVISIBLE : View.VISIBLE);
                moreText.setText(showMore ? "更多操作" : "更多");
                return;
            }
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Album section with three slots; unlike the MV and song-sheet sections it stays visible, with
     * every slot hidden, when the album list is null or empty.
     */
    static class AlbumViewHolder extends SectionViewHolder<FxMusicItemEntity> {

        TextView totalText;
        TextView moreButton;
        AlbumItemView albumItem1;
        AlbumItemView albumItem2;
        AlbumItemView albumItem3;
        AlbumItemView[] albumItems;
        boolean showMore;

        public AlbumViewHolder(View itemView, boolean showMore, View.OnClickListener listener) {
            super(itemView);
            totalText = (TextView) itemView.findViewById(ResourceIds.IdRes.albumTotal);
            moreButton = (TextView) itemView.findViewById(ResourceIds.IdRes.albumMore);
            albumItem1 = (AlbumItemView) itemView.findViewById(ResourceIds.IdRes.albumItem1);
            albumItem2 = (AlbumItemView) itemView.findViewById(ResourceIds.IdRes.albumItem2);
            albumItem3 = (AlbumItemView) itemView.findViewById(ResourceIds.IdRes.albumItem3);
            albumItems = new AlbumItemView[]{albumItem1, albumItem2, albumItem3};
            moreButton.setOnClickListener(listener);
            albumItem1.setOnClickListener(listener);
            albumItem2.setOnClickListener(listener);
            albumItem3.setOnClickListener(listener);
            initViews(itemView);
            this.showMore = showMore;
        }

        @Override
        public void bindData(FxMusicItemEntity entity) {
            if (entity != null) {
                itemView.setVisibility(View.VISIBLE);
                totalText.setText(String.valueOf(entity.total));
                int albumResultCount;
                List<AlbumItemEntity> albumItemList = entity.albumList;
                AlbumItemEntity albumItem = null;
                // Null and empty lists both count as zero results, so the loop hides every slot
                // without touching the list.
                albumResultCount = (albumItemList == null || albumItemList.isEmpty()) ? 0 : albumItemList.size();
                // This local shadows the holder's itemView, so inside the loop itemView means the
                // current slot; the visibility call above and the GONE at the end still act on the
                // whole row.
                AlbumItemView itemView = null;
                for (int i = 0; i < albumItems.length; i++) {
                    itemView = albumItems[i];
                    if (i < albumResultCount) {
                        albumItem = albumItemList.get(i);
                        if (albumItem != null) {
                            itemView.setVisibility(View.VISIBLE);
                            itemView.setAlbum(albumItem);
                            // albumClickListener reads this tag and accepts it only as an
                            // AlbumItemEntity.
                            itemView.setTag(albumItem);
                        } else {
                            itemView.setVisibility(View.GONE);
                        }
                    } else {
                        itemView.setVisibility(View.GONE);
                    }
                }
                moreButton.setVisibility(entity.total <= 3 && !showMore ? View.INVISIBLE : View.VISIBLE);
                moreButton.setText(showMore ? "更多操作" : "更多");
                return;
            }
            itemView.setVisibility(View.GONE);
        }
    }


    /**
     * MV section; hidden entirely for a null entity or an empty list, otherwise filled slot by
     * slot like the album section.
     */
    static class MvViewHolder extends SectionViewHolder<FxMusicItemEntity> {

        TextView totalText;
        TextView moreButton;
        MvItemView mvItem1;
        MvItemView mvItem2;
        MvItemView mvItem3;
        MvItemView[] mvItems;
        boolean showMore;


        public MvViewHolder(View itemView, boolean showMore, View.OnClickListener listener) {
            super(itemView);
            totalText = (TextView) itemView.findViewById(ResourceIds.IdRes.mvTotal);
            moreButton = (TextView) itemView.findViewById(ResourceIds.IdRes.mvMore);
            mvItem1 = (MvItemView) itemView.findViewById(ResourceIds.IdRes.mvItem1);
            mvItem2 = (MvItemView) itemView.findViewById(ResourceIds.IdRes.mvItem2);
            mvItem3 = (MvItemView) itemView.findViewById(ResourceIds.IdRes.mvItem3);
            mvItems = new MvItemView[]{mvItem1, mvItem2, mvItem3};
            moreButton.setOnClickListener(listener);
            mvItem1.setOnClickListener(listener);
            mvItem2.setOnClickListener(listener);
            mvItem3.setOnClickListener(listener);
            this.showMore = showMore;
            initViews(itemView);
        }


        @Override
        public void bindData(FxMusicItemEntity entity) {
            if (entity == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            List<MvInfo> mvInfoList = entity.mvList;
            int size;
            if (mvInfoList == null || mvInfoList.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);

            // Zero or negative totals display as 0.
            totalText.setText(String.valueOf(entity.total > 0 ? entity.total : 0));

            size = mvInfoList.size();
            // Shadows the holder's itemView; the row itself was made visible just before this
            // declaration.
            MvItemView itemView = null;
            MvInfo mvInfo = null;
            for (int i = 0; i < mvItems.length; i++) {
                itemView = mvItems[i];
                if (i < size) {
                    mvInfo = mvInfoList.get(i);
                    if (mvInfo != null) {
                        itemView.setVisibility(View.VISIBLE);
                        itemView.bindMvInfo(mvInfo);
                        // mvClickListener casts this tag back to MvInfo.
                        itemView.setTag(mvInfo);
                    } else {
                        itemView.setVisibility(View.GONE);
                    }
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }

            moreButton.setVisibility(entity.total <= 3 && !showMore ? View.INVISIBLE : View.VISIBLE);
            moreButton.setText(showMore ? "更多操作" : "更多");

        }
    }

    /**
     * Live-MV section sharing the MV layout and ids; it extends BaseViewHolder directly, so no
     * initViews hook runs, and its clicks go to liveMvClickListener.
     */
    static class LiveMvViewHolder extends BaseAdapter2.BaseViewHolder<FxMusicItemEntity> {

        TextView totalText;
        TextView moreButton;
        TextView viewAllText;
        MvItemView mvItem1;
        MvItemView mvItem2;
        MvItemView mvItem3;
        MvItemView[] mvItems;
        boolean showMore;


        public LiveMvViewHolder(View itemView, boolean showMore, View.OnClickListener listener) {
            super(itemView);
            totalText = (TextView) itemView.findViewById(ResourceIds.IdRes.mvTotal);
            moreButton = (TextView) itemView.findViewById(ResourceIds.IdRes.mvMore);
            viewAllText = (TextView) itemView.findViewById(ResourceIds.IdRes.mvTitle);
            mvItem1 = (MvItemView) itemView.findViewById(ResourceIds.IdRes.mvItem1);
            mvItem2 = (MvItemView) itemView.findViewById(ResourceIds.IdRes.mvItem2);
            mvItem3 = (MvItemView) itemView.findViewById(ResourceIds.IdRes.mvItem3);
            mvItems = new MvItemView[]{mvItem1, mvItem2, mvItem3};
            moreButton.setOnClickListener(listener);
            mvItem1.setOnClickListener(listener);
            mvItem2.setOnClickListener(listener);
            mvItem3.setOnClickListener(listener);
            this.showMore = showMore;
        }


        @Override
        public void bindData(FxMusicItemEntity entity) {
            if (entity == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Top padding is 0 at adapter position 0 and 8dp otherwise, so a section at the top
            // sits flush; it is set before the empty-list check, so a hidden row still gets it,
            // and bindItem later zeroes only the bottom, so this top value survives.
            int pos = getAdapterPosition();
            int top = pos == 0 ? 0 : DisplayUtils.dpToPx(itemView.getContext(), 8.0F);
            itemView.setPadding(itemView.getPaddingLeft(), top, itemView.getPaddingRight(), itemView.getPaddingBottom());
            List<LiveMvInfo> liveMvList = entity.liveMvList;
            int size;
            if (liveMvList == null || liveMvList.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);

            long total;
            if (entity.total > 0) {
                total = entity.total;
            } else {
                total = 0;
            }
            totalText.setText(String.valueOf(total));

            size = liveMvList.size();
            // Shadows the holder's itemView for the slot loop; the row was made visible above.
            MvItemView itemView = null;
            LiveMvInfo mvInfo = null;
            for (int i = 0; i < mvItems.length; i++) {
                itemView = mvItems[i];
                if (i < size) {
                    mvInfo = liveMvList.get(i);
                    if (mvInfo != null) {
                        itemView.setVisibility(View.VISIBLE);
                        itemView.bindLiveMvInfo(mvInfo);
                        itemView.setTag(mvInfo);
                    } else {
                        itemView.setVisibility(View.GONE);
                    }
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }
            moreButton.setText(showMore ? "更多操作" : "更多");
            moreButton.setVisibility(entity.total <= 3 && !showMore ? View.INVISIBLE : View.VISIBLE);
            // The title is set from a string resource id on each bind.
            viewAllText.setText(ResourceIds.StringIds.liveMvTitle);
        }
    }

    /**
     * Single song row configuring a MySongView; its listeners are attached later in bindItem, not
     * here.
     */
    static class SongViewHolder extends BaseAdapter2.BaseViewHolder<FxMusicItemEntity> {

        MySongView songView;

        public SongViewHolder(View itemView) {
            super(itemView);
            songView = (MySongView) itemView.findViewById(ResourceIds.IdRes.songView);
        }

        @Override
        public void bindData(FxMusicItemEntity entity) {
            // A null entity or song leaves the view untouched, still showing whatever a recycled
            // row last held.
            if (entity != null && entity.songItem != null) {
                FxSong song = entity.songItem;
                songView.setMode(1);
                songView.setExpanded(MusicListAdapter.expanded);
                songView.setPlayCountText(AppConstants.getPlayCountText());
                songView.bindSong(song);
                // Editing, pay, add and uploading flags are reset on each bind so a recycled view
                // carries no state over from another row.
                songView.setEditing(false);
                songView.setPayVisible(true);
                songView.setAddVisible(false);
                songView.setExtraInfo(AppConstants.getExtraInfoText());
                songView.setUploadingVisible(false);
                // A non-empty recorder replaces the default extra info set just above with a
                // recorder label.
                if (!TextUtils.isEmpty(song.recorder)) {
                    songView.setExtraInfo("录制人：" + song.recorder);
                }
            }
        }
    }

    /**
     * songDownloader may be null, in which case onVipSong never downloads; showMore is fixed for
     * the adapter's life because holders copy it at creation.
     */
    public MusicListAdapter(SongDownloadHelper songDownloader, boolean showMore) {
        this.songDownloader = songDownloader;
        this.showMore = showMore;
    }

    public void setExpanded(boolean expanded1) {
        // Only a real change triggers a full refresh, so repeated calls with the same value do
        // nothing.
        if (expanded != expanded1) {
            expanded = expanded1;
            notifyDataSetChanged();
        }
    }


    public void setUser(UserEntity user) {
        // Reads the id straight from user, so user must be non-null.
        this.kugouId = user.getKugouId();
    }

    /**
     * Marks every song row whose song hash equals hash as collected (1) or not (0), then refreshes
     * the whole list once if at least one matched; an empty hash or a null item list does nothing,
     * and duplicate hashes are all updated.
     */
    public void updateCollectState(String hash, boolean isCollect) {
        if (getItems() != null && !TextUtils.isEmpty(hash)) {
            boolean needUpdate = false;
            List<FxMusicItemEntity> items = getItems();
            for (FxMusicItemEntity item : items) {
                if (item.itemType == songType && item.songItem != null && hash.equals(item.songItem.hashValue)) {
                    needUpdate = true;
                    item.songItem.collect = isCollect ? 1 : 0;
                }
            }
            if (needUpdate) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Each section holder gets showMore and its own listener; the radio header reuses the total
     * header layout, and MV and live MV share one layout but receive different listeners.
     */
    public BaseAdapter2.BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseAdapter2.BaseViewHolder holder = null;
        Context context = parent.getContext();
        if (viewType == albumType) {
            View view = View.inflate(context, ResourceIds.LayoutIds.albumSection, null);
            holder = new AlbumViewHolder(view, showMore, albumClickListener);
        } else if (viewType == headerType) {
            View view = View.inflate(context, ResourceIds.LayoutIds.musicHeader, null);
            holder = new TotalViewHolder(view, showMore, headerClickListener);
        } else if (viewType == songType) {
            View view = View.inflate(context, ResourceIds.LayoutIds.songItem, null);
            holder = new SongViewHolder(view);
        } else if (viewType == mvType) {
            holder = new MvViewHolder(View.inflate(context, ResourceIds.LayoutIds.mvSection, null), showMore, mvClickListener);
        } else if (viewType == liveMvType) {
            holder = new LiveMvViewHolder(View.inflate(context, ResourceIds.LayoutIds.mvSection, null), showMore, liveMvClickListener);
        } else if (viewType == songSheetType) {
            holder = new SongSheetViewHolder(View.inflate(context, ResourceIds.LayoutIds.songSheetSection, null), showMore, songSheetClickListener);
        } else if (viewType == radioHeaderType) {
            holder = new RadioViewHolder(View.inflate(context, ResourceIds.LayoutIds.musicHeader, null), showMore, radioClickListener);
        } else if (viewType == radioType) {
            // Radio rows come from RadioItemHolder's own factory, inflated against the parent.
            holder = RadioItemHolder.create(LayoutInflater.from(parent.getContext()), parent);
        }
        return holder;
    }

    /**
     * Binds the row, then adjusts padding; a null entity skips binding, but padding is still
     * applied.
     */
    public void bindItem(BaseAdapter2.BaseViewHolder holder, int position) {
        FxMusicItemEntity entity = getItem(position);
        if (entity != null) {
            // Radio rows bind the nested radioEntity rather than the row entity and get a fresh
            // click listener on each bind, which forwards the clicked view's tag only when it is a
            // RadioEntity.
            if (holder instanceof RadioItemHolder) {
                RadioItemHolder radioHolder = (RadioItemHolder) holder;
                radioHolder.bindData(entity.radioEntity);
                radioHolder.setClickListener(new OnItemClickListener() {
                    @Override

                    public void onItemClick(View v, int position) {
                        if (radioListener != null && v.getTag() instanceof RadioEntity) {
                            RadioEntity tag = (RadioEntity) v.getTag();
                            radioListener.onRadioClick(tag);
                        }
                    }
                });
            } else {
                holder.bindData(entity);
            }
            // Song listeners are re-created on every bind so each closure captures this row's
            // position and song; a recycled view therefore reports the row it now shows.
            if (holder instanceof SongViewHolder) {
                final FxMusicItemEntity listItem = items.get(position);
                if (listItem == null || entity.songItem == null) {
                    return;
                }
                // songItem is captured from the list entry; onSongChanged forwards this captured
                // song, not the argument the view passes in.
                final FxSong songItem = listItem.songItem;
                final SongViewHolder h = (SongViewHolder) holder;
                h.songView.setVipListener(new MySongView.VipListener() {
                    @Override
                    public void onVipSong(FxSong song) {
                        // The statistic is sent on every VIP tap, whether or not a download
                        // follows.
                        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_userinfo_song_down_btn_click");
                        // A download needs both a downloader and a positive id from setUser; the
                        // last argument is a fixed constant passed through unchanged.
                        if (songDownloader != null && kugouId > 0L) {
                            songDownloader.startDownload(song, kugouId, 330634953);
                        }
                    }
                });
                h.songView.setEditListener(new MySongView.EditListener() {
                    @Override
                    public void onEditSong(FxSong song) {
                        // Edit taps are routed to onSongDownload.
                        if (songActionListener != null)
                            songActionListener.onSongDownload(song);
                    }
                });
                h.songView.setActionListener(new AbsSongView.OnActionListener() {
                    @Override
                    public void onAction(String eventName, int index) {
                        if (songActionListener != null) {
                            // Passes the view's action name and index together with the adapter
                            // position captured at bind time.
                            songActionListener.onSongAction(eventName, index, position);
                        }
                    }
                });
                h.songView.setChangeListener(new MySongView.SongChangeListener() {
                    @Override
                    public void onSongChanged(FxSong song) {
                        if (songActionListener != null)
                            songActionListener.onSongClick(songItem);
                    }

                    @Override
                    public void onChanged() {
                        // onChanged, which carries no song, maps to the host's onMoreClick.
                        if (songActionListener != null)
                            songActionListener.onMoreClick();
                    }
                });

                h.songView.setDeleteListener(new MySongView.DeleteListener() {
                    @Override
                    public void onDeleteSong(FxSong song) {
                        // Delete taps go to the separate SongListener, not to SongActionListener.
                        if (songListener != null)
                            songListener.onSongClick(song);
                    }
                });

            }
        }
        // Radio rows get 8dp top and bottom padding; every other row keeps its current top padding
        // and loses its bottom padding.
        if (holder instanceof RadioItemHolder) {
            int padding = DisplayUtils.dpToPx(holder.itemView.getContext(), 8.0F);
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), padding, holder.itemView.getPaddingRight(), padding);
        } else {
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // itemType values 1 to 8 map to the matching view type; any other value or a null item
        // falls back to BaseAdapter2's own view type.
        FxMusicItemEntity item = getItem(position);
        if (item != null) {
            switch (item.itemType) {
                case 1:
                    return albumType;
                case 2:
                    return headerType;
                case 3:
                    return songType;
                case 4:
                    return mvType;
                case 5:
                    return liveMvType;
                case 6:
                    return songSheetType;
                case 7:
                    return radioHeaderType;
                case 8:
                    return radioType;
                default:
                    break;
            }
        }
        return super.getItemViewType(position);
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public void setSongListener(SongListener songListener) {
        this.songListener = songListener;
    }

    public void setAlbumListener(AlbumListener listener) {
        this.albumListener = listener;
    }


    /**
     * Album clicks pass a once-per-1000ms gate first; more goes to onViewClick, and a slot goes to
     * onAlbumClick only when its tag is an AlbumItemEntity, so a slot never bound is ignored.
     */
    private View.OnClickListener albumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            int id = v.getId();
            if (id == ResourceIds.IdRes.albumMore) {
                if (albumListener != null)
                    albumListener.onViewClick(v);
            } else if (id == ResourceIds.IdRes.albumItem1
                    || id == ResourceIds.IdRes.albumItem2
                    || id == ResourceIds.IdRes.albumItem3) {
                if (v.getTag() != null && v.getTag() instanceof AlbumItemEntity) {
                    if (albumListener != null)
                        albumListener.onAlbumClick((AlbumItemEntity) v.getTag());
                }
            }
        }

    };

    public void setSongActionListener(SongActionListener listener) {
        this.songActionListener = listener;
    }

    /**
     * Header clicks use a 500ms gate and do nothing without a SongActionListener; the more and
     * action ids pick onViewClick or onSecondaryViewClick.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.tryAcquireEvery500ms()) {
                return;
            }
            if (songActionListener == null) return;
            if (v.getId() == ResourceIds.IdRes.headerMore) {
                songActionListener.onViewClick(v);

            } else if (v.getId() == ResourceIds.IdRes.headerAction) {
                songActionListener.onSecondaryViewClick(v);
            }

        }
    };


    /**
     * Only the more button reacts, since RadioViewHolder removed the action button's listener.
     */
    private final View.OnClickListener radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.tryAcquireEvery500ms()) {
                return;
            }
            if (v.getId() == ResourceIds.IdRes.headerMore && radioListener != null) {
                radioListener.onMoreClick();
            }
        }
    };

    /**
     * Each tap is logged before the 1000ms gate, so dropped taps still appear in the log; the more
     * text and the more icon go to different callbacks, and a slot's tag is cast to
     * SongSheetEntity and passed on as is.
     */
    private final View.OnClickListener songSheetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.log("dev", "歌单点击...");
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            if (songSheetListener == null) return;
            int id = v.getId();
            if (id == ResourceIds.IdRes.songSheetMore) {
                songSheetListener.onMoreClick();
            } else if (id == ResourceIds.IdRes.songSheetMoreIcon) {
                songSheetListener.onViewClick(v);
            } else if (id == ResourceIds.IdRes.songSheetItem1
                    || id == ResourceIds.IdRes.songSheetItem2
                    || id == ResourceIds.IdRes.songSheetItem3) {
                SongSheetEntity item = (SongSheetEntity) v.getTag();
                songSheetListener.onSongSheetClick(item);
            }
        }
    };

    /**
     * MV and live MV holders share view ids, so the holder that created the view decides whether
     * this listener or liveMvClickListener receives the click; slot tags are cast to MvInfo.
     */
    private View.OnClickListener mvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            if (mvListener == null) return;

            int id = v.getId();
            if (id == ResourceIds.IdRes.mvMore) {
                mvListener.onViewClick(v);
            } else if (id == ResourceIds.IdRes.mvItem1 || id == ResourceIds.IdRes.mvItem2 || id == ResourceIds.IdRes.mvItem3) {
                mvListener.onMvClick((MvInfo) v.getTag());
            }
        }
    };

    /**
     * Slot tags are cast to LiveMvInfo, matching what LiveMvViewHolder stores.
     */
    private View.OnClickListener liveMvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            if (liveMvListener == null) return;

            int id = v.getId();
            if (id == ResourceIds.IdRes.mvMore) {
                liveMvListener.onViewClick(v);
            } else if (id == ResourceIds.IdRes.mvItem1 || id == ResourceIds.IdRes.mvItem2 || id == ResourceIds.IdRes.mvItem3) {
                liveMvListener.onLiveMvClick((LiveMvInfo) v.getTag());
            }
        }
    };

    public void setMvListener(MvListener listener) {
        this.mvListener = listener;
    }

    public void setLiveMvListener(LiveMvListener listener) {
        this.liveMvListener = listener;
    }

    public void setSongSheetListener(SongSheetListener listener) {
        this.songSheetListener = listener;
    }

    public void setRadioListener(RadioListener listener) {
        this.radioListener = listener;
    }

    public interface ExpandListener {
    }

    /**
     * Receives delete taps from song rows.
     */
    public interface SongListener {
        void onSongClick(FxSong songItem);
    }

    /**
     * onViewClick receives the more button and onAlbumClick the tapped slot's album entity.
     */
    public interface AlbumListener {
        void onViewClick(View v);

        void onAlbumClick(AlbumItemEntity item);
    }

    /**
     * Host callbacks for song rows and the total header: onMoreClick from a song view's onChanged,
     * onViewClick and onSecondaryViewClick from the header buttons, onSongClick from a song
     * change, onSongAction with the row position, and onSongDownload from edit taps.
     */
    public interface SongActionListener {
        void onMoreClick();

        void onViewClick(View v);

        void onSongClick(FxSong song);

        void onSongAction(String action, int pos, int adapterPos);

        void onSecondaryViewClick(View v);

        void onSongDownload(FxSong song);
    }

    /**
     * onViewClick receives the more button and onMvClick the tapped slot's MvInfo.
     */
    public interface MvListener {
        void onViewClick(View v);

        void onMvClick(MvInfo item);
    }

    /**
     * Fed by liveMvClickListener: onViewClick for the more button, onLiveMvClick with the tapped
     * slot's LiveMvInfo.
     */
    public interface LiveMvListener {
        void onViewClick(View v);

        void onLiveMvClick(LiveMvInfo item);
    }

    /**
     * onMoreClick fires for the more text, onViewClick for the more icon, and onSongSheetClick for
     * a tapped card.
     */
    public interface SongSheetListener {
        void onMoreClick();

        void onViewClick(View v);

        void onSongSheetClick(SongSheetEntity item);
    }

    /**
     * onMoreClick comes from the radio header's more button and onRadioClick from a radio row
     * carrying a RadioEntity tag.
     */
    public interface RadioListener {
        void onMoreClick();

        void onRadioClick(RadioEntity item);
    }
}

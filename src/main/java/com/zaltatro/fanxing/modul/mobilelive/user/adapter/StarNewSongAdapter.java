/*
 * Backs a singer's song list that can switch into an edit mode for multi-select. Each entity
 * carries its own selected flag, and refreshSelection rebuilds selectedHashes and unselectedHashes
 * from those flags after every change, so counts and hash getters read those cached lists. Binding
 * highlights and animates the row whose hash matches the playing song and remembers that holder as
 * playingHolder, so stopPlayingAnimation and setPlayingAnimation can reach it without a rebind. A
 * row click toggles selection in edit mode and otherwise hands the song to SongSelectionListener.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeChecker;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarNewSongEntity;

import java.util.ArrayList;
import java.util.List;

public class StarNewSongAdapter extends RecyclerView.Adapter {
    private boolean isEditMode;
    /**
     * The last bound holder showing the playing song; it is dropped when that holder is rebound to
     * another song.
     */
    private SongViewHolder playingHolder;
    private SongSelectionListener selectionListener;
    private List<StarNewSongEntity> songs = new ArrayList();
    /**
     * Derived from the entities' flags by refreshSelection; the getters return these same lists,
     * so callers see them change on the next refresh.
     */
    private ArrayList<String> selectedHashes = new ArrayList<>();
    private ArrayList<String> unselectedHashes = new ArrayList<>();

    public interface SongSelectionListener {
        void onSelectionChanged();

        void onSongClicked(StarNewSongEntity starNewSongEntity);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((SongViewHolder) viewHolder, i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSongViewHolder(viewGroup, i);
    }

    public void setSongs(List<StarNewSongEntity> list) {
        this.songs.clear();
        this.songs.addAll(list);
        notifyDataSetChanged();
        // Refreshes the caches after replacing the list so counts follow the new entities' flags.
        refreshSelection();
    }

    public void appendSongs(List<StarNewSongEntity> list) {
        // Captured before removal so that, when nothing was removed, it marks where the new rows
        // begin: 3 existing songs plus [D, E] inserts 2 rows from position 3.
        int size = this.songs.size();
        // Matching is by equals; for [A, B, C] plus [B, D] this removes B and leaves [A, C, B, D].
        boolean removed = this.songs.removeAll(list);
        this.songs.addAll(list);
        // When an existing song moved, rows shifted, so the whole list is refreshed; otherwise
        // only the appended rows are notified.
        if (removed) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(size, this.songs.size() - size);
        }
        refreshSelection();
    }

    public List<StarNewSongEntity> getSongs() {
        return this.songs;
    }

    /**
     * Only resets the row's look; playingHolder keeps pointing at the same holder.
     */
    public void stopPlayingAnimation() {
        if (this.playingHolder != null) {
            this.playingHolder.resetColors();
        }
    }

    /**
     * Starts or stops the animation only; colors and visibility stay as the last bind left them.
     */
    public void setPlayingAnimation(boolean z) {
        if (this.playingHolder != null) {
            this.playingHolder.setPlaying(z);
        }
    }

    public SongViewHolder createSongViewHolder(ViewGroup viewGroup, int i) {
        return new SongViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fx_mroom_songlist_item, viewGroup, false));
    }

    public void bindViewHolder(final SongViewHolder holder, int i) {
        final StarNewSongEntity song = this.songs.get(i);
        holder.bindSong(song);
        // TextUtils.equals treats two nulls as equal, so with no playing hash a song without a
        // hash also counts as playing.
        if (TextUtils.equals(song.songHash, MobileLiveStaticCache.getPlayingSongHash())) {
            this.playingHolder = holder;
        } else if (this.playingHolder == holder) {
            this.playingHolder = null;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.StarNewSongAdapter.1
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (StarNewSongAdapter.this.isEditMode) {
                    // In edit mode the whole row toggles the checkbox, copies the new state into
                    // the entity, refreshes the caches, then notifies.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    song.setSelected(holder.checkBox.isChecked());
                    StarNewSongAdapter.this.refreshSelection();
                    if (StarNewSongAdapter.this.selectionListener != null) {
                        StarNewSongAdapter.this.selectionListener.onSelectionChanged();
                        return;
                    }
                    return;
                }
                // Outside edit mode the click goes only to onSongClicked, and selection is
                // untouched.
                if (StarNewSongAdapter.this.selectionListener != null) {
                    StarNewSongAdapter.this.selectionListener.onSongClicked(song);
                }
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.songs.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private ImageView playAnimImage;
        private TextView singerNameText;
        private TextView songNameText;
        private TextView vipIcon;

        public SongViewHolder(View view) {
            super(view);
            this.songNameText = (TextView) view.findViewById(R.id.fx_mroom_item_song_name);
            this.singerNameText = (TextView) view.findViewById(R.id.fx_mroom_item_singer_name);
            this.playAnimImage = (ImageView) view.findViewById(R.id.fx_mroom_item_play_anim);
            this.checkBox = (CheckBox) view.findViewById(R.id.fx_mroom_item_check);
            this.vipIcon = (TextView) view.findViewById(R.id.fx_mroom_vip_icon);
        }

        public void bindSong(final StarNewSongEntity starNewSongEntity) {
            this.songNameText.setText(starNewSongEntity.songName);
            this.singerNameText.setText(starNewSongEntity.singer);
            Resources resources = this.itemView.getContext().getResources();
            // Privilege type 0 only changes the name color in the non-playing case; type 3 decides
            // the label below.
            int privilegeType = PrivilegeChecker.getPrivilegeType(starNewSongEntity.privilege);
            // The playing row shows and starts the animation and uses the primary color for both
            // texts, whatever the privilege; the casts expect the image's drawable to be an
            // AnimationDrawable.
            if (TextUtils.equals(starNewSongEntity.songHash, MobileLiveStaticCache.getPlayingSongHash())) {
                this.playAnimImage.setVisibility(View.VISIBLE);
                ((AnimationDrawable) this.playAnimImage.getDrawable()).start();
                this.songNameText.setTextColor(resources.getColor(R.color.fa_fx3_default_primary_color));
                this.singerNameText.setTextColor(resources.getColor(R.color.fa_fx3_default_primary_color));
            } else {
                if (privilegeType == 0) {
                    this.songNameText.setTextColor(resources.getColor(R.color.fa_c_c8c8c8));
                } else {
                    this.songNameText.setTextColor(resources.getColor(R.color.fa_c_333333));
                }
                this.singerNameText.setTextColor(resources.getColor(R.color.fa_c_999999));
                this.playAnimImage.setVisibility(View.GONE);
                ((AnimationDrawable) this.playAnimImage.getDrawable()).stop();
            }
            // Type 3 shows "付费" for album songs and "VIP" otherwise, hidden when the config says
            // so and the name contains "伴奏"; every other type hides the label.
            if (privilegeType == 3) {
                if (!TextUtils.isEmpty(starNewSongEntity.type) && starNewSongEntity.type.equals("album")) {
                    this.vipIcon.setText("付费");
                } else {
                    this.vipIcon.setText("VIP");
                }
                if (FanxingConfig.isHideAccompanyVipIcon() && starNewSongEntity.songName.contains("伴奏")) {
                    this.vipIcon.setVisibility(View.GONE);
                } else {
                    this.vipIcon.setVisibility(View.VISIBLE);
                }
            } else {
                this.vipIcon.setVisibility(View.GONE);
            }
            // Visibility follows the adapter's current mode, so toggling edit mode shows only
            // after rows are rebound.
            if (StarNewSongAdapter.this.isEditMode) {
                this.checkBox.setVisibility(View.VISIBLE);
            } else {
                this.checkBox.setVisibility(View.GONE);
            }
            // The checked state is always restored from the entity because holders are recycled
            // between songs.
            this.checkBox.setChecked(starNewSongEntity.isSelected());
            this.checkBox.setOnClickListener(new View.OnClickListener() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.StarNewSongAdapter.SongViewHolder.1
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The checkbox has already toggled itself when onClick runs, so its current
                    // state is the new one.
                    starNewSongEntity.setSelected(SongViewHolder.this.checkBox.isChecked());
                    StarNewSongAdapter.this.refreshSelection();
                    if (StarNewSongAdapter.this.selectionListener != null) {
                        StarNewSongAdapter.this.selectionListener.onSelectionChanged();
                    }
                }
            });
        }

        /**
         * Restores fixed non-playing colors without regard to privilege type, so a type-0 song
         * gets the regular name color until it is rebound.
         */
        public void resetColors() {
            this.songNameText.setTextColor(this.songNameText.getContext().getResources().getColor(R.color.fa_c_333333));
            this.singerNameText.setTextColor(this.singerNameText.getContext().getResources().getColor(R.color.fa_c_999999));
            this.playAnimImage.setVisibility(View.GONE);
            ((AnimationDrawable) this.playAnimImage.getDrawable()).stop();
        }

        void setPlaying(boolean z) {
            if (z) {
                ((AnimationDrawable) this.playAnimImage.getDrawable()).start();
            } else {
                ((AnimationDrawable) this.playAnimImage.getDrawable()).stop();
            }
        }
    }

    public void setSelectionListener(SongSelectionListener songSelectionListener) {
        this.selectionListener = songSelectionListener;
    }

    public void setEditMode(boolean z) {
        // Only stores the flag; no notify happens here, so callers must refresh for checkboxes to
        // appear or hide.
        this.isEditMode = z;
    }

    /**
     * Read from the cache, so it is only as current as the last refreshSelection.
     */
    public int getSelectedCount() {
        return this.selectedHashes.size();
    }

    public int getUnselectedCount() {
        return getUnselectedHashes().size();
    }

    public ArrayList<String> getSelectedHashes() {
        return this.selectedHashes;
    }

    /**
     * Reads the live flags rather than the cache and builds a new list on every call.
     */
    public List<StarNewSongEntity> getSelectedSongs() {
        ArrayList arrayList = new ArrayList();
        List<StarNewSongEntity> list = this.songs;
        if (list != null) {
            for (StarNewSongEntity starNewSongEntity : list) {
                if (starNewSongEntity.isSelected()) {
                    arrayList.add(starNewSongEntity);
                }
            }
        }
        return arrayList;
    }

    /**
     * Null entries land in neither list, so 5 songs with one null and 2 selected give counts of 2
     * and 2.
     */
    private void refreshSelection() {
        this.selectedHashes.clear();
        this.unselectedHashes.clear();
        for (StarNewSongEntity next : this.songs) {
            if (next == null) {
                continue;
            }
            if (next.isSelected()) {
                this.selectedHashes.add(next.songHash);
            } else {
                this.unselectedHashes.add(next.songHash);
            }
        }
    }

    public ArrayList<String> getUnselectedHashes() {
        return this.unselectedHashes;
    }

    /**
     * Applies the same flag to every non-null song, rebinds all rows so checkboxes match, rebuilds
     * the caches, then notifies once; false clears the whole selection.
     */
    public void selectAll(boolean z) {
        for (StarNewSongEntity starNewSongEntity : this.songs) {
            if (starNewSongEntity != null) {
                starNewSongEntity.setSelected(z);
            }
        }
        notifyDataSetChanged();
        refreshSelection();
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionChanged();
        }
    }
}

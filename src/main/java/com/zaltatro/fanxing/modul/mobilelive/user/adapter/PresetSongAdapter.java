/*
 * Lists the songs a live singer has ready to sing, each with a 1-based index, name, multi-track
 * marker and how many listeners want it again. That count is looked up by hash in allSongs, which
 * callers fill separately from the displayed list. Tapping the control text selects the song
 * through SongSelectHelper and posts a RoomState event. Long-pressing opens SongMenuPopup, whose
 * delete removes the row and its downloaded file and whose re-download opens a search screen; both
 * refuse the song that is currently playing. PresetListListener hears when deleting (or
 * re-downloading from an empty list) leaves nothing.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.PickSongIntentHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongMenuPopup;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongEntity;
import com.zaltatro.fanxing.modul.filemanager.DownloadManager2;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.PlayQueue;
import com.zaltatro.fanxing.modul.mobilelive.user.event.RoomState;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.SongSelectHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.SingerSongSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class PresetSongAdapter extends RecyclerView.Adapter {
    /**
     * Only read by getGiftUsers; replacing it does not refresh rows already on screen.
     */
    public List<SongEntity> allSongs = new ArrayList();
    private PresetListListener listener;
    /**
     * The adapter's own list: setSongs copies entries into it and the delete callback removes from
     * it.
     */
    private List<MobileLiveSongEntity> songs = new ArrayList();

    public interface PresetListListener {
        void onListEmpty();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((PresetSongViewHolder) viewHolder, i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPresetSongViewHolder(viewGroup, i);
    }

    class PresetSongViewHolder extends RecyclerView.ViewHolder {
        TextView controlText;
        TextView indexText;
        TextView sizeText;
        TextView songNameText;

        public PresetSongViewHolder(View view) {
            super(view);
            this.songNameText = (TextView) view.findViewById(R.id.fx_songdong_singername_songname_tv);
            this.sizeText = (TextView) view.findViewById(R.id.fx_songdong_singername_size_tv);
            this.controlText = (TextView) view.findViewById(R.id.fx_songdong_control_tv);
            this.indexText = (TextView) view.findViewById(R.id.fx_star_song_index);
        }

        public void bindSong(final MobileLiveSongEntity mobileLiveSongEntity, int i) {
            if (mobileLiveSongEntity == null) {
                return;
            }
            // Positions are 0-based, so the first row shows "1".
            this.indexText.setText(String.valueOf(i + 1));
            this.songNameText.setText(mobileLiveSongEntity.getSongName());
            // The marker is shown only when the song is multi-track and the config has not
            // disabled multi-track. Otherwise it is cleared explicitly so a recycled row does not
            // keep it.
            if (mobileLiveSongEntity.isMultiTrack() && !AppConfig2.isMultiTrackDisabled()) {
                this.songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fa_ic_mobile_live_song_multi_track2, 0);
            } else {
                this.songNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Zero hides the count line; 3, for example, shows "3人还想再听".
            int giftUsers = PresetSongAdapter.this.getGiftUsers(mobileLiveSongEntity.getFilePath());
            if (giftUsers == 0) {
                this.sizeText.setVisibility(View.GONE);
            } else {
                this.sizeText.setVisibility(View.VISIBLE);
                this.sizeText.setText(giftUsers + "人还想再听");
            }
            this.controlText.setText("演唱");
            // A new listener is set on each bind so it captures the entity now shown in this row,
            // not the one shown before recycling.
            this.controlText.setOnClickListener(new View.OnClickListener() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.PresetSongAdapter.PresetSongViewHolder.1
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The compose-hash argument is passed as whether that hash is empty, and the
                    // trailing value is always 0L here.
                    SongSelectHelper.selectSong(view.getContext(), mobileLiveSongEntity.getSongName(), mobileLiveSongEntity.getUsefulHash(), mobileLiveSongEntity.getSingerName(), mobileLiveSongEntity.getBitRate(), mobileLiveSongEntity.getSongId(), mobileLiveSongEntity.getAlbumId(), TextUtils.isEmpty(mobileLiveSongEntity.getComposeHash()), mobileLiveSongEntity.getMixSongId(), 0L);
                    // After selecting, broadcasts a RoomState carrying PlayQueue.NO_POSITION.
                    EventBus2.getInstance().post(new RoomState(PlayQueue.NO_POSITION));
                }
            });
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.PresetSongAdapter.PresetSongViewHolder.2
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View view) {
                    PresetSongAdapter.this.showSongMenu(view, mobileLiveSongEntity);
                    // Returning true consumes the long press so the row's normal click handling
                    // does not also run.
                    return true;
                }
            });
        }
    }

    /**
     * A linear scan where the first entry with a matching hash wins; a null entry or null hash
     * throws inside the loop and the catch turns that into 0, the same as no match.
     */
    private int getGiftUsers(String str) {
        try {
            if (this.allSongs != null && this.allSongs.size() > 0) {
                for (SongEntity songEntity : this.allSongs) {
                    if (songEntity.hash.equals(str)) {
                        return songEntity.giftUsers;
                    }
                }
            }
            return 0;
        } catch (Exception unused) {
            return 0;
        }
    }

    public void setSongs(List<MobileLiveSongEntity> list) {
        // Clears and copies, so later changes to the caller's list do not affect the adapter.
        this.songs.clear();
        this.songs.addAll(list);
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.songs.size();
    }

    public void bindViewHolder(PresetSongViewHolder presetSongViewHolder, int i) {
        if (presetSongViewHolder != null) {
            presetSongViewHolder.bindSong(this.songs.get(i), i);
        }
    }

    public PresetSongViewHolder createPresetSongViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the row's layout params come from the RecyclerView
        // defaults rather than from its XML root.
        return new PresetSongViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fx_mobilelive_songdone_tab_list_item, null, false));
    }

    private void showSongMenu(final View view, final MobileLiveSongEntity song) {
        if (song == null) {
            return;
        }
        // Without an Activity context or with the menu disabled nothing happens, though the long
        // press is still consumed.
        if ((view.getContext() instanceof Activity) && LoginUser.isSongMenuEnabled()) {
            // The row stays selected while the popup is open; onDismiss2 clears it.
            view.setSelected(true);
            SongMenuPopup.showSongMenu((Activity) view.getContext(), song, LoginUser.getSongMenuParam(), view, new SongMenuPopup.MenuCallback() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.PresetSongAdapter.1
                @Override // com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongMenuPopup.MenuCallback
                public void onDelete() {
                    // The playing song, matched by hash key against MobileLiveStaticCache, cannot
                    // be deleted; a toast explains and the list is left alone.
                    if (song.getHashKey().equals(MobileLiveStaticCache.getPlayingSongHash())) {
                        FxToast.show(view.getContext(), (CharSequence) view.getContext().getString(R.string.fx_mobile_live_song_preset_forbidden_delete));
                        return;
                    }
                    // Removes by equals, refreshes the whole list because later indexes shift,
                    // then deletes the downloaded file under the same hash key.
                    PresetSongAdapter.this.songs.remove(song);
                    PresetSongAdapter.this.notifyDataSetChanged();
                    DownloadManager2.getInstance(view.getContext()).deleteSong(song.getHashKey());
                    // The listener fires only when this delete left the list empty.
                    if (PresetSongAdapter.this.songs.isEmpty() && PresetSongAdapter.this.listener != null) {
                        PresetSongAdapter.this.listener.onListEmpty();
                    }
                }

                @Override // com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongMenuPopup.MenuCallback
                public void onRedownload() {
                    // The playing song cannot be re-downloaded either.
                    if (song.getHashKey().equals(MobileLiveStaticCache.getPlayingSongHash())) {
                        FxToast.show(view.getContext(), (CharSequence) view.getContext().getString(R.string.fx_mobile_live_song_preset_forbidden_redownload));
                        return;
                    }
                    if (view.getContext() instanceof Activity) {
                        // This path removes nothing, so the empty callback fires only if the list
                        // was already empty.
                        if (PresetSongAdapter.this.songs.isEmpty() && PresetSongAdapter.this.listener != null) {
                            PresetSongAdapter.this.listener.onListEmpty();
                        }
                        // Opens the song search screen in re-download mode, with the song name as
                        // the search keyword and its hash key.
                        Intent intent = new Intent(view.getContext(), SingerSongSearchActivity.class);
                        intent.setAction("com.zaltatro.fanxing.ACTION_RE_DOWNLOAD");
                        intent.putExtra("keyword", song.getSongName());
                        intent.putExtra("songHash", song.getHashKey());
                        PickSongIntentHelper.startPickSongActivity((Activity) view.getContext(), intent);
                    }
                }

                @Override // com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongMenuPopup.MenuCallback
                public void onDismiss2() {
                    view.setSelected(false);
                }
            });
        }
    }

    /**
     * Single listener; a later call replaces the earlier one.
     */
    public void setListener(PresetListListener presetListListener) {
        this.listener = presetListListener;
    }
}

/*
 * Shows discover-page song cards and marks the one the music bar is playing. setPlayingHash and
 * setPlayState store the bar's state without notifying; bindPlayState compares each card's song
 * hash against it, so a caller refreshes the icons by rebinding or by calling bindPlayState on a
 * holder. Clicks on a card, or on its anchor's logo or name, go to one OnSongActionListener.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HotSongDynamicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The song cards of the discover page's song tab: cover, song, singer and the anchor who sang it.
 * The card of the song that the music bar plays shows the bar's state (3 playing, else paused).
 */
public class HotSongAdapter extends RecyclerView.Adapter<HotSongAdapter.SongViewHolder> {
    /** The music bar's state while a song plays. */
    private static final int STATE_PLAYING = 3;

    private final Activity activity;
    /**
     * Filled by setData and addData. The click callback receives this list itself, not a copy.
     */
    private final ArrayList<HotSongDynamicEntity> items = new ArrayList<>();
    private OnSongActionListener listener;
    private String playingHash;
    /**
     * Only compared against STATE_PLAYING; any other value shows the play icon.
     */
    private int playState;

    public HotSongAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnSongActionListener(OnSongActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<HotSongDynamicEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<HotSongDynamicEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // There are no header rows, so the insert starts at the old size: 8 cards plus 2 more
        // notify positions 8 and 9.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public HotSongDynamicEntity getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** The hash of the song that the music bar plays now. */
    public void setPlayingHash(String hash) {
        this.playingHash = hash;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fx_dynamics_hot_song_item, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, final int position) {
        final HotSongDynamicEntity item = items.get(position);
        DynamicsDetailEntity.DynamicsSong song = item.song;
        // A card without song or anchor data shows empty text and loads an empty image path.
        holder.songName.setText(song != null ? song.songName : "");
        holder.singerName.setText(song != null ? song.singerName : "");
        holder.starName.setText(item.starInfo != null ? item.starInfo.nickName : "");
        ImageLoader.with(activity).load(song != null ? song.cover : "").into(holder.cover);
        ImageLoader.with(activity).load(item.starInfo != null ? item.starInfo.userLogo : "").into(holder.starLogo);
        bindPlayState(holder, song);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the one captured when the card was bound.
                    listener.onSongClick(items, item, position);
                }
            }
        });
        // One listener is shared by the anchor's logo and name.
        View.OnClickListener starClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStarClick(item);
                }
            }
        };
        holder.starLogo.setOnClickListener(starClick);
        holder.starName.setOnClickListener(starClick);
    }

    /** Shows pause on the card of the song that plays, play on every other card. */
    public void bindPlayState(SongViewHolder holder, DynamicsDetailEntity.DynamicsSong song) {
        // Example: song hash abc, playingHash abc and playState 3 give the pause icon. playState
        // 2, or an empty song hash even when playingHash is empty too, gives the play icon.
        boolean playing = song != null && !TextUtils.isEmpty(song.hash) && TextUtils.equals(song.hash, playingHash)
                && playState == STATE_PLAYING;
        holder.playState.setImageResource(playing ? R.drawable.music_bar_pause : R.drawable.music_bar_play);
    }

    /**
     * Holds the card's views, found once by id when the card is created.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView songName;
        final TextView singerName;
        final ImageView starLogo;
        final TextView starName;
        final ImageView playState;

        public SongViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.fx_hot_song_cover);
            songName = (TextView) itemView.findViewById(R.id.fx_hot_song_songname);
            singerName = (TextView) itemView.findViewById(R.id.fx_hot_song_singername);
            starLogo = (ImageView) itemView.findViewById(R.id.fx_hot_song_star_logo);
            starName = (TextView) itemView.findViewById(R.id.fx_hot_song_star_name);
            playState = (ImageView) itemView.findViewById(R.id.fx_hot_song_play_state);
        }
    }

    /**
     * songs is the adapter's own list, and position is an index into it.
     */
    public interface OnSongActionListener {
        void onSongClick(ArrayList<HotSongDynamicEntity> songs, HotSongDynamicEntity song, int position);

        void onStarClick(HotSongDynamicEntity song);
    }
}

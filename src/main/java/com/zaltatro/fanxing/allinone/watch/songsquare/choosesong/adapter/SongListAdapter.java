/*
 * Shows SongEntity rows in a RecyclerView, using one of two layouts fixed at construction by the
 * live-mode flag. setSongs replaces the backing list and refreshes it, and onBindViewHolder hands
 * each entity to SongViewHolder.bind. The holder keeps the last bound entity so its select button
 * can report it to the OnSongClickListener. The showTimes flag and the keyword are read at bind
 * time and decide which count is shown and whether the name is highlighted.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.highlight.TextHighlight;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter {
    private Context context;
    private String keyword;
    private boolean showTimes = true;
    private List<SongEntity> songs = new ArrayList<SongEntity>();
    private boolean liveMode = false;
    private OnSongClickListener clickListener;

    /**
     * liveMode must not be null, since it is unboxed into the primitive field.
     */
    public SongListAdapter(Context context, Boolean liveMode) {
        this.context = context;
        this.liveMode = liveMode;

    }

    public boolean isShowTimes() {
        return showTimes;
    }

    public void setShowTimes(boolean showTimes) {
        this.showTimes = showTimes;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setClickListener(OnSongClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SongListAdapter(Context context) {
        this(context, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout is chosen per adapter, not per row, because every row shares the default view
        // type.
        int resId = liveMode ? R.layout.song_list_live_item : R.layout.song_list_item;
        View view = inflater.inflate(resId, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the list size are left unbound.
        if (position < songs.size()) {
            ((SongViewHolder) holder).bind(songs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    public void setSongs(List<SongEntity> songs) {
        // A null or empty list returns early, so the rows already shown stay; this method cannot
        // clear the list.
        if (songs == null || songs.size() == 0) {
            return;
        }
        this.songs.clear();
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // reach the rows only through another setSongs call.
        this.songs.addAll(songs);
        notifyDataSetChanged();
    }

    public interface OnSongClickListener {
        void onSongClick(SongEntity song);
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        public SongViewHolder(View itemView) {
            super(itemView);
            selectButton = (TextView) itemView.findViewById(R.id.song_item_select);
            countView = (TextView) itemView.findViewById(R.id.song_item_count);
            singerView = (TextView) itemView.findViewById(R.id.song_item_singer);
            songNameView = (TextView) itemView.findViewById(R.id.song_item_name);
            // rowClickListener is a field initializer, which Java runs before this constructor
            // body, so it is non-null here; only the select button reacts to taps.
            selectButton.setOnClickListener(rowClickListener);
            // Caps the singer name at half of the screen width minus 90dp; a 1080-pixel screen
            // where 90dp comes to 270 pixels gives (1080 - 270) / 2 = 405.
            singerView.setMaxWidth((DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dip2px(itemView.getContext(), 90f)) / 2);


        }

        public void bind(SongEntity song) {
            // Stored before the null check, so a null entry also clears the click target and the
            // click listener then does nothing.
            this.song = song;
            if (song == null) {
                return;
            }
            // With showTimes on, the row shows song.times; with it off, it shows
            // canSingOnLiveStars and highlights the keyword in the song name.
            int count = isShowTimes() ? song.times : song.canSingOnLiveStars;
            SpannableString spannableString = new SpannableString(song.songName);
            if (!isShowTimes()) {
                TextHighlight.highlightCommonParts(keyword, song.songName, spannableString, 0, context.getResources().getColor(R.color.keyword_highlight));
            }
            singerView.setVisibility(View.VISIBLE);
            songNameView.setText(spannableString);
            singerView.setText(song.singerName);
            countView.setText(count + "人会唱");

        }

        TextView selectButton;
        TextView songNameView;
        TextView singerView;
        TextView countView;
        SongEntity song;
        public View.OnClickListener rowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null&&song!=null) {
                    clickListener.onSongClick(song);
                }
            }
        };


    }


}

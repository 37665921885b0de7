/*
 * Shows a song's recordings in a RecyclerView, one two-line row each, with the nickname and, when
 * showTime is set, the day the recording was added. A tap goes through onItemClick, which toggles
 * the single playing entry in PlayMusicManager, tells the SongDetailListener, and redraws every
 * row so that only the playing one is activated. The scroll listener is added when the adapter
 * attaches to a RecyclerView and removed when it detaches, and it forwards each scroll state
 * change to the same listener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongDetailListEntity;
import com.zaltatro.fanxing.allinone.watch.song.ui.SongDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings of a song. Tapping one plays it (tapping the playing one stops it); the
 * listener hears both and the list's scroll states.
 */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.Holder> {
    private final Activity activity;
    private final boolean showTime;
    /**
     * May be null; every call on it is checked first.
     */
    private final SongDetailView.SongDetailListener listener;
    private final List<SongDetailListEntity> data = new ArrayList<>();
    /**
     * The recording now playing, or null. It is compared by reference, so only the very object
     * that was tapped counts as playing.
     */
    private SongDetailListEntity playing;

    public SongListAdapter(Activity activity, boolean showTime, SongDetailView.SongDetailListener listener) {
        this.activity = activity;
        this.showTime = showTime;
        this.listener = listener;
    }

    /**
     * Clears the rows, then lets addData do the null check and the redraw.
     */
    public void setData(List<SongDetailListEntity> list) {
        data.clear();
        addData(list);
    }

    /**
     * Appends to the rows. A null list only triggers the redraw.
     */
    public void addData(List<SongDetailListEntity> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Kept as one field so that the same object can be removed again in
     * onDetachedFromRecyclerView.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (listener != null) {
                listener.onScrollChanged(newState);
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SongDetailListEntity entity = data.get(position);
        holder.title.setText(entity.nickName);
        // addTime is read as seconds and multiplied into milliseconds for DateFormat; for example,
        // 1,000 becomes 1,000,000. If addTime is zero or below, or showTime is false, the subtitle
        // is set to empty so a recycled row loses its old date.
        holder.subtitle.setText(showTime && entity.addTime > 0
                ? android.text.format.DateFormat.format("yyyy-MM-dd", entity.addTime * 1000) : "");
        // Every bind sets this state, so recycled rows are cleared and only the row holding the
        // playing object is activated.
        holder.itemView.setActivated(entity == playing);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(entity);
            }
        });
    }

    private void onItemClick(SongDetailListEntity entity) {
        // Tapping the playing recording stops it, clears the selection and reports onPlayStopped.
        if (entity == playing) {
            playing = null;
            PlayMusicManager.getInstance().stop();
            if (listener != null) {
                listener.onPlayStopped();
            }
        } else if (!TextUtils.isEmpty(entity.playUrl)) {
            playing = entity;
            // No stop call comes before this, so switching from one recording to another relies on
            // prepare alone.
            PlayMusicManager.getInstance().prepare(entity.playUrl, entity.recordingFileId, 0, 0);
            if (listener != null) {
                listener.onSongSelected(entity);
            }
        }
        // A full redraw, so that both the old playing row and the new one update their activated
        // state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the two text views once per row, so binding needs no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            subtitle = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}

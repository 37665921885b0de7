/*
 * Shows each demanded song as one plain TextView whose text is built at bind time from the entity.
 * The adapter stores the list reference it is given, not a copy, so the item count and rows follow
 * whatever that list holds.
 */
package com.zaltatro.fanxing.modul.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.me.entity.DemandSongHistoryListEntity.DemandSongHistoryEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 点歌记录列表：每行一首被点的歌，写明谁点的、何时点的。列表由页面持有，页面改动后通知刷新。
 */
public class DemandSongHistoryAdapter extends RecyclerView.Adapter<DemandSongHistoryAdapter.Holder> {

    private final Context context;
    private final List<DemandSongHistoryEntity> songs;
    /**
     * A single formatter is reused for every bind. It prints times as yyyy-MM-dd HH:mm in the
     * device's default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public DemandSongHistoryAdapter(Context context, List<DemandSongHistoryEntity> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Vertical padding is half the horizontal padding, using integer division. At density 2,
        // that gives 30px on the sides and 15px at top and bottom.
        int padding = DisplayUtils.dip2px(context, 15);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(14);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DemandSongHistoryEntity song = songs.get(position);
        // Builds two lines: "song - singer", then "nickname 点歌" followed by the time. A null song
        // name or nickname prints as empty, and an empty singer drops the " - " part.
        StringBuilder text = new StringBuilder(song.songName == null ? "" : song.songName);
        if (!TextUtils.isEmpty(song.singerName)) {
            text.append(" - ").append(song.singerName);
        }
        text.append('\n').append(song.nickName == null ? "" : song.nickName).append(" 点歌");
        // addTime is in seconds, so it is multiplied by 1000L in long arithmetic to get
        // milliseconds for Date; 60 becomes 60000. A value of zero or less omits the time.
        if (song.addTime > 0) {
            text.append("  ").append(timeFormat.format(new Date(song.addTime * 1000L)));
        }
        holder.textView.setText(text);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return songs == null ? 0 : songs.size();
    }

    /**
     * The row view is the TextView itself, so the holder only keeps a typed reference to it.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}

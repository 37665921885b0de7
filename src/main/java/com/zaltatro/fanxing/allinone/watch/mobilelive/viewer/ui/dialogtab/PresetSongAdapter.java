/*
 * Keeps its own copy of the song list and a marked hash, rebinding all rows through
 * notifyDataSetChanged whenever either changes. getView fills a stock two-line row with song and
 * singer name, flags the marked song through the activated state, and attaches a click listener
 * that posts a TabOpenEvent on EventBus2 carrying the song's details in a Bundle.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.TabOpenEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The star's songs as rows of the song dialog's pages. Tapping a row opens the order tab (107)
 * for that song; the row of the marked hash is shown selected.
 */
public class PresetSongAdapter extends BaseAdapter {
    private final Context context;
    private final List<PresetSongInfo> items = new ArrayList<>();
    /**
     * Empty string, never null, means no row is marked; setMarkedHash turns null into it.
     */
    private String markedHash = "";

    public PresetSongAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PresetSongInfo> list) {
        // The songs are copied into the adapter's own list, so later adds or removes on the
        // caller's list do not reach the rows; null just clears the rows.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setMarkedHash(String hash) {
        markedHash = hash == null ? "" : hash;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PresetSongInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every field and the click listener are set
        // again below for the current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final PresetSongInfo song = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(song.songName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(song.singerName);
        convertView.setActivated(!TextUtils.isEmpty(markedHash) && markedHash.equals(song.hash));
        // The listener captures this position's song, and a fresh listener on each bind keeps a
        // recycled row from opening the song it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("pick_song_type", 1);
                bundle.putLong("pick_song_id", song.id);
                bundle.putString("pick_song_name", song.songName);
                bundle.putString("pick_song_hash", song.hash);
                bundle.putString("pick_song_singer_name", song.singerName);
                EventBus2.getDefault().post(new TabOpenEvent(107, true, bundle));
            }
        });
        return convertView;
    }
}

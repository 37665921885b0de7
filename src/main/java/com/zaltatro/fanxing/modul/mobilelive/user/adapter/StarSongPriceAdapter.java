/*
 * Lists songs with their names and prices and tracks which prices were edited. A tap on a price
 * reports the song and its current position to the listener. updateItem records that song's hash
 * and its current songPrice in changedPrices, which getChangedPrices and getChangedPriceJson
 * expose for sending. setData and updateAllPrice both clear that pending map.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work.SongEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The star's songs with their prices: a tap on a price asks the listener for a new one; the prices
 * changed here (song hash to price) wait until they are sent.
 */
public class StarSongPriceAdapter extends RecyclerView.Adapter<StarSongPriceAdapter.PriceHolder> {

    public interface SongPriceChangeListener {
        void onPriceClick(SongEntity song, int position);
    }

    private final List<SongEntity> songs = new ArrayList<>();
    /**
     * Keeps the order in which songs were first changed. Changing the same hash again replaces its
     * price without moving the entry.
     */
    private final Map<String, Integer> changedPrices = new LinkedHashMap<>();
    private SongPriceChangeListener listener;

    public void setOnPriceClickListener(SongPriceChangeListener listener) {
        this.listener = listener;
    }

    public void setData(List<SongEntity> list) {
        songs.clear();
        // Loading a new list drops pending changes, because they were keyed to the songs being
        // replaced.
        changedPrices.clear();
        if (list != null) {
            songs.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<SongEntity> list) {
        if (list != null && !list.isEmpty()) {
            // New rows are announced as a range from the old size: with 20 songs and 10 added,
            // positions 20 through 29 are inserted.
            int start = songs.size();
            songs.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public boolean isEmpty() {
        return songs.isEmpty();
    }

    /** All the songs took one price: no song keeps a price of its own. */
    public void updateAllPrice(int price) {
        for (SongEntity song : songs) {
            song.songPrice = price;
            // Every song gets the shared price and customPrice reset to 0. Pending single-song
            // changes are cleared because the shared price now overrides them.
            song.customPrice = 0;
        }
        changedPrices.clear();
        notifyDataSetChanged();
    }

    /** The song at the position got a new price, to be sent with the others. */
    public void updateItem(SongEntity song, int position) {
        // Reads song.songPrice at call time, so the new price must already be set on the entity.
        changedPrices.put(song.hashValue, song.songPrice);
        notifyItemChanged(position);
    }

    public Map<String, Integer> getChangedPrices() {
        // Returns the adapter's own map, not a copy.
        return changedPrices;
    }

    public JSONObject getChangedPriceJson() {
        // Builds JSON of hash to price, such as {"abc":50}.
        return new JSONObject(changedPrices);
    }

    @Override
    public PriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_star_song_price_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PriceHolder holder, int position) {
        final SongEntity song = songs.get(position);
        holder.nameView.setText(song.songName);
        // A price of 30 is shown as "30星币".
        holder.priceView.setText(song.songPrice + "星币");
        holder.priceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, because inserts can
                // shift rows. A tap that lands during a layout pass, or on a removed row, gets
                // NO_POSITION and is ignored.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onPriceClick(songs.get(index), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class PriceHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView priceView;

        PriceHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.fx_star_song_price_name);
            priceView = (TextView) itemView.findViewById(R.id.fx_star_song_price_value);
        }
    }
}

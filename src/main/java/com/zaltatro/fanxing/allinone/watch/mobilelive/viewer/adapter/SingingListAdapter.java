/*
 * Backs a list of song orders. setData replaces the adapter's own rows and redraws them. getView
 * fills Android's two-line row with the song name and the nickname of the user who ordered it. A
 * tap on a row passes that row's entity and position to the listener that is set at the time of
 * the tap.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.song.entity.SingingListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders waiting to be sung: the song and who ordered it; a tap goes to the item listener.
 */
public class SingingListAdapter extends BaseAdapter {

    public interface SingingItemListener {
        void onItemClick(SingingListEntity.SingingItemEntity entity, int position);
    }

    private final Context context;
    /**
     * The adapter's own list: setData copies the caller's items into it, so a later add or remove
     * on the caller's list does not show here. getData returns this live list itself.
     */
    private final List<SingingListEntity.SingingItemEntity> data = new ArrayList<>();
    /**
     * This may stay null, and taps are then ignored. It is read when the tap happens, so a
     * listener set after the rows are drawn still hears them.
     */
    private SingingItemListener itemListener;

    public SingingListAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(SingingItemListener listener) {
        this.itemListener = listener;
    }

    public List<SingingListEntity.SingingItemEntity> getData() {
        return data;
    }

    /**
     * A null list leaves the adapter empty instead of failing, and it still redraws.
     */
    public void setData(List<SingingListEntity.SingingItemEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SingingListEntity.SingingItemEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so an id names a different order after setData changes the rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a fresh row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final SingingListEntity.SingingItemEntity entity = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(entity.songName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.requestNickName);
        // The click listener is set again on every bind, so a recycled row reports its current
        // entity and position and not the ones it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(entity, position);
                }
            }
        });
        return convertView;
    }
}

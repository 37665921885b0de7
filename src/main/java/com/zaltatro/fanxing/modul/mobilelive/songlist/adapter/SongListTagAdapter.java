/*
 * Keeps its own copy of the picked tags and shows each one as a name with a delete mark in a
 * RecyclerView row. setTags replaces that copy and redraws every row. A tap on a delete mark
 * removes only that item and reports it as an item removal. The empty listener is called only when
 * such a tap takes out the last tag, not when setTags is given an empty or null list.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked tags of a new song list in one row; tapping a tag's delete mark removes it, and
 * removing the last one tells the listener.
 */
public class SongListTagAdapter extends RecyclerView.Adapter<SongListTagAdapter.TagHolder> {

    /**
     * Called once for each tap that empties the list, after the item is removed, so the adapter
     * already reports zero items.
     */
    public interface OnTagsEmptyListener {
        void onTagsEmpty();
    }

    /**
     * Owned by the adapter: items are removed only from this list and never from the list passed
     * to setTags.
     */
    private final List<TagEntity> tags = new ArrayList<>();
    private OnTagsEmptyListener onTagsEmptyListener;

    public void setOnTagsEmptyListener(OnTagsEmptyListener listener) {
        this.onTagsEmptyListener = listener;
    }

    /** Shows a copy of the given tags; the caller's list is not changed by later removals. */
    public void setTags(List<TagEntity> list) {
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_song_list_create_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        holder.nameView.setText(tags.get(position).getTagName());
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not taken from the bind, because
                // earlier removals shift rows without rebinding them. With tags [A, B, C],
                // deleting A moves C's holder from 2 to 1, and only getAdapterPosition gives 1. A
                // negative value means the row is already leaving the list.
                int index = holder.getAdapterPosition();
                if (index < 0 || index >= tags.size()) {
                    return;
                }
                tags.remove(index);
                notifyItemRemoved(index);
                if (tags.isEmpty() && onTagsEmptyListener != null) {
                    onTagsEmptyListener.onTagsEmpty();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final View deleteView;

        TagHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.fx_song_list_create_tag_name_tv);
            deleteView = itemView.findViewById(R.id.fx_song_list_create_tag_delete_iv);
        }
    }
}

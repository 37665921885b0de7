package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.highlight.TextHighlight;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs a search found, a page at a time: each row shows the song's name, with the searched
 * keyword highlighted, and its singer; a tap on a row hands its song to the item listener.
 */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {

    private final List<MobileLiveSongEntity> songs = new ArrayList<>();
    private OnItemClickListener<MobileLiveSongEntity> listener;
    private String keyword;

    /** listType: the caller's kind of list (1: search results); the rows are the same for each. */
    public SongListAdapter(int listType) {
    }

    public void setOnItemClickListener(OnItemClickListener<MobileLiveSongEntity> listener) {
        this.listener = listener;
    }

    /** The first page of a search: replaces the rows. */
    public void setData(List<MobileLiveSongEntity> list, String keyword) {
        songs.clear();
        addData(list, keyword);
    }

    /** A further page of the same search: appended to the rows. */
    public void addData(List<MobileLiveSongEntity> list, String keyword) {
        this.keyword = keyword;
        if (list != null) {
            songs.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        songs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        holder.bind(songs.get(position));
    }

    class SongHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView singerView;

        SongHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.song_name);
            singerView = (TextView) itemView.findViewById(R.id.singer_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (listener != null && pos >= 0 && pos < songs.size()) {
                        listener.onItemClick(v, pos, songs.get(pos));
                    }
                }
            });
        }

        void bind(MobileLiveSongEntity song) {
            String name = song.getSongName();
            if (TextUtils.isEmpty(name)) {
                nameView.setText("");
            } else {
                nameView.setText(TextHighlight.highlightMatch(keyword, name,
                        itemView.getResources().getColor(R.color.keyword_highlight)));
            }
            singerView.setText(song.getSingerName());
        }
    }
}

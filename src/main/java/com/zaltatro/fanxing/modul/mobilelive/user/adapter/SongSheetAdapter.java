/*
 * Shows a song list in a RecyclerView whose rows let the user toggle a song in the favorites cache
 * or pass a row click to a listener. The list is the live one returned by getSongs, so callers
 * fill and change it and must notify the adapter themselves. Each bind compares the row's hash
 * with the playing song's hash and asks the listener whether editing is allowed.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicListFile;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.mobilelive.favorite.FavoriteCache;
import com.zaltatro.fanxing.modul.mobilelive.user.viewholder.SongSheetHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.SongSheetItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SongSheetAdapter extends RecyclerView.Adapter {
    /**
     * Final and exposed by getSongs; positions in it match adapter positions.
     */
    private final List<SongSheetItemEntity> songs = new ArrayList<>();
    private SongSheetListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SongSheetHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Listeners are attached once per holder and look up the song at click time, so a recycled
     * holder acts on its current row. getAdapterPosition returns -1 while the holder has no valid
     * position, such as during removal, and those clicks are dropped.
     */
    public SongSheetHolder createHolder(ViewGroup parent, int viewType) {
        final SongSheetHolder holder = new SongSheetHolder(parent);
        holder.favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0) {
                    SongSheetItemEntity entity = songs.get(pos);
                    // The new state is the reverse of the view's current selection; the cache is
                    // updated first and the view is flipped after.
                    boolean selected = !v.isSelected();
                    updateCloudSelection(entity, selected);
                    v.setSelected(selected);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0) {
                    SongSheetItemEntity entity = songs.get(pos);
                    if (SongSheetAdapter.this.listener != null) {
                        SongSheetAdapter.this.listener.onSongClick(entity);
                    }
                }
            }
        });
        return holder;
    }

    /**
     * Builds the cloud file record from the entity, naming it "singer - song", e.g. "A - B", with
     * the album id turned into a string. Selecting downloads it into the favorites cache,
     * deselecting removes it.
     */
    private void updateCloudSelection(SongSheetItemEntity entity, boolean selected) {
        CloudMusicListFile file = new CloudMusicListFile(
                String.format("%s - %s", entity.singerName, entity.name),
                entity.name,
                entity.singerName,
                entity.hash,
                entity.size,
                1,
                entity.timelen,
                entity.bitrate,
                "" + entity.albumId,
                entity.mixSongId);

        if (selected) {
            FavoriteCache.getInstance().download(file);
        } else {
            FavoriteCache.getInstance().removeFile(file);
        }
    }

    public void bindHolder(SongSheetHolder holder, int position) {
        SongSheetItemEntity entity = songs.get(position);
        holder.bind(entity);
        // entity.hash must not be null. Only the row of the playing song can get
        // status 2, and only when the listener reports it is editable.
        if (entity.hash.equals(MobileLiveStaticCache.getPlayingSongHash())) {
            if (listener != null && listener.isEditable()) {
                holder.setStatus(2);
            } else {
                holder.setStatus(3);
            }
        } else {
            holder.setStatus(3);
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public List<SongSheetItemEntity> getSongs() {
        return songs;
    }

    /**
     * The listener may be set or replaced at any time; rows read it on each click and bind, and a
     * null listener drops row clicks.
     */
    public void setListener(SongSheetListener listener) {
        this.listener = listener;
    }

    public interface SongSheetListener {
        void onSongClick(SongSheetItemEntity entity);

        boolean isEditable();
    }
}

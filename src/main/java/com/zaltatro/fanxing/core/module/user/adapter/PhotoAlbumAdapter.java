/*
 * RecyclerView adapter that shows one row per photo album, with its cover, name and photo count,
 * and passes row taps to a registered listener. The list comes from the constructor or setAlbums,
 * and each bind reads whatever list is current at that moment. Each row's click handler reads the
 * listener field when the tap happens, so the listener can be set after rows are bound. A null
 * list makes each bind pass null and leave the row unchanged.
 */
package com.zaltatro.fanxing.core.module.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.core.module.user.entity.PhotoAlbumEntity;

import java.util.List;

/**
 * Photo相册适配器
 */
public class PhotoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<PhotoAlbumEntity> albums;
    private OnAlbumClickListener listener;

    public PhotoAlbumAdapter(Context context,List<PhotoAlbumEntity> albums){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.albums = albums;
    }

    /**
     * Only swaps the list reference and posts no change notification, so the caller has to notify
     * the adapter for the rows to refresh.
     */
    public void setAlbums(List<PhotoAlbumEntity> infoList){
        this.albums = infoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fa_kucy_photo_album_item_layout, parent,false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null or empty list sends null to bind, which returns without touching the row.
        if(holder != null){
            ((AlbumViewHolder)holder).bind(albums != null && albums.size() > 0 ? albums.get(position) :  null,position);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder{
        ImageView cover;
        TextView nameView,countView;
        PhotoAlbumEntity album;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.fa_kucy_photo_album_cover);
            nameView = (TextView) itemView.findViewById(R.id.fa_kucy_photo_album_name);
            countView = (TextView) itemView.findViewById(R.id.fa_kucy_photo_album_count);
        }

        public void bind(final PhotoAlbumEntity info, final int pos) {
            if (info == null) {
                return ;
            }
            this.album = info;
            // 加载封面图片
            ImageLoader.with(context).load("file://" + info.albumCover).placeholder((Drawable)null).into(cover);
            nameView.setText(info.albumName);
            countView.setText("(" + info.photoCount + ")");

            // Each bind installs a fresh handler, so a recycled row reports the album and position
            // from its latest bind rather than from its first one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAlbumClick(info, itemView, pos);
                    }
                }
            });
        }
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * onAlbumClick receives the tapped album, its row view and the position it had when bound.
     */
    public interface OnAlbumClickListener {
        void onAlbumClick(PhotoAlbumEntity phrase, View view, int pos);
        void onMoreClick();
    }

}

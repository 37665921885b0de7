/*
 * Shows album photos as fixed-size square image views built in code. Each bind loads the photo's
 * url into its view and attaches a tap handler. The handler reports to the listener set by
 * setOnPhotoClickListener.
 */
package com.zaltatro.fanxing.allinone.watch.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

import java.util.List;

/**
 * The user's album photos as a row of square thumbnails; a tap hands the photo's position and view
 * to the listener. It keeps the caller's list itself, so the caller refills it and notifies.
 */
public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.PhotoViewHolder> {

    private final Context context;
    private final List<PhotoInfo> photos;
    private OnPhotoClickListener listener;

    public PhotoAlbumAdapter(Context context, List<PhotoInfo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 72 dp in pixels: at density 2.0 this is 144 px, so the right margin below is 144 / 12 =
        // 12 px by integer division.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 12;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        PhotoInfo photo = photos.get(position);
        ImageLoader.with(context).load(photo.url).into(holder.image);
        // A new click listener is set on every bind, replacing the one left from the view's
        // previous item.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after items move; NO_POSITION means the item is being removed or awaits
                // layout, and that tap is dropped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items.
        return photos == null ? 0 : photos.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    public interface OnPhotoClickListener {
        void onItemClick(int position, View view);
    }
}

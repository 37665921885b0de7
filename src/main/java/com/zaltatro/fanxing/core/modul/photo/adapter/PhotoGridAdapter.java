/*
 * Drives a photo grid in a RecyclerView, each cell a square a third of the parent's width. When
 * takeCamera is set, adapter position 0 is the camera cell and every photo sits one position
 * later; otherwise positions map straight onto the photos list. Taps go to the
 * CameraClickListener, and in multi-choose mode marked paths are kept in a set that survives
 * setData and dims the matching cells.
 */
package com.zaltatro.fanxing.core.modul.photo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.core.modul.photo.model.PhotoModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The picker's grid: a camera cell first (when the page takes photos), then the album's photos as
 * square cells. A tap on a photo hands it to the listener; with several to choose, a tap marks or
 * unmarks it instead.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    /** A photo of the grid. */
    public static class PhotoItem extends PhotoModel.PhotoItem {
    }

    public interface CameraClickListener {
        void onCameraClicked();

        void onImageSelected(String path, long imageSize, int width);
    }

    private final Activity activity;
    private final boolean multiChoose;
    private final boolean takeCamera;
    private final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Paths of photos marked in multi-choose mode; keyed by path, so two items with the same path
     * are marked together.
     */
    private final Set<String> selected = new HashSet<>();
    private CameraClickListener listener;

    public PhotoGridAdapter(Activity activity, boolean multiChoose, boolean needCrop, boolean takeCamera) {
        this.activity = activity;
        this.multiChoose = multiChoose;
        this.takeCamera = takeCamera;
    }

    public void setCameraClickListener(CameraClickListener listener) {
        this.listener = listener;
    }

    /** Shows these photos. */
    public void setData(List<PhotoItem> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return takeCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // For example 5 photos with takeCamera give 6 rows, the camera at position 0.
        return photos.size() + (takeCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A parent 1080 px wide gives 360 px squares; before the parent is laid out its width is 0
        // and cells fall back to WRAP_CONTENT.
        int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        View view;
        if (viewType == TYPE_CAMERA) {
            TextView camera = new TextView(activity);
            camera.setText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setTextColor(Color.WHITE);
            camera.setBackgroundColor(Color.DKGRAY);
            view = camera;
        } else {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = image;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are set on every bind because holders are reused for other positions.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCameraClicked();
                    }
                }
            });
            return;
        }
        // With the camera cell, position 3 reads photos[2].
        final PhotoItem item = photos.get(position - (takeCamera ? 1 : 0));
        // The cast holds because photo positions get the ImageView holder from onCreateViewHolder.
        ImageView image = (ImageView) holder.itemView;
        ImageLoader.with(activity).load("file://" + item.path).placeholder((Drawable) null).into(image);
        // Marked photos are drawn at half opacity.
        image.setAlpha(selected.contains(item.path) ? 0.5f : 1f);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiChoose) {
                    // remove returns false when the path was not marked, so one tap toggles:
                    // absent is added, present is removed.
                    if (!selected.remove(item.path)) {
                        selected.add(item.path);
                    }
                    // Rebinds every cell so the new alpha shows.
                    notifyDataSetChanged();
                } else if (listener != null) {
                    listener.onImageSelected(item.path, item.size, item.width);
                }
            }
        });
    }
}

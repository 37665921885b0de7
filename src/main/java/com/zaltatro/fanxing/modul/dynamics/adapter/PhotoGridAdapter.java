/*
 * Lays out the photos picked for a dynamic in a RecyclerView, followed by an add cell while fewer
 * than MAX_COUNT photos are picked. The photo list lives in the shared PhotoSelectionModel, not in
 * the adapter. Count, view type and bind all read it live, and a removal writes back to it. Cells
 * are built in code: each photo is an image with a remove badge, and the add cell is a grey "+".
 * Taps go to the one listener field. Removals are reported only when that listener is an
 * OnItemListener.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.modul.dynamics.adapter.model.PhotoSelectionModel;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

/**
 * The photos of a dynamic being written, three to a row: each photo opens the viewer and can be
 * removed, and while fewer than MAX_COUNT are picked a last cell adds more.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Nine photos at most. Once reached, the add cell is dropped.
     */
    private static final int MAX_COUNT = 9;
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    /** A photo was tapped (its index), or the add cell. */
    public interface PhotoGridListener {
        void onPhotoClick(int position);

        void onAddClick();
    }

    /** Also told of a photo that the user removed. */
    public interface OnItemListener extends PhotoGridListener {
        void onPhotoRemoved(PhotoEntity entity);
    }

    private final Activity activity;
    private final PhotoSelectionModel selection;
    /**
     * setListener and setOnItemListener both write this field, so the last call wins.
     */
    private PhotoGridListener listener;

    public PhotoGridAdapter(Activity activity, PhotoSelectionModel selection) {
        this.activity = activity;
        this.selection = selection;
    }

    public void setListener(PhotoGridListener listener) {
        this.listener = listener;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int count = selection.getCount();
        // Example: 4 photos give 5 cells (4 photos plus the add cell), and 9 photos give 9 cells
        // with no add cell.
        return count < MAX_COUNT ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at position getCount(), directly after the last photo.
        return position < selection.getCount() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 3dp of padding around each cell, converted with the screen density.
        int pad = (int) (3 * activity.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(activity);
        // The cell height is a third of the parent's measured width, so three cells to a row come
        // out square. Example: width 1080 gives 360. Before the parent is measured its width is 0,
        // so WRAP_CONTENT is used instead.
        int side = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        cell.setPadding(pad, pad, pad, pad);
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(activity);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.DKGRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.LTGRAY);
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        return new PhotoHolder(cell);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a PhotoHolder is the add cell.
        if (!(holder instanceof PhotoHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
            return;
        }
        // The photo is captured at bind time, so the remove button removes this exact entry even
        // if positions have shifted since.
        final PhotoEntity photo = selection.getPhotos().get(position);
        PhotoHolder photoHolder = (PhotoHolder) holder;
        ImageLoader.with(activity).load(photo.getUri()).into(photoHolder.image);
        photoHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and taps with no adapter position are
                // dropped.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onPhotoClick(index);
                }
            }
        });
        photoHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal goes into the shared selection, and a full refresh follows. That
                // refresh also brings the add cell back. Example: removing one of 9 photos leaves
                // 8 plus the add cell.
                selection.removePhoto(photo);
                notifyDataSetChanged();
                // A plain PhotoGridListener is not told of removals.
                if (listener instanceof OnItemListener) {
                    ((OnItemListener) listener).onPhotoRemoved(photo);
                }
            }
        });
    }

    /**
     * The image fills the cell. The 20dp remove badge is added after it, so it draws on top, in
     * the top-end corner.
     */
    private class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView remove;

        PhotoHolder(FrameLayout cell) {
            super(cell);
            image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            remove = new TextView(activity);
            remove.setText("×");
            remove.setTextColor(Color.WHITE);
            remove.setGravity(Gravity.CENTER);
            remove.setBackgroundColor(0x99000000);
            int size = (int) (20 * activity.getResources().getDisplayMetrics().density);
            cell.addView(remove, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
    }
}

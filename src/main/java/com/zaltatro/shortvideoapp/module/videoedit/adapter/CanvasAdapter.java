/*
 * Lists canvas choices as small square image cells and tracks which one is selected. Binding picks
 * the image by item type: the blurred bitmap, a colour resource or a picture path. A tap moves the
 * selection, tells the listener and redraws all cells, so only the chosen one has a white
 * background.
 */
package com.zaltatro.shortvideoapp.module.videoedit.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The canvases of the canvas panel, one square each: the user's picture (or an empty slot), the
 * blurred frame, the recommended pictures and the plain colours. A tap selects the canvas and tells
 * the listener.
 */
public class CanvasAdapter extends RecyclerView.Adapter<CanvasAdapter.Holder> {

    /** Told which canvas was tapped. */
    public interface OnCanvasClickListener {
        void onCanvasClick(VideoCanvasEntity canvas);
    }

    /**
     * Owned by the adapter: setData copies the entries into it, so later changes to the caller's
     * list do not show until setData runs again.
     */
    private final List<VideoCanvasEntity> canvases = new ArrayList<>();
    private OnCanvasClickListener listener;
    private Bitmap backgroundBitmap;
    /**
     * -1 means no cell is selected.
     */
    private int selectedIndex = -1;

    public void setData(List<VideoCanvasEntity> data) {
        canvases.clear();
        if (data != null) {
            canvases.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnCanvasClickListener(OnCanvasClickListener listener) {
        this.listener = listener;
    }

    /** The blurred frame that the blur canvas shows. */
    public void setBackgroundBitmap(Bitmap bitmap) {
        // Neither this nor setSelectedIndex refreshes the list; the change shows when cells are
        // next bound.
        this.backgroundBitmap = bitmap;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = DensityUtils.dp2px(parent.getContext(), 56f);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = DensityUtils.dp2px(parent.getContext(), 2f);
        // The 2dp padding leaves a ring of the cell's background around the picture, which is how
        // the white selection shows.
        view.setPadding(pad, pad, pad, pad);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final VideoCanvasEntity canvas = canvases.get(position);
        ImageView view = (ImageView) holder.itemView;
        // Clears a recycled cell's picture first, so a canvas with no image or a null bitmap does
        // not show an earlier one.
        view.setImageDrawable(null);
        view.setBackgroundColor(position == selectedIndex ? Color.WHITE : Color.TRANSPARENT);
        switch (canvas.itemType) {
            case VideoCanvasEntity.ITEM_TYPE_GAUSS:
                view.setImageBitmap(backgroundBitmap);
                break;
            case VideoCanvasEntity.ITEM_TYPE_COLOR:
                view.setImageResource(canvas.resId);
                break;
            default:
                String path = !TextUtils.isEmpty(canvas.imagePath) ? canvas.imagePath : canvas.thumb;
                if (!TextUtils.isEmpty(path)) {
                    ImageLoader.with(view.getContext())
                            .load(path.startsWith("http") ? path : "file://" + new File(path).getAbsolutePath())
                            .into(view);
                }
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, because the bound position can be stale after
                // the list changes; NO_POSITION means the item is gone or not yet laid out.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedIndex = index;
                if (listener != null) {
                    listener.onCanvasClick(canvases.get(index));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return canvases.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}

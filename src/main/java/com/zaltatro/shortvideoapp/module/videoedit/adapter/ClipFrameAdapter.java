package com.zaltatro.shortvideoapp.module.videoedit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.shortvideo.controller.ThumbnailController;

/**
 * The row of frame thumbnails under the clip panel's handles: a space as wide as a handle at both
 * ends, then one frame a cell (the last one only as wide as what is left). While the row scrolls,
 * frames that arrive are not drawn; they are when the scrolling ends.
 */
public class ClipFrameAdapter extends RecyclerView.Adapter<ClipFrameAdapter.FrameHolder>
        implements ThumbnailController.FrameListener {
    private final Context context;
    private final ThumbnailController controller;
    private int frameCount;
    private int startFrame;
    private int frameWidth;
    private int inset;
    private int lastWidth;
    private boolean scrolling;

    public ClipFrameAdapter(Context context, ThumbnailController controller) {
        this.context = context;
        this.controller = controller;
        controller.setFrameListener(this);
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /** The first frame that the row shows (a clip that starts later skips the earlier ones). */
    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public void setFrameLayout(int frameWidth, int inset, int lastWidth) {
        this.frameWidth = frameWidth;
        this.inset = inset;
        this.lastWidth = lastWidth;
    }

    public void beginScroll() {
        scrolling = true;
    }

    public void endScroll() {
        scrolling = false;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onFrameReady(int index) {
        int position = index - startFrame + 1;
        if (!scrolling && position >= 1 && position <= frameCount) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return frameCount + 2;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(frameWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Bitmap frame = null;
        if (position == 0 || position == getItemCount() - 1) {
            params.width = inset;
        } else {
            params.width = position == frameCount && lastWidth > 0 ? lastWidth : frameWidth;
            frame = controller.getFrame(startFrame + position - 1);
        }
        view.setLayoutParams(params);
        view.setImageBitmap(frame);
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView itemView) {
            super(itemView);
        }
    }
}

package com.zaltatro.fanxing.modul.mobilelive.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Shows the items of a RecyclerView adapter one at a time and, once started, moves on to the next
 * item every flip interval, sliding it in from below (vertical) or from the right (horizontal).
 */
public class ViewsFlipper extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;
    private long flipInterval = 3000L;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder holder;
    private int position;
    private boolean flipping;

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            if (flipping) {
                postDelayed(this, flipInterval);
            }
        }
    };

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            position = 0;
            bindCurrent();
        }
    };

    public ViewsFlipper(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setFlipInterval(long flipInterval) {
        this.flipInterval = flipInterval;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        removeAllViews();
        holder = null;
        position = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            bindCurrent();
        }
    }

    public void startFlipping() {
        if (flipping) {
            return;
        }
        flipping = true;
        postDelayed(flipRunnable, flipInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        flipping = false;
        removeCallbacks(flipRunnable);
    }

    private void showNext() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count <= 1) {
            return;
        }
        position = (position + 1) % count;
        bindCurrent();
        Animation in = orientation == VERTICAL
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300L);
        holder.itemView.startAnimation(in);
    }

    @SuppressWarnings("unchecked")
    private void bindCurrent() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            if (holder != null) {
                holder.itemView.setVisibility(INVISIBLE);
            }
            return;
        }
        if (position >= count) {
            position = 0;
        }
        int type = adapter.getItemViewType(position);
        if (holder == null || holder.getItemViewType() != type) {
            removeAllViews();
            holder = adapter.createViewHolder(this, type);
            addView(holder.itemView);
        }
        holder.itemView.setVisibility(VISIBLE);
        adapter.bindViewHolder(holder, position);
    }
}

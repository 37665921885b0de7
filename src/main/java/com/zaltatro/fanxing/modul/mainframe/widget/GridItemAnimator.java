/*
 * Runs a grid-style add animation for CategoryListAdapter.ItemHolder items, controlled by a flag
 * and by adapter positions set from outside before items are added. preAnimateAddImpl gives each
 * qualifying view its starting state, either transparent or shifted off by its own size.
 * animateAddImpl then drives the supplied animator back to the resting values, so the two methods
 * apply the same position checks and must stay in step. Items at the two gap positions are not
 * animated, and the item right after a gap starts higher by offsetX, offsetY or their sum.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;

/**
 * Animates only added CategoryListAdapter.ItemHolder items, and only while enabled. Removes, moves and changes
 * have zero duration, so they complete at once.
 */
public class GridItemAnimator extends BaseItemAnimator {
    /**
     * Extra upward start distance for an item that follows gapPositionA; offsetY does the same for
     * gapPositionB.
     */
    private int offsetX;
    private int offsetY;
    /**
     * False by default, so both add hooks return early and added items simply appear until
     * setAnimationEnabled(true) is called.
     */
    private boolean animationEnabled = false;
    /**
     * Stays -1 until set; the item at this position only fades in, and items before it are not
     * animated.
     */
    private int startPosition = -1;
    private int gapPositionA = -1;
    private int gapPositionB = -1;

    /**
     * 待显示项的起始位置(0-base)
     */
    public void setStartPosition(int start) {
        this.startPosition = start;
    }

    public void setGapPositionA(int gapPosition) {
        this.gapPositionA = gapPosition;
    }
    
    public void setGapPositionB(int gapPosition) {
        this.gapPositionB = gapPosition;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
    
    @Override
    public long getAddDuration() {
        return 300;
    }

    @Override
    public long getRemoveDuration() {
        return 0;
    }

    @Override
    public long getMoveDuration() {
        return 0;
    }

    @Override
    public long getChangeDuration() {
        return 0;
    }

    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof CategoryListAdapter.ItemHolder)) {
            return;
        }

        if (!animationEnabled) {
            return;
        }

        CategoryListAdapter.ItemHolder viewHolder = (CategoryListAdapter.ItemHolder) holder;
        final int position = viewHolder.getAdapterPosition();

        // The start item gets no translation; alpha is zeroed here and animateAddImpl raises it
        // back to 1.
        if (position == startPosition) {
            holder.itemView.setAlpha(0f);
            return;
        }

        /** 小于最小显示位置 或者 处于格子A/B位置的无需动画 */
        if (position < startPosition || position == gapPositionA || position == gapPositionB) {
            return;
        }

        final int viewType = viewHolder.getItemViewType();
        // Example: with gapPositionA=2, gapPositionB=3, offsetX=10 and offsetY=20, position 4
        // follows B, and A and B are adjacent, so gap is 30. With gapPositionB=5 instead, position
        // 3 follows A alone, so gap is 10.
        int gap = 0;

        /** 格子A/B邻接者需要处理格子A/B的偏移 */
        if (position - 1 == gapPositionA || position - 1 == gapPositionB) {
            /** A与B相邻 */
            if (Math.abs(gapPositionA - gapPositionB) == 1) {
                gap = offsetX + offsetY;
            } else {
                gap = (position - 1 == gapPositionA) ? offsetX : offsetY;
            }
        }

        /** 类型3从右上方移入，类型4从左侧移入 */
        if (viewType == 3) {
            // Type 3 starts one width to the right and one height plus gap above; only this type
            // uses gap, because type 4 moves horizontally only.
            holder.itemView.setTranslationX(holder.itemView.getWidth());
            holder.itemView.setTranslationY(-holder.itemView.getHeight() - gap);
        } else if (viewType == 4) {
            holder.itemView.setTranslationX(-holder.itemView.getWidth());
        }
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
        // Uses the same filters as preAnimateAddImpl, so only views that were given a start state
        // get target values here.
        if (!(holder instanceof CategoryListAdapter.ItemHolder)) {
            return;
        }

        if (!animationEnabled) {
            return;
        }

        CategoryListAdapter.ItemHolder viewHolder = (CategoryListAdapter.ItemHolder) holder;
        final int position = viewHolder.getAdapterPosition();

        if (position == startPosition) {
            animation.alpha(1.0f);
            return;
        }

        /** 小于最小显示位置 或者 处于格子A/B位置的无需动画 */
        if (position < startPosition || position == gapPositionA || position == gapPositionB) {
            return;
        }

        final int viewType = viewHolder.getItemViewType();

        // Returns each item to the place set in preAnimateAddImpl.
        if (viewType == 3) {
            animation.translationX(0);
            animation.translationY(0);
        } else if (viewType == 4) {
            animation.translationX(0);
        }
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {

    }

    public void animateMoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {

    }

    @Override
    public void animateChangeOldImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {

    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onMoveFinished(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onChangeFinished(RecyclerView.ViewHolder holder, boolean oldItem) {

    }

    @Override
    public void animateChangeNewImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {

    }

    @Override
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void preAnimateChangeOldImpl(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void preAnimateChangeNewImpl(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void resetRemoveAnimation(RecyclerView.ViewHolder holder) {
        resetItemState(holder);
    }

    @Override
    public void resetAddAnimation(RecyclerView.ViewHolder holder) {
        resetItemState(holder);
    }

    /**
     * Restores translations to 0 and alpha to 1, so a view whose add or remove animation is reset
     * is not left shifted or transparent.
     */
    public void resetItemState(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        holder.itemView.setAlpha(1.0f);
    }
}

/*
 * Handles RecyclerView item additions for panel items. When enabled, the first animated item fades
 * in and later items slide in sideways, with one view type also dropping down from above; change,
 * move and remove steps do nothing and take no time. The pre-add step puts a PanelItemViewHolder
 * into its starting alpha or translation, and the add step drives the given animator back to alpha
 * 1 or translation 0. Both steps apply the same position checks so that they pick the same items.
 * Gap positions and their offsets add extra vertical distance for items that follow a gap, and
 * resetAddAnimation restores the neutral state.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.PanelItemViewHolder;

/**
 * @description 自定义的item动画类
 */
public class SlideItemAnimator extends BaseItemAnimator {
    /**
     * Off by default, which makes additions take 0 ms and leaves holders untouched.
     */
    private boolean animationsEnabled = false;
    /**
     * Stays -1 until set; items at positions below firstAnimatedPosition are left in place.
     */
    private int firstAnimatedPosition = -1;
    private int firstGapPosition = -1;
    private int secondGapPosition = -1;
    /**
     * Extra upward start distance for an item that follows a gap item, added on top of the item's
     * own height.
     */
    private int gapOffset;
    private int gapExtra;

    //第一个播放动画的Item的位置
    public void setFirstAnimatedPosition(int firstAnimatedPosition) {
        this.firstAnimatedPosition = firstAnimatedPosition;
    }

    public void setFirstGapPosition(int firstGapPosition) {
        this.firstGapPosition = firstGapPosition;
    }

    public void setSecondGapPosition(int secondGapPosition) {
        this.secondGapPosition = secondGapPosition;
    }

    public void setGapOffset(int gapOffset) {
        this.gapOffset = gapOffset;
    }

    public void setGapExtra(int gapExtra) {
        this.gapExtra = gapExtra;
    }

    public int getGapOffset() {
        return gapOffset;
    }

    public int getGapExtra() {
        return gapExtra;
    }

    public void setAnimationsEnabled(boolean animationsEnabled) {
        this.animationsEnabled = animationsEnabled;
    }

    //开启动画时添加动画时长300ms
    @Override
    public long getAddDuration() {
        return animationsEnabled ? 300 : 0;
    }

    @Override
    public long getChangeDuration() {
        return 0;
    }

    @Override
    public long getMoveDuration() {
        return 0L;
    }

    @Override
    public long getRemoveDuration() {
        return 0L;
    }

    @Override
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder paramViewHolder) {
    }

    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof PanelItemViewHolder)) {
            return;
        }
        if (!animationsEnabled) {
            return;
        }
        // Starting states: the first animated item is hidden through alpha, while earlier
        // positions and the gap items themselves keep their place.
        int currentPosition = holder.getAdapterPosition();
        if (currentPosition == firstAnimatedPosition) {
            holder.itemView.setAlpha(0.0F);
            return;
        }
        if (currentPosition < firstAnimatedPosition) {
            return;
        }
        if (currentPosition == firstGapPosition || currentPosition == secondGapPosition) {
            return;
        }

        // Example: gaps at 4 and 5 are adjacent, so item 6 starts gapOffset + gapExtra higher.
        // With gaps at 4 and 8, item 5 uses gapOffset and item 9 uses gapExtra.
        int itemOffset = 0;
        int prePosition = currentPosition - 1;
        if (prePosition == firstGapPosition || prePosition == secondGapPosition) {
            if (Math.abs(this.firstGapPosition - this.secondGapPosition) == 1) {    //两个相邻的gap item
                itemOffset = gapOffset + gapExtra;
            } else {
                 itemOffset = prePosition == firstGapPosition ? gapOffset : gapExtra;
            }
        }

        // Type 3 starts one width to the right and one height plus the gap offset above; type 4
        // starts one width to the left; other view types keep their place.
        int type = holder.getItemViewType();
        if (type == 3) {
            //The item slides in from the right
            holder.itemView.setTranslationX(holder.itemView.getWidth());
            holder.itemView.setTranslationY(-holder.itemView.getHeight() - itemOffset);
        } else if (type == 4) {
            //The item slides in from the left
            holder.itemView.setTranslationX(-holder.itemView.getWidth());
        }
    }

    @Override
    public void resetRemoveAnimation(RecyclerView.ViewHolder paramViewHolder) {
    }

    @Override
    public void preAnimateChangeOldImpl(RecyclerView.ViewHolder paramViewHolder) {
    }

    @Override
    public void preAnimateChangeNewImpl(RecyclerView.ViewHolder paramViewHolder) {
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder paramViewHolder, ViewPropertyAnimatorCompat paramViewPropertyAnimatorCompat) {
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animatorSet) {
        if (!(holder instanceof PanelItemViewHolder)) {
            return;
        }
        if (!animationsEnabled) {
            return;
        }

        // These checks must match preAnimateAddImpl so that only items given a starting state are
        // animated back.
        int currentPosition = holder.getAdapterPosition();
        if (currentPosition == firstAnimatedPosition) {
            animatorSet.alpha(1.0F);
            return;
        }
        if (currentPosition < firstAnimatedPosition) {
            return;
        }

        if (currentPosition == firstGapPosition || currentPosition == secondGapPosition) {
            return;
        }

        // Targets are the neutral values, undoing the offsets set in preAnimateAddImpl.
        int type = holder.getItemViewType();
        if (type == 3) {    //moving from the right
            animatorSet.translationX(0);
            animatorSet.translationY(0);
        } else if (type == 4) {   //moving from the left
            animatorSet.translationX(0);
        }
    }

    @Override
    public void animateChangeOldImpl(RecyclerView.ViewHolder paramViewHolder, ViewPropertyAnimatorCompat paramViewPropertyAnimatorCompat) {
    }

    @Override
    public void animateChangeNewImpl(RecyclerView.ViewHolder paramViewHolder, ViewPropertyAnimatorCompat paramViewPropertyAnimatorCompat) {
    }

    @Override
    public void resetAddAnimation(RecyclerView.ViewHolder holder) {
        // Clears translation and alpha on any holder, not only on panel items.
        holder.itemView.setTranslationX(0.0F);
        holder.itemView.setTranslationY(0.0F);
        holder.itemView.setAlpha(1.0F);
    }
}

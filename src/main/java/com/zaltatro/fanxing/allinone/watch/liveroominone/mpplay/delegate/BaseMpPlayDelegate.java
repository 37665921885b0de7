/*
 * Shared base for recycler item delegates that render MpPlayInfo rows. bindData runs the
 * subclass's bindContent setup only the first time a given ViewHolder's item view is bound, and it
 * tracks this with a keyed tag on that view; subclasses bind per-item data after calling super.
 * hideViews and ensureLogoViews manage reusable rows of avatar images in a LinearLayout: callers
 * hide every child first, then grow the row and reveal only the children they fill.
 * scheduleRefresh forwards an action to the adapter callback that subclasses assign in their
 * constructors.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate;

import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity;

public abstract class BaseMpPlayDelegate extends BaseViewDelegate<MpPlayListEntity.MpPlayInfo> {
    /**
     * Assigned by subclass constructors and may be null; scheduleRefresh checks it before use.
     */
    protected BaseRecyclerAdapter.OnItemDataListener callback;

    @Override
    public void bindData(ViewHolder viewHolder, MpPlayListEntity.MpPlayInfo mpPlayInfo, int i) {
        // 每个ViewHolder只初始化一次
        if (viewHolder.itemView.getTag(0xff000001) == null) {
            bindContent(viewHolder);
            viewHolder.itemView.setTag(0xff000001, true);
        }
    }

    /**
     * Children are only set to GONE and are never removed, so views created by ensureLogoViews are
     * reused on the next bind.
     */
    protected void hideViews(LinearLayout... linearLayouts) {
        for (LinearLayout linearLayout : linearLayouts) {
            for (int j = 0, chCount = linearLayout.getChildCount(); j < chCount; j++) {
                View children = linearLayout.getChildAt(j);
                if (children != null) {
                    children.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Grows the layout to at least count children and never shrinks it. For example, with 1 child
     * and count 3, two views are added. Small views are 18dp rounded squares spaced 4dp apart;
     * large views are 24dp white-bordered ovals with a -6dp margin, so they overlap the previous
     * one.
     */
    protected void ensureLogoViews(LinearLayout logosLayout, int count, boolean small) {
        if (count <= 0) {
            return;
        }
        int childCount = logosLayout.getChildCount();
        if (childCount < count) {
            int minPadding = count - childCount;
            int iconSize = ScreenUtils.dip2px(logosLayout.getContext(), small ? 18 : 24);
            for (int i = 0; i < minPadding; i++) {
                RoundedImageView roundedImageView = new RoundedImageView(logosLayout.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                if (small) {
                    roundedImageView.setCornerRadius(ScreenUtils.dip2px(logosLayout.getContext(), 3.75f));
                    layoutParams.leftMargin = ScreenUtils.dip2px(logosLayout.getContext(), 4);
                } else {
                    roundedImageView.setOval(true);
                    roundedImageView.setBorderColor(0xffffffff);
                    roundedImageView.setBorderWidth(ScreenUtils.dip2px(logosLayout.getContext(), 0.5f)*1.0f);
                    layoutParams.leftMargin = -ScreenUtils.dip2px(logosLayout.getContext(), 6);
                }

                logosLayout.addView(roundedImageView, layoutParams);
            }

            // Runs only when views were added. It zeroes the first child's left margin so the row
            // does not start with a gap or an overlap; that child may be one that already existed.
            View child = logosLayout.getChildAt(0);
            LinearLayout.LayoutParams lpChild = (LinearLayout.LayoutParams) child.getLayoutParams();
            lpChild.leftMargin = 0;
            child.setLayoutParams(lpChild);
        }
    }

    protected void scheduleRefresh() {
        if (callback != null) {
            // Sends action code 12000 with false and two zeros. Nothing happens when no callback
            // was supplied.
            callback.onItemAction(12000, false, 0, 0);
        }
    }

    /**
     * Called once per ViewHolder from bindData, before any item-specific binding.
     */
    protected abstract void bindContent(ViewHolder viewHolder);
}

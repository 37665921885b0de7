/*
 * Vertical pager that recovers from the adapter-changed error raised while measuring, blocks
 * dragging a single page whose width is not exactly full, and adds helpers for jumping without
 * animation, the space left for the next card and detecting the last page.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.common.widget.VerticalViewPager;

public class BigCardVerticalViewPager extends VerticalViewPager {
    public BigCardVerticalViewPager(Context context) {
        super(context);
    }

    public BigCardVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 测量中数据被改变，刷新adapter
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }catch (Exception e){
            // Only the error whose message names the missing notifyDataSetChanged is absorbed; the
            // notify is posted to run after this measure pass rather than inside it, and any other
            // exception is rethrown.
            if (e.getMessage() != null && e.getMessage().contains("contents without calling PagerAdapter#notifyDataSetChanged!")){
                post(new Runnable() {
                    @Override
                    public void run() {
                        PagerAdapter adapter = getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }else{
                throw e;
            }
        }

    }

    /**
     * 只有一页且页宽不为1时禁止拖动
     */
    @Override
    protected boolean performDrag(float velocity) {
        PagerAdapter adapter = getAdapter();
        // E.g. a single page of width 0.9 cannot be dragged, while a single page of width 1.0, or
        // any adapter with two or more pages, uses the normal drag.
        if (adapter!=null && adapter.getCount()==1&& adapter.getPageWidth(adapter.getCount()-1)!=1.0f){
            return false;
        }
        return super.performDrag(velocity);
    }

    public void setInitialItem(int item) {
        // Passing false jumps straight to the item without the scroll animation.
        setCurrentItem(item, false);
    }

    /** The part of the pager below the current card where the next card shows: its bottom padding and the page margin. */
    public int getPeekHeight() {
        return getPaddingBottom() + getPageMargin();
    }

    /** The current card is the last. */
    public boolean isAtEnd() {
        PagerAdapter adapter = getAdapter();
        // A missing adapter counts as at the end, and so does an empty one, since current item 0
        // is not below count minus 1, which is -1.
        return adapter == null || getCurrentItem() >= adapter.getCount() - 1;
    }
}

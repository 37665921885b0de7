/*
 * Decides whether a pull-to-refresh layout may start a refresh: checkCanDoRefresh goes through
 * checkCanRefresh to canChildScrollUp, and refresh is allowed only when the content view cannot
 * scroll further up. For the card header pager, canChildScrollUp instead asks whether its room
 * pager has been scrolled. Other views are judged by their scroll position.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.helper;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrHandler;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.widget.BigCardHeaderViewPager;

public abstract class BigCardPtrHandler implements PtrHandler {
    public static boolean canChildScrollUp(View view) {
        // Below API 14 the first child's position is inspected by hand for each list kind; from
        // API 14 on, canScrollVertically with a negative direction asks whether upward scrolling
        // is possible.
        if (Build.VERSION.SDK_INT < 14) {
            if (!(view instanceof AbsListView)) {
                if (view instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) view;
                    if (recyclerView.getChildCount() <= 0) {
                        return false;
                    }
                    // z is true when the first attached child is adapter item 0; if another item
                    // comes first, the list is scrolled and this returns true.
                    boolean z = recyclerView.getChildPosition(recyclerView.getChildAt(0)) == 0;
                    if (z) {
                        View childAt = recyclerView.getChildAt(0);
                        int top = childAt.getTop();
                        if (top < 0) {
                            return true;
                        }
                        // Item 0 counts as scrolled when its top is above the list or pushed down
                        // by more than a tenth of its height. Example: with a height of 200, a top
                        // of 25 exceeds 20 and returns true, while a top of 15 returns false.
                        return top > childAt.getHeight() / 10;
                    }
                    return !z;
                }
                if (view instanceof BigCardHeaderViewPager) {
                    return canPagerScrollUp(view);
                }
                return view.getScrollY() > 0;
            }
            AbsListView absListView = (AbsListView) view;
            // An empty list counts as being at the top; otherwise it is scrolled when a later item
            // is first or the first child's top sits above the top padding.
            return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        } else if (view instanceof BigCardHeaderViewPager) {
            return canPagerScrollUp(view);
        } else {
            return ViewCompat.canScrollVertically(view, -1);
        }
    }

    private static boolean canPagerScrollUp(View view) {
        if (view instanceof BigCardHeaderViewPager) {
            BigCardHeaderViewPager bigCardHeaderViewPager = (BigCardHeaderViewPager) view;
            if (bigCardHeaderViewPager == null) {
                return false;
            }
            return bigCardHeaderViewPager.isRoomPagerScrolled();
        }
        return ViewCompat.canScrollVertically(view, -1);
    }

    public static boolean checkCanRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Only the content view is consulted; the layout and header arguments are not used.
        return !canChildScrollUp(view);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return checkCanRefresh(ptrFrameLayout, view, view2);
    }
}

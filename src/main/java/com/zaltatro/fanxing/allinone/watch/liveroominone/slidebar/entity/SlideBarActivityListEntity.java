/*
 * Keeps every fetched activity plus a page index, and cuts the list into pages of four for
 * display. update swaps in a new list but keeps the current page when that page still exists.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏-活动列表：全部活动分页展示，“更多”按钮翻到下一页，最后一页之后回到第一页
 */
public class SlideBarActivityListEntity implements BaseResponse {
    /**
     * 每页展示的活动数
     */
    private static final int PAGE_SIZE = 4;

    /**
     * 全部活动
     */
    private List<SlideBarActivityEntity> list = new ArrayList<>();

    /**
     * 当前页，从 0 开始
     */
    public int currentPage;

    public List<SlideBarActivityEntity> getWholeList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public boolean isEmpty() {
        return getTotalSize() <= 0;
    }

    public int getTotalSize() {
        return list == null ? 0 : list.size();
    }

    public boolean moreThanOnePage() {
        return getTotalSize() > PAGE_SIZE;
    }

    /**
     * 当前页是最后一页
     */
    public boolean noMoreData() {
        // Example with 9 activities: page 1 gives (1+1)*4=8<9, so false; page 2 gives 12>=9, so
        // true.
        return (currentPage + 1) * PAGE_SIZE >= getTotalSize();
    }

    /**
     * 当前页的活动
     */
    public List<SlideBarActivityEntity> getShowingList() {
        List<SlideBarActivityEntity> whole = getWholeList();
        int start = currentPage * PAGE_SIZE;
        // A page past the end, for example after the list shrank, yields an empty list instead of
        // calling subList out of range.
        if (start >= whole.size()) {
            return new ArrayList<>();
        }
        // The page is copied, so changing the returned list does not change the whole list.
        return new ArrayList<>(whole.subList(start, Math.min(start + PAGE_SIZE, whole.size())));
    }

    /**
     * 换成新拉取的活动，保留当前页；新列表没有这一页时回到第一页
     */
    public void update(SlideBarActivityListEntity other) {
        // A null response or a null list leaves an empty list, so getWholeList and getShowingList
        // still work.
        list = other != null && other.list != null ? other.list : new ArrayList<SlideBarActivityEntity>();
        // Example: on page 2, a new list of 6 gives 8>=6, so the page goes back to 0.
        if (currentPage * PAGE_SIZE >= getTotalSize()) {
            currentPage = 0;
        }
    }
}

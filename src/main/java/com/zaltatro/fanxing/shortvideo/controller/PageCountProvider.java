package com.zaltatro.fanxing.shortvideo.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of a grid dialog (the AR stickers): how many pages, how many items a page holds and
 * the view of each item. The first page's view is kept while it is shown.
 */
public interface PageCountProvider {
    int getPageCount();

    int getItemCount(int page);

    View getItemView(int page, int position, View convertView, ViewGroup parent);

    void setFirstPageView(View view);
}

package com.zaltatro.fanxing.shortvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatro.fanxing.shortvideo.controller.PageCountProvider;

/**
 * One page of a grid dialog: its items' views come from the provider; the first page's grid is
 * handed to the provider while it is shown.
 */
public class SenseGridAdapter extends BaseAdapter {
    private final PageCountProvider controller;
    private final int page;

    public SenseGridAdapter(Context context, PageCountProvider controller, int page) {
        this.controller = controller;
        this.page = page;
    }

    @Override
    public int getCount() {
        return controller.getItemCount(page);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (page == 0) {
            controller.setFirstPageView(parent);
        }
        return controller.getItemView(page, position, convertView, parent);
    }
}

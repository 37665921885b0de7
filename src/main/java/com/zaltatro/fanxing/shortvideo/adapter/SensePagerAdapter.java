/*
 * Pages a ViewPager of grids: the page count comes from the PageCountProvider, and each page is a
 * GridView driven by a SenseGridAdapter built for that page index. The adapters of pages now alive
 * are kept in a list. A pager refresh therefore also refreshes every grid, and a page leaves that
 * list when it is destroyed.
 */
package com.zaltatro.fanxing.shortvideo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.shortvideo.controller.PageCountProvider;
import com.zaltatro.fanxing.shortvideo.controller.ShortVideoDialogController;

import java.util.ArrayList;
import java.util.List;

public class SensePagerAdapter extends PagerAdapter{

    private Context context;
    private PageCountProvider controller;
    private ShortVideoDialogController.ShortVideoDialogCallback listener;
    /**
     * Adapters of the pages now instantiated; each is added in instantiateItem and removed in
     * destroyItem.
     */
    private List<BaseAdapter> adapters;

    public SensePagerAdapter(Context context, PageCountProvider controller, ShortVideoDialogController.ShortVideoDialogCallback listener) {
        this.context = context;
        this.controller = controller;
        this.listener = listener;
        adapters = new ArrayList<BaseAdapter>();
    }

    @Override
    public int getCount() {
        return controller.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its GridView itself, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; addView below attaches it to the pager.
        GridView gridView = (GridView)inflater.inflate(R.layout.fx_sv_sense_group_layout, null, false);
        gridView.setAdapter(new SenseGridAdapter(context,controller,position){
        });
        // The adapter is read back from the grid so that destroyItem can find this same instance
        // later.
        adapters.add((BaseAdapter)gridView.getAdapter());
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void notifyDataSetChanged() {
          // With the default getItemPosition the pager keeps its existing pages, so each live grid
          // is refreshed here directly.
          for (BaseAdapter adapter : adapters) {
                Logger.debug("ISenseArView","notifyDataSetChanged->" + adapter);
                adapter.notifyDataSetChanged();
          }
          super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Failures while clearing state are printed and ignored, so the view below is still
        // removed.
        try {
            // When page 0 goes, the controller drops its reference to that page's view.
            if(position == 0) {
               controller.setFirstPageView(null);
            }
            BaseAdapter adapter =((BaseAdapter) ((GridView) object).getAdapter());
            if(adapter != null) {
                adapters.remove(adapter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        container.removeView((View)object);
    }
}

/*
 * Shows activity messages in a RecyclerView, headed by one title row whose text is the message
 * count. setData copies the caller's list into the private items list, then refresh rebuilds the
 * base adapter's rows and notifies the view. getViewType maps each row's data class to a type, and
 * createDelegate maps that type to the delegate that binds it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.AdapterItem;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate.SlideBarActivityMessageDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GameTitleDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏活动消息列表：一个标题项（消息数）加活动消息项
 */
public class SlideBarAdapter extends BaseRecyclerAdapter {

    /**
     * Private copy of the last list given to setData, so later additions or removals in the
     * caller's list do not reach the adapter.
     */
    private final List<SlideBarActivityMessageEntity> items = new ArrayList<>();

    private Context context;

    public SlideBarAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Type 0 is the title row and 1 a message row. A missing item, null data or any other class
     * gives -1, for which createDelegate returns null.
     */
    @Override
    protected int getViewType(int position) {
        AdapterItem item = getAdapterItem(position);
        if (item == null) {
            return -1;
        }

        Object object = item.getData();
        if (object == null) {
            return -1;
        }

        if (object instanceof MoreSlideTabTitleEntity) {
            return 0;
        } else if (object instanceof SlideBarActivityMessageEntity) {
            return 1;
        }

        return -1;
    }

    @Override
    protected BaseViewDelegate createDelegate(int viewType) {
        switch (viewType) {
            case 0:
                return new GameTitleDelegate();
            case 1:
                return new SlideBarActivityMessageDelegate();
            default:
                return null;
        }
    }

    public void setData(List<SlideBarActivityMessageEntity> list) {
        items.clear();
        if (null != list) {
            items.addAll(list);
        }
        refresh();
    }

    private void refresh() {
        clearItems();
        if (!items.isEmpty()) {
            // The title is the count as text, so three messages give "3". An empty or null list
            // adds no title and leaves the list blank.
            addTitleItem(items.size() + "");
            addItems(items);
        }
        notifyDataSetChanged();
    }

    private void addTitleItem(String content) {
        MoreSlideTabTitleEntity t = new MoreSlideTabTitleEntity();
        t.setTitle(content);
        addItem(t);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup; any other layout manager keeps its default
        // sizing.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new SlideBarSpanSizeLookup());
        }
    }

    /**
     * Every row asks for 10 spans, so in a grid with a span count of 10 each row fills a whole
     * line.
     */
    public class SlideBarSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            //  每项固定占10个span
            return 10;
        }

    }
}

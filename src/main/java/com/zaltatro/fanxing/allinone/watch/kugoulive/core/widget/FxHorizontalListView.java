/*
 * Lays an adapter's items out in one horizontal row inside a scrolling view, and rebuilds the
 * whole row whenever the adapter is set or reports a change. Setting an adapter moves the data
 * observer from the old adapter to the new one. Each rebuilt item gets a click handler that passes
 * its position and id to the listener.
 */
package com.zaltatro.fanxing.allinone.watch.kugoulive.core.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：按 adapter 的条目横排出所有项，点击某项时回调 OnItemClickListener（parent 为 null）
 */
public class FxHorizontalListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public FxHorizontalListView(Context context) {
        this(context, null);
    }

    public FxHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow wider than this view, which is what gives it
        // something to scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setHorizontalScrollBarEnabled(false);
    }

    public void setListAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // This runs even for a null adapter, so clearing the adapter also empties the row.
        populate();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void populate() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No view is recycled: every rebuild asks the adapter for fresh views and passes null
            // as the old one.
            final View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The item id is read when the click happens, from whichever adapter is
                        // set at that moment.
                        itemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(item);
        }
    }
}

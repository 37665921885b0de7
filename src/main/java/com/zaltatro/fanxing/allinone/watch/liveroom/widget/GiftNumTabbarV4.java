/*
 * Builds a horizontal row of text tabs from a list of items and keeps at most one of them
 * highlighted. setData copies the list, replaces every child with a new TextView, and applies the
 * stored selection index again. A selection therefore survives a data refresh when the index is
 * still in range. A click first highlights the tab through selectTab, then reports the tab's index
 * and text to the listener if one is set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼数量的一排标签：每个标签一个数字或文字，点中时告诉监听者它的位置与文字；被选中的高亮
 */
public class GiftNumTabbarV4 extends LinearLayout {

    public static class TabItem {
        public String text;

        public TabItem(String text) {
            this.text = text;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index, String txt);
    }

    private final List<TabItem> items = new ArrayList<>();
    private OnTabClickListener listener;
    /**
     * Index of the highlighted tab. -1, the start value, or any index outside the children matches
     * no tab, so none is highlighted.
     */
    private int selected = -1;

    public GiftNumTabbarV4(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public GiftNumTabbarV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<TabItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        removeAllViews();
        // 10 dp in pixels, truncated. On a density-2.0 screen this gives 20 px of side padding and
        // 10 px at top and bottom.
        int padding = (int) (getResources().getDisplayMetrics().density * 10);
        for (int i = 0; i < items.size(); i++) {
            // The click handler captures this final copy of the loop index. items is read at click
            // time, so the handler reports the text from whatever list setData stored last.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).text);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                    if (listener != null) {
                        listener.onTabClick(index, items.get(index).text);
                    }
                }
            });
            addView(tab);
        }
        // Highlights the previous selection against the new children. If the new list is shorter,
        // for example selected 5 with 3 tabs, no tab is highlighted but selected stays 5.
        selectTab(selected);
    }

    public void selectTab(int index) {
        selected = index;
        // Every child is cast to TextView, so only the tabs added by setData may be children of
        // this layout.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean on = i == index;
            // Sets the selected state and explicit colors: white text on a pink-red fill when on,
            // grey text on transparent when off.
            tab.setSelected(on);
            tab.setTextColor(on ? Color.WHITE : Color.parseColor("#666666"));
            tab.setBackgroundColor(on ? Color.parseColor("#FF4A6B") : Color.TRANSPARENT);
        }
    }
}

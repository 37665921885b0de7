/*
 * Shows a focusable popup listing the given strings, draws one row as selected in bold, and
 * reports which row was tapped. The popup and its rows are built once, lazily on the first show;
 * later shows reuse them and only move the selection. Tapping a row passes its index to the item
 * listener and then closes the popup. Each dismissal is forwarded to dismissListener when one is
 * set.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

public class FilterPopup implements View.OnClickListener {
    private Context context;
    private View[] itemViews;
    private String[] items;
    private com.zaltatro.fanxing.allinone.base.famp.ui.popup.CommonPopup popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private OnItemClickListener itemClickListener;

    public FilterPopup(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Builds only once; later calls return immediately and keep the existing rows.
     */
    private void createPopup() {
        if (popupWindow != null) return;
        View contentView = View.inflate(context, R.layout.fx_filter_popup, null);
        LinearLayout itemContainer = (LinearLayout) contentView.findViewById(R.id.fx_container_layout);
        // With null items the popup gets an empty container and itemViews stays null, so selection
        // and row clicks do nothing.
        if (items != null) {
            itemViews = new View[items.length];
            for (int i = 0; i < items.length; i++) {
                View itemView = View.inflate(context, R.layout.fx_filter_popup_item, null);
                TextView textView = (TextView) itemView.findViewById(R.id.fx_filter_popup);
                textView.setText(items[i]);
                // The last row hides its divider line.
                if (i == items.length - 1) {
                    itemView.findViewById(R.id.fx_filter_line_popup).setVisibility(View.GONE);
                }
                itemContainer.addView(itemView);
                itemViews[i] = itemView;
                // Every row reports clicks to this class, which looks up the row's index in
                // onClick.
                itemView.setOnClickListener(this);
            }
        }
        popupWindow = com.zaltatro.fanxing.allinone.base.famp.ui.popup.CommonPopup
                .create()
                .setContentView(contentView)
                .setFocusable(true)
                .build();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });
    }

    public void show(View anchor, int xoff, int yoff, int gravity, int selectedIndex) {
        if (anchor == null) return;
        createPopup();
        // Selection is applied after createPopup because selectItem needs itemViews to exist.
        selectItem(selectedIndex);
        popupWindow.showAtAnchor(anchor, xoff, yoff, gravity);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Selects and bolds the row at selectedIndex and clears all the others; an index outside the
     * rows, such as -1, leaves every row unselected.
     */
    public void selectItem(int selectedIndex) {
        if (itemViews == null) return;
        for (int i = 0; i < itemViews.length; i++) {
            View itemView = itemViews[i];
            if (itemView == null) continue;
            TextView textView = (TextView) itemView.findViewById(R.id.fx_filter_popup);
            if (i == selectedIndex) {
                itemView.setSelected(true);
                if (textView != null) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                itemView.setSelected(false);
                if (textView != null) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (itemViews != null && itemClickListener != null) {
            for (int i = 0; i < itemViews.length; i++) {
                View child = itemViews[i];
                // The tapped row is found by identity, comparing the clicked view with each stored
                // row.
                if (v == child && child != null) {
                    itemClickListener.onItemClick(v, i);
                    break;
                }
            }
        }
        // The popup closes on every click, even when no listener is set.
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View child, int index);
    }
}

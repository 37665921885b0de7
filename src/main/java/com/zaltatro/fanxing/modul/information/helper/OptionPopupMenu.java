/*
 * Wraps a FampPopupWindow as a vertical option menu built from the labels given at construction.
 * The window and one row per label are inflated lazily on the first showAt and reused afterwards,
 * with itemViews indexed the same as labels. showAt applies the selected index before showing.
 * Clicking a row looks up its index, reports it to the ItemClickListener and then dismisses the
 * menu. Dismissal from any cause goes through the window's dismiss listener.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.famp.ui.popup.FampPopupWindow;
import com.zaltatro.fanxing.res.ResourceIds;

public class OptionPopupMenu implements View.OnClickListener {

    /**
     * Null until buildPopup runs; the null checks let isShowing and dismiss be called before the
     * menu was ever shown.
     */
    private FampPopupWindow popupWindow;

    private String[] labels;
    /**
     * Rows in label order, so a row's array index is the position reported to the click listener;
     * null until built, and null when labels is null.
     */
    private View[] itemViews;

    private Context context;

    public OptionPopupMenu(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    private void buildPopup() {
        // Built only once; later calls reuse the same window and rows.
        if (popupWindow == null) {
            View contentView = View.inflate(context, ResourceIds.LayoutIds.optionPopupMenu, null);
            LinearLayout containerLayout = contentView.findViewById(ResourceIds.IdRes.optionContainer);
            if (labels != null) {
                itemViews = new View[labels.length];
                for (int i = 0; i < labels.length; i++) {
                    View itemView = View.inflate(context, ResourceIds.LayoutIds.optionPopupMenuItem, null);
                    TextView titleTxt = itemView.findViewById(ResourceIds.IdRes.optionTitle);
                    titleTxt.setText(labels[i]);
                    // The last row hides its divider so no line trails the final option.
                    if (i == labels.length - 1) {
                        itemView.findViewById(ResourceIds.IdRes.optionDivider).setVisibility(View.GONE);
                    }
                    containerLayout.addView(itemView);
                    itemViews[i] = itemView;
                    // All rows share this instance as listener; onClick tells them apart by
                    // reference.
                    itemView.setOnClickListener(this);
                }
            }

            popupWindow = FampPopupWindow.builder()
                    .setContentView(contentView)
                    .setFocusable(true)
                    .build();
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
        }
    }

    public void showAt(View anchor, int xOff, int yOff, int gravity, int selected) {
        if (anchor == null) {
            return;
        }

        buildPopup();
        // Runs after buildPopup, since highlighting before the rows exist does nothing.
        highlightItem(selected);
        popupWindow.show(anchor, xOff, yOff, gravity);
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void highlightItem(int selected) {
        if (itemViews == null) {
            return;
        }

        // Only the row at selected is marked selected and bold; an index out of range, such as -1,
        // leaves every row normal.
        for (int i = 0; i < itemViews.length; i++) {
            View itemView = itemViews[i];
            if (itemView != null) {
                TextView titleTxt = itemView.findViewById(ResourceIds.IdRes.optionTitle);
                if (i == selected) {
                    itemView.setSelected(true);
                    if (titleTxt != null) {
                        titleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                } else {
                    itemView.setSelected(false);
                    if (titleTxt != null) {
                        titleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }
    }


    private PopupWindow.OnDismissListener dismissListener;

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (itemViews != null) {
            if (itemClickListener != null) {
                // A linear search by reference gives the tapped row's position, e.g. the row of
                // the second label reports 1.
                for (int i = 0; i < itemViews.length; i++) {
                    View itemView = itemViews[i];
                    if (v == itemView) {
                        if (itemView != null) {
                            itemClickListener.onItemClick(v, i);
                        }
                        break;
                    }
                }
            }
        }
        // Dismisses after any click, even without a listener or when no row matches.
        dismiss();
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

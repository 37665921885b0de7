package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * The list of gift counts over a gift panel's count: a tap on one hands it to the listener and closes the list.
 */
public class GiftCountPopup extends PopupWindow implements GiftCountSelector {

    /** The counts offered, from the largest down: the gift count list of the party room's panel (GiftCountDelegate). */
    private static final int[] COUNTS = {9999, 1314, 520, 188, 66, 1};

    private final Activity activity;
    private final LinearLayout listView;
    private OnCountSelectedListener listener;
    private boolean limited;
    private int maxCount;

    public GiftCountPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setBackgroundColor(Color.parseColor("#E6222222"));
        setContentView(listView);
        setWidth(DisplayUtils.dp2px(activity, 100));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void setOnCountSelectedListener(OnCountSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMaxCount(boolean limited, int max) {
        this.limited = limited;
        this.maxCount = max;
    }

    /**
     * Shows the counts at x, y from the bottom right of the view with the id anchorId (View.NO_ID: of the
     * page's window); a limited list offers only the counts up to its max, and the max itself.
     */
    public void show(int x, int anchorId, int y) {
        listView.removeAllViews();
        if (limited && maxCount > 0 && !contains(maxCount)) {
            addCount(maxCount);
        }
        for (int count : COUNTS) {
            if (!limited || count <= maxCount) {
                addCount(count);
            }
        }
        View anchor = anchorId != View.NO_ID ? activity.findViewById(anchorId) : null;
        if (anchor == null) {
            anchor = activity.getWindow().getDecorView();
        }
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, x, y);
    }

    private static boolean contains(int count) {
        for (int c : COUNTS) {
            if (c == count) {
                return true;
            }
        }
        return false;
    }

    private void addCount(final int count) {
        TextView item = new TextView(activity);
        item.setText(String.valueOf(count));
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(activity, 8);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setGiftCount(count);
                }
                dismiss();
            }
        });
        listView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

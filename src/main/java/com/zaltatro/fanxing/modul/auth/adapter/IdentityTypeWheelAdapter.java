/*
 * Feeds a wheel view with identity type names. setData copies the list into the adapter's own
 * list, and getItemsCount and getItem read that list by index. setSelectedIndex marks one index to
 * draw in COLOR_SELECTED, and getItemIndex clamps a wheel position into the list's range.
 */
package com.zaltatro.fanxing.modul.auth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.wheel.WheelViewAdapter;
import com.zaltatro.fanxing.modul.auth.entity.IdentityTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份类型滚轮：显示类型名称，选中项用主题色。滚轮位置即数据下标。
 */
public class IdentityTypeWheelAdapter implements WheelViewAdapter {
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#FF4D6A");

    private final Context context;
    private final List<IdentityTypeEntity> data = new ArrayList<>();
    /**
     * -1 means no item is highlighted, because getItem never passes -1 as an index to compare.
     */
    private int selectedIndex = -1;

    public IdentityTypeWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IdentityTypeEntity> types) {
        // Cleared first, so a new list replaces the old one and never appends; null leaves the
        // list empty.
        data.clear();
        if (types != null) {
            data.addAll(types);
        }
    }

    /** The data index at a wheel position, kept within the data. */
    public int getItemIndex(int position) {
        // Example: with 3 items, position 5 gives 2 and -1 gives 0; an empty list also gives 0
        // though no item exists there.
        if (data.isEmpty() || position < 0) {
            return 0;
        }
        return Math.min(position, data.size() - 1);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getItemsCount() {
        return data.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView; any other view is replaced by a new
        // TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setSingleLine(true);
        // An out-of-range index shows empty text instead of throwing.
        IdentityTypeEntity type = index >= 0 && index < data.size() ? data.get(index) : null;
        view.setText(type != null ? type.getName() : "");
        // The color is set on every call, so a reused view loses an older highlight.
        view.setTextColor(index == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        return view;
    }
}

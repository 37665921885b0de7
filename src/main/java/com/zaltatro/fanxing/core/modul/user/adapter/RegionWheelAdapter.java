package com.zaltatro.fanxing.core.modul.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.wheel.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of a region wheel (provinces or cities); the selected one stands out in the theme
 * colour. The wheel's positions are the data's indexes.
 */
public class RegionWheelAdapter implements WheelViewAdapter {
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#FF4D6A");

    private final Context context;
    private final List<String> data = new ArrayList<>();
    private int selectedIndex = -1;
    private int textSize = 20;

    public RegionWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> names) {
        data.clear();
        if (names != null) {
            data.addAll(names);
        }
    }

    /** The data index at a wheel position, kept within the data. */
    public int getDataIndex(int position) {
        if (data.isEmpty() || position < 0) {
            return 0;
        }
        return Math.min(position, data.size() - 1);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** In sp. */
    public void setTextSize(int size) {
        textSize = size;
    }

    @Override
    public int getItemsCount() {
        return data.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setSingleLine(true);
        view.setText(index >= 0 && index < data.size() ? data.get(index) : "");
        view.setTextColor(index == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        return view;
    }
}

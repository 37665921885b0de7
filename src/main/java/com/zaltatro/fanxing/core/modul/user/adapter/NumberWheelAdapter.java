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
 * The numbers of a wheel picker; the selected one stands out in the theme colour.
 */
public class NumberWheelAdapter implements WheelViewAdapter {
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#FF4D6A");

    private final Context context;
    private final List<Integer> data = new ArrayList<>();
    private int selectedValue = Integer.MIN_VALUE;

    public NumberWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Integer> values) {
        data.clear();
        if (values != null) {
            data.addAll(values);
        }
    }

    public void setSelectedValue(Integer value) {
        selectedValue = value != null ? value : Integer.MIN_VALUE;
    }

    /** The value at the wheel position, or null outside the data. */
    public Integer getValue(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemsCount() {
        return data.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        Integer value = getValue(index);
        view.setText(value != null ? String.valueOf(value) : "");
        view.setTextColor(value != null && value == selectedValue ? COLOR_SELECTED : COLOR_NORMAL);
        return view;
    }
}

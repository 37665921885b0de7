/*
 * Lays out each VIP cell as a vertical pair: the emoticon picture from the base adapter's
 * createCell and bindImage, over a small label. Only the first cell of each run of one category
 * gets a label.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.EmoticonEntity;

import java.util.List;

/**
 * The VIP grid of the emoticon panel: a picture a cell, and under the first emoticon of each
 * category the category's name, so the grid reads as groups.
 */
public class VipEmoticonAdapter extends EmoticonAdapter {

    public VipEmoticonAdapter(Context context, List<EmoticonEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(createCell());
            TextView label = new TextView(context);
            label.setTextSize(10);
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
        }
        EmoticonEntity entity = getItem(position);
        // Relies on the child order built above: child 0 is the picture, child 1 is the label.
        bindImage((ImageView) cell.getChildAt(0), entity);
        TextView label = (TextView) cell.getChildAt(1);
        // A label appears where the category differs from the previous position's. Categories A,
        // A, B give labels A, empty, B, and a null or empty category gets no label.
        boolean anchor = !TextUtils.isEmpty(entity.category)
                && (position == 0 || !TextUtils.equals(entity.category, getItem(position - 1).category));
        // The empty text clears the old label of a recycled cell.
        label.setText(anchor ? entity.category : "");
        return cell;
    }
}

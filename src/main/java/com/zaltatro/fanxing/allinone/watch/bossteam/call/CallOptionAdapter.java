/*
 * Backs the filter pop-up's list of option labels. The selected row is drawn in bold, darker text,
 * and every row but the last shows a divider. setSelectedPosition stores the index and redraws,
 * and rows are recycled through a holder kept in each view's tag.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.resource.ResIds;

public class CallOptionAdapter extends BaseListAdapter<String> {

    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first option is highlighted until another is picked.
     */
    private int selectedPosition;

    public CallOptionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ResIds.LayoutRes.boss_call_filter_item, null);
            holder = new OptionViewHolder();
            holder.label = (TextView) convertView.findViewById(ResIds.IdRes.boss_call_filter_item_text);
            holder.divider = convertView.findViewById(ResIds.IdRes.boss_call_filter_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        holder.label.setText(getItem(position));
        // Example: with three options, rows 0 and 1 show a divider and row 2 does not.
        if (position < getCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        if (position == selectedPosition) {
            holder.label.setTextColor(Color.parseColor("#101010"));
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.label.setTextColor(Color.parseColor("#333333"));
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class OptionViewHolder {
        public TextView label;
        public View divider;
    }
}

/*
 * Shows a section heading with an optional subtitle. Each bind first restores the default 16sp
 * dark title and 13sp grey subtitle styles, then lets RoomLayoutHelper apply the entity's own
 * colour and size. An empty subtitle hides the subtitle view.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

public class CategoryTitleViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView subTitleView;

    public CategoryTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.fx_tv_title);
        subTitleView = (TextView) itemView.findViewById(R.id.fx_tv_sub_title);
    }

    public void bind(CategoryTitle data) {
        // Null data leaves whatever the views showed from a previous bind.
        if (data == null) {
            return;
        }
        // Defaults go on before setTextStyle, so it only has to override them for this entity.
        applyTitleStyle();
        titleView.setText(data.title);
        RoomLayoutHelper.setTextStyle(titleView, data.fontColor, data.fontSize);
        if (!TextUtils.isEmpty(data.subTitle)) {
            subTitleView.setText(data.subTitle);
            subTitleView.setVisibility(View.VISIBLE);
            RoomLayoutHelper.setTextStyle(subTitleView, data.subFontColor, data.subFontSize);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    private void applyTitleStyle() {
        titleView.setTextColor(titleView.getResources().getColor(R.color.fa_c_101010));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subTitleView.setTextColor(titleView.getResources().getColor(R.color.fa_c_888888));
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
}

/*
 * Shows a column title with an optional "more" area that appears only when the entity's hasMore is
 * positive. The caller supplies the click action for that area through setMoreClickListener or
 * setClickListener.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;

/**
 * 包含标题和查看更多
 */
public class TitleMoreViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private View moreLayout;

    public static TitleMoreViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with the parent but without attaching gives the root the parent's layout
        // params and leaves attachment to the RecyclerView.
        View root = inflater.inflate(R.layout.fx_cate_title_more_item, parent, false);
        return new TitleMoreViewHolder(root);
    }

    public TitleMoreViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.fx_tv_title);
        moreLayout = itemView.findViewById(R.id.fx_more_layout);
    }

    public void bind(TitleMoreEntity data) {
        // Null data clears the title and hides the more area instead of keeping the previous
        // column's content.
        if (data == null) {
            titleView.setText("");
            moreLayout.setVisibility(View.GONE);
            return;
        }
        // The 16sp dark title style is reapplied on each bind.
        applyTitleStyle();
        titleView.setText(data.colomnTitle);
        // A hasMore of zero or less hides the more area.
        if (data.hasMore > 0) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }

    private void applyTitleStyle() {
        titleView.setTextColor(titleView.getResources().getColor(R.color.fa_c_101010));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    public void setClickListener(View.OnClickListener listener) {
        setMoreClickListener(listener);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        // A layout without the more view gets no listener.
        if (moreLayout != null) {
            moreLayout.setOnClickListener(listener);
        }
    }
}

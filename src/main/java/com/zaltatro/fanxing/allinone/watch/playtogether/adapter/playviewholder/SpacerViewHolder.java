/*
 * Row holder whose only job is to set its spacer's height: 70 dp when isLarge, otherwise 20 dp,
 * converted to pixels for the screen density.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class SpacerViewHolder extends RecyclerView.ViewHolder {

    public SpacerViewHolder(View itemView, boolean isLarge) {
        super(itemView);
        View spacer = itemView.findViewById(R.id.view_spacer);
        if (spacer != null) {
            spacer.getLayoutParams().height = DisplayUtils.dip2px(itemView.getContext(), isLarge ? 70.0f : 20.0f);
        }
    }

}

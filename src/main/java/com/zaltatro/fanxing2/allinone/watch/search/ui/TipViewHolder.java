/*
 * Shows a tip row whose text is a string resource formatted with the search keywords, and sizes
 * the row either to fill its parent or to a fixed height.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class TipViewHolder extends RecyclerView.ViewHolder {


    private TextView tipView;

    public TipViewHolder(View itemView) {
        super(itemView);
        tipView = (TextView) itemView.findViewById(R.id.search_tip_text);
    }

    /**
     * Formats the R.string.search_keyword_tip resource with keywords, then applies the height
     * choice.
     */
    public void bind(String keywords,boolean fullHeight){
        tipView.setText(itemView.getResources().getString(R.string.search_keyword_tip,keywords));
        setFullHeight(fullHeight);
    }

    /**
     * Changes the row's existing layout params in place: fullHeight gives MATCH_PARENT, otherwise
     * 200dp converted to pixels for the device.
     */
    public void setFullHeight(boolean fullHeight){
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (fullHeight){
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            lp.height = DisplayUtils.dip2px(itemView.getContext(),200.0F);
        }
    }
}

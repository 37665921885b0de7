/*
 * Binds the "more" button row, choosing its right-hand icon from the item's isSelected flag.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate;

import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlidBarMoreButtonEntity;

/**
 * 更多按钮
 */
public class SlideBarMoreButtonDelegate extends BaseViewDelegate<SlidBarMoreButtonEntity> {
    @Override
    public void bindView(ViewHolder holder, SlidBarMoreButtonEntity item, int position) {
        TextView btnSwitch = (TextView) holder.getView(R.id.slide_bar_more_button_switch);
        int dredowable = 0;
        // Each branch picks its own right-side icon and also resets the button text.
        if (item.isSelected) {
            dredowable = R.drawable.slide_bar_more_button_selected_icon;
            btnSwitch.setText("");
        } else {
            dredowable = R.drawable.slide_bar_more_button_normal_icon;
            btnSwitch.setText("");
        }
        // The icon goes in the right slot at its intrinsic size. Passing 0 for left, top and
        // bottom leaves no drawable in those slots.
        btnSwitch.setCompoundDrawablesWithIntrinsicBounds(0, 0, dredowable, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.slide_bar_more_button_item;
    }

    @Override
    public int getRootViewId() {
        return R.id.slide_bar_more_button_root;
    }
}

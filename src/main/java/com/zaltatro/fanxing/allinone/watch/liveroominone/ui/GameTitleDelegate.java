package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabTitleEntity;

/**
 * A title row of the side bar's lists: the title's text, with a divider above it where the title
 * asks for one.
 */
public class GameTitleDelegate extends BaseViewDelegate<MoreSlideTabTitleEntity> {

    @Override
    public void bindView(ViewHolder holder, MoreSlideTabTitleEntity item, int position) {
        ((TextView) holder.getView(R.id.slide_bar_title_text)).setText(item.getTitle());
        holder.getView(R.id.slide_bar_title_divider).setVisibility(item.isDividerVisibility() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.slide_bar_title_item;
    }
}

/*
 * Binds the message-center row with the tips title and the cover of the first activity, using a
 * default cover as placeholder.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarMessageCenterEntity;

/**
 * 消息中心
 */
public class SlideBarMessageCenterDelegate extends BaseViewDelegate<SlideBarMessageCenterEntity> {


    @Override
    public void bindView(ViewHolder holder, SlideBarMessageCenterEntity entity, int position) {
        int arrow = R.drawable.slide_bar_message_center_default_cover;
        // An empty entity returns at once, before any view is looked up, so neither the title nor
        // the cover is set or loaded.
        if (entity.isEmpty()) {
            return;
        }
        final Context context = holder.itemView.getContext();
        TextView title = (TextView) holder.getView(R.id.slide_bar_message_center_title);
        title.setText(entity.getTipsTitle());
        ImageView pCover = (ImageView) holder.getView(R.id.slide_bar_message_center_cover);
        // The default cover held in arrow shows until the first activity picture has loaded.
        ImageLoader.with(context)
                .load(entity.getFirstActivityPicUrl())
                .placeholder(arrow)
                .into(pCover);


    }


    @Override
    public int getLayoutId() {
        return R.layout.slide_bar_message_center_item;
    }

    @Override
    public int getRootViewId() {
        return R.id.slide_bar_message_center_root;
    }
}

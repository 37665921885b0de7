/*
 * Binds an activity message row. The title and text are set directly, while the background image
 * loads asynchronously and is applied as the root view's background. The row's entity is stored as
 * the root view's tag, so a load that finishes after the view has been reused for another item is
 * ignored.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity;

public class SlideBarActivityMessageDelegate extends BaseViewDelegate<SlideBarActivityMessageEntity> {


    @Override
    public void bindView(ViewHolder holder, SlideBarActivityMessageEntity item, int position) {
        final Context context = holder.itemView.getContext();
        final View rootView = holder.getView(R.id.slide_bar_activity_message_root);
        final TextView titleView = (TextView) holder.getView(R.id.slide_bar_activity_message_title);
        final TextView contentView = (TextView) holder.getView(R.id.slide_bar_activity_message_content);

        //  设置背景图片
        rootView.setTag(item);
        // The tag is set just before the request starts, so the callback can compare it with the
        // item this request was created for.
        ImageLoader.with(context).load(item.newsBgPic)
                .placeholder(R.drawable.slide_bar_activity_message_default_bg)
                .callback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object result) {
                        // This is an identity check, not equals. If the view was rebound to
                        // another entity in the meantime, the result belongs to the old row and is
                        // dropped.
                        if (rootView.getTag() != item) {
                            return;
                        }
                        // The callback result is cast straight to Bitmap, so this load must
                        // deliver a Bitmap.
                        Bitmap bitmap = (Bitmap) result;
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        rootView.setBackground(bitmapDrawable);
                    }
                })
                .request();

        //  标题与内容
        titleView.setText(item.activityName);
        contentView.setText(item.newsContext);
    }


    @Override
    public int getLayoutId() {
        return R.layout.slide_bar_activity_message_item;
    }

    @Override
    public int getRootViewId() {
        return R.id.slide_bar_activity_message_root;
    }
}

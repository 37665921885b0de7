package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.res.R;

/**
 * A row that is one round image (round_image_item's ImageView); a tap goes to the adapter's item
 * click listener.
 */
public class RoundImageViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public RoundImageViewHolder(View itemView) {
        super(itemView);
    }

    /** Loads the image at url, cropped to a circle; an empty url shows the default avatar. */
    public void bindRoundImage(String url) {
        ImageView imageView = (ImageView) itemView;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_avatar);
            return;
        }
        ImageLoader.with(imageView.getContext()).load(url).placeholder(R.drawable.default_avatar).circleCrop().into(imageView);
    }
}

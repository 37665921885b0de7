/*
 * Fills a SimpleRoomViewHolder card from an MV video entity: title and nickname texts, a cover
 * loaded at the laid-out size, an optional top-left tag and, outside HomeListAdapter, column
 * margins. bind runs these steps in a fixed order, after storing the position as the item's tag.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainFrameCardAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

public class MvVideoViewHolder extends SimpleRoomViewHolder {
    private Context context;
    private MainFrameCardAdapter adapter;

    public MvVideoViewHolder(MainFrameCardAdapter adapter, View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.adapter = adapter;
    }

    public void bind(MvVideoEntity data, int pos) {
        this.itemView.setTag(Integer.valueOf(pos));
        hideViews();
        bindTexts(data);
        bindCover(data);
        bindTags(data);
        bindMargins(data, pos);
    }

    private void bindTexts(MvVideoEntity data) {
        if (data != null) {
            this.labelNameTv.setVisibility(View.VISIBLE);
            this.labelNameTv.setText(data.title);
            this.userNameTv.setVisibility(View.VISIBLE);
            this.userNameTv.setText(data.nickName);
            // An empty nickname shrinks the name line to 1 dp instead of 16 dp; the params are set
            // again so the new height takes effect.
            ViewGroup.LayoutParams lp = this.userNameTv.getLayoutParams();
            if (TextUtils.isEmpty(data.nickName)) {
                if (lp != null) {
                    lp.height = ScreenUtils.dip2px(this.userNameTv.getContext(), 1.0F);
                }
            } else if (lp != null) {
                lp.height = ScreenUtils.dip2px(this.userNameTv.getContext(), 16.0F);
            }
            if (lp != null) {
                this.userNameTv.setLayoutParams(lp);
            }
        } else {
            // Null data hides and clears both texts, so a recycled view shows nothing stale.
            this.labelNameTv.setVisibility(View.GONE);
            this.labelNameTv.setText("");
            this.userNameTv.setVisibility(View.GONE);
            this.userNameTv.setText("");
        }
    }

    /**
     * A null data hides the tag label.
     */
    private void bindTags(MvVideoEntity data) {
        if (data != null && data.tags != null && !data.tags.isEmpty()) {
            this.leftTopLabelTv.setVisibility(View.VISIBLE);
            RoomLayoutHelper.bindTagViews(data.tags, this.leftTopLabelTv);
            return;
        }
        this.leftTopLabelTv.setVisibility(View.GONE);
    }

    private void bindCover(MvVideoEntity data) {
        this.coverIv.setVisibility(View.VISIBLE);
        // The cover stays visible in every case; null data clears both the image and the
        // remembered URL.
        if (data == null) {
            this.coverIv.setImageDrawable(null);
            this.coverIv.setTag(R.id.fa_image_2, null);
            return;
        }
        int[] size = RoomLayoutHelper.layoutThreeViews(this.itemView, (View) null, (View) this.coverIv, data.scale);
        // Example: a laid-out size of 360 by 203 gives the suffix 360x203 for the sized cover URL.
        final String sizeStr = size[0] + "x" + size[1];
        final String imageUrl = ImageUrlHelper.getUrlWithSize(data.cover, sizeStr);
        // The tag under fa_image_2 holds the URL of the last load that reported a result. It is
        // written only in the callback, so a load that never reports leaves it unchanged, and the
        // next bind loads again.
        String tagUrl = (String) this.coverIv.getTag(R.id.fa_image_2);
        if (!TextUtils.isEmpty(imageUrl)) {
            // 与上次加载的地址相同时不重复加载
            if (!TextUtils.isEmpty(tagUrl) && imageUrl.equals(tagUrl)) {
                return;
            }
            ImageLoader.with(this.coverIv.getContext()).load(imageUrl).placeholder(R.color.fa_c_ddebee).callback(new FaImageCallback() {
                @Override
                public void onResult(Object result) {
                    applyDrawable((Drawable) result);
                }

                public void applyDrawable(Drawable drawable) {
                    MvVideoViewHolder.this.coverIv.setTag(R.id.fa_image_2, imageUrl);
                }
            }).into(this.coverIv);
            return;
        }
        // An empty URL shows the placeholder colour and forgets the last URL, so a later valid URL
        // always loads.
        this.coverIv.setImageResource(R.color.fa_c_ddebee);
        this.coverIv.setTag(R.id.fa_image_2, null);
    }

    private void bindMargins(MvVideoEntity data, int position) {
        // Holders in a HomeListAdapter keep their margins untouched.
        if (this.itemView == null || data == null || (this.adapter instanceof HomeListAdapter)) {
            return;
        }
        // The parity of the data position sets the last argument: data position 4 passes true, 5
        // passes false.
        int itemPosition = this.adapter.getDataPosition(position);
        RoomLayoutHelper.setMargins(this.itemView, true, itemPosition % 2 == 0);
    }
}

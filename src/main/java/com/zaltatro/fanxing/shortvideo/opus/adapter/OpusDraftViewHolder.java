/*
 * Shows one card that sums up all video drafts: a draft count, a line of text with the pending
 * count, a white-tinted draft icon and the first draft's cover. OpusAdapter creates it for the
 * drafts row and calls bindDrafts with the full list on every bind.
 */
package com.zaltatro.fanxing.shortvideo.opus.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.shortvideo.common.utils.DrawableUtils;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;

import java.util.List;

public class OpusDraftViewHolder extends RecyclerView.ViewHolder {
    private RoundedImageView coverImage;
    private TextView draftCountText;
    private TextView contentText;
    private ImageView draftImage;
    private int draftPadding;

    public OpusDraftViewHolder(View itemView) {
        super(itemView);
        coverImage = (RoundedImageView) itemView.findViewById(R.id.fx_user_info_opus_item_img);
        draftCountText = (TextView) itemView.findViewById(R.id.fx_user_info_opus_item_draft_num);
        contentText = (TextView) itemView.findViewById(R.id.fx_user_info_draft_item_content_tv);
        draftImage = (ImageView) itemView.findViewById(R.id.fx_user_info_opus_item_draft_img);
        draftPadding = DisplayUtils.dip2px(itemView.getContext(), 5);
    }

    public void bindDrafts(List<VideoDraft> drafts) {
        // A null or empty list leaves the card as it was last bound.
        if (drafts == null || drafts.isEmpty()) return;
        // SRC_IN keeps the icon's shape and replaces its colors with white.
        Drawable drawable = DrawableUtils.tint(draftImage.getDrawable(), Color.WHITE, PorterDuff.Mode.SRC_IN);
        draftImage.setImageDrawable(drawable);
        // Uses the same 247.5dp cover height that OpusAdapter gives tall video items.
        coverImage.getLayoutParams().height = DisplayUtils.dip2px(itemView.getContext(), 247.5F);
        itemView.setPadding(draftPadding, 0, draftPadding, 0);

        draftCountText.setText("草稿箱 " + drafts.size());
        contentText.setText(drafts.size() + "个待发布的视频");
        // Only the first draft's cover is shown.
        String pruducePath = drafts.get(0).getCoverPath();
        // 本地封面需要加上 file:// 前缀
        if (!TextUtils.isEmpty(pruducePath) && !pruducePath.startsWith("http")) {
            pruducePath = "file://" + pruducePath;
        }
        ImageLoader.with(coverImage.getContext()).load(pruducePath).placeholder(R.color.fx_sv_img_emtry).into(coverImage);
    }

}

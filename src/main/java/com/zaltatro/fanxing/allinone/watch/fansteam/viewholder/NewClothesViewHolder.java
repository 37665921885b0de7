/*
 * Chat list view holder for the new outfit message. It loads a cover image with rounded corners,
 * shows the tips text, and sets the action label and the click behavior from the content's finish
 * flag and opType. Clicks are passed to a ClothesActionListener set with setListener. applyTheme
 * switches the item and button between light and dark resources.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.ChatNewClothesEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders;

public class NewClothesViewHolder extends ChatViewHolders.BaseMsgViewHolder {
    public ImageView coverImage;
    public TextView tipsText;
    public TextView actionText;
    /**
     * Read when the click happens, so it can be set after bind; while it is null, clicks do
     * nothing.
     */
    public ClothesActionListener listener;

    public NewClothesViewHolder(View view) {
        super(view);
        coverImage = (ImageView) view.findViewById(R.id.fa_new_clothes_image);
        tipsText = (TextView) view.findViewById(R.id.fa_new_clothes_tips);
        actionText = (TextView) view.findViewById(R.id.fa_new_clothes_action);
    }

    public void bind(final ChatNewClothesEntity entity) {
        if (entity == null || entity.content == null) {
            return;
        }
        // The corner radius of 7 dp is converted to pixels for the current display.
        ImageLoader.with(itemView.getContext())
                .load(entity.content.finishImg)
                .setCornerRadius(DisplayUtils.dip2px(itemView.getContext(), 7.0f))
                .into(coverImage);

        tipsText.setText(entity.content.tips);
        // The like type gets the like label, the download type gets the look label, and any other
        // type gets an empty label.
        String actionTitle = entity.content.opType == ChatNewClothesEntity.ACTION_TYPE_LIKE ? "点个赞" : (entity.content.opType == ChatNewClothesEntity.ACTION_TYPE_DOWNLOAD_RES ? "去看看" : "");
        // Unfinished content always shows the look label, matching the download that a click on it
        // starts.
        actionText.setText(entity.content.finish ? actionTitle : "去看看");
        // A new listener is set on each bind and captures this entity, so a recycled holder acts
        // on its latest data.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String url = entity.content.url;
                    // Finished with like calls onLike; finished with download calls
                    // onDownload(url); finished with any other type does nothing, which matches
                    // its empty label; unfinished always calls onDownload(url).
                    if (entity.content.finish) {
                        if (entity.content.opType == ChatNewClothesEntity.ACTION_TYPE_LIKE) {
                            listener.onLike();
                        } else if (entity.content.opType == ChatNewClothesEntity.ACTION_TYPE_DOWNLOAD_RES) {
                            listener.onDownload(url);
                        }
                    } else {
                        listener.onDownload(url);
                    }
                }
            }
        });
    }

    public void setListener(ClothesActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void applyTheme(boolean is_host) {
        // Any exception while applying colors or backgrounds is caught and discarded.
        try {
            if (is_host) {
                tipsText.setTextColor(Color.parseColor("#666666"));
                itemView.setBackgroundResource(R.drawable.fa_new_clothes_bg_light);

                actionText.setTextColor(Color.parseColor("#ffffff"));
                actionText.setBackgroundResource(R.drawable.fa_new_clothes_btn_bg_light);

            } else {
                tipsText.setTextColor(Color.parseColor("#ffffff"));
                itemView.setBackgroundResource(R.drawable.fa_new_clothes_bg_dark);

                actionText.setTextColor(Color.parseColor("#101010"));
                actionText.setBackgroundResource(R.drawable.fa_new_clothes_btn_bg_dark);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Implemented by the chat host; onDownload gets the content url for both the finished download
     * case and every unfinished case.
     */
    public interface ClothesActionListener {
        public void onLike();

        public void onDownload(String url);
    }
}

/*
 * Holds and fills one row of a radio list, built by create from the radioItem layout. The
 * constructor finds the row's views and sends a tap anywhere on the row to the adapter's
 * item-click listener with the current adapter position. bindData fills the name, play count,
 * new-episode label and episode count, and loads the cover image. The cover carries a tag with the
 * URL last loaded into it, so rebinding the same item does not load its cover again.
 */
package com.zaltatro.fanxing.modul.information.radio;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.resource.ResourceIds;

public class RadioItemHolder extends BaseAdapter2.BaseViewHolder<RadioEntity> {

    public static RadioItemHolder create(LayoutInflater inflater, ViewGroup group) {
        // Inflated with attachToRoot false, so the row is not added to group here; group only
        // supplies the layout parameters.
        View view = inflater.inflate(ResourceIds.LayoutIds.radioItem, group, false);
        return new RadioItemHolder(view);
    }

    RoundedImageView cover;
    TextView nameView;
    TextView playCountView;
    TextView updateCountView;
    TextView episodeCountView;

    public RadioItemHolder(View itemView) {
        super(itemView);
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after this holder was built
                    // still receives clicks.
                    BaseAdapter2.OnItemClickListener listener = getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
            cover = itemView.findViewById(ResourceIds.IdRes.radioCover);
            nameView = itemView.findViewById(ResourceIds.IdRes.radioName);
            updateCountView = itemView.findViewById(ResourceIds.IdRes.radioUpdateCount);
            playCountView = itemView.findViewById(ResourceIds.IdRes.radioPlayCount);
            episodeCountView = itemView.findViewById(ResourceIds.IdRes.radioEpisodeCount);
        }
    }

    @Override
    public void bindData(RadioEntity item) {
        if (itemView == null)
            return;
        // The bound item is stored as the row's tag, null included.
        itemView.setTag(item);
        // A null item resets every view to empty or zero and clears the URL tag, so the next item
        // with a cover always loads it.
        if (item == null) {
            cover.setImageResource(ResourceIds.ColorRes.radioCoverPlaceholder);
            cover.setTag(ResourceIds.IdRes.radioCover, null);
            nameView.setText("");
            updateCountView.setText("0更新");
            updateCountView.setVisibility(View.GONE);
            playCountView.setText("0");
            episodeCountView.setText("0集");
            return;
        }
        nameView.setText(item.name);
        playCountView.setText(NumberFormatUtils.formatCount(item.playCnt));
        // A positive new count shows, for example, 5 as 5更新; zero or less hides the label.
        if (item.newCount > 0) {
            updateCountView.setText(String.format("%d更新", item.newCount));
            updateCountView.setVisibility(View.VISIBLE);
        } else {
            updateCountView.setText("0更新");
            updateCountView.setVisibility(View.GONE);
        }
        episodeCountView.setText(String.format("%d集", item.count));
        // Copied to a final local so the anonymous callback below can use it.
        final ImageView cover = this.cover;
        // The cover's tag holds the URL of the image currently loaded into it
        String tag = (String) cover.getTag(ResourceIds.IdRes.radioCover);
        String newUrl = item.pic;
        if (!TextUtils.isEmpty(newUrl)) {
            final String url = ImageUrlHelper.getSizedUrl(1, newUrl);
            // Loads only when the sized URL differs from the tagged one; rebinding the same item
            // after a successful load finds equal strings and keeps the current image.
            if (TextUtils.isEmpty(tag) || !url.equals(tag)) {
                ImageLoader.with(itemView.getContext())
                        .load(url).placeholder(ResourceIds.ColorRes.radioCoverPlaceholder)
                        .listener(new FaImageCallback() {
                            @Override
                            public void onResult(Object drawable) {
                                applyDrawable((Drawable) drawable);
                            }

                            private void applyDrawable(Drawable drawable) {
                                // The tag is written only when a result arrives, so rebinding
                                // before then starts the same load again.
                                cover.setTag(ResourceIds.IdRes.radioCover, url);
                            }

                            @Override
                            public void onError(boolean ready) {
                                super.onError(ready);
                                // Clearing the tag on error makes the next bind try the load
                                // again.
                                cover.setTag(ResourceIds.IdRes.radioCover, null);
                            }
                        })
                        .into(cover);

            }
        } else {
            // Without a picture URL the placeholder is shown and the tag cleared, so a later bind
            // with a URL loads it.
            this.cover.setImageResource(ResourceIds.ColorRes.radioCoverPlaceholder);
            this.cover.setTag(ResourceIds.IdRes.radioCover, null);
        }
    }
}

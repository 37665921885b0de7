/*
 * Loads a URL into an ImageView at most once per URL by remembering the last loaded URL in a view
 * tag; an empty URL shows the placeholder and clears the tag.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.resource.R;

public class ImageTagLoader {
    public static void loadImage(final ImageView view, final String url, int placeHolder) {
        if (view == null) {
            return;
        }
        String oldTag = (String) view.getTag(R.id.image_url_tag);
        if (!TextUtils.isEmpty(url)) {
            // The tag is set to the URL only in the load callback, so a load still pending for this
            // URL does not block a second request.
            if (TextUtils.isEmpty(oldTag) || !url.equals(oldTag)) {
                // Clearing the tag drops the record of the previous URL at once, so while this
                // load is pending the view counts as showing neither URL.
                view.setTag(R.id.image_url_tag, null);
                ImageLoader.with(view.getContext()).load(url).placeholder(placeHolder).listener(new FaImageCallback() {
                    @Override
                    public void onResult(Object object) {
                        setTagOnLoaded((Drawable) object);
                    }

                    public void setTagOnLoaded(Drawable drawable) {
                        view.setTag(R.id.image_url_tag, url);
                    }
                }).into(view);
            }
        } else {
            // Resetting the tag here means a later non-empty URL is never skipped as already
            // shown.
            view.setImageResource(placeHolder);
            view.setTag(R.id.image_url_tag, null);
        }
    }
}

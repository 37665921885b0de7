/*
 * Shows a title image taken from the dynamic-resource DrawableCache. Once the image is found, the
 * title area gets its background colour and the image is scaled to the display width. attachView
 * looks up both views by the ids given to the constructor and tries a first load. Each
 * DynamicResEvent retries the load until the drawable is found, after which colorLoaded stops
 * further loads.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;

public class TitleBackgroundDelegate extends MessageFactory {
    private int backgroundId;
    private int imageId;
    private ImageView titleImage;
    private View titleBackground;
    /**
     * Set after the first successful load, so later events leave the image and background
     * untouched.
     */
    private boolean colorLoaded;

    public TitleBackgroundDelegate(Activity delegate, int backgroundId, int imageId) {
        super(delegate);
        this.backgroundId = backgroundId;
        this.imageId = imageId;
    }

    @Override
    public void attachView(View parent) {
        super.attachView(parent);
        if (parent != null) {
            titleBackground = parent.findViewById(backgroundId);
            titleImage = (ImageView) parent.findViewById(imageId);
            loadTitleColor();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Retrying here lets the drawable appear once dynamic resources become available after attach.
     */
    public void onEventMainThread(com.zaltatro.fanxing.dynamicres.DynamicResEvent event) {
        loadTitleColor();
    }

    private void loadTitleColor() {
        // Skips the load when attachView found no image view or the image is already loaded.
        if (titleImage != null && !colorLoaded) {
            try {
                // The image view is made visible before the lookup, so it stays visible even when
                // the drawable is absent.
                titleImage.setVisibility(View.VISIBLE);
                if (titleImage.getContext() != null) {
                    Drawable colorDrawable = DrawableCache.getInstance(titleImage.getContext())
                                                        .getDrawable("fx_play_title_img_color");
                    // A missing drawable leaves the background unset and colorLoaded false, so the
                    // next event tries again.
                    if (colorDrawable != null) {
                        titleImage.setImageDrawable(colorDrawable);
                        colorLoaded = true;
                        if (titleBackground != null) {
                            titleBackground.setBackgroundResource(R.color.play_title_background);
                        }
                        resizeImage(colorDrawable.getIntrinsicWidth(), colorDrawable.getIntrinsicHeight());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resizeImage(int imageWidth, int imageHeight) {
        if (getContext() == null || titleImage == null) {
            return;
        }
        ViewGroup.LayoutParams lp = titleImage.getLayoutParams();
        if (lp != null) {
            // A zero width or height is written into the layout params as is, which also avoids
            // dividing by zero below.
            if (imageHeight == 0 || imageWidth == 0) {
                lp.width = imageWidth;
                lp.height = imageHeight;
            } else {
                int width = DisplayUtils.getDisplayWidth(getContext());
                // 调整为全屏宽，按比例计算高
                lp.width = width;
                // Keeps the aspect ratio: a 750x150 image on a 1080 px wide display becomes
                // 1080x216.
                int height = (int) (width * (imageHeight * 1.0f / imageWidth));
                lp.height = height;
            }
            titleImage.setLayoutParams(lp);
        }
    }
}

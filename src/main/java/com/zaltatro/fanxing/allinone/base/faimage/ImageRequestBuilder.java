package com.zaltatro.fanxing.allinone.base.faimage;

import android.widget.ImageView;

/**
 * An image request as the callers that hold it by this name build it further.
 */
public interface ImageRequestBuilder {

    ImageRequestBuilder cornerRadius(int radius);

    ImageRequestBuilder resize(int width, int height);

    FAImageResult into(ImageView imageView);
}

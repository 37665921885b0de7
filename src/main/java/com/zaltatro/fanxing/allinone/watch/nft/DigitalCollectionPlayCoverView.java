/*
 * Shows the cover of a collection play screen. It reads the play info from the host activity's
 * intent, loads videoUrl into the cover image and a blurred copy of videoCover into a second
 * image, and reports to a Handler.Callback. Message 5 goes out before loading starts and message 6
 * once the cover load ends in any way, so the host can act on both moments.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltatro.fanxing.allinone.base.faimage.BlurParam;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionPlayEntity;

/**
 * Cover设计
 */
public class DigitalCollectionPlayCoverView extends MessageFactory {

    private ImageView blurCoverImage;
    private ImageView coverImage;
    private final DigitalCollectionPlayEntity playInfo;
    private final Handler.Callback callback;

    public DigitalCollectionPlayCoverView(Activity activity, Handler.Callback callback) {
        super(activity);
        // May be null when the intent lacks the extra. In that case onViewCreated does nothing: no
        // messages are sent and neither image is loaded.
        playInfo = activity.getIntent().getParcelableExtra("key_play_info");
        this.callback = callback;
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (playInfo == null) {
            return;
        }

        // Sent before either load starts, so the callback sees 5 before any 6.
        dispatchMessage(obtainMessage(5));

        // 封面图
        coverImage = rootView.findViewById(R.id.nft_cover_image);
        // The check is case-sensitive, so only a URL ending in lowercase ".gif" takes the Glide
        // GIF path; "a.GIF" goes to ImageLoader like a still image.
        if (playInfo.videoUrl.endsWith(".gif")) {
            Glide.with(getContext())
                    .asGif()
                    .load(playInfo.videoUrl)
                    .into(new CustomTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            Log.d("devtag", resource.getIntrinsicWidth() + " --- " + coverImage.getWidth());
                            coverImage.setImageDrawable(resource);
                            // The bounds take the view's size at the moment the GIF is ready, and
                            // start() then begins the animation in the view.
                            resource.setBounds(0, 0, coverImage.getWidth(), coverImage.getHeight());
                            resource.start();
                            // Every override of this target sends message 6, so the callback gets
                            // it whichever one runs.
                            dispatchMessage(obtainMessage(6));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            dispatchMessage(obtainMessage(6));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // The placeholder may be null, which clears the image.
                            coverImage.setImageDrawable(placeholder);
                            dispatchMessage(obtainMessage(6));
                        }
                    });
        } else {
            // 封面显示
            ImageLoader.with(getHostContext())
                    .load(playInfo.videoUrl)
                    .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .listener(new FaImageCallback() {
                        @Override
                        public void onResult(Object o) {
                            // Both the result and the error path end in message 6. showDrawable
                            // does not use the drawable, because the image reaches coverImage
                            // through into(coverImage) below.
                            showDrawable((Drawable) o);
                        }

                        @Override
                        public void onError(boolean b) {
                            dispatchMessage(obtainMessage(6));
                        }

                        public void showDrawable(Drawable drawable) {
                            dispatchMessage(obtainMessage(6));
                        }
                    })
                    .placeholder(R.color.nft_cover_placeholder)
                    .into(coverImage);
        }

        blurCoverImage = rootView.findViewById(R.id.nft_blur_cover_image);
        // The blur target is a square of 200 dp converted to pixels for the current screen, so at
        // a density of 3 it is 600 by 600 pixels.
        int size = DisplayUtils.dp2px(getContext(), 200.0F);
        ImageLoader.with(getHostContext())
                .blur(new BlurParam(size, size, 2f, 41, 0, 0, 0, 1))
                .load(playInfo.videoCover)
                .placeholder(R.color.nft_cover_placeholder)
                .into(blurCoverImage);
    }

    /**
     * A null callback turns every message into a no-op rather than an error.
     */
    private void dispatchMessage(Message message) {
        if (callback != null) {
            callback.handleMessage(message);
        }
    }
}

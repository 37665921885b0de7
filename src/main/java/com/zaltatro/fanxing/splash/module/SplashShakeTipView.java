/*
 * Draws the shake-prompt layout on the splash canvas, centred horizontally just above the image
 * area. Like the jump tip, the container is inflated without a parent, so getBounds measures and
 * lays it out by hand once and caches the rectangle. postShake starts the container's shake 300 ms
 * later on the host's SplashHandler, and stopShake halts it and requests a redraw. Every draw
 * first runs the container's refreshTask before painting it.
 */
package com.zaltatro.fanxing.splash.module;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.ui.FxSplashShakeContainer;

/**
 * 摇一摇tip View
 */
public class SplashShakeTipView extends SplashOverlay {

    private Rect bounds;
    private FxSplashShakeContainer shakeContainer;
    private SplashImageInfo imageInfo;

    public SplashShakeTipView(SplashHost host, ISplashImageEntity splashEntity, SplashImageInfo imageInfo) {
        super(host);

        shakeContainer = (FxSplashShakeContainer) LayoutInflater.from(host.getContext()).inflate(R.layout.fx3_splash_shake_tip, null);
        shakeContainer.bindEntity(splashEntity);
        this.imageInfo = imageInfo;
    }

    public void postShake() {
        // Nothing is scheduled when there is no host or handler, so the shake never starts in that
        // case.
        if (null != this.host && null != this.host.getSplashHandler()) {
            this.host.getSplashHandler().schedule(new Runnable() {
                @Override
                public void run() {
                    if (null != shakeContainer) {
                        shakeContainer.startShake();
                    }
                }
            }, 300);
        }
    }

    public void stopShake() {
        if (null != shakeContainer) {
            shakeContainer.stopShake();
            if (null != this.host) {
                // A redraw is requested because the container is only painted when the host calls
                // draw.
                this.host.refresh();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    void draw(Canvas canvas) {

        if (null != shakeContainer) {
            // Runs the container's refresh step synchronously before each paint.
            shakeContainer.refreshTask.run();
        }
        Rect bounds = this.getBounds();
        if (bounds != null) {
            canvas.translate(bounds.left, bounds.top);
            shakeContainer.draw(canvas);
            canvas.translate(-bounds.left, -bounds.top);
        }
    }

    @Override
    public Rect getBounds() {
        if (null == this.bounds) {
            this.bounds = new Rect();

            if (shakeContainer.getMeasuredHeight() == 0 && shakeContainer.getMeasuredWidth() == 0) {
                int viewWidth = this.host.getHostWidth();
                // The height is one third of the space above the image. Example: a host 2340 px
                // high with an image 1500 px high gives 280 px.
                int viewHeight = (this.host.getHostHeight() - imageInfo.getBounds().height()) / 3;
                shakeContainer.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
                shakeContainer.layout(0, 0, shakeContainer.getMeasuredWidth(), shakeContainer.getMeasuredHeight());
            }

            // The bottom overlaps the top of the image by 5 dp.
            this.bounds.bottom = this.host.getHostHeight() - imageInfo.getBounds().height() + DisplayUtils.dp2px(getContext(), 5);

            this.bounds.left = (int) ((this.host.getHostWidth() - shakeContainer.getMeasuredWidth()) * .5f);
            this.bounds.top = this.bounds.bottom - shakeContainer.getMeasuredHeight();
            this.bounds.right = this.bounds.left + shakeContainer.getMeasuredWidth();

        }
        return this.bounds;
    }

}

/*
 * Renders an inflated jump-tip layout, showing the entity's cross-band text, directly onto the
 * splash canvas. The overlay is centred horizontally just above the image described by imageInfo.
 * The view is never attached to a window, so getBounds measures and lays it out by hand on first
 * use and caches the result. draw translates the canvas to that rectangle before asking the view
 * to draw itself.
 */
package com.zaltatro.fanxing.splash.module;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;

/**
 * 跳转提示 View
 */
public class SplashJumpTipView extends SplashOverlay {

    private ISplashImageEntity splashEntity;
    private SplashImageInfo imageInfo;
    private View jumpTipView;
    private TextView jumpTipText;
    private Rect bounds;

    public SplashJumpTipView(SplashHost host, ISplashImageEntity splashEntity, SplashImageInfo imageInfo) {
        super(host);

        jumpTipView = LayoutInflater.from(host.getContext()).inflate(R.layout.fx3_splash_jump_tip, null);
        jumpTipText = jumpTipView.findViewById(R.id.fx_splash_jump_tip);
        jumpTipText.setText(splashEntity.getCrossBandText());
        this.splashEntity = splashEntity;
        this.imageInfo = imageInfo;
    }

    @Override
    void draw(Canvas canvas) {

        Rect bounds = this.getBounds();
        if (bounds != null) {
            canvas.translate(bounds.left, bounds.top);
            jumpTipView.draw(canvas);
            canvas.translate(-bounds.left, -bounds.top);
        }
    }


    @Override
    public Rect getBounds() {
        if (null == this.bounds) {
            this.bounds = new Rect();

            // The view is measured only when it has no size yet; it is fixed at 70 dp high and at
            // the host width minus 35 dp wide.
            if (jumpTipView.getMeasuredHeight() == 0 && jumpTipView.getMeasuredWidth() == 0) {
                int viewHeight = DisplayUtils.dp2px(getContext(), 70);
                int viewWidth = this.host.getHostWidth() - DisplayUtils.dp2px(getContext(), 35);
                jumpTipView.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
                jumpTipView.layout(0, 0, jumpTipView.getMeasuredWidth(), jumpTipView.getMeasuredHeight());
            }

            // The tip's bottom sits the entity's float space above the top of the image area,
            // which is taken as the host height minus the image bounds' height.
            this.bounds.bottom = this.host.getHostHeight() - imageInfo.getBounds().height() - splashEntity.getFloatSpace();

            this.bounds.left = (int) ((this.host.getHostWidth() - jumpTipView.getMeasuredWidth()) * .5f);
            this.bounds.top = this.bounds.bottom - jumpTipView.getMeasuredHeight();
            this.bounds.right = this.bounds.left + jumpTipView.getMeasuredWidth();

        }
        return this.bounds;
    }


}

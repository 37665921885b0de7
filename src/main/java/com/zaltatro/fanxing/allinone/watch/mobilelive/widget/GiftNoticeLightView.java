/*
 * Plays a light-sweep effect over the view's own image: a light bitmap slides in from the left,
 * only the part of the image it covers is drawn, and then the whole view fades out. playLight
 * resets state, loads and widens the light bitmap, binds the listeners and starts an AnimatorSet
 * of the 800 ms sweep followed by a fade. Each sweep frame updates offsetX, which onDraw reads to
 * place the light. When the set ends, RefreshHandler can start it again after repeatDelay, so the
 * effect loops until it is reset or the view is detached.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.utils.BitmapScaler;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.lang.ref.WeakReference;

public class GiftNoticeLightView extends ImageView {

    private Paint bitmapPaint;
    private Paint maskPaint;
    private Bitmap lightBitmap;
    private RectF bounds;
    private Handler handler;
    /**
     * A negative value means play once; zero or more is the wait in ms before the sweep and fade
     * play again.
     */
    private long repeatDelay = -1;
    private int viewWidth;
    private int viewHeight;
    /**
     * 扫光切图多出的宽度
     */
    private float extraWidth;

    private int bitmapWidth;
    /**
     * Left edge of the light bitmap in view pixels; the sweep moves it from -bitmapWidth (fully
     * off the left edge) up to 0.
     */
    private float offsetX;
    /**
     * Resource of the running sweep; resetState sets it back to 0.
     */
    private int currentResId;

    private ValueAnimator sweepAnimator;
    private AnimatorSet playAnimator;

    private AnimatorListenerAdapter userListener;

    public GiftNoticeLightView(Context context) {
        super(context);

        initViews();
    }

    public GiftNoticeLightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public GiftNoticeLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        handler = new RefreshHandler(this);

        setScaleType(ScaleType.FIT_XY);
        extraWidth = DisplayUtils.dpToPx(getContext(), 20.0f);

        // The end values are placeholders; loadLightBitmap replaces them with -bitmapWidth..0 once
        // the bitmap width is known.
        sweepAnimator = ValueAnimator.ofFloat(0, 0);
        sweepAnimator.setDuration(800);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f).setDuration(300);
        // The fade waits 500 ms after the sweep ends and then lasts 300 ms, so one cycle takes 800
        // + 500 + 300 = 1600 ms.
        alphaAnimator.setStartDelay(300 + 200);

        playAnimator = new AnimatorSet();
        playAnimator.playSequentially(sweepAnimator, alphaAnimator);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP draws the image only where the layer beneath it, the light bitmap, already has
        // pixels.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;
        // onDraw falls back to plain ImageView drawing until this rect exists.
        bounds = new RectF(0, 0, w, h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // resetState runs first so its cancel still reaches the bound listeners; all listeners are
        // then removed, including one from setAnimationListener, and the next playLight binds them
        // again.
        resetState();

        if(sweepAnimator != null) {
            sweepAnimator.removeAllUpdateListeners();
            sweepAnimator.removeAllListeners();
        }

        if(playAnimator != null) {
            playAnimator.removeAllListeners();
        }

        stopFrameAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both layers are limited to bounds, whose left and right follow offsetX. The two
        // saveLayer calls need exactly two restores: the inner one blends the image onto the light
        // with SRC_ATOP, and the outer one puts the result on the canvas.
        if (bounds == null || lightBitmap == null || lightBitmap.isRecycled()) {
            super.onDraw(canvas);
        } else {
            // 设置bitmap的目标绘制区域
            bounds.left = offsetX;
            bounds.right = offsetX + lightBitmap.getWidth();

            // 使用离屏canvas绘制扫光效果(将扫光绘制到离屏canvas上)
            canvas.saveLayer(bounds, bitmapPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(lightBitmap, null, bounds, bitmapPaint);

            // 使用离屏canvas,绘制ImageView的内容,使用SRC_ATOP混合模式,扫光效果区域与ImageView内容相交部分被绘制到canvas上
            canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            canvas.restore();
            canvas.restore();
        }
    }

    private void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        // Each offset change requests a redraw, and this is what animates the sweep.
        invalidate();
    }

    /** 设置扫光透明度重复的时间间隔.如果小于0,则仅播放一次*/
    public void setRepeatDelay(long delay) {
        this.repeatDelay = delay;
    }

    /** 设置图片资源,如果是帧动画则开始播放 */
    public void setLightResource(int resId) {
        setImageResource(resId);
        if(getDrawable() != null) {
            if (getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) getDrawable()).start();
            }
        }
    }

    /**
     * 播放扫光动画
     *
     * @param resId 扫光图片的资源ID
     */
    public void playLight(int resId) {

        // A call with the id that is already playing is ignored; after a reset or a detach
        // currentResId is 0, so the same id plays again.
        if(currentResId == resId) return;

        // Resetting first cancels any running set and clears pending repeats before the new bitmap
        // and listeners are set.
        resetState();
        loadLightBitmap(resId);
        bindAnimators();
        playAnimator.start();
    }

    private void loadLightBitmap(int resId) {
        this.currentResId = resId;

        // 加载切图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

        // If decoding fails, the previous lightBitmap and sweep range are kept.
        if(bitmap == null) return;

        // A bitmap narrower than the view plus extraWidth is stretched. Example: viewWidth 300,
        // extraWidth 60, bitmap 200 wide: 200 < 360, widthGap = 300*60/200 = 90, so it is scaled
        // to 390 x viewHeight. A bitmap 400 wide is used as is.
        if (bitmap.getWidth() < viewWidth + extraWidth) {
            int widthGap = (int) (viewWidth * extraWidth / bitmap.getWidth());
            lightBitmap = BitmapScaler.scale(bitmap, viewWidth + widthGap, viewHeight);
        } else {
            lightBitmap = bitmap;
        }

        if(lightBitmap == null) return;

        // For a 390-wide bitmap the sweep runs offsetX from -390 to 0, leaving the strip's right
        // edge at x 390.
        bitmapWidth = lightBitmap.getWidth();

        // 平移扫光切图切出控件外
        sweepAnimator.setFloatValues(-bitmapWidth, 0);
    }

    /** 动画播放控制 */
    private void bindAnimators() {
        // 平移扫光切图切出控件外
        sweepAnimator.removeAllUpdateListeners();
        // Old update listeners are cleared first so repeated playLight calls don't stack offset
        // updates.
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffsetX((float) animation.getAnimatedValue());
            }
        });

        // This also removes any listener that was added to the set from elsewhere.
        playAnimator.removeAllListeners();
        playAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // The alpha is restored because the previous cycle's fade left it at 0.
                GiftNoticeLightView.this.setAlpha(1.0f);
                GiftNoticeLightView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                GiftNoticeLightView.this.setVisibility(View.GONE);
                GiftNoticeLightView.this.setOffsetX(-bitmapWidth);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                GiftNoticeLightView.this.setVisibility(View.GONE);
                GiftNoticeLightView.this.setOffsetX(-bitmapWidth);

                // A negative delay ends the loop; otherwise the handler starts the whole set again
                // after repeatDelay ms.
                if (repeatDelay < 0) {
                    GiftNoticeLightView.this.handler.removeCallbacksAndMessages(null);
                } else {
                    GiftNoticeLightView.this.handler.sendEmptyMessageDelayed(0, repeatDelay);
                }
            }
        });
    }

    private void resetState() {
        this.currentResId = 0;

        // 取消所有的扫光动画
        if(playAnimator != null) {
            playAnimator.cancel();
        }

        // This comes after cancel because cancelling delivers onAnimationEnd, which can queue a
        // repeat message that has to be dropped here.
        handler.removeCallbacksAndMessages(null);

        setVisibility(View.GONE);
        setAlpha(1.0f);
        // Parks the light fully off the left edge.
        setOffsetX(-bitmapWidth);
    }

    private void stopFrameAnimation() {
        if(getDrawable() != null && getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) getDrawable()).stop();
        }
    }

    /**
     * 设置扫光动画监听器
     */
    public void setAnimationListener(AnimatorListenerAdapter listener) {
        // The listener is attached only to the sweep, so its callbacks cover the 800 ms slide and
        // not the fade. Passing null only detaches the previous listener.
        if (sweepAnimator == null) {
            return;
        }
        if (userListener != null) {
            sweepAnimator.removeListener(userListener);
        }
        if (listener != null) {
            this.userListener = listener;

            sweepAnimator.addListener(userListener);
        }
    }

    /**
     * Attached to an animator, it hides the target and stops its frame animation at the start,
     * then shows it and restarts it at the end; drawables that are not frame animations are left
     * alone.
     */
    public static class AnimationToggleListener extends AnimatorListenerAdapter {

        ImageView target;

        public AnimationToggleListener(ImageView target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            toggleAnimation(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            toggleAnimation(true);
        }

        private void toggleAnimation(boolean start) {
            if (target == null) {
                return;
            }

            if(target.getDrawable() != null) {
                if (target.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) target.getDrawable();
                    if (start) {
                        target.setVisibility(View.VISIBLE);
                        // With restart set to true, the frame animation begins again from its
                        // first frame.
                        animationDrawable.setVisible(true, true);
                        animationDrawable.start();
                    } else {
                        target.setVisibility(View.GONE);
                        animationDrawable.setVisible(false, true);
                        animationDrawable.stop();
                    }
                }
            }
        }
    }

    /**
     * Holds the view weakly, so a queued repeat message doesn't keep a discarded view reachable; a
     * message that arrives after the view is gone does nothing.
     */
    public static class RefreshHandler extends Handler {
        WeakReference<GiftNoticeLightView> ownerRef;

        protected RefreshHandler(GiftNoticeLightView instance) {
            ownerRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ownerRef == null) return;
            GiftNoticeLightView player = ownerRef.get();
            if (null != player) {
                if(player.playAnimator != null) {
                    // Restarting the set fires onAnimationStart, which makes the view visible and
                    // opaque again.
                    player.playAnimator.start();
                }
            }
        }
    }
}

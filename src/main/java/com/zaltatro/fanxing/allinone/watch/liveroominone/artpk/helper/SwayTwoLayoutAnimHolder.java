package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.animation.ValueAnimator;

/**
 * 两个主直播画面的摇摆动画：PK票数领先的一方的画面变宽。startSway 把两边的分界线从当前位置动画到
 * 领先方向的位置（2：左边领先，分界线右移；1：右边领先，左移；0：回到中间），每一帧告诉监听者左边
 * 画面的宽高、右边画面的宽高和分界线这一帧移动的距离。
 */
public class SwayTwoLayoutAnimHolder {

    /** How far the divide moves from the middle toward the side that trails, as a share of the width. */
    private static final float SWAY_RATIO = 0.1f;
    private static final long DURATION = 300;

    public interface UpdateListener {
        void onUpdate(int layoutWidth, int layoutHeight, int leftX1, int leftY1, float rightX2, float rightY2, float deltaX);
    }

    /**
     * The star's side (its own camera under the other star's picture): how far the divide has
     * moved from the middle, the picture's height, the other star's picture's width and height
     * beside the divide, and this frame's move of the divide for the camera, the other star's
     * picture and the lighting.
     */
    public interface OnUpdateListener {
        void onUpdate(int downLayoutTranslationX, int downLayoutHeight, int upLayoutWidth, int upLayoutHeight,
                float hostScale, float guestScale, float lightingIvOffset);
    }

    private final UpdateListener listener;
    private final OnUpdateListener starListener;
    private ValueAnimator animator;
    /** The divide's offset from the middle, in pixels. */
    private float offset;

    public SwayTwoLayoutAnimHolder(UpdateListener listener) {
        this.listener = listener;
        this.starListener = null;
    }

    public SwayTwoLayoutAnimHolder(OnUpdateListener listener) {
        this.listener = null;
        this.starListener = listener;
    }

    /** The divide goes back to the middle at once. */
    public void resetPosition() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        offset = 0;
    }

    /** Same as resetPosition (the star's side's name). */
    public void reset() {
        resetPosition();
    }

    public void startSway(int direction, final int width, final int height) {
        if (width <= 0) {
            return;
        }
        float target = direction == 2 ? width * SWAY_RATIO : direction == 1 ? -width * SWAY_RATIO : 0;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float deltaX = value - offset;
                offset = value;
                int half = width / 2;
                int leftWidth = (int) (half + offset);
                if (listener != null) {
                    listener.onUpdate(leftWidth, height, half, height, width - leftWidth, height, deltaX);
                }
                if (starListener != null) {
                    // The other star's picture lies at the right edge, so its width alone follows
                    // the divide (no shift of its own); the camera and the lighting move with it.
                    starListener.onUpdate((int) offset, height, width - leftWidth, height, deltaX, 0f, deltaX);
                }
            }
        });
        animator.start();
    }
}

/*
 * Plays a two-door opening animation. Two LimitWatchDoorView children found by id get the same
 * bitmap, as left and right halves, and after a 200 ms delay they slide in from off-screen toward
 * the centre while fading in from 0.1 to full alpha. show sets the bitmaps and then schedules the
 * start; the pending flag turns later show calls into no-ops until hide clears it. hide cancels
 * the scheduled start and every door animation and drops the callbacks, and after detach a start
 * that still fires does nothing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class LimitWatchFrlAnimaContainer extends FrameLayout {
    private LimitWatchDoorView leftDoor;
    private LimitWatchDoorView rightDoor;
    /**
     * Created once and reused, so removeCallbacks always finds the posted instance.
     */
    private Runnable startRunnable = null;
    /**
     * Set on detach and never cleared, so a detached container never animates again.
     */
    private boolean released = false;
    private long duration = 1800;
    private int spacing = 0;
    private ObjectAnimator animator;
    /**
     * Set only when the right door's slide ends; hide reads it to skip the rest of its work after
     * a finished run that is already hidden.
     */
    private boolean animationFinished = false;
    /**
     * Becomes true when a start is posted and stays true while the animation runs and after it
     * ends; only hide resets it.
     */
    private boolean pending = false;
    private Runnable endAction = null;
    private AnimatorUpdateListener updateListener;

    public LimitWatchFrlAnimaContainer(Context context) {
        this(context, (AttributeSet) null);
    }

    public LimitWatchFrlAnimaContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitWatchFrlAnimaContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        spacing = DisplayUtils.dip2px(getContext(), 10f);

    }

    private void bindViews() {
        leftDoor = findViewById(R.id.limit_watch_left_door);
        rightDoor = findViewById(R.id.limit_watch_right_door);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void setBitmaps(Bitmap bitmap) {
        leftDoor.setBitmap(bitmap, true);
        rightDoor.setBitmap(bitmap, false);
    }

    public void show(Bitmap bitmap, Runnable endAction, AnimatorUpdateListener updateListener) {
        setBitmaps(bitmap);
        scheduleStart(endAction, updateListener);
    }


    private void scheduleStart(Runnable endAction, AnimatorUpdateListener updateListener) {
        // While a start is pending or a run has not been hidden, the new endAction and listener
        // are ignored, though setBitmaps has already swapped the door bitmaps.
        if (pending) {
            return;
        }
        this.updateListener = updateListener;
        this.endAction = endAction;
        if (startRunnable != null) {
            removeCallbacks(startRunnable);
        } else {
            startRunnable = new Runnable() {
                public void run() {
                    startAnimation();
                }
            };
        }
        pending = true;
        postDelayed(startRunnable, 200);
    }

    private void startAnimation() {
        if (released) {
            return;
        }

        setVisibility(VISIBLE);

        animationFinished = false;
        // Falls back to the screen width before layout. Example: a width of 1080 moves the left
        // door from x -1080 to -540 and the right door from 1080 to 540.
        final int width = getWidth() <= 0 ? DisplayUtils.getScreenWidth(getContext()) : getWidth();
        leftDoor.setX(-width);
        rightDoor.setX(width);
        leftDoor.setAlpha(0.1f);
        rightDoor.setAlpha(0.1f);
        leftDoor.animate().setDuration(duration).x(-width / 2F).alpha(1f);
        // Only the right door carries the end action; both doors use the same duration, so its end
        // marks the end of the pair.
        rightDoor.animate().setDuration(duration).x(width / 2F).withEndAction(new Runnable() {
            public void run() {
                animationFinished = true;
                // Reads the field at run time, so nulling it in hide suppresses the callback.
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        // Given one value, the animator runs from the right door's current alpha, 0.1, to 1, and
        // forwards each frame to updateListener.
        animator = ObjectAnimator.ofFloat(rightDoor, View.ALPHA, 1f);
        // 设置动画时长
        animator.setDuration(duration);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            }
        });
        animator.start();
    }


    public boolean isShowing() {
        // A run that is posted but not yet started already counts as showing.
        return pending || getVisibility() == VISIBLE;
    }

    public void hide(boolean force) {
        endAction = null;
        updateListener = null;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (leftDoor != null) {
            leftDoor.animate().cancel();
            leftDoor.reset();
        }
        if (rightDoor != null) {
            rightDoor.animate().cancel();
            rightDoor.reset();
        }
        // A run that already finished while hidden needs only the door reset above; otherwise the
        // pending flag, the scheduled start and the visibility are cleared.
        if (animationFinished && getVisibility() != VISIBLE) {
            return;
        }
        pending = false;
        animationFinished = false;
        cancelPendingStart();
        setVisibility(INVISIBLE);
    }

    private void cancelPendingStart() {
        if (startRunnable != null) {
            removeCallbacks(startRunnable);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // released blocks any later startAnimation, and the posted start is removed as well.
        released = true;
        cancelPendingStart();
        super.onDetachedFromWindow();
    }
}

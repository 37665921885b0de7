/*
 * After a delay, finds the list item at the vertical centre of the screen and animates its hidden
 * latest-comment panel into view. The panel slides down and fades in, while the user avatar inside
 * it scales up with a slight overshoot. prepareToShowItemCommentLayoutWithAnim schedules the check
 * on the main thread, and onRecyclerViewStateChanged cancels any pending one. A caller that
 * cancels on each scroll state change gets the panel only after the list has stayed still for the
 * whole delay. ObjectAnimator finds setCommentProgress by reflection from the property name, so
 * that setter must stay public.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.ConfigConstants;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;

public class DynamicsCommentAnimatorHelper {

    private static final int MESSAGE_SHOW_COMMENT_LAYOUT = 1;

    private View mAnimationCommentView;
    private View mAnimationUserLogoView;

    private RecyclerView mRecyclerView;
    private CommentListener mCommentListener;

    private Handler mInnerHandler;


    public DynamicsCommentAnimatorHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;

        // The callback ignores msg.what because only one message type is ever sent.
        mInnerHandler = new Handler(Looper.getMainLooper(), msg -> {
            showCommentLayoutWithAnimation();
            return true;
        });
    }

    public void setOnDynamicCommentListener(CommentListener listener) {
        this.mCommentListener = listener;
    }

    public void prepareToShowItemCommentLayoutWithAnim() {
        // Calling this again before the message fires queues a second message, and both run unless
        // they are removed.
        int miniTime = ConfigConstants.getCommentShowDelay();
        mInnerHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_COMMENT_LAYOUT, miniTime);
    }

    public void onRecyclerViewStateChanged() {
        mInnerHandler.removeMessages(MESSAGE_SHOW_COMMENT_LAYOUT);
    }

    /**
     * 展示Item评论时的动画
     */
    private void showCommentLayoutWithAnimation() {
        View view = getAvailableCommentView();
        // Does nothing when no child is under the centre point, when no listener is set, or when
        // the listener declines that view.
        if (view == null || mCommentListener == null || !mCommentListener.isNeedShowCommentWithAnim(view)) {
            return;
        }
        mAnimationCommentView = view.findViewById(R.id.fa_dynamics_item_latest_comment_rl);
        // Only a panel that is currently GONE is animated, so an item already showing its comment
        // is not replayed.
        if (mAnimationCommentView == null || mAnimationCommentView.getVisibility() != View.GONE) {
            return;
        }
        mAnimationUserLogoView = mAnimationCommentView.findViewById(R.id.fa_dynamics_item_user_image);
        if (mAnimationUserLogoView == null) {
            return;
        }
        doCommentAnimation();
    }

    private View getAvailableCommentView() {
        int[] outLocation = new int[2];
        mRecyclerView.getLocationInWindow(outLocation);
        float x = mRecyclerView.getWidth() / 2.0f;
        // findChildViewUnder takes coordinates relative to the RecyclerView, so the list's top in
        // the window is subtracted from half the screen height. For example, a 1920 px screen with
        // the list top at 200 gives y = 760.
        float y = ScreenUtils.getScreenHeight(mRecyclerView.getContext()) / 2.0f - outLocation[1];
        return mRecyclerView.findChildViewUnder(x, y);
    }

    private void doCommentAnimation() {
        mAnimationCommentView.setVisibility(View.VISIBLE);
        mAnimationCommentView.setAlpha(0);
        // Progress runs from 0 to 800 over 800 ms with a linear interpolator, so progress equals
        // the elapsed milliseconds. Visibility and zero alpha are set first so the panel does not
        // flash at full opacity before the first frame.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "CommentProgress", 0, 800);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void setCommentProgress(int progress) {
        if (mAnimationCommentView == null || mAnimationUserLogoView == null) {
            return;
        }
        Context context = mRecyclerView.getContext();
        // The comment phase covers progress 0 to 400 and is capped at 1 afterwards. The logo phase
        // starts at 300 and ends at 800, so progress 550 gives a logo input of 0.5.
        float commentFraction = getAccelerateDecelerateInterpolation(Math.min(1, progress / 400f));
        float logoFraction = getAntiOverInterpolation(Math.max(0, (progress - 300) / 500f), 1.35f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAnimationCommentView.getLayoutParams();
        // topMargin moves from minus the 67dp dimension to 0 as commentFraction goes from 0 to 1,
        // sliding the panel down into place.
        layoutParams.topMargin = (int) (-context.getResources().getDimensionPixelSize(R.dimen.fa_common_67dp) + context.getResources().getDimensionPixelSize(R.dimen.fa_common_67dp) * commentFraction);
        mAnimationCommentView.setLayoutParams(layoutParams);
        mAnimationCommentView.setAlpha(commentFraction);
        // A fraction of 0 gives scale 0.47 and 1 gives full size. The overshoot pushes the
        // fraction slightly above 1 near the end, briefly enlarging the avatar.
        float logoScale = 0.53f * logoFraction + 0.47f;
        mAnimationUserLogoView.setScaleX(logoScale);
        mAnimationUserLogoView.setScaleY(logoScale);
    }

    private float getAccelerateDecelerateInterpolation(float input) {
        // cos((x+1)π)/2 + 0.5 maps 0 to 0, 0.5 to 0.5 and 1 to 1, moving slowly at both ends and
        // fastest in the middle.
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }

    /**
     * 借鉴overshoot Interpolation的计算方式
     */
    public float getAntiOverInterpolation(float input, float tension) {
        float result;
        input -= 1.0f;
        // With u = input - 1 this is u²((T+1)u + T) + 1, which gives 0 at input 0 and 1 at input
        // 1. With tension 1.35, input 0.8 gives about 1.035.
        result = input * input * ((tension + 1) * input + tension) + 1.0f;
        return result;
    }

    public interface CommentListener {

        /**
         * Lets the caller decide, for each item view, whether the animation should run.
         */
        boolean isNeedShowCommentWithAnim(View view);

    }
}

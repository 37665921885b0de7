/*
 * Shows a short tip naming the singer and song about to be performed, with a cover image. On the
 * first showTip the view is built: a ViewStub is inflated, or a plain view is used as is, and
 * wrapped in a TipHolder. Each call binds new text and cover and restarts one AnimatorSet: 350 ms
 * fade-and-scale in, 3500 ms hold, 100 ms fade out, 3950 ms in all. The view is made visible when
 * the set starts and GONE when it ends or is cancelled. onDestroyView drops the holder and the
 * inflated flag, so the next showTip builds the holder again; onReset blanks the content and hides
 * it without dropping the holder.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

public class SingerSongTipView extends BaseViewerPopup {
    private View view;
    private TipHolder tipHolder;
    private boolean inflated;
    /**
     * Kept so that a new tip can cancel the one still playing; the cancel hides the view, and the
     * new set's start shows it again.
     */
    private AnimatorSet fadeAnimatorSet;

    private final long fadeInDuration = 350L;
    private final long fadeOutDuration = 100L;
    private final long displayDuration = 3500L;

    public SingerSongTipView(FragmentActivity activity, ViewerDialogParams params) {
        super(activity, params);
    }

    @Override
    public void attachView(View contentView) {
        super.attachView(contentView);
        view = contentView;
    }

    @Override
    public void onDestroyView() {
        if (tipHolder != null) {
            if (tipHolder.rootView != null) {
                tipHolder.rootView.clearAnimation();
            }
            tipHolder = null;
        }
        inflated = false;
        super.onDestroyView();
    }

    /**
     * Cancelling first stops two sets from driving the same view's alpha at once.
     */
    private void playFadeAnimation(View view) {
        if (fadeAnimatorSet != null) {
            fadeAnimatorSet.cancel();
        }
        fadeAnimatorSet = createFadeAnimator(view);
        fadeAnimatorSet.start();
    }

    private AnimatorSet createFadeAnimator(View view) {
        // Fade and scale in, stay visible, then fade out
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimator.setDuration(fadeInDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The value runs from 0 to 1 and drives alpha and both scales together; at 0.5 the
                // view is half transparent and half size.
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                view.setAlpha(animatedValue);
                view.setScaleX(animatedValue);
                view.setScaleY(animatedValue);
            }
        });
        // Holds alpha at 1 for 3500 ms and only serves as the delay before the fade-out.
        ObjectAnimator alphTime = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 1.0f).setDuration(displayDuration);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f).setDuration(fadeOutDuration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator);
        // Chains the three steps in order: the hold starts after the fade-in, and the fade-out
        // after the hold.
        animatorSet.play(alphTime).after(valueAnimator);
        animatorSet.play(fadeOut).after(alphTime);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animatorSet;
    }

    public void showTip(String singerName, String songName, String cover) {
        // Skipped for a finishing activity, so nothing is inflated or animated then.
        if (activity.isFinishing()) {
            return;
        }
        if (!inflated) {
            // A ViewStub is replaced by its inflated layout, and the holder wraps the returned
            // content; any other view is wrapped directly.
            if (view instanceof ViewStub) {
                View content = ((ViewStub) view).inflate();
                tipHolder = new TipHolder(content);
            } else {
                tipHolder = new TipHolder(view);
            }
            inflated = true;
        }
        tipHolder.bindTip(singerName, songName, cover);
        // Animates the holder's root, which is the inflated content rather than the stub.
        playFadeAnimation(tipHolder.rootView);
    }

    @Override
    public void onReset() {
        // Does nothing before the first showTip or after onDestroyView, since the holder is null
        // then.
        if (tipHolder != null) {
            if (tipHolder.coverImage != null) {
                tipHolder.coverImage.setImageDrawable(null);
            }
            if (tipHolder.singerText != null) {
                tipHolder.singerText.setText("");
            }
            if (tipHolder.songText != null) {
                tipHolder.songText.setText("");
            }
            if (tipHolder.rootView != null) {
                tipHolder.rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the cover and text views found under the tip root so that each showTip skips the
     * lookups.
     */
    class TipHolder {
        View rootView;
        ImageView coverImage;
        TextView singerText;
        TextView songText;

        public TipHolder(View view) {
            rootView = view;
            coverImage = (ImageView) rootView.findViewById(R.id.fxv_liveroom_icon);
            singerText = (TextView) rootView.findViewById(R.id.fxv_liveroom_singer);
            songText = (TextView) rootView.findViewById(R.id.fxv_liveroom_song);
        }

        public void bindTip(String singerName, String songName, String cover) {
            singerText.setText("即将演唱" + singerName + "的点歌");
            songText.setText("《" + songName + "》");
            // The cover URL is resized to 85x85 before loading, and a default song picture shows
            // until it arrives.
            String coverImageUrl = ImageUrlHelper.getResizedUrl(cover, "85x85");
            ImageLoader.with(getContext()).load(coverImageUrl).placeholder(R.drawable.fx_song_pic_default).into(coverImage);
        }
    }
}

package com.zaltatro.fanxing.modul.square.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

/** The like button's answer to a tap: liked shows selected with a short pulse, unliked goes back. */
public class LikeAnimator {
    private static final LikeAnimator INSTANCE = new LikeAnimator();

    public static LikeAnimator getInstance() {
        return INSTANCE;
    }

    public void playAnimation(boolean like, ImageView likeIcon, ImageView likeCountView) {
        likeIcon.setSelected(like);
        likeCountView.setSelected(like);
        if (like) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(likeIcon, "scaleX", 1f, 1.3f, 1f),
                    ObjectAnimator.ofFloat(likeIcon, "scaleY", 1f, 1.3f, 1f));
            set.setDuration(300);
            set.start();
        }
    }
}

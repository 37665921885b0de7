/*
 * Controls the big card's room area, which can begin as a ViewStub under fx_bigcard_live_main.
 * After inflation it holds a live container and a video container, and setShowingLive shows one
 * and hides the other. It also fits the area to a RoomScale. As a
 * BigCardAnimHolder.AnimatorProvider it supplies the vertical slide animators for entering and
 * leaving.
 */
package com.zaltatro.fanxing.modul.mainframe.bigcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.modul.mainframe.helper.ContextProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class BigCardRoomHolderDelegate extends BigCardBaseDelegate implements BigCardAnimHolder.AnimatorProvider {

    private String tag2 = "BigCardRoomHolderDelegate";

    private View videoContainer;
    private View liveContainer;

    public BigCardRoomHolderDelegate(ContextProvider host) {
        super(host);
    }


    @Override
    public void onBind(View parent) {
        super.onBind(parent);
        // Binds either the stub or an already inflated view under that id; inflateContent finds
        // nothing unless this has run.
        bindChild(parent, R.id.fx_bigcard_live_main);
    }

    @Override
    public View inflateContent() {
        // Returns the same contentView the base sets, or null when neither a stub nor a view was
        // bound.
        super.inflateContent();
        if (contentView == null) {
            return null;
        }

        return contentView;
    }

    @Override
    protected void onInflated() {
        if (contentView == null) {
            return;
        }

        liveContainer = contentView.findViewById(R.id.fa_big_card_live_room_container);
        videoContainer = contentView.findViewById(R.id.fa_big_card_video_room_container);
    }


    /**
     * Does nothing until content exists, so call it after inflateContent.
     */
    public void applyScale(RoomScale  scale) {
        if (contentView == null) {
            return;
        }

        RoomLayoutHelper.fitViewToScale(contentView, scale);
    }

    /**
     * true shows the live container and hides the video one; false does the reverse.
     */
    public void setShowingLive(boolean flag) {
        if (videoContainer != null) {
            videoContainer.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
        if (liveContainer != null) {
            liveContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public List<Animator> createEnterAnimators() {
        List<Animator> animators = new ArrayList<>();

        if (contentView != null) {
            // Unary minus binds before the shift, so the start is (-height) >> 2, rounded down:
            // height 400 gives -100, height 402 gives -101. Before layout the height is 0 and the
            // view does not move.
            ObjectAnimator translationY =  ObjectAnimator.ofFloat(contentView, "translationY",-contentView.getHeight() >> 2,  0);
            translationY.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is made visible as the slide begins, so a hidden view can enter.
                    super.onAnimationStart(animation);
                    if (contentView != null) {
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
            });

            animators.add(translationY);
        }

        return  animators;
    }

    @Override
    public List<Animator> createExitAnimators() {
        List<Animator> animators = new ArrayList<>();

        if (contentView != null) {
            // Slides up by the same quarter height; the view is not hidden here.
            ObjectAnimator translationY =  ObjectAnimator.ofFloat(contentView, "translationY", 0, -contentView.getHeight() >> 2);
            translationY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    super.onAnimationEnd(animation);

                    // The offset stays at the end value for 300 ms and is then put back to 0.
                    if (contentView != null) {
                        contentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (contentView != null) {
                                    contentView.setTranslationY(0);
                                }

                            }
                        }, 300L);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel resets the offset at once; Android still calls onAnimationEnd after
                    // a cancel, so the delayed reset is posted too.
                    super.onAnimationCancel(animation);
                    if (contentView != null) {
                        contentView.setTranslationY(0);
                    }
                }
            });
            animators.add(translationY);
        }

        return  animators;
    }

}

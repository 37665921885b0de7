/*
 * Extends FollowGuideDelegate to show an embedded follow-recommendation card that opens and closes
 * by animating its height over 300 ms. bindViews gives the delegate the main container and starts
 * the card collapsed. Data with UI type "guideEmbed" goes to the delegate, and if the adapter then
 * has items, the card expands and a show event is reported. The close button collapses the card
 * and clears the reporter's state. Follow events of type 1 are stored and, for VIP users, trigger
 * a guide load with the event's data.
 */
package com.zaltatro.fanxing.modul.guide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.FollowGuideEvent;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.guide.FollowGuideDelegate;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarReporter;

public class FollowGuideView extends FollowGuideDelegate {

    public FollowGuideView(Activity activity) {
        super(activity);
    }

    @Override
    public void bindViews(View view) {
        // The delegate binds only the main container, and the card starts at height 0 and width 0.
        super.bindViews(view.findViewById(R.id.fx_follow_guide_main_container));
        setCardHeight(0);
    }

    /**
     * The card is made visible first so the collapse can be seen from full height. Setting it GONE
     * at the end lets a later showCard pass its visibility check.
     */
    private void hideCard() {
        if (cardView == null)
            return;
        cardView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(getActivity().getResources().getDimensionPixelSize(R.dimen.fa_follow_guide_card_height), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setCardHeight(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cardView.setVisibility(View.GONE);
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Runs only while the card is not visible, so repeated data loads neither restart the
     * animation nor report the show again.
     */
    private void showCard() {
        if (cardView != null && cardView.getVisibility() != View.VISIBLE) {
            cardView.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(0, getActivity().getResources().getDimensionPixelSize(R.dimen.fa_follow_guide_card_height));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    setCardHeight(value);
                }
            });
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();

            GuideStarReporter.reportEventAt("fx_follow_recommend_show", getFirstStar(), getFrom());
        }
    }

    /**
     * Height 0 also sets width 0; for example, the last collapse frame with value 0 leaves the
     * card 0 by 0, and any positive frame restores full width.
     */
    private void setCardHeight(int height) {
        if (cardView == null)
            return;
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.height = height;
        if (height <= 0) {
            layoutParams.width = 0;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        cardView.setLayoutParams(layoutParams);
    }

    @Override
    public void onReset() {
        super.onReset();
        GuideStarReporter.clearReported();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The delegate has already handled the click; the close button additionally collapses the
        // card and clears the reporter's state.
        if (id == R.id.fx_follow_guide_close) {
            this.hideCard();
            GuideStarReporter.clearReported();
        }
    }

    @Override
    protected void onDataLoaded(HomeGuideEntity entity) {
        // Other UI types are dropped before reaching the delegate.
        if (entity == null || !"guideEmbed".equals(entity.uiType))
            return;
        super.onDataLoaded(entity);
        // With an empty adapter the card stays collapsed.
        if (!isAdapterEmpty()) {
            showCard();
        }
    }

    public void onEventMainThread(FollowGuideEvent event) {
        if (event == null)
            return;
        if (event.type != 1)
            return;
        // The event is stored before the VIP check, so non-VIP users keep it as well.
        this.followEvent = event;
        if (LoginUser.isVip()) {
            loadGuide(getActivity(), event.data);
        }
    }

    @Override
    protected int getEntrySource() {
        return 3;
    }
}

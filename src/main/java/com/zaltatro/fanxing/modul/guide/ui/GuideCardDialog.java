/*
 * Shows a non-cancelable dialog holding a stack of recommended-star cards and lets the user skip
 * cards or enter the top card's room. showGuide builds the views through showCards and then shows
 * the dialog; onShow then plays a one-time hand-gesture hint, a light sweep and a show report. A
 * card leaves either by a drag handled by ItemTouchHelper with CardSwipeCallback, or by the
 * "change" button, which animates the top card out and then removes it from the adapter. The
 * callback and the adapter share one live star list, where index 0 is always the top card.
 * onDismiss stops every running animation and hides the hint.
 */
package com.zaltatro.fanxing.modul.guide.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionDialog;
import com.zaltatro.fanxing.allinone.watch.common.panel.AbsDialogPanel;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarReporter;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarRouter;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.guide.ui.adapter.GuideCardAdapter;
import com.zaltatro.fanxing.modul.guide.ui.cardlayout.CardLayoutManager;
import com.zaltatro.fanxing.modul.guide.ui.cardlayout.CardSwipeCallback;
import com.zaltatro.fanxing.modul.guide.ui.cardlayout.CardSwipeListener;

import java.util.List;

public class GuideCardDialog extends AbsDialogPanel {
    private RecyclerView recyclerView;
    private GuideCardAdapter cardAdapter;

    // 背景卡片
    private View bgView1;
    private View bgView2;
    // 滑动动画
    private ValueAnimator swipeAnimator;
    /**
     * Drives the light sweep in playLightAnimation rather than a shake; it is cancelled in
     * onDismiss.
     */
    private ValueAnimator shakeAnimator;
    private AnimatorSet gestureAnimatorSet;
    private View gestureView;
    /**
     * Set only when the gesture hint actually plays; it runs after 3 s, or early from onDismiss,
     * and is then cleared.
     */
    private Runnable hideGestureRunnable;

    public GuideCardDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected View getContentView() {
        // Stays null until showCards inflates the layout, so the dialog has no content if
        // showGuide got no stars.
        return contentView;
    }

    /**
     * Builds the whole card UI from the given stars; showGuide calls it before the dialog is
     * created.
     */
    private void showCards(List<HomeGuideStarEntity> stars) {
        // 初始化View, RecyclerView, CardAdapter, SwipeListener
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fa_home_guide_card_dialog, null);
        recyclerView = contentView.findViewById(R.id.fa_home_guide_content_rv);
        cardAdapter = new GuideCardAdapter();
        cardAdapter.setStars(stars);
        bgView1 = contentView.findViewById(R.id.fa_home_guide_card_bg_1);
        bgView2 = contentView.findViewById(R.id.fa_home_guide_card_bg_2);
        // The callback receives the adapter's own list, not a copy, so a swipe that removes a star
        // changes what the adapter shows.
        CardSwipeCallback callback = new CardSwipeCallback(cardAdapter, cardAdapter.getStars());
        callback.setSwipeListener(new CardSwipeListener() {
            @Override
            public void onCardDismissed() {
                GuideStarReporter.reportEvent("fx_recommendtab_roomGuide2_next", cardAdapter.getTopStar());
                // 剩余两张卡片时隐藏背景卡片
                if (cardAdapter.getStars().size() == 2) {
                    setBgVisible(false);
                }
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // The layout manager receives the same ItemTouchHelper that is attached to the
        // RecyclerView below, and taps on a card are routed to enterRoom.
        CardLayoutManager layoutManager = new CardLayoutManager(recyclerView, helper);
        layoutManager.setClickListener(new CardLayoutManager.OnCardClickListener() {
            @Override
            public void onCardClick(View view, RecyclerView.ViewHolder holder) {
                enterRoom();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(cardAdapter);

        // 换一换点击监听
        cardAdapter.setOnClickChangeListener(this::showNextCard);
        contentView.findViewById(R.id.fa_close_iv).setOnClickListener(this::onCloseClicked);
        contentView.findViewById(R.id.fa_home_guide_enter_room_ll).setOnClickListener(this::onEnterRoomClicked);
        // Background cards show only when a card lies behind the top one; with a single star they
        // stay hidden from the start.
        setBgVisible(stars.size() > 1);
    }

    /**
     * Handles the "change" tap. With one card or none it only shows a toast. Otherwise it ignores
     * taps while a previous swipe-out animation is still running, so one tap removes at most one
     * card.
     */
    private void showNextCard() {
        if (cardAdapter.getItemCount() <= 1) {
            FxToast.show(getContext(), ResourceUtils.getString(R.string.fa_no_more_tip), 1);
        } else if (swipeAnimator == null || !swipeAnimator.isRunning()) {
            GuideStarReporter.reportEvent("fx_recommendtab_roomGuide2_next", cardAdapter.getTopStar());
            // 背景卡片需要更改
            if (cardAdapter.getStars().size() == 2) {
                setBgVisible(false);
            }
            // 带动画效果的切换下一个
            animateTopCardOut();
        }
    }

    /**
     * The report runs after dismiss but still reads the top star, because closing does not change
     * the list.
     */
    private void onCloseClicked(View view) {
        dismiss();
        GuideStarReporter.reportEvent("fx_recommendtab_roomGuide2_close", cardAdapter.getTopStar());
    }

    private void onEnterRoomClicked(View view) {
        enterRoom();
    }

    /**
     * Uses the current top card (index 0), and does nothing once every card has been skipped.
     */
    private void enterRoom() {
        if (cardAdapter.isEmpty()) {
            return;
        }
        HomeGuideStarEntity star = cardAdapter.getTopStar();
        GuideStarRouter.enterRoomWithList(star, null, Source.HOME_GUIDE_CARD_ENTER, 2330, false);
        GuideStarReporter.reportEvent("fx_recommendtab_roomGuide2_enter", star);
    }

    /**
     * The null check lets this run safely before showCards has found the background views.
     */
    private void setBgVisible(boolean visible) {
        if (bgView1 != null && bgView2 != null) {
            if (visible) {
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
            } else {
                bgView1.setVisibility(View.GONE);
                bgView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The gesture hint needs the top card view to be laid out already; if it is not,
     * playGestureHint returns without using up its first-show flag.
     */
    @Override
    protected void onShow() {
        super.onShow();
        playGestureHint();
        startLightAnimation();
        GuideStarReporter.reportEvent("fx_recommendtab_roomGuide2_show", cardAdapter.getTopStar());
    }

    private void startLightAnimation() {
        if (contentView == null) {
            return;
        }
        View lightView = contentView.findViewById(R.id.fa_home_guide_light);
        if (lightView == null) {
            return;
        }
        // Waits 300 ms after showing before the sweep starts.
        lightView.postDelayed(() -> {
            playLightAnimation(lightView);
        }, 300);
    }

    /**
     * Moves the light from -35 dp to 190 dp over 2000 ms. A repeat count of 1 plays the pass
     * twice, about 4 s in total.
     */
    private void playLightAnimation(View view) {
        int startX = -DisplayUtils.dip2px(getContext(), 35.0F);
        int endX = DisplayUtils.dip2px(getContext(), 190.0F);
        shakeAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        shakeAnimator.setRepeatCount(1);
        shakeAnimator.setDuration(2000);
        view.setVisibility(View.VISIBLE);
        view.setTranslationX(startX);
        shakeAnimator.start();
    }

    /**
     * Flies the top card out under code control instead of a drag. Progress goes from 0 to 1 over
     * 300 ms, and CardSwipeCallback maps each value to a card transform.
     */
    private void animateTopCardOut() {
        if (cardAdapter.isEmpty()) {
            return;
        }
        if (swipeAnimator != null && swipeAnimator.isRunning()) {
            return;
        }
        // Position 0 is the top card, the same index that getTopStar reads.
        View topView = recyclerView.getLayoutManager().findViewByPosition(0);
        topView.setOnTouchListener(null);
        swipeAnimator = ValueAnimator.ofFloat(0f, 1f);
        swipeAnimator.setDuration(300);
        swipeAnimator.setInterpolator(new LinearInterpolator());
        swipeAnimator.addUpdateListener(animation -> updateCardTransform(topView, animation));
        swipeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Android also calls onAnimationEnd after cancel(), so the card is still removed
                // when onDismiss cancels a running swipe.
                if (cardAdapter != null) {
                    cardAdapter.removeTopCard();
                }
            }
        });
        swipeAnimator.start();
    }

    /**
     * Static, so the update listener holds no dialog reference; it passes the animated fraction
     * (0..1) straight to the shared swipe transform.
     */
    private static void updateCardTransform(View view, ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        CardSwipeCallback.applySwipeTransform(view, progress);
    }

    /**
     * Running the hide runnable removes the gesture overlay and cancels its animator set. Nulling
     * each field lets a second dismiss skip work already done.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (hideGestureRunnable != null) {
            hideGestureRunnable.run();
            hideGestureRunnable = null;
        }
        if (swipeAnimator != null) {
            swipeAnimator.cancel();
            swipeAnimator = null;
        }
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected Dialog createDialog(int gravity) {
        return new ExclusionDialog(activity, R.style.fa_Fanxing_Pop_Dialog, 100);
    }

    public void showGuide(HomeGuideEntity data) {
        // A null list or an empty list shows nothing, and no views are built.
        if (data != null && data.list != null && !data.list.isEmpty()) {
            showCards(data.list);
            Dialog dialog = getDialog(-1, -1, true);
            // Back presses and outside touches cannot close the dialog, so the close button is the
            // only way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Rocks the top card left, back, right and back while a hand image moves with it. The hint
     * plays only the first time, using a stored flag.
     */
    private void playGestureHint() {
        if (contentView == null || cardAdapter.isEmpty()) {
            return;
        }
        View topView = recyclerView.getLayoutManager().findViewByPosition(0);
        // This return comes before the flag is written, so a card that is not laid out yet leaves
        // the hint for a later show.
        if (topView == null) {
            return;
        }
        boolean isFirst = SpUtils.get(getContext(), "key_is_first_show_guide_card_dialgo", true);
        if (!isFirst) {
            return;
        }
        // The flag is cleared before the animation starts, so the hint does not repeat even if the
        // dialog is dismissed at once.
        SpUtils.put(getContext(), "key_is_first_show_guide_card_dialgo", false);

        gestureView = contentView.findViewById(R.id.fa_home_guide_hand_gesture_layout);
        gestureView.setVisibility(View.VISIBLE);
        View handView = gestureView.findViewById(R.id.fa_home_guide_hand_gesture_hand);

        hideGestureRunnable = new Runnable() {
            @Override
            public void run() {
                if (gestureView != null) {
                    // Removing itself stops the pending 3 s post from running a second time when
                    // onDismiss has already run it.
                    gestureView.removeCallbacks(this);
                    gestureView.setVisibility(View.GONE);
                    gestureView.setOnTouchListener(null);
                }
                if (gestureAnimatorSet != null) {
                    gestureAnimatorSet.cancel();
                    gestureAnimatorSet = null;
                }
            }
        };
        // The overlay consumes every touch until the runnable removes this listener.
        gestureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The whole gesture lasts 300 + (200+500) + (200+300) + (200+500) + (200+300) = 2700 ms,
        // so it ends before this 3000 ms hide.
        gestureView.postDelayed(hideGestureRunnable, 3000);

        if (gestureAnimatorSet != null) {
            gestureAnimatorSet.cancel();
        }

        float swipeDistance = DisplayUtils.dip2px(getActivityContext(), 15.0F);

        // With the pivot at the bottom centre, the rotation rocks the card around its bottom edge.
        topView.setPivotY(topView.getHeight());
        topView.setPivotX(topView.getWidth() / 2);

        AnimatorSet animatorSet1 = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(handView, "translationX", 0, -swipeDistance);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(topView, "rotation", 0, -5f);
        animatorSet1.setDuration(500);
        animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet1.setStartDelay(200);
        animatorSet1.playTogether(animator1, animator2);

        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(handView, "translationX", -swipeDistance, 0);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(topView, "rotation", -5f, 0);
        animatorSet2.setDuration(300);
        animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet2.setStartDelay(200);
        animatorSet2.playTogether(animator3, animator4);

        AnimatorSet animatorSet3 = new AnimatorSet();
        // The right swing covers twice the left distance: with 15 dp, the hand moves 30 dp right
        // while the card tilts 5 degrees.
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(handView, "translationX", 0, 2 * swipeDistance);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(topView, "rotation", 0, 5);
        animatorSet3.setDuration(500);
        animatorSet3.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet3.setStartDelay(200);
        animatorSet3.playTogether(animator5, animator6);

        AnimatorSet animatorSet4 = new AnimatorSet();
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(handView, "translationX", 2 * swipeDistance, 0);
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(topView, "rotation", 5, 0);
        animatorSet4.setDuration(300);
        animatorSet4.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet4.setStartDelay(200);
        animatorSet4.playTogether(animator7, animator8);

        gestureAnimatorSet = new AnimatorSet();
        // 向左摆动并回弹, 再向右以两倍距离摆动并回弹
        gestureAnimatorSet.playSequentially(animatorSet1, animatorSet2, animatorSet3, animatorSet4);
        gestureAnimatorSet.setStartDelay(300);
        gestureAnimatorSet.start();
    }

}

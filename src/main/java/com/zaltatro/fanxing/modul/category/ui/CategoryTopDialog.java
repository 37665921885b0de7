/*
 * Shows a confirmation dialog for moving a channel tab to the top, and loops an animation that
 * previews the move inside a horizontal tab row. showCategories builds the row, sets showing and
 * posts scaleUpTask. Each round then runs scale up, a 100ms pause, the distance step, scale down,
 * a 2s pause, restore, and a 700ms pause before scale up again. Every step checks the shared
 * showing flag and reads the width fields recorded earlier in the round. cancelAnimations, run on
 * dismiss or release, clears the flag and removes pending tasks so the loop stops. The top button
 * calls Listener.onTopClick and then dismisses; cancel only dismisses.
 */
package com.zaltatro.fanxing.modul.category.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道置顶确认 dialog
 * 
 * */
public class CategoryTopDialog extends BaseDialogDelegate implements View.OnClickListener {
    /**
     * Inflated once in getContentView, which also looks up the text and layout views below, so
     * they stay null until the base class asks for the content view.
     */
    protected View rootView;
    protected TextView descText;
    protected TextView topText;
    protected TextView cancelText;
    private LinearLayout categoryLayout;
    private HorizontalScrollView scrollView;

    // 属性动画相关
    private AnimatorSet scaleUpSet;
    private AnimatorSet fadeSet;
    private AnimatorSet distanceSet;
    private AnimatorSet scaleDownSet;
    private ObjectAnimator restoreAnimator;

    /**
     * Created on the constructing thread's looper; every delayed step of the loop is posted here
     * so cancelAnimations can remove them all in one place.
     */
    private Handler handler = new Handler();

    // 标记当前dialog是否展示，在异步操作前如果dialog已经消失，避免执行错误
    private boolean showing = false;

    // 从当前分类左移效果的几个参数
    private List<TextView> movableViews;// 所有需要移动的tab
    private TextView currentView;// 当前要添加的频道
    private int currentWidth;// 当前要添加的频道宽度
    private int shiftDistance;// 其他tab右移的距离
    /**
     * Each tab's share includes the 15dp margin, and resetPositions adds this exact value back, so
     * it must not change between the distance step and the reset.
     */
    private int contentWidth;// 所有要移动的tab的宽度之和

    /**
     * The listener may be null; onClick checks it before calling onTopClick.
     */
    public CategoryTopDialog(Activity context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    private Listener listener;

    @Override
    protected View getContentView() {
        // The null check makes repeated calls return the same view tree, so showCategories reuses
        // and clears the same categoryLayout on each show.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_home_category_top_dialog, null);
            descText = (TextView) rootView.findViewById(R.id.fx_category_top_desc_tv);
            topText = (TextView) rootView.findViewById(R.id.fx_catogry_top_tv);
            cancelText = (TextView) rootView.findViewById(R.id.fx_category_cancel_tv);
            scrollView = (HorizontalScrollView) rootView.findViewById(R.id.fx_category_scrollview);
            categoryLayout = (LinearLayout) rootView.findViewById(R.id.fx_category_ll);

            cancelText.setOnClickListener(this);
            topText.setOnClickListener(this);
        }
        return this.rootView;
    }

    @Override
    protected void onDialogDismiss(DialogInterface dialogInterface) {
        super.onDialogDismiss(dialogInterface);
        resetPositions();
        cancelAnimations();
    }

    /**
     * The dialog is built on the first call at screen width minus 85dp, centered. Tabs are added
     * only for entries before the one whose cId equals starCid, and the loop stops there; if no
     * entry matches, all entries are added. Fixed entries are shown but never moved. For [A fixed,
     * B, C, starCid, D] the row is A, B, C, star, with B and C movable.
     */
    public void showCategories(String star, int starCid, List<ClassifyTabEntity> clist) {
        if (dialog == null) {
            int windowWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 85);
            createDialog(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
        }
        descText
                .setText(String.format(getContext().getResources().getText(R.string.fx_main_category_top_desc)
                        .toString(), star));
        // The dialog is shown before the row is rebuilt, so the views are attached and measured by
        // the time the delayed steps read their widths.
        dialog.show();
        categoryLayout.removeAllViews();
        // A new list is built on each call, so resetPositions and the distance step only touch
        // this show's tabs.
        movableViews = new ArrayList<TextView>();
        for (int i = 0; i < clist.size(); i++) {
            ClassifyTabEntity entity = clist.get(i);
            if (starCid == entity.getcId()) {// 此处为当前频道
                break;
            }
            TextView textView = createTabView(i, entity.getcName());
            categoryLayout.addView(textView);
            if (!entity.isFixed()) {
                movableViews.add(textView);
            }
        }
        // Index -1 selects the bold current-tab style and a 15dp left margin.
        currentView = createTabView(-1, star);
        categoryLayout.addView(currentView);// 动画从当前频道衍生
        // A 10dp spacer after the current tab keeps it off the right edge when the row is scrolled
        // fully right.
        View marginView = new View(getContext());
        marginView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 10),
                DisplayUtils.dip2px(getContext(), 1)));
        categoryLayout.addView(marginView);

        // The flag is set before the first post so scaleUpTask runs; the first round begins 700ms
        // after showing.
        showing = true;
        handler.postDelayed(scaleUpTask, 700);
        // The 100ms delay lets the scroll view lay out its child first; fullScroll before that
        // would have nothing to scroll.
        scrollView.postDelayed(new Runnable() { // 等待scrollview加载后才fullscroll
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Index 0 gets a 10dp left margin and every other index, including -1, gets 15dp. The 15dp
     * value must match the margin used in startDistanceAnimation's width sums.
     */
    private TextView createTabView(int index, String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (index == -1) {
            delegateCurrentView(view);
        } else {
            delegateOtherViews(view);
        }
        if (index == 0) {
            lp.setMargins(DisplayUtils.dip2px(getContext(), 10), 0, 0, 0);
        } else {
            lp.setMargins(DisplayUtils.dip2px(getContext(), 15), 0, 0, 0);
        }

        view.setLayoutParams(lp);
        view.setText(text);
        return view;
    }

    /**
     * The current tab gets 13dp bold dark text and the select drawable under it, which sets it
     * apart from the 10dp grey tabs.
     */
    private void delegateCurrentView(TextView currentView) {
        currentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(getContext(), 13));
        currentView.getPaint().setFakeBoldText(true);
        currentView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.fx_category_select);
        try {
            currentView.setTextColor(Color.parseColor("#101010"));
        } catch (Exception e) {
        }
    }

    private void delegateOtherViews(TextView otherView) {
        otherView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(getContext(), 10));
        try {
            otherView.setTextColor(Color.parseColor("#828c9c"));
        } catch (Exception e) {
        }
    }

    /**
     * Start of each round, posted from showCategories and again at the end of startRestore; it
     * does nothing once the dialog has been dismissed.
     */
    private Runnable scaleUpTask = new Runnable() {
        public void run() {
            if (!showing)
                return;
            startScaleUp();
        }
    };

    /**
     * currentWidth is read before scaling, and the scale properties do not change the measured
     * width. The tab grows to 1.3x over 300ms, and distanceTask is posted 100ms after that ends.
     */
    private void startScaleUp() {
        if (!showing)
            return;
        currentWidth = currentView.getMeasuredWidth();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(currentView, "scaleX", 1.0f, 1.3f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(currentView, "scaleY", 1.0f, 1.3f);
        scaleUpSet = new AnimatorSet();
        scaleUpSet.setDuration(300);
        scaleUpSet.playTogether(animatorX, animatorY);
        scaleUpSet.start();
        scaleUpSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Logger.log("TopCategoryDialogDelegate", "animatorStartSet start");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Logger.log("TopCategoryDialogDelegate", "animatorStartSet end");
                handler.postDelayed(distanceTask, 100);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    };

    private Runnable distanceTask = new Runnable() {
        public void run() {
            if (!showing)
                return;
            startDistanceAnimation();
        }
    };

    /**
     * Movable tabs slide right by shiftDistance while the current tab slides left by contentWidth,
     * so they appear to swap. At 30px per 15dp, tabs of 60 and 80px give contentWidth 200; a
     * current tab 70px wide gives shiftDistance 100. With the layout 500px and the scroll view
     * 400px wide, x is 100 and y is 100 - 200 + 100 = 0, so the scroll runs from 100 to 0.
     */
    private void startDistanceAnimation() {
        if (!showing)
            return;
        // 放大完毕
        contentWidth = 0;
        for (TextView w : movableViews) {
            contentWidth = contentWidth + w.getMeasuredWidth() + DisplayUtils.dip2px(getContext(), 15);
        }
        shiftDistance = currentWidth + DisplayUtils.dip2px(getContext(), 15);
        // x is the largest scroll offset, the position fullScroll(FOCUS_RIGHT) left the row at.
        int x = categoryLayout.getMeasuredWidth() - scrollView.getMeasuredWidth();
        int y = x - contentWidth + shiftDistance;
        // Clamped because a scroll offset below zero would go past the row's start.
        if (y <= 0) {
            y = 0;
        }
        ValueAnimator fullAnimator = ValueAnimator.ofInt(x, y);
        fullAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                scrollView.scrollTo(value, 0);
            }
        });

        List<Animator> animatorSetList = new ArrayList<Animator>();
        List<Animator> endSetList = new ArrayList<Animator>();
        // Each move starts from the view's current translationX, so any offset left over from an
        // earlier round adds up unless resetPositions has undone it.
        for (TextView view : movableViews) {
            ObjectAnimator transAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(),
                    view.getTranslationX() + shiftDistance);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.3f);
            alphaAnimator.setDuration(200);
            animatorSetList.add(transAnimator);
            animatorSetList.add(alphaAnimator);

            ObjectAnimator endAlphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
            endSetList.add(endAlphaAnimator);
        }
        // Only the movable tabs' total width is used, so the current tab lands right after the
        // fixed tabs, which stay in place.
        ObjectAnimator currentTranslateX = ObjectAnimator.ofFloat(currentView, "translationX",
                currentView.getTranslationX(), currentView.getTranslationX() - contentWidth);
        animatorSetList.add(currentTranslateX);

        animatorSetList.add(fullAnimator);

        distanceSet = new AnimatorSet();
        distanceSet.setDuration(550);
        distanceSet.playTogether(animatorSetList);
        distanceSet.start();
        // The next step, scale down, starts straight from the end callback without a handler post.
        distanceSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Logger.log("TopCategoryDialogDelegate", "animatorDistanceSet start");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Logger.log("TopCategoryDialogDelegate", "animatorDistanceSet end");
                startScaleDown();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        // The 460ms start delay makes the fade back to full alpha overlap the end of the 550ms
        // move.
        fadeSet = new AnimatorSet();
        fadeSet.setDuration(200);
        fadeSet.playTogether(endSetList);
        fadeSet.setStartDelay(460);
        fadeSet.start();
    };

    /**
     * Shrinks the current tab from 1.3x back to 1x over 300ms, then holds the result for 2s before
     * restoreTask runs.
     */
    private void startScaleDown() {
        if (!showing)
            return;
        ObjectAnimator endX = ObjectAnimator.ofFloat(currentView, "scaleX", 1.3f, 1f);
        ObjectAnimator endY = ObjectAnimator.ofFloat(currentView, "scaleY", 1.3f, 1f);

        scaleDownSet = new AnimatorSet();
        scaleDownSet.setDuration(300);
        scaleDownSet.playTogether(endX, endY);
        scaleDownSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator arg0) {
                Logger.log("TopCategoryDialogDelegate", "endAnimatorSet start");
            }

            public void onAnimationRepeat(Animator arg0) {
            }

            public void onAnimationEnd(Animator arg0) {
                Logger.log("TopCategoryDialogDelegate", "endAnimatorSet end");
                handler.postDelayed(restoreTask, 2000);
            }

            public void onAnimationCancel(Animator arg0) {
            }
        });
        scaleDownSet.start();

    };

    private Runnable restoreTask = new Runnable() {
        public void run() {
            if (!showing)
                return;
            startRestore();
        }
    };

    /**
     * Unlike the other tasks, this one does not check showing, but cancelAnimations removes it
     * from the handler.
     */
    private Runnable resetTask = new Runnable() {
        public void run() {
            resetPositions();
        }
    };

    /**
     * The whole row fades 1 to 0 to 1 over 480ms, and resetTask runs at 240ms, when alpha is 0, so
     * the tabs jump back while hidden. scaleUpTask is then posted 700ms after the fade ends,
     * starting the next round.
     */
    private void startRestore() {
        if (!showing)
            return;
        restoreAnimator = ObjectAnimator.ofFloat(scrollView, "alpha", 1, 0, 1);
        restoreAnimator.setDuration(480);
        restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Logger.log("TopCategoryDialogDelegate", "value = " + animation.getAnimatedValue());
                Logger.log("TopCategoryDialogDelegate", "time = " + animation.getCurrentPlayTime());
            }
        });
        restoreAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                // 动画结束，重启
                Logger.log("TopCategoryDialogDelegate", "restoreAnim end");
                handler.postDelayed(scaleUpTask, 700);
            }
        });

        handler.postDelayed(resetTask, 240); // 延迟到240ms的时候复位，此时alpha为0

        restoreAnimator.start();
    };

    /**
     * Undoes the distance step by reversing both translations and scrolling back to the right
     * edge. It depends on contentWidth and shiftDistance still holding the values from the last
     * distance step.
     */
    private void resetPositions() {
        scrollView.fullScroll(ScrollView.FOCUS_RIGHT);
        currentView.setTranslationX(currentView.getTranslationX() + contentWidth);
        for (TextView view : movableViews) {
            view.setTranslationX(view.getTranslationX() - shiftDistance);
        }
    }

    /**
     * The top button notifies the listener before dismissing, so the callback runs while the
     * dialog is still open.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_category_cancel_tv) {
            dismiss();
        } else if (id == R.id.fx_catogry_top_tv) {
            if (listener != null) {
                listener.onTopClick();
            }
            dismiss();
        }
    }

    public static interface Listener {
        void onTopClick();
    }

    /**
     * showing is cleared first, so any runnable or end callback reached while the animators are
     * being ended returns at its guard. After that the pending handler tasks are removed.
     */
    private void cancelAnimations() {
        showing = false;
        if (scaleUpSet != null) {
            scaleUpSet.end();
            scaleUpSet.cancel();
        }
        if (fadeSet != null) {
            fadeSet.end();
            fadeSet.cancel();
        }
        if (distanceSet != null) {
            distanceSet.end();
            distanceSet.cancel();
        }
        if (fadeSet != null) {
            fadeSet.end();
            fadeSet.cancel();
        }
        if (scaleDownSet != null) {
            scaleDownSet.end();
            scaleDownSet.cancel();
        }

        if (restoreAnimator != null) {
            restoreAnimator.end();
            restoreAnimator.cancel();
        }

        if (handler != null) {
            handler.removeCallbacks(scaleUpTask);
            handler.removeCallbacks(distanceTask);
            handler.removeCallbacks(restoreTask);
            handler.removeCallbacks(resetTask);
        }
    }

    /**
     * Also stops the animation loop when the delegate is released without a dismiss.
     */
    @Override
    public void release() {
        super.release();
        cancelAnimations();
    }
}

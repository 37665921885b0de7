/*
 * Shows a rotating card of slides (image, title, subtitle) for one mini-program entity. attachView
 * inflates the card once and moves it into the container it is given. onDataChanged posts
 * updateData to the main-thread handler, which rebuilds the slide list and then starts, keeps or
 * stops the rotation. The rotation is slideRunnable reposting itself: it advances slideIndex,
 * flips the image and subtitle flippers to their other child, and calls showSlide to fill that
 * child and schedule the next step. reset stops the cycle, so the next multi-slide data starts
 * again from the first slide.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPFloatFrameSlideEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendWidgetHost;

import java.util.ArrayList;
import java.util.List;

public class MPSuspendSlideWidgetDelegate extends MPSuspendDelegate implements View.OnClickListener {

    private ViewGroup container;
    private ViewFlipper fadeFlipper;
    private ImageView imageViewA;
    private ImageView imageViewB;
    private TextView titleView;
    private ViewFlipper imageFlipper;
    private TextView subTitleViewA;
    private TextView subTitleViewB;

    /**
     * Bound to the main looper, so updateData, slideRunnable and every view update run on the UI
     * thread, whatever thread onDataChanged is called from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the non-null items of the current entity's slide list, in order; slideIndex points
     * into this list, not into the raw items.
     */
    private List<MPFloatFrameSlideEntity> slides = new ArrayList<>();
    private int slideIndex;
    /**
     * Kept across updates so that a refreshed list can find the slide already on screen and
     * continue from it.
     */
    private String slideId; //当前展示的slideId
    /**
     * Set once a delayed slideRunnable has been scheduled with more than one slide; it decides
     * whether updateData restarts from slide 0 or keeps the running cycle.
     */
    private boolean looping = false; //是否已在循环

    public MPSuspendSlideWidgetDelegate(Activity context, MediaManager mediaManager, MPSuspendWidgetHost widgetHost, LiveRoomUi roomUi, boolean filterEnabled) {
        super(context, mediaManager, widgetHost, roomUi, filterEnabled);
    }

    @Override
    public void attachView(View container) {
        // The base attach runs even when the container is not a ViewGroup, and in that case the
        // card is not added.
        super.attachView(container);
        if (!(container instanceof ViewGroup)) {
            return;
        }

        ViewGroup parent = (ViewGroup) container;
        // Clears the host so the card becomes its only child.
        parent.removeAllViews();

        // Views and animations are built only on the first attach. Later attaches reuse the same
        // card and first detach it from its old parent, because a View can have only one parent
        // and addView would throw otherwise.
        if (this.container == null) {
            this.container = (ViewGroup) LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.slideWidget, null);

            fadeFlipper = this.container.findViewById(ResIds.IdRes.slideFadeFlipper);
            imageViewA = this.container.findViewById(ResIds.IdRes.slideImageA);
            imageViewB = this.container.findViewById(ResIds.IdRes.slideImageB);

            titleView = this.container.findViewById(ResIds.IdRes.slideTitle);

            imageFlipper = this.container.findViewById(ResIds.IdRes.slideSubTitleFlipper);
            subTitleViewA = this.container.findViewById(ResIds.IdRes.slideSubTitleA);
            subTitleViewB = this.container.findViewById(ResIds.IdRes.slideSubTitleB);

            // Subtitle flipper: the incoming child slides up from one own height below (Y 1 to 0),
            // while the outgoing child slides up and out (Y 0 to -1), each over 400 ms.
            Animation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            inAnim.setDuration(400);
            Animation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);
            outAnim.setDuration(400);
            imageFlipper.setInAnimation(inAnim);
            imageFlipper.setOutAnimation(outAnim);

            // The image flipper cross-fades instead: both children change alpha over the same 400
            // ms.
            Animation fadeInAnim = new AlphaAnimation(0f, 1f);
            Animation fadeOutAnim = new AlphaAnimation(1f, 0f);
            fadeInAnim.setDuration(400);
            fadeOutAnim.setDuration(400);
            fadeFlipper.setInAnimation(fadeInAnim);
            fadeFlipper.setOutAnimation(fadeOutAnim);

            // Clicks on the card body and on either image are told apart in onClick.
            this.container.setOnClickListener(this);
            imageViewA.setOnClickListener(this);
            imageViewB.setOnClickListener(this);
        } else if (this.container.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.container.getParent()).removeView(this.container);
        }
        parent.addView(this.container);
    }

    @Override
    public void onDataChanged(MPRunningEntity runningEntity) {
        this.currentEntity = runningEntity;
        // The entity is stored even when no view is bound, but it is only rendered while a view is
        // bound.
        if (this.currentEntity != null && boundView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateData(currentEntity);
                }
            });
        }
    }

    private void updateData(MPRunningEntity runningEntity) {
        // A null or empty list leaves the current slides and the rotation untouched.
        if (runningEntity == null || runningEntity.slide == null || runningEntity.slide.items == null || runningEntity.slide.items.isEmpty()) {
            return;
        }
        LiveLog.debug("FAMP", "MPSuspendSlideWidgetDelegate updateData");
        this.currentEntity = runningEntity;
        preloadLogo(runningEntity);

        // matchIndex is a position in slides, which skips the null entries of the raw items list.
        int matchIndex = -1;
        // The list is rebuilt from scratch. matchIndex stays -1 when slideId is empty or when the
        // shown slide is gone; with a duplicate slideId, the last copy wins.
        slides.clear();
        for (int i = 0; i < runningEntity.slide.items.size(); i++) {
            MPFloatFrameSlideEntity slide = runningEntity.slide.items.get(i);
            if (slide == null) {
                continue;
            }
            slides.add(slide);
            if(!TextUtils.isEmpty(slideId) && TextUtils.equals(slide.slideId, slideId)){
                matchIndex = slides.size() - 1;
            }
        }
        // When every item is null, the rotation stops and whatever is on screen stays.
        if (slides.isEmpty()) {
            looping = false;
            handler.removeCallbacks(slideRunnable);
            return;
        }
        if (slides.size() == 1) { //只有一条数据
            LiveLog.debug("FAMP", "MPSuspendSlideWidgetDelegate updateData 更新数据，只有一个心愿");
            // A single slide cannot rotate, so any pending step is cancelled and slide 0 is shown
            // without scheduling another step.
            looping = false;
            handler.removeCallbacks(slideRunnable);
            slideIndex = 0;
            showSlide(true);
        } else { //多条数据
            if (!looping) { //第一次出现多条数据
                LiveLog.debug("FAMP", "MPSuspendSlideWidgetDelegate updateData 更新数据，触发循环");
                // Starting fresh: cancel any stray step, show slide 0, and let showSlide(true)
                // schedule the first advance.
                handler.removeCallbacks(slideRunnable);
                slideIndex = 0;
                showSlide(true);
            } else { //多条数据循环中
                LiveLog.debug("FAMP", "MPSuspendSlideWidgetDelegate updateData 更新数据，多个心愿中，不重新触发循环");
                if(matchIndex >=0){ //匹配的上
                    // Re-aims at the slide already on screen and refreshes its content without
                    // rescheduling, so the pending step keeps its timing. E.g. the shown slide
                    // moved from position 2 to 0 in the new list → slideIndex 0, and the next step
                    // shows slide 1. When no match is found, nothing is redrawn.
                    slideIndex = matchIndex % slides.size();
                    showSlide(false); //不重新触发
                }
            }
        }
    }

    private void preloadLogo(MPRunningEntity runningEntity) {
        if (runningEntity == null || runningEntity.slide == null || runningEntity.slide.items == null) {
            return;
        }
        LiveLog.debug("FAMP", "MPSuspendSlideWidgetDelegate preloadLogo");
        for (MPFloatFrameSlideEntity item : runningEntity.slide.items) {
            if (item == null) {
                continue;
            }
            // Requests each non-null item's image ahead of display, using the same loader that
            // showSlide uses.
            ImageLoader.with(getContext()).load(item.image).preload();
        }
    }

    private Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            slideIndex = (slideIndex % slides.size()) ; //通知刷新后slideIndex可能超出上线所以加上边界帮助；
            // Wraps to the next slide: with 3 slides, index 2 → 2 % 3 = 2, +1 = 3, 3 % 3 = 0.
            slideIndex += 1;
            slideIndex %= slides.size();
            // Both flippers advance before showSlide runs, so showSlide writes into the children
            // that are now current and animating in.
            imageFlipper.showNext();
            fadeFlipper.showNext();
            // Passing true makes showSlide post the next step, which keeps the loop going.
            showSlide(true);
        }
    };

    /**
     * Fills the visible image and subtitle children with slides[slideIndex] and records its
     * slideId. When autoSlide is true and there are at least two slides, it also schedules
     * slideRunnable after the entity's interval, in milliseconds.
     */
    private void showSlide(boolean autoSlide) {
        MPRunningEntity runningEntity = getEntity();
        if (runningEntity == null || runningEntity.slide == null || runningEntity.slide.items == null || runningEntity.slide.items.isEmpty()) {
            return;
        }

        slideIndex = slideIndex % slides.size(); //通知刷新后slideIndex可能超出上线所以加上边界帮助；
        MPFloatFrameSlideEntity slide = slides.get(slideIndex);
        this.slideId = slide.slideId;

        // The image flipper's current child decides which image view receives the picture; any
        // child other than imageViewA falls back to imageViewB.
        View current = fadeFlipper.getCurrentView();
        if (current == null) {
            return;
        }
        ImageView imageView = current == imageViewA ? imageViewA : imageViewB;
        ImageLoader.with(getContext())
                .load(slide.image)
                .placeholder(ResIds.DrawableRes.slideImagePlaceholder)
                .into(imageView);

        // The title has a single view and is not animated.
        titleView.setText(slide.title);

        View text = imageFlipper.getCurrentView();
        if (text == null) {
            return;
        }
        TextView textView = text == subTitleViewA ? subTitleViewA : subTitleViewB;
        textView.setText(slide.subTitle);

        if (slides.size() > 1 && autoSlide) {
            // Removing first keeps at most one pending step, even if showSlide(true) is called
            // repeatedly.
            handler.removeCallbacks(slideRunnable);
            handler.postDelayed(slideRunnable, runningEntity.slide.interval);
            looping = true;
        }
    }

    @Override
    public void reset() {
        // Cancels the pending step and forgets the entity. slideIndex and slideId are kept, but
        // with looping false the next multi-slide update restarts from slide 0.
        handler.removeCallbacks(slideRunnable);
        currentEntity = null;
        looping = false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A container click goes to the content handler and an image click to the image handler;
        // both use the entity from getEntity().
        if (id == container.getId()) {
            onContentClick(getEntity());
        } else if (id == imageViewA.getId()
                || id == imageViewB.getId()) {
            onImageClick(getEntity());
        }
    }
}

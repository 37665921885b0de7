/*
 * Turns touches on a container into like animations. onTouchEvent builds a TouchClickDetector on
 * first use. Its combo callback calls onLike with raw screen coordinates, and its single-click
 * callback posts LikeStarSingleClickEvent. onLike vibrates, posts LikeShowEvent, asks the
 * LikeCountControl to record the like and report the batch count, then shows an item view carrying
 * that count. Item views are pooled in likeViews and reused once they are recyclable and detached.
 * The anchor's screen centre is cached until clearAnchor, and reset stops every view, empties the
 * pool and cancels pending tap callbacks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.anim;

import android.graphics.PointF;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.VibratorUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LikeShowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LikeStarSingleClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.config.LikeStarConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.entity.LikeAnimInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.widget.LikeAnimItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞动画控制器：在容器中展示点赞动画，并处理触摸事件
 * 1，连续点击：触发连赞，显示点赞动画 {@link #onLike(float, float)}
 * 2，单击：发送 LikeStarSingleClickEvent
 */
public class LikeAnimController {

    /**
     * Holds every item view ever created, attached or not. The list is created on the first add,
     * so it is null until the first like is shown.
     */
    private List<LikeAnimItemView> likeViews;//== 点赞动画列表

    private final ViewGroup container;//==点赞动画容器
    private View anchorView;//==锚点view，点赞动画的目标位置
    private LikeCountControl listener;//== 点赞计数接口
    /**
     * In screen coordinates, matching the raw touch coordinates passed to setStartPosition. It
     * stays null while the anchor is off screen, and once set only clearAnchor resets it.
     */
    private PointF anchorPoint;//==锚点在屏幕上的中心位置
    /**
     * Created on the first touch event and reused afterwards, so tap state survives between
     * events.
     */
    private TouchClickDetector touchDetector;//点击/连击检测

    /**
     * @param container 点赞动画容器
     */
    public LikeAnimController(ViewGroup container, LikeCountControl listener) {
        this.container = container;
        this.listener = listener;
    }

    // ---- like list ----
    private void addLikeView(LikeAnimItemView view) {
        if (likeViews == null) {
            likeViews = new ArrayList<>();
        }
        likeViews.add(view);
    }

    /**
     * Takes the first pooled view that is recyclable and has no parent. Views still attached to
     * the container are skipped, so attachView is only given detached views.
     */
    private LikeAnimItemView findRecycledView() {
        if (likeViews == null || likeViews.isEmpty()) {//简单复用，即拿出来第一个可复用的view
            return null;
        }
        for (LikeAnimItemView item : likeViews) {
            if (item != null && item.isRecyclable() && item.getParent() == null) {//LikeAnimItemView 是否可以复用
                return item;
            }
        }
        return null;
    }

    /**
     * Returns early while a point is cached, so a moved anchor is not re-measured until
     * clearAnchor. If the top-left corner is off screen, nothing is cached and the next call tries
     * again. Example: a 100x60 anchor at screen (300, 1200) gives (350, 1230).
     */
    private void updateAnchorPoint() {
        if (anchorView == null) {
            return;
        }
        if (anchorPoint != null) {//==已经赋值过了，优先使用缓存
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);//获取锚点位置
        if (location[0] < 0 || location[1] < 0
                || location[0] >= DisplayUtils.getScreenWidth(anchorView.getContext())//屏幕宽度
                || location[1] >= DisplayUtils.getScreenHeight(anchorView.getContext())) {//屏幕高度
            return;//===锚点不在屏幕内时不计算
        }
        anchorPoint = new PointF();
        anchorPoint.x = location[0] + anchorView.getWidth() / 2.0f;
        anchorPoint.y = location[1] + anchorView.getHeight() / 2.0f;
    }

    /**
     * 构建动画view的布局参数
     *
     * @return 布局参数
     */
    private ViewGroup.MarginLayoutParams createLayoutParams() {
        // In a ConstraintLayout the view is constrained to the parent's start and top edges. Other
        // containers get plain margin params with no constraints.
        if (container instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            return lp;
        }
        return new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    private LikeAnimItemView createLikeView() {
        LikeAnimItemView likeAnimItemView = new LikeAnimItemView(container.getContext());
        ViewGroup.MarginLayoutParams params = createLayoutParams();
        likeAnimItemView.setLayoutParams(params);
        addLikeView(likeAnimItemView);
        return likeAnimItemView;
    }


    /**
     * Iterates a copy, so the loop is unaffected if stop() changes likeViews.
     */
    private void stopAll() {
        if (likeViews == null || likeViews.isEmpty()) {
            return;
        }
        List<LikeAnimItemView> views = new ArrayList<>(likeViews);
        for (LikeAnimItemView view : views) {
            if (view != null) {
                view.stop();
            }
        }
    }

    /**
     * Drops only the pool's references; this method does not itself remove views from the
     * container.
     */
    private void clearViews() {
        if (likeViews != null) {
            likeViews.clear();
        }
    }

    private void cancelTouch() {
        if (touchDetector != null) {
            touchDetector.cancelPending();
        }
    }

    /**
     * With no cached anchor the view gets (0, 0), the top-left of the screen.
     */
    private void applyAnchor(LikeAnimItemView likeView) {
        float anchorX = 0;
        float anchorY = 0;
        if (anchorPoint != null) {
            anchorX = anchorPoint.x;
            anchorY = anchorPoint.y;
        }
        likeView.setAnchor(anchorX, anchorY);
    }

    private void positionView(LikeAnimItemView likeView, float screenX, float screenY) {
        likeView.setStartPosition(screenX, screenY);
    }

    private void attachView(LikeAnimItemView likeView) {
        container.addView(likeView);
    }

    /**
     * endBatch(true) runs only when the like-star feature is available. Otherwise nothing is
     * counted, and the count shown is the listener's unchanged batch count.
     */
    private void notifyStart() {
        if (!LikeStarConfig.isLikeStarAvailable()) {
            return;
        }
        if (listener != null) {
            listener.endBatch(true);
        }
    }

    /**
     * Without a listener every animation shows a count of 1.
     */
    private int currentComboCount() {
        if (listener != null) {
            return listener.getBatchCount();
        }
        return 1;
    }

    private void bindInfo(LikeAnimItemView likeView, int count) {
        // The second argument is true when the like-star feature is unavailable.
        LikeAnimInfo info = new LikeAnimInfo(count, !LikeStarConfig.isLikeStarAvailable());
        likeView.setAnimInfo(info);
    }

    private void vibrate() {
        if (container != null) {
            VibratorUtils.vibrate(container.getContext(), 50L);
        }
    }

    private void postShowEvent() {
        if (!LikeStarConfig.isLikeStarAvailable()) {
            return;
        }
        EventBus2.getDefault().post(new LikeShowEvent());
    }

    private void notifyCount() {
        if (listener != null) {
            listener.addLike(currentComboCount());
        }
    }

    public void setAnchorView(View anchorView) {//锚点
        this.anchorView = anchorView;
    }

    public void reset() {
        stopAll();
        clearViews();
        cancelTouch();//取消点赞点击
    }

    /**
     * notifyStart must run before notifyCount and currentComboCount so both read a batch count
     * that includes this tap. Example: the first tap after more than a second idle flushes the
     * batch to 0 and records 1, so addLike(1) is reported and the view shows 1; a quick second tap
     * shows 2.
     */
    public void onLike(float startX, float startY) {
        vibrate();
        postShowEvent();
        notifyStart();//点赞数++
        notifyCount();//通知当前批次的点赞数
        int count = currentComboCount();
        showLike(startX, startY, count);
    }

    /**
     * The view gets its info, anchor and start point before it is attached and started, so start()
     * runs with everything set.
     */
    private void showLike(float startX, float startY, int count) {
        if (container == null) {
            return;
        }
        LikeAnimItemView likeView = findRecycledView();//=== 复用view
        if (null == likeView) {
            likeView = createLikeView();//===创建
        }
        bindInfo(likeView, count);
        updateAnchorPoint();//==更新锚点
        applyAnchor(likeView);//==使用最新的锚点
        positionView(likeView, startX, startY);
        attachView(likeView);
        likeView.start();
    }

    /**
     * 处理点击事件, 连续点击=连赞。
     *
     * @param event 触摸事件
     * @return 是否消费事件
     */
    public boolean onTouchEvent(MotionEvent event) {//=== 使用点击事件
        // container must be non-null here, since its context is read when the detector is first
        // built.
        if (touchDetector == null) {
            touchDetector = new TouchClickDetector(container.getContext(), new TouchClickDetector.Listener() {

                @Override
                public void onSingleClick(MotionEvent event) {
                    EventBus2.getDefault().post(new LikeStarSingleClickEvent());//use eventbus
                }

                @Override
                public void onLikeCombo(MotionEvent event, int count) {
                    //==连赞 即 连续点击
                    onLike(event.getRawX(), event.getRawY());//双击屏幕出点赞数
                }
            });
        }

        return touchDetector.onTouchEvent(event);
    }

    /**
     * Makes the next shown like measure the anchor again.
     */
    public void clearAnchor() {
        anchorPoint = null;
    }

}

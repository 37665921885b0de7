/*
 * Manages a floating widget container in a live room, stacking pushed views by priority and
 * keeping one optional bottom view, which is added last and stays the final child. Show methods
 * add a child, grow the container's height and play an enter animation when the new view lands on
 * top. Hide methods remove a child through a stack-aware path, optionally after an exit animation.
 * Container height and visibility are recomputed after each change, and visibility listeners are
 * notified. Lifecycle callbacks, display-mode changes and bus events adjust anchoring, margins and
 * visibility; release() detaches everything and nulls the container, so later calls short-circuit
 * on their container null checks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ChangeRoomTypeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkAdditionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MPChatInputStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.BarModeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.util.PriorityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SuspendWidgetDelegate extends LiveRoomMediaBase implements LiveRoomLifecycleListener {
    private ViewGroup container;//悬浮窗容器
    private Animation showAnimation;
    private View topView;//栈顶显示的view
    private View bottomView;

    /**
     * Set from onHiddenChanged; while true, the show methods add children but do not make the
     * container visible.
     */
    private boolean paused;
    /**
     * Turned off in onPause and back on in onResume; gates both the enter animation and the
     * animated hide path.
     */
    private boolean animationEnabled;
    private boolean mobileLive;
    /**
     * Top margin captured in attachView, restored by release and used as the base offset for
     * PkAdditionEvent.
     */
    private int originalTopMargin;
    /**
     * Requested visibility after the shouldHideWidgets override; it can be true while the
     * container is actually INVISIBLE because keepHidden is set.
     */
    private boolean containerVisible;
    private PriorityStack<View> viewStack;//管理显示隐藏

    /**
     * Holds only heights larger than bottomHeight passed to showViewWithHeight; views missing here
     * count as bottomHeight when sizing the container.
     */
    private HashMap<View, Integer> viewHeights;

    //缓存和控制悬浮窗
    private CopyOnWriteArrayList<Animation> pendingAnimations;
    /**
     * Deduplicated in addListener and called with the container's real VISIBLE state, not with
     * containerVisible.
     */
    private List<VisibilityListener> listeners;

    /**
     * When true, a request to show the container leaves it INVISIBLE while containerVisible still
     * records true.
     */
    private boolean keepHidden = false;

    public SuspendWidgetDelegate(Activity hostActivity, MediaContext mediaContext,boolean mobileLive) {
        super(hostActivity, mediaContext);
        this.mobileLive = mobileLive;
        viewStack = new PriorityStack<>();
        viewHeights = new HashMap<>();

        bottomHeight =  DisplayUtils.dpToPx(hostActivity, 50f);
        gapHeight =  DisplayUtils.dpToPx(hostActivity, 5f);
        // At a density of 3, bottomHeight is 150px, gapHeight 15px and totalHeight 315px.
        totalHeight = bottomHeight*2 + gapHeight;

        pendingAnimations = new CopyOnWriteArrayList<>();
        listeners = new ArrayList<>();
        animationEnabled = true;//默认是开启动画的
    }

    @Override
    public void attachView(View root) {
        super.attachView(root);
        // The root must be the container itself; a null root skips all margin setup and leaves
        // originalTopMargin at 0.
        container = (ViewGroup) root;
        if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            originalTopMargin = lp.topMargin;
            if (container.getContext() != null) {
                // The computed value goes into the right margin: with no custom margin in mobile
                // live it is 95 + 10 = 105dp.
                int topMargin = ChatLayoutHelper.hasCustomMargin() ? ChatLayoutHelper.getCustomMargin() : 95;
                if (mobileLive) {
                    topMargin += 10;
                }
                lp.rightMargin = DisplayUtils.dpToPx(container.getContext(), topMargin);

            }
        }
    }

    @Override
    public void release() {
        if (container != null) {
            cancelAnimations();
            if (topView != null) {
                if (topView != null && DeviceUtils.supportsElevation()) {
                    topView.setElevation(0);
                }
            }
            // Clears elevation and animations before detaching so the removed views are not left
            // mid-animation or raised.
            topView = null;
            container.removeAllViews();
            updateContainerVisibility(false);
            if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                lp.topMargin = originalTopMargin;
            }
            // Nulling the container makes later show, hide and layout calls return early until
            // attachView runs again.
            container = null;
        }

        if (viewHeights != null) {
            viewHeights.clear();
        }
    }

    /**
     * 取消所有动画
     */
    private void cancelAnimations() {
        if (showAnimation != null) {
            showAnimation.cancel();
        }

        // Hide-animation listeners remove themselves from this list; copy-on-write iteration keeps
        // this loop unaffected by such removals.
        if (!pendingAnimations.isEmpty()) {
            for (Animation animation : pendingAnimations) {
                if (animation != null) {
                    animation.cancel();
                }
            }
            pendingAnimations.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        animationEnabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        animationEnabled = false;
    }

    //移除从下面弹起的底部view
    public void removeBottomView(View view){
        if (bottomView != null){
            container.removeView(bottomView);
            bottomView = null;
            // If the bottom view was the only child, the container collapses to zero height;
            // otherwise it shrinks to fit the remaining top view.
            if (container.getChildCount() <= 0) {
                updateContainerVisibility(false);
            } else {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                lp.height = computeContainerHeight();
                lp.bottomMargin = gapHeight;
                container.setLayoutParams(lp);
            }

        }
    }

    //更新布局参数
    private void updateContainerLayout() {
        // Assumes the container's params are MarginLayoutParams; it is only called while the
        // container is attached.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.height = computeContainerHeight();
        lp.bottomMargin = gapHeight;
        container.setLayoutParams(lp);
    }

    private int bottomHeight;
    private int gapHeight;
    private int totalHeight;
    /**
     * Example with bottomHeight 150 and gap 15: a top view stored at 200 plus a bottom view gives
     * 200 + 15 + 150 = 365; only a bottom view gives 150; no children still returns the 150
     * minimum.
     */
    private int computeContainerHeight() {
        int height = 0;
        if (topView != null) {
            height += viewHeights.containsKey(topView) ? viewHeights.get(topView) : bottomHeight;
        }
        if (bottomView != null) {
            height += height != 0 ? (gapHeight + bottomHeight) : bottomHeight;
        }
        return Math.max(height,bottomHeight);
    }

    /**
     * 从页面下面弹起
     * @param view
     */
    public void showBottomView(View view){
        FaLogger.debug("FAMP", "SuspendWidgetDelegate showViewonDown 1");

        // Skips a view already inside the container, so repeated calls do not add it twice.
        if (view != null && container != null && view.getParent() != container) {

            FaLogger.debug("FAMP", "SuspendWidgetDelegate showViewonDown 2");

            // The container is anchored for the current bar mode before being shown; while paused
            // it stays hidden but still receives the child.
            if (!this.containerVisible && !this.paused) {
                updateLayoutRules(getBarMode() == 1 ? true : false);
                updateContainerVisibility(true);
            }

            // Full width, bottomHeight tall and pinned to the bottom; added without an index so it
            // becomes the last child, which getInsertIndex relies on.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,bottomHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.bottomView = view;
            container.addView(view,params);

            if (container.getChildCount() > 0) {
                updateContainerLayout();
            }
            if (DeviceUtils.supportsElevation()) {
                view.setElevation(DisplayUtils.dpToPx(getContext(), 3f));
            }
            view.setVisibility(View.VISIBLE);
            if (showAnimation == null)
                showAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.suspendShow);
            view.startAnimation(showAnimation);
            FaLogger.debug("FAMP", "SuspendWidgetDelegate showViewOnTop 3");
        }
    }

    public void showView(View view) {
        // Uses a default priority of 20 and the standard show animation.
        showViewWithPriority(20,view);
    }

    public void showViewWithPriority(int priority,View view) {
        showViewWithAnimation(priority,view, ResourceIds.AnimRes.suspendShow);
    }


    /**
     * 获取顶部View可插入的Index(位于bottomView之下)
     * @return
     */
    private int getInsertIndex(){
        // The bottom view is the last child, so top views go just before it: with three children
        // including the bottom view, the index is 2.
        if (bottomView != null){
            return container.getChildCount() - 1 >= 0 ? container.getChildCount() - 1 : 0;
        }
        return container.getChildCount();
    }

    public void showViewWithAnimation(int priority, View view, int style) {
        showViewWithHeight(priority, view, style, 0);
    }

    //展示View, 并传入View的高度
    public void showViewWithHeight(int priority, View view, int style, int height) {
        showViewOnTop(priority, view, style, height);
    }

    private void showViewOnTop(int priority, View view, int style, int height) {
        FaLogger.debug("FAMP", "SuspendWidgetDelegate showViewOnTop 1");

        if (view != null && container != null && view.getParent() != container) {
            //包含View, 不显示
            if (viewStack.contains(priority, view)) {
                return;
            }

            FaLogger.debug("FAMP", "SuspendWidgetDelegate showViewOnTop 2");

            if (!this.containerVisible && !this.paused) {
                updateLayoutRules(getBarMode() == 1 ? true : false);
                updateContainerVisibility(true);
            }

            // With a bottom view present, the container is resized before the push so the current
            // top view and the bottom view both fit.
            if (bottomView != null){
                updateContainerLayout();
            }

            //不能插入,则不执行操作
            if(!viewStack.push(priority,view)){
                return;
            }

            // Only heights above the minimum are remembered, so computeContainerHeight falls back
            // to bottomHeight for smaller ones.
            if (height > bottomHeight) {
                viewHeights.put(view, height);
            }

            // A height of 0 gives 150 (bottomHeight), 80 is raised to 150, and 200 stays 200.
            int paramsHeight = (height > 0) ? Math.max(height, bottomHeight) :  bottomHeight;

            int topViewIndex = getInsertIndex();
            // Clamped so a top view never lands after the bottom view: stack index 3 with insert
            // index 1 gives 1; stack index 0 with insert index 2 gives 0.
            int viewIndex = Math.min(viewStack.indexOf(priority,view),topViewIndex);//比bottomView要低的index

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,paramsHeight);

            container.addView(view, viewIndex, params);

            // Only a view placed at the insert index becomes the displayed top; one inserted lower
            // leaves topView unchanged and gets no enter animation.
            if (topViewIndex == viewIndex){
                topView = view;//改变栈顶视图
            }

            updateContainerLayout();

            if (DeviceUtils.supportsElevation()) {
                view.setElevation(DisplayUtils.dpToPx(getContext(), 3f));
            }
            view.setVisibility(View.VISIBLE);
            //显示出来
            if (animationEnabled && topView == view && style != 0) {
                if (showAnimation == null)
                    showAnimation = AnimationUtils.loadAnimation(getContext(), style);
                view.startAnimation(showAnimation);
            }
            FaLogger.debug("FAMP", "SuspendWidgetDelegate showViewOnTop 3");
        }
    }

    private void updateContainerVisibility(boolean visible) {
        if (container == null) {
            return;
        }
        // A room-level rule overrides any request and forces the container hidden.
        if (RoomStateHelper.shouldHideWidgets()) {
            visible = false;
        }

        containerVisible = visible;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        if (containerVisible) {
            lp.height = computeContainerHeight();
            lp.bottomMargin = gapHeight;
        } else {
            // Hidden uses zero height and margin as well as INVISIBLE, so the container takes no
            // layout space.
            lp.height = 0;
            lp.bottomMargin = 0;
        }
        container.setLayoutParams(lp);
        // The first call sets visibility from the request; for a visible request the second call
        // then applies keepHidden.
        container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            container.setVisibility(!keepHidden ? View.VISIBLE : View.INVISIBLE);
        }
        notifyListeners(container.getVisibility() == View.VISIBLE);
    }

    public void hideView(View view) {
        // Uses the default priority 20 with the standard hide animation.
        hideViewWithPriority(20,view);
    }

    public void hideViewWithPriority(int priority,View view){
        hideViewWithAnimation(priority,view, ResourceIds.AnimRes.suspendHide);
    }

    /**
     * 使用动画隐藏View
     * @param view
     * @param style
     */
    public void hideViewWithAnimation(final int priority,final View view, int style) {
        FaLogger.debug("FAMP", "SuspendWidgetDelegate hideView 1");

        // getInsertIndex() > 0 means at least one child sits before the bottom view, or any child
        // exists when there is no bottom view.
        if (view != null && this.container != null && getInsertIndex() > 0 && view.getParent() == container) {
            if (view == topView && animationEnabled) {

                //隐藏时,如果下面有bottomView时,不使用动画
                if (bottomView != null){
                    FaLogger.debug("FAMP", "SuspendWidgetDelegate hideView 2");
                    removeViewInternal(priority, view);
                    return;
                }

                final Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), style);
                // Tracked so release can cancel it; the view is removed only when the animation
                // ends.
                pendingAnimations.add(hideAnimation);
                hideAnimation.setAnimationListener(new AnimatorUtils.AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        FaLogger.debug("FAMP", "SuspendWidgetDelegate hideView 3");
                        removeViewInternal(priority, view);
                        pendingAnimations.remove(hideAnimation);
                    }
                });
                view.startAnimation(hideAnimation);
            } else {
                FaLogger.debug("FAMP", "SuspendWidgetDelegate hideView 2");
                removeViewInternal(priority, view);
            }
        }
    }

    public void removeView(int priority,View view){
        removeViewInternal(priority,view);
    }

    /**
     * 从管理类中remove掉view
     * @param priority 优先级
     * @param view
     */
    private void removeViewInternal(int priority, View view) {
        // Only views pushed through the stack with this exact priority are removed; a bottom view
        // never enters the stack, so it is not removed here.
        if (container != null && viewStack.contains(priority, view)) {
            container.removeView(view);
            viewStack.remove(priority, view);

            viewHeights.remove(view);

            //被移除的是栈顶显示的,即要处理显示新的View
            if (topView == view && getInsertIndex() <= 0) {
                topView = null;
            }
            // Otherwise the new top is the last child, or the one before it if the last is the
            // bottom view.
            if (topView == view && getInsertIndex() > 0) {
                topView = container.getChildAt(container.getChildCount() - 1);

                //栈顶为bottomView
                if (bottomView != null && topView == bottomView){
                    topView = container.getChildAt(container.getChildCount() - 2);
                }
                updateContainerLayout();
            }

            // An empty container is hidden; if only the bottom view remains, the container shrinks
            // to bottomHeight.
            if (container.getChildCount() <= 0) {
                updateContainerVisibility(false);
            } else {

                //clean bottomView
                if (bottomView != null && container.getChildCount() <= 1){
                    try{
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                        lp.height = bottomHeight;
                        lp.bottomMargin = gapHeight;
                        container.setLayoutParams(lp);
                    }catch (Exception e){
                        Logger.e("dev_user","the mBottomView error :"+e.getMessage());
                    }
                }

            }


        }
    }


    @Override
    public void onDisplayModeChanged(int mode) {
        // Mode 1 keeps the container aligned to the anchor's top; other modes place it above the
        // anchor.
        updateLayoutRules(mode == 1 ? true : false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records the paused state before updating visibility so later show calls respect it.
        paused = hidden;
        // An empty container is not shown again when unhidden; it becomes visible on the next show
        // call.
        if (container != null && container.getChildCount() > 0) {
            updateContainerVisibility(!hidden);
        }
        updateLayoutRules(getBarMode() == 1 ? true : false);
    }



    private int getBarMode(){
        // In mobile live the static cache maps top-bar mode to 1 and everything else to 2.
        return this.mobileLive ? (MobileLiveStaticCache.isTopBarMode() ? 1 : 2) : LiveRoomConfig.getBarMode();
    }


    private void updateLayoutRules(boolean keepTopWhenToolbarOpen) {
        if (this.container == null) {
            return;
        }
        // Forced or preferred top alignment in the room config overrides the bar mode.
        if (keepTopWhenToolbarOpen || LiveRoomConfig.isTopAlignForced() || LiveRoomConfig.isTopAlignPreferred()) {
            ViewGroup.LayoutParams lp = this.container.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                // Rule 6 is RelativeLayout.ALIGN_TOP and rule 2 is RelativeLayout.ABOVE; this
                // branch aligns the container's top with the anchor.
                rlp.addRule(6, ResourceIds.IdRes.suspendAnchor);
                rlp.addRule(2, -1);
            }
        } else {
            ViewGroup.LayoutParams lp = this.container.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                // Swaps the rules so the container sits above the anchor instead.
                rlp.addRule(6, -1);
                rlp.addRule(2, ResourceIds.IdRes.suspendAnchor);
            }
        }
    }


    /**
     * Sets the container width in pixels; a detached container or missing params is ignored.
     */
    public void setContainerWidth(int width) {
        if (this.container == null) {
            return;
        }
        ViewGroup.LayoutParams lp = this.container.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            this.container.setLayoutParams(lp);
        }
    }

    public void onEventMainThread(PkAdditionEvent e) {
        if (isHostInvalid()) {
            return;
        }
        if (this.container != null && this.container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // While the PK addition is shown, anchoring is refreshed and mobile live gets an extra
            // 10dp top margin; hiding it restores originalTopMargin.
            if (e.show) {
                if (this.mobileLive) {
                    updateLayoutRules(MobileLiveStaticCache.isTopBarMode() ? true : false);
                } else {
                    updateLayoutRules(getBarMode() == 1 ? true : false);
                }
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
            lp.topMargin = e.show ? (this.originalTopMargin + (this.mobileLive ? DisplayUtils.dpToPx(getContext(), 10f) : 0)) : this.originalTopMargin;
        }
    }


    public void onEventMainThread(BarModeChangedEvent e) {
        if (isHostInvalid()){
            return;
        }
        if (this.container!=null){
            // Re-applies anchoring whenever the bar mode changes.
            updateLayoutRules(getBarMode() == 1 ? true : false);
        }
    }


    public void setKeepHidden(boolean b) {
        this.keepHidden = b;
        // Clearing keepHidden shows a container that was requested visible, while setting it does
        // not hide the container now; it takes effect on the next show request.
        if (this.containerVisible) {
            if (!this.keepHidden) {
                this.container.setVisibility(View.VISIBLE);
            }
            notifyListeners(this.container.getVisibility() == View.VISIBLE);
        }
    }

    public void addListener(VisibilityListener listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(boolean visible) {
        for (VisibilityListener listener : listeners) {
            listener.onVisibilityChanged(visible);
        }
    }

    /** The chat's panel, which shows and hides with the widgets (ChatPanel.ChatPanelListener's calls). */
    public interface ChatPanelListener extends ChatPanel.ChatPanelListener {
    }

    /**
     * Receives the container's actual visibility after each visibility change or keepHidden
     * update.
     */
    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);

    }

    public void onEventMainThread(ChangeRoomTypeEvent event) {
        // A change of room type always hides the container, whatever it holds.
        updateContainerVisibility(false);
    }

    /**
     * 输入框显示状态变化时更新悬浮窗显示
     */
    public void onEventMainThread(MPChatInputStateEvent theEvent) {
        if (isHostInvalid()) { return; }
        if (theEvent != null) {
            if (container != null) {
                if (container.getChildCount() > 0) {
                    // The container is hidden while the chat input is shown and shown again when
                    // it closes, but only if it holds children.
                    updateContainerVisibility(!theEvent.isChatInputShow);
                }
            }
        }
    }

}

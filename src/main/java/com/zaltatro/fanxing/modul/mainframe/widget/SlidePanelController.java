/*
 * Shows and hides a top and a bottom panel together, driven either by direct calls or by drag
 * offsets fed to onDrag. Each transition plays both panels' animators in one AnimatorSet and moves
 * the state through 1 to 2 when showing, or 16 to 32 when hiding. Every state change is posted on
 * the default EventBus, and the panels are told when they are shown or hidden. Only one set runs
 * at a time, because starting a transition cancels the running one. The pending flags let a
 * transition start the opposite one when it ends.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;

import com.zaltatro.fanxing.modul.mainframe.event.PanelStateEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.PanelAnimationHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel animation controller
 * 上下两部分面板显示或隐藏的动画控制器
 */
public class SlidePanelController {
    private PanelAnimationHelper topPanel;      //顶部面板
    private PanelAnimationHelper bottomPanel;   //底部面板
    private boolean enabled = true;             //是否响应拖动
    private float dragDistance;                 //拖动距离
    /**
     * Drag distance in one direction needed before a positive drag acts, in the same units as the
     * offsets passed to onDrag.
     */
    private float dragThreshold = 20;           //拖动阈值
    private int animDuration = 300;             //动画时长
    //面板状态：1 显示中，2 已显示，16 隐藏中，32 已隐藏；默认是显示
    private int state = 2;
    private boolean dragPositive;               //拖动方向
    private boolean pendingHide;
    private boolean pendingShow;
    /**
     * Drag mode: 0 ignores drags, 2 handles them only while the panels are shown, and other values
     * always handle them.
     */
    private int mode = 0;
    private AnimatorSet animatorSet = null;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the constructing
     * thread; the controller must be created on a thread that has one.
     */
    private Handler handler = new Handler();

    //显示面板的任务
    private Runnable autoShowTask = new Runnable() {
        @Override
        public void run() {
            showPanels(true);
        }
    };

    public void setTopPanel(PanelAnimationHelper helper) {
        this.topPanel = helper;
    }

    public void setBottomPanel(PanelAnimationHelper helper) {
        this.bottomPanel = helper;
    }

    public void setDragThreshold(float dragThreshold) {
        this.dragThreshold = dragThreshold;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    private void updateState(int state) {
        // Every state change passes through here, so PanelStateEvent subscribers see each step,
        // including the in-between states 1 and 16.
        this.state = state;
        EventBus.getDefault().post(new PanelStateEvent(state));
    }

    public int getState() {
        return state;
    }

    public void setMode(int mode) {
        // Switching into mode 0 or 2 drops any partly built-up drag.
        if (mode == 0 || mode == 2) {
            dragDistance = 0;
        }
        this.mode = mode;
    }

    /**
     * 拖动切换面板显示状态
     */
    public void onDrag(float offset) {
        if (!enabled) {
            return;
        }
        //模式2下只在已显示状态处理
        if (mode == 2 && getState() != 2) {
            return;
        }

        //模式0下不处理
        if (mode == 0) {
            return;
        }

        // Distance builds only while the sign stays the same. A change of direction resets it and
        // discards that offset, and a zero offset counts as negative. With threshold 20 after a
        // negative drag, the first +8 flips and resets to 0, and three more +8 give 8, 16 and 24,
        // so the fourth offset acts.
        boolean isPositive = offset > 0;
        if (isPositive == dragPositive) {
            dragDistance += offset;
        } else {
            dragPositive = isPositive;
            dragDistance = 0;
        }

        // A positive drag past the threshold starts showing hidden panels. While hiding, it sets
        // pendingHide so the hide's end listener shows the panels again. A negative drag skips the
        // threshold and goes to hideIfDraggedFar.
        if (dragPositive && Math.abs(dragDistance) >= dragThreshold) {
            switch (getState()) {
                case 32:
                    show();
                    break;
                case 16:
                    pendingHide = true;
                    break;
                default:
                    break;
            }
        } else if (!dragPositive) {
            hideIfDraggedFar(offset);
        }
    }

    private void notifyShown() {
        if (bottomPanel != null) {
            bottomPanel.onShown();
        }
        if (topPanel != null) {
            topPanel.onShown();
        }
    }

    /**
     * 显示上下两部分面板
     */
    public void show() {
        showPanels(true);
    }

    /**
     * 上下两部分面板的显示动画
     */
    public void showPanels(final boolean animate) {
        // Does nothing without panels or when they are already showing or shown.
        if (bottomPanel == null && topPanel == null) {
            return;
        }
        if (getState() == 1 || getState() == 2) {
            return;
        }
        // Cancelling a running AnimatorSet also runs its end listener, so an interrupted hide
        // first records state 32 and notifies the panels.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (animate) {
            //添加动画
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(animDuration);
            List<Animator> animators = new ArrayList<Animator>();
            if (topPanel != null) {
                animators.add(topPanel.createShowAnimator());
            }
            if (bottomPanel != null) {
                animators.add(bottomPanel.createShowAnimator());
            }
            animatorSet.playTogether(animators);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animation) {
                }

                // Records state 2 before notifying the panels. If pendingShow is set, it is
                // cleared and a hide starts with the same animate flag.
                public void onAnimationEnd(Animator animation) {
                    updateState(2);
                    notifyShown();
                    if (pendingShow) {
                        pendingShow = false;
                        hidePanels(animate);
                    }
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationStart(Animator animation) {
                }
            });
            // State 1 is posted after start, so subscribers see 'showing' once the set is already
            // running.
            updateState(1);
        } else {
            // Without animation the state jumps straight to 2 and the panels are notified at once.
            updateState(2);
            notifyShown();
        }
    }

    private void notifyHidden() {
        if (bottomPanel != null) {
            bottomPanel.onHidden();
        }
        if (topPanel != null) {
            topPanel.onHidden();
        }
    }

    /**
     * 拖动较大距离时，隐藏面板
     */
    public void hideIfDraggedFar(float i) {
        // Compares a single offset, not the built-up distance: -6 hides, -5 does not.
        if (Math.abs(i) > 5) {
            hidePanels(true);
        }
    }

    /**
     * 隐藏上下两部分面板
     */
    public void hidePanels(final boolean animate) {
        // Mirrors showPanels: it does nothing without panels or when they are hidden or hiding.
        // Its end listener records 32 and, if pendingHide is set, clears it and shows the panels
        // again.
        if (bottomPanel == null && topPanel == null) {
            return;
        }
        if (getState() == 32
                || getState() == 16) {
            return;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (animate) {
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(animDuration);
            List<Animator> animators = new ArrayList<>();
            if (topPanel != null) {
                animators.add(topPanel.createHideAnimator());
            }
            if (bottomPanel != null) {
                animators.add(bottomPanel.createHideAnimator());
            }
            animatorSet.playTogether(animators);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    updateState(32);
                    notifyHidden();
                    if (pendingHide) {
                        pendingHide = false;
                        showPanels(animate);
                    }
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationStart(Animator animation) {
                }
            });
            updateState(16);
        } else {
            updateState(32);
            notifyHidden();
        }
    }
    public void cancelAutoShow() {
        handler.removeCallbacks(autoShowTask);
    }

    public void release() {
        // The auto-show task is removed while the handler still exists. Afterwards both panels are
        // null, so showPanels and hidePanels return early.
        cancelAutoShow();
        bottomPanel = null;
        topPanel = null;
        handler = null;
    }

    /**
     * Keeps 1 and 2 and maps every other value, negatives included, to 0.
     */
    public static int normalizeState(int autoShow) {
        switch (autoShow) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}

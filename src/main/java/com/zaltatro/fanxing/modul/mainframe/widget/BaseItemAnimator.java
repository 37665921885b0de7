/*
 * Records each remove, add, move and change request in a pending list; runPendingAnimations then
 * starts them in this order: removals, moves, changes, additions. Each started animation is
 * entered in running with a one-shot finish runnable. That runnable takes the holder out, runs the
 * end step for its kind and tells RecyclerView the animation is done. endAnimation and
 * endAnimations reuse the same runnables and pending lists, so a holder cancelled midway, or never
 * started, still gets its finished dispatch.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An item animator whose subclasses say how items are removed, added and changed: before each
 * animation the pre* hook puts the view in its starting state, the animate* hook sets the end state
 * on the view's animator, and the reset* hook puts a removed or added view back when its animation
 * ends. Moves slide the view from its old place.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * A pending move needs only its holder, because animateMove has already stored the offset in
     * the view's translation.
     */
    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;

        MoveInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * Pairs the outgoing holder with the incoming one; newHolder may be null.
     */
    private static class ChangeInfo {
        final RecyclerView.ViewHolder oldHolder;
        final RecyclerView.ViewHolder newHolder;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }
    }

    /**
     * Holds holders queued between the animate* calls and runPendingAnimations; an entry leaves
     * when its animation starts or when endAnimation cancels it.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();
    private final List<ChangeInfo> pendingChanges = new ArrayList<>();
    /** The holders whose animation runs, with what ends it. */
    private final Map<RecyclerView.ViewHolder, Runnable> running = new LinkedHashMap<>();

    /**
     * Puts a removed view in the state its animation starts from, before the pass runs.
     */
    public abstract void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    public abstract void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    public abstract void preAnimateChangeOldImpl(RecyclerView.ViewHolder holder);

    public abstract void preAnimateChangeNewImpl(RecyclerView.ViewHolder holder);

    /**
     * Sets end values on the animator; this class then applies the duration, listener and start.
     */
    public abstract void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void animateChangeOldImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void animateChangeNewImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    /**
     * Restores a removed view's properties after its animation ends or is cancelled.
     */
    public abstract void resetRemoveAnimation(RecyclerView.ViewHolder holder);

    public abstract void resetAddAnimation(RecyclerView.ViewHolder holder);

    /**
     * Ends any animation the holder already has, so its old finish runs first, then prepares and
     * queues it; returning true asks RecyclerView for runPendingAnimations.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateRemoveImpl(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    /**
     * Draws the view where it was and queues a slide back to its laid-out place.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds the current translation so an interrupted slide restarts from where the view is
        // drawn; it must be read before endAnimation resets translation to 0.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // At zero distance the move finishes at once, and false tells RecyclerView nothing was
        // queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is now laid out at the target, so minus the delta draws it at the old spot;
        // e.g. a move from y 100 to y 300 gives translationY −200, which is then animated to 0.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(new MoveInfo(holder));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // When both sides are the same holder, the change is treated as a plain move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        preAnimateChangeOldImpl(oldHolder);
        if (newHolder != null) {
            endAnimation(newHolder);
            preAnimateChangeNewImpl(newHolder);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Iterates a copy, so changes to the list made while animations start don't disturb the
        // loop.
        for (final RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
            animateRemoveImpl(holder, animator);
            start(holder, animator, getRemoveDuration(), new Runnable() {
                @Override
                public void run() {
                    resetRemoveAnimation(holder);
                    dispatchRemoveFinished(holder);
                }
            });
        }
        pendingRemovals.clear();
        for (final MoveInfo move : new ArrayList<>(pendingMoves)) {
            // A move always animates the translation back to 0, the view's laid-out place.
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(move.holder.itemView).translationX(0).translationY(0);
            start(move.holder, animator, getMoveDuration(), new Runnable() {
                @Override
                public void run() {
                    // Set to 0 again in the end step, so a cancelled slide also leaves the view in
                    // place.
                    move.holder.itemView.setTranslationX(0);
                    move.holder.itemView.setTranslationY(0);
                    dispatchMoveFinished(move.holder);
                }
            });
        }
        pendingMoves.clear();
        for (final ChangeInfo change : new ArrayList<>(pendingChanges)) {
            ViewPropertyAnimatorCompat oldAnimator = ViewCompat.animate(change.oldHolder.itemView);
            animateChangeOldImpl(change.oldHolder, oldAnimator);
            start(change.oldHolder, oldAnimator, getChangeDuration(), new Runnable() {
                @Override
                public void run() {
                    // The old view is reset to neutral alpha, translation, scale and rotation;
                    // true in the dispatch marks it as the old item.
                    clearView(change.oldHolder.itemView);
                    dispatchChangeFinished(change.oldHolder, true);
                }
            });
            // A change with no new holder animates only the old view.
            if (change.newHolder != null) {
                ViewPropertyAnimatorCompat newAnimator = ViewCompat.animate(change.newHolder.itemView);
                animateChangeNewImpl(change.newHolder, newAnimator);
                start(change.newHolder, newAnimator, getChangeDuration(), new Runnable() {
                    @Override
                    public void run() {
                        // The new view keeps whatever end state animateChangeNewImpl gave it.
                        dispatchChangeFinished(change.newHolder, false);
                    }
                });
            }
        }
        pendingChanges.clear();
        for (final RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
            animateAddImpl(holder, animator);
            start(holder, animator, getAddDuration(), new Runnable() {
                @Override
                public void run() {
                    resetAddAnimation(holder);
                    dispatchAddFinished(holder);
                }
            });
        }
        pendingAdditions.clear();
    }

    /**
     * Registers the holder in running and starts the animator with a listener whose end and cancel
     * both call one finish runnable.
     */
    private void start(final RecyclerView.ViewHolder holder, final ViewPropertyAnimatorCompat animator,
                       long duration, final Runnable onEnd) {
        // The ended flag lets finish act only once, since end, cancel and a direct call from
        // endAnimation can all reach it.
        final Runnable finish = new Runnable() {
            private boolean ended;

            @Override
            public void run() {
                if (ended) {
                    return;
                }
                ended = true;
                // Detaches the listener because the view's animator is reused by later animations
                // on the same view.
                animator.setListener(null);
                running.remove(holder);
                onEnd.run();
                // The last animation to finish, with nothing pending, reports that all animations
                // are done.
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }
        };
        running.put(holder, finish);
        animator.setDuration(duration).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationEnd(View view) {
                finish.run();
            }

            @Override
            public void onAnimationCancel(View view) {
                finish.run();
            }
        }).start();
    }

    /**
     * Resets every transform property a subclass may have animated.
     */
    private static void clearView(View view) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
    }

    /**
     * Finishes one holder at once, whatever its state. A running animation is cancelled and its
     * finish run. Pending entries are dropped along with their reset and finished dispatch.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        Runnable finish = running.get(holder);
        // Cancels even when nothing is registered, so any other animation on the view also stops.
        ViewCompat.animate(holder.itemView).cancel();
        if (finish != null) {
            finish.run();
        }
        if (pendingRemovals.remove(holder)) {
            resetRemoveAnimation(holder);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            resetAddAnimation(holder);
            dispatchAddFinished(holder);
        }
        // Walks backwards so removing by index skips no entry.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                holder.itemView.setTranslationX(0);
                holder.itemView.setTranslationY(0);
                pendingMoves.remove(i);
                dispatchMoveFinished(holder);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.get(i);
            // Either holder of a change ends the whole pair, and both views are reset.
            if (change.oldHolder == holder || change.newHolder == holder) {
                pendingChanges.remove(i);
                clearView(change.oldHolder.itemView);
                dispatchChangeFinished(change.oldHolder, true);
                if (change.newHolder != null) {
                    clearView(change.newHolder.itemView);
                    dispatchChangeFinished(change.newHolder, false);
                }
            }
        }
    }

    @Override
    public void endAnimations() {
        // Collects the holders first, because endAnimation edits these same collections; a
        // change's new holder is reached through its old one.
        List<RecyclerView.ViewHolder> holders = new ArrayList<>(pendingRemovals);
        holders.addAll(pendingAdditions);
        for (MoveInfo move : pendingMoves) {
            holders.add(move.holder);
        }
        for (ChangeInfo change : pendingChanges) {
            holders.add(change.oldHolder);
        }
        holders.addAll(running.keySet());
        for (RecyclerView.ViewHolder holder : holders) {
            endAnimation(holder);
        }
        // Reports completion after every collected holder has been ended.
        dispatchAnimationsFinished();
    }

    /**
     * True while anything is pending or still animating.
     */
    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !running.isEmpty();
    }
}

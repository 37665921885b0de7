/*
 * Gives ItemTouchHelper the rules for the card stack: no drag moves, and horizontal swipes only
 * under CardLayoutManager. Swipes start only through explicit startSwipe calls, because
 * isItemViewSwipeEnabled returns false. A finished swipe removes the item from the shared list and
 * refreshes the adapter, except when a single item is left; then drawing is skipped and a toast is
 * shown at most every three seconds. During a swipe, applySwipeTransform slides, tilts and fades
 * the card by the swipe fraction, and clearView undoes this.
 */
package com.zaltatro.fanxing.modul.guide.ui.cardlayout;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;

import java.util.List;
import java.util.Objects;

public class CardSwipeCallback<T> extends ItemTouchHelper.Callback {
    private CardSwipeListener swipeListener;

    /**
     * Wall-clock time of the last toast, used to space toasts at least three seconds apart.
     */
    private long lastToastTime;

    private <T> T checkNotNull(T instance) {
        return Objects.requireNonNull(instance);
    }

    public void setSwipeListener(CardSwipeListener listener) {
        this.swipeListener = listener;
    }

    /**
     * onSwiped removes from this list by layout position, so its order is expected to match the
     * adapter's.
     */
    private List<T> items;
    private final RecyclerView.Adapter adapter;

    public CardSwipeCallback(RecyclerView.Adapter adapter, List<T> items) {
        this.adapter = checkNotNull(adapter);
        this.items = checkNotNull(items);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // No drag flags; under any other layout manager the swipe flags are 0, which disables
        // swiping.
        return makeMovementFlags(0, recyclerView.getLayoutManager() instanceof CardLayoutManager
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The last item is never removed.
        if (adapter.getItemCount() == 1) {
            return;
        }

        if (swipeListener != null) {
            swipeListener.onCardDismissed();
        }
        // Clears the listener so this view no longer starts swipes after leaving the top of the
        // stack.
        viewHolder.itemView.setOnTouchListener(null);
        int position = viewHolder.getLayoutPosition();
        items.remove(position);
        // The full refresh runs onLayoutChildren, which gives the new position 0 the touch
        // listener.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Not calling super keeps the last card from following the finger.
        if (adapter.getItemCount() == 1) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastToastTime > 3 * 1000L) {
                FxToast.show(viewHolder.itemView.getContext(), ResourceUtils.getString(R.string.fa_no_more_tip), 1);
                lastToastTime = currentTime;
            }
            return;
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // For example, dX 540 on a 1080-wide list gives 0.5.
            float ratio = dX / recyclerView.getWidth();

            View itemView = viewHolder.itemView;
            applySwipeTransform(itemView, ratio);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        resetTransform(viewHolder.itemView);
    }

    public static void applySwipeTransform(View view, float swipeRatio) {
        if (swipeRatio > 1) {
            swipeRatio = 1;
        } else if (swipeRatio < -1) {
            swipeRatio = -1;
        }
        // At ratio 0.5 on an 800-wide card: shift 200, turn 22.5 degrees about the bottom centre,
        // alpha 0. Alpha reaches 0 once the ratio is 0.5 either way.
        view.setTranslationX(swipeRatio * view.getWidth() / 2);
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        view.setRotation(45 * swipeRatio);
        float alpha = Math.max(1.0f - Math.abs(swipeRatio) * 2,
                0);
        view.setAlpha(alpha);
    }

    /**
     * The pivot is left as it is; with rotation 0 it has no visible effect.
     */
    public static void resetTransform(View view) {
        view.setRotation(0);
        view.setAlpha(1);
        view.setTranslationX(0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Turns off the helper's own swipe detection, so a swipe begins only when startSwipe is
        // called.
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A card counts as swiped once it has moved about a third of its width.
        return 0.33333334f;
    }
}

/*
 * Lays out up to three adapter items centred on top of each other and turns raw touches on the top
 * card into either taps or swipes. onLayoutChildren adds position 0 last, so it draws on top, and
 * gives only that view touchListener. The listener keeps the down point and a swiping flag across
 * events. It hands swipes to the ItemTouchHelper through startSwipe and reports a tap to
 * OnCardClickListener only when the release falls inside the box built by isInsideCard. The
 * constructor rejects a null RecyclerView or ItemTouchHelper and reads the scaled touch slop once.
 */
package com.zaltatro.fanxing.modul.guide.ui.cardlayout;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zaltatro.shortvideo.common.utils.DensityUtils;

import java.util.Objects;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Gets taps on the top card; while it is null, taps are dropped.
     */
    private OnCardClickListener clickListener;

    /**
     * Objects.requireNonNull throws NullPointerException on null, so a bad argument fails in the
     * constructor rather than on the first touch.
     */
    private <T> T checkNotNull(T instance) {
        return Objects.requireNonNull(instance);
    }

    public interface OnCardClickListener {
        void onCardClick(View v, RecyclerView.ViewHolder viewHolder);
    }

    public void setClickListener(OnCardClickListener listener) {
        this.clickListener = listener;
    }

    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Pixel distance a finger must move on either axis before the gesture counts as a swipe.
     */
    private int touchSlop;

    /**
     * Rounded coordinates of the last down or pointer-down, relative to the touched card.
     */
    private int downX;
    private int downY;
    /**
     * Set once the slop is crossed and kept until the next down, so small later moves still count
     * as swiping.
     */
    private boolean swiping;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.recyclerView = checkNotNull(recyclerView);
        this.itemTouchHelper = checkNotNull(itemTouchHelper);

        final ViewConfiguration viewConfiguration = ViewConfiguration.get(recyclerView.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all views and rebuilds the stack from nothing.
        detachAndScrapAttachedViews(recycler);

        // Highest position to show, capped at 2: five items give 2 and one item gives 0. No items
        // give -1, so the loop never runs.
        int itemCount = Math.min(getItemCount() - 1, 2);
        // Counting down adds position 0 last, which puts it on top of the stack.
        for (int position = itemCount; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Half the free space goes on each side to centre the card: a width of 1080 and a card
            // of 800 put its left edge at 140.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            if (position == 0) {
                view.setOnTouchListener(touchListener);
            }
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
            int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Adding 0.5 before the int cast rounds non-negative coordinates to the
                    // nearest pixel.
                    downX = (int) (event.getX() + 0.5f);
                    downY = (int) (event.getY() + 0.5f);
                    swiping = false;
                    break;
                // A second finger resets the origin and the flag, just as a new down does.
                case MotionEvent.ACTION_POINTER_DOWN:
                    downX = (int) (event.getX() + 0.5f);
                    downY = (int) (event.getY() + 0.5f);
                    swiping = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int upY = (int) (event.getY() + 0.5f);
                    int upX = (int) (event.getX() + 0.5f);
                    int absY = Math.abs(upY - downY);
                    int absX = Math.abs(upX - downX);
                    // Below the slop the event is ignored. Once swiping is set, every later move
                    // calls startSwipe again.
                    if (absY > touchSlop || absX > touchSlop || swiping) {
                        swiping = true;
                    } else {
                        break; 
                    }

                    if (swiping) {
                        itemTouchHelper.startSwipe(childViewHolder);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // These locals were declared in the MOVE case, which is legal because all
                    // switch cases share one scope.
                    upY = (int) (event.getY() + 0.5f);
                    upX = (int) (event.getX() + 0.5f);
                    absY = Math.abs(upY - downY);
                    absX = Math.abs(upX - downX);
                    // A tap needs ACTION_UP, no swipe, movement under the slop on both axes,
                    // and release inside the card rectangle. ACTION_CANCEL never counts as a
                    // tap.
                    if (action == MotionEvent.ACTION_UP && !swiping && absY < touchSlop && absX < touchSlop
                            && isInsideCard(view.getContext(), event)) {
                        if (clickListener != null) {
                            clickListener.onCardClick(view, childViewHolder);
                        }
                    } else {
                        // A cancel, or a release that is not a tap, passes the swipe to the helper
                        // once more.
                        if (swiping) {
                            itemTouchHelper.startSwipe(childViewHolder);
                        }
                    }
                    break;
            }
            // Returning true for every event makes the card consume the whole gesture.
            return true;
        }
    };

    /**
     * Built on the first tap check and then cached, so it keeps the density of that first context.
     */
    private RectF cardRect;

    private boolean isInsideCard(Context context, MotionEvent event) {
        if (cardRect == null) {
            int cardWidth = DensityUtils.dpToPx(context, 275);
            int cardHeight = DensityUtils.dpToPx(context, 245);
            int offsetTop = DensityUtils.dpToPx(context, 15);
            // The left inset is half of width minus height, so the box is as wide as it is tall.
            // In dp that is (275-245)/2 = 15, giving a box from about 15 to 260 on each axis.
            int offsetLeft = (cardWidth - cardHeight) / 2;
            cardRect = new RectF(offsetLeft, offsetTop, cardWidth - offsetLeft, cardHeight + offsetTop);
        }
        // Event coordinates are relative to the card view, and points on the edges count as
        // inside.
        return event.getX() >= cardRect.left && event.getX() <= cardRect.right
                && event.getY() >= cardRect.top && event.getY() <= cardRect.bottom;
    }
}

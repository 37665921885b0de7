/*
 * Puts a one-item RecyclerView using CardLayoutManager into a bare activity and counts clicks from
 * the manager's click listener. Raw touch events are sent straight to the card's view. A down
 * followed by a cancel must not count as a click, and a down followed by an up at the same point
 * must count once.
 */
package com.zaltatro.fanxing.modul.guide.ui.cardlayout;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guide's top card opens its room on a tap, and on nothing else. */
@RunWith(RobolectricTestRunner.class)
public class CardLayoutManagerTest {

    @Test
    public void aCancelledTouchOpensNoCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Zero drag and swipe directions, with callbacks that do nothing, so the touch helper
        // never takes the gesture away from the card.
        CardLayoutManager layout = new CardLayoutManager(list, new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }));
        // A one-element array lets the lambda change the count.
        int[] clicks = {0};
        layout.setClickListener((view, holder) -> clicks[0]++);
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        activity.setContentView(list);
        // Runs layout so the card's child view exists before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.getChildAt(0);

        // The arguments are downTime, eventTime, action, x, y and metaState, and every event lands
        // at (100, 100).
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 100, 100, 0));
        assertEquals(0, clicks[0]);
        // A fresh gesture with a down then an up at the same point is a tap, raising the count
        // from 0 to 1.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(1, clicks[0]);
    }
}

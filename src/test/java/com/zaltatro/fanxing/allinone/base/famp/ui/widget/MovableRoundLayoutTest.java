package com.zaltatro.fanxing.allinone.base.famp.ui.widget;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * A finger that moves farther than the paging touch slop over a child takes the drag over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MovableRoundLayoutTest {

    @Test
    public void aDiagonalMovePastTheSlopIsIntercepted() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        MovableRoundLayout layout = new MovableRoundLayout(context);
        parent.addView(layout, new FrameLayout.LayoutParams(200, 200));
        // Each axis moves 4/5 of the slop, so the move itself is past it.
        int step = ViewConfiguration.get(context).getScaledPagingTouchSlop() * 4 / 5;

        layout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));

        assertTrue(layout.onInterceptTouchEvent(
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + step, 100 + step, 0)));
    }
}

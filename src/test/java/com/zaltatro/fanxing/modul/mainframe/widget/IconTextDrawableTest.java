/*
 * Checks that an IconTextDrawable built for a TextView holding VIP is set as the view's right
 * compound drawable only after its parent is laid out; measuring before that leaves the slot
 * empty.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconTextDrawableTest {

    @Test
    public void waitsForTheParentsLayoutBeforeShowingBesideTheText() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView textView = new TextView(parent.getContext());
        parent.addView(textView);
        IconTextDrawable drawable = IconTextDrawable.create(textView);
        drawable.addText("VIP");

        drawable.measureAndLayout();
        assertNull(textView.getCompoundDrawables()[2]);

        // The parent is attached to no window, so nothing lays it out; the test lays it out at 500
        // by 100 and dispatches the global layout itself.
        parent.layout(0, 0, 500, 100);
        parent.getViewTreeObserver().dispatchOnGlobalLayout();
        assertSame(drawable, textView.getCompoundDrawables()[2]);
    }
}

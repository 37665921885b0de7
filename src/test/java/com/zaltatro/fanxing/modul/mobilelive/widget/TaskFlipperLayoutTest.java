/*
 * Drives a TaskFlipperLayout inside a Robolectric activity, checking which task it shows before
 * and after main-looper time is advanced, and where a background given through XML attributes ends
 * up. The first test feeds two task beans through updateData, reads the name view, then starts
 * flipping and advances the paused looper. The second test builds the layout from an attribute set
 * and inspects the layout itself and its first child.
 */
package com.zaltatro.fanxing.modul.mobilelive.widget;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.TaskFlipperViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live helper's task flipper shows the star's running tasks one at a time and moves on to the
 * next every five seconds once started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskFlipperLayoutTest {

    @Test
    public void showsTheTasksInTurn() {
        // setup() runs the activity through create, start and resume, so setContentView attaches
        // the layout to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaskFlipperLayout layout = new TaskFlipperLayout(activity);
        activity.setContentView(layout);
        // Both beans pass false as their third argument, and the trailing true is passed as given.
        // Only the first bean being shown right after this call is checked.
        layout.updateData(Arrays.asList(
                new TaskFlipperViewHolder.FlipperUiBean("开播时长", "10/60", false),
                new TaskFlipperViewHolder.FlipperUiBean("收礼", "3/10", false)), true);

        // The name view is looked up by id, and looked up again after the flip, because the
        // flipper may show the next task in a different child view.
        TextView name = (TextView) layout.findViewById(R.id.fx_tv_task_name);
        assertEquals("开播时长", name.getText().toString());

        layout.startFlipping();
        // Five seconds of looper time run the flip that startFlipping scheduled, so the second
        // task is on screen when the views are read again.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        name = (TextView) layout.findViewById(R.id.fx_tv_task_name);
        assertEquals("收礼", name.getText().toString());
        // Progress is checked too, so the name and its count are known to come from the same bean.
        assertEquals("3/10", ((TextView) layout.findViewById(R.id.fx_tv_task_progress)).getText().toString());
    }

    /** Laid out from XML with a background, the layout puts it behind the tasks, where folding scales it. */
    @Test
    public void aBackgroundFromXmlGoesBehindTheTasks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "#80000000")
                .build();
        TaskFlipperLayout layout = new TaskFlipperLayout(activity, attrs);

        // A null background on the layout shows the attribute was moved to the child, not kept in
        // both places.
        assertNull(layout.getBackground());
        Drawable background = layout.getChildAt(0).getBackground();
        assertTrue(background instanceof ColorDrawable);
        // 0x80000000 is the ARGB int of the "#80000000" string given above: alpha 0x80 over black.
        assertEquals(0x80000000, ((ColorDrawable) background).getColor());
    }
}

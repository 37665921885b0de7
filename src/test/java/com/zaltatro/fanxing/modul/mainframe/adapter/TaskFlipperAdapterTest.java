/*
 * Checks the task flipper adapter: two task beans give two rows. A bean whose last flag is false
 * shows its own name and progress, and a bean with the flag true shows 任务完成 in the name view
 * instead of its name.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.TaskFlipperViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The task flipper shows each task's name and progress, and the completion label for a task that
 * asks for the tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskFlipperAdapterTest {

    @Test
    public void rowsShowTheTasksAndTheCompletionTip() {
        Application app = RuntimeEnvironment.getApplication();
        TaskFlipperAdapter adapter = new TaskFlipperAdapter();
        // Only the second bean sets the flag, so the first is the plain case and the second is the
        // tip case.
        adapter.setItems(Arrays.asList(
                new TaskFlipperViewHolder.FlipperUiBean("Watch a live", "1/3", false),
                new TaskFlipperViewHolder.FlipperUiBean("Send a gift", "1/1", true)));
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(app);
        // Both rows use view type 0, and each gets its own holder so binding the second does not
        // overwrite the first.
        TaskFlipperViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        TaskFlipperViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals("Watch a live", ((TextView) first.itemView.findViewById(R.id.fx_tv_task_name)).getText().toString());
        assertEquals("1/3", ((TextView) first.itemView.findViewById(R.id.fx_tv_task_progress)).getText().toString());
        assertEquals("任务完成", ((TextView) second.itemView.findViewById(R.id.fx_tv_task_name)).getText().toString());
    }
}

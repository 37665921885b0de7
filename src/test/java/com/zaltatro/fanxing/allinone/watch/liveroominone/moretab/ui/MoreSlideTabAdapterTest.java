/*
 * Builds a MoreSlideTabAdapter over two rows with the type numbers 7 and 8 and checks which holder
 * class onCreateViewHolder picks for each type. It then binds the second row, taps it and checks
 * what reaches the OnItemActionListener. Before the tap, the static ClickThrottle is zeroed and
 * the shadow clock is moved on, so the throttle does not drop the click.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.EmptyViewHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.SpacerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreSlideTabAdapterTest {

    /** Each row type gets the holder of its proxy; a tap on a row names its position and type. */
    @Test
    public void rowsAreBuiltByTheirProxyAndClicksNamePositionAndType() {
        // The parent RecyclerView needs a context to inflate rows in, and an activity that went
        // through setup gives one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        MoreSlideTabAdapter adapter = new MoreSlideTabAdapter();
        // Each Pair holds the row's type first and the row's data second; both rows here have null
        // data.
        ArrayList<Pair<Integer, Object>> rows = new ArrayList<>();
        rows.add(new Pair<Integer, Object>(7, null));
        rows.add(new Pair<Integer, Object>(8, null));
        adapter.setDataList(rows);

        assertTrue(adapter.onCreateViewHolder(parent, 7) instanceof SpacerViewHolder);
        // Type 7 is asked for directly, but the type for position 1 is read through
        // getItemViewType, so it comes from the list set above rather than from a literal.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        assertTrue(holder instanceof EmptyViewHolder);

        // Holds the view, the action and the payload, in the order the listener receives them.
        final Object[] got = new Object[3];
        adapter.setListener(new MoreSlideTabAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View view, int action, int payLoad) {
                got[0] = view;
                got[1] = action;
                got[2] = payLoad;
            }
        });
        // The tap afterwards reports this bound row: the action is its position, 1, and the
        // payload is its type, 8.
        adapter.onBindViewHolder(holder, 1);
        // The throttle's last tap is static: another test class may have left a later time in it.
        ClickThrottle.setLastTimestamp(0);
        // With the last tap at zero, moving the clock one second on puts this tap outside the
        // throttle's window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        holder.itemView.performClick();

        assertSame(holder.itemView, got[0]);
        assertEquals(1, got[1]);
        assertEquals(8, got[2]);
    }
}

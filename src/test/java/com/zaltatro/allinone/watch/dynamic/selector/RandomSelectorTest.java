/*
 * Lays out a RecyclerView of three items, with the middle one disabled for play, and calls
 * RandomSelector.select three times with the same arguments.
 */
package com.zaltatro.allinone.watch.dynamic.selector;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPlayableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The random selector picks among the visible items that can play, each once before any repeats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RandomSelectorTest {

    /**
     * A bare view that stands for an item's playable part: it carries the playable-view id and
     * reports play as disabled when built with true.
     */
    static class Playable extends View implements DynamicPlayableView {
        final boolean disabled;

        Playable(Context context, boolean disabled) {
            super(context);
            this.disabled = disabled;
            setId(ResourceIds.id.dynamic_playable_view);
        }

        @Override
        public boolean isPlayDisabled() {
            return disabled;
        }
    }

    @Test
    public void picksEachPlayableItemOnceBeforeRepeating() {
        final Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout item = new FrameLayout(context);
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                item.addView(new Playable(context, viewType == 1));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                // Only position 1 gets view type 1, so only its Playable is disabled.
                return position == 1 ? 1 : 0;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // RecyclerView makes its item views only during layout, and at 1000 px high with items of
        // 100 px, all three positions are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);

        RandomSelector selector = new RandomSelector();
        Set<Integer> picked = new HashSet<>();
        picked.add(selector.select(list, 0, 2));
        picked.add(selector.select(list, 0, 2));
        // Two picks that give two different positions, neither of them 1 (checked below), can only
        // be 0 and 2, so no item was picked twice before the other had a turn.
        assertEquals(2, picked.size());
        // With both playable items used, a third call still answers a position instead of -1, so
        // picking starts over.
        assertNotEquals(-1, selector.select(list, 0, 2));
        // Only the first two picks are in the set, so this checks that the disabled item was
        // passed over.
        assertEquals(false, picked.contains(1));
    }
}

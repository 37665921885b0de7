/*
 * Checks that the slide animator leaves an added item at full alpha while animations are off. Once
 * they are on, it starts the item at alpha 0, reports running until the fade is ended, and
 * finishes at alpha 1. A minimal ViewHolder implementing PanelItemViewHolder serves as the item.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.PanelItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideItemAnimatorTest {

    /**
     * The class is concrete yet gives PanelItemViewHolder no bodies, so that interface declares no
     * abstract methods.
     */
    private static class PanelHolder extends RecyclerView.ViewHolder implements PanelItemViewHolder {
        PanelHolder(View itemView) {
            super(itemView);
        }
    }

    @Test
    public void theFirstAddedItemFadesInOnlyWhileAnimationsAreOn() {
        SlideItemAnimator animator = new SlideItemAnimator();
        animator.setFirstAnimatedPosition(RecyclerView.NO_POSITION);
        PanelHolder holder = new PanelHolder(new View(RuntimeEnvironment.getApplication()));

        animator.animateAdd(holder);
        assertEquals(1f, holder.itemView.getAlpha(), 0f);
        // Ending here clears the first, unanimated add before animations are switched on.
        animator.endAnimations();

        animator.setAnimationsEnabled(true);
        // With animations on, animateAdd returns true and drops alpha to 0 at once. The fade is
        // only queued, so isRunning is already true; endAnimations then jumps the item to alpha 1
        // and empties the queue.
        assertTrue(animator.animateAdd(holder));
        assertEquals(0f, holder.itemView.getAlpha(), 0f);
        assertTrue(animator.isRunning());
        animator.runPendingAnimations();
        animator.endAnimations();
        assertEquals(1f, holder.itemView.getAlpha(), 0f);
        assertFalse(animator.isRunning());
    }
}

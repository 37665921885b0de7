/*
 * Default no-op ItemSelector behaviour, plus isItemPlayable, which subclasses use to test whether
 * a list position holds a row that can play.
 */
package com.zaltatro.allinone.watch.dynamic.selector;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPlayableView;

public abstract class SelectorBase implements ItemSelector {

    @Override
    public void setSelected(int position, boolean selected) {

    }

    @Override
    public boolean isRandom() {
        return false;
    }

    @Override
    public void reset() {

    }

    /**
     * Returns true only when the position has a laid-out view containing a DynamicPlayableView
     * whose play is not disabled. Off-screen positions, rows without that view and views of any
     * other type all return false.
     */
    protected boolean isItemPlayable(RecyclerView.LayoutManager lm, int location) {
        View item = lm.findViewByPosition(location);
        if (item == null) {
            return false;
        }

        View content = item.findViewById(ResourceIds.id.dynamic_playable_view);
        if(content instanceof DynamicPlayableView){
            return !((DynamicPlayableView) content).isPlayDisabled();
        }

        return false;
    }
}

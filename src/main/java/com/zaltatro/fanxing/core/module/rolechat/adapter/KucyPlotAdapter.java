/*
 * Adds a listener interface whose edit callback is named onPlotEdit, and converts it into
 * PlotListAdapter's own listener, which calls onPlotEditClick; plot clicks, edits and script-name
 * clicks are each forwarded one to one.
 */
package com.zaltatro.fanxing.core.module.rolechat.adapter;

import android.content.Context;

import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;

/**
 * The plot list of {@link PlotListAdapter} for the callers that name the edit action onPlotEdit.
 */
public class KucyPlotAdapter extends PlotListAdapter {

    public interface OnPlotClickListener {
        void onPlotClick(KucyPlotEntity plot);

        void onPlotEdit(KucyPlotEntity plot, int position);

        void onScriptNameClick(KucyPlotEntity plot);
    }

    public KucyPlotAdapter(Context context) {
        super(context);
    }

    public void setOnPlotClickListener(final OnPlotClickListener listener) {
        // A null listener clears the base adapter's listener instead of wrapping null, so no
        // forwarding call can reach a null reference.
        setOnPlotClickListener(listener == null ? null : new PlotListAdapter.OnPlotClickListener() {
            @Override
            public void onPlotClick(KucyPlotEntity entity) {
                listener.onPlotClick(entity);
            }

            @Override
            public void onPlotEditClick(KucyPlotEntity entity, int position) {
                // The position is passed on exactly as the base adapter reports it.
                listener.onPlotEdit(entity, position);
            }

            @Override
            public void onScriptNameClick(KucyPlotEntity entity) {
                listener.onScriptNameClick(entity);
            }
        });
    }
}

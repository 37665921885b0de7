package com.zaltatro.fanxing.allinone.base.fawatchdog.base;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame around a page's root view that tells its listener when the page is first drawn, which
 * marks the end of a cold start.
 */
public class DrawingListenerLayout extends FrameLayout {

    /**
     * Told once, after the first frame of the wrapped view has been drawn.
     */
    public interface OnDrawListener {
        void onFirstDraw();
    }

    /** The listener under the names that other pages use. */
    public interface DrawingListener extends OnDrawListener {
    }

    public interface OnDrawingListener extends OnDrawListener {
    }

    private OnDrawListener listener;
    private boolean drawn;

    public DrawingListenerLayout(Context context) {
        super(context);
    }

    /**
     * Puts the view into a new layout; null when there is no view to wrap.
     */
    public static DrawingListenerLayout wrap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        DrawingListenerLayout layout = new DrawingListenerLayout(view.getContext());
        layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setListener(OnDrawListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawn) {
            drawn = true;
            if (listener != null) {
                listener.onFirstDraw();
            }
        }
    }
}

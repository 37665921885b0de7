/*
 * Shows a red dot while at least one of its keys is unread in ChatConnectionHelper, and hides the
 * view otherwise. setKeys and its two aliases replace the key list and recheck at once. Attaching
 * registers refresher with the helper and rechecks; detaching removes it, so unread changes are
 * only heard while the view is in a window. Visibility follows the keys, while showDot separately
 * decides whether onDraw paints the circle.
 */
package com.zaltatro.fanxing.allinone.common.widget.redpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A red dot that shows while any of its event keys is unread.
 */
public class RedPointEventView extends View {
    /**
     * Copied from the caller's list, so later changes to that list are not seen. When it is empty,
     * refresh leaves visibility to the owner.
     */
    private final List<String> keys = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pointRadius;
    private float pointOffset;
    private boolean showDot = true;
    /**
     * Registered with the helper only while attached. post moves each recheck onto the view's UI
     * thread, whichever thread calls run.
     */
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    };

    public RedPointEventView(Context context) {
        this(context, null);
    }

    public RedPointEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        // The radius is 4 dp in pixels, e.g. 12 px at density 3. The offset starts equal to it, so
        // the dot's left and top edges touch the view's corner.
        pointRadius = 4 * getResources().getDisplayMetrics().density;
        pointOffset = pointRadius;
        // Hidden until a key is found unread.
        setVisibility(GONE);
    }

    public void setKeys(List<String> keys) {
        this.keys.clear();
        if (keys != null) {
            this.keys.addAll(keys);
        }
        // Rechecks at once; a null or empty list leaves the visibility as it was.
        refresh();
    }

    public void setEventKeys(List<String> keys) {
        setKeys(keys);
    }

    public void registerEvents(List<String> keys) {
        setKeys(keys);
    }

    public void setPointRadius(float radius) {
        pointRadius = radius;
        invalidate();
    }

    public void setPointOffset(float offset) {
        pointOffset = offset;
        invalidate();
    }

    /** The view draws a dot only; it keeps no unread count, so there is no number to show. */
    public void setShowNumber(boolean showNumber) {
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        invalidate();
    }

    /** Without event keys the owner sets the visibility itself. */
    private void refresh() {
        if (keys.isEmpty()) {
            return;
        }
        // Stops at the first unread key; when none is unread the dot becomes GONE.
        boolean show = false;
        for (String key : keys) {
            if (ChatConnectionHelper.getInstance().isUnread(key)) {
                show = true;
                break;
            }
        }
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rechecks on attach, because changes made while detached were not heard.
        ChatConnectionHelper.getInstance().addListener(refresher);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super, so the helper stops calling this view once it leaves the window.
        ChatConnectionHelper.getInstance().removeListener(refresher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDot) {
            // Runs only while the view is VISIBLE; showDot hides just the circle and does not
            // change visibility.
            canvas.drawCircle(pointOffset, pointOffset, pointRadius, paint);
        }
    }
}

/*
 * Draws a list of strings as a vertical wheel: the selected string sits at the centre, with its
 * neighbours above and below. Drag distance builds up in offset, which shifts every drawn row.
 * Each time offset passes half a row height, the selection steps by one and offset is pulled back
 * by one row, so it stays within half a row except at the ends. On release, offset resets to zero,
 * which snaps the selection to the centre, and the listener receives the selected string.
 */
package com.zaltatro.fanxing.allinone.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向滑动选择一项，选中项居中加粗；松手时停在最近的一项并回调 onSelect
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String item);
    }

    /**
     * Rows that fit in the view's height; the row height is the height divided by this.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener listener;
    /**
     * Index into data, kept in range by setData and the drag loops; it is 0 when data is empty.
     */
    private int selected;
    /**
     * Vertical pixel shift of every row from its resting place; a positive value moves rows down.
     */
    private float offset;
    private float lastY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        if (selected >= data.size()) {
            // A shorter list pulls the selection to its new last item, or to 0 when the list is
            // empty.
            selected = Math.max(0, data.size() - 1);
        }
        offset = 0;
        invalidate();
    }

    /** 选中与给定文字相同的一项，没有时不变 */
    public void setSelected(String item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // At least 1 px, so divisions by it stay finite before the view is measured.
        return Math.max(1f, getHeight() / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // i runs from -3 to 3, one row beyond each edge, so rows sliding in during a drag are
        // already painted.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * h + offset;
            // Text shrinks with distance from the centre. A row one height away scales to 1 - 1/3
            // ≈ 0.67; from 1.8 heights outward it stays at the 0.4 floor.
            float scale = Math.max(0.4f, 1f - Math.abs(y - centerY) / (h * 3));
            paint.setTextSize(h * 0.5f * scale);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(i == 0);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline by half of ascent plus descent, so the glyphs are centred
            // vertically on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A downward finger move raises offset, pulling earlier items toward the centre.
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // 越过半项高度就换到相邻一项
                while (offset > h / 2 && selected > 0) {
                    selected--;
                    offset -= h;
                }
                // With h = 100, a drag of 170 up makes offset -170. One step gives -70, a second
                // gives +30, and the selection ends two items later. At the first or last item
                // these loops stop, and offset keeps growing.
                while (offset < -h / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the offset snaps to the selected row without animation.
                offset = 0;
                invalidate();
                // Reported on CANCEL as well as UP, even when the selection did not change.
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

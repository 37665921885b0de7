/*
 * Paints radianColor over the whole view except a region bounded by the top edge and a downward
 * curve, leaving a curved cut-out at the top; setColor and setRadianColor change the colour and
 * redraw.
 */
package com.zaltatro.fanxing.modul.information.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RadianView extends View {

    private int backgroundColor= 0;
    private int radianColor = 0xffffffff;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;

    public RadianView(Context context) {
        this(context, null);
    }

    public RadianView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        path =new Path();
    }


    public void setRadianColor(int radianColor) {
        this.radianColor = radianColor;
        invalidate();
    }

    public void setColor(int color) {
        setRadianColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //设置背景颜色
        canvas.drawColor(backgroundColor);
        int w= getWidth();
        int h= getHeight();
        path.reset();

        path.moveTo(0, 0);
        // The control point sits at twice the height, so the curve's midpoint reaches y = h. With
        // h = 100, the curve touches the bottom edge at x = w/2.
        path.quadTo(w / 2, h*2, w, 0);
        path.close();
        paint.setColor(radianColor);
        // The inverse fill paints everything outside the closed curve, so only the two lower
        // corners below the arc are coloured.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(path,paint);
    }
}

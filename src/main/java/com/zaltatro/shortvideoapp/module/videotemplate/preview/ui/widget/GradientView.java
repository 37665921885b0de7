/*
 * Fills its whole area with the LinearGradient held in shader; while shader is null, onDraw adds
 * nothing to what View draws. The shader's coordinates are in this view's local space and are not
 * scaled to the rectangle, so a gradient built for another size will not stretch to fit.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.preview.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GradientView extends View {

    private int startColor = Color.parseColor("#00000000");
    private int centerColor = Color.parseColor("#00000000");
    private int endColor = Color.parseColor("#00000000");
    LinearGradient shader;
    Paint paint = new Paint();

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if(shader != null) {
            paint.setShader(shader);
            canvas.drawRect(0, 0, width, height, paint);
        }
    }
}

/*
 * Draws a stroked rounded rectangle around another view. It copies that view's bounds through a
 * layout-change listener, which attachView registers and which is removed when this view leaves
 * the window. The outline is drawn only after the rect setters have made the rectangle wider and
 * taller than the attached view. Those setters keep the rectangle centred on the attached view,
 * and every setter redraws at once.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class ViewEntranceCircleAnimView extends View {
    private Paint mPaint;
    private float mPaintAlpha = 0.4f;
    private int mRadius;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private View mAttachView;
    private RectF mRect = new RectF();

    public ViewEntranceCircleAnimView(Context context) {
        this(context, null);
    }

    public ViewEntranceCircleAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewEntranceCircleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAlpha((int) (255 * mPaintAlpha));
        mPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 0.5f));
        // setColor replaces the alpha set just before it; onDraw reapplies mPaintAlpha before
        // every draw.
        mPaint.setColor(getResources().getColor(R.color.fa_white_40));
        mRadius = DisplayUtils.dpToPx(getContext(), 1.0f);
        mLayoutChangeListener = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The bounds are the attached view's edges in its parent's coordinates. The radius
                // becomes half its height, so a view 40px tall gets a radius of 20px.
                mRadius = (bottom - top) / 2;
                mRect.left = left;
                mRect.top = top;
                mRect.right = right;
                mRect.bottom = bottom;
                invalidate();
            }
        };
    }

    public void attachView(View view) {
        mAttachView = view;
        mAttachView.addOnLayoutChangeListener(mLayoutChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mAttachView != null) {
            mAttachView.removeOnLayoutChangeListener(mLayoutChangeListener);
        }

        // Cleared so that onDraw and the rect setters do nothing until attachView is called again.
        mAttachView = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAttachView == null) {
            return;
        }

        // 只有外框比被附着的 View（含描边）大时才绘制
        if (mAttachView.getWidth() + mPaint.getStrokeWidth() >= mRect.width()
                || mAttachView.getHeight() + mPaint.getStrokeWidth() >= mRect.height()) {
            return;
        }

        // Example with a 100x40 attached view and a 1px stroke: just after layout the rect is
        // 100x40, and 101 >= 100 skips the draw. After setRectWidth(120) and setRectHeight(60),
        // 101 < 120 and 41 < 60, so it draws. Before the first layout change the rect is empty and
        // nothing is drawn.
        mPaint.setAlpha((int) (255 * mPaintAlpha));
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    public void setPaintAlpha(float alpha) {
        mPaintAlpha = alpha;
        invalidate();
    }

    public float getPaintAlpha() {
        return mPaintAlpha;
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public void setRectWidth(float width) {
        if (mAttachView != null) {
            // Centres the new width on the attached view: left 50, width 100 and a new width of
            // 120 give left 40 and right 160. Without an attached view the call is ignored.
            mRect.left = mAttachView.getLeft() - (width - mAttachView.getWidth()) / 2f;
            mRect.right = mRect.left + width;
            invalidate();
        }
    }

    public float getRectWidth() {
        return mRect.width();
    }

    public void setRectHeight(float height) {
        if (mAttachView != null) {
            // The same centring applied vertically, from the attached view's top and height.
            mRect.top = mAttachView.getTop() - (height - mAttachView.getHeight()) / 2f;
            mRect.bottom = mRect.top + height;
            invalidate();
        }
    }

    public float getRectHeight() {
        return mRect.height();
    }
}

/*
 * Draws a tinted mask over its area with a transparent hole, a rounded rectangle or a circle,
 * around a highlighted view or rectangle, and turns a press into a dismissal. Callers build it
 * through Builder, then call highlightView or highlightRect to set the light area. They can also
 * call addViewAtLightArea to place a view next to the hole. onDraw paints the mask on an offscreen
 * layer and clears the hole. While a light area exists, dispatchTouchEvent consumes every event;
 * on a qualifying press it calls ClickListener.onDismiss(true) and clears the area.
 */
package com.zaltatro.fanxing.allinone.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 作用：蒙层引导
 */
public class KucyMaskGuideView extends FrameLayout {

    private Paint maskPaint;
    private PorterDuffXfermode clearMode;  //清空画笔
    private LightArea lightArea;//高亮区域
    private boolean clearHoleEnabled = true;

    private int maskColor;//蒙层颜色
    private boolean cancelable  ;//为true时只有点击高亮区域才会响应
    @LightAreaShape
    private int shape ;//蒙层形状
    private float cornerRadius;// 圆角
    private int horizontalMargin;//水平间距；圆->半径加上间距，方形->距离左右的间距
    private int verticalMargin;//垂直间距；圆->忽略该属性，方形->距离上下间距
    private ClickListener mClickListener;

    /**
     * Subtracted from the bottom edge of a rounded-rectangle hole in updateLightArea; the circle
     * ignores it.
     */
    private int bottomOffset;
    /**
     * Set only by addViewAtLightArea when a light area exists. When set, a press must also land
     * inside this view's screen bounds to dismiss.
     */
    private View targetView;//关联被统一点击事件的view，比如 圆形，矩形区域是绿幕、目标view是个按钮
    /**
     * Collects the settings that the view's Builder constructor copies. Anything not set keeps the
     * defaults here, with verticalMargin and bottomOffset at zero and cancelable false.
     */
    public static class Builder {

        private Context context;
        private boolean cancelable ;//为true时只有点击高亮区域才会响应
        private int maskColor = 0xCC000000;//蒙层颜色
        @LightAreaShape
        private int shape = LightAreaShape.ROUND_RECT;//蒙层形状
        private float cornerRadius;// 圆角
        private int horizontalMargin;//水平间距；圆->半径加上间距，方形->距离左右的间距
        private int verticalMargin;//垂直间距；圆->忽略该属性，方形->距离上下间距
        private ClickListener clickListener;
        private int bottomOffset;
        public Builder(Context context) {
            this.context = context;
            // Corner radius and horizontal margin default to 5 dp, converted to pixels for this
            // context's density.
            cornerRadius = DensityUtils.dip2px(context , 5.0f);
            horizontalMargin = DensityUtils.dip2px(context , 5.0f);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShape(@LightAreaShape int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setHorizontalMargin(int horizontalMargin) {
            this.horizontalMargin = horizontalMargin;
            return this;
        }

        public Builder setBottomOffset(int bottomOffset) {
            this.bottomOffset = bottomOffset;
            return this;
        }

        public Builder setVerticalMargin(int verticalMargin) {
            this.verticalMargin = verticalMargin;
            return this;
        }

        public Builder setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public KucyMaskGuideView build(){
            // Each build creates a new view from the current settings, so one Builder can make
            // several.
            return new KucyMaskGuideView(this);
        }
    }

    /**
     * A FrameLayout normally skips onDraw, so setWillNotDraw(false) is needed for the mask to
     * paint. Views created through this constructor keep field defaults: a zero mask color, zero
     * margins and the ROUND_RECT shape value 0.
     */
    public KucyMaskGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initPaint();
    }

    public KucyMaskGuideView(Context context){
        this(context , null);
    }

    /**
     * Runs the one-argument constructor first so the paint exists, then copies every Builder
     * setting.
     */
    public KucyMaskGuideView(Builder builder){
        this(builder.context);
        cancelable = builder.cancelable;
        maskColor = builder.maskColor;
        shape = builder.shape;
        cornerRadius = builder.cornerRadius;
        horizontalMargin = builder.horizontalMargin;
        bottomOffset = builder.bottomOffset;
        verticalMargin = builder.verticalMargin;
        mClickListener = builder.clickListener;
    }

    /**
     * 高亮控件view ，显示蒙层，并且控件部分可以穿透（点击生效）。内部用getLocationOnScreen确定位置
     *
     * @param view 需要高亮的view
     */
    public void highlightView(View view ) {
        if (view == null) {
            return;
        }
        //获取控件location
        int[] location = new int[2];
        view.getLocationOnScreen(location);
      //获取当前Activity的根布局位置,将高亮区域的坐标转化为当前根布局的相对坐标
        int[] decorLocation = new int[2];
        this.getLocationOnScreen(decorLocation);
        // 针对控件的全屏坐标，transform后将(x,y)变为控件相对根布局的坐标
        location[0] -= decorLocation[0];
        location[1] -= decorLocation[1];
        // The Builder's shape decides the hole. The new area replaces any earlier one, and
        // invalidate redraws the mask.
        updateLightArea(location, view,  shape);
        invalidate();
    }

    /**
     * 在高亮区域添加点击的view,typeTouch和高亮区域联动
     */
    public void addViewAtLightArea(View view, int gravity,int offset){
        if (view == null) {
            return;
        }

        // A view that is already a child is ignored, so repeated calls don't add it twice.
        int indexOf = indexOfChild(view);
        if (indexOf >= 0) {
            return;
        }
        // Without a light area, the view is added without the positioning below and does not
        // become the click target.
        if (lightArea != null && lightArea.rect != null) {
            targetView = view;
            FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            switch (gravity) {
                case LayoutGravity.TOP:
                    // TOP places the view's top at the hole's bottom edge, raised by offset: a
                    // hole bottom of 400 and an offset of 20 give a top margin of 380.
                    layoutParams.topMargin = (int) lightArea.rect.bottom - offset;
                    layoutParams.gravity = Gravity.TOP;
                    break;
                default:
                    // Any other gravity anchors the view's bottom at the hole's top edge, measured
                    // against the window's decor height. A height of 1920, a hole top of 600 and
                    // an offset of 20 give a bottom margin of 1300. The context must be an
                    // Activity for this cast.
                    int decorViewHeight = ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).getHeight();
                    layoutParams.bottomMargin = (int) (decorViewHeight - lightArea.rect.top) - offset;
                    layoutParams.gravity = Gravity.BOTTOM;
                    break;
            }

            view.setLayoutParams(layoutParams);
            addView(view);
        } else {
            addView(view);
        }
    }

    /** 高亮一块给定的区域（本 View 内的坐标），形状为圆角矩形 */
    protected void highlightRect(RectF rect) {
        // Unlike highlightView, this always uses a rounded rectangle whatever shape is configured,
        // and it applies no margins or bottomOffset.
        lightArea = new LightArea(LightAreaShape.ROUND_RECT);
        lightArea.rect = rect;
        lightArea.cornerRadius = cornerRadius;
        invalidate();
    }

    private void updateLightArea(int[] location, View view, int shape) {
        lightArea = new LightArea(shape);
        // For a 200 by 80 view at (100, 250) with horizontal margin 10, vertical margin 4 and no
        // bottom offset, the hole is left 110, top 246, right 290, bottom 334. The horizontal
        // margin narrows the hole while the vertical margin widens it.
        if (shape == LightAreaShape.ROUND_RECT) {
            RectF rect = new RectF();
            rect.left = location[0] + horizontalMargin;
            rect.top = location[1] - verticalMargin;
            rect.right = location[0] + view.getWidth() - horizontalMargin;
            rect.bottom = location[1] + view.getHeight() + verticalMargin - bottomOffset;
            lightArea.rect = rect;
            lightArea.cornerRadius = cornerRadius;
        } else if (shape == LightAreaShape.ROUND) {
            int centerX = location[0] + view.getWidth() / 2;
            int centerY = location[1] + view.getHeight() / 2;
            // The radius reaches the view's corners: half-sizes of 30 and 40 give 50, and the
            // horizontal margin is added to that. The halves use integer division, so an odd width
            // of 61 counts as 30.
            double radiusNoMargin = Math.sqrt((Math.pow(view.getWidth() / 2, 2) + Math.pow(view.getHeight() / 2, 2)));
            //暂时处理水平方向
            float radius = (float) (radiusNoMargin + horizontalMargin);
            // The circle's bounding square is kept as rect because dispatchTouchEvent tests
            // touches against rect. A press in the square's corners, outside the circle, therefore
            // still counts as inside.
            RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

            lightArea.centerX = centerX;
            lightArea.centerY = centerY;
            //半径用于高亮区域
            lightArea.radius = radius;
            //当前区域用于清空属性
            lightArea.rect = rect;
        }
    }

    private void initPaint() {
        // Anti-aliasing smooths the curved edge of the hole.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a light area, so after dismiss the mask disappears on the next
        // redraw.
        if (lightArea != null) {
            //Dst、src合成，dst即为目标view，src为高亮区域
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            //绘制蒙层
            canvas.drawColor(maskColor);
            //清除高亮区域的蒙层
            if (clearHoleEnabled) {
                // CLEAR works inside the offscreen layer opened by saveLayer, so it erases just
                // the mask color drawn into that layer where the hole goes.
                maskPaint.setXfermode(clearMode);
                if (lightArea.shape == LightAreaShape.ROUND_RECT) {
                    canvas.drawRoundRect(lightArea.rect, lightArea.cornerRadius, lightArea.cornerRadius, maskPaint);
                } else if (lightArea.shape == LightAreaShape.ROUND) {
                    canvas.drawCircle(lightArea.centerX, lightArea.centerY, lightArea.radius, maskPaint);
                }
            }
            // restore composites the layer, hole included, onto the view.
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a light area, touches reach this view and its children the normal way.
        if (lightArea == null) {
            return super.dispatchTouchEvent(event);
        }
        // While a light area exists, this override never calls super, so children such as a view
        // added by addViewAtLightArea get no touches. Only ACTION_DOWN is examined, and the final
        // return consumes every event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean touchInLightArea = (lightArea != null && lightArea.rect.contains(event
                        .getX(), event.getY()));
                // When cancelable is false, a press outside the hole still proceeds, so any press
                // can dismiss. When it is true, only presses inside rect do.
                if (touchInLightArea || !cancelable) {
                    int[] location = new int[2];
                    //当前选中view不空,判断点击位置跟当前选中view关系
                    if (targetView != null) {
                        targetView.getLocationOnScreen(location);
                        // With a target view, the press must also fall within its screen bounds;
                        // without one, any qualifying press dismisses. In both cases dismiss runs
                        // only alongside onDismiss, so nothing happens when no ClickListener is
                        // set.
                        if (mClickListener != null){
                            // The target's on-screen location is compared with the event's raw
                            // screen coordinates.
                            if (isTouchInView(targetView , event)){
                                // 通知View是否点击了
                                mClickListener.onDismiss(true);
                                dismiss();
                            }
                        }
                    }else {
                        if (mClickListener != null){
                            mClickListener.onDismiss(true);
                            dismiss();
                        }
                    }
                }
                break;
        }
        //返回true才会 touch 状态变化
        return true;
    }

    /**
     * Compares raw screen coordinates with the view's screen position, edges included. A view at
     * (40, 900) that is 100 wide and 60 tall accepts raw x from 40 to 140 and y from 900 to 960.
     */
    private boolean isTouchInView(View view , MotionEvent event){
        //判断触摸点是否落在view的屏幕区域内
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int mShareViewX = viewLocation[0];
        int mShareViewY = viewLocation[1];
        if (event.getRawX() < mShareViewX
                || event.getRawX() > (mShareViewX + view.getWidth())
                || event.getRawY() < mShareViewY
                || event.getRawY() > (mShareViewY + view.getHeight())) {
            return false ;
        }
        return true;
    }

    public void dismiss() {
        // Clearing the area stops onDraw from painting and returns touch handling to the default
        // path.
        lightArea = null;
    }

    /**
     * Holds one hole. ROUND_RECT uses rect and cornerRadius; ROUND uses the center and radius for
     * drawing and rect for hit testing.
     */
    private class LightArea {

        @LightAreaShape
        private int shape;//高亮形状：圆角矩形、圆形等
        private RectF rect = new RectF();//高亮区域
        private float cornerRadius;//圆角半径
        private int centerX, centerY;//圆心
        private float radius;//半径

        public LightArea(int shape) {
            this.shape = shape;
        }
    }

    /**
     * IntDef with SOURCE retention lets lint check shape arguments; it is not kept at runtime.
     */
    @IntDef({LightAreaShape.ROUND_RECT, LightAreaShape.ROUND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LightAreaShape {

        int ROUND_RECT = 0;//圆角矩形
        int ROUND = 1;//圆形
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutGravity {

        int TOP = 1;//其余取值均放在高亮区域上方
    }

    /**
     * byUser is true in every call made in this class.
     */
    public interface ClickListener{
        void onDismiss(boolean byUser);
    }
}

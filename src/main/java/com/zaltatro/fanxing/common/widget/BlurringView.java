/*
 * Draws a blurred, downsampled copy of another view (the blur target) under a solid overlay color,
 * using RenderScript's intrinsic blur. On each draw, updateBuffers lazily builds or rebuilds a
 * small input bitmap, a canvas that draws the target scaled down by downsampleFactor, and the
 * input and output allocations. blur then runs the script from input to output, and onDraw scales
 * the result back up at the target's offset. The dirty flag, set when the factor changes or
 * RenderScript is released, forces that rebuild. RenderScript objects are created in the
 * constructor, released on detach and recreated on reattach.
 */
package com.zaltatro.fanxing.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.R;

/**
 * 功能描述：　毛玻璃控件
 */
public class BlurringView extends View {
    /**
     * Divides the target's size to get the blur buffer size, and is also the factor the blurred
     * bitmap is scaled back up by; setDownsampleFactor keeps it above 0.
     */
    private int downsampleFactor;
    private int overlayColor;
    private int blurRadius;
    protected ScriptIntrinsicBlur blur;

    private View blurTarget;
    protected RenderScript renderScript;

    private Bitmap inputBitmap;
    private Bitmap outputBitmap;

    private Canvas bitmapCanvas;

    private int lastWidth;
    private int lastHeight;

    private Allocation inputAllocation;
    private Allocation outputAllocation;

    /**
     * Forces updateBuffers to rebuild the canvas and allocations on the next draw even when the
     * target's size is unchanged.
     */
    private boolean dirty; //脏

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default for the overlay attribute; this local shadows the field, which setOverlayColor
        // assigns below.
        int overlayColor = getResources().getColor(R.color.fa_white);
        // The blur script is made before the attribute setters run, so setBlurRadius applies the
        // radius to it.
        initRenderScript(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlurringView);
        setBlurRadius(ta.getInt(0, 15));
        setDownsampleFactor(ta.getInt(2, 8));
        setOverlayColor(ta.getColor(1, overlayColor));
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no target nothing is drawn, not even the overlay.
        if (blurTarget != null) {
            if (updateBuffers()) {
                // The input bitmap is reused between frames, so it is cleared first, to the
                // target's solid background color when that is a ColorDrawable and otherwise to
                // fully transparent, so the previous frame does not show through.
                if (blurTarget.getBackground() != null && blurTarget.getBackground() instanceof ColorDrawable) {
                    inputBitmap.eraseColor(((ColorDrawable) blurTarget.getBackground()).getColor());
                } else {
                    inputBitmap.eraseColor(0);
                }
                blurTarget.draw(bitmapCanvas);
                blur();

                canvas.save();
                // Moves to where the target sits relative to this view, then scales by the factor
                // so the small bitmap covers the target's full size; at factor 8 a 136x240 bitmap
                // draws as 1088x1920.
                canvas.translate(
                        blurTarget.getX() - this.getX(),
                        blurTarget.getY() - this.getY()
                );
                canvas.scale(downsampleFactor, downsampleFactor);
                canvas.drawBitmap(outputBitmap, 0, 0, null);
                canvas.restore();
            }
            // Drawn even when updateBuffers returned false, so the overlay still appears without a
            // blur.
            canvas.drawColor(overlayColor);
        }
    }

    /**
     * set blur radius
     * @param radius
     */
    public void setBlurRadius(int radius) {
        // The radius is kept so onAttachedToWindow can reapply it to a recreated script;
        // RenderScript's intrinsic blur accepts radii above 0 up to 25.
        blurRadius = radius;
        if (blur != null) {
            blur.setRadius(radius);
        }
    }

    /**
     * set down sample factor
     * @param factor
     */
    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        // Only a real change marks the buffers dirty, so setting the same factor again costs no
        // rebuild.
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            dirty = true;
        }
    }

    /**
     * set overlay color
     * @param color
     */
    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    /**
     * init RenderScript and blur script
     * @param context
     */
    protected void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);
        // U8_4 elements match the four 8-bit channels of the ARGB_8888 bitmaps blurred here.
        blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    protected boolean updateBuffers() {
        int width = blurTarget.getWidth();

        int height = blurTarget.getHeight();

        // Rebuilds when there is no canvas yet, when dirty, or when the target was resized.
        if (bitmapCanvas == null || dirty || lastWidth != width || lastHeight != height) {
            dirty = false;

            lastWidth = width;
            lastHeight = height;

            int scaledWidth = width / downsampleFactor;

            int scaledHeight = height / downsampleFactor;

            // Rounds down to a multiple of 4 and then adds 4, so each side is a multiple of 4 and
            // never 0: width 1080 at factor 8 gives 135, then 135 - 3 + 4 = 136; an exact 136
            // becomes 140, and 0 becomes 4.
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;

            // Bitmaps are reallocated only when the scaled size differs, so a new factor that
            // yields the same scaled size reuses them.
            if (outputBitmap == null || outputBitmap.getWidth() != scaledWidth || outputBitmap.getHeight() != scaledHeight) {
                inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (inputBitmap == null) {
                    return false;
                }
                outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (outputBitmap == null) {
                    return false;
                }
            }

            // The canvas is recreated on every rebuild so its scale matches the current factor;
            // drawing the target through it shrinks the target into inputBitmap.
            bitmapCanvas = new Canvas(inputBitmap);
            bitmapCanvas.scale(1.0f / downsampleFactor, 1.0f / downsampleFactor);

            // init Allocation
            if (inputAllocation != null) {
                inputAllocation.destroy();
            }
            if (outputAllocation != null) {
                outputAllocation.destroy();
            }
            // New allocations are made against the current renderScript and inputBitmap once the
            // old ones are destroyed; the output takes the input's type, so both have the same
            // size.
            inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        }
        return true;
    }

    protected void blur() {
        // Uses the allocations built by updateBuffers, so it runs only after that returned true;
        // the drawn target is copied in, blurred into the output allocation and copied back to
        // outputBitmap.
        inputAllocation.copyFrom(inputBitmap);
        blur.setInput(inputAllocation);
        blur.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // RenderScript is recreated only after a detach released it; the saved radius is reapplied
        // because the new script starts without it, and the dirty flag set by the release makes
        // the next draw rebuild the allocations for the new RenderScript.
        if (renderScript == null) {
            initRenderScript(getContext());
            blur.setRadius(blurRadius);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRenderScript();
    }

    protected void releaseRenderScript() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blur != null) {
            blur.destroy();
            blur = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        // Marks the buffers dirty so the next updateBuffers recreates the destroyed allocations.
        dirty = true;
    }
}

/*
 * Keeps a fitted copy of the source image as an off-screen buffer, and shows that buffer with a
 * translucent red tint. Finger strokes paint opaque red onto the buffer or erase it to
 * transparent. Each finished stroke is stored as a path and paint pair: undo wipes the buffer and
 * replays the rest, while redo just draws one stroke on top. During a move, a round magnifier in a
 * top corner shows the mask image under the finger with the tinted strokes over it. getResult
 * keeps the mask image only where the buffer still has alpha. The buffer depends on the view size,
 * so onDraw builds it lazily, and layout sizes the magnifier bitmap.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.shortvideo.common.utils.ScreenUtils;

import java.util.LinkedList;

/**
 * 猫脸换脸区域的涂抹控件，支持画笔、橡皮擦、撤销/重做，绘制时显示放大镜预览。
 */
public class KucyCatFacePaintView extends View {
    //用于当手指滑动下真正绘制图像用的路径
    private Path currentPath = new Path();
    //绘图资源图片
    private Bitmap sourceBitmap;
    //生成结果图时使用的底图，也显示在放大镜中
    private Bitmap maskBitmap;
    //当次绘制的笔的宽度
    private float strokeWidth;
    //绘制资源图片的画笔
    private Paint bitmapPaint;
    //资源图片缩放到视图大小的比例
    private float scale;
    //资源图片缩放到视图大小用的矩阵
    private Matrix scaleMatrix;
    //绘制可见区域的画笔
    private Paint brushPaint;
    //擦除用的画笔
    private Paint eraserPaint;
    //颜色变换矩阵过滤器
    private ColorMatrixColorFilter colorFilter;
    //绘制过程中产生的画线资源栈
    private LinkedList<Pair<Path, Paint>> undoStack = new LinkedList<Pair<Path, Paint>>();
    //绘制过程中被回退的画线资源栈，被回退的画线资源可以进行恢复
    private LinkedList<Pair<Path, Paint>> redoStack = new LinkedList<Pair<Path, Paint>>();
    //getResult()生成的结果位图
    private Bitmap resultBitmap;
    //上一次触摸点的X坐标
    private float lastX;
    //上一次触摸点的Y坐标
    private float lastY;
    //该标志表示是否绘制资源图片
    private boolean useSourceBase = true;
    //cursorRect为视图中被放大的区域，drawRect为放大后绘制到放大镜位图上的区域
    private Rect cursorRect = new Rect();
    private Rect drawRect = new Rect();
    //绘制放大镜白色边框的画笔
    private Paint borderPaint;
    /**
     * Receives notifyChanged callbacks; may be null.
     */
    private PaintChangeListener listener;
    //目标矩形框（放大矩形）对应的原图矩形框（原始放大区域）
    private Rect srcRect = new Rect();
    //放大镜的放大倍数
    private float zoom = 1.0f;
    //当次绘制的图像是擦除的橡皮还是要绘制的画笔状态
    private boolean eraseMode;
    //手指是否正在绘制，绘制时显示放大镜
    private boolean isDrawing;
    //是否允许触摸绘制
    private boolean drawEnabled;
    //被放大区域在视图中的半径
    private float touchRadius;
    //放大镜到视图边缘的边距，10dp
    private float cursorPadding;
    //放大镜半径
    private float brushRadius;
    //放大镜在视图中的位置
    private RectF cursorBounds = new RectF();
    //是否在视图中心显示画笔大小预览点
    private boolean showCursor;
    //视图宽度的一半
    private float centerX;
    //视图高度的一半
    private float centerY;
    //资源图片缩放到视图大小后的位图，涂抹绘制在它上面
    private Bitmap scaledBitmap;
    /**
     * Draws into scaledBitmap; it is replaced each time the buffer is rebuilt.
     */
    private Canvas scaledCanvas;
    /**
     * Canvas over previewBitmap; prepareBuffer replaces it when the magnifier size changes.
     */
    private Canvas previewCanvas;
    /**
     * Magnifier bitmap, a square brushRadius * 2 on each side.
     */
    private Bitmap previewBitmap;
    /**
     * With SRC_IN, it draws images into the magnifier only where the disc already has pixels.
     */
    private Paint maskPaint;
    /**
     * Fill-style paint, since no style is set, for the magnifier discs and brush-size dots. Its
     * width follows setStrokeWidth.
     */
    private Paint strokePaint;

    public KucyCatFacePaintView(Context context) {
        super(context);
        initPaints();
    }

    public KucyCatFacePaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public KucyCatFacePaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * brushPaint lays opaque red over the buffer, and eraserPaint clears whatever it covers.
     * strokePaint draws discs and dots, borderPaint draws the white ring, and maskPaint limits
     * images to existing pixels. bitmapPaint shows the buffer through the shared tint filter.
     */
    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setColorFilter(createColorFilter());

        brushPaint = new Paint();
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setColor(0xFFFF0000);
        brushPaint.setAntiAlias(true);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        eraserPaint = new Paint();
        // With DST_IN the result is destination times source alpha. Alpha 0 therefore clears every
        // covered pixel: drawPaint wipes a whole canvas, and a stroke erases along its path.
        eraserPaint.setAlpha(0x0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(), 2.0F));

        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        cursorPadding = ScreenUtils.dip2px(getContext(), 10.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When drawing is off, the event goes to default View handling and no stroke is recorded.
        if (!drawEnabled) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Returning true claims the gesture so that MOVE and UP arrive here. Only the path
            // start is set; nothing is painted until the first move.
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                notifyChanged();
                isDrawing = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line with a quadratic curve. The previous touch is the control point
                // and the midpoint is the end. For example, last (100,100) and now (120,110) end
                // the segment at (110,105).
                currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                // The whole current path is drawn onto the buffer on each move, and undo, redo and
                // getResult work from this buffer. This needs scaledCanvas, which exists only
                // after a source bitmap is set and onDraw has run.
                scaledCanvas.drawPath(currentPath, eraseMode ? eraserPaint : brushPaint);
                // The view area the magnifier enlarges: touchRadius on each side of the finger,
                // cut at the view edges. Near a border it is narrower than 2 * touchRadius.
                cursorRect.set(
                        (int) clampX(x - touchRadius),
                        (int) clampY(y - touchRadius),
                        (int) clampX(x + touchRadius),
                        (int) clampY(y + touchRadius)
                );
                //用坐标反算资源图片上对应的绘制区域
                srcRect.set(
                        (int) (cursorRect.left / scale),
                        (int) (cursorRect.top / scale),
                        (int) (cursorRect.right / scale),
                        (int) (cursorRect.bottom / scale)
                );
                // The magnifier goes in the top-right corner when the finger is in the top-left
                // quarter, and top-left otherwise. For example, a 1000x1600 view gives brushRadius
                // 125; with 30 px padding, a top-left touch places it at x 720 to 970, y 30 to
                // 280.
                if (x < centerX && y < centerY) {
                    cursorBounds.set(
                            clampX(centerX * 2 - cursorPadding - brushRadius * 2),
                            clampY(cursorPadding),
                            clampX(centerX * 2 - cursorPadding),
                            clampY(cursorPadding + brushRadius * 2)
                    );
                } else {
                    cursorBounds.set(
                            clampX(cursorPadding),
                            clampY(cursorPadding),
                            clampX(cursorPadding + brushRadius * 2),
                            clampY(cursorPadding + brushRadius * 2)
                    );
                }
                // Kept as the control point for the next segment.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // A cancelled gesture is stored like a finished one.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Copies both path and paint. Later setStrokeWidth or setEraseMode calls, or the
                // path reset, then cannot change a stroke that undo replays.
                undoStack.add(new Pair<Path, Paint>(new Path(currentPath), new Paint(eraseMode ? eraserPaint : brushPaint)));
                // A new stroke drops the redo branch, because those strokes no longer follow the
                // current history.
                redoStack.clear();
                notifyChanged();
                currentPath.reset();
                isDrawing = false;
                invalidate();
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Runs on every layout. brushRadius is a quarter of the smaller half-side (a 1000x1600 view
     * gives 125), touchRadius is brushRadius / zoom, and the magnifier bitmap is resized to match.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        brushRadius = Math.min(centerX, centerY) / 4f;
        touchRadius = brushRadius / zoom;
        prepareBuffer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The buffer is built here, not in setBitmaps, because its scale depends on the view size.
        prepareScaledBitmap();
        // Nothing is drawn until a source bitmap is set.
        if (scaledBitmap == null || scaledBitmap.isRecycled()) {
            return;
        }
        if (!useSourceBase && scaledCanvas != null && sourceBitmap != null && !sourceBitmap.isRecycled()) {
            scaledCanvas.drawBitmap(sourceBitmap, scaleMatrix, brushPaint);
        }
        // The tint makes every pixel fully red and keeps a fifth of its alpha. An opaque pixel
        // shows at alpha 51, and erased pixels stay clear.
        canvas.drawBitmap(scaledBitmap, 0, 0, bitmapPaint);
        // Shows the current brush width as a dot at the view center, since strokePaint shares that
        // width and has a round cap.
        if (showCursor) {
            strokePaint.setColor(Color.WHITE);
            canvas.drawPoint(centerX, centerY, strokePaint);
        }
        if (isDrawing) {
            strokePaint.setColor(Color.BLACK);
            int drawLeft, drawRight, drawTop, drawBottom;
            // When the touch area is cut at the left edge, it is aligned to the preview's right
            // side so the finger stays at the preview center. With touchRadius 125, x 50 and zoom
            // 1: cursorRect spans 0 to 175, drawRect spans 75 to 250, and x 50 lands at 125, the
            // middle.
            if (cursorRect.left == 0) {
                drawLeft = previewBitmap.getWidth() - (int) (cursorRect.width() * zoom);
                drawRight = previewBitmap.getWidth();
            } else {
                drawLeft = 0;
                drawRight = (int) (cursorRect.width() * zoom);
            }
            // Same rule vertically for a touch area cut at the top edge.
            if (cursorRect.top == 0) {
                drawTop = previewBitmap.getHeight() - (int) (cursorRect.height() * zoom);
                drawBottom = previewBitmap.getHeight();
            } else {
                drawTop = 0;
                drawBottom = (int) (cursorRect.height() * zoom);
            }
            drawRect.set(drawLeft, drawTop, drawRight, drawBottom);

            // A filled black disc marks the round area for the SRC_IN draws that follow. The
            // corners outside it are never painted, so they stay transparent.
            previewCanvas.drawCircle(previewBitmap.getWidth() / 2, previewBitmap.getHeight() / 2,
                    previewBitmap.getWidth() / 2, strokePaint);
            maskPaint.setColorFilter(null);
            // The mask image under the finger is copied in through srcRect, which maps the view
            // area to source-image coordinates.
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                previewCanvas.drawBitmap(maskBitmap, srcRect, drawRect, maskPaint);
            }
            // A separate layer gets its own disc, so the tinted buffer is also clipped to the
            // circle. restore then blends it over the mask image.
            previewCanvas.saveLayer(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), strokePaint, Canvas.ALL_SAVE_FLAG);
            previewCanvas.drawCircle(previewBitmap.getWidth() / 2, previewBitmap.getHeight() / 2,
                    previewBitmap.getWidth() / 2, strokePaint);
            // The buffer is drawn with the same tint used on screen.
            maskPaint.setColorFilter(createColorFilter());
            previewCanvas.drawBitmap(scaledBitmap, cursorRect, drawRect, maskPaint);
            previewCanvas.restore();
            // The inner white dot shows the brush width at magnified size: width 40 at zoom 1
            // gives radius 20.
            float strokeR = strokeWidth / 2 * zoom;
            strokePaint.setColor(Color.WHITE);
            previewCanvas.drawCircle(previewBitmap.getWidth() / 2, previewBitmap.getHeight() / 2,
                    strokeR, strokePaint);

            // The preview goes to the corner chosen in ACTION_MOVE, with a 2 dp white ring around
            // it.
            canvas.drawBitmap(previewBitmap, cursorBounds.left, cursorBounds.top, strokePaint);
            canvas.drawCircle((cursorBounds.left + cursorBounds.right) / 2,
                    (cursorBounds.top + cursorBounds.bottom) / 2,
                    previewBitmap.getWidth() / 2f, borderPaint);
        }
    }

    /**
     * Built once and shared. Each matrix row gives one output channel: red is input red plus 255,
     * clamped to 255; green and blue are 0; alpha is 0.2 times input alpha.
     */
    private ColorMatrixColorFilter createColorFilter() {
        if (colorFilter == null) {
            ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                    1, 0, 0, 0, 0xff,
                    0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0,
                    0, 0, 0, 0.2f, 0
            });
            colorFilter = new ColorMatrixColorFilter(colorMatrix);
        }
        return colorFilter;
    }

    private void prepareBuffer() {
        // Before the first layout brushRadius is 0, so this avoids creating a zero-size bitmap.
        if ((int) brushRadius <= 0) {
            return;
        }
        // Only a size change replaces the bitmap, and the old canvas is detached from its bitmap
        // first.
        if (previewBitmap == null || previewBitmap.getWidth() != brushRadius * 2 || previewBitmap.getHeight() != brushRadius * 2) {
            previewBitmap = Bitmap.createBitmap(
                    (int) brushRadius * 2,
                    (int) brushRadius * 2,
                    Bitmap.Config.ARGB_8888);
            if (previewCanvas != null) {
                previewCanvas.setBitmap(null);
            }
            previewCanvas = new Canvas(previewBitmap);
        }
    }

    /**
     * Limits x to the range 0 to the view width; used for the touch area and the magnifier
     * position.
     */
    public float clampX(float x) {
        if (x < 0) {
            x = 0;
        }
        if (x > getWidth()) {
            x = getWidth();
        }
        return x;
    }

    public float clampY(float y) {
        if (y < 0) {
            y = 0;
        }
        if (y > getHeight()) {
            y = getHeight();
        }
        return y;
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    public void setEraseMode(boolean eraseMode) {
        this.eraseMode = eraseMode;
    }

    /**
     * Applies to the next strokes and the size dots. Finished strokes keep the width of their own
     * paint copies.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
        brushPaint.setStrokeWidth(strokeWidth);
        eraserPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Takes effect on the next redraw, since no invalidate is made here.
     */
    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
    }

    /**
     * Hides the center dot 500 ms later and redraws through hideCursor.
     */
    public void hideCursorDelayed() {
        postDelayed(() -> hideCursor(), 500);
    }

    private void hideCursor() {
        this.showCursor = false;
        invalidate();
    }

    /**
     * 为绘制界面传递底图和待编辑的资源图片
     *
     * @param maskBitmap 生成结果图时使用的底图
     * @param editBitmap 待编辑的资源图片
     */
    public void setBitmaps(Bitmap maskBitmap, Bitmap editBitmap) {
        // A null or unchanged edit bitmap keeps the current buffer and history. A new one drops
        // the buffer, the result and all strokes, and onDraw rebuilds the buffer. The mask changes
        // only with a new edit bitmap, and a null mask keeps the old one.
        if (editBitmap != null && editBitmap != this.sourceBitmap) {
            this.sourceBitmap = editBitmap;
            scaledBitmap = null;
            scaledCanvas = null;
            resultBitmap = null;
            clearHistory();
            if (maskBitmap != null) {
                this.maskBitmap = maskBitmap;
            }
        }
        invalidate();
    }

    /**
     * 清空涂抹内容及撤销/重做记录
     */
    public void clearCanvas() {
        // Wipes the buffer, then redraws the fitted source. If no buffer exists yet, only the
        // result and history are dropped.
        if (scaledCanvas != null) {
            scaledCanvas.drawPaint(eraserPaint);
            if (useSourceBase) {
                scaledCanvas.drawBitmap(sourceBitmap, scaleMatrix, new Paint());
            }
        }
        resultBitmap = null;
        clearHistory();
        invalidate();
    }

    private void clearHistory() {
        // The listener is told even when both stacks were already empty.
        if (undoStack != null) {
            undoStack.clear();
        }
        if (redoStack != null) {
            redoStack.clear();
        }
        notifyChanged();
    }

    /**
     * 将涂抹区域应用到底图上生成结果图
     *
     * @return 结果图
     */
    public Bitmap getResult() {
        // There are three cases. With no strokes, the last result is returned (null if none was
        // made). With strokes but no usable mask, the source bitmap is returned. Otherwise the
        // mask is combined with the buffer below.
        if (undoStack != null && !undoStack.isEmpty()) {
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                return sourceBitmap;
            }
        } else {
            clearHistory();
            return resultBitmap;
        }
        // The result bitmap is reused between calls and sized to the mask.
        if (resultBitmap == null) {
            resultBitmap = Bitmap.createBitmap(
                    maskBitmap.getWidth(),
                    maskBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
        }
        Canvas canvas = new Canvas(resultBitmap);
        // Clears the reused bitmap before the mask is copied in.
        canvas.drawPaint(eraserPaint);
        canvas.drawBitmap(maskBitmap, 0, 0, new Paint());
        Paint maskPaint = new Paint();
        Matrix scaleMatrix = new Matrix();
        // Uses the smaller of the two buffer-to-mask ratios: a 1080x1920 buffer and a 720x1280
        // mask give about 0.667.
        float scale = Math.min((float) maskBitmap.getWidth() / scaledBitmap.getWidth(),
                (float) maskBitmap.getHeight() / scaledBitmap.getHeight());
        scaleMatrix.setScale(scale, scale);
        // DST_IN keeps the mask only where the buffer has alpha. Painted or untouched pixels keep
        // it; erased ones become transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(scaledBitmap, scaleMatrix, maskPaint);
        canvas.setBitmap(null);
        // History is dropped after a result, so a second call with no new strokes returns this
        // same bitmap.
        clearHistory();
        return resultBitmap;
    }

    public void prepareScaledBitmap() {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        // Returns while a live buffer exists, so setBitmaps must null it to force a rebuild.
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            return;
        }
        // Fits the source inside the view with one scale for both axes. A 720x1280 source in a
        // 1080x1920 view gives 1.5, and the buffer becomes 1080x1920.
        scale = Math.min((float) getWidth() / sourceBitmap.getWidth(), (float) getHeight() / sourceBitmap.getHeight());
        scaleMatrix = new Matrix();
        scaleMatrix.setScale(scale, scale);
        scaledBitmap = Bitmap.createBitmap(
                sourceBitmap,
                0,
                0,
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight(),
                scaleMatrix,
                false
        );
        // Detaches the old canvas from its bitmap before replacing it.
        if (scaledCanvas != null) {
            scaledCanvas.setBitmap(null);
        }
        scaledCanvas = new Canvas(scaledBitmap);
    }

    public interface PaintChangeListener {
        void onPaintChanged();
    }

    /**
     * Returns the live undo stack, not a copy, so a caller's change alters what undo replays.
     */
    public LinkedList getStrokes() {
        return undoStack;
    }

    /**
     * Returns the live redo stack, not a copy.
     */
    public LinkedList getRedoStrokes() {
        return redoStack;
    }

    /**
     * Moves the newest stroke to redo and wipes the buffer. It then redraws the base (the last
     * result if one exists, else the source) and replays the remaining strokes in order. Replaying
     * is needed because erased pixels cannot be restored any other way.
     */
    public void undo() {
        if (undoStack != null && undoStack.size() > 0 && scaledCanvas != null) {
            Pair<Path, Paint> stroke = undoStack.removeLast();
            redoStack.add(stroke);
            scaledCanvas.drawPaint(eraserPaint);
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                scaledCanvas.drawBitmap(resultBitmap, scaleMatrix, brushPaint);
            } else if (useSourceBase) {
                scaledCanvas.drawBitmap(sourceBitmap, scaleMatrix, brushPaint);
            }
            for (int i = 0; i < undoStack.size(); i++) {
                Pair<Path, Paint> nextStroke = undoStack.get(i);
                scaledCanvas.drawPath(nextStroke.first, nextStroke.second);
            }
        }
        notifyChanged();
        invalidate();
    }

    /**
     * The redone stroke is the newest one, so drawing it on top of the current buffer is enough.
     */
    public void redo() {
        if (redoStack != null && redoStack.size() > 0 && scaledCanvas != null) {
            Pair<Path, Paint> stroke = redoStack.removeLast();
            undoStack.add(stroke);
            scaledCanvas.drawPath(stroke.first, stroke.second);
        }
        notifyChanged();
        invalidate();
    }

    public void setOnChangeListener(PaintChangeListener changeListener) {
        listener = changeListener;
    }

    /**
     * Fires on touch down and touch up, and after undo, redo and clearHistory.
     */
    private void notifyChanged() {
        if (listener != null) {
            listener.onPaintChanged();
        }
    }
}

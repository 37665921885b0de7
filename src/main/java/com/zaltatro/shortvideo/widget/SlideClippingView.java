/*
 * Draws a horizontal trimming window with two handles over a track and lets the user resize it by
 * touch, or move it whole in drag mode. Outside values are turned into units of scale*1000 and
 * then into pixels. updateLayout rebuilds every rectangle from those widths plus the inward
 * offsets scrollLeft and scrollRight. refresh reruns it and redraws, but only once a measure has
 * set the width. onDraw composes into an offscreen bitmap so the selection colour can be cut out
 * over the frame, and onTouchEvent moves the offsets, redraws and reports scroll state to one
 * listener; a Timer thread flags a long press in drag mode, and that flag gates moving the whole
 * window.
 */
package com.zaltatro.shortvideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.utils.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 截取位置选择的view
 */
public class SlideClippingView extends View {

	/** 固定模式 **/
	public static int MODE_FIXED = 1;
	/** 滑动模式 **/
	public static int MODE_SCROLL = 2;
	/** 拖动模式 **/
	public static int MODE_DRAG = 3;

	private static final String className = SlideClippingView.class.getName();

	/**
	 * pixelsPerUnit is pixels per duration unit, trackWidth is the width between the two insets,
	 * and trimmedWidth is the track part right of the content end. Example: width 1080, padding 90
	 * and handle 45 give trackWidth 810, and with maxDuration 60000 pixelsPerUnit is 0.0135.
	 */
	private float pixelsPerUnit, trackWidth, trimmedWidth;
	private float handleWidth, handlePadding;
	/**
	 * Durations here share the units of positionFrames; since scale*1000 is close to 1, a value
	 * passed to setPosition or setSelectionDuration keeps about its number. selectionFrames is the
	 * smallest window a drag may leave.
	 */
	private int viewWidth, viewHeight, maxDuration = 60 * 1000, startOffset = 0, durationLimit = 60 * 1000, selectionFrames = 5000;
	/**
	 * getSelectionDuration multiplies by this, so a window of 30000 units is reported as 30.
	 */
	private float scale = 0.001f;

	/**
	 * selectionWidth is the minimum window in pixels; selectionPx is the content length in pixels,
	 * kept between selectionWidth and trackWidth.
	 */
	private float selectionWidth, selectionPx, clipHeight;

	private float cornerRadiusSmall, frameRadius;
	private Paint selectionPaint, framePaint, bitmapPaint, shadePaint, maskPaint, linePaint;
	/**
	 * Offscreen bitmap made on the first measure, into which onDraw composes the frame, selection,
	 * shades and icons.
	 */
	private Bitmap buffer;
	private Bitmap handleIcon;
	private RectF selectionRect, frameRect, leftEdgeRect, rightEdgeRect, leftHandleRect, rightHandleRect, iconBounds;

	private Canvas bufferCanvas;
	/**
	 * Content length in units; it fixes where the window's right end sits when scrollRight is
	 * zero.
	 */
	private int positionFrames;
	private boolean touchEnabled = true;

	/**
	 * When set, a vertical line is drawn at lineX from 5 px below the top to 5 px above the
	 * bottom.
	 */
	private boolean lineVisible;
	private float lineX;

	// 左边控制点、右边控制点的偏移量
	private float scrollLeft, scrollRight;
	private float lastX, lastY;// 上一次触摸点的位置
	/**
	 * Horizontal scroll of the content in pixels, used only to place the shades in scroll and drag
	 * modes.
	 */
	private int scrollOffset = 0;// 左右移动的位置

	private int mode = MODE_FIXED;
	private int touchTarget = 0; // 0/1/2/3; 无/左/右/中间

	private boolean longPressed = false; // 是否正在长按
	/**
	 * Started only in drag mode on a down over a handle or the frame; dropped on up, cancel, or a
	 * move of more than 5 px.
	 */
	private Timer longPressTimer = null;

	private OnScrollStateChangedListener scrollListener = null;
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

	// 控制点图标的绘制区域
	private RectF iconRect;

	public SlideClippingView(Context context) {
		super(context);
		initView(context);
	}

	public SlideClippingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SlideClippingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SlideClippingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	public void setHandleWidth(int handleWidth) {
		this.handleWidth = handleWidth;
	}

	public void setHandlePadding(int handlePadding) {
		this.handlePadding = handlePadding;
	}

	public void setClipHeight(int clipHeight) {
		this.clipHeight = clipHeight;
	}

	/**
	 * Runs before any measure and while mode is still MODE_FIXED, so the selection starts in the
	 * fixed-mode colour until setMode changes it.
	 */
	private void initView(Context context) {
		handleWidth = DensityUtils.dip2px(context, 15.0f);
		clipHeight = DensityUtils.dip2px(context, 35.0f);
		cornerRadiusSmall = DensityUtils.dip2px(context, 2.5f);
		frameRadius = DensityUtils.dip2px(context, 2.5f);
		handlePadding = DensityUtils.dip2px(context, 30.0f);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		selectionPaint = new Paint();

		if (mode == MODE_FIXED) {
			selectionPaint.setColor(getResources().getColor(R.color.fx_c_ff3366));
		} else if (mode == MODE_SCROLL || mode == MODE_DRAG) {
			selectionPaint.setColor(getResources().getColor(R.color.fa_white));
		}

		selectionPaint.setStyle(Paint.Style.FILL);
		selectionPaint.setAntiAlias(true);

		framePaint = new Paint();
		framePaint.setColor(Color.YELLOW);
		framePaint.setStyle(Paint.Style.FILL);
		framePaint.setAntiAlias(true);

		shadePaint = new Paint();
		shadePaint.setColor(getResources().getColor(R.color.dk_c_B326293A));
		shadePaint.setStyle(Paint.Style.FILL);
		shadePaint.setAntiAlias(true);

		linePaint = new Paint();
		linePaint.setStrokeWidth(DensityUtils.dip2px(context, 3.0f));
		linePaint.setColor(Color.parseColor("#FFDD22"));
		linePaint.setStrokeCap(Paint.Cap.ROUND);

		// Alpha composite the selection to "punch a hole" in the rest of the ui
		PorterDuffXfermode mCompositeMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
		// SRC_OUT keeps the source only where the buffer is empty, so drawing selectionRect over
		// the yellow frame clears the frame area and leaves the selection colour only on the
		// border around it.
		selectionPaint.setXfermode(mCompositeMode);
		selectionRect = new RectF();
		frameRect = new RectF();
		leftEdgeRect = new RectF();
		rightEdgeRect = new RectF();
		leftHandleRect = new RectF();
		rightHandleRect = new RectF();

		maskPaint = new Paint();
		maskPaint.setColor(getResources().getColor(R.color.fa_white_50));
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setAntiAlias(true);

		// The one bitmap is drawn as is on the left handle and turned half a turn for the right.
		handleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.dk_uploadingvideo_selection_icon_left);
		iconBounds = new RectF();
		iconBounds.set(0, 0, handleIcon.getWidth(), handleIcon.getHeight());

		iconRect = new RectF();
	}

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
		// refresh does nothing before the first measure; the value is then used at the next
		// measure.
		refresh();
	}

	public float getScale() {
		return scale;
	}

	public int getPosition() {
		return positionFrames;
	}

	public void setPosition(long position) {
		// requestLayout leads to onMeasure, which recomputes the layout with the new length.
		this.positionFrames = (int) (position / (scale * 1000));

		requestLayout();
	}

	public void setSelectionDuration(long draw) {
		// Converts a duration to units, then clamps and redraws through setSelectionLength.
		selectionFrames = (int) (draw / (scale * 1000));
		setSelectionLength(selectionFrames);
	}

	public void setSelectionLength(int selectionLength) {
		selectionFrames = selectionLength;
		// Negative lengths become zero, letting a drag shrink the window to no width.
		if (selectionFrames < 0) {
			selectionFrames = 0;
		}
		refresh();
	}

	public float getPixelsPerUnit() {
		return pixelsPerUnit;
	}

	public void setScrollOffset(int mScrollOffset) {
		scrollOffset = mScrollOffset;
	}

	/**
	 * Distance from a view edge to where the track starts.
	 */
	public float getHandleInset() {
		return handlePadding + handleWidth;
	}

	private void updateLayout() {
		// With width 1080, padding 90 and handle 45 this is 1080 - 270 = 810.
		trackWidth = viewWidth - (handlePadding + handleWidth) * 2;
		// The divisor is maxDuration in units, cast to int before the division.
		pixelsPerUnit = trackWidth / (int) (maxDuration / (scale * 1000));
		selectionPx = pixelsPerUnit * positionFrames;
		if (selectionPx > trackWidth) {
			selectionPx = trackWidth;
		}
		selectionWidth = selectionFrames * pixelsPerUnit;
		if (selectionWidth > trackWidth) {
			selectionWidth = trackWidth;
		}
		// Content shorter than the minimum window is widened to it, so a short clip still gets a
		// selectionWidth window.
		if (selectionPx < selectionWidth) {
			selectionPx = selectionWidth;
		}
		// With 30000 units at 0.0135 px each, selectionPx is 405 and trimmedWidth 405.
		trimmedWidth = trackWidth - selectionPx;
		// Reset the selection window
		selectionRect.set(handlePadding + scrollLeft, getPaddingTop(), viewWidth - trimmedWidth - handlePadding - scrollRight, viewHeight - getPaddingBottom());
		frameRect.set(selectionRect.left + handleWidth, (viewHeight - clipHeight) / 2, selectionRect.right - handleWidth, (viewHeight + clipHeight) / 2);
		leftEdgeRect.set(selectionRect.left, 0, selectionRect.left + handleWidth, viewHeight);
		rightEdgeRect.set(selectionRect.right - handleWidth, 0, selectionRect.right, viewHeight);
		// Touch regions of the handles reach a bit beyond their drawn edges
		leftHandleRect.set(selectionRect.left - 10, -10.0f, selectionRect.left + handleWidth + 10, viewHeight + 10);
		rightHandleRect.set(selectionRect.right - handleWidth - 10, -10.0f, selectionRect.right + 10, viewHeight + 10);
	}

	private void refresh() {
		// Before the first measure viewWidth is zero and trackWidth would be negative, so nothing
		// is laid out.
		if (viewWidth <= 0) {
			return;
		}
		updateLayout();
		invalidate();
	}

	public float getSelectionOffset() {
		if (frameRect != null) {
			// Equals scrollLeft in pixels, since the frame starts at the inset plus scrollLeft.
			return frameRect.left - handlePadding - handleWidth;
		} else {
			return 0;
		}
	}

	public float getSelectionDuration() {
		if (frameRect != null) {
			// Frame width back to units, times scale: 405 px at 0.0135 px per unit is 30000 units,
			// returned as 30.
			return (frameRect.right - frameRect.left) * scale / pixelsPerUnit;
		} else {
			return 0;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		// Keeps the frame band no taller than the view.
		if (clipHeight > viewHeight) {
			clipHeight = viewHeight;
		}
		viewWidth = getMeasuredWidth();

		updateLayout();
		// Made only once; later measures reuse the first bitmap at its first size.
		if (bufferCanvas == null) {
			buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);
		}

	}

	/**
	 * Recolours the selection without invalidating, so the change shows at the next draw.
	 */
	public void setMode(int mode) {
		this.mode = mode;

		if (selectionPaint != null) {
			if (mode == MODE_FIXED) {
				selectionPaint.setColor(getResources().getColor(R.color.fx_c_ff3366));
			} else if (mode == MODE_SCROLL || mode == MODE_DRAG) {
				selectionPaint.setColor(getResources().getColor(R.color.fa_white));
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each draw starts by clearing the buffer to transparent.
		bufferCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

		canvas.drawBitmap(buffer, 0, 0, bitmapPaint);

		// The frame is drawn before the selection so SRC_OUT has something to cut against.
		bufferCanvas.drawRoundRect(frameRect, frameRadius, frameRadius, framePaint);

		bufferCanvas.drawRoundRect(selectionRect, cornerRadiusSmall, cornerRadiusSmall, selectionPaint);

		if (mode == MODE_FIXED) {
			bufferCanvas.drawRect(0, 0, selectionRect.left, viewHeight, shadePaint);
			bufferCanvas.drawRect(selectionRect.right, 0, viewWidth, viewHeight, shadePaint);
		} else if (mode == MODE_SCROLL || mode == MODE_DRAG) {
			// In scroll and drag modes the shades cover only the clip band; the left one starts at
			// the content start shifted by scrollOffset, held at zero or more.
			float top = (viewHeight - clipHeight) / 2;
			int left = Math.max((int) (handlePadding - scrollOffset), 0);
			bufferCanvas.drawRect(left, top, selectionRect.left, viewHeight - top, shadePaint);
			// Screen x where the content ends; the right shade runs from the window to it, never
			// past the view. Example: 30000 units at 0.0135 plus inset 135 with scrollOffset 0
			// gives 540.
			int l = (int) (positionFrames * pixelsPerUnit + handlePadding + handleWidth) - scrollOffset;
			int right = (int) Math.max(selectionRect.right, l);
			right = Math.min(viewWidth, right);
			bufferCanvas.drawRect(selectionRect.right, top, right, viewHeight - top, shadePaint);
		}

		// Centres the icon inside the left edge strip.
		iconRect.set(leftEdgeRect.left + (handleWidth - handleIcon.getWidth()) / 2, (viewHeight - handleIcon.getHeight()) / 2,
				leftEdgeRect.right - (handleWidth - handleIcon.getWidth()) / 2, (viewHeight + handleIcon.getHeight()) / 2);
		if (mode == MODE_FIXED) {
			bufferCanvas.drawBitmap(handleIcon, null, iconRect, bitmapPaint);
		}

		// draw line
		if (lineVisible) {
			bufferCanvas.drawLine(lineX, 5, lineX, viewHeight - 5, linePaint);
		}

		bufferCanvas.save();
		// A half turn about the centre maps x to viewWidth minus x, so the rect below, written in
		// mirrored coordinates, lands centred on the right handle with the icon flipped.
		bufferCanvas.rotate(180, viewWidth / 2.0f, viewHeight / 2.0f);
		iconRect.set(viewWidth - rightEdgeRect.right + (handleWidth - handleIcon.getWidth()) / 2, (viewHeight - handleIcon.getHeight()) / 2,
				viewWidth - rightEdgeRect.right + (handleWidth + handleIcon.getWidth()) / 2, (viewHeight + handleIcon.getHeight()) / 2);
		if (mode == MODE_FIXED) {
			bufferCanvas.drawBitmap(handleIcon, null, iconRect, bitmapPaint);
		}

		// Undoes the rotation, which would otherwise stay on bufferCanvas for the next draw.
		bufferCanvas.restore();

	}

	public void setScrollLeft(long time) {
		// With trackWidth 810 and maxDuration 60000, 10000 gives 135 px; trackWidth is zero before
		// the first layout, so earlier calls give zero.
		scrollLeft = (trackWidth * time * 1.0f / maxDuration) * 1.0f;
	}

	public void setScrollRight(long time) {
		// Takes the time where the window should end and stores its distance from the track end:
		// 50000 gives 810 - 675 = 135.
		scrollRight = trackWidth - (trackWidth * time * 1.0f / maxDuration) * 1.0f;
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			// Returning false here also refuses the rest of the gesture.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// Handles are tested before the frame and their touch areas reach 10 px past them, so
			// a touch near a handle inside the frame resizes.
			if (leftHandleRect.contains(lastX, lastY)) {
				touchTarget = 1;
				startLongPressTimer();
			} else if (rightHandleRect.contains(lastX, lastY)) {
				touchTarget = 2;
				startLongPressTimer();
			} else if (frameRect.contains(lastX, lastY)) {
				touchTarget = 3;
				startLongPressTimer();
			} else {
				touchTarget = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			handleMoveForLongPress(event);

			final float x = event.getX();
			if (touchTarget == 1) {
				scrollLeft += x - lastX;

				// 保留至少 selectionWidth 的选取宽度
				float max = viewWidth - trimmedWidth - (handlePadding + handleWidth) * 2 - scrollRight - selectionWidth;
				// With content 405 px, minimum 67.5 and no right offset, scrollLeft stops at
				// 337.5.
				if (scrollLeft > max) {
					scrollLeft = max;
				}

				if (scrollLeft < 0) {
					scrollLeft = 0;
				}
			} else if (touchTarget == 2) {
				// Moving left grows scrollRight, pulling the right edge in.
				scrollRight += lastX - x;

				// 保留至少 selectionWidth 的选取宽度
				float max = viewWidth - trimmedWidth - (handlePadding + handleWidth) * 2 - scrollLeft - selectionWidth;
				if (scrollRight > max) {
					scrollRight = max;
				}

				if (scrollRight < 0) {
					scrollRight = 0;
				}
			} else if (touchTarget == 3 && mode == MODE_DRAG && longPressed) {
				// scrollLeft 与 scrollRight 的上限，保证选取宽度不小于 selectionWidth
				float leftMax = viewWidth - trimmedWidth - (handlePadding + handleWidth) * 2 - scrollRight - selectionWidth;
				float rightMax = viewWidth - trimmedWidth - (handlePadding + handleWidth) * 2 - scrollLeft - selectionWidth;
				float mDelt = (x - lastX);

				if (scrollLeft + mDelt >= leftMax) {
					scrollLeft = leftMax;
				}

				// Past the track start the window is pinned there, keeping its width by moving
				// scrollLeft into scrollRight; the early return skips lastX, refresh and the
				// listener for this event.
				if ((scrollLeft + mDelt) < 0) {
					scrollRight = scrollRight + scrollLeft;
					scrollLeft = 0;
					return false;
				}

				mDelt = (lastX - x);
				if ((scrollRight + mDelt) >= rightMax) {
					scrollRight = rightMax;
				}

				// Mirror of the left case: pinned to the track end with the width kept.
				if (scrollRight + mDelt < 0) {
					scrollLeft = +scrollLeft + scrollRight;
					scrollRight = 0;
					return false;
				}

				// Otherwise both offsets shift by the same step in opposite senses, moving the
				// window without changing its width.
				mDelt = (x - lastX);
				scrollLeft += mDelt;

				mDelt = (lastX - x);
				scrollRight += mDelt;

			}

			// lastX follows every move, so each move adds only the step since the previous event;
			// lastY keeps the down position.
			lastX = x;
			refresh();

			if (touchTarget != 0) {
				// Sent on every move of a held target, not only when the state changes.
				dispatchScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// This case has no break and runs on into default, which does nothing.
			if (touchTarget != 0) {
				dispatchScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			}
			longPressed = false;
			touchTarget = 0;
			if (longPressTimer != null) {
				longPressTimer.cancel();
				longPressTimer = null;
			}
		default:
			break;
		}
		// Non-zero only while a target is held, so the view keeps the gesture after a down on a
		// handle or the frame and lets it go once up or cancel clears it.
		return touchTarget != 0;
	}

	/**
	 * 处理长按后移动事件
	 */
	private void handleMoveForLongPress(MotionEvent event) {
		if (mode != MODE_DRAG)// 非拖拽模式不处理
			return;

		// Distance from the previous x and the down y; past 5 px the pending long press is
		// cancelled, so a press must stay near still for 500 ms.
		double dif = Math.sqrt((event.getX() - lastX) * (event.getX() - lastX) + (event.getY() - lastY) * (event.getY() - lastY));

		if (dif > 5) {
			if (longPressTimer != null) {
				longPressTimer.cancel();
				longPressTimer = null;
			}
		}

		// Once the press has fired the task has already run, so the reference is only dropped.
		if (longPressed)
			longPressTimer = null;
	}

	/**
	 * 开启检测是否符合长按条件的定时器
	 */
	private void startLongPressTimer() {
		if (mode != MODE_DRAG)// 非拖拽模式不开启定时器
			return;

		// The task runs on the Timer's own thread after 500 ms, sets the target to the frame even
		// if the touch began on a handle, and vibrates 50 ms.
		longPressTimer = new Timer();
		longPressTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				touchTarget = 3;
				longPressed = true;
				Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
				if (vib != null) {
					vib.vibrate(50);
				}
			}
		}, 500);
	}

	private void dispatchScrollState(OnScrollStateChangedListener.ScrollState scrollstate) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(scrollstate);
		}
		// The last state is stored even when no listener is set.
		scrollState = scrollstate;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener mListener) {
		scrollListener = mListener;
	}

	public interface OnScrollStateChangedListener {

		public enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		/**
		 * Called when the scroll state of this view changes.
		 * 
		 * @param newState
		 *            the new scroll state
		 */
		public void onScrollStateChanged(ScrollState newState);

	}
}

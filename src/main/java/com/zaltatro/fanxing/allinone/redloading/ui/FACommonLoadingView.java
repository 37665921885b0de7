/*
 * A centered spinner with an optional caption, built in code, whose running, paused and released
 * flags drive what it shows. Start calls clear pause and release, make the view and spinner
 * visible and set running. Stop calls hide only the spinner, while hide also removes the whole
 * view when auto hide is on. Attaching to a window starts the spinner if auto start is on, the
 * view is visible and it is not released; detaching, or any hiding visibility change, stops it.
 * The many alias methods each forward to one of these few.
 */
package com.zaltatro.fanxing.allinone.redloading.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The common loading view: a spinner with an optional text under it. start shows it and runs the
 * spinner, stop ends the spinner, hide takes the view away; with auto start it runs as soon as it
 * is attached to a window.
 */
public class FACommonLoadingView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView textView;

    /**
     * running mirrors whether startLoading has shown the spinner. paused is set only by
     * pauseAnimation on a running view, and released only by reset. startLoading clears both
     * flags.
     */
    private boolean running;
    private boolean paused;
    private boolean released;
    private boolean autoStart = true;
    private boolean autoHide = true;
    private boolean fadeEnabled = true;
    private int style;
    private int type;
    private int mode;
    private int pageId;
    private int sceneId;

    public FACommonLoadingView(Context context) {
        this(context, null);
    }

    public FACommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FACommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public and idempotent: the progressBar check turns a second call into a no-op, so the box is
     * added only once. The spinner begins INVISIBLE rather than GONE, so it keeps its space and
     * the caption below does not move when it starts.
     */
    public void init() {
        if (progressBar != null) {
            return;
        }
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        box.addView(progressBar);
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        box.addView(textView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that was reset stays idle when attached again until a start call clears released.
        // A view set GONE or INVISIBLE before attach also waits.
        if (autoStart && getVisibility() == View.VISIBLE && !released) {
            startLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops the spinner but keeps paused and released, so the next attach
        // still honours an earlier reset.
        stopLoading();
        super.onDetachedFromWindow();
    }

    // Running the spinner.

    public void startLoading() {
        released = false;
        paused = false;
        running = true;
        // running is set before setVisibility, and the override below stops only for non-VISIBLE
        // values, so showing the view here never undoes the start.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void start() {
        startLoading();
    }

    public void startAnimation() {
        startLoading();
    }

    public void startAnim() {
        startLoading();
    }

    public void playAnimation() {
        startLoading();
    }

    public void show() {
        startLoading();
    }

    public void showLoading() {
        startLoading();
    }

    public void stopLoading() {
        running = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void stop() {
        stopLoading();
    }

    public void stopAnimation() {
        stopLoading();
    }

    public void stopAnim() {
        stopLoading();
    }

    public void cancelAnimation() {
        stopLoading();
    }

    /** Stops the spinner and, with auto hide, takes the view away. */
    public void hide() {
        // stopLoading runs first, so the GONE that follows finds running false and the override
        // does not stop a second time. With auto hide off, the view stays visible with no spinner.
        stopLoading();
        if (autoHide) {
            setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        hide();
    }

    public void pauseAnimation() {
        // Pausing an idle view does nothing, so isPaused is true only after a real run. There is
        // no separate resume: startLoading both runs the spinner again and clears paused.
        if (running) {
            stopLoading();
            paused = true;
        }
    }

    public void pause() {
        pauseAnimation();
    }

    /** Stops the spinner and marks the view released, until the next start. */
    public void reset() {
        stopLoading();
        paused = false;
        // released blocks only the auto start in onAttachedToWindow. Explicit start calls still
        // run the spinner and clear the flag.
        released = true;
    }

    public void resetAnimation() {
        reset();
    }

    public boolean isAnimating() {
        return running;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPlaying() {
        return running;
    }

    public boolean isStopped() {
        return !running;
    }

    public boolean isFinished() {
        return !running;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /** A paused or released view must be reset before it runs again. */
    public boolean needsReset() {
        return paused || released;
    }

    // Settings.

    public void setText(CharSequence text) {
        textView.setText(text);
        // A null or empty text hides the caption with GONE, so the box shrinks to the spinner
        // alone; any other text shows it.
        textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setLoadingColor(int color) {
        Drawable drawable = progressBar.getIndeterminateDrawable();
        if (drawable != null) {
            // mutate gives this spinner its own drawable state, so the tint does not spread to
            // other views that share the same drawable. SRC_IN keeps the drawable's shape and
            // replaces its colour.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setColor(int color) {
        setLoadingColor(color);
    }

    /** The spinner's drawable by its resource id; an id the app does not hold keeps the spinner as it is. */
    public void setLoadingRes(int resId) {
        try {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(resId));
        } catch (android.content.res.Resources.NotFoundException e) {
            // not one of the app's drawables
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoPlay(boolean autoPlay) {
        setAutoStart(autoPlay);
    }

    public void setAutoAnimate(boolean autoAnimate) {
        setAutoStart(autoAnimate);
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setLoadingStyle(int style) {
        this.style = style;
    }

    public void setStyle(int style) {
        setLoadingStyle(style);
    }

    public void setLoadingType(int type) {
        this.type = type;
    }

    public void setType(int type) {
        setLoadingType(type);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any hiding value, INVISIBLE or GONE, stops a running view whoever makes the call.
        // Setting it back to VISIBLE does not start it again.
        if (visibility != View.VISIBLE && running) {
            stopLoading();
        }
    }
}

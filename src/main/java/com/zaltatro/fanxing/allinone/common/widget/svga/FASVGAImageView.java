/*
 * Acts as an SVGA player without rendering frames. Every play, start and startAnimation variant
 * sets the playing flag and calls OnPlayListener. A picture shows only when a drawable's name
 * matches the string given to setImageResName or setSVGAUrl. Stopping reports onCancel if the view
 * was playing and clears the image when asked. Detaching stops a playing view using clearOnDetach
 * rather than clearsAfterStop.
 */
package com.zaltatro.fanxing.allinone.common.widget.svga;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.listener.SvgaAnimationListener;

/**
 * SVGA 动画视图。SVGA 的解码与逐帧渲染（渲染器）不在这里重建：这是一个简单的替身，
 * 记下播放状态与次数，播放开始时回调 OnPlayListener，按名字显示同名的图片资源作为静态画面，
 * 停止时按设置清掉画面。不逐帧渲染，所以不会自己播完（不回调 onFinished）；播放中被停止时回调 onCancel。
 */
public class FASVGAImageView extends ImageView {

    public interface OnPlayListener {
        void onPlay();
    }

    private OnPlayListener playListener;
    private SvgaAnimationListener animationListener;
    /**
     * Set by any start and cleared by stop; onCancel fires only on the change from true.
     */
    private boolean playing;
    private int loopCount;
    /**
     * The clear setting used by stopAnimation and stop(); detaching uses clearOnDetach instead.
     */
    private boolean clearsAfterStop = true;
    private boolean clearOnDetach;

    public FASVGAImageView(Context context) {
        super(context);
    }

    public FASVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.playListener = listener;
    }

    public void setAnimationListener(SvgaAnimationListener listener) {
        this.animationListener = listener;
    }

    public void setPlayListener(OnPlayListener listener) {
        setOnPlayListener(listener);
    }

    /** 0 为一直循环 */
    public void setLoopCount(int loopCount) {
        // Negative counts become 0, so -1 is treated the same as 0.
        this.loopCount = Math.max(0, loopCount);
    }

    public void setLoops(int loops) {
        setLoopCount(loops);
    }

    public void setClearsAfterStop(boolean clear) {
        this.clearsAfterStop = clear;
    }

    public void setClearAfterStop(boolean clear) {
        setClearsAfterStop(clear);
    }

    public void setClearOnDetach(boolean clear) {
        this.clearOnDetach = clear;
    }

    /** 按资源名显示：有同名图片资源时显示它 */
    public void setImageResName(String name) {
        // getIdentifier returns 0 when the app's package has no drawable of that name, and a null
        // name gives 0 as well; in both cases the current image is kept.
        int id = name == null ? 0 : getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        if (id != 0) {
            setImageResource(id);
        }
    }

    public void setSVGAUrl(String nameOrUrl) {
        // The string is looked up as a drawable name and nothing is fetched.
        setImageResName(nameOrUrl);
    }

    public void playFromUrl(String url) {
        // The url is not used; this only marks the view as playing and notifies.
        startAnimation();
    }

    /** 播放 times 次 */
    public void play(int times) {
        // times becomes the loop count, so play(0) stores 0.
        setLoopCount(times);
        startAnimation();
    }

    public void start() {
        startAnimation();
    }

    public void play() {
        startAnimation();
    }

    public void startAnimation() {
        playing = true;
        // Called on every start, even when the view is already playing.
        if (playListener != null) {
            playListener.onPlay();
        }
    }

    /** 播放解码好的动画包（替身不渲染它的帧） */
    public void startAnimation(SVGAConfigModel model) {
        startAnimation();
    }

    public void stopAnimation() {
        stop(clearsAfterStop);
    }

    public void stop() {
        stopAnimation();
    }

    public void stop(boolean clear) {
        // playing is checked before it is cleared, so a second stop does not report onCancel
        // again.
        if (playing && animationListener != null) {
            animationListener.onCancel();
        }
        playing = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a playing view is stopped here, so an idle view keeps its image on detach whatever
        // clearOnDetach says.
        if (playing) {
            stop(clearOnDetach);
        }
    }
}

/*
 * Wraps one video's texture view and shows or hides its picture by alpha: show sets it to 1, hide
 * sets it to 0, and both then report to a weakly held PlaybackCallback. Where DeviceUtils reports
 * video play unsupported, the whole layout is GONE from construction. onShow, onHide, onPlayStart,
 * onPlayStop and onAlphaChanged are empty hooks for subclasses, and setActive and
 * setPlayerSelected both write the selected flag.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.resources.ResourceIds;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;

import java.lang.ref.WeakReference;

/**
 * 每个视频对应的布局，用于控制该布局下的视频渲染
 */
public class VideoLayout extends FrameLayout {
    private FAStreamTextureView textureView;
    private boolean selected;
    /**
     * Held weakly, so the layout does not keep the listener alive; once the listener is collected,
     * notifyCallback does nothing.
     */
    private WeakReference<PlaybackCallback> callback;

    public interface PlaybackCallback {

        void onShown();

        void onHidden();
    }

    public VideoLayout(Context context) {
        this(context, null);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!DeviceUtils.isVideoPlaySupported()) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The texture view starts fully transparent, so no frame shows until show is called.
        textureView = (FAStreamTextureView) findViewById(ResourceIds.IdRes.texture_view);
        //预先把视频设置成透明
        textureView.setAlpha(0);
    }

    public void show(boolean selectedViewPlayBack) {
        // The onShow hook runs only when the caller passes true; the alpha and the callback change
        // either way.
        if (selectedViewPlayBack) {
            onShow();
        }
        if (textureView != null) {
            textureView.setAlpha(1);
        }
        notifyCallback(true);
    }

    public void hide() {
        onHide();
        if (textureView != null) {
            textureView.setAlpha(0);
        }
        notifyCallback(false);
    }

    public void notifyCallback(boolean shown) {
        if (callback != null) {
            PlaybackCallback callback1 = callback.get();
            if (callback1 != null) {
                if (shown) {
                    callback1.onShown();
                } else {
                    callback1.onHidden();
                }
            }
        }
    }

    public void onShow() {
    }

    public void onAlphaChanged(float alpha) {
    }

    public void onHide() {
    }

    public void onPlayStart() {
    }

    public void onPlayStop() {
    }

    public FAStreamTextureView getTextureView() {
        return textureView;
    }

    public void setActive(boolean active) {
        setPlayerSelected(active);
    }

    public void setPlayerSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Each call replaces the previous listener; passing null leaves notifications with no
     * receiver.
     */
    public void setCallback(PlaybackCallback callback) {
        this.callback = new WeakReference<>(callback);
    }
}

/*
 * A FrameLayout that adds a VideoView beneath its existing children only when prepare or
 * initPlayer is called. It then plays the item's URL muted and looping whenever it is both set and
 * attached to a window. setVideoUrl and onAttachedToWindow both go through play, which does
 * nothing until prepare has run. The picture size comes from the current orientation's bounds and
 * the video's aspect ratio. The horizontal, vertical and ratio setters just forward to the
 * landscape, portrait and size ones, so both interfaces share one state.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicsVideoPlayer;
import com.zaltatro.fanxing.allinone.watch.dynamic.VideoController;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 动态列表里自动播放的视频：prepare 时在布局里已有的封面、按钮下面放一个播放画面，
 * 给了地址且挂在窗口上时静音循环播放，离开窗口或 reset 时停止。横竖两种方向各有一组尺寸。
 */
public class AutoPlayVideoLayout extends FrameLayout implements DynamicsVideoPlayer, VideoController {

    /**
     * Null until prepare, and every method checks for null before touching it.
     */
    private VideoView videoView;
    private DynamicsDetailEntity.DynamicsItem item;
    /**
     * Null or empty means there is nothing to play. reset sets it to null, which also stops
     * resumePlay from restarting.
     */
    private String videoUrl;
    private boolean landscape;
    private int landscapeWidth;
    private int landscapeHeight;
    private int portraitWidth;
    private int portraitHeight;
    /**
     * The source video's dimensions. While either one is 0 or below, the orientation's height is
     * used without scaling.
     */
    private int videoWidth;
    private int videoHeight;

    public AutoPlayVideoLayout(Context context) {
        super(context);
    }

    public AutoPlayVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 放入播放画面；重复调用只放一次 */
    public void prepare() {
        if (videoView != null) {
            return;
        }
        videoView = new VideoView(getContext());
        // Playback starts only here, once the MediaPlayer has prepared the path given to
        // setVideoPath. It is looped with the volume at 0.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
                mp.start();
            }
        });
        // Index 0 puts the picture under the cover and buttons. It stays WRAP_CONTENT until
        // applySize runs, which prepare does not do itself, so sizes set earlier apply only at the
        // next setLandscape or setVideoSize.
        addView(videoView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initPlayer() {
        prepare();
    }

    /** Pauses the video where it is. */
    public void pausePlay() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /** Goes on playing a paused video. */
    public void resumePlay() {
        // After reset, videoUrl is null, so this will not restart a stopped video; a new
        // setVideoUrl is needed.
        if (videoView != null && videoUrl != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void bindItem(DynamicsDetailEntity.DynamicsItem item) {
        this.item = item;
    }

    @Override
    public void reset() {
        videoUrl = null;
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void setLandscapeWidth(int width) {
        landscapeWidth = width;
    }

    @Override
    public void setLandscapeHeight(int height) {
        landscapeHeight = height;
    }

    @Override
    public void setPortraitWidth(int width) {
        portraitWidth = width;
    }

    @Override
    public void setPortraitHeight(int height) {
        portraitHeight = height;
    }

    @Override
    public void setHorizontalWidth(int width) {
        setLandscapeWidth(width);
    }

    @Override
    public void setHorizontalHeight(int height) {
        setLandscapeHeight(height);
    }

    @Override
    public void setVerticalWidth(int width) {
        setPortraitWidth(width);
    }

    @Override
    public void setVerticalHeight(int height) {
        setPortraitHeight(height);
    }

    @Override
    public void setVideoUrl(String url) {
        videoUrl = url;
        // When the view is not attached, the URL is only kept, and onAttachedToWindow plays it
        // later.
        if (isAttachedToWindow()) {
            play();
        }
    }

    @Override
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        applySize();
    }

    @Override
    public void setHorizontal(boolean horizontal) {
        setLandscape(horizontal);
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        applySize();
    }

    @Override
    public void setVideoRatio(int width, int height) {
        setVideoSize(width, height);
    }

    /** 画面宽取当前方向的宽，高按视频比例，不超过该方向的高 */
    private void applySize() {
        if (videoView == null) {
            return;
        }
        int width = landscape ? landscapeWidth : portraitWidth;
        int maxHeight = landscape ? landscapeHeight : portraitHeight;
        int height = maxHeight;
        if (videoWidth > 0 && videoHeight > 0 && width > 0) {
            // The width is fixed and the height follows the ratio. For example, with a portrait
            // width of 720 and a height of 1280, a 1080×1920 video gives 720×1920/1080 = 1280,
            // which fits. A 1080×2400 video gives 1600, so the height is capped at 1280 and the
            // width becomes 1280×1080/2400 = 576 (integer division).
            height = width * videoHeight / videoWidth;
            if (maxHeight > 0 && height > maxHeight) {
                height = maxHeight;
                width = height * videoWidth / videoHeight;
            }
        }
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        // A bound that is still 0 falls back to WRAP_CONTENT instead of collapsing the view.
        params.width = width > 0 ? width : LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : LayoutParams.WRAP_CONTENT;
        videoView.setLayoutParams(params);
    }

    private void play() {
        if (videoView == null || videoUrl == null || videoUrl.length() == 0) {
            return;
        }
        // Each call reloads the path from the start, so reattaching replays the video from the
        // beginning rather than resuming it.
        videoView.setVideoPath(videoUrl);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The URL is kept here, unlike in reset, so attaching again plays the same video.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}

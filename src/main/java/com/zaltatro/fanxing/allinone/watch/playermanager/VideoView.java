package com.zaltatro.fanxing.allinone.watch.playermanager;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.fanxing.allinone.common.player.NewRenderPlayer;
import com.zaltatro.fanxing.allinone.common.player.SurfaceRenderCallback;

/**
 * The view a player draws its video on. It hands its surface to the render callback that a player
 * sets when the surface comes, and takes it back when it goes; once the video's size is given, the
 * view keeps the video's proportions inside the room it is measured to.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener, PlayerController {

    /** The surface over the view's texture, while it has one. */
    protected Surface surface;
    protected int surfaceWidth;
    protected int surfaceHeight;
    /** The player that draws on the surface. */
    protected SurfaceRenderCallback player;

    /** The shared manager bound through setPlayManager. */
    private NewRenderPlayer playManager;

    private float videoWidth;
    private float videoHeight;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setRenderCallback(SurfaceRenderCallback callback) {
        this.player = callback;
    }

    @Override
    public NewRenderPlayer getPlayManager() {
        return playManager;
    }

    @Override
    public void setPlayManager(final NewRenderPlayer manager) {
        playManager = manager;
        if (manager == null) {
            setRenderCallback(null);
            return;
        }
        setRenderCallback(new SurfaceRenderCallback() {
            @Override
            public boolean initNewRender(Surface surface, int width, int height) {
                manager.initNewRender(surface, width, height);
                return true;
            }

            @Override
            public void surfaceChange(Surface surface, int width, int height) {
                manager.surfaceChange(surface, width, height);
            }

            @Override
            public void releaseNewRender() {
                manager.releaseNewRender();
            }
        });
        prepareRender();
    }

    @Override
    public void unbind() {
        if (playManager != null) {
            playManager.releaseNewRender();
        }
    }

    @Override
    public String getBindState() {
        return "manager=" + playManager + ", surface=" + (surface != null);
    }

    public Surface getSurface() {
        return surface;
    }

    /** Binds the player to the surface at once when the view has one; else it binds when it comes. */
    public void prepareRender() {
        if (player != null && surface != null) {
            player.initNewRender(surface, surfaceWidth, surfaceHeight);
        }
    }

    /** The video's own size; the view keeps its proportions. */
    public void setVideoSize(float width, float height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Fits the video inside the measured box: 1920x1080 in a 1080x1920 box gives 1080x607.
        if (videoWidth * height > videoHeight * width) {
            height = Math.round(width * videoHeight / videoWidth);
        } else {
            width = Math.round(height * videoWidth / videoHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        surfaceWidth = width;
        surfaceHeight = height;
        if (player != null) {
            player.initNewRender(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (player != null && surface != null) {
            player.surfaceChange(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releaseSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** The player lets go of the surface, or, with no player, the surface is released here. */
    protected void releaseSurface() {
        if (player != null) {
            player.releaseNewRender();
        } else if (surface != null) {
            surface.release();
        }
        surface = null;
    }
}

/*
 * Adds an emoticon pass after the stream renderer's beauty: each drawn texture goes through the
 * beauty library's virtual effect with the frame's faces scaled to 0..1. The effect object lives
 * from onSurfaceCreated to onPause; setEmoticonPath and setEmoticonEnable store volatile fields
 * and queue applyEmoticon, which loads the path into slot 0 and enables the slot only when both a
 * path and the switch are set.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;

import com.zaltatro.beauty.KuGouFaceInfo;
import com.zaltatro.beauty.NativeVideoEffect;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.face.model.FaceLandmarkData;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The emoticon renderer: the stream's beauty as {@link StreamRender} draws it, then, while an
 * emoticon is set and on, the beauty library's virtual effect drawn on the faces.
 */
public class VirtualRender extends StreamRender {
    private static final int MAX_FACES = 5;
    /** The virtual effect's slot that the emoticon takes. */
    private static final int EMOTICON_SLOT = 0;

    private NativeVideoEffect mVirtualEffect;
    /**
     * One instance for all frames, overwritten in place by toFaceInfo on each draw and sized for
     * MAX_FACES faces.
     */
    private final KuGouFaceInfo mFaceInfo = new KuGouFaceInfo(MAX_FACES);
    private volatile String mEmoticonPath;
    private volatile boolean mEmoticonEnabled;

    public VirtualRender(GLSurfaceView surfaceView, Context context, GLSurfaceView.Renderer renderer) {
        super(surfaceView, context, renderer);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);
        if (mVirtualEffect == null) {
            mVirtualEffect = new NativeVideoEffect(mContext);
            // A new effect starts unconfigured, so the stored path and switch are pushed into it
            // at once.
            applyEmoticon();
        }
    }

    @Override
    public int onDrawFrame(int textId, FaceDetectInfo facePoints, int[] outTextures) {
        int texture = super.onDrawFrame(textId, facePoints, outTextures);
        NativeVideoEffect effect = mVirtualEffect;
        // Skipped, returning the beauty texture, when the effect is gone, the emoticon is off or
        // unset, or the parent gave -1.
        if (effect != null && mEmoticonEnabled && mEmoticonPath != null && texture != -1) {
            texture = effect.VirtualEffectRender(texture, mImageWidth, mImageHeight, toFaceInfo(facePoints));
        }
        return texture;
    }

    @Override
    public void setEmoticonPath(String path) {
        mEmoticonPath = path;
        runOnGL(new Runnable() {
            @Override
            public void run() {
                applyEmoticon();
            }
        });
    }

    @Override
    public void setEmoticonEnable(boolean enable) {
        mEmoticonEnabled = enable;
        runOnGL(new Runnable() {
            @Override
            public void run() {
                applyEmoticon();
            }
        });
    }

    @Override
    public void onPause() {
        if (mVirtualEffect != null) {
            // Nulled so the next onSurfaceCreated makes a new effect, which applyEmoticon then
            // configures again.
            mVirtualEffect.DestroyBeauty();
            mVirtualEffect = null;
        }
        super.onPause();
    }

    private void applyEmoticon() {
        if (mVirtualEffect == null) {
            return;
        }
        if (mEmoticonPath != null) {
            mVirtualEffect.SetVirtualEffectPath(mEmoticonPath, EMOTICON_SLOT);
        }
        // The slot is enabled only with both a path and the switch; setting the path to null
        // leaves the old path in the slot but disabled.
        mVirtualEffect.SetVirtualEffectEnable(EMOTICON_SLOT, mEmoticonEnabled && mEmoticonPath != null);
    }

    /** The faces in 0..1 of the frame, at most MAX_FACES, as the library takes them. */
    private KuGouFaceInfo toFaceInfo(FaceDetectInfo info) {
        // No faces or a zero-sized frame gives faceCount 0, so the effect sees no faces rather
        // than the last frame's.
        if (info == null || info.faceCount <= 0 || info.width <= 0 || info.height <= 0) {
            mFaceInfo.faceCount = 0;
            return mFaceInfo;
        }
        // Clamped by the array as well: faceCount 7 with 7 faces gives 5, and faceCount 3 with
        // only 2 faces gives 2.
        mFaceInfo.faceCount = Math.min(Math.min(info.faceCount, info.faces.length), MAX_FACES);
        for (int i = 0; i < mFaceInfo.faceCount; i++) {
            FaceLandmarkData face = info.faces[i];
            KuGouFaceInfo.KuGouPoints out = mFaceInfo.kuGouPoints[i];
            int count = Math.min(face.points.length, KuGouFaceInfo.POINT_COUNT);
            for (int p = 0; p < count; p++) {
                PointF point = face.points[p];
                // Pixel coordinates become fractions of the detect size: x 360 in a 720-wide frame
                // is 0.5.
                out.points_array[p].set(point.x / info.width, point.y / info.height);
                out.visibility_array[p] = face.visibilities[p];
            }
            // Points beyond POINT_COUNT are dropped; detectWidth and detectHeight keep the pixel
            // size the fractions came from.
            out.points_count = count;
            out.extra_points_count = 0;
            out.eye_dist = face.eyeDist;
            out.pitch = face.pitch;
            out.yaw = face.yaw;
            out.roll = face.roll;
            out.rect.set(face.rect.left / info.width, face.rect.top / info.height,
                    face.rect.right / info.width, face.rect.bottom / info.height);
            out.detectWidth = info.width;
            out.detectHeight = info.height;
        }
        return mFaceInfo;
    }
}

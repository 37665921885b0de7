/*
 * Draws an avatar frame through an AvatarController and returns that frame's texture, ignoring the
 * incoming camera texture id. The constructor binds the GLSurfaceView and renderer to the shared
 * AvatarSurfaceHolder, then creates the controller and sets its mode; onSurfaceCreated initializes
 * the controller on the GL thread. Per frame, detect hands the rotated buffer to the controller,
 * and onDrawFrame lazily allocates an input texture sized from setImageSize, tracks how long no
 * face has been seen, and lets the controller draw. The avatar setters queue their controller call
 * onto the render thread, so they apply between frames rather than on the caller's thread.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.AbsStarActionEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.avatar.AvatarController;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PinchResultCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.factory.AvatarFactory;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.base.fasense.core.glutils.AvatarSurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AvatarRender extends IRender {
    /**
     * Controller that every override delegates to; assigned only in the constructor and never
     * reassigned in this class.
     */
    private AvatarController mAvatar;
    /**
     * One-element array holding the GL texture name given to the controller as input; null means
     * not allocated, and the next onDrawFrame recreates it.
     */
    private int[] mAvatarInTexture;
    /**
     * Wall-clock milliseconds of the last frame that had a face, or of the start of the current
     * faceless stretch; -1 until the first frame is checked.
     */
    private long lastTimeMillisHasFace = -1;

    /**
     * The surface is bound to AvatarSurfaceHolder before the controller is created; mode is passed
     * through to the controller unchanged.
     */
    public AvatarRender(GLSurfaceView surfaceView, Context context, GLSurfaceView.Renderer glRender, int mode) {
        mGLSurfaceView = surfaceView;
        AvatarSurfaceHolder.getInstance().bindSurface(surfaceView, glRender);
        mAvatar = AvatarFactory.create(0);
        mAvatar.setMode(mode);
    }

    /**
     * Initialization happens here because GLSurfaceView calls this on its render thread with a
     * current GL context.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        if (mAvatar != null) {
            mAvatar.init();
        }
    }

    /**
     * Left empty: the drawing size comes from setImageSize, not from the view size.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {

    }

    /**
     * width and height are unused; a missing buffer yields null, which doForLongTimeNoFace counts
     * as a frame with no face.
     */
    @Override
    public FaceDetectInfo detect(RotatedDetectBuffer data, int width, int height) {
        if (mAvatar != null && data != null && data.getBuffer() != null) {
            FaceDetectInfo info = mAvatar.detect(data);
            return info;
        }
        return null;
    }

    @Override
    public int onDrawFrame(int textId, FaceDetectInfo facePoints, int[] rotatePivot) {
        // The texture's size is fixed when it is created here; a later setImageSize only takes
        // effect after onPause or onDestroy drops the texture.
        if (mAvatarInTexture == null) {
            mAvatarInTexture = new int[1];
            GlMatrixUtils.createTexture(mImageWidth, mImageHeight, mAvatarInTexture);
        }
        // The no-face timer is updated on every drawn frame, before drawing, whatever the
        // controller state.
        doForLongTimeNoFace(facePoints);
        // If there is no controller, the unused input texture is what gets returned.
        int textureId = mAvatarInTexture[0];
        if (mAvatar != null) {
            textureId = mAvatar.drawAvatar(mAvatarInTexture[0], mImageWidth, mImageHeight);
        }
        return textureId;
    }

    @Override
    public void onPause() {
        // Freeing the texture and nulling the array makes onDrawFrame allocate a fresh one after
        // resume; GLES20 calls act on the GL context current on the calling thread.
        if (mAvatarInTexture != null && mAvatarInTexture[0] != -1) {
            GLES20.glDeleteTextures(1, mAvatarInTexture, 0);
            mAvatarInTexture = null;
        }
        if (mAvatar != null) {
            mAvatar.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Same texture release as onPause, after which the controller is destroyed rather than
        // paused.
        if (mAvatarInTexture != null && mAvatarInTexture[0] != -1) {
            GLES20.glDeleteTextures(1, mAvatarInTexture, 0);
            mAvatarInTexture = null;
        }
        if (mAvatar != null) {
            mAvatar.destroy();
        }
    }

    @Override
    public void setInitCallback(InitCallback callback) {
        if (mAvatar != null) {
            mAvatar.setInitCallback(callback);
        }
    }

    /**
     * Unlike the other setters, this reports -1 to the callback whenever the change cannot be
     * attempted: no view, or no controller when the queued task runs; otherwise the controller
     * answers.
     */
    @Override
    public void changeSticker(final String filePath, final int gender, final PinchResultCallback callback) {
        if (mGLSurfaceView == null) {
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }
        // queueEvent runs the task on the GL render thread, so the callback may be invoked on that
        // thread, not on the caller's.
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.changeSticker(filePath, gender, callback);
                } else if (callback != null) {
                    callback.onResult(-1);
                }
            }
        });
    }

    @Override
    public void setAvatarBackgroundFromPath(final String path) {
        if (mGLSurfaceView == null) {
            return;
        }
        // Same queued pattern as changeSticker, but with no feedback: a missing view or controller
        // drops the request silently.
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.setBackgroundFromPath(path);
                }
            }
        });
    }

    @Override
    public void preloadAnimation(final String animationFilePath) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.preloadAnimation(animationFilePath);
                }
            }
        });
    }

    @Override
    public void setAvatarAnimation(final String animationFilePath) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.setAnimation(animationFilePath);
                }
            }
        });
    }

    @Override
    public void setAvatarListAnimation(final List<AbsStarActionEntity> animationPlist) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The list is read when the task runs, not when it is queued, so changes made in
                // between are seen; a null or empty list makes no call, leaving current animations
                // in place.
                if (mAvatar != null && animationPlist != null && animationPlist.size() != 0) {
                    ArrayList<String> list = new ArrayList<>();
                    // Null entries are skipped, so for [a, null, b] the controller receives
                    // [a.localPath, b.localPath].
                    for (int i = 0; i < animationPlist.size(); i++) {
                        AbsStarActionEntity entity = animationPlist.get(i);
                        if (entity != null) {
                            list.add(entity.localPath);
                        }
                    }
                    mAvatar.setAnimationList(list);
                }
            }
        });
    }

    @Override
    public void applyMaterial(final MaterialType materialType, final String path) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.applyMaterial(materialType, path);
                }
            }
        });
    }

    @Override
    public void removeMaterial(final MaterialType materialType) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.removeMaterial(materialType);
                }
            }
        });
    }

    @Override
    public void clearMaterials() {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.clearMaterials();
                }
            }
        });
    }

    /**
     * The varargs array is passed on as-is, without copying, to the controller.
     */
    @Override
    public void changeMaterialColor(final MaterialType type, final String... colorBlocks) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.changeMaterialColor(type, colorBlocks);
                }
            }
        });
    }

    @Override
    public void changeSkinColor(final String... colorBlocks) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.changeSkinColor(colorBlocks);
                }
            }
        });
    }

    @Override
    public void setFacingMode(final int facingMode) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.setFacingMode(facingMode);
                }
            }
        });
    }

    /**
     * The up vector is fixed at (0, 1, 0), so callers control only position, target and rotation.
     */
    @Override
    public void setCameraLookAt(final float[] position, final float[] target, final float rotateAngle) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    // A new up-vector array is built on every call.
                    mAvatar.setCameraLookAt(position, target, new float[]{0, 1, 0}, rotateAngle);
                }
            }
        });
    }

    @Override
    public void rotate(final float rotateAngle) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.rotate(rotateAngle);
                }
            }
        });
    }

    /**
     * id and value are passed through unchecked; their meaning is defined by the controller.
     */
    @Override
    public void updateBoneControllerInfo(final int id, final float value) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.updateBoneControllerInfo(id, value);
                }
            }
        });
    }

    /**
     * The listener is handed to the controller on the render thread, so any result it delivers
     * arrives from there.
     */
    @Override
    public void getPinchConfig(final AvatarListener listener) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.getPinchConfig(listener);
                }
            }
        });
    }

    @Override
    public void loadPinchConfig(final String filePath) {
        if (mGLSurfaceView == null) {
            return;
        }
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mAvatar != null) {
                    mAvatar.loadPinchConfig(filePath);
                }
            }
        });
    }

    /**
     * Unlike the setters, this reads the controller directly on the caller's thread instead of
     * queueing, so it returns whatever the controller holds right now.
     */
    @Override
    public float[] getCurrentPosition() {
        if (mAvatar == null) {
            return null;
        } else {
            return mAvatar.getCurrentPosition();
        }
    }

    @Override
    public float[] getCurrentTarget() {
        if (mAvatar == null) {
            return null;
        } else {
            return mAvatar.getCurrentTarget();
        }
    }

    /**
     * Fires onNoFaceTimeout when no face has been seen for over 60000 ms, then restarts the timer.
     * Example: a face at t=0, none after: the first faceless frame past t=60000 fires, stamps that
     * time, and the next fires about a minute later. If no face ever appears, the first frame only
     * stamps the start.
     */
    private void doForLongTimeNoFace(FaceDetectInfo facePoints) {
        // A null result and a zero face count are treated alike as no face.
        if (facePoints == null || facePoints.faceCount == 0) {
            if (lastTimeMillisHasFace == -1) {
                lastTimeMillisHasFace = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - lastTimeMillisHasFace > 60000) {
                    if(mLivePusherListener != null){
                        mLivePusherListener.onNoFaceTimeout();
                    }
                    // Restarting the timer spaces repeat callbacks one timeout apart instead of
                    // firing on every following frame.
                    lastTimeMillisHasFace = System.currentTimeMillis();
                }
            }
        } else {
            // Any frame with a face resets the countdown.
            lastTimeMillisHasFace = System.currentTimeMillis();
        }
    }

}

/*
 * Owns one native human-action detector and the sub-models added to it, and guards all use of it
 * with a single lock. Initialization runs in a TaskExecutor task that creates the instance from an
 * asset model for a given detection mode. Load requests made before that succeed are kept in
 * pending flags and replayed once creation returns 0. A bitmask records which sub-models were
 * added, so each is added at most once per instance, and destroy clears both the mask and the
 * flags. detect and detectNative run detection on a frame and rotate or mirror the results for
 * rotated buffers.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.faliverecorder.global.RecorderGlobal;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;

public class HumanActionHelper {
    private STMobileHumanActionNative nativeAction;
    /**
     * Set true only after the instance is created with result 0. It is read outside the lock as a
     * quick check and read again inside it.
     */
    private boolean initialized;
    /**
     * Mode of the last creation attempt; initializeWithMode compares against it to choose between
     * a reset and a rebuild.
     */
    private int detectMode;
    private final Object lock = new Object();
    /**
     * Bitmask of sub-models added to the current instance: 0x1 face extra, 0x10 avatar core, 0x100
     * body 2D, 0x1000 body 3D, 0x10000 iris, 0x100000 segment, 0x1000000 hair color.
     */
    private int loadedModels = 0;
    /**
     * The pending flags record load requests made before the instance exists, and the init task
     * replays them after a successful creation.
     */
    private boolean pendingCoreModels;
    private boolean pendingPartialModels;
    private boolean pendingExtraModel = false;
    /**
     * Path from the most recent loadExtraModel call made before init; a later call overwrites an
     * earlier one.
     */
    private String extraModelPath = null;
    /**
     * Set once an extra model has been added, so any later extra path is ignored until destroy.
     */
    private boolean extraModelLoaded = false;
    private boolean pendingSegmentModels;

    public void initialize() {
        initializeWithCallback(null);
    }

    public void initializeWithCallback(final InitCallback cb) {
        // Passes the fixed mode value 131568 unchanged to the native creation call.
        initializeWithMode(cb, 131568);
    }

    void initializeWithMode(final InitCallback cb, final int mode) {
        // With a live instance in the same mode, it only resets and reports 0 at once on the
        // caller's thread. With a different mode, it destroys the instance and builds a new one.
        if (initialized && nativeAction != null) {
            if (mode == detectMode) {
                reset();
                if (cb != null) cb.onInitResult( 0);
                Log.d("HumanActionHelper", "之前已经初始化过！");
                return;
            } else {
                Log.d("HumanActionHelper", "检测模式已发生变更！");
                destroy();
            }
        }
        // Creation runs in a task handed to TaskExecutor, so the callback comes from that task and
        // not from this call.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Context ctx;
                // Checks again under the lock: if an earlier queued init has already finished,
                // this one reports success without creating a second instance.
                synchronized(HumanActionHelper.this.lock) {
                    if (initialized) {
                        Log.d("HumanActionHelper", "之前已经初始化过！");
                        if (cb != null) {
                            cb.onInitResult( 0);
                        }
                        return;
                    }

                    // Without a context there are no assets to read the model from, so init fails
                    // with -1.
                    ctx = RecorderGlobal.contextProvider.getContext();
                    if (ctx == null) {
                        if (cb != null) {
                            cb.onInitResult(-1);
                        }
                        return;
                    }

                    try {
                        // The wrapper object is kept after a failed creation, so a retry reuses
                        // it.
                        if (nativeAction == null) {
                            nativeAction = new STMobileHumanActionNative();
                        }

                        int result = nativeAction.createInstanceFromAssetFile("M_SenseME_Face_Video_5.3.4.model", mode, ctx.getAssets());
                        // detectMode is recorded even when creation fails.
                        detectMode = mode;
                        Log.d("HumanActionHelper", "the result for createInstance for human_action is " + result);
                        if (result == 0) {
                            nativeAction.setParam(0x191, 0.35F);
                            // Core loading covers every model that partial loading adds (face
                            // extra, avatar core, iris), so partial loading is skipped when core
                            // loading was requested.
                            if (pendingCoreModels) {
                                addCoreModels(nativeAction);
                            } else if (pendingPartialModels) {
                                addPartialModels(nativeAction);
                            }

                            if (pendingExtraModel) {
                                addExtraModel(nativeAction, extraModelPath);
                            }

                            if (pendingSegmentModels) {
                                addSegmentModels(nativeAction);
                            }

                            // The only place initialized becomes true; a nonzero creation result
                            // leaves it false, and the callback below then gets -1.
                            initialized = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cb != null) {
                            cb.onInitResult(-1);
                        }
                        return;
                    }

                    // The callback runs while the lock is still held.
                    if (cb != null) {
                        cb.onInitResult(initialized ? 0 : -1);
                    }
                }
            }
        });
    }

    /**
     * Calls the native reset but keeps the instance and its loaded sub-models; it does nothing
     * before init.
     */
    public void reset() {
        if (!initialized) {
            return;
        }
        synchronized(lock) {
            if (nativeAction != null) {
                Log.d("HumanActionHelper", "reset");
                nativeAction.reset();
            }
        }
    }

    public void destroy() {
        // Before init this returns ahead of the lock, so pending load flags and a stored extra
        // path survive for the next init.
        if (!initialized) {
            return;
        }
        synchronized(lock) {
            if (nativeAction != null) {
                Log.d("HumanActionHelper", "destroyInstance");
                nativeAction.destroyInstance();
                nativeAction = null;
                initialized = false;
                detectMode = 0;
            }

            // After this, a new instance starts with no sub-models and none queued, so callers
            // must request loads again.
            pendingCoreModels = false;
            pendingPartialModels = false;
            loadedModels = 0;
            extraModelLoaded = false;
            pendingExtraModel = false;
            extraModelPath = null;
            pendingSegmentModels = false;
        }
    }

    public STHumanAction detect(DetectBuffer buffer, long timeMs) {
        if (!initialized) {
            return null;
        }
        synchronized(lock) {
            if (nativeAction == null || !initialized) {
                return null;
            }
            int width = buffer.getWidth();
            int height = buffer.getHeight();
            // Buffer format 1 maps to native format code 6, and every other value maps to 2.
            int format = buffer.getFormat() == 1 ? 6 : 2;
            // ByteBuffer.array() needs a buffer backed by an accessible array.
            STHumanAction action = nativeAction.humanActionDetect(buffer.getBuffer().array(),
                    format, timeMs, buffer.getDetectRotation(), width, height);

            // Parameter 0x1 is set to 3 after a frame with zero faces, and to 30 after a frame
            // with faces or a null result.
            if (action != null && action.faceCount == 0) {
                nativeAction.setParam(0x1, 3F);
            } else {
                nativeAction.setParam(0x1, 30F);
            }

            // Only results from a RotatedDetectBuffer whose format is not 1 are transformed.
            // Mirrored buffers use the combined rotate-and-mirror call with rotation, orientation
            // and detect rotation; the others rotate by orientation alone. Both calls receive
            // height before width.
            if (buffer instanceof RotatedDetectBuffer && buffer.getFormat() != 1) {
                RotatedDetectBuffer rotatedBuf = (RotatedDetectBuffer) buffer;
                if (buffer.isMirror()) {
                    STHumanAction.humanActionRotateAndMirror(
                            action, height, width, rotatedBuf.getRotation(),
                            rotatedBuf.getOrientation(), rotatedBuf.getDetectRotation());
                } else {
                    STHumanAction.humanActionRotate(height, width, rotatedBuf.getOrientation(), false, action);
                }
            }
            return action;
        }
    }

    /**
     * Works like detect but leaves the result native. The result pointer is written to
     * nativeHandle[0], so the array needs at least one slot, and any rotation is applied to that
     * native result. The face-count parameter is not changed here.
     */
    public STHumanAction detectNative(DetectBuffer buffer, long timeMs, long[] nativeHandle) {
        if (!initialized || buffer == null || buffer.getBuffer() == null) return null;
        synchronized(lock) {
            if (nativeAction == null || !initialized) return null;

            int width = buffer.getWidth();
            int height = buffer.getHeight();
            int format = buffer.getFormat() == 1 ? 6 : 2;

            nativeAction.nativeHumanActionDetectPtr(buffer.getBuffer().array(),
                    format, timeMs, buffer.getDetectRotation(), width, height);
            nativeHandle[0] = nativeAction.getNativeHumanActionResultPtr();
            STHumanAction action = nativeAction.getNativeHumanActionFromHandle();

            if (buffer instanceof RotatedDetectBuffer && buffer.getFormat() != 1) {
                RotatedDetectBuffer rotatedBuf = (RotatedDetectBuffer) buffer;
                if (buffer.isMirror()) {
                    STHumanAction.nativeHumanActionRotateAndMirror(nativeAction,
                            nativeAction.getNativeHumanActionResultPtr(), height, width,
                            rotatedBuf.getRotation(), rotatedBuf.getOrientation(), rotatedBuf.getDetectRotation());
                } else {
                    STHumanAction.humanActionRotate2(nativeAction.getNativeHumanActionResultPtr(),
                            height, width, rotatedBuf.getOrientation(), false);
                }
            }

            return action;
        }
    }

    /**
     * Returns null until init succeeds; it reads the field without the lock.
     */
    public STMobileHumanActionNative getNativeAction() {
        if (!initialized) return null;
        return nativeAction;
    }

    /**
     * Inside a TaskExecutor task and under the lock, it adds the models now if the instance is
     * ready, and otherwise marks them pending for the init task.
     */
    public void loadCoreModels() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized(lock) {
                    if (initialized && nativeAction != null) {
                        addCoreModels(nativeAction);
                    } else {
                        pendingCoreModels = true;
                    }

                }
            }
        });
    }

    /**
     * If the instance is not ready, the path is stored, and the latest stored path is the one
     * loaded at init.
     */
    public void loadExtraModel(final String modelPath) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized(lock) {
                    if (initialized && nativeAction != null) {
                        addExtraModel(nativeAction, modelPath);
                    } else {
                        pendingExtraModel = true;
                        extraModelPath = modelPath;
                    }

                }
            }
        });
    }

    public void loadSegmentModels() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized(lock) {
                    if (initialized && nativeAction != null) {
                        addSegmentModels(nativeAction);
                    } else {
                        pendingSegmentModels = true;
                    }

                }
            }
        });
    }

    /**
     * Adds each sub-model whose path is non-empty and whose bit is not yet set. A bit is set only
     * on result 0, so a failed add is tried again on the next call. Example: with mask 0x10, the
     * avatar core model is skipped and the other four are tried. Every caller holds the lock.
     */
    private void addCoreModels(STMobileHumanActionNative handle) {
        if (handle == null) return; // Nothing to do

        int result;
        if (!TextUtils.isEmpty(ModelPaths.faceExtraModel) && (loadedModels & 0x1) == 0x0) {
            result = handle.addSubModel(ModelPaths.faceExtraModel);
            Log.d("HumanActionHelper", "add face extra model result: " + result);
            if (result == 0) {
                loadedModels |= 0x1;
            }
        }

        if (!TextUtils.isEmpty(ModelPaths.avatarCoreModel) && (loadedModels & 0x10) == 0x0) {
            result = handle.addSubModel(ModelPaths.avatarCoreModel);
            Log.d("HumanActionHelper", "add avatar core result: " + result);
            if (result == 0) {
                loadedModels |= 0x10;
            }
        }

        if (!TextUtils.isEmpty(ModelPaths.body2dModel) && (loadedModels & 0x100) == 0x0) {
            result = handle.addSubModel(ModelPaths.body2dModel);
            Log.d("HumanActionHelper", "add body 2D result: " + result);
            if (result == 0) {
                loadedModels |= 0x100;
            }
        }

        if (!TextUtils.isEmpty(ModelPaths.body3dModel) && (loadedModels & 0x1000) == 0x0) {
            result = handle.addSubModel(ModelPaths.body3dModel);
            Log.d("HumanActionHelper", "add body 3D result: " + result);
            if (result == 0) {
                loadedModels |= 0x1000;
            }
        }

        if (!TextUtils.isEmpty(ModelPaths.irisModel) && (loadedModels & 0x10000) == 0x0) {
            result = handle.addSubModel(ModelPaths.irisModel);
            Log.d("HumanActionHelper", "add iris result: " + result);
            if (result == 0) {
                loadedModels |= 0x10000;
            }
        }
    }

    /**
     * Loads at most one extra model per instance. extraModelLoaded is set only on result 0, so a
     * path that failed can be replaced by a later one.
     */
    private void addExtraModel(STMobileHumanActionNative handle, String modelPath) {
        if (handle == null) return;

        int result;
        if (!TextUtils.isEmpty(modelPath) && !extraModelLoaded) {
            result = handle.addSubModel(modelPath);
            if (result == 0) {
                extraModelLoaded = true;
            }
            Log.d("HumanActionHelper", "add face extra model result: " + result);
        }
    }

    public void loadPartialModels() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized(lock) {
                    if (initialized && nativeAction != null) {
                        addPartialModels(nativeAction);
                    } else {
                        pendingPartialModels = true;
                    }
                }
            }
        });
    }

    /**
     * The face extra and avatar core bits are shared with the other loaders, so whichever loader
     * runs first adds those models and the others skip them.
     */
    private void addSegmentModels(STMobileHumanActionNative handle) {
        if (handle == null) return;

        int result;
        if (!TextUtils.isEmpty(ModelPaths.faceExtraModel) && (loadedModels & 0x1) == 0x0) {
            result = handle.addSubModel(ModelPaths.faceExtraModel);
            Log.d("HumanActionHelper", "add face extra model result: " + result);
            if (result == 0) {
                loadedModels |= 0x1;
            }
        }

        if (!TextUtils.isEmpty(ModelPaths.avatarCoreModel) && (loadedModels & 0x10) == 0x0) {
            result = handle.addSubModel(ModelPaths.avatarCoreModel);
            Log.d("HumanActionHelper", "add avatar core result: " + result);
            if (result == 0) {
                loadedModels |= 0x10;
            }
        }

        if (!TextUtils.isEmpty(ModelPaths.segmentModel) && (loadedModels & 0x100000) == 0x0) {
            result = handle.addSubModel(ModelPaths.segmentModel);
            Log.d("HumanActionHelper", "add segment result: " + result);
            if (result == 0) {
                loadedModels |= 0x100000;
            }
        }
    }

    private void addPartialModels(STMobileHumanActionNative handle) {
        if (handle == null) return;

        int result;
        if (!TextUtils.isEmpty(ModelPaths.faceExtraModel) && (loadedModels & 0x1) == 0x0) {
            result = handle.addSubModel(ModelPaths.faceExtraModel);
            Log.d("HumanActionHelper", "add face extra model result: " + result);
            if (result == 0) {
                loadedModels |= 0x1;
            }
        }

        if (!TextUtils.isEmpty(ModelPaths.avatarCoreModel) && (loadedModels & 0x10) == 0x0) {
            result = handle.addSubModel(ModelPaths.avatarCoreModel);
            Log.d("HumanActionHelper", "add avatar core result: " + result);
            if (result == 0) {
                loadedModels |= 0x10;
            }
        }

        if (!TextUtils.isEmpty(ModelPaths.irisModel) && (loadedModels & 0x10000) == 0x0) {
            result = handle.addSubModel(ModelPaths.irisModel);
            Log.d("HumanActionHelper", "add iris result: " + result);
            if (result == 0) {
                loadedModels |= 0x10000;
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike the load methods. Before init it does nothing, and the
     * request is not kept for later.
     */
    public void addHairColorModel() {
        synchronized(lock) {
            if (initialized && nativeAction != null) {
                if (!TextUtils.isEmpty(ModelPaths.hairColorModel) && (loadedModels & 0x1000000) == 0x0) {
                    int result = nativeAction.addSubModel(ModelPaths.hairColorModel);
                    Log.d("HumanActionHelper", "add hair color result: " + result);
                    if (result == 0) {
                        loadedModels |= 0x1000000;
                    }
                }

            }
        }
    }

    public void removeHairColorModel() {
        synchronized(lock) {
            if (initialized && nativeAction != null) {
                if ((loadedModels & 0x1000000) != 0x0) {
                    // The sub-model is removed by the config value 0x8000, not by its path.
                    nativeAction.removeSubModelByConfig(0x8000);
                    // The mask 0xfeffffff clears only bit 0x1000000. The removal result is not
                    // checked, so a later addHairColorModel will add the model again.
                    loadedModels &= 0xfeffffff;
                }

            }
        }
    }
}

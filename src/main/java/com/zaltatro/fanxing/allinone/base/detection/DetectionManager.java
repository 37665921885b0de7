/*
 * Process-wide singleton that routes camera frames to the enabled detectors and sends their
 * results back to listeners. submitFrame copies each frame into a pooled buffer and posts it to a
 * lazily created worker thread, where every detector whose cooldown allowed it runs in turn.
 * Detectors call dispatchResult, which snapshots the listeners and delivers on the main thread.
 * enableModule and disableAllModules manage the id-to-detector map, and disabling tears down the
 * worker thread and both pools. The detector map, listener list and worker fields share the
 * instance monitor.
 */
package com.zaltatro.fanxing.allinone.base.detection;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.faliverecorder.config.DebugConfigHolder;

import java.util.ArrayList;
import java.util.List;

public class DetectionManager {
    /**
     * Keyed by module id, with at most one detector per id, since enableModule ignores an id that
     * is already present.
     */
    private final SparseArrayCompat<Detector> detectors = new SparseArrayCompat<>();
    private final List<DetectionCallback> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Handler workerHandler;
    private HandlerThread workerThread;

    private static class InstanceHolder {
        static final DetectionManager instance = new DetectionManager();
    }

    public static DetectionManager getInstance() {
        return InstanceHolder.instance;
    }

    public void submitFrame(final byte[] data, final int width, final int height) {
        if (data == null || data.length == 0 || width <= 0 || height <= 0) {
            return;
        }
        if (!hasModules()) {
            return;
        }
        final byte[] frame;
        synchronized (this) {
            // The check repeats inside the locked block so that no pooled buffer is acquired once
            // disableAllModules has emptied the map.
            if (!hasModules()) {
                return;
            }
            frame = BufferPool.acquire(data.length);
        }
        // A null buffer from the pool drops the frame.
        if (frame == null) {
            return;
        }
        // The pooled buffer is released by the worker task once posted, otherwise here.
        boolean posted = false;
        try {
            // Readiness is decided on the submitting thread, and each true isReady starts that
            // detector's cooldown. The list is a snapshot, so a detector enabled later waits for
            // the next frame.
            final List<Detector> readyModules = getReadyModules();
            if (readyModules != null && !readyModules.isEmpty()) {
                Handler handler = getWorkerHandler();
                if (handler != null) {
                    // The copy lets the caller reuse its array while the worker reads the pooled
                    // one; it is made only once a handler exists.
                    System.arraycopy(data, 0, frame, 0, frame.length);
                    posted = handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // All ready detectors run one after another on the single worker
                                // thread.
                                for (Detector detector : readyModules) {
                                    if (detector != null) {
                                        detector.onFrame(frame, width, height);
                                    }
                                }
                            } finally {
                                BufferPool.release(frame.length);
                            }
                        }
                    });
                }
            }
        } finally {
            if (!posted) {
                BufferPool.release(frame.length);
            }
        }
    }

    public void addListener(DetectionCallback listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            // Duplicates are ignored, so a listener receives each result once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                if (DebugConfigHolder.INSTANCE.isDebugEnabled()) {
                    Log.d("ai_detect_test", "registerListener");
                }
            }
        }
    }

    public void removeListener(DetectionCallback listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (listeners.remove(listener) && DebugConfigHolder.INSTANCE.isDebugEnabled()) {
                Log.d("ai_detect_test", "unregisterListener");
            }
        }
    }

    public void enableModule(ContextWrapper context, int moduleId, String modelPath) {
        synchronized (this) {
            if (detectors.indexOfKey(moduleId) >= 0) {
                return;
            }
            Detector detector = null;
            // Only ids 1, 2, 3, 4 and 36 create a detector; any other id leaves the map unchanged.
            if (moduleId == 1) {
                detector = new DanceDetector(context, this, modelPath);
            } else if (moduleId == 2) {
                detector = new YueqiDetector(context, this, modelPath);
            } else if (moduleId == 3) {
                detector = new DjDetector(context, this, modelPath);
            } else if (moduleId == 4) {
                detector = new HuwaiDetector(context, this, modelPath);
            } else if (moduleId == 36) {
                detector = new ChinaStyleDetector(context, this, modelPath);
            }
            if (detector != null) {
                if (DebugConfigHolder.INSTANCE.isDebugEnabled()) {
                    Log.d("ai_detect_test", "enableDetectionModule: " + moduleName(moduleId) + " modelPath: " + modelPath);
                }
                detectors.put(moduleId, detector);
            }
        }
    }

    /**
     * {@link #enableModule} for a plain context.
     */
    public void startDetect(Context context, int moduleId, String modelPath) {
        // A Context that is not a ContextWrapper is wrapped, so the detectors always get one.
        enableModule(context instanceof ContextWrapper ? (ContextWrapper) context : new ContextWrapper(context), moduleId, modelPath);
    }

    public void stopDetect() {
        disableAllModules();
    }

    public void disableAllModules() {
        synchronized (this) {
            int size = detectors.size();
            // With no modules the method returns early, leaving the worker thread and the pools as
            // they are.
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                Detector detector = detectors.valueAt(i);
                if (detector != null) {
                    // stop releases each engine, waiting for any frame that detector is
                    // processing.
                    detector.stop();
                }
            }
            if (DebugConfigHolder.INSTANCE.isDebugEnabled()) {
                Log.d("ai_detect_test", "disableAllDetectionModules: count: " + size);
            }
            detectors.clear();
            // Ends the worker thread and empties the result and buffer pools; a later enable and
            // submit recreate the thread lazily.
            releaseAll();
        }
    }

    private void releaseAll() {
        releaseWorker();
        DetectionResult.clearPool();
        BufferPool.clear();
    }

    void dispatchResult(final int moduleId, final DetectionResult result) {
        // Listeners are copied under the lock, so callbacks can add or remove listeners without
        // disturbing this delivery.
        final DetectionCallback[] listenerArray = copyListeners();
        // With nobody listening, the result goes back to the pool at once.
        if (listenerArray == null || listenerArray.length == 0) {
            if (result != null) {
                result.recycle();
            }
            return;
        }
        // Detectors call this from the worker thread, so delivery normally goes through
        // mainHandler; a failed post recycles the result here instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners(listenerArray, moduleId, result);
        } else {
            boolean posted = mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(listenerArray, moduleId, result);
                }
            });
            if (!posted && result != null) {
                result.recycle();
            }
        }
    }

    private void notifyListeners(DetectionCallback[] listenerArray, int moduleId, DetectionResult result) {
        try {
            if (listenerArray != null && listenerArray.length > 0) {
                for (DetectionCallback listener : listenerArray) {
                    if (listener != null) {
                        listener.onDetectionResult(moduleId, result);
                    }
                }
            }
        } finally {
            // The result is recycled after every listener has run, even if one throws, so
            // listeners must copy any field they need to keep.
            if (result != null) {
                result.recycle();
            }
        }
    }

    private boolean hasModules() {
        synchronized (this) {
            return detectors.size() > 0;
        }
    }

    private List<Detector> getReadyModules() {
        synchronized (this) {
            int size = detectors.size();
            if (size == 0) {
                return null;
            }
            List<Detector> result = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Detector detector = detectors.valueAt(i);
                if (detector != null && detector.isReady()) {
                    result.add(detector);
                }
            }
            return result;
        }
    }

    private DetectionCallback[] copyListeners() {
        synchronized (this) {
            int size = listeners.size();
            if (size == 0) {
                return null;
            }
            DetectionCallback[] result = new DetectionCallback[size];
            for (int i = 0; i < size; i++) {
                result[i] = listeners.get(i);
            }
            return result;
        }
    }

    private synchronized Handler getWorkerHandler() {
        if (workerHandler == null) {
            // Returns null rather than starting a thread when no detector is enabled, which makes
            // submitFrame drop the frame.
            if (detectors.size() == 0) {
                return null;
            }
            workerThread = new HandlerThread("detection-manager-worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        return workerHandler;
    }

    private synchronized void releaseWorker() {
        if (workerHandler != null) {
            // Synchronized like getWorkerHandler, so that method cannot hand out this handler
            // while it is being torn down.
            workerThread.quit();
            workerThread = null;
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
            if (DebugConfigHolder.INSTANCE.isDebugEnabled()) {
                Log.d("ai_detect_test", "releaseDetectionHandler");
            }
        }
    }

    /**
     * These names are used only in debug log lines.
     */
    private String moduleName(int moduleId) {
        switch (moduleId) {
            case 1:
                return "舞蹈";
            case 2:
                return "乐器";
            case 3:
                return "DJ";
            case 4:
                return "户外";
            case 36:
                return "国风";
            default:
                return "未知";
        }
    }
}

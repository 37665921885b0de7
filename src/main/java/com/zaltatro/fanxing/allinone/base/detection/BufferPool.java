package com.zaltatro.fanxing.allinone.base.detection;

import android.util.SparseArray;

/**
 * The frame buffers of the detection: one buffer per frame size, lent to one frame at a time. A
 * frame that comes while the buffer of its size is out gets none and is dropped, so the detection
 * never queues more than one frame of a size.
 */
class BufferPool {

    private static final SparseArray<byte[]> BUFFERS = new SparseArray<>();
    private static final SparseArray<Boolean> LENT = new SparseArray<>();

    /**
     * The buffer of the given size, or null while it is lent out.
     */
    static synchronized byte[] acquire(int size) {
        if (size <= 0 || Boolean.TRUE.equals(LENT.get(size))) {
            return null;
        }
        byte[] buffer = BUFFERS.get(size);
        if (buffer == null) {
            buffer = new byte[size];
            BUFFERS.put(size, buffer);
        }
        LENT.put(size, Boolean.TRUE);
        return buffer;
    }

    /**
     * Gives the buffer of the given size back, so that the next frame of that size may have it.
     */
    static synchronized void release(int size) {
        LENT.remove(size);
    }

    static synchronized void clear() {
        BUFFERS.clear();
        LENT.clear();
    }
}

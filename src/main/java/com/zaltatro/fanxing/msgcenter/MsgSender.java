/*
 * Wraps one native sender object bound to a MsgCenter's native pointer. The constructor creates
 * the native side and keeps the callback; native code reports messages through nativeCallback,
 * which forwards them to that callback. MsgCenter.closeSender calls close and then release, after
 * which the pointer is 0.
 */
package com.zaltatro.fanxing.msgcenter;

public class MsgSender {

    /**
     * Receives the message type, group id and raw bytes handed up from native code.
     */
    public interface MsgCallback {
        void onMessageCallback(int type, int groupid, byte[] msg);
    }

    static {
        // Ensures the libraries are loaded before this class's native setup runs.
        MsgCenter.loadLibs();
        native_init();
    }

    /**
     * Native sender handle; 0 after release.
     */
    private long mNativePtr;
    private MsgCallback mCallback;

    public MsgSender(long msgCenterPtr, int senderId, MsgCallback cb)
    {
        mCallback = cb;
        // The native side is tied to the given center pointer as well as the sender id.
        mNativePtr = native_construct(senderId, msgCenterPtr);
    }

    public boolean send(byte[] content)
    {
        // Returns whatever the native send reports; the bytes are passed as they are.
        return native_send(mNativePtr, content);
    }

    public void close(long msgCenterPtr)
    {
        native_close(mNativePtr, msgCenterPtr);
    }

    public void release()
    {
        native_release(mNativePtr);
        // Zeroed so the freed handle is not kept.
        mNativePtr = 0;
    }

    /**
     * Not called from Java code here; a null callback drops the message.
     */
    private void nativeCallback(int type, int groudId, byte[] msg)
    {
        if (mCallback != null)
            mCallback.onMessageCallback(type, groudId, msg);
    }

    private native long native_construct(int senderId, long msgcenter);
    private native void native_close(long ptr, long msgcenter);
    private native void native_release(long ptr);
    private native boolean native_send(long ptr, byte[] content);
    private native static boolean native_init();
    private native static long native_getMobileUptime();

    /**
     * Value comes from the native side; the class's static setup runs first.
     */
    public static long getMobileUptime() {
        return native_getMobileUptime();
    }
}

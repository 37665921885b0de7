/*
 * Binds Java to a native message-center library: the class loads the libraries when first used,
 * keeps one MsgCenter per group id in a static map, and each instance builds its native
 * counterpart in the constructor. The native side holds its pointer in mNativeContext, which Java
 * code never assigns. MsgSender objects are made and tracked per instance through createSender and
 * closeSender, which require that pointer to be positive. removeInstance drops an instance from
 * the map and releases its native side.
 */
package com.zaltatro.fanxing.msgcenter;

import android.util.Log;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

import java.util.HashMap;
import java.util.Map;

public class MsgCenter
{
    private final static String TAG = "FxPlayer/MsgCenter";

    public static final int MSGTYPE_STATUS  = 0;
    public static final int MSGTYPE_DATA    = 1;
    public static final int MSGTYPE_ERROR   = 2;
    public static final int MSGTYPE_RELEASE   = 3;

    public static final int MsgCenterStatus_connecting = 0;
    public static final int MsgCenterStatus_connected = 1;

    public static final int MsgCenter_PushMode = 100000;
    public static final int MsgCenter_PushMode_backup = 1000001;


    static {
        loadLibs();
    }

    private static final Object loadMutex = new Object();
    static volatile boolean loadSuccess = false;
    /**
     * The volatile flag lets later callers return without locking, and the check inside the lock
     * stops two threads loading at once; any Throwable, such as a missing library, is logged and
     * swallowed, so the result is false and a later call tries again.
     */
    public static boolean loadLibs() {
        if(loadSuccess)
            return true;
        synchronized(loadMutex) {
            try {
                if(!loadSuccess) {
                    System.loadLibrary("msgcenter_jni");
                    System.loadLibrary("msgcenter");
                    native_init();
                    loadSuccess = true;
                }
            } catch(Throwable e) {
                Log.e(TAG, "load lib error !");
                e.printStackTrace();
            }
        }
        return loadSuccess;
    }

    /**
     * Log回调函数
     */
    private static void LogCallback(int level, byte[] tag, byte[] msg)
    {
        // Not called from Java code here; the byte arrays are decoded with the platform default
        // charset and the level is ignored.
        FaLogger.sinkInfo("player", new String(tag), new String(msg));

    }

    /**
     * One instance per group id, guarded by the class lock in getInstance and removeInstance.
     */
    private static Map<Integer, MsgCenter> sMsgCenters = new HashMap<>();

    /**
     * Creates the instance on first request; the same id returns the same object until
     * removeInstance.
     */
    public static MsgCenter getInstance(int groupId) {
        synchronized (MsgCenter.class) {
            if (!sMsgCenters.containsKey(groupId)) {
                sMsgCenters.put(groupId, new MsgCenter());
            }
            return sMsgCenters.get(groupId);
        }
    }

    /**
     * An unknown id does nothing; senders held in the removed instance's mSenders are not closed
     * by this method.
     */
    public static void removeInstance(int groupId) {
        synchronized (MsgCenter.class) {
            MsgCenter msgCenter = sMsgCenters.get(groupId);
            if (null != msgCenter){
                sMsgCenters.remove(groupId);
                msgCenter.release();
            }
        }
    }

    /**
     * Public, so an instance built here bypasses the per-group map and removeInstance.
     */
    public MsgCenter()
    {
        native_construct();
    }

    private void release()
    {
        native_release();
    }

    public  void start(MsgCenterConfig config)
    {
        native_start(config);
    }

    public  void  stop()
    {
        native_stop();
    }

    /**
     * Senders by id; reads and writes happen under mSendMutex.
     */
    private Map<Integer, MsgSender> mSenders = new HashMap<>();
    private final Object mSendMutex = new Object();
    /**
     * Returns null for an id already in use or while mNativeContext is not positive:
     * createSender(5, cb) twice gives a sender, then null.
     */
    public MsgSender createSender(int senderId, MsgSender.MsgCallback cb)
    {
        synchronized (mSendMutex) {
            if (!mSenders.containsKey(senderId) && mNativeContext > 0) {
                MsgSender sender = new MsgSender(mNativeContext, senderId, cb);
                mSenders.put(senderId, sender);
                return sender;
            }
            return null;
        }
    }

    /**
     * Closes against this center's native pointer, then frees the sender's own native object, then
     * forgets the id so it can be reused; an unknown id is a no-op.
     */
    public void closeSender(int senderId)
    {
        synchronized (mSendMutex) {
            if (mSenders.containsKey(senderId)) {
                MsgSender sender = mSenders.get(senderId);
                sender.close(mNativeContext);
                sender.release();
                mSenders.remove(senderId);
            }
        }
    }

    private native void native_construct();
    private native static boolean native_init();
    private native void native_release();
    private native void native_start(MsgCenterConfig config);
    private native void native_stop();

    /**
     * Written only by native code; 0 until then.
     */
    private long mNativeContext;
}

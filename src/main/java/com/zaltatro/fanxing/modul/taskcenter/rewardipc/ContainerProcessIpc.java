/*
 * Runs the Messenger-based handshake and binder exchange between the app and the reward-video
 * container process, with one singleton handler per process. A caller records a business key with
 * a callback and arguments. If no server Messenger is known yet, the service is started; the
 * handshake reply (what 1) then records the server Messenger and replays every pending key as a
 * bind request (what 2). The same handler answers bind requests by building a Binder and sending
 * it back (what 3). That reply is passed to the callback, and the key moves from pending to bound.
 * Unbind (what 4) and crash (what 9999) messages use the same channel.
 */
package com.zaltatro.fanxing.modul.taskcenter.rewardipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.modul.taskcenter.ContainerProcessService;
import com.zaltatro.fanxing.modul.taskcenter.popup.RewardVideoAd;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 与Service进程通信
 */

public class ContainerProcessIpc extends Handler {

    // 业务对应的接口回调
    private final Map<String, BusinessCallback> bindCallbacks = new ConcurrentHashMap<>();
    // 保存已绑定的Service
    private final Map<String, BusinessCallback> boundServices = new ConcurrentHashMap<>();

    // 绑定参数
    private final Map<String, Bundle> bindArgs = new ConcurrentHashMap<>();

    /**
     * Null until a handshake reply arrives and again after reset; while null, sendToServer drops
     * every message.
     */
    private Messenger serverMessenger; //用来给Server端发消息
    /**
     * Wraps this handler, so replies from the other process reach handleMessage; sendToServer sets
     * it as replyTo on every outgoing message.
     */
    private final Messenger clientMessenger = new Messenger(this);

    private static final class IpcHolder {
        /**
         * The no-argument Handler constructor binds to the Looper of the thread that first calls
         * getInstance, so that thread must have a Looper, and all messages are handled on it.
         */
        private static final ContainerProcessIpc instance = new ContainerProcessIpc();
    }

    public static ContainerProcessIpc getInstance() {
        return IpcHolder.instance;
    }

    private ContainerProcessIpc() {
    }

    public Messenger getClientMessenger() {
        return this.clientMessenger;
    }

    // 保存Service端的Messenger
    public void setServerMessenger(Messenger serverMessenger) {
        this.serverMessenger = serverMessenger;
    }

    public Messenger getServerMessenger() {
        return this.serverMessenger;
    }

    /**
     * 解开某个连接
     */
    public void unbindOneService() {
        // Removes and notifies only the first key the iterator yields; with several bound keys,
        // which one goes depends on the map's iteration order.
        if (boundServices != null) {
            Set<String> set = boundServices.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                FaLogger.error("ContainerProcessIPC", ProcessNameUtil.getCurrentProcessName() + " unBindService: key = " + key);
                // 只解开一个
                BusinessCallback callback = boundServices.remove(key);
                if (null != callback) {
                    callback.onUnbind();
                }
                break;
            }
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // bindArgs is left as is, so a later bind for the same key reuses the stored arguments
        // unless registerRewardVideo replaces them.
        this.serverMessenger = null;
        if (bindCallbacks != null) {
            bindCallbacks.clear();
        }
        if (boundServices != null) {
            boundServices.clear();
        }
    }

    /**
     * 发消息给Service端
     */
    public void sendToServer(Message msg) {
        // Messages sent before the handshake are dropped, not queued; pending binds survive only
        // because rebindAllBusinesses replays bindCallbacks after the handshake.
        if (this.serverMessenger==null){
            return;
        }
        try {
            msg.replyTo = clientMessenger;
            this.serverMessenger.send(msg);
        } catch (Exception e) {
            FaLogger.error("ContainerProcessIPC", Log.getStackTraceString(e));
        }
    }


    /**
     * 内部发消息
     *
     * @param what 根据具体what去做不同的业务处理
     */
    private void sendIpcMessage(int what) {
        FaLogger.error("ContainerProcessIPC", ProcessNameUtil.getCurrentProcessName() + " sendIPCMessage: " + what);
        Message msg = Message.obtain();
        msg.what = what;
        sendToServer(msg);
    }

    /**
     * 创建接口回调对象，调用端onBinderConnected方法时需要这么一个Binder作为参数
     */
    private IBinder createBinder(String key, Bundle extras) {
        // Only the reward-video key yields a Binder; any other key gets null, which is still sent
        // back in the reply.
        if (key.equals("BIND_REWARD_VIDEO")) {
            return RewardVideoAd.create(ContainerProcessService.getInstance(), extras);
        }
        return null;
    }


    /**
     * 上报崩溃消息
     */
    public void reportCrash() {
        sendIpcMessage(9999);
    }

    /**
     * 发握手消息
     */
    public void requestHandshake() {
        Message msg = Message.obtain();
        msg.what = 1;
        sendToServer(msg);
    }

    public void sendBusinessBinder(String businessKey, IBinder binder) {
        Message msg = Message.obtain();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("BUSINESS_KEY", businessKey);
        bundle.putBinder("BUSINESS_BINDER", binder);
        msg.setData(bundle);
        sendToServer(msg);
    }


    /**
     * 注册广告业务
     */
    public void registerRewardVideo(BusinessCallback callback, Bundle args) {
        // 记录回调
        bindCallbacks.put("BIND_REWARD_VIDEO", callback);
        // 广告传递的特殊参数
        bindArgs.put("BIND_REWARD_VIDEO", args);
        // Before the handshake this starts the service instead; the bind is then sent from the
        // handshake handler, because the callback is already in bindCallbacks.
        getInstance().bindBusiness("BIND_REWARD_VIDEO");
    }


    /**
     * 解绑广告业务
     */
    public void unregisterRewardVideo() {
        getInstance().unbindBusiness("BIND_REWARD_VIDEO");
    }

    /**
     * 再次绑定所有业务的Service
     */
    private void rebindAllBusinesses() {
        // Runs right after the handshake. Every key still in bindCallbacks is pending, since keys
        // move to boundServices once their binder arrives.
        if (bindCallbacks != null && bindCallbacks.size() > 0
                && getInstance().getServerMessenger() != null) {
            for (String key : bindCallbacks.keySet()) {
                getInstance().bindBusiness(key);
            }
        }
    }


    /**
     * 绑定业务的Service
     *
     * @param businessKey 业务key
     */
    public void bindBusiness(String businessKey) {
        if (getServerMessenger() != null) {
            sendBindBusiness(businessKey);
        } else {
            ContainerProcessManager.getInstance().startService2();
        }

    }

    /**
     * 发绑定消息
     */
    private void sendBindBusiness(String businessKey) {
        FaLogger.debug("ContainerProcessIPC", "bindBusiness key = " + businessKey);
        Message msg = Message.obtain();
        msg.what = 2;
        // The stored argument bundle is reused and gets BUSINESS_KEY added, so the receiving side
        // reads the key and the ad arguments from one Bundle.
        Bundle bundle = bindArgs.get(businessKey);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("BUSINESS_KEY", businessKey);
        msg.setData(bundle);
        sendToServer(msg);
    }

    /**
     * 解绑业务的Service
     *
     * @param businessKey 业务key
     */
    public void unbindBusiness(String businessKey) {
        // Without a server Messenger nothing is sent, and neither map is touched.
        if (getServerMessenger() != null) {
            sendUnbindBusiness(businessKey);
        }
    }


    /**
     * 发送业务解绑消息
     *
     * @param businessKey 业务key
     */
    private void sendUnbindBusiness(String businessKey) {
        FaLogger.debug("ContainerProcessIPC", "unBindBusiness key = " + businessKey);
        Message msg = Message.obtain();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putString("BUSINESS_KEY", businessKey);
        msg.setData(bundle);
        sendToServer(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        Logger.debug("ContainerProcessIPC", ProcessNameUtil.getCurrentProcessName() + " handleMessage msg = " + (msg == null ? "" : msg.what));
        try {
            if (msg.what == 1) {
                // 收到了Server端握手成功的消息
                if (msg != null && msg.replyTo != null) {
                    // 记录Server端的Messenger以便Client给Server发消息
                    setServerMessenger(msg.replyTo);
                    // 握手成功后需要给Server发起绑定Service的流程
                    rebindAllBusinesses();
                }
            } else if (msg.what == 3) {
                // 收到了Server端绑定Service成功的回调消息
                String businessKey = "";
                if (msg.getData() != null) {
                    businessKey = msg.getData().getString("BUSINESS_KEY");
                }
                // A reply for a key with no pending callback is ignored, so a second reply for an
                // already bound key does nothing.
                if (bindCallbacks != null && bindCallbacks.get(businessKey) != null) {
                    // Client会通过回调获得Server给的Binder，这样就能调用Server上的接口了
                    bindCallbacks.get(businessKey).onBinderConnected(msg.getData().getBinder("BUSINESS_BINDER"));
                    // 从可以取的列表里移除
                    BusinessCallback callback = bindCallbacks.remove(businessKey);
                    // 记录到已绑定可以解绑的列表里
                    boundServices.put(businessKey, callback);
                }
            } else if (msg.what == 9999) {
                // 收到server端的崩溃消息
                Logger.debug("ContainerProcessIPC", "上报崩溃....");
                // Each crash message is recorded as a single crash.
                RewardVideoCrashHandler.reportCrashRate(1);
            } else if (msg.what == 2) {
                // 收到了Client端绑定Service的请求消息
                if (msg.getData() != null) {
                    final String businessKey = msg.getData().getString("BUSINESS_KEY");
                    // 为参数中的业务key创建一个Binder
                    IBinder binder = createBinder(businessKey, msg.getData());
                    FaLogger.debug("ContainerProcessIPC", "handleMessage onBindBusiness key = " + businessKey + ", binder = " + binder);
                    // 将Binder回调给调用本地的Client端
                    getInstance().sendBusinessBinder(businessKey, binder);
                }
            }
        } catch (Exception e) {
            // An exception while handling one message is printed and not rethrown, so it does not
            // propagate out of the Looper thread.
            e.printStackTrace();
        }
    }
}

/*
 * Hands loaded message lists to the listeners registered with the repository. A what-1 message
 * carries a map from list type to entries, and each listener in the owner's repo map receives the
 * list stored under its own getType key.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MsgListHandler extends Handler {
    private final WeakReference<MsgCenterRepository> ownerRef;

    /**
     * Without a Looper argument the Handler binds to the Looper of the constructing thread, so
     * that thread must have one.
     */
    public MsgListHandler(MsgCenterRepository owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MsgCenterRepository owner = this.ownerRef.get();
        if (owner != null && !owner.isStopped() && 1 == msg.what) {
            HashMap<Integer, List<MsgBoxEntity>> hashMap = null;
            if (msg.obj != null) {
                // Unchecked cast: obj must be a HashMap keyed by list type, or a
                // ClassCastException is thrown here.
                hashMap = (HashMap) msg.obj;
            }
            if (hashMap != null && hashMap.size() != 0 && !ListUtils2.isEmpty(owner.getRepoMap())) {
                for (Map.Entry<Integer, MsgRepoListener> entry : owner.getRepoMap().entrySet()) {
                    MsgRepoListener listener = entry.getValue();
                    // Listeners whose type has no entry in the map are left untouched.
                    if (hashMap.containsKey(listener.getType())) {
                        listener.onMsgsLoaded(hashMap.get(listener.getType()));
                    }
                }
            }
        }
    }
}

/*
 * Dispatches messages, on the Looper passed in, to the matching MsgCenterRepository method, chosen
 * by what code 1 to 11. Before casting, each case checks that obj has the expected type and drops
 * the message silently if not. arg1 or arg2 carry the extra int argument. Messages are ignored
 * once the repository is collected or reports itself stopped.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class MsgEventHandler extends Handler {
    /**
     * A weak reference keeps queued messages from holding the repository in memory.
     */
    private final WeakReference<MsgCenterRepository> ownerRef;

    public MsgEventHandler(Looper looper, MsgCenterRepository owner) {
        super(looper);
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MsgCenterRepository owner = this.ownerRef.get();
        // Nothing runs after the repository is gone or stopped, even if messages remain queued.
        if (owner != null && !owner.isStopped()) {
            switch (msg.what) {
                case 1:
                    owner.loadMsgList();
                    return;
                case 2:
                    // Case 2 passes a message array together with arg1.
                    if (msg.obj instanceof MsgEntity[]) {
                        owner.receiveNewMsg((MsgEntity[]) msg.obj, msg.arg1);
                        return;
                    }
                    return;
                case 3:
                    // Expected layout: [0] service type string, [1] type string, [2] user id list
                    // or null, with null replaced by an empty list. The element casts are
                    // unchecked, so wrong element types throw ClassCastException.
                    if (msg.obj instanceof Object[]) {
                        Object[] serviceInfo = (Object[]) msg.obj;
                        String serviceType = (String) serviceInfo[0];
                        String type = (String) serviceInfo[1];
                        ArrayList<String> userIds = serviceInfo[2] != null ? (ArrayList) serviceInfo[2] : new ArrayList<>();
                        owner.updateTargetUsers(serviceType, type, userIds);
                        return;
                    }
                    return;
                case 4:
                    if (msg.obj instanceof Long) {
                        owner.updateHeartbeat(msg.arg1, ((Long) msg.obj).longValue());
                        return;
                    }
                    return;
                case 5:
                    if (msg.obj instanceof String) {
                        // Delete and read-state updates take their int from arg2, not arg1.
                        owner.onProcessDelete(msg.arg2, (String) msg.obj);
                        return;
                    }
                    return;
                case 6:
                    if (msg.obj instanceof String) {
                        owner.onProcessHadRead(msg.arg2, (String) msg.obj);
                        return;
                    }
                    return;
                case 7:
                    // Case 7 needs only arg1 and no obj.
                    owner.mergeAllMsgCenterList(msg.arg1);
                    return;
                case 8:
                    if (msg.obj instanceof SenderInfo[]) {
                        owner.onSenderInfoUpdate((SenderInfo[]) msg.obj);
                        return;
                    }
                    return;
                case 9:
                    if (msg.obj instanceof MsgEntity) {
                        owner.sendNewMsg((MsgEntity) msg.obj, msg.arg1);
                        return;
                    }
                    return;
                case 10:
                    if (msg.obj instanceof String) {
                        owner.updateMsgEntity((String) msg.obj);
                        return;
                    }
                    return;
                case 11:
                    if (msg.obj instanceof Boolean) {
                        owner.refreshRecentVisitor(((Boolean) msg.obj).booleanValue());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}

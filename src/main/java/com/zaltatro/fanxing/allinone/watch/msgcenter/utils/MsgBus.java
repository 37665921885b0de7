/*
 * Connects MsgListener objects to MsgManager. register wraps each listener in a MsgCallbackStub,
 * keeps it in CALLBACKS and adds it under a tag, and unregister looks the stub up by the same
 * listener and removes it. notifyMsgChanged turns a change into a MsgRefreshEvent on EventBus2,
 * and parseTargetId reads the other user's id from a private chat tag.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.utils;

import android.os.RemoteException;

import com.zaltatro.common.msgcenter.entity.MsgCallbackStub;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListener;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgRefreshEvent;
import com.zaltatro.fanxing.push.msg.MsgManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.zaltatro.fanxing.allinone.common.user.UserSession;

/**
 * 会话标签的解析；页面按标签在 MsgManager 上登记 MsgListener，收到该标签的新消息时转给它
 */
public class MsgBus {

    private static final String TAG_ALL_FXCHAT = "TAG_ALL_FXCHAT";
    /**
     * Keyed by listener, so a listener holds at most one registration, under a single tag.
     */
    private static final Map<MsgListener, MsgCallbackStub> CALLBACKS = new ConcurrentHashMap<>();

    /** 登记 listener 听 tag 的消息：一批新消息交给 onReceiveMessages，TAG_ALL_FXCHAT 的也交给 onAllChatNewMsgs */
    public static void register(final String tag, final MsgListener listener) {
        // Registering a listener again, even under another tag, does nothing. To move it to
        // another tag, unregister it first.
        if (tag == null || listener == null || CALLBACKS.containsKey(listener)) {
            return;
        }
        MsgCallbackStub callback = new MsgCallbackStub() {
            @Override
            public int notifyMsg(long uid, MsgEntity entity, int unread) {
                try {
                    // A RemoteException from the listener gives the result 0.
                    return listener.onReceiveMessage(entity);
                } catch (RemoteException e) {
                    return 0;
                }
            }

            @Override
            public int notifyMsgArray(MsgEntity[] msgs, boolean isHistory, int flag) {
                // The two results are joined with bitwise OR, so a bit set by either call is
                // returned.
                int result = listener.onReceiveMessages(msgs, isHistory, flag);
                if (TAG_ALL_FXCHAT.equals(tag)) {
                    result |= listener.onAllChatNewMsgs(msgs, isHistory, flag);
                }
                return result;
            }
        };
        CALLBACKS.put(listener, callback);
        MsgManager.getInstance().addListener(tag, callback);
    }

    public static void unregister(String tag, MsgListener listener) {
        // The stub leaves CALLBACKS whatever tag is given. The tag only goes to MsgManager, so it
        // should be the one used in register.
        MsgCallbackStub callback = listener != null ? CALLBACKS.remove(listener) : null;
        if (callback != null) {
            MsgManager.getInstance().removeListener(tag, callback);
        }
    }

    private MsgBus() {
    }

    /**
     * A shown message changed in place: with refresh, the chat lists draw their rows again
     * (MsgRefreshEvent). The lists keep their order, so resort asks for nothing more.
     */
    public static void notifyMsgChanged(MsgEntity entity, boolean refresh, boolean resort) {
        // resort is not read. Nothing is posted for a null entity or when refresh is false.
        if (entity != null && refresh) {
            EventBus2.getDefault().post(new MsgRefreshEvent());
        }
    }

    /**
     * 私聊会话标签 "fxchat:小id_大id" 里对方的 id（不是自己的那个）；不是私聊标签或格式不对时为 0。
     */
    public static long parseTargetId(String tag) {
        if (!MsgTagUtil.isChatTag(tag)) {
            return 0;
        }
        String[] ids = tag.substring("fxchat:".length()).split("_");
        // Tags with other than exactly two parts, such as "fxchat:1_2_3" or "fxchat:12", give 0.
        if (ids.length != 2) {
            return 0;
        }
        try {
            long first = Long.parseLong(ids[0]);
            long second = Long.parseLong(ids[1]);
            // The id that is not the current user's is returned. For example, "fxchat:100_200"
            // gives 200 for user 100, and gives 100 for user 300, who is in neither part.
            return first == UserSession.getUserId() ? second : first;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

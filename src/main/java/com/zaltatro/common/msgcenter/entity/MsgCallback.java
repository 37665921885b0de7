package com.zaltatro.common.msgcenter.entity;

import android.os.RemoteException;

/**
 * Receives pushed messages, lists and tips. The list and tip methods may throw RemoteException.
 */
public interface MsgCallback {
		int notifyMsg(long uid,MsgEntity entity,int unread);
		void onMsgList(MsgListEntity msg)throws RemoteException;
		void onMultiMsgList(MsgMultiListEntity msg) throws RemoteException;
		int getId();
		int getStatus();
        int notifyMsgArray(MsgEntity[] msgs, boolean isHistory, int onlineNum);

    int notifyTip(long uid, MsgEntity msg, boolean fromWebsocket, int addTime, String tag,int type,MsgTipEntity tip) throws RemoteException;
}

package com.zaltatro.common.msgcenter.entity;

import android.os.RemoteException;

import com.zaltatro.common.utils.ExceptionHandler;

import java.util.UUID;

/**
 * Gives default no-op bodies that return 0, so subclasses override only what they need.
 */
public abstract class MsgCallbackStub implements MsgCallback{
	private int hashId = 0;
	public MsgCallbackStub() {
		try{
		// A hash of a random UUID, so two callbacks can still share an id. If this fails, hashId
		// stays 0.
		hashId=UUID.randomUUID().hashCode();
		}catch (Exception e){
			ExceptionHandler.handle(e);
		}
	}
	@Override
	public final int getId() {
		return hashId;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public void onMultiMsgList(MsgMultiListEntity msg) throws RemoteException {

	}

	/**
	 * True if any bit of flag is set in returnType. For example, hasFlag(3, 2) is true and
	 * hasFlag(4, 2) is false.
	 */
	public static boolean hasFlag(int returnType, int flag){
		return (returnType&flag)!=0;
	}
	@Override
	public int notifyMsg(long uid, MsgEntity entity,  int addTime) {
		return 0;
	}
	@Override
	public void onMsgList(MsgListEntity msg) throws RemoteException {
	}

    @Override
    public int notifyTip(long uid, MsgEntity msg, boolean fromWebsocket,
                         int addTime, String tag, int type, MsgTipEntity tip) throws RemoteException {
        return 0;
    }

}

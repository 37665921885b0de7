/*
 * Turns player messages arriving through onPlayerMsgCallback, possibly on another thread, into
 * calls on an OnFxPlayerListener, made on a Looper thread chosen at construction. Each message is
 * queued on EventHandler and later dispatched by its type to onEvent, onError, onInfo or onData,
 * with its two int arguments and, for data, the byte array.
 */
package com.zaltatro.common.player.fxplayer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.player.fxplayer.CommonParamSetting;
import com.zaltatro.common.player.fxplayer.PlayerMsgCallback;

/**
 * java层的播放控制类，用OnFxPlayerListener来通知用户播放相应的消息
 *
 */
public class FxPlayer implements PlayerMsgCallback {
    /**
     * Callbacks run on the constructing thread's Looper if it has one, otherwise on the main
     * Looper; if neither exists, no handler is made and every later message is dropped.
     */
    public FxPlayer(){
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        CommonParamSetting.setAudioLowLatancyInfo();
    }

    public void setFxPlayerListener(OnFxPlayerListener listener){
        mOnListener = listener;
    }

    public interface OnFxPlayerListener {
        void onError(FxPlayer player, int errorType ,int subCode);

        void onInfo(FxPlayer player, int infoType ,int value);

        void onEvent(FxPlayer player, int event, int value);

        void onData(FxPlayer player,int dataType, int dataLen, byte[] data);
    }

    private class EventHandler extends Handler {
        private FxPlayer mPlayer = null;

        public EventHandler(FxPlayer player, Looper looper) {
            super(looper);
            mPlayer = player;
        }

        @Override
        public void handleMessage(Message msg) {
            // The listener is read when the message is handled, not when it is posted, so queued
            // messages go to whichever listener is set at that moment and are dropped while it is
            // null.
            if(mOnListener == null) return;
            switch (msg.what) {
                case FxPlayerState.PLAYER_MSG_Type.MSG_Type_Event:
                    mOnListener.onEvent(mPlayer, msg.arg1, msg.arg2);
                    break;
                case FxPlayerState.PLAYER_MSG_Type.MSG_Type_Error:
                    mOnListener.onError(mPlayer, msg.arg1, msg.arg2);
                    break;
                case FxPlayerState.PLAYER_MSG_Type.MSG_Type_Info:
                    mOnListener.onInfo(mPlayer, msg.arg1, msg.arg2);
                    break;
                case FxPlayerState.PLAYER_MSG_Type.MSG_Type_Data:
                    mOnListener.onData(mPlayer, msg.arg1, msg.arg2, (byte[]) msg.obj);
                default:
                    return;
            }
        }
    }

    @Override
    public void onPlayerMsgCallback(int msgType, int arg1, int arg2, byte[] obj) {
        if (mEventHandler != null) {
            // msgType becomes msg.what, which selects the listener method; a type outside
            // PLAYER_MSG_Type is queued but reaches no listener.
            Message m = mEventHandler.obtainMessage(msgType, arg1, arg2, obj);
            mEventHandler.sendMessage(m);
        }
    }

    private OnFxPlayerListener mOnListener;
    private EventHandler mEventHandler;
}

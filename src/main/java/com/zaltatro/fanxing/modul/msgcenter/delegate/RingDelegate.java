package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.event.CallModeEvent;
import com.zaltatro.fanxing.modul.msgcenter.helper.VoiceCallWaitingMusic;
import com.zaltatro.fanxing.modul.msgcenter.ui.VoiceCallFragment;

/** 接通前的等待音乐：显示时循环播放，接通、挂断或页面关闭时停止 */
public class RingDelegate extends MessageFactory {

    private boolean ringing;

    public RingDelegate(Activity activity, CallStateListener listener) {
        super(activity);
    }

    public void show() {
        if (!ringing) {
            ringing = true;
            VoiceCallWaitingMusic.play();
        }
    }

    public void hide() {
        if (ringing) {
            ringing = false;
            VoiceCallWaitingMusic.release();
        }
    }

    public void onEventMainThread(CallModeEvent event) {
        if (event.mode == VoiceCallFragment.IVoiceCallMode.MODE_CHATTING
                || event.mode == VoiceCallFragment.IVoiceCallMode.MODE_END) {
            hide();
        }
    }

    @Override
    public void onDestroy() {
        hide();
        super.onDestroy();
    }
}

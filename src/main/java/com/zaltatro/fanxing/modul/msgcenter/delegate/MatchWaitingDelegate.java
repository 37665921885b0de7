package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.NoticeMsgBusinessExt;
import com.zaltatro.fanxing.modul.msgcenter.helper.VoiceCallState;
import com.zaltatro.fanxing.modul.msgcenter.ui.VoiceCallFragment;

/**
 * 匹配语音通话的等待界面：匹配中（状态 1）与已匹配、正在接通（状态 2），可以取消。本次通话的通知
 * （关闭通话的通知之外）说明对方已应答，交给页面的 notifyMatchStatus。
 */
public class MatchWaitingDelegate extends CallWaitingBase implements NoticeListener {

    private TextView statusView;
    private int status = 1;

    public MatchWaitingDelegate(Activity activity, CallStateListener listener) {
        super(activity, listener);
    }

    @Override
    protected void onInflated(View view) {
        statusView = (TextView) view.findViewById(R.id.fx_voice_call_match_status);
        view.findViewById(R.id.fx_voice_call_match_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.switchMode(VoiceCallFragment.IVoiceCallMode.MODE_CALL_CANCEL);
            }
        });
    }

    @Override
    protected void onShown() {
        updateStatus(status);
    }

    public void updateStatus(int status) {
        this.status = status;
        if (statusView != null) {
            statusView.setText(status == 2 ? "匹配成功，正在接通" : "正在为你匹配");
        }
    }

    @Override
    public void onNotice(NoticeMsgBusinessExt notice) {
        if (notice.connectId != VoiceCallState.getConnectId()) {
            return;
        }
        switch (notice.subType) {
            case 4:
            case 6:
            case 8:
            case 11:
            case 13:
            case 16:
                return;
            default:
                listener.notifyMatchStatus();
        }
    }
}

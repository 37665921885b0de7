package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.msgcenter.helper.VoiceCallState;
import com.zaltatro.fanxing.modul.msgcenter.ui.VoiceCallFragment;

/**
 * 一对一语音通话的等待界面：显示对方的名字；发起者（VoiceCallState.answered）可以取消，接收者可以接听或拒接。
 */
public class WaitingDelegate extends CallWaitingBase {

    private TextView nameView;
    private TextView tipView;
    private View cancelView;
    private View acceptView;
    private View refuseView;

    public WaitingDelegate(Activity activity, CallStateListener listener) {
        super(activity, listener);
    }

    @Override
    protected void onInflated(View view) {
        nameView = (TextView) view.findViewById(R.id.fx_voice_call_waiting_name);
        tipView = (TextView) view.findViewById(R.id.fx_voice_call_waiting_tip);
        cancelView = view.findViewById(R.id.fx_voice_call_waiting_cancel);
        acceptView = view.findViewById(R.id.fx_voice_call_waiting_accept);
        refuseView = view.findViewById(R.id.fx_voice_call_waiting_refuse);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.switchMode(VoiceCallFragment.IVoiceCallMode.MODE_CALL_CANCEL);
            }
        });
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.switchMode(VoiceCallFragment.IVoiceCallMode.MODE_RECEIVE_ACCEPT);
            }
        });
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.switchMode(VoiceCallFragment.IVoiceCallMode.MODE_RECEIVE_REFUSE);
            }
        });
    }

    @Override
    protected void onShown() {
        boolean master = VoiceCallState.answered;
        nameView.setText(VoiceCallState.getName());
        tipView.setText(master ? "正在等待对方接听" : "邀请你语音通话");
        cancelView.setVisibility(master ? View.VISIBLE : View.GONE);
        acceptView.setVisibility(master ? View.GONE : View.VISIBLE);
        refuseView.setVisibility(master ? View.GONE : View.VISIBLE);
    }
}

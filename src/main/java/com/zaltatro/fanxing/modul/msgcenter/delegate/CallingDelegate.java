package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.helper.VoiceCallState;
import com.zaltatro.fanxing.modul.msgcenter.ui.VoiceCallFragment;

import java.util.Locale;

/**
 * 通话界面：对方的名字、接通后的通话时长（每秒刷新，页面在后台时不刷新）和挂断按钮。
 */
public class CallingDelegate extends MessageFactory {

    private final CallStateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private TextView nameView;
    private TextView durationView;
    /** 接通的时刻（elapsedRealtime），未接通时为 0 */
    private long chattingSince;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showDuration();
            handler.postDelayed(this, 1000);
        }
    };

    public CallingDelegate(Activity activity, CallStateListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void show() {
        if (contentView == null && rootView != null) {
            contentView = rootView instanceof ViewStub ? ((ViewStub) rootView).inflate() : rootView;
            nameView = (TextView) contentView.findViewById(R.id.fx_im_calling_name);
            durationView = (TextView) contentView.findViewById(R.id.fx_im_calling_duration);
            contentView.findViewById(R.id.fx_im_calling_hang_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.switchMode(VoiceCallFragment.IVoiceCallMode.MODE_END);
                }
            });
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            nameView.setText(VoiceCallState.getName());
            showDuration();
        }
    }

    /** 已接通：开始计时 */
    public void onChatting() {
        show();
        if (chattingSince == 0) {
            chattingSince = SystemClock.elapsedRealtime();
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** 通话秒数 */
    public long getDuration() {
        return chattingSince == 0 ? 0 : (SystemClock.elapsedRealtime() - chattingSince) / 1000;
    }

    /** 新的一次通话：停止计时并收起 */
    public void reset() {
        handler.removeCallbacks(tick);
        chattingSince = 0;
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chattingSince != 0) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
    }

    /** 通话界面不显示聊天消息 */
    public int onReceiveMessages(MsgEntity[] entitys, boolean needSort, int fromWhere) {
        return 0;
    }

    private void showDuration() {
        if (durationView == null) {
            return;
        }
        if (chattingSince == 0) {
            durationView.setText("等待接通");
            return;
        }
        long seconds = getDuration();
        durationView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}

package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;

import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.IRemoteCallback;

/**
 * A page that asks the user one thing for a mini program and answers once, through the binder
 * that came in the intent under "dialogListener"; leaving the page without an answer cancels.
 */
public abstract class MPBaseDialogActivity extends Activity {

    private boolean answered;

    /**
     * Sends the answer (once) and closes the page.
     */
    protected void answer(Bundle data) {
        if (!answered) {
            answered = true;
            AIDLDataTransporter transporter = getIntent().getParcelableExtra("dialogListener");
            IBinder binder = transporter != null ? transporter.getContent() : null;
            if (binder != null) {
                try {
                    IRemoteCallback.Stub.asInterface(binder).onCallback(data);
                } catch (Exception e) {
                    // the asking side is gone
                }
            }
        }
        if (!isFinishing()) {
            finish();
        }
    }

    protected void answerConfirm(boolean confirm) {
        Bundle data = new Bundle();
        data.putBoolean("confirm", confirm);
        answer(data);
    }

    @Override
    protected void onDestroy() {
        // A page that is only being recreated (a rotation) has not been left.
        if (!answered && isFinishing()) {
            answered = true;
            AIDLDataTransporter transporter = getIntent().getParcelableExtra("dialogListener");
            if (transporter != null && transporter.getContent() != null) {
                Bundle data = new Bundle();
                data.putBoolean("confirm", false);
                try {
                    IRemoteCallback.Stub.asInterface(transporter.getContent()).onCallback(data);
                } catch (Exception e) {
                    // the asking side is gone
                }
            }
        }
        super.onDestroy();
    }
}

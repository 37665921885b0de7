/*
 * One activity plays two roles, chosen by the is_open extra. Opening builds an AlertDialog with a
 * number field over itself and stores itself in the static weak reference. Closing finishes
 * whatever panel that reference still holds, then finishes itself. The positive button passes the
 * typed text through parseCount to send, which replies and finishes. The negative button and a
 * cancel both finish without replying.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.widget.EditText;

import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.IRemoteCallback;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.RemoteCallback;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The gift panel that a mini program opens: the gift, its price and a count the user may change
 * up to giftMaxCount. Sending answers {"giftNum": n} through the binder under "dialogListener";
 * closing answers nothing. Started with is_open false, it closes the panel that is showing.
 */
public class MPSendGiftActivity extends Activity {

    /**
     * Weak so the static field does not keep a finished page alive. Only the latest opened panel
     * is held, so a second open replaces the first one here.
     */
    private static WeakReference<MPSendGiftActivity> showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The default is false, so an intent without is_open is treated as a close request.
        if (!intent.getBooleanExtra("is_open", false)) {
            MPSendGiftActivity panel = showing != null ? showing.get() : null;
            if (panel != null && !panel.isFinishing()) {
                panel.finish();
            }
            // The closing instance never shows any UI of its own.
            finish();
            return;
        }
        // Set before the dialog is built, so a close request that arrives while the dialog is up
        // can find this panel.
        showing = new WeakReference<>(this);
        // Without the extra, the count is bounded only by the int range.
        final int maxCount = intent.getIntExtra("giftMaxCount", Integer.MAX_VALUE);
        final int giftNum = intent.getIntExtra("giftNum", 1);
        final EditText count = new EditText(this);
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setText(String.valueOf(giftNum));
        String message = intent.getStringExtra("giftName") + "  " + intent.getLongExtra("unitPrice", 0) + "/个";
        new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra("appName"))
                .setMessage(message)
                .setView(count)
                .setPositiveButton("赠送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read when the button is pressed, not when the dialog is
                        // built, so the user's edits count.
                        send(parseCount(count.getText().toString(), giftNum, maxCount));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back press or an outside touch closes the page with no reply, like the
                        // negative button.
                        finish();
                    }
                })
                .show();
    }

    /**
     * The typed count, kept within 1..maxCount; text that is no number keeps the given count.
     */
    static int parseCount(String text, int giftNum, int maxCount) {
        int num;
        try {
            // trim lets " 5 " parse. Empty text, letters, or a number too large for an int throw
            // NumberFormatException and fall back to giftNum.
            num = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            num = giftNum;
        }
        // Clamped with min first, then max. With maxCount 10, typing 25 gives 10, and typing 0 or
        // -3 gives 1. A maxCount below 1 still yields 1.
        return Math.max(1, Math.min(num, maxCount));
    }

    private void send(int num) {
        // Without the transporter or its binder, the count is dropped and the page just closes.
        AIDLDataTransporter transporter = getIntent().getParcelableExtra("dialogListener");
        IBinder binder = transporter != null ? transporter.getContent() : null;
        if (binder != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("giftNum", num);
                new RemoteCallback(IRemoteCallback.Stub.asInterface(binder)).onCallback(result.toString());
            } catch (Exception e) {
                // the asking side is gone
            }
        }
        // Runs whether or not the reply went through, so the panel always closes after a send.
        finish();
    }
}

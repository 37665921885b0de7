/*
 * Turns touch events into calls on a VoiceRecordListener and keeps the label in step with them. A
 * down asks the listener to start, moves count only while the listener reports recording, and an
 * up or cancel resets the label and ends any recording. The canceling flag is the only state
 * carried between events of one gesture, and each down resets it.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The chat's hold-to-talk button: a press starts a recording through its VoiceRecordListener,
 * lifting the finger ends it and sends it, and lifting it after sliding off the button ends it
 * without sending.
 */
public class ChatVoiceRecordView extends TextView {

    private static final String TEXT_IDLE = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private VoiceRecordListener recordListener;
    private boolean canceling;

    public ChatVoiceRecordView(Context context) {
        this(context, null);
    }

    public ChatVoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(TEXT_IDLE);
    }

    public void setRecordListener(VoiceRecordListener listener) {
        this.recordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener set, the view acts as a plain TextView.
        if (recordListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canceling = false;
                // The down is consumed even when the start is refused, so the rest of the gesture
                // still arrives here; the label changes only on a successful start.
                if (recordListener.tryStartRecord()) {
                    setPressed(true);
                    setText(TEXT_RECORDING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recordListener.isRecording()) {
                    // The flag is recomputed on every move, so sliding back inside re-arms
                    // sending. Coordinates are relative to the view: with a width of 200, x = -5
                    // or x = 210 counts as outside.
                    canceling = event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight();
                    setText(canceling ? TEXT_CANCEL : TEXT_RECORDING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                setText(TEXT_IDLE);
                if (recordListener.isRecording()) {
                    // A recording is sent only on a real lift inside the bounds; ACTION_CANCEL
                    // always finishes it without sending.
                    recordListener.finishRecording(event.getAction() == MotionEvent.ACTION_UP && !canceling);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

package com.zaltatro.fanxing.modul.mobilelive.cat.mode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.modul.mobilelive.cat.manager.CaptureManager;

/**
 * Capture mode: takes a picture with the camera; a new picture held by the page goes on to the
 * preview.
 */
public class CaptureModeContent extends ModeContent {

    private Bitmap lastCapture;

    public CaptureModeContent(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    @Override
    protected View onCreateView() {
        FrameLayout layout = new FrameLayout(activity);
        Button capture = new Button(activity);
        capture.setText("拍照");
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(MSG_OPEN_CAMERA, null);
            }
        });
        layout.addView(capture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera's picture is stored by the page when it comes back; a new one goes on to the
        // preview (back from the preview shows this mode again with the same picture)
        Bitmap capture = CaptureManager.getInstance().getCapture();
        if (capture != null && capture != lastCapture) {
            lastCapture = capture;
            sendMessage(MSG_PUSH_MODE, MODE_PREVIEW);
        }
    }
}

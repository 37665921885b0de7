/*
 * Shows the picture that CaptureManager holds, fitted and centred, under a button that asks the
 * page to switch to edit mode. The view is built once in onCreateView. onResume sets the image
 * each time the mode shows, so the current capture appears when the user comes back to this mode.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat.mode;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.modul.mobilelive.cat.manager.CaptureManager;

/**
 * Preview mode: shows the picture held by the page; the button goes on to editing it.
 */
public class PreviewModeContent extends ModeContent {

    private ImageView imageView;

    public PreviewModeContent(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    @Override
    protected View onCreateView() {
        FrameLayout layout = new FrameLayout(activity);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button next = new Button(activity);
        next.setText("编辑");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the page, through its callback, to switch to edit mode; the button does not
                // open edit mode itself.
                sendMessage(MSG_PUSH_MODE, MODE_EDIT);
            }
        });
        layout.addView(next, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The picture is read on every resume, not when the view is built, so the view shows
        // whatever CaptureManager holds now; a null capture leaves the image view empty.
        imageView.setImageBitmap(CaptureManager.getInstance().getCapture());
    }
}

package com.zaltatro.fanxing.modul.mobilelive.cat.mode;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.modul.mobilelive.cat.manager.CaptureManager;
import com.zaltatro.fanxing.modul.mobilelive.cat.widget.KucyCatFacePaintView;

/**
 * Edit mode: the picture held by the page, with KucyCatFacePaintView over it to paint or erase the
 * part that is kept (the view tints that part and draws it fitted to its top left, as the picture).
 */
public class EditModeContent extends ModeContent {

    private ImageView imageView;
    private KucyCatFacePaintView paintView;

    public EditModeContent(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    @Override
    protected View onCreateView() {
        FrameLayout layout = new FrameLayout(activity);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        paintView = new KucyCatFacePaintView(activity);
        paintView.setDrawEnabled(true);
        layout.addView(paintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        imageView.setImageBitmap(CaptureManager.getInstance().getCapture());
        paintView.setBitmaps(CaptureManager.getInstance().getCapture(), CaptureManager.getInstance().getCapture());
    }
}

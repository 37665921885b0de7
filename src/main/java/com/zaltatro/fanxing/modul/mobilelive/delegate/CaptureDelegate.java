package com.zaltatro.fanxing.modul.mobilelive.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.FaceDetectCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamController;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.PhotoResult;
import com.zaltatro.fanxing.util.FAStoragePathUtil;

/**
 * The camera panel of the apply page: its shutter takes a picture of the camera's preview, saves
 * it and hands the page the photo (122236); its camera button switches the camera (21, with the
 * statistics key), its close button leaves (122237).
 */
public class CaptureDelegate extends BaseDelegate implements View.OnClickListener {
    private final DoubleStreamController controller;
    private int captureType;
    private boolean capturing;

    public CaptureDelegate(Activity activity, Handler.Callback callback, DoubleStreamController controller) {
        super(activity, callback);
        this.controller = controller;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        view.findViewById(R.id.fx_cover_confirm_btn).setOnClickListener(this);
        view.findViewById(R.id.fa_live_cover_carmera).setOnClickListener(this);
        view.findViewById(R.id.fx_cover_cancel_btn).setOnClickListener(this);
    }

    /**
     * Shows the panel for the given kind of capture (3: the apply page's photos); as the cover
     * panels do, the page turns the beauty on 300 ms later (12227).
     */
    public void startCapture(int type) {
        captureType = type;
        setCoverVisible(true);
        sendMessage(obtainMessage(12227, 1, 300));
    }

    public void setCoverVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBeautyEnabled(boolean enabled) {
        controller.setBeautyEnabled(enabled);
    }

    /** The back key waits while a photo is being saved. */
    public boolean handleBack() {
        return capturing;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_cover_confirm_btn) {
            takePhoto();
        } else if (id == R.id.fa_live_cover_carmera) {
            sendMessage(obtainMessage(21, "fx_before_live_cover_shot_switch_camera_click"));
        } else if (id == R.id.fx_cover_cancel_btn) {
            sendMessage(obtainMessage(122237));
        }
    }

    private void takePhoto() {
        if (capturing) {
            return;
        }
        capturing = true;
        Statistics.onEvent(getContext(), FAStatisticsKey.fx_baoming_camera_click.getKey());
        controller.capture(new FaceDetectCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                // A picture without a face: no rect and no points.
                onFaceDetected(bitmap, null, null);
            }

            @Override
            public void onFaceDetected(Bitmap bitmap, Rect rect, Point[] points) {
                String path = FAStoragePathUtil.getStoragePath() + "apply_" + captureType + "_"
                        + System.currentTimeMillis() + ".jpg";
                String facePoints = CoverCaptureDelegate.buildFaceString(rect, points, bitmap.getWidth(), bitmap.getHeight());
                boolean saved = BitmapUtil.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, 90);
                capturing = false;
                if (saved && !isHostInvalid()) {
                    sendMessage(obtainMessage(122236, new PhotoResult(path, facePoints)));
                }
            }
        });
    }
}

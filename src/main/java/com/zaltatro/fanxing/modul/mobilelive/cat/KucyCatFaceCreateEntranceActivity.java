/*
 * Starts cat-face creation from either the camera or the gallery. Each entry clears the shared
 * CaptureManager image. The camera item asks for camera permission and then opens the page whose
 * PageInfoAnnotation id is 763697897, KucyCatFaceCreateActivity, which finds no image and starts
 * in capture mode. The gallery item opens the picker, stores the chosen bitmap as the shared
 * capture and opens that same page, which then starts in preview.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.core.common.picker.ImagePicker;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.modul.mobilelive.cat.manager.CaptureManager;
import com.zaltatro.fanxing.router.FARouterManager;

@PageInfoAnnotation(id = 763599722)
public class KucyCatFaceCreateEntranceActivity extends BaseUIActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_cat_face_create_entrance_activity);
        initViews();

        //每次进这个页面，清除缓存
        clearCapture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 16 is the picker started by openGallery, and result 17 is the picker's success
        // result; other results are passed on untouched.
        if (requestCode == 16 && resultCode == 17) {
            Bitmap bitmap = CaptureManager.getInstance().getBitmapFromResult(this, data);

            if (bitmap != null) {
                // The bitmap is stored before the creation page starts, because that page's
                // initModes reads it to pick its first mode.
                CaptureManager.getInstance().setCapture(bitmap);
                FARouterManager.getInstance().startActivity(this, 763697897);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        setupTitle();
        bindClickListener(R.id.fx_upload_from_camera_item, this);
        bindClickListener(R.id.fx_upload_from_photo_item, this);
    }

    private void setupTitle() {
        setTopBarEnabled(true);
        setTitle("创建猫脸形象");
    }

    //清除缓存
    private void clearCapture() {
        CaptureManager.getInstance().clear();
    }

    private void openGallery() {
        ImagePicker.pickImage(this, 16, false,
                false, true, TakingUserImageUtil.getImageOutput(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_upload_from_camera_item) {
            PermissionHelper.requestCameraPermission(KucyCatFaceCreateEntranceActivity.this, new PermissionAdapter.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Opened only after the permission is granted.
                    FARouterManager.getInstance().startActivity(KucyCatFaceCreateEntranceActivity.this, 763697897);
                }
            });
        } else if (id == R.id.fx_upload_from_photo_item) {
            openGallery();
        }
    }
}

/*
 * Runs the system camera capture for the image controller. It starts the capture intent with an
 * output file, copies whatever result comes back into its own result, and closes.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.compat.FileProviderCompat;
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMETakingImageUtil;

@PageInfoAnnotation(id = 877558287)
public class TMELandShowCameraActivity extends BaseUIActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri fileUri = TMETakingImageUtil.getTempImageUri(getActivity());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output Uri goes through FileProviderCompat before being given to the camera app.
        // With EXTRA_OUTPUT set, the photo is written to that location instead of being returned
        // in the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderCompat.toContentUri(getActivity(), fileUri));
        intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // resolveActivity checks that some app can handle the capture. Before launching, a
            // flag is stored in SpHelper; if no app can handle it, only a toast is shown.
            SpHelper.put(getActivity(), "TakingUserImageUtil_is_camera",  true);
            startActivityForResult(intent, 15);
        } else {
            FxToast.show(getActivity(), "当前设备不支持该操作", 0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are copied into this activity's result before it finishes, so
        // its caller receives the camera outcome unchanged.
        getActivity().setResult(resultCode,data);
        getActivity().finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Serves MediaService image requests. It asks for permission, then opens a photo-picking or camera
 * page for a result, and reports back through the stored ImageCallback. Both request methods write
 * the listener into one shared field. The notify methods are called from outside once a result
 * arrives, and they deliver it on the UI thread. A later request replaces the earlier listener, so
 * only the latest caller is notified.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland;

import android.app.Activity;
import android.content.res.Configuration;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks.PermissionCallback;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionConfigs;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMETakingImageUtil;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.MediaService;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.util.MainThreadUtils;

/**
 * 实现相机接口操作
 */
public class TMELandImageController implements MediaService {

    /**
     * Set by each request and read by both notify methods. While it is null, which is the case
     * before the first request, notifications are dropped.
     */
    private MediaService.ImageCallback listener = null;

    /**
     * 申请权限后从相册选取图片
     */
    @Override
    public void getImageInfo(final Activity activity, int targetWidth, int targetHeight, ImageCallback listener) {
        this.listener = listener;
        if (AdapterBase.isAppTypeOne()) {
           NetworkHelper.requestPermission(activity, new PermissionCallback() {
               @Override
               public void onGranted() {

               }

               @Override
               public void onDenied() {

               }
           });
        } else if (AdapterBase.isAppTypeZero()) {
            PermissionHelper.PermissionRequest request = PermissionHelper.with(activity).newRequest();
            request.setTip(NetworkHelper.buildPermissionTip(activity, PermissionConfigs.get(1).getPermissions()));
            // Each step is null-checked before the orientation is read. In landscape, the tip gets
            // a margin of 10 and a landscape layout.
            if (activity.getResources() != null && activity.getResources().getConfiguration() != null  && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                request.setMargin(10);
                request.setLandscape(true);
            }
            request.setCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    // The id is the one TMELandShowPhotoActivity carries in its page annotation,
                    // and 16 is the same request code that activity uses for its own picker.
                    FARouterManager.getInstance().startActivityForResult(activity, 822775668, 16);
                }

                @Override
                public void onDenied() {
                    // A denied permission is reported as a failure with a null result.
                    notifyImageFailed();
                }
            }).request();
        }
    }

    /**
     * 拍照获取图片，未选择时回调失败
     */
    @Override
    public void getImageInfoWithFlag(final Activity activity, int targetWidth, int targetHeight, boolean hasCrop, ImageCallback listener) {
        this.listener = listener;
        TMETakingImageUtil.showImagePicker(activity, false, new PermissionCallback() {
            @Override
            public void onGranted() {
                // 跳转到拍照页面
                FARouterManager.getInstance().startActivityForResult(activity, 877558287, 15);
            }

            @Override
            public void onDenied() {
                notifyImageFailed();
            }
        });
    }

    /**
     * Wraps the path, name and MIME type in a successful ImageResult. The listener field is read
     * again when the Runnable runs on the UI thread, so a request made in between receives this
     * result.
     */
    public void notifyImageReceived(String path, String name, String mimeType) {
        if (listener != null) {

            if (listener != null) {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageInfoReceived(true, new ImageResult(path, name, mimeType));
                    }
                });
            }

        }
    }

    public void notifyImageFailed() {
        if (listener != null) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onImageInfoReceived(false, null);
                }
            });
        }
    }
}

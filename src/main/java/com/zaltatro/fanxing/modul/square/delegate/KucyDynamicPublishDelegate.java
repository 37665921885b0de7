/*
 * Publishes a post from the edit activity. Text alone goes straight to the publish API. Attached
 * photos are first decoded, rotated to match their EXIF orientation and uploaded one at a time on
 * a background executor; their URLs and sizes are then sent as JSON together with the text. Shared
 * fields carry state across these asynchronous steps: the upload counters, the collected image
 * list, a request id reused on retry, and the last publish data and content used by the resend
 * prompt. A non-cancelable dialog shows per-photo progress and the final result; on success a
 * sticky published event is posted and the activity finishes after one second, while failures show
 * a toast or a resend prompt.
 */
package com.zaltatro.fanxing.modul.square.delegate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.thread.MainThreadExecutor;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config.KucyResourceConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.drafts.manager.DraftManager;
import com.zaltatro.fanxing.core.module.user.upload.ImageUploader;
import com.zaltatro.fanxing.core.widget.crop.CropImageManager;
import com.zaltatro.fanxing.core.widget.crop.ImageItem;
import com.zaltatro.fanxing.modul.dynamics.publish.entity.DynamicPublishData;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.square.event.DynamicPublishedEvent;
import com.zaltatro.fanxing.modul.square.ui.KucyDynamicEditActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 发布动态业务类
 */

public class KucyDynamicPublishDelegate {

    /**
     * These codes are compared only against noFileErrorCode in showUploadResult: a missing file
     * gets its own message and no resend prompt, and any other failure offers a resend.
     */
    private static int uploadErrorCode = 1000;//上传失败错误码
    private static int noFileErrorCode = 1001;//图片不存在
    private static int successCode = 0;//上传图片成功
    private ImageView resultImage;
    private ProgressBar progressBar;
    private TextView progressText;
    private Dialog progressDialog;
    /**
     * Filled in upload order by the photo callbacks and serialized by submitDynamic. It is cleared
     * at the start of each photo publish, so a retry does not append to the previous attempt's
     * list.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();
    /**
     * Also serves as the index of the next photo to load, so photos upload strictly one after
     * another.
     */
    private int uploadedCount;//已上传数量
    private int totalCount;//总数量
    /**
     * Generated once per fresh publish and kept across retries, so a resend of the same post sends
     * the same id.
     */
    private String requestId;
    private DynamicPublishData publishData;
    private String content;
    /**
     * Held weakly so the delegate does not keep the activity alive; getActivity turns a collected
     * or finishing activity into null.
     */
    private WeakReference<KucyDynamicEditActivity> activityRef;
    private View loadingView;

    public KucyDynamicPublishDelegate(KucyDynamicEditActivity activity) {
        activityRef = new WeakReference<>(activity);
        initDialog();
    }

    public void setLoadingView(View loadingView) {
        if (loadingView == null) {
            return;
        }
        // Keeps only the inner loading layout of the given view and starts it hidden; a null
        // argument leaves any earlier loading view in place.
        this.loadingView = loadingView.findViewById(R.id.fa_common_loading_layout);
        com.zaltatro.fanxing.modul.square.util.ViewVisibilityUtils.hide(new View[]{this.loadingView});
    }

    private void initDialog() {
        // Built once from the activity at construction; the dialog and its three views are reused
        // for every upload and result display.
        progressDialog = new Dialog(activityRef.get(), R.style.Fanxing_LiveRoom_Dialog);
        // Non-cancelable, so the user cannot dismiss it during an upload; only the code paths
        // below close it.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.fx_dynamic_photos_upload_dialog);
        resultImage = progressDialog.findViewById(R.id.fx_iv_upload_result);
        progressBar = progressDialog.findViewById(R.id.fx_pb_upload);
        progressText = progressDialog.findViewById(R.id.fx_tv_progress);
    }

    public KucyDynamicEditActivity getActivity() {
        KucyDynamicEditActivity activity = activityRef.get();
        // Returning null for a finishing activity lets callbacks that arrive after the screen
        // closes skip their UI work.
        return (activity == null || activity.isFinishing()) ? null : activity;
    }

    /**
     * With isRetry false a new request id is created; with isRetry true the previous one is
     * reused.
     */
    public void publish(DynamicPublishData publishData, final String content, boolean isRetry) {
        // Without a network this only shows a toast and returns before any state is changed.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            FxToast.show((Context) getActivity(), "网络似乎不太好哦", 0, 1);
            return;
        }
        if (!isRetry) {
            requestId = UUID.randomUUID().toString();
        }

        this.publishData = publishData;
        this.content = content;
        // The stored content stays raw, so a retry formats the original text again; empty or null
        // content is passed through unformatted.
        String contentStr = !TextUtils.isEmpty(content) ? DynamicEditUtils.formatContent(content)
                : content;
        if (publishData != null && publishData.getPhotos() != null && publishData.getPhotos().size() > 0) {
            uploadedCount = 0;
            // The total comes from getPhotoCount and is compared for equality with uploadedCount;
            // with 3 photos, submission happens when the third success moves uploadedCount from 2
            // to 3.
            totalCount = publishData.getPhotoCount();
            showProgress("上传中...");
            imageInfos.clear();
            uploadPhotos(contentStr, publishData.getPhotos());
        } else {
            // Text-only publishes send an empty images string.
            uploadDynamic("", contentStr, false);
        }
    }

    private void uploadDynamic(String images, final String content, final boolean fromPhotoUpload) {
        // The inline loading view is used only for text-only publishes, since photo publishes
        // already show the progress dialog.
        if (!fromPhotoUpload) {
            if (loadingView != null) {
                com.zaltatro.fanxing.modul.square.util.ViewVisibilityUtils.show(loadingView);
            }
        }
        KucyApi.publishDynamic(images, content, requestId,
                com.zaltatro.fanxing.modul.square.manager.SquareManager.getPublishExtra(), new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                // For photo publishes the dialog shows the success icon and showUploadResult
                // finishes the activity after its own one-second delay; text-only publishes toast
                // and finish here instead.
                if (fromPhotoUpload) {
                    showUploadResult(true, successCode);
                } else {
                    if (loadingView != null) {
                        com.zaltatro.fanxing.modul.square.util.ViewVisibilityUtils.hide(new View[]{loadingView});
                    }
                    FxToast.showMessage((Context) getActivity(), "发布成功", 1);
                    // The one-second delay keeps the toast visible before the activity closes; the
                    // sticky event stays available to subscribers that register later.
                    MainThreadExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            EventBus.getDefault().postSticky(new DynamicPublishedEvent(true));
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    }, 1000);
                }
                // The draft is cleared on both success branches, after the UI work is scheduled.
                DraftManager.clearDraft();
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (loadingView != null) {
                    com.zaltatro.fanxing.modul.square.util.ViewVisibilityUtils.hide(new View[]{loadingView});
                }
                // For code 112010 the server message is shown and the activity closes like a
                // success, though the draft is not cleared. Any other code shows the server
                // message, or a generic failure text when it is empty, and stays on screen without
                // a resend prompt.
                if (integer.intValue() == 112010) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    FxToast.showMessage((Context) getActivity(), (CharSequence) s, 1);
                    MainThreadExecutor.postDelayed(new Runnable() {
                        @Override public void run() {
                            EventBus.getDefault().postSticky(new DynamicPublishedEvent(true));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }, 1000);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    FxToast.showMessage((Context) getActivity(),
                            TextUtils.isEmpty(s) ? "发布失败,请稍后重试" : (CharSequence) s, 1);
                }
            }

            @Override
            public void onNetworkError() {
                if (loadingView != null) {
                    com.zaltatro.fanxing.modul.square.util.ViewVisibilityUtils.hide(new View[]{loadingView});
                }
                // Only network errors lead to the resend prompt from this callback.
                showRetryDialog("");
            }
        });
    }

    public void showRetryDialog(String msg) {
        // Checks only that the activity has not been collected, not whether it is finishing.
        if (activityRef != null && activityRef.get() != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String message = TextUtils.isEmpty(msg) ? "动态发布失败，是否要重新发送？" : msg;
            DialogUtils.showConfirmDialog((Context) activityRef.get(), "", message, "重新发送", "取消",
                    new AlertDialogHelper.ClickListener() {

                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                            // Resending calls publish with isRetry true and the stored data, so
                            // the request id is kept and all photos are uploaded again from the
                            // first.
                            publish(publishData, content, true);
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void uploadPhotos(final String content, final ArrayList<PhotoEntity> photos) {
        // An index past the last photo, a missing activity or an empty list ends the chain with an
        // upload failure result.
        if (getActivity() == null || photos == null || photos.size() <= 0
                || uploadedCount > photos.size() - 1) {
            showUploadResult(false, uploadErrorCode);
        } else {
            // Decoding and rotation run on TaskExecutor; UI changes go through showProgress and
            // showUploadResult, which move them to the main thread.
            TaskExecutor.execute(new Runnable() {
                public void run() {
                    final Bitmap bitmap = loadBitmap(photos.get(uploadedCount));
                    if (bitmap != null) {
                        ImageUploader.upload(getActivity(), bitmap, ImageUploader.uploadType,
                                new ImageUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String fileUrl) {
                                KucyDynamicEditActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                uploadedCount++;
                                showProgress(String.format(activity
                                                .getString(R.string.fx_dynamic_photo_upload_msg),
                                        uploadedCount, totalCount));
                                // The stored URL is the configured download base joined with the
                                // returned file path.
                                String img = KucyResourceConfig.getConfig().downloadUrl + fileUrl;
                                // Height and width come from the bitmap after decoding and
                                // rotation, not from the original file.
                                imageInfos.add(new ImageInfo(img, bitmap.getHeight(),
                                        bitmap.getWidth()));
                                // After the last photo the collected list is submitted; otherwise
                                // the next photo is uploaded by calling this method again.
                                if (uploadedCount == totalCount) {
                                    submitDynamic(content);
                                } else {
                                    uploadPhotos(content, photos);
                                }
                            }

                            @Override
                            public void onFailure(String filePath) {
                                // A failure stops the chain, so later photos are not uploaded, and
                                // the result display then offers a resend.
                                showUploadResult(false, uploadErrorCode);
                            }

                            @Override
                            public void onError(String filePath) {
                                showUploadResult(false, uploadErrorCode);
                            }
                        });
                    } else {
                        // A photo that cannot be decoded ends with noFileErrorCode, which shows
                        // its own message and no resend prompt.
                        showUploadResult(false, noFileErrorCode);
                    }
                }
            });
        }
    }


    /**
     * Prefers the crop item's own bitmap and falls back to decoding its file within 1024 by 1024,
     * then rotates by the file's EXIF orientation.
     */
    private Bitmap loadBitmap(PhotoEntity photoEntity) {
        ImageItem resultCropData = null;
        Bitmap bitmap = null;
        Bitmap temp = null;
        KucyDynamicEditActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        resultCropData = CropImageManager.getImageList(activity.getContentResolver(),
                Uri.fromFile(new File(photoEntity.getUri())), 1)
                .getImage(Uri.fromFile(new File(photoEntity.getUri())));
        if (resultCropData != null) {
            temp = resultCropData.getBitmap(true);
            if (temp == null) {
                temp = BitmapUtils.decodeFile(new File(resultCropData.getPath()), 1024, 1024);
            }
        }
        if (temp != null) {
            bitmap = rotateBitmap(getExifRotation(resultCropData.getPath()), temp);
        }
        // Returns the rotated bitmap, the unrotated one if rotation gave null, or null when no
        // source produced a bitmap.
        return bitmap != null ? bitmap : temp;
    }

    /**
     * Filtering is on for smoother scaling; an angle of 0 gives an identity matrix, and 90 turns
     * an 800 by 600 bitmap into 600 by 800.
     */
    public Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    /**
     * Maps EXIF orientation 3 to 180, 6 to 90 and 8 to 270 degrees; any other value, the default
     * of 1 for a missing tag, or an unreadable file gives 0.
     */
    public int getExifRotation(String imgPath) {
        int degree = 0;
        try {
            ExifInterface e = new ExifInterface(imgPath);
            int orientation = e.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    private void submitDynamic(final String content) {
        // The list is serialized in upload order, so the images stay in the same order as the
        // photos.
        String imgStr = JsonUtils.toJson(imageInfos);
        uploadDynamic(imgStr, content, true);
    }

    /**
     * Posted to the main thread because it is also called from upload callbacks; it shows the
     * dialog if hidden and keeps it open across photos.
     */
    private void showProgress(final String message) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                resultImage.setVisibility(View.GONE);
                progressText.setText(message);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * Skips all UI if the activity is gone. Otherwise it shows the result icon and text, then
     * after one second dismisses the dialog; success posts the event and finishes the activity,
     * while failures other than a missing file open the resend prompt.
     */
    private void showUploadResult(final boolean success, final int errorCode) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                resultImage.setVisibility(View.VISIBLE);
                if (success) {
                    resultImage.setImageResource(R.drawable.fx_dynamic_funfans_pic_success);
                    progressText.setText(getActivity()
                            .getString(R.string.fx_dynamic_photo_upload_success));
                } else {
                    resultImage.setImageResource(R.drawable.fx_dynamic_funfans_pic_fail);
                    progressText.setText(errorCode == noFileErrorCode ? getActivity()
                            .getString(R.string.fx_dynamic_photo_upload_fail_no_exist)
                            : getActivity().getString(R.string.fx_dynamic_photo_upload_fail));
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                resultImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (success) {
                            EventBus.getDefault().postSticky(new DynamicPublishedEvent(true));
                            if (getActivity() != null)
                                getActivity().finish();
                        } else {
                            if (errorCode != noFileErrorCode) {
                                showRetryDialog("");
                            }
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * One entry per uploaded photo, holding its full URL and the size of the bitmap that was
     * uploaded.
     */
    public class ImageInfo implements BaseEntity {

        public String image = "";
        public int height;
        public int width;

        public ImageInfo(String image, int height, int width) {
            this.image = image;
            this.height = height;
            this.width = width;
        }
    }
}

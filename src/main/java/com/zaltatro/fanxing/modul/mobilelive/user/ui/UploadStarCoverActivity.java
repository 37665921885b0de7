/*
 * Shows a cover image handed in by the launching intent and lets the user either upload and
 * publish it or leave to pick another one. onCreate builds the preview action, binds views and
 * then reads the intent, which loads coverBitmap and sets the tip and button texts. Confirm
 * uploads coverBitmap through FileUploader with this activity as listener. onUploadSuccess stores
 * the returned URL in coverPath and calls publishCover, whose callback closes the page with
 * RESULT_OK unless publishing failed. Cancel ends the page with result code 16 instead.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.modul.mobilelive.protocol.OptionalTagProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.virtualavatar.helper.VirtualAvatarHelper;

@PageInfoAnnotation(id = 391136912)
public class UploadStarCoverActivity extends BaseUIActivity implements View.OnClickListener, FileUploader.UploadListener {
    private static final String LOG_TAG = UploadStarCoverActivity.class.getSimpleName();
    private ImageView coverImage;
    private Bitmap coverBitmap;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView coverTipText;
    private String coverPath;
    private Dialog loadingDialog;
    /**
     * Read from the "cover_from_type" extra and attached to every statistics event on this page.
     */
    private int coverFromType;
    /**
     * True only when the "captureFromType" extra equals 2; publishCover uses it to choose the mode
     * id.
     */
    private boolean isCaptureFromType;
    private boolean isAbsStarLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_star_live_upload_cover_activity);
        enableTitleBar(true);
        setTitle("上传封面");

        // bindViews must run before parseIntent, because parseIntent writes to coverTipText,
        // cancelButton and coverImage.
        addPreviewAction();
        bindViews();
        parseIntent();
    }

    private void addPreviewAction() {
        TextView actionView = new TextView(this);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionView.setTextColor(getResources().getColor(R.color.fa_c_666666));
        actionView.setPadding(0, 0, 30, 0);
        actionView.setText("预览");
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickThrottle.canClick() is false, the same gate onClick
                // uses.
                if (!ClickThrottle.canClick()){
                    return;
                }
                StatisticsReporter.onEvent(getBaseContext(),"fx_star_live_cover_confirm_preview_btn_click",String.valueOf(coverFromType));
                // The copy keeps this page's action, data and extras, so the preview screen can
                // load the same image the same way.
                Intent intent = new Intent(getIntent());
                intent.setClass(getActivity(), StarCoverPreviewActivity.class);
                getActivity().startActivity(intent);
            }
        });
        setTopRightView(actionView);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (intent != null) {
            int type = intent.getIntExtra("captureFromType", 0);
            // Any other value, including the default 0, leaves isCaptureFromType false.
            if (type == 2) {
                isCaptureFromType = true;
            }
        }
        // Runs before coverFromType is read, so the image loads no matter which source type is
        // reported.
        loadCoverImage(intent.getExtras(), action);
        isAbsStarLive = intent.getBooleanExtra("open_live_is_absstar_live", false);
        if (isAbsStarLive) {
            coverTipText.setText(getResources().getString(R.string.fx_abs_star_live_upload_cover_tips));
        } else {
            coverTipText.setText(getResources().getString(R.string.fx_star_live_upload_cover_tips));
        }

        // The label says "retake" when cover capture is enabled in FxConfig or for an abs-star
        // live, and "reselect" otherwise.
        cancelButton.setText((FxConfig.isCoverCaptureEnabled() || isAbsStarLive) ? "重新拍摄" : "重新选择");

        // Defaults to 2 when the extra is absent.
        coverFromType = intent.getIntExtra("cover_from_type", 2);
        StatisticsReporter.onEvent(this, "fx_star_live_cover_confirm_page_show",String.valueOf(coverFromType));
    }

    private void bindViews() {
        coverImage = (ImageView) findViewById(R.id.fx_cover_image);
        confirmButton = (TextView) findViewById(R.id.fx_btn_confirm);
        cancelButton = (TextView) findViewById(R.id.fx_btn_cancel);
        coverTipText = (TextView) findViewById(R.id.fx_cover_content);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 调整封面图距离左右边距40dp
        int imageSize = DisplayUtils.getScreenWidth(UploadStarCoverActivity.this)
                - DisplayUtils.dp2px(this, 80.0F);
        // The image is made square at screen width minus 80dp. For example, on a 1080px wide
        // screen at density 3, 80dp is 240px, so the image is 840 by 840.
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        lp.width = imageSize;
        lp.height = imageSize;
        coverImage.setLayoutParams(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog is not left showing over a destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.canClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.fx_btn_confirm:
                ensureContentInitialized();
                StatisticsReporter.onEvent(this, "fx_star_live_cover_confirm_use_btn_click",String.valueOf(coverFromType));
                break;
            case R.id.fx_btn_cancel:          //重新拍摄封面
                StatisticsReporter.onEvent(this, "fx_star_live_cover_confirm_btn_click",String.valueOf(coverFromType));
                // The caller receives result code 16 with no data, unlike the RESULT_OK path in
                // publishCover.
                setResult(16);
                finish();
                break;
            default:
                break;
        }
    }

    private void ensureContentInitialized() {
        // Upload results come back to this activity through onUploadSuccess or onUploadFailure.
        new FileUploader(getActivity()).uploadBitmap("fxmobilecover", coverBitmap, 75, true, true,
                this, 391136912);
        // Both buttons stay disabled until one of those callbacks turns them back on.
        setButtonsEnabled(false);
    }

    private void setButtonsEnabled(boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
        if (cancelButton != null) {
            cancelButton.setEnabled(enabled);
        }
    }

    @Override
    public void onUploadSuccess(String url, String imageUrl, long picId) {
        // Callbacks that arrive after the page has begun finishing are ignored.
        if (isFinishing()) return;

        setButtonsEnabled(true);
        Logger.debugFormat(LOG_TAG, "开播照上传成功, path = %s, size = %s", new Object[]{imageUrl, picId});
        // coverPath is set here, before publishCover sends it, and later becomes the result Uri.
        coverPath = imageUrl;
        publishCover();
    }

    private void publishCover() {
        toggleLoading(true);
        // Starts from the cached live mode. That value is replaced only when the user is not
        // login-signed and the image came from capture type 2.
        int coverId = MobileLiveStaticCache.getLiveMode();
        boolean loginSign = MobileLiveStaticCache.isLoginSign();
        if (!loginSign && isCaptureFromType) {
            if (VirtualAvatarHelper.isEnabled()) {
                coverId = AppConstants.getVirtualLiveMode();
            } else {
                coverId = 0;
            }
        }
        // Negative ids are clamped. For example, a cached mode of -1, login-signed, gives 0.
        coverId = coverId < 0 ? 0 : coverId;
        OptionalTagProtocol.request(coverPath, coverId, new NetworkCallbacks.RequestCallback2() {
            // This flag belongs to this callback object, so each publish attempt starts with it
            // false and onFinish can tell how that attempt ended.
            private boolean publishFailed;

            @Override
            public void onSuccess(String response) {
                if (isFinishing()) return;

                BeginLiveEntity entity = MobileLiveStaticCache.getBeginLiveEntity();
                if (entity != null) {
                    // Updates the cached begin-live entity so later readers of
                    // MobileLiveStaticCache see the new cover path.
                    entity.imgPath = coverPath;
                }
            }

            @Override
            public void onFail(Integer errorCode, String error) {
                // The flag is set before the finishing check, so onFinish still sees the failure.
                publishFailed = true;
                if (isFinishing()) return;

                Logger.debugFormat(LOG_TAG, "封面发布失败, errorCode = %s, errorMsg = %s", new Object[]{errorCode,
                        error});
                FxToast.show((Context) UploadStarCoverActivity.this, "封面发布失败，请重试", Toast.LENGTH_LONG);
            }

            @Override
            public void onNetworkError() {
                // Routes a network error through onFail, so it also sets publishFailed and keeps
                // the page open.
                onFail(600001, "当前没有网络,请检查网络设置");
            }

            // onFinish runs after both success and failure. After a success the page closes with
            // RESULT_OK; after a failure it stays open so the user can retry.
            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) return;

                toggleLoading(false);
                if (publishFailed) return;

                Intent data = new Intent();
                if(!TextUtils.isEmpty(coverPath)) {
                    data.setData(Uri.parse(coverPath));//只有当封面不为空时才返回封面的信息
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onUploadFailure(Integer error, String response) {
        if (isFinishing()) return;

        // Only the buttons are re-enabled, so the user can press confirm again to retry the same
        // bitmap.
        setButtonsEnabled(true);
        Logger.debugFormat(LOG_TAG, "开播照上传失败, errorCode = %s, errorMsg = %s", new Object[]{error,
                response});
        FxToast.show((Context) this, "封面上传失败，请重试", Toast.LENGTH_LONG);
    }

    private void toggleLoading(boolean show) {
        if (show) {
            // The dialog is built on first use and reused afterwards. It is cancelable, so the
            // user can close it while the request is still running.
            if (loadingDialog == null) {
                loadingDialog = new DialogBuilder(getActivity(), 391136912).setMessage("加载中...")
                        .setCancelable(true).build();
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 根据intent的extra初始化开播照
     */
    private void loadCoverImage(Bundle extra, String action) {
        // The "inline-data" action means the bitmap comes directly in the "data" extra rather than
        // from a Uri.
        if (!TextUtils.isEmpty(action) && "inline-data".equals(action)) {
            if (extra != null) {
                coverBitmap = (Bitmap) extra.get("data");
            }
        } else {
            // Any other action string is itself the image Uri; without one the intent's data Uri is
            // used. A failed decode is only logged and leaves coverBitmap null.
            Uri selectedImageUri = TextUtils.isEmpty(action) ? getIntent().getData() : Uri.parse(action);
            try {
                coverBitmap = MediaStore.Images.Media.getBitmap(getActivity()
                        .getContentResolver(), selectedImageUri);
            } catch (Exception e) {
                Logger.debug(e.getMessage());
            }
        }

        // If no bitmap was obtained, the image view keeps its layout default.
        if (coverBitmap != null) {
            coverImage.setImageBitmap(coverBitmap);
        }
    }
}

/*
 * Builds and shows a share dialog for a user profile page and carries out the chosen share.
 * showShareDialog computes the share link, then on first use inflates the dialog, adds one grid
 * item per template from CaptureShareTemplatesWrapper and binds a share card with QR code,
 * nickname, avatar and room id. A tap on an item goes through dispatchShare: one type shares only
 * the link, one saves a snapshot of the card to the album, and the rest show a loading dialog and
 * continue in shareWithCapture. That step either uses the avatar URL or captures the card to a
 * file before finishShare hands a Bundle to the template. finishShare sets waitingShareResult,
 * which onEventMainThread reads to report the outcome of the next ShareEvent.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionCallback;
import com.zaltatro.fanxing.allinone.base.famultitask.scheduler.TaskScheduler;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.qrcode.QrCodeUtils;
import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.share.ShareItemProvider;
import com.zaltatro.fanxing.allinone.common.user.entity.UserProfileEntity;
import com.zaltatro.fanxing.allinone.common.utils.BitmapFileUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.capture.CaptureShareTemplatesWrapper;
import com.zaltatro.fanxing.allinone.watch.capture.ScreenCapture;
import com.zaltatro.fanxing.allinone.watch.capture.entity.CaptureResult;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBundleBuilder;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ShareBitmapLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.share.ShareUrlHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveroomShareEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShareStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ShareLayoutUserInfoVIew;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 个人主页分享相关逻辑的代理类
 */
public class UserInfoShareDelegate extends BaseActivityPresenter {

    /**
     * 头像
     */
    private String avatarUrl = "";
    private View shareView;
    private Dialog shareDialog;
    private Dialog loadingDialog = null;
    // 截屏的结果
    private CaptureResult captureResult;
    // 分享模板集合
    private List<ShareItem> shareTemplates;
    private ShareItemProvider shareTemplatesWrapper;
    // 分享链接
    private String shareLink = null;
    // 生成的二维码网址
    private String qrCodeContent = null;

    // 是否处于等待分享返回的状态
    private boolean waitingShareResult = false;
    /**
     * Selects the page code in every ShareStatisticsHelper call: 2 for the user's own page, 3
     * otherwise.
     */
    private boolean isMyself;//是否为自己
    private UserProfileEntity userInfo;

    public UserInfoShareDelegate(FragmentActivity host) {
        super(host);
        // 分享模板封装器
        if (shareTemplatesWrapper == null) {
            shareTemplatesWrapper = new CaptureShareTemplatesWrapper(host);
        }
    }

    /**
     * Shows nothing for a null profile. shareLink is recomputed on every call, but the dialog, its
     * items and the bound card are built only on the first call and reused afterwards.
     */
    public void showShareDialog(boolean isMyself, UserProfileEntity userInfo) {
        this.isMyself = isMyself;
        this.userInfo = userInfo;
        if (userInfo == null) {
            return;
        }
        // The link and the QR code content are the same URL, built from the profile's kugou id.
        shareLink = qrCodeContent = ShareUrlHelper.getUserShareUrl(userInfo.getKugouId());

        if (shareDialog == null) {
            shareView = LayoutInflater.from(activity).inflate(
                    R.layout.fa_user_info_share_dialog, null, false);
            ShareLayoutUserInfoVIew shareLiveRoomView = (ShareLayoutUserInfoVIew)
                    shareView.findViewById(R.id.fx_save_layout);

            shareDialog = new Dialog(getContext(), R.style.fa_Fanxing_LiveRoom_Dialog);
            shareDialog.setContentView(shareView);

            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);

            GridLayout gridLayout = (GridLayout) shareView.findViewById(R.id.fx_gridlayout);
            // Each share item is 65dp wide, with its horizontal margins set to zero in
            // addShareItem.
            int itemWidth = DisplayUtils.dip2px(activity, 65.0F);

            if (shareTemplatesWrapper != null) {
                shareTemplates = shareTemplatesWrapper.getShareItems();
                for (int i = 0; i < shareTemplates.size(); i++) {
                    final ShareItem shareTemplate = shareTemplates.get(i);
                    addShareItem(gridLayout, i, itemWidth, shareTemplate);
                }
            }
            boolean isVsinger = false;
            SingerInfoEntity singerInfo = null;
            // The singer avatar is used only when singerId is positive and the avatar is
            // non-empty; its {size} placeholder becomes 480. Otherwise the code below sizes the
            // user logo to 640x640 and normalizes it.
            if (userInfo.getSingerInfo() != null) {
                if (userInfo.getSingerInfo().singerId > 0) {
                    singerInfo = userInfo.getSingerInfo();
                    isVsinger = singerInfo != null && singerInfo.singerId > 0;
                    if (isVsinger && !TextUtils.isEmpty(singerInfo.avatar)) {
                        avatarUrl = singerInfo.avatar.replace("{size}", "480");
                    }
                }
            }

            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = ImageUrlUtils.normalizeUrl(ImageUrlHelper.getSizedUrl(
                        userInfo.getUserLogo(), "640x640"));
            }

            // The QR code is rendered 80dp square.
            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(qrCodeContent,
                    DisplayUtils.dip2px(activity, 80.0F),
                    DisplayUtils.dip2px(activity, 80.0F));
            LiveroomShareEntity entity = new LiveroomShareEntity();
            entity.QRCodeBitmap = qrCodeBitmap;
            entity.liveState = userInfo == null ? 0 :
                    userInfo.getStatus();
            entity.nickName = userInfo.getNickName();
            entity.isVsinger = isVsinger;
            entity.singerInfo = singerInfo;
            // Prefers the short room id when positive.
            entity.roomId = userInfo.getShortRoomId() > 0 ? userInfo.getShortRoomId() : userInfo.getRoomId();
            entity.kugouId = userInfo.getKugouId();
            shareLiveRoomView.bindData(entity, new ShareBitmapLoader(avatarUrl));
        }
        shareDialog.show();
        ShareStatisticsHelper.onDialogShow(getContext(), isMyself ? 2 : 3, this.userInfo.getRoomId());
    }

    private void addShareItem(GridLayout gridLayout, int index, int itemWidth, final ShareItem shareTemplate) {
        View shareItem = activity.getLayoutInflater().inflate(
                R.layout.fa_mobile_liveroom_common_share_item_layout, gridLayout, false);
        shareItem.setTag(shareTemplate.getType());
        shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.canClick()) {
                    return;
                }
                reportShareClick(shareTemplate);
                dispatchShare(shareTemplate);
            }
        });
        ImageView shareIcon = (ImageView) shareItem.findViewById(R.id.fa_share_icon);
        TextView shareText = (TextView) shareItem.findViewById(R.id.fa_share_text);
        shareIcon.setImageResource(shareTemplate.getIconRes());
        shareText.setText(shareTemplate.getTitle());

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.rightMargin = 0;
        gridLayout.addView(shareItem, index, params);
    }

    private void reportShareClick(ShareItem shareTemplate) {
        ShareStatisticsHelper.onShareClick(activity, isMyself ? 2 : 3, shareTemplate.getType(), userInfo.getRoomId());
    }

    /**
     * 分发分享按钮点击事件
     */
    private void dispatchShare(final ShareItem shareTemplate) {
        Logger.debug("Share", "分享第一步");
        // Type 10 shares only the link, with no title or image, and shows no loading dialog. Type
        // 14 snapshots the card and saves it to the album instead of sharing. Every other type
        // shows loading. The delayed hide closes the dialog after 5000 ms even if no ShareEvent
        // arrives, since the capture path can end without sharing anything.
        if (shareTemplate.getType() == 10) {
            finishShare(shareTemplate, ShareBundleBuilder.create().setUrl(getShareLink()).build());
            UserInfoStaticsUtil.reportShare(shareTemplate.getType());
            return;
        }
        if (shareTemplate.getType() == 14) {
            saveImageToAlbum(getShareLayout());
            UserInfoStaticsUtil.reportShare(shareTemplate.getType());
            return;
        } else {
            showLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 5000);
            shareWithCapture(shareTemplate, (Bitmap) null);
        }
    }

    /**
     * 构建分享内容，需要图片时先截取分享控件
     */
    private void shareWithCapture(ShareItem shareTemplate, Bitmap bitmap) {
        Logger.debug("Share", "分享第二步");
        if (isHostInvalid()) {
            return;
        }
        ShareBundleBuilder shareEntityBuilder = ShareBundleBuilder.create();
        shareEntityBuilder.setTitle(userInfo.getNickName() + "的个人主页")
                .setContent("快来围观我的主页").setUrl(getShareLink());
        // Type 2 gets the avatar as an image URL and shares at once; every other type captures the
        // card first. If the card has no size yet, captureView returns null and nothing is shared;
        // the loading dialog then closes through its 5-second timer or a ShareEvent.
        if (shareTemplate.getType() != 2) {
            Bitmap shareBitmap = captureView(getShareLayout());
            if (shareBitmap != null) {
                // The save reports back through a callback, and onCaptureDone moves the rest of
                // the flow onto the main thread before it touches the builder and the template.
                ScreenCapture.saveBitmap(shareBitmap,
                        (isSuccess, path) -> onCaptureDone(shareBitmap, shareEntityBuilder, shareTemplate, isSuccess, path));
            }
        } else {
            shareEntityBuilder.setImageUrl(ImageUrlUtils.getShareImageUrl(activity, avatarUrl));
            finishShare(shareTemplate, shareEntityBuilder.build());
        }
    }

    /**
     * 截屏完成后切到主线程继续分享流程
     */
    private void onCaptureDone(final Bitmap shareBitmap,
                               final ShareBundleBuilder shareEntityBuilder,
                               final ShareItem shareTemplate, final Boolean isSuccess,
                               final String captureImagePath) {
        TaskScheduler.runOnMainThread(
                () -> saveCaptureResult(isSuccess, shareBitmap, captureImagePath, shareEntityBuilder, shareTemplate));
    }

    /**
     * 缓存截屏结果，并继续分享流程
     */
    private void saveCaptureResult(final Boolean isSuccess, final Bitmap shareBitmap, final String captureImagePath,
                                   final ShareBundleBuilder shareEntityBuilder,
                                   final ShareItem shareTemplate) {
        // A failed save ends the flow without sharing. On success, the Bundle carries share type 2
        // with both the saved file path and the bitmap.
        if (isSuccess) {
            captureResult = new CaptureResult(shareBitmap, captureImagePath);
            shareEntityBuilder.setShareType(2);
            shareEntityBuilder.setImagePath(captureResult.path);
            shareEntityBuilder.setBitmap(captureResult.bitmap);
            finishShare(shareTemplate, shareEntityBuilder.build());
        }
    }

    /**
     * 交给分享模板执行分享
     */
    private void finishShare(final ShareItem template, Bundle shareResult) {
        Logger.debug("Share", "分享第三步");
        template.share(shareResult);
        // Set after the hand-off, so that the next ShareEvent is treated as this share's result
        // and reported to statistics.
        waitingShareResult = true;
        FxToast.showShareTip(getContext());
    }


    /**
     * 保存图片到相册
     */
    private void saveImageToAlbum(View shareView) {
        // The card is drawn before the permission request, so the saved image is the card as it
        // looked at tap time. A null or recycled bitmap ends quietly. When permission is granted,
        // the image is written as a JPEG at quality 100 and the gallery is notified; a failed
        // write shows no message.
        final Bitmap bitmap = captureView(shareView);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        PermissionHelper.requestStoragePermission(getContext(), new PermissionCallback() {
            @Override
            public void onGranted() {
                String path = createSavePath();
                if (BitmapFileUtils.saveBitmap(bitmap, path,
                        Bitmap.CompressFormat.JPEG, 100)) {
                    BitmapFileUtils.notifyGallery(activity, path);
                    FxToast.showMessage(activity, "成功保存到相册");
                }
            }

            @Override
            public void onDenied() {
                FxToast.showMessage(activity, "保存失败");
            }
        });
    }


    private Bitmap captureView(View shareView) {
        // Returns null for a missing or not-yet-laid-out view. The bitmap matches the view's pixel
        // size at 4 bytes per pixel: for example, a 600x900 card takes 600*900*4 = 2,160,000
        // bytes.
        if (shareView == null || shareView.getWidth() <= 0 || shareView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(shareView.getWidth(),
                shareView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shareView.draw(canvas);
        return bitmap;
    }

    /**
     * @return 获取分享控件
     */
    private View getShareLayout() {
        // Null until showShareDialog has inflated shareView; captureView treats a null layout as
        // nothing to capture.
        View layout = null;
        if (shareView != null) {
            layout = shareView.findViewById(R.id.fx_save_layout);
        }
        return layout;
    }

    /**
     * 创建保存到相册的路径
     */
    private String createSavePath() {
        // Falls back to FanxingConfig.userImageDir when the album path is empty. If the path is an
        // existing file, its parent directory is used instead. A trailing separator is added when
        // missing, then a file name made of the local date and time to the second, ending in .jpg.
        String defaultPath = DisplayUtils.getAlbumPath(activity);
        String rootPath = TextUtils.isEmpty(defaultPath) ? FanxingConfig.userImageDir : defaultPath;
        File dir = new File(rootPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.isFile() && dir.getParent() != null) {
            dir = new File(dir.getParent());
        }
        String saveImagePath = dir.getPath();
        if (!saveImagePath.endsWith("/")) {
            saveImagePath += "/";
        }
        saveImagePath = saveImagePath + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date()) + ".jpg";
        return saveImagePath;
    }


    /**
     * 显示分享loading
     */
    private void showLoading() {
        // A hidden existing dialog is shown again; otherwise a new one is built with auto-show
        // set, and it replaces the field.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            return;
        }
        loadingDialog = new LoadingDialogBuilder(activity, 0)
                .setMessage(R.string.fa_liveroom_share_loading)
                .setCancelable(true)
                .setAutoShow(true)
                .create();
    }

    /**
     * 隐藏分享loading
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * @return 获取分享链接
     */
    private String getShareLink() {
        return shareLink;
    }

    /**
     * 收到分享完成事件
     */
    public void onEventMainThread(ShareEvent event) {
        // Every non-null event is marked canceled, even before the wrapper check. The loading
        // dialog is then hidden. Status 0 is reported as success with the event's share type and
        // any other status as failure, but only while waitingShareResult is set. The flag is then
        // cleared, so later events are not reported again.
        if (event == null) {
            return;
        }
        event.canceled = true;
        if (shareTemplatesWrapper == null) {
            return;
        }
        hideLoading();

        // 根据分享结果类型，做操作
        if (waitingShareResult) {
            if (event.status == 0) {
                ShareStatisticsHelper.onShareSuccess(activity, isMyself ? 2 : 3, event.type, userInfo.getRoomId());
                UserInfoStaticsUtil.reportShare(event.type);
            } else {
                ShareStatisticsHelper.onShareFail(activity, isMyself ? 2 : 3, event.type, userInfo.getRoomId());
            }
        }

        if (waitingShareResult) {
            waitingShareResult = false;
        }
    }


    @Override
    public void onDestroy() {
        // Dismisses whichever dialogs are showing and releases each template, then clears the
        // list. An exception is printed and skips the remaining steps instead of propagating out
        // of onDestroy.
        super.onDestroy();
        try {
            if (shareDialog != null) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            if (shareTemplates != null) {
                for (ShareItem share : shareTemplates) {
                    share.release();
                }
                shareTemplates.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

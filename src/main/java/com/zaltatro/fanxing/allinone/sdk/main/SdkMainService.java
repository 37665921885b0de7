/*
 * Declares the services the main SDK module offers to the rest of the app. It has factories for UI
 * pieces such as the emoticon panel, web dialog, label dialog delegate and toast, and actions such
 * as login, recharge, reporting and opening a room or mini program. Permission checks report
 * through PermissionCallback, or through LocationPermissionCallback for location. Media picking
 * reports through MaterialPickCallback with SimpleMaterialItem results. Picture helpers return an
 * EXIF orientation or a SimpleExifPictureInfo, whose isValid needs a positive width and height. A
 * few plain queries expose live-room state, such as the current room id and whether the user is on
 * mic.
 */
package com.zaltatro.fanxing.allinone.sdk.main;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks.PermissionCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.callback.SdkCallback;
import com.zaltatro.fanxing.allinone.sdk.callback.ImageSaveCallback;
import com.zaltatro.fanxing.allinone.sdk.callback.ToastCallback;
import com.zaltatro.fanxing.allinone.sdk.delegate.SdkPageCallback;
import com.zaltatro.fanxing.allinone.sdk.main.album.MaterialPickCallback;
import com.zaltatro.fanxing.allinone.sdk.main.album.entity.MediaEntity;
import com.zaltatro.fanxing.allinone.sdk.main.album.entity.SimpleExifPictureInfo;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.EmoticonLayout;
import com.zaltatro.fanxing.allinone.sdk.main.information.delegate.ILabelDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomMarker;

import java.util.List;

/**
 * Extends SdkCallback, so an implementation must also provide every SdkCallback member.
 */
public interface SdkMainService extends SdkCallback {

    /**
     * 创建emoji布局对象
     */
    EmoticonLayout createEmoticonPanel(Context context);

    /**
     * 创建图片上传帮助类
     */
    ImageSaveCallback createPhotoUploadHelper(Context context);

    /**
     * 创建批量搜歌及红包助手
     */
    RoomMarker createBatchSearchSongAndRedPackageHelper();

    /**
     * 显示表情vip弹窗
     */
    void showEmoticonVipDialog(Context context);

    void recharge(Activity activity, boolean isFull, long fromSource);

    /**
     * 开始登录
     */
    void startLogin(Activity activity, int requestCode);

    /**
     * Like doMPImStateRequest and doOpenMPOrEnterRoomAction, this takes a plain Runnable as its
     * hook instead of a typed callback, so no result value can come back through it.
     */
    void doMPRefuseRequest(Context context, long userId, int type, Runnable callback);

    void doEnterRoomForMatchGame(Context context, int gameType, String id);

    void doMPImStateRequest(Context context, List<Long> userIds, List<Object> params, Runnable callback);

    boolean isBeginLive();

    long getCurrentRoomId();

    /**
     * 如果当前正在上麦，返回true，否者false
     */
    boolean isOnMicInPartyRoom();

    /**
     * 打开小程序/直播间Action
     */
    void doOpenMPOrEnterRoomAction(Context context, String appId, int type, int action, String logoUrl, long
            userId, String invite, Runnable callback);

    /**
     * Returns styled SpannableString text tied to the given TextView, while replaceVipEmoticon
     * takes the same context, number-format flag and source text but returns a plain String.
     */
    SpannableString getTransformText(Context context, boolean formatBigNumber, TextView textView, String source);

    String replaceVipEmoticon(Context context, boolean formatBigNumber, String source);

    /**
     * 校验文件IO操作权限
     */
    void checkStoragePermission(Activity activity, PermissionCallback callback);

    /**
     * 跳转消息中心
     */
    void showMessageCenter(Context context);

    SdkPageCallback createC2cGiftStore(Activity activity, int p1);

    /**
     * common use of dialog with common-web url
     */
    WebDialog createCommonWebViewDialog(Activity activity, boolean needFullScreen, boolean needUseActActivity);

    /**
     * 举报页
     */
    void showReportActivity(Activity activity, long fromUserId, long link, int type);

    /**
     * 浏览媒体文件
     */
    void startImMediaBrowseActivity(Context context, List<MediaEntity> list, int pos);

    /**
     * 获取图片exif方向
     */
    int getExifOrientation(String path);

    /**
     * 获取文件最简单的图片信息
     */
    SimpleExifPictureInfo getExtPictureInfo(String path);

    /**
     * 选择图片
     */
    void chooseImageMaterial(Context context, boolean fullScreen, MaterialPickCallback materialPickCallback);

    /**
     * Video counterpart of chooseImageMaterial; the picked items come back through the same
     * MaterialPickCallback.
     */
    void chooseVideoMaterial(Context context, boolean fullScreen, MaterialPickCallback materialPickCallback);

    ILabelDialogDelegate createLabelDialogDelegate(Activity activity);

    /**
     * By parameter name, positiveTxt pairs with positiveRunnable and negativeTxt with
     * negativeRunnable; cancelable is passed separately from both buttons.
     */
    void showNormalDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveTxt,
                          CharSequence negativeTxt, boolean cancelable, Runnable positiveRunnable, Runnable negativeRunnable);

    ToastCallback createFxToast();

    /**
     * 申请权限
     */
    void requestPermissions(Activity activity, int requestCode, String hint, PermissionCallback callback, String... permissions);

    /**
     * 申请定位权限
     */
    void requestLocationPermission(Activity activity, LocationPermissionCallback callback);

    /**
     * 当在桌面悬浮窗播放时返回true
     */
    boolean isRunningFloatService();

    /**
     * 返回歌曲推荐无数据时的drawable
     */
    int getSongRecommendNoDataDrawable();

    /**
     * 拒绝小程序邀请
     */
    void miniProgramRefuseInvite(Activity activity, long userId, int appId, RequestCallback<Boolean> callback);
}

/*
 * Implements SdkMainService mostly by forwarding to host-app helpers, dialogs, protocols and
 * activities, so modules that hold only the interface can reach these features. registerSdk builds
 * an instance and registers it in SdkRegistry under SdkMainService.class. The methods with logic
 * of their own adapt callbacks. Permission results and dialog buttons are forwarded with null
 * checks, and picked media are copied from MaterialItem into SimpleMaterialItem by
 * convertMaterialItem. Mini-program invitation calls turn protocol results into a runnable, a
 * toast or an updated list. The class has no fields, so calls share no state.
 */
package com.zaltatro.fanxing.allinone.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.sdk.callback.ImageSaveCallback;
import com.zaltatro.fanxing.allinone.sdk.callback.ToastCallback;
import com.zaltatro.fanxing.allinone.sdk.delegate.SdkPageCallback;
import com.zaltatro.fanxing.allinone.sdk.main.LocationPermissionCallback;
import com.zaltatro.fanxing.allinone.sdk.main.SdkMainService;
import com.zaltatro.fanxing.allinone.sdk.main.album.MaterialPickCallback;
import com.zaltatro.fanxing.allinone.sdk.main.album.entity.MediaEntity;
import com.zaltatro.fanxing.allinone.sdk.main.album.entity.SimpleExifPictureInfo;
import com.zaltatro.fanxing.allinone.sdk.main.album.entity.SimpleMaterialItem;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.EmoticonLayout;
import com.zaltatro.fanxing.allinone.sdk.main.information.delegate.ILabelDialogDelegate;
import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.gift.C2cGiftStore;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomMarker;
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPInviteStateInfoEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.InvitationStatusProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.RejectInvitationProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicRoleEnum;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.modul.friend.dynamics.select.MaterialSelectHelper;
import com.zaltatro.fanxing.modul.friend.dynamics.select.callback.MaterialSelectCallback;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.ExifPictureInfo;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.utils.ExifUtils;
import com.zaltatro.fanxing.modul.friend.im.MediaBrowserActivity;
import com.zaltatro.fanxing.modul.information.action.LabelDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SdkMainImpl implements SdkMainService {
    /**
     * Each call registers a newly created instance.
     */
    public static void registerSdk() {
        SdkRegistry.register(SdkMainService.class, new SdkMainImpl());
    }

    @Override
    public WebDialog createCommonWebViewDialog(Activity activity, boolean z, boolean z2) {
        return BrowserDialog.create(activity, z, z2);
    }

    @Override
    public SdkPageCallback createC2cGiftStore(Activity activity, int i) {
        return new C2cGiftStore(activity, i);
    }

    @Override
    public long getCurrentRoomId() {
        return RoomStateHelper.getOnlineCount();
    }

    @Override
    public void showEmoticonVipDialog(Context context) {
        DialogUtils.showEmoticonVipDialog(context);
    }

    @Override
    public void showReportActivity(Activity activity, long j, long j2, int i) {
        FanxingAppFacade.startReportActivity(activity, j2, i);
    }

    @Override
    public RoomMarker createBatchSearchSongAndRedPackageHelper() {
        return AdapterFacade.getInstance().getLiveRoomAdapter();
    }

    @Override
    public EmoticonLayout createEmoticonPanel(Context context) {
        return (EmoticonLayout) LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.emoticon_panel, null, false);
    }

    @Override
    public SpannableString getTransformText(Context context, boolean z, TextView textView, String str) {
        return EmojiHelper.getTransformText(context, z, textView, str);
    }

    @Override
    public String replaceVipEmoticon(Context context, boolean z, String str) {
        return EmojiHelper.replaceVipEmoticon(context, z, str);
    }

    @Override
    public void showMessageCenter(Context context) {
        FanxingAppFacade.startMessageCenter(context);
    }

    @Override
    public void requestLocationPermission(Activity activity, final LocationPermissionCallback locationPermissionCallback) {
        if (activity == null) {
            return;
        }
        NetworkHelper.requestLocationPermission(activity, new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
                if (locationPermissionCallback != null) {
                    locationPermissionCallback.onPermissionGranted();
                }
            }

            @Override
            public void onDenied() {
                if (locationPermissionCallback != null) {
                    locationPermissionCallback.onPermissionDenied();
                }
            }
        });
    }

    @Override
    public void requestPermissions(Activity activity, int i, String str, PermissionCallbacks.PermissionCallback permissionCallback, String... strArr) {
        if (activity == null) {
            return;
        }
        NetworkHelper.requestPermissions(activity, activity.getString(i), str, permissionCallback, strArr);
    }

    @Override
    public boolean isBeginLive() {
        return !MobileLiveStaticCache.isLiveStopped();
    }

    @Override
    public void showNormalDialog(Context context, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, boolean z, final Runnable runnable, final Runnable runnable2) {
        DialogUtils.showNormalDialog(context, charSequence, charSequence2, charSequence3, charSequence4, z, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                if (runnable2 != null) {
                    runnable2.run();
                }
            }

            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public boolean isOnMicInPartyRoom() {
        return PartyRoomState.getMicRole() != MicRoleEnum.MIC_AUDIENCE.value();
    }

    @Override
    public void checkStoragePermission(Activity activity, final PermissionCallbacks.PermissionCallback permissionCallback) {
        if (activity == null) {
            return;
        }
        NetworkHelper.requestStoragePermission(activity, new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onDenied() {
                if (permissionCallback != null) {
                    permissionCallback.onDenied();
                }
            }

            @Override
            public void onGranted() {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            }
        });
    }

    @Override
    public void chooseImageMaterial(Context context, boolean z, final MaterialPickCallback materialPickCallback) {
        MaterialSelectHelper.chooseMaterial(context, MimeType.ofImage(), z, new MaterialSelectCallback() {
            @Override
            public void onSelected(List<MaterialItem> list, Context context2, Bundle bundle) {
                ArrayList arrayList = new ArrayList();
                for (MaterialItem materialItem : list) {
                    arrayList.add(SdkMainImpl.this.convertMaterialItem(materialItem));
                }
                if (materialPickCallback != null) {
                    materialPickCallback.onMaterialsChosen(arrayList, context2, bundle);
                }
            }

            @Override
            public void onCancel() {
                if (materialPickCallback != null) {
                    materialPickCallback.onCancel();
                }
            }

            @Override
            public void onFinish() {
                if (materialPickCallback != null) {
                    materialPickCallback.onFinish();
                }
            }
        });
    }

    @Override
    public void chooseVideoMaterial(Context context, boolean z, final MaterialPickCallback materialPickCallback) {
        MaterialSelectHelper.chooseMaterial(context, MimeType.ofVideo(), z, new MaterialSelectCallback() {
            @Override
            public void onSelected(List<MaterialItem> list, Context context2, Bundle bundle) {
                ArrayList arrayList = new ArrayList();
                for (MaterialItem materialItem : list) {
                    arrayList.add(SdkMainImpl.this.convertMaterialItem(materialItem));
                }
                if (materialPickCallback != null) {
                    materialPickCallback.onMaterialsChosen(arrayList, context2, bundle);
                }
            }

            @Override
            public void onCancel() {
                if (materialPickCallback != null) {
                    materialPickCallback.onCancel();
                }
            }

            @Override
            public void onFinish() {
                if (materialPickCallback != null) {
                    materialPickCallback.onFinish();
                }
            }
        });
    }

    @Override
    public SimpleExifPictureInfo getExtPictureInfo(String str) {
        ExifPictureInfo readExifInfo = ExifUtils.readExifInfo(str);
        if (readExifInfo == null || !readExifInfo.isValid()) {
            return null;
        }
        SimpleExifPictureInfo simpleExifPictureInfo = new SimpleExifPictureInfo();
        simpleExifPictureInfo.width = readExifInfo.width;
        simpleExifPictureInfo.height = readExifInfo.height;
        simpleExifPictureInfo.rotation = readExifInfo.rotation;
        return simpleExifPictureInfo;
    }

    @Override
    public int getExifOrientation(String str) {
        return ExifUtils.readOrientation(str);
    }

    @Override
    public void startImMediaBrowseActivity(Context context, List<MediaEntity> list, int i) {
        MediaBrowserActivity.start(context, list, i);
    }

    @Override
    public void recharge(Activity activity, boolean z, long j) {
        CoinDialogBuilder.with(activity).setFlag(z).setValue(j).show();
    }

    @Override
    public void startLogin(Activity activity, int i) {
        AppFacade.startLogin(activity, i);
    }

    @Override
    public void doOpenMPOrEnterRoomAction(Context context, String str, int i, int i2, String str2, long j, String str3, final Runnable runnable) {
        MiniProgramRoomUtils.openMiniAppInRoom(context, str, i, i2, str2, j, str3, new Function0() {
            @Override
            public Unit invoke() {
                runnable.run();
                return null;
            }
        });
    }

    @Override
    public void doMPRefuseRequest(final Context context, long j, int i, final Runnable runnable) {
        RejectInvitationProtocol rejectInvitationProtocol = new RejectInvitationProtocol();
        rejectInvitationProtocol.setActivity(context instanceof Activity ? (Activity) context : null);
        rejectInvitationProtocol.reject(j, i, new NetworkCallbacks.RequestCallback<Boolean>() {
            public void handleSuccess(Boolean bool) {
                // A null or false result counts as a failure. It goes to onFail with a fixed code
                // and message, so a toast shows and runnable does not run. For example, a reply of
                // false ends in the toast, not in runnable.
                if (bool == null || !bool.booleanValue()) {
                    onFail(200001, "数据异常");
                    return;
                }
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onSuccess(Boolean obj) {
                handleSuccess(obj);
            }

            @Override
            public void onFail(Integer num, String str) {
                // Logs the code and message, then toasts the message, or a fixed fallback when it
                // is empty, with duration value 1.
                Logger.debug("doMPRefuseRequest", "refuseInvite: onFail: errorCode = " + num + ", errMessage = " + str);
                FxToast.show(context, TextUtils.isEmpty(str) ? "操作异常" : str, 1);
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse onFail with their own code and a no-network message, so
                // they are logged and toasted the same way.
                onFail(600001, "当前没有网络,请检查网络设置");
            }
        });
    }

    @Override
    public void doMPImStateRequest(Context context, final List<Long> list, final List<Object> list2, final Runnable runnable) {
        InvitationStatusProtocol invitationStatusProtocol = new InvitationStatusProtocol();
        invitationStatusProtocol.setActivity(context instanceof Activity ? (Activity) context : null);
        invitationStatusProtocol.query(list, new NetworkCallbacks.RequestCallback<List<MPInviteStateInfoEntity>>() {
            @Override
            public void onSuccess(List<MPInviteStateInfoEntity> obj) {
                handleStateList((List) obj);
            }

            public void handleStateList(List<MPInviteStateInfoEntity> list3) {
                // The answer is used only when it has exactly one entry per requested id. A null
                // or differently sized answer leaves list2 untouched and skips runnable. Entries
                // are copied in the order received.
                if (list3 == null || list3.size() != list.size()) {
                    return;
                }
                // Any exception from clearing, filling or the runnable is caught and dropped. For
                // example, an unmodifiable list2 makes clear throw UnsupportedOperationException,
                // and then nothing changes or runs.
                try {
                    list2.clear();
                    list2.addAll(list3);
                    runnable.run();
                } catch (Exception unused) {
                    // ignored
                }
            }

            // Failures and network errors do nothing: list2 keeps its old contents and runnable
            // does not run.
            @Override
            public void onFail(Integer num, String str) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public void doEnterRoomForMatchGame(Context context, int i, String str) {
        MiniProgramRoomUtils.enterRoomForMatchGame(context, i, str);
    }

    @Override
    public void miniProgramRefuseInvite(Activity activity, long j, int i, NetworkCallbacks.RequestCallback<Boolean> requestCallback) {
        RejectInvitationProtocol rejectInvitationProtocol = new RejectInvitationProtocol();
        rejectInvitationProtocol.setActivity(activity);
        rejectInvitationProtocol.reject(j, i, requestCallback);
    }

    @Override
    public ILabelDialogDelegate createLabelDialogDelegate(Activity activity) {
        return new LabelDialog(activity);
    }

    @Override
    public int getSongRecommendNoDataDrawable() {
        return 0;
    }

    /**
     * Copies the seven fields one to one. A field added to both item types does not reach SDK
     * callers until it is copied here too.
     */
    private SimpleMaterialItem convertMaterialItem(MaterialItem materialItem) {
        SimpleMaterialItem simpleMaterialItem = new SimpleMaterialItem();
        simpleMaterialItem.width = materialItem.width;
        simpleMaterialItem.height = materialItem.height;
        simpleMaterialItem.duration = materialItem.duration;
        simpleMaterialItem.rotation = materialItem.rotation;
        simpleMaterialItem.path = materialItem.path;
        simpleMaterialItem.uri = materialItem.uri;
        simpleMaterialItem.mimeType = materialItem.mimeType;
        return simpleMaterialItem;
    }

    @Override
    public ImageSaveCallback createPhotoUploadHelper(Context context) {
        return new FileUploader(context);
    }

    @Override
    public ToastCallback createFxToast() {
        return (activity, message, duration) -> FxToast.showToast(activity, message, duration);
    }

    @Override
    public boolean isRunningFloatService() {
        return FloatingLiveManager.getInstance().isFloatingEnabled();
    }
}

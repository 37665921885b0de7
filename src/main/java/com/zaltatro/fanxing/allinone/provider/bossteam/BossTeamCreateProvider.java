/*
 * Gates boss-team creation on a bound phone number and supplies the photo-picking, auth and
 * image-upload steps that team creation uses. checkBindPhone reads the cached session status. A
 * status of -1 starts a remote bind-info query, whose answer either caches status 1 or shows the
 * bind dialog. Confirming the dialog opens the bind page through BindPhoneHelper. Each UI step
 * first checks that the fragment or activity is still attached, since the network replies arrive
 * later. uploadImage maps an image type to a storage bucket and passes the result to the caller's
 * callback.
 */
package com.zaltatro.fanxing.allinone.provider.bossteam;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.adapter.bossteam.create.IFABossTeamCreate;
import com.zaltatro.fanxing.allinone.common.account.BindPhoneHelper;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import org.json.JSONObject;

public class BossTeamCreateProvider implements IFABossTeamCreate {

    @Override
    public int getState() {
        // A fixed 0 is returned and init keeps nothing, so this provider holds no state of its
        // own.
        return 0;
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public boolean isImVoiceCalling() {
        return LiveDelegateHolder.getDelegate().isImVoiceCallIng();
    }

    @Override
    public void requestBindPhone(final Fragment currentFragment, String bindFromSource) {
        // Unlike checkBindPhone, this skips the session check and shows the dialog straight away.
        showBindPhoneDialog(currentFragment, bindFromSource);
    }

    @Override
    public void checkBindPhone(final Fragment currentFragment, final String bindFromSource) {
        // Only status -1 triggers the network lookup; any other status falls through to the online
        // check below.
        if (UserSession.getStatus() == -1) {
            new UserInfoProtocol(currentFragment.getContext()).getBindInfo(UserSession.getKugouId(), UserSession.getKugouToken(), new UserInfoProtocol.UserInfoCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    // The reply is asynchronous, so the fragment may have been detached by then; a
                    // null body is also dropped.
                    if (currentFragment == null || currentFragment.getActivity() == null || !currentFragment.isAdded() || json == null) {
                        return;
                    }

                    // optInt yields 0 when the key is absent, so a reply without "bindmobile" is
                    // treated as unbound and shows the dialog.
                    final int isBind = json.optInt("bindmobile");
                    if (isBind == 1) {
                        Logger.info("==already bindmobile==");
                        // Caching status 1 means later calls no longer equal -1 and skip the
                        // lookup, so an online user is not asked again.
                        UserSession.setStatus(1);
                    } else {
                        showBindPhoneDialog(currentFragment, bindFromSource);
                    }
                }

                // Failures are ignored: no dialog appears and the status stays -1, so the next
                // call queries again.
                @Override
                public void onFailure(int errCode, String errMsg) {

                }
            });
        } else if (!UserSession.isOnline()) {
            // For any status other than -1, the dialog is shown only when the session is not
            // online.
            showBindPhoneDialog(currentFragment, bindFromSource);
        }
    }

    @Override
    public void selectPhoto(Fragment currentFragment, int requestCode) {
        // currentFragment is dereferenced here, so it must not be null.
        LiveDelegateHolder.getDelegate().showSelectPhotoPage(currentFragment, requestCode, false, TakingUserImageUtil.getPhotoParams(currentFragment.getContext()));

    }

    private void openBindPhonePage(Fragment currentFragment, String bindFromSource) {
        // This adds a context check to the attachment checks used by showBindPhoneDialog.
        if (currentFragment != null && currentFragment.getActivity() != null && currentFragment.getContext() != null && currentFragment.isAdded()) {
            BindPhoneHelper.start(currentFragment.getContext(), bindFromSource);
        }
    }

    private void showBindPhoneDialog(final Fragment currentFragment, final String bindFromSource) {
        if (currentFragment != null && currentFragment.getActivity() != null && currentFragment.isAdded()) {
            // OK dismisses the dialog and then opens the bind page; cancel only dismisses it.
            DialogUtil.showConfirmDialog(currentFragment.getActivity(), "提示", "创建团队需绑定手机号，请绑定手机号", "立即绑定", "考虑一下", false, new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    // openBindPhonePage checks attachment again, because the tap can come after
                    // the fragment has left.
                    openBindPhonePage(currentFragment, bindFromSource);
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public void selectPhotoFromActivity(Activity activity, int requestCode) {
        LiveDelegateHolder.getDelegate().showSelectPhotoPage(activity, requestCode, false, TakingUserImageUtil.getPhotoParams(activity));
    }

    @Override
    public void openGallery(Activity activity, int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only when this request reports success is the system content picker opened. A failure
        // leaves the caller without any result for requestCode.
        NetworkHelper.request(activity, new com.zaltatro.fanxing.allinone.adapter.location.LocationAdapter.LocationRequestCallback() {
            @Override
            public void onSuccess() {
                Intent openPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openPhotoIntent.setType("image/*");
                // The chosen image comes back through the activity's onActivityResult with the
                // caller's requestCode.
                activity.startActivityForResult(openPhotoIntent, requestCode);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void handleIntent(Activity activity, Intent intent) {
    }

    @Override
    public void openAuth(Activity activity, int requestCode) {

        LiveDelegateHolder.getDelegate().openAuthForResult(activity, false, 1, null, requestCode);
    }


    @Override
    public void uploadImage(final Activity activity, int type, Bitmap bitmap, final UploadCallback cb) {
        // Type 0 maps to "fxuseralbum" and type 1 to "fxmobilereport". Any other value, for
        // example 5, falls back to "fxuseralbum".
        String bucket = (type == 0 ? "fxuseralbum" : (type == 1 ? "fxmobilereport" : "fxuseralbum"));
        FileUploader uploader = new FileUploader(activity);
        uploader.upload(bucket, bitmap, 75, true, false, new FileUploader.UploadListener() {
            @Override
            public void onSuccess(String filepath, String url, long length) {
                // If the activity is finishing, the result is dropped, so cb receives neither
                // onSuccess nor onFailure.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (cb != null) {
                    cb.onSuccess(url, length);
                }
            }

            @Override
            public void onFailure(Integer code, String errorMsg) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (cb != null) {
                    cb.onFailure(code, errorMsg);
                }
            }
        });
    }
}

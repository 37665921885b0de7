/*
 * Shows the party-room share sheet and carries out its three actions: a mini-program share, a
 * message share and a fan invite. onShareComplete builds the dialog once, sets the invite row's
 * visibility and shows it. The mini-program path shows a loading dialog and loads a cover image
 * asynchronously, then builds and sends the share. The loading dialog closes on the first of a
 * share event, a five-second timer or onDestroy. Fields hold the inflated view, the share handler
 * and the cover URL across calls, so later openings reuse them.
 */
package com.zaltatro.fanxing.allinone.provider.partyroom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.UrlConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.sharing.ShareHandler;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareMessage;
import com.zaltatro.fanxing.allinone.watch.common.share.handler.MiniProgramShareHandler;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.share.ShareLinkHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.dialog.BaseMediaDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.InviteFansDialog;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicRoleEnum;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.livebase.PrShareDelegate;

/**
 * Party-room share sheet offering mini-program share, message share and fan invites. As a
 * PrShareDelegate, onShareComplete opens it.
 */
public class PartyShareDialog extends BaseMediaDialogDelegate implements PrShareDelegate {
    private View dialogView;
    /**
     * Stays null until createContentView has run, so onShareComplete can only adjust its
     * visibility after the content view exists.
     */
    LinearLayout inviteFansView;
    private Dialog loadingDialog;
    private ShareHandler shareBuilder;
    private String shareCoverUrl;
    /**
     * Bound to the thread that constructs the dialog; its only posted task is the loading timeout,
     * which onDestroy clears.
     */
    private Handler handler = new Handler();

    public PartyShareDialog(Activity activity, MediaContext mcHolder) {
        super(activity, mcHolder);
    }

    @Override
    public void onShareComplete() {
        // The dialog is built once and reused, so later calls only update the invite row and show
        // it again.
        if (dialog == null) {
            dialog = createDialog(-1, -2);
        }
        if(inviteFansView != null) {
            // Only non-audience mic roles see the invite row; the feature flag check below runs
            // second, so a disabled flag hides the row even for a mic holder.
            if (PartyRoomState.getMicRole() != MicRoleEnum.MIC_AUDIENCE.value()) {
                inviteFansView.setVisibility(View.VISIBLE);
            } else {
                inviteFansView.setVisibility(View.GONE);
            }
            if (!AppConstants.isInviteFansEnabled()) {
                inviteFansView.setVisibility(View.GONE);
            }
        }
        dialog.show();
    }

    @Override
    protected View createContentView() {
        if (dialogView == null) {
            dialogView = View.inflate(getContext(), R.layout.fa_pr_share_dialog, null);
            inviteFansView = (LinearLayout) dialogView.findViewById(R.id.fa_pr_invite_fans);
            dialogView.findViewById(R.id.fa_pr_share_to_mini_program).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsReporter.onEvent(activity, StatisticsReporter.PARTY_SHARE_CLICK, "1");
                    // Without room info there is no cover or link to share, so the tap shows a
                    // toast and skips the loading dialog and timer.
                    if ((PartyRoomState.getRoomInfo() == null)) {
                        FxToast.show(getActivity(), "数据获取中，请稍后");
                        return;
                    }
                    showLoading();
                    loadShareCover();
                    // Hides the loading dialog if no share result arrives within five seconds
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    }, 5000);
                    // The sheet closes right away while the cover load and share continue in the
                    // background.
                    dismissDialog();
                }
            });
            dialogView.findViewById(R.id.fa_pr_share_to_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsReporter.onEvent(activity, StatisticsReporter.PARTY_SHARE_CLICK, "2");
                    // Message share and fan invites need a logged-in user; otherwise login starts
                    // and the sheet stays open.
                    if (!UserSession.isLoggedIn()) {
                        FanxingAppFacade.startLogin(getContext());
                        return;
                    }

                    shareToMessage(UrlConfig.getUrl(205311));
                    dismissDialog();
                }
            });
            inviteFansView = (LinearLayout) dialogView.findViewById(R.id.fa_pr_invite_fans);
            inviteFansView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsReporter.onEvent(activity, StatisticsReporter.PARTY_SHARE_CLICK, "3");
                    if (!UserSession.isLoggedIn()) {
                        FanxingAppFacade.startLogin(getContext());
                        return;
                    }
                    InviteFansDialog inviteFansDialog = new InviteFansDialog();
                    inviteFansDialog.show(getContext());
                    dismissDialog();
                }
            });
        }
        return dialogView;
    }

    /**
     * Picks the cover URL in two steps: the room's cover made into a full URL, then, if that is
     * empty, a configured default image URL. The chosen URL is passed through getFullUrl again
     * before loading.
     */
    private void loadShareCover() {
        // One MiniProgramShareHandler is created lazily and reused for every later share until
        // onDestroy releases it.
        if (shareBuilder == null) {
            shareBuilder = new MiniProgramShareHandler(getActivity());
        }
        if (!(PartyRoomState.getRoomInfo() == null)) {
            shareCoverUrl = ImageUrlUtils.getFullUrl(activity, PartyRoomState.getRoomInfo().getPassRoomCover());
        }
        if (TextUtils.isEmpty(shareCoverUrl)) {
            shareCoverUrl = AppConstants.getConfig(FAConstantKey.fx_party_mini_program_share_img_url);
        }
        ImageLoader.with(getActivity())
                .load(ImageUrlUtils.getFullUrl(getActivity(), shareCoverUrl))
                .callback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object obj) {
                        // The loader result is cast straight to Bitmap, so this callback expects a
                        // bitmap load.
                        onBitmapResult((Bitmap) obj);
                    }

                    public void onBitmapResult(Bitmap bitmap) {
                        // The load is asynchronous, and the delegate may be destroyed before it
                        // returns; sending then is skipped.
                        if (isDestroyed()) {
                            return;
                        }
                        sendMiniProgramShare(shareBuilder, shareCoverUrl, bitmap);
                    }

                    @Override
                    public void onError(boolean showNoNet) {
                        super.onError(showNoNet);
                        if (isDestroyed()) {
                            return;
                        }
                        // If the bundled default image fails to decode, icon stays null and
                        // sendMiniProgramShare falls back to the app icon.
                        Bitmap icon = null;
                        try {
                            icon = BitmapFactory.decodeResource(FanxingAppFacade.getApplication().getResources(), R.drawable.fa_partyroom_share_defualt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendMiniProgramShare(shareBuilder, shareCoverUrl, icon);
                    }
                }).start();
    }

    private void sendMiniProgramShare(ShareHandler shareBuilder, String cover, Bitmap bitmap) {
        ShareMessage shareMessage = ShareMessage.create();
        // The same configured string serves as both title and description.
        String shareTitle = AppConstants.getConfig(FAConstantKey.fx_party_mini_program_share_str);
        shareMessage.setTitle(shareTitle)
                .setDescription(shareTitle)
                .setLink(ShareLinkHelper.getShareLink(false)).setImageUrl(cover)
                .setThumbnail(bitmap == null ? FanxingAppFacade.getAppIcon() : bitmap)
                .setMiniProgramPath(ShareLinkHelper.getMiniProgramPath(false))
                .setShareType(10);
        shareBuilder.share(shareMessage.build());
    }

    @Override
    public void onDestroy() {
        // Releases the share handler, then closes the loading dialog and removes the pending
        // five-second task so it cannot run after teardown.
        ShareHandler shareBuilder = this.shareBuilder;
        if (shareBuilder != null) {
            shareBuilder.release();
        }
        super.onDestroy();
        dismissLoading();
        handler.removeCallbacksAndMessages(null);
    }

    private void showLoading() {
        // Closing any loading dialog first lets the single instance be shown again safely. Back
        // can cancel it, but a touch outside cannot.
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(activity, 0)
                    .setMessage(R.string.fa_liveroom_share_loading)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false).build();
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
    }

    public void onEventMainThread(ShareEvent shareEvent) {
        if (shareEvent == null) {
            return;
        }
        dismissLoading();
        // A status of 0 counts as success and reports PARTY_SHARE_SUCCESS with the current online
        // count; any other status only closes the loading dialog.
        if (shareEvent.status == 0) {
            StatisticsReporter.onEvent(activity, StatisticsReporter.PARTY_SHARE_SUCCESS, String.valueOf(LiveRoomConfig.getOnlineCount()), "", "1");
        }
    }
}

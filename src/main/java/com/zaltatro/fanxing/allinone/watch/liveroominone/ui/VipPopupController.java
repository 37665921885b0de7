/*
 * Decides when to show a membership promotion popup in the live room and shows it as a centered
 * image dialog. loadPopupConfig fetches timing config for logged-in users outside special room
 * modes. When that request finishes, scheduleDisplay posts a delayed message to PopupHandler,
 * which asks the server whether to show the popup. A positive answer with usable styles loads the
 * image and then shows the dialog. After it is shown, or once the server disables it, popupClosed
 * stops further scheduling. Closing the gift store, a login-state event and a trigger event can
 * also schedule a display, while view reset and destroy drop pending messages.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.account.UserSession;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.CombinedVipConfigResponseEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.CombinedVipPopResponseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GuardPopupTriggerEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftStoreDialogStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VipPopupController extends LiveRoomDelegate {


    /**
     * Timing config from the config request. It stays null if nothing arrives, and then the
     * default delays apply.
     */
    private CombinedVipConfigResponseEntity.CombinedVipConfigEntity popupConfig;
    /**
     * Styles of the popup last shown; openJumpUrl reads its jumpUrl when the image is tapped.
     */
    private CombinedVipPopResponseEntity.CombinedVipEntity vipEntity;
    // 延迟展示弹窗的消息
    private static int popupDelayMsg = 0x111;
    /**
     * Set once the config request finishes. Before that, scheduleDisplay posts nothing; after it,
     * loadPopupConfig does not send again.
     */
    private boolean configLoaded;
    /**
     * Blocks a second display request while one is in flight; it is cleared in onFinish.
     */
    private boolean requestingDisplay;
    /**
     * Set by the gift-store close handler so that path schedules a display at most once. Showing
     * the dialog does not change it.
     */
    private boolean popupShown;
    /**
     * Once true, no display is scheduled, requested or shown again. It is set when the dialog
     * shows or when the server returns a popupEnable other than 1.
     */
    private boolean popupClosed;
    private PopupHandler popupHandler;

    private View popupView;
    private ImageView popupImage;

    public VipPopupController(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        // Delayed display messages are handled on the main looper.
        popupHandler = new PopupHandler(this, Looper.getMainLooper());
    }

    public void loadPopupConfig() {
        // Requires the feature switch, a logged-in user, no earlier completed load, and none of
        // the special room, play or live modes.
        if (AppConstants.isLittleGuardPopupEnabled() && UserSession.isLoggedIn()) {
            if (!configLoaded && !LiveRoomConfig.isSpecialRoom() && !LiveRoomConfig.isSpecialPlayMode() && !LiveRoomConfig.isSpecialLiveMode()) {
                HttpClientFactory.getInstance().post().configKey(new FxConfigKey("api.fx.little_guard.popup_config")).body(RequestParams2.buildBody(new JSONObject()))
                        .tag(activity.getClass())
                        .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                        .param("starKugouId", Long.valueOf(LiveRoomConfig.getStarKugouId()))
                        .param("isWeb", (Object) false)
                        .url("https://fx.service.example/platform_business_service/little_guard/popupConfig")
                        .request(new EntityCallback<CombinedVipConfigResponseEntity>() {

                            @Override
                            public void onSuccess(BaseResponse response) {
                                onConfigLoaded((CombinedVipConfigResponseEntity) response);
                            }

                            public void onConfigLoaded(CombinedVipConfigResponseEntity response) {
                                // Results are ignored after destroy, and a null response keeps any
                                // earlier popupConfig.
                                if (!isDestroyed()) {
                                    if (response != null) {
                                        popupConfig = response.popupConfig;
                                    }

                                }
                            }

                            @Override
                            public void onFail(Integer errorCode, String errorMsg) {
                                // 失败不做任何操作
                            }

                            @Override
                            public void onNetworkError() {
                                // 失败不做任何操作
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                if (!isDestroyed()) {
                                    configLoaded = true;
                                    // The default first delay is 10 minutes (600000 ms). A
                                    // positive X is multiplied by 1000 and used instead, e.g. X =
                                    // 30 gives 30000 ms; zero or a negative value keeps the
                                    // default.
                                    long delay = 10 * 60 * 1000;
                                    if (popupConfig != null && popupConfig.X > 0) {
                                        delay = popupConfig.X * 1000;
                                    }
                                    scheduleDisplay(delay);
                                }
                            }
                        });
            }
        }
    }

    private void scheduleDisplay(long delayTime) {
        // Nothing is posted once the popup is closed, the feature is off, the user is logged out,
        // or the config has not finished loading. Each call adds another delayed message, and
        // PopupHandler removes the others when the first one fires.
        if (!popupClosed && AppConstants.isLittleGuardPopupEnabled() && UserSession.isLoggedIn()) {
            if (configLoaded) {
                popupHandler.sendEmptyMessageDelayed(popupDelayMsg, delayTime);
            }
        }
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        // Only state 257 reloads the config, and loadPopupConfig skips the request if it already
        // completed.
        if (event.state == 257) {
            loadPopupConfig();
        }
    }

    public void onEventMainThread(GiftStoreDialogStatusEvent event) {
        // Acts only when the gift-store dialog reports it is no longer shown, after the config has
        // loaded, and only the first time.
        if (!isDestroyed() && event != null && !event.isShowDialog && configLoaded && !popupShown) {
            popupShown = true;
            // The default delay here is 2 minutes (120000 ms). A positive Y replaces it as Y ×
            // 1000 ms, e.g. Y = 45 gives 45000 ms.
            long delay = 2 * 60 * 1000;
            if (popupConfig != null && popupConfig.Y > 0) {
                delay = popupConfig.Y * 1000;
            }
            scheduleDisplay(delay);
        }

    }

    public void onEventMainThread(GuardPopupTriggerEvent event) {
        // Schedules a display with no delay, still subject to scheduleDisplay's checks.
        scheduleDisplay(0);
    }

    private void requestPopupDisplay() {
        // A closed popup also clears any delayed messages still queued.
        if (popupClosed) {
            popupHandler.removeMessages(popupDelayMsg);
        } else {
            if (requestingDisplay) {
                return;
            }

            // Landscape rooms skip the request without setting requestingDisplay, so a later
            // message can try again.
            if (LiveRoomConfig.isLandscapeRoom()) {
                return;
            }

            requestingDisplay = true;
            HttpClientFactory.getInstance().post().configKey(new FxConfigKey("api.fx.little_guard.popup_display")).body(RequestParams2.buildBody(new JSONObject()))
                    .tag(activity.getClass())
                    .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                    .param("starKugouId", Long.valueOf(LiveRoomConfig.getStarKugouId()))
                    .param("isWeb", (Object) false)
                    .url("https://fx.service.example/platform_business_service/little_guard/popupDisplay")
                    .request(new EntityCallback<CombinedVipPopResponseEntity>() {

                        @Override
                        public void onSuccess(BaseResponse response) {
                            onPopupDisplayLoaded((CombinedVipPopResponseEntity) response);
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMsg) {
                            // 失败不做任何操作
                        }

                        @Override
                        public void onNetworkError() {
                            // 失败不做任何操作
                        }

                        public void onPopupDisplayLoaded(CombinedVipPopResponseEntity response) {
                            if (!isDestroyed()) {
                                // The response must have styles with positive width and height and
                                // a non-empty picture URL. Otherwise nothing changes, and later
                                // triggers can retry.
                                if (response != null && response.popupStyles != null && response.popupStyles.width > 0 &&
                                        response.popupStyles.height > 0 && !TextUtils.isEmpty(response.popupStyles.picUrl)) {
                                    // A popupEnable of 1 shows the popup; any other value closes
                                    // it for good.
                                    if (response.popupEnable == 1) {
                                        showPopup(response.popupStyles);
                                    } else {
                                        popupClosed = true;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Releases the in-flight guard so the next delayed message can request
                            // again.
                            requestingDisplay = false;
                        }
                    });
        }
    }

    private void showPopup(CombinedVipPopResponseEntity.CombinedVipEntity vipEntity) {
        if (popupClosed) {
            return;
        }

        this.vipEntity = vipEntity;
        // The dialog is built once, at half the first response's width in dp, e.g. width 600 gives
        // 300 dp. Later responses only update the image height.
        if (dialog == null) {
            dialog = createDialog(getContentView(), DisplayUtils.dip2px(activity, vipEntity.width / 2)
                    , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, true);
        }

        // The image height is half the reported height in dp, e.g. 800 gives 400 dp. It is set
        // before the load so the image gets that space.
        int bmHeight = DisplayUtils.dip2px(getContext(), vipEntity.height / 2);

        ViewGroup.LayoutParams layoutParams = popupImage.getLayoutParams();
        layoutParams.height = bmHeight;
        popupImage.setLayoutParams(layoutParams);

        ImageLoader.with(activity)
                .load(vipEntity.picUrl)
                .size(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .listener(new FaImageCallback() {
                    @Override
                    public void onResult(Object result) {
                        onImageReady((Drawable) result);
                    }

                    public void onImageReady(Drawable drawable) {
                        if (isDestroyed()) {
                            return;
                        }

                        // The dialog appears only after the image load reports a result.
                        // popupClosed is set first, so this popup is shown at most once per
                        // controller.
                        if (dialog != null && !dialog.isShowing()) {
                            popupClosed = true;
                            dialog.show();
                            StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_unitedmember_entrypage_show.getKey(), "1");
                        }

                    }
                })
                .into(popupImage);
    }

    @Override
    protected View getContentView() {
        // The view is inflated and bound only once. showPopup reaches this through createDialog
        // before it touches popupImage, so popupImage is set by then.
        if (popupView == null) {
            popupView = LayoutInflater.from(getActivity()).inflate(ResourceIds.LayoutIds.combined_vip_popup, null);
            bindViews(popupView);
        }

        return popupView;
    }

    private void bindViews(View parentView) {
        popupImage = (ImageView) parentView.findViewById(ResourceIds.IdRes.combined_vip_popup_image);

        parentView.findViewById(ResourceIds.IdRes.combined_vip_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses the dialog. popupClosed is already true from
                // showing, so the popup does not come back.
                if (isDialogShowing()) {
                    dismissDialog();
                }
            }
        });

        popupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogShowing()) {
                    dismissDialog();
                }
                // Guests have the dialog dismissed but get no statistics event and no jump.
                if (!UserSession.isLoggedIn()) {
                    return;
                }

                StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_unitedmember_entrypage_learnmore_click.getKey(), "1");

                // In a landscape room, message 12000 is sent first. The jump is posted to run
                // later and happens only if the activity is no longer landscape by then.
                if (LiveRoomConfig.isLandscapeRoom()) {
                    Message msg = MessageFactory.obtain(12000, false);
                    sendMessage(msg);
                    ThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!DisplayUtils.isLandscape(activity)) {
                                openJumpUrl();
                            }
                        }
                    });
                } else {
                    openJumpUrl();
                }
            }
        });
    }

    private void openJumpUrl() {
        // Needs a stored entity with a jump URL. Room state such as the online count, user ids and
        // nickname is added to the URL, which then opens as a common web dialog with display 1.
        if (vipEntity != null && !TextUtils.isEmpty(vipEntity.jumpUrl)) {
            String jumpUrl = RoomJumpHelper.buildJumpUrl(vipEntity.jumpUrl, RoomStateHelper.getOnlineCount(), RoomStateHelper.getUserId(),
                    RoomStateHelper.getSelfKugouId(), RoomStateHelper.getNickName(), true, "21");
            WebDialogParams params = WebDialogParams.parseParamsByUrl(jumpUrl, false);
            params.display = 1;
            EventBus2.getDefault().post(new GetCommonWebUrlEvent(jumpUrl, params));
        }
    }

    @Override
    protected Dialog createDialog(View view, int width, int height, int gravity, boolean dimBehind, boolean transparentBackground) {
        Dialog dialog;
        // The style is fixed, and the dialog can be dismissed by touching outside it. Show and
        // dismiss are forwarded to onDialogShow and onDialogDismiss.
        dialog = new Dialog(activity, ResourceIds.ResStyleHolder.combined_vip_popup_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismiss();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDialogShow();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (!dimBehind) {
            // -3 equals ~2, which clears the dim-behind flag bit. This happens only when dimBehind
            // is false; showPopup passes true.
            layoutParams.flags &= -3;
        }
        layoutParams.gravity = gravity;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        if (transparentBackground) {
            // A colour value of 0 is fully transparent, so only the content view is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping all queued messages stops a delayed display from firing after destroy.
        popupHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewReset() {
        // Reset cancels pending displays but leaves the flags alone, so only a new schedule call
        // starts another wait.
        popupHandler.removeCallbacksAndMessages(null);
    }

    private static class PopupHandler extends Handler {
        /**
         * A weak reference, so a queued delayed message does not keep the controller reachable. If
         * the controller has been collected, the message does nothing.
         */
        private WeakReference<VipPopupController> controllerRef;

        public PopupHandler(VipPopupController controller, Looper looper) {
            super(looper);
            controllerRef = new WeakReference<VipPopupController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VipPopupController controller = controllerRef.get();
            if (controller != null) {
                if (msg.what == popupDelayMsg) {
                    // Removes the other queued display messages, so schedules from several
                    // triggers lead to a single request.
                    controller.popupHandler.removeMessages(popupDelayMsg);
                    controller.requestPopupDisplay();
                }
            }
        }
    }
}

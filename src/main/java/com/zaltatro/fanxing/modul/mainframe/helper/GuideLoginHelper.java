/*
 * Decides when to pop the guide-login dialog for a user who is not logged in. The single instance
 * created by init listens on EventBus2. A splash finish, or an auto-login result other than 1,
 * starts showLoginGuideIfNeeded. Unless a login page, live room or user center is on top or a
 * request is already running, that method fetches a phone number and the guide-login info, then
 * calls showGuideLogin one second after the response or failure. showGuideLogin shows the dialog
 * only when the app is in the foreground with the main frame on top, config is ready and
 * sDialogState is 0. Otherwise it stores the info and sets needShowLoginDialog, so config
 * readiness, dialog state returning to 0, resume or a tab change retries it.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents.ConfigReadyEvent;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.common.base.ForegroundTracker;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.CmccLoginHelper;
import com.zaltatro.fanxing.core.modul.user.ui.FastLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity;
import com.zaltatro.fanxing.core.modul.user.ui.MobileCodeLoginActivity;
import com.zaltatro.fanxing.modul.mainframe.entity.AutoLoginFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.modul.mainframe.protocol.GuideLoginProtocol;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

public class GuideLoginHelper {
    /**
     * Set by init and cleared by release; the static entry points that read it return early while
     * it is null.
     */
    private static GuideLoginHelper sInstance;
    private Context mContext;
    /**
     * Set to true when a guide request is sent; while it is true, further showLoginGuideIfNeeded
     * calls return at once.
     */
    private boolean mRequesting = false;
    /**
     * False until a ConfigReadyEvent arrives; showGuideLogin defers the dialog while it is false.
     */
    private boolean mConfigReady;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so setDialogState can change it without an instance; the constructor resets it to 0.
     */
    private static int sDialogState; // 为0时才允许展示引导登录
    private GuideLoginInfoEntity mGuideLoginInfo;
    private boolean needShowLoginDialog;//条件未满足时暂存，稍后重试展示
    /**
     * Phone-number result from CmccLoginHelper, handed to the login dialog; it is still null if
     * the guide shows before that callback has run.
     */
    private String mLoginResult;
    /**
     * Updated by setLoginPageShowing; true suppresses the dialog even when every other condition
     * holds.
     */
    private boolean mLoginPageShowing;

    public static void init(Context context) {
        // Later calls keep the first instance and its context.
        if (sInstance == null) {
            sInstance = new GuideLoginHelper(context);
        }
    }

    public GuideLoginHelper(Context context) {
        this.mContext = context;
        // Registration lets the onEventMainThread methods receive events; release undoes it.
        EventBus2.getDefault().register(this);
        mConfigReady = false;
        sDialogState = 0;
    }

    public void onEventMainThread(SplashFinishEvent event) {
        showLoginGuideIfNeeded();
    }

    public void onEventMainThread(AutoLoginFinishEvent event) {
        // A result of 1 stops here; any other auto-login result tries the guide.
        if (event.autoLoginResult == 1) {
            return;
        }
        showLoginGuideIfNeeded();
    }

    private void showLoginGuideIfNeeded() {
        Activity activity = AccountJumpHelper.getTopActivity();
        if (activity instanceof LoginActivity
                || activity instanceof FastLoginActivity
                || activity instanceof MobileCodeLoginActivity) {//当登录页在顶部时不弹出
            return;
        }
        if (mRequesting) {
            return;
        }
        if (UserSession.hasLoginInfo() || AccountJumpHelper.isLiveRoomOnTop() || AccountJumpHelper.isUserCenterOnTop()) {
            return;
        }
        mRequesting = true;
        CmccLoginHelper.getPhoneNumber(mContext, new CmccLoginHelper.PhoneNumberCallback() {
            @Override
            public void onResult(String s) {
                mLoginResult = s;
            }
        });

        GuideLoginProtocol protocol = new GuideLoginProtocol(mContext);
        // A stored flag for an earlier successful login is sent to the server as 1 or 0.
        boolean everLoginSuccess = SpHelper.get(mContext.getApplicationContext(), "EVER_LOGIN_SUCCESS", false).booleanValue();
        protocol.request(everLoginSuccess ? 1 : 0, new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to GuideLoginInfoEntity, and showing waits 1000 ms on the
                // main-thread handler.
                GuideLoginInfoEntity guideLoginInfoEntity = (GuideLoginInfoEntity) response;
                showDelayed(guideLoginInfoEntity);
            }

            public void showDelayed(final GuideLoginInfoEntity guideLoginInfoEntity) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuideLogin(guideLoginInfoEntity);
                    }
                }, 1000);
            }

            // Network error and failure still run showGuideLogin after 1000 ms, but with null
            // info, so only the force flag can then show the dialog.
            @Override
            public void onNetworkError() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuideLogin(null);
                    }
                }, 1000);
            }

            @Override
            public void onFail(Integer code, String message) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuideLogin(null);
                    }
                }, 1000);
            }
        });
    }

    private void showGuideLogin(GuideLoginInfoEntity guideInfo) {
        if (UserSession.hasLoginInfo()) { //若用户已登录则不做任何操作
            needShowLoginDialog = false;
            return;
        }
        if (ForegroundTracker.getInstance() == null) {
            return;
        }
        // When the main frame reports it is in its guide dialog module, nothing is stored, so this
        // attempt is dropped rather than deferred.
        boolean inGuideDialogModule = AccountJumpHelper.getTopActivity() instanceof MainFrameActivity
                && ((MainFrameActivity) AccountJumpHelper.getTopActivity()).isInGuideDialogModule();
        if (inGuideDialogModule) {
            return;
        }
        boolean isMainFrameOnTop = AccountJumpHelper.getTopActivity() instanceof MainFrameActivity;
        // Example: app in the foreground, main frame on top, config ready and sDialogState 0
        // enters this branch. If any of these fails, the info is kept and needShowLoginDialog is
        // set for a later retry.
        if (ForegroundTracker.getInstance().isForeground() //在前台
                && isMainFrameOnTop
                && mConfigReady //配置已就绪
                && sDialogState == 0) {
            // The dialog also needs either server info asking for it or the force flag, with no
            // guide already shown and no login page open; the pending flag is cleared either way.
            if ((guideInfo != null && guideInfo.shouldShowGuideLoginNew() || AppConstants.isForceGuideLoginEnabled()) && !LoginGuideHelper.isGuideShown() && !mLoginPageShowing) {
                AccountJumpHelper.showLoginDialog(mContext, guideInfo, mLoginResult, LoginDialogActivity.DIALOG_TYPE, 6);
            }
            needShowLoginDialog = false;
        } else {
            needShowLoginDialog = true;
            this.mGuideLoginInfo = guideInfo;
        }
    }

    /**
     * Config readiness is the first chance to replay a deferred guide with the stored info.
     */
    public void onEventMainThread(ConfigReadyEvent event) {
        Logger.debug("RequestGuideLogin", "ConfigReadyEvent: " + AppConstants.isForceGuideLoginEnabled());
        mConfigReady = true;
        if (needShowLoginDialog) {
            showGuideLogin(mGuideLoginInfo);
        }
    }

    /**
     * Only a change to 0 from another value triggers a retry; setting 0 when the state is already
     * 0 does nothing.
     */
    public static void setDialogState(int dialogState) {
        int preState = sDialogState;
        sDialogState = dialogState;
        if (preState != sDialogState) {
            if (sDialogState == 0) {
                onResumeCheck();
            }
        }
    }

    public static void onResumeCheck() {
        if (sInstance == null) {
            return;
        }
        Logger.debug("RequestGuideLogin", "onResume: mNeedShowLoginDialog " + sInstance.needShowLoginDialog);
        if (sInstance.needShowLoginDialog) {
            sInstance.showGuideLogin(sInstance.mGuideLoginInfo);
        }
    }

    /**
     * Unregisters and drops the instance; a later init builds a fresh one and resets sDialogState
     * to 0.
     */
    public static void release() {
        if (sInstance != null) {
            EventBus2.getDefault().unregister(sInstance);
            sInstance = null;
        }
    }


    /** A change of the main tab replays a pending login guide. */
    public static void onTabSelected(int tabIndex) {
        onResumeCheck();
    }

    public static void setLoginPageShowing(boolean showing) {
        if (sInstance != null) {
            sInstance.mLoginPageShowing = showing;
        }
    }
}

/*
 * Routes Ku card entry points either to in-room message handling or to pages. jumpFromSource picks
 * the route. A settings entry before the welcome dialog is marked shown sends the purchase
 * message. Otherwise an enabled feature sends one of two show messages through ViewerDialogParams,
 * and a disabled one opens the flow card web page. The message senders return without doing
 * anything when params is null; openFlowCardPage requires a login and takes its URL from remote
 * config or a default path on the web host.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.helper;

import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FARouterManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KuCardStarPageJumpHelper {

    /**
     * Remote config key for the flow card page URL. Its empty default makes openFlowCardPage fall
     * back to the built-in path.
     */
    static FxConfigKey flowCardKey  = new FxConfigKey("html.mfanxing.flow_card", "");

    public static void jumpFromSource(Context context, ViewerDialogParams params, @JumpMainSource int source) {
        if (params == null) {
            return;
        }

        // FROM_SETTING_TIP and FROM_SETTING_PANEL both count as settings entries. Only the welcome
        // dialog source skips the first-show check.
        boolean isSettingPanel = (source != JumpMainSource.FROM_WELCOME_DIALOG);
        // The flag is only read here, never cleared. It stays true until markWelcomeDialogShown
        // runs for this user.
        if (isSettingPanel && KuCardStarHelper.isFirstShowWelcomeDialog(context)) {
            sendPurchaseMessage(context, params, 0);
            return;
        }

        if (KuCardStarHelper.isEnabled() && KuCardStarHelper.isFeatureConfigOn()) {
            // arg1 is 1 for the welcome dialog source and 0 for both settings sources.
            params.handleMessage(MessageFactory.create(122266, source == JumpMainSource.FROM_WELCOME_DIALOG ? 1 : 0, 0));
        } else if (KuCardStarHelper.isEnabled()) {
            sendShowMessage(context, params);
        } else {
            // Reached whenever isEnabled is false, whatever the feature config flag says.
            openFlowCardPage(context, UserSession.getKugouId());
        }
    }

    public static void sendPurchaseMessage(Context context, ViewerDialogParams params, int position) {
        if (params == null) {
            return;
        }
        params.handleMessage(MessageFactory.create(122264, position, 0));
    }

    public static void sendShowMessage(Context context, ViewerDialogParams params) {
        if (params == null) {
            return;
        }

        params.handleMessage(MessageFactory.createEmpty(122262));
    }

    public static void sendHideMessage(Context context, ViewerDialogParams params) {
        if (params == null) {
            return;
        }
        params.handleMessage(MessageFactory.createEmpty(122263));
    }

    public static void openCardPage(Context context) {
        FARouterManager.getInstance().startActivity(context, 786854376);
    }

    public static void openCardHistoryPage(Context context) {
        FARouterManager.getInstance().startActivity(context, 978698857);
    }

    public static void openFlowCardPage(final Context context, long kugouId) {
        if (!UserSession.hasLoginInfo()) {
            // When there is no login info, this opens login and returns; the flow card page is not
            // opened afterwards.
            AccountJumpHelper.startLoginActivity(context, 10);
            return;
        }

        String url = FxConfigManager.getInstance().getString(flowCardKey);
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getWebHost() + "/cterm/flow_card/m/views/index.html";
        }

        // Passes the user's kugou id to buildUrl together with the chosen base URL.
        url = ImageUrlUtils.buildUrl(url, "", String.valueOf(kugouId));

        AccountJumpHelper.openWebPage(context, url, "", true, false, true);
    }

    /**
     * Sources accepted by jumpFromSource. With SOURCE retention the IntDef only guides lint and is
     * not checked at run time.
     */
    @IntDef({JumpMainSource.FROM_SETTING_TIP, JumpMainSource.FROM_SETTING_PANEL, JumpMainSource.FROM_WELCOME_DIALOG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpMainSource {
        int FROM_SETTING_TIP = 0;
        int FROM_SETTING_PANEL = 1;
        int FROM_WELCOME_DIALOG = 2;
    }
}

/*
 * Keeps the back-app button's enabled and visible states in step between the main process and the
 * web process, using WebIpcClient requests. isBackAppEnabled decides whether the button may show:
 * it takes the enabled state from the other process when running in the web process, or from the
 * local flag otherwise. It then also requires the local visible flag and the global switch from
 * AppConstants. The setters only forward the new value to the other process, and in a process that
 * is neither main nor web they do nothing.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

public class BackAppStateHelper {

    public static boolean isBackAppEnabled() {
        boolean enableState;
        if (ProcessUtils.isWebProcess()) {
            // Waits on the request's reply and reads its "enable" boolean.
            enableState = WebIpcClient
                    .newRequest("web", "get_enable_state")
                    .send(AppContextHolder.getContext().getPackageName()).getData().getBoolean("enable");
        } else {
            enableState = BackAppButton.isEnabledFlag();
        }
        if (!enableState) {
            return false;
        }

        if (!BackAppButton.isVisibleFlag()) {
            return false;
        }

        if (!AppConstants.isBackAppButtonOn()) {
            return false;
        }

        return true;
    }

    /**
     * The main process addresses the web process by its process name. The web process addresses
     * the main one by the package name, which is the default name of an app's main process. The
     * local flag is left for the caller to set.
     */
    public static void setEnableState(boolean enabled) {
        if (ProcessUtils.isMainProcess()) {
            WebIpcClient
                    .newRequest("web", "update_enable_state")
                    .put("enable", enabled).send("com.zaltatro.fanxing.kucy:web");
        } else if (ProcessUtils.isWebProcess()) {
            WebIpcClient
                    .newRequest("web", "update_enable_state")
                    .put("enable", enabled)
                    .send(AppContextHolder.getContext().getPackageName());
        }
    }

    /**
     * Same routing as setEnableState, carrying "visible" instead.
     */
    public static void setVisibleState(boolean visible) {
        if (ProcessUtils.isMainProcess()) {
            WebIpcClient
                    .newRequest("web", "update_visible_state")
                    .put("visible", visible).send("com.zaltatro.fanxing.kucy:web");
        } else if (ProcessUtils.isWebProcess()) {
            WebIpcClient
                    .newRequest("web", "update_visible_state")
                    .put("visible", visible)
                    .send(AppContextHolder.getContext().getPackageName());
        }
    }
}

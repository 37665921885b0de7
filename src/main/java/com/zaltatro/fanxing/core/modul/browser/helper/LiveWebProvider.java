/*
 * Fills the inherited handler table with the IPC handlers that the live delegate in
 * LiveDelegateHolder supplies. WebEventBridge registers an instance under "web" in both the main
 * and the web process.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.LiveWebProviderDelegate;
import com.zaltatro.fanxing.web.ipc.core.HandlerRegistry;
import com.zaltatro.fanxing.web.ipc.core.IpcHandler;

import java.util.HashMap;

public class LiveWebProvider extends HandlerRegistry implements LiveWebProviderDelegate {

    @Override
    protected void registerHandlers() {
        getHandlers().putAll(getIpcHandlers());
    }

    @Override
    public HashMap<String, IpcHandler> getIpcHandlers() {
        return LiveDelegateHolder.getDelegate().getLiveWebProviderDelegate().getIpcHandlers();
    }
}

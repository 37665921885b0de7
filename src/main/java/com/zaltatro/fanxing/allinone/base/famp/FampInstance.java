/*
 * Builds, for one app id, a context, a messenger and an API manager, and ties the messenger's
 * local messages to the context's active flag. Several getters hand out the same three objects
 * under different names, so every caller shares one of each. Lifecycle is an inner class and
 * writes the outer context directly.
 */
package com.zaltatro.fanxing.allinone.base.famp;

import android.os.Message;

import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContext;
import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContextListener;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPAppContext;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.client.MPMessenger;

/**
 * One running mini program: its context, its messenger and the APIs that serve it. It is active
 * from onCreate until its page goes to the background (message 3 with "ipc_isForeground" false)
 * or it is closed (message 4); a foreground message makes it active again.
 */
public class FampInstance {

    private final MPAppContext context;
    private final MPMessenger messenger;
    private final ApiManager apiManager;
    private final Lifecycle lifecycle = new Lifecycle();

    /**
     * Package-private, so instances are made only from within this package.
     */
    FampInstance(String appId) {
        this.context = new MPAppContext(appId);
        this.messenger = new MPMessenger(appId);
        this.apiManager = new ApiManager(appId);
        // The default APIs are registered before the listener is attached.
        this.apiManager.registerDefaults();
        this.messenger.addLocalListener(new FampContextListener() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    // A missing "ipc_isForeground" key reads as false from the Bundle, so it
                    // counts as going to the background.
                    context.setActive(msg.getData().getBoolean("ipc_isForeground"));
                } else if (msg.what == 4) {
                    // Closing goes through Lifecycle.onDestroy, so it clears the active flag just
                    // as a direct onDestroy call would.
                    lifecycle.onDestroy();
                }
            }
        });
    }

    public FampContext getContext() {
        return context;
    }

    public FampContext getMPContext() {
        return context;
    }

    public MPAppContext getAppContext() {
        return context;
    }

    public MPMessenger getMessenger() {
        return messenger;
    }

    public MPMessenger getIpcClient() {
        return messenger;
    }

    public MPMessenger contextManager() {
        return messenger;
    }

    public ApiManager getApiManager() {
        return apiManager;
    }

    public ApiManager apiManager() {
        return apiManager;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public class Lifecycle {
        public void onCreate() {
            context.setActive(true);
        }

        public void onDestroy() {
            context.setActive(false);
        }
    }
}

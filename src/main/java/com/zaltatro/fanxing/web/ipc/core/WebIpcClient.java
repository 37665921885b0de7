/*
 * Provides one lazily created instance that starts the process framework for the current process
 * and sends web IPC requests. dispatch and multiRoute only log a warning when init has not run.
 * dispatch hands a call to the local RouterDispatcher. multiRoute sends a request to the web
 * process when running in the main process, or to the current process otherwise, and returns an
 * error response when the target is not running or the call fails.
 */
package com.zaltatro.fanxing.web.ipc.core;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.process.ProcessManager;
import com.zaltatro.fanxing.allinone.base.process.ProcessNames;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessInfo;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;
import com.zaltatro.fanxing.web.ipc.util.WebIpcLog;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;
import com.zaltatro.fanxing.web.ipc.entity.RouterCall;
import com.zaltatro.fanxing.web.ipc.entity.RouterResult;

/**
 * 端内IPC客户端
 *
 */
public class WebIpcClient {
    private WebIpcClient() {
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * once without explicit locking.
     */
    private static class SingletonHolder {
        private static final WebIpcClient INSTANCE = new WebIpcClient();
    }

    public static WebIpcClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean initialized = false;
    private Application application;

    /**
     * A null application is ignored, and calls after the first one do nothing; a process that is
     * neither main nor web is marked initialized without starting anything.
     */
    public void init(Application application) {
        if (application == null) {
            return;
        }
        if (!initialized) {
            this.application = application;
            if (ProcessUtils.isMainProcess()) {
                //主进程：启动主进程并预加载web进程
                ProcessManager.getInstance().start(this.application, ProcessNames.MAIN);
                WebProcessLauncher.with(this.application).preload("com.zaltatro.fanxing.kucy:web");
            } else if (ProcessUtils.isWebProcess()) {
                //web进程
                ProcessManager.getInstance().start(this.application, ProcessNames.MAIN, ProcessNames.WEB);
            }
            initialized = true;
        }
    }

    public RouterResult dispatch(RouterCall call) {
        if (!initialized) {
            WebIpcLog.w("");
        }
        return RouterDispatcher.getInstance().invoke(call);
    }

    public MultiRouterResponse multiRoute(MultiRouterRequest request) {
        if (!initialized) {
            WebIpcLog.w("");
        }

        ProcessInfo processInfo = null;
        if (ProcessUtils.isMainProcess()) {
            //当前处于主进程时，用web进程信息作为路由目标
            processInfo = ProcessManager.getInstance().getProcessInfo(ProcessNames.WEB);
        } else {
            //其他进程使用当前进程信息
            processInfo = ProcessManager.getInstance().getCurrentProcessInfo();
        }

        MultiRouterResponse.RouterResponseBuilder builder = MultiRouterResponse.obtain();
        // The target's running state decides between a real route and an error response built
        // without sending anything.
        if (processInfo.isRunning()) {
            try {
                Object result = ProcessManager.route(processInfo.getProcessName(), "ACTION_WEB_JS_IPC")
                        .putExtra("ACTION_KEY_REQUEST", request)
                        .execute()
                        .getResult();
                // Any result other than a MultiRouterResponse, null included, becomes an exception
                // so the catch below reports it through the builder like other failures.
                if (result instanceof MultiRouterResponse) {
                    return (MultiRouterResponse) result;
                } else {
                    throw new RuntimeException("multiRoute response is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                builder.setErrorMessage(e.getMessage());
                WebIpcLog.w(e.getMessage());
            }
        } else {
            // The error names the current process, read through ProcessUtils from the stored
            // application.
            builder.setErrorMessage("" + ProcessUtils.getProcessName(application) + "");
            WebIpcLog.i("" + request.getAction());
        }

        return builder.build();
    }

    public static MultiRouterRequest.RouterRequestBuilder newRequest(String from, String action) {
        return MultiRouterRequest.RouterRequestBuilder.newBuilder(from, action);
    }

    /**
     * Alias of newRequest with the same arguments.
     */
    public static MultiRouterRequest.RouterRequestBuilder request(String from, String action) {
        return newRequest(from, action);
    }
}

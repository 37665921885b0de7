package com.zaltatro.fanxing.allinone.base.process;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessMessage;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResult;
import com.zaltatro.fanxing.allinone.base.process.handler.ProcessHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps which of the app's processes run and carries messages to the handlers registered in
 * them. Here every process is hosted in the one that the app runs in: starting a process marks
 * it running, and a message goes to the handlers registered for its target.
 * <ul>
 * <li>route(...).execute() delivers at once (handleSync) and returns what a handler answered on
 * the message's callback.</li>
 * <li>request(...).build().send(callback) delivers on the main thread (handleAsync); the callback
 * hears the handlers' answer, onFail when the process can't be started, or an empty result when
 * no handler there takes messages.</li>
 * </ul>
 */
public class ProcessManager {

    private static final String TAG = "ProcessManager";
    private static final ProcessManager INSTANCE = new ProcessManager();

    private final Map<String, ProcessInfo> processes = new ConcurrentHashMap<>();
    private final List<ProcessHandler> handlers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Context context;
    private volatile String currentName = ProcessNames.MAIN;

    private ProcessManager() {
    }

    public static ProcessManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the manager for the process that runs under the given name.
     */
    public void init(Context context, String processName) {
        this.context = context;
        this.currentName = processName;
        info(processName).setRunning(true);
    }

    public void start(Context context, String... processNames) {
        if (this.context == null) {
            this.context = context;
        }
        for (String name : processNames) {
            startProcess(context, name);
        }
    }

    public void startProcess(Context context, String processName) {
        if (this.context == null) {
            this.context = context;
        }
        info(processName).setRunning(true);
        FaLogger.info(TAG, "process started: " + processName);
    }

    public ProcessInfo getProcessInfo(String processName) {
        return info(processName);
    }

    public ProcessInfo getCurrentProcessInfo() {
        return info(currentName);
    }

    public void register(ProcessHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(ProcessHandler handler) {
        handlers.remove(handler);
    }

    public static Route route(String processName, String action) {
        return new Route(processName, action);
    }

    public static Request request(String processName, String action) {
        return new Request(processName, action);
    }

    private ProcessInfo info(String name) {
        ProcessInfo info = processes.get(name);
        if (info == null) {
            info = new ProcessInfo(name);
            ProcessInfo old = ((ConcurrentHashMap<String, ProcessInfo>) processes).putIfAbsent(name, info);
            if (old != null) {
                info = old;
            }
        }
        return info;
    }

    /**
     * A message sent and answered at once.
     */
    public static class Route {
        private final String processName;
        private final String action;
        private final Map<String, Object> extras = new HashMap<>();

        Route(String processName, String action) {
            this.processName = processName;
            this.action = action;
        }

        public Route putExtra(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        /**
         * The first answer a handler gave, or an empty result.
         */
        public ProcessResult execute() {
            final ProcessResult[] answer = new ProcessResult[1];
            ProcessMessage message = new ProcessMessage(action, extras, new ProcessCallback() {
                @Override
                public void onSuccess(ProcessResult result) {
                    if (answer[0] == null) {
                        answer[0] = result;
                    }
                }
            });
            ProcessInfo from = INSTANCE.getCurrentProcessInfo();
            INSTANCE.info(processName);
            for (ProcessHandler handler : INSTANCE.handlers) {
                handler.handleSync(message, from);
            }
            return answer[0] != null ? answer[0] : new ProcessResult(null);
        }
    }

    /**
     * A message built up, then sent to be answered later.
     */
    public static class Request {
        private final String processName;
        private final String action;
        private final Map<String, Object> extras = new HashMap<>();

        Request(String processName, String action) {
            this.processName = processName;
            this.action = action;
        }

        public Request build() {
            return this;
        }

        public void send(final ProcessCallback callback) {
            INSTANCE.main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(callback);
                }
            });
        }

        private void deliver(ProcessCallback callback) {
            ProcessInfo target = INSTANCE.info(processName);
            if (!target.isRunning()) {
                if (INSTANCE.context == null) {
                    if (callback != null) {
                        callback.onFail(-1, "process " + processName + " can't be started");
                    }
                    return;
                }
                INSTANCE.startProcess(INSTANCE.context, processName);
            }
            if (INSTANCE.handlers.isEmpty()) {
                if (callback != null) {
                    callback.onSuccess(new ProcessResult(null));
                }
                return;
            }
            ProcessMessage message = new ProcessMessage(action, extras, callback);
            for (ProcessHandler handler : INSTANCE.handlers) {
                handler.handleAsync(message);
            }
        }
    }
}

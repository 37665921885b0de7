package com.zaltatro.fanxing.common.base;

import android.app.Application;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.StreamRequester;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.ProcessNameUtils;
import com.zaltatro.fanxing.allinone.watch.stream.protocal.RoomStatusBatchProtocol;
import com.zaltatro.fanxing.allinone.watch.stream.protocal.RoomStatusProtocol;
import com.zaltatro.fanxing.allinone.watch.stream.protocal.StreamAddrProtocol;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

import java.util.List;

/**
 * The part of the app's start-up that waits for privacy consent. FxApplication creates it in its
 * constructor and runs init() once the user has agreed (at once when consent was given before,
 * otherwise from the privacy check at launch). The web process runs initWebProcess() instead.
 */
public class FxAppImpl {
    private static final String TAG = "FxAppImpl";

    /** The crash SDK's app id; the crash SDK here is a stand-in that keeps reports on the device. */
    public static final String BUGLY_APP_ID = "fanxing";

    private final Application application;
    private boolean componentsReady;
    private boolean servicesReady;
    private volatile boolean mainProcessReady;
    private volatile boolean webProcessReady;
    private boolean playerReady;

    public FxAppImpl(Application application) {
        this.application = application;
    }

    /**
     * Main-process start after consent. Runs its steps once; later calls do nothing.
     */
    public void init() {
        if (mainProcessReady) {
            return;
        }
        initialize();
        mainProcessReady = true;
        Logger.debug(TAG, "main process ready");
    }

    /**
     * The components and services that pages started from other processes need before they
     * create their views.
     */
    public void initialize() {
        initComponents();
        initServices();
    }

    public void initComponents() {
        if (componentsReady) {
            return;
        }
        componentsReady = true;
        initPluginDownloader();
    }

    public void initServices() {
        if (servicesReady) {
            return;
        }
        servicesReady = true;
        // The stream agent's services ask the server through the app's stream protocols.
        StreamAgent.getInstance().setRequester(new StreamRequester() {
            @Override
            public void requestStreamAddr(long roomId, int layout, boolean enableFlag, RequestCallbacks.StreamAddr.Callback callback) {
                new StreamAddrProtocol(application).requestStreamAddr(roomId, layout, enableFlag, callback);
            }

            @Override
            public void requestRoomStatus(long roomId, RequestCallbacks.RoomStatus.Callback callback) {
                new RoomStatusProtocol(application).requestRoomStatus(roomId, callback);
            }

            @Override
            public void requestRoomStatuses(List<Integer> roomIds, RequestCallbacks.RoomStatus.Callback callback) {
                new RoomStatusBatchProtocol(application).requestRoomStatuses(roomIds, callback);
            }
        });
    }

    public void initWebProcess() {
        if (webProcessReady) {
            return;
        }
        initComponents();
        webProcessReady = true;
        Logger.debug(TAG, "web process ready");
    }

    /**
     * The mini-program process plays media only after this ran.
     */
    public void initPlayerForMP() {
        playerReady = true;
    }

    public boolean isPlayerReady() {
        return playerReady;
    }

    public void initPluginDownloader() {
        com.zaltatro.fanxing.dynamic.core.PluginDownloadManager.getInstance();
    }

    public boolean isMainProcessReady() {
        return mainProcessReady;
    }

    public boolean isWebProcessReady() {
        return webProcessReady;
    }

    /**
     * The main process is the one named like the package.
     */
    public boolean isMainProcess() {
        if (application == null) {
            return false;
        }
        return TextUtils.equals(application.getPackageName(), ProcessNameUtils.getProcessName(application))
                && !ProcessUtils.isWebProcess();
    }
}

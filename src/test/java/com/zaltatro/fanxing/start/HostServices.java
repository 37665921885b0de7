package com.zaltatro.fanxing.start;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FDServiceSeparateHandler;
import com.zaltatro.fanxing.allinone.base.camera.core.CameraDataSource;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the app's services, as Android plays it: a service of the manifest is created
 * on its first bind (Robolectric's real bound services) or start, and each start's intent reaches the
 * running service's onStartCommand, here once the main thread is idle. The device has a back and a
 * front camera, whose preview delivers frames.
 */
public final class HostServices {

    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";
    private static final long FRAME_INTERVAL_MS = 200;
    private static boolean feedingCamera;

    private HostServices() {
    }

    public static void install(final Application app) {
        System.setProperty(BIND_REAL_SERVICES, "true");
        feedingCamera = false;
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        final Map<ComponentName, Service> started = new HashMap<>();
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            private int startId;

            @Override
            public boolean queueIdle() {
                keepAppSideReceiver();
                startCameraFrames();
                Intent intent;
                while ((intent = shadowOf(app).getNextStartedService()) != null) {
                    ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                    if (info == null || info.serviceInfo == null) {
                        continue;
                    }
                    ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                    Service service = bound(component);
                    if (service == null) {
                        service = started.get(component);
                    }
                    if (service == null) {
                        service = create(component, intent);
                        started.put(component, service);
                    }
                    service.onStartCommand(intent, 0, ++startId);
                }
                return true;
            }
        });
    }

    /**
     * The camera device: once the app's open camera previews with a frame callback, it hands that
     * callback a plain NV21 frame (all zero) of the preview size five times a second, until the
     * preview stops.
     */
    private static void startCameraFrames() {
        if (feedingCamera || previewingCamera() == null) {
            return;
        }
        feedingCamera = true;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                Camera camera = previewingCamera();
                if (camera == null) {
                    feedingCamera = false;
                    return;
                }
                Camera.Size size = camera.getParameters().getPreviewSize();
                shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
                main.postDelayed(this, FRAME_INTERVAL_MS);
            }
        });
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static Camera previewingCamera() {
        try {
            Camera camera = (Camera) field(CameraDataSource.getInstance(), "camera");
            return camera != null && shadowOf(camera).isPreviewing() ? camera : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops what install set for the tests that follow in the same JVM. */
    public static void uninstall() {
        System.clearProperty(BIND_REAL_SERVICES);
        feedingCamera = false;
        ShadowCamera.clearCameraInfo();
    }

    /**
     * The download library's service runs in a process of its own (`:filedownloader`): its handler takes
     * that process's MessageSnapshotFlow and hands each snapshot over AIDL to the app's flow, whose receiver
     * is the app's gate. Here one JVM holds both flows, so the app side keeps its gate as the receiver.
     */
    private static void keepAppSideReceiver() {
        MessageSnapshotFlow flow = MessageSnapshotFlow.getImpl();
        try {
            if (field(flow, "receiver") instanceof FDServiceSeparateHandler) {
                flow.setReceiver(new MessageSnapshotGate());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Service create(ComponentName component, Intent intent) {
        try {
            return Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent)
                    .create().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The instance that a bind created, held in Robolectric's record of real bound services. */
    private static Service bound(ComponentName component) {
        try {
            Object services = field(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
            Object record = ((Map<?, ?>) field(services, "records")).get(component);
            return record == null ? null : (Service) field(record, "service");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Class<?> type = owner.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}

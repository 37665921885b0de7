package com.zaltatro.fanxing.flutter;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

import io.flutter.plugin.common.MethodCall;

/**
 * The Flutter camera panel of the star-apply screen: the same panel as FlutterBridge, plus the
 * camera state. The panel reports its zoom and exposure levels ("cameraState", -1 until it has),
 * and the screen syncs the camera facing and the settings it applied back to it.
 */
public class FlutterHelper extends FlutterBridge {
    private volatile int zoomLevel = -1;
    private volatile int exposureLevel = -1;
    private int cameraFacing;

    public FlutterHelper(Activity activity, Handler.Callback host) {
        super(activity, host, 0);
    }

    @Override
    protected boolean onPanelCall(MethodCall call) {
        if (!"cameraState".equals(call.method)) {
            return false;
        }
        Object zoom = call.argument("zoom");
        Object exposure = call.argument("exposure");
        zoomLevel = zoom instanceof Number ? ((Number) zoom).intValue() : -1;
        exposureLevel = exposure instanceof Number ? ((Number) exposure).intValue() : -1;
        return true;
    }

    public void updateProgress(int type, int progress) {
        notifyEvent(type, progress);
    }

    /**
     * Asks the panel to show its state again.
     */
    public void refresh() {
        invokePanel("refresh", null);
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public int getExposureLevel() {
        return exposureLevel;
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    /**
     * Sends the panel a setting that the screen applied, with the camera facing.
     */
    public void syncState(int value) {
        HashMap<String, Object> state = new HashMap<>();
        state.put("value", value);
        state.put("facing", cameraFacing);
        invokePanel("syncState", state);
    }
}

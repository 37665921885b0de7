package com.zaltatro.fanxing.flutter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Flutter panel of a live or preview screen (pageType picks the panel). Flutter's
 * "sendMessage" calls reach the host as messages (what, arg1, and a FlutterMotionEntity for a
 * picked motion), and notifyEvent sends the host's events to the panel.
 */
public class FlutterBridge extends FlutterDialog implements FlutterDelegate {
    static final String CHANNEL = "flutter.fanxing.zaltatro.com/live_panel";

    private final Handler.Callback host;
    private final int pageType;
    private MethodChannel channel;

    public FlutterBridge(Activity activity, Handler.Callback host, int pageType) {
        super(activity);
        this.host = host;
        this.pageType = pageType;
    }

    @Override
    protected void populate() {
        registerMethodChannel2(CHANNEL, new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if ("sendMessage".equals(call.method)) {
                    result.success(dispatch(call));
                } else if ("dismiss".equals(call.method)) {
                    dismiss();
                    result.success(true);
                } else if (onPanelCall(call)) {
                    result.success(true);
                } else {
                    result.notImplemented();
                }
            }
        });
        channel = createMethodChannel2(CHANNEL);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageType", pageType);
        onPageShow2("live_panel", params);
        showDialog();
    }

    /**
     * A panel call of a subclass's own; true when handled.
     */
    protected boolean onPanelCall(MethodCall call) {
        return false;
    }

    protected final void invokePanel(String method, Object args) {
        if (channel != null) {
            channel.invokeMethod(method, args);
        }
    }

    private boolean dispatch(MethodCall call) {
        if (host == null || isActivityUnavailable()) {
            return false;
        }
        Map<?, ?> args = call.arguments instanceof Map ? (Map<?, ?>) call.arguments : null;
        Message message = Message.obtain();
        Object what = args != null ? args.get("what") : null;
        Object arg1 = args != null ? args.get("arg1") : null;
        message.what = what instanceof Number ? ((Number) what).intValue() : 0;
        message.arg1 = arg1 instanceof Number ? ((Number) arg1).intValue() : 0;
        if (args != null && args.containsKey("path")) {
            message.obj = FlutterMotionEntity.fromMap(args);
        }
        return host.handleMessage(message);
    }

    /**
     * Tells the panel that the host's event type has the value (a progress, a state).
     */
    public void notifyEvent(int type, int value) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("type", type);
        args.put("value", value);
        invokePanel("onEvent", args);
    }

    /** The same as notifyEvent. */
    public void sendEvent(int type, int value) {
        notifyEvent(type, value);
    }

    /** Tells the panel that the motion it picked has stopped (the host's camera started again). */
    public void stopMotion() {
        invokePanel("stopMotion", null);
    }

    /** Tells the panel the state of the host's effect and of its button (0 on, 1 off). */
    public void setEffectState(int state) {
        invokePanel("setEffectState", state);
    }

    public void setEffectButtonState(int state) {
        invokePanel("setEffectButtonState", state);
    }

    /** Shows the panel's content, attaching and filling it first, unless it shows already. */
    public void initContent() {
        if (!isDialogShowing()) {
            onShow();
        }
    }

    public void dismiss() {
        if (isDialogShowing()) {
            dismissDialog();
        }
    }
}

// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.ChannelRecord;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.systemchannels.FlutterStackChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view that shows Flutter pages. It keeps the channels registered on it, hands them to the
 * engine it is attached to, and keeps the pages it is told about; it draws nothing.
 */
public class FlutterView extends FrameLayout {

    private final FlutterSurfaceView mSurfaceView;
    private FlutterEngine mEngine;
    private final Map<String, MethodChannel.MethodCallHandler> mMethodHandlers = new LinkedHashMap<>();
    private final Map<String, EventChannel.StreamHandler> mStreamHandlers = new LinkedHashMap<>();
    private final Map<String, HashMap<String, Object>> mPages = new LinkedHashMap<>();
    private String mShownPage;

    public FlutterView(Context context, FlutterSurfaceView surfaceView) {
        super(context);
        mSurfaceView = surfaceView;
        addView(surfaceView);
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
        if (engine == null || engine == mEngine) {
            return;
        }
        if (mEngine != null) {
            detachFromFlutterEngine();
        }
        mEngine = engine;
        for (Map.Entry<String, MethodChannel.MethodCallHandler> e : mMethodHandlers.entrySet()) {
            engine.getChannelRecord().put(e.getKey(), e.getValue());
        }
    }

    public boolean isAttachedToFlutterEngine() {
        return mEngine != null;
    }

    public void detachFromFlutterEngine() {
        detachFromFlutterEngine(true);
    }

    /**
     * Leaves the engine; with unref, the channels this view registered are taken off it too.
     */
    public void detachFromFlutterEngine(boolean unref) {
        if (mEngine == null) {
            return;
        }
        if (unref) {
            unref(mEngine.getFlutterStackChannel(), mEngine.getChannelRecord());
        }
        mEngine = null;
    }

    /**
     * Takes this view's pages off the stack and its channels off the record.
     */
    public void unref(FlutterStackChannel stackChannel, ChannelRecord record) {
        if (stackChannel != null) {
            for (String page : mPages.keySet()) {
                stackChannel.pop(page);
            }
        }
        if (record != null) {
            for (Map.Entry<String, MethodChannel.MethodCallHandler> e : mMethodHandlers.entrySet()) {
                record.remove(e.getKey(), e.getValue());
            }
        }
    }

    public void registerMethodChannel(String name, MethodChannel.MethodCallHandler handler) {
        mMethodHandlers.put(name, handler);
        if (mEngine != null) {
            mEngine.getChannelRecord().put(name, handler);
        }
    }

    public MethodChannel createMethodChannel(String name) {
        return new MethodChannel(name);
    }

    public void registerEventChannel(String name, EventChannel.StreamHandler handler) {
        mStreamHandlers.put(name, handler);
    }

    public void onPagePreCreate(String pageName, HashMap<String, Object> params) {
        onPagePreCreate(pageName, pageName, params);
    }

    public void onPagePreCreate(String pageName, String routeName, HashMap<String, Object> params) {
        String key = key(pageName, routeName);
        mPages.put(key, params);
        if (mEngine != null) {
            mEngine.getFlutterStackChannel().push(key);
        }
    }

    public void onPageShow(String pageName, HashMap<String, Object> params) {
        onPageShow(pageName, pageName, params);
    }

    public void onPageShow(String pageName, String routeName, HashMap<String, Object> params) {
        String key = key(pageName, routeName);
        if (!mPages.containsKey(key)) {
            onPagePreCreate(pageName, routeName, params);
        }
        mShownPage = key;
    }

    public void onPageHide(String pageName) {
        onPageHide(pageName, pageName);
    }

    public void onPageHide(String pageName, String routeName) {
        if (key(pageName, routeName).equals(mShownPage)) {
            mShownPage = null;
        }
    }

    public void onPageDestroy(String pageName, String routeName) {
        String key = key(pageName, routeName);
        onPageHide(pageName, routeName);
        mPages.remove(key);
        if (mEngine != null) {
            mEngine.getFlutterStackChannel().pop(key);
        }
    }

    private static String key(String pageName, String routeName) {
        return pageName + "|" + routeName;
    }
}

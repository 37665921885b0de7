// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The method channels registered on an engine, by name.
 */
public class ChannelRecord {

    private final Map<String, MethodChannel.MethodCallHandler> mHandlers = new HashMap<>();

    public void put(String name, MethodChannel.MethodCallHandler handler) {
        mHandlers.put(name, handler);
    }

    public void remove(String name, MethodChannel.MethodCallHandler handler) {
        if (mHandlers.get(name) == handler) {
            mHandlers.remove(name);
        }
    }
}

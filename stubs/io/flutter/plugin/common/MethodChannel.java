// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.plugin.common;

/**
 * A named channel to the Dart side. Calls from Dart reach the handler set for its name; calls to
 * Dart find no Dart side and get no answer.
 */
public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final String mName;

    public MethodChannel(String name) {
        mName = name;
    }

    public void invokeMethod(String method, Object arguments) {
    }
}

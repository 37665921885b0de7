// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.plugin.common;

/**
 * A named stream to the Dart side; its handler is started when Dart listens, which here it never does.
 */
public final class EventChannel {

    public interface StreamHandler {
    }
}

// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins on an engine; the stand-in build has none.
 */
public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine engine) {
    }
}

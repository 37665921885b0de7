// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}

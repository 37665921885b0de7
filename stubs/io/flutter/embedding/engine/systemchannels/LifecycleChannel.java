// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.embedding.engine.systemchannels;

/**
 * Tells the Dart side the app's lifecycle state; keeps the last state sent.
 */
public class LifecycleChannel {

    private String mState = "AppLifecycleState.inactive";

    public void appIsResumed() {
        mState = "AppLifecycleState.resumed";
    }
}

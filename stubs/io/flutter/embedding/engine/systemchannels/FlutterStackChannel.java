// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.embedding.engine.systemchannels;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of pages the Dart side shows; pages are pushed as they are created and popped as they
 * are destroyed.
 */
public class FlutterStackChannel {

    private final List<String> mPages = new ArrayList<>();

    public void push(String page) {
        mPages.add(page);
    }

    public void pop(String page) {
        mPages.remove(page);
    }
}

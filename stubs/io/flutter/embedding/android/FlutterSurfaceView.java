// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface a Flutter view renders into; nothing is rendered here.
 */
public class FlutterSurfaceView extends SurfaceView {

    private final boolean mTransparent;

    public FlutterSurfaceView(Context context, boolean renderTransparently) {
        super(context);
        mTransparent = renderTransparently;
    }
}

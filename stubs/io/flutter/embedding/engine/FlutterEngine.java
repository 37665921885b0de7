// Stand-in for the Flutter embedding (io.flutter, not served by any registry): there is no Dart engine
// and nothing is drawn; channels keep their handlers and calls to Dart get no answer.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.systemchannels.FlutterStackChannel;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;

/**
 * The engine: its system channels and the record of its method channels.
 */
public class FlutterEngine {

    private final Context mContext;
    private final LifecycleChannel mLifecycleChannel = new LifecycleChannel();
    private final FlutterStackChannel mStackChannel = new FlutterStackChannel();
    private final ChannelRecord mChannelRecord = new ChannelRecord();
    private boolean mDestroyed;

    public FlutterEngine(Context context) {
        mContext = context;
    }

    public LifecycleChannel getLifecycleChannel() {
        return mLifecycleChannel;
    }

    public FlutterStackChannel getFlutterStackChannel() {
        return mStackChannel;
    }

    public ChannelRecord getChannelRecord() {
        return mChannelRecord;
    }

    public void destroy() {
        mDestroyed = true;
    }
}

// Stand-in for the short-video media SDK's hardware video encoder (the maker's SDK, not in the tree
// and not served by any registry; it drives the device's codec). The encoder is not rebuilt: it
// cannot be initialized, so HardVideoEncoderWrapper reports error 20 and encodes nothing.
package com.zaltatro.shortvideo.media.record.codec;

import android.view.Surface;

import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;

public class VideoEncoderCore {
    private IEncoderDataCallback mCallback;

    public void setEncoderDataCallback(IEncoderDataCallback callback) {
        mCallback = callback;
    }

    public void initialized(VideoStreamFormat format) throws Exception {
        throw new UnsupportedOperationException("no hardware video encoder");
    }

    public Surface getInputSurface() {
        return null;
    }

    public long getFormatInfo(byte[] destOne, byte[] destTwo) {
        return 0;
    }

    public void start() {
    }

    public boolean canEncode(long timestamp) {
        return false;
    }

    public void handleSyncFrame() {
    }

    public void encode(boolean endOfStream, long timestamp) {
    }

    public void release() {
        mCallback = null;
    }
}

package com.zaltatro.fanxing.allinone.base.fastream.service.stream;

import com.zaltatro.fanxing.allinone.base.fastream.entity.StreamSource;

/**
 * The stream service of the player: it tells its listeners what happens to each stream it plays.
 * Each call carries the player context it is about.
 */
public interface StreamService {

    interface StreamListener {
        void onStateChanged(long ctx, int state);

        void onError(long ctx, int error);

        void onConnected(long ctx, int stage);

        /**
         * Face points that the player found in a frame; extra holds the result in the given format.
         */
        void onFacePoints(long ctx, int flag, int formatType, int points, Object extra);

        void onBufferUpdate(long ctx, int type, int value);

        void onSizeChange(long ctx, int type, int width, int height);

        void onStreamChanged(long ctx, int type, StreamSource stream, boolean first);

        void onQualityChange(long ctx, int type, int quality, int extra);

        void onClosed(long ctx, int type);

        void onRetry(long ctx, int type, int count, int extra);
    }
}

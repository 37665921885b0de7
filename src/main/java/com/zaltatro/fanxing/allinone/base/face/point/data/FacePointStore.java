package com.zaltatro.fanxing.allinone.base.face.point.data;

/**
 * Keeps the faces of the newest pushed frame, for whoever reads the anchor's face position.
 */
public class FacePointStore {
    private static final FacePointStore INSTANCE = new FacePointStore();

    private volatile FacePointResult latest;

    public static FacePointStore getInstance() {
        return INSTANCE;
    }

    public void put(FacePointResult result) {
        latest = result;
    }

    /** The newest faces, null before the first. */
    public FacePointResult get() {
        return latest;
    }
}

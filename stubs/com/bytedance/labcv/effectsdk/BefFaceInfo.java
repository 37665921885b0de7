// Stand-in for the ByteDance labcv effect SDK (not served by any registry): no native detection and
// no effects; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.bytedance.labcv.effectsdk;

/**
 * A detection result: the faces found, with their landmarks and extra points.
 */
public class BefFaceInfo {

    private Face106[] face106s = new Face106[0];
    private ExtraInfo[] extras = new ExtraInfo[0];

    public Face106[] getFace106s() {
        return face106s;
    }

    public ExtraInfo[] getExtras() {
        return extras;
    }

    public static class FacePoint {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    public static class FaceRect {
        private int left;
        private int top;
        private int right;
        private int bottom;

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }

    public static class Face106 {
        private FaceRect rect = new FaceRect();
        private float yaw;
        private float pitch;
        private float roll;
        private float eye_dist;
        private int ID;
        private FacePoint[] points_array = new FacePoint[0];

        public FaceRect getRect() {
            return rect;
        }

        public float getYaw() {
            return yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public float getRoll() {
            return roll;
        }

        public float getEye_dist() {
            return eye_dist;
        }

        public int getID() {
            return ID;
        }

        public FacePoint[] getPoints_array() {
            return points_array;
        }
    }

    public static class ExtraInfo {
        private FacePoint[] eye_left = new FacePoint[0];
        private FacePoint[] eye_right = new FacePoint[0];
        private FacePoint[] eyebrow_left = new FacePoint[0];
        private FacePoint[] eyebrow_right = new FacePoint[0];
        private FacePoint[] lips = new FacePoint[0];

        public FacePoint[] getEye_left() {
            return eye_left;
        }

        public FacePoint[] getEye_right() {
            return eye_right;
        }

        public FacePoint[] getEyebrow_left() {
            return eyebrow_left;
        }

        public FacePoint[] getEyebrow_right() {
            return eyebrow_right;
        }

        public FacePoint[] getLips() {
            return lips;
        }
    }
}

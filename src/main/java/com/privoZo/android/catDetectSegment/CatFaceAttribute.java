/*
 * Defines the data passed to and from the cat face detector and segmenter: init options for each,
 * detection results with a box, pose angles and 82 landmarks, the segmentation mask, and the
 * segmentation forward input. A detection result reaches segmentation through
 * SegForwardInfo.setPetInfo, which flattens its landmarks into an int array.
 */
package com.privoZo.android.catDetectSegment;

public class CatFaceAttribute {
    public static class CatFaceInitInfo_ {

        public int _maxFaceNumber = 1;
        public boolean _isVideo = false;

    }

    public static class Points {
        private int x;
        private int y;

        public Points(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public Points() {
        }
    }

    public static class resultSeg { // 猫脸分割

        public int mWidth;
        public int mHeight;
        public byte[] mSegImgData = null;
        public resultSeg() {}
        public resultSeg(int mWidth, int mHeight, byte[] mSegImgData) {
            this.mWidth = mWidth;
            this.mHeight = mHeight;
            this.mSegImgData = mSegImgData;
        }
    }

    // 定义猫脸检测结果
    public static class CatFaceDetResult {

        public int x1;
        public int y1;
        public int x2;
        public int y2;
        public float score;
        public int classes;
        public int shape;
        public boolean front; // 判断正脸
        public float pitch;
        public float roll;
        public float yaw;
        /**
         * Starts as 82 null slots; the full constructor replaces it with the array passed in.
         */
        public Points[] mPoints = new Points[82];
        public CatFaceDetResult() {}
        public CatFaceDetResult(int x1, int y1, int x2, int y2, float score, int classes, int shape, boolean front, float pitch, float roll, float yaw, Points[] mPoints) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.score = score;
            this.classes = classes;
            this.shape = shape;
            this.front = front;
            this.pitch = pitch;
            this.roll = roll;
            this.yaw = yaw;
            this.mPoints = mPoints;
        }
    }

    /*
     *  猫脸后处理的模式选择
     */
    enum CatFaceAutoCropMode {
        CROP_MODE_BANLV(0),
        CROP_MODE_MOBILE(1);

        /**
         * The constant's code is what SegForwardInfo.mode stores: 0 for BANLV, 1 for MOBILE.
         */
        CatFaceAutoCropMode(int type){
            this.type = type;
        }

        public int type;

    }


    public static class CatSegInitInfo_ {
        public boolean enableCatFaceDetect = false;
    }

    /*
     *  猫脸分割forward需要的数据
     */
    public static class SegForwardInfo {

        private final int numPoints = 82;
        public CatFaceDetResult mCatFaceDetResult = new CatFaceDetResult();
        /**
         * Holds the 82 landmarks as interleaved x, y pairs, 164 ints in all.
         */
        public int[] points = new int[82 * 2];

        /*
         *  猫脸分割后处理的参数设定
         *  xmin_expand_ratio ymin_expand_ratio xmax_expand_ratio ymax_expand_ratio 参数为检测框四个边扩展比例
         *  mode 参数为后处理模式选择
         *  banlv_width, banlv_height, 为 CROP_MODE_BANLV 模式的宽高
         *  mobile_width, mobile_height, 为 CROP_MODE_MOBILE 模式的宽高
         */
        public float xmin_expand_ratio = 0.2f;
        public float ymin_expand_ratio = 0.2f;
        public float xmax_expand_ratio = 0.2f;
        public float ymax_expand_ratio = 0.2f;
        /**
         * Stored as the integer code, so selecting the mobile crop means assigning 1.
         */
        public int mode = CatFaceAutoCropMode.CROP_MODE_BANLV.type;
        public int banlv_width = 940;
        public int banlv_height = 900;
        public int mobile_width = 720;
        public int mobile_height = 750;

        /**
         * Keeps a reference to the given result, not a copy, and writes point i to indices 2i and
         * 2i+1: point 3 at (40, 55) sets points[6] = 40 and points[7] = 55. The result needs 82
         * non-null points, so a default-constructed CatFaceDetResult, whose slots are null, must
         * not be passed.
         */
        public void setPetInfo(CatFaceDetResult result) {
            mCatFaceDetResult = result;
            for(int i = 0; i < 82; ++i) {
                points[2 * i + 0] = result.mPoints[i].x;
                points[2 * i + 1] = result.mPoints[i].y;
            }
        }
    }

}

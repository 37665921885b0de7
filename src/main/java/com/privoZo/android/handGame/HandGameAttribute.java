/*
 * Defines the hand gesture result, a plain data holder for tracking indices, hand key points, a
 * rectangle, a count, hand-present and rect flags, and shape and hand-type strings.
 */
package com.privoZo.android.handGame;

public class HandGameAttribute {

    public static class Result{
        public int[] IndexTrackingList = null;
        public float[] HandKeyPoints = null;
        public int[] rect = null;
        public int num = 0;
        public boolean isHand = false;
        public String shape;
        public String handType;
        public boolean isRect;

        // 无参数的构造函数
        public Result(){

        }
        /**
         * Stores every argument as given. The arrays are kept by reference, so whoever filled them
         * and changes them later changes this result too.
         */
        public Result(
                int[] IndexTrackingList,
                float[] HandKeyPoints,
                int[] rect,
                int num,
                boolean isHand,
                String shape,
                String handType,
                boolean isRect) {

            this.IndexTrackingList = IndexTrackingList;
            this.HandKeyPoints = HandKeyPoints;
            this.rect = rect;
            this.num = num;
            this.isHand = isHand;
            this.shape = shape;
            this.handType = handType;
            this.isRect = isRect;
        }
    }
}

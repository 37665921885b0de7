/*
 * Holds the output of one keypoint inference as a plain data object. It carries flat float arrays
 * for keypoints and boxes, plus timings for the box stage, the point stage (split into pre,
 * forward and post) and the whole forward pass. All fields are public and mutable.
 */
package com.privoZo.android.keypoints;

public class KeypointsAttribute {
    public static class Result {
        public float[] pKeypoints  = null;
        public float[] pBoxes      = null;


        public float timeuse_box          = 0.0f;
        public float timeuse_point        = 0.0f;
        public float timeuse_point_pre    = 0.0f;
        public float timeuse_point_forward= 0.0f;
        public float timeuse_point_post   = 0.0f;
        public float timeuse_forward   = 0.0f;

        /**
         * Leaves both arrays null and every timing at zero.
         */
        public Result (){

        }

        public Result (float[] pKeypoints, float[] pBoxes, float timeuse_box,float timeuse_point,
                       float timeuse_point_pre,float timeuse_point_forward,float timeuse_point_post,float timeuse_forward){

            // The arrays are stored by reference, so later changes the caller makes to them show
            // through this result.
            this.pKeypoints = pKeypoints;
            this.pBoxes  = pBoxes;

            this.timeuse_box = timeuse_box;
            this.timeuse_point = timeuse_point;
            this.timeuse_point_pre = timeuse_point_pre;
            this.timeuse_point_forward = timeuse_point_forward;
            this.timeuse_point_post = timeuse_point_post;
            this.timeuse_forward = timeuse_forward;

        }

    }
}

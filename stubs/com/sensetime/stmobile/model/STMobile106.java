// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile.model;

/**
 * One face with its 106 landmarks.
 */
public class STMobile106 {
    private STRect rect = new STRect();
    private float score;
    private STPoint[] points_array = new STPoint[0];
    private float[] visibility_array = new float[0];
    private float yaw;
    private float pitch;
    private float roll;
    private float eye_dist;
    private int ID;

    public STRect getRect() {
        return rect;
    }

    public float getScore() {
        return score;
    }

    public STPoint[] getPoints_array() {
        return points_array;
    }

    public float[] getVisibilityArray() {
        return visibility_array;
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
}

/*
 * Holds one frame's gesture result: the gesture type, its box, the classifier score, and whether
 * it came from the tracking step rather than a full detection.
 */
package com.privoZo.android.handgesture;

import android.graphics.Rect;

public class HandGestureDetectionInfo {
    public enum HandGestureType
    {
        HAND_GESTURE_TYPE_NULL(0),
        HAND_GESTURE_TYPE_FINGER_HEART_ONE_HAND(1),
        HAND_GESTURE_TYPE_FINGER_HEART_TWO_HAND(2),
        HAND_GESTURE_TYPE_INDEX_FINGER_UP(3),
        HAND_GESTURE_TYPE_CONGRATS(4),
        HAND_GESTURE_TYPE_OTHERS(5);
        public int label;

        private HandGestureType(int label) {
            this.label = label;
        }
    }
    public HandGestureType handtype=HandGestureType.HAND_GESTURE_TYPE_NULL;
    public Rect rect = new Rect(0,0,0,0);
    public float score = 0.0f;
    public boolean isTrack = false;

    public void clear() {
        // Resets the fields in place and keeps the same Rect object, so holders of rect see it
        // emptied.
        handtype = HandGestureType.HAND_GESTURE_TYPE_NULL;
        rect.left = 0;
        rect.right = 0;
        rect.top = 0;
        rect.bottom = 0;
        score = 0.0f;
        isTrack = false;
    }

    public void setOthers(){
        handtype = HandGestureType.HAND_GESTURE_TYPE_OTHERS;
    }

}

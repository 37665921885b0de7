/*
 * Holds one face's gender result; a new or cleared instance has GENDER_TYPE_NULL, score 0 and
 * faceID 0, and each type carries a label of 0, 1 or 2.
 */
package com.privoZo.android.gender;

public class GenderInfo {
    public enum GenderType {
        GENDER_TYPE_NULL(0),
        GENDER_TYPE_MALE(1),
        GENDER_TYPE_FEMALE(2);

        public int label;
        private GenderType(final int label) {
            this.label = label;
        }
    }

    public GenderType gendertype;
    public float score;
    public int faceID;
    public GenderInfo() {
        gendertype = GenderType.GENDER_TYPE_NULL;
        score = 0;
        faceID = 0;
    }
    public void clear(){
        gendertype = GenderType.GENDER_TYPE_NULL;
        score = 0;
        faceID = 0;
    }
}

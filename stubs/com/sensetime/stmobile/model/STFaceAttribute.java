// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile.model;

/**
 * The attributes found for one face, as category and label pairs.
 */
public class STFaceAttribute {
    public int attribute_count;
    public Attribute[] arrayAttribute = new Attribute[0];

    public static class Attribute {
        public String category;
        public String label;
        public float score;
    }

    public static boolean isMale(STFaceAttribute attribute) {
        if (attribute == null || attribute.arrayAttribute == null) {
            return false;
        }
        int n = Math.min(attribute.attribute_count, attribute.arrayAttribute.length);
        for (int i = 0; i < n; i++) {
            Attribute a = attribute.arrayAttribute[i];
            if (a != null && "gender".equals(a.category)) {
                return "male".equals(a.label);
            }
        }
        return false;
    }
}

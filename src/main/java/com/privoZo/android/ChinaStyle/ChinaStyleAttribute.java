/*
 * Holds the data exchanged with the China-style model: init settings, a two-value clothing flag,
 * run timing settings and the per-frame result. The result constructor turns the raw integer type
 * into the matching enum constant.
 */
package com.privoZo.android.ChinaStyle;

public class ChinaStyleAttribute {
    public static class ChinaStyleInitInfo {
        public String SDKVersion = "";
        public String ModelVersion = "";
        public int backend = 0; // 计算后端
        public int max_save_lens = 10; // 最大保存长度
    }

    /**
     * Each constant carries its integer code, which the result constructor compares against the
     * type it receives.
     */
    public enum ClOTHTYPE {
        AI_TYPE_CHINA_CLOTH_NOT(0), // 无
        AI_TYPE_CHINA_CLOTH_YES(1); // 有

        private int type;

        private ClOTHTYPE(int t) {
            type = t;
        }

        public void setType(int t) {
            type = t;
        }

        public int getType() {
            return type;
        }
    }

    public static class ChinaStyleRunInfo {
        public int delayDown = 6000;
        public int delayUp = 100000;
        public long start;
    }

    public static class result {
        public ClOTHTYPE _type = ClOTHTYPE.AI_TYPE_CHINA_CLOTH_NOT; // result类型

        public int status = 0;
        public int returnFlag = 0;
        public float score = 0.0f;

        public long firstFrameTag = 0;
        public long lastFrameTag = 0;

        public int _subType = 0;
        public int _origType = 0;
        public float _origScore = 0.0f;
        public float _subScore = 0.0f;

        public result() {}

        public result(int type, int status, int returnFlag, float score, long firstFrameTag, long lastFrameTag,
                int subType, int origType, float origScore, float subScore) {
            this.status = status;
            this.returnFlag = returnFlag;
            this.score = score;
            this.firstFrameTag = firstFrameTag;
            this.lastFrameTag = lastFrameTag;
            this._subType = subType;
            this._origType = origType;
            this._origScore = origScore;
            this._subScore = subScore;
            // 按 type 值选择对应的枚举常量
            for (ClOTHTYPE c : ClOTHTYPE.values()) {
                if (c.getType() == type) {
                    this._type = c;
                }
            }
        }

        /**
         * Resets only returnFlag; type, status, score, frame tags and sub-results keep their
         * values.
         */
        public void clear() {
            this.returnFlag = 0;
        }
    }
}

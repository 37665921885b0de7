/*
 * Data holders for enhancement inference: the init settings passed to AIEnhance.init, and the
 * result that AIEnhance.getResult casts to, which carries input and output sizes, an error code
 * and the enhanced bytes.
 */
package com.privoZo.android.AIEnhance;

public class AIEnhanceAttribute {
    static public class EnhanceInitInfo {
        public String SDKVersion = "";
        public String ModelVersion = "1";
        public int backend = 0;
    }

    static public class result {
        public int _width = 0;
        public int _height = 0;
        public int _width_output = 0;
        public int _height_output = 0;
        public int _err_code = 0;
        /**
         * Stays null when the no-argument constructor is used.
         */
        public byte[] _p_enhance_data = null;

        public result(int width, int height, int width_output, int height_output, int err_code, byte[] p_data) {
            _width = width;
            _height = height;
            _width_output = width_output;
            _height_output = height_output;
            _err_code = err_code;
            _p_enhance_data = p_data;
        }

        public result() {

        }
    }

}

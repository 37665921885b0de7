// Stand-in for the Java side of the MNN inference engine (com.privoZo.android.engine, which ships
// with the native libMNN.so that cannot be had). A net opens when its model file exists; it reads
// no model, so its biz code is empty, its input has the shape that its callers fill, and a forward
// finds nothing: each output holds zero scores, as many as its net's callers read (one where they
// read any number). A run logs what its input holds (tag MNN).
package com.privoZo.android.engine;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MNNNetInstance {

    public static class Config {
        public int numThread = 4;
        public int forwardType = MNNForwardType.FORWARD_CPU.type;
    }

    /**
     * The scores per output of the project's nets, by model file, as their callers read them: the
     * DJ and instrument nets tell yes from no, the scene net tells 18 scenes apart.
     */
    private static final Map<String, Integer> SCORES = new HashMap<String, Integer>();

    /**
     * The input of the nets whose callers fill it without reshaping it, by model file: the DJ and
     * scene nets take one 224 x 224 RGB picture. Other callers reshape the input themselves.
     */
    private static final Map<String, int[]> INPUTS = new HashMap<String, int[]>();

    static {
        SCORES.put("DJ_Recog.KGmodel", 2);
        SCORES.put("Yueqi_Recog.KGmodel", 2);
        SCORES.put("Scene_Recog.KGmodel", 18);
        INPUTS.put("DJ_Recog.KGmodel", new int[]{1, 3, 224, 224});
        INPUTS.put("Scene_Recog.KGmodel", new int[]{1, 3, 224, 224});
    }

    private final String modelPath;
    private boolean released;

    private MNNNetInstance(String modelPath) {
        this.modelPath = modelPath;
    }

    /**
     * Returns null when the model file does not exist or cannot be read, as the engine does when
     * it cannot create the net.
     */
    public static MNNNetInstance createFromFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        return new MNNNetInstance(fileName);
    }

    /** The stand-in reads no model, so it knows no biz code. */
    public String getBizCode() {
        return "";
    }

    public String getModelPath() {
        return modelPath;
    }

    /** Null once the net is released. */
    public Session createSession(Config config) {
        if (released) {
            return null;
        }
        return new Session(config == null ? new Config() : config);
    }

    public void release() {
        released = true;
    }

    private int[] inputShape() {
        int[] shape = INPUTS.get(new File(modelPath).getName());
        return shape != null ? shape : new int[]{1, 3, 0, 0};
    }

    public class Session {

        private final Config config;
        private final Tensor input = new Tensor(inputShape());
        private final Map<String, Tensor> outputs = new HashMap<String, Tensor>();

        Session(Config config) {
            this.config = config;
        }

        /** The net's single input, whatever name is asked for. */
        public Tensor getInput(String name) {
            return input;
        }

        /** An output that has found nothing: zero scores. */
        public Tensor getOutput(String name) {
            Tensor output = outputs.get(name);
            if (output == null) {
                Integer scores = SCORES.get(new File(modelPath).getName());
                output = new Tensor(new int[]{1, scores == null ? 1 : scores});
                outputs.put(name, output);
            }
            return output;
        }

        public void reshape() {
        }

        /** Runs no model: the outputs keep their zero scores. */
        public void run() {
            float sum = 0f;
            for (float v : input.data) {
                sum += v;
            }
            Log.i("MNN", "run " + new File(modelPath).getName() + ": input of " + input.data.length + " values, mean "
                    + (input.data.length == 0 ? 0f : sum / input.data.length));
        }

        public void release() {
            outputs.clear();
        }

        public class Tensor {

            private int[] dimensions;
            private float[] data;

            Tensor(int[] dimensions) {
                reshape(dimensions);
            }

            public int[] getDimensions() {
                return dimensions.clone();
            }

            public void reshape(int[] dims) {
                this.dimensions = dims.clone();
                int count = 1;
                for (int d : dims) {
                    count *= Math.max(d, 0);
                }
                this.data = new float[count];
            }

            public void setFloatData(float[] values) {
                System.arraycopy(values, 0, data, 0, Math.min(values.length, data.length));
            }

            public float[] getFloatData() {
                return data.clone();
            }
        }
    }
}

package com.zaltatro.fanxing.modul.dynamics.utils;

/**
 * Pieces of a dynamic being published.
 */
public class DynamicsPublishUtils {

    /**
     * One "@name" found in the text: its range [start, end), the text, and which occurrence of
     * that name it is (from 0).
     */
    public static class AtSpan {
        public int start;
        public int end;
        public int index;
        public String text;
    }

    /**
     * Told when the topic being typed (the one at index) changes, and when topic input ends.
     */
    public interface PublishCallback {
        void onTopicTextChanged(int index, String content, boolean hotTopicMode);

        void onTopicInputEnd();
    }
}

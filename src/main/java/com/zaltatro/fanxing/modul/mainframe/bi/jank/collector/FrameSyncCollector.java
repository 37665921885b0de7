/*
 * Counts how janky the frames of one frame type are, judging each frame against the average of the
 * few frames before it. onFrame passes frames to collectFrame, which drops other types, and
 * recordFrame sorts each duration into one of five levels before adding it to a sliding window of
 * recent durations. The needsReset flag inherited from FrameListener is true at construction and
 * is set again by reset and stop. When it is set, the next recorded frame begins from zeroed
 * counts. toJson reports the current counts without clearing them.
 */
package com.zaltatro.fanxing.modul.mainframe.bi.jank.collector;

import android.text.TextUtils;

import com.zaltatro.fanxing.modul.mainframe.bi.jank.JankDataCollector;
import com.zaltatro.fanxing.modul.mainframe.bi.jank.JankLeve;
import com.zaltatro.fanxing.modul.mainframe.bi.jank.listener.FrameListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONObject;

public class FrameSyncCollector extends FrameListener {
    private final String tag = "FrameSyncCollector";
    private JankDataCollector config;
    private float frameInterval;
    /**
     * Sliding window of the latest frame durations in milliseconds, oldest first, kept at no more
     * than sampleSize entries by addSample.
     */
    private LinkedList<Long> frameDurations = new LinkedList<>();
    /**
     * These defaults apply only without a config; with one, every value below is read from it.
     */
    private int sampleSize = 3;
    private int lowSampleCount = 2;
    private int highSampleCount = 2;
    private int midSampleCount = 3;
    /**
     * One count per entry of JankLevels.levels, addressed by each level's index; swapped for a
     * fresh zeroed array whenever needsReset is set.
     */
    private int[] levelCounts = new int[JankLevels.levels.length];
    private int targetId;

    /**
     * A null config keeps the field defaults here and the fixed coefficients 15, 10, 6 and 4 in
     * recordFrame.
     */
    public FrameSyncCollector(int targetId, JankDataCollector config) {
        this.frameInterval = 41.666668f;
        this.targetId = targetId;
        this.config = config;
        if (config != null) {
            this.sampleSize = config.getSampleSize();
            this.lowSampleCount = config.getLowSampleCount();
            this.highSampleCount = config.getHighSampleCount();
            this.midSampleCount = config.getMidSampleCount();
            this.frameInterval = config.getFrameInterval();
        }
    }

    @Override
    public void onFrame(int type, long startNanos, long endNanos, int dropCount) {
        collectFrame(type, startNanos, endNanos, dropCount);
    }

    /**
     * Frames whose type differs from targetId are ignored. This path does not consult isStopped,
     * which only enqueueFrame checks.
     */
    public void collectFrame(int type, long startNanos, long endNanos, int dropCount) {
        if (type != targetId) {
            return;
        }
        recordFrame(dropCount, startNanos, endNanos);
    }

    void recordFrame(int dropCount, long startNanos, long endNanos) {
        // Any exception is swallowed, so a failing frame is simply dropped.
        try {
            // Because needsReset starts true, the first frame after construction, reset or stop
            // starts from zeroed counts.
            if (needsReset) {
                this.levelCounts = new int[JankLevels.levels.length];
                needsReset = false;
            }
            // Each timestamp is truncated to whole milliseconds before subtracting, so start
            // 1,999,999 ns and end 2,000,001 ns give 1 ms.
            long durationMs = (endNanos / 1000000) - (startNanos / 1000000);
            // Classify the frame against multiples of the recent average duration
            if (this.frameDurations != null && this.frameDurations.size() >= this.sampleSize) {
                // Until the window holds sampleSize durations a frame is only added, not counted,
                // so the first sampleSize frames after construction, reset or stop are never
                // classified.
                int freezeCoef = this.config != null ? this.config.getFreezeCoef() : 15;
                int severeCoef = this.config != null ? this.config.getSevereCoef() : 10;
                int moderateCoef = this.config != null ? this.config.getModerateCoef() : 6;
                int mildCoef = this.config != null ? this.config.getMildCoef() : 4;
                // Example with default coefficients: a window of 16, 17 and 18 gives avg 17, so
                // the thresholds are 255, 170, 102 and 68 ms, and a 120 ms frame counts as middle.
                float avg = averageDuration();
                // Checks run from the largest multiple down, so a frame is counted once, in the
                // highest level it reaches.
                if (durationMs >= freezeCoef * avg) {
                    this.levelCounts[JankLevels.frozen.index]++;
                } else if (durationMs >= severeCoef * avg) {
                    this.levelCounts[JankLevels.high.index]++;
                } else if (durationMs >= moderateCoef * avg) {
                    this.levelCounts[JankLevels.middle.index]++;
                } else if (durationMs >= mildCoef * avg) {
                    this.levelCounts[JankLevels.little.index]++;
                } else {
                    this.levelCounts[JankLevels.best.index]++;
                }
            }
            // The frame joins the window only after it is judged, so it never weighs on its own
            // average.
            addSample(durationMs);
        } catch (Exception e) {
        }
    }

    /**
     * Mean of the window, skipping null entries; 0 for a null or empty window or on any exception.
     */
    private float averageDuration() {
        LinkedList<Long> linkedList = this.frameDurations;
        if (linkedList == null) {
            return 0.0f;
        }
        try {
            Iterator it = linkedList.iterator();
            if (it != null) {
                long sum = 0;
                int cnt = 0;
                while (it.hasNext()) {
                    Long l = (Long) it.next();
                    if (l != null) {
                        sum += l.longValue();
                        cnt++;
                    }
                }
                if (cnt > 0) {
                    return (((float) sum) * 1.0f) / cnt;
                }
                return 0.0f;
            }
        } catch (Exception e) {
        }
        return 0.0f;
    }

    /**
     * Drops at most one head entry per call: with sampleSize 3, adding 120 to 16, 17, 18 leaves
     * 17, 18, 120.
     */
    private void addSample(long durationMs) {
        LinkedList<Long> linkedList = this.frameDurations;
        if (linkedList == null) {
            return;
        }
        linkedList.addLast(Long.valueOf(durationMs));
        if (this.frameDurations.size() > this.sampleSize) {
            this.frameDurations.removeFirst();
        }
    }

    /** Starts the next show's data afresh: the level counts on the next frame, the window now. */
    public void reset() {
        markNeedsReset();
        frameDurations.clear();
    }

    @Override
    public void stop() {
        super.stop();
        markNeedsReset();
        if (this.frameDurations != null) {
            this.frameDurations.clear();
        }
    }

    public interface JankLevels {
        public static final JankLeve frozen = new JankLeve(4, "FROZEN");
        public static final JankLeve high = new JankLeve(3, "HIGH");
        public static final JankLeve middle = new JankLeve(2, "MIDDLE");
        public static final JankLeve little = new JankLeve(1, "LITTLE");
        public static final JankLeve best = new JankLeve(0, "BEST");
        public static final JankLeve[] levels = {frozen, high, middle, little, best};
    }

    /**
     * Locale.ROOT keeps the lower-casing independent of the device language; null or empty input
     * comes back unchanged.
     */
    private String toLowerKey(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return s.toLowerCase(Locale.ROOT);
    }

    /**
     * Keys are the lower-cased level names such as frozen and best, and each count is stored as a
     * string. Returns an empty string if the counts array is null or building the JSON fails.
     */
    public String toJson() {
        int[] iArr = this.levelCounts;
        if (iArr == null) {
            return "";
        }
        String str = "";
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(toLowerKey(JankLevels.frozen.name), String.valueOf(this.levelCounts[JankLevels.frozen.index]));
            jSONObject.put(toLowerKey(JankLevels.high.name), String.valueOf(this.levelCounts[JankLevels.high.index]));
            jSONObject.put(toLowerKey(JankLevels.middle.name), String.valueOf(this.levelCounts[JankLevels.middle.index]));
            jSONObject.put(toLowerKey(JankLevels.little.name), String.valueOf(this.levelCounts[JankLevels.little.index]));
            jSONObject.put(toLowerKey(JankLevels.best.name), String.valueOf(this.levelCounts[JankLevels.best.index]));
            return jSONObject.toString();
        } catch (Exception e) {
            return str;
        }
    }
}

package com.zaltatro.framework.lyric;

import com.zaltatro.framework.lyric3.line.LyricLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A lyric read from its text: the rows in the order they are sung. Two forms are read: LRC lines
 * ("[mm:ss.xx]text", several time tags may share a text; a row lasts until the next one starts) and
 * KRC text lines ("[start,duration]" in ms, followed by words that may carry "<offset,duration,0>"
 * tags). Other lines (tags such as [ar:...]) are skipped.
 */
public class LyricData {

    private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private static final Pattern KRC_ROW = Pattern.compile("^\\[(\\d+),(\\d+)](.*)$");
    private static final Pattern KRC_WORD_TAG = Pattern.compile("<\\d+,\\d+,\\d+>");

    public final List<LyricLine> rows;

    private LyricData(List<LyricLine> rows) {
        this.rows = rows;
    }

    static LyricData parse(String text) {
        List<long[]> lrcTimes = new ArrayList<>();
        List<String> lrcTexts = new ArrayList<>();
        List<LyricLine> rows = new ArrayList<>();
        for (String raw : text.split("\\r?\\n")) {
            String line = raw.trim();
            Matcher krc = KRC_ROW.matcher(line);
            if (krc.matches()) {
                long start = Long.parseLong(krc.group(1));
                long duration = Long.parseLong(krc.group(2));
                rows.add(new LyricLine(start, start + duration, KRC_WORD_TAG.matcher(krc.group(3)).replaceAll("")));
                continue;
            }
            Matcher lrc = LRC_TIME.matcher(line);
            int end = 0;
            List<Long> times = new ArrayList<>();
            while (lrc.find() && lrc.start() == end) {
                times.add(toMillis(lrc.group(1), lrc.group(2), lrc.group(3)));
                end = lrc.end();
            }
            for (Long time : times) {
                lrcTimes.add(new long[]{time, lrcTexts.size()});
            }
            if (!times.isEmpty()) {
                lrcTexts.add(line.substring(end).trim());
            }
        }
        Collections.sort(lrcTimes, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(a[0], b[0]);
            }
        });
        for (int i = 0; i < lrcTimes.size(); i++) {
            long start = lrcTimes.get(i)[0];
            long next = i + 1 < lrcTimes.size() ? lrcTimes.get(i + 1)[0] : Long.MAX_VALUE;
            rows.add(new LyricLine(start, next, lrcTexts.get((int) lrcTimes.get(i)[1])));
        }
        return new LyricData(rows);
    }

    private static long toMillis(String minutes, String seconds, String fraction) {
        long ms = Long.parseLong(minutes) * 60000L + Long.parseLong(seconds) * 1000L;
        if (fraction != null) {
            // "5" is 500 ms, "05" 50 ms, "005" 5 ms.
            String f = (fraction + "00").substring(0, 3);
            ms += Long.parseLong(f);
        }
        return ms;
    }
}

/*
 * Extends the plain cutter with a lyric view. initSubviews parses the item's LRC file through
 * readLyric into timed lines. Each updateContent then passes the cut start and end to the view,
 * which marks the lines in that range in yellow. An empty parse result calls requestReload instead
 * of showing the view; a missing path, a read error or a file with no time tags all give an empty
 * result.
 */
package com.zaltatro.shortvideoapp.module.cutmusic;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.framework.lyric3.line.LyricLine;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;
import com.zaltatro.shortvideoapp.module.fromting.SvLyricView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 裁剪音乐 with the music's lyric (its LRC file): the lines inside the chosen part are marked. A lyric
 * that can't be read asks the page to cut the music without it.
 */
public class LyricCutMusicView extends PlainCutMusicView {
    /**
     * Matches a time tag: minutes, seconds and an optional fraction after a dot or colon, as in
     * [01:02.45] or [01:02:450]. Tags with letters, such as [ar:...], do not match, so those rows
     * are skipped.
     */
    private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private SvLyricView lyricView;

    public LyricCutMusicView(Activity activity, AudioEntity item, int mode) {
        super(activity, item, mode);
    }

    @Override
    protected void initSubviews(View cutContentView) {
        // super runs first so the bar and the range text exist before the lyric is set up.
        super.initSubviews(cutContentView);
        lyricView = cutContentView.findViewById(R.id.sv_cut_music_lyric);
        lyricView.setHighlightEnabled(true);
        lyricView.setRangeTextColor(Color.YELLOW);
        lyricView.setRangeEdgeColor(Color.YELLOW);
        // data may be null, and then readLyric gets a null path and returns no lines.
        List<LyricLine> lines = readLyric(data != null ? data.lyricPath : null);
        if (lines.isEmpty()) {
            requestReload();
        } else {
            lyricView.setLyricLines(lines);
            lyricView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateContent() {
        super.updateContent();
        if (lyricView != null) {
            // lyricView is null until initSubviews runs. super has already recomputed cutEnd, so
            // the range sent here is the current one, in ms cast to int.
            lyricView.setRange((int) cutStart, (int) cutEnd);
        }
    }

    /** The timed lines of an LRC file; each line lasts until the next one starts. */
    static List<LyricLine> readLyric(String path) {
        List<Long> times = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        if (path != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
                try {
                    String row;
                    while ((row = reader.readLine()) != null) {
                        Matcher m = LRC_TIME.matcher(row);
                        // lookingAt matches only at the start of a row, so the first leading tag
                        // gives the time and everything after it becomes the text.
                        if (m.lookingAt()) {
                            // The fraction is padded to three digits as ms: "5" gives 500, "45"
                            // gives "4500", cut to 450, and "123" stays 123.
                            String fraction = m.group(3) != null ? (m.group(3) + "00").substring(0, 3) : "0";
                            // [01:02.45] gives 60000 + 2000 + 450 = 62450 ms.
                            long time = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000
                                    + Long.parseLong(fraction);
                            times.add(time);
                            texts.add(row.substring(m.end()).trim());
                        }
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                // No lyric to show.
            }
        }
        List<LyricLine> lines = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            long start = times.get(i);
            // Lines keep file order, so each ends where the next timed row starts; the last one
            // never ends.
            long end = i + 1 < times.size() ? times.get(i + 1) : Long.MAX_VALUE;
            lines.add(new LyricLine(start, end, texts.get(i)));
        }
        return lines;
    }
}

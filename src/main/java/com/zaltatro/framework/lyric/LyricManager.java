package com.zaltatro.framework.lyric;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads a song's lyric and keeps the lyric views added to it at the play position: syncPosition
 * gives the position (ms of the song), refreshViews shows it.
 */
public class LyricManager {

    private static final LyricManager INSTANCE = new LyricManager();

    private final CopyOnWriteArrayList<SingleRowLyricView> views = new CopyOnWriteArrayList<>();
    private volatile long position;

    public static LyricManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the lyric file (UTF-8 text); a file in the encrypted lyric format ("krc1") has no text
     * that can be read here and gives no rows.
     */
    public LyricData loadLyric(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        String text = new String(bytes, Charset.forName("UTF-8"));
        return LyricData.parse(text.startsWith("krc1") ? "" : text);
    }

    public void addView(SingleRowLyricView view) {
        if (view != null) {
            views.addIfAbsent(view);
        }
    }

    public void syncPosition(long positionMs) {
        position = positionMs;
    }

    /** Starts the sync again from the song's beginning (a new song, or a jump). */
    public void resetSync() {
        position = 0;
    }

    public void refreshViews() {
        for (SingleRowLyricView view : views) {
            view.setPosition(position);
        }
    }

    /** Lets the song go: the position starts over; the views stay, for the next song (a view is added once). */
    public void release() {
        position = 0;
    }
}

package com.zaltatro.fanxing.shortvideo.upload;

/**
 * One frame of the animated webp preview: its time in the video (microseconds), its mux options
 * and the file it was written to.
 */
class ClipEntry {
    private final long time;
    private final String options;
    private String path;

    ClipEntry(long time, String options) {
        this.time = time;
        this.options = options;
    }

    long getTime() {
        return time;
    }

    String getOptions() {
        return options;
    }

    String getPath() {
        return path;
    }

    void setPath(String path) {
        this.path = path;
    }
}

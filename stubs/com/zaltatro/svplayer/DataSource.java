// Stand-in for the maker's short-video player SDK (com.zaltatro.svplayer, not served by any
// registry): what a player view is to play, a path or URL, and whether to decode in hardware.
package com.zaltatro.svplayer;

public class DataSource {
    private String path;
    private boolean useHardware;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUseHardware(boolean useHardware) {
        this.useHardware = useHardware;
    }
}

package com.zaltatro.fanxing.allinone.sdk.main.album;

/**
 * The album module's entry points of the main sdk: what a page hands to the album player.
 */
public final class AlbumSdk {

    private AlbumSdk() {
    }

    /** The album to play and whose page it is played for. */
    public static class AlbumPlayInfo {
        public long kugouId;
        public long userId;
        /** The room the album is played for; 0 outside a room. */
        public int roomId;
        public long albumId;
        public String albumName;
        public String picUrl;
    }
}

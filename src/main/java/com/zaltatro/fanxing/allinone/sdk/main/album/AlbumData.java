package com.zaltatro.fanxing.allinone.sdk.main.album;

/**
 * The album pages' data that the sdk hands between them.
 */
public final class AlbumData {

    private AlbumData() {
    }

    /** The album that a page opens: the same information that its player takes. */
    public static class OpenInfo extends AlbumSdk.AlbumPlayInfo {
    }
}

package com.zaltatro.fanxing.shortvideo.player.service.config;

import android.os.Bundle;

/**
 * How a player page was opened, from the page's arguments: the page that opened it ("key.from"),
 * the list it plays ("key.from.list.source") and where the first video resumes
 * ("key.progress.play").
 */
public class PlayConfig {
    /** "key.from" of the star's information page (its short video tabs). */
    public static final int SOURCE_STAR_INFO = 102;

    private final int source;
    private final int listType;
    private float seekProgress;
    private final boolean playEnabled;

    public PlayConfig(Bundle args) {
        source = args != null ? args.getInt("key.from") : 0;
        listType = args != null ? args.getInt("key.from.list.source") : 0;
        seekProgress = args != null ? args.getFloat("key.progress.play") : 0f;
        playEnabled = args == null || args.getBoolean("key.play.enabled", true);
    }

    public int getSource() {
        return source;
    }

    public int getListType() {
        return listType;
    }

    /** The kind of card the page shows: that of the list it was opened from. */
    public int getCardType() {
        return listType;
    }

    /** Whether the page's videos may play; a caller may open the page with "key.play.enabled" false. */
    public boolean isPlayEnabled() {
        return playEnabled;
    }

    public float getSeekProgress() {
        return seekProgress;
    }

    /** The first video took its progress; the next ones start from the beginning. */
    public void clearSeekProgress() {
        seekProgress = 0f;
    }
}

package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

/**
 * Whether the star is in a league (team) now.
 */
public class TeamLeagueEvent {
    public final boolean inLeague;

    public TeamLeagueEvent(boolean inLeague) {
        this.inLeague = inLeague;
    }
}

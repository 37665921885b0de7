package com.zaltatro.fanxing.allinone.watch.bossteam.event;

/**
 * The boss team's call summaries changed: the pages that show them redraw their rows.
 */
public class BossTeamChangedEvent {
}

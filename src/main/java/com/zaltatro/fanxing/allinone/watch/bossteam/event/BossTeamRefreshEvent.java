package com.zaltatro.fanxing.allinone.watch.bossteam.event;

/**
 * Asks the pages that list the boss team's call summaries to load them again from page one.
 */
public class BossTeamRefreshEvent {
}

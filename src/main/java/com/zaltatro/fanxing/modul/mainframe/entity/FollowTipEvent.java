package com.zaltatro.fanxing.modul.mainframe.entity;

/**
 * A followed star went live: the main frame shows the follow tip.
 */
public class FollowTipEvent {
}

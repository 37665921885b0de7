package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

/**
 * The star's team (team PK) status has changed.
 */
public class StarTeamStatusEvent {
}

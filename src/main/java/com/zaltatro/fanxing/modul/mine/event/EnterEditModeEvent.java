package com.zaltatro.fanxing.modul.mine.event;

/**
 * Posted when the user's short video list enters its edit (select to delete) mode.
 */
public class EnterEditModeEvent {
}

package com.zaltatro.fanxing.modul.absstar.event;

/**
 * Posted when the abs-star flow is left for the live room, so the pages of the flow still open close.
 */
public class ExitEvent {
}

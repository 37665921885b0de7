package com.zaltatro.fanxing.modul.absstar.event;

/**
 * Posted when the pages of the avatar choice are to close (the cat face list finishes on it).
 */
public class FinishEvent {
}

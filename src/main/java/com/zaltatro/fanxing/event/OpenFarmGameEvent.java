package com.zaltatro.fanxing.event;

/**
 * Posted when a farm message's link is tapped in a room where the farm game can be opened.
 */
public class OpenFarmGameEvent {
}

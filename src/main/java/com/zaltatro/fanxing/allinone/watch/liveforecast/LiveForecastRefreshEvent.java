package com.zaltatro.fanxing.allinone.watch.liveforecast;

/**
 * Posted when the star saved a live forecast from the live room, so that the room shows it anew.
 */
public class LiveForecastRefreshEvent {
}

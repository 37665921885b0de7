package com.zaltatro.fanxing.modul.mainframe.entity;

/**
 * The splash is gone and the home page shows.
 */
public class SplashFinishEvent {
}

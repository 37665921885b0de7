package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks for the side menu of the "mine" page to be opened (the menu button, the guide's tap).
 */
public class SideMenuEvent {
}

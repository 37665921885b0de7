package com.zaltatro.fanxing.modul.excellent.entity;

/**
 * One excellent-moment line of the home list's game ticker. A real-time message points at a star
 * who is live now (roomId, starKid); others only show their title.
 */
public class GameExcellentMsg {
    public String title;
    public boolean isRealTimeMsg;
    public int roomId;
    public long starKid;
    public int highLightType;
}

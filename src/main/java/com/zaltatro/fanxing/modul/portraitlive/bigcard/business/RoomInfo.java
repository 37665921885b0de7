package com.zaltatro.fanxing.modul.portraitlive.bigcard.business;

/**
 * The room that a big card's business part shows: its anchor's avatar and nickname.
 */
public class RoomInfo {
    protected String userLogo = "";
    protected String nickName = "";

    public String getUserLogo() {
        return userLogo;
    }

    public String getNickName() {
        return nickName;
    }
}

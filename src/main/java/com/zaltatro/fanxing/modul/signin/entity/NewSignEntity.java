package com.zaltatro.fanxing.modul.signin.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One sign-in activity: its id, name, type (1 shows the red point) and the gifts of its seven
 * days.
 */
public class NewSignEntity implements BaseResponse {
    public String actId = "";
    public String actName = "";
    public int actType;
    public List<SignActItem> actGiftList = new ArrayList<>();

    /**
     * One day's gift: name, picture and its state (1: the gift that can be received now).
     */
    public static class SignActItem implements BaseResponse {
        public String giftName = "";
        public String giftImg = "";
        public int receiveState;
    }
}

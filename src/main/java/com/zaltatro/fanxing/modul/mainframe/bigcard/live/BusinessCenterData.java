package com.zaltatro.fanxing.modul.mainframe.bigcard.live;

import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.RoomInfo;

/**
 * The room of a big card's business center; empty until a center is started with one.
 */
public class BusinessCenterData extends RoomInfo {
}

/*
 * Gives a business center its owner's host state, a shared playlist helper and current room data.
 */
package com.zaltatro.fanxing.modul.mainframe.bigcard;

import com.zaltatro.fanxing.modul.playlist.Mp4PlayHelper;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.RoomInfo;

public interface BigCardProvider {

    public boolean isHostInvalid();
    public Mp4PlayHelper getPlaylist();
    RoomInfo getBusinessCenter();

}

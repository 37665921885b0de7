/*
 * Parcelable contract for opening a room by its list position and asking for a room's PK state by
 * id.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.helper;

import android.os.Parcelable;
import android.util.Pair;

import java.util.List;

public interface IEnterRoom extends Parcelable {
    void onEnterRoom(int i, Runnable runnable);

    Pair<Boolean, List<String>> queryPkState(long j);
}

/*
 * Notified when dressing starts and when dress info changes, with the old and new values.
 */
package com.zaltatro.fanxing.modul.absdressup.dressapi;

import com.zaltatro.fanxing.modul.absdressup.entity.UserDressInfo;

public interface DressChangeListener {
    void onDressStart();
    void onDressChanged(UserDressInfo currInfo, UserDressInfo newInfo);
}

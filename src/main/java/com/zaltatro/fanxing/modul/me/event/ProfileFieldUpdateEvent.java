package com.zaltatro.fanxing.modul.me.event;

/**
 * Posted when the user changed the profile fields that count towards the profile's completeness.
 */
public class ProfileFieldUpdateEvent {
    public final String mobile;
    public final String birthday;

    public ProfileFieldUpdateEvent(String mobile, String birthday) {
        this.mobile = mobile;
        this.birthday = birthday;
    }
}

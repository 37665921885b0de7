package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted when the user saved a new birthday; the profile page shows it.
 */
public class BirthdayChangedEvent {
    public final String birthday;

    public BirthdayChangedEvent(String birthday) {
        this.birthday = birthday;
    }
}

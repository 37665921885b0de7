package com.zaltatro.fanxing.modul.mainframe.helper;

import android.os.Parcelable;

/**
 * A tab of a paged list: its id and its title. Tab fragments receive it as a parcelable argument.
 */
public interface ITabEntity extends Parcelable {

    int getcId();

    String getcName();
}

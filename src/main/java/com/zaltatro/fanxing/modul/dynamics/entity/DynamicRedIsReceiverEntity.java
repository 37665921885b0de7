/*
 * Holds an int receive flag and a toast message that is empty by default.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class DynamicRedIsReceiverEntity implements BaseEntity {

    public int isReceiver;
    public String errorToast = "";
}

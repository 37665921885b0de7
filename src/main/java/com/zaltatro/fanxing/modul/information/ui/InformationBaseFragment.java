/*
 * A support-library Fragment that holds a MessageCallback, supplied through setHelper, for
 * subclasses to use. It stays null until set.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.modul.information.helper.MessageCallback;

/**
 * 持有 helper 的基础 Fragment
 */
public class InformationBaseFragment extends Fragment
{
    protected MessageCallback helper;

    public void setHelper(MessageCallback helper) {
        this.helper = helper;
    }
}
